package com.cytenia.ezoffice.hrm.hr.actionsupport;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

public class EmployeeAction extends BaseActionSupport {

	private static Logger logger = Logger
			.getLogger(EmployeeAction.class.getName());


	@SuppressWarnings("unchecked")
	public String probationdueto_emp_list() throws Exception {
		boolean hasRight = judgeCallRight("", "07*01*03;07*01*01");
		if (hasRight == false) {
			return "noright";
		}

		return "probationdueto_emp_list";
	}

	@SuppressWarnings("unchecked")
	public String probationdueto_emp_list_data() throws Exception {
		logger.debug("=====@EmployeeAction=====");
		logger.debug("=====@probationdueto_emp_list_data()=====B");
		logger.debug("查询列表开始");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		
		// define hql
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.empId, po.empName, orgpo.orgNameString, po.empDuty, po.empLeaderName");
		
		StringBuffer hql_f = new StringBuffer("com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append("join po.organizations orgpo ");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap<String, String>();
		
		hql_w.append("where po.userIsDeleted=0 and po.userIsActive=1 ");
		hql_w.append("  and po.jobStatus='试用' ");
		hql_w.append("  and po.domainId=").append(domainId);
		
		// 查看权限或维护权限范围内的员工
		ManagerBD mbd = new ManagerBD();
		String right_v = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), 
				"07*01*01", "orgpo.id", "po.empId");
		String right_m = mbd.getRightFinalWhere(userId.toString(), orgId.toString(), 
				"07*01*03", "orgpo.id", "po.empId");
		hql_w.append(" and ((").append(right_v).append(") or (").append(right_m).append(")) ");

		String empName = (request.getParameter("empName") != null) ? request.getParameter("empName") : "";

		if (!"".equals(empName)) {
			hql_w.append(" and po.empName like  :empName ");
			varMap.put("empName", "%"+empName+"%");
		}
		
		String orgName = (request.getParameter("orgName") != null) ? request.getParameter("orgName") : "";

		if (!"".equals(orgName)) {
			hql_w.append(" and orgpo.orgNameString like :orgName ");
			varMap.put("orgName", "%"+orgName+"%");
		}
		
		String start_date = (request.getParameter("start_date") != null) ? request.getParameter("start_date") : "";
		String end_date = (request.getParameter("end_date") != null) ? request.getParameter("end_date") : "";
		NewEmployeeBD nbd = new NewEmployeeBD();
		Map erInfo = nbd.getMaturityAlterInfo(domainId, start_date, end_date);
		
		if (erInfo != null && erInfo.get("empIds") != null
				&& !"".equals(erInfo.get("empIds").toString())) {
			hql_w.append(" and po.empId in (").append(erInfo.get("empIds").toString()).append(") ");
		} else {
			hql_w.append(" and 1=2 ");
		}

		logger.debug("hql_w=["+hql_w.toString()+"]");
		
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		// only plain field names and asc/desc may go into the order clause
		if (!orderByType.equalsIgnoreCase("asc") && !orderByType.equalsIgnoreCase("desc")) {
			orderByType = "";
		}

		StringBuffer hql_o = new StringBuffer();

		hql_o.append(" order by ");
		
		if(!StringUtils.isEmpty(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else{
			hql_o.append(" orgpo.orgIdString, po.empDutyLevel, po.userOrderCode, po.empName ");
		}
		
		// paging
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String exportFlag = (request.getParameter("exportFlag")==null) ? "" : request.getParameter("exportFlag");
		logger.debug("exportFlag=["+exportFlag+"]");
		
		if("1".equals(exportFlag)){
			Page page = PageFactory.getHibernatePage(hql_s.toString(),
	                hql_f.toString(), hql_w.toString(), hql_o.toString());
			
			// 导出全部数据
			page.setPageSize(999999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			
			List list = page.getResultList();
			
			List strList = renderExportList_probationdueto(list, 6, erInfo);
			String title = "试用期到达员工";
			String[][] arr = { { "姓名", "String", "" },
					{ "部门", "String", "" }, { "职位", "String", "" },
					{ "上级领导", "String", "" },
					{ "试用期起始日期", "String", "" },
					{ "试用期终止日期", "String", "" } };

			ExcelExport e = new ExcelExport();
			e.dataToExcel(request, response, title, arr, strList);

		} else {

			Page page = PageFactory.getHibernatePage(hql_s.toString(),
	                hql_f.toString(), hql_w.toString(), hql_o.toString());
			
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			
			List list = page.getResultList();

			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();

			StringBuffer view = new StringBuffer();
			view.append("po.empId, po.empName, orgpo.orgNameString, po.empDuty, po.empLeaderName ");
			view.append(", po.begin_date, po.end_date");

			list = renderList_probationdueto(list, 2, erInfo);
			
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(view.toString(), list,
					"empId", "EmployeeAction");

			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";
			logger.debug("查询列表结束");
			printResult("success", json);
		}
		logger.debug("=====@probationdueto_emp_list_data()=====E");
		return null;
	}
	
	private List<Object[]> renderList_probationdueto(List<Object[]> list, int addLength, Map erInfo) {
		List<Object[]> ren = new ArrayList<Object[]>();

		CollectionUtil collectionUtil = new CollectionUtil();
		
		for (Object[] item : list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);

			String[] d = {"", ""};
			if (erInfo != null && obj[0] != null && !"".equals(obj[0]) && erInfo.get(obj[0].toString()) != null) {
				d = (String[]) erInfo.get(obj[0].toString());
			}

			// 获得试用期起始日期 和 终止日期 
			obj[item.length] = d[0];
			obj[item.length+1] = d[1];

			ren.add(obj);
		}

		return ren;
	}
	
	private List<String[]> renderExportList_probationdueto(List<Object[]> list, int objLength, Map erInfo) {
		List<String[]> ren = new ArrayList<String[]>();

		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Object[] o = list.get(i);
				String[] s = new String[objLength];
				
				// 姓名，部门，职位，上级领导，试用期起始日期，试用期截止日期
				s[0] = (o[1] == null) ? "" : o[1].toString();
				s[1] = (o[2] == null) ? "" : o[2].toString();
				s[2] = (o[3] == null) ? "" : o[3].toString();
				s[3] = (o[4] == null) ? "" : o[4].toString();

				String[] d = {"", ""};
				if (erInfo != null && o[0] != null && !"".equals(o[0]) && erInfo.get(o[0].toString()) != null) {
					d = (String[]) erInfo.get(o[0].toString());
				}

				// 获得试用期起始日期 和 终止日期 
				s[4] = d[0];
				s[5] = d[1];
				
				ren.add(s);
			}

			return ren;
		} else {
			return ren;
		}
	}
	
	/**
	 * 下属员工列表显示页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String underling_emp_list() throws Exception {

		return "underling_emp_list";
	}

	/**
	 * 下属员工列表数据
	 * 
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String underling_emp_list_data() throws Exception {
		request.getSession(true);
		Long userId = CommonUtils.getSessionUserId(request);

		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		// only plain field names and asc/desc may go into the order clause
		if (!orderByType.equalsIgnoreCase("asc") && !orderByType.equalsIgnoreCase("desc")) {
			orderByType = "";
		}
		
		String order = "  order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ";
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			order = " order by po.".concat(orderByFieldName).concat(" ").concat(orderByType);
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String whereSQL = "where po.empLeaderId like '%$".concat(String.valueOf(userId)).concat("$%' ")
								.concat("and po.userIsDeleted=0 ").concat("and po.userIsActive=1 ");

		// 员工ID，姓名，部门，职务，工作地点，内部分机，上级领导ID，上级领导
		String viewSQL = "po.empId,po.empName,orgpo.orgNameString,po.empDuty,po.workAddress," +
				"po.empBusinessPhone," +
				"po.empLeaderId,po.empLeaderName";
		
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,
				whereSQL, order);
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		
		List<Object[]> list = page.getResultList();
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		//当viewSQL字段有变化时，这里也要同步变化
		for(int i=0;i<list.size();i++){
			Object[] obj = (Object[])list.get(i);
			String workAddressNames = "";
			String[] temp = obj[4]!=null?obj[4].toString().split(","):new String[0];
			for(int k=0;k<temp.length;k++){
				if(temp[k]!=null && temp[k].length()>0){
					WorkAddressPO workAddressPO = new WorkAddressBD().load(new Long(temp[k]));
					if(workAddressPO != null){
						workAddressNames += workAddressPO.getWorkName() + ",";
					}
				}
			}
			if(workAddressNames.length()>0){
				workAddressNames = workAddressNames.substring(0,workAddressNames.length()-1);
			}
			obj[4] = workAddressNames; 
		}

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, "empId", "EmployeeAction");
		
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
				
		printResult("success", json);

		return null;
	}
	
	/**
	 * 组织机构 查看
	 * 
	 * @return
	 * @throws Exception
	 */
	public String org_view() throws Exception {

		HttpSession session = request.getSession(true);

		String domainId = ((session.getAttribute("domainId")).toString());
		String orgId = request.getParameter("orgId");
		// only a numeric id may go into the query
		if (orgId != null && !orgId.matches("-?[0-9]+")) {
			orgId = null;
		}
		
		Page page = PageFactory.getHibernatePage("po",
				"com.cytenia.org.vo.organizationmanager.OrganizationVO po",
				"where po.domainId = "
						+ domainId
						+ " and po.orgId = ".concat(String.valueOf(orgId)),
				"");

		page.setPageSize(1);
		page.setCurrentPage(1);

		List list = (List) page.getResultList();
		if (list != null && list.size() > 0) {

			OrganizationVO vo = (OrganizationVO) list.get(0);
			Page page2 = PageFactory.getHibernatePage("po",
					"com.cytenia.org.vo.organizationmanager.OrganizationVO po",
					"where po.domainId = "
							+ domainId
							+ " and po.orgId = ".concat(String.valueOf(vo.getOrgParentOrgId())),
					"");
			page2.setPageSize(1);
			page2.setCurrentPage(1);

			List list2 = (List) page2.getResultList();
			if (list2 != null && list2.size() > 0) {
				OrganizationVO vo2 = (OrganizationVO) list2.get(0);
				request.setAttribute("orgParentName", vo2.getOrgName());
			}

		}

		request.setAttribute("orgList", list);

		return "org_view";
	}
	
	/**
	 * 通过员工ID 获得任职日期
	 * @return
	 * @throws Exception
	 */
	public String getRzDate() throws Exception {

		String empId = (request.getParameter("empId") != null) ? request
				.getParameter("empId") : "-1";
		
		String hql = "select po.intoCompanyDate " +
				"from com.cytenia.org.vo.usermanager.EmployeeVO po " +
				"where po.empId=:empId ";
		Dbutil db = new Dbutil();
		HashMap vamp = new HashMap();
		vamp.put("empId", empId);
		List list = db.getDataListByHQL(hql, vamp);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		if (list != null && list.size() > 0) {
			printJsonResult((list.get(0)!=null ? sdf.format(list.get(0)) : ""));
		}

		return null;
	}
	
	//计算两个日期之间相差的月数
	private int calcMonthsBetween(Date d1, Date d2){
		int m = 0;
		
		if(d1 == null || d2 == null)
			return m;
		
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(d2.getTime());
		
		int y1 = c1.get(Calendar.YEAR);
		int y2 = c2.get(Calendar.YEAR);
		
		int m1 = c1.get(Calendar.MONTH);
		int m2 = c2.get(Calendar.MONTH);
		
		m = (y1 - y2)*12 + (m1 - m2);
		
		return m;
	}
	
	
	 /**
     * 获取联动数据_变更部门
     * @return
     */

    public String getLinkageData_changeOrg(){
	   logger.debug("@ EmployyeeAction.getLinkageData_changeOrg()");
	   String oldOrgId = request.getParameter("oldOrgId")==null ? "" : request.getParameter("oldOrgId");
	   String newOrgId = request.getParameter("newOrgId")==null ? "" : request.getParameter("newOrgId");
	   logger.debug("oldOrgId:"+oldOrgId);
	   logger.debug("newOrgId:"+newOrgId);
	   WorkAddressBD waBD = new WorkAddressBD();
	   JacksonUtil jUtil = new JacksonUtil();
	   StringBuffer json = new StringBuffer();
	   json.append("{");
	   json.append(" oldData:{");
	   if(!"".equals(oldOrgId)){
		   List workAddressList = waBD.getWorkAddressListByOrgId(new Long(oldOrgId));
		   json.append(" workAddress:").append(jUtil.writeArrayJSON("wa.id, wa.name", workAddressList));
	   }
	   json.append("}, ");
	   json.append(" newData:{");
	   if(!"".equals(newOrgId)){
		   List workAddressList = waBD.getWorkAddressListByOrgId(new Long(newOrgId));
		   json.append(" workAddress:").append(jUtil.writeArrayJSON("wa.id, wa.name", workAddressList));
	   }
	   json.append("}");
	   json.append("}");
	   printJsonResult(json.toString());
	   return null;
    }
    
    //计算两个时间相差天数
    public long getShortOfDay(String time1, String time2) {
        long days = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try{
                Date d1 = df.parse(time1);
                Date d2 = df.parse(time2);
                long diff = d1.getTime() - d2.getTime();
                days = diff / (1000 * 60 * 60 * 24);
             }
            catch(Exception e){
                System.out.println(e.getStackTrace());
            }
        return days;
    }
    
    //验证身份证号是否存在
    public void checkIdentity(){
    	String empIdCard = request.getParameter("empIdCard").trim();
    	DbOpt dbopt = null;
        ResultSet rs = null;
        String[] arr = new String[]{"-1", "-2"};
        if(!empIdCard.equals("")){
         dbopt = new DbOpt();
         // quotes are doubled so the value stays a single SQL string literal
         String sql = " select emp.emp_id,emp.useraccounts from ORG_EMPLOYEE emp where emp.empidcard ='" + empIdCard.replace("'", "''") + "'";
         try {
          rs = dbopt.executeQuery(sql);
          if (rs != null) {
           while (rs.next()) {
            arr[0] = (rs.getObject(1) == null) ? "-1" : rs.getObject(1).toString();
            arr[1] = (rs.getObject(2) == null) ? "-2" : rs.getObject(2).toString();
           }
          }
         } catch (Exception e) {
          logger.error("验证身份证号出错！", e);
         } finally {
          try {
           dbopt.close();
          } catch (Exception ex) {
           ex.printStackTrace();
          }
         }
        }
        String json = "{\"empId\":\"" + arr[0] +"\", \"useraccounts\":\"" + arr[1] +"\"}";
        printJsonResult(json);
    }

}
