/*
 * Local home whose create() returns a DiaryEJBLocal reference.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DiaryEJBLocalHome extends EJBLocalHome {
	public DiaryEJBLocal create() throws CreateException;
}
