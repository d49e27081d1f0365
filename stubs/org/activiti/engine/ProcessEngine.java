// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessEngine.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

/** The engine's services, all working on the program's database. */
public class ProcessEngine {

    /**
     * Plain service objects made with the engine; in Activiti, ProcessEngine is an interface whose
     * services come from its ProcessEngineConfiguration.
     */
    private final RuntimeService runtimeService = new RuntimeService();
    private final TaskService taskService = new TaskService();
    private final HistoryService historyService = new HistoryService();
    private final RepositoryService repositoryService = new RepositoryService();

    public RuntimeService getRuntimeService() {
        return runtimeService;
    }

    public TaskService getTaskService() {
        return taskService;
    }

    public HistoryService getHistoryService() {
        return historyService;
    }

    public RepositoryService getRepositoryService() {
        return repositoryService;
    }
}
