/*
 * Remote business interface of the sound-setting session bean that SoundSetEJBBean implements.
 * Clients get it from SoundSetEJBHome.create(), and every call can also fail with RemoteException.
 * Most operations report their outcome as strings such as "true" or "false" rather than booleans.
 * The prompt-sound group declares only HibernateException.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public abstract interface SoundSetEJB extends EJBObject {
  public abstract String add(SoundSetPO po) throws Exception, RemoteException;

  public abstract String update(Long editId, String soundFileName, String soundSaveName, String soundName) throws Exception, RemoteException;

  public abstract SoundSetPO load(Long editId) throws Exception, RemoteException;

  /**
   * ids is a comma-separated list that ends with one separator. The reply holds the saved file
   * names of the removed rows, each preceded by a pipe.
   */
  public abstract String delBatch(String ids) throws Exception, RemoteException;

  public abstract String getDefault(Long curUserId) throws Exception, RemoteException;

  /**
   * setType "0" clears the user's reminder, and any other value points it at soundId. The reply is
   * "true" followed by setType.
   */
  public abstract String setDefault(Long curUserId, Long soundId, String setType) throws Exception, RemoteException;

  public abstract String setSoundType(Long curUserId, String soundType, String domainId) throws Exception, RemoteException;

  public abstract String getSoundByUserId(Long curUserId) throws Exception, RemoteException;

  public abstract String savePromptSound(SoundSetPO po) throws HibernateException, RemoteException;

  public abstract SoundSetPO loadPromptSound(Long id) throws HibernateException, RemoteException;

  public abstract String updatePromptSound(SoundSetPO po) throws HibernateException, RemoteException;

  public abstract String deletePromptSound(Long id) throws HibernateException, RemoteException;

  public abstract String batchDeletePromptSound(String ids) throws HibernateException, RemoteException;
}
