/*
 * Stores and queries portal style records through the inherited Hibernate session. Each public
 * method calls begin() first, works on the session, and closes it in finally, so no session is
 * held between calls. Name clashes come back as the code -2 rather than as an exception: save and
 * modify check within one domain, while judgeStyleName checks across all domains. A status of "1"
 * marks the enabled style, and enable refuses to set it while any style already has it.
 */
package com.cytenia.ezoffice.portal.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.portal.po.PortalStylePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class PortalStyleBD extends HibernateBase {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(PortalStyleBD.class.getName());

    /**
     * Returns the generated id, or -2 without saving when a style with the same name already
     * exists in the same domain; errors are printed and rethrown.
     */
    public Long save(PortalStylePO po) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            String checkHql = "select po.styleId from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.domainId=:domainId";
            checkHql += " and po.name=:name";
            Dbutil db = new Dbutil();
            Map varMap = new HashMap();
            varMap.put("domainId", po.getDomainId());
            varMap.put("name", po.getName());
            List list = db.getDataListByHQL(checkHql, varMap);
            // Any match blocks the insert; finally still closes the session on this early return.
            if (list != null && list.size() > 0) {
                return new Long(-2);
            }
            result = (Long) session.save(po);
            session.flush();

        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }

        return result;
    }

    public PortalStylePO load(Long id) throws Exception {
        PortalStylePO po = null;
        try {
            begin();
            po = (PortalStylePO) session.load(PortalStylePO.class, id);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }

        return po;
    }

    /**
     * Copies only name, content, description and sortNo onto the stored style, so domainId and
     * status keep their stored values. Returns po's styleId, or -2 when another style in the same
     * domain already uses the new name.
     */
    public Long modify(PortalStylePO po) throws Exception {

        Long result = new Long(-1);
        try {
            begin();
            // The stored record is loaded first because its domainId, not the one in po, decides
            // which domain the name check covers.
            PortalStylePO o = (PortalStylePO) session.load(PortalStylePO.class, po.getStyleId());
            String checkHql = "select po.styleId from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.domainId=:domainId";
            // Excluding the style's own id lets a save with an unchanged name pass the check.
            checkHql += " and po.styleId!=:styleId ";
            checkHql += " and po.name=:name";
            Dbutil db = new Dbutil();
            Map varMap = new HashMap();
            varMap.put("domainId", o.getDomainId());
            varMap.put("styleId", po.getStyleId());
            varMap.put("name", po.getName());
            List list = db.getDataListByHQL(checkHql, varMap);
            if (list != null && list.size() > 0) {
                return new Long(-2);
            }

            o.setName(po.getName());
            o.setContent(po.getContent());
            o.setDescription(po.getDescription());
            o.setSortNo(po.getSortNo());

            session.saveOrUpdate(o);
            session.flush();
            result = po.getStyleId();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }

        return result;
    }

    /**
     * Returns true once the loaded style is deleted and flushed; failures are printed and rethrown
     * rather than turned into false.
     */
    public Boolean delete(Long id) throws Exception {
        Boolean result = new Boolean(false);
        PortalStylePO po = null;
        try {
            begin();
            po = (PortalStylePO) session.load(PortalStylePO.class, id);
            if (po != null) {
                session.delete(po);
                session.flush();
                result = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }

        return result;
    }

    /**
     * Deletes every style whose id is in a comma-separated list; a null, empty or all-blank list
     * deletes nothing but still returns true.
     */
    public Boolean batchDel(String ids) throws Exception {

        Boolean result = new Boolean(false);

        try {
            begin();
            if (ids != null && !"".equals(ids)) {
                String idList = toIdList(ids);
                if (idList.length() > 0) {
                    // With a query string, Hibernate's session.delete removes each object the
                    // query matches; the list comes from toIdList, so only parsed long values are
                    // joined into the HQL.
                    session.delete("from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.styleId in (" + idList
                            + ")");
                }
            }
            session.flush();
            result = true;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }

        return result;
    }

    /**
     * Turns a comma list into plain numbers, trimming each entry and stripping one pair of
     * surrounding single quotes. For example " '12', 7 ,,'' " becomes "12,7", skipping the blank
     * entry and the empty quoted one. An entry that is not a long, such as "abc" or a lone quote,
     * makes Long.valueOf throw NumberFormatException, which batchDel rethrows.
     */
    private static String toIdList(String ids) {
        StringBuffer buf = new StringBuffer();
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // The length > 1 test keeps a lone quote from counting as both the opening and the
            // closing quote.
            if (part.length() > 1 && part.startsWith("'") && part.endsWith("'")) {
                part = part.substring(1, part.length() - 1).trim();
            }
            if (part.length() == 0) {
                continue;
            }
            if (buf.length() > 0) {
                buf.append(",");
            }
            buf.append(Long.valueOf(part));
        }
        return buf.toString();
    }

    public List getStyleList(String domainId) throws Exception {
        List result = null;
        try {
            begin();
            Query query = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.domainId =:domainId order by po.sortNo");
            List list = query.setParameter("domainId", domainId).list();
            result = list;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns "1" if a style in any domain has this name, not counting the style with the given id
     * when id is non-empty. Returns "0" when nothing matches, and also when an exception is
     * printed.
     */
    public String judgeStyleName(String name, String id)throws Exception {
        String result = "0";
        try {
            begin();
            Dbutil db = new Dbutil();
            Map varMap = new HashMap();
            String hql = "select po.styleId from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.name =:name ";
            varMap.put("name", name);
            if(id!=null&&!"".equals(id)){
                hql += " and po.styleId <>:id ";
                varMap.put("id", id);
            }
            List list = db.getDataListByHQL(hql, varMap);
            if(list!=null&&list.size()>0){
               result="1"; 
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;

    }
    /**
     * Returns "1" when any style has status '1', else "0"; an exception is printed and also gives
     * "0".
     */
    public String judgeEnableStyle()throws Exception {
        String result = "0";
        try {
            begin();
            String hql = "select po.styleId from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.status = '1' ";
            List list = session.createQuery(hql).list();
            if(list!=null&&list.size()>0){
               result="1"; 
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        finally {
            session.close();
            session = null;
            transaction = null;
        }
        return result;

    }
    /**
     * Sets the style's status and returns its id. When status is "1" and any style already has
     * status '1', this one included, nothing changes and -2 comes back. Enabling therefore needs
     * the currently enabled style moved to another status first.
     */
    public Long enable(Long styleId,String status)throws Exception {

        Long result = new Long(-1);
        try {
            begin();
            if("1".equals(status)){
                Query query = session.createQuery("select po.status from com.cytenia.ezoffice.portal.po.PortalStylePO po where po.status='1' ");
                List list = query.list();
                if(list!=null&&list.size()>0){
                   return new Long(-2); 
                }
            }
            
            PortalStylePO o = (PortalStylePO) session.load(PortalStylePO.class, styleId);
            o.setStatus(status);
            // No update call is needed: the loaded object is persistent, so the flush writes the
            // changed status.
            session.flush();
            result = styleId;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            session.close();
        }

        return result;
    }
    
}
