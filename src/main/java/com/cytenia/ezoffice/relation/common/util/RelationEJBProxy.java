package com.cytenia.ezoffice.relation.common.util;

import com.cytenia.common.util.EJBProxy;

/**
 * 封装服务模块EJB接口
 */

public class RelationEJBProxy extends EJBProxy
{
    /**
     * @desc RelationEJBProxy的构造函数
     * @param remoteObjectName  远程EJB对象的绑定名称
     * @param localObjectName    本地EJB对象的绑定名称
     * @param remoteInterface   远程EJB对象接口
     * @exception Exception     创建Proxy对象出现异常    
     */
    public RelationEJBProxy(String remoteObjectName,String localObjectName,
            Class remoteInterface) throws Exception 
    {
        // Both constructors pass the fixed key "ezoffice.relation" first. They differ only in
        // whether a local binding name is given.
        super("ezoffice.relation",remoteObjectName,
                localObjectName,remoteInterface);
    }   
    
    /**
     * @desc Constructor
     * @param remoteObjectName  远程EJB对象的JNDI名称
     * @param remoteInterface   远程EJB对象接口
     * @exception Exception 创建Proxy对象出现异常
     */
    public RelationEJBProxy(String remoteObjectName,
            Class remoteInterface) throws Exception
    {
        // Remote-only form: no local binding name is passed to EJBProxy.
        super("ezoffice.relation",remoteObjectName,remoteInterface);
    }    
    
}
