/*
 * Remote home for the sound-setting bean; create() returns a SoundSetEJB reference that remote
 * clients can call.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public abstract interface SoundSetEJBHome extends EJBHome {
  public abstract SoundSetEJB create() throws CreateException, RemoteException;
}
