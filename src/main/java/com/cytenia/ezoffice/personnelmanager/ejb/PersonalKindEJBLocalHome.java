/*
 * Local home whose create() returns a PersonalKindEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface PersonalKindEJBLocalHome extends javax.ejb.EJBLocalHome
{
	public PersonalKindEJBLocal create() throws javax.ejb.CreateException;

}
