// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessDefinitionImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scope of the saved process (the process itself, or a sub-process activity): its properties,
 * its activities in drawing order and its first activity (the start event).
 */
public class ProcessDefinitionImpl {

    protected String id;
    protected final Map<String, Object> properties = new HashMap<String, Object>();
    protected final List<ActivityImpl> activities = new ArrayList<ActivityImpl>();
    protected ActivityImpl initial;

    public ProcessDefinitionImpl(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getName() {
        return (String) properties.get("name");
    }

    public List<ActivityImpl> getActivities() {
        return activities;
    }

    public ActivityImpl getInitial() {
        return initial;
    }

    public void setInitial(ActivityImpl initial) {
        this.initial = initial;
    }

    /** The activity of that id, here or in a nested sub-process; null when there is none. */
    public ActivityImpl findActivity(String activityId) {
        for (ActivityImpl activity : activities) {
            if (activity.getId().equals(activityId)) {
                return activity;
            }
            ActivityImpl nested = activity.findActivity(activityId);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }
}
