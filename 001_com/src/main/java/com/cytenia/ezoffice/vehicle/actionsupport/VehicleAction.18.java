package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport{
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());


	  public String initBmyyczbList() {
		    return "initBmyyczbList";
	  }
	  @SuppressWarnings("unchecked")
	public String bmyyczbList()
	  {
	    int pageSize = CommonUtils.getUserPageSize(this.request);
	    int currentPage = 0;
	    if (this.request.getParameter("startPage") != null)
	    {
	      // With no startPage the page stays 0. A non-numeric value makes parseInt throw
	      // NumberFormatException.
	      currentPage = Integer.parseInt(this.request
	        .getParameter("startPage"));
	    }
	    String whereCondition = "";
	    // The keys must match the :years, :month and :applyOrgName placeholders added to
	    // whereCondition. A parameter left empty adds neither.
	    Map varMap = new HashMap();

	    if (!(CommonUtils.isEmpty(this.request.getParameter("years")))) {
	        whereCondition = whereCondition + " and a.years = :years ";
	        varMap.put("years", this.request.getParameter(
	          "years"));
	    }
	    if (!(CommonUtils.isEmpty(this.request.getParameter("month")))) {
        whereCondition = whereCondition + " and a.month = :month ";
        varMap.put("month", this.request.getParameter(
          "month"));
    }
	    if (!(CommonUtils.isEmpty(this.request.getParameter("applyOrgName")))) {
	      whereCondition = whereCondition + " and a.departmentName = :applyOrgName ";
	      varMap.put("applyOrgName", this.request.getParameter(
	        "applyOrgName"));
	    }
	    
	  	    String databaseType = SystemCommon.getDatabaseType();
	  	  String viewSQL = " a.id, a.years,a.month,a.departmentname,count(b.applyorgname),a.useindicators ";
	    String fromSQL = " oa_vehicle_bmyychs_indicators a left join oa_vehicle_informationentry b on  b.applyorgname like '%'||a.departmentname||'%' and a.years = to_char(b.usedate, 'yyyy') and a.month = to_char(b.usedate, 'mm')";		
		String whereSQL = " where 1=1 "+whereCondition+" group   by a.id,a.years,a.month,a.departmentname,a.useindicators ";
	    String orderBy = "  ";
	    // Any database type containing "oracle" uses the || concatenation and to_char form. All
	    // others use + concatenation with year()/month(), so both branches must keep the same
	    // filters and grouping.
	    if (databaseType.indexOf("oracle") >= 0) {
	    	 orderBy = " order by a.years desc,a.month desc";
	    } else {
	    	viewSQL = " bm.id,bm.years as byears,bm.month as bmonth,bm.departmentname,bm.cut,bm.useindicators ";
	    	// Outside Oracle the filter goes inside this subquery, so whereSQL is left blank. The
	    	// count is aliased as cut and year/month as byears/bmonth, which the outer select and
	    	// ORDER BY refer to.
	    	fromSQL = " (select a.id ,a.years,a.month,a.departmentname,count(b.applyorgname) as cut,a.useindicators  from oa_vehicle_bmyychs_indicators a left join  oa_vehicle_informationentry  b on b.applyorgname like '%'+a.departmentname+'%' and  a.years = year(b.usedate) and a.month = month(b.usedate) where 1=1 "+whereCondition+" group    by a.id,a.years,a.month,a.departmentname,a.useindicators ) bm";
	    	whereSQL = " ";
	    	orderBy = " order by byears desc,bmonth desc";
	    }
	    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, 
	      orderBy);
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
	    List<Object[]> list = page.getResultList();
	    // The same query is rerun as one page of 999999 rows only to count the matching records
	    // for the pager.
	    Page page2 = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, 
	    	      orderBy);
	    page2.setPageSize(999999);
	    page2.setCurrentPage(1);
	    page2.setVarMap(varMap);
	    List<Object[]> list2 = page2.getResultList();

	    int pageCount = 1;
	    int recordCount = 0;
	    if (list2 != null)
	    {
	      recordCount = list2.size();
	      // This rounds up. With pageSize 15 and 31 rows, i goes 15, 30, 45, so pageCount is 3.
	      // With no rows it stays 1.
	      int i = pageSize;
	      while (i < list2.size())
	      {
	        ++pageCount;
	        i += pageSize;
	      }
	    }
	    else
	    {
	      // A null result reports zero pages.
	      pageCount = 0;
	    }
	    // The order must follow the selected columns. The "applyorgname" key carries the usage
	    // count, not a name.
	    String[] arr = { "id", "years","month","departmentName", "applyorgname", "useIndicators" };

	    JacksonUtil util = new JacksonUtil();
	    String json = util.writeArrayJSON(arr, list, "id", "VehicleAction");
	    // The keys are written unquoted, and the closing brace for the outer object is appended
	    // after the data.
	    json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + 
	      "},data:" + json;
	    json = json + "}";
	    printResult("success", json);
	    logger.debug("查询列表结束");

	    // The response has already been written by printResult, so no view name is returned.
	    return null;
	  }
	  
	  @SuppressWarnings("unchecked")
		public void bmyyczbExport() {
		    String whereCondition = "";
		    Map varMap = new HashMap();

		    if (!(CommonUtils.isEmpty(this.request.getParameter("years")))) {
		        whereCondition = whereCondition + " and a.years = :years ";
		        varMap.put("years", this.request.getParameter(
		          "years"));
		    }
		    if (!(CommonUtils.isEmpty(this.request.getParameter("month")))) {
	        whereCondition = whereCondition + " and a.month = :month ";
	        varMap.put("month", this.request.getParameter(
	          "month"));
	    }
		    if (!(CommonUtils.isEmpty(this.request.getParameter("applyOrgName")))) {
		      whereCondition = whereCondition + " and a.departmentName = :applyOrgName ";
		      varMap.put("applyOrgName", this.request.getParameter(
		        "applyOrgName"));
		    }
		    
		  	    String databaseType = SystemCommon.getDatabaseType();
		  	  String viewSQL = " a.id, a.years,a.month,a.departmentname,count(b.applyorgname),a.useindicators ";
		    String fromSQL = " oa_vehicle_bmyychs_indicators a left join oa_vehicle_informationentry b on  b.applyorgname like '%'||a.departmentname||'%' and a.years = to_char(b.usedate, 'yyyy') and a.month = to_char(b.usedate, 'mm')";		
			String whereSQL = " where 1=1 "+whereCondition+" group   by a.id,a.years,a.month,a.departmentname,a.useindicators ";
		    String orderBy = "  ";
		    if (databaseType.indexOf("oracle") >= 0) {
		    	 orderBy = " order by a.years desc,a.month desc";
		    } else {
		    	viewSQL = " bm.id,bm.years as byears,bm.month as bmonth,bm.departmentname,bm.cut,bm.useindicators ";
		    	fromSQL = " (select a.id ,a.years,a.month,a.departmentname,count(b.applyorgname) as cut,a.useindicators  from oa_vehicle_bmyychs_indicators a left join  oa_vehicle_informationentry  b on b.applyorgname like '%'+a.departmentname+'%' and  a.years = year(b.usedate) and a.month = month(b.usedate) where 1=1 "+whereCondition+" group    by a.id,a.years,a.month,a.departmentname,a.useindicators ) bm";
		    	whereSQL = " ";
		    	orderBy = " order by byears desc,bmonth desc";
		    }
		    Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, 
		      orderBy);
		    // The export takes every matching row in one page of up to 999999.
		    page.setPageSize(999999);
		    page.setCurrentPage(1);
		    page.setVarMap(varMap);
		    List<Object[]> list = page.getResultList();
		    logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>list.size=" + list.size());

		    String title = "部门月用车指标";
		    String[][] arr = { { "年份", "String", "" }, 
		      { "月份", "String", "" }, 
		      { "部门", "String", "" }, 
		      { "已使用次数", "String", "" }, 
		      { "用车指标", "String", "" } };
		    String result = "";
		    ExcelExport test = new ExcelExport();
		    result = test.installExcelTitleAndHeader(title, arr);
		    List list1 = new ArrayList();
				if (list != null && list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						Object[] obj = null;
						obj = (Object[]) list.get(i);
						// The id column is dropped, so each source index is one higher than its
						// target. The length must equal the number of header rows, because the
						// writer loop below runs over arr.length.
						Object[] obj1 = new Object[5];
						obj1[0] = obj[1];
						// strip a leading zero from the month, e.g. "05" -> "5"
						if(obj[2] !=null && !obj[2].toString().equals("")){
							if(obj[2].toString().substring(0,1).equals("0")){
								obj1[1]=obj[2].toString().substring(1,2);
							}else{
								obj1[1]=obj[2];
							}
						}else{
							obj1[1]=obj[2];
						}
						obj1[2] = obj[3];
						obj1[3] = obj[4];
						obj1[4] = obj[5];
						
						list1.add(obj1);
					}
				}
		    if(list1 != null && list1.size() != 0) {

		      for (int i = 0; i < list1.size(); ++i) {
		        Object[] obj = (Object[])list1.get(i);

		        result = result + "<rows>";
		        for (int j = 0; j < arr.length; ++j) {
		          String val = "";
		          // Nulls, empty values and the literal text "null" all become blank cells.
		          if ((obj[j] == null) || (obj[j].toString().equals("")) || (obj[j].toString().equals("null")))
		          {
		            val = "";
		          }
		          else {
		            val = obj[j].toString();
		          }
		          String type = arr[j][1];
		          String outType = arr[j][2];
		          result = result + test.installExcelColumn(val, type, outType);
		        }
		        result = result + "</rows>";
		      }
		    }
		    // The assembled title, header and row markup is written to the response as the Excel
		    // download.
		    test.dataToExcel(this.request, this.response, result);
		  }
	  

	  public String initDchstjList() {
		    return "initDchstjList";
	  }

}
