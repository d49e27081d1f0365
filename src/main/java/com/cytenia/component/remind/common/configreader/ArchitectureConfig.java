/*
 * Reads the model attribute of the architecture element to decide whether the remind component
 * runs clustered. SystemRemindManagerEJBProxy reads the result through isUseCluster.
 */
package com.cytenia.component.remind.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{

	private boolean useCluster = false;
	
	public void parser(Element element) {
		// Only "single" or "cluster" set the flag. Any other value prints a warning and keeps the
		// default false.
		String architectureModel = element.getAttribute("model").getValue();
		if((architectureModel != null) && (architectureModel.equals("single"))){		
			useCluster = false;
		}
		else if((architectureModel != null) && (architectureModel.equals("cluster"))){
			useCluster = true;
		}
		else {
			System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
		}
	}
	
	public boolean isUseCluster(){
		return useCluster;
	}

	public void parserMessage(String message) {
		System.out.println("--------------------------------------------");
		System.out.println(message);
		System.out.println("--------------------------------------------");	
	}

}
