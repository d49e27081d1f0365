// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: Execution.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.runtime;

public interface Execution {

    String getId();

    String getProcessInstanceId();
}
