/*
 * Gives callers access to form definitions. Most methods create a fresh EzFormBean per call,
 * forward their arguments unchanged, and turn any exception into a printed stack trace plus a
 * fixed fallback (null, -1, "1" or Boolean.TRUE), so callers never see the exception. getFieldInfo
 * and getFormCodeArrByFormId query the tfield, ttable, tlimit and ez_form tables directly through
 * a DbOpt that they close in finally. The class keeps no instance state, so its methods can be
 * called in any order on any instance.
 */
package com.cytenia.ezoffice.ezform.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.ezform.ejb.EzFormBean;
import com.cytenia.ezoffice.ezform.po.FormModulePO;
import com.cytenia.ezoffice.ezform.po.FormPO;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EzFormBD
{
	/**
	 * Used only by getFormCodeArrByFormId, to record the input formId when its query fails.
	 */
	private static Logger logger = Logger.getLogger(EzFormBD.class.getName());

	/**
	 * Returns the bean's result string, or "1" when the bean throws, so "1" can come from either
	 * path.
	 */
	public String verifyForm(FormPO po)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.verifyForm(po);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "1";
		}
	}
	
	/**
	 * -1 is the failure value here and in modifyForm; tableMap is forwarded untouched.
	 */
	public Long saveForm(FormPO po, Map tableMap)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.saveForm(po,tableMap);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return new Long(-1);
		}
	}

	public FormPO loadFormByFormId(Long formId)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.loadFormByFormId(formId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
  /**
   * Like getPrintFormPOByFormCode and loadFormPO below, the return after the catch is reached only
   * when the bean throws, giving null.
   */
  public FormPO getFormPOByFormCode(String formCode, String domainId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.getFormPOByFormCode(formCode, domainId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public FormPO getPrintFormPOByFormCode(String formCode, String domainId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.getPrintFormPOByFormCode(formCode, domainId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public FormPO loadFormPO(Long formId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.loadFormPO(formId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }
	
	public List loadForm(Long formId, String formType)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.loadForm(formId, formType);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Yields null when the bean throws.
	 */
	public Long getPrintFormIdByFormId(Long formId)
 
	{
	  EzFormBean bean = new EzFormBean();
	  try
	  {
		return bean.getPrintFormIdByFormId(formId);
	  }
	  catch (Exception e) {
		e.printStackTrace();
	  }return null;
	}
	
	public Long modifyForm(FormPO po, Map tableMap)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.modifyForm(po,tableMap);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return new Long(-1);
		}
	}

	/**
	 * On exception this returns Boolean.TRUE rather than FALSE or null; batchDelForm and copyForm
	 * follow the same rule.
	 */
	public Boolean deleteForm(Long id)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.deleteForm(id);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return Boolean.TRUE;
		}
	}
	
	public Boolean batchDelForm(String ids)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.batchDelForm(ids);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return Boolean.TRUE;
		}
	}
	
	public Boolean copyForm(String ids)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.copyForm(ids);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return Boolean.TRUE;
		}
	}
	
	/**
	 * Returns null on exception, so callers must handle null as well as an empty list; the
	 * getFormListByTableId overloads do the same.
	 */
	public List getFormList(Long domainId, String where, String wfModuleId)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.getFormList(domainId, where, wfModuleId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * This overload fixes wfModuleId to "1" and calls the same bean method as the four-argument
	 * version.
	 */
	public List getFormListByTableId(Long domainId, String where, String tableId)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.getFormListByTableId(domainId, where, tableId, "1");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public List getFormListByTableId(Long domainId, String where, String tableId, String wfModuleId)
	{
		EzFormBean bean = new EzFormBean();
		try
		{
			return bean.getFormListByTableId(domainId, where, tableId, wfModuleId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
  /**
   * This method and the three table and field lookups below return null when the bean throws.
   */
  public FormModulePO getFormModulePOByModuleCode(String moduleCode, String domainId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.getFormModulePOByModuleCode(moduleCode, domainId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public FormModulePO getFormModulePOByWfModuleId(String wfModuleId, String domainId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.getFormModulePOByWfModuleId(wfModuleId, domainId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public TablePO getTablePOByTableName(String tableName, String domainId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.getTablePOByTableName(tableName, domainId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public FieldPO getFieldPOByFieldName(String fieldName, String tableName, String domainId)
  {
    EzFormBean bean = new EzFormBean();
    try
    {
      return bean.getFieldPOByFieldName(fieldName, tableName, domainId);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }
  
  public List getFieldsByFormCode(String formCode,String domainId)
  {
	  EzFormBean bean = new EzFormBean();
	    try
	    {
	      return bean.getFieldsByFormCode(formCode, domainId);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }return null;
  }
  
  public List getFieldsByFormId(String formId,String domainId)
  {
	  EzFormBean bean = new EzFormBean();
	    try
	    {
	      return bean.getFieldsByFormId(formId, domainId);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }return null;
  }
  
  public TablePO getTablePOByFormCode(String formCode,String domainId)
  {
	  EzFormBean bean = new EzFormBean();
	    try
	    {
	      return bean.getTablePOByFormCode(formCode, domainId);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }return null;
  }
	
	/**
	 * Returns a list of String[][] blocks whose rows all have 8 columns: field id, field display
	 * name, field name, show flag, null flag, field type, table name and table display name. The
	 * first block holds the table's own fields. Then there is one block for each tlimit row that
	 * links this table to a related table, with the related table's names written into the last
	 * two columns. Blocks with no rows are skipped, so a block's list position does not identify
	 * its table.
	 */
	public List getFieldInfo(String tableId)
	{
		List res = new ArrayList();
		// A null or blank id returns the empty list before any connection is opened.
		if(tableId==null||tableId.trim().length()==0)
			return res;
		//表id只允许数字，防止拼接SQL注入
		if(!tableId.trim().matches("^-?[0-9]+$"))
			return res;
		
		DbOpt dbopt = new DbOpt();
		try
		{
			// Newest field ids come first; the 8 passed to executeQueryToStrArr2 matches the eight
			// selected columns.
			String sql = "select a.field_id, a.field_desname, a.field_name, a.field_show, a.field_null, a.field_type, b.table_name, b.table_desname from tfield a, ttable b where a.field_table=b.table_id and a.field_table="+tableId+" order by a.field_id desc";
			String result[][] = dbopt.executeQueryToStrArr2(sql, 8);
			if(result!=null&&result.length>0) {
				res.add(result);
				result = null;
			}
			
			// Rows are the relations where this table is limit_table: [0] related table id, [1]
			// its table_name, [2] limit_pryfield, [3] limit_field, [4] limit_type, [5] its
			// table_desname. Only [0], [1] and [5] are used below.
			sql = "select t.limit_prytable, b.table_name, t.limit_pryfield, t.limit_field, t.limit_type, b.table_desname from tlimit t, ttable a, ttable b where a.table_id="+tableId+" and t.limit_prytable=b.table_id and t.limit_table=a.table_id";
			result = dbopt.executeQueryToStrArr2(sql, 6);
			if(result!=null&&result.length>0)
			{
				String upch = "";
				// On SQL Server the N prefix makes the quoted names Unicode literals, which keeps
				// non-ASCII display names intact.
				if (DbOpt.dbtype.indexOf("sqlserver")>=0) {
					upch = "N";
				}
				for(int i=0; i<result.length; i++)
				{
					// The related table's names are selected as constant columns TABLENM and
					// TABLEDESNM, so these rows have the same 8-column layout as the first block.
					sql = "select field_id, field_desname, field_name, field_show, field_null, field_type, "+upch+"'"+result[i][1]+"' as TABLENM, "+upch+"'"+result[i][5]+"' as TABLEDESNM from tfield where field_table="+result[i][0]+" order by field_id desc";
					String[][] temp = dbopt.executeQueryToStrArr2(sql,8);
					if(temp!=null&&temp.length>0) {
						res.add(temp);
						temp = null;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Errors go to standard output, and any blocks already added stay in the returned
			// list.
			System.out.print("------------------------------------------------");
			System.out.print("EzFormBD error on execute getFieldInfo method:");
			e.printStackTrace();
			System.out.print("------------------------------------------------");
		}
		finally
		{
			try
			{
				// Close errors are printed and ignored, so res is still returned.
				dbopt.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	public String getScopeWhere(String userId, String orgIdString, String where)
	{
		CustomDatabaseBD bd = new CustomDatabaseBD();
		return bd.getScopeWhere(userId,orgIdString,where);
	}
	
	/**
	 * Converts a comma-separated id list into form codes. Each piece must be all digits or empty,
	 * or an IllegalArgumentException is thrown before any query runs. The IN list always starts
	 * with -1 so it is never empty: "12,,34" becomes in(-1,12,34) and "" becomes in(-1). A null
	 * formId throws at split. Query errors are logged and rethrown, and the connection is closed
	 * in either case. The order of the codes follows the database, not the input.
	 */
	public String[] getFormCodeArrByFormId(String formId)throws Exception
	{
        StringBuffer buffer = new StringBuffer("-1");
        String[] formIdArr = formId.split(",");
        for(int i=0;i<formIdArr.length;i++)
        {
        	// "^[0-9]*$" also matches an empty piece, such as the middle one in "1,,2", which is
        	// why the emptiness check follows and drops it.
        	String reg = "^[0-9]*$";//只允许纯数字
        	if(!formIdArr[i].matches(reg)){
        		throw new IllegalArgumentException("不正确的参数formId："+formId);
        	}
        	
        	if(!CommonUtils.isEmpty(formIdArr[i])){
        		buffer.append(",").append(formIdArr[i]).append("");
        	}
        }
        String[] result = new String[0];
		DbOpt dbopt = new DbOpt();
		try
		{
			String sql = "select form_code from ez_form where form_id in("+buffer.toString()+")";
			result = dbopt.executeQueryToStrArr1(sql);
		}
		catch (Exception e)
		{
			logger.debug("formId:"+formId);
			throw e;
		}
		finally{
			dbopt.close();
		}
		return result;
	}
	/**获取多个表单的编码字符串（逗号分隔）
	 */
	public String getFormCodesByFormId(String formId) throws Exception{
		// Joins the codes with commas, with no comma at either end: {"A","B"} gives "A,B", and no
		// codes gives "". Exceptions from the lookup, including the IllegalArgumentException for
		// bad ids, reach the caller.
		String[] formCodeArr = getFormCodeArrByFormId(formId);
		String result = "";
		if(formCodeArr!=null){
			for(int i=0;i<formCodeArr.length;i++){
		        if(i>0) result+=",";
		        result+=formCodeArr[i];
		    }
		    return result;
		}
		return result;
	}
	
	public List getFormModifyPoByInfoId(String infoId)
	{
		// Starts as an empty list, so a bean exception gives an empty list, not null; a null
		// returned by the bean is passed through unchanged.
		List list=new ArrayList();
		EzFormBean efb=new EzFormBean();
		try
		{
			list=efb.getFormModifyPoByInfoId(infoId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}
	
	public List checkFieldOnly(String table_name,String field_show)
	{
		// Same fallback as getFormModifyPoByInfoId: an empty list when the bean throws.
		List list=new ArrayList();
		EzFormBean efb=new EzFormBean();
		try
		{
			list=efb.checkFieldOnly(table_name, field_show);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}
	
}
