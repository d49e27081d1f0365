package com.cytenia.ezoffice.personnelmanager.common.util;

import com.cytenia.common.util.EJBProxy;

/**
 * Both constructors pass the fixed module name "ezoffice.personnelmanager" to EJBProxy; only the
 * first also supplies a local JNDI name.
 */
public class PersonnelEJBProxy extends EJBProxy {

	/**
     * 
     * 用途说明: 增加调用远程EJB的方法
     * @param remoteJNDIName
     * @param localJNDIName
     * @param remoteHomeType
     * @throws Exception
     */
    public PersonnelEJBProxy(String remoteJNDIName, String localJNDIName,
            Class remoteHomeType) throws Exception {
        super("ezoffice.personnelmanager", remoteJNDIName, localJNDIName, remoteHomeType);
    }
    
    /**
     * 
     * 用途说明: 增加调用远程EJB的方法
     * @param remoteJNDIName
     * @param remoteHomeType
     * @throws Exception
     */
    public PersonnelEJBProxy(String remoteJNDIName, Class remoteHomeType) throws Exception {
        super("ezoffice.personnelmanager", remoteJNDIName, remoteHomeType);
    }


}
