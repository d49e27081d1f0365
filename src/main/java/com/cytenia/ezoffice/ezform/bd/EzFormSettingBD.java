/*
 * Gives callers access to form settings. Most methods create a new EzFormSettingBean per call,
 * pass their arguments through, print any exception, and return null, or "1" in the case of
 * verifyFormSetting. getDropdownList builds the option pairs for a select field from its extended
 * field info. Those options come from a data source, from a table.column reference run as SQL
 * through DbOpt, or from a literal option list. getTableInfo lists a domain's tables that match a
 * caller-supplied SQL condition. No state is kept between calls.
 */
package com.cytenia.ezoffice.ezform.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.ezform.ejb.EzFormSettingBean;
import com.cytenia.ezoffice.ezform.po.SettingPO;
import com.cytenia.ezoffice.ezform.ui.UIBD;
import com.cytenia.ezoffice.ezform.ui.ValueBean;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EzFormSettingBD
{
	private static Logger logger = Logger.getLogger(EzFormSettingBD.class.getName());

	/**
	 * Returns "1" when the bean throws, the same string the bean itself may return.
	 */
	public String verifyFormSetting(String formId, String settingId, String name)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.verifyFormSetting(formId, settingId, name);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "1";
		}
	}
	
	public List getFieldsByFormId(String formId, String domainId)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.getFieldsByFormId(formId, domainId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public List getFieldsByFormIdAndFilter(String formId, String domainId, String filterShow)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.getFieldsByFormIdAndFilter(formId, domainId, filterShow);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public String[][] getSysTables(String domainId)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.getSysTables(domainId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public String[][] getFieldsByTableName(String tableArr[], String tableName, String filedName, String fieldSysName, String domainId)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.getFieldsByTableName(tableArr, tableName, filedName, fieldSysName, domainId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
  /**
   * Builds option pairs for a select field. The first row of its extended info is read as [0]
   * input type, [1] data source, [2] extra SQL, [3] value spec, [4] default setting and [5] show;
   * only [0], [2] and [3] affect the result. extInfo must have at least one row, or the indexing
   * below throws. Each branch either returns its own list or falls through to the final return of
   * an empty list.
   */
  public List getDropdownList(String fieldId, String domainId)
    throws Exception
  {
    DbOpt dbopt = null;
    List result = new ArrayList();
    UIBD uibd = new UIBD();
    String[][] extInfo = uibd.getFieldExtInfoByFieldId(fieldId);
    String field_intype = extInfo[0][0];
    String field_ds = extInfo[0][1];
    String field_sql = extInfo[0][2];
    String field_def_setting = extInfo[0][4];
    String field_value = extInfo[0][3];
    String field_show = extInfo[0][5];
    // Input type "1" uses the data-source rows, with column 0 as both ValueBean arguments; a null
    // result falls through and returns the empty list.
    if ("1".equals(field_intype)) {
      String[][] data = uibd.getDataValueFromDSWithFieldId(fieldId);
      if (data != null) {
        for (int i = 0; i < data.length; i++) {
          ValueBean vb = new ValueBean(data[i][0], data[i][0]);
          result.add(vb);
        }
        return result;
      }

    }
    else
    {
      String temp = field_value;
      // The text between "][" and the last character is read as table.column: "@[x][dept.name]"
      // gives table dept and column name, and the query selects dept_id and name from dept.
      if (temp.startsWith("@"))
      {
        String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
        String tableName = table.substring(0, table.indexOf("."));
        String col = table.substring(table.indexOf(".") + 1, table.length());

        String[][] data = null;
        try {
          dbopt = new DbOpt();
          // With no extra SQL the rows are ordered by the column; otherwise field_sql is appended
          // right after the table name as written, so it must be a valid trailing clause.
          if (FormHelper.isEmpty(field_sql)) {
            field_sql = " order by " + col;
          }
          // The key column is assumed to be named after the table with an "_id" suffix.
          data = dbopt.executeQueryToStrArr2("select " + tableName + "_id," + col + " from " + tableName + " " + field_sql);
        }
        catch (Exception e) {
          // A failed query leaves data null, so the method returns the empty list.
          e.printStackTrace(); } finally {
          try {
            dbopt.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (data != null) {
          for (int i = 0; i < data.length; i++) {
            // The column value is the first argument and the id is the second.
            ValueBean vb = new ValueBean(data[i][1], data[i][0]);
            result.add(vb);
          }
          return result;
        }
      }
      else if (temp.startsWith("$@"))
      {
        // The "$@" prefix is handled exactly like "@" above.
        String table = temp.substring(temp.indexOf("][") + 2, temp.length() - 1);
        String tableName = table.substring(0, table.indexOf("."));
        String col = table.substring(table.indexOf(".") + 1, table.length());

        String[][] data = null;
        try {
          dbopt = new DbOpt();
          if (FormHelper.isEmpty(field_sql)) {
            field_sql = " order by " + col;
          }
          data = dbopt.executeQueryToStrArr2("select " + tableName + "_id," + col + " from " + tableName + " " + field_sql);
        }
        catch (Exception e) {
          e.printStackTrace(); } finally {
          try {
            dbopt.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (data != null) {
          for (int i = 0; i < data.length; i++) {
            ValueBean vb = new ValueBean(data[i][1], data[i][0]);
            result.add(vb);
          }
          return result;
        }
      }
      else {
        // A ';'-separated list in which "a/b" gives ValueBean("b","a"), and an item with no '/' or
        // ending in '/' is used for both arguments. "1/Yes;No" gives (Yes,1) and (No,No). Blank
        // items are skipped, and in "x/y/z" only y and x are used.
        String[] tempArr = temp.split(";");
        for (int i = 0; i < tempArr.length; i++) {
          if ((tempArr[i] == null) || (tempArr[i].trim().length() <= 0) || (tempArr[i].indexOf("/") < 0) || (tempArr[i].indexOf("/") >= tempArr[i].length() - 1)) {
            if ((tempArr[i] == null) || (tempArr[i].trim().length() <= 0)) continue;
            ValueBean vb = new ValueBean(tempArr[i], tempArr[i]);
            result.add(vb);
          }
          else {
            ValueBean vb = new ValueBean(tempArr[i].split("/")[1], tempArr[i].split("/")[0]);
            result.add(vb);
          }
        }
        return result;
      }
    }
    return result;
  }
	
	/**
	 * Returns null when the bean throws; the delete, load and modify methods below do the same.
	 */
	public Long saveSettingPO(SettingPO po)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.saveSettingPO(po);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public Boolean deleteSettingPO(Long id)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.deleteSettingPO(id);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public Boolean batchDelSettingPO(String ids)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.batchDelSettingPO(ids);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * lazy is forwarded unchanged to the bean.
	 */
	public SettingPO loadSettingPO(Long id, boolean lazy)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.loadSettingPO(id, lazy);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public Long modifySettingPO(SettingPO po)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.modifySettingPO(po);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public String[][] getRelaTrigByFormId(String formCode)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.getRelaTrigByFormId(formCode);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public FieldPO getFieldPOByFieldId(Long fieldId)
	{
		EzFormSettingBean bean = new EzFormSettingBean();
		try
		{
			return bean.getFieldPOByFieldId(fieldId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns rows of [table_id, table_desname, table_name, table_model], or null on any error.
	 * where is inserted inside parentheses as written, so it must be a complete SQL condition, and
	 * domainId is inserted without quotes. Rows are ordered by model date newest first, then by
	 * model, then by table date newest first, then by table id descending.
	 */
	public String[][] getTableInfo(String domainId, String where)
	{
		logger.debug("where:"+where);
		String[][] result = null;
  
		DbOpt dbopt = null;
		try
		{
			dbopt = new DbOpt();
			String sql = "select t.table_id, t.table_desname, t.table_name, t.table_model from ttable t, tmodel m where t.table_model=m.model_id and t.domain_id="+domainId+" and ("+where+") order by m.model_date desc, t.table_model, t.table_date desc, t.table_id desc";
			result = dbopt.executeQueryToStrArr2(sql, 4);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dbopt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
  
		return result;
	}
}
