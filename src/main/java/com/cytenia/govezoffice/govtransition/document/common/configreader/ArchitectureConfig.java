/*
 * Reads the model attribute of its config element into one cluster flag that callers query through
 * isUseCluster. parser must run before the flag reflects the file, and parserMessage only prints a
 * framed message to standard output.
 */
package com.cytenia.govezoffice.govtransition.document.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * <p>Description: 存放架构的信息</p>
 */

public class ArchitectureConfig implements ConfigParser, Serializable {

    private boolean useCluster = false;

    /**
     * 具体配置文件的解析
     *
     * @param element
     */
    public void parser(Element element) {
        // A missing model attribute makes getAttribute return null, so getValue throws
        // NullPointerException here.
        String architectureModel = element.getAttribute("model").getValue();
        if (architectureModel != null && architectureModel.equals("single")) {
            this.useCluster = false;
        } else if (architectureModel != null && architectureModel.equals("cluster")) {
            this.useCluster = true;
        } else {
            // Any value other than single or cluster leaves the flag as it was, which is false
            // unless an earlier call set it.
            System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
        }
    }

    public boolean isUseCluster() {
        return useCluster;
    }

    /**
     * 用户输出配置信息
     */
    public void parserMessage(String message) {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
