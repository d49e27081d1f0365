// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: SubProcessActivityBehavior.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.bpmn.behavior;

import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;

/**
 * Empty here; Activiti's class starts the sub-process at its initial activity and leaves once it
 * completes.
 */
public class SubProcessActivityBehavior implements ActivityBehavior {
}
