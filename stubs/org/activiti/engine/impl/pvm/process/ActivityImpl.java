// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ActivityImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm.process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;

/**
 * An activity of the saved process: its id, the properties the designer saved ("name", "type",
 * "whir_*"), its behaviour (by element kind), its box on the drawing, its outgoing transitions
 * and, inside a sub-process, its parent.
 */
public class ActivityImpl extends ProcessDefinitionImpl {

    protected ActivityBehavior activityBehavior;
    protected ActivityImpl parentActivity;
    protected final List<PvmTransition> outgoingTransitions = new ArrayList<PvmTransition>();
    protected final List<PvmTransition> incomingTransitions = new ArrayList<PvmTransition>();
    protected int x, y, width, height;

    public ActivityImpl(String id) {
        super(id);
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

    public List<PvmTransition> getIncomingTransitions() {
        return incomingTransitions;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
