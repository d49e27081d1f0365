/*
 * Local home for messageSetting, whose create() returns messageSettingLocal and throws only
 * CreateException.
 */
package com.cytenia.ezoffice.message.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface messageSettingLocalHome extends EJBLocalHome {
	public messageSettingLocal create() throws CreateException;
}
