/*
 * Turns the model attribute of a config element into a cluster flag: parser sets it and
 * isUseCluster reads it, with false as the default.
 */
package com.cytenia.ezoffice.examination.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 *<p>Title: ArchitectureConfig</p>
 *<p>集群支持类</p>
 */
public class ArchitectureConfig implements ConfigParser,Serializable {
    
    private boolean  useCluster = false;
    
	/* (non-Javadoc)
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element element) {
        Attribute j2ee = element.getAttribute("model");
        
        String architectureModel = j2ee.getValue();
        // Only the exact strings single and cluster change the flag, and the model attribute must
        // be present; any other value keeps the previous setting.
        if (architectureModel != null && architectureModel.equals("single")) {
            useCluster = false;
        } else if (architectureModel != null && architectureModel.equals("cluster")) {
            useCluster = true;
        }
	}
    
    public boolean isUseCluster() {
        return useCluster;
    }

    /**
     * The message argument is ignored.
     */
    public void parserMessage(String string) {
    }

}
