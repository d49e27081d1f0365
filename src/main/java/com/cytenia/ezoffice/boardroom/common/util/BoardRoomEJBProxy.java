/*
 * Ties the shared EJB proxy to the "ezoffice.boardroom" configuration prefix, so callers pass only
 * JNDI names and the remote home interface. checkArchitecture answers from that module's
 * ArchitectureConfig cluster flag.
 */
package com.cytenia.ezoffice.boardroom.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.boardroom.common.configreader.ArchitectureConfig;

public class BoardRoomEJBProxy extends EJBProxy {

  /**
   * @param remoteJndiName
   * @param localJndiName
   * @throws Exception
   */
  public BoardRoomEJBProxy(String remoteJndiName,String localJndiName,Class remoteHomeInterface) throws Exception {
    super("ezoffice.boardroom", remoteJndiName, localJndiName, remoteHomeInterface);
  }

  /**
   * @param remoteJndiName
   * @throws Exception
   */
  public BoardRoomEJBProxy(String remoteJndiName,Class remoteHomeInterface) throws Exception {
    // Unlike the three-argument constructor, this one supplies no local JNDI name.
    super("ezoffice.boardroom",remoteJndiName, remoteHomeInterface);
  }
  protected boolean checkArchitecture(){
	  String prefix = "ezoffice.boardroom";
	  ArchitectureConfig ac = (ArchitectureConfig)Config.getInstance(prefix).getSingleConfigInstance("ArchitectureConfig");
	  
	  // If the ArchitectureConfig lookup returns null, this line throws NullPointerException.
	  return ac.isUseCluster();
}
}
