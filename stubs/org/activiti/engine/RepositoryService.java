// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: RepositoryService.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine;

import org.activiti.engine.impl.ProcessDefinitionQueryImpl;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.repository.ProcessDefinitionQuery;

/** The deployed processes (see DeploymentCache: each is deployed from the designer's saved process). */
public class RepositoryService {

    public ProcessDefinitionQuery createProcessDefinitionQuery() {
        return new ProcessDefinitionQueryImpl();
    }

    /** Removes the deployed process of the deployment (the designer's row id); its instances stay. */
    public void deleteDeployment(final String deploymentId, boolean cascade) {
        // The cascade flag is ignored and only the deployed process rows go; in Activiti, true
        // also deletes the deployment's process instances and their history.
        CommandContext.run(cc -> cc.getDbSqlSession().execute("delete from EZ_FLOW_RE_PROCDEF where DEPLOYMENT_ID_=?", deploymentId));
    }
}
