/*
 * Serves the web requests for publication records. Each public method reads request parameters,
 * session attributes and the bound fields (kwPO and the search fields), then calls the KwBD,
 * KwzlBD, XxcyBD and SyxxBD delegates. Some methods write "success" or a JSON page to the response
 * and return null. The others fill request attributes and return a view name. Form-opening methods
 * first prepare workflow data through the inherited setStartInfo or setUpdateInfo and the p_wf_*
 * fields, and several gate on right code "sft*01*06" before doing anything else. Deletions and
 * draft saves log their start and end times through LogBD.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.form.XxbsKw;
import com.cytenia.ezoffice.infosend.bd.KwBD;
import com.cytenia.ezoffice.infosend.bd.KwzlBD;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.bd.XxcyBD;
import com.cytenia.ezoffice.infosend.po.KwPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.common.util.NewProc;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * State is per request: the fields below are filled through their setters before an action method
 * runs, and the methods also set kwPO and the inherited p_wf_* fields for the view to read.
 */
public class KwAction extends BPMOpenFlowBaseAction {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(KwAction.class.getName());

	/**
	 * draft uses this without a null check, so it must arrive bound from the submitted form; look,
	 * load and loadKWInfo overwrite it with the record from KwBD.load.
	 */
	private KwPO kwPO;

	/**
	 * Within this class xxid, searchKWZLMC and searchFBRQ are only stored and returned, kwid is
	 * read only by kwJfxList, and the other search fields only by list2.
	 */
	private String xxid;
	private String kwid;
	private String searchFBT;
	private String searchKWZLMC;
	private String searchKwkind; //刊物种类/限制条件
	private String searchFBRQ;
	private String searchFBRQ1;
	private String searchFBRQ2;
	/**
	 * Passed to deleteProcessInstance and NewProc.getDocInfo as the module key for this record
	 * type's process data.
	 */
	private String moduleId = "120";

	/**
	 * Passed to writeArrayJSON with every list2 result.
	 */
	public static final String MODULE_CODE = "KwAction";

	/**
	 * 保存页面录入的数据。
	 * 
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception {
		// XxbsKw reads the request itself; "success" is printed whenever save returns without
		// throwing.
		XxbsKw xxbsKw = new XxbsKw();
		xxbsKw.save(request);

		this.printResult("success");
		return null;
	}

	/**
	 * 传阅操作
	 * 
	 * @return
	 * @throws Exception
	 */
	public String xxcy() throws Exception {
		// Headers and the UTF-8 encoding are set before getWriter, because the encoding must be
		// fixed before the writer is obtained.
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache_Control", "no-cache");
		XxcyBD xxcy = new XxcyBD();
		SyxxBD syxx = new SyxxBD();
		// The circulation record for xxid and jfid is saved first, and only then is the entry's
		// status set to "3".
		xxcy.save(request.getParameter("xxid"), request.getParameter("jfid"));
		SysSetupReader sysSetup = null;
		sysSetup = sysSetup.getInstance();
		Map mp = sysSetup.getSysSetupMap("0");

		syxx.setXXSHZT(request.getParameter("xxid"), "3"); // 修改为已处理状态
		// The reply is written directly rather than through printResult; an IOException is only
		// logged, and the method still returns null.
		try {
			PrintWriter pw = response.getWriter();
			pw.print("success");
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[BaseActionSupport][method=printResult]异常:"+e);			
		}
		return null;
	}

	/**
	 * 根据主键值，删除相应的刊物信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String remove() throws Exception {
		// 记日志
		HttpSession session = request.getSession(true);
		// The start time is taken before any deletion so the log entry spans the whole operation;
		// a missing session attribute throws NullPointerException here.
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();

		LogBD logBD = new LogBD();
		KwBD kw = new KwBD();
		BPMInstanceBD wBD = new BPMInstanceBD();
		// An absent or empty draft parameter, or the text "null", means the process instances of
		// every selected id are deleted before the records themselves.
		String draft = request.getParameter("draft") == null ? "":request.getParameter("draft");
		String kwid = request.getParameter("kwid");
		String[] tmp = null;
		// A comma after position 0 splits the list, so "12,15" gives ids 12 and 15, while "12"
		// becomes a one-element array; a missing kwid parameter throws NullPointerException.
		if (kwid.indexOf(",") > 0) {
			tmp = kwid.split(",");

		} else {
			tmp = new String[1];
			tmp[0] = kwid;
		}

		if (draft == null || draft.equals("") || draft.equals("null")) {
			for (int i = 0; i < tmp.length; i++) {
				wBD.deleteProcessInstance(moduleId, tmp[i] + "", userId);
			}
		}
		// The remove call gets the unsplit parameter, not tmp; on -1 nothing is written to the
		// response, although the log entry below is still made.
		int result = kw.remove(request.getParameter("kwid"));

		Date endDate = new Date();

		logBD.log(userId, userName, userOrgName, "oa_infosend_kw", "信息报送-刊物", date,
				endDate, "3", "信息报送-刊物-删除", session.getAttribute("userIP").toString(),
				domainId);
		if (result != -1) {
			this.printResult("success");
		}

		return null;
	}

	/**
	 * 根据主键值，显示指定的报刊
	 * 
	 * @return
	 * @throws Exception
	 */
	public String look() throws Exception {

		// Defaulting to "" lets the equals checks below run without a null test.
		String from = request.getParameter("from") == null ? "" : request
				.getParameter("from");

		Map flowMap = new HashMap();
		// 更新流程信息
		setUpdateInfo(flowMap);
		// The button list is cleared, so only requests from the pending list ("dbkw") get
		// EmailSend and AddNew.
		p_wf_modiButton = "";

		if (from.equals("dbkw")) {
			p_wf_modiButton = "EmailSend,AddNew";
		}
		p_wf_titleFieldName = "kwPO.fbt";
		KwBD kw = new KwBD();
		// Unlike load, this offers every publication kind's templates, not just the record's own
		// kind.
		List list = getTemplateList(); // 获取模版名称
		request.setAttribute("templateList", list);
		// The record id comes from p_wf_recordId; the returned map carries the record under "kwPO"
		// and its linked entries under "xxList".
		Map map = kw.load(request.getParameter("p_wf_recordId"));
		this.kwPO = ((KwPO) map.get("kwPO"));
		request.setAttribute("xxList", map.get("xxList"));
		return "look";
	}

	/**
	 * 根据主键值，显示指定刊物信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String load() throws Exception {
		String from = request.getParameter("from") == null ? "" : request
				.getParameter("from");

		Map flowMap = new HashMap();
		// 更新流程信息
		setUpdateInfo(flowMap);

		// p_wf_modiButton is not cleared here, so unless from is "kw" it keeps whatever value it
		// already holds.
		if (from.equals("kw")) {
			p_wf_modiButton = "EmailSend";
		}
		p_wf_titleFieldName = "kwPO.fbt";
		KwBD kw = new KwBD();
		Map map = kw.load(request.getParameter("p_wf_recordId"));
		this.kwPO = ((KwPO) map.get("kwPO"));
		request.setAttribute("xxList", map.get("xxList"));
		// The template list is narrowed to the loaded record's kind id, so kwPO must be non-null
		// by this point.
		List list = this.getTemplateList(String.valueOf(kwPO.getKwkindid())); // 获取模版名称
		request.setAttribute("templateList", list);
		logger.debug("按钮3：" + p_wf_modiButton);
		return "load";
	}

	/**
	 * 保存草稿
	 * 
	 * @return
	 * @throws Exception
	 */
	public String draft() throws Exception {
		// 记日志
		HttpSession session = request.getSession(true);
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();

		LogBD logBD = new LogBD();
		// Status 3 is forced before saving, overriding any status the form sent.
		kwPO.setShzt(Integer.valueOf(3)); // 状态 3为草稿
		KwBD kw = new KwBD();
		String[] hyidArr = null;
		// Null when no xxid values are posted; it is passed to save unchanged.
		hyidArr = request.getParameterValues("xxid");

		// A null id means no "success" reply, but the log entry is still written.
		Long kwid = kw.save(kwPO, hyidArr);

		String kwid1 = request.getParameter("kwid");

		Date endDate = new Date();

		logBD.log(userId, userName, userOrgName, "oa_infosend_kw", "信息报送-刊物", date,
				endDate, "1", "信息报送-刊物-保存草稿", session.getAttribute("userIP")
						.toString(), domainId);
		if (kwid != null) {
			this.printResult("success");
		}
		return null;
	}

	/**
	 * 增加草稿
	 */
	public String addDraft() throws Exception {

		// The right check runs before any workflow setup, so a refused user gets "noright" with no
		// side effects.
		String rightCode = "sft*01*06";// 权限控制
		if (!judgeCallRight("", rightCode)) {
			return "noright";
		}

		setStartInfo(new HashMap());
		// Points the new flow's main link at kw!load.action under the root path, which is where
		// load serves an existing record.
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/kw!load.action";
		p_wf_titleFieldName = "kwPO.fbt";
		List list = this.getTemplateList(); // 获取模版名称
		request.setAttribute("templateList", list);
		// Prefills the form from the record named by the kwid parameter; the "addDraft" attribute
		// lets the view tell this case from a plain add.
		this.loadKWInfo(request);
		p_wf_modiButton = "Send,SaveDraft";
		request.setAttribute("addDraft", "addDraft");
		return "addDraft";
	}

	/**
	 * 新增
	 */
	public String add() throws Exception {

		String rightCode = "sft*01*06";// 权限控制
		if (!judgeCallRight("", rightCode)) {
			return "noright";
		}
		// Same start setup as addDraft, but with no record loaded and with an extra Relation
		// button.
		setStartInfo(new HashMap());
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
				+ "/kw!load.action";
		p_wf_modiButton = "Send,Relation,SaveDraft";
		p_wf_titleFieldName = "kwPO.fbt";
		List list = this.getTemplateList(); // 获取模版名称
		request.setAttribute("templateList", list);
		return "add";
	}

	/**
	 * 跳转树型列表页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String list() throws Exception {

		// Only passes shzt through to the view; no right check is made here.
		String shzt = request.getParameter("shzt") == null ? "" : request
				.getParameter("shzt");
		request.setAttribute("shzt", shzt);
		return "list";
	}

	/**
	 * 待办刊物列表
	 */
	public String dbkwList() throws Exception {

		String rightCode = "sft*01*06";// 权限控制
		if (!judgeCallRight("", rightCode)) {
			return "noright";
		}

		String shzt = request.getParameter("shzt") == null ? "" : request
				.getParameter("shzt"); // 0待办1已办
		request.setAttribute("shzt", shzt);
		return "dbkwList";
	}

	/**
	 * 草稿列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String draftList() throws Exception {

		String rightCode = "sft*01*06";// 权限控制
		if (!judgeCallRight("", rightCode)) {
			return "noright";
		}

		// Only passes draft through, after the same right check as dbkwList.
		String draft = request.getParameter("draft") == null ? "" : request
				.getParameter("draft");
		request.setAttribute("draft", draft);

		return "draftList";
	}

	/**
	 * 跳转刊物交付箱页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kwJfxList() throws Exception {
		// Passes opw, kwzlmc and the bound kwid field through to the delivery-box view.
		String opw = request.getParameter("opw") == null ? "" : request
				.getParameter("opw");
		request.setAttribute("opw", opw);
		String kwzlmc = request.getParameter("kwzlmc") == null ? "" : request
				.getParameter("kwzlmc");
		request.setAttribute("kwzlmc", kwzlmc);
		request.setAttribute("kwid", kwid);
		return "kwJfxList";
	}

	/**
	 * 显示所有刊物列表信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String list2() throws Exception {
		HttpSession session = request.getSession(true);
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId").toString();
		String dataBaseType = SystemCommon.getDatabaseType();
		KwzlBD bd = new KwzlBD();

		String draft = request.getParameter("draft") == null ? "" : request
				.getParameter("draft");
		String opw = request.getParameter("opw") == null ? "" : request
				.getParameter("opw");// 0为交付箱
		String shzt = request.getParameter("shzt") == null ? "" : request
				.getParameter("shzt"); // 1已办0待办

		// currentPage stays 0 when startPage is absent; a non-numeric startPage throws
		// NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = " ";
		// HQL join of records and kinds; every branch below adds the matching join condition
		// po.kwkindid=kpo.id.
		String fromSQL = "com.cytenia.ezoffice.infosend.po.KwPO po, com.cytenia.ezoffice.infosend.po.KwzlPO kpo ";
		String whereSQL = "";

		// Holds the named parameters for the search filters; it is bound to the Page before
		// results are fetched.
		Map varMap = new HashMap();

		// Each filter is an " and ..." fragment; the branch chosen below puts its own "where ..."
		// clause in front, so the filters must be built first.
		if (searchFBT != null && !"".equals(searchFBT)) {
			whereSQL += " and po.fbt like :searchFBT ";
			varMap.put("searchFBT", "%" + searchFBT + "%");
		}

		if (searchKwkind != null && !searchKwkind.equals("")) {
			whereSQL += " and kpo.kwkind like :searchKwkind ";
			varMap.put("searchKwkind", "%" + searchKwkind + "%");
		}

		// Day bounds make the range inclusive: the start date gets 00:00:00 and the end date
		// 23:59:59, both converted by the database function EZOFFICE.FN_STRTODATE.
		if (searchFBRQ1 != null && !searchFBRQ1.equals("")) {
			String start = searchFBRQ1 + " 00:00:00";
			whereSQL += " and po.fbrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
			varMap.put("start", start);
		}
		if (searchFBRQ2 != null && !searchFBRQ2.equals("")) {
			String end = searchFBRQ2 + " 23:59:59";
			whereSQL += " and po.fbrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
			varMap.put("end", end);
		}

		// Branch order: draft "draft" selects status 3; otherwise opw "0" selects the delivery box
		// at status 1; otherwise shzt "0" selects pending status 0; anything else is the
		// management list at status 1.
		if ("draft".equals(draft.trim())) {
			viewSQL = " po.kwid, kpo.kwkind, po.kwqs, po.fbdw, po.fbrq, po.shzt,po.fbt,po.kwzl,po.kwzw,po.processParameter ";
			whereSQL = " where po.shzt=3  and po.kwkindid=kpo.id " + whereSQL;
		} else {

			if ("0".equals(opw.trim())) { // 刊物交付箱
				viewSQL = " po.kwid, kpo.kwkind, po.kwqs, po.kwzl, po.fbrq,po.processParameter ";
				whereSQL = " where po.shzt=1 and po.kwkindid=kpo.id " + whereSQL;
			} else {
				if ("0".equals(shzt.trim())) { // 待办
					// po.fbdw is selected twice so each row has 11 columns; index 10 is later
					// replaced with the workflow state.
					viewSQL = " po.kwid, kpo.kwkind, po.kwqs, po.fbdw, po.fbrq, po.shzt,po.fbt, po.kwzl,po.kwzw,po.processParameter, po.fbdw ";
					whereSQL = " where po.shzt=0  and po.kwkindid=kpo.id " + whereSQL;

				} else { // 管理页面
					viewSQL = " po.kwid, kpo.kwkind, po.kwqs, po.fbdw, po.fbrq, po.shzt,po.fbt, po.kwzl,po.kwzw,po.processParameter ";
					whereSQL = "where  po.shzt=1 and po.kwkindid=kpo.id   " + whereSQL;

					ManagerBD managerBD = new ManagerBD();
					String orgFilter = managerBD.getRightFinalWhere(userId,
							orgId, "sft*01*04", "kpo.kwcreateorg",
							"kpo.kwcreateid");

					// Users holding neither right see only kinds matching an OR group: kworderid
					// containing $userId$, kwc containing 0, *id* for each org id, or @id@ for
					// each id from getOrgAll.
					if (!managerBD.hasRight(userId, "sft*01*04")
							&& !managerBD.hasRight(userId, "sft*01*06")) {// 有刊物管理权限的都可以看到全部
						whereSQL += "  and (kpo.kworderid like '%$" + userId
								+ "$%' or kpo.kwc like '%0%' ";
						String idstring = session.getAttribute("orgIdString")
								.toString();
						// For example, an orgIdString of "$5$$9$" splits into "", "5", "", "9";
						// the empty parts are skipped, adding *5* and *9*.
						String[] str1 = idstring.split("\\$");

						if (str1.length > 0 && str1 != null) {
							for (int i = 0; i < str1.length; i++) {
								if (str1[i] != null && !"".equals(str1[i])) {
									whereSQL += " or kpo.kworderid like '%*"
											+ str1[i] + "*%' ";
								}
							}
						}

						List over = bd.getOrgAll(userId);
						if (over != null && over.size() > 0) {
							for (int i = 0; i < over.size(); i++) {
								String qid = (String) over.get(i);
								whereSQL += " or kpo.kworderid like '%@" + qid
										+ "@%' ";
							}
						}
						whereSQL += " ) ";

					} else {
						// Holders of either right see every status-1 record; "1=1" adds no
						// condition.
						whereSQL += " and 1=1  ";
					}
				}
			}
		}

		// Default order is newest id first.
		String order = " order by po.kwid desc";// 按照主键排序
		// 排序字段和方向来自请求，只接受合法的字段名和 asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z0-9_]+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType)
						|| "desc".equalsIgnoreCase(orderByType))) {
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		// The page is built from the fragments; size, page number and parameters must be set
		// before getResultList runs the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = "";

		// Each name array lists the columns in the same order as the viewSQL of the matching
		// branch above.
		if ("draft".equals(draft.trim())) {
			String[] arr = { "kwid", "kwkind", "kwqs", "fbdw", "fbrq", "shzt",
					"fbt", "kwzl", "kwzw", "processParameter" };
			json = util.writeArrayJSON(arr, list, "kwid", MODULE_CODE);
		} else {

			if ("0".equals(opw.trim())) { // 刊物交付箱
				String[] arr = { "kwid", "kwkind", "kwqs", "kwzl", "fbrq",
						"processParameter" };
				json = util.writeArrayJSON(arr, list, "kwid", MODULE_CODE);
			} else {
				if ("0".equals(shzt.trim())) {// 待办
					if (list != null && list.size() > 0) {
						String blzt = "";
						Object[] procObj = null;
						NewProc newProc = new NewProc();
						// For each pending row, getDocInfo is asked with the module key and the
						// row's kwid; a first element whose text is "null", "NULL" or "undefined"
						// becomes an empty state.
						for (int i = 0; i < list.size(); i++) {
							blzt = "";
							Object[] resultObj = (Object[]) list.get(i);
							procObj = newProc.getDocInfo(this.moduleId,
									resultObj[0].toString());

							if (!"null".equals(procObj[0] + "")
									&& !"NULL".equals(procObj[0] + "")
									&& !"undefined".equals(procObj[0] + "")) {
								blzt = procObj[0] + "";
							} else {
								blzt = "";
							}

							// Overwrites the duplicate fbdw column, so the row lines up with the
							// "blzt" name in the array below.
							resultObj[10] = blzt;
							list.remove(i);
							list.add(i, resultObj);
						}
					}
					String[] arr = { "kwid", "kwkind", "kwqs", "fbdw", "fbrq",
							"shzt", "fbt", "kwzl", "kwzw", "processParameter",
							"blzt" };
					json = util.writeArrayJSON(arr, list, "kwid", MODULE_CODE);
				} else {// 管理页面
					String[] arr = { "kwid", "kwkind", "kwqs", "fbdw", "fbrq",
							"shzt", "fbt", "kwzl", "kwzw", "processParameter" };
					json = util.writeArrayJSON(arr, list, "kwid", MODULE_CODE);
				}
			}
		}
		// Wraps the rows as {pager:{pageCount:n,recordCount:n},data:[...]}, with unquoted keys.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		this.printResult("success", json);
		logger.debug("");
		return null;
	}

	/**
	 * 获取模版名称
	 * 
	 * @return
	 */
	public List getTemplateList(String id) {
		List list = new ArrayList();
		KwzlBD bd = new KwzlBD();

		// Returns id, kwkind, kwmbid and kwmb for the one kind whose id equals the argument; load
		// passes the record's kwkindid.
		String sql = "select po.id,po.kwkind,po.kwmbid,po.kwmb from  com.cytenia.ezoffice.infosend.po.KwzlPO po where po.id = "
				+ id + " order by po.id desc";

		list = bd.selectByHQL(sql);
		return list;

	}

	/**
	 * 获取模版名称
	 * 
	 * @return
	 */
	public List getTemplateList() {
		List list = new ArrayList();
		KwzlBD bd = new KwzlBD();
		// Returns the same four columns for every kind, newest id first, for look, add and
		// addDraft.
		String sql = "select po.id,po.kwkind,po.kwmbid,po.kwmb from  com.cytenia.ezoffice.infosend.po.KwzlPO po order by po.id desc";
		list = bd.selectByHQL(sql);
		return list;

	}

	/**
	 * 加载刊物信息
	 * 
	 * @param request
	 */
	private void loadKWInfo(HttpServletRequest request) {
		KwBD kw = new KwBD();
		// Loads by the kwid parameter, not p_wf_recordId; a result without "kwPO" makes the
		// getFbrq call below throw NullPointerException.
		Map map = kw.load(request.getParameter("kwid"));
		this.kwPO = ((KwPO) map.get("kwPO"));

		request.setAttribute("kwPO", this.kwPO);
		request.setAttribute("fbrq", kwPO.getFbrq());
		request.setAttribute("xxList", map.get("xxList"));
	}

	/**
	 * Gives the view the record set by look, load or loadKWInfo, and receives the posted record
	 * that draft saves.
	 */
	public KwPO getKwPO() {
		return kwPO;
	}

	public void setKwPO(KwPO kwPO) {
		this.kwPO = kwPO;
	}

	public String getXxid() {
		return xxid;
	}

	public void setXxid(String xxid) {
		this.xxid = xxid;
	}

	public String getKwid() {
		return kwid;
	}

	public void setKwid(String kwid) {
		this.kwid = kwid;
	}

	public String getSearchFBT() {
		return searchFBT;
	}

	public void setSearchFBT(String searchFBT) {
		this.searchFBT = searchFBT;
	}

	public String getSearchKWZLMC() {
		return searchKWZLMC;
	}

	public void setSearchKWZLMC(String searchKWZLMC) {
		this.searchKWZLMC = searchKWZLMC;
	}

	public String getSearchFBRQ() {
		return searchFBRQ;
	}

	public void setSearchFBRQ(String searchFBRQ) {
		this.searchFBRQ = searchFBRQ;
	}

	public String getSearchFBRQ1() {
		return searchFBRQ1;
	}

	public void setSearchFBRQ1(String searchFBRQ1) {
		this.searchFBRQ1 = searchFBRQ1;
	}

	public String getSearchFBRQ2() {
		return searchFBRQ2;
	}

	public void setSearchFBRQ2(String searchFBRQ2) {
		this.searchFBRQ2 = searchFBRQ2;
	}

	public String getSearchKwkind() {
		return searchKwkind;
	}

	public void setSearchKwkind(String searchKwkind) {
		this.searchKwkind = searchKwkind;
	}
}
