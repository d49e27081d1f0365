/*
 * Builds EJB proxies under the ezoffice.netdisk configuration name and answers the cluster check
 * from that module's ArchitectureConfig entry.
 */
package com.cytenia.ezoffice.netdisk.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.netdisk.common.configreader.ArchitectureConfig;

public class NetDiskEJBProxy extends EJBProxy{
  public NetDiskEJBProxy(String remoteJNDIName,String localJNDIName,Class home) throws
      Exception {
    super("ezoffice.netdisk",remoteJNDIName,localJNDIName,home);
  }

  public NetDiskEJBProxy(String jndiName, Class home) throws Exception {
    super("ezoffice.netdisk",jndiName, home);
  }

  /**
   * 这个函数检查当前系统位于在单机或者集群运行.
   */
  protected boolean checkArchitecture() {
    // The instance registered as ArchitectureConfig must be this package's ArchitectureConfig
    // class, or the cast throws ClassCastException.
    ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance(
        "ezoffice.netdisk").
        getSingleConfigInstance("ArchitectureConfig");
    return ac.isUseCluster();
  }
}
