/*
 * Reads and updates performance-assessment tables over JDBC, and builds report tables for
 * organisation and employee assessments. Every public method that touches the database calls
 * begin() before it uses the inherited conn and stmt fields, and closes both in its finally block.
 * The private helpers use that same conn and stmt without opening or closing them, so they may
 * only run inside a public method's try block. updateSaveRecord binds a "recordId-formType" marker
 * for a business table and sets a flag on the matching assessment. updateCompleteRecord reads that
 * marker back to set completion flags and copy report fields into perf_emp_quarter_field, and
 * getAssessResultByAssessId and getEmpQuarterReportStatList read those copied fields. The report
 * methods return lists of Object[] rows, each as wide as counts queried once up front, with an
 * average row where present and the title row last.
 */
package com.cytenia.ezoffice.performanceManager.commonPerformance.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Extends DataSourceBase, which supplies the conn and stmt fields used throughout. Implements
 * SessionBean, so the EJB container drives its lifecycle through the callbacks below.
 */
public class PerformanceCommonEJBBean extends DataSourceBase implements SessionBean {

	/**
	 * Context the container passes in through setSessionContext.
	 */
	SessionContext sessionContext;



    public PerformanceCommonEJBBean() {
    }

    /**
     * The lifecycle callbacks do nothing because the bean keeps no connection between calls. Each
     * public data method calls begin() and closes conn and stmt itself.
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
     * 获取流程定义对象
     * @throws Exception
     */
    public List getWorkflowListByPackageId(String packageId,String domainId) throws Exception
    {
    	// Returns one Object[]{process id, process name} per workflow process joined to its
    	// package, ordered by process name.
    	List resList = new ArrayList();
        begin();
        // A null or empty packageId leaves the no-op filter " and 1=1", so processes of all
        // packages are listed. Otherwise the id is appended as a bare literal, so it must be
        // numeric text for the query to parse.
        String whereSql = " and 1=1 ";
        if(packageId != null && !packageId.equals(""))
        {
        	whereSql = new StringBuilder(" and b.wf_package_id =").append(packageId).toString();
        }
        String selectSql = new StringBuilder("select a.wf_workflowprocess_id,a.workflowprocessname from wf_workflowprocess a,wf_package b where a.wf_package_id = b.wf_package_id ").append(whereSql).append(" order by a.workflowprocessname").toString();
        try
        {
        	 ResultSet rs = stmt.executeQuery(selectSql);

             while(rs.next())
             {
             	Object[] obj = new Object[2];
             	obj[0] = rs.getString(1);
             	obj[1] = rs.getString(2);
                 resList.add(obj);
             }
             rs.close();
        }
        catch (Exception e)
        {
            // Errors are only printed, so the caller cannot tell a failed query from a package
            // with no processes; either way it gets whatever the list holds.
            e.printStackTrace();
        }
        finally
        {
            // Runs on every exit path, including after a caught query error, so the statement and
            // connection are released whatever happened above.
            stmt.close();
            conn.close();
        }

        return resList;
   }


    /**
     * 更新Form表单的唯一标识和recordFlag等字段，使其可以关联
     * @param perfFormType
     * @param perfRecordId
     * @param recordId
     * @param tableName
     * @return
     * @throws Exception
     */
    public String updateSaveRecord(String perfFormType,String perfRecordId,String recordId,String tableName) throws Exception
   {
	   // Stays "0" if any update throws and becomes "1" once the block completes. It also becomes
	   // "1" when the inputs are blank or the form type is not recognised, so "1" means no
	   // exception occurred, not that a row changed.
	   String returnStr = "0";
       begin();
       try
       {
    	   // Both the form type and the assessment id must be present. The text "null" in any
    	   // letter case counts as absent, the same as null or an empty string.
    	   if(perfFormType != null && !perfFormType.equals("") && !perfFormType.equalsIgnoreCase("null") &&
    			   perfRecordId != null && !perfRecordId.equals("") && !perfRecordId.equalsIgnoreCase("null"))
    	   {
    		   // Each branch pairs one form type with one assessment table and flag. Organisation
    		   // year and quarter appeals set appeal_flag, organisation and employee quarter
    		   // summaries set self_flag, employee quarter and year appeals set appeal_flag, and
    		   // employee quarter and year feedback set feedback_flag. The second update of each
    		   // branch is built the same way.
    		   if(perfFormType.equals("orgYearAppeal"))//机构年度申诉
    		   {
    			   // The marker joins id and type with a hyphen: id 105 and type orgYearAppeal
    			   // give "105-orgYearAppeal". updateCompleteRecord splits it on "-" and takes
    			   // parts 0 and 1, so neither the id nor the type may contain a hyphen.
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   String updateSQL = " update perf_org_year_assess set appeal_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   // executeUpdate binds perfRecordId to the single assess_id placeholder as a
    			   // string. The flag update runs before the marker update.
    			   executeUpdate(updateSQL, perfRecordId);
    			   // The marker fills the first placeholder and recordId the second, in that
    			   // order.
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("orgQuarterAppeal"))//机构季度申诉
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   String updateSQL = " update perf_org_quarter_assess set appeal_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("orgQuarterSelf"))//机构季度总结
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   // Self-summary forms set self_flag instead of appeal_flag. updateCompleteRecord
    			   // later sets process_flag for the same type when the form is finished.
    			   String updateSQL = " update perf_org_quarter_assess set self_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("empQuarterSelf"))//员工季度总结
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   String updateSQL = " update perf_emp_quarter_assess set self_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("empQuarterAppeal"))//员工季度申诉
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   String updateSQL = " update perf_emp_quarter_assess set appeal_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("empYearAppeal"))//员工年度申诉
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   String updateSQL = " update perf_emp_year_assess set appeal_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("empQuarterFeedback"))//员工季度评价反馈
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   // Saving an employee quarterly feedback form sets feedback_flag here, and
    			   // updateCompleteRecord sets the same flag again when that form completes.
    			   String updateSQL = " update perf_emp_quarter_assess set feedback_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    		   else if(perfFormType.equals("empYearFeedback"))//员工年度评价反馈
    		   {
    			   String khbs = new StringBuilder(String.valueOf(perfRecordId)).append("-").append(perfFormType).toString();
    			   String updateSQL = " update perf_emp_year_assess set feedback_flag=1 where assess_id=?";
    			   String updateSQL2 = new StringBuilder(" update ").append(tableName).append(" set ").append(tableName).append("").append("? where ").append(tableName).append("").append("?").toString();
    			   executeUpdate(updateSQL, perfRecordId);
    			   executeUpdate(updateSQL2, khbs, recordId);
    		   }
    	   }

    	   // Reached on every path without an exception, including when no branch matched.
    	   returnStr = "1";
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       finally
       {
           stmt.close();
           conn.close();
       }

       return returnStr;
   }





    /**
     * 以参数执行一条更新语句
     */
    private void executeUpdate(String sql, String... values) throws SQLException
    {
        // Prepares the SQL on the shared conn and binds values[i] as strings in placeholder order,
        // so the number of values must equal the number of '?' marks. The statement is closed in
        // finally even when execute throws. The SQLException then propagates to the caller, whose
        // catch turns it into its failure result.
        PreparedStatement pstmt = conn.prepareStatement(sql);
        try
        {
            for (int i = 0; i < values.length; i++)
            {
                // JDBC parameter indexes start at 1, hence i + 1.
                pstmt.setString(i + 1, values[i]);
            }
            pstmt.execute();
        }
        finally
        {
            pstmt.close();
        }
    }

    /**
     * 表单完成后，更新对应考核记录的状态，并记录报表字段值
     * @param tableName
     * @param recordId
     * @return
     * @throws Exception
     */
    public String updateCompleteRecord(String tableName,String recordId) throws Exception
   {
	   // Returns "1" when the block finishes without an exception and "0" otherwise. A table not
	   // registered in perf_table_set, or a record without a marker, changes nothing and still
	   // returns "1".
	   String returnStr = "0";
       begin();
       try
       {
    	   String tableNameTemp = "";
    	   String countFieldTemp = "";
    	   String reportFieldTemp = "";
    	   // Only configuration rows with valid_flag=0 count. The first matching row supplies the
    	   // report-field setting, and null columns become empty strings so the later equals and
    	   // split calls cannot hit null.
    	   PreparedStatement pstmt = conn.prepareStatement("select table_name,count_field,report_field from perf_table_set where valid_flag=0 and table_name=?");
    	   pstmt.setString(1, tableName);
    	   ResultSet rs = pstmt.executeQuery();
           if(rs.next())
           {
        	   tableNameTemp = rs.getString(1)!=null?rs.getString(1):"";
        	   countFieldTemp = rs.getString(2)!=null?rs.getString(2):"";
        	   reportFieldTemp = rs.getString(3)!=null?rs.getString(3):"";
           }
           // tableNameTemp stays empty when no configuration row matched, so for any non-empty
           // tableName the comparison fails and nothing further runs.
           if(tableNameTemp.equals(tableName))//如果是考核管理系统中的业务表，则更新考核状态
           {
        	   String selectSQL2 = new StringBuilder("select ").append(tableName).append("").append(tableName).append(" where ").append(tableName).append("").append(recordId).toString();
        	   String khbs = "";//存储考核标识字段
        	   String perfRecordId = "";
        	   String perfFormType = "";
        	   ResultSet rs2 = stmt.executeQuery(selectSQL2);
               if(rs2.next())
               {
            	   khbs = rs2.getString(1)!=null?rs2.getString(1):"";
               }
               rs2.close();
               // An empty marker means the record was never tagged by updateSaveRecord, so no
               // assessment is touched.
               if(khbs!=null && !khbs.equals(""))
               {
            	   // A marker such as "105-empQuarterSelf" gives id "105" and type
            	   // "empQuarterSelf". A marker without a hyphen makes index 1 throw, and the
            	   // outer catch then returns "0".
            	   perfRecordId = khbs.split("-")[0];
	        	   perfFormType = khbs.split("-")[1];
            	   // Appeal types need no completion step. Only the organisation quarterly
            	   // summary, employee quarterly feedback and employee quarterly summary change
            	   // state here, and any other type, such as empYearFeedback, is ignored.
            	   if(perfFormType.equals("orgYearAppeal") || perfFormType.equals("orgQuarterAppeal"))//机构年度或季度申诉
        		   {
            		   //申诉表单无需更新状态
        		   }
            	   else if(perfFormType.equals("orgQuarterSelf"))//机构季度总结
        		   {
        			   // Finishing an organisation quarterly summary sets process_flag; saving the
        			   // same form set self_flag in updateSaveRecord.
        			   String updateSQL = " update perf_org_quarter_assess set process_flag=1 where assess_id=?";
        			   executeUpdate(updateSQL, perfRecordId);
        		   }
            	   else if(perfFormType.equals("empYearAppeal") || perfFormType.equals("empQuarterAppeal"))//员工季度或年度申诉
        		   {
        			   //申诉表单无需更新状态
        		   }
        		   else if(perfFormType.equals("empQuarterFeedback"))//员工季度评价反馈
        		   {
        			   String updateSQL = " update perf_emp_quarter_assess set feedback_flag=1 where assess_id=?";
        			   executeUpdate(updateSQL, perfRecordId);
        		   }
        		   else if(perfFormType.equals("empQuarterSelf"))//员工季度总结
        		   {
        			   // Employee quarterly summaries set process_flag first and then copy the
        			   // configured report fields of the finished form into
        			   // perf_emp_quarter_field.
        			   String updateSQL = " update perf_emp_quarter_assess set process_flag=1 where assess_id=?";
        			   executeUpdate(updateSQL, perfRecordId);

        			   //根据季度总结的报表字段和表名，记录相应字段值到查询表中
        			   if(reportFieldTemp!=null && !reportFieldTemp.equals("") && !reportFieldTemp.equalsIgnoreCase("null"))
        			   {
        				   // The report_field setting is a ';'-separated list of entries, each
        				   // "code:name:order:resultType", with single quotes stripped from every
        				   // part. For example, "score:Total:1:1" gives fieldCode score, fieldName
        				   // Total, orderCode 1 and resultType 1. An entry with fewer than four
        				   // parts throws at the missing index, and the outer catch ends the loop,
        				   // keeping the rows already inserted.
        				   String[] reportFieldAry = reportFieldTemp.split(";");
        				   for(int m=0;m<reportFieldAry.length;m++)
        				   {
        					   String fieldCode = reportFieldAry[m].split(":")[0].replaceAll("'", "");
        					   String fieldName = reportFieldAry[m].split(":")[1].replaceAll("'", "");
        					   String orderCode = reportFieldAry[m].split(":")[2].replaceAll("'", "");
        					   String resultType = reportFieldAry[m].split(":")[3].replaceAll("'", "");

        					   //获取自定义表、字段对应的值
        					   String selectFieldSQL = new StringBuilder("select ").append(fieldCode).append(" from ").append(tableName).append(" where ").append(tableName).append("").append(recordId).toString();
        					   // fieldCode is placed into the select as a column name, so each
        					   // configured code must name a column of the business table.
        					   ResultSet rs4 = stmt.executeQuery(selectFieldSQL);
        					   String  fieldValue = "";
        					   if(rs4.next())
                               {
        						   // A missing row or a null value is stored as an empty string.
        						   fieldValue = rs4.getString(1)!=null?rs4.getString(1):"";
                               }
        					   //将字段值写入员工季度考核字段表
        					   String databaseType = SystemCommon.getDatabaseType();
        					   String insertSQL = "insert into perf_emp_quarter_field(field_id,assess_id,field_code,field_name,field_value,order_code,report_type,result_type) values(";
                               // The match on "oracle" is case-sensitive. Oracle takes the new id
                               // from hibernate_sequence, while other databases get an id from
                               // getTableId() spliced in as a literal. Both forms fix report_type
                               // to 'empQuarterSelf', which leaves six placeholders.
                               if (databaseType.indexOf("oracle") >= 0) {
                                   insertSQL += "hibernate_sequence.nextval,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"'empQuarterSelf',";
                                   insertSQL = insertSQL+"?)";
                               } else {
                                   insertSQL += getTableId() + ",";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"?,";
                                   insertSQL = insertSQL+"'empQuarterSelf',";
                                   insertSQL = insertSQL+"?)";

                               }
        					   // The values are bound in column order: assessment id, code, name,
        					   // value, order and result type. getAssessResultByAssessId later
        					   // reads back the value whose result_type is 1.
        					   executeUpdate(insertSQL, perfRecordId, fieldCode, fieldName, fieldValue, orderCode, resultType);
        					   rs4.close();
        				   }

        			   }

        		   }
               }
        	   rs.close();
           }
    	   returnStr = "1";
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       finally
       {
           stmt.close();
           conn.close();
       }

       return returnStr;
   }

    /**
     * 根据报表字段和公式，查询统计得出最后考核结果值。
     * @param countFieldTemp
     * @param tableName
     * @param recordId
     * @return
     * @throws Exception
     */
    private double getAssessScore(String countFieldTemp,String tableName,String recordId) throws Exception
    {
        // Returns 0 for a blank or "null" field list. Otherwise the ';'-separated field names are
        // added together and the sum is divided by their count, so "a;b;c" becomes sum(a+b+c)/3,
        // the mean of the three fields. A null result leaves 0.
        double score = 0;
        if(countFieldTemp!=null && !countFieldTemp.equals("") && !countFieldTemp.equalsIgnoreCase("null"))
        {
            String[] countAry = countFieldTemp.split(";");
            String countStr = "";
            for(int i=0;i<countAry.length;i++)
            {
                // Every field is followed by '+', so after the loop "a;b" has become "a+b+".
                countStr = new StringBuilder(String.valueOf(countStr)).append(countAry[i]).append("+").toString();
            }
            if(countStr.length()>1)
            {
                // Drops the trailing '+', turning "a+b+" into "a+b". The length check keeps
                // substring in range.
                countStr = countStr.substring(0,countStr.length()-1);
                String countSQL = new StringBuilder("select sum(").append(countStr).append(")/").append(countAry.length).append(" from ").append(tableName).append(" where ").append(tableName).append("").append(recordId).toString();
                ResultSet rs3 = stmt.executeQuery(countSQL);
                if(rs3.next())
                {
                    // The value is parsed as a double. Non-numeric text throws out of this helper,
                    // which has no catch of its own.
                    score = rs3.getString(1)!=null?Double.parseDouble(rs3.getString(1)):0;
                }
                rs3.close();
            }

        }
        return score;
    }


    /**
     * 根据考核Id查询员工季度考核结果字段的值
     * @param perfRecordId
     * @return
     * @throws Exception
     */
    public String getAssessResultByAssessId(String perfRecordId) throws Exception
   {
	   // Returns the value of a perf_emp_quarter_field row for the assessment whose result_type is
	   // 1, as written by updateCompleteRecord from entries with result type 1. Returns "" when no
	   // such row exists or the query fails. The id is appended as a bare literal, so it must be
	   // numeric text.
	   String returnStr = "";
       begin();
       try
       {
    	   String selectSQL = new StringBuilder("select field_value from perf_emp_quarter_field where assess_id=").append(perfRecordId).toString();
           selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and result_type=1").toString();

    	   ResultSet rs = stmt.executeQuery(selectSQL);
           if(rs.next())
           {
        	   returnStr = rs.getString(1)!=null?rs.getString(1):"";
           }
    	   rs.close();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       finally
       {
           stmt.close();
           conn.close();
       }

       return returnStr;
   }


    /**
     * 根据一系列参数，获得某个业务表recordflag的值
     * @param recordId
     * @param tableName
     * @return
     * @throws Exception
     */
    public String getAssessRecordFlag(String recordId,String tableName) throws Exception
    {
 	   // Returns "" unless tableName is registered in perf_table_set with valid_flag=0. Only then
 	   // is the business record read, with its first column returned and null mapped to "".
 	   String returnStr = "";
        begin();
        try
        {
     	   PreparedStatement pstmt = conn.prepareStatement("select * from perf_table_set where valid_flag=0 and table_name=?");
     	   pstmt.setString(1, tableName);

     	  ResultSet rs = pstmt.executeQuery();
          boolean isPerfTable = false;
          // Only the existence of a configuration row matters here; none of its columns are read.
          if(rs.next())
          {
         	isPerfTable = true;
          }
     	 rs.close();

     	if(isPerfTable)
     	{
     	   String selectSQL2 = new StringBuilder("select ").append(tableName).append("").append(tableName).append(" where ").append(tableName).append("").append(recordId).toString();
     	   ResultSet rs2 = stmt.executeQuery(selectSQL2);
           if(rs2.next())
           {
         	  returnStr = rs2.getString(1)!=null?rs2.getString(1):"";
           }
     	   rs2.close();
     	}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            stmt.close();
            conn.close();
        }

        return returnStr;
    }


    /**
     * 根据年度或季度考核，查询考核结果。先按分数排序，再按机构名称排序
     * @param planId
     * @return
     * @throws Exception
     */
    public List getReportStatList(Long planId,String reportType,String sortType) throws Exception
    {
		// Builds the organisation report for a plan: one row per assessed organisation, then a
		// title row at the end. reportType "0" uses the initial score and grade, and any other
		// value uses the modified ones. sortType "0" sorts ascending and anything else descending,
		// with null or empty treated as "1".
		List returnList = new ArrayList();
		if(sortType==null || sortType.equals(""))
		{
			sortType = "1";//默认降序
		}

		begin();
		try
		{
			//考核结果
			String selectSQL = "select a.assess_id,org.orgnamestring,a.assess_init_score,a.init_grade_name,";
			// score takes the modified score when present and the initial score otherwise. An
			// organisation with no modified score and an initial 82 therefore sorts as 82 in
			// modified-score reports.
			selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("a.assess_modi_score,a.modi_grade_name,a.assess_percent_score,").append("case when assess_modi_score is not null then assess_modi_score else assess_init_score end as score ").toString();
	        String fromSQL = " from perf_org_year_assess a,org_organization org ";
	        String whereSQL = new StringBuilder(" where a.plan_id=").append(planId).toString();
	        whereSQL = new StringBuilder(String.valueOf(whereSQL)).append(" and a.assess_org_id = org.org_id ").toString();

            String orderSQL = "";
	        // The organisation name is the secondary key, so equal scores are listed by ascending
	        // orgnamestring.
	        if(reportType.equals("0"))
	        {
	        	if(sortType.equals("0"))
				{
	        		orderSQL = new StringBuilder(String.valueOf(orderSQL)).append(" order by a.assess_init_score asc,org.orgnamestring asc ").toString();
	        	}
	        	else
				{
	        		orderSQL = new StringBuilder(String.valueOf(orderSQL)).append(" order by a.assess_init_score desc,org.orgnamestring asc ").toString();
	        	}
	        }
	        else
	        {
	        	if(sortType.equals("0"))
				{
	        		orderSQL = new StringBuilder(String.valueOf(orderSQL)).append(" order by score asc,org.orgnamestring asc ").toString();
	        	}
	        	else
				{
	        		orderSQL = new StringBuilder(String.valueOf(orderSQL)).append(" order by score desc,org.orgnamestring asc ").toString();
	        	}
	        }

	        String sql = new StringBuilder(String.valueOf(selectSQL)).append(fromSQL).append(whereSQL).append(orderSQL).toString();

	        ResultSet rs = stmt.executeQuery(sql);

	        List assessList = new ArrayList();
	        while(rs.next())
	        {
	        	// Seven columns: assess id, organisation name, initial score, initial grade,
	        	// modified score, modified grade and percent score. Nulls become empty strings so
	        	// the toString calls below never meet null.
	        	Object[] obj = new Object[7];
	        	obj[0] = rs.getString(1)!=null?rs.getString(1):"";
	        	obj[1] = rs.getString(2)!=null?rs.getString(2):"";
	        	obj[2] = rs.getString(3)!=null?rs.getString(3):"";
	        	obj[3] = rs.getString(4)!=null?rs.getString(4):"";
	        	obj[4] = rs.getString(5)!=null?rs.getString(5):"";
	        	obj[5] = rs.getString(6)!=null?rs.getString(6):"";
	        	obj[6] = rs.getString(7)!=null?rs.getString(7):"";
	        	assessList.add(obj);
	        }
	        rs.close();

	        //按一级指标的数量计算数据列数
	        int countLength = 0;
	        // Counts the plan's level-1 indexes by kind in one row: anum for index_kind 0 and bnum
	        // for index_kind 1.
	        String selectSQL3 = "select a.anum,b.bnum from ";
            selectSQL3 = new StringBuilder(String.valueOf(selectSQL3)).append(" (select count(c.index_id) anum from perf_org_assess_plan_index c ").toString();
            selectSQL3 = new StringBuilder(String.valueOf(selectSQL3)).append(" where c.plan_id=").append(planId).append(" and c.index_kind=0 and c.index_level=1)a, ").toString();
            selectSQL3 = new StringBuilder(String.valueOf(selectSQL3)).append(" (select count(c.index_id) bnum from perf_org_assess_plan_index c ").toString();
            selectSQL3 = new StringBuilder(String.valueOf(selectSQL3)).append(" where c.plan_id=").append(planId).append(" and c.index_kind=1 and c.index_level=1)b").toString();
	        ResultSet rs3 = stmt.executeQuery(selectSQL3);
	        if(rs3.next())
	        {
	        	// A kind-0 index takes two report columns (fact score and weight). A kind-1 index
	        	// takes three (fact score, percent score and weight), matching the per-index loop
	        	// below.
	        	countLength = countLength + (rs3.getInt(1))*2;
	        	countLength = countLength + (rs3.getInt(2))*3;
	        }
	        rs3.close();

	        // Adds five fixed columns: organisation name, score, percent score, rank and grade.
	        // For example, 3 kind-0 and 2 kind-1 indexes give 3*2 + 2*3 + 5 = 17. Each
	        // assessment's level-1 indexes must match the plan's counts, or the column index goes
	        // past countLength and the outer catch ends the report.
	        countLength = countLength +5;
			int countAssessNum = assessList.size();
	        // Titles are filled only while the first row is built (startTitleNum 0), so they come
	        // from the first organisation's indexes. With no assessments the title row stays all
	        // null and is the only element returned.
	        Object[] objTitleAry = new Object[countLength];
	        int startTitleNum = 0;
	        for(int i=0;i<assessList.size();i++)
	        {
	        	Object[] assessObj = (Object[]) assessList.get(i);
	        	String assessId = assessObj[0].toString();

	        	int startNum = 0;
	        	Object[] objAry = new Object[countLength];
		        objAry[startNum] = assessObj[1].toString();//机构名称
		        if(startTitleNum==0)
		        {
		        	objTitleAry[0] = "\ufffd\ufffd\ufffd\ufffd";
		        }

		        String selectSQL2 = "select b.index_id,b.index_name,b.index_kind, ";
	            selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" b.right_weight,b.standard_score,b.fact_score,b.percent_score ").toString();
	            String fromSQL2 = " from perf_org_assess_index b ";
	            // Indexes are read in order_code_string order so each organisation's columns line
	            // up with the titles taken from the first one.
	            String whereSQL2 = new StringBuilder(" where b.assess_id=").append(assessId).append(" and b.index_level=1 order by b.order_code_string ").toString();
	            String sql2 = new StringBuilder(String.valueOf(selectSQL2)).append(fromSQL2).append(whereSQL2).toString();

		        ResultSet rs2 = stmt.executeQuery(sql2);
		        while(rs2.next())
		        {
		        	String indexName = rs2.getString(2)!=null?rs2.getString(2):"";
		        	String indexKind = rs2.getString(3)!=null?rs2.getString(3):"";
		        	String rightWeight = rs2.getString(4)!=null?rs2.getString(4):"";
		        	// A missing score defaults to "0", while a missing name or weight defaults to
		        	// an empty string.
		        	String factScore = rs2.getString(6)!=null?rs2.getString(6):"0";
		        	String percentScore = rs2.getString(7)!=null?rs2.getString(7):"0";

		        	startNum++;
		        	objAry[startNum] = factScore;
		        	if(startTitleNum==0)
			        {
		        		objTitleAry[startNum] = indexName;
			        }
		        	// Only kind-1 indexes get the extra percent-score column.
		        	if(indexKind.equals("1"))
		        	{
		        		startNum++;
		        		objAry[startNum] = percentScore;
		        		if(startTitleNum==0)
		        		{
		        			objTitleAry[startNum] = "";
		        		}
		        	}
		        	startNum++;
		        	objAry[startNum] = rightWeight;
		        	if(startTitleNum==0)
		        	{
		        		objTitleAry[startNum] = "";
		        	}
		        }
		        rs2.close();
                startNum++;
		        // The score column shows the initial score for reportType "0" and the modified
		        // score otherwise.
		        if(reportType.equals("0"))
		        {
		        	objAry[startNum] = assessObj[2].toString();//初始分数
		        	if(startTitleNum==0)
			        {
			        	objTitleAry[startNum] = "";
			        }
		        }
		        else
		        {
		        	objAry[startNum] = assessObj[4].toString();//修正后分数
		        	if(startTitleNum==0)
			        {
			        	objTitleAry[startNum] = "";
			        }
		        }
		        // scoreTemp feeds the rank query. An empty modified score falls back to the
		        // initial score, so a modified "" with an initial "82" ranks by 82.
		        String scoreTemp = objAry[startNum].toString().equals("")?assessObj[2].toString():objAry[startNum].toString();
				startNum++;
   		        objAry[startNum] = assessObj[6].toString();//百分制得分
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }
   		        startNum++;
   		        // The rank is computed row by row by getOrgAssessOrder against all of the plan's
   		        // assessments, out of the number of rows in this report.
   		        objAry[startNum] = getOrgAssessOrder(planId+"",reportType,sortType,scoreTemp,countAssessNum);//考核名次
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
   		        }
	   		    startNum++;
	   		    if(reportType.equals("0"))
		        {
	   		        objAry[startNum] = assessObj[3].toString();//初始等级
	   		        if(startTitleNum==0)
	   		        {
	   		        	objTitleAry[startNum] = "";
	   		        }
		        }
	   		    else
	   		    {
	   		    	objAry[startNum] = assessObj[5].toString();//修正后等级
	   		    	if(startTitleNum==0)
	   		    	{
	   		    		objTitleAry[startNum] = "";
			        }
	   		    }

                // Data rows keep the query order, and the title row is added after the loop, so
                // callers find the titles in the last element.
                returnList.add(objAry);
            	startTitleNum++;
	        }

	        returnList.add(objTitleAry);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    stmt.close();
		    conn.close();
		}
	    return returnList;
    }


    /**
     * 计算某个机构在当前计划考核中的名次
     * @param planId
     * @param reportType
     * @param sortType
     * @param scoreTemp
     * @param countAssessNum
     * @return
     * @throws Exception
     */
    private String getOrgAssessOrder(String planId,String reportType,String sortType,String scoreTemp,int countAssessNum) throws Exception
    {
 	   // Returns "rank/total", where rank is one more than the number of the plan's assessments
 	   // scoring strictly above scoreTemp. Ties therefore share a rank: scores 95, 90, 90 and 80
 	   // rank 1, 2, 2 and 4 of 4. On any error the default "1/1" is returned, whatever the total.
 	   String returnStr = "1/1";

        try
        {
        	String selectSQL = new StringBuilder(" select count(*) from perf_org_year_assess where plan_id=").append(planId).toString();
        	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and plan_id=").append(planId).toString();
	        if(reportType.equals("0"))//初始分数
	        {
	        	if(sortType.equals("0"))
				{
	        		selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and assess_init_score>").append(scoreTemp).toString();
	        	}
	        	else
				{
	        		selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and assess_init_score>").append(scoreTemp).toString();
	        	}
	        }
			else//修正后分数
			{
	        	if(sortType.equals("0"))
				{
	        		// Modified-score reports compare each assessment's modified score when present
	        		// and its initial score otherwise, mirroring the score expression used for
	        		// ordering.
	        		selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and ((assess_modi_score is not null and assess_modi_score>").append(scoreTemp).append(") or (assess_modi_score is null and assess_init_score>").append(scoreTemp).append("))").toString();
	        	}
	        	else
				{
	        		selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and ((assess_modi_score is not null and assess_modi_score>").append(scoreTemp).append(") or (assess_modi_score is null and assess_init_score>").append(scoreTemp).append("))").toString();
	        	}
	        }

	        // Runs on the shared stmt, so it must be called while the caller's connection is still
	        // open; getReportStatList calls it inside its try block.
	        ResultSet rs = stmt.executeQuery(selectSQL);
	        if(rs.next())
	        {
	        	returnStr = new StringBuilder(String.valueOf(rs.getInt(1)+1)).append("/").append(countAssessNum).toString();
	        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 员工年度考核报表
     * @param planId
     * @return
     * @throws Exception
     */
    public List getEmpYearReportStatList(Long planId) throws Exception
    {
		// Builds the employee yearly report for a plan: one row per assessment ordered by
		// organisation name, then a title row. The model columns come from the first assessment's
		// models, so every assessment is expected to carry the same models in the same order.
		List returnList = new ArrayList();
		begin();
		try
		{
			//考核结果
			String selectSQL = "select a.assess_id,a.assess_user_name,org.orgnamestring,org.org_id,emp.empposition,a.assess_init_score,a.assess_modi_score,a.init_grade_name,a.assess_user_id ";
	        String fromSQL = " from perf_emp_year_assess a,org_organization org, ";
	        fromSQL = new StringBuilder(String.valueOf(fromSQL)).append("org_employee emp,org_organization_user orgemp").toString();
	        String whereSQL = new StringBuilder(" where a.plan_id=").append(planId).toString();
	        whereSQL = new StringBuilder(String.valueOf(whereSQL)).append("").toString();
	        whereSQL = new StringBuilder(String.valueOf(whereSQL)).append(" and orgemp.org_id=org.org_id ").toString();

            String orderSQL = " order by org.orgnamestring ";
	        String sql = new StringBuilder(String.valueOf(selectSQL)).append(fromSQL).append(whereSQL).append(orderSQL).toString();
	        ResultSet rs = stmt.executeQuery(sql);

	        List assessList = new ArrayList();
	        while(rs.next())
	        {
	        	// Nine columns: assess id, user name, organisation name, organisation id,
	        	// position, initial score, modified score, initial grade and user id.
	        	Object[] obj = new Object[9];
	        	obj[0] = rs.getString(1)!=null?rs.getString(1):"";
	        	obj[1] = rs.getString(2)!=null?rs.getString(2):"";
	        	obj[2] = rs.getString(3)!=null?rs.getString(3):"";
	        	obj[3] = rs.getString(4)!=null?rs.getString(4):"";
	        	obj[4] = rs.getString(5)!=null?rs.getString(5):"";
	        	obj[5] = rs.getString(6)!=null?rs.getString(6):"";
	        	obj[6] = rs.getString(7)!=null?rs.getString(7):"";
	        	obj[7] = rs.getString(8)!=null?rs.getString(8):"";
	        	obj[8] = rs.getString(9)!=null?rs.getString(9):"";//用户Id
	        	assessList.add(obj);
	        }
	        rs.close();

	        //根据第一个员工，查询其所有考核表的标题，用来展示在考核结果中
            int countLength = 0;
            List modelList = new ArrayList();
            // The model list is read once, from the first assessment's assess_type 1 rows joined
            // to their model settings, and reused for every row. Slot 5 holds isupdate, which
            // decides whether the modified-score columns appear.
            if(assessList!=null && assessList.size()>0)
            {
            	Object[] obj = (Object[]) assessList.get(0);

            	String selectSQL2 = "select t.list_id,t.model_id,t.assess_id,t.plan_id,t.model_name,t.fact_score,t.user_id,tt.isupdate";
                selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" from perf_emp_year_assess_list t,perf_emp_assess_model_set tt").toString();
                selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" where t.assess_id=").append(obj[0].toString()).append(" and t.assess_type=1 and t.model_id=tt.model_id ").toString();
                ResultSet rs2 = stmt.executeQuery(selectSQL2);
                while(rs2.next())
                {
                	Object[] modelObjAry = new Object[6];
                	modelObjAry[0] = rs2.getString(1)!=null?rs2.getString(1):"";
      		        modelObjAry[1] = rs2.getString(2)!=null?rs2.getString(2):"";
      		        modelObjAry[2] = rs2.getString(3)!=null?rs2.getString(3):"";
      		        modelObjAry[3] = rs2.getString(4)!=null?rs2.getString(4):"";
      		        modelObjAry[4] = rs2.getString(5)!=null?rs2.getString(5):"";
      		        modelObjAry[5] = rs2.getString(8)!=null?rs2.getString(8):"";//是否修改调整
      		        modelList.add(modelObjAry);
                }
                rs2.close();
            }
            // Each model reserves five columns (own score, plan average, modified-to-initial
            // ratio, modified score and formula). Eight columns are fixed: name, department,
            // organisation kind, position, initial score, initial grade, self score and self
            // share. Two models give 2*5 + 8 = 18.
            countLength = countLength + (modelList.size())*5;
            countLength = countLength + 8;

	        Object[] objTitleAry = new Object[countLength];
	        int startTitleNum = 0;
	        for(int i=0;i<assessList.size();i++)
	        {
	        	Object[] assessObj = (Object[]) assessList.get(i);
	        	String assessId = assessObj[0].toString();

	        	int startNum = 0;
	        	Object[] objAry = new Object[countLength];
		        objAry[startNum] = assessObj[1].toString();//姓名
		        if(startTitleNum==0)
		        {
		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
		        }
                startNum ++;
                objAry[startNum] = assessObj[2].toString();//部门
		        if(startTitleNum==0)
		        {
		            objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
		        }

                startNum++;
   		        // The organisation kind is looked up for each row in hr_dept_kind through
   		        // getOrgKindByOrgId.
   		        objAry[startNum] = getOrgKindByOrgId(assessObj[3].toString());//机构分类
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
   		        }

                startNum++;
   		        objAry[startNum] = assessObj[4].toString();//岗位
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }


   		        if(modelList!=null && modelList.size()>0)
                {
                    for(int s=0;s<modelList.size();s++)
                    {
                    	Object[] modelObj = (Object[]) modelList.get(s);

                    	startNum++;
                        //获取每个考核对应的员工本人得分及年度考核计划全体参与人的平均得分
                        String[] modelScoreInfo = getModelScore(assessId,assessObj[8].toString(),modelObj[1].toString(),assessObj[3].toString());
                        objAry[startNum] = modelScoreInfo[0];//员工本人考核分数
                        if(startTitleNum==0)
                        {
                            objTitleAry[startNum] = modelObj[4]+"";
                        }

                        startNum++;
                        objAry[startNum] = modelScoreInfo[1];//全体平均考核分数
                        if(startTitleNum==0)
                        {
                            objTitleAry[startNum] = modelObj[4]+"";
                        }

                        startNum++;
                        // When isupdate is "0", the ratio and modified columns are skipped and the
                        // formula goes into the third slot. Such a model fills three of its five
                        // reserved columns, leaving the row's last slots null, and the titles
                        // follow the first row's layout.
                        if(!"0".equals(modelObj[5]))
                        {
                            objAry[startNum] = modelScoreInfo[2];//修正后得分与初始得分之比
                            if(startTitleNum==0)
                            {
                                objTitleAry[startNum] = "";
                            }

                            startNum++;
                            objAry[startNum] = modelScoreInfo[3];//修正后得分
                            if(startTitleNum==0)
                            {
                                objTitleAry[startNum] = modelObj[4]+"";
                            }
                            startNum++;
                        }
                        //计算公式展示
                        objAry[startNum] = modelScoreInfo[4];
                        if(startTitleNum==0)
                        {
                        	objTitleAry[startNum] = "";
                        }
                    }
                }

                startNum++;
   		        objAry[startNum] = assessObj[5].toString();//初始分数
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }

   		        startNum++;
   		        objAry[startNum] = assessObj[7].toString();//初始等级
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }

                // The self-evaluation score and its share of the initial score come from the
                // assessment's assess_type 0 list row.
                String[] selfScoreInfo = getSelfScoreInfo(assessObj[0].toString());
                startNum++;
   		        objAry[startNum] = selfScoreInfo[0];//自评价分数
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
   		        }

   		     	startNum++;
   		        objAry[startNum] = selfScoreInfo[1];//自评价占比
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05fc\u0237\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd/\ufffd\ufffd\ufffd\u02f5\u00f7\ufffd)";
   		        }

	        	returnList.add(objAry);
            	startTitleNum++;
	        }

	        // Added after all data rows, so the titles are the last element of the list.
	        returnList.add(objTitleAry);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    stmt.close();
		    conn.close();
		}
	    return returnList;
    }

    /**
     * 获取员工自评价分数，以及占初始考核分数的百分比
     * @param assessId
     * @return
     * @throws Exception
     */
    private String[] getSelfScoreInfo(String assessId) throws Exception
    {
    	// The defaults "0.0" and "0.0%" stay when no self-evaluation row exists. The share is self
    	// / initial * 100, rounded half-up to two places: self 45 and initial 90 give "50.0%", and
    	// self 40 and initial 75 give "53.33%".
    	String[] returnStr = new String[2];
    	returnStr[0] = "0.0";
    	returnStr[1] = "0.0%";

    	String selectSQL = "select a.fact_score,b.assess_init_score ";
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list a,perf_emp_year_assess b ").toString();
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.assess_id=").append(assessId).append(" and a.assess_id=b.assess_id").toString();
        selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and a.assess_type=0").toString();//自评价
    	try
    	{
    		ResultSet rs = stmt.executeQuery(selectSQL);
            if(rs.next())
            {
            	// A null self score becomes "", which makes parseDouble throw below. The catch
            	// then keeps the score as "" and the share as "0.0%".
            	returnStr[0] = rs.getString(1)!=null?rs.getString(1):"";

            	String initScore = rs.getString(2)!=null?rs.getString(2):"";
            	//根据员工自评价分数和初始考核分数两个字段，计算自评分数的百分比
            	if(!initScore.equals(""))
            	{
	            	// An initial score of 0 gives an infinite or NaN quotient, which BigDecimal
	            	// rejects, so the catch keeps "0.0%".
	            	returnStr[1] = doubleFormat(new Double((Double.parseDouble(returnStr[0])/Double.parseDouble(initScore))*100),2) +"%";
            	}
            }
            rs.close();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return returnStr;
    }



    /**
     * 根据考核的modelId，查询员工本人的得分，以及考核计划中的全体平均得分
     * @param modelId
     * @return
     * @throws Exception
     */
    private String[] getModelScore(String assessId,String userId,String modelId,String orgId) throws Exception
    {
 	   // Callers read the slots by position: 0 own score, 1 plan average, 2 ratio, 3 modified
 	   // score, 4 formula. Any value a query does not reach keeps its default.
 	   String[] returnStr = new String[5];
 	   returnStr[0] = "0.0";//员工此次考核得分
 	   returnStr[1] = "0.0";//全体参与人员平均分
 	   returnStr[2] = "1.0";//修正后得分与初始得分之比
 	   returnStr[3] = "0.0";//修正后得分
 	   returnStr[4] = "";//计算公式展示

        String assessYear = "";
        String planId = "";

        String selectSQL = "select a.fact_score,a.plan_id,b.assess_year,a.modify_score,b.count_formula_show ";
        selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list a,perf_emp_year_assess_plan b ").toString();
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=b.plan_id ").toString();
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and a.model_id=").append(modelId).append(" and a.assess_id=").append(assessId).append(" and a.user_id=").append(userId).toString();
    	try
        {
        	// The matching list row for this model, assessment and user supplies the scores, plan
        	// id and formula display; its plan id then drives the average query.
        	ResultSet rs = stmt.executeQuery(selectSQL);
            if(rs.next())
            {
            	returnStr[3] = rs.getString(4)!=null?rs.getString(4):"0.0";//修正后的得分
            	planId = rs.getString(2)!=null?rs.getString(2):"";//计划Id
            	assessYear = rs.getString(3)!=null?rs.getString(3):"";//考核年度
                returnStr[0] = rs.getString(1)!=null?rs.getString(1):"0.0";//初始得分
                returnStr[4] = rs.getString(5)!=null?rs.getString(5):"";//计算公式展示
            }
            rs.close();

            String selectSQL2  = "select avg(c.fact_score) ";
            selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" from perf_emp_year_assess_list c ").toString();
        	// The average covers every list row of the model in that plan, that is all
        	// participants. A null average, when there are no rows, keeps "0.0"; otherwise it is
        	// rounded half-up to two places.
        	selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" where c.model_id=").append(modelId).append(" and c.plan_id=").append(planId).toString();
            ResultSet rs2 = stmt.executeQuery(selectSQL2);
            if(rs2.next())
            {
            	returnStr[1] = rs2.getString(1)!=null?doubleFormat(new Double(rs2.getString(1)),2)+"":"0.0";//全体平均值
            }
            rs2.close();

            //返回修正后得分与初始得分之比
            if(Double.parseDouble(returnStr[0])>0)
            {
            	// The ratio is modified over initial, so 88 / 80 gives 1.1. The positive-score
            	// check above means the divisor is never zero, and the ratio otherwise stays
            	// "1.0".
            	returnStr[2] = doubleFormat(new Double(Double.parseDouble(returnStr[3])/Double.parseDouble(returnStr[0])),2)+"";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnStr;
    }


    /**
     * 根据考核的modelId，查询员工本人的得分
     * @param modelId
     * @return
     * @throws Exception
     */
    private String[] getUserModelScore(String assessId,String userId,String modelId) throws Exception
    {
 	   // Slot 0 is the own score for the model rounded to two places. Slot 1 is the plan's formula
 	   // display text, used by getEmpYearReportClassStatList.
 	   String[] returnStr = new String[2];
 	   returnStr[0] = "0.0";//员工此次考核得分

       String selectSQL = " select a.fact_score,a.plan_id,b.assess_year,b.count_formula_show ";
       selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list a,perf_emp_year_assess_plan b ").toString();
   	   selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=b.plan_id ").toString();
   	   selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and a.model_id=").append(modelId).append(" and a.assess_id=").append(assessId).append(" and a.user_id=").append(userId).toString();
   	   try
       {
        	ResultSet rs = stmt.executeQuery(selectSQL);
            if(rs.next())
            {
                returnStr[0] = rs.getString(1)!=null?rs.getString(1):"0.0";//初始得分
            }
            // Rounded half-up to two places, so "87.456" becomes 87.46. A missing score formats
            // "0.0" as 0.0.
            returnStr[0] = doubleFormat(new Double(returnStr[0]),2)+"";
            returnStr[1] = rs.getString(4)!=null?rs.getString(4):"";
            rs.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnStr;
   }

    /**
     * 查询某个考核在计划中的全体平均得分
     * @param planId
     * @param modelId
     * @return
     * @throws Exception
     */
    private String getAvgModelScore(String planId,String modelId) throws Exception
    {
 	   // Averages fact_score over all list rows of the model in the plan. No rows give a null
 	   // average, kept as "0.0"; the result is rounded to two places.
 	   String returnStr = "0.0";//平均得分

      String selectSQL = " select avg(a.fact_score) ";
      selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list a,perf_emp_year_assess_plan b ").toString();
  	  selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=b.plan_id ").toString();
  	  selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and a.model_id=").append(modelId).append(" and b.plan_id=").append(planId).toString();
  	  try
      {
       	ResultSet rs = stmt.executeQuery(selectSQL);
           if(rs.next())
           {
               returnStr = rs.getString(1)!=null?rs.getString(1):"0.0";
           }
           returnStr = doubleFormat(new Double(returnStr),2)+"";
           rs.close();

       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       return returnStr;
   }

    /**
     * 查询计划中全体员工的平均初始分数
     * @param planId
     * @return
     * @throws Exception
     */
    private String getAvgInitScore(Long planId) throws Exception
    {
 	   // Plan-wide average of initial scores, rounded to two places. SQL avg skips null scores,
 	   // and a plan with no assessments yields "0.0".
 	   String returnStr = "0.0";//平均初始分数

      String selectSQL = " select avg(a.assess_init_score) ";
      selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess a,perf_emp_year_assess_plan b ").toString();
  	  selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=b.plan_id ").toString();
  	  selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and b.plan_id=").append(planId).toString();
  	  try
      {
       	ResultSet rs = stmt.executeQuery(selectSQL);
           if(rs.next())
           {
               returnStr = rs.getString(1)!=null?rs.getString(1):"0.0";
           }
           returnStr = doubleFormat(new Double(returnStr),2)+"";
           rs.close();

       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       return returnStr;
   }

    /**
     * 查询计划中全体员工的平均修正后分数
     * @param planId
     * @return
     * @throws Exception
     */
    private String getAvgModiScore(Long planId) throws Exception
    {
 	   // Works like getAvgInitScore but over modified scores, so only assessments that have a
 	   // modified score count toward the average.
 	   String returnStr = "0.0";//平均修正后分数

      String selectSQL = " select avg(a.assess_modi_score) ";
      selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess a,perf_emp_year_assess_plan b ").toString();
  	  selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=b.plan_id ").toString();
  	  selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and b.plan_id=").append(planId).toString();
  	  try
      {
       	ResultSet rs = stmt.executeQuery(selectSQL);
           if(rs.next())
           {
               returnStr = rs.getString(1)!=null?rs.getString(1):"0.0";
           }
           returnStr = doubleFormat(new Double(returnStr),2)+"";
           rs.close();

       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       return returnStr;
   }


    /**
     * 根据用户Id和考核年度，查找员工所在机构的机构考核修正后得分（如果没有修正后得分，则查询初始得分）
     * 如果都没有，则返回0
     * @param userId
     * @param assessYear
     */
    private double getUserOrgScore(String userId,String assessYear) throws Exception
    {
    	// Finds the user's organisation, then that organisation's yearly assessment for a plan of
    	// the given year, comparing the year as quoted text. The modified score is preferred over
    	// the initial one, and each counts as missing when null or the text "null". The result is
    	// rounded to two places; 0.0 comes back when nothing matches or a query fails.
    	double orgScore = 0.0;
    	String orgId = "";
    	String selectSQL = " select empOrg.org_id ";
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from org_organization_user empOrg ").toString();
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("").append(userId).toString();


    	try
    	{
    		ResultSet rs = stmt.executeQuery(selectSQL);
            if(rs.next())
            {
            	orgId = rs.getString(1)!=null?rs.getString(1):"";
            }
            rs.close();

            // Without an organisation id no assessment lookup is made, and the score stays 0.0.
            if(!orgId.equals(""))
            {
            	String selectSQL2 = " select b.assess_init_score,b.assess_modi_score ";
            	selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" from perf_org_year_assess_plan a,perf_org_year_assess b ").toString();
            	selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" where a.plan_id=b.plan_id and b.assess_org_id=").append(orgId).append(" and a.assess_year=").append("'").append(assessYear).append("'").toString();

            	ResultSet rs2 = stmt.executeQuery(selectSQL2);
                // Only the first matching assessment is used if the organisation has several for
                // the year.
                if(rs2.next())
                {
                	if(rs2.getString(2)!=null && !rs2.getString(2).equalsIgnoreCase("null"))
                	{
                		orgScore = doubleFormat(new Double(rs2.getString(2)),2);//格式化到2位
                	}
                	else if(rs2.getString(1)!=null && !rs2.getString(1).equalsIgnoreCase("null"))
                	{
                		orgScore = doubleFormat(new Double(rs2.getString(1)),2);//格式化到2位
                	}
                }
                rs2.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    	return orgScore;
    }

    /**
     * 员工年度考核排名报表
     * 指定考核计划，查询一个计划下所有的员工考核记录
     * 主要计算出各个考核指标的得分、平均值和排名
     * @param planId
     * @return
     * @throws Exception
     */
    public List getEmpYearReportClassStatList(Long planId) throws Exception
    {
		// Builds the yearly ranking report. The list holds the data rows ordered by modified score
		// descending, then an average row, then a title row.
		List returnList = new ArrayList();
		begin();
		try
		{
			//查询结果
			String selectSQL = "select a.assess_id,a.assess_user_name,org.orgnamestring,org.org_id,emp.empposition,a.assess_init_score,a.assess_modi_score,a.init_grade_name,a.assess_user_id,a.modi_grade_name,b.count_formula,b.assess_year ";
            String fromSQL = " from perf_emp_year_assess a,org_organization org, ";
            fromSQL = new StringBuilder(String.valueOf(fromSQL)).append(" org_employee emp,org_organization_user orgemp,").toString();
            fromSQL = new StringBuilder(String.valueOf(fromSQL)).append(" perf_emp_year_assess_plan b").toString();
            String whereSQL = new StringBuilder(" where a.plan_id=").append(planId).append(" and b.plan_id=a.plan_id ").toString();
            whereSQL = new StringBuilder(String.valueOf(whereSQL)).append("").toString();
            whereSQL = new StringBuilder(String.valueOf(whereSQL)).append(" and orgemp.org_id=org.org_id ").toString();

            String orderSQL = " order by a.assess_modi_score desc,org.orgnamestring ";
            String sql = new StringBuilder(String.valueOf(selectSQL)).append(fromSQL).append(whereSQL).append(orderSQL).toString();
            ResultSet rs = stmt.executeQuery(sql);

            List assessList = new ArrayList();
            while(rs.next())
            {
            	// Twelve columns: the nine of the yearly report's base query, plus modified grade,
            	// the plan's count_formula and the assessment year.
            	Object[] obj = new Object[12];
            	obj[0] = rs.getString(1)!=null?rs.getString(1):"";
            	obj[1] = rs.getString(2)!=null?rs.getString(2):"";
            	obj[2] = rs.getString(3)!=null?rs.getString(3):"";
            	obj[3] = rs.getString(4)!=null?rs.getString(4):"";
            	obj[4] = rs.getString(5)!=null?rs.getString(5):"";
            	obj[5] = rs.getString(6)!=null?rs.getString(6):"";
            	obj[6] = rs.getString(7)!=null?rs.getString(7):"";
            	obj[7] = rs.getString(8)!=null?rs.getString(8):"";
            	obj[8] = rs.getString(9)!=null?rs.getString(9):"";
            	obj[9] = rs.getString(10)!=null?rs.getString(10):"";//修正等级
            	obj[10] = rs.getString(11)!=null?rs.getString(11):"";//计算公式
            	obj[11] = rs.getString(12)!=null?rs.getString(12):"";//考核年度
            	assessList.add(obj);
            }
            rs.close();

            //根据第一个员工，查询其所有考核表的标题，用来展示在考核结果中
            int countLength = 0;
            boolean orgScoreBool = false;
            List modelList = new ArrayList();
            // The model columns again come from the first assessment's assess_type 1 list rows.
            // Each model takes two columns: own score and formula text.
            if(assessList!=null && assessList.size()>0)
            {
            	Object[] obj = (Object[]) assessList.get(0);

            	String selectSQL2 = "select list_id,model_id,assess_id,plan_id,model_name,fact_score,user_id";
                selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" from perf_emp_year_assess_list ").toString();
                selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" where assess_id=").append(obj[0].toString()).append(" and assess_type=1").toString();
                ResultSet rs2 = stmt.executeQuery(selectSQL2);
                while(rs2.next())
                {
                	Object[] modelObjAry = new Object[5];
                	modelObjAry[0] = rs2.getString(1)!=null?rs2.getString(1):"";
      		        modelObjAry[1] = rs2.getString(2)!=null?rs2.getString(2):"";
      		        modelObjAry[2] = rs2.getString(3)!=null?rs2.getString(3):"";
      		        modelObjAry[3] = rs2.getString(4)!=null?rs2.getString(4):"";
      		        modelObjAry[4] = rs2.getString(5)!=null?rs2.getString(5):"";
      		        modelList.add(modelObjAry);
                }
                rs2.close();

                countLength = countLength + (modelList.size())*2;
            }

			{
                // The organisation-score column appears only when the plan formula of the first
                // row contains "|orgScore|". Every row belongs to the same plan, so the test holds
                // for all of them. With no assessments, get(0) throws, the catch prints it, and an
                // empty list is returned.
                Object[] aryObj = (Object[]) assessList.get(0);
                if(aryObj[10]!=null && aryObj[10].toString().indexOf("|orgScore|")>=0)//如果公式包含上级机构kpi，则显示机构kpi得分列
                {
                    orgScoreBool = true;
                    countLength++;
                }
            }

	        // Six fixed columns: name, initial score, modified score, initial grade, modified
	        // grade and modified rank. For example, 3 models with the organisation column give 3*2
	        // + 1 + 6 = 13.
	        countLength = countLength + 6;

	        Object[] objTitleAry = new Object[countLength];
	        Object[] objAvgAry = new Object[countLength];
	        int startTitleNum = 0;
	        // Averages are filled only while the last row (lastRowNum) is built, after every row
	        // has been seen. With a single assessment, that is row 0.
	        int lastRowNum = assessList.size()-1;
	        double sumOrgScore = 0;
	        for(int i=0;i<assessList.size();i++)
	        {
	        	Object[] assessObj = (Object[]) assessList.get(i);
	        	String assessId = assessObj[0].toString();

	        	int startNum = 0;
	        	Object[] objAry = new Object[countLength];
		        objAry[startNum] = assessObj[1].toString();//姓名
		        if(startTitleNum==0)
		        {
		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
		        }
		        if(i==lastRowNum)
                {
                	objAvgAry[startNum] = "";//平均值
                }

		        if(orgScoreBool)
		        {
		        	startNum++;
		        	// The running sum grows row by row, so dividing it by the row count on the
		        	// last row gives the mean organisation score; 80, 90 and 85 average 85.0.
		        	double orgScore = getUserOrgScore(assessObj[8].toString(),assessObj[11].toString());
		        	sumOrgScore += orgScore;
		        	objAry[startNum] = orgScore+"";//上级机构KPI得分
		        	if(startTitleNum==0)
		        	{
		        		objTitleAry[startNum] = "";
		        	}
		        	if(i==lastRowNum)
                    {
		        		double avgOrgScore = sumOrgScore/assessList.size();
                		objAvgAry[startNum] = doubleFormat(new Double(avgOrgScore),2)+"";//平均值
                    }
		        }

		        if(modelList!=null && modelList.size()>0)
                {
                    for(int s=0;s<modelList.size();s++)
                    {
                    	Object[] modelObj = (Object[]) modelList.get(s);

                    	startNum++;
                    	String[] modelScore = getUserModelScore(assessId,assessObj[8].toString(),modelObj[1].toString());
                        objAry[startNum] = modelScore[0];//员工本人考核分数
                        if(startTitleNum==0)
			        	{
			        		objTitleAry[startNum] = modelObj[4]+"";
			        	}
			        	if(i==lastRowNum)
                        {
			        		// Each model's average is queried from the database over the whole
			        		// plan, not summed from the rows shown.
			        		String avgModelScore = getAvgModelScore(planId+"",modelObj[1].toString());
                    		objAvgAry[startNum] = avgModelScore;//平均值
                        }

                        startNum++;
                        objAry[startNum] = modelScore[1];//计算公式展示
			        	if(startTitleNum==0)
			        	{
			        		objTitleAry[startNum] = "";
			        	}
                    }
                }

                startNum++;
   		        objAry[startNum] = assessObj[5].toString();//初始分数
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }
   		        if(i==lastRowNum)
                {
   		        	String avgInitScore = getAvgInitScore(planId);
                	objAvgAry[startNum] = avgInitScore;//平均值
                }

				startNum++;
   		        objAry[startNum] = assessObj[6].toString();//修正后分数
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }
   		        if(i==lastRowNum)
                {
   		        	String avgModiScore = getAvgModiScore(planId);
                	objAvgAry[startNum] = avgModiScore;//平均值
                }


   		        startNum++;
   		        objAry[startNum] = assessObj[7].toString();//初始等级
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }

   		        startNum++;
   		        objAry[startNum] = assessObj[9].toString();//修正后的等级
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }

   		        startNum++;
   		        // The rank is by modified score across the plan, out of the number of rows in this
   		        // report, and ties share a rank.
   		        String modiOrderStr = getModiScoreOrder(planId,assessObj[6].toString(),assessList.size()+"");
   		        objAry[startNum] = modiOrderStr;//修正后名次
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
   		        }

	        	returnList.add(objAry);
            	startTitleNum++;
	        }

	        // The average row goes before the title row, so callers take the last element as
	        // titles and the one before it as averages.
	        returnList.add(objAvgAry);
	        returnList.add(objTitleAry);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    stmt.close();
		    conn.close();
		}
	    return returnList;
    }

    /**
     * 员工年度考核某个考核项统计排名报表
     * 指定考核计划，查询一个计划下所有的员工考核记录
     * 主要计算出考核指标的排名
     * @param planId modelId
     * @return
     * @throws Exception
     */
    public List getEmpYearReportAssessStatList(Long planId,Long modelId) throws Exception
    {
		// Builds a per-item ranking for one model in a plan: one row per assessment list row of
		// that model, ordered by the assessment's modified score, then an average row and a title
		// row.
		List returnList = new ArrayList();
		begin();
		try
		{
			//查询结果
			String selectSQL = "select a.assess_id,a.assess_user_name,org.orgnamestring,org.org_id,emp.empposition,a.assess_init_score,a.assess_modi_score,a.init_grade_name,a.assess_user_id,a.modi_grade_name,b.count_formula,b.assess_year,c.modify_score,c.fact_score ";
            String fromSQL = " from perf_emp_year_assess a,org_organization org, ";
            fromSQL = new StringBuilder(String.valueOf(fromSQL)).append(" org_employee emp,org_organization_user orgemp,").toString();
            fromSQL = new StringBuilder(String.valueOf(fromSQL)).append(" perf_emp_year_assess_plan b,").toString();
            fromSQL = new StringBuilder(String.valueOf(fromSQL)).append(" perf_emp_year_assess_list c").toString();
            String whereSQL = new StringBuilder(" where a.plan_id=").append(planId).append(" and b.plan_id=a.plan_id ").toString();
            whereSQL = new StringBuilder(String.valueOf(whereSQL)).append("").toString();
            whereSQL = new StringBuilder(String.valueOf(whereSQL)).append(" and orgemp.org_id=org.org_id and a.assess_id=c.assess_id").toString();
            whereSQL = new StringBuilder(String.valueOf(whereSQL)).append(" and b.plan_id=c.plan_id and c.model_id=").append(modelId).toString();

            String orderSQL = " order by a.assess_modi_score desc,org.orgnamestring ";
            String sql = new StringBuilder(String.valueOf(selectSQL)).append(fromSQL).append(whereSQL).append(orderSQL).toString();
            ResultSet rs = stmt.executeQuery(sql);

            List assessList = new ArrayList();
            while(rs.next())
            {
            	// Fourteen columns: the twelve of the ranking report, plus this model's modified
            	// score and fact score. Both of those default to "0.0" so they can later be parsed
            	// as numbers.
            	Object[] obj = new Object[14];
            	obj[0] = rs.getString(1)!=null?rs.getString(1):"";
            	obj[1] = rs.getString(2)!=null?rs.getString(2):"";
            	obj[2] = rs.getString(3)!=null?rs.getString(3):"";
            	obj[3] = rs.getString(4)!=null?rs.getString(4):"";
            	obj[4] = rs.getString(5)!=null?rs.getString(5):"";
            	obj[5] = rs.getString(6)!=null?rs.getString(6):"";
            	obj[6] = rs.getString(7)!=null?rs.getString(7):"";
            	obj[7] = rs.getString(8)!=null?rs.getString(8):"";
            	obj[8] = rs.getString(9)!=null?rs.getString(9):"";
            	obj[9] = rs.getString(10)!=null?rs.getString(10):"";//修正等级
            	obj[10] = rs.getString(11)!=null?rs.getString(11):"";//计算公式
            	obj[11] = rs.getString(12)!=null?rs.getString(12):"";//考核年度

            	obj[12] = rs.getString(13)!=null?rs.getString(13):"0.0";//修正后考核得分
            	obj[13] = rs.getString(14)!=null?rs.getString(14):"0.0";//考核得分
            	assessList.add(obj);
            }
            rs.close();

            //查询该考核的所有考核项，用来展示在考核结果中
            int countLength = 0;
            List itemList = new ArrayList();
            // The item columns come from the model's item definitions in order_code order, not
            // from any one assessment, so every row gets the same columns.
            String selectSQL2 = "select b.item_id,b.item_name,b.order_code";
            selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" from perf_emp_assess_model_set a,perf_emp_model_item b").toString();
            selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" where a.model_id=b.model_id and a.model_id=").append(modelId).toString();
            selectSQL2 = new StringBuilder(String.valueOf(selectSQL2)).append(" order by b.order_code ").toString();
            ResultSet rs2 = stmt.executeQuery(selectSQL2);
            while(rs2.next())
            {
            	Object[] itemObjAry = new Object[3];
            	itemObjAry[0] = rs2.getString(1)!=null?rs2.getString(1):"";
      		    itemObjAry[1] = rs2.getString(2)!=null?rs2.getString(2):"";
      		    itemObjAry[2] = rs2.getString(3)!=null?rs2.getString(3):"";
      		    itemList.add(itemObjAry);
            }
            rs2.close();

            // One column per item plus four fixed ones: name, position, model score and in-group
            // rank. Five items give 9 columns.
            countLength = countLength + itemList.size();
            countLength = countLength + 4;

	        Object[] objTitleAry = new Object[countLength];
	        Object[] objAvgAry = new Object[countLength];
	        int startTitleNum = 0;
	        int lastRowNum = assessList.size()-1;
	        double modelSumScore = 0;
	        for(int i=0;i<assessList.size();i++)
	        {
	        	Object[] assessObj = (Object[]) assessList.get(i);
	        	String assessId = assessObj[0].toString();

	        	int startNum = 0;
	        	Object[] objAry = new Object[countLength];
		        objAry[startNum] = assessObj[1].toString();//姓名
		        if(startTitleNum==0)
		        {
		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
		        }
		        if(i==lastRowNum)
                {
                	objAvgAry[startNum] = "";//平均值
                }

		        startNum++;
		        objAry[startNum] = assessObj[4].toString();//岗位
		        if(startTitleNum==0)
		        {
		        	objTitleAry[startNum] = "";
		        }
		        if(i==lastRowNum)
                {
                	objAvgAry[startNum] = "";//平均值
                }

                if(itemList!=null && itemList.size()>0)
                {
                    for(int s=0;s<itemList.size();s++)
                    {
                    	Object[] itemObj = (Object[]) itemList.get(s);

                    	startNum++;
                    	//查询员工本人此次考核项的得分
                        String itemScore = getUserItemScore(assessId,assessObj[8].toString(),itemObj[0].toString());
                        objAry[startNum] = itemScore;
                        if(startTitleNum==0)
			        	{
			        		objTitleAry[startNum] = itemObj[1]+"";
			        	}
			        	if(i==lastRowNum)
                        {
			        		String avgItemScore = getAvgItemScore(planId+"",modelId+"",itemObj[0].toString());
                    		objAvgAry[startNum] = avgItemScore;//平均值
                        }
                    }
                }


                startNum++;
   		        objAry[startNum] = assessObj[13].toString();//考核得分
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "";
   		        }
   		     	// The running total adds each row's modified model score (slot 12) and is divided
   		     	// by the row count on the last row, so 80, 90 and 85 give 85.0.
   		     	modelSumScore += Double.parseDouble(assessObj[12].toString());
   		        if(i==lastRowNum)
                {
   		        	double avgSumScore = doubleFormat(new Double(modelSumScore/(lastRowNum+1)),2);
                	objAvgAry[startNum] = avgSumScore+"";//总分平均值
                }

				startNum++;
				//根据员工考核得分，计算考核项的组内排名
   		        String modelOrderStr = getModelScoreOrder(planId+"",modelId+"",assessObj[13].toString(),assessList.size()+"");
   		        objAry[startNum] = modelOrderStr;//组内名次
   		        if(startTitleNum==0)
   		        {
   		        	objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
   		        }

	        	returnList.add(objAry);
            	startTitleNum++;
	        }

	        returnList.add(objAvgAry);
	        returnList.add(objTitleAry);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    stmt.close();
		    conn.close();
		}
	    return returnList;
    }

    /**
     * 获取单个项的考核得分
     * @param assessId
     * @param userId
     * @param itemId
     * @return
     * @throws Exception
     */
    private String getUserItemScore(String assessId,String userId,String itemId) throws Exception
    {
 	   // Joins each base row to its list row for the same user and assessment, then takes the
 	   // matching fact_score for the item, rounded to two places. Without a match the score stays
 	   // 0.0.
 	   String returnStr = "0.0";//员工此次考核项得分

    	String selectSQL = " select a.base_id,a.fact_score ";
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list_base a,perf_emp_year_assess_list b ").toString();
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.list_id=b.list_id and b.assess_id=").append(assessId).append(" and a.user_id=b.user_id").toString();
    	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and a.item_id=").append(itemId).append(" and a.user_id=").append(userId).toString();
    	try
    	{
    		ResultSet rs = stmt.executeQuery(selectSQL);
            if(rs.next())
            {
                returnStr = rs.getString(2)!=null?rs.getString(2):"0.0";//计算后得分
            }
            returnStr = doubleFormat(new Double(returnStr),2)+"";
            rs.close();

    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return returnStr;
    }

    /**
     * 查询某个考核项在计划中的全体平均得分
     * @param planId
     * @param modelId
     * @param itemId
     * @return
     * @throws Exception
     */
    private String getAvgItemScore(String planId,String modelId,String itemId) throws Exception
    {
 	   // Averages the item's fact_score over all base rows of the plan and model, rounded to two
 	   // places. No rows keep 0.0.
 	   String returnStr = "0.0";//平均得分

      String selectSQL = " select avg(a.fact_score) ";
      selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list_base a").toString();
      selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=").append(planId).append(" and a.model_id=").append(modelId).append(" and a.item_id=").append(itemId).toString();
  	  try
      {
           ResultSet rs = stmt.executeQuery(selectSQL);
           if(rs.next())
           {
               returnStr = rs.getString(1)!=null?rs.getString(1):"0.0";
           }
           returnStr = doubleFormat(new Double(returnStr),2)+"";
           rs.close();

       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       return returnStr;
   }

    /**
     * 获取某次考核某个考核项的组内排名
     * @param planId
     * @param modelId
     * @param modelScore
     * @param countNum
     * @return
     * @throws Exception
     */
    private String getModelScoreOrder(String planId,String modelId,String modelScore,String countNum) throws Exception
    {
    	// Returns "rank/count", where rank is one more than the number of list rows in the plan
    	// and model scoring strictly above modelScore. Scores 92, 88 and 88 give 1/3, 2/3 and 2/3.
    	// A blank or "null" score skips the query and returns "1/" plus the count.
    	String returnStr = "1/"+countNum;
    	 String selectSQL = " select count(a.assess_id) ";
    	 selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess_list a ").toString();
    	 selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" where a.plan_id=").append(planId).append(" and a.model_id=").append(modelId).toString();
    	 selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" and a.fact_score>").append(modelScore).toString();
    	 try
    	 {
    		if(modelScore!=null && !modelScore.equals("") && !modelScore.equalsIgnoreCase("null"))
    		{    		
        		ResultSet rs = stmt.executeQuery(selectSQL);
                if(rs.next())
                {
                    returnStr = rs.getString(1)!=null?rs.getString(1):"1";
                    returnStr = (Integer.parseInt(returnStr)+1)+"";
                    returnStr = returnStr+"/"+countNum;
                }
                rs.close();
    		}
    	 }
    	 catch (Exception e)
    	 {
    		 e.printStackTrace();
    	 }
    	 return returnStr;
    }


    /**
     * 计算修正后分数在考核计划中的名次
     * @param planId
     * @param modiScore
     * @param countNum
     * @return
     * @throws Exception
     */
    private String getModiScoreOrder(Long planId,String modiScore,String countNum) throws Exception
    {
 	   	// Applies the same rank rule to the modified scores of the plan's yearly assessments. Null
 	   	// modified scores never compare as greater, so they push no one down. A blank score
 	   	// returns "1/" plus countNum.
 	   	String returnStr = "1/"+countNum;

      	String selectSQL = " select count(a.assess_id) ";
      	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append(" from perf_emp_year_assess a,perf_emp_year_assess_plan b ").toString();
  	  	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  where a.plan_id=b.plan_id ").toString();
  	  	selectSQL = new StringBuilder(String.valueOf(selectSQL)).append("  and b.plan_id=").append(planId).append(" and a.assess_modi_score>").append(modiScore).toString();
      	try
      	{
      		if(modiScore!=null && !modiScore.equals("") && !modiScore.equalsIgnoreCase("null"))
    		{    		
          		ResultSet rs = stmt.executeQuery(selectSQL);
                if(rs.next())
                {
                    returnStr = rs.getString(1)!=null?rs.getString(1):"1";
                    returnStr = (Integer.parseInt(returnStr)+1)+"";
                    returnStr = returnStr+"/"+countNum;
                }
                rs.close();
    		}
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       return returnStr;
   }

    /**
    * 格式化Double，保留几位小数位
    * @param v
    * @param scale
    * @return
    */
   private double doubleFormat(Double v,int scale)
   {
       // Rounds through a BigDecimal built from the Double's decimal string, dividing by one with
       // the given scale and rounding mode 4, ROUND_HALF_UP. At scale 2, 2.345 gives 2.35 and
       // 3.14159 gives 3.14. NaN or infinite values make the BigDecimal constructor throw
       // NumberFormatException.
       BigDecimal b = new BigDecimal(v.toString());
       BigDecimal one = new BigDecimal("1");
       return b.divide(one,scale,4).doubleValue();
   }

   private String getOrgKindByOrgId(String orgId) throws Exception
   {
	   	String returnStr = "";
	   	// owner_dept_ids holds ids wrapped in '*', so '%*12*%' matches org 12 in a value like
	   	// '*3*12*' but not in '*112*'. The first matching kind name is returned, or "" when none
	   	// matches.
	   	String selectSQL = new StringBuilder("select dept_kind_id,dept_kind_name from hr_dept_kind where owner_dept_ids like ").append("'%*").append(orgId).append("*%'").toString();
	   	try
	   	{
	   		ResultSet rs = stmt.executeQuery(selectSQL);
	        if(rs.next())
	        {
	        	returnStr = rs.getString(2);
	        }
	        rs.close();
	   	}
	   	catch (Exception e)
	   	{
	   		e.printStackTrace();
	   	}
	   	return returnStr;
   }


    /**
     * 员工季度考核报表，展示表单自定义字段的考核结果
     * @param planId
     * @return
     * @throws Exception
     */
    public List getEmpQuarterReportStatList(Long planId) throws Exception
    {
		// Builds the quarterly report from the fields updateCompleteRecord copied into
		// perf_emp_quarter_field. Each row holds department, name and every field value in
		// order_code order, and a final title row takes its field names from the first assessment.
		List returnList = new ArrayList();
		begin();
		try
		{
			//考核结果
			String selectSQL = "select a.assess_id,a.assess_user_name,org.orgnamestring";
	        String fromSQL = " from perf_emp_quarter_assess a,org_organization org,org_employee emp,org_organization_user orgemp ";
	        String whereSQL = new StringBuilder(" where a.plan_id=").append(planId).toString();
	        whereSQL = new StringBuilder(String.valueOf(whereSQL)).append("").toString();
	        whereSQL = new StringBuilder(String.valueOf(whereSQL)).append(" and orgemp.org_id=org.org_id ").toString();

            String orderSQL = " order by org.orgnamestring ";
	        String sql = new StringBuilder(String.valueOf(selectSQL)).append(fromSQL).append(whereSQL).append(orderSQL).toString();
	        ResultSet rs = stmt.executeQuery(sql);

	        List assessList = new ArrayList();
	        while(rs.next())
	        {
	        	Object[] obj = new Object[3];
	        	obj[0] = rs.getString(1)!=null?rs.getString(1):"";
	        	obj[1] = rs.getString(2)!=null?rs.getString(2):"";
	        	obj[2] = rs.getString(3)!=null?rs.getString(3):"";
	        	assessList.add(obj);
	        }
	        rs.close();

	        //根据第一个员工，查询其考核字段的数量，用来确定考核结果的列数
            int countLength = 0;
            if(assessList!=null && assessList.size()>0)
            {
            	Object[] obj = (Object[]) assessList.get(0);
            	String selectSQL2 = new StringBuilder("select count(*) from perf_emp_quarter_field where assess_id=").append(obj[0].toString()).toString();
                ResultSet rs2 = stmt.executeQuery(selectSQL2);
                if(rs2.next())
                {
                	// The width is the first assessment's field count plus two. No later
                	// assessment may have more fields than the first, or the row overflows and the
                	// catch ends the report; one with fewer leaves trailing nulls.
                	countLength = Integer.parseInt(rs2.getString(1));
                }
                rs2.close();
            }
	        countLength = countLength + 2;


	        Object[] objTitleAry = new Object[countLength];
	        int startTitleNum = 0;
	        for(int i=0;i<assessList.size();i++)
	        {
	        	Object[] assessObj = (Object[]) assessList.get(i);
	        	String assessId = assessObj[0].toString();

	        	int startNum = 0;
	        	Object[] objAry = new Object[countLength];

	        	objAry[startNum] = assessObj[2].toString();//部门
	   		    if(startTitleNum==0)
	   		    {
	   		        objTitleAry[startNum] = "";
	   		    }
	   		    startNum++;
                objAry[startNum] = assessObj[1].toString();//姓名
   		        if(startTitleNum==0)
   		        {
   		            objTitleAry[startNum] = "\ufffd\ufffd\ufffd\ufffd";
   		        }

                // Values are read in order_code order so the columns line up with the titles taken
                // from the first assessment.
                String selectSQL3 = new StringBuilder("select field_name,field_value from perf_emp_quarter_field where assess_id=").append(assessId).append(" order by order_code asc").toString();
                ResultSet rs3 = stmt.executeQuery(selectSQL3);
                while(rs3.next())
                {
    		        startNum++;
    		        objAry[startNum] = rs3.getString(2)!=null?rs3.getString(2):"";
    		        if(startTitleNum==0)
    		        {
    		        	objTitleAry[startNum] = rs3.getString(1)!=null?rs3.getString(1):"";
    		        }
                }
                rs3.close();

	        	returnList.add(objAry);
            	startTitleNum++;
	        }

	        returnList.add(objTitleAry);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
		finally
		{
		    stmt.close();
		    conn.close();
		}
	    return returnList;
    }

    /**
     * 根据符号,等分割单词
     * @param tempString
     * @param split
     * @return
     */
    private String[] stringSplit(String tempString, String split) {
        // '$' and '*' are regex metacharacters, so they are first turned into ':' and the text is
        // split on ':', or on '::' for the doubled form. "a$b$c" with "$" gives [a, b, c], and
        // "a$$b" with "$$" gives [a, b]. A colon already in the text also splits. Other separators
        // go straight to String.split as a regex, and a null text or separator returns null.
        String[] returnAry = null;
        if (tempString != null && split != null) {
            if (split.equals("$"))//正则特殊字符，先替换为冒号再分割
            {
                tempString = tempString.replaceAll("\\$", ":");
                returnAry = tempString.split(":");

            } else if (split.equals("$$"))//正则特殊字符，先替换为冒号再分割
            {
                tempString = tempString.replaceAll("\\$", ":");
                returnAry = tempString.split("::");
            } else if (split.equals("*"))//正则特殊字符，先替换为冒号再分割
            {
                tempString = tempString.replaceAll("\\*", ":");
                returnAry = tempString.split(":");
            } else if (split.equals("**"))//正则特殊字符，先替换为冒号再分割
            {
                tempString = tempString.replaceAll("\\*", ":");
                returnAry = tempString.split("::");
            } else {
                returnAry = tempString.split(split);
            }
        }
        return returnAry;
    }


    private String getCurrentYear()
    {
    	// The year is the first part of today's date formatted as yyyy-MM-dd in the default time
    	// zone, so the starting value "2000" is always replaced.
    	String curYear = "2000";
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curTime = sdf.format(new Date());
        String[] dateAry = curTime.split("-");

        curYear = dateAry[0];

        return curYear;
    }

}
