/*
 * Local home whose create() returns a NoteBookEJBLocal reference.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NoteBookEJBLocalHome extends EJBLocalHome {

	public NoteBookEJBLocal create() throws CreateException;

}
