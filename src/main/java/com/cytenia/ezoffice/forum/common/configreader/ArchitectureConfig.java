/*
 * Reads the deployment model from the configuration element's "model" attribute and exposes it as
 * a cluster flag. "single" clears the flag and "cluster" sets it; any other value prints a warning
 * and leaves the flag as it was, which starts as false.
 */
package com.cytenia.ezoffice.forum.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {

	private boolean useCluster =false;
	
	/* (non-Javadoc)
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element rootElement) {
		// If the element has no model attribute, this is null and the next line throws.
		Attribute attribute=rootElement.getAttribute("model");
		String value=attribute.getValue();
		if(value!=null&&value.equals("single")){
			this.useCluster=false;
		}else if(value!=null&&value.equals("cluster")){
			this.useCluster=true;
		}else{
			System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
		}
	}

	/* (non-Javadoc)
	 * @see com.cytenia.common.config.ConfigParser#parserMessage(java.lang.String)
	 */
	public void parserMessage(String propertyValue) {

	}

	public boolean isUseCluster() {
		return useCluster;
	}

}
