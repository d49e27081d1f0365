// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TaskDefinition.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.task;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

/** The settings of a user task: the properties its activity was saved with. */
public class TaskDefinition {

    protected final ActivityImpl activity;

    public TaskDefinition(ActivityImpl activity) {
        this.activity = activity;
    }

    public String getKey() {
        return activity.getId();
    }

    public Object getProperty(String name) {
        return activity.getProperty(name);
    }
}
