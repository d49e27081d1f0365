/*
 * Parses the deployment model from a configuration element's model attribute and exposes it as a
 * cluster flag. "single" clears the flag, "cluster" sets it, and any other value leaves the
 * current setting unchanged, which starts as false.
 */
package com.cytenia.ezoffice.dossier.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 
 * 文件名：ArchitectureConfig.java
 * 概要：文档柜系统配置项架构<be>
 * 描述：文档柜系统配置项架构<be>
 */
public class ArchitectureConfig implements ConfigParser, Serializable {
    //是否是集群部署方式
    private boolean useCluster = false;

    public void parser(Element configElement) {
        String architectureModel = configElement
                .getAttribute("model").getValue();
        // The comparison is case-sensitive, so a value such as "Cluster" matches neither branch.
        if (architectureModel != null && architectureModel.equals("single")) {
            this.useCluster = false;
        } else if(architectureModel != null && architectureModel.equals("cluster")) {
            this.useCluster = true;
        }
    }
    
    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String info) {

    }

  

}
