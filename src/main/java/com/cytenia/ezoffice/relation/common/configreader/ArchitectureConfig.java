/*
 * Reads the run mode from the config element's model attribute into a flag that reports single or
 * cluster operation; the flag starts as single.
 */
package com.cytenia.ezoffice.relation.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 设置系统的运行模式，单机模式或者集群模式，默认为单机
 */

public class ArchitectureConfig implements ConfigParser, Serializable{
    private boolean useCluster = false;
    public ArchitectureConfig() {
    }
    
    public void parser(Element configElement){
        String architectureModel = configElement.getAttribute("model").getValue();
        // Only the exact values single and cluster change the flag, and any other value leaves it
        // as it was. The model attribute must be present, because its value is read before the
        // null check.
        if(architectureModel != null && architectureModel.equals("single"))
            this.useCluster = false;
        else if(architectureModel != null && architectureModel.equals("cluster"))
            this.useCluster = true;
    }
    
    public boolean isUseCluster(){
        return this.useCluster;
    }
    
    public void parserMessage(String message){
        return;
    }

}
