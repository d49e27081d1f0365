// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ActivityImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm.process;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;

/**
 * An activity of the saved process: its id, the properties the designer saved ("name", "type",
 * "whir_*"), its behaviour (by element kind), its box on the drawing, its outgoing transitions
 * and, inside a sub-process, its parent.
 */
public class ActivityImpl extends ProcessDefinitionImpl {

    protected final ProcessDefinitionImpl processDefinition;
    protected ActivityBehavior activityBehavior;
    protected ActivityImpl parentActivity;
    protected final List<PvmTransition> outgoingTransitions = new ArrayList<PvmTransition>();
    protected int x, y, width, height;

    /**
     * Here an activity is itself a ProcessDefinitionImpl. In Activiti, ActivityImpl and
     * ProcessDefinitionImpl both extend ScopeImpl, so an activity there is not a process
     * definition.
     */
    public ActivityImpl(String id, ProcessDefinitionImpl processDefinition) {
        super(id);
        this.processDefinition = processDefinition;
    }

    public ProcessDefinitionImpl getProcessDefinition() {
        return processDefinition;
    }

    public ActivityBehavior getActivityBehavior() {
        return activityBehavior;
    }

    public void setActivityBehavior(ActivityBehavior activityBehavior) {
        this.activityBehavior = activityBehavior;
    }

    public ActivityImpl getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(ActivityImpl parentActivity) {
        this.parentActivity = parentActivity;
    }

    public List<PvmTransition> getOutgoingTransitions() {
        return outgoingTransitions;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
