// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ActivitiException.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

/** What the engine throws when a command cannot be carried out. */
public class ActivitiException extends RuntimeException {

    public ActivitiException(String message) {
        super(message);
    }

    public ActivitiException(String message, Throwable cause) {
        super(message, cause);
    }

    /** As above; the third value (a detail that callers pass as null) is not kept. */
    public ActivitiException(String message, Throwable cause, Object detail) {
        super(message, cause);
    }
}
