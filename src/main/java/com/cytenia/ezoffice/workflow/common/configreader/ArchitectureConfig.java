/*
 * Reads the "model" attribute of a config element and keeps a flag saying whether the deployment
 * runs as a cluster, which callers read afterward through isUseCluster.
 */
package com.cytenia.ezoffice.workflow.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{
    private boolean useCluster=false;
    
    public void parser(Element configElement){
        String architectureModel=configElement.getAttribute("model").getValue();
        // Any value other than "single" or "cluster" leaves the flag unchanged, so it stays false
        // unless an earlier call set it.
        if(architectureModel != null && architectureModel.equals("single")){
            useCluster=false;
        }else if(architectureModel != null && architectureModel.equals("cluster")){
            useCluster=true;
        }
    }
    
    public void parserMessage(String message){
    }
    
    public boolean isUseCluster(){
        return useCluster;
    }
}
