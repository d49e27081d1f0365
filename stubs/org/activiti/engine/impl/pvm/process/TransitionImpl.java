// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: TransitionImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm.process;

import org.activiti.engine.impl.pvm.PvmTransition;

/** A sequence flow of the saved process: from its source activity to its destination. */
public class TransitionImpl implements PvmTransition {

    protected final String id;
    protected final ActivityImpl source;
    protected final ActivityImpl destination;

    public TransitionImpl(String id, ActivityImpl source, ActivityImpl destination) {
        this.id = id;
        this.source = source;
        this.destination = destination;
    }

    public String getId() {
        return id;
    }

    public ActivityImpl getSource() {
        return source;
    }

    public ActivityImpl getDestination() {
        return destination;
    }
}
