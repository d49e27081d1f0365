/*
 * Session bean that stores ratio settings through Hibernate. Each business method calls begin()
 * before using the inherited session field, flushes any writes, and closes the session in a
 * finally block, even on an early return or a rethrow. Save and modify refuse a name already used
 * in the same domain by returning -2 without writing. The list and map readers see only one
 * domain's rows whose delFlag is '0', ordered by sortNo. The name check and the deletes do not
 * filter on delFlag. Exceptions are printed and rethrown.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

public class RatioSettingEJBBean extends HibernateBase implements SessionBean {
    SessionContext sessionContext;

    public void ejbCreate()throws CreateException {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Returns the generated id, or -2 when the domain already holds a setting with this name. For
     * example, saving "Pension" into domain 5 where one exists yields -2 and inserts nothing.
     */
    public Long save(RatioSettingPO ratioSetting)throws Exception {
        Long ratioId = new Long( -1);

        try {
            begin();
            // 验证不允许重名
            String cSql =
                    "select po.ratioId from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po ";
            // The domainId is spliced into the query text, while the name is bound through the
            // :name parameter.
            cSql += " where po.domainId=" + ratioSetting.getDomainId();
            cSql += " and po.name=:name";
            Query cQuery = session.createQuery(cSql);
            cQuery.setString("name", ratioSetting.getName());
            List cList = cQuery.list();
            if(cList!=null&&cList.size()>0){
                // Returning here still runs the finally block, so the session is closed.
                return new Long( -2);
            }
            ratioId = (Long) session.save(ratioSetting);
            session.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return ratioId;
    }

    public RatioSettingPO load(Long ratioId)throws Exception {
        RatioSettingPO po = null;
        try {
            begin();
            po = (RatioSettingPO) session.load(RatioSettingPO.class, ratioId);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return po;
    }

    /**
     * Updates an existing setting by id and returns that id, or -2 on a name clash. Only name,
     * companyRatio, personalRatio and sortNo are copied, so stored fields such as code and
     * domainId keep their values.
     */
    public Long modify(RatioSettingPO ratioSetting)throws Exception {
        Long ratioId = new Long( -1);

        try {
            begin();
            RatioSettingPO po = (RatioSettingPO) session.load(RatioSettingPO.class,ratioSetting.getRatioId());
            // 验证不允许重名
            String cSql ="select po.ratioId from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po ";
            // The domain comes from the stored row, not from the argument. The row's own id is
            // excluded, so keeping the current name is not a clash.
            cSql += " where po.domainId=" + po.getDomainId();
            cSql += " and po.ratioId!="+ratioSetting.getRatioId()+" ";
            cSql += " and po.name=:name";
            Query cQuery = session.createQuery(cSql);
            cQuery.setString("name", ratioSetting.getName());
            List cList = cQuery.list();
            if(cList!=null&&cList.size()>0){
                return new Long( -2);
            }
            po.setName(ratioSetting.getName());
            po.setCompanyRatio(ratioSetting.getCompanyRatio());
            po.setPersonalRatio(ratioSetting.getPersonalRatio());
            po.setSortNo(ratioSetting.getSortNo());
            session.saveOrUpdate(po);
            session.flush();
            ratioId = ratioSetting.getRatioId();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return ratioId;
    }

    /**
     * Returns true once the row is deleted, and false only if session.load yields null.
     */
    public Boolean delete(Long ratioId)throws Exception {
        Boolean rb = new Boolean(false);
        RatioSettingPO po = null;
        try {
            begin();
            po = (RatioSettingPO) session.load(RatioSettingPO.class, ratioId);
            if (po != null) {
                session.delete(po);
                session.flush();
                rb = new Boolean(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return rb;
    }

    /**
     * Deletes every setting whose id is in a comma-separated string. For example, "3, 7,,9"
     * becomes ids 3, 7 and 9 and the clause "in (?,?,?)". Blank pieces are skipped, and a
     * non-numeric piece throws NumberFormatException before anything is deleted.
     */
    public Boolean batchDel(String ratioIdStr)throws Exception {
        Boolean rb = new Boolean(false);
        try {
            begin();
            String[] ids = ratioIdStr.split(",");
            List idList = new ArrayList();
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i].trim();
                if (id.length() > 0) {
                    idList.add(Long.valueOf(id));
                }
            }
            String hSql ="from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po where po.ratioId in (";
            Object[] values = idList.toArray();
            // One placeholder and one Hibernate.LONG type per id keep values and types aligned by
            // index.
            Type[] types = new Type[values.length];
            for (int i = 0; i < values.length; i++) {
                hSql += (i > 0 ? ",?" : "?");
                types[i] = Hibernate.LONG;
            }
            hSql += ")";
            session.delete(hSql, values, types);
            session.flush();
            rb = new Boolean(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return rb;
    }

    /**
     * Each element is an Object[] of ratioId, name and code, because the query selects three
     * properties rather than whole objects.
     */
    public List getRatioSettingList(Long domainId)throws Exception {
        List ratioSettingList = new ArrayList();
        try {
            begin();
            String hSql ="select po.ratioId, po.name, po.code from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po ";
            hSql += " where po.domainId=" + domainId +" and po.delFlag='0'";
            hSql += " order by po.sortNo asc";
            Query hQuery = session.createQuery(hSql);
            ratioSettingList = hQuery.list();

            session.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return ratioSettingList;
    }

    /**
     * Maps each setting's trimmed code to its personalRatio. The HashMap keeps no sortNo order,
     * and when two settings share a code, the one later in sortNo order wins. A null code throws
     * NullPointerException.
     */
    public Map getRatioSettingMap(Long domainId)throws Exception {
        Map ratioSettingMap = new HashMap(0);
        try {
            begin();
            String hSql =
                    "select po from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po ";
            hSql += " where po.domainId=" + domainId + " and po.delFlag='0'";
            hSql += " order by po.sortNo asc";
            Query hQuery = session.createQuery(hSql);
            List hList = hQuery.list();
            if(hList!=null&&hList.size()>0){
                for(int i=0;i<hList.size();i++){
                    RatioSettingPO po = (RatioSettingPO)hList.get(i);
                    ratioSettingMap.put(po.getCode().trim(),po.getPersonalRatio());
                }
            }
            session.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            session.close();
        }
        return ratioSettingMap;
    }

}
