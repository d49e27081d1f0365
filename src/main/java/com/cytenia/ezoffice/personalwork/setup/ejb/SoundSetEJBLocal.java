/*
 * Local view of the sound-setting bean, with the same operations as SoundSetEJB minus
 * RemoteException, for callers in the same container. SoundSetEJBBean implements these methods.
 * The first eight methods rethrow any persistence failure to the caller. The prompt-sound methods
 * swallow failures and signal them as "false", or as null from loadPromptSound.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public abstract interface SoundSetEJBLocal extends EJBLocalObject {
  public abstract String add(SoundSetPO po) throws Exception;

  public abstract String update(Long editId, String soundFileName, String soundSaveName, String soundName) throws Exception;

  public abstract SoundSetPO load(Long editId) throws Exception;

  /**
   * The returned string lists the removed rows' saved file names, each preceded by a pipe, or is
   * empty when ids is null or empty.
   */
  public abstract String delBatch(String ids) throws Exception;

  public abstract String getDefault(Long curUserId) throws Exception;

  public abstract String setDefault(Long curUserId, Long soundId, String setType) throws Exception;

  public abstract String setSoundType(Long curUserId, String soundType, String domainId) throws Exception;

  public abstract String getSoundByUserId(Long curUserId) throws Exception;

  /**
   * In the bean a failed save prints its exception and returns "false" instead of throwing.
   */
  public abstract String savePromptSound(SoundSetPO po) throws HibernateException;

  public abstract SoundSetPO loadPromptSound(Long id) throws HibernateException;

  public abstract String updatePromptSound(SoundSetPO po) throws HibernateException;

  public abstract String deletePromptSound(Long id) throws HibernateException;

  public abstract String batchDeletePromptSound(String ids) throws HibernateException;
}
