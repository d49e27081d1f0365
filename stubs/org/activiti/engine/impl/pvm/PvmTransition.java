// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: PvmTransition.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

public interface PvmTransition {

    /**
     * Here the destination is typed as ActivityImpl. In Activiti, getDestination returns
     * PvmActivity, and PvmTransition also declares getSource.
     */
    ActivityImpl getDestination();
}
