/*
 * Provides the session-bean operations behind a portal's navigation setup. It manages named menu
 * solutions (PortalMenuSetPO), the menu tree of each solution (PortalMenuPO), header/footer
 * entries (PortalHeaderFooterPO) and column types (PortalTypePO), plus lookups into custom menus,
 * information channels, forum classes, information items and organisations. Nearly every method
 * calls the inherited begin(), works through the inherited session field, then flushes and closes
 * it. Because helpers such as getChildMenu, getMenuByid and removeXJMenu open and close that same
 * field, callers close and reopen around them. The menu tree is kept in menuIdStr, a chain of
 * "_sortNo$id$" segments from the root, which saveMenu builds and updateXjdw rewrites down a
 * subtree.
 */
package com.cytenia.ezoffice.portal.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;
import com.cytenia.ezoffice.portal.po.PortalMenuPO;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;
import com.cytenia.ezoffice.portal.po.PortalTypePO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * All Hibernate work goes through the session and transaction fields inherited from HibernateBase,
 * so one bean instance must not run two of these methods at the same time.
 */
public class PortalEJBBean extends HibernateBase implements SessionBean {
    /**
     * Set by the container through setSessionContext; no method in this class reads it.
     */
    SessionContext sessionContext;
    /**
     * The lifecycle callbacks are empty because no connection or session is held between calls;
     * each business method opens and closes its own.
     */
    public void ejbCreate() throws CreateException {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
    /**
     * 得到所有门户网站方案
     * @param domainId 域
     * @return List
     */
    public List getAllPortalMenuSet(String domainId){
        // Stays null when the query throws, so callers get null rather than an empty list on
        // failure.
        List result=null;
        try{
            begin();
            // Selects two columns, so each element of the list is an Object[] {id, solutionName},
            // ordered by sortNo ascending.
            String sql = "select po.id,po.solutionName from com.cytenia.ezoffice.portal.po.PortalMenuSetPO po "+ " where  po.domainId=:domainId order by po.sortNo  asc";
            result = session.createQuery(sql).setString("domainId", domainId).list();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        // The close is outside any finally block, and exceptions thrown while closing are
        // swallowed.
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 得到所有一级菜单
     * @param solutionId 导航条id
     * @return List
     */
    public List getAllYJMenuBySolutionId(String solutionId){
        List result=null;
        try{
            begin();
            // Only enabled (status '1') level-1 menus of the solution, ordered by menuIdStr, the
            // path string built by saveMenu, rather than by sortNo.
            String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po "+ " where po.solutionPO.id=:solutionId and po.status='1' and "+
                         " po.menuLevel=1 order by po.menuIdStr  asc";
            result = session.createQuery(sql).setString("solutionId", solutionId).list();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 得到menuId 下面的子菜单对象
     * @param menuId 父id
     * @return List
     */
    public List getXJMenuByMenuId(String menuId){
        List result=null;
        try{
            begin();
            // Direct children of menuId that are enabled; unlike getChildMenu, disabled children
            // are left out here.
            String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po "+ " where po.status='1' and po.parentId = :parentId order by po.menuIdStr asc ";
            result = session.createQuery(sql).setString("parentId", menuId).list();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 保存导航条方案
     * @param po 导航条对象
     * @return String
     */
    public String savePortalMenuSetPO(PortalMenuSetPO po){
        // Result codes: "1" saved, "-1" a solution with the same name already exists, "error" on a
        // Hibernate failure.
        String result="0";
        try{
            begin();
            // The name check has no domain condition, so a name used in any domain blocks the
            // save.
            String sql = "select po.id from com.cytenia.ezoffice.portal.po.PortalMenuSetPO "+" po where po.solutionName = :solutionName";
            List list = session.createQuery(sql).setString("solutionName", po.getSolutionName()).list();
            if(list!=null&&list.size()>0){
                result="-1";//不允许重名
            }else{
                // The flush writes the insert before the session is closed below; without it the
                // new row could be lost when the session closes.
                session.save(po);
                session.flush();
                result="1";
            }
        }catch(HibernateException ex){
            result="error";
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 加载导航条方案
     * @param id 导航条id
     * @return PortalMenuSetPO 导航条对象
     */
    public PortalMenuSetPO loadPortalMenuSetPO(String id){
        PortalMenuSetPO result = null;
        try{
            begin();
            // new Long(id) throws NumberFormatException for a non-numeric id; that is not a
            // HibernateException, so it leaves this method, though the finally block still closes
            // the session.
            result = (PortalMenuSetPO)session.load(PortalMenuSetPO.class, new Long(id));
            session.flush();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }finally{
            try{
                session.close();
            }catch(HibernateException ex){
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 修改导航条方案
     * @param po 导航条对象
     * @return String
     */
    public String updatePortalMenuSetPO(PortalMenuSetPO po){
        String info="0";
        try{
            begin();
            // The "id !=" condition leaves the record itself out of the check, so saving under its
            // current name is not reported as a duplicate (-1).
            String sql = "select po.id from com.cytenia.ezoffice.portal.po.PortalMenuSetPO "+" po where po.solutionName = :solutionName and po.id != "+po.getId();
            List list = session.createQuery(sql).setParameter("solutionName", po.getSolutionName()).list();

            if(list!=null&&list.size()>0){
                info="-1";
            }else{
                // Only solutionName, menuShowType, menuColumns and sortNo are copied from the
                // incoming object; every other stored field is kept.
                PortalMenuSetPO po1 = (PortalMenuSetPO)session.load(PortalMenuSetPO.class, po.getId());
                if(po1!=null){
                    po1.setSolutionName(po.getSolutionName());
                    po1.setMenuShowType(po.getMenuShowType());
                    po1.setMenuColumns(po.getMenuColumns());
                    po1.setSortNo(po.getSortNo());
                    session.update(po1);
                }
                session.flush();
                info="1";
            }
        }catch(HibernateException ex){
            info="error";
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return info;
    }

    /**
     * 删除导航条方案
     * @param ids 导航条id
     * @return String
     */
    public String removePortalMenuSetPO(String ids){
        // Stays "success" even when no row matches an id; only a HibernateException changes it to
        // "error".
        String result = "success";
        try{
            begin();
            String id[] = null;
            // indexOf(",") > 0 means a string that starts with a comma is treated as one id and
            // not split.
            if(ids.indexOf(",")>0){
                id = ids.split(",");
            }else{
                id = new String[1];
                id[0] = ids;
            }
            // Each id that is not all digits only gets a stack trace printed; result is
            // unaffected.
            String reg = "^[0-9]*$";
            for(int i=0;i<id.length;i++){
                if(!id[i].matches(reg)){
                    Exception e =new Exception();
                    e.printStackTrace();
                }
            }
            // For each id the solution's menus are deleted before the solution row, so no menu is
            // left pointing at a removed solution.
            for(int i=0;i<id.length;i++){
                // This Hibernate delete form loads every object the query returns and deletes each
                // one, with the id bound as a string.
                session.delete(" from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.solutionPO.id=?", id[i], Hibernate.STRING);
                session.delete(" from com.cytenia.ezoffice.portal.po.PortalMenuSetPO po where po.id=?", id[i], Hibernate.STRING);
            }
            session.flush();
        }catch(HibernateException ex){
            result="error";
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 得到导航条下面的菜单对象
     * @param solutionId 导航条id
     * @return List
     */
    public List getAllMenu(String id,String solutionId){
        // Without id, every menu of the solution (enabled or not) is returned in menuIdStr order.
        List result = null;
        try{
            begin();
            if((id==null)||(id.equals(""))){
                String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po  where po.solutionPO.id=:solutionId order by po.menuIdStr asc";
                result = session.createQuery(sql).setString("solutionId", solutionId).list();
            }else{
                // A descendant's menuIdStr starts with its parent's menuIdStr, so "not like
                // %$id$%" drops the menu and its whole subtree. Example: id 12 excludes
                // "_500000$12$" and "_500000$12$_505000$15$".
                String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po where  po.solutionPO.id=:solutionId and po.menuIdStr not like :menuIdStr order by po.menuIdStr asc";
                result = session.createQuery(sql).setString("solutionId", solutionId).setString("menuIdStr", "%$"+id+"$%").list();
            }
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /** 得到兄弟菜单
     * @param parentId java.lang.String
     * @param solutionId java.lang.String
     * @return java.util.List
     */
    public List getBrotherMenu(String parentId,String solutionId){
        // Siblings are returned in sortNo order, including disabled ones.
        List result=null;
        try{
            begin();
            if(parentId!=null && !parentId.equals("")){
                String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po "+" where po.parentId= :parentId and po.solutionPO.id=:solutionId order by po.sortNo asc";
                result = session.createQuery(sql).setString("parentId", parentId).setString("solutionId", solutionId).list();
            } else{
                // Blank parentId means a top-level menu, so the level-1 menus of the solution
                // serve as siblings. getMenuByMenuLevel opens and closes the session itself, so
                // the close below acts on a closed session and its exception is ignored.
                result = getMenuByMenuLevel("1",solutionId);
            }
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }
    /** 得到同级菜单
     * @param jb java.lang.String
     * @param solutionId java.lang.String
     * @return java.util.List
     */
    public List getMenuByMenuLevel(String jb, String solutionId){
        List result=null;
        try{
            begin();
            // menuLevel is bound as a string even though menu levels are set as integers
            // elsewhere.
            String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po "+" where po.menuLevel=:menuLevel and po.solutionPO.id=:solutionId order by po.sortNo asc";
            result = session.createQuery(sql).setString("menuLevel", jb).setString("solutionId", solutionId).list();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * Returns the generated id, or -2 when a non-deleted entry of the same type in the same domain
     * already has this name. Exceptions are printed and rethrown.
     */
    public Long saveHeaderFooter(PortalHeaderFooterPO po) throws Exception {
        Long result = new Long(-1L);
        try{
            begin();
            // domainId and type_ are joined into the query text; only the name is bound as a
            // parameter.
            String checkHql = "select po.id from com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po where po.domainId="+po.getDomainId();
            checkHql += " and po.name=:name and po.delFlag = 0 and po.type_ = "+po.getType_();
            Query query = session.createQuery(checkHql);
            query.setString("name", po.getName());
            List list = query.list();
            if(list!=null && list.size()>0){
                // Returning from inside try still runs the finally block, so the session is closed
                // on the duplicate path too.
                return new Long(-2L);
            }else{
                result = (Long)session.save(po);
                session.flush();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }

    /**
     * Soft delete: the row stays but delFlag becomes "1", and every header/footer query in this
     * class filters on delFlag = 0.
     */
    public Boolean deleteHeaderFooter(Long id) throws Exception {
        PortalHeaderFooterPO po = new PortalHeaderFooterPO();
        Boolean result = new Boolean(false);
        try{
            begin();
            po = (PortalHeaderFooterPO)session.load(PortalHeaderFooterPO.class, id);
            if(po!=null){
                // No update call is needed; load returns an instance the session tracks, so the
                // flush writes the changed flag.
                po.setDelFlag("1");
                session.flush();
                result = Boolean.TRUE;
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }

    /**
     * Always returns TRUE unless an exception occurs; ids that match no row are skipped silently.
     */
    public Boolean batchDelHeaderFooter(String ids) throws Exception {
        Boolean result = new Boolean(false);
        try{
            begin();
            Query query = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po where po.id in (:ids)");
            String[] idarr = ids.split(",");
            // The comma-split ids are bound as one list parameter to the IN clause, so "3,5" marks
            // entries 3 and 5 as deleted.
            query.setParameterList("ids", idarr);
            List list = query.list();
            if(list!=null && list.size()>0){
                for(int i=0;i<list.size();i++){
                    PortalHeaderFooterPO po = (PortalHeaderFooterPO)list.get(i);
                    po.setDelFlag("1");
                }
            }
            session.flush();
            result = Boolean.TRUE;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }

    public PortalHeaderFooterPO loadHeaderFooter(Long id) throws Exception {
        PortalHeaderFooterPO po = null;
        try{
            begin();
            po = (PortalHeaderFooterPO)session.load(PortalHeaderFooterPO.class, id);
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return po;
    }

    /**
     * Returns po's id on success, or -2 when another non-deleted entry in the stored record's
     * domain, with the incoming type, already uses the name.
     */
    public Long modifyHeaderFooter(PortalHeaderFooterPO po) throws Exception {
        Long result = new Long(-1L);
        try{
            begin();
            PortalHeaderFooterPO o = (PortalHeaderFooterPO)session.load(PortalHeaderFooterPO.class, po.getId());
            // The domain comes from the stored record o, not from the incoming object; the type
            // comes from the incoming object.
            String checkHql = "select po.id from com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po where po.domainId="+o.getDomainId();
            checkHql += " and po.id!="+po.getId()+" and po.delFlag = 0 and po.type_ = "+po.getType_();
            checkHql += " and po.name=:name";
            Query query = session.createQuery(checkHql);
            query.setString("name", po.getName());
            List list = query.list();
            if(list!=null && list.size()>0){
                return new Long(-2L);
            }else{
                // Only name, content, description and sortNo are copied; domain, type and delFlag
                // keep their stored values.
                o.setName(po.getName());
                o.setContent(po.getContent());
                o.setDescription(po.getDescription());
                o.setSortNo(po.getSortNo());
                session.saveOrUpdate(o);
                session.flush();
                result = po.getId();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }

    public List getHeaderFooter(String type, Long domainId) throws Exception {
        List list = null;
        try{
            begin();
            // Each element is an Object[] {id, name} of a non-deleted entry, ordered by sortNo;
            // domainId is joined into the text and type is bound.
            String checkHql = "select po.id,po.name from com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po where po.delFlag = 0 and po.domainId="+domainId+" and po.type_ = :type";
            checkHql += " order by po.sortNo ";
            Query query = session.createQuery(checkHql);
            query.setString("type", type);
            list = query.list();
            session.flush();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return list;
    }

    /**
     * type picks the source: "1" custom menus with menuLevelSet 0, "2" custom menus whose
     * menuLevel starts with "userChannel", "3" information channels, "4" forum classes. All four
     * filter on domainId 0.
     */
    public List getMenu(String type, Long domainId) throws Exception {
        List list = null;
        try{
            begin();
            String sql = "";
            String whereSql = "";
            if("1".equals(type)){
                sql = " select po.id,po.menuName from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po ";
                whereSql = " where po.domainId = 0 and po.menuCount = 9 and po.menuLevelSet = 0 ";
            }else if("2".equals(type)){
                sql = " select po.id,po.menuName from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po ";
                // In LIKE, '_' matches any single character, so this matches "userChannel"
                // followed by at least one more character.
                whereSql = " where po.domainId = 0 and po.menuCount = 9 and po.menuLevel like 'userChannel_%' ";
            }else if("3".equals(type)){
                // Rows are Object[] {channelId, channelName, channelLevel} for channels with
                // afficheChannelStatus '0' and no reader user, org or group restriction.
                sql = " select po.channelId,po.channelName,po.channelLevel from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO po ";
                whereSql = " where po.domainId = 0 and po.afficheChannelStatus = '0' and (po.channelReader is null or po.channelReader='') "+
                           " and (po.channelReaderOrg is null or po.channelReaderOrg='') "+
                           " and (po.channelReaderGroup is null or po.channelReaderGroup='') ";
                whereSql += " order by po.channelIdString";
            }else if("4".equals(type)){
                // Rows are Object[] {id, className, classLevel} for forum classes with no viewing
                // user, org or group restriction, ordered by classSort.
                sql = " select po.id,po.className,po.classLevel from com.cytenia.ezoffice.forum.po.ForumClassPO po ";
                whereSql = " where po.domainId = 0 and "+
                           " (po.viewUserId is null or po.viewUserId='') "+
                           " and (po.viewUserOrg is null or po.viewUserOrg='') "+
                           " and  (po.viewUserGroup is null or po.viewUserGroup ='') "+
                           " order by po.classSort ";
            }
            // Any type other than "1" to "4" leaves both strings empty, so an empty query string
            // is passed to createQuery.
            Query query = session.createQuery(sql+whereSql);
            list = query.list();
            session.flush();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return list;
    }
    //得到菜单对象

    /**
     * 根据id得到对象
     * @param id 菜单id
     * @return  PortalMenuPO
     */
    public PortalMenuPO getMenuByid(String id){
        PortalMenuPO result = null;
        try{
            begin();
            String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.id= :id";
            result = (PortalMenuPO)session.createQuery(sql).setString("id", id).uniqueResult();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 得到下级菜单
     * @return  List
     */
    public List getChildMenu(String id){
        List result=null;
        try{
            begin();
            String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.parentId = :parentId order by po.sortNo";
            result = session.createQuery(sql).setString("parentId", id).list();
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }

    /**
     * 更新下级单位
     */
    public void updateXjdw(String id,int jbc,String newpx){
        try{
            // getChildMenu opens and closes the session itself, so begin() must come after it.
            List xjdw = getChildMenu(id);
            begin();
            if(xjdw==null||xjdw.size()==0)
            {
            }
            else
            {
                for(int i=0;i<xjdw.size();i++)
                {
                     PortalMenuPO po = (PortalMenuPO)xjdw.get(i);
                     String xjpxbm = po.getMenuIdStr();
                     int n = xjpxbm.lastIndexOf("_");
                     // Keeps the text from the last "_" on. Example: "_500000$3$_510000$7$"
                     // becomes "_510000$7$", and with newpx "_490000$3$" the new path is
                     // "_490000$3$_510000$7$".
                     xjpxbm = xjpxbm.substring(n,xjpxbm.length());
                     xjpxbm = newpx + xjpxbm;
                     po.setMenuIdStr(xjpxbm);
                     // jbc is the change in level of the moved ancestor and may be negative, for
                     // example -1 when a level-2 menu becomes level 1.
                     po.setMenuLevel(new Integer(po.getMenuLevel().intValue() + jbc));
                     session.update(po);
                     session.flush();
                     // The session is closed before recursing because the recursive call opens and
                     // closes it again; begin() afterwards gives the loop a fresh session for the
                     // next child.
                     session.close();
                     updateXjdw(po.getId()+"",jbc,xjpxbm);
                     begin();
                }
            }
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
    }

    /**
     * 新增或修改菜单
     * @param po 菜单对象
     * @param pxMenuId 排序的菜单id
     * @param pxqh 排序区号
     * @param solutionId 方案id
     * @return Long
     */
    public Long saveMenu(PortalMenuPO po,String pxMenuId,String pxqh,String solutionId) {
        Long result=null;
        DataSourceBase dsb = new DataSourceBase();
        Connection conn = null;
        PreparedStatement pstmt = null;
        // String concatenation turns a null id into "null", which the check below treats as a new
        // menu.
        String id = po.getId()+"";
        PortalMenuPO ypo=null;
        PortalMenuPO newPo=null;
        try {
            begin();
            if(id==null||id.equals("")||id.equals("null")){
                // A new menu is inserted first so that its generated id can go into its own path;
                // ypo stays null, so the subtree update at the end is skipped.
                id = session.save(po)+"";
                session.flush();
                session.close();
            }else{
                // For an existing menu the stored state is kept in ypo so that level, sortNo and
                // parentId can be compared after the update.
                ypo = (PortalMenuPO)session.load(PortalMenuPO.class,new Long(id));
                session.close();
            }
            int menuLevel = 0;
            int sortNo = 0;
            Long parentId = null;
            if(ypo!=null){
                menuLevel = ypo.getMenuLevel();
                sortNo = ypo.getSortNo();
                parentId = ypo.getParentId();
            }
            conn = dsb.getDataSource().getConnection();
            // Without a reference menu the sort number defaults to 500000.
            int px=500000;
            String olddwid="";
            String oldSjdw=null;
            if(id!=null && !id.equals("")){
                pstmt = conn.prepareStatement("select id  from oa_portal_menu where id = ?");
                pstmt.setString(1,id);
                ResultSet rs = pstmt.executeQuery();
                if(rs.next()){
                    olddwid = rs.getString(1);
                }
                rs.close();
                //原上级单位id
                if(pxMenuId!=null && !pxMenuId.equals("") && !pxMenuId.equals("null")){
                    pstmt = conn.prepareStatement("select PARENT_ID from oa_portal_menu where id = ?");
                    pstmt.setString(1,pxMenuId);
                    rs = pstmt.executeQuery();
                    if(rs.next()){
                        oldSjdw = rs.getString(1);
                    }
                    rs.close();
                }
            }

            int bzpx = 0;
            int bzjb = 0;
            // pxMenuId is the reference menu and pxqh says where to put this menu: "0" before it,
            // anything else after it. getSortMenu returns such a pair.
            if(pxMenuId!=null && !pxMenuId.equals("") && !pxMenuId.equals("null")){
                pstmt = conn.prepareStatement("select sort_no,menu_level from oa_portal_menu where id = ?");
                pstmt.setString(1,pxMenuId);
                ResultSet rs = pstmt.executeQuery();
                if(rs.next()){
                    bzpx=rs.getInt(1);
                    bzjb=rs.getInt(2);
                }
                rs.close();
                //得到基准排序号
                if(pxqh.equals("0")){
                    // Finds the nearest same-level sort number below the reference in this
                    // solution, leaving out the menu itself.
                    pstmt = conn.prepareStatement("select sort_no from oa_portal_menu where menu_level = ? and sort_no < ? "+((id!=null && !id.equals(""))?" and id <> ? ":"")+" and solution_id= ? "+" order by sort_no desc ");
                    pstmt.setInt(1,bzjb);
                    pstmt.setInt(2,bzpx);
                    if(id!=null && !id.equals("")){
                        pstmt.setString(3,id);
                    }
                    pstmt.setString(4,solutionId);
                    rs = pstmt.executeQuery();
                    if(rs.next()){
                        // Midpoint placement. Example: reference 500000, previous 490000 gives
                        // 500000 - (10000/2) = 495000. When there is no previous menu it is 500000
                        // - 10000 = 490000.
                        px = bzpx-((bzpx - rs.getInt(1))/2);
                    }else{
                        px = bzpx-10000;
                    }
                }else{
                    pstmt = conn.prepareStatement("select sort_no from oa_portal_menu where menu_level = ? and sort_no > ? "+((id!=null && !id.equals(""))?" and id <> ? ":"")+" and solution_id= ? "+" order by sort_no ");
                    pstmt.setInt(1,bzjb);
                    pstmt.setInt(2,bzpx);
                    if(id!=null && !id.equals("")){
                        pstmt.setString(3,id);
                    }
                    pstmt.setString(4,solutionId);
                    rs = pstmt.executeQuery();
                    if(rs.next()){
                        int tt = rs.getInt(1);
                        // Example: reference 500000 and next 510000 give 510000 - (10000/2) =
                        // 505000. When there is no next menu it is 500000 + 10000 = 510000.
                        px = tt-((tt-bzpx)/2);
                    }else{
                        px = bzpx+10000;
                    }
                }
            }
            String pxbm="";
            // When a parent is set, the parent's stored menuIdStr becomes the prefix of this
            // menu's path; otherwise the prefix stays empty.
            if(po.getParentId()!=null && !po.getParentId().equals("0")){
                pstmt = conn.prepareStatement("select menu_idstr from oa_portal_menu where id = ?");
                pstmt.setString(1,po.getParentId()+"");
                ResultSet rs = pstmt.executeQuery();
                if(rs.next()){
                    pxbm = rs.getString(1);
                }
            }
            begin();
            // The menu is reloaded in a new session and the incoming fields are copied onto it,
            // with the computed px as the sort number.
            PortalMenuPO portalMenuPO = (PortalMenuPO)session.load(PortalMenuPO.class,new Long(id));
            portalMenuPO.setName(po.getName());
            portalMenuPO.setMenuType(po.getMenuType());
            portalMenuPO.setLinkUrl(po.getLinkUrl());
            portalMenuPO.setLinkType(po.getLinkType());
            portalMenuPO.setStatus(po.getStatus());
            portalMenuPO.setSortNo(new Integer(px));
            portalMenuPO.setSolutionPO(po.getSolutionPO());
            portalMenuPO.setParentId(po.getParentId());
            if((po.getMenuLevel()==null)||po.getMenuLevel().equals("")||po.getMenuLevel().equals("null")){
                portalMenuPO.setMenuLevel(new Integer(1));
            }else{
                portalMenuPO.setMenuLevel(po.getMenuLevel());
            }
            // Path = parent path + "_" + sort number + "$" + id + "$". Example: parent
            // "_500000$3$", px 505000 and id 9 give "_500000$3$_505000$9$".
            String tmpIdStr = pxbm+"_"+px+"$"+id+"$";
            portalMenuPO.setMenuIdStr(tmpIdStr);
            // Overrides the level set just above: splitting the example path on "_" gives ["",
            // "500000$3$", "505000$9$"], so the level is 3 - 1 = 2.
            portalMenuPO.setMenuLevel(tmpIdStr.split("_").length-1);
            portalMenuPO.setId(new Long(id));
            portalMenuPO.setMenuId(po.getMenuId());
            session.update(portalMenuPO);
            session.flush();
            session.close();
            // The menu is read back in a new session so that its stored path, level and sort
            // number are compared with the values remembered from ypo.
            newPo = getMenuByid(id);
            if (ypo!=null && newPo !=null)
            {
              String newpx = newPo.getMenuIdStr();
              // jbc is how many levels the menu moved. Descendants are rewritten whenever the
              // level changed, or, at the same level, when the sort number or parent changed,
              // because their paths embed this menu's segment.
              int jbc = newPo.getMenuLevel().intValue() - menuLevel;
              //级别变更，向下递归更新
              if (menuLevel == newPo.getMenuLevel().intValue())
              {
                //如果排序号变了，向下更新（和原来的排序方式一样，兄弟排序改变，那么所有子孙排序肯定要改变）
                 if(sortNo != newPo.getSortNo().intValue() ||parentId != newPo.getParentId())
                 {
                    updateXjdw(id,jbc,newpx);
                 }
              }
              else
              {
                updateXjdw(id,jbc,newpx);
              }
            }
            result=new Long(id);
        }catch (Exception ex) {
            System.out.println("错误11:"+ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure and closes the last prepared statement, the JDBC
            // connection and the Hibernate session.
            try {
                pstmt.close();
                conn.close();
                try{
                    session.close();
                }catch(HibernateException ex){
                    System.out.println("错误33:"+ex.getMessage());
                }
            } catch (SQLException ex1) {
                System.out.println("错误22:"+ex1.getMessage());
            }
        }
        return result;
    }

    /**
     * 删除菜单对象
     * @param id 菜单id
     * @return Boolean
     */
    public Boolean deleteMenu(Long id) throws Exception {
        PortalMenuPO po = new PortalMenuPO();
        Boolean result = new Boolean(false);
        try{
            begin();
            po = (PortalMenuPO)session.load(PortalMenuPO.class, id);
            if(po!=null){
                session.delete(po);
                result = Boolean.TRUE;
                session.flush();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }

    /**
     * 批量删除菜单对象
     * @param ids 菜单ids,用,分开
     * @return Boolean
     */
    public Boolean batchDelMenu(String ids){
        Boolean result = new Boolean(false);
        try{
            begin();
            String id[] = null;
            if(ids.indexOf(",")>0){
                id = ids.split(",");
            }else{
                id = new String[1];
                id[0] = ids;
            }
            for(int i=0;i<id.length;i++){
                PortalMenuPO po = null;
                String sql = "select po from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.id= :id";
                po = (PortalMenuPO)session.createQuery(sql).setString("id", id[i]).uniqueResult();
                // The session is closed and reopened between steps because removeXJMenu, called
                // below, opens and closes the shared session itself.
                session.close();
                begin();
                if(po!=null){
                    session.delete(" from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.id = ?", id[i], Hibernate.STRING);
                    session.flush();
                    session.close();
                    result = Boolean.TRUE;
                    removeXJMenu(id[i]);
                }
            }
        }catch(HibernateException ex){
            ex.printStackTrace();
        }
        try{
            session.close();
        }catch(HibernateException e){}
        return result;
    }
    /**
     * 删除下级菜单
     * @param id 菜单id
     * @return int
     */
    public int removeXJMenu(String id){
        int result=0;
        try{
            begin();
            String sql = "select po.id from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.parentId = :parentId order by po.sortNo";
            List list = session.createQuery(sql).setString("parentId", id).list();
            // The child ids are read before any deletion, so each recursive call works from a
            // fixed list.
            session.close();
            begin();
            if(list==null||list.size()==0){
            }else{
                for(int i=0;i<list.size();i++){
                    String dwid = list.get(i).toString();
                    session.delete(" from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.id = ?", dwid, Hibernate.STRING);
                    session.flush();
                    session.close();
                    removeXJMenu(dwid);
                }
            }
        }catch(HibernateException ex){
            result=-1;
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * 加载菜单对象
     * @param id 菜单id
     * @return PortalMenuPO 菜单对象
     */
    public PortalMenuPO loadMenu(Long id) throws Exception {
        PortalMenuPO po = null;
        try{
            begin();
            po = (PortalMenuPO)session.load(PortalMenuPO.class, id);
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return po;
    }
    /**
     * 修改菜单
     * @param po 菜单对象
     * @return Long 成功时为菜单id，-2为重名
     */
    public Long modifyMenu(PortalMenuPO po) throws Exception {
        Long result = new Long(-1L);
        try{
            begin();
            PortalMenuPO o = (PortalMenuPO)session.load(PortalMenuPO.class, po.getId());
            String checkHql = "select po.id from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.id!="+po.getId();
            checkHql += " and po.name=:name";
            Query query = session.createQuery(checkHql);
            query.setString("name", po.getName());
            List list = query.list();
            if(list!=null && list.size()>0){
                return new Long(-2L);
            }else{
                // Path, level, parent and solution are not touched here, so a sortNo changed this
                // way is not reflected in menuIdStr; saveMenu maintains those.
                o.setName(po.getName());
                o.setMenuType(po.getMenuType());
                o.setMenuId(po.getMenuId());
                o.setLinkType(po.getLinkType());
                o.setLinkUrl(po.getLinkUrl());
                o.setStatus(po.getStatus());
                o.setSortNo(po.getSortNo());
                session.saveOrUpdate(o);
                session.flush();
                result = po.getId();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }
    //菜单设置区的一些方法开始
    /**
     * 得到菜单设置信息对象
     * @return PortalMenuSetPO 菜单设置对象
     */
    public PortalMenuSetPO getMenuSet() throws Exception {
        PortalMenuSetPO po = new PortalMenuSetPO();
        try{
            begin();
            List list = session.createQuery(" select po from com.cytenia.ezoffice.portal.po.PortalMenuSetPO po").list();
            if(list!=null && list.size()>0){
                po = (PortalMenuSetPO)list.get(0);
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return po;
    }
    /**
     * 修改菜单设置信息
     * @param po 菜单设置对象
     * @return Long 菜单设置对象的id
     */
    public Long saveMenuSet(PortalMenuSetPO po) throws Exception {
        Long result = new Long(-1L);
        PortalMenuSetPO o = new PortalMenuSetPO();
        try{
            begin();
            List list = session.createQuery(" select po from com.cytenia.ezoffice.portal.po.PortalMenuSetPO po").list();
            if(list!=null && list.size()>0){
                o = (PortalMenuSetPO)list.get(0);
            }
            o.setMenuShowType(po.getMenuShowType());
            // A null menuColumns keeps the stored column count; menuShowType is always
            // overwritten, even with null.
            if(po.getMenuColumns()!=null){//总栏数为空时不修改总栏数
                o.setMenuColumns(po.getMenuColumns());
            }
            session.saveOrUpdate(o);
            session.flush();
            result = o.getId();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }
    /**
     * 得到所有启用菜单的名字、地址、菜单类型，以便在门户页面显示菜单
     * @return List 菜单对象，里边包含了名字、地址、菜单类型
     */
    public List getMenus() throws Exception {
        List list = null;
        try{
            begin();
            list = session.createQuery(" select po.id,po.name,po.linkUrl,po.linkType,po.menuType,po.menuId from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.status = '1' order by po.sortNo ").list();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return list;
    }
    /**
     * 取个人自定菜单的连接地址
     * @return String 左右连接地址，用$分开
     */
    public String getLinkURL(String id) throws Exception {
        String URL="";
        try{
                    begin();
                    List list= session.createQuery(" select po.leftURLSet,po.rightURLSet from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po  where po.id = :id").setString("id", id).list();
                    // list.get(0) throws IndexOutOfBoundsException when no custom menu has this
                    // id; it is printed and rethrown.
                    Object[] obj = (Object[])list.get(0);
                    // Joins the left and right URLs with "$"; a null column becomes the text
                    // "null" through string concatenation.
                    URL = obj[0]+"$"+obj[1];
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return URL;
    }
    /**
     * Returns the generated id, or -2 when a type with this name already exists in the same
     * domain.
     */
    public Long saveType(PortalTypePO po) throws Exception {
        Long result = new Long(-1L);
        try{
            begin();
            String checkHql = "select po.id from com.cytenia.ezoffice.portal.po.PortalTypePO po where po.domainId="+po.getDomainId();
            checkHql += " and po.name=:name";
            Query query = session.createQuery(checkHql);
            query.setString("name", po.getName());
            List list = query.list();
            if(list!=null && list.size()>0){
                return new Long(-2L);
            }else{
                result = (Long)session.save(po);
                session.flush();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }
    public PortalTypePO loadType(Long id) throws Exception {
        PortalTypePO po = null;
        try{
            begin();
            po = (PortalTypePO)session.load(PortalTypePO.class, id);
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return po;
    }
    public Long modifyType(PortalTypePO po) throws Exception {
        Long result = new Long(-1L);
        try{
            begin();
            PortalTypePO o = (PortalTypePO)session.load(PortalTypePO.class, po.getId());
            // Returns po's id or -2. Unlike saveType, this name check has no domain condition, so
            // names in any domain count.
            String checkHql = "select po.id from com.cytenia.ezoffice.portal.po.PortalTypePO po where po.id!="+po.getId();
            checkHql += " and po.name=:name";
            Query query = session.createQuery(checkHql);
            query.setString("name", po.getName());
            List list = query.list();
            if(list!=null && list.size()>0){
                return new Long(-2L);
            }else{
                o.setName(po.getName());
                o.setModule(po.getModule());
                o.setDescription(po.getDescription());
                o.setSortNo(po.getSortNo());
                session.saveOrUpdate(o);
                session.flush();
                result = po.getId();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }
    /**
     * Hard delete of the type row; there is no delFlag here.
     */
    public Boolean deleteType(Long id) throws Exception {
        PortalTypePO po = new PortalTypePO();
        Boolean result = new Boolean(false);
        try{
            begin();
            po = (PortalTypePO)session.load(PortalTypePO.class, id);
            if(po!=null){
                session.delete(po);
                result = Boolean.TRUE;
                session.flush();
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
        }
        return result;
    }
    /**
     * 根据模块和域ID取栏目分类
     */
    public List getClassList(String module,String domainId) throws Exception {
        List list = new ArrayList();
        // begin() is called before try, so a failure in it skips the finally block.
        begin();
        try{
            String sql = " select po.id, po.name, po.module from com.cytenia.ezoffice.portal.po.PortalTypePO po " +
                         "where po.domainId = :domainId ";
            if (module.equals("homepage")){
                sql+="and (po.module = :module or po.module = 'personal')";
            }else{
                sql+="and po.module = :module ";
            }
            sql+="and (po.sysFlag is null or po.sysFlag<>'2') order by po.sortNo, po.id desc";
            Query query = this.session.createQuery(sql);
            query.setString("domainId",domainId);
            query.setString("module",module);
            list = query.list();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
            // Clearing session and transaction in finally means a later call works from begin()
            // again rather than reusing the closed objects.
            session = null;
            transaction = null;
        }
        return list;
    }
    /**
     * 根据模块和域ID取栏目分类(用于编辑其他栏目里的栏目分类下拉选择框)
     */
    public List getOtherClassList(String module,String domainId) throws Exception {
        List list = new ArrayList();
        begin();
        try{
            String sql = " select po.id, po.name, po.module from com.cytenia.ezoffice.portal.po.PortalTypePO po " +
                         "where po.domainId=:domainId and po.sysFlag='2' ";
            boolean hasModule = module!=null && !"".equals(module) && !"null".equals(module);
            if(hasModule){
                sql += " and po.module =:module ";
            }
                sql+=" order by po.sortNo, po.id desc";
            Query query = this.session.createQuery(sql);
            query.setString("domainId", domainId);
            if(hasModule){
                query.setString("module", module);
            }
            list = query.list();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }
    /**
     * 根据ID取信息
     */
    public List getInformation(String id) throws Exception {
        List list = new ArrayList();
        begin();
        try{
              String sql = " select po.informationId,po.informationTitle,po.informationContent,po.informationIssuer," +
              "po.informationIssueTime, po.informationType, po.displayImage,po.displayTitle," +
              "po.informationIssueOrgId from com.cytenia.ezoffice.information.infomanager.po.InformationPO po " +
              "where po.informationId=:id";
              list=this.session.createQuery(sql).setParameter("id", id).list();
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
     * 根据父id和排序得到排序最近的菜单id以及动作标识(0表示排在所得菜单的前面,1表示排在所得菜单的后面)
     */
    public String[] getSortMenu(String parentId,String sortNo,String solutionId)  throws Exception {
        String[] result = new String[2];
        String menuId = "";
        String sort = "0";//0:排序减1,1:排序加1
        begin();
        try{
              String sql = "select po.id from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.parentId = :parentId"+
                            " and po.sortNo < :sortNo and po.solutionPO.id = :solutionId order by po.sortNo desc";
            // sortNo is bound as a string; ordering by sortNo descending puts the closest smaller
            // sibling first.
            List list=this.session.createQuery(sql).setString("parentId", parentId).setString("sortNo", sortNo)
                .setString("solutionId", solutionId).list();
            if(list!=null && list.size()>0){
                sort="1";
                menuId = list.get(0).toString();
            }else{
                list=this.session.createQuery("select po.id from com.cytenia.ezoffice.portal.po.PortalMenuPO po where po.parentId = :parentId"+
                " and po.sortNo > :sortNo and po.solutionPO.id = :solutionId order by po.sortNo ").setString("parentId", parentId)
                .setString("sortNo", sortNo).setString("solutionId", solutionId).list();
                if(list!=null && list.size()>0){
                    sort = "0";
                    menuId = list.get(0).toString();
                }
            }
            result[0] = menuId;
            result[1] = sort;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 根据单位ID获取单位名称
     */
    public String getOrgInfo(String orgId) throws Exception {
        List list = new ArrayList();
        String orgs = "";
        begin();
        try{
			// new Long(orgId) throws NumberFormatException for a non-numeric id; it is printed and
			// rethrown like any other exception.
			OrganizationVO po = (OrganizationVO)session.load(OrganizationVO.class, new Long(orgId));
			String orgIdString = po.getOrgIdString();
            String orgName = po.getOrgName();
			// The pattern for each row is built by FN_LINKCHAR from '%$', o.org_id and '$%', and
			// the bound orgIdString is matched against it.
			String sql = "select  o.orgserial,  o.org_id,  o.orgidstring,  o.ORGTYPE, o.orgname  " +
			             "from  org_organization   o  where   :orgIdString_var  like " +
						 "  EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$',  o.org_id),'$%')  " +
						 "and  o.ORGTYPE=0 order by o.orgidstring  desc ";
			Dbutil dbutil = new Dbutil();
            Map varMap = new HashMap();
            varMap.put("orgIdString_var", orgIdString);
            list = dbutil.getDataListBySQL(sql, varMap);
            if(list!=null&&list.size()>0){
            	Object[] obj = (Object[])list.get(0);
                orgs = obj[4]!=null?obj[4].toString():"";
            }
            // An empty or null name from the query falls back to the loaded organisation's own
            // name.
            orgs = "".equals(orgs)?orgName:orgs;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }finally{
            session.close();
            session = null;
            transaction = null;
        }
        return orgs;
    }
}
