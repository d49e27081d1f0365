/*
 * Reads the model attribute of an architecture config element into a single cluster flag, which
 * isUseCluster then reports to callers such as the EJB proxy's architecture check.
 */
package com.cytenia.ezoffice.customdb.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * <p>
 * Description: 从系统配置中获取系统的结构配置
 * </p>
 */
public class ArchitectureConfig implements ConfigParser, Serializable
{
    private boolean useCluster = false;

    public ArchitectureConfig()
    {
    }    

	public void parser(Element element) {
		String architectureModel = element.getAttribute("model").getValue();
		// Only the exact values "single" and "cluster" change the flag; any other value leaves it
		// unchanged, and it is false by default.
		if(architectureModel!=null&&architectureModel.equals("single"))
          {
              this.useCluster=false;
          }
          else if(architectureModel!=null&&architectureModel.equals("cluster"))
          {
              this.useCluster=true;
          }
		
	}  

    public void parserMessage(String message)
    {
    
    }
    
    /**
     * @return boolean
     */
    public boolean isUseCluster()
    {
        return useCluster;
    }

}
