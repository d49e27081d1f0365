/*
 * Turns the model attribute of a configuration element into a cluster flag; until parser runs,
 * isUseCluster returns false.
 */
package com.cytenia.ezoffice.contract.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {

  private boolean useCluster = false;

  public ArchitectureConfig() {

  }

  public void parser(Element configElement) {
    Attribute architectureModel = configElement.getAttribute("model");
    // The element must carry a model attribute, or getValue runs on null and throws.
    String architecture = architectureModel.getValue();
    // Any other value leaves the flag unchanged.
    if (architecture != null && architecture.equals("single"))
      useCluster = false;
    else if (architecture != null && architecture.equals("cluster"))
      useCluster = true;
  }

  public boolean isUseCluster() {
    return useCluster;
  }

  public void parserMessage(String message) {}

}
