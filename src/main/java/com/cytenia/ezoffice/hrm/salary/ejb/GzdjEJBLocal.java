/*
 * Local counterpart of GzdjEJB with the same six methods, declaring only Exception because calls
 * stay within the container's JVM.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface GzdjEJBLocal extends EJBLocalObject {
  Long save(GzdjPO gzdj) throws Exception;
  
  GzdjPO load(Long gzdjID) throws Exception;
  
  Long modify(GzdjPO gzdj) throws Exception;
  
  Boolean delete(Long gzdjID) throws Exception;
  
  Boolean batchDel(String idStr) throws Exception;
  
  List getGwjbList(Long domainId) throws Exception;
}
