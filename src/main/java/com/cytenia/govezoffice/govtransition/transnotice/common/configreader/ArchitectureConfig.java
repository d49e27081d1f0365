/*
 * Reads the model attribute of a configuration element and records whether the cluster
 * architecture is selected, which isUseCluster then reports.
 */
package com.cytenia.govezoffice.govtransition.transnotice.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {
    private boolean useCluster = false;

    public void parser(Element element) {
        String architectureModel = element.getAttribute("model").getValue();
        // Only the exact strings single and cluster change the flag; any other value leaves the
        // previous setting, which starts as false.
        if (architectureModel != null && architectureModel.equals("single"))
            useCluster = false;
        else if (architectureModel != null && architectureModel.equals("cluster"))
            useCluster = true;
    }

    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String message) {
    }

}
