// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessDefinition.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.repository;

public interface ProcessDefinition {

    String getId();

    String getKey();

    String getName();

    int getVersion();

    String getDeploymentId();

    String getDescription();
}
