// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: Command.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.interceptor;

/** A piece of work that the engine runs inside a command context. */
public interface Command<T> {

    T execute(CommandContext commandContext);
}
