// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ActivityBehavior.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.pvm.delegate;

/** What kind of element an activity is; the stand-in runs none of them. */
public interface ActivityBehavior {
}
