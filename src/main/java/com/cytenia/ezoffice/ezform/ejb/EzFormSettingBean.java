/*
 * Reads and writes form filter settings and the fields those filters can use. It mixes Hibernate
 * HQL, run on the inherited session, with raw SQL run through DbOpt. The Hibernate methods call
 * begin(), do one query or persistence step, close the session in finally, and print then rethrow
 * errors. The SQL methods build a query string, read rows into a String matrix, and on error print
 * the SQL and return null. A setting owns trigger-field, trigger-table, trigger and relation rows,
 * which delete and modify remove by HQL before changing the setting itself.
 */
package com.cytenia.ezoffice.ezform.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.ezform.po.SettingPO;
import com.cytenia.ezoffice.ezform.po.TrigPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

import org.apache.commons.beanutils.BeanUtils;

public class EzFormSettingBean extends HibernateBase {

	/**
	 * 任务设置页面表单设置项校验
	 * @param formId
	 * @param settingId  当为新增时，当前数据库中没有此字段，可能为null、空字符串、字符串中的null
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public String verifyFormSetting(String formId, String settingId, String name) throws Exception {
		// "1" means the name is free; it becomes "-2" when another setting of the same form
		// already uses this name.
		String result = "1";
		String checkHql_1 = "";
		String checkHql_2 = "";
		checkHql_1 = "select po.settingId from com.cytenia.ezoffice.ezform.po.SettingPO po"
			+ " where po.formPO.formId=:formId" 
			;
		// A new setting arrives with null, "" or the text "null" as its id, and then every setting
		// of the form counts. With an id such as 15, setting 15 is excluded, so saving it under
		// its own current name is not a clash.
		boolean hasSettingId = settingId != null && !"".equals(settingId) && !"null".equals(settingId);
		if (hasSettingId) {
			checkHql_1 += " and po.settingId!=:settingId ";
		}
		checkHql_2 = " and po.name=:name";
	    try {
	        begin();
	        Query query = session.createQuery(checkHql_1 + checkHql_2).setString("name", name);
	        query.setString("formId", formId);
	        // The settingId parameter is bound only when its clause was appended, keeping
	        // placeholders and bound values in step.
	        if (hasSettingId) {
	        	query.setString("settingId", settingId);
	        }
	        List list = query.list();
	        if (list != null && list.size()>0) {
	        	result = "-2";
	        }
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
		return result;
	}
	
	
	/**
	 * 根据formId获取单据中筛选条件中可使用的全部字段
	 * @param formId
	 * @param domainId
	 * @return  List<Object>
	 * @throws Exception
	 */
	public List getFieldsByFormId(String formId, String domainId) throws Exception {
		List result = new ArrayList();
	    String hql = "";
	    // Each row comes back as an Object[] of fieldId, fieldName, fieldDesName and showId,
	    // reached by joining form field to its table, field and show type, for forms of type '0'
	    // only.
	    hql = "select fpo.fieldId, fpo.fieldName, fpo.fieldDesName, spo.showId ";
	    hql += " from com.cytenia.ezoffice.ezform.po.FormFieldPO po join po.formTablePO tpo join po.fieldPO fpo join fpo.showPO spo";
	    hql += " where tpo.formPO.formType='0' ";
	    hql += " and tpo.formPO.domainId=:domainId";
	    hql += " and tpo.formPO.formId=:formId";
	    try {
	        begin();
	        Query query = session.createQuery(hql).setParameter("domainId", domainId).setParameter("formId", formId);
	        result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
	    return result;
	}
	

	/**
	 * 根据formId、domainId、filterShow获取单据中筛选条件中可使用的相关字段  
	 * @param formId
	 * @param domainId
	 * @param filterShow
	 * @return  List<Object>
	 * @throws Exception
	 */
	public List getFieldsByFormIdAndFilter(String formId, String domainId, String filterShow) throws Exception {
		List result = new ArrayList();
	    String hql = "";
	    hql = "select fpo.fieldId, fpo.fieldName, fpo.fieldDesName, spo.showId ";
	    hql += " from com.cytenia.ezoffice.ezform.po.FormFieldPO po join po.formTablePO tpo join po.fieldPO fpo join fpo.showPO spo";
	    hql += " where tpo.formPO.formType='0' ";
	    hql += " and tpo.formPO.domainId=:domainId";
	    hql += " and tpo.formPO.formId=:formId ";
	    // filterShow lists show ids to exclude. For ",101, ,105," one leading and one trailing
	    // comma are cut, the blank token is skipped, and the HQL gains "not in (101,105)". An
	    // empty list, or the text "null", adds no exclusion.
	    if (filterShow != null) {
	    	if (filterShow.startsWith(",")) {
				filterShow = filterShow.substring(1);
			}
			if (filterShow.endsWith(",")) {
				filterShow = filterShow.substring(0, filterShow.length() - 1);
			}
			if (!"".equals(filterShow) && !"null".equals(filterShow)) {
				StringBuffer showIds = new StringBuffer();
				String[] showArr = filterShow.split(",");
				for (int i=0; i<showArr.length; i++) {
					String showId = showArr[i].trim();
					if ("".equals(showId)) {
						continue;
					}
					if (showIds.length() > 0) {
						showIds.append(",");
					}
					// Each token goes through Long.parseLong before it is spliced into the HQL. A
					// non-numeric token throws NumberFormatException here, before any session is
					// begun.
					showIds.append(Long.parseLong(showId));
				}
				if (showIds.length() > 0) {
					hql += " and spo.showId not in (" + showIds.toString() + ")";
				}
			}
	    }
	    // Newest fields come first, and fieldId breaks ties between equal dates.
	    hql += " order by fpo.fieldDate desc, fpo.fieldId desc";
	    
	    try {
	        begin();
	        Query query = session.createQuery(hql).setParameter("domainId",domainId).setParameter("formId",formId);
	        result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
	    return result;
	}
	

	/**
	 * 获取系统中筛选条件可使用的内部表
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public String[][] getSysTables(String domainId) throws Exception {
		//数据库工具访问类
		DbOpt dbopt = null;
		//内部关联表
		String[][] result = null;
		//查询
		String querySql = "";
		try {
			dbopt = new DbOpt();
			
			querySql += "select distinct ";
			querySql += " a.field_table_name,";
			querySql += " a.field_table_displayname";
			querySql += " from wf_oa_relatefield a ";
			// Parsing domainId as a long keeps the spliced value numeric. A bad or null domainId
			// throws inside the try, and the method then returns null.
			querySql += " where a.domain_id=" + Long.parseLong(domainId);
			querySql += " order by a.field_table_name";
			
			// Two columns per row, the internal table name and its display name, with duplicate
			// pairs removed by distinct.
			result = dbopt.executeQueryToStrArr2(querySql, 2);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("getSysTables-----------sql--------:\n"+querySql);
		} finally{
			try{dbopt.close();}catch(Exception e){e.printStackTrace();}
		}
		return result;
	}
	

	/**
	 * 根据内部关联表获取相关字段
	 * @param tableArr  内部关联表
	 * @param tableName  表的前台名称
	 * @param filedName  字段的前台名称
	 * @param fieldSysName  字段的后台名称
	 * @param domainId
	 * @return
	 * @throws Exception
	 */
	public String[][] getFieldsByTableName(String[] tableArr, String tableName, String filedName, String fieldSysName, String domainId) throws Exception {
		//数据库工具访问类
		DbOpt dbopt = null;
		//内部关联表的字段
		String[][] result = null;
		//有效表名
		String sysTableSql = "select field_table_name from wf_oa_relatefield where domain_id=" + Long.parseLong(domainId) + " order by field_table_name";
		String[] sysTables = null;
		//查询
		String querySql = "";
		// Unlike the query built later, the domainId parse in sysTableSql happens before this try,
		// so a non-numeric domainId reaches the caller as an exception.
		try {
			dbopt = new DbOpt();
			// Lists the internal relate tables of the domain. Each requested name in tableArr is
			// matched against this list.
			sysTables = dbopt.executeQueryToStrArr1(sysTableSql);
			
			if (sysTables != null) {
				// For each requested name found among the internal tables, two SELECTs are
				// appended, its relate-field rows and its extension fields. Each ends in " union "
				// so the pieces chain into one statement.
				for (int j=0; j<tableArr.length; j++) {
					//内关联
					for (int i=0; i<sysTables.length; i++) {
						if (!sysTables[i].equals(tableArr[j])) {
							continue;
						}
						// Every union branch must give the same four aliased columns, t_sysname,
						// t_showname, f_sysname and f_showname, which is why the result is read
						// with 4 columns.
						querySql += "select field_table_name as t_sysname, field_table_displayname as t_showname, field_name as f_sysname, field_display_name as f_showname";
						querySql += " from wf_oa_relatefield ";
						querySql += " where field_table_name='" + sysTables[i] + "'";
						querySql += " and domain_id=" + Long.parseLong(domainId);
						if (tableName != null && !"".equals(tableName)) {
							// The optional search terms are escaped with EncryptUtil.sqlcode and
							// matched as substrings with like '%...%'.
							querySql += " and field_table_displayname like '%" + EncryptUtil.sqlcode(tableName) + "%' ";
						}
						if (filedName != null && !"".equals(filedName)) {
							querySql += " and field_display_name like '%" + EncryptUtil.sqlcode(filedName) + "%' ";
						}
						if (fieldSysName != null && !"".equals(fieldSysName)) {
							querySql += " and field_name like '%" + EncryptUtil.sqlcode(fieldSysName) + "%' ";
						}
						querySql += " union ";
						// Only the first matching internal table name is used for the relate-field
						// SELECT.
						break;
					}
					//将人员内表打包一起查: ORG_EMPLOYEE
					SystemCommon.getDatabaseType();
					for (int k=0; k<sysTables.length; k++) {
						if (!sysTables[k].equals(tableArr[j])) {
							continue;
						}
						// ORG_EMPLOYEE gets a fixed display name, and any other extension table
						// shows its id as its name.
						querySql += "select a.ext_table_id as t_sysname,case when a.ext_table_id='ORG_EMPLOYEE' then '人员表（自定义)' else a.ext_table_id end as t_showname, a.ext_field_realname as f_sysname,  a.ext_field_name as f_showname";
						querySql += " from oa_ext_field a, oa_ext_table b  ";
						querySql += " where a.ext_table_id=b.ext_table_id and  a.ext_table_id in('" + sysTables[k] + "')";
						querySql += " union ";	
						// Blanking the entry marks it as handled, so the external-table loop below
						// skips it. The caller's array is changed in place.
						tableArr[j]="";   //防止重复查询
					}
				}
			}
			
			//外部关联
			for (int i=0; i<tableArr.length; i++) {
				// Names still non-empty are not internal tables, so they are looked up as
				// user-defined tables through ttable and tfield. Each is blanked afterwards, so
				// after a normal run every entry of tableArr is empty.
				if (!"".equals(tableArr[i])) {
					querySql += "select a.table_name as t_sysname, a.table_desname as t_showname, b.field_name as f_sysname, b.field_desname as f_showname";
					querySql += " from ttable a, tfield b ";
					querySql += " where a.table_id=b.field_table";
					querySql += " and a.domain_id=" + Long.parseLong(domainId);
					querySql += " and a.table_name='" + EncryptUtil.sqlcode(tableArr[i]) + "'";
					querySql += " and b.field_show!=401";
					if (tableName != null && !"".equals(tableName)) {
						querySql += " and a.table_desname like '%" + EncryptUtil.sqlcode(tableName) + "%' ";
					}
					if (filedName != null && !"".equals(filedName)) {
						querySql += " and b.field_desname like '%" + EncryptUtil.sqlcode(filedName) + "%' ";
					}
					if (fieldSysName != null && !"".equals(fieldSysName)) {
						querySql += " and b.field_name like '%" + EncryptUtil.sqlcode(fieldSysName) + "%' ";
					}
					querySql += " union ";
					tableArr[i]="";   //防止重复查询
				}
			}
			//去除末尾的union
			if (querySql.endsWith(" union ")) {
				querySql = querySql.substring(0, querySql.length() - 7);
			}

			result = dbopt.executeQueryToStrArr2(querySql, 4);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("getFieldsByTableName-----------sql--------:\n"+querySql);
		} finally{
			try{dbopt.close();}catch(Exception e){e.printStackTrace();}
		}
		return result;
	}


	/**
	 * 保存设置PO
	 * @param po
	 * @return  返回主键ID
	 * @throws Exception
	 */
	public Long saveSettingPO(SettingPO po) throws Exception {	
	    Long result = new Long(-1);
	    try {
	        begin();
	        // save returns the generated key, cast here to Long. flush sends the insert before the
	        // session closes in finally.
	        result = (Long)session.save(po);
			session.flush();
            
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
	    return result;
	}
	

	/**
	 * 删除设置PO
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public Boolean deleteSettingPO(Long id) throws Exception {	
	    Boolean result = new Boolean(false);
	    SettingPO po = null;
	    try {
	        begin();
        	// Child rows go first, trigger fields, then trigger tables, then triggers, then
        	// relations, so no row still points at a parent when that parent is deleted.
        	po = (SettingPO) session.load( SettingPO.class, id );
            if (po != null) {
            	//先删除其包含的一些SET
            	session.delete("from com.cytenia.ezoffice.ezform.po.TrigFieldPO po where po.trigPO.settingPO.settingId=" + id);
            	session.delete("from com.cytenia.ezoffice.ezform.po.TrigTablePO po where po.trigPO.settingPO.settingId=" + id);
            	session.delete("from com.cytenia.ezoffice.ezform.po.TrigPO po where po.settingPO.settingId=" + id);
            	session.delete("from com.cytenia.ezoffice.ezform.po.RelaPO po where po.settingPO.settingId="   + id);
                session.delete(po);
                session.flush();
                // The result turns true only after the whole delete sequence has been flushed.
                result = true;
            }
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
	    return result;
	}


	/**
	 * 批量删除设置项
	 * @param ids  id主键串，","分隔
	 * @return
	 * @throws Exception
	 */
	public Boolean batchDelSettingPO(String ids) throws Exception {
		Boolean result = new Boolean(false);
		// A null ids throws NullPointerException. Blank tokens, as in "3,,7", are skipped.
		String[] idArr = ids.split(",");
		if (idArr != null && idArr.length > 0) {
			for (int i=0; i<idArr.length; i++) {
				if ("".equals(idArr[i].trim())) {
					continue;
				}
				// Each id is deleted in its own session, so earlier deletions are already flushed
				// if a later one throws. The returned value reflects only the last id deleted.
				result = deleteSettingPO(new Long(idArr[i]));
			}
		}
		return result;
	}


	/**
	 * 加载设置PO
	 * @param id
	 * @param lazy
	 * @return
	 */
	public SettingPO loadSettingPO(Long id, boolean lazy) throws Exception {	
	    SettingPO po = null;
	    try {
	        begin();
        	po = (SettingPO) session.load(SettingPO.class, id);
            // With lazy true, the relation set, the trigger set and each trigger's table and field
            // sets are initialized while the session is still open. Callers can then read them
            // after return; otherwise those collections need an open session.
            if (lazy) {
            	Hibernate.initialize(po.getRelaSet());
            	Hibernate.initialize(po.getTrigSet());
            	Set trigSet = po.getTrigSet();
            	if (trigSet != null) {
            		Iterator itor = trigSet.iterator();
            		while (itor.hasNext()) {
            			TrigPO trigPO = (TrigPO)itor.next();
            			Hibernate.initialize(trigPO.getTableSet());
            			Hibernate.initialize(trigPO.getFieldSet());
            		}
            	}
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
	 * 修改设置PO
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long modifySettingPO(SettingPO po) throws Exception {	
	    Long result = new Long(-1);
	    try {
	        begin();
	        
	        Long id = po.getSettingId();

            // oldPO is the persistent row, so the property copy and the flush below write an
            // update rather than an insert.
            SettingPO oldPO = (SettingPO) session.load( SettingPO.class, id );
            	
            // The old child rows are deleted first. The sets copied from po then stand in their
            // place instead of adding to them.
            session.delete("from com.cytenia.ezoffice.ezform.po.TrigFieldPO po where po.trigPO.settingPO.settingId=" + id);
        	session.delete("from com.cytenia.ezoffice.ezform.po.TrigTablePO po where po.trigPO.settingPO.settingId=" + id);
        	session.delete("from com.cytenia.ezoffice.ezform.po.TrigPO po where po.settingPO.settingId=" + id);
        	session.delete("from com.cytenia.ezoffice.ezform.po.RelaPO po where po.settingPO.settingId="   + id);
            
        	oldPO.setName(po.getName());
            // copyProperties copies from po into oldPO, the destination argument coming first,
            // which also overwrites the name set just above.
            BeanUtils.copyProperties(oldPO, po);
			session.flush();
            result = oldPO.getSettingId();
	    
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
	    return result;
	}
	
	
	/**
	 * 获取此表单下的所有设置项
	 * @param formCode
	 * @return
	 * @throws Exception
	 */
	public String[][] getRelaTrigByFormId(String formCode) throws Exception {
		//数据库工具访问类
		DbOpt dbopt = null;
		//内部关联表
		String[][] result = null;
		//查询
		String querySql = "";
		try {
			dbopt = new DbOpt();
			
			querySql += "select ";
			querySql += " a.setting_id,";
			querySql += " a.name";
			querySql += " from ez_form_s_setting a, ez_form b ";
			querySql += " where a.form_id=b.form_id";
			// A null formCode is concatenated as the text null, giving form_code='null'. Other
			// codes are escaped with sqlcode.
			querySql += " and b.form_code='"+ (formCode == null ? null : EncryptUtil.sqlcode(formCode)) +"'";
			querySql += " and b.form_type='0'";
			querySql += " order by a.create_date desc, a.setting_id desc";
			
			// Rows hold setting_id and name, newest settings first, with setting_id breaking ties.
			result = dbopt.executeQueryToStrArr2(querySql, 2);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("getRelaTrigByFormId-----------sql--------:\n"+querySql);
		} finally{
			try{dbopt.close();}catch(Exception e){e.printStackTrace();}
		}
		return result;
	}


	/**
	 * 根据字段Id获取单据字段Po
	 * @param fieldId
	 * @return
	 * @throws Exception
	 */
	public FieldPO getFieldPOByFieldId(Long fieldId) throws Exception {
		FieldPO po = null;
		try {
	        begin();
	        // The loaded object is returned after the session closes in finally. Nothing here
	        // initializes it, so state beyond its id may need an open session.
	        po =(FieldPO)session.load( FieldPO.class, fieldId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
	    }
		return po;
	}
	
}
