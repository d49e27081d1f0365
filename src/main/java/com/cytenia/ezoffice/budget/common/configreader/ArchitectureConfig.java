/*
 * Reads the model attribute of its configuration element and keeps whether the budget module runs
 * as a single server or a cluster, later read through isUseCluster.
 */
package com.cytenia.ezoffice.budget.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable
{
    private boolean useCluster = false;

    public ArchitectureConfig()
    {
    }

    /**
     * "single" sets the flag false and "cluster" sets it true; any other value prints a message
     * and leaves the flag as it was (false by default). The null check covers only the value, so
     * the model attribute itself must be present.
     */
    public void parser(Element element){
        String architectureModel=element.getAttribute("model").getValue();
        if (architectureModel!=null&&architectureModel.equals("single"))
            useCluster = false;
        else if (architectureModel!=null&&architectureModel.equals("cluster"))
            useCluster = true;
        else
            System.out.println("Please fill the attribute of ArchitectureConfig element "+"correctly.");
    }

    /**
     * Read by BudgetEJBProxy.checkArchitecture.
     */
    public boolean isUseCluster()
    {
        return useCluster;
    }


    public void parserMessage(String message){
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
