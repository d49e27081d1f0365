/*
 * Turns the "model" attribute of a config element into a cluster flag that callers read back
 * later. "single" clears the flag and "cluster" sets it. Any other value leaves the flag
 * unchanged, and it starts as false.
 */
package com.cytenia.ezoffice.extension.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{
  private boolean useCluster = false;

  public void parser( Element configElement ){
    Attribute architectureModelAtt = configElement.getAttribute("model");
    String architectureModel = architectureModelAtt.getValue();
    
    if(architectureModel != null && architectureModel.equals("single")){
    	useCluster = false;
    }
    else if(architectureModel != null && architectureModel.equals("cluster")){
    	useCluster = true;
    }
    
  }
  
  public boolean isUseCluster(){
  	return useCluster;
  }
  

  public void parserMessage( String message ){
  }
}
