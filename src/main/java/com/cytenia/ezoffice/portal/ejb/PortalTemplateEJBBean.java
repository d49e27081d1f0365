/*
 * Stores portal templates through Hibernate, scoped by domain. Each public method calls the
 * inherited begin() before it uses the inherited session field, and it closes that session in a
 * finally block. save and modify reject a name that another template in the same domain already
 * uses, unless that template has delFlag '1', and they return -2 in that case. Deletion is soft:
 * it sets delFlag to "1" and keeps the row. The list queries read one domain at a time, and
 * getTemplateUsedList reports which templates are referenced by layouts.
 */
package com.cytenia.ezoffice.portal.ejb;

import com.cytenia.common.util.StringSplit;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class PortalTemplateEJBBean extends HibernateBase implements SessionBean
{
    SessionContext sessionContext;

    public void ejbCreate()
      throws CreateException
    {
    }

    public void ejbRemove()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Returns -2 when the name is already taken in the domain; otherwise it returns the identifier
     * that session.save generates, cast to Long.
     */
    public Long save(PortalTemplatePO po) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            String strHql = "select po.templateId from com.cytenia.ezoffice.portal.po.PortalTemplatePO po where po.domainId=:domainId";
            strHql = strHql + " and po.name=:name";
            // Templates already soft-deleted with delFlag '1' are left out, so their names can be
            // reused.
            strHql = strHql + " and po.delFlag<>'1'";
            Query query = session.createQuery(strHql);
            query.setParameter("domainId", po.getDomainId());
            query.setString("name", po.getName());
            List list = query.list();
            if ((list != null) && (list.size() > 0)) {
                // The finally block still runs on this early return, so the session is closed
                // without saving anything.
                return new Long(-2);
            }
            result = (Long)session.save(po);

            // Flushing here sends the insert to the database before finally closes the session.
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return result;
    }
    public PortalTemplatePO load(Long id) throws Exception {
        PortalTemplatePO po = null;
        try {
            begin();

            // The returned object comes from a session that is already closed by the time the
            // caller receives it.
            po = (PortalTemplatePO)session.load(PortalTemplatePO.class, id);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return po;
    }
    public Long modify(PortalTemplatePO po) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            // The stored row supplies the domain, so a domainId set on the caller's object is
            // ignored, and only name, content, description and sortNo are copied over below.
            PortalTemplatePO o = (PortalTemplatePO)session.load(PortalTemplatePO.class, po.getTemplateId());
            String strHql = "select po.templateId from com.cytenia.ezoffice.portal.po.PortalTemplatePO po where po.domainId=:domainId";
            // Excluding the template itself lets a template keep its own name. Example: renaming
            // template 5 to "A" returns -2 when template 7 in the same domain is named "A" and its
            // delFlag is not '1'.
            strHql = strHql + " and po.templateId!=:templateId ";
            strHql = strHql + " and po.name=:name";
            strHql = strHql + " and po.delFlag<>'1'";
            Query query = session.createQuery(strHql);
            query.setParameter("domainId", o.getDomainId());
            query.setParameter("templateId", po.getTemplateId());
            query.setString("name", po.getName());
            List list = query.list();
            if ((list != null) && (list.size() > 0)) {
                return new Long(-2);
            }
            o.setName(po.getName());
            o.setContent(po.getContent());
            o.setDescription(po.getDescription());
            o.setSortNo(po.getSortNo());
            // o is already attached to the session, so flushing writes the copied fields.
            session.saveOrUpdate(o);

            session.flush();
            // On success the method returns the caller's id, not a newly generated one.
            result = po.getTemplateId();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return result;
    }
    public Boolean delete(Long id) throws Exception {
        Boolean result = new Boolean(false);
        PortalTemplatePO po = null;
        try {
            begin();

            po = (PortalTemplatePO)session.load(PortalTemplatePO.class, id);
            if (po != null) {
                // The entity is persistent, so changing the flag and flushing is enough to write
                // the soft delete.
                po.setDelFlag("1");
                session.flush();
                result = Boolean.valueOf(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return result;
    }
    public Boolean batchDel(String ids) throws Exception {
        Boolean result = new Boolean(false);
        try {
            begin();
            String strHql = "select po from com.cytenia.ezoffice.portal.po.PortalTemplatePO po where po.templateId in (:ids)";
            Query query = session.createQuery(strHql);
            // StringSplit.longIds turns the ids string into the list of Long values bound to the
            // IN clause.
            query.setParameterList("ids", StringSplit.longIds(ids));
            List list = query.list();
            if ((list != null) && (list.size() > 0))
                for (int i = 0; i < list.size(); i++) {
                    PortalTemplatePO tpo = (PortalTemplatePO)list.get(i);
                    tpo.setDelFlag("1");
                }
            session.flush();
            // The method returns true even when no template matched the given ids.
            result = Boolean.valueOf(true);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return result;
    }
    public List getTemplateList(String domainId) throws Exception {
        List result = null;
        try {
            begin();
            // Only rows whose delFlag is exactly '0' are listed. They are ordered by columns_ and
            // then by sortNo.
            String strHql = "select po from com.cytenia.ezoffice.portal.po.PortalTemplatePO po where po.domainId = :domainId and po.delFlag='0' order by po.columns_, po.sortNo";
            Query query = session.createQuery(strHql);
            // domainId is trimmed and parsed as a Long. Text that is not numeric throws
            // NumberFormatException, which is printed and rethrown.
            query.setParameter("domainId", Long.valueOf(domainId.trim()));
            List list = query.list();
            result = list;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return result;
    }
    public String getTemplateUsedList(String domainId) throws Exception {
        // Every id is enclosed in commas. Ids 3 and 8 give ",3,8,", so ",3," matches id 3 but not
        // 13, and no matches gives just ",".
        String result = ",";
        try {
            begin();
            // The join keeps only templates referenced by at least one layout in the domain.
            // Template delFlag is not checked.
            String strHql = "select distinct tpo.templateId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po, com.cytenia.ezoffice.portal.po.PortalTemplatePO tpo where po.templateId=tpo.templateId and po.domainId = :domainId";
            Query query = session.createQuery(strHql);
            query.setParameter("domainId", Long.valueOf(domainId.trim()));
            List list = query.list();
            if ((list != null) && (list.size() > 0))
                for (int i = 0; i < list.size(); i++) {
                    Long tid = (Long)list.get(i);
                    result = result + tid + ",";
                }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }return result;
    }

}
