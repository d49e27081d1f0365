// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ProcessEngineConfigurationImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.cfg;

import org.activiti.engine.impl.persistence.deploy.DeploymentCache;

/** What Context.getProcessEngineConfiguration() answers: the deployed processes. */
public class ProcessEngineConfigurationImpl {

    private final DeploymentCache deploymentCache = new DeploymentCache();

    public DeploymentCache getDeploymentCache() {
        return deploymentCache;
    }

    public DeploymentCache getDeploymentManager() {
        return deploymentCache;
    }
}
