/*
 * In-JVM view with the same nine methods as GzbzEJB, declaring only Exception; arguments and
 * results pass by reference instead of being serialized across a remote call.
 */
package com.cytenia.ezoffice.hrm.salary.ejb;

import com.cytenia.ezoffice.hrm.salary.po.GzbzPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface GzbzEJBLocal extends EJBLocalObject {
    Long save(GzbzPO gzbz) throws Exception;

    GzbzPO load(Long gzbzID) throws Exception;

    Long modify(GzbzPO gzbz) throws Exception;

    Boolean delete(Long gzbzID) throws Exception;

    Boolean batchDel(String idStr) throws Exception;

    Map getGzbzByUserId(String userId) throws Exception;

    Map getGzbzByUserIds(String[] userIds) throws Exception;

    List getGzxsList(String domainId) throws Exception;

    Map getGzbzByGzxs(String gzxs) throws Exception;
}
