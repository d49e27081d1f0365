package com.cytenia.ezoffice.archives.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.archives.common.configreader.ArchitectureConfig;

/**
 * 类功能描述: 公文管理系统中用来定位Session EJB的类。
 */
public class ArchivesEJBProxy extends EJBProxy{

   /**
	 * 类功能描述: 通过远程和本地JNDI名称定位EJB。
	 *
	 * @param remoteJndiName (JDNI在远程时的名称)
	 * @param localJndiName  (JNDI在本地时的名称)
	 * @param remoteHomeInterface  (EJB的Home接口的类)
	 * 
     * @throws       Exception
	 */
	public ArchivesEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface) throws Exception{
		// "ezoffice.archives" is the same module key that checkArchitecture uses to read the
		// configuration.
		super("ezoffice.archives", remoteJndiName, localJndiName, remoteHomeInterface);
	}

   /**
    * 类功能描述: 通过远程JNDI名称定位EJB。
    *
    * @param remoteJndiName (JDNI在远程时的名称)
    * @param remoteHomeInterface  (EJB的Home接口的类)
    * 
    * @throws       Exception
    */
  public ArchivesEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception{
  	// This form gives no local JNDI name.
  	super("ezoffice.archives", remoteJndiName, remoteHomeInterface);
  }
    
	/* (non-Javadoc)
	 * @see com.cytenia.common.util.EJBProxy#checkArchitecture()
	 */
	protected boolean checkArchitecture() {
        // The entry registered as ArchitectureConfig must be that class, or the cast fails. The
        // result is true only when its model was cluster.
        boolean useCluster = ((ArchitectureConfig)Config.getInstance("ezoffice.archives").getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
        return useCluster;
	}
}
