/*
 * Reads the architecture model attribute of a config element and turns it into a cluster flag.
 * Until parser runs, isUseCluster returns false.
 */
package com.cytenia.hospital.scheduling.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {

    private boolean useCluster = false;

    public ArchitectureConfig() {
    }

    public void parser(Element element) {
        String architectureModel = (element.getAttribute("model").getValue());
        if (architectureModel != null && architectureModel.equals("single")) {
            useCluster = false;
        }
        else if (architectureModel != null && architectureModel.equals("cluster")) {
            useCluster = true;
        }
        else {
            // For any value other than single or cluster, including a null one, the flag keeps its
            // previous value and only a notice is printed.
            System.out
                .println("Please fill the attribute of ArchitectureConfig element correctly.");
        }
    }

    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String message) {
    }

}
