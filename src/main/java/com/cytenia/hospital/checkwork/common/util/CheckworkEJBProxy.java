/*
 * Binds EJBProxy to the "hospital.checkwork" config. checkArchitecture reads the
 * ArchitectureConfig parsed under that same name, so a model of "cluster" yields true and "single"
 * yields false.
 */
package com.cytenia.hospital.checkwork.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.hospital.checkwork.common.configreader.ArchitectureConfig;

public class CheckworkEJBProxy extends EJBProxy {
  public CheckworkEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface)throws Exception  {
    super("hospital.checkwork", remoteJndiName, localJndiName, remoteHomeInterface);
  }
  public CheckworkEJBProxy(String remoteJndiName, Class remoteHomeInterface)throws Exception {
    super("hospital.checkwork", remoteJndiName, remoteHomeInterface);
  }

  protected boolean checkArchitecture() {
    // Reads the config again on every call, because this class caches nothing.
    ArchitectureConfig config = (ArchitectureConfig)Config.getInstance("hospital.checkwork").getSingleConfigInstance("ArchitectureConfig");
    boolean isCluseter = config.isUseCluster();
    return isCluseter;
  }
}
