package com.cytenia.ezoffice.hrm.hr.actionsupport;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.officemanager.bd.EmployeeBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.sys.bd.SysInterfaceBD;
import com.cytenia.plugins.sys.InterfaceUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

public class EmployeeAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(EmployeeAction.class
			.getName());

	/************************************************************************************
	 * 这是"历史员工"的列表
	 *************************************************************************************/
	public String history_list_data() throws Exception {
		logger.debug("获取\"历史员工\"列表数据开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.empId, po.empName, po.empEnglishName, po.empSex, po.empBirth, ");
		hql_s.append("po.empNation, po.empNativePlace, po.userAccounts, po.userIsActive, po.empStudyExperience, ");
		hql_s.append("po.intoCompanyDate, po.lizhiDate, orgpo.orgNameString");

		hql_s.append("");
		StringBuffer hql_f = new StringBuffer(
				"com.cytenia.org.vo.usermanager.EmployeeVO po ");
		hql_f.append("join po.organizations orgpo");

		StringBuffer hql_w = new StringBuffer();
		Map varMap = new HashMap();
		hql_w.append("where 1=1 and po.domainId=").append(domainId);
		// 删除标志为1
		hql_w.append("  and po.userIsDeleted=1 ");


		ManagerBD mbd = new ManagerBD();
		String right_v = mbd.getRightFinalWhere(userId.toString(), orgId
				.toString(), "07*01*01",
				"orgpo.id", "po.empId");
		String right_m = mbd.getRightFinalWhere(userId.toString(), orgId
				.toString(), "07*01*03",
				"orgpo.id", "po.empId");
		hql_w.append(" and ( (").append(right_v).append(") or (").append(
				right_m).append(") ) ");

		hql_w.append("");

		// 部门名称
		String queryOrgName = request.getParameter("queryOrgName") == null ? ""
				: request.getParameter("queryOrgName");
		if (!CommonUtils.isEmpty(queryOrgName)) {
			hql_w.append(" and orgpo.orgNameString like :queryOrgName ");
			varMap.put("queryOrgName", new StringBuilder("%").append(
					queryOrgName).append("%").toString());
		}

		// 姓名
		String queryEmpName = request.getParameter("queryEmpName") == null ? ""
				: request.getParameter("queryEmpName");
		if (!CommonUtils.isEmpty(queryEmpName)) {
			hql_w.append(" and po.empName like :queryEmpName ");
			varMap.put("queryEmpName", new StringBuilder("%").append(
					queryEmpName).append("%").toString());
		}

		// 政治面貌
		String queryDignity = request.getParameter("queryDignity") == null ? ""
				: request.getParameter("queryDignity");
		if (!CommonUtils.isEmpty(queryDignity)) {
			hql_w.append(" and po.dignity like :queryDignity ");
			varMap.put("queryDignity", new StringBuilder("%").append(
					queryDignity).append("%").toString());
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 年龄起于
		String queryAgeFrom = request.getParameter("queryAgeFrom") == null ? ""
				: request.getParameter("queryAgeFrom");
		logger.debug(new StringBuilder("queryAgeFrom=[")
				.append(queryAgeFrom).append("]").toString());
		if (!CommonUtils.isEmpty(queryAgeFrom)) {
			int year = -Integer.parseInt(queryAgeFrom);
			
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, 11);
			cal.set(Calendar.DAY_OF_MONTH, 31);
			hql_w.append(" and po.empBirth <= :queryAgeFrom ");
			varMap.put("queryAgeFrom", cal.getTime());
			logger.debug(new StringBuilder("queryAgeFrom:")
					.append(sdf.format(cal.getTime())).toString());	
		}
		// 年龄止于
		String queryAgeTo = request.getParameter("queryAgeTo") == null ? ""
				: request.getParameter("queryAgeTo");
		logger.debug(new StringBuilder("queryAgeTo=[")
				.append(queryAgeTo).append("]").toString());
		if (!CommonUtils.isEmpty(queryAgeTo)) {
			int year = -Integer.parseInt(queryAgeTo);
			
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			hql_w.append(" and po.empBirth >= :queryAgeTo ");
			varMap.put("queryAgeTo", cal.getTime());
			logger.debug(new StringBuilder("queryAgeTo:")
					.append(sdf.format(cal.getTime())).toString());	
		}

		// 入职时间起于
		String queryEntryDateB = request.getParameter("queryEntryDateB") == null ? ""
				: request.getParameter("queryEntryDateB");
		if (!CommonUtils.isEmpty(queryEntryDateB)) {
			String[] ss = queryEntryDateB.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 0, 0, 0);
				cal.set(Calendar.MILLISECOND, 0);
				hql_w.append(" and po.intoCompanyDate >= :queryEntryDateB ");
				varMap.put("queryEntryDateB", cal.getTime());
				logger.debug(new StringBuilder("queryEntryDateB:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}
		// 入职时间止于
		String queryEntryDateE = request.getParameter("queryEntryDateE") == null ? ""
				: request.getParameter("queryEntryDateE");
		if (!CommonUtils.isEmpty(queryEntryDateE)) {
			String[] ss = queryEntryDateE.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 23, 59, 59);
				hql_w.append(" and po.intoCompanyDate <= :queryEntryDateE ");
				varMap.put("queryEntryDateE", cal.getTime());
				logger.debug(new StringBuilder("queryEntryDateE:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}

		// 离职时间起于
		String queryLeaveDateB = request.getParameter("queryLeaveDateB") == null ? ""
				: request.getParameter("queryLeaveDateB");
		if (!CommonUtils.isEmpty(queryLeaveDateB)) {
			String[] ss = queryLeaveDateB.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 0, 0, 0);
				cal.set(Calendar.MILLISECOND, 0);
				hql_w.append(" and po.lizhiDate >= :queryLeaveDateB ");
				varMap.put("queryLeaveDateB", cal.getTime());
				logger.debug(new StringBuilder("queryLeaveDateB:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}
		// 离职时间止于
		String queryLeaveDateE = request.getParameter("queryLeaveDateE") == null ? ""
				: request.getParameter("queryLeaveDateE");
		if (!CommonUtils.isEmpty(queryLeaveDateE)) {
			String[] ss = queryLeaveDateE.split("-");
			if (ss.length == 3) {
				Calendar cal = Calendar.getInstance();
				cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1,
						Integer.parseInt(ss[2]), 23, 59, 59);
				hql_w.append(" and po.lizhiDate <= :queryLeaveDateE ");
				varMap.put("queryLeaveDateE", cal.getTime());
				logger.debug(new StringBuilder("queryLeaveDateE:")
						.append(sdf.format(cal.getTime())).toString());
			}
		}

		logger.debug(new StringBuilder("hql_w=[").append(hql_w.toString())
				.append("]").toString());

		/****************************************************************************************************
		 * 排序字段
		 *****************************************************************************************************/
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType")
				: "";
		// 排序方式只允许 asc / desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}

		/****************************************************************************************************
		 * 排序字段
		 *****************************************************************************************************/
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// 排序字段只允许属性名
		if (orderByFieldName != null && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(
					orderByType);
		} else {
			hql_o.append(" po.empDutyLevel, po.empName ");
		}

		/******************************************************************************************************
		 * 读取分页信息
		 **********************************************************************************************************/
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f
				.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(hql_s.toString(), list, "empId",
				"EmployeeAction");

		/*------------- 添加分页信息头数据  -----------------------*/
		json = new StringBuilder("{pager:{").append("pageCount:").append(
				pageCount).append(",recordCount:").append(recordCount).append(
				"},data:").append(json).append("}").toString();

		logger.debug("获取\"历史员工\"列表数据结束");
		printResult("success", json);
		return null;
	}

	/**
	 * 将历史员工所选项设为在职
	 * 
	 * @return
	 * @throws Exception
	 */
	
	public String history_set_incumbent() throws Exception {
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			result = employeeBD.rehis(empId);
			//调用接口
			try{
				String[] ids =new String[1];
				ids[0]=empId;
					HttpSession session = request.getSession();
					SysInterfaceBD sibd = new SysInterfaceBD();
					String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1", session.getAttribute("domainId").toString()); 
					if (interfaceInfos != null) { 
						Class[] paramsType = {String[].class, HttpServletRequest.class};
						Object[] paramsValue ={ids,request};
						new InterfaceUtils().execute(interfaceInfos,paramsType,paramsValue,"1");  
					}
			}catch (Exception ex) {
				System.out.println("--调用用户接口出错--");
				ex.printStackTrace();
			}
		}
		if (result) {

			printResult("success");
		} else {
			printResult("在职员工中已存在该员工账号！");
		}
		return null;
	}
	
	/**
	 * 将选中的历史员工设为在职
	 */
	public String history_set_incumbent_batch() throws Exception {
		logger.debug(":::::::::这里是partymember_turnout_back方法:::::::::::::::::::::");
		String result = "";

		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			String[] ids = empId.split(",");
			
			for(int i=0;i<ids.length;i++){
				employeeBD.rehis(ids[i]);
			}
			//调用接口
			try{
				HttpSession session = request.getSession();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1", session.getAttribute("domainId").toString()); 
				if (interfaceInfos != null) { 
					Class[] paramsType = {String[].class, HttpServletRequest.class};
					Object[] paramsValue ={ids,request};
					new InterfaceUtils().execute(interfaceInfos,paramsType,paramsValue,"1");  
				}
			}catch (Exception ex) {
				System.out.println("--调用用户接口出错--");
				ex.printStackTrace();
			}
		}
		logger.debug(":::::::::result.length()::::::::::::::::::::" + result.length());
		if(result.length() == 0){
			printResult("success");
		}else{
			printResult("failure");
		}
		
		return null;
	}
}
