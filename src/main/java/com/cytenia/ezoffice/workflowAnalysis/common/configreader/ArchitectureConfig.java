/*
 * Records from the model attribute whether the system runs clustered or on a single machine, and
 * isUseCluster reports that flag.
 */
package com.cytenia.ezoffice.workflowAnalysis.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

/*
 * 文件名：ArchitectureConfig.java
 * 描述：解析系统架构配置，判断是否是集群还是单机模式
 */
public class ArchitectureConfig implements ConfigParser, Serializable {

	private boolean useCluster = false;

	public void parser(Element element) {
		Attribute architectureModel = element.getAttribute("model");
		String model = architectureModel.getValue();
		// Values other than single or cluster leave the flag as it was, which is false unless set
		// earlier.
		if (model != null && model.equals("single")) {
			useCluster = false;
		}
		else if (model != null && model.equals("cluster")) {
			useCluster = true;
		}
	}

	public boolean isUseCluster() {
		return useCluster;
	}

	
	public void parserMessage(String message) {
	}
}
