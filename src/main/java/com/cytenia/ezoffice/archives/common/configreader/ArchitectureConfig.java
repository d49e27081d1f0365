/*
 * Reads the "model" attribute of an architecture XML element and records whether the system runs
 * as a single server or a cluster. The archives EJB proxy reads this flag through isUseCluster in
 * its checkArchitecture. The flag is only meaningful after parser has run, and it stays false
 * until then.
 */
package com.cytenia.ezoffice.archives.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 类功能描述：系统架构配置（单机或集群）
 */
public class ArchitectureConfig implements ConfigParser, Serializable {

    /**
     * False means single-server mode; only a "cluster" model value sets it true.
     */
    private boolean useCluster = false;

    public ArchitectureConfig() {
        super();
    }

    /* (非 Javadoc)
     * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
     */
    public void parser(Element element) {
    	System.out.println("\n\n系统架构配置：");
        String architectureModel = element.getAttribute("model").getValue();
        parserMessage("架构类型："+ architectureModel);

        /*判断当前系统运行在哪种配置下*/
        if (architectureModel != null && architectureModel.equals("single"))
        {
            useCluster  = false;
        }
        else if (architectureModel != null && architectureModel.equals("cluster"))
        {
            useCluster  = true;
        }
        else
        {
            // A model value other than exactly "single" or "cluster" lands here, including one
            // that differs only in case such as "Cluster", and the flag keeps its previous value.
            System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
        }
    }

    /**
     * @return 返回 useCluster。
     */
    public boolean isUseCluster() {
        return useCluster;
    }
    
    
    /**
     * 类功能描述: 统一解析消息打印格式
     */
    public void parserMessage(String message)
    {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
