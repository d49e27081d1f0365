/*
 * Reads the deployment model from a config element's "model" attribute and exposes it as a flag:
 * "single" gives false and "cluster" gives true.
 */
package com.cytenia.hospital.checkwork.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable{

  /**
   * Starts as false, so an instance that was never parsed reports a non-clustered setup.
   */
  private boolean useCluster = false;

  public ArchitectureConfig() {
  }

  public void parser(Element element)  {
    String architectureModel = element.getAttribute("model").getValue();
    if(architectureModel != null && architectureModel.equals("single")) {
      useCluster = false;
    } else if (architectureModel != null && architectureModel.equals("cluster")) {
      useCluster = true;
    } else {
      // Any other value only prints a notice and leaves useCluster as it was, which is false on a
      // first parse.
      System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
    }
  }

  public boolean isUseCluster() {
    return useCluster;
  }

  public void parserMessage(String message) {
    ;
  }
}
