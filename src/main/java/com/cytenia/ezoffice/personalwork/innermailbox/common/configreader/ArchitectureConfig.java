/*
 * Reads the deployment model attribute of the ArchitectureConfig element and exposes whether the
 * module runs as a cluster.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{
private boolean useCluster=false;
	public void parser(Element element){
		String architectureModel=element.getAttribute("model").getValue();
		// "single" and "cluster" match exactly and case-sensitively; any other value prints a
		// notice and leaves the flag as it was, false unless an earlier parse set it.
		if(architectureModel!=null && architectureModel.equals("single"))
			useCluster=false;
		else if(architectureModel!=null && architectureModel.equals("cluster"))
			useCluster=true;
		else
			System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
	}

	public void parserMessage(String message){
	}
	public boolean isUseCluster(){
		return useCluster;
	}

}
