/*
 * Turns the model attribute of a configuration element into a cluster flag. parser sets the flag,
 * isUseCluster reads it, and parserMessage frames console output between dashed lines.
 */
package com.cytenia.ezoffice.booksmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * 实现解析系统架构配置
 */
public class ArchitectureConfig implements ConfigParser, Serializable{

    private boolean useCluster = false;

    public ArchitectureConfig() {
    }

    /**
     * 解析数据
     */
    public void parser(Element e) {
        System.out.println("\n\n系统架构配置：");
        Attribute a = e.getAttribute("model");
        String architectureModel = a.getValue();
        parserMessage("架构类型：" + architectureModel);
        // Matching is exact and case-sensitive. A value such as "Cluster", or a missing value,
        // only prints a warning and leaves useCluster as it was: false unless an earlier parse set
        // it.
        if (architectureModel != null && architectureModel.equals("single")) {
            useCluster = false;
        } else if (architectureModel != null && architectureModel.equals("cluster")) {
            useCluster = true;
        } else {
            System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
        }
    }

    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String msg) {
        System.out.println("--------------------------------------------");
        System.out.println(msg);
        System.out.println("--------------------------------------------");
    }
}
