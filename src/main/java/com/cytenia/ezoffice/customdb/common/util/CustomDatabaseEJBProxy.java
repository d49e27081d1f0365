/*
 * Builds EJB proxies under the "ezoffice.customdb" config name and answers the base class's
 * architecture check from that module's ArchitectureConfig.
 */
package com.cytenia.ezoffice.customdb.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.customdb.common.configreader.ArchitectureConfig;

public class CustomDatabaseEJBProxy extends EJBProxy
{

    /**
     * 提供系统远程JNDI名、本机JNDI名和Home接口创建代理.
     * 
     * @param remoteJndiName String 远程JNDI名
     * @param localJndiName String 本机JNDI名
     * @param remoteHomeInterface Class 远程Home接口
     * @throws Exception
     */
    public CustomDatabaseEJBProxy(String remoteJndiName, String localJndiName, Class remoteHomeInterface)
        throws Exception
    {
        // Every constructor passes the same module name, so the proxy and checkArchitecture read
        // one configuration.
        super("ezoffice.customdb", remoteJndiName, localJndiName, remoteHomeInterface);
    }
    
    public CustomDatabaseEJBProxy(String remoteJndiName, Class remoteHomeInterface) throws Exception
    {
        super("ezoffice.customdb", remoteJndiName,remoteHomeInterface);
    }

    /**
     * Reads the instance registered as ArchitectureConfig for this module, so its model attribute
     * decides the result: true only when that attribute was "cluster".
     */
    protected boolean checkArchitecture()
    {
        ArchitectureConfig ac = (ArchitectureConfig) Config.getInstance("ezoffice.customdb").getSingleConfigInstance("ArchitectureConfig");
        return ac.isUseCluster();
    }
}
