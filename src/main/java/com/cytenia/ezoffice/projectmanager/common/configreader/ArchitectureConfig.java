/*
 * Reads the deployment mode from a configuration element: parser sets a flag from the element's
 * model attribute, and isUseCluster reports that flag, which stays false until a parse sees
 * "cluster".
 */
package com.cytenia.ezoffice.projectmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 功能： 系统架构配置信息读取器.
 */
public class ArchitectureConfig implements ConfigParser, Serializable {
    /**
     * 是否采用集群环境
     */
    private boolean useCluster = false;

    /**
     * 根据配置信息的结点， 读取架构配置信息. configElement 配置信息所在结点.
     */
    public void parser(Element configElement) {
        String architectureModel =
                configElement.getAttribute("model").getValue();

        // Matching is exact and case-sensitive. model="cluster" sets true and "single" sets false.
        // Any other value, such as "Cluster", leaves the flag at its default or at whatever an
        // earlier parse set.
        if ((architectureModel != null) && architectureModel.equals("single")) {
            useCluster = false;
        } else if ((architectureModel != null) &&
                architectureModel.equals("cluster")) {
            useCluster = true;
        }
    }

    /**
     * 是否采用集群环境
     *
     * @return 配置信息
     */
    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String xmlMessage) {
    }
}
