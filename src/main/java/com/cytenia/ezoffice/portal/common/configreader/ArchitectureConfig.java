/*
 * Parses an architecture config element into a cluster flag that callers read through
 * isUseCluster.
 */
package com.cytenia.ezoffice.portal.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable{

	private boolean useCluster = false;
	 
 
	public void parser(Element element) { 
		String architectureModel = element.getAttribute("model").getValue();
		// Only "single" or "cluster" change the flag, and any other value keeps the previous one,
		// which starts false. The element must carry a model attribute.
		if(architectureModel != null && architectureModel.equals("single")){
			useCluster = false; 
		}else if(architectureModel != null && architectureModel.equals("cluster")){
			useCluster = true;	 
		}
	}
	public boolean isUseCluster(){
		return this.useCluster;
	}
  public void parserMessage(String msg){
  }
}
