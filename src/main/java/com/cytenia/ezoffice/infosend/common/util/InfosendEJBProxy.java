/*
 * EJBProxy subclass that passes the configuration key "ezoffice.infosend" to both superclass
 * constructors and answers checkArchitecture from that module's ArchitectureConfig, so the check
 * returns the flag parsed from its model attribute.
 */
package com.cytenia.ezoffice.infosend.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.infosend.common.configreader.ArchitectureConfig;

/**
 * OA的EJB客户端代理类
 */
public class InfosendEJBProxy extends EJBProxy{

  public InfosendEJBProxy(String remoteJndiName, String localJndiName,
      Class remoteHomeInterface) throws Exception {
    super("ezoffice.infosend", remoteJndiName, localJndiName,
        remoteHomeInterface);
  }

  public InfosendEJBProxy(String remoteJndiName,
      Class remoteHomeInterface) throws Exception {
    super("ezoffice.infosend", remoteJndiName,
        remoteHomeInterface);
  }

  protected boolean checkArchitecture() {
    ArchitectureConfig ac = (ArchitectureConfig)Config.getInstance("ezoffice.infosend").
        getSingleConfigInstance("ArchitectureConfig");
    return ac.isUseCluster();
  }
}
