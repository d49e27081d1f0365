/*
 * Implements the custom-menu session bean on top of a Hibernate base class that holds a shared
 * session and transaction. Each business method calls begin() first, then works through
 * super.session, and closes the session in a finally block, so every call stands alone. Some
 * methods also open a DbOpt and run plain JDBC through prepared statements created on that
 * statement's connection, using the private helpers executeUpdate and queryRows. Several methods
 * print errors and return null, false or an empty result instead of throwing, while others rethrow
 * HibernateException. Callers must check for both outcomes.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerFieldControlPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuButtonPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class CustMenuWithOriginalEJBBean extends HibernateBase  implements SessionBean
{
	
	SessionContext sessionContext;
	
	private static Logger logger = Logger.getLogger(CustMenuWithOriginalEJBBean.class.getName());
	
	public CustMenuWithOriginalEJBBean() {
		super();
	}
	public void ejbCreate() throws CreateException{}
	public void ejbRemove(){
	}
	public void ejbActivate() {
	}
	public void ejbPassivate() {
	}
	public void setSessionContext(SessionContext context) {
		sessionContext = context;
	}
	/**
	 * Returns the identifier Hibernate generates for the new row; any failure is printed and the
	 * method returns 0.
	 */
	public Long saveOriginalMenuSet(CustomerMenuConfigerPO po)throws HibernateException{
		Long result = new Long(0);
		begin();
		try{
			result = (Long)super.session.save(po);
			super.session.flush();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Clearing transaction and session after closing means the next call starts from
			// begin() rather than reusing a closed session.
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Looks up one menu set scoped to the domain. Exceptions are swallowed, so null means either
	 * "not found" or "failed".
	 */
	public CustomerMenuConfigerPO loadMenuSetById(String menusetId,String oId)throws HibernateException,Exception{
		CustomerMenuConfigerPO result = null;
		begin();
		try{
			List re = new ArrayList();
			Query q = null;
			String sql = " from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po "+
						 " where po.domainId = :domainId"+
						 " and po.id =:menuId";
			q = super.session.createQuery(sql).setString("domainId", oId).setParameter("menuId", menusetId);
			if(q != null){
				re = q.list();
			}
			if(re != null && re.size()>0){
				result = (CustomerMenuConfigerPO)re.get(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Matches on menuCodeSet within the domain and takes the first row if several match. Unlike
	 * the id lookup, Hibernate errors are rethrown after printing.
	 */
	public CustomerMenuConfigerPO loadMenuSetByCode(String menusetCode,String oId)throws HibernateException{
		CustomerMenuConfigerPO result = null;
		begin();
		try{
			List re = super.session.createQuery(" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po where po.domainId = :domainId and po.menuCodeSet = :menuCode").setString("domainId", oId).setString("menuCode", menusetCode).list();
			if(re.size() > 0)
				result = (CustomerMenuConfigerPO) re.get(0);
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	
	/**
	 * The flush sends the update before the session is closed. Without it, the change could be
	 * lost when the finally block closes the session.
	 */
	public boolean updateOriginalMenuSet(CustomerMenuConfigerPO po)throws HibernateException{
		boolean result = false;
		begin();
		try{
			super.session.update(po);
			super.session.flush();
			result = true;
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Accepts a comma-separated id list. For example, "12, 15 ,20" becomes ["12","15","20"] after
	 * split and trim. The method returns true even when no listed set qualifies for deletion.
	 */
	public boolean delBatchMenuSet(String oId,String delIds)throws HibernateException{
		boolean result = false;
		begin();
		try{
			// system-initialized menu sets are never deleted
			String[] ids = delIds.split(",");
			List idList = new ArrayList();
			for(int i=0;i<ids.length;i++){
				idList.add(ids[i].trim());
			}
			// The domain filter keeps rows of other domains out of the batch even if their ids are
			// listed.
			List re = super.session.createQuery(" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po where po.domainId = :domainId and po.isSystemInitSet < 1 and po.id in (:ids)")
					.setString("domainId", oId).setParameterList("ids", idList).list();
			for(int i=0;i<re.size();i++){
				super.session.delete(re.get(i));
			}
			super.session.flush();
			result = true;
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * The first argument is bound to po.menuId, so it is a menu-set id despite the interface
	 * naming it a table id.
	 */
	public List getAllQueryCaseByTblId(String menuSetId,String oId,String caseType)throws HibernateException{
		List result = null;
		String sql = "";
		begin();
		try{
		    String field = " from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO po "+
			          " where "+
			          " po.caseType = :caseType"+
			          " and po.menuId = :menuId"+
			          " and po.domainId = :domainId";
			sql = field;
			result = super.session.createQuery(sql).setString("caseType", caseType).setString("menuId", menuSetId).setString("domainId", oId).list();
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	public CustomerMenuQLCasePO getCustomerMenuQLCaseById(String caseId)throws HibernateException{
		CustomerMenuQLCasePO result = null;
		String sql = "";
		begin();
		// The id "default" is rewritten to "0" before the query, so the default case is stored as
		// the row with id 0.
		if("default".equals(caseId)){
		  caseId="0";
		}
		try{
		    String field = " from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO po "+
			          " where "+
			          " po.id = :caseId";
		    sql = field;
		    List list = super.session.createQuery(sql).setString("caseId", caseId).list();
			result = (list!=null && list.size()>0)?(CustomerMenuQLCasePO)list.get(0):null;
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Works in two steps. HQL reads the case's qlFields list, then JDBC loads the matching tfield
	 * rows for the same domain. The result is a seven-column String matrix, or null when the case
	 * or its fields are not found.
	 */
	public String[][] getQueryShowFieldsByCase(String caseId,String oId)throws Exception{
		String[][] result = null;
		begin();
		DbOpt dbopt = null;
		try{
			String sql = " select po.id, po.qlFields from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO po "+
					     " where po.id = :caseId"+
					     " and po.domainId = :domainId";
			List re = super.session.createQuery(sql).setString("caseId", caseId).setString("domainId", oId).list();
			if(re != null && re.size()>0){
				Object[] obj = (Object[])re.get(0);
				dbopt = new DbOpt();
				// qlFields holds a comma-separated list of field ids
				String[] fs = String.valueOf(obj[1]).split(",");
				List params = new ArrayList();
				params.add(oId);
				// The "1<>1" seed lets every field add an " or" term. For example, qlFields "3,5"
				// gives " (1<>1  or a.field_id=? or a.field_id=? ) " with params [oId,"3","5"]. An
				// empty qlFields still splits to one empty element.
				String cond = " (1<>1 ";
				if(fs != null&&fs.length>0){
					for(int i=0;i<fs.length;i++){
						cond +=" or a.field_id=?";
						params.add(fs[i].trim());
					}
				}
				cond += " ) ";
				sql = "select a.field_id,a.field_desname,a.field_name,a.field_width,a.field_show,a.field_value,a.field_type "
					+" from tfield a where a.DOMAIN_ID=? and "+cond+" order by  a.field_SEQUENCE asc, a.field_id";
				 List rows = queryRows(dbopt.getStatement(), sql, params.toArray(), 7);
				 if(rows.size()>0){
					 // Every row from queryRows is a String[7], so the list converts directly to
					 // the result matrix.
					 result = (String[][])rows.toArray(new String[rows.size()][]);
				 }
				}
				
			
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			// dbopt stays null when the case row is missing, so it is only closed if it was
			// opened.
			if(dbopt != null){
				dbopt.close();
			}
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	
	
	/**
	 * A null id means a new case: save() returns the generated id. Otherwise the row is updated
	 * and the existing id is returned.
	 */
	public Long saveQLCaseSet(CustomerMenuQLCasePO po)throws HibernateException{
		Long result = po.getId();
		begin();
		try{
			if(result == null){
				result = (Long)super.session.save(po);
			}else{
				super.session.update(po); 
			}
			super.session.flush();
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Treats the argument as one id, not a list, and deletes at most that single case.
	 */
	public Boolean delQLCaseSet(String qlcaseIds)throws HibernateException{
		Boolean result = Boolean.FALSE;
		begin();
		CustomerMenuQLCasePO po = null;
		try{
			List re = super.session.createQuery(" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO po where po.id = :caseId").setString("caseId", qlcaseIds).list();
			po = (re != null && re.size() > 0)?(CustomerMenuQLCasePO)re.get(0):null;
			if(po != null){
			  super.session.delete(po);
			  super.session.flush();
			}
			// TRUE is also returned when no case had that id.
			result = Boolean.TRUE;
		}catch(HibernateException e){
			e.printStackTrace();
			throw e;
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Replaces a menu's custom buttons. Existing rows for the menu are deleted through JDBC first,
	 * then each CustomerMenuButtonPO in the list is saved through Hibernate. Deleting first means
	 * a repeat call replaces the buttons rather than adding duplicates. Any exception yields
	 * FALSE.
	 */
	public Boolean setCustButtons(String customsetId,List buttonList)throws HibernateException{
		Boolean result = null;
		DbOpt dbopt =null;
		begin();
		try{
			dbopt =new DbOpt();
			executeUpdate(dbopt.getStatement(), " delete from oa_custmenu_custbutton where menuid = ?", new Object[]{customsetId});
			if(buttonList!=null && buttonList.size()>0){
				for(int i = 0;i<buttonList.size();i++){
					CustomerMenuButtonPO po = (CustomerMenuButtonPO)buttonList.get(i);
					super.session.save(po);
				}
				super.session.flush();
			}
			result = new Boolean(true);
		}catch(Exception e){
			e.printStackTrace();
			result = new Boolean(false);	
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
	     }
		return result;
	}
	/**
	 * Splits the ids on commas and runs one delete per id. For example, "4,9" issues two deletes.
	 * A null or empty argument deletes nothing and still returns TRUE.
	 */
	public Boolean delCustButtons(String customsetIds)throws HibernateException{
		Boolean result = null;
		DbOpt dbopt =null;
		Statement stmt =null;
		begin();
		try{
			dbopt =new DbOpt();
			stmt = dbopt.getStatement();
			String sql ="";
			if(customsetIds!=null&&!"".equals(customsetIds)){
				String[] sets = customsetIds.split(",");
				for(int i=0;i<sets.length;i++){
					sql = "delete from oa_custmenu_custbutton where menuid = ?";
					executeUpdate(stmt, sql, new Object[]{sets[i]});
				}
			}
			result =new Boolean(true);
		}catch(Exception e){
			e.printStackTrace();
			result = new Boolean(false);
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}
	/**
	 * Returns the menu's buttons ordered by id, or null if the query fails.
	 */
	public List getCustButtons(String customsetId)throws HibernateException{
		List result = null;
		begin();
		try{
			String sql = " select po from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuButtonPO po "+
			             " where "+
			             " po.menuID = :menuId"+
			             " order by po.id ";
			result = super.session.createQuery(sql).setString("menuId", customsetId).list();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			super.session.close();
		      super.transaction = null;
		      super.session = null;
		}
		return result;
	}
	/**
	 * Same replace pattern as setCustButtons, applied to oa_custmenu_fieldcontrol: existing rows
	 * for the menu are deleted, then the given CustomerFieldControlPO objects are saved.
	 */
	public Boolean setFieldControl(String customSetId,List controlList)throws HibernateException{
		Boolean result = null;
		DbOpt dbopt =null;
		begin();
		try{
			dbopt =new DbOpt();
			executeUpdate(dbopt.getStatement(), " delete from oa_custmenu_fieldcontrol where menuid = ?", new Object[]{customSetId});
			if(controlList!=null && controlList.size()>0){
				for(int i = 0;i<controlList.size();i++){
					CustomerFieldControlPO po = (CustomerFieldControlPO)controlList.get(i);
					super.session.save(po);
				}
				super.session.flush();
			}
			result = new Boolean(true);
		}catch(Exception e){
			e.printStackTrace();
			result = new Boolean(false);	
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
	     }
		return result;
	}
	/**
	 * One delete per comma-separated menu id. A null or empty argument deletes nothing and returns
	 * TRUE.
	 */
	public Boolean delFieldControls(String customsetIds)throws HibernateException{
		Boolean result = null;
		DbOpt dbopt =null;
		Statement stmt =null;
		begin();
		try{
			dbopt =new DbOpt();
			stmt = dbopt.getStatement();
			String sql ="";
			if(customsetIds!=null&&!"".equals(customsetIds)){
				String[] sets = customsetIds.split(",");
				for(int i=0;i<sets.length;i++){
					sql = "delete from oa_custmenu_fieldcontrol where menuid = ?";
					executeUpdate(stmt, sql, new Object[]{sets[i]});
				}
			}
			result =new Boolean(true);
		}catch(Exception e){
			e.printStackTrace();
			result = new Boolean(false);
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}

	/**
	 * Joins the menu's control rows of the given control type with tfield. Each match becomes a
	 * five-item List: fieldid, fieldname, display name, type and show flag. On failure the rows
	 * collected so far are returned, usually an empty list.
	 */
	public List getFieldControls(String customsetId,String fieldType)throws HibernateException{
		List result = new ArrayList();
		DbOpt dbopt =null;
		begin();
		try{
			dbopt =new DbOpt();
			List rows = queryRows(dbopt.getStatement(), "select t.fieldid,t.fieldname,tt.field_desname,tt.field_type,tt.field_show "
			        + " from oa_custmenu_fieldcontrol t,tfield tt"
			        + " where t.fieldid=tt.field_id and t.MENUID=? and t.controltype=?",
			        new Object[]{customsetId, fieldType}, 5);
			for(int i=0;i<rows.size();i++){
				String[] row = (String[])rows.get(i);
				List field = new ArrayList();
				field.add(row[0]);
				field.add(row[1]);
				field.add(row[2]);
				field.add(row[3]);
				field.add(row[4]);
				result.add(field);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}
	/**
	 * Returns the five values of the first matching control, with field_len in the last position,
	 * or an empty list. String.valueOf turns a null name or type into the text "null" before
	 * binding.
	 */
	public List getFieldByName(String customsetId,String fieldName,String fieldType)throws HibernateException{
		List result = new ArrayList();
		DbOpt dbopt =null;
		begin();
		try{
			dbopt =new DbOpt();
			List rows = queryRows(dbopt.getStatement(), "select t.fieldid,t.fieldname,tt.field_desname,tt.field_type,tt.field_len " +
					" from oa_custmenu_fieldcontrol t,tfield tt " +
					"where t.fieldid=tt.field_id and t.MENUID=? and t.fieldname=? and t.controltype=?",
					new Object[]{customsetId, String.valueOf(fieldName), String.valueOf(fieldType)}, 5);
			if(rows.size()>0){
				String[] row = (String[])rows.get(0);
				result.add(row[0]);
				result.add(row[1]);
				result.add(row[2]);
				result.add(row[3]);
				result.add(row[4]);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}
	/**
	 * Writes texts[i] into fieldName for the row whose key equals ids[i], one update per id. texts
	 * must be at least as long as ids.
	 */
	public Boolean saveListFields(String tableName,String fieldName,String fieldType,String[] ids,String[] texts)throws HibernateException{
		// The key column is derived from the table name. For example, tableName "t_a" gives key
		// "t_a_id" and the statement "update t_a set f=? where t_a_id=?".
		String key = tableName+"_id";
		Boolean result = null;
		DbOpt dbopt =null;
		begin();
		try{
			dbopt =new DbOpt();
			Statement stmt = dbopt.getStatement();
			for(int i=0;i<ids.length;i++){
				String sql = "";
				Object[] params = null;
				// field type 1000002 is stored as text; other types are numeric and default to 0
				if("1000002".equals(fieldType)){
					sql = "update " + tableName+ " set " + fieldName+ "=? where "+ key+ "=?";
					params = new Object[]{String.valueOf(texts[i]), ids[i]};
				}else{
					sql = "update " + tableName+ " set " + fieldName +"=? where "+ key+ "=?";
					// A null, "null" or empty text is written as "0".
					params = new Object[]{(texts[i]!=null && !"null".equals(texts[i]) && !"".equals(texts[i])?texts[i]:"0"), ids[i]};
				}
				executeUpdate(stmt, sql, params);
			}
			result =new Boolean(true);
		}catch(Exception e){
			e.printStackTrace();
			result = new Boolean(false);
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}
	
	
	/**
	 * Inserts one ORG_RIGHT row per map in rightList, reading the keys rightName, rightType,
	 * rightClass, rightCode and domainId. It first checks whether any of the codes already exists.
	 * A null list returns null without touching the database.
	 */
	public Boolean addMenuListRight(List rightList)throws HibernateException{
		Boolean result = null;
		DbOpt dbopt =null;
		begin();
		try{
			if(rightList==null){
				return result;
			}
			dbopt  = new DbOpt();
			Statement stmt = dbopt.getStatement();
			String compareRight="";
			List codes = new ArrayList();
			for(int i=0;i<rightList.size();i++){
				HashMap right=(HashMap)rightList.get(i);
				compareRight +="?,";
				codes.add(String.valueOf(right.get("rightCode")));
			}
			// Builds one placeholder per right. For example, three rights give "?,?,?," and the
			// trailing comma is cut to "?,?,?". An empty list makes substring(0,-1) throw, which
			// is caught and gives FALSE.
			List rightCode = queryRows(stmt, "select right_id from org_right where rightcode in ("+compareRight.substring(0,compareRight.lastIndexOf(","))+")", codes.toArray(), 1);
			// rights are only inserted when none of the codes exist yet
			if(rightCode.size()<=0){
				for(int i=0;i<rightList.size();i++){
					HashMap right=(HashMap)rightList.get(i);
					String sql="";
					Object[] params = null;
					// On SQL Server the first column is not supplied, so the insert starts with
					// the name. The other branch supplies an explicit id as the first value.
					if("mssqlserver".equals(dbopt.dbtype)){
						// The three literal columns depend on the name: unless rightName equals
						// the fixed literal, they are 1, "11111" and the scope text; otherwise
						// they are 0, "00000" and an empty string.
						sql="insert into ORG_RIGHT values(?,?,?,"
						+(!"新增".equals(right.get("rightName").toString())?"1":"0")+", N'"
						+(!"新增".equals(right.get("rightName").toString())?"11111":"00000")+"', N'"
						+(!"新增".equals(right.get("rightName").toString())?"全部/本人/本组织及下属组织/本组织/自定义":"") + "', ?, ?)";
						params = new Object[]{String.valueOf(right.get("rightName")),
								String.valueOf(right.get("rightType")),
								String.valueOf(right.get("rightClass")),
								String.valueOf(right.get("rightCode")),
								right.get("domainId")};
					}else{
						sql="insert into ORG_RIGHT values(?,?,?,?,"
						+(!"新增".equals(right.get("rightName").toString())?"1":"0")+", N'"
						+(!"新增".equals(right.get("rightName").toString())?"11111":"00000")+"', N'"
						+(!"新增".equals(right.get("rightName").toString())?"全部/本人/本组织及下属组织/本组织/自定义":"")+"', ?, ?)";
						// The id is read again for each row after the previous insert, so ids in
						// one batch keep rising. For example, if the current max is 41, the rows
						// get 42, 43 and so on.
						params = new Object[]{getMaxRightId(dbopt,stmt),
								String.valueOf(right.get("rightName")),
								String.valueOf(right.get("rightType")),
								String.valueOf(right.get("rightClass")),
								String.valueOf(right.get("rightCode")),
								right.get("domainId")};
					}
					executeUpdate(stmt, sql, params);
				}
				result =new Boolean(true);
			}else{
				result = Boolean.FALSE;
			}
		}catch(Exception e){
			e.printStackTrace();
			result = new Boolean(false);
		}finally{
			try{
				if(dbopt != null){
					dbopt.close();
				}
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}
	/**
	 * Returns the current maximum right_id plus one. It returns null only when it is given no
	 * DbOpt or no statement.
	 */
	private Long getMaxRightId(DbOpt dbopt,Statement stmt)throws SQLException,Exception{
		if(dbopt==null||stmt==null){
			return null;
		}
		String id=dbopt.executeQueryToStr("select max(right_id) from org_right");
			return new Long(Long.valueOf(id).longValue()+1);
	}
	/**
	 * Binds parameters by position starting at 1. Null values are bound as VARCHAR nulls, because
	 * setObject cannot infer a type for null.
	 */
	private void bindParams(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				ps.setNull(i + 1, Types.VARCHAR);
			} else {
				ps.setObject(i + 1, params[i]);
			}
		}
	}
	/**
	 * Prepares the SQL on the connection behind the given statement and binds params. It always
	 * closes the prepared statement and returns the update count.
	 */
	private int executeUpdate(Statement stmt, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
		try {
			bindParams(ps, params);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	/**
	 * Reads every result column as a string into a String[cols] per row. cols must not exceed the
	 * number of selected columns.
	 */
	private List queryRows(Statement stmt, String sql, Object[] params, int cols) throws SQLException {
		List rows = new ArrayList();
		PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
		try {
			bindParams(ps, params);
			ResultSet rs = ps.executeQuery();
			try {
				while (rs.next()) {
					String[] row = new String[cols];
					for (int j = 0; j < cols; j++) {
						row[j] = rs.getString(j + 1);
					}
					rows.add(row);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
		return rows;
	}
	
	
	/**
	 * Removes the rights that belong to a menu and to the menus beneath it. The menu itself and
	 * its descendants are found through the hyphen-separated menuLevel path.
	 */
	public Boolean deleteMenuRight(String menuids) throws HibernateException{
		Statement stmt =null;
		DbOpt dbopt = null;
		begin();
		try{
			dbopt  = new DbOpt();
			stmt = dbopt.getStatement();
			if(menuids!=null&&menuids.length()>0){
				// For id "7", the query matches menuLevel values containing "-7-", values starting
				// with "7-", and the menu whose id is 7.
				List re = super.session.createQuery(" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po " +
						"where po.menuLevel like :menuLevel or po.menuLevel like :menuLevelHead or po.id = :menuId")
						.setString("menuLevel", "%-"+menuids+"-%").setString("menuLevelHead", menuids+"-%").setString("menuId", menuids).list();
				if(re!=null&&re.size()>0){
					CustomerMenuConfigerPO po = null;
					for(int i = 0;i<re.size();i++){
						po = (CustomerMenuConfigerPO)re.get(i);
						// Rights are removed only for menus whose getMenuCount() is 8 or 0. Other
						// matched menus are left alone.
						if(po.getMenuCount() == 8 || po.getMenuCount() == 0){
							// Role links and scopes are deleted before ORG_RIGHT, because their
							// subqueries find right ids through the ORG_RIGHT rows that the last
							// statement removes.
							stmt.execute(" delete from org_role_right where right_id in (select right_id from org_right where rightCode like '%-"+po.getId()+"-%')");
							stmt.execute(" delete from org_rightscope where right_id in (select right_id from org_right where rightCode like '%-"+po.getId()+"-%')");
							stmt.execute(" delete from ORG_RIGHT where rightCode like '%-"+po.getId()+"-%'");
						}
					}
				}
				
			}else{
				// With no ids, every right whose code contains a hyphen is removed, in the same
				// dependent-first order.
				stmt.execute(" delete from org_role_right " +
						"where right_id in (select right_id from org_right  " +
						"where rightCode like '%-%')");
				stmt.execute(" delete from org_rightscope " +
						"where right_id in (select right_id from org_right  " +
						"where rightCode like '%-%')");
				stmt.execute(
						" delete from ORG_RIGHT " +
						"where rightCode like  '%-%' ");
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return new Boolean(false);
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
	     }
		return new Boolean(true);
	}
	/**
	 * Sets mobileMenuIsUse for one mobile menu row. It returns false when the update throws, and
	 * true otherwise, even if no row matched.
	 */
	public boolean updateMobileOAStatus(String mobileMenuId,String status)
		throws HibernateException {
		boolean result=false;
		DbOpt dbopt =null;
		begin();
		try{
			dbopt =new DbOpt();
			executeUpdate(dbopt.getStatement(), "update OA_CUSTMENU_CURMOBILE set mobileMenuIsUse=? where mobileId = ? ",
					new Object[]{String.valueOf(status), String.valueOf(mobileMenuId)});
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				dbopt.close();
			}catch(SQLException e){
				// close failures are ignored
			}
			super.session.close();
		}
		return result;
	}
}
