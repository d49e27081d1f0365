/*
 * Reads the architecture model from a configuration element and records whether the cluster setup
 * is selected. WorkManagerEJBProxy reads that flag through the module's shared Config instance.
 */
package com.cytenia.ezoffice.workmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable
{
	/**
	 * Starts false and becomes true only when parser sees the model "cluster".
	 */
	private boolean useCluster = false;

	public void parser(Element element)
	{
	    String architectureModel = element.getAttribute("model").getValue();
	    if(architectureModel != null && architectureModel.equals("single"))
	    {
	        this.useCluster = false;
	    }
	    else if(architectureModel != null && architectureModel.equals("cluster"))
	    {
	        this.useCluster = true;
	    }
	    else
	    {
	        // Any other model value only prints a console hint, and useCluster keeps whatever it
	        // held before.
	        System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
	    }
		
	}

	public boolean isUseCluster()
	{
		return useCluster;
	}
    /**
     * Prints the given message on standard output, framed by dashed lines.
     */
    public void parserMessage(String parserMessage)
    {
        System.out.println("--------------------------------------------");
        System.out.println(parserMessage);
        System.out.println("--------------------------------------------");
    }
}
