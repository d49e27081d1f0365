/*
 * Holds whether the message module runs clustered, taken from the model attribute of its config
 * element; MessageEJBProxy reads the flag to choose cluster or single behaviour.
 */
package com.cytenia.ezoffice.message.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{

    private boolean useCluster = false; // 如使用集群为true，使用单机版本则为false

	public ArchitectureConfig() {
	}

    /**
     * 架构配置项的解析文件
     */
	public void parser(Element element) {
		String architectureModel = element.getAttribute("model").getValue();
		// Any model other than "single" or "cluster" leaves the flag unchanged, false by default.
		if(architectureModel != null && architectureModel.equals("single"))
			useCluster = false;
		else if(architectureModel != null && architectureModel.equals("cluster"))
			useCluster = true;
	}

	/**
	 * 是否采用集群的方式
	 * @return
	 */
	public boolean isUseCluster() {
		return useCluster;
	}

	public void parserMessage(String para) {
	}

}
