/*
 * Holds the deployment model, read from a config element's model attribute, as a cluster flag
 * exposed through isUseCluster.
 */
package com.cytenia.ezoffice.information.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {

	/**
	 * Stays false unless parser sees model "cluster"; any value other than "single" or "cluster"
	 * keeps whatever was set before.
	 */
	private boolean useCluster = false;
	
	public void parser(Element config) {
		Attribute attr = config.getAttribute("model");
		String temp = attr.getValue();
		if (temp != null && temp.equals("single")) {
			useCluster = false;
		} else if (temp != null && temp.equals("cluster")) {
			useCluster = true;
		}
	}
	
	public void parserMessage(String msg) {
	}

	public boolean isUseCluster() {
		return useCluster;
	}
}
