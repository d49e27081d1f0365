/*
 * Sets a flag saying whether the system runs as a cluster, read from the "model" attribute of a
 * configuration element. parser sets the flag and isUseCluster returns it.
 */
package com.cytenia.ezoffice.personnelmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {
	
	/**
	 * Stays false when parser never runs or when the model value is neither recognised word.
	 */
	private boolean useCluster = false;
	
	/**
	 * parser:(特性设置解析)
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element configElement) {
		
		String architectureModel = configElement.getAttribute("model").getValue();
		// Only the exact, case-sensitive values "single" and "cluster" change the flag. Any other
		// value, such as "Cluster", leaves the earlier value in place.
		if(architectureModel != null && architectureModel.equals("single")){
			useCluster = false;
		}else if(architectureModel != null && architectureModel.equals("cluster")){
			useCluster = true;
		}
		
	}
	
	
	public void parserMessage(String msg) {
			
	}


	/**
	 * 获取useCluster()
	 * @return the useCluster
	 */
	public boolean isUseCluster() {
		return useCluster;
	}
	

}
