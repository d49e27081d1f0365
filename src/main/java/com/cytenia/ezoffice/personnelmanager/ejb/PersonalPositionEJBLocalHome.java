/*
 * Local home whose create() returns a PersonalPositionEJBLocal for in-process callers.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

public interface PersonalPositionEJBLocalHome extends
		javax.ejb.EJBLocalHome {

	public PersonalPositionEJBLocal create() throws javax.ejb.CreateException;

}
