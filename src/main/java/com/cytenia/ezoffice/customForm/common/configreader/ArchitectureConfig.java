/*
 * Reads the system architecture mode from a config element into a cluster flag that callers query
 * through isUseCluster. The flag stays false until parser runs.
 */
package com.cytenia.ezoffice.customForm.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 系统架构配置项（单机或集群）
 * 
 */

public class ArchitectureConfig implements ConfigParser, Serializable {
    
	private boolean useCluster = false;
	
	public ArchitectureConfig() {
	}
	
	/**
     * Parser config element into ArchitectureConfig.
     * 
     * @param element
     *            config element
     */
    public void parser(Element element) {
		String architectureModel = element.getAttribute("model").getValue();
		// Only the exact values "single" and "cluster" change the flag. Any other value keeps the
		// previous setting, which starts as false.
		if(architectureModel != null && architectureModel.equals("single")) {
			useCluster = false;
		} else if(architectureModel != null && architectureModel.equals("cluster")) {
			useCluster = true;
		}
		
    }
    
    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String message) {
    }

}
