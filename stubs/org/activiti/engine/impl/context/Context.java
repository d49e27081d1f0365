// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: Context.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.context;

import java.util.ArrayDeque;
import java.util.Deque;

import org.activiti.engine.impl.cfg.ProcessEngineConfigurationImpl;
import org.activiti.engine.impl.interceptor.CommandContext;

/** The command context of the command that runs on this thread (null outside a command). */
public class Context {

    /**
     * One configuration is shared by all threads and is answered even outside a command.
     * Activiti's Context answers the configuration pushed for the running command, or null when
     * there is none.
     */
    private static final ProcessEngineConfigurationImpl configuration = new ProcessEngineConfigurationImpl();

    private static final ThreadLocal<Deque<CommandContext>> commandContexts = ThreadLocal.withInitial(ArrayDeque::new);

    public static CommandContext getCommandContext() {
        return commandContexts.get().peek();
    }

    public static ProcessEngineConfigurationImpl getProcessEngineConfiguration() {
        return configuration;
    }

    public static void setCommandContext(CommandContext commandContext) {
        commandContexts.get().push(commandContext);
    }

    public static void removeCommandContext() {
        commandContexts.get().pop();
    }
}
