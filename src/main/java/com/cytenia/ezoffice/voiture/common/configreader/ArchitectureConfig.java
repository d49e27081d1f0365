/*
 * Reads the model attribute of its config element to decide whether the voiture module runs
 * clustered. VoitureEJBProxy reads the result through isUseCluster.
 */
package com.cytenia.ezoffice.voiture.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser , Serializable{
	private boolean useCluster = false;
	
	/**
	 * Only "single" or "cluster" change the flag. Any other value prints a warning and keeps the
	 * current setting, which is false by default.
	 */
	public void parser(Element configElement) {
		Attribute att =  configElement.getAttribute("model");
		String tmp = att.getValue();
		if((tmp!=null)&&(tmp.equals("single"))){
			useCluster = false;
		}else{
			if((tmp!=null)&&(tmp.equals("cluster")))
				useCluster = true;
			else
				System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
		}
	}
	


	public boolean isUseCluster() {
		return useCluster;
	}



	public void parserMessage(String text) {		
	}

}
