package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.hrm.welfare.bd.SbbzBD;
import com.cytenia.ezoffice.hrm.welfare.po.SbbzPO;
import com.cytenia.ezoffice.officemanager.bd.EmployeeBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.personnelmanager.bd.WorkAddressBD;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;
import com.cytenia.org.bd.rolemanager.RoleRightsBD;
import com.cytenia.org.sys.bd.SysInterfaceBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.plugins.sys.InterfaceUtils;
import com.cytenia.plugins.sys.impl.UserImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;

public class EmployeeAction extends BaseActionSupport {
	// 引入log4j记录日志
	private static Logger logger = Logger.getLogger(EmployeeAction.class.getName());
	private EmployeeVO user;
	
	public String incumbent_update() throws Exception {
		logger.debug("===========gq:arrive incubent_update");
		HttpSession session = request.getSession();
		logger.debug("****************打印所有数据 start**********************");
		Map<String, String[]> map = request.getParameterMap();
		for (Map.Entry<String, String[]> m : map.entrySet()) {
			logger.debug(m.getKey() + ":" + m.getValue());
		}
		logger.debug("****************打印所有数据 end**********************");
		
		String domainId = session.getAttribute("domainId").toString();
		Long empId = user.getEmpId();
		EmployeeVO employeeVO = user;
		String orgId = request.getParameter("orgId");
		if (employeeVO.getUserAccounts() != null && !"".equals(employeeVO.getUserAccounts())) {
			employeeVO.setUserIsFormalUser(Integer.valueOf("0"));// 该员工已分配账号
		} else {
			employeeVO.setUserIsFormalUser(Integer.valueOf("2"));
		}
		employeeVO.setDomainId(domainId);
		if ("离职".equals(employeeVO.getJobStatus()) || "内退".equals(employeeVO.getJobStatus()) || "退休".equals(employeeVO.getJobStatus())) {
			Byte userIsDeleted = new Byte("1");
			employeeVO.setUserIsDeleted(userIsDeleted);
		} else if ("临时".equals(employeeVO.getJobStatus())) {
			employeeVO.setZhuanzhengDate(null);
			employeeVO.setLizhiDate(null);
			employeeVO.setEmpFireType(null);
			employeeVO.setFireReason(null);
			employeeVO.setLizhiExplain(null);
			employeeVO.setNotreturnGoods(null);
			employeeVO.setChargeKK(null);
			employeeVO.setLizhiAdvice(null);
		} else {
			employeeVO.setLizhiDate(null);
			employeeVO.setEmpFireType(null);
			employeeVO.setFireReason(null);
			employeeVO.setLizhiExplain(null);
			employeeVO.setNotreturnGoods(null);
			employeeVO.setChargeKK(null);
			employeeVO.setLizhiAdvice(null);
		}
		
		if(!"".equals(user.getWorkAddress()) && user.getWorkAddress() != null && !user.getWorkAddress().endsWith(",")){
			user.setWorkAddress(user.getWorkAddress() + ",");
		}
		
		if(employeeVO.getZhicheng().equals("")){
			employeeVO.setZhicheng(null);
		}
		
		int result = new NewEmployeeBD().update(employeeVO, orgId, new Long(request.getParameter("user.empId")));
		logger.debug("============gq:result:" + result);
		if (result > 0) {
			// result=0表示修改成功
			logger.debug("账号重复！");
		} else {
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(empId.toString(), request);
			if (!extFlag) {
				logger.debug("保存自定义字段信息失败！");
			}
			
			saveSbbz();
			
			String isFirstApplay = request.getParameter("isFirstApplay");
			if ("1".equals(employeeVO.getIsApplyAccount()) && StringUtils.isEmpty(employeeVO.getUserAccounts())) {
				if ("1".equals(isFirstApplay)) {
				}
			}
			String pastSidelineOrg = request.getParameter("pastSidelineOrg");// 之前兼职
			logger.debug("********pastSidelineOrg=" + pastSidelineOrg);
			String nowSidelineOrg = employeeVO.getSidelineOrg();// 现在兼职
			logger.debug("********nowSidelineOrg=" + nowSidelineOrg);
			String oldEmpPosition = request.getParameter("oldEmpPosition");// 之前职务
			logger.debug("********oldEmpPosition=" + oldEmpPosition);
			RoleRightsBD rbd = new RoleRightsBD();
			
			String positionName = employeeVO.getEmpPosition();
			String nowEmpPosition = rbd.getPostIdByUserId(empId.toString(), positionName);// 现在职务
			
			logger.debug("********nowEmpPosition=" + nowEmpPosition);
			String pastOrgId = request.getParameter("pastOrgId");// 之前主隶属组织
			logger.debug("********orgId=" + orgId);
			logger.debug("********pastOrgId=" + pastOrgId);
			rbd.updateRoleRightsForOrgPost(empId.toString(), orgId, pastOrgId, nowEmpPosition, oldEmpPosition, nowSidelineOrg, pastSidelineOrg, domainId);
			
			// 调用接口，修改推送用户信息
			logger.debug("=========gq:arrive 修改推送用户信息");
			UserImpl userImpl = new UserImpl();
			userImpl.webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller", employeeVO.getEmpId() + "", "1");
			
			printResult("success");
		}
		return null;
	}
	
	public String incumbent_mycard_update() throws Exception {
		
		Dbutil dbutil = new Dbutil();
		// 转义单引号，防止SQL注入
		String empDescribe = user.getEmpDescribe() == null ? null : user.getEmpDescribe().replace("'", "''");
		String empLivingPhoto = user.getEmpLivingPhoto() == null ? null : user.getEmpLivingPhoto().replace("'", "''");
		String sql = "update org_employee  set EMPDESCRIBE='" + empDescribe + "',EMPLIVINGPHOTO='" + empLivingPhoto + "' where EMP_ID=" + user.getEmpId();
		logger.debug("sql::::::::::::::" + sql);
		boolean b = dbutil.excuteBySQLWithVarMap(sql, null);
		logger.debug("incumbent_mycard_update::::::::::::::" + b);
		
		printResult("success");
		return null;
	}
	
	private void saveSbbz() {
		Long domainId = new Long(request.getSession().getAttribute("domainId").toString());
		
		Long empId = new Long(request.getParameter("user.empId"));
		
		String[] payBaseItem_Id = request.getParameterValues("payBaseItem_Id");
		String[] payBaseItem_qk = request.getParameterValues("payBaseItem_qk");
		String[] payBaseItem_changeDate = request.getParameterValues("payBaseItem_changeDate");
		String[] payBaseItem_js = request.getParameterValues("payBaseItem_js");
		
		if (payBaseItem_Id != null && payBaseItem_Id.length > 0) {
			List list = new ArrayList();
			for (int i = 0; i < payBaseItem_Id.length; i++) {
				SbbzPO po = new SbbzPO();
				po.setEmpId(empId);
				po.setPayItemId(new Long(payBaseItem_Id[i]));
				po.setPayStatus(payBaseItem_qk[i]);
				po.setChangeDate(new Date(payBaseItem_changeDate[i].replaceAll("-", "/")));
				
				if (!StringUtils.isEmpty(payBaseItem_js[i])) {
					try {
						po.setPayBase(new BigDecimal(payBaseItem_js[i]));
					} catch (Exception e) {
						po.setPayBase(new BigDecimal(0));
					}
				} else {
					po.setPayBase(new BigDecimal(0));
				}
				po.setCreateDate(new Date());
				po.setDomainId(domainId);
				list.add(po);
			}
			
			SbbzBD sbbzbd = new SbbzBD();
			sbbzbd.save(list);
		}
		
		saveBonusStandard();
	}
	
	private void saveBonusStandard() {
		Long empId = new Long(request.getParameter("user.empId"));
		if (StringUtils.isEmpty(empId)) {
			return;
		}
		
		String gzxs = request.getParameter("salary_gz_gzxs");
		if (gzxs == null) {
			return;
		}
		
		String gwjbId = request.getParameter("salary_gz_gwjb_id");
		if (!StringUtils.isEmpty(gzxs)) {
			gzxs = gzxs.trim();
		}
		if (StringUtils.isEmpty(gwjbId)) {
			gwjbId = null;
		}
		// 岗位级别ID须为数字，防止SQL注入
		if (gwjbId != null) {
			try {
				Long.parseLong(gwjbId.trim());
			} catch (Exception e) {
				gwjbId = null;
			}
		}
		try {
			new BigDecimal(gzxs);
		} catch (Exception e) {
			gzxs = null;
		}
		
		DbOpt dbopt = new DbOpt();
		try {
			String sql = "update org_employee set salary_gzxs=" + gzxs + ", salary_gwjbid=" + gwjbId + " where emp_id=" + empId;
			dbopt.executeUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将员工设置为历史用户 <br>
	 * 需要接收员工ID（多个以逗号分隔）进入该action
	 */
	public String incumbent_set_history() throws Exception {
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			String[] ids = empId.split(",");
			result = employeeBD.del(ids);
			// 调用接口，删除推送用户信息
			try {
				HttpSession session = request.getSession();
				String domainId = session.getAttribute("domainId").toString();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "deleteUser", "1",
					domainId);
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 将员工设置为在职用户 <br>
	 * 需要接收员工ID（多个以逗号分隔）进入该action
	 */
	public String incumbent_set_resume() throws Exception {
		String result = "";
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			String[] ids = empId.split(",");
			result = employeeBD.batchResume(ids);
			// 调用接口，启用用户信息
			try {
				HttpSession session = request.getSession();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1",
					session.getAttribute("domainId").toString());
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result.length() == 0) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 将某员工屏蔽 <br>
	 * 需要接收一个员工ID进入该action
	 */
	public String incumbent_set_forbid() throws Exception {
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			result = employeeBD.forbid(empId);
			// 调用接口，屏蔽用户信息
			try {
				String[] ids = new String[1];
				ids[0] = empId;
				HttpSession session = request.getSession();
				String domainId = session.getAttribute("domainId").toString();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "disableUser", "1",
					domainId);
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 将某员工屏蔽恢复 <br>
	 * 需要接收一个员工ID进入该action
	 */
	public String incumbent_set_regain() throws Exception {
		boolean result = false;
		if (request.getParameter("empId") != null) {
			EmployeeBD employeeBD = new EmployeeBD();
			String empId = request.getParameter("empId");
			result = employeeBD.regain(empId);
			// 调用接口，启用用户信息
			try {
				String[] ids = new String[1];
				ids[0] = empId;
				HttpSession session = request.getSession();
				String domainId = session.getAttribute("domainId").toString();
				SysInterfaceBD sibd = new SysInterfaceBD();
				String[] interfaceInfos = sibd.getInterfaceInfo(
					"com.cytenia.plugins.sys.impl.UserImpl", "enableUser", "1",
					domainId);
				if (interfaceInfos != null) {
					Class[] paramsType = { String[].class,
							HttpServletRequest.class };
					Object[] paramsValue = { ids, request };
					InterfaceUtils iu = new InterfaceUtils();
					iu.execute(interfaceInfos, paramsType, paramsValue, "1");
				}
			} catch (Exception e) {
				System.out.println("--调用用户接口出错--");
				e.printStackTrace();
			}
		}
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	private void underlingEmp(boolean flag) { // 下级查询
		String empId = request.getParameter("empId");
		String access = request.getParameter("access") != null ? request.getParameter("access") : "";
		if ("incumbent_mycard".equals(access)) {
			empId = request.getSession(true).getAttribute("userId").toString();
		}
		// 转义单引号，防止查询注入
		if (empId != null) {
			empId = empId.replace("'", "''");
		}
		String viewSQL = "po.empId,po.empName,orgpo.orgNameString,po.empDuty,po.workAddress,po.empBusinessPhone,po.empLeaderId,po.empLeaderName";
		String fromSQL = "com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo";
		String whereSQL = "where po.empLeaderId like '%$" + empId + "$%' and po.userIsDeleted=0 and po.userIsActive=1  ";
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示的记录条数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, " order by orgpo.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName ");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List<Object[]> list = page.getResultList();
		page.getPageCount();
		int recordCount = page.getRecordCount();
		request.setAttribute("myUnderlingList", list);
		request.setAttribute("underlingEmpCount", recordCount);
	}
	
	/**
	 * 需要接收一个员工ID进入该action
	 */
	public String incumbent_view() throws Exception {
		HttpSession session = request.getSession();
		String domainId = session.getAttribute("domainId").toString();
		String empId = request.getParameter("empId");
		String access = request.getParameter("access") != null ? request.getParameter("access") : "incumbent_view";
		logger.debug("access:::::::::::::::::::::::::" + access);
		if ("incumbent_mycard".equals(access)) {
			empId = request.getSession(true).getAttribute("userId").toString();
			if (session.getAttribute("userAccount").toString().toLowerCase().equals("admin") || session.getAttribute("userAccount").toString().toLowerCase().equals("security")) {
				return underling_emp_list();
			}
		} else {
			if (!judgeCallRight("EmployeeAction", "")) {
				return "noright";
			}
		}
		this.initData();
		this.underlingEmp(false);
		Dbutil dbutil = new Dbutil();
		EmployeeVO employeeVO = null;
		if (empId != null) {
			employeeVO = (EmployeeVO) dbutil.loadPO(empId,"com.cytenia.org.vo.usermanager.EmployeeVO");
		}
		this.setUser(employeeVO);
		
		// 获取所属部门
		NewEmployeeBD bd = new NewEmployeeBD();
		List list = bd.selectSingle(new Long(empId));
		String orgId = "";
		String orgName = "";
		if(list.size()>0){
			Object[] object = (Object[])list.get(0);
			orgId = object[1]==null?"":object[1].toString();
			orgName = object[2]==null?"":object[2].toString();
		}
		request.setAttribute("orgId", orgId);
		request.setAttribute("orgName", orgName);
		
		// 根据workAddress id得到名称
		WorkAddressBD workaddressbd=new WorkAddressBD();
		List addressList = workaddressbd.list(new Long(domainId));
		String addressName="";
		if(addressList!=null && addressList.size()>0){
			for(int i=0;i<addressList.size();i++){
				Object[] workAddressObj = (Object[])addressList.get(i);
				if(new StringBuilder(",").append(user.getWorkAddress()).append(",").toString().indexOf(new StringBuilder(",").append(workAddressObj[0]).append(",").toString())!=-1){
					addressName+=workAddressObj[1].toString()+",";
				}
			}
		}
		request.setAttribute("addressName", addressName);
		String empLeaderId = employeeVO.getEmpLeaderId();
		String tmp_leaderName = employeeVO.getEmpLeaderName();
		String tmp_leaderId = employeeVO.getEmpLeaderId();
		if(!StringUtils.isEmpty(empLeaderId)){
			DbOpt dbOpt = new DbOpt();
			String[] _leaderIds = (new StringBuilder("$").append(empLeaderId).append("$").toString()).split("\\$\\$");
			String result = "";
			try{
				for(int i=0; i < _leaderIds.length; i++){
					if(!StringUtils.isEmpty(_leaderIds[i])){
						result = dbOpt.executeQueryToStr("select empname from org_employee where (USERISACTIVE = 0 or USERISDELETED = 1) and DOMAIN_ID = " + domainId);
						if(!StringUtils.isEmpty(result)){
							tmp_leaderName = tmp_leaderName.replaceAll((new StringBuilder(result).append(",").toString()), "");
							tmp_leaderId = tmp_leaderId.replaceAll(new StringBuilder("\\$").append(result).append("\\$").toString(), "");
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{
					dbOpt.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			user.setEmpLeaderId(tmp_leaderId);
			user.setEmpLeaderName(tmp_leaderName);
		}
		
		// 计算工龄
		if(user.getEmpFireDate() != null){
			Date nowDate = new Date();
			int m = calcMonthsBetween(nowDate,user.getEmpFireDate());
			String seniority_all = ((m/12) > 0 ? (m/12)+"年" : "")+(m%12)+"月";
			request.setAttribute("seniority_all", seniority_all);
		}
		
		if(user.getIntoCompanyDate() != null){
			Date nowDate = new Date();
			int m = calcMonthsBetween(nowDate,user.getIntoCompanyDate());
			String seniority_cur = ((m/12) > 0 ? (m/12)+"年" : "")+(m%12)+"月";
			request.setAttribute("seniority_cur", seniority_cur);
		}
		logger.debug("access2:::::::::::::::::::::::::"+access);
		if(user.getAddressId()!=null&&!"".equals(user.getAddressId())){
			String addressId = user.getAddressId().substring(0,user.getAddressId().length()-1);
			WorkAddressPO workAddressPO = new WorkAddressBD().load(new Long(addressId));
			String addressName1 = "";
			if(workAddressPO!=null){
				addressName1 = workAddressPO.getWorkAddress()+",";
			}
			request.setAttribute("addressName1", addressName1);
		}
		return access;
	}
	
	// 历史用户显示
	public String history_list() throws Exception {
		if (!WhirCoreModuleManager.getModuleRight("personnelManagement_humanresouce")) {
			return "nomoduleright";
		}
		if (this.judgeCallRight("", "07*01*03;07*01*01")) {
			return "history_list";
		} else {
			return "noright";
		}
	}
}
