// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessDefinitionQuery.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.repository;

import java.util.List;

public interface ProcessDefinitionQuery {

    ProcessDefinitionQuery processDefinitionKey(String key);

    ProcessDefinitionQuery latestVersion();

    /** Reads the definitions afresh from the designer's rows rather than from a cache. */
    ProcessDefinitionQuery noNeedCash();

    ProcessDefinitionQuery orderByProcessDefinitionId();

    ProcessDefinitionQuery asc();

    ProcessDefinitionQuery desc();

    List<ProcessDefinition> list();

    List<ProcessDefinition> list_whir();
}
