/*
 * Serves the duty (job title) settings screens. The list, add and modify actions check rights and
 * return a view name. The data, save, update and delete actions write their result to the response
 * through printResult and return null, so no view follows. The list data action builds an HQL
 * query from the request's filter and sort parameters, pages it, then flags each row as deletable
 * unless a non-deleted employee holds that duty. The duty field is filled from the submitted form
 * before save and update, and set by modify and show for the view to read.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 职务设置
 * 
 */
public class DutySettingAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(DutySettingAction.class
			.getName());
	/**
	 * Passed as the module code to writeArrayJSON, and to judgeCallRight in duty_modify only.
	 */
	public static final String MODULE_CODE = "DutySettingAction";
	public static final String PRIMARY_KEY = "id";
	/**
	 * Right code checked by judgeCallRight in every permission check of this class.
	 */
	public static final String RIGHT_CODE = "07*02*01";

	/**
	 * 一条职务记录
	 */
	private DutyPO duty;

	/**
	 * getter、setter
	 */
	public DutyPO getDuty() {
		return duty;
	}

	public void setDuty(DutyPO duty) {
		this.duty = duty;
	}

	/**
	 * 初始化，显示列表页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_list() throws Exception {
		HttpSession session = request.getSession();
		/******* 权限判断 ****** */
		String sysManager = session != null ? "" + session.getAttribute("sysManager") : "";
		String userAccount = session != null ? "" + session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		// A "1" anywhere in the value counts, so "01" and "10" both set sysRole.
		if (sysManager.indexOf("1") >= 0) {
			sysRole = true;
		}
		// The empty branch means access is granted when any condition holds; judgeCallRight runs
		// only when the first two fail.
		if ("admin".equals(userAccount) || sysRole || judgeCallRight("", RIGHT_CODE)) {
		} else {
			return "noright";
		}
		return "dutysetting_list";
	}

	/**
	 * 载入列表数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_list_data() throws Exception {
		HttpSession session = request.getSession(true);
		// Requires domainId in the session; a missing attribute throws a NullPointerException
		// here.
		String domainId = session.getAttribute("domainId").toString(); // 取单位ID
		int pageSize = 0; // 每页显示记录
		int currentPage = 0; // 页码
		/** ***************获取查询条件*************** */
		// 查询条件：职务 dutyName，职务级别 dutyLevel
		String dutyName = request.getParameter("dutyName") != null ? request.getParameter("dutyName") : "";
		String dutyLevel = request.getParameter("dutyLevel") != null ? request.getParameter("dutyLevel") : "";
		// A lone "." means no level filter; a trailing dot gets a zero, so "3." becomes "3.0" and
		// parses as a Double below.
		if (dutyLevel.equals("."))
			dutyLevel = "";
		else if (dutyLevel.endsWith("."))
			dutyLevel = dutyLevel + "0";
		String whereSQL = "where po.domainId=" + domainId + "   ";
		Map varMap = new HashMap();// 变量和值
		if (!"".equals(dutyName)) {
			whereSQL += " and po.dutyName like :dutyName ";
			// Substring match on the name, bound as a named parameter rather than spliced into the
			// query.
			varMap.put("dutyName", "%" + dutyName + "%");
		}
		if (!"".equals(dutyLevel)) {
			whereSQL += " and po.dutyLevel = :dutyLevel ";
			// A non-numeric level throws NumberFormatException here.
			varMap.put("dutyLevel", new Double(dutyLevel));
		}
		/** ***************获取查询条件结束*************** */
		/******** 获取排序字段 **/
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// Anything but empty, asc or desc (any case) falls back to asc; an empty value stays empty
		// and leaves the database default order.
		if (orderByType.trim().length() > 4 || !orderByType.trim().matches("(?i)(asc|desc)?")) {
			orderByType = "asc";
		}
		// Default order, kept when no usable sort field is given.
		String order = " order by po.dutyLevel, po.dutyName ";
		// 排序字段只接受属性名，防止拼入查询语句
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			// Only a bare identifier such as "dutyName" is used; "dutyName desc" fails the pattern
			// and the default order stays.
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		/******** 获取排序字段 **/
		pageSize = CommonUtils.getUserPageSize(request); // 取每页条数
		if (request.getParameter("startPage") != null) {
			// currentPage stays 0 when startPage is absent; a non-numeric value throws
			// NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage")); // 当前页
		}
		String viewSQL = "po.id,po.dutyName,po.dutyLevel,po.scopeName";
		// View ，表示要显示哪些字段 Po类名 要查询的表格 排序字段
		String fromSQL = "com.cytenia.ezoffice.officemanager.po.DutyPO po";
		// Page 类的对象,调用PageFactory类的方法获取

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize); // 设置每页记录
		page.setCurrentPage(currentPage); // 设置页面
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList(); // 取记录
		// 拼接本页职务ID，查出已被在职员工使用的职务
		Map idsMap = new HashMap();
		if (list != null && list.size() > 0) {
			String ids = "";
			for (int i = 0; i < list.size(); i++) {
				Object[] o = list.get(i);
				// Rows are in viewSQL order, so o[0] is the id; three rows build "5,8,12,",
				// trimmed to "5,8,12" below.
				ids += o[0].toString() + ",";
			}
			if (ids.length() > 0) {
				ids = ids.substring(0, ids.length() - 1);
				// A duty counts as used when an employee's empDuty equals its dutyName, so the
				// match is by name, and only ids on this page are checked.
				String hql = "select dpo.id from com.cytenia.org.vo.usermanager.EmployeeVO po,com.cytenia.ezoffice.officemanager.po.DutyPO dpo "
						+ "where po.userIsDeleted=0 and po.empDuty=dpo.dutyName and dpo.id in ("
						+ ids + ")";
				Dbutil db = new Dbutil();
				List idlist = db.getDataListByHQL(hql, new HashMap());
				if (idlist != null && idlist.size() > 0) {
					for (int k = 0; k < idlist.size(); k++) {
						if (idlist.get(k) != null) {
							// Keys are stored as strings so the lookup below matches whatever
							// numeric type the id column returns.
							idsMap.put(idlist.get(k).toString(), idlist.get(k)
									.toString());
						}
					}
				}
			}
		}
		// 每行追加一列：已被使用的职务不可删除
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		for (Object[] o : list) {
			// Each row is widened by one slot; the new last slot carries the candelete flag.
			Object[] arr_ = collectionUtil.getExtendArray(o, addLength);
			// A duty held by an active employee gets "no", any other gets "yes"; e.g. id 8 found
			// in idsMap yields "no".
			arr_[o.length] = (idsMap.get(arr_[0].toString()) != null) ? "no"
					: "yes";
			newList.add(arr_);
		}
		list = newList;
		int pageCount = page.getPageCount(); // 取页数
		int recordCount = page.getRecordCount(); // 取条数
		JacksonUtil util = new JacksonUtil(); // json工具
		// 这是要传到前台的数据格式
		String viewSQL2 = "po.id,po.dutyName,po.dutyLevel,po.scopeName,candelete";
		// viewSQL2 adds candelete so the appended column gets a name in the JSON.
		String json = util.writeArrayJSON(viewSQL2, list, PRIMARY_KEY,
				MODULE_CODE);// 返回Array的JSON
		// Wraps the rows as {pager:{pageCount:..,recordCount:..},data:[...]} with unquoted keys,
		// the shape the list page reads.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * 显示添加画面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_add() throws Exception {
		HttpSession session = request.getSession();
		/******* 权限判断 ****** */
		String sysManager = session != null ? "" + session.getAttribute("sysManager") : "";
		String userAccount = session != null ? "" + session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if (sysManager.indexOf("1") >= 0) {
			sysRole = true;
		}
		if ("admin".equals(userAccount) || sysRole || judgeCallRight("", RIGHT_CODE)) {
		} else {
			return "noright";
		}
		return "dutysetting_add";
	}

	/**
	 * 保存职务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_save() throws Exception {
		HttpSession session = request.getSession(true);
		/******* 权限判断 ****** */
		String sysManager = "" + session.getAttribute("sysManager");
		String userAccount = "" + session.getAttribute("userAccount");
		if (!("admin".equals(userAccount) || sysManager.indexOf("1") >= 0 || judgeCallRight("", RIGHT_CODE))) {
			return "noright";
		}
		// Falls back to domain "0" when the session has no domainId.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString(); // 取单位ID
		
		duty.setDomainId(domainId);
		// 返回值大于0表示职务名称已存在
		int result = new NewDutyBD().add(duty);
		logger.debug("duty_save检查添加是否成功:" + result);
		if (result > 0) {
			// The client receives either this message text or "success".
			printResult("该职务名称已经存在，请重新输入！");
		} else {
			printResult("success");
		}
		return null;
	}

	/**
	 * 显示修改画面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_modify() throws Exception {
		HttpSession session = request.getSession();
		/******* 权限判断 ****** */
		String sysManager = session != null ? "" + session.getAttribute("sysManager") : "";
		String userAccount = session != null ? "" + session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if (sysManager.indexOf("1") >= 0) {
			sysRole = true;
		}
		// This check alone passes MODULE_CODE instead of an empty string to judgeCallRight.
		if ("admin".equals(userAccount) || sysRole || judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
		} else {
			return "noright";
		}
		logger.debug("duty_modify::::::::::::"
				+ request.getParameter(PRIMARY_KEY));
		// The loaded duty is exposed through getDuty to the modify view.
		duty = new NewDutyBD().getSingle(request.getParameter(PRIMARY_KEY)); // 取某条记录
		return "dutysetting_modify";
	}

	/**
	 * 显示某个职务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_show() throws Exception {
		String dutyName = request.getParameter("dutyName");
		// The name is trimmed and single quotes doubled before going into the LIKE literal, e.g.
		// "O'Neil" becomes "O''Neil"; a missing dutyName parameter throws a NullPointerException
		// at trim.
		String hql = "select po from com.cytenia.ezoffice.officemanager.po.DutyPO po where po.dutyName like '%"
				+ dutyName.trim().replace("'", "''") + "%'";
		Dbutil dbutil = new Dbutil();
		List list = dbutil.getDataListByHQL(hql, new HashMap());
		// Only the first matching duty is shown; an empty result throws IndexOutOfBoundsException.
		duty = (DutyPO) list.get(0);
		return "dutysetting_show";
	}

	/**
	 * 更新职务数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_update() throws Exception {
		// 返回值大于0表示职务名称已存在
		int result = new NewDutyBD().update(duty);
		// Same response contract as duty_save: message text on a duplicate name, otherwise
		// "success".
		if (result > 0) {
			printResult("该职务名称已经存在，请重新输入！");
		} else {
			printResult("success");
		}
		return null;
	}

	/**
	 * 删除某个职务
	 * 
	 * @return
	 * @throws Exception
	 */
	public String duty_delete() throws Exception {
		HttpSession session = request.getSession();
		/******* 权限判断 ****** */
		String sysManager = session != null ? "" + session.getAttribute("sysManager") : "";
		String userAccount = session != null ? "" + session.getAttribute("userAccount") : "";
		boolean sysRole = false;
		boolean userRole = false;
		boolean defineRole = false;
		if (sysManager.indexOf("1") >= 0) {
			sysRole = true;
		}
		if ("admin".equals(userAccount) || sysRole || judgeCallRight("", RIGHT_CODE)) {
		} else {
			return "noright";
		}
		String[] ids = { request.getParameter(PRIMARY_KEY) };
		boolean result = new NewDutyBD().del(ids);
		// Nothing is printed when del returns false, so the client gets an empty response.
		if (result)
			printResult("success");
		return null;
	}

	// 批量删除
	public String duty_batch_delete() throws Exception {
		HttpSession session = request.getSession();
		/******* 权限判断 ****** */
		String sysManager = session != null ? "" + session.getAttribute("sysManager") : "";
		String userAccount = session != null ? "" + session.getAttribute("userAccount") : "";
		if (!("admin".equals(userAccount) || sysManager.indexOf("1") >= 0 || judgeCallRight("", RIGHT_CODE))) {
			return "noright";
		}
		String ids_ = request.getParameter(PRIMARY_KEY);
		// The id parameter holds comma-separated ids, e.g. "3,7,9" gives three ids; a missing
		// parameter throws a NullPointerException at split.
		String[] ids = ids_.split(",");
		boolean result = new NewDutyBD().del(ids);
		if (result)
			printResult("success");
		return null;
	}
}
