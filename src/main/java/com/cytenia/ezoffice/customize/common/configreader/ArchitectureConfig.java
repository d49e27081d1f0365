/*
 * Turns the config element's model attribute into a cluster flag. "cluster" sets it and "single"
 * clears it. Any other value leaves the earlier setting in place.
 */
package com.cytenia.ezoffice.customize.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser , Serializable  {
    
    /**
     * Starts false, so a config whose model is neither value behaves as single.
     */
    private boolean useCluster = false;

    public void parser(Element config) {
        Attribute model = config.getAttribute("model");
        String architectureModel = model.getValue();
        if(architectureModel != null && architectureModel.equals("single")) {
            this.useCluster = false;
        }
        else if(architectureModel != null && architectureModel.equals("cluster")) {
            this.useCluster = true;
        }
    }
    
    public boolean isUseCluster() {
        return this.useCluster;
    }

    public void parserMessage(String msg) {
        
    }

}
