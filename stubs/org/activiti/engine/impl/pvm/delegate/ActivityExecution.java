// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ActivityExecution.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm.delegate;

import java.util.Map;
import java.util.Set;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

/** A process instance at one of its activities, with its variables. */
public interface ActivityExecution {

    /**
     * Only these few methods are declared here. In Activiti, ActivityExecution extends
     * DelegateExecution and also declares many more, such as takeAll and end.
     */
    String getId();

    String getProcessInstanceId();

    ActivityImpl getActivity();

    Object getVariable(String name);

    Object getVariableLocal(String name);

    Set<String> getVariableNames();

    Map<String, Object> getVariables();

    void setVariable(String name, Object value);
}
