// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessEngines.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

public class ProcessEngines {

    private static final ProcessEngine DEFAULT = new ProcessEngine();

    public static ProcessEngine getDefaultProcessEngine() {
        // Always the one engine made when the class loads; Activiti builds its default engine from
        // activiti.cfg.xml on the classpath.
        return DEFAULT;
    }
}
