/*
 * Reads the cluster switch from the model attribute of its configuration element and exposes it
 * through isUseCluster, which PerformanceManagerEJBProxy consults.
 */
package com.cytenia.ezoffice.performanceManager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable {

    private boolean useCluster = false; //是否使用集群构架



    /**
     * default constructor
     */
    public ArchitectureConfig() {

    }


    public void parser(Element root) {
        System.out.println("");

        Attribute ar = root.getAttribute("model");
        String architectureModel = ar.getValue();
        parserMessage("" + architectureModel);

        // Only the exact, case-sensitive values single and cluster change the flag; any other
        // value prints a warning and leaves the flag as it was, false unless an earlier parse set
        // it.
        if (architectureModel != null && architectureModel.equals("single")) {
            useCluster = false;
        } else if (architectureModel != null &&
                   architectureModel.equals("cluster")) {
            useCluster = true;
        } else {
            System.out.println(
                    "Please fill the attribute of ArchitectureConfig element correctly.");
        }
    }



    public boolean isUseCluster() {
        return useCluster;
    }

    /**
     * Prints the message between two dashed rules on standard output.
     */
    public void parserMessage(String mess) {
        System.out.println("--------------------------------------------");
        System.out.println(mess);
        System.out.println("--------------------------------------------");
    }


}
