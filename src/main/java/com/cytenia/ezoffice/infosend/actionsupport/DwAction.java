/*
 * Struts action behind the unit-settings screen of the info-submission module. load and add
 * prepare a DwPO plus indented unit lists as request attributes for the "add" view. save and
 * remove change units through DwBD and write an audit entry via LogBD. changeSjdw and list2 return
 * JSON for a parent-unit combobox and a paged grid. The dwPO, dwid and action fields are shared
 * between calls: load and add set action, and changeSjdw reads action and dwid, so both must
 * already be set when it runs.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.infosend.bd.DwBD;
import com.cytenia.ezoffice.infosend.po.DwPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.codehaus.jackson.map.ObjectMapper;

public class DwAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(DwAction.class.getName());
	private DwPO dwPO;
	private String dwid;
	private String searchMC;
	private String action;
	private String dwbz;
	public static final String MODULE_CODE = "DwAction";

	public String load() throws Exception {

		HttpServletRequest request = ServletActionContext.getRequest();
		action = "update";
		if (!judgeCallRight("DwAction", "")) {
			return "noright";
		}
		String pxdwId = "";
		dwid = request.getParameter("dwid");
		DwBD dw = new DwBD();

		dwPO = dw.load(dwid);
		request.setAttribute("sjdwId", dwPO.getSjdw());

		request.setAttribute("editId", dwPO.getDwid());
		// Rows at level dwjb above 1 get dwjb full-width spaces before their name, so level 3 "X"
		// is shown with three spaces before "X"; the unit being edited is left out of this list.
		List list = dw.getAllDW(dwid, dwPO.getDwjb() + "");
		List dwList = new ArrayList();
		if (list != null && list.size() > 0) {
			DwPO po = null;
			for (int i = 0; i < list.size(); i++) {
				po = (DwPO) list.get(i);
				int dwjb = Integer.parseInt(po.getDwjb().toString());
				if (!po.getDwid().equals(dwid)) {

					if (dwjb > 1) {
						String name = "";
						for (int t = 0; t < dwjb; t++) {
							name += "　";
						}
						po.setMc(name + po.getMc());

					}
					dwList.add(po);
				}

			}
		}
		request.setAttribute("dwList", dwList);

		request.setAttribute("dictionOrderCode", dwPO.getPx());
		/* 排序单位 */

		List pxList = dw.getBrotherDw(dwPO.getSjdw());

		request.setAttribute("pxList", pxList);// 同级单位

		// Works out pxdwId, the sibling the edited unit is ordered after. If the unit is first
		// among several siblings, pxqh becomes "0" and pxdwId is the next sibling. Otherwise
		// pxdwId is the sibling whose successor has the same pxbm as the edited unit.
		if (pxList != null && pxList.size() > 0) {

			DwPO po = null;
			DwPO po1 = null;
			for (int i = 0; i < pxList.size(); i++) {
				po = (DwPO) pxList.get(i);
				// On the last index po1 is not reassigned, so it still holds the element fetched
				// on the previous pass, which is po itself.
				if (i + 1 < pxList.size())
					po1 = (DwPO) pxList.get(i + 1);
				if (i == 0 && dwid.equals(po.getDwid()) && po1 != null) {
					dwPO.setPxqh("0");
					pxdwId = po1.getDwid();
				}
				if (action.equals("add")) {
					String[] arr = { po.getDwid(), po.getMc() };
					list.add(arr);
				}

				else if (dwid != null && !dwid.equals("")
						&& !dwid.equals("null") && !dwid.equals(po.getDwid())) {
					if (po1 != null
							&& po1.getPxbm().compareTo(dwPO.getPxbm()) == 0)
						pxdwId = po.getDwid();
					String[] arr = { po.getDwid(), po.getMc() };
					list.add(arr);

				}

			}
		}
		request.setAttribute("pxdwId", pxdwId);

		return "add";

	}

	public String remove() throws Exception {
		// Every session attribute read below is dereferenced with toString, so userId, userName,
		// orgName, domainId and userIP must all be present in the session.
		if (!judgeCallRight("", "sft*01*03")) {
			return "noright";
		}
		HttpSession httpSession = request.getSession(true);
		Date date = new Date();
		String userId = httpSession.getAttribute("userId").toString();
		String userName = httpSession.getAttribute("userName").toString();
		String userOrgName = httpSession.getAttribute("orgName").toString();
		String domainId = httpSession.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		String DWID = request.getParameter("dwid");
		DwBD dw = new DwBD();
		int result = dw.remove(DWID);
		// "success" is printed only when DwBD.remove does not return -1, but the audit entry below
		// is written either way.
		if (result != -1) {
			printResult("success");
		}
		Date endDate = new Date();
		logBD.log(userId, userName, userOrgName, "oa_infosend_dwsz", "信息报送-单位设置",
				date, endDate, "3", "信息报送-单位设置-删除",
				httpSession.getAttribute("userIP").toString(), domainId);
		return null;
	}

	public String changeSjdw() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		String result = "";
		List pxList = null;
		List list = new ArrayList();
		DwBD dw = new DwBD();
		String sjdwId = "";
		DwPO po = null;
		// A non-empty sjdwId lists that unit's children; otherwise the list comes from getDw("1").
		if (request.getParameter("sjdwId") != null
				&& !request.getParameter("sjdwId").equals(""))
			pxList = dw.getChildDw(request.getParameter("sjdwId"));
		else{
			pxList = dw.getDw("1");
		}
		if (pxList != null && pxList.size() > 0) {
			for (int i = 0; i < pxList.size(); i++) {
				po = (DwPO) pxList.get(i);
				// In add mode every unit is offered. In any other mode the unit named by dwid is
				// excluded so it cannot be chosen as its own parent, and a null, empty or "null"
				// dwid excludes every row.
				if (action.equals("add")) {
					String[] arr = { po.getDwid(), po.getMc() };
					list.add(arr);
				} else {
					dwPO = dw.load(dwid);

					if (dwid != null && !dwid.equals("")
							&& !dwid.equals("null") && !dwid.equals(po.getDwid())) {

						String[] arr = { po.getDwid(), po.getMc() };
						list.add(arr);
					}
				}
			}
		}
		String[] arr = { "id", "text" };
		JacksonUtil util = new JacksonUtil();
		// An empty selectedValue marks the first option as selected.
		result = writeArrayJSON_Combobox(arr, list, "");
		logger.debug(result);
		printJsonResult(result);

		return null;
	}

	private ObjectMapper objectMapper = null;

	/**
	 * 将数组列表按给定的属性名封装为下拉框使用的JSON数组，
	 * 与selectedValue相同（或其为空时的第一项）的元素标记为选中。
	 * 
	 * @param fields 属性名，至少两个
	 * @param list 数据源，每项为一个数组
	 * @param selectedValue 选中值
	 * @return JSON字符串，属性名少于两个时返回"error"
	 */
	public String writeArrayJSON_Combobox(String[] fields, List list,
			String selectedValue) {
		// A new mapper is created on each call and stored in the field, replacing any earlier one.
		objectMapper = new ObjectMapper();
		StringBuffer sbJson = new StringBuffer();
		int fieldsLen = fields.length;
		if (fieldsLen < 2) {
			return "error";
		}
		sbJson.append("[");

		try {
			if (list != null && list.size() > 0) {
				int listSize = list.size();

				for (int i = 0; i < listSize; i++) {
					// Each element must be an Object[] with at least fields.length entries.
					// Otherwise the exception is caught below, and the JSON keeps the rows built
					// so far.
					Object[] arr = (Object[]) list.get(i);
					sbJson.append((i > 0) ? ",{" : "{");
					for (int k = 0; k < fieldsLen; k++) {
						sbJson.append((k > 0) ? ",\"" : "\"");
						sbJson.append(fields[k]);
						sbJson.append("\":");
						// Values that are null or blank after trimming become "", and other values
						// are serialized by Jackson, so a quote inside a name is escaped. Field
						// names are written unescaped.
						sbJson
								.append((arr[k] != null && !arr[k].toString()
										.trim().equals("")) ? objectMapper.writeValueAsString(arr[k])
										: "\"\"");
					}

					// && binds tighter than ||, so a row is selected when arr[0] equals
					// selectedValue, or when selectedValue is "" and it is the first row. String
					// equals means an Integer arr[0] never matches "5".
					sbJson
							.append((selectedValue.equals(arr[0]) || ""
									.equals(selectedValue)
									&& i == 0) ? ",\"selected\":true" : "");
					sbJson.append("}");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		sbJson.append("]");
		logger.debug("json：：：：：：：：：：：" + sbJson);
		return sbJson.toString();
	}

	public String save() throws Exception {
		if (!judgeCallRight("", "sft*01*03")) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		// dwPO must already hold the submitted form values; userId and orgId from the session must
		// parse as integers, or NumberFormatException stops the save before anything is stored.
		dwPO.setCreatedEmp(Integer.valueOf(session.getAttribute("userId")
				.toString()));
		dwPO.setCreatedOrg(Integer.valueOf(session.getAttribute("orgId")
				.toString()));
		DwBD dw = new DwBD();
		dw.save(dwPO);
		// Reached only if save did not throw; the audit entry uses operation type "1", while
		// remove uses "3".
		printResult("success");
		Date endDate = new Date();
		logBD.log(userId, userName, userOrgName, "oa_infosend_dwsz", "信息报送-单位设置",
				date, endDate, "1", "信息报送-单位设置-新增",
				session.getAttribute("userIP").toString(), domainId);
		return null;

	}

	public String add() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		String rightCode = "sft*01*03";
		if (!judgeCallRight("", rightCode)) {
			return "noright";
		}
		String url = request.getServerName() + ":" + request.getServerPort()
				+ PropertiesUtil.getInstance().getRootPath();
		action = "add";
		dwPO = new DwPO();
		dwPO.setCreatedEmp(Integer.valueOf(session.getAttribute("userId")
				.toString()));
		dwPO.setCreatedOrg(Integer.valueOf(session.getAttribute("orgId")
				.toString()));

		// A new unit gets its ID from GenID up front, so the form submits a preset dwid.
		dwPO.setDwid(new GenID().getID());
		dwPO.setPxqh("1");
		dwPO.setJfph("0");
		RemoteAddr ra = new RemoteAddr();
		// The unit flag and server address come from the "XXBS" configuration section.
		dwbz = ra.getConfigXML("XXBS", "dwbz");
		dwPO.setDwbz(dwbz);
		String arr = ra.getConfigXML("XXBS", "dwbzaddr");
		request.setAttribute("localAddr", arr);

		dwPO.setServer(arr);
		/* 单位信息 */
		DwBD dw = new DwBD();
		// Unlike load, nothing is excluded, and the same indented list serves both as the unit
		// list and as the ordering list.
		List list = dw.getAllDW("", "");
		List dwList = new ArrayList();
		if (list != null && list.size() > 0) {
			DwPO po = null;
			for (int i = 0; i < list.size(); i++) {
				po = (DwPO) list.get(i);
				int dwjb = Integer.parseInt(po.getDwjb().toString());
				if (dwjb > 1) {
					String name = "";
					for (int t = 0; t < dwjb; t++) {
						name += "　";
					}
					po.setMc(name + po.getMc());

				}
				dwList.add(po);
			}
		}
		request.setAttribute("dwList", dwList);
		request.setAttribute("pxList", dwList);
		return "add";
	}

	public String list() throws Exception {
		String rightCode = "sft*01*03";
		if (!judgeCallRight("", rightCode)) {
			return "noright";
		}

		return "list";
	}

	public String list2() throws Exception {
		logger.debug("信息报送单位查询列表开始");
		HttpServletRequest request = ServletActionContext.getRequest();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException; when the parameter is absent
			// the page stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Each result row is an array in this column order, which must match the names passed to
		// writeArrayJSON below.
		String viewSQL = " po.dwid, po.mc, po.mcstr, po.yhmc,po.dwjb,po.server,po.dwbz ";// 查詢字段
		String fromSQL = "com.cytenia.ezoffice.infosend.po.DwPO po";
		String whereSQL = "where 1=1 ";

		Map varMap = new HashMap();
		if (searchMC != null && !"".equals(searchMC)) {
			whereSQL += "and po.mc like :searchMC ";
			varMap.put("searchMC", "%" + searchMC + "%");
		}
		String order = " order by po.pxbm  asc";// 默认排序
		// 排序字段和方向直接拼入查询，只接受属性名和asc/desc
		if (orderByFieldName != null && orderByFieldName.matches("\\w+")) {
			if (!"asc".equalsIgnoreCase(orderByType)
					&& !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			// For example, field "mc" with type "up" gives " order by po.mc " and the database's
			// default direction.
			order = " order by po." + orderByFieldName + " " + orderByType;// 点击标题排序

		}

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "dwid", "mc", "mcstr", "yhmc", "dwjb", "server",
				"dwbz" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "dwid", "DwAction");

		// Keys in the wrapper are unquoted, so the output is a JavaScript object literal rather
		// than strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);

		logger.debug("信息报送单位查询列表结束");
		return null;

	}

	public DwPO getDwPO() {
		return dwPO;
	}

	public void setDwPO(DwPO dwPO) {
		this.dwPO = dwPO;
	}

	public String getSearchMC() {
		return searchMC;
	}

	public void setSearchMC(String searchMC) {
		this.searchMC = searchMC;
	}

	public String getAction() {
		return action;
	}

	public String getDwid() {
		return dwid;
	}

	public void setDwid(String dwid) {
		this.dwid = dwid;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getDwbz() {
		return dwbz;
	}

	public void setDwbz(String dwbz) {
		this.dwbz = dwbz;
	}

}
