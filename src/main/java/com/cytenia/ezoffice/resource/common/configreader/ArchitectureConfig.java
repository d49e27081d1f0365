/*
 * Reads the deployment mode from the model attribute of its config element and exposes it as a
 * cluster flag. A value of "single" sets the flag to false and "cluster" sets it to true. Any
 * other value leaves the current value in place, and that value starts as false.
 */
package com.cytenia.ezoffice.resource.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable
{
    private boolean useCluster = false;

    /*
     * 暂时没有使用
     */
    public void parserMessage(String inMsg)
    {
    }

    /*
     *  使用jdom解析配置中的集群使用标志
     */
    @Override
    public void parser(Element configElement)
    {
        String architectureModel = configElement.getAttribute("model").getValue();
        if(architectureModel != null && architectureModel.equals("single"))
        {
           useCluster = false;
        }else if(architectureModel != null && architectureModel.equals("cluster"))
        {
           useCluster = true;
        }
    }

    public boolean isUseCluster()
    {
         return useCluster;
    }
}
