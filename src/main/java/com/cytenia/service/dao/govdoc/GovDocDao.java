/*
 * Provides data access for document records: file types per record id, field definitions per form
 * table, PDF file rows for a record and document type, loading and saving PDF file persistence
 * objects, checks for duplicate save names, and the workflow id, current handler and that
 * handler's org path for a record. Each method opens its own DbOpt or Dbutil, and the only shared
 * state is the static logger. Most methods catch every exception and report failure as null or -1
 * instead of throwing, so callers must check the returned value before using it.
 */
package com.cytenia.service.dao.govdoc;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class GovDocDao {
	private static Logger logger = Logger.getLogger(GovDocDao.class.getName());
	/**
	 * 根据记录ID，获取文件类型
	 * @param recordids
	 * @return
	 */
	public Map getGovDocumentExt(String recordids) {
		Map workMap = new HashMap(0);
		DbOpt dbopt = null;
		try {
			// recordids is a comma-separated list; toIdList turns it into numeric text for the IN
			// clause, and a non-numeric id throws here, which is caught below and leaves the empty
			// map.
			String sql = new StringBuilder()
					.append("select recordid,filetype from document_ext t where t.recordid in (").append(toIdList(recordids)).append(")")
					.toString();
			// 构建相关的操作数据库人员
			dbopt = new DbOpt();
			// 执行SQL
			workMap = dbopt.executeQueryToMap(sql);
			dbopt.close();
		} catch (Exception ex) {
			String filename = "";
			// 根据文件名判断，文件类型
			if (filename != null) {
				if (filename.toUpperCase().endsWith("BMP")
						|| filename.toUpperCase().endsWith("JPG")
						|| filename.toUpperCase().endsWith("GIF")
						|| filename.toUpperCase().endsWith("PNG")
						|| filename.toUpperCase().endsWith("JPEG")) {
					// 为图像文件
				} else {
					// 为非图像文件
				}
			}
			ex.printStackTrace();
		} finally {
			try{
				dbopt.close();
				}catch(Exception ex){}
		}
		// Returns the empty map created at the start whenever the query fails.
		return workMap;
	}

	/**
	 * Rebuilds a comma list keeping only non-blank entries, each parsed as a long, e.g. "12,
	 * 7,,30" becomes "12,7,30"; null or all-blank input gives "".
	 */
	private static String toIdList(String ids) {
		StringBuilder idList = new StringBuilder();
		String[] parts = ids == null ? new String[0] : ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String id = parts[i].trim();
			if (id.length() == 0) {
				continue;
			}
			if (idList.length() > 0) {
				idList.append(",");
			}
			// Long.parseLong accepts only an optional sign and digits, so only numbers reach the
			// SQL text, and anything else throws NumberFormatException to the caller.
			idList.append(Long.parseLong(id));
		}
		return idList.toString();
	}
	
	/**
	 * 根据model获取不同的字段集合
	 * @param fileModel 公文表单名称
	 * @return
	 */
	public List getFieldList(String fileModel){
		try{
			List fieldList = new ArrayList();
			String sql = "select m.field_code, m.field_name, m.field_sequence\n"
						+"  from tfield m right join ttable t on m.field_table=t.table_id where t.table_name=:fieldModel and m.sys_attr='0' "
						+" order by m.field_sequence";
			Map varMap = new HashMap();
			// A null or empty model returns null before any query runs.
			if(fileModel==null || fileModel.equals("")){
				return null;
			}
			// Only these three table names are bound to :fieldModel; any other name leaves varMap
			// empty.
			if(fileModel.equals("gov_receivefile")){//收文装订模板
				varMap.put("fieldModel", fileModel);
			}else if(fileModel.equals("gov_documentsendfile")){//发文装订模板
				varMap.put("fieldModel", fileModel);
			}else if(fileModel.equals("gov_sendfilecheckwithworkflow")){
				varMap.put("fieldModel", fileModel);
			}
			Dbutil dbutil = new Dbutil();
			fieldList = dbutil.getDataListBySQL(sql, varMap);
			return fieldList;
		}catch(Exception ex){
			return null;
		}
	}
	/**
	 * 根据recordid获取文件列表
	 * @param recordid 记录ID
	 * @param pdfgwlx 公文类型
	 * @return
	 */
	public List getPDFFilelist(Long recordid,String pdfgwlx) {
		try {
			List pdfList = new ArrayList();
			String sql = "select t.pdfid,t.pdfrealname,t.pdfsavename,t.pdfpzr,t.pdfpzsj,t.pdfpzhj,t.pdfsfpz,t.pdfgwlx,t.pdfzhxgsj,t.pdfwjjmc "
					+ " from gov_pdffilename t where t.recordid=:recordid and t.pdfgwlx=:pdfgwlx order by t.pdfzhxgsj asc";
			Map varMap = new HashMap();
			// A null or non-positive record id returns null without querying; pdfgwlx is bound as
			// given, so rows are matched on that exact document type.
			if (recordid == null || recordid <= 0) {
				return null;
			}
			varMap.put("recordid", recordid);
			varMap.put("pdfgwlx", pdfgwlx);
			Dbutil dbutil = new Dbutil();
			pdfList = dbutil.getDataListBySQL(sql, varMap);
			return pdfList;
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 *  更新PDF文件表
	 * @param 
	 * @return
	 */
	public long updatePDFFile(GovPDFFilePO govPDFFilePO,Long pdfid){
		try{
			Dbutil dbutil = new Dbutil();
			// Returns whatever Dbutil.updatePO reports, or -1 if it throws.
			Long flagid  = dbutil.updatePO(govPDFFilePO,pdfid);
			return flagid;
		}catch(Exception ex){
			return new Long(-1);
		}
	}
	/**
	 *  根据公文id加载
	 * @param 
	 * @return
	 */
	public GovPDFFilePO getGovPDFFile(String id,String className){
		try{
			Dbutil dbutil = new Dbutil();
			GovPDFFilePO govPDFFilePO = (GovPDFFilePO)dbutil.loadPO(id, className) ;		
			return govPDFFilePO;
		}catch(Exception ex){
			return null;
		}
	}
	
	/**
	 *  判断新文件名在表是否存在
	 * 
	 * @param 
	 * @return
	 */
	public int getCountByfilename(String savefilename,Long workid){
		try{
			String sql= "select count(1) from GOV_PDFFILENAME t  where t.recordid=:recordid and t.pdfsavename=:padfsavename";
			Map varMap = new HashMap();
			varMap.put("recordid", workid);
			varMap.put("padfsavename", savefilename);
			Dbutil dbutil = new Dbutil();
			// A count query returns exactly one row, read here as an Object[] whose first column
			// holds the count; -1 from the catch marks a failure, unlike 0, which means the name
			// is unused for that record.
			Object[] num =(Object[])( ((dbutil.getDataListBySQL(sql, varMap)).get(0)));
			int tempNum = Integer.parseInt(num[0].toString());
			return tempNum;
		}catch(Exception ex){
			return -1;
		}
		
	}
	/**
	 *  保存GovPDFFilePO
	 * 
	 * @param 
	 * @return
	 */
	public long saveGovPDFPO(GovPDFFilePO po){
		try{
			Dbutil dbutil = new Dbutil();
			long tempResult = dbutil.savePO(po);
			return tempResult;
		}catch(Exception ex){
			return new Long(-1);
		}
	}
	
	/**
	 * 根据流程类别取得流程Id
	 * 
	 * @param type
	 * @param govid
	 * @return
	 */
	public List getSimpleWokflowInfoByType(String type, String govid) {
		// Whenever govid is not blank, the result is a one-element list holding a single map with
		// keys wf_work_id, wf_curemployee_id and orgidstring.
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		Map<String, String> resultMap = new HashMap<String, String>();
		String userId = "";
		String orgStringId = "";
		String workid = "";
		// A blank govid returns an empty list, not the usual one-element list.
		if (StringUtils.isBlank(govid))
			return new ArrayList();
		String sql = "select wf.wf_work_id ,wf.wf_curemployee_id from wf_work wf where   wf.workrecord_id  =?";
		DbOpt dbopt = new DbOpt();
		try {
			List list = dbopt.executeQueryToList(sql,
					new String[] { govid });
			if (!CollectionUtils.isEmpty(list)) {
				// Only the first matching wf_work row is used if several exist.
				Map map = (HashMap) list.get(0);
				workid = (String) map.get("wf_work_id");
				userId = (String) map.get("wf_curemployee_id");
				sql = "select org.orgidstring  "
						+ " from org_employee emp,org_organization org,org_organization_user emp_org "
						+ " where emp.emp_id = emp_org.emp_id and org.org_id = emp_org.org_id " + " and emp.emp_id = ? ";
				// Resolves the current employee's org path through the employee-to-organization
				// link table.
				orgStringId = dbopt.executeQueryToStr(sql,
						new String[] { userId });
			}
			// These puts run even when no workflow row was found, so the keys are present with
			// empty strings; if an exception is thrown first, the map stays empty but is still
			// added below.
			resultMap.put("wf_work_id", workid);
			resultMap.put("wf_curemployee_id", userId);
			resultMap.put("orgidstring", orgStringId);
		} catch (Exception e) {
			logger.error("查询流程基础数据失败" + e);
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		resultList.add(resultMap);
		return resultList;
	}
}
