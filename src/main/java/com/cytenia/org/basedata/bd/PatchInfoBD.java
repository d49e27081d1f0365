/*
 * Reads patch records, either from PatchInfoEJB through OrganizationEJBProxy or directly through
 * the inherited Hibernate session. The two HQL queries differ only in the patchEvo filter: '0' for
 * getAllPatchInfo and '1' for getAllEvoPatchInfo. Both sort by newest patchTime first, with
 * patchId as the tie-breaker.
 */
package com.cytenia.org.basedata.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.org.basedata.ejb.PatchInfoEJBHome;
import com.cytenia.org.common.util.OrganizationEJBProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 补丁信息类
 */
public class PatchInfoBD extends HibernateBase{

	private static Logger logger = Logger.getLogger(PatchInfoBD.class);
    
	/**
     * <p>描述:获取补丁信息</p>
     * @return List
     */
	public List getAllPatchInfo_old() {
		// Returns null if the proxy or the remote call fails; the error is only logged.
		List list = null;
		try {
		    EJBProxy ejbProxy = new OrganizationEJBProxy("PatchInfoEJB","PatchInfoEJBLocal",
	                PatchInfoEJBHome.class);
		    list = (List)ejbProxy.invoke("getAllPatchInfo", null);
		}catch(Exception e) {
			logger.error("Can not get patchInfo info:"+e.getMessage());
		}
		return list;
    }
    
    /**
     * <p>描述: 补丁查询</p>
     * @return List
     */
    public List getAllPatchInfo() throws Exception {
        List list = new ArrayList();
        try {
            begin();
            // Exceptions are rethrown unchanged after the finally block closes the session and
            // clears the field, so callers see the original failure.
            list = session.createQuery("select po from com.cytenia.org.basedata.po.PatchInfoPO po where po.patchEvo='0' order by po.patchTime desc, po.patchId desc").list();
        } catch(Exception ex) {
            throw ex;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }

    /**
     * <p>描述: 进化补丁查询</p>
     * @return List
     */
    public List getAllEvoPatchInfo() throws Exception {
        List list = new ArrayList();
        try {
            begin();
            // Uses the same query shape and session handling as getAllPatchInfo, selecting
            // patchEvo '1' instead of '0'.
            list = session.createQuery("select po from com.cytenia.org.basedata.po.PatchInfoPO po where po.patchEvo='1' order by po.patchTime desc, po.patchId desc").list();
        } catch(Exception ex) {
            throw ex;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }
}
