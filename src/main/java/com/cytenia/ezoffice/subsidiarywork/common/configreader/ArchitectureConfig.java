/*
 * Reads the model attribute of an architecture element and keeps one flag, true for cluster and
 * false for single, which isUseCluster reports after parser has run.
 */
package com.cytenia.ezoffice.subsidiarywork.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{
    /**
     * Stays false for single; any other value is printed as an error on standard output and leaves
     * the flag as it was.
     */
    private boolean useCluster = false;

    public void parser(Element element) {
        String architectureModel = element.getAttribute("model").getValue();
        parserMessage("\ufffd\u0739\ufffd\ufffd\ufffd\ufffd\u0363\ufffd" + architectureModel);
        if (architectureModel != null && architectureModel.equals("single"))
            useCluster = false;
        else if (architectureModel != null &&
                 architectureModel.equals("cluster"))
            useCluster = true;
        else
            System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
    }

    public boolean isUseCluster() {
        return useCluster;
    }

    public void parserMessage(String message) {
    }
}
