/*
 * Local home for the sound-setting bean; create() returns a SoundSetEJBLocal reference.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public abstract interface SoundSetEJBLocalHome extends EJBLocalHome {
  public abstract SoundSetEJBLocal create() throws CreateException;
}
