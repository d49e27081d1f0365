/*
 * Turns the model attribute of an architecture config element into a cluster flag read through
 * isUseCluster, while parserMessage prints a message between dashed lines.
 */
package com.cytenia.ezoffice.eduplan.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {
    /**
     * Stays false until parser sees model equal to cluster.
     */
    private boolean useCluster = false;

    public ArchitectureConfig() {
    }

    public void parser(Element article_db){      
        String architectureModel = ((article_db.getAttribute("model")).getValue());      
        // Matching is exact and case-sensitive, so a value such as Cluster falls to the message
        // branch and leaves the flag unchanged.
        if(architectureModel != null && architectureModel.equals("single"))
          useCluster = false;
        else if(architectureModel != null && architectureModel.equals("cluster"))
          useCluster = true;
        else System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
    }

    public boolean isUseCluster()
    {
      return useCluster;
    }

    public void parserMessage(String message){
  System.out.println("--------------------------------------------");
  System.out.println(message);
        System.out.println("--------------------------------------------");
      }
}
