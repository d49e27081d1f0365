/*
 * Specialises the shared EJB proxy for the workflow analysis module by passing that module's
 * configuration name to each constructor. It also answers the cluster question from the module's
 * ArchitectureConfig.
 */
package com.cytenia.ezoffice.workflowAnalysis.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.workflowAnalysis.common.configreader.ArchitectureConfig;

public class WorkflowAnalysisEJBProxy extends EJBProxy {
	public WorkflowAnalysisEJBProxy(String remoteJndiName, String localJndiName,
			Class remoteHomeInterface) throws Exception {
		super("ezoffice.workflowAnalysis", remoteJndiName, localJndiName,
				remoteHomeInterface);
	}

	public WorkflowAnalysisEJBProxy(String remoteJndiName,
			Class remoteHomeInterface) throws Exception {
		super("ezoffice.workflowAnalysis", remoteJndiName, remoteHomeInterface);
	}

	/**
	 * Looks up the ArchitectureConfig held under the module's configuration name, so the answer
	 * follows the model attribute that ArchitectureConfig.parser read.
	 */
	protected boolean checkArchitecture() {
		ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance(
				"ezoffice.workflowAnalysis").getSingleConfigInstance(
				"ArchitectureConfig");
		return ac.isUseCluster();
	}

}
