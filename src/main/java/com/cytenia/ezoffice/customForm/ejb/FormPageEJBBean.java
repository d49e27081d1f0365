/*
 * Stores, searches, updates and deletes custom form pages (TPagePO) and reads their areas and
 * elements as a session bean. Every method calls begin() from HibernateBase, works on the
 * inherited session field, and closes it in its own cleanup, so each call needs a fresh begin().
 * Most methods catch every exception, print it, and return null or FALSE instead of throwing. A
 * page can have a companion print page named after it plus a fixed suffix, and update renames that
 * companion while delete removes it along with the main page.
 */
package com.cytenia.ezoffice.customForm.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customForm.po.TPagePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.common.util.RS;

import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class FormPageEJBBean extends HibernateBase implements SessionBean
{
  /**
   * Stored by setSessionContext; the other methods here do not read it.
   */
  SessionContext sessionContext;
  public FormPageEJBBean()
  {
  }

  public void ejbCreate() throws CreateException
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
   * 保存页面信息，同一域内页面名称已存在时不保存
   * @param pagePO TPagePO
   * @return Long
   * @throws HibernateException
   */
  public Long save(TPagePO pagePO)throws HibernateException
  {
    // Stays null when the name already exists in the domain or when saving fails, so callers get
    // null for "not saved".
    Long pageId = null;
    begin();
    try
    {
      try
      {
    	// Duplicate check: any page with exactly this name in the same domain blocks the insert.
    	Query query = session.createQuery("select aaa.id from com.cytenia.ezoffice.customForm.po.TPagePO aaa where aaa.pageName=:pageName and aaa.domainId="+pagePO.getDomainId()).setParameter("pageName", pagePO.getPageName());
        Iterator itor = query.iterate();
        if (!itor.hasNext())
        {
          pagePO.getPageRef();
          pagePO.getPageContent();
          // session.save returns the generated identifier, which becomes the returned page id.
          pageId = (Long)session.save(pagePO);
          session.flush();
        }
      }
      catch (Exception e)
      {
        System.out.println("------------------------------------------------");
        System.out.print("PageEJBBean error on execute save function:");
        e.printStackTrace();
        System.out.println("------------------------------------------------");
      }
    }
    finally
    {
      session.close();
      session = null;
    }
    return pageId;
  }

  /**
   * 查询页面信息
   * @param pageName String
   * @param domainId String
   * @param where String
   * @return List
   * @throws HibernateException
   */
  public List search(String pageName , String domainId, String where)throws
      HibernateException
  {
    List result = null;
    // domain_Id is the only bound parameter (index 1); the name filter and the caller's where text
    // are appended as plain SQL.
    String sql = "select page_id,page_Name,page_FileName,print_page_id from TPage where domain_Id=?";
    DbOpt dbopt = new DbOpt();
    if (pageName != null && pageName.trim().length() > 0)
    {
			// On SQL Server the N prefix makes the literal Unicode so non-ASCII names match;
			// quotes are doubled, so O'Neil becomes like N'%O''Neil%'.
			if(dbopt.dbtype.indexOf("sqlserver")>=0){
				sql += " and page_Name like N'%" + pageName.replace("'", "''") + "%'" ;
			}else{
				sql += " and page_Name like '%" + pageName.replace("'", "''") + "%'"  ;
			}
    }
    // where is inserted between two "and" clauses, so it must be a complete condition such as 1=1;
    // page_Type=0 keeps only main pages, newest id first.
    sql += " and " + where + " and page_Type=0 order by page_id desc";
    begin();
    PreparedStatement pstmt = null;
    try {
    	pstmt = session.connection().prepareStatement(sql);
    	// domainId must be a numeric string; null or non-numeric input ends in the catch block and
    	// a null result.
    	pstmt.setLong(1, Long.parseLong(domainId.trim()));
    	result = RS.toList(pstmt.executeQuery());
    }
    catch (Exception e) {
      System.out.print("------------------------------------------------");
      System.out.print("PageEJBBean error on execute search function:");
      e.printStackTrace();
      System.out.print("------------------------------------------------");
    }
    finally {
      if (pstmt != null) {
        try {
          pstmt.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      session.close();
      session = null;
    }
    return result;
  }


  /**
   * 查询某一页面信息
   * @param id String
   * @return List
   * @throws HibernateException
   */
  public List getSingleForm(String id) throws HibernateException{
    List result = null;
    // Yields one row of twelve values per form1 area of the page, with areaTable taken from that
    // area; the id is bound as a long.
    String sql = "select aaa.id,aaa.pageName,aaa.pageFileName,aaa.pageType,aaa.pageRef,aaa.pageContent,bbb.areaTable,aaa.pagePath,aaa.scopeNames,aaa.scopeUserIds,aaa.scopeOrgIds,aaa.scopeGroupIds from com.cytenia.ezoffice.customForm.po.TAreaPO bbb right join  bbb.tpage aaa where aaa.id=:id and bbb.areaName='form1'";
    begin();
    try {
      Query query = session.createQuery(sql);
      query.setLong("id", Long.parseLong(id.trim()));
      result = query.list();
    }
    catch (Exception e) {
      System.out.print("------------------------------------------------");
      System.out.print("PageEJBBean error on execute getSingleForm function:");
      e.printStackTrace();
      System.out.print("------------------------------------------------");
    }
    finally {
      session.close();
      session = null;
    }
    return result;
  }

  /**
   * 更新页面信息
   * @param pagePO TPagePO
   * @return Boolean
   * @throws Exception
   */
  public Boolean update(TPagePO pagePO) throws Exception {
    // Stays TRUE unless a name conflict is found or an exception is caught.
    Boolean success= new Boolean(true);
    begin();
    try
    {
      // The id<> condition excludes the page itself, so saving a page under its current name is
      // not a conflict.
      Query query = session.createQuery("select aaa.id from com.cytenia.ezoffice.customForm.po.TPagePO aaa where aaa.pageName=:pageName and aaa.id<>:id and aaa.domainId="+pagePO.getDomainId());
      query.setString("pageName",pagePO.getPageName());
      query.setLong("id",pagePO.getId().longValue());
      Iterator itor = query.iterate();
      if (itor.hasNext())
      {
        success = Boolean.FALSE;
      }
      else
      {
        TPagePO updatePagePO = (TPagePO)session.load(TPagePO.class, pagePO.getId());	//更新主表单信息
    	// Built from the old name before it is overwritten below; for a page named Leave, the
    	// print page looked up is Leave plus the suffix.
    	String printPageName = updatePagePO.getPageName()+"打印表单";
    	
        updatePagePO.setPageName(pagePO.getPageName());
        updatePagePO.setPageFileName(pagePO.getPageFileName());
        updatePagePO.setPageRef(pagePO.getPageRef());
        updatePagePO.setPageContent(pagePO.getPageContent());
        updatePagePO.setPagePath(pagePO.getPagePath());
        
        updatePagePO.setScopeNames(pagePO.getScopeNames());
        updatePagePO.setScopeUserIds(pagePO.getScopeUserIds());
        updatePagePO.setScopeOrgIds(pagePO.getScopeOrgIds());
        updatePagePO.setScopeGroupIds(pagePO.getScopeGroupIds());
        session.update(updatePagePO);
        
        // Finds the companion print page by its old name in the same domain; only the first row
        // returned is renamed.
        Query printQuery = session.createQuery("select aaa from com.cytenia.ezoffice.customForm.po.TPagePO aaa where aaa.pageName=:printPageName" + " and aaa.domainId="+pagePO.getDomainId()+" order by page_id desc");					//更新打印表单名称
        printQuery.setString("printPageName", printPageName);
        Iterator printItor = printQuery.iterate();
	    if(printItor!=null && printItor.hasNext()){
	    	TPagePO printPagePO = (TPagePO)printItor.next();
	    	// The renamed object belongs to the session, so the flush below writes the change
	    	// without an explicit update call.
	    	printPagePO.setPageName(pagePO.getPageName()+"打印表单");
	    }
        session.flush();
      }
      return success;
    }
    catch(Exception e) {
      success = Boolean.FALSE;
      System.out.println("----------------------------------------------");
      System.out.print("PageEJBBean error on execute update function:");
      e.printStackTrace();
      System.out.println("----------------------------------------------");
      return success;
    }
    finally {
      session.close();
      session = null;
      transaction = null;
    }
  }


  /**
   * 删除页面信息
   * @param pageIds String
   * @return Boolean
   * @throws Exception
   */
  public Boolean delete(String pageIds) throws Exception
  {
    DbOpt dbopt = null;
    Boolean success = new Boolean(false);
    try
    {
      dbopt = new DbOpt();
      // Normalises the id list; a non-numeric id throws, and delete returns FALSE.
      pageIds = toIdList(pageIds);
      // Names of the pages being deleted, used to find their print companions.
      String[] _pageIds = dbopt.executeQueryToStrArr1("select PAGE_NAME from TPAGE where PAGE_ID in ("+pageIds+")");
      // The -1 seed keeps the list non-empty so every IN (...) below stays valid SQL even when no
      // print page exists.
      String _printPageIds = "-1";	//查找附属打印表单id
      if(_pageIds!=null){
	    		for(int i = 0 ; i<_pageIds.length ; i++){
		    	String page_id = "";
			    if(dbopt.dbtype.indexOf("sqlserver")>=0){
			    	// Matches a page named name plus suffix whose domain belongs to one of the
			    	// given pages carrying that name; the name is bound in the subquery and quoted
			    	// in the outer literal.
			    	page_id = dbopt.executeQueryToStr("select PAGE_ID from TPAGE where PAGE_NAME = N'"+_pageIds[i].replace("'", "''")+"打印表单' and DOMAIN_ID in (select DOMAIN_ID from TPAGE where PAGE_ID in ("+pageIds+") and PAGE_NAME = ?)", new Object[] { _pageIds[i] });
			    }else{
			    	page_id = dbopt.executeQueryToStr("select PAGE_ID from TPAGE where PAGE_NAME = '"+_pageIds[i].replace("'", "''")+"打印表单' and DOMAIN_ID in (select DOMAIN_ID from TPAGE where PAGE_ID in ("+pageIds+") and PAGE_NAME = ?)", new Object[] { _pageIds[i] });
			    }
			    // A null or empty result means that page has no print companion.
			    if(page_id==null || "".equals(page_id)){}else{
			    	_printPageIds += ","+page_id;
			    }
	    	}
      }
      // For example ids 5,7 with print page 9 for page 5 become 5,7,-1,9.
      pageIds += ","+_printPageIds;
      // Elements, then areas, then pages, so rows that refer to a page go before the page itself.
      dbopt.executeUpdate("delete from TELT where PAGE_ID in (" + pageIds + ")");
      dbopt.executeUpdate("delete from TArea where PAGE_ID in (" + pageIds + ")");
      dbopt.executeUpdate("delete from TPage where PAGE_ID in (" + pageIds + ")");
      success = Boolean.TRUE;
      dbopt.close();
    }
    catch (Exception e)
    {
      success = Boolean.FALSE;
      System.out.println("----------------------------------------------");
      System.out.print("PageEJBBean error on execute delete function:");
      e.printStackTrace();
      System.out.println("----------------------------------------------");
      return success;
    }
    finally
    {
      dbopt.close();
      transaction = null;
    }
    return success;
  }

  /**
   * Trims each part, skips empty ones and rewrites each through Long.parseLong, so " 5, ,07"
   * becomes "5,7"; an empty input gives "" and a non-numeric part throws NumberFormatException.
   */
  private String toIdList(String ids)
  {
    String[] parts = ids.split(",");
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i].trim();
      if (part.length() == 0) {
        continue;
      }
      if (buf.length() > 0) {
        buf.append(",");
      }
      buf.append(Long.parseLong(part));
    }
    return buf.toString();
  }


  /**
   * 获取系统表单基本信息
   * @param domainId String
   * @return List
   * @throws HibernateException
   */
  public List getFormBaseInfo(String domainId) throws HibernateException {
    List result = null;
    // Lists id, name and form1 area table of each main page (pageType 0) in the domain, without
    // duplicates, newest id first.
    String sql = "select distinct aaa.id,aaa.pageName,bbb.areaTable from com.cytenia.ezoffice.customForm.po.TAreaPO bbb right join  bbb.tpage aaa where bbb.areaName='form1' and aaa.pageType=0 and aaa.domainId=:domainId order by aaa.id desc";
    begin();
    try {
      Query query = session.createQuery(sql);
      query.setLong("domainId", Long.parseLong(domainId.trim()));
      result = query.list();
    }
    catch (Exception e) {
      System.out.print("------------------------------------------------");
      System.out.print("PageEJBBean error on execute getFormBaseInfo function:");
      e.printStackTrace();
      System.out.print("------------------------------------------------");
    }
    finally {
      session.close();
      session = null;
    }
    return result;
  }
  
  /**
   * 获取系统表单基本信息
   * @param userId String
   * @param orgIdString String
   * @param domainId String
   * @return List
   * @throws HibernateException
   */
  public List getFormBaseInfo(String userId,String orgIdString,String domainId) throws HibernateException {
    List result = null;
    // Same listing, narrowed by getScopeWhere to pages visible to this user or organisations.
    String sql = "select distinct aaa.id,aaa.pageName,bbb.areaTable from com.cytenia.ezoffice.customForm.po.TAreaPO bbb right join  bbb.tpage aaa where bbb.areaName='form1' and aaa.pageType=0 and aaa.domainId=:domainId"+getScopeWhere(userId,orgIdString)+" order by aaa.id desc";
    begin();
    try {
      Query query = session.createQuery(sql);
      query.setLong("domainId", Long.parseLong(domainId.trim()));
      result = query.list();
    }
    catch (Exception e) {
      System.out.print("------------------------------------------------");
      System.out.print("PageEJBBean error on execute getFormBaseInfo function:");
      e.printStackTrace();
      System.out.print("------------------------------------------------");
    }
    finally {
      session.close();
      session = null;
    }
    return result;
  }
  
  /**
   * Builds an HQL fragment: a page is visible when scopeNames is empty, or scopeUserIds contains
   * the user id wrapped in $, or scopeOrgIds contains one of the org ids wrapped in *.
   */
  public String getScopeWhere(String userId,String orgIdString){
//  去掉首尾分隔符后按$$拆分组织id
	  orgIdString = orgIdString.substring(1, orgIdString.length() - 1);
	  // For example "$12$$34$" is cut to "12$$34" and split into 12 and 34; an input shorter than
	  // two characters makes substring throw.
	  String[] orgIdStringArr = orgIdString.split("\\$\\$");
	  String scopeWhere = " and ((aaa.scopeNames is null or aaa.scopeNames='') or ((aaa.scopeNames is not null or aaa.scopeNames<>'') and ((aaa.scopeUserIds is not null and aaa.scopeUserIds like '%$" + userId.replace("'", "''") + "$%') ";
	  if( orgIdStringArr != null && orgIdStringArr.length > 0){
		  for(int i = 0 ; i< orgIdStringArr.length ; i++){
			  scopeWhere += " or (aaa.scopeOrgIds is not null and aaa.scopeOrgIds like '%*"+orgIdStringArr[i].replace("'", "''")+"*%')";
		  }
	  }
	  // Closes the three parentheses left open by the opening fragment: the outer one, the scoped
	  // branch and the user-or-org group.
	  scopeWhere += "))) ";
	return scopeWhere;
  }
  

  /**
   * 获取页面中非主表区域的字段名，以逗号分隔
   * @param pageId String
   * @return String
   * @throws Exception
   */
    public String getSelectedSubField(String pageId) throws Exception {
      // Every name ends up enclosed by commas, for example ",a,b,"; a page without such fields
      // gives ",".
      StringBuffer result = new StringBuffer(",");
      begin();
      try {
        // Collects element names from every area of the page except form1.
        String sql = "select elt.eltName from com.cytenia.ezoffice.customForm.po.TEltPO elt right join elt.tarea area right join area.tpage aaa where aaa.id=:pageId and area.areaName<>'form1'";
        Query query = session.createQuery(sql);
        query.setLong("pageId", Long.parseLong(pageId.trim()));
        Iterator it = query.iterate();
        while (it.hasNext()) {
          result.append(it.next()).append(",");
        }
        // Closed here and in the catch block, since this method has no finally.
        session.close();
      }
      catch (Exception ex) {
        session.close();
        ex.printStackTrace();
      }
      return result.toString();
    }

}
