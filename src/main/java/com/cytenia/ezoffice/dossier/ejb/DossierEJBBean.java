/*
 * Serves a document-record module from one session bean. It reads and writes per-domain display
 * parameters, a tree of categories, records with their attachments, borrow requests, filing
 * settings and cabinet settings. Almost every business method follows the same pattern: call
 * begin(), work through the inherited session with HQL or raw JDBC on its connection, flush when
 * writing, and close the session in finally, so no session outlives a call. Categories form a
 * tree. Each category's path is stored in idStr as a chain of $id$ tokens, and baseId names the
 * top category, so subtree, permission and lookup queries match these tokens with LIKE. The borrow
 * methods keep each record's statusFlag and borrowId in step with the borrow rows that point at
 * it.
 */
package com.cytenia.ezoffice.dossier.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DealUserOrgGroup;
import com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO;
import com.cytenia.ezoffice.dossier.po.DossierAccessoryPO;
import com.cytenia.ezoffice.dossier.po.DossierBorrowPO;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.po.DossierGdSet;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.ezoffice.dossier.vo.DossierCategoryVO;
import com.cytenia.ezoffice.dossier.vo.DossierParaVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

/** 
 * This is the bean class for the DossierEJBBean enterprise bean.
 */
public class DossierEJBBean extends HibernateBase implements SessionBean{
	/**
	 * Container-supplied context, stored by setSessionContext; nothing in this class reads it
	 * afterwards.
	 */
	SessionContext sessionContext;

	 /**
	  * The lifecycle callbacks do nothing, because each business method opens and closes its own
	  * session and the bean keeps no resource between calls.
	  */
	 public void ejbCreate() throws CreateException {
	 }

	 public void ejbRemove() {
	 }
	  
	 public void ejbActivate() {
	 }

	 public void ejbPassivate() {
	 }

	 public void setSessionContext(SessionContext sessionContext) {
	  this.sessionContext = sessionContext;
	 }

	 /**
	  * @return 获得档案界面信息
	 * @throws HibernateException 
	  * @ejb.interface-method
	  */
	 public DossierParaPO loadDossierPara(String domainId) throws HibernateException {
		// Returns the first DossierParaPO whose domainId matches, or null when the domain has
		// none. domainId is spliced into the HQL as text, so it must be a numeric literal. The
		// session is closed in finally, so the returned object is detached from it.
		DossierParaPO dossierParaPO = null;
		try {
			begin();
			Iterator iter = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierParaPO po " +
					"where po.domainId="+domainId);
			if (iter.hasNext()) {
				dossierParaPO = (DossierParaPO) iter.next();
			}
		} catch (HibernateException e) {
			// The exception is printed and rethrown unchanged, and the finally block still closes
			// the session; most methods below handle errors the same way.
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}
		return dossierParaPO;

	 }

	 /**
	  * @param dossierParaVO
	  * @return 保存档案界面信息
	 * @throws HibernateException 
	  * @ejb.interface-method
	  */
	 public Boolean saveDossierPara(DossierParaVO dossierParaVO) throws HibernateException {
		 // Works as an upsert keyed on domainId. The domain's existing row is reused, or a new one
		 // is made, and then only paraClass, secretLevel and retentionPeriod are copied from the
		 // VO. Returns TRUE after the flush; a HibernateException propagates instead of giving
		 // FALSE.
		 Boolean result = new Boolean(false);
		 DossierParaPO dossierParaPO = null;
		 try {
			 begin();
			 //查询表中是否有数据
			 Iterator iter = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierParaPO po " +
			 		"where po.domainId="+dossierParaVO.getDomainId());
			 if (iter.hasNext()) {
				 dossierParaPO = (DossierParaPO) iter.next();
			 }
			 //表中没有对应的数据，则新建一个
			 if (dossierParaPO == null) {
				 dossierParaPO = new DossierParaPO();
				 dossierParaPO.setDomainId(dossierParaVO.getDomainId());
			 }
			 dossierParaPO.setParaClass(dossierParaVO.getParaClass());
			 dossierParaPO.setSecretLevel(dossierParaVO.getSecretLevel());
			 dossierParaPO.setRetentionPeriod(dossierParaVO.getRetentionPeriod());
			 
			 // saveOrUpdate handles both branches: it inserts the newly built object and updates
			 // the one loaded from the query.
			 session.saveOrUpdate(dossierParaPO);
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param categoryId
	  * @return 删除档案栏目信息
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean deleteDossierCategory(Long categoryId) throws HibernateException {
		 // Deletes the category and its whole subtree with one HQL delete, because every
		 // descendant's idStr contains the ancestor's $id$ token. Example: root 5 has idStr $5$
		 // and its child 12 has $5$$12$. The pattern %$5$% matches both rows, but not a category
		 // whose path only holds $15$.
		 Boolean result = new Boolean(false);
		 DossierCategoryPO dossierCategoryPO = null;
		 try {
			 begin();
			 dossierCategoryPO = (DossierCategoryPO)session.load(DossierCategoryPO.class, categoryId);
			 if (dossierCategoryPO != null) {
				 session.delete("from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
				 		"where po.idStr like '%$"+dossierCategoryPO.getId()+"$%'");
				 session.flush();
				 result = Boolean.TRUE;
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * 加载对象
	  * @param categoryId
	  * @return
	  * @throws HibernateException
	  * @ejb.interface-method
	  */
	 public DossierCategoryPO loadDossierCategory(Long categoryId)throws HibernateException {
		 // Loads by id and closes the session before returning, so lazy associations of the
		 // returned category cannot be fetched from this session afterwards.
		 DossierCategoryPO dossierCategoryPO = null;
		 try {
			 begin();
			 dossierCategoryPO = (DossierCategoryPO)session.load(DossierCategoryPO.class, categoryId);
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return dossierCategoryPO;
	 }

	 /**
	  * @param dossierCategoryVO
	  * @return 添加档案栏目信息
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean saveDossierCategory(DossierCategoryVO dossierCategoryVO) throws HibernateException {
		 // Creates a top-level category with parentId 0. idStr and baseId both depend on the
		 // generated id, which exists only after session.save. Example: if save assigns id 7,
		 // idStr becomes $7$ and baseId becomes 7, so the category is the base of its own tree.
		 Boolean result = new Boolean(false);
		 DossierCategoryPO dossierCategoryPO = new DossierCategoryPO();
		 try {
			 begin();
			 dossierCategoryPO.setName(dossierCategoryVO.getName());
			 dossierCategoryPO.setLevel(dossierCategoryVO.getLevel());
			 dossierCategoryPO.setSort(dossierCategoryVO.getSort());
			 dossierCategoryPO.setAdminId(dossierCategoryVO.getAdminId());
			 dossierCategoryPO.setAdminName(dossierCategoryVO.getAdminName());
			 dossierCategoryPO.setOrgId(dossierCategoryVO.getOrgId());
			 dossierCategoryPO.setOrgName(dossierCategoryVO.getOrgName());
			 // baseId holds 0 only until the generated id is known, and is overwritten right after
			 // save.
			 dossierCategoryPO.setBaseId(new Long(0));
			 dossierCategoryPO.setParentId(new Long(0));
			 dossierCategoryPO.setCreatedEmp(dossierCategoryVO.getCreatedEmp());
			 dossierCategoryPO.setCreatedOrg(dossierCategoryVO.getCreatedOrg());
			 dossierCategoryPO.setDomainId(dossierCategoryVO.getDomainId());
			 session.save(dossierCategoryPO);
			 // These changes to an object that is already saved are written by the flush below,
			 // not by a second save call.
			 dossierCategoryPO.setIdStr("$"+dossierCategoryPO.getId()+"$");
			 dossierCategoryPO.setBaseId(dossierCategoryPO.getId());
			 
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param dossierCategoryVO
	  * @return 修改档案栏目信息
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean modifyDossierCategory(DossierCategoryVO dossierCategoryVO) throws HibernateException {
		 // Updates a top-level category and then copies its admin and org fields to every category
		 // whose baseId is this id, so the whole tree shares the top category's administrators.
		 // The look-user fields are set only on the top category itself.
		 Boolean result = new Boolean(false);
		 DossierCategoryPO dossierCategoryPO = null;
		 try {
			 begin();
			 dossierCategoryPO = (DossierCategoryPO)session.load(DossierCategoryPO.class, dossierCategoryVO.getId());
			 dossierCategoryPO.setName(dossierCategoryVO.getName());
			 dossierCategoryPO.setLevel(dossierCategoryVO.getLevel());
			 dossierCategoryPO.setSort(dossierCategoryVO.getSort());
			 dossierCategoryPO.setAdminId(dossierCategoryVO.getAdminId());
			 dossierCategoryPO.setAdminName(dossierCategoryVO.getAdminName());
			 dossierCategoryPO.setOrgId(dossierCategoryVO.getOrgId());
			 dossierCategoryPO.setOrgName(dossierCategoryVO.getOrgName());
			 dossierCategoryPO.setLookUser(dossierCategoryVO.getLookUser());
			 dossierCategoryPO.setLookUserId(dossierCategoryVO.getLookUserId());
			 session.saveOrUpdate(dossierCategoryPO);

			 
			 DossierCategoryPO po = null;
			 // The level filter leaves out the top category, which was already updated above.
			 // domainId and id come from the loaded row, not from the VO.
			 Iterator itor = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
					"where po.domainId="+dossierCategoryPO.getDomainId()+
					" and po.baseId="+dossierCategoryPO.getId()+
					" and po.level!='1'");
			 while (itor.hasNext()) {
				 po = (DossierCategoryPO)itor.next();
				 po.setAdminId(dossierCategoryVO.getAdminId());
				 po.setAdminName(dossierCategoryVO.getAdminName());
				 po.setOrgId(dossierCategoryVO.getOrgId());
				 po.setOrgName(dossierCategoryVO.getOrgName());	
				 session.saveOrUpdate(po);
			 }
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param userId
	  * @return 权限判断，获得用户有权限添加的档案栏目
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public List getDossierCategoryList(
			 Long userId, 
			 Long orgId,
			 Long domainId, 
			 Integer level, 
			 Long baseId,
			 String where
	 )throws HibernateException {
		 // Chooses one of three queries. "showAll" lists every category with no domain filter. A
		 // non-null orgId applies the caller's where text, optionally narrowed by baseId and
		 // level. Otherwise only categories whose adminId contains $userId$ are listed. All three
		 // sort by baseId, idStr, level, parentId and sort, so each tree comes out grouped and in
		 // path order.
		 List result = new ArrayList();
		 DossierCategoryPO dossierCategoryPO = null;
		 Iterator iter = null;
		 try {
			 begin();
			 if ("showAll".equals(where)) {
				 //全部显示
				 iter = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
							" order by po.baseId, po.idStr, po.level, po.parentId, po.sort");
			 } else if (orgId != null) {
				 // where is inserted inside parentheses exactly as given, so it must be a complete
				 // HQL boolean expression over po. The leading 1=1 lets every optional clause
				 // start with and.
				 iter = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
				 		"where 1=1 " +
				 		(baseId != null ? " and po.baseId="+baseId : "") +
				 		(level != null ? " and po.level="+level : "") +
				 		" and po.domainId="+domainId +
				 		" and ("+where+")" +
						" order by po.baseId, po.idStr, po.level, po.parentId, po.sort");
			 } else {
				 // adminId holds user ids wrapped as $id$ tokens. LIKE '%$42$%' therefore matches
				 // user 42 but not 142 or 420.
				 iter = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
				 		"where po.adminId like '%$"+userId+"$%'" +
				 		(level != null ? " and po.level="+level : "") +
				 		" and po.domainId="+domainId +
						" order by po.baseId, po.idStr, po.level, po.parentId, po.sort");
			 }
			 while (iter.hasNext()) {
				 dossierCategoryPO = (DossierCategoryPO)iter.next();
				 result.add(dossierCategoryPO);
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param dossierCategoryVO
	  * @return 添加档案子栏目信息
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean saveDossierCategorySub(DossierCategoryVO dossierCategoryVO) throws HibernateException {
		 // Creates a child category. Its admin and org values are copied from the base category
		 // when the new level is the string "2", and from the direct parent otherwise. The new
		 // idStr extends that row's idStr. Example: a parent idStr of $5$$12$ and a new id of 30
		 // give $5$$12$$30$.
		 Boolean result = new Boolean(false);
		 DossierCategoryPO dossierCategoryPO = new DossierCategoryPO();
		 try {
			 begin();
			 Long id = null;
			 if ("2".equals(dossierCategoryVO.getLevel()) ) {
				 id = dossierCategoryVO.getBaseId();
			 } else {
				 id = dossierCategoryVO.getParentId();
			 }
			 // session.load needs a non-null id, so the VO must carry baseId for level "2" and
			 // parentId for every other level.
			 DossierCategoryPO po = (DossierCategoryPO)session.load(DossierCategoryPO.class, id);
			 dossierCategoryPO.setName(dossierCategoryVO.getName());
			 dossierCategoryPO.setLevel(dossierCategoryVO.getLevel());
			 dossierCategoryPO.setSort(dossierCategoryVO.getSort());
			 dossierCategoryPO.setAdminId(po.getAdminId());
			 dossierCategoryPO.setAdminName(po.getAdminName());
			 dossierCategoryPO.setOrgId(po.getOrgId());
			 dossierCategoryPO.setOrgName(po.getOrgName());
			 dossierCategoryPO.setBaseId(dossierCategoryVO.getBaseId());
			 dossierCategoryPO.setParentId(dossierCategoryVO.getParentId());
			 dossierCategoryPO.setCreatedEmp(dossierCategoryVO.getCreatedEmp());
			 dossierCategoryPO.setCreatedOrg(dossierCategoryVO.getCreatedOrg());
			 dossierCategoryPO.setDomainId(dossierCategoryVO.getDomainId());
			 dossierCategoryPO.setLookUser(dossierCategoryVO.getLookUser());
			 dossierCategoryPO.setLookUserId(dossierCategoryVO.getLookUserId());
			 dossierCategoryPO.setCategoryCode(dossierCategoryVO.getCategoryCode());
			 dossierCategoryPO.setCategoryRemark(dossierCategoryVO.getCategoryRemark());
			 
			 
			 // The id used in idStr exists only after save. The idStr change is written by the
			 // flush that follows.
			 session.save(dossierCategoryPO);
			 dossierCategoryPO.setIdStr(po.getIdStr()+ "$"+dossierCategoryPO.getId()+"$");
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param dossierCategoryVO
	  * @return 修改档案子栏目信息
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean modifyDossierCategorySub(DossierCategoryVO dossierCategoryVO) throws HibernateException {
		 // Can move a category under another parent, because its idStr is rebuilt from the parent
		 // named in the VO. Only this row's idStr is rebuilt: rows below it keep their stored
		 // idStr, and admin and org fields are left as they were.
		 Boolean result = new Boolean(false);
		 DossierCategoryPO dossierCategoryPO = null;
		 DossierCategoryPO po = null;
		 try {
			 begin();
			 dossierCategoryPO = (DossierCategoryPO)session.load(DossierCategoryPO.class, dossierCategoryVO.getId());
			 po = (DossierCategoryPO)session.load(DossierCategoryPO.class, dossierCategoryVO.getParentId());
			 dossierCategoryPO.setName(dossierCategoryVO.getName());
			 dossierCategoryPO.setLevel(dossierCategoryVO.getLevel());
			 dossierCategoryPO.setSort(dossierCategoryVO.getSort());
			 dossierCategoryPO.setIdStr(po.getIdStr()+ "$"+dossierCategoryVO.getId()+"$");
			 dossierCategoryPO.setLookUser(dossierCategoryVO.getLookUser());
			 dossierCategoryPO.setLookUserId(dossierCategoryVO.getLookUserId());
			 dossierCategoryPO.setCategoryCode(dossierCategoryVO.getCategoryCode());
			 dossierCategoryPO.setCategoryRemark(dossierCategoryVO.getCategoryRemark());
			 dossierCategoryPO.setBaseId(dossierCategoryVO.getBaseId());
			 dossierCategoryPO.setParentId(dossierCategoryVO.getParentId());
			 session.saveOrUpdate(dossierCategoryPO);
			 
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param categoryId
	  * @param categoryName
	  * @param domainId
	  * @return 检查档案一级栏目名称是否已存在
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean checkDossierCategory(
			 Long categoryId, 
			 String categoryName, 
			 Long domainId                                                                      
	 )throws HibernateException {
		 // Returns TRUE when another level-1 category in the domain already has this name, so TRUE
		 // means the name is taken. When editing, pass the category's own id so it does not count
		 // against itself; pass null for a new category. The name is bound as a parameter, while
		 // domainId and categoryId are spliced into the HQL as text.
		 Boolean result = new Boolean(false);
		 try {
			 begin();
			 List list = session.createQuery("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		" where po.level=1 and po.domainId="+domainId +
					" and po.name=:name " +
				 	(categoryId != null ? " and po.id!="+categoryId : "")).
				 	 setParameter("name", categoryName).list();
			 if (list != null && list.size() > 0) {
				 result = Boolean.TRUE;
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param categoryId
	  * @param categoryName
	  * @param parentId
	  * @param domainId
	  * @return 检查档案子栏目名称是否已存在
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean checkDossierCategorySub(
			 Long categoryId, 
			 String categoryName, 
			 Long parentId, 
			 Long domainId
	 )throws HibernateException {
		 // Performs the same name check among siblings only: the name is compared with categories
		 // in the domain that share parentId, again excluding categoryId when it is given.
		 Boolean result = new Boolean(false);
		 try {
			 begin();
			 List list = session.createQuery("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		" where po.domainId="+domainId +
					" and po.parentId="+parentId +
					" and po.name=:categoryName " +
					(categoryId != null ? " and po.id!="+categoryId : "")).
					setParameter("categoryName", categoryName).list();
			 if (list != null && list.size() > 0) {
				 result = Boolean.TRUE;
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param year
	  * @param keepLimit
	  * @param transOrg
	  * @param baseId
	  * @param statisticType
	  * @param domainId
	  * @param pageNo
	  * @param pageSize
	  * @return 档案统计接口
	  * @throws HibernateException 
	  * @ejb.interface-method
	  */
	 public Map dossierStatisticList(
			 String year,
			 String keepLimit,
			 String transOrg,
			 String baseId,
			 Integer statisticType,
			 Long domainId,
			 Integer pageNo, 
			 Integer pageSize
	 )throws HibernateException {
		 // Builds one shared from/where body and pairs it with a select and group by chosen by
		 // statisticType: 0 groups by year, 1 by keepLimit and 2 by transorg. The first query
		 // counts distinct group values to give recordCount for paging. The second returns one
		 // [value, count] array per group for the requested page. Only records with dossierStatus
		 // 1 whose category's baseId is in the given list are counted.
		 Map result = new HashMap(0);
		 Integer recordCount = new Integer(0);
		 StringBuffer selHql = new StringBuffer(""); 
		 StringBuffer selectHql = new StringBuffer(""); 
		 StringBuffer countHql = new StringBuffer(""); 
		 StringBuffer countHql2 = new StringBuffer(""); 
		 countHql.append(" from com.cytenia.ezoffice.dossier.po.DossierPO po");
		 countHql.append(" where 1=1 ");
		 countHql.append(" and po.domainId="+domainId);
		 countHql.append(" and po.dossierStatus=1");
		 // baseId is inserted as text inside in (...), so it must be a comma-separated list of
		 // numeric ids such as 3,8.
		 countHql.append(" and po.dossierCategory.baseId in (" +baseId+ ")");
		 // Each optional filter adds its named parameter only when its value is non-empty.
		 // setStatisticParameters applies the same tests, so the parameters it binds always match
		 // the ones present in the HQL.
		 if (year != null && !"".equals(year)) {
			 countHql.append(" and po.year=:year");
		 }
		 if (keepLimit != null && !"".equals(keepLimit)) {
			 countHql.append(" and po.keepLimit=:keepLimit");
		 }
		 if (transOrg != null && !"".equals(transOrg)) {
			 countHql.append(" and po.transorg like :transOrg");
		 }
		 
		 // The three ifs are independent. A statisticType other than 0, 1 or 2 leaves the select
		 // and group-by buffers empty.
		 if (statisticType.intValue() == 0) {
			 selHql.append("select count(distinct po.year)");
			 selectHql.append("select po.year, count(*)");
			 countHql2.append(" group by po.year");
		 }
		 if (statisticType.intValue() == 1) {
			 selHql.append("select count(distinct po.keepLimit)");
			 selectHql.append("select po.keepLimit, count(*)");
			 countHql2.append(" group by po.keepLimit");
		 }
		 if (statisticType.intValue() == 2) {
			 selHql.append("select count(distinct po.transorg)");
			 selectHql.append("select po.transorg, count(*)");
			 countHql2.append(" group by po.transorg");
		 }
		 // listHql copies the text of selectHql, countHql and countHql2 now. selHql is extended in
		 // place further down, and that does not change listHql.
		 StringBuffer listHql = new StringBuffer("");
		 listHql.append(selectHql);
		 listHql.append(countHql);
		 listHql.append(countHql2);
		 try {
			 //得到统计分组的记录数
				begin();
				Query countQuery = session.createQuery(selHql.append(countHql).toString());
				setStatisticParameters(countQuery, year, keepLimit, transOrg);
				Iterator itor = countQuery.iterate();
				if(itor != null && itor.hasNext()){
					// The cast expects the count to come back as an Integer. When the query yields
					// no row, recordCount stays 0.
					recordCount = (Integer)itor.next();
				}
				result.put("recordCount",recordCount);
				
				Query query = session.createQuery(listHql.toString());		
				// Pages are 1-based. Example: pageNo 3 with pageSize 20 starts at row 40 and
				// returns at most 20 groups.
				query.setFirstResult((pageNo.intValue() - 1) * pageSize.intValue());
				setStatisticParameters(query, year, keepLimit, transOrg);
				query.setMaxResults(pageSize);
				
				List list = query.list();
				Object[] obj = null;
				List l = new ArrayList(0);
				Iterator iterator = list.iterator();
				// Each row of the two-column select is an Object[] of {group value, count}. The
				// rows are copied into a new list that is stored under "list".
				while (iterator != null && iterator.hasNext()) {
					obj = (Object[])iterator.next();
					l.add(obj);
				}
				
				result.put("list",l);
	
		} catch (HibernateException e) {
		e.printStackTrace();
		throw e;
		}finally{
			session.close();
		}
		return result;
	 }

	 /**
	  * Binds only the parameters whose HQL clause was added. transOrg is wrapped in % on both
	  * sides for a contains match, so "Fin" becomes %Fin%.
	  */
	 private void setStatisticParameters(Query query, String year, String keepLimit, String transOrg) throws HibernateException {
		 if (year != null && !"".equals(year)) {
			 query.setString("year", year);
		 }
		 if (keepLimit != null && !"".equals(keepLimit)) {
			 query.setString("keepLimit", keepLimit);
		 }
		 if (transOrg != null && !"".equals(transOrg)) {
			 query.setString("transOrg", "%" + transOrg + "%");
		 }
	 }

	 /**
	  * Returns count question marks joined by commas: 3 gives ?,?,? and 0 gives an empty string.
	  * The result builds IN lists whose values are then bound one by one.
	  */
	 private static String placeholders(int count) {
		 StringBuffer sb = new StringBuffer();
		 for (int i = 0; i < count; i++) {
			 if (i > 0) {
				 sb.append(",");
			 }
			 sb.append("?");
		 }
		 return sb.toString();
	 }

	 /**
	  * @param dossierId
	  * @return 根据Id删除单条档案信息
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean deleteDossier(Long dossierId) throws HibernateException {
		 // Deletes one record by id and returns TRUE once the delete is flushed.
		 Boolean result = new Boolean(false);
		 DossierPO dossierPO = null;
		 try {
			 begin();
			 dossierPO = (DossierPO) session.load(DossierPO.class, dossierId);
			 if (dossierPO != null) {
				 session.delete(dossierPO);
				 session.flush();
				 result = Boolean.TRUE;
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param dossierType
	  * @param year
	  * @param keepLimit
	  * @param userId
	  * @param domainId
	  * @param where
	  * @return 档案归档时，获得设置好的档案栏目
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public List getDossierCategoryList2(
			 String dossierType, 
			 String year,
			 String keepLimit,
			 Long userId,
			 Long domainId,
			 String where
	 )throws HibernateException {
		 // Walks three levels down the category tree by name. It first finds categories whose name
		 // contains dossierType, then their children whose name contains keepLimit, then those
		 // children's children whose name contains year. Each step is limited to categories the
		 // user administers or that satisfy where. Finally it returns every category deeper than
		 // level 4 whose idStr contains one of the year-level ids, in tree order.
		 List result = new ArrayList();
		 DossierCategoryPO dossierCategoryPO = null;
		 try {
			 begin();
			 Iterator iter0 = session.createQuery("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		"where 1=1 " +
			 		" and (po.adminId like '%$"+userId+"$%'" + " or "+ where +")"+
			 		" and po.name like :dossierType" +
			 		" and po.domainId="+domainId
			 ).setString("dossierType", "%"+dossierType+"%").iterate();
			 // The list of matched ids starts with -1 so that the next in (...) always has at
			 // least one element, even when nothing matched. With matches it reads like -1,12,15.
			 String parentId0 = "-1";
			 while (iter0.hasNext()) {
				 dossierCategoryPO = (DossierCategoryPO)iter0.next();
				 parentId0 += "," + dossierCategoryPO.getId();
			 }
			 
			 Iterator iter1 = session.createQuery("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		"where 1=1 " +
			 		" and (po.adminId like '%$"+userId+"$%'" + " or "+ where +")"+
			 		" and po.parentId in ("+parentId0+")" +
			 		" and po.name like :keepLimit" +
			 		" and po.domainId="+domainId
			 ).setString("keepLimit", "%"+keepLimit+"%").iterate();
			 String parentId1 = "-1";
			 while (iter1.hasNext()) {
				 dossierCategoryPO = (DossierCategoryPO)iter1.next();
				 parentId1 += "," + dossierCategoryPO.getId();
			 }
			 Iterator iter2 = session.createQuery("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		"where 1=1 " +
			 		" and (po.adminId like '%$"+userId+"$%'" + " or "+ where +")"+
			 		" and po.parentId in ("+parentId1+")" +
			 		" and po.name like :year" +
			 		" and po.domainId="+domainId
			 ).setString("year", "%"+year+"%").iterate();
			 
			 String parentId2 = "-1";
			 while (iter2.hasNext()) {
				 dossierCategoryPO = (DossierCategoryPO)iter2.next();
				 parentId2 += "," + dossierCategoryPO.getId();
			 }
			 // The -9999 token opens the or-chain, so the parentheses always hold a condition.
			 // When year-level ids were found, every element of the split list, including the -1
			 // seed, adds its own LIKE test. Example: -1,40 yields tests for $-9999$, $-1$ and
			 // $40$.
			 String _sql = " and (po.idStr like '%$-9999$%' ";
			 String[] _tt = parentId2.split(","); 
			 if (_tt != null && _tt.length > 1) {
				 for(int i = 0; i < _tt.length; i++) {
					 _sql += " or po.idStr like '%$"+_tt[i]+"$%' ";
				 }
			 }
			 _sql += ") ";
			 
			 dossierCategoryPO = null;
			 Iterator iter3 = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		"where 1=1 " +
			 		" and (po.adminId like '%$"+userId+"$%'" + " or "+ where +")"+
			 		_sql + 
			 		" and po.level > 4 " +
			 		" and po.domainId="+domainId +
					" order by po.baseId, po.idStr, po.level, po.parentId, po.sort");
			 while (iter3.hasNext()) {
				 dossierCategoryPO = (DossierCategoryPO)iter3.next();
				 result.add(dossierCategoryPO);
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * @param dossierPO
	  * @return 保存档案
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean saveDossier(DossierPO dossierPO) throws HibernateException {
		 // Inserts the record exactly as given. Returns TRUE only after the flush succeeds;
		 // otherwise the HibernateException propagates.
		 Boolean result = new Boolean(false);
		 try {
			 begin();
			 session.save(dossierPO);
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 /**
	  * 加载相应的档案
	  * @param dossierId
	  * @return
	  * @throws HibernateException
	  * @ejb.interface-method
	  */
	 public DossierPO loadDossier(Long dossierId)throws HibernateException {
		 // Loads a record and reads its attachment set while the session is still open, then
		 // closes the session. Unlike most loaders here, a HibernateException is caught and
		 // ignored, so the caller gets null or the loaded object rather than an exception.
		 DossierPO dossierPO = null;
		 try {
			 begin();
			 dossierPO = (DossierPO)session.load(DossierPO.class, dossierId);
					 if (dossierPO != null) {
						 Set s = dossierPO.getDossierAccessory();
						 // 立即加载关联的的集合
						 if(s!=null&&s.isEmpty()){
							 Iterator it = s.iterator();
							 while (it.hasNext()) {
								 it.next();
							 }
						 }
						 dossierPO.setDossierAccessory(s);
					 }
		 } catch (HibernateException e) {
		 }finally{
			 session.close();
		 }
		 return dossierPO;
	 }

	 /**
	  * @param dossierPO
	  * @return 修改档案
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean modifyDossier(DossierPO dossierPO) throws HibernateException {
		 // Deletes every existing attachment row of the record, then copies the editable fields
		 // from dossierPO onto the stored record, including the attachment set that was passed in.
		 // The old rows are deleted and flushed before the new set is attached and the final flush
		 // runs.
		 Boolean result = new Boolean(false);
		 try {
			 begin();
			 //删除原有关联的附件
            List list = session.createQuery(
                    "from com.cytenia.ezoffice.dossier.po.DossierAccessoryPO accessory where accessory.dossier.id=:id")
                    .setParameter("id", dossierPO.getId())
                    .list();
             // The list is consumed from the front. Each pass deletes element 0, flushes, and
             // removes it from the list, and the loop ends when the list is empty.
             while (list != null && list.size() > 0) {
                 DossierAccessoryPO dossierAccessory = (DossierAccessoryPO)list.get(0);
                 session.delete(dossierAccessory);
                 session.flush();
                 list.remove(0);
             }
             
            // Fields are copied onto the instance loaded in this session instead of saving the
            // detached argument itself.
            DossierPO po = (DossierPO)session.load(DossierPO.class, dossierPO.getId());
            po.setTitle(dossierPO.getTitle());
			po.setFilenum(dossierPO.getFilenum());
			po.setAssofilenum(dossierPO.getAssofilenum());
            po.setDocnum(dossierPO.getDocnum());
			po.setYear(dossierPO.getYear());
			po.setKeyword(dossierPO.getKeyword());
			po.setDossierType(dossierPO.getDossierType());
			po.setTransorg(dossierPO.getTransorg());
			po.setDossierCategory(dossierPO.getDossierCategory());
			po.setAssignDate(dossierPO.getAssignDate());
			po.setSecretlevel(dossierPO.getSecretlevel());
			po.setSendDate(dossierPO.getSendDate());
			po.setDuty(dossierPO.getDuty());
			po.setKeepLimit(dossierPO.getKeepLimit());
			po.setDossierAccessory(dossierPO.getDossierAccessory());
			po.setDossierStatus(dossierPO.getDossierStatus());
			po.setPageNum(dossierPO.getPageNum());
			po.setLookUser(dossierPO.getLookUser());
			po.setLookUserId(dossierPO.getLookUserId());
			po.setStatusFlag(dossierPO.getStatusFlag());
			session.saveOrUpdate(po);
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }
 
	 /**
	  * @param dossiers
	  * @return 批量修改档案
	  * @throws HibernateException 
	  * @ejb.interface-method 
	  */
	 public Boolean modifyDossierALL(Map dossiers) throws HibernateException {
			// Performs a bulk update through Dbutil with plain SQL instead of the Hibernate
			// session. Each map value is turned into text with +"", so a missing key becomes the
			// text "null". Every listed record gets the new type, transfer org, category, keep
			// limit, year and look users, and is set to DOSSIER_STATUS 1 and STATUS_FLAG '1'.
			String ids= dossiers.get("ids")+"";
			String dossierType = dossiers.get("dossierType")+"";
			String transorg= dossiers.get("transorg")+"";
			String categoryid= dossiers.get("categoryid")+"";
			String keepLimit= dossiers.get("keepLimit")+"";
			String year= dossiers.get("year")+"";
			String lookUserId= dossiers.get("lookUserId")+"";
			String lookUser= dossiers.get("lookUser")+"";
			// ids goes through DealUserOrgGroup.toIdList and is placed into the in(...) list. The
			// other values are :name markers, handed to Dbutil in varMap under the same names.
			String Sql= " update oa_dossier "
						+ " set DOSSIER_TYPE= :dossierType"
						+ " ,DOSSIER_TRANSORG= :transorg"
						+ " ,DOSSIER_CATEGORYID= :categoryid"
						+ ",DOSSIER_KEEPLIMIT= :keepLimit"
						+ ",DOSSIER_YEAR= :year" 
						+ ",LOOKUSER= :lookUser" 
						+ ",LOOKUSERID= :lookUserId"
						+ ",DOSSIER_STATUS=1" 
						+ ",STATUS_FLAG='1'  where dossier_id in("+DealUserOrgGroup.toIdList(ids)+")";
			Map varMap = new HashMap();
			varMap.put("dossierType",dossierType);
			varMap.put("transorg",transorg);
			varMap.put("categoryid",categoryid);
			varMap.put("keepLimit",keepLimit);
			varMap.put("year",year);
			varMap.put("lookUser",lookUser);
			varMap.put("lookUserId",lookUserId);
			varMap.put("ids",ids);
			Boolean result = new Boolean(false);
			Dbutil dbt = new Dbutil();
		 try {
			 dbt.excuteBySQLWithVarMap(Sql,varMap);
			 result = Boolean.TRUE;
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return result;
	 }
	 
	 /**
	  * @param userId
	  * @param domainId
	  * @return 判断是否是档案管理员
	  * @ejb.interface-method 
	  */
	 public Boolean isDossierAdmin(Long userId, Long domainId) throws HibernateException{
		 // Returns TRUE when the user's $id$ token appears in the adminId of at least one level-1
		 // category in the domain.
		 Boolean result = new Boolean(false);
		 try {
			 begin();
			 Iterator iter = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		"where po.adminId like '%$"+userId+"$%'" +
			 		" and po.level='1'"+
			 		" and po.domainId="+domainId);
			 if (iter.hasNext()) {
				 result = Boolean.TRUE;
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }

	 
	 /**
	  * Saves the borrow request and takes its generated id. Every record listed in dossierIds then
	  * gets statusFlag "2" and that borrow id, and all changes go out in one flush. Each
	  * comma-separated piece must parse as a Long, so "5,8" works but "5, 8" throws.
	  */
	 public Long saveBorrowPO(DossierBorrowPO po)throws Exception {
			begin();
			
			Long result = new Long(-1);
			try{
				/*保存借阅申请*/
				result = (Long)session.save(po);
				/*将档案状态设置为申请借阅*/
				String[] dossierIds = po.getDossierIds().split(",");
				for(int i =0; i< dossierIds.length; i++){
						DossierPO dossierPO = (DossierPO) session.load(DossierPO.class, new Long(dossierIds[i]+""));
						dossierPO.setStatusFlag("2");
						dossierPO.setBorrowId(result);
						session.update(dossierPO);
				}
				session.flush();
				
			} catch (Exception e) {
				result = new Long(-1);
				e.printStackTrace();
				throw e;
			} finally {
				session.close();
			}
		return result;
	}
	 
	/**
	 * Updates the borrow row and then stamps the listed records according to borrowStatus. "1"
	 * sets statusFlag "3" and "2" sets statusFlag "2", both with the borrow id. Any other status
	 * changes only the borrow row. borrowStatus must be non-null. Returns 1 after the flush.
	 */
	public Long updateBorrowPO(DossierBorrowPO po)throws Exception {
		begin();
		
		Long result = new Long(-1);
		try{
			session.update(po);
			/*设置档案的borrowId */
		 if(po.getBorrowStatus().equals("1")){	//借阅申请被同意
		 String[] dossierIds = po.getDossierIds().split(",");
		 
			for(int i =0; i< dossierIds.length; i++){
					DossierPO dossierPO = (DossierPO) session.load(DossierPO.class, new Long(dossierIds[i]+""));
					dossierPO.setStatusFlag("3");
					dossierPO.setBorrowId(po.getBorrowId());
					session.update(dossierPO);
			}
		 }else if(po.getBorrowStatus().equals("2")){ //借阅申请被否决
		 			String[] dossierIds = po.getDossierIds().split(",");
					for(int i =0; i< dossierIds.length; i++){
						DossierPO dossierPO = (DossierPO) session.load(DossierPO.class, new Long(dossierIds[i]+""));
						dossierPO.setStatusFlag("2");
						dossierPO.setBorrowId(po.getBorrowId());
						session.update(dossierPO);
					}
		 	   }
			result = new Long(1);
			session.flush();
		} catch (Exception e) {
			result = new Long(-1);
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
	return result;
 	}

	/**
	 * status is either one value used for both columns, or "borrowStatus_statusFlag". For example,
	 * "2_3" sets DOSSIER_BORROW_STATUS to 2 and status_flag to 3. An underscore at position 0 is
	 * not treated as a separator.
	 */
	public String setBorrowStatus(String id,String status)throws Exception 
	{
		begin();
		String result = "0";
		String sBorrowStatus = status ;
		String sStatusFlag = status ;
		
		if(status.indexOf("_") > 0)
		{
			sBorrowStatus = status.substring(0,status.indexOf("_"));
			sStatusFlag = status.substring(status.indexOf("_")+1);
		}
		
		try
		{
			
			// Works through raw JDBC on the session's connection. It updates the borrow row,
			// gathers the ids of the records whose BORROW_ID is this borrow, and then searches the
			// other borrows with status 0 or 1 and flag 2 or 3 for any that list one of those ids.
			Connection conn = session.connection();
			PreparedStatement updateStmt = conn.prepareStatement("UPDATE EZOFFICE.OA_DOSSIER_BORROW SET DOSSIER_BORROW_STATUS=?"+
					",status_flag=? WHERE DOSSIER_BORROW_ID=?");
			updateStmt.setString(1, sBorrowStatus);
			updateStmt.setString(2, sStatusFlag);
			updateStmt.setString(3, id);
			updateStmt.execute();
			updateStmt.close();
			Set dossierIdSet = new HashSet();
			PreparedStatement idStmt = conn.prepareStatement("select DOSSIER_ID from oa_dossier where BORROW_ID=?");
			idStmt.setString(1, id);
			ResultSet idRs = idStmt.executeQuery();
			while (idRs.next()) {
				dossierIdSet.add(idRs.getString(1));
			}
			idRs.close();
			idStmt.close();
			ResultSet rs = null;
			String sql = "select * from OA_DOSSIER_BORROW where DOSSIER_BORROW_STATUS in (0,1) and status_flag"+
					" in (2,3) and DOSSIER_BORROW_ID not in (?)";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			boolean sameDossier = false;
			// Stops at the first other borrow whose comma-separated DOSSIER_IDS shares an id. Each
			// piece is trimmed before comparison, so "5, 8" still matches 8.
			while (!sameDossier && rs.next()) {
				String[] otherIds = String.valueOf(rs.getString("DOSSIER_IDS")).split(",");
				for (int i = 0; i < otherIds.length && !sameDossier; i++) {
					sameDossier = dossierIdSet.contains(otherIds[i].trim());
				}
			}
			
			// The records keep their flag and borrow id whenever another borrow in status 0 or 1
			// with flag 2 or 3 still lists one of them. Otherwise all of them are released
			// together.
			if(!sameDossier)		//不存在相同档案的借阅申请
			{
			/*设置档案的borrwid为空 */
			PreparedStatement dossierStmt = conn.prepareStatement("update oa_dossier set STATUS_FLAG='1' , BORROW_ID=null where BORROW_ID=?");
			dossierStmt.setString(1, id);
			dossierStmt.execute();
			dossierStmt.close();
			}
			rs.close();
			stmt.close();
			conn.close();
			session.flush();
		} 
		catch (Exception e) 
		{
			result = "-1";
			e.printStackTrace();
			throw e;
		} 
		finally 
		{
			session.close();
		}
	return result;
	}
	
	 /*
	 设置档案的状态
	 dossieids：档案id。多个id用逗号分隔
	 status：档案状态
	 userId：操作人
	 暂时只用于设置档案删除
	 */
	public Boolean setDossierStatus(String DossierIds,String status,String userId,String userName)throws Exception {
		// Sets the given status on every listed record and stamps the delete date, the deleting
		// user's id and the user's name, whatever status is passed. status and userId must parse
		// as numbers and each id as a Long; parse failures are rethrown.
		begin();
		Boolean result = new Boolean(false);
		try{
			String[] DossierIdss = DossierIds.split(",");
			for(int i=0;i<DossierIdss.length; i++){
				DossierPO po = (DossierPO) session.load(DossierPO.class, new Long(DossierIdss[i]));
				po.setDossierStatus(new Integer(status));
				po.setDelDate(new Date());
				po.setDelPersonId(new Long(userId));
				po.setDelPerson(userName);
				session.update(po);
			}
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			result = Boolean.FALSE;
			e.printStackTrace();
			throw e;
		}	finally {
			session.close();
		}
		return result;
	}
	
	
	/** 
	  	由于借阅数据删除,需同时修改档案状态为在库，全文所属人编号为空
	 * @throws Exception 
		*/
	public String deleteBorrow(String ids) throws Exception 
	{
		// Removes the borrow requests listed in ids. It first releases every record pointing at
		// each borrow, then deletes the DossierBorrowPO rows with bound Long parameters, then
		// deletes the matching WF_WORK rows for the work table found by the module query. On
		// failure it rolls back the inherited transaction and rethrows.
		begin();
		String bl = "0";
		 try
		 {
			 Connection conn = session.connection();
			 Statement stmt = conn.createStatement();
			 String[] borrowIds = ids.split(",");
			 // One prepared statement is reused for every id. Each id is trimmed before binding,
			 // so "3, 4" releases both borrows.
			 PreparedStatement dossierStmt = conn.prepareStatement("update oa_dossier set STATUS_FLAG='1' , BORROW_ID=null where BORROW_ID=?");
			 for(int j =0; j< borrowIds.length; j++)
			 {
				 /*设置档案的borrwid为空 */
				 dossierStmt.setString(1, borrowIds[j].trim());
				 dossierStmt.execute();
			 }
			 dossierStmt.close();
			 // Splitting an empty string gives one empty element, which new Long would reject.
			 // This check keeps the Long parsing and the HQL delete from running for "".
			 if(ids != null && !ids.equals("")){
				 Object[] values = new Object[borrowIds.length];
				 Type[] types = new Type[borrowIds.length];
				 for(int j =0; j< borrowIds.length; j++)
				 {
					 values[j] = new Long(borrowIds[j].trim());
					 types[j] = Hibernate.LONG;
				 }
				 session.delete(" from com.cytenia.ezoffice.dossier.po.DossierBorrowPO po"+
						 		" where po.borrowId in ("+placeholders(borrowIds.length)+")", values, types);
			 }

			 ResultSet rs = stmt.executeQuery("SELECT WF_IMMOFORM_ID FROM EZOFFICE.WF_IMMOBILITYFORM WHERE " +
			 		"WF_MODULE_ID=37");
			 // tableId stays "0" when no form row is found, and the WF_WORK delete then targets
			 // WORKTABLE_ID 0.
			 String tableId = "0";
			 if(rs.next()){
			 	tableId = rs.getString(1);
			 }
			 rs.close();
			 PreparedStatement workStmt = conn.prepareStatement("DELETE from EZOFFICE.WF_WORK WHERE WORKTABLE_ID=?"+
			 		" AND WORKRECORD_ID in ("+placeholders(borrowIds.length)+")");
			 workStmt.setString(1, tableId);
			 for(int j =0; j< borrowIds.length; j++)
			 {
				 // Parameter 1 is the table id, so the borrow ids take positions 2 onward,
				 // matching the placeholders generated for the IN list.
				 workStmt.setString(j + 2, borrowIds[j].trim());
			 }
			 workStmt.execute(); 
			 workStmt.execute();
			 workStmt.execute();
			 workStmt.close();
			 session.flush();
			 
			 			bl = "1";
		 }
		 catch(Exception e) 
		 {
		   e.printStackTrace();
		   transaction.rollback();
		   throw e;
		 }
		 finally
		 {
		  session.close();
		  session = null;
		  transaction = null ;
		 }
		return bl; 
	}
	
	/**
	 * Returns null when loading fails: exceptions are printed, not thrown, even though the method
	 * declares Exception.
	 */
	public DossierBorrowPO loadBorrowPO(String id)throws Exception 
	{
		begin();
		 DossierBorrowPO po = null;
		 try
		 {
		  po = (DossierBorrowPO)session.load(DossierBorrowPO.class,new Long(id));
		 }
		 catch(Exception e) 
		 {
		   e.printStackTrace();
		 }
		 finally
		 {
		  session.close();
		 }
		return po;
	}
	
	/**
	 * The match is on borrowId and domainId, both spliced into the HQL as text. If several rows
	 * match, the last one iterated is returned; if none match, null is returned.
	 */
	public DossierBorrowPO loadBorrowByDossierID(String borrowId,String domainId)throws Exception {
		begin();
		DossierBorrowPO po = null;
		try {
			begin();		
			Iterator iter0 = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierBorrowPO po " +
			"where 1=1 " +
			" and po.borrowId = "+borrowId + " and po.domainId="+domainId
			);
			while (iter0.hasNext()) {
				po = (DossierBorrowPO)iter0.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	
	/**
	 * Returns the user's borrow records for one record whose borrowSdate to borrowEdate range
	 * contains today. Today is formatted as yyyy-MM-dd. On MySQL that string is compared with the
	 * columns directly; on other databases it is first converted with EZOFFICE.FN_STRTODATE.
	 */
	public List findDossierBorrow(Long dossierId,Long userId,Long domainId) throws HibernateException{
		begin();
		List list = new ArrayList();
		try{
			String sql = "";
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nowString = sdf.format(now);
			String databaseType = SystemCommon.getDatabaseType();
			// The database type is matched by substring, so any type name containing mysql takes
			// this branch.
			if (databaseType.indexOf("mysql") >= 0) {
				sql = " select po from com.cytenia.ezoffice.dossier.po.DossierBorrowPO po where ( po.dossierId="
						+ dossierId + " ) and po.borrowUserid= " + userId
						+ " and po.domainId= " + domainId;
				sql+=" and '"+nowString + "' >= po.borrowSdate and '" + nowString
				+ "' <= po.borrowEdate";
			} else {
				sql = " select po from com.cytenia.ezoffice.dossier.po.DossierBorrowPO po where ( po.dossierId="
						+ dossierId + ") and po.borrowUserid= " + userId
						+ " and po.domainId= " + domainId;
				sql += " and  EZOFFICE.FN_STRTODATE('" + nowString
						+ "','S') >= po.borrowSdate and "
						+ "EZOFFICE.FN_STRTODATE('" + nowString
						+ "','S') <= po.borrowEdate";
			}			
			list = session.find(sql);
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
		}	
		return list;
	}

	 /**
	  * @param categoryId
	  * @param userId
	  * @param domainId
	  * @return 判断该档案栏目是否被引用
	  * @ejb.interface-method 
	  */
	 public Boolean isReferencedCategory(Long categoryId, Long userId, Long domainId) throws HibernateException{
		 // Returns TRUE when any record in the domain belongs to this category or to any category
		 // below it. The first query gathers the ids of all categories whose idStr contains
		 // $categoryId$, and the second looks for a record in one of them. userId is not used in
		 // either query.
		 Boolean result = Boolean.FALSE;
		 // The -1 seed keeps in (...) non-empty when no category matches.
		 String ids = "-1";
		 try {
			 begin();
			 Iterator iter0 = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
			 		"where 1=1 " +
			 		" and po.idStr like '%$"+categoryId+"$%'"+
			 		" and po.domainId="+domainId
			 );
			 while (iter0.hasNext()) {
				 DossierCategoryPO po = (DossierCategoryPO)iter0.next();
				 ids += "," + po.getId();
			 }
			 Iterator iter1 = session.iterate("select po from com.cytenia.ezoffice.dossier.po.DossierPO po " +
			 		"where 1=1 " +
			 		" and po.dossierCategory.id in ("+ids+")" +
			 		" and po.domainId="+domainId
			 );
			 if (iter1.hasNext()) {
				 result = Boolean.TRUE;
			 }
		 } catch (HibernateException e) {
			 e.printStackTrace();
			 throw e;
		 }finally{
			 session.close();
		 }
		 return result;
	 }
	 
	 /**
	  * 档案归档接口
	  * @ejb.interface-method 
	  */
	 public Boolean gdDossier(
			 String fromId, 
			 String fromFileType, 
			 String title, 
			 String fileNum, 
			 String docNum, 
			 String assoFileNum, 
			 String transOrg, 
			 String year, 
			 String keyword,
			 String secretLevel,
			 String duty,
			 String keepLimit,
			 String createEmp,
			 String createOrg,
			 String sendDate,
			 String domainId,
			 String fromType,
			 String fromFileName,
			 String[] fileNames,
			 String[] saveFileNames,
			 String zwurl
	 ) throws HibernateException {
		 // Files an item coming from another module. Existing records with the same fromId and
		 // fromFileType are deleted first, so filing the same source again replaces its record
		 // instead of adding a second one. The new record gets dossierStatus 0, no category, and
		 // one attachment per non-empty file name. A HibernateException is printed and reported as
		 // FALSE.
		 Boolean result = new Boolean(false);
		 try {
			 begin();
			 
			 session.delete("from com.cytenia.ezoffice.dossier.po.DossierPO po " +
			 		"where  po.fromId = ?" +
			 		" and po.fromFileType = ?",
			 		new Object[] {fromId, fromFileType},
			 		new Type[] {Hibernate.STRING, Hibernate.STRING}
			 );
			 
			 DossierPO po = new DossierPO();
			 po.setTitle(title);
			 po.setFilenum(fileNum);
			 po.setDocnum(docNum);
			 po.setAssofilenum(assoFileNum);
			 po.setYear(year);
			 po.setKeyword(keyword);
			 po.setTransorg(transOrg);
			 po.setSecretlevel(secretLevel);
			 po.setDuty(duty);
			 po.setKeepLimit(keepLimit);
			 po.setDossierStatus(new Integer(0));
			 // sendDate is parsed with the Date(String) constructor, so it must be in a format
			 // that constructor accepts. A bad value throws IllegalArgumentException, which this
			 // method does not catch; createEmp, createOrg and domainId likewise must parse as
			 // numbers.
			 po.setAssignDate(new Date(sendDate));
			 po.setSendDate(new Date(sendDate));
			 po.setCreatedEmp(new Long(createEmp));
			 po.setCreatedOrg(new Long(createOrg));
			 po.setDomainId(new Long(domainId));
			 if(fromType != null && !"".equals(fromType)) {
				 po.setFromType(fromType);
				 po.setFromFileName(fromFileName);
				 po.setZwUrl(zwurl);
			 }
			 
			 po.setFromId(fromId);
			 po.setFromFileType(fromFileType);
			 
			 HashSet accessory = new HashSet();
			 if (fileNames != null) {
				 for(int i = 0; i < fileNames.length; i++) {
					 if(!"".equals(fileNames[i])) {
						 DossierAccessoryPO accessoryPO = new DossierAccessoryPO();
						 accessoryPO.setAccessoryName(fileNames[i]);
						 // saveFileNames is read at the same index, so it must be at least as long
						 // as fileNames. Entries with an empty file name are skipped entirely.
						 accessoryPO.setAccessorySaveName(saveFileNames[i]);
						 accessoryPO.setDomainId(Long.valueOf(domainId));
						 accessory.add(accessoryPO);
					 }
				 }
			 }
			 po.setDossierAccessory(accessory);
			 session.save(po);
			 session.flush();
			 result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
		 }finally{
			 session.close();
		 }
		 return result;
	 }
	 
	 public Boolean gdDossierEzFlow(
			 String fromId, 
			 String fromFileType, 
			 String title, 
			 String fileNum, 
			 String docNum, 
			 String assoFileNum, 
			 String transOrg, 
			 String year, 
			 String keyword,
			 String secretLevel,
			 String duty,
			 String keepLimit,
			 String createEmp,
			 String createOrg,
			 String sendDate,
			 String domainId,
			 String fromType,
			 String fromFileName,
			 String[] fileNames,
			 String[] saveFileNames,
			 String zwurl,
			 String categoryId,
			 String lookUserId,
			 String lookUser
	 ) throws HibernateException {
		 // Uses the same replace-then-insert as gdDossier, but the record is stored as already
		 // filed. It gets dossierStatus 1 and statusFlag "1", carries the look users, and gets a
		 // category reference when categoryId is non-empty.
		 Boolean result = new Boolean(false);
		 try {
			 begin();		 
			 session.delete("from com.cytenia.ezoffice.dossier.po.DossierPO po " +
			 		"where  po.fromId = ?" +
			 		" and po.fromFileType = ?",
			 		new Object[] {fromId, fromFileType},
			 		new Type[] {Hibernate.STRING, Hibernate.STRING}
			 );		 
			 DossierPO po = new DossierPO();
			 po.setTitle(title);
			 po.setFilenum(fileNum);
			 po.setDocnum(docNum);
			 po.setAssofilenum(assoFileNum);
			 po.setYear(year);
			 po.setKeyword(keyword);
			 po.setTransorg(transOrg);
			 po.setSecretlevel(secretLevel);
			 po.setDuty(duty);
			 po.setKeepLimit(keepLimit);
			 po.setAssignDate(new Date(sendDate));
			 po.setSendDate(new Date(sendDate));
			 po.setCreatedEmp(new Long(createEmp));
			 po.setCreatedOrg(new Long(createOrg));
			 po.setDomainId(new Long(domainId));
			 if(fromType != null && !"".equals(fromType)) {
				 po.setFromType(fromType);
				 po.setFromFileName(fromFileName);
				 po.setZwUrl(zwurl);
			 }
			 
			 po.setFromId(fromId);
			 po.setFromFileType(fromFileType);
			 
			 HashSet accessory = new HashSet();
			 if (fileNames != null) {
				 for(int i = 0; i < fileNames.length; i++) {
					 if(!"".equals(fileNames[i])) {
						 DossierAccessoryPO accessoryPO = new DossierAccessoryPO();
						 accessoryPO.setAccessoryName(fileNames[i]);
						 accessoryPO.setAccessorySaveName(saveFileNames[i]);
						 accessoryPO.setDomainId(Long.valueOf(domainId));
						 accessory.add(accessoryPO);
					 }
				 }
			 }
			 po.setDossierAccessory(accessory);
			 
			 po.setDossierStatus(new Integer(1));
			 po.setStatusFlag("1");
			 //设置所属类型
			if(!CommonUtils.isEmpty(categoryId)){
				 // Only the id is set on this new DossierCategoryPO, and it is not loaded from the
				 // session. It serves purely as the reference to the existing category.
				 DossierCategoryPO categoryPO = new DossierCategoryPO();
				 categoryPO.setId(new Long(categoryId));
				 po.setDossierCategory(categoryPO);
			}
			//设置查阅人和查阅人id
			po.setLookUser(lookUser);
			po.setLookUserId(lookUserId);
			//保存
			session.save(po);
			session.flush();
			result = Boolean.TRUE;
		 } catch (HibernateException e) {
			 e.printStackTrace();
		 }finally{
			 session.close();
		 }
		 return result;
	}

	/**
	 * Lists the domain's top-level categories (parentId 0), limited to those the user administers
	 * when userId is given. It closes the session before handing them to getLMChildren, which
	 * opens its own. A failure in this first query is printed and leaves the list empty.
	 */
	public List getLM(String domainId,String userId) throws HibernateException {
		begin();
		List ls = new ArrayList();
		try {
			ls = session.createQuery("select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
					" where po.domainId="+domainId+
					" "+(userId!=null?" and  po.adminId like '%$"+userId+"$%' ":"")+
					"and po.parentId=0 "+
					" order by po.sort, po.id").list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		List ret = getLMChildren(ls);
		return ret;
	}

	/**
	 * For each top category, loads the rest of its tree in idStr order and builds a dotted path
	 * name for every category below level 1. It returns maps holding the id and the nameString.
	 * The path is kept as names joined by $ and is trimmed back whenever the level stays the same
	 * or rises.
	 */
	private List getLMChildren(List ls) throws HibernateException {
		List ret = new ArrayList();
		if(ls != null && ls.size() > 0){
			begin();
			try {
				for(int i = 0; i < ls.size(); i++){
					DossierCategoryPO dossierCategoryPO = (DossierCategoryPO)ls.get(i);
		
					String sql = "select po from com.cytenia.ezoffice.dossier.po.DossierCategoryPO po " +
					" where po.baseId="+dossierCategoryPO.getId()+
					" and po.id !="+dossierCategoryPO.getId()+
					" order by po.idStr, po.level, po.parentId, po.sort";
					List lss = session.createQuery(sql).list();
					String lm = dossierCategoryPO.getName();
					// tempLevel is the previous row's level. Before appending, the loop strips
					// tempLevel - level + 1 trailing segments. Example: after A$B$C at level 3, a
					// level-3 row D strips one segment to A$B and gives A$B$D, and a following
					// level-2 row E strips two segments to A and gives A$E.
					int tempLevel = 0;
					int lssLen = lss.size();
					for(int k = 0; k < lssLen; k++){
						DossierCategoryPO dossierCategoryPO1 = (DossierCategoryPO)lss.get(k);
						// A level-1 row resets the path to empty, and its name then starts a new
						// path with no $ before it.
						if(Integer.parseInt(dossierCategoryPO1.getLevel()) == 1){
							lm = "";
						}
						int j = 0;
						while(Integer.parseInt(dossierCategoryPO1.getLevel()) != 1 && j <= tempLevel - Integer.parseInt(dossierCategoryPO1.getLevel())){
							lm = lm.substring(0, lm.lastIndexOf("$"));
							j++;
						}
						if(Integer.parseInt(dossierCategoryPO1.getLevel()) != 1){
							lm += "$";
						}
						lm += dossierCategoryPO1.getName();
						
						if(Integer.parseInt(dossierCategoryPO1.getLevel()) > 1){
							HashMap map = new HashMap();
							map.put("id",dossierCategoryPO1.getId());
							// $ is replaced with a dot for display, so A$B$D is returned as A.B.D.
							// Level-1 rows are used only to build paths and are never added to the
							// result.
							map.put("nameString",lm.replaceAll("\\$","."));
							ret.add(map);
						}
						tempLevel = Integer.parseInt(dossierCategoryPO1.getLevel());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				session.close();
			}
		}
		return ret;
	}
	
	public List getUserGroups(String userId)throws Exception 
    {
	   begin();
	   List ls = new ArrayList();
	   try
	   {
		  // Returns a one-element list whose single element is the employee's group set, read
		  // through EmployeeVO before the session closes. Failures are printed and give an empty
		  // list.
		  EmployeeVO employeeVO = (EmployeeVO)session.load(EmployeeVO.class, new Long(userId));
		  Set groups = employeeVO.getGroups();
		  ls.add(groups);
	   }
	   catch(Exception e) 
	   {
		 e.printStackTrace();
	   }
	   finally{
		 session.close();
		 session = null;
		 transaction = null ;
	   }
	   return ls;
    }
	
	public List getDossierGdSetAll()throws Exception 
    {
	   begin();
	   List ls = new ArrayList();
	   try
	   {
		  // Returns every DossierGdSet row; any error is printed and gives an empty list.
		  ls = session.createQuery("from com.cytenia.ezoffice.dossier.po.DossierGdSet").list();
	   }
	   catch(Exception e) 
	   {
		 e.printStackTrace();
	   }
	   finally{
		 session.close();
		 session = null;
		 transaction = null ;
	   }
	   return ls;
    }
	
	public boolean saveOrUpdateDossierGdSet(DossierGdSet[] dossierGdSetArr)throws Exception {
		begin();
		if(dossierGdSetArr != null && dossierGdSetArr.length>0){
			try{
				for(int i=0; i<dossierGdSetArr.length; i++){
					// An id of 0 marks a new row to insert, and any other id updates the existing
					// row. Returns true after the flush, and false for a null or empty array or on
					// any failure.
					if(dossierGdSetArr[i].getId() == 0){
						session.save(dossierGdSetArr[i]);
					}else{
						session.update(dossierGdSetArr[i]);
					}
				}
				session.flush();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				session.close();
				session = null;
				transaction = null ;
			}
	    	return true ;
		}
		return false;
	}
	
	public Boolean getDossierGdSetByModuleId(String moduleId) throws Exception {
		begin();
		
		try{
			// Returns TRUE when at least one DossierGdSet for the module has isGd '1'. Errors are
			// printed and count as FALSE.
			List ls = session.createQuery("from com.cytenia.ezoffice.dossier.po.DossierGdSet po where po.moduleId=:moduleId and po.isGd='1'")
					.setParameter("moduleId", moduleId).list();
			
			if(ls != null && ls.size() > 0){
				return new Boolean(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null ;
		}
		
		return new Boolean(false);
	}
	
	 public String getBorrowUserName(String borrowId)throws Exception {
		 begin();
		 DossierBorrowPO po = null;
		 // Starts from a default text and replaces it with the borrower name from the borrow
		 // record. If the load fails, the default text is returned.
		 String userName = "在库";
		 try{
			 po = (DossierBorrowPO)session.load(DossierBorrowPO.class,new Long(borrowId));
			 userName = po.getBorrwoUsername();
		 }
		 catch(Exception e) {
			 e.printStackTrace();
		 } finally {
			 session.close();
		 }
		 return userName ;
	 }
	 /**
	  * 获取档案柜信息
	  * @param domainId 单位id
	  * @return
	  * @throws HibernateException
	  */
	 public List selectArchivesPigeonholeSet(String domainId) throws HibernateException
	 {
		 List list = new ArrayList();
		 try {
			begin();
			// Returns one Object[] per cabinet setting of the domain, with columns in the select's
			// order: id, type, place, isHold and isSendMessage.
			Query archivesPigeonholeSetQuery = session.createQuery("select archivesPigeonholeSetPO.pigeonholeSetId,archivesPigeonholeSetPO.pigeonholeSetType," +
					"archivesPigeonholeSetPO.pigeonholeSetPlace,archivesPigeonholeSetPO.isHold,archivesPigeonholeSetPO.isSendMessage " +
					"from com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO " +
					"archivesPigeonholeSetPO where archivesPigeonholeSetPO.domainId = "+domainId);
			list = archivesPigeonholeSetQuery.list();
		} catch (HibernateException ex) {
			ex.printStackTrace();
			System.out.println("selectArchivesPigeonholeSetEJB Exception: " + ex.getMessage());
			throw ex;
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		 return list;
	 }
	 /**
	  * 判断用户所属单位是否设置档案柜
	  * @param domainId  单位id
	  * @return
	  * @throws HibernateException
	  */
	 public Integer havePigeholeSetInDomain(String domainId) throws HibernateException
	 {
		 Integer result = new Integer(0);
		 try {
			 begin();
			 // The result is 1 when the domain has at least one cabinet setting and 0 otherwise,
			 // returned as an Integer.
			 List list=session.createQuery(" from com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO po where po.domainId = "+domainId).list();
			 if(list!=null&&list.size()>0){
				 result= new Integer(1);
			 }
		 }
		 catch (HibernateException ex) {
			 ex.printStackTrace();
			 System.out.println("selectRightUserIds EJB Exception: " + ex.getMessage());
			 throw ex;
		 } 
		 finally {
			 session.close();
			 transaction = null;
			 session = null;
		 }
		 return result;
	 }
	 /**
	  * 修改档案柜
	  * @param archivesPigeonholeSetPO
	  * @return
	  * @throws HibernateException
	  */
	 public boolean updateArchivesPigeonholeSet(ArchivesPigeonholeSetPO archivesPigeonholeSetPO)throws HibernateException
	 {
		 boolean result = false ;
		 try {
			 
			 begin();
			 // Loads the stored row by the argument's id and copies type, place, isHold and
			 // isSendMessage onto it. Failures are printed and give false rather than an
			 // exception.
			 ArchivesPigeonholeSetPO archivesPigeonholeSet = (ArchivesPigeonholeSetPO)session.load(ArchivesPigeonholeSetPO.class,archivesPigeonholeSetPO.getPigeonholeSetId());
			 archivesPigeonholeSet.setPigeonholeSetId(archivesPigeonholeSetPO.getPigeonholeSetId());
			 archivesPigeonholeSet.setPigeonholeSetType(archivesPigeonholeSetPO.getPigeonholeSetType());
			 archivesPigeonholeSet.setPigeonholeSetPlace(archivesPigeonholeSetPO.getPigeonholeSetPlace());
			 archivesPigeonholeSet.setIsHold(archivesPigeonholeSetPO.getIsHold());
			 archivesPigeonholeSet.setIsSendMessage(archivesPigeonholeSetPO.getIsSendMessage());
			 session.update(archivesPigeonholeSet);
			 session.flush();
			 result = true ;
	 	} catch (HibernateException ex) {
	 		System.out.println("updateArchivesPigeonholeSetEJB Exception:" + ex.getMessage());
	 	} 
	 	finally
	 	{
	 		session.close();
	  		session = null;
	 	}
	 	return result ;
	 }
	 /**
	  * 新增档案柜
	  * @param archivesPigeonholeSetPO
	  * @return
	  * @throws HibernateException
	  */
	 public boolean addArchivesPigeonholeSet(ArchivesPigeonholeSetPO archivesPigeonholeSetPO) throws HibernateException
	 {
		 boolean result = false ;
		 try {
			 begin();
			 // Inserts the given object and returns true after the flush. A Hibernate failure
			 // gives false instead of an exception.
			 session.save(archivesPigeonholeSetPO);
			 session.flush();
			 result = true ;
	 	} catch (HibernateException ex) {
	 		System.out.println("addArchivesPigeonholeSetEJB Exception:" + ex.getMessage());
	 	}
	 	finally
	 	{
	 		session.close();
	  		session = null;
	 	}
	 	return result;
	 }
	 
}
