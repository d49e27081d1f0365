/*
 * Backs the report customization pages: it lists report tables and saved solutions, loads one
 * solution for editing, deletes or saves a solution, and runs a report. Save turns parallel
 * condition arrays and a "|"-separated field list into PO lists and hands them to
 * CustomizeReportBD. Show runs the submitted query to collect employee ids, then runs one query
 * per field group limited to those ids. Each result is stored as a request attribute named after
 * its main table. Every public entry checks rights first and returns "noright" on failure.
 * customize_show shares one DbOpt across all of its queries and closes it in finally.
 */
package com.cytenia.ezoffice.hrm.report.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.report.bd.CustomizeReportBD;
import com.cytenia.ezoffice.hrm.report.po.RptConditionPO;
import com.cytenia.ezoffice.hrm.report.po.RptInitFieldPO;
import com.cytenia.ezoffice.hrm.report.po.RptShowFieldPO;
import com.cytenia.ezoffice.hrm.report.po.RptSolutionPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Action类,报表定制
 * 
 */
public class CustomizeReportAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(CustomizeReportAction.class.getName());

    public static final String MODULE_CODE = "CustomizeReportAction";                          // 模块代码
    public static final String PRIMARY_KEY = "";

    public static final String RIGHT_CODE = "07*55*05";                                     // 权限代码

    /**
     * Rights code passed with the empty PRIMARY_KEY to judgeCallRight by every public entry point.
     */
    private static final String REPORT_RIGHTS = "07*55*05";

    
    private String DEF_FONT = "微软雅黑";						//默认字体
    
    /*************************************************************
     * Description ：初始化，载入表和方案列表
     ************************************************************/
    private void initList() {
		// Both lists come back empty rather than null when the EJB call fails, because the BD
		// methods start from an empty ArrayList.
		CustomizeReportBD bd = new CustomizeReportBD();
		List rptTable = bd.getRptTable("hrm");//表列表
		request.setAttribute("tableList", rptTable);
		List solutionList = bd.getSolutionList(CommonUtils.getSessionDomainId(request));//方案列表
		request.setAttribute("solutionList", solutionList);
    }
    
    /*************************************************************
     * Description ：报表定制的入口
     ************************************************************/
    public String customize_query() throws Exception {
		if (!judgeCallRight(PRIMARY_KEY, REPORT_RIGHTS)) {
		    return "noright";
		}
		initList();
		// A non-empty id must parse as a long; otherwise new Long throws NumberFormatException out
		// of the action.
		if(!CommonUtils.isEmpty(request.getParameter("id"))) {
			Map map = new CustomizeReportBD().loadSolutionMap(new Long(request.getParameter("id")));
			request.setAttribute("solutionMap", map);
			request.setAttribute("id", request.getParameter("id"));
		}
		return "customize_query";
    }
    
    /*************************************************************
     * Description ：删除方案
     ************************************************************/
    public String customize_delete() throws Exception {
		if (!judgeCallRight(PRIMARY_KEY, REPORT_RIGHTS)) {
		    return "noright";
		}
		if(!CommonUtils.isEmpty(request.getParameter("id"))) {
			new CustomizeReportBD().deleteSolution(new Long(request.getParameter("id")));
		}
		// "success" is printed even without an id, in which case no delete is attempted.
		printResult("success");
		return null;
    }
    
    /*************************************************************
     * Description ：保存方案
     ************************************************************/
    public String customize_save() throws Exception {
		if (!judgeCallRight(PRIMARY_KEY, REPORT_RIGHTS)) {
		    return "noright";
		}
		String solutionName = request.getParameter("solutionName");
		RptSolutionPO solutionPO = new RptSolutionPO();
		solutionPO.setSolutionName(solutionName);
		solutionPO.setModule("hrm");
		solutionPO.setCreateUser(CommonUtils.getSessionUserId(request));
		solutionPO.setCreateOrg(CommonUtils.getSessionOrgId(request));
		solutionPO.setCreateDate(new Date());
		solutionPO.setDomainId(CommonUtils.getSessionDomainId(request));
		solutionPO.setSortBy(request.getParameter("sortBy"));
		
		String fieldIdsStr = request.getParameter("fieldIds");
		
		// These arrays are read at the same index i, so the page must submit one value of each per
		// condition row; a shorter array throws ArrayIndexOutOfBoundsException.
		String[] conAndOrs = request.getParameterValues("conAndOr");
		String[] conLefts = request.getParameterValues("conLeft");
		String[] conTableNames = request.getParameterValues("conTableName");
		String[] conFieldIds = request.getParameterValues("conFieldId");
		String[] conCompares = request.getParameterValues("conCompare");
		String[] conHiddenValues = request.getParameterValues("conHiddenValue");
		String[] conRights = request.getParameterValues("conRight");
		// 条件列表
		if(conTableNames!=null && conTableNames.length>0) {
			List conditionList = new ArrayList();
			for(int i=0;i<conTableNames.length;i++) {
				// Skipped rows still use up their index, so sort numbers can have gaps: if only
				// rows 0 and 2 are kept, their sortNo values are 0 and 2.
				if(conTableNames[i]==null||"".equals(conTableNames[i])) {
					continue;
				}
				RptConditionPO conditionPO = new RptConditionPO();
				conditionPO.setConAndOr(conAndOrs[i]);
				conditionPO.setConLeft(conLefts[i]);
				RptInitFieldPO conFieldPO = new RptInitFieldPO();
				// A blank field id leaves fieldId unset on the linked RptInitFieldPO.
				if(conFieldIds[i]!=null && !"".equals(conFieldIds[i])){
					conFieldPO.setFieldId(new Long(conFieldIds[i]));
				}
				conditionPO.setFields(conFieldPO);
				conditionPO.setConCompare(conCompares[i]);
				conditionPO.setConHiddenValue(conHiddenValues[i]);
				conditionPO.setConRight(conRights[i]);
				conditionPO.setSortNo(new Long(i));
				conditionList.add(conditionPO);
			}
			
			// 要显示的字段列表
			List showFieldList = new ArrayList();
			
			// fieldIds must be present. Groups are split on "|" and ids on ","; each id looks like
			// "12.emp_name.x", and the part before the first "." is the numeric field id. For
			// example, "12.a.b,15.c.d|" yields field ids 12 and 15.
			String[] groups = fieldIdsStr.split("\\|");
			if(groups!=null && groups.length>0) {
				int sortNo = 0;
				for(int i=0;i<groups.length;i++) {
					String group = groups[i];
					if(group==null || "".equals(group) || ",".equals(group)) {
						continue;
					}
					String[] fieldIds = group.split(",");
					if(fieldIds!=null && fieldIds.length>0) {
						for(int j=0;j<fieldIds.length;j++) {
							if(fieldIds[j]==null || "".equals(fieldIds[j])) {
								continue;
							}
							RptShowFieldPO showFieldPO = new RptShowFieldPO();
							RptInitFieldPO initFieldPO = new RptInitFieldPO();
							initFieldPO.setFieldId(new Long(fieldIds[j].substring(0,fieldIds[j].indexOf("."))));
							showFieldPO.setFields(initFieldPO);
							// Unlike condition sort numbers, this counter runs across all groups
							// and skips nothing, so fields are numbered 0, 1, 2 in submit order.
							showFieldPO.setSortNo(new Long(sortNo++));
							showFieldList.add(showFieldPO);
						}
					}
				}
			}
			
			// The new id is echoed back as {message:id}; it is -1 when the BD call fails, since
			// saveSolution starts from -1.
			String solutionId = CommonUtils.isEmpty(request.getParameter("solutionId")) ? null : request.getParameter("solutionId");
			Long newId = new CustomizeReportBD().saveSolution(solutionId, solutionPO, conditionList, showFieldList);
			printResult("success", "{message:"+newId.longValue()+"}");
		}
		return null;
    }
    
    /*************************************************************
     * Description ：组装SQL并显示
     ************************************************************/
    public String customize_show() throws Exception {
    	logger.debug("==@CustomizeReportAction.java--[customize_show()]==B");
		if (!judgeCallRight(PRIMARY_KEY, REPORT_RIGHTS)) {
		    return "noright";
		}
		String selectSQL = request.getParameter("selectSQL");
		String fromSQL = request.getParameter("fromSQL");
		String whereSQL = request.getParameter("whereSQL");
		String tableNames = request.getParameter("tableNames");
		String fieldIds = request.getParameter("fieldIds");
		String valSources = request.getParameter("valSource");
		// tableNames, fieldIds and valSource are parallel "|"-separated lists read at the same
		// index i. Inside a group, the "$"-separated value sources line up with the
		// comma-separated field ids.
		String[] tableNameArr  = tableNames.split("\\|");
		String[] fieldIdArr = fieldIds.split("\\|");
		String[] valSourceArr = valSources.split("\\|");
		// Stays true unless every query completes; the finally block then sets SQLErrorMessage for
		// the page.
		boolean hasError = true;
		
		logger.debug("tableNames=["+tableNames+"]");
		logger.debug("fieldIds=["+fieldIds+"]");
		logger.debug("valSource=["+valSources+"]");
		logger.debug("showFields.length=["+fieldIdArr.length+"]");
		
		if(fieldIdArr!=null && fieldIdArr.length>0) {
			DbOpt opt = new DbOpt();
			try {
				String[][] allEmp;
				logger.debug("selectSQL=["+selectSQL+"]");
				logger.debug("fromSQL=["+fromSQL+"]");
				logger.debug("whereSQL=["+whereSQL+"]");
				// Column 0 of this result must be the employee id, because only that column feeds
				// empIds.
				allEmp = opt.executeQueryToStrArr2(selectSQL+fromSQL+whereSQL, 3);
				// Starting from "-1" keeps the id list non-empty; rows with ids 5 and 9 give
				// "-1,5,9".
				String empIds = "-1";
				if(allEmp!=null && allEmp.length>0) {
					for(int i=0;i<allEmp.length;i++) {
						empIds = empIds+","+allEmp[i][0];
					}
				}
				logger.debug("empIds=["+empIds+"]");

				request.setAttribute("allEmp", allEmp);
				
				String[][] rptData;
				String select;
				String join1;
				String join2;
				String jointable;
				String tbl = "";
				
				for(int i=0;i<fieldIdArr.length;i++) {
					String fieldGroup = fieldIdArr[i];
					String valSourceGroup = valSourceArr[i];
					if(fieldGroup==null || "".equals(fieldGroup) || ",".equals(fieldGroup)) {
						continue;
					}
					String[] fieldIds2 = fieldGroup.split(",");
					String[] valSources2 = valSourceGroup.split("\\$");
					if(fieldIds2!=null && fieldIds2.length>0) {
						
						// 主表即第一个显示字段所在的表
						String mainTable = tableNameArr[i].toLowerCase().substring(0,tableNameArr[i].indexOf("."));
						int printNum = 0;
						join1 = "";
						join2 = "";
						jointable = "";
						// Each report query starts with the join key, so column 0 is the employee
						// id; that is why the column count passed below is printNum+1.
						select = "select a.emp_id";
						// 员工转移，关联ID为EMPCHANGE_EMPID
						if("gj_employeechange".equalsIgnoreCase(mainTable)) {
							select = "select a.EMPCHANGE_EMPID";
						}
						for(int j=0;j<fieldIds2.length;j++) {
							if(fieldIds2[j]==null || "".equals(fieldIds2[j])) {
								continue;
							}
							String joinField = fieldIds2[j].substring(fieldIds2[j].indexOf(".")+1,fieldIds2[j].lastIndexOf("."));
							
							//未配置值获取来源
							if(CommonUtils.isEmpty(valSources2[j]) || ";".equals(valSources2[j])) {
								select += ",a."+joinField;
							}else if(valSources2[j].startsWith("case when ")||valSources2[j].startsWith("FN_DATEDIFF_SYS")||valSources2[j].startsWith("ezoffice.FN_DATEDIFF_SYS")) {
								// 表达式或函数，直接作为查询列
								select += ","+valSources2[j];
							}else {
								String[] vals = valSources2[j].split("\\.");
								select += ","+vals[1]+"."+vals[3];
								join1 = " left join "+vals[0]+" "+vals[1];
								join2 = " on a."+joinField+"="+vals[1]+"."+vals[2];
								
								// Every lookup adds its own join, so the aliases used by value
								// sources in one group must differ.
								jointable = jointable+join1+join2;
							}
							printNum++;
						}
						/*
						 * 员工表，关联ORG_ORGANIZATION_USER取部门名
						 */
						String from1 = "  from "+mainTable+" a";
						// Set only for org_employee, whose query reuses the ordering of the
						// submitted where clause.
						boolean flag=false;
						if(mainTable.equalsIgnoreCase("org_employee")) {
							// The organization name comes from ORG_ORGANIZATION through
							// ORG_ORGANIZATION_USER, either when orgname is selected or when the
							// submitted where clause filters on c.orgname.
							if(select.indexOf("a.orgname")!=-1 || whereSQL.indexOf("c.orgname ")!=-1) {
								select = select.replaceAll("a.orgname", "c.orgname");
								from1 = from1 + " left join ORG_ORGANIZATION_USER b on a.emp_id=b.emp_id";
								from1 = from1 + " left join ORG_ORGANIZATION c on b.org_id=c.org_id";
							}
							flag=true;
						}
						
						String whereField = "a.emp_id";
						if("gj_employeechange".equalsIgnoreCase(mainTable)) {
							whereField = "a.EMPCHANGE_EMPID";
						}
						// CommonUtils.convertStr builds the condition that limits rows to the
						// employee ids found by the first query.
						String from2 = " where "+CommonUtils.convertStr(empIds,whereField);
						//员工表，沿用原查询的排序
						if(flag) {
							// For org_employee, whereSQL must contain " order by "; otherwise
							// substring(-1) throws, the catch runs, and the report is flagged as
							// an SQL error. Alias a1. is rewritten to the main alias a.
							String str = whereSQL.substring(whereSQL.indexOf(" order by "));
							from2=from2+str.replaceAll("a1.","a.");
						}
						logger.debug("select=["+select+"]");
						logger.debug("from=["+from1+jointable+"]");
						logger.debug("where=["+from2+"]");
						
						rptData = opt.executeQueryToStrArr2(select+from1+jointable+from2,printNum+1);
						
						// Groups with the same main table share this attribute name, so a later
						// group replaces an earlier one; tbl keeps every entry in order.
						request.setAttribute(mainTable, rptData);
						tbl = tbl+tableNameArr[i].toLowerCase()+"|";
					}
				}
				// Drops the trailing "|": "org_employee.x|gj_y.z|" becomes
				// "org_employee.x|gj_y.z".
				if(tbl.length()>0) {
					tbl = tbl.substring(0, tbl.length()-1);
				}
				
				request.setAttribute("tbl", tbl);
				logger.debug("tbl=["+tbl+"]");
				opt.close();
				hasError = false;
			}catch(Exception e) {
				e.printStackTrace();
			}finally {
				try {
					opt.close();
				}catch(Exception e) {
					e.printStackTrace();
				}
				if(hasError) {
					request.setAttribute("SQLErrorMessage", "SQL Error!");
				}
			}
		}
		// Export uses the same request attributes as the show page, only a different view.
		if(request.getParameter("type")!=null && "export".equals(request.getParameter("type"))) {
			return "customize_export";
		}
		logger.debug("==@CustomizeReportAction.java--[customize_show()]==E");
		return "customize_show";
    }
}
