package com.cytenia.ezoffice.projectmanager.common.util;

import com.cytenia.common.util.EJBProxy;

/**
 * Binds EJBProxy to this module through the fixed name passed to super.
 */
public class ProjectManagerEJBProxy extends EJBProxy {
    /**
     * 创建一个EJB代理对象， 该代理对象用于通过JNDI名字访问指定的EJB.
     *
     * @param remoteJndiName 远程接口对应的JNDI名字.
     * @param localJndiName 本地接口对应的JNDI名字.
     * @param remoteHomeInterface 远程Home接口类型.
     * @exception Exception 创建参数错误或EJB代理创建错误.
     */
    public ProjectManagerEJBProxy(String remoteJndiName, String localJndiName,
                                  Class remoteHomeInterface)
            throws Exception {
        // Both constructors pass the same module name, so change them together.
        super("ezoffice.projectmanager", remoteJndiName, localJndiName,
              remoteHomeInterface);
    }

    /**
     * 创建一个EJB代理对象， 该代理对象用于通过JNDI名字访问指定的EJB.
     *
     * @param remoteJndiName 远程接口对应的JNDI名字.
     * @param remoteHomeInterface 远程Home接口类型.
     * @exception Exception 创建参数错误或EJB代理创建错误.
     */
    public ProjectManagerEJBProxy(String remoteJndiName,
                                  Class remoteHomeInterface)
            throws Exception {
        // No local JNDI name is given, so EJBProxy only receives the remote name.
        super("ezoffice.projectmanager", remoteJndiName, remoteHomeInterface);
    }
}
