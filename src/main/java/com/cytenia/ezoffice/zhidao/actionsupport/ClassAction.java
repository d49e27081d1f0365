/*
 * Serves the category pages for the question module: a paged category list with per-row
 * maintenance rights, add and modify forms, deletion, and parent or position pickers fetched by
 * ajax. Each handler reads request parameters and the session attributes domainId, userId and
 * orgId, then calls ClassBD. Page handlers return a view name. Data handlers write their output
 * through printResult or printJsonResult and return null. Form submissions bind into classPO, and
 * name filters the paged list. dealClassName indents category names by level for every list or
 * dropdown shown.
 */
package com.cytenia.ezoffice.zhidao.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.knowledge.bd.ExpertBD;
import com.cytenia.ezoffice.zhidao.bd.ClassBD;
import com.cytenia.ezoffice.zhidao.po.ClassPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;

public class ClassAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(ClassAction.class.getName());

	public static final String MODULE_CODE = "ClassAction";

	/**
	 * Filled from the submitted form for saveClass and modifyClass; load replaces it with the
	 * stored record so the modify view can show it.
	 */
	private ClassPO classPO;

	// 主要用于分页查询时
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ClassPO getClassPO() {
		return classPO;
	}

	public void setClassPO(ClassPO classPO) {
		this.classPO = classPO;
	}

	public String menu() throws Exception {
		return "menu";
	}

	public String index() throws Exception {

		return "index";
	}

	/**
	 * 展示分类列表
	 */
	public String list() throws Exception {
		// The right check runs before the module check, so a user lacking both gets "noright".
		boolean rightFlag = this.judgeCallRight("", "ZHIDAO*01*02");
		if (!rightFlag) {
			return "noright";
		}
		boolean moduleFlag = WhirCoreModuleManager.getModuleRight("know");
		if (!moduleFlag) {
			return "nomoduleright";
		}
		return "list";
	}

	/**
	 * Prefixes obj[1] of each row with (level - 1) ideographic spaces, reading the level from
	 * obj[num]; for example, level 3 gives two U+3000 spaces and level 1 gives none. Rows are
	 * changed in place and added to a new list; a null or empty input returns an empty list.
	 */
	public List dealClassName(List list, int num) {
		List reslutList = new ArrayList();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String levelSpace = "";
				for (int j = 0; j < Integer.parseInt(obj[num].toString()) - 1; j++) {
					levelSpace += "\u3000";
				}
				obj[1] = levelSpace + obj[1];
				reslutList.add(obj);
			}
			return reslutList;
		} else {
			return reslutList;
		}
	}

	/**
	 * 显示分类列表
	 */
	@SuppressWarnings("unchecked")
	public String getClassList() throws Exception {
		// 取得判断条件
		HttpSession session = request.getSession(true);
		// A missing domainId falls back to 0, but userId and orgId have no fallback, so an absent
		// attribute throws a NullPointerException.
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		// 取得分页插件要用到的参数
		int pageSize = CommonUtils.getUserPageSize(request);
		// Without startPage the page index stays 0; a non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		// Column order fixes the indexes used below: 3 is classLevel for indenting, 6 is
		// createUserId and 7 is createOrgId. It must match the fields array written to JSON.
		viewSQL.append("po.id, po.name, po.parentId, po.classLevel, po.classSort, po.classIdString, po.createUserId, po.createOrgId, po.createUserName ");
		fromSQL.append("com.cytenia.ezoffice.zhidao.po.ClassPO po ");
		whereSQL.append("where po.domainId =:domainId ");
		orderSQL.append(" order by po.classIdString ");
		Map varMap = new HashMap();
		varMap.put("domainId", new StringBuilder().append(domainId).toString());
		if (!CommonUtils.isEmpty(this.name)) {
			whereSQL.append("and po.name like :name ");
			// The name filter is wrapped in % so that it matches anywhere in the category name.
			varMap.put("name", new StringBuilder("%").append(this.name).append("%").toString());
		}
		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Holds only the current page of Object[] rows, ordered by classIdString so that children
		// follow their parents.
		List list = page.getResultList();
		// 添加缩进
		list = this.dealClassName(list, 3);

		/**** 取得权限的值 ****/
		ManagerBD mbd = new ManagerBD();
		// The first row's [0] is the scope type, [1] the custom org list and [3] the custom
		// employee list. The types handled are 0 all, 1 created by the user, 2 the user's org or
		// its sons, 3 the user's org only, and 4 the custom orgs or employees.
		List rightList = mbd.getRightScope(userId, "ZHIDAO*01*02");
		String orgIds = "";
		String rightType = "";
		String defineOrgs = "";
		String defineEmpIds = "";
		List orgList = null;
		// With no scope row, this block is skipped and the rows keep only nine columns, so
		// weihuright never appears in the JSON data.
		if (rightList != null && rightList.size() > 0) {
			OrganizationBD orgbd = new OrganizationBD();
			Object[] right_obj = (Object[]) rightList.get(0);
			rightType = right_obj[0] + "";
			defineOrgs = right_obj[1] + "";
			defineEmpIds = right_obj[3] + "";
			if ("2".equals(rightType)) {
				// orgIds ends up as a comma-terminated list such as "5,7,9," that
				// CommonUtils.containsId checks against.
				orgList = orgbd.getSons(orgId);
				// 把所有子节点包括它自己组成集合
				if (orgList != null && orgList.size() > 0) {
					for (int i = 0; i < orgList.size(); i++) {
						Long sonOrgId = (Long) orgList.get(i);
						orgIds += sonOrgId + ",";
					}
				}
			} else if ("4".equals(rightType)) {
				// Converts the '*' and '$' delimited lists to commas and collapses doubled commas;
				// for example, "*3**8*" becomes ",3,,8," and then ",3,8,".
				defineOrgs = defineOrgs.replace('*', ',');
				defineOrgs = defineOrgs.replaceAll(",,", ",");
				defineEmpIds = defineEmpIds.replace('$', ',');
				defineEmpIds = defineEmpIds.replaceAll(",,", ",");
			}
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			int addLength = 1;
			for (Object[] item : (List<Object[]>) list) {
				boolean weihuright = false;
				// The rows have nine selected columns, so the one extra slot added here is index
				// 9, which receives weihuright.
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
				String createUserId = obj[6] == null ? "" : String.valueOf(obj[6]);
				String createOrgId = obj[7] == null ? "" : String.valueOf(obj[7]);
				if ("0".equals(rightType)) {
					weihuright = true;
				} else if ("1".equals(rightType)) {
					if (createUserId.equals(userId)) {
						weihuright = true;
					}
				} else if ("2".equals(rightType)) {
					if (createOrgId.equals(orgId)) {
						weihuright = true;
					} else if (CommonUtils.containsId(orgIds, createOrgId)) {
						weihuright = true;
					}
				} else if ("3".equals(rightType)) {
					if (createOrgId.equals(orgId)) {
						weihuright = true;
					}
				} else if ("4".equals(rightType)) {
					if (CommonUtils.containsId(defineEmpIds, createUserId)) {
						weihuright = true;
					} else if (CommonUtils.containsId(defineOrgs, createOrgId)) {
						weihuright = true;
					}
				}
				obj[9] = weihuright;
				newList.add(obj);
			}
			list = newList;
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = { "id", "name", "parentId", "classLevel", "classSort", "classIdString", "createUserId", "createOrgId", "createUserName", "weihuright" };
		String json = util.writeArrayJSON(fields, list, "id", "ClassAction");
		// Wraps the rows with paging totals as {pager:{pageCount,recordCount},data:[...]}. These
		// keys are unquoted.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		return null;
	}

	/**
	 * 进到新建分类页面
	 */
	public String addClass() throws Exception {
		List classList = null;
		ClassBD cbd = new ClassBD();
		// Every category, indented by level, fills the parent and position picker on the
		// new-category form.
		classList = cbd.getClassList();
		request.setAttribute("classList", dealClassName(classList, 3));
		return "addClass";
	}

	/**
	 * 保存新建的分类
	 */
	public String saveClass() throws Exception {
		//获取登录用户的domainId
		HttpSession session = request.getSession(true);
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName") == null ? "" : session.getAttribute("userName").toString();

		classPO.setCreateUserId(userId);
		classPO.setCreateUserName(userName);
		classPO.setCreateOrgId(orgId);
		classPO.setDomainId(domainId);
		// A missing or empty classSort becomes "-1". A positionUpDown of 0 places the new class
		// "up" relative to it; any other value places it "down".
		String classSortId = request.getParameter("classSort") != null && !"".equals(request.getParameter("classSort")) ? request.getParameter("classSort") : "-1";
		String radiobutton = "";
		if ("0".equals(classPO.getPositionUpDown().toString())) {
			radiobutton = "up";
		} else {
			radiobutton = "down";
		}
		ClassBD cbd = new ClassBD();
		String className = classPO.getName();
		// true means the name is already taken. A save that returns null or a non-positive id
		// writes no response at all.
		boolean flag = cbd.validateClassName(className, "add", "");
		if (flag) {
			printResult("此分类名称已存在，请重新输入！");
		} else {
			Long result = cbd.save(classPO, classSortId, radiobutton);
			if (result != null && result > 0) {
				printResult("success");
			}
		}
		return null;
	}

	/**
	 * 选择上级分类列更新
	 */
	public String getClassByParentId() throws Exception {
		String type = request.getParameter("type");
		String classId = request.getParameter("classId");
		String classParentId = request.getParameter("classParentId");
		ClassBD cbd = new ClassBD();
		List list = new ArrayList();
		// Returns the children of classParentId as a JSON array of id and name. In modify mode,
		// the entry whose id equals getNewSortClass(classId)[1] is marked selected; otherwise the
		// first entry is marked selected.
		list = cbd.getClassListByParentId(classParentId);
		String sortClassId = "";
		if (null != type && "modify".equals(type)) {
			String[] sort = cbd.getNewSortClass(classId);
			sortClassId = sort[1];
		}

		String json = "[";
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				json += "{";
				Object[] obj = (Object[]) list.get(i);
				json += "\"id\":\"" + obj[0] + "\",\"name\":\"" + obj[1] + "\"";
				if (null != type && type.equals("modify")) {
					if (sortClassId.equals(obj[0].toString())) {
						json += ",\"selected\":true";
					}
				} else {
					if (i == 0) {
						json += ",\"selected\":true";
					}
				}
				if (i != list.size() - 1) {
					json += "},";
				} else {
					json += "}";
				}
			}
		} else {
			// With no children, a single "-1" placeholder is sent pre-selected. Its trailing comma
			// is the one removed below.
			json += "{\"id\":\"-1\",\"name\":\"--请选择--\",\"selected\":true},";
		}
		if (json.endsWith(",")) {
			json = json.substring(0, json.length() - 1);
		}
		json += "]";
		logger.debug("json----->" + json);
		printJsonResult(json);
		return null;
	}

	/**
	 * 删除分类
	 */
	public String delete() throws Exception {
		HttpSession session = request.getSession(true);
		String classId = request.getParameter("id");
		String className = request.getParameter("name");
		logger.debug("className----->" + className);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		ClassBD cbd = new ClassBD();
		String flag = "0";
		// An empty id leaves flag "0", which reports failure. A class with children is refused
		// with "3" before deleteClass is called. Otherwise deleteClass decides: "1" is success and
		// "2" means questions remain.
		if (!CommonUtils.isEmpty(classId)) {
			List list = cbd.getClassListByParentId(classId);
			if (null != list && list.size() > 0) {
				flag = "3";
			} else {
				flag = cbd.deleteClass(classId, domainId);
			}
		}
		if ("1".equals(flag)) {
			ExpertBD ebd = new ExpertBD();
			// The class name passed to ExpertBD comes from the request, not from the deleted
			// record.
			boolean ret = ebd.updateExpertByClassId(classId, className);
			logger.debug("ret----->" + ret);
			printResult("success");
		} else if ("2".equals(flag)) {
			printResult("该分类下存在问题，请先删除问题！");
		} else if ("3".equals(flag)) {
			printResult("该分类包含下级分类，请先删除下级分类！");
		} else {
			printResult("删除失败！");
		}
		return null;
	}

	/**
	 * 进行选中记录的加载工作
	 */
	public String load() throws Exception {
		String classId = request.getParameter("id");
		String classLevel = request.getParameter("classLevel");
		ClassBD cbd = new ClassBD();
		ClassPO classPO = cbd.load(Long.valueOf(classId));
		this.setClassPO(classPO);
		// sort[0] is the stored position and sort[1] the neighbouring class id. An empty position
		// defaults to "1", which modifyClass treats as "down".
		String[] sort = cbd.getNewSortClass(classId);
		if (CommonUtils.isEmpty(sort[0])) {
			sort[0] = "1";
		}
		classPO.setPositionUpDown(Long.valueOf(sort[0]));
		List classList = null;
		// Unlike addClass, the picker list here comes from getClassListForModify with the class id
		// and level.
		classList = cbd.getClassListForModify(classId, classLevel);
		request.setAttribute("classList", this.dealClassName(classList, 3));
		return "modifyClass";
	}

	/**
	 * 进行选中记录的修改工作
	 */
	public String modifyClass() throws Exception {
		ClassBD cbd = new ClassBD();
		ClassPO modiPo = cbd.load(classPO.getId());
		// When the stored name differs from the submitted one, ExpertBD receives the class id with
		// the old and new names.
		if (modiPo != null && modiPo.getName() != null && !modiPo.getName().equals(classPO.getName())) {
			ExpertBD ebd = new ExpertBD();
			boolean ret = ebd.updateClassName(classPO.getId().toString(), modiPo.getName(), classPO.getName());
			logger.debug("ret----->" + ret);
		}
		String classSortId = request.getParameter("classSort") != null && !"".equals(request.getParameter("classSort")) ? request.getParameter("classSort") : "-1";
		String radiobutton = "";
		if ("0".equals(classPO.getPositionUpDown().toString())) {
			radiobutton = "up";
		} else {
			radiobutton = "down";
		}
		// Passing the class's own id lets it keep its current name without matching itself as a
		// duplicate.
		boolean flag = cbd.validateClassName(classPO.getName(), "modify", String.valueOf(classPO.getId()));
		if (flag) {
			printResult("此分类名称已存在，请重新输入！");
		} else {
			boolean ret = cbd.update(classPO, classSortId, radiobutton);
			if (ret) {
				printResult("success");
			} else {
				printResult("修改失败！");
			}
		}
		return null;
	}

	/**
	 * 采用ajax方式处理专家库管理中新建，修改专家页面中分类的self-linked处理,根据选中的classId，获取隶属于此分类下的分类参数
	 */
	@SuppressWarnings("deprecation")
	public String getClassListByClassId() throws Exception {
		// Responds with {"classJosn": option HTML} for the child categories of classId. Names are
		// HTML-encoded and the whole string is JSON-escaped. An empty classId writes nothing.
		String classId = request.getParameter("classId");
		if (!CommonUtils.isEmpty(classId)) {
			String json = null;
			List classList = null;
			ClassBD cbd = new ClassBD();
			classList = cbd.getClassListByParentId(classId);
			StringBuffer classJosn = new StringBuffer();
			if (null != classList && classList.size() > 0) {
				for (int i = 0; i < classList.size(); i++) {
					Object[] obj = (Object[]) classList.get(i);
					classJosn.append("<option value='" + obj[0] + "'>" + FormHelper.encodeHTML(obj[1] + "") + "</option>");
				}
				json = "{\"classJosn\":\"" + StringEscapeUtils.escapeJson(classJosn.toString()) + "\"}";
				printJsonResult(json);
				return null;
			} else {
				// With no children, only the "-1" placeholder option is sent.
				classJosn.append("<option value='-1'>--请选择--</option>");
				json = "{\"classJosn\":\"" + classJosn.toString() + "\"}";
				printJsonResult(json);
			}
		}
		return null;
	}
}
