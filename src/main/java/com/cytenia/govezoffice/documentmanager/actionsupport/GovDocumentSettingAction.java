/*
 * Serves the administration pages for official document sending and receiving. These cover
 * distribution units, document numbers, serial numbers, file types, agency word records, the topic
 * library, base information, leader and secretary settings, fast-handling processes, template and
 * process pickers, and statistics. The framework binds request parameters into the PO fields
 * through the setters, so edit and save methods read those fields directly. Each "...Data" method
 * checks a right code through ManagerBD, builds a where clause with named parameters in a varMap,
 * runs it through a Page, and writes a {pager:{pageCount,recordCount},data:[...]} JSON reply with
 * printResult. Page-opening methods only return a result name, and save or delete methods reply
 * "success" or a duplicate-name message. The session attributes userId, orgId, orgIdString and
 * domainId are read throughout and must be present.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.opensymphony.xwork2.ActionContext;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.govezoffice.documentmanager.bd.DocAssistantBD;
import com.cytenia.govezoffice.documentmanager.bd.LeaderSettingBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.common.util.GovUitls;
import com.cytenia.govezoffice.documentmanager.po.BaseInfoPO;
import com.cytenia.govezoffice.documentmanager.po.DocAssistantPO;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentFileTypePO;
import com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO;
import com.cytenia.govezoffice.documentmanager.po.LeaderSettingPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentNumPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentSeqPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentWordPO;
import com.cytenia.govezoffice.documentmanager.po.SenddocumentTopicalPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * The request field and printResult used throughout come from the BaseActionSupport hierarchy,
 * since this class declares neither.
 */
public class GovDocumentSettingAction extends BaseActionSupport {
	private static final long serialVersionUID = -2430569051604219271L;
	private static Logger logger = Logger
			.getLogger(GovDocumentSettingAction.class.getName());
	//文种流程页面需要的参数
	private BaseInfoPO baseInfoPo;
	/**
	 * Bound from the leader form; editLeaderSetting needs its id already bound and replaces it
	 * with the loaded record, and saveLeaderSettingPO hands it to LeaderSettingBD as posted.
	 */
	private LeaderSettingPO leaderSettingPO;
	private String tempWHId;
	/**
	 * Only sendTempListData reads it. That method turns null into "0" first, so any value other
	 * than 1 or 2, including a missing one, selects the govdocument template category.
	 */
	private String moduleType;//标识查看的模块，此参数传递1：收文，传递2：发文审核
	
	/**
	 * Bound from the word form; editWord and saveWord dereference it without a null check, so the
	 * form must always post at least an empty wordPo.
	 */
	private SendDocumentWordPO wordPo;
	
	/**
	 * Read by getsfzyMb, which wraps it in % signs and matches it against
	 * gov_senddocumentword.templateid with LIKE.
	 */
	private String mrecordIdStr;
	
	public String getModuleType() {
		return moduleType;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public String getTempWHId() {
		return tempWHId;
	}
	public void setTempWHId(String tempWHId) {
		this.tempWHId = tempWHId;
	}
	public String getMrecordIdStr() {
		return mrecordIdStr;
	}
	public void setMrecordIdStr(String mrecordIdStr) {
		this.mrecordIdStr = mrecordIdStr;
	}
	public LeaderSettingPO getLeaderSettingPO() {
		return leaderSettingPO;
	}
	public void setLeaderSettingPO(LeaderSettingPO leaderSettingPO) {
		this.leaderSettingPO = leaderSettingPO;
	}
	public BaseInfoPO getBaseInfoPo() {
		return baseInfoPo;
	}
	public void setBaseInfoPo(BaseInfoPO baseInfoPo) {
		this.baseInfoPo = baseInfoPo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String start_page = "1";// 跳转点击的是第几页
	// 模块id
	private String moduleId;
	// 模块新执行的操作
	private String action;

	/**
	 * Filled three ways: addNum creates it with defaults when nothing was bound, editNum and
	 * editWord load it from SenddocumentBD, and saveNum reads the posted values.
	 */
	private SendDocumentNumPO numPo;
	/**
	 * addSeq creates it with the current year when nothing is bound, editSeq needs its id bound to
	 * load the record, and saveSeq needs seqInitValue set because it unboxes that value.
	 */
	private SendDocumentSeqPO seqPo;

	// 发文分发单位
	private GovIssueUnitPO issueUnitPo;
	
	/**
	 * editType loads it by the bound id, and saveType fills creator fields only when its id is
	 * null, then saves it either way.
	 */
	private GovDocumentFileTypePO fileTypePo;
	
	public GovIssueUnitPO getIssueUnitPo() {
		return issueUnitPo;
	}

	public void setIssueUnitPo(GovIssueUnitPO issueUnitPo) {
		this.issueUnitPo = issueUnitPo;
	}

	public GovDocumentFileTypePO getFileTypePo() {
		return fileTypePo;
	}

	public void setFileTypePo(GovDocumentFileTypePO fileTypePo) {
		this.fileTypePo = fileTypePo;
	}

	public SendDocumentSeqPO getSeqPo() {
		return seqPo;
	}

	public void setSeqPo(SendDocumentSeqPO seqPo) {
		this.seqPo = seqPo;
	}

	// 流水号关联的机关代字
	private String fileWordIds = "";
	/**
	 * editSeq and editNum set it to the comma-joined ids of the words linked before editing and
	 * copy it into the request, so the page can post it back as the oldWordIds parameter that
	 * saveSeq reads.
	 */
	private String oldWordIds = "";// 编辑时显示
	/**
	 * Passed unchanged to getCanChooseTemplateList as the file-name filter in sendTempListData; a
	 * null value is passed through as null.
	 */
	private String tempFileName;

	public String getFileWordIds() {
		return fileWordIds;
	}

	public void setFileWordIds(String fileWordIds) {
		this.fileWordIds = fileWordIds;
	}

	public String getAction() {
		return action;
	}

	public SendDocumentNumPO getNumPo() {
		return numPo;
	}

	public void setNumPo(SendDocumentNumPO numPo) {
		this.numPo = numPo;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getStart_page() {
		return start_page;
	}

	public void setStart_page(String start_page) {
		this.start_page = start_page;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	// 文号机关代字字段
	private String fileWords = "";

	/**
	 * Holds either one id or a comma-separated list. delBatch splits it on commas, while the
	 * delete methods hand the string as is to their BD batch calls.
	 */
	private String id;

		/**
		 * Set from the request and used only by delIssueUnit as the key to delete.
		 */
		private String unitId;

	// 专家空遗库
	private SenddocumentTopicalPO topicPo;
	/**
	 * Bound from the secretary form; saveDocAssistantPO fills its creator fields from the session
	 * before saving, and editDosAssistant replaces it with the record loaded by its bound id.
	 */
	private DocAssistantPO docAssistantPO;

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public SendDocumentWordPO getWordPo() {
		return wordPo;
	}

	public void setWordPo(SendDocumentWordPO wordPo) {
		this.wordPo = wordPo;
	}

	// 获取人员的可查询收文的sql
	private String getscopeWhere(String userId, String orgIdString) {
		// Builds an HQL fragment of the form " and ( A or B or ... ) ". A record always passes
		// when it has no user, org or group recipients at all. Otherwise it passes when any of the
		// given orgs, the given user, or any group of that user appears in the delimited receive
		// columns.
		InformationBD informationBD = null;
		informationBD = new InformationBD();
		List groupList = new ArrayList();
		// Group ids come back as objects and are turned into text with + "" below, so any id type
		// works as long as its toString gives the stored form.
		groupList = informationBD.getAllGroupByUserId(userId);
		String readerWhere = " and (";
		// 两者都为空的时候，权限一样能被看到
		readerWhere = readerWhere
				+ "((po.receiveUser is null or po.receiveUser ='') and (po.receiveOrg is null or po.receiveOrg='') "
				+ "and ( po.receiveGroup is null or po.receiveGroup='') ) ";
		// The org string must be longer than two characters to add any clause. For example
		// "$1$$2$" loses its outer characters to become "1$$2", then "1,,2", then "1,2", and
		// yields two clauses: receiveOrg like '%*1*%' and receiveOrg like '%*2*%'.
		if (orgIdString != null && orgIdString.length() > 2) {
			String cStr = orgIdString.substring(1, orgIdString.length() - 1);
			cStr = cStr.replaceAll("\\$", ",");
			cStr= cStr.replaceAll(",,", ",");
			// Single quotes are doubled because each org id is concatenated straight into a quoted
			// SQL literal rather than bound as a parameter.
			cStr = cStr.replace("'", "''");
			String gg1[] = cStr.split(",");
			if (gg1 != null && gg1.length > 0) {
				for (int i = 0; i < gg1.length; i++) {
					readerWhere = readerWhere + " or po.receiveOrg like '%*"
							+ gg1[i] + "*%' ";
				}
			}
		}
		// The user id is matched between $ signs, so a user id of 7 matches only an entry written
		// as $7$ in receiveUser, not 17 or 70.
		readerWhere = readerWhere + " or po.receiveUser like '%$" + userId.replace("'", "''")
				+ "$%' ";

		if (groupList != null && groupList.size() > 0) {
			for (int i = 0; i < groupList.size(); i++) {
				// Group ids are matched between @ signs in receiveGroup, in the same way users use
				// $ and orgs use *.
				String groupId = groupList.get(i) + "";
				readerWhere = readerWhere
						+ "  or  po.receiveGroup like '%@" + groupId + "@%' ";
			}
		}
		// This closing parenthesis pairs with the " and (" opened at the start, so the callers can
		// append the whole fragment after an existing where clause.
		readerWhere = readerWhere + " ) ";
		return readerWhere;
	}
	/****************************************************************
	 * 
	 * 
	 * 发文文件分发栏目开始-----------------------------
	 * 
	 */

	/**
	 * <p>
	 * <b>方法功能描述</b> ：修改文件状态为不办理
	 * </p>
	 * @return
	 */
	public String notHandle() {
		// The session must hold userId, since toString() is called on it directly.
		String userId = request.getSession().getAttribute("userId").toString();
		SendFileBD bd = new SendFileBD();
		// Status 3 is the same number that list() filters on for the notHandle tag
		// (sendFileUser.isReaded = 3).
		bd.setSendFileUserStatus(userId, id, new Integer(3));
		printResult("success");
		return null;
	}

	
	public String wordListSelect() {
		List list = new ArrayList();
		SenddocumentBD bd = new SenddocumentBD();
		HttpServletRequest request = ServletActionContext.getRequest();
		// A type of "1" offers words with no serial number attached; any other value, including a
		// missing one, offers words with no document number attached.
		if (request.getParameter("type") != null
				&& request.getParameter("type").toString().equals("1"))
			list = bd.getNoSeqWord();
		else
			list = bd.getNoNumWord();
		String oldWordName = request.getParameter("dummyFileWord") == null ? ""
				: request.getParameter("dummyFileWord").toString();
		String oldWordIds = request.getParameter("dummyFileWordId") == null ? ""
				: request.getParameter("dummyFileWordId").toString();
		String oldWordNameArr[] = new String[] {};
		String[] oldWordIdArr = new String[] {};
		// Names are split only when ids are present, so a name list posted without ids has no
		// effect on the filtering.
		if (oldWordIds != null && oldWordIds.length() >= 1) {
			oldWordNameArr = oldWordName.split(",");
			oldWordIdArr = oldWordIds.split(",");
		}
		// The loop runs from the end so that remove(i) never shifts an element that has not yet
		// been checked. Each row's first column is the word id, compared as text with the ids
		// already chosen.
		for (int i = list.size() - 1; i >= 0; i--) {
			Object[] ss = (Object[]) list.get(i);
			boolean b = false;

			for (int j = 0; j < oldWordIdArr.length; j++)
				if (oldWordIdArr[j].equals(ss[0].toString())) {
					b = true;
					break;
				}
			if (b)
				list.remove(i);
		}
		request.setAttribute("list", list);
		String dummyFileWord = request.getParameter("dummyFileWord") == null ? ""
				: request.getParameter("dummyFileWord").toString();
		String dummyFileWordId = request.getParameter("dummyFileWordId") == null ? ""
				: request.getParameter("dummyFileWordId").toString();
		String[] dArr = new String[] {};
		String[] dIdArr = new String[] {};
		List selectedList = new ArrayList();
		// With no chosen ids, the page gets an empty selected list and the same view; otherwise it
		// gets [id, name] pairs built by position.
		if (dummyFileWordId == null || dummyFileWordId.length() < 1) {
			request.setAttribute("selectedlist", Collections.EMPTY_LIST);
			return "wordListSelect";
		} else {
			// Ids and names are paired by index, so dummyFileWord and dummyFileWordId must list
			// the same words in the same order and number.
			dArr = dummyFileWord.split(",");
			dIdArr = dummyFileWordId.split(",");
			for (int i = 0; i < dArr.length; i++) {
				selectedList.add(new String[] { dIdArr[i], dArr[i] });
			}
			request.setAttribute("selectedlist", selectedList);
		}
		return "wordListSelect";
	}

	public void saveFastDocSet() {
		// A missing parameter becomes "", which splits to a single empty entry that the numeric
		// check then skips. Posting nothing therefore leaves the table empty.
		String slv = request.getParameter("sellistvalue");
		if (slv == null)
			slv = "";
		String selList[] = slv.split(
				",");
		DataSourceBase dsb = new DataSourceBase();
		try {
			// The delete and all the inserts run between dsb.begin() and dsb.end(), and end() is
			// in the finally block so it also runs after a failed statement.
			dsb.begin();
			// The table is rebuilt from scratch on each save, so the posted list must contain
			// every selected process, not just the ones newly added.
			String sql = " delete from GOV_FASTDOCSET";
			dsb.executeSQL(sql);
			for (int i = 0; i < selList.length; i++) {
				// 只接受数字形式的流程id
				if(StringUtils.isNotBlank(selList[i]) && StringUtils.isNumeric(selList[i].trim())){
					// isNotBlank rules out the empty string, for which isNumeric alone returns
					// true. The trimmed value is therefore a run of digits and is written unquoted
					// as the processid.
					sql = " insert into GOV_FASTDOCSET (processid) values ( "
							+ selList[i].trim() + ")";
					dsb.executeSQL(sql);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dsb.end();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		printResult("success");
	}

	/**
	 * 人员快速办文设置
	 * 
	 * @return
	 */
	public String fastDocSet() {
		// Fills two lists for a pick-list page: alllist holds every process of moduleId that the
		// user may see, and sellist holds the ones already stored in GovFastDocSetPO, both limited
		// by the same right fragment.
		request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// The returned fragment restricts by the process pool's creating org and user columns
		// under right code 03*03*01, and both queries below reuse it.
		String rightSql = managerBD.getRightFinalWhere(userId.toString(), orgId
				.toString(), "03*03*01", "aaa.poolCreateOrgId",
				"aaa.poolCreateUserId");
		String fromwhere = " com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa ";

		Map<String, String> paramMap = new HashMap<String, String>();
		String whereSql = " where aaa.poolModuleId = :moduleId ";
		paramMap.put("moduleId", moduleId);
		whereSql += " and " + rightSql;
		String orderBy = " order by  aaa.poolProcessId desc ";
		if (GovUitls.checkParam(request.getParameter("processName"))) {
			whereSql += " and  aaa.poolProcessName like :poolProcessName";
			paramMap.put("poolProcessName", "%"
					+ request.getParameter("processName") + "%");
		}
		Page page = PageFactory.getHibernatePage(
				"aaa.poolProcessId,aaa.poolProcessName", fromwhere, whereSql,
				orderBy);
		// A page size of 1000 with no current page set returns only the first 1000 processes, so
		// larger pools are cut off in the picker.
		page.setPageSize(1000);
		page.setVarMap(paramMap);
		List list = page.getResultList();
		// The processName filter is applied only to alllist. sellist always shows every stored
		// process the user may see.
		String whereSql2 = "  where aaa.poolProcessId=fastDocSet.processid and " + rightSql;
		Page page2 = PageFactory
				.getHibernatePage(
						" aaa.poolProcessId,aaa.poolProcessName",
						"com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa ,com.cytenia.govezoffice.documentmanager.po.GovFastDocSetPO fastDocSet ",
						whereSql2, " order by  aaa.poolProcessId desc ");
		page2.setPageSize(1000);
		List list2 = page2.getResultList();

		request.setAttribute("alllist", list);
		request.setAttribute("sellist", list2);
		return "faseDocSet";
	}

	private void wordList(HttpServletRequest request) {

		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		// The session comes from ServletActionContext while the query parameters come from the
		// request argument; in practice both refer to the current request.
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId").toString();
		String orgId = httpSession.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		// Word rows are visible when created by the user, inside the right scope for 03*03*01,
		// created by nobody, or when canModifyEmpId contains the user id.
		String scopeSQl = managerBD.getRightFinalWhere(userId, orgId,
				"03*03*01", "po.createOrg", "po.createEmp");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Map<String, String> varMap = new HashMap<String, String>();
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.SendDocumentWordPO po ";
		String whereSql = " where  (po.createEmp= :empId  or (" + scopeSQl
				+ ") or po.createEmp is null or po.canModifyEmpId like :canModifyEmpId ) ";
		varMap.put("empId", userId);
		varMap.put("canModifyEmpId", "%" + userId + "%");
		// trim() is called directly on processName, wordName and templateName, so the page must
		// always send all three parameters, even if empty.
		String processName = request.getParameter("processName").trim();
		String wordName = request.getParameter("wordName").trim();
		String templateName = request.getParameter("templateName").trim();
		if (StringUtils.isNotBlank(wordName)) {
			whereSql += "and  po.wordName like :wordName ";
			varMap.put("wordName", "%" + wordName + "%");
		}
		if (StringUtils.isNotBlank(processName)) {
			whereSql += " and  po.processName like :processName";
			varMap.put("processName", "%" + processName + "%");
		}
		if (StringUtils.isNotBlank(templateName)) {
			whereSql += " and  po.templateName like :templateName";
			varMap.put("templateName", "%" + templateName + "%");
		}
		// The recipient-scope filter is added only when both tempName and temUserId are present
		// and neither is the text "null"; the values are also echoed back as request attributes so
		// the page can refill the form.
		if (request.getParameter("tempName") != null
				&& !request.getParameter("tempName").toString().equals("null")
				&& !request.getParameter("tempName").toString().equals("")
				&& request.getParameter("temUserId") != null
				&& !request.getParameter("temUserId").toString().equals("null")
				&& !request.getParameter("temUserId").toString().equals("")) {
			String tempName = request.getParameter("tempName").toString();
			String temUserId = request.getParameter("temUserId").toString();
			String temOrgIdString = request.getParameter("temOrgIdString") == null ? ""
					: request.getParameter("temOrgIdString").toString();
			request.setAttribute("tempName", tempName);
			request.setAttribute("temUserId", temUserId);
			request.setAttribute("temOrgIdString", temOrgIdString);
			whereSql += getscopeWhere(temUserId, temOrgIdString);
		}

		// The order clause is appended to the where text here, which is why an empty string is
		// passed as the orderBy argument to getHibernatePage.
		whereSql = addOrderBysql(request, whereSql);

		try {
			String selectSql = "po.id, po.processId,po.sendDocumentNumId,po.templateId,po.receiveScopeName,po.receiveScopeId,po.wordName,po.sendDocumentSeqId,po.processName,po.templateName,po.receiveScopeName,po.ordernum";

			Page page = PageFactory.getHibernatePage(selectSql, fromwhere,
					whereSql, "");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters",
							"action,wordName,templateName,processName,queryStatus,queryEndDate,queryNumber,"
									+ "querySecret,queryTransPersonName,queryTitle,queryOrg,redHeadId,orderBy,sortType");
			JacksonUtil util = new JacksonUtil();
			// writeArrayJSON maps names to select columns by position. For example,
			// receiveScopeName and receiveScopeId are published as userRange and userRangeId, and
			// receiveScopeName appears again as receiveScopeName in the eleventh slot.
			String json = util
					.writeArrayJSON(
							new String[] { "id", "processId",
									"sendDocumentNumId", "templateId",
									"userRange", "userRangeId", "wordName",
									"sendDocumentSeqId", "processName",
									"templateName", "receiveScopeName",
									"ordernum" }, list, "id", getModuleId());
			// Every list method wraps the row array in the same envelope: pager.pageCount and
			// pager.recordCount from the Page, then the rows under data.
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + recordCount + "},data:" + json + "}";
			printResult("success", json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String addOrderBysql(HttpServletRequest request, String whereSql) {
		String orderSql = "";

		String orderBy = request.getParameter("orderBy");
		String sortType = request.getParameter("sortType");
		// Anything other than asc, ignoring case, becomes desc. An accepted value keeps its
		// original case, so sortType=ASC with orderBy=processId yields " order by po.processName
		// ASC".
		if (!"asc".equalsIgnoreCase(sortType)) {
			sortType = "desc";
		}
		// A missing orderBy gives the default order by ordernum, then newest id. The value
		// processId sorts by processName. Any other value appends nothing, leaving the database
		// order.
		if (orderBy == null) {
			orderSql += " order by po.ordernum ,po.id desc";
		} else if (orderBy.equals("processId")) {
			orderSql += " order by po.processName " + sortType;
		}
		whereSql += orderSql;
		return whereSql;
	}

	public String sendFileWordListData() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		ManagerBD bd = new ManagerBD();
		// Without right 03*03*01 nothing is written to the response; either way the method returns
		// null, so the framework renders no view.
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*03*01")) {
			this.wordList(httpServletRequest);
		}
		return null;
	}

	// 机关代字处理.end

	public String sendFileWordList() {
		return "sendFileWordList";
	}

	// 文件编号

	public String sendFileNumList() {
		return "sendFileNumList";
	}

	// 选择文件编号.
	public String sendFileNumListRadio() {
		return "sendFileNumListRadio";
	}

	private List getSendDocumentNumId() {
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		List rList = new ArrayList();
		// A blank {"",""} pair goes first so that getMap yields an empty key with an empty label,
		// which the edit pages can use as the no-number choice.
		Object[] dd = new Object[] { "", "" };
		rList.add(dd);
		List list = new ArrayList();
		list = senddocumentBD.getAllSendDocumentNumPO();
		if (list != null && list.size() > 0) {
			rList.addAll(list);
		}
		return rList;
	}

	private List getSendfileList(HttpServletRequest request) {
		// 取流程定义。
		ProcessBD procbd = new ProcessBD();
		List list = new ArrayList();
		// getAllDossProc returns Object, so it is cast to a List; a null result gives an empty
		// list. The request argument is not read.
		Object tmp = procbd.getAllDossProc("2");
		if (tmp != null) {
			list = (List) tmp;
		}
		return list;
	}

	// 获取所有的文件序号
	private List getSendDocumentSeqId() {
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		List rList = new ArrayList();
		List list = new ArrayList();
		// Unlike the number list, no blank pair is added, so the serial-number map has only real
		// entries.
		list = senddocumentBD.getAllSendDocumentSeqPO();
		if (list != null && list.size() > 0) {
			rList.addAll(list);
		}
		return rList;
	}

	private void listSendFileNums(HttpServletRequest request) {

		HttpSession httpSession = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		// The visibility scope here is built from right code 03*06*01, while sendFileNumListData
		// admits the caller with 03*03*01.
		String scopeSQl = managerBD.getRightFinalWhere(httpSession.getAttribute(
				"userId").toString(), httpSession.getAttribute("orgId")
				.toString(), "03*06*01", "po.createOrg", "po.createEmp");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
	

		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.SendDocumentNumPO po ";

		// The user id is concatenated unquoted, so it must be numeric. canModifyEmpId passes when
		// it contains the id between $ signs, for example $12$.
		String whereSql = " 1=1 and (po.createEmp="
				+ httpSession.getAttribute("userId").toString() + " or ("
				+ scopeSQl + ") or po.createEmp is null "+" or po.canModifyEmpId " +
				" like '%$"+httpSession.getAttribute("userId").toString()+"$%' ) ";
		Map varMap = new HashMap();
		// The name filter is bound as a named parameter wrapped in % signs, so "abc" matches any
		// numName containing abc.
		if (request.getParameter("numName") != null
				&& !request.getParameter("numName").toString().equals("")) {
			whereSql += " and  po.numName like :numName ";
			varMap.put("numName", "%" + request.getParameter("numName") + "%");
		}
		try {
			Page page = PageFactory
					.getHibernatePage(
							"po.id, po.bitNum,po.initValue,po.keyValue,po.numFormat,po.numType,po.numIsYear,po.numMode,po.numName,po.numNote,po.ordernum",
							fromwhere, " where " + whereSql,
							"  order by po.ordernum,po.id desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());

			page.setCurrentPage(currentPage);
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters",
							"action,numName,queryItem,queryBeginDate,"
									+ "queryStatus,queryEndDate,queryNumber,querySecret,queryTransPersonName,queryTitle,queryOrg,redHeadId");
			JacksonUtil util = new JacksonUtil();
			// The eleven JSON names line up one to one with the eleven selected columns, in the
			// same order.
			String json = util.writeArrayJSON(new String[] { "id", "bitNum",
					"initValue", "keyValue", "numFormat", "numType",
					"numIsYear", "numMode", "numName", "numNote", "ordernum" },
					list, "id", getModuleId());
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + page.getRecordCount() + "},data:"
					+ json + "}";
			printResult("success", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 文件编号.数据..
	public String sendFileNumListData() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		ManagerBD bd = new ManagerBD();
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*03*01")) {
			listSendFileNums(httpServletRequest);
		}
		return null;
	}

	

	private void listSendFileSeqs(HttpServletRequest request) {

		HttpSession httpSession = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		// Serial numbers use the same creator, scope, null-creator and $id$ editor rule as
		// document numbers, with right code 03*06*01.
		String scopeSQl = managerBD.getRightFinalWhere(httpSession.getAttribute(
				"userId").toString(), httpSession.getAttribute("orgId")
				.toString(), "03*06*01", "po.createOrg", "po.createEmp");

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.SendDocumentSeqPO po ";
		String whereSql = " 1=1 and (po.createEmp="
				+ httpSession.getAttribute("userId").toString() + " or ("
				+ scopeSQl + ") or  po.createEmp is null or po.canModifyEmpId " +
						" like '%$"+httpSession.getAttribute("userId").toString()+"$%' ) ";
		Map varMap= new HashMap();
		// An empty seqName adds no filter; otherwise seqName is matched as a substring through a
		// bound parameter.
		if (request.getParameter("seqName") != null
				&& !request.getParameter("seqName").toString().equals("")) {
			whereSql += " and po.seqName like :seqName ";
			varMap.put("seqName", "%"+request.getParameter("seqName")+"%");
		}
		try {
			Page page = PageFactory
					.getHibernatePage(
							"po.id, po.seqBitNum,po.seqFileType,po.seqFormat,"
									+ "po.seqInitValue,po.seqIsUse ,po.seqIsYear,po.seqMode,po.seqName,po.seqUnitName",
							fromwhere, " where " + whereSql, "  order by po.id desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());

			page.setCurrentPage(currentPage);
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters",
							"action,seqName,queryItem,queryBeginDate,"
									+ "queryStatus,queryEndDate,queryNumber,querySecret,queryTransPersonName,"
									+ "queryTitle,queryOrg,redHeadId");
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(new String[] { "id", "seqBitNum",
					"seqFileType", "seqFormat", "seqInitValue", "seqIsUse",
					"seqIsYear", "seqMode", "seqName", "seqUnitName" }, list,
					"id", getModuleId());
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + page.getRecordCount() + "},data:"
					+ json + "}";
			printResult("success", json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 序号。数据.
	public String sendFileSeqListData() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		ManagerBD bd = new ManagerBD();
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*03*01")) {
			listSendFileSeqs(httpServletRequest);
		}
		return null;
	}

	// 文件序号.
	public String sendFileSeqList() {
		return "sendFileSeqList";
	}

	// 文件类型.
	public String sendFileFileTypeList() {
		return "sendFileFileTypeList";
	}

	private void list(HttpServletRequest request) {
		HttpSession httpSesison = request.getSession(true);
		// Builds the current user's inbox of distributed documents: every row is tied to
		// sendFileUser.empId of the session user, limited to the session domain, and filtered by
		// the optional query fields.
		String userId = request.getSession(true).getAttribute("userId") + "";
		String domainId = httpSesison.getAttribute("domainId") == null ? "0"
				: httpSesison.getAttribute("domainId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The buffer starts with "1=1 " so every later condition can begin with " and " whatever
		// filters are present.
		StringBuffer sb = new StringBuffer("1=1 ");
		String queryNumber = request.getParameter("queryNumber");
		String queryTitle = request.getParameter("queryTitle");
		String querySecret = request.getParameter("querySecret");
		String queryOrg = request.getParameter("queryOrg");
		String queryBeginDate = request.getParameter("queryBeginDate");
		String queryEndDate = request.getParameter("queryEndDate");
		Map varMap = new HashMap();
		if (queryNumber != null && !"".equals(queryNumber)) {
			sb.append(" and po.documentSendFileByteNumber like :queryNumber");
			varMap.put("queryNumber", "%"+queryNumber+"%");
		}
		if (queryTitle != null && !"".equals(queryTitle)) {
			sb.append(" and po.documentSendFileTitle like :queryTitle");
			varMap.put("queryTitle", "%"+queryTitle+"%");
		}
		if (querySecret != null && !"none".equals(querySecret)) {
			sb.append(" and po.documentSendFileSecurityGrade = :querySecret");
			varMap.put("querySecret", querySecret);
		}
		if (queryOrg != null && !"none".equals(queryOrg) && !"null".equals(queryOrg)) {
			sb.append(" and po.documentSendFileWriteOrg like :queryOrg");
			varMap.put("queryOrg", "%"+queryOrg+"%");
		}
		// Dates arrive as yyyy-MM-dd. The lower bound gets 00:00:00 appended and the upper bound
		// gets 23:59:59, so the whole end day is included.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(queryBeginDate)) {
				sb.append(" and po.createdTime >= :queryBeginDate ");
				varMap.put("queryBeginDate", sdf.parse(queryBeginDate+" 00:00:00"));
			}
			if(!"".equals(queryEndDate)) {
				sb.append(" and po.createdTime <= :queryEndDate ");
				varMap.put("queryEndDate", sdf.parse(queryEndDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		String findSql = "sendFileUser.empId=" + userId;
		// The tag picks a read state: notRead allows isReaded null or 0, isNotHandle allows null,
		// 0 or 1, isHandle allows null or 2, notHandle allows null or 3, and any other tag adds
		// only the user match.
		if (request.getParameter("tag") != null
				&& "notRead".equals(request.getParameter("tag").toString())) {
			sb.append(" and (").append(findSql).append(")");
			sb
					.append(" and ( sendFileUser.isReaded is null or sendFileUser.isReaded = 0 )");
		} else if (request.getParameter("tag") != null
				&& "isNotHandle".equals(request.getParameter("tag").toString())) {
			sb.append(" and (").append(findSql).append(")");
			sb
					.append(" and ( sendFileUser.isReaded is null or sendFileUser.isReaded = 0 or sendFileUser.isReaded = 1)");
		} else if (request.getParameter("tag") != null
				&& "isHandle".equals(request.getParameter("tag").toString())) {
			sb.append(" and (").append(findSql).append(")");
			sb
					.append(" and ( sendFileUser.isReaded is null or sendFileUser.isReaded = 2 )");
		} else if (request.getParameter("tag") != null
				&& "notHandle".equals(request.getParameter("tag").toString())) {
			sb.append(" and (").append(findSql).append(")");
			sb
					.append(" and ( sendFileUser.isReaded is null or sendFileUser.isReaded = 3 )");
		} else {
			sb.append(" and (").append(findSql).append(")");
		}
		if (request.getParameter("redHeadId") != null
				&& !request.getParameter("redHeadId").toUpperCase().trim()
						.equals("NULL")) {
			sb.append(" and ( po.documentSendFileHead= :redHeadId ) ");
			varMap.put("redHeadId", request.getParameter("redHeadId"));
		}
		// numId takes precedence over numType. When numId is given it is parsed as a Long and
		// numType is ignored.
		if (request.getParameter("numId") != null
				&& !request.getParameter("numId").toString().equals("")) {
			sb.append(" and ( po.sendFilePoNumId= :numId )");
			varMap.put("numId", Long.valueOf(request.getParameter("numId").trim()));
		} else if (request.getParameter("numType") != null
				&& !request.getParameter("numType").toString().equals("")) {
			List numList = new SenddocumentBD()
					.getSendNumByNumClass(request.getParameter("numType"));
			String sqlStr = "";
			if (numList != null && numList.size() > 0) {
				for (int i = 0; i < numList.size(); i++) {
					SendDocumentNumPO po = (SendDocumentNumPO) numList.get(i);
					sqlStr += po.getId() + ",";
				}
			}
			// The ids are joined with trailing commas and the last one is cut off, so ids 5 and 9
			// give "in (5,9 )". When the class has no numbers, no number filter is added at all.
			if (sqlStr != null && sqlStr.length() > 1) {
				sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
				sb.append(" and ( po.sendFilePoNumId in (" + sqlStr + " ) )");
			}
		}
		// Rows marked deleted for this user are always hidden, as are files with sendFileOverSee
		// equal to 2 in the query below.
		sb.append(" and (sendFileUser.isDelete is null or sendFileUser.isDelete=0)");
		try {
			// distinct keeps one row per document and user link even though the join to
			// sendFileUser can repeat a document. Rows are ordered by the user's received date,
			// then by hand-out time, both newest first.
			Page page = PageFactory
					.getHibernatePage(
							" distinct po.id,po.documentSendFileByteNumber,po.documentSendFileTitle,po.documentSendFileWriteOrg,po.createdTime,po.createdEmp,po.createdOrg," +
							"po.sendFileLink,po.sendFileOverSee,sendFileUser.id,po.goldGridId,sendFileUser.isReaded ," +
							"sendFileUser.outSeeType,sendFileUser.orgId,po.documentWordType,po.tableId,po.handOutTime,po.sendToMyRange, sendFileUser.recivedDate",
							" com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO po join po.sendFileUser sendFileUser",
							" where "
									+ sb.toString() + " and po.sendFileOverSee<>2 and po.domainId=" + domainId,
							" order by sendFileUser.recivedDate desc,po.handOutTime desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters",
							"action,queryItem,queryBeginDate,queryEndDate,queryNumber,"
									+ "querySecret,queryTitle,queryOrg,redHeadId,tag,mobileType,numType,numId");
			JacksonUtil util = new JacksonUtil();
			String json = util
					.writeArrayJSON(
							new String[] { "id", "byteNum", "title", "writeOrg",
									"createdTime", "createdEmp", "createdOrg",
									"link", "overSee", "gridId", "isReaded","outSeeType","orgId","wordType","tableId","handoutTime","sendToMyRange","recivedDate" },
							list, "id", getModuleId());
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + page.getRecordCount() + "},data:"
					+ json + "}";
			printResult("success", json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void listType(HttpServletRequest httpServletRequest) {

		// Paging parameters come from the inherited request field, while the session and filters
		// come from the argument; both refer to the same request in this action.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId").toString();
		String orgId = httpSession.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		String scopeSQl = managerBD.getRightFinalWhere(userId, orgId,
				"03*03*01", "po.createOrg", "po.createEmp");
		// File types follow the same visibility rule as the other settings lists, using right code
		// 03*03*01 and the $id$ editor match.
		String whereSql = " where 1=1 and (po.createEmp=" + userId + " or ("
				+ scopeSQl + ") or po.createEmp is null "
				+" or po.canModifyEmpId " +
						" like '%$"+userId+"$%' ) ";
		
		Map<String,String> varMap = new HashMap<String,String>();
		// The helper appends filter text and fills varMap in place, so the same map must be passed
		// to the page for the named parameters to bind.
		whereSql = this.buildListTypeVarMap(httpServletRequest, varMap,whereSql);
		Page page = PageFactory
				.getHibernatePage(
						"po.id,po.fileType,po.processId,po.processName",
						"com.cytenia.govezoffice.documentmanager.po.GovDocumentFileTypePO po",
						whereSql, " order by po.id desc");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(new String[] { "id", "fileType",
				"processId", "processName" }, list, "id", getModuleId());
		json = "{pager:{pageCount:" + page.getPageCount() + ",recordCount:"
				+ page.getRecordCount() + "},data:" + json + "}";
		printResult("success", json);
	}

	private String buildListTypeVarMap(HttpServletRequest httpServletRequest,
			Map<String, String> varMap, String whereSql) {
		// Each filter is added only when GovUitls.checkParam accepts the value, and is matched as
		// a substring by wrapping it in % signs.
		String fileType = httpServletRequest.getParameter("fileType");
		if (GovUitls.checkParam(fileType)) {
			whereSql += " and po.fileType like :fileType";
			varMap.put("fileType", "%" + fileType + "%");
		}
		String processName = httpServletRequest.getParameter("processName");
		if (GovUitls.checkParam(processName)) {
			whereSql += " and po.processName like :processName ";
			varMap.put("processName", "%" + processName+"%");
		}
		return whereSql;
	}

	// 发文文件分发类别.数据.
	public String sendFileFileTypeListData() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		ManagerBD bd = new ManagerBD();
		String userId = httpServletRequest.getSession(true).getAttribute(
				"userId").toString();
		if (bd.hasRight(userId, "03*03*01")) {
			listType(httpServletRequest);
		}
		return null;
	}

	// 模板名称.
	public String sendFileTemplateList() {
		return "sendFileTemplateList";
	}

	// 流程名称.
	public String sendFileProcessList() {
		return "sendFileProcessList";
	}

	// 政府签章.
	public String sendFileSignatureList() {
		return "sendFileSignatureList";
	}

	// 政府自定义.
	public String sendFileGovCustomList() {
		return "sendFileGovCustomList";
	}

	// 分发单位.
	public String sendFileIssueUnitList() {
		return "sendFileIssueUnitList";
	}

	// 新增.
	public String addIssueUnit() {
		return "addIssueUnit";
	}

	// 删除.
	public String delIssueUnit() {
		// Deletes by the bound unitId and always replies "success" unless the BD call throws.
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		senddocumentBD.deleteGovIssueUnitPO(unitId);
		this.printResult("success");
		return null;
	}

	// 编辑.
	public String editIssueUnit() {
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// issueUnitPo must arrive with its unitId bound; the whole object is then replaced by the
		// stored record for the form.
		issueUnitPo = senddocumentBD.loadGovIssueUnitPO(issueUnitPo.getUnitId());
		return "addIssueUnit";
	}

	// 保存
	public String saveIssueUnit() throws Exception {
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		UserBD userBD = new UserBD();
		// 取userIdString
		String userIDString = userBD.getUserIdsByIdStr(issueUnitPo.getScopeIdString());
		issueUnitPo.setScopeUserIdString(userIDString);
		
		// A null unitId means a new unit. A null result from saveGovIssueUnitPO is reported as a
		// duplicate unit name, while updates go through without that check.
		if (issueUnitPo.getUnitId() == null) {
			GovIssueUnitPO po = senddocumentBD.saveGovIssueUnitPO(issueUnitPo);
			if(po==null){
				this.printResult("分发单位名称重复");
				return null;
			}
		} else {
			// 编辑状态，保存
			senddocumentBD.updateGovIssueUnitPO(issueUnitPo);
		}

		this.printResult("success");
		return null;
	}

	public String sendFileIssueUnitListData() {
		HttpServletRequest request = ServletActionContext.getRequest();
		String viewSQL = "po.unitId,po.unitName,po.userOrgGroup,po.usrOrgGroupId";
		String fromSQL = "com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO po";
		String whereSQL = " where 1=1";
		String parameters = "flag";
		String orderbySQL = " order by po.unitId desc";

		ManagerBD bd = new ManagerBD();

		// Only callers with right 03*03*01 get data; unlike the other settings lists, no creator
		// or scope restriction is applied to the rows.
		if (bd.hasRight(request.getSession(true).getAttribute("userId")
				.toString(), "03*03*01")) {
			// 分页信息
			int pageSize = CommonUtils.getUserPageSize(request);
			int currentPage = 1;
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request
						.getParameter("startPage"));
			}
			Map varMap = new HashMap();
			// The mere presence of unitName replaces the whole where clause, so an empty value
			// gives '%%' and lists every unit with a non-null name.
			if (request.getParameter("unitName") != null) {
				whereSQL = "where po.unitName like :unitName";
				varMap.put("unitName", "%"+request.getParameter("unitName")+"%");
			}
			Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL
					.toString(), orderbySQL.toString());
			page.setVarMap(varMap);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			request.setAttribute("pageList", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));

			Enumeration en = request.getParameterNames();
			StringBuffer pageParameters = new StringBuffer();
			String tmp = null;
			while (en.hasMoreElements()) {
				tmp = en.nextElement().toString();
				if (!tmp.equals("pager.offset")) {
					pageParameters.append(tmp + ",");
				}
			}
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(new String[] { "unitId",
					"unitName", "userOrgGroup", "usrOrgGroupId" }, list,
					"unitId", getModuleId());
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + page.getRecordCount() + "},data:"
					+ json + "}";
			printResult("success", json);
		}
		return null;
	}

	// 专家遗库.
	public String zjkytopical() {
		return "zjkytopical";
	}

	/**
	 * Lists topic-library rows with an optional substring filter on sortTopical. It checks no
	 * rights itself and relies on zjkytopicalData or topicListData to check right 03*15*86 first.
	 */
	private void zjkytopical(HttpServletRequest request) {

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.SenddocumentTopicalPO po ";
		String whereSql = " 1=1";

		Map varMap = new HashMap();
		if (request.getParameter("sortTopical") != null
				&& !request.getParameter("sortTopical").toString().equals("")) {
			whereSql += " and po.sortTopical like :sortTopical ";
			varMap.put("sortTopical", "%"+request.getParameter("sortTopical")+"%");
		}
		try {
			Page page = PageFactory
					.getHibernatePage(
							"po.id, po.tableType,po.areaType,po.sortTopical,po.attributeTopical",
							fromwhere, " where " + whereSql, "  order by po.id desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			page.setCurrentPage(currentPage);
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(new String[] { "id", "tableType",
					"areaType", "sortTopical", "attributeTopical" }, list,
					"id", getModuleId());
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + recordCount + "},data:" + json + "}";
			printResult("success", json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 专家遗库.数据.
	public String zjkytopicalData() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		ManagerBD bd = new ManagerBD();
		// Same gate and data as topicListData, under a different action name.
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*15*86")) {
			this.zjkytopical(httpServletRequest);
		}
		return null;
	}

	// 书签设置.
	public String bookMarkList() {
		return "bookMarkList";
	}

	public String wordDel() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// The id comes straight from the "id" request parameter rather than the bound id field,
		// and is logged only when debug logging is enabled.
		String did = httpServletRequest.getParameter("id");
		if (logger.isDebugEnabled()) {
			logger.debug("删除的对象id是：" + did);
		}
		senddocumentBD.deleteWordPO(did);
		this.printResult("success");
		return null;
	}

	// 获取模板列表，type 为 load 时只返回指定模板
	private List getTemplateList(String domainId, String type, String id) {
		// The result always starts with a blank {"",""} pair. A type of "load" adds only the
		// template with the given id. "update" adds that template followed by the unused
		// templates. Any other value, such as the "" the callers pass, adds only unused templates.
		SenddocumentBD bd = new SenddocumentBD();
		List rList = new ArrayList();
		Object[] dd = new Object[] { "", "" };
		rList.add(dd);
		// type must not be null, since equals is called on it directly.
		if (type.equals("load") || type.equals("update")) {
			List loadList = bd.getTemplateById(domainId, id);
			if (loadList != null && loadList.size() > 0) {
				Object[] loadObj = (Object[]) loadList.get(0);
				rList.add(loadObj);
			}
			if ("load".equals(type)) {
				return rList;
			}
		}
		// 取未使用的
		List notUseList = bd.getTemplateList(domainId, "");
		if (notUseList != null && notUseList.size() > 0) {
			rList.addAll(notUseList);
		}

		return rList;
	}

	private Map getMap(List list) {
		// Each row's first column becomes the key and its second the label. A repeated key keeps
		// the last label, and the HashMap does not keep row order.
		Map map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			Object[] o = (Object[]) list.get(i);
			map.put(o[0], o[1]);
		}
		return map;
	}

	// 机关代字编辑.
	public String editWord() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		// Builds the four choice maps the word form needs: numbers with a blank first entry,
		// processes from getAllDossProc("2"), unused templates with a blank first entry, and
		// serial numbers.
		List list1 = getSendDocumentNumId();
		List list2 = getSendfileList(httpServletRequest);
		List list3 = getTemplateList(String.valueOf(CommonUtils.getSessionDomainId(
				httpServletRequest)), "", "");
		List list4 = getSendDocumentSeqId();

		httpServletRequest.setAttribute("numList", getMap(list1));
		httpServletRequest.setAttribute("sendfileList", getMap(list2));
		httpServletRequest.setAttribute("templateList", getMap(list3));
		httpServletRequest.setAttribute("seqList", getMap(list4));

		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// The bound wordPo is replaced with the stored record only when it carries an id. Its
		// number id then decides whether numPo is loaded as well.
		if (!CommonUtils.isEmpty(wordPo.getId())) {
			wordPo = senddocumentBD.loadSendDocumentWordPO(wordPo.getId()
					.toString());
		}
		if (!CommonUtils.isEmpty(wordPo.getSendDocumentNumId())) {
			numPo = senddocumentBD.loadSendDocumentNumPO(wordPo
					.getSendDocumentNumId().toString());
		}
		// whir_skin and rootPath are placed in the ActionContext so the view can resolve its skin
		// and root path.
		ActionContext.getContext().put("whir_skin", "2012/2012skin_blue");
		ActionContext.getContext().put("rootPath", "defaultroot");
		return "editWord";
	}

	// 机关代字新增.
	public String addWord() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		// Prepares the same four maps as editWord, but leaves wordPo as bound so the form starts
		// empty.
		List list1 = getSendDocumentNumId();
		List list2 = getSendfileList(httpServletRequest);
		List list3 = getTemplateList(String.valueOf(CommonUtils.getSessionDomainId(
				httpServletRequest)), "", "");
		List list4 = getSendDocumentSeqId();

		httpServletRequest.setAttribute("numList", getMap(list1));
		httpServletRequest.setAttribute("sendfileList", getMap(list2));
		httpServletRequest.setAttribute("templateList", getMap(list3));
		httpServletRequest.setAttribute("seqList", getMap(list4));
		ActionContext.getContext().put("whir_skin", "2012/2012skin_blue");
		ActionContext.getContext().put("rootPath", "defaultroot");
		return "addWord";
	}

	// 删除发文文件流水号
	public String delSeq() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// Deletes by the bound id field and replies "success" unless the BD call throws.
		senddocumentBD.deleteSeqPO(this.id);
		this.printResult("success");
		return null;
	}

	// 发文文件流水号新增....
	public String addSeq() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		// typeList holds the number classes configured in base information, split on semicolons.
		List list = getAllNumType();
		httpServletRequest.setAttribute("typeList", list);
		if (seqPo == null) {
			seqPo = new SendDocumentSeqPO();
			// Date.getYear() counts from 1900, so adding 1900 gives the full calendar year as the
			// default oldYear.
			seqPo.setOldYear(new Date().getYear() + 1900);
		}
		return "addSeq";
	}

	// 发文文件流水号编辑....
	public String editSeq() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// seqPo must arrive with its id bound; the loaded record replaces it, and its id is then
		// used to find the linked words.
		seqPo = senddocumentBD.loadSendDocumentSeqPO(seqPo.getId().toString());
		String fileWords = "";
		String fileWordIds = "";
		List wordList = senddocumentBD.getwordBySeqId(seqPo.getId().toString());
		if (wordList != null && wordList.size() > 0) {
			for (int i = 0; i < wordList.size(); i++) {
				Object[] obj = (Object[]) wordList.get(i);
				// Only rows with more than two columns are used; column 0 is the word id and
				// column 1 its name. Rows (7,"A") and (9,"B") give fileWords "A,B" and fileWordIds
				// "7,9" once the trailing commas are cut.
				if (obj != null && obj.length > 2) {
					fileWords += obj[1].toString() + ",";
					fileWordIds += obj[0].toString() + ",";
				}
			}
		}
		if (fileWords != null && fileWords.length() > 1) {
			fileWords = fileWords.substring(0, fileWords.length() - 1);
			fileWordIds = fileWordIds.substring(0, fileWordIds.length() - 1);
		}
		List list = getAllNumType();
		httpServletRequest.setAttribute("typeList", list);
		httpServletRequest.setAttribute("fileWords", fileWords);
		this.fileWords = fileWords;
		httpServletRequest.setAttribute("fileWordIds", fileWordIds);
		this.fileWordIds = fileWordIds;
		// The ids linked before editing are kept as oldWordIds so saveSeq can detach them before
		// linking the newly chosen set.
		this.oldWordIds = this.fileWordIds;
		request.setAttribute("oldWordIds", oldWordIds);
		return "addSeq";
	}

	// 删除发文文件类别
	public String delType() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		SenddocumentBD bd = new SenddocumentBD();
		// Passes the bound id, which may be a comma list, to deleteBatchFileType in one call.
		bd.deleteBatchFileType(id);
		this.printResult("success");
		return null;
	}


	public String delBatch() {
		// Two comma lists can be handled in one call: each sendFileUserId is removed for the
		// current user, and each record id in the bound id gets a browse entry written with the
		// user's id, name, org name and domain.
		HttpSession httpSession = request.getSession(true);
		String domainId = httpSession.getAttribute("domainId") == null ? "0"
				: httpSession.getAttribute("domainId").toString();
		String sendFileUserId = request.getParameter("sendFileUserId");
		String recordId = this.id;
		SendFileBD bd = new SendFileBD();
		// An empty or missing sendFileUserId skips removal; an empty id skips the browse entries.
		// Either half can run alone.
		if (sendFileUserId != null && sendFileUserId.length() > 0) {
			String[] sendFileUsers = sendFileUserId.split(",");
			for (int i = 0; i < sendFileUsers.length; i++) {
				bd.removeSendUser(sendFileUsers[i], httpSession
						.getAttribute("userId").toString());
			}
		}
		if (recordId != null && recordId.length() > 0) {
			String[] recordIds = recordId.split(",");
			for (int i = 0; i < recordIds.length; i++) {
				bd.setSendFileBrower(recordIds[i], httpSession.getAttribute(
						"userId").toString(), httpSession
						.getAttribute("userName").toString(), httpSession
						.getAttribute("orgName").toString(), domainId);
			}
		}
		this.printResult("success");
		return null;
	}

	// 发文文件类别新增...
	public String addType() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		List list = getAllNumType();
		httpServletRequest.setAttribute("typeList", list);
		return "addType";
	}

	// 发文文件类别编辑....
	public String editType() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		List list = getAllNumType();
		httpServletRequest.setAttribute("typeList", list);
		if (fileTypePo == null) {
			fileTypePo = new GovDocumentFileTypePO();
		}
		SenddocumentBD bd = new SenddocumentBD();
		// The result of selectSingleFileType replaces fileTypePo, using the id that was bound, or
		// the null id of the empty object created just above.
		this.fileTypePo = bd.selectSingleFileType(fileTypePo.getId());
		return "addType";
	}

	// 发文文件类别保存.... 新增。与编辑。
	public String saveType() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		// Creator employee and org are stamped only on new records (null id), so an edit keeps its
		// original creator values as posted by the form.
		if (fileTypePo.getId() == null) {
			HttpSession session = httpServletRequest.getSession(true);
			fileTypePo.setCreateEmp(new Long(session
					.getAttribute("userId").toString()));
			fileTypePo.setCreateOrg(new Long(session
					.getAttribute("orgId").toString()));
		}
		
		SenddocumentBD bd = new SenddocumentBD();
		// saveFileType handles both new and existing records; the reply is always "success" when
		// it does not throw.
		bd.saveFileType(fileTypePo);
		this.printResult("success");
		return null;
	}

	// 文件编号新增....
	public String addNum() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		List list = getAllNumType();
		httpServletRequest.setAttribute("typeList", list);
		// Defaults are applied only when no number was bound: current year as oldYear, initValue
		// 1, bitNum 1, numIsYear 1, numIsWord 1 and keyValue "1".
		if (numPo == null) {
			numPo = new SendDocumentNumPO();
			numPo.setOldYear(new Date().getYear() + 1900);
			numPo.setInitValue(new Integer(1));
			numPo.setBitNum(new Integer(1));
			numPo.setNumIsYear(new Integer(1));
			numPo.setNumIsWord(new Integer(1));
			numPo.setKeyValue("1");
		}
		return "addNum";
	}

	public String delNum() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// Deletes by the bound id, which the BD receives unchanged.
		senddocumentBD.deleteNumPO(id);
		this.printResult("success");
		return null;
	}

	// 保存流水号对象。
	public String saveSeq() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		// seqfig is stored one below the initial value, so an initial value of 1 stores 0 and an
		// initial value of 10 stores 9.
		this.seqPo.setSeqfig(new Integer(this.seqPo.getSeqInitValue()
				.intValue() - 1));
		String curUserId = CommonUtils.getSessionUserId(httpServletRequest)
				+ "";
		String curOrgId = CommonUtils.getSessionOrgId(httpServletRequest) + "";
		Long result = null;
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// An existing id means update and the id itself becomes the result. Otherwise the creator
		// is stamped from the session and SaveSeqPO returns the new id.
		if (this.seqPo.getId() != null) {
			senddocumentBD.updateSeqPO(this.seqPo.getId().toString(), this.seqPo);
			result = this.seqPo.getId();
		} else {
			this.seqPo.setCreateEmp(new Long(curUserId));
			this.seqPo.setCreateOrg(new Long(curOrgId));
			result = senddocumentBD.SaveSeqPO(this.seqPo);
		}
		// 更新机关代字表的关联id
		String oldWordIds = httpServletRequest.getParameter("oldWordIds");
		// The oldWordIds request parameter, posted back from the edit page, drives the detach
		// step. A new serial number posts none, so nothing is detached.
		if (oldWordIds != null && !oldWordIds.trim().equals("")) {
			// 先清除原有关联
			senddocumentBD.setWordPoSeq(oldWordIds,"-1");
		}
		// Links are written only when the result is non-null and not "-2", and only when the bound
		// fileWordIds is non-empty. Because detaching ran first, words dropped from the selection
		// stay unlinked while kept words are linked again.
		if (result != null && !result.toString().equals("-2") && fileWordIds != null
				&& !fileWordIds.trim().equals("")) {
			senddocumentBD.setWordPoSeq(fileWordIds, result.toString());
		}
		this.printResult("success");
		return null;
	}

	// 获取所有的发文号的编号(存贮在基础表中)
	private List getAllNumType() {
		List list = new ArrayList();
		String unitWord = "";
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// Column 6 of the base-information row holds the number classes. The array must have more
		// than six entries and a non-null value there; otherwise the list stays empty.
		Object[] baseObj = senddocumentBD.getSenddocumentBaseInfo();
		if (baseObj != null && baseObj.length > 6 && baseObj[6] != null) {
			unitWord = baseObj[6].toString();
		}
		if (unitWord != null && unitWord.length() > 0) {
			// The text is split on semicolons, so "A;B" yields the entries A and B in that order.
			String[] tmp = unitWord.split(";");
			if (tmp != null && tmp.length > 0) {
				for (int i = 0; i < tmp.length; i++) {
					list.add(tmp[i]);
				}
				return list;
			}
		}
		return list;
	}

	// 编辑.
	public String editNum() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		List numList = getAllNumType();
		httpServletRequest.setAttribute("typeList", numList);
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// Loads by the bound id field. The linked word names and ids are appended to the fileWords
		// and fileWordIds fields, which start as "" for a new action object.
		numPo = senddocumentBD.loadSendDocumentNumPO(this.id);
		// 取关联的机关代字
		List wordList = senddocumentBD.getwordBynumId(id);
		if (wordList != null && wordList.size() > 0) {
			for (int i = 0; i < wordList.size(); i++) {
				// As in editSeq, only rows with more than two columns count; column 0 is the id
				// and column 1 the name.
				Object[] obj = (Object[]) wordList.get(i);
				if(obj!=null && obj.length>2){
					fileWords += obj[1].toString()+",";
					fileWordIds += obj[0].toString()+",";
				}
			}
		}
		if(fileWords!=null && fileWords.length()>1){
			fileWords = fileWords.substring(0, fileWords.length()-1);
			fileWordIds = fileWordIds.substring(0, fileWordIds.length()-1);
		}
		// oldWordIds, fileWordIds and fileWords all go to the request so the form can show the
		// current links and post the old ones back.
		this.oldWordIds = fileWordIds;
		request.setAttribute("oldWordIds", oldWordIds);
		request.setAttribute("fileWordIds", fileWordIds);
		request.setAttribute("fileWords", fileWords);
		return "editNum";
	}

	public String getFileWords() {
		return fileWords;
	}

	public void setFileWords(String fileWords) {
		this.fileWords = fileWords;
	}

	// 保存
	public String saveNum() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		getAllNumType();
		String curUserId = CommonUtils.getSessionUserId(httpServletRequest)
				+ "";
		String curOrgId = CommonUtils.getSessionOrgId(httpServletRequest) + "";
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		String oldFileWordIds = "";
		// nf is the initial value minus one; initValue must be bound, since intValue() is called
		// on it. With an initial value of 1, nf is 0.
		Integer nf = new Integer(this.numPo.getInitValue()
						.intValue() - 1);
		String result = null;
		// A null id means a new number. saveNunInfo returns the new id, and its text becomes
		// result, so a returned -1 flows into the duplicate-name check at the end.
		if (this.numPo.getId() == null) {
			numPo.setNumfig(nf);
			numPo.setCreateEmp(new Long(curUserId));
			numPo.setCreateOrg(new Long(curOrgId));
			// Words are linked only when the returned id is positive and the posted fileWordIds is
			// not empty.
			Long id = senddocumentBD.saveNunInfo(numPo);
			result = id.toString();
			// 保存关联的机关代字
			if (id > 0L) {
				this.fileWordIds = request.getParameter("fileWordIds");
				if (!"".equals(this.fileWordIds)) {
					senddocumentBD.setWordPoNum(this.fileWordIds, id.toString());
				}
			}
		} else {
			SendDocumentNumPO oldPo = senddocumentBD
					.loadSendDocumentNumPO(numPo.getId().toString());
			// When editing, the counter is reset only when the new initial value exceeds the
			// stored counter. With a stored counter of 4, an initial value of 10 resets it to 9,
			// while an initial value of 3 keeps 4.
			if (numPo.getInitValue() != null && oldPo.getNumfig() != null && numPo.getInitValue().intValue() > oldPo.getNumfig().intValue()){
				numPo.setNumfig(nf);
			}else{
				// In the keep branch the stored counter is carried over, or nf when none is
				// stored. The creator employee comes from the old record and the org from the
				// current session.
				if(oldPo.getNumfig()!=null){
					numPo.setNumfig(oldPo.getNumfig());
				}else{
					numPo.setNumfig(nf);
				}
				numPo.setCreateEmp(oldPo.getCreateEmp());
				numPo.setCreateOrg(new Long(curOrgId));
			}
			// 先删除，然后重新建立.
			// 先取得关联的机关代字id,然后删除机关代字.
			String fileWords = "";
			String fileWordIds = "";
			// The links found here are all removed before the update, then the posted set is
			// linked again, so the stored links always end up equal to the form's choice.
			List wordList = senddocumentBD.getwordBynumId(numPo.getId().toString());
			if (wordList != null && wordList.size() > 0) {
				for (int i = 0; i < wordList.size(); i++) {
					
					Object[] obj = (Object[]) wordList.get(i);
					if(obj!=null && obj.length>2){
						fileWords += obj[1].toString()+",";
						fileWordIds += obj[0].toString()+",";
					}
				}
			}
			//去掉最后的逗号
			if(fileWords!=null && fileWords.length()>1){
				fileWords = fileWords.substring(0, fileWords.length()-1);
				fileWordIds = fileWordIds.substring(0, fileWordIds.length()-1);
			}
			oldFileWordIds = fileWordIds;
			if(!"".equals(oldFileWordIds) && oldFileWordIds != null){
				senddocumentBD.removeWordPoNum(oldFileWordIds);
			}
			
			// This local fileWordIds shadows the field, and the request parameter decides which
			// words are linked after the update.
			fileWordIds = request.getParameter("fileWordIds");
			result = senddocumentBD.updateNumPO(numPo.getId().toString(), numPo);
			if(!"".equals(fileWordIds))
					senddocumentBD.setWordPoNum(fileWordIds, numPo
							.getId().toString());
		}
		// The condition reduces to result being "-1", which updateNumPO or saveNunInfo use for a
		// duplicate name. The reply is then the duplicate message instead of "success".
		if (result != null && !result.toString().equals("-2") && result.toString().equals("-1")) {
			httpServletRequest.setAttribute("continue", "-1");
			if(result!=null){
				this.printResult("名称重复");
				return null;
			}
			
		}
		this.printResult("success");
		return null;
	}
	
	/**
	 * *****************************************************************************************
	 * *********************公文模板选择Start***********************
	 * *****************************************************************************************
	 */
	public String sendTempListFrame(){
		return "sendTempListFrame";
	}
	
	public String sendTempListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		SenddocumentBD bd = new SenddocumentBD();
		ManagerBD managerBD = new ManagerBD();
		// The scope fragment is built over the useuserid, useorgid and usegroupid columns from the
		// user, org and orgIdString in the session; all three attributes must be set.
		String scopeSQl = managerBD.getScopeFinalWhere(httpSession.getAttribute("userId").toString(), 
				httpSession.getAttribute("orgId").toString(), 
				httpSession.getAttribute("orgIdString").toString(), "useuserid", "useorgid", "usegroupid");
		String domainId = httpSession.getAttribute("domainId") == null ? "0" : httpSession.getAttribute("domainId").toString();
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 1;
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		try{
			// setVolume must run before getCanChooseTemplateList, and getRecordCount is read from
			// the same bd object afterwards, so the call order matters.
			bd.setVolume(pageSize);
			// A template is offered when all three scope columns are null, all are empty, or the
			// user's scope matches them.
			String sqlStr = " and ( ( useuserid is null and useorgid is null and usegroupid is null)"
					+ " or ( useuserid = '' and useorgid = '' and usegroupid = '') or ("+scopeSQl+") ) ";
			String moduleTypeString = "govdocument";
			// A missing moduleType becomes "0", which leaves the govdocument category; this
			// assignment also changes the field for the rest of the request.
			moduleType = moduleType==null?"0":moduleType;
			if(moduleType.equals("1")){
				moduleTypeString = "receivefile";
			}else if(moduleType.equals("2")){
				moduleTypeString = "sendfilecheck";
			}
			List list = bd.getCanChooseTemplateList(sqlStr, tempFileName, moduleTypeString,
					new Integer(currentPage), new Integer(pageSize), domainId);
			int recordCount = bd.getRecordCount();
			JacksonUtil util = new JacksonUtil();
			System.out.println("sendTempList is "+list.size());
			String json = util.writeArrayJSON(new String[] { "recordID","fileName","fileType","descript"}, list, "recordId",getModuleId());
			// The page count is rounded up: 25 records at a page size of 10 gives 25/10 = 2, plus
			// 1 for the remainder, which is 3 pages.
			json = "{pager:{pageCount:"+(recordCount/pageSize + (recordCount%pageSize==0?0:1))+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success",json);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public String getTempFileName() {
		return tempFileName;
	}

	public void setTempFileName(String tempFileName) {
		this.tempFileName = tempFileName;
	}

	// 公文模板.数据.
	public String sendTempList() {
		return "sendTempList";
	}
	
	/**
	 * *****************************************************************************************
	 * *********************公文模板选择End***********************
	 * *****************************************************************************************
	 */

	/**
	 * *****************************************************************************************
	 * *********************公文流程选择组件Start***********************
	 * *****************************************************************************************
	 */
	/**
	 * <p><b>方法功能描述</b> ：发文文件流程选择框
	 * </p>
	 * @return
	 */
	public String sendProcessList(){
		return "sendProcessList";
	}

	/**
	 * <p><b>方法功能描述</b> ：发文文件流程列表
	 * </p>
	 * @return
	 */
	public String sendProcessListFrame(){
		
		return "sendProcessListFrame";
	}
	public String sendProcessListData(){
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession(true);
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 1;
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Map varMap = new HashMap();
		String fromwhere =" com.cytenia.ezoffice.bpm.po.BPMProcessPO aaa " ;
		// Processes are limited to the module in the bound moduleId, passed as a named parameter;
		// no right scope is applied here.
		String whereSql =" where aaa.poolModuleId = :moduleId" ;
		varMap.put("moduleId", moduleId);
		String processName = request.getParameter("processName");
		// A blank processName and the literal text "null" are both ignored, so a page that posts
		// an unset value still lists everything.
		if(StringUtils.isNotBlank(processName) && !StringUtils.equals("null", processName)){
			whereSql  += " and  aaa.poolProcessName like  :processName ";
			varMap.put("processName", "%"+processName+"%");
		}
		String orderBy = " order by  aaa.poolProcessId desc "; 
		Page page = PageFactory.getHibernatePage(
				"aaa.poolProcessId,aaa.poolProcessName",fromwhere,whereSql,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		JacksonUtil util = new JacksonUtil();
		// The two columns are published as wfWorkFlowProcessId and workFlowProcessName, and the id
		// column also serves as the row key.
		String json = util.writeArrayJSON(new String[] { "wfWorkFlowProcessId","workFlowProcessName"}, list, "wfWorkFlowProcessId",getModuleId());
		json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}
	/**
	 * *****************************************************************************************
	 * *********************公文流程选择组件End***********************
	 * *****************************************************************************************
	 */

	// 保存机关代字
	public String saveWord() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);

		String curUserId = CommonUtils.getSessionUserId(httpServletRequest)
				+ "";
		Object result = null;
		// A positive id means update. Only the result "0" counts as success; any other result,
		// including null, is reported as a duplicate word name.
		if (wordPo.getId() != null&&wordPo.getId()>0) {
			SenddocumentBD senddocumentBD = new SenddocumentBD();
			result = senddocumentBD.updateWordPO(wordPo.getId().toString(),
					wordPo);
			if (result != null && result.equals("0")) {
				if(result!=null){
					this.printResult("success");
				}
				return null;
			}else{
				this.printResult("机关代字名称重复");
				return null;
			}
		} else if(wordPo!=null){
			wordPo.setCreateEmp(new Long(curUserId));
			String curOrgId = CommonUtils.getSessionOrgId(httpServletRequest)
					+ "";
			wordPo.setCreateOrg(new Long(curOrgId));
			SenddocumentBD senddocumentBD = new SenddocumentBD();
			result = senddocumentBD.saveWordInfo(wordPo);
			// saveWordInfo returns -1 for a duplicate name; any other non-null result falls
			// through to the "success" reply below.
			if (result.toString().equals("-1")) {
				// 机关代字名称重复
				this.printResult("机关代字名称重复");
				return null;
			}
		}
		if(result!=null){
			this.printResult("success");
		}
		return null;
	}

	// ********************************************************************
	// 基本参数
	// ********************************************************************
	public String sendFileBaseinfoList() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		httpServletRequest.getSession(true);
		httpServletRequest.getSession(true);
		ManagerBD bd = new ManagerBD();
		// Only callers with right 03*15*86 get the baseInfo view; others get a null result and no
		// view.
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*15*86")) {
			if (this.baseInfoPo == null) {
				baseInfoPo = new BaseInfoPO();
			}
			this.displayBaseInfo(httpServletRequest, baseInfoPo);
			return "baseInfo";
		}
		return null;

	}

	// ********************************************************************
	// 专家遗库
	// ********************************************************************
	public String topicList() {
		return "topicList";
	}

	// 专家遗库数据
	public String topicListData() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		httpServletRequest.getSession(true);
		httpServletRequest.getSession(true);
		ManagerBD bd = new ManagerBD();
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*15*86")) {
			this.zjkytopical(httpServletRequest);
		}
		return null;
	}

	/**
	 * 从基础信息中读取专家遗库的地区分类和主题分类
	 * 
	 * @param request
	 */
	private void getTopicalMaps(HttpServletRequest request) {
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		String[] sortTopical = null;
		String[] areaType = null;
		// Column 8 of the base row holds the area classes and column 9 the topic classes, each a
		// semicolon list. Empty or blank text leaves that list unset.
		Object[] baseObj = senddocumentBD.getSenddocumentBaseInfo();
		if (baseObj != null) {
			String baseSorttopical = null;
			String topicalAreaClass = null;
			if (baseObj[8] != null) {
				topicalAreaClass = baseObj[8].toString();
				if (topicalAreaClass == null || topicalAreaClass.trim().equals("")) {
					areaType = null;
				} else {
					areaType = topicalAreaClass.split(";");
				}
			}
			if (baseObj[9] != null) {
				baseSorttopical = baseObj[9].toString();
				if (baseSorttopical == null || baseSorttopical.trim().equals("")) {
					sortTopical = null;
				} else {
					sortTopical = baseSorttopical.split(";");
				}
			}
		}
		// Each entry is stored whole as the key, with the text before its first "|" as the label.
		// "North|1" gives the label "North", so every entry must contain a "|". The LinkedHashMap
		// keeps the configured order.
		Map mapinfo = new LinkedHashMap();
		if (areaType != null) {
			for (int i = 0; i < areaType.length; i++) {
				mapinfo.put(areaType[i], areaType[i].substring(0, areaType[i].indexOf("|")));
			}
		}
		request.setAttribute("areaTypeList", mapinfo);
		mapinfo = new LinkedHashMap();
		if (sortTopical != null) {
			for (int i = 0; i < sortTopical.length; i++) {
				mapinfo.put(sortTopical[i], sortTopical[i].substring(0, sortTopical[i].indexOf("|")));
			}
		}
		request.setAttribute("sortTopicalList", mapinfo);
	}

	public String addTopic() {
		HttpServletRequest request = ServletActionContext.getRequest();
		getTopicalMaps(request);
		return "addTopic";
	}

	// 编辑专家遗库
	public String editTopic() {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession httpSession = request.getSession(true);
		getTopicalMaps(request);
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// topicPo must arrive with its id bound; the stored record replaces it for the form, and
		// both classification maps are loaded first so the selects can be filled.
		topicPo = senddocumentBD.loadSendTopicalPO(topicPo.getId().toString());
		logger.debug(" 数据："+topicPo.getId());
		return "addTopic";
	}

	// 删除专家遗库
	public String delTopic() {
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		senddocumentBD.deleteTopicalPO(id);
		this.printResult("success");
		return null;
	}

	// 保存专家遗库
	public String saveTopic() {
		// A positive id updates the existing topic. A null topicPo, a null id or an id of zero or
		// less is saved as a new topic.
		if (topicPo != null&&topicPo.getId() != null && topicPo.getId()>0) {
			SenddocumentBD senddocumentBD = new SenddocumentBD();
			senddocumentBD.updateTopicalPO(topicPo);
		} else {
			SenddocumentBD senddocumentBD = new SenddocumentBD();
			senddocumentBD.saveTopicalInfo(topicPo);
		}
		this.printResult("success");
		return null;
	}

	public String listBaseInfo() {
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		ManagerBD bd = new ManagerBD();
		// Same gate and view as sendFileBaseinfoList, under a different action name.
		if (bd.hasRight(httpServletRequest.getSession(true).getAttribute(
				"userId").toString(), "03*15*86")) {
			if (this.baseInfoPo == null) {
				baseInfoPo = new BaseInfoPO();
			}
			this.displayBaseInfo(httpServletRequest, baseInfoPo);
			return "baseInfo";
		} else {
			return null;
		}
	}

	private void displayBaseInfo(HttpServletRequest request,
			BaseInfoPO senddocumentBaseActionForm) {

		SenddocumentBD senddocumentBD = new SenddocumentBD();
		// The base row is read by position: 0 is the id, 1 to 11 are text settings, and 12 to 14
		// default to "0" when null. A non-empty row must therefore have at least fifteen entries.
		Object[] baseObj = senddocumentBD.getSenddocumentBaseInfo();

		String id = "";
		String contentLevel = "";
		String fileType = "";
		String keepSecretLevel = "";
		String secretLevel = "";
		String transactLevel = "";
		String unitWord = "";
		String baseUnitClass = "";
		String topicalAreaClass = "";
		String baseSorttopical = "";
		String baseQueryLevel = "";
		String openProperty = "";
		String copyEnable = "0";
		String copyEnableView = "0";
		String ngdwmcsz = "0";
		// The form is filled only when a base row exists. baseObj[0] must then hold a numeric id,
		// because it is parsed into a Long, which also becomes the baseId attribute.
		if (baseObj != null && baseObj.length > 0) {
			if (baseObj[0] != null) {
				id = baseObj[0].toString();
			}
			if (baseObj[1] != null) {
				contentLevel = baseObj[1].toString();
			}
			if (baseObj[2] != null) {
				fileType = baseObj[2].toString();
			}
			if (baseObj[3] != null) {
				keepSecretLevel = baseObj[3].toString();
			}
			if (baseObj[4] != null) {
				secretLevel = baseObj[4].toString();
			}
			if (baseObj[5] != null) {
				transactLevel = baseObj[5].toString();
			}
			if (baseObj[6] != null) {
				unitWord = baseObj[6].toString();
			}
			if (baseObj[7] != null) {
				baseUnitClass = baseObj[7].toString();
			}
			if (baseObj[8] != null) {
				topicalAreaClass = baseObj[8].toString();
			}
			if (baseObj[9] != null) {
				baseSorttopical = baseObj[9].toString();
			}
			if (baseObj[10] != null) {
				baseQueryLevel = baseObj[10].toString();
			}
			if (baseObj[11] != null) {
				openProperty = baseObj[11].toString();
			}
			if (baseObj[12] != null) {
				copyEnable = baseObj[12].toString();
			}
			if (baseObj[13] != null) {
				copyEnableView = baseObj[13].toString();
			}
			if (baseObj[14] != null) {
				ngdwmcsz = baseObj[14].toString();
			}
			senddocumentBaseActionForm.setContentLevel(contentLevel);
			senddocumentBaseActionForm.setFileType(fileType);
			senddocumentBaseActionForm.setKeepSecretLevel(keepSecretLevel);
			senddocumentBaseActionForm.setSecretLevel(secretLevel);
			senddocumentBaseActionForm.setTransactLevel(transactLevel);
			senddocumentBaseActionForm.setUnitWord(unitWord);
			senddocumentBaseActionForm.setBaseUnitClass(baseUnitClass);
			senddocumentBaseActionForm.setTopicalAreaClass(topicalAreaClass);
			senddocumentBaseActionForm.setBaseSorttopical(baseSorttopical);
			senddocumentBaseActionForm.setBaseQueryLevel(baseQueryLevel);
			senddocumentBaseActionForm.setOpenProperty(openProperty);
			senddocumentBaseActionForm.setCopyEnable(copyEnable);
			senddocumentBaseActionForm.setCopyEnableView(copyEnableView);
			senddocumentBaseActionForm.setNgdwmcsz(ngdwmcsz);
			senddocumentBaseActionForm.setId(new Long(id));
			request.setAttribute("baseId", id);
		}
	}

	public String saveBaseInfo() {
		// A null id inserts a new base row, otherwise the existing one is updated; the reply is
		// "success" either way.
		if (baseInfoPo.getId() == null) {
			SenddocumentBD senddocumentBD = new SenddocumentBD();
			senddocumentBD.saveBaseInfo(baseInfoPo);
		} else {
			SenddocumentBD senddocumentBD = new SenddocumentBD();
			senddocumentBD.updateBaseInfo(baseInfoPo);
		}
		this.printResult("success");
		return null;
	}

	// ********************************************************************

	public void setTopicPo(SenddocumentTopicalPO topicPo) {
		this.topicPo = topicPo;
	}

	public DocAssistantPO getDocAssistantPO() {
		return docAssistantPO;
	}

	public void setDocAssistantPO(DocAssistantPO docAssistantPO) {
		this.docAssistantPO = docAssistantPO;
	}

	public SenddocumentTopicalPO getTopicPo() {
		return topicPo;
	}

	/**
	 * 文档统计 分 发文 ，收文
	 * 
	 * @return
	 */
	public String statisticsDocExport() {

		HttpSession httpSession = request.getSession(true);
		String domainId = httpSession.getAttribute("domainId") == null ? "0"
				: httpSession.getAttribute("domainId").toString();
		// govtype chooses both the entity and two right codes: sendfile uses 03*01*02 and
		// 03*01*01, receivefile uses 03*05*03 and 03*05*02. Any other value leaves both codes
		// empty and no entity.
		String govtype = request.getParameter("govtype");
		String tempcode1 = "";
		String tempcode2 = "";
		if ("sendfile".equals(govtype)) {
			tempcode1 = "03*01*02";
			tempcode2 = "03*01*01";
		}
		if ("receivefile".equals(govtype)) {
			tempcode1 = "03*05*03";
			tempcode2 = "03*05*02";
		}
		ManagerBD managerBD = new ManagerBD();
		// A record counts when the user created it or it falls within either right scope; the
		// three parts are joined with or and later wrapped in one parenthesis.
		String wherePara = " po.createdEmp="
				+ httpSession.getAttribute("userId")
				+ " or ("
				+ managerBD
						.getRightFinalWhere(httpSession.getAttribute("userId")
								.toString(), httpSession.getAttribute("orgId")
								.toString(), tempcode1, "po.createdOrg",
								"po.createdEmp") + ")";
		wherePara = wherePara
				+ " or ("
				+ managerBD.getRightFinalWhere(httpSession.getAttribute(
						"userId").toString(), httpSession.getAttribute("orgId")
						.toString(), tempcode2, "po.createdOrg",
						"po.createdEmp") + ")";
		int pageSize = CommonUtils.getUserPageSize(request);
		String action = request.getParameter("action");
		// An export asks for 9999999 rows per page, so the whole result lands on one page.
		if ("export".equals(action)) {
			pageSize = 9999999;
		}
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// The page is derived from the offset, so offset 30 with page size 15 gives page 3.
		int currentPage = offset / pageSize + 1;

		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sb = new StringBuffer("");
		StringBuffer ordeyby = new StringBuffer("");
		String queryBeginDate = request.getParameter("queryBeginDate");
		// Missing dates fall back to wide default bounds, and quotes are doubled because the dates
		// are concatenated into SQL literals.
		if (queryBeginDate == null || "".equals(queryBeginDate)) {
			queryBeginDate = "1901-01-01";
		}
		queryBeginDate = queryBeginDate.replace("'", "''");
		String queryEndDate = request.getParameter("queryEndDate");
		if (queryEndDate == null || "".equals(queryEndDate)) {
			queryEndDate = "2199-01-01";
		}
		queryEndDate = queryEndDate.replace("'", "''");
		String queryOrg = request.getParameter("queryOrg");
		String type = request.getParameter("type");
		String sort = request.getParameter("sort");
		request.setAttribute("govtype", govtype);
		String fromwhere = "";
		if ("sendfile".equals(govtype)) {
			fromwhere = "com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO po,com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO ppo,com.cytenia.org.vo.organizationmanager.OrganizationVO organization";
			if ("deptName".equals(type)) {
				// A sort of 0 or 2 gives descending order and sets the attribute to "1"; anything
				// else gives ascending and "2". The page can post that attribute back as the next
				// sort to toggle direction.
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by organization.orgName desc");
					request.setAttribute("deptName", "1");
				} else {
					ordeyby.append("order by organization.orgName asc");
					request.setAttribute("deptName", "2");
				}
			}
			if ("count".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by count(po) desc");
					request.setAttribute("count", "1");
				} else {
					ordeyby.append("order by count(po) asc");
					request.setAttribute("count", "2");
				}
			}
			if (queryOrg != null && !"".equals(queryOrg)) {
				request.setAttribute("queryOrg", queryOrg);
				sb.append(" and organization.orgName like '%"
						+ queryOrg.trim().replace("'", "''") + "%'");
			}
			String tmpSql = "";
			request.setAttribute("queryBeginDate", queryBeginDate);
			request.setAttribute("queryEndDate", queryEndDate);
			// The range is written twice with the bounds swapped, so a begin date later than the
			// end date still matches the same span. MySQL compares literal strings, while other
			// databases convert them with FN_STRTODATE.
			if(databaseType.indexOf("mysql")>=0){
				sb.append(" and ( po.createdTime between '"+ queryBeginDate
						+ " 00:00:00"+ "' and '" + queryEndDate
						+ " 23:59:59"+ "'"
				+" or  po.createdTime between '" + queryEndDate
				+ " 00:00:00"+ "' and '" + queryBeginDate
				+ " 23:59:59"+ "' )");
			}else{
				sb.append(" and ( po.createdTime between ezoffice.FN_STRTODATE('"+ queryBeginDate
						+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryEndDate
						+ " 23:59:59"+ "','L')"
				+" or  po.createdTime between ezoffice.FN_STRTODATE('" + queryEndDate
				+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryBeginDate
				+ " 23:59:59"+ "','L') )");
			}
			
			sb.append(
			" and (" + wherePara + ")");
			// Drafts (isDraft of 1 or more) and files with transactStatus '3' are left out of the
			// send-file counts.
			sb.append(" and (po.isDraft is null or po.isDraft<1) ");
			sb.append(
			" and (po.transactStatus is null or po.transactStatus<>'3') ");
		} else if ("receivefile".equals(govtype)) {
			fromwhere = "com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO po,com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO ppo,com.cytenia.org.vo.organizationmanager.OrganizationVO organization ";
			if ("deptName".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by organization.orgName desc");
					request.setAttribute("deptName", "1");
				} else {
					ordeyby.append("order by organization.orgName asc");
					request.setAttribute("deptName", "2");
				}
			}
			if ("count".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by count(po) desc");
					request.setAttribute("count", "1");
				} else {
					ordeyby.append("order by count(po) asc");
					request.setAttribute("count", "2");
				}
			}
			request.setAttribute("queryBeginDate", queryBeginDate);
			request.setAttribute("queryEndDate", queryEndDate);
			if(databaseType.indexOf("mysql")>=0){
				sb.append(" and ( po.receiveFileReceiveDate between '"+ queryBeginDate
						+ " 00:00:00"+ "' and '" + queryEndDate
						+ " 23:59:59"+ "'"
				+" or  po.receiveFileReceiveDate between '" + queryEndDate
				+ " 00:00:00"+ "' and '" + queryBeginDate
				+ " 23:59:59"+ "' )");
			}else{
				sb.append(" and ( po.receiveFileReceiveDate between ezoffice.FN_STRTODATE('"+ queryBeginDate
						+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryEndDate
						+ " 23:59:59"+ "','L')"
				+" or  po.receiveFileReceiveDate between ezoffice.FN_STRTODATE('" + queryEndDate
				+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryBeginDate
				+ " 23:59:59"+ "','L') )");
			}
			
			if (queryOrg != null && !"".equals(queryOrg)) {
				request.setAttribute("queryOrg", queryOrg);
				sb.append(
						" and organization.orgName like '%"
								+ queryOrg.replace("'", "''") + "%'");
			}

			sb.append(
					" and (" + wherePara + ")");
			sb.append(
					" and ( po.receiveFileStatus is null or  po.receiveFileStatus<>'3' ) ");
		}

		try {
			com.cytenia.common.page.Page page = null;
			if ("sendfile".equals(govtype)) {
				 // Rows are counts grouped by creating organization and process name. Process
				 // instances are joined with poolModuleId '2' for sent files and '3' for received
				 // files.
				 page = new com.cytenia.common.page.Page(
						" organization.orgName,ppo.poolProcessName, count(po) ",
						fromwhere,
						" where ppo.poolModuleId = '2' and ppo.poolRecordId = po.id and  organization.orgId=po.createdOrg and po.domainId="
								+ domainId
								+ sb.toString()
								+ "  group by organization.orgName ,ppo.poolProcessName "
								+ ordeyby.toString());
			} else {
				 page = new com.cytenia.common.page.Page(
						" organization.orgName,ppo.poolProcessName, count(po) ",
						fromwhere,
						" where ppo.poolModuleId = '3' and ppo.poolRecordId = po.id and  organization.orgId=po.createdOrg and po.domainId="
								+ domainId
								+ sb.toString()
								+ "  group by organization.orgName ,ppo.poolProcessName  "
								+ ordeyby.toString());
			}

			// The query always fetches up to 100000 grouped rows regardless of pageSize, which is
			// only reported back as maxPageItems.
			page.setPageSize(100000);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			List list = new ArrayList();
			list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			page.setcurrentPage(currentPage);

			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters",
							"retrievalAction,queryOpenProperty,retrievalKey,action,queryItem,queryBeginDate," +
									"queryStatus,queryEndDate,queryNumber,querySecret,queryTransPersonName," +
									"queryTitle,documentSendFileTopicWord,queryOrg,redHeadId,numType,numId");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both right helpers add scope attributes so the view can decide what the user may open.
		getGDRight(request);
		getDefendRight(request);

		return "statisticsDocExport";
	}

	public String statisticsDoc() throws Exception {

		HttpSession httpSession = request.getSession(true);
		Map varMap = new HashMap();
		String domainId = httpSession.getAttribute("domainId") == null ? "0"
				: httpSession.getAttribute("domainId").toString();
		// Works like statisticsDocExport, with three differences. It uses PageFactory with named
		// parameters. The org filter is URL-decoded as UTF-8 and bound instead of concatenated. It
		// counts po.id.
		String govtype = request.getParameter("govtype");
		String tempcode1 = "";
		String tempcode2 = "";
		if ("sendfile".equals(govtype)) {
			tempcode1 = "03*01*02";
			tempcode2 = "03*01*01";
		}
		if ("receivefile".equals(govtype)) {
			tempcode1 = "03*05*03";
			tempcode2 = "03*05*02";
		}
		ManagerBD managerBD = new ManagerBD();
		String wherePara = " po.createdEmp="
				+ httpSession.getAttribute("userId")
				+ " or ("
				+ managerBD
						.getRightFinalWhere(httpSession.getAttribute("userId")
								.toString(), httpSession.getAttribute("orgId")
								.toString(), tempcode1, "po.createdOrg",
								"po.createdEmp") + ")";
		wherePara = wherePara
				+ " or ("
				+ managerBD.getRightFinalWhere(httpSession.getAttribute(
						"userId").toString(), httpSession.getAttribute("orgId")
						.toString(), tempcode2, "po.createdOrg",
						"po.createdEmp") + ")";
		int pageSize = CommonUtils.getUserPageSize(request);
		String action = request.getParameter("action");
		if ("export".equals(action)) {
			pageSize = 9999999;
		}
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;

		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sb = new StringBuffer("");
		StringBuffer ordeyby = new StringBuffer("");
		String queryBeginDate = request.getParameter("queryBeginDate");
		if (queryBeginDate == null || "".equals(queryBeginDate)) {
			queryBeginDate = "1900-01-01";
		}
		queryBeginDate = queryBeginDate.replace("'", "''");
		String queryEndDate = request.getParameter("queryEndDate");
		if (queryEndDate == null || "".equals(queryEndDate)) {
			queryEndDate = "2111-01-01";
		}
		queryEndDate = queryEndDate.replace("'", "''");
		// URLDecoder can throw UnsupportedEncodingException, which is why the method declares
		// throws Exception.
		String queryOrg = request.getParameter("queryOrg")==null?"":URLDecoder.decode(request.getParameter("queryOrg"),"UTF-8");
		String type = request.getParameter("type");
		String sort = request.getParameter("sort");
		request.setAttribute("govtype", govtype);
		String fromwhere = "";
		if ("sendfile".equals(govtype)) {
			fromwhere = "com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO po,com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO ppo,com.cytenia.org.vo.organizationmanager.OrganizationVO organization";
			if ("deptName".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by organization.orgName desc");
					request.setAttribute("deptName", "1");
				} else {
					ordeyby.append("order by organization.orgName asc");
					request.setAttribute("deptName", "2");
				}
			}
			if ("count".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by count(po) desc");
					request.setAttribute("count", "1");
				} else {
					ordeyby.append("order by count(po) asc");
					request.setAttribute("count", "2");
				}
			}
			if (queryOrg != null && !"".equals(queryOrg)) {
				request.setAttribute("queryOrg", queryOrg);
				// The org name is trimmed and bound as a substring pattern for both document
				// types.
				sb.append(" and organization.orgName like :queryOrg ");
				varMap.put("queryOrg", "%"+queryOrg.trim()+"%");
			}
			String tmpSql = "";
			request.setAttribute("queryBeginDate", queryBeginDate);
			request.setAttribute("queryEndDate", queryEndDate);
			if(databaseType.indexOf("mysql")>=0){
				sb.append(" and ( po.createdTime between '"+ queryBeginDate
						+ " 00:00:00"+ "' and '" + queryEndDate
						+ " 23:59:59"+ "'"
				+" or  po.createdTime between '" + queryEndDate
				+ " 00:00:00"+ "' and '" + queryBeginDate
				+ " 23:59:59"+ "' )");
			}else{
				sb.append(" and ( po.createdTime between ezoffice.FN_STRTODATE('"+ queryBeginDate
						+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryEndDate
						+ " 23:59:59"+ "','L')"
				+" or  po.createdTime between ezoffice.FN_STRTODATE('" + queryEndDate
				+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryBeginDate
				+ " 23:59:59"+ "','L') )");
			}
			
			sb.append(
			" and (" + wherePara + ")");
			sb.append(" and (po.isDraft is null or po.isDraft<1) ");
			sb.append(
			" and (po.transactStatus is null or po.transactStatus<>'3') ");
		} else if ("receivefile".equals(govtype)) {
			fromwhere = "com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO po,com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO ppo,com.cytenia.org.vo.organizationmanager.OrganizationVO organization ";
			if ("deptName".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by organization.orgName desc");
					request.setAttribute("deptName", "1");
				} else {
					ordeyby.append("order by organization.orgName asc");
					request.setAttribute("deptName", "2");
				}
			}
			if ("count".equals(type)) {
				if ("0".equals(sort) || "2".equals(sort)) {
					ordeyby.append("order by count(po) desc");
					request.setAttribute("count", "1");
				} else {
					ordeyby.append("order by count(po) asc");
					request.setAttribute("count", "2");
				}
			}
			request.setAttribute("queryBeginDate", queryBeginDate);
			request.setAttribute("queryEndDate", queryEndDate);
			if(databaseType.indexOf("mysql")>=0){
				sb.append(" and ( po.receiveFileReceiveDate between '"+ queryBeginDate
						+ " 00:00:00"+ "' and '" + queryEndDate
						+ " 23:59:59"+ "'"
				+" or  po.receiveFileReceiveDate between '" + queryEndDate
				+ " 00:00:00"+ "' and '" + queryBeginDate
				+ " 23:59:59"+ "' )");
			}else{
				sb.append(" and ( po.receiveFileReceiveDate between ezoffice.FN_STRTODATE('"+ queryBeginDate
						+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryEndDate
						+ " 23:59:59"+ "','L')"
				+" or  po.receiveFileReceiveDate between ezoffice.FN_STRTODATE('" + queryEndDate
				+ " 00:00:00"+ "','L') and ezoffice.FN_STRTODATE('" + queryBeginDate
				+ " 23:59:59"+ "','L') )");
			}
			
			if (queryOrg != null && !"".equals(queryOrg)) {
				request.setAttribute("queryOrg", queryOrg);
				sb.append(" and organization.orgName like :queryOrg ");
				varMap.put("queryOrg", "%"+queryOrg.trim()+"%");
			}

			sb.append(
					" and (" + wherePara + ")");
			sb.append(
					" and ( po.receiveFileStatus is null or  po.receiveFileStatus<>'3' ) ");
		}

		try {
			Page page = null;
			if ("sendfile".equals(govtype)) {
				 page = PageFactory.getHibernatePage(
						" organization.orgName,ppo.poolProcessName, count(po.id) ",
						fromwhere,
						" where ppo.poolModuleId = '2' and ppo.poolRecordId = po.id and  organization.orgId=po.createdOrg and po.domainId="
								+ domainId
								+ sb.toString()
								+ "  group by organization.orgName ,ppo.poolProcessName ", ordeyby.toString());
			} else {
				 page = PageFactory.getHibernatePage(
						" organization.orgName,ppo.poolProcessName, count(po.id) ",
						fromwhere,
						" where ppo.poolModuleId = '3' and ppo.poolRecordId = po.id and  organization.orgId=po.createdOrg and po.domainId="
								+ domainId
								+ sb.toString()
								+ "  group by organization.orgName ,ppo.poolProcessName  ", ordeyby.toString());
			}

			// varMap is set on the page so :queryOrg binds; when no org filter was added the map
			// is empty.
			page.setPageSize(100000);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = new ArrayList();
			list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			page.setCurrentPage(currentPage);

			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters",
							"retrievalAction,queryOpenProperty,retrievalKey,action,queryItem,queryBeginDate," +
									"queryStatus,queryEndDate,queryNumber,querySecret,queryTransPersonName," +
									"queryTitle,documentSendFileTopicWord,queryOrg,redHeadId,numType,numId");

		} catch (Exception e) {
			e.printStackTrace();
		}

		getGDRight(request);
		getDefendRight(request);

		return "statisticsDoc";
	}

	private void getGDRight(HttpServletRequest httpServletRequest) {
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId").toString();
		String orgId = httpSession.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		// Only the first scope row is used. Scope type 3 expands the user's own org, wrapped in *
		// signs, to its junior orgs. Type 4 expands the range in the row's second column. Any
		// other type leaves the range empty.
		List rightList = managerBD.getRightScope(userId, "03*15*01");
		if (rightList != null && rightList.size() > 0) {
			Object[] objRight = (Object[]) rightList.get(0);
			String scopeType = objRight[0].toString();
			String orgRange = "";
			if ("3".equals(scopeType)) {
				orgRange = managerBD.getAllJuniorOrgIdByRange("*"+orgId+"*");
			}else if("4".equals(scopeType)){
				orgRange = managerBD.getAllJuniorOrgIdByRange((String)objRight[1]);
			}
			httpServletRequest.setAttribute("scopeType", scopeType);
			// The range is wrapped in commas so every id in the list is bounded on both sides; an
			// empty range becomes ",,".
			httpServletRequest.setAttribute("orgRange", ","+orgRange+",");
		}
	}
	private void getDefendRight(HttpServletRequest httpServletRequest){
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId").toString();
		String orgId = httpSession.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		// Same expansion as getGDRight but for right code 03*01*01, published under the
		// defend-prefixed attribute names.
		List rightList = managerBD.getRightScope(userId, "03*01*01");
		if (rightList != null && rightList.size() > 0) {
			Object[] objRight = (Object[]) rightList.get(0);
			String scopeType = objRight[0].toString();
			String orgRange = "";
			if ("3".equals(scopeType)) {
				orgRange = managerBD.getAllJuniorOrgIdByRange("*"+orgId+"*");
			}else if("4".equals(scopeType)){
				orgRange = managerBD.getAllJuniorOrgIdByRange((String)objRight[1]);
			}
			httpServletRequest.setAttribute("defendScopeType", scopeType);
			httpServletRequest.setAttribute("defendOrgRange", ","+orgRange+",");
		}
	}

	/**
	 * 收文办结文件分类统计
	 * 
	 * @return
	 */
	public String statisticsReceiveData() {

		return null;
	}

	/**
	 * *****************************************************************************************
	 * *********************领导配置***********************
	 * *****************************************************************************************
	 */

	public String leaderSetting() {
		return "leaderSetting";
	}

	public String addLeaderSetting() {
		return "addLeaderSetting";
	}

	public String editLeaderSetting() {
		LeaderSettingBD bd = new LeaderSettingBD();
		// leaderSettingPO must arrive with its id bound; it is replaced by the stored record for
		// the form.
		leaderSettingPO = bd.loadLeaderSettingPO(leaderSettingPO.getId());
		return "addLeaderSetting";
	}

	public String saveDocAssistantPO() {
		DocAssistantBD bd = new DocAssistantBD();
		// The creator employee and org come from the session and are parsed as Long, so both
		// attributes must be numeric.
		docAssistantPO.setCreateEmp(Long.valueOf(request.getSession()
				.getAttribute("userId").toString()));
		docAssistantPO.setCreateOrg(Long.valueOf(request.getSession()
				.getAttribute("orgId").toString()));
		// Any exception from savePo is reported as the org name already existing, whatever its
		// cause.
		try {
			bd.savePo(docAssistantPO);
		} catch (Exception e) {
			e.printStackTrace();
			this.printResult("组织名称已经存在！");
			return null;
		}
		this.printResult("success");
		return null;
	}

	public String delDocAssistant() {
		DocAssistantBD bd = new DocAssistantBD();
		bd.delBatch(id);
		this.printResult("success");
		return null;
	}

	public String addDocAssistant() {
		return "addDocAssistant";
	}

	public String editDosAssistant() {
		DocAssistantBD bd = new DocAssistantBD();
		// docAssistantPO must arrive with its id bound; the loaded record replaces it and the add
		// form is reused for editing.
		docAssistantPO = bd.loadDocAssistantPO(docAssistantPO.getId());
		return "addDocAssistant";
	}

	public String saveLeaderSettingPO() {
		LeaderSettingBD bd = new LeaderSettingBD();
		// savePo receives the bound object as posted; no creator fields are stamped here, unlike
		// saveDocAssistantPO.
		bd.savePo(leaderSettingPO);
		this.printResult("success");
		return null;
	}

	public String delLeaderSetting() {
		LeaderSettingBD bd = new LeaderSettingBD();
		bd.delBatch(id);
		this.printResult("success");
		return null;
	}

	/**
	 * *****************************************************************************************
	 * *********************领导配置end***********************
	 * *****************************************************************************************
	 */

	/**
	 * *****************************************************************************************
	 * *********************发文秘书Start***********************
	 * *****************************************************************************************
	 */

	public String sendFileDocAssistantList() {
		return "sendFileDocAssistantList";
	}

	public void sendFileDocAssistantListData() {

		HttpSession httpSession = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		// Secretary rows are limited by the right scope for 03*03*01 over their creating org and
		// employee.
		String scopeSQL = managerBD.getRightFinalWhere(httpSession.getAttribute(
				"userId").toString(), httpSession.getAttribute("orgId")
				.toString(), "03*03*01", "po.createOrg", "po.createEmp");

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.DocAssistantPO po,com.cytenia.org.vo.organizationmanager.OrganizationVO organization ";
		// Each row is joined to its organization through po.orgIds, so a row whose orgIds does not
		// match one organization id is not listed.
		String whereSql = " 1=1 and ("+scopeSQL+")  and organization.orgId = po.orgIds ";
		Map varMap = new HashMap();
		if (request.getParameter("orgName") != null&& !request.getParameter("orgName").toString().equals("")) {
			whereSql += " and organization.orgNameString like :orgName ";
			varMap.put("orgName", "%"+request.getParameter("orgName")+"%");
		}
		if (request.getParameter("orgName") != null&& !request.getParameter("orgName").toString().equals("")) {
			whereSql += " and organization.orgNameString like :orgName ";
			varMap.put("orgName", "%"+request.getParameter("orgName")+"%");
		}
		if (request.getParameter("userIds") != null && !request.getParameter("userIds").toString().equals("")) {
			whereSql += " and po.userIds like :userIds ";
			varMap.put("userIds", "%"+request.getParameter("userIds")+"%");
		}
		try {
			// Rows are ordered by the organization id string, so secretaries of the same org
			// branch appear together. orgNameString is published under the name orgNames.
			Page page = PageFactory.getHibernatePage(
					"po.id, po.userIds,po.userNames,po.orgIds,organization.orgNameString,po.createTime ",fromwhere,
					" where " + whereSql,"  order by organization.orgIdString ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			page.setCurrentPage(currentPage);
			
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
					new String[] { "id","userIds","userNames", "orgIds","orgNames","createTime"}, list, "id",getModuleId());
			json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success",json);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * *****************************************************************************************
	 * *********************发文秘书End***********************
	 * *****************************************************************************************
	 */

	public void leaderSettingData() {
		// Lists every leader setting, newest first, with paging only; no right or filter is
		// applied.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The where clause is just 1=1 and the varMap stays empty, but it is still set on the page
		// like the other lists.
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.LeaderSettingPO po ";
		String whereSql = " 1=1";
		Map varMap = new HashMap();
		try {
			Page page = PageFactory.getHibernatePage(
					"po.id, po.userIds,po.userNames,po.leaderIds,po.leaderNames,po.createTime ",fromwhere,
					" where " + whereSql,"  order by po.id desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
			page.setCurrentPage(currentPage);

			JacksonUtil util = new JacksonUtil();
			String json = util
					.writeArrayJSON(
							new String[] { "id", "userIds", "userNames", "leaderIds", "leaderNames", "createTime" },
							list, "id", getModuleId());
			json = "{pager:{pageCount:" + page.getPageCount()
					+ ",recordCount:" + recordCount + "},data:" + json + "}";
			printResult("success", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String readStatisticsDoc() {
		return "readStatisticsDoc";

	}

	public String readStatisticsDocExport() {

		HttpSession httpSession = request.getSession(true);
		String domainId = httpSession.getAttribute("domainId") == null ? "0"
				: httpSession.getAttribute("domainId").toString();
		String govtype = request.getParameter("govtype");
		String tempcode1 = "";
		String tempcode2 = "";
		// This is a native SQL select run through getJdbcPage, so it uses table and column names
		// rather than entity names.
		String sql = " tt.sendfile_id,t2.documentsendfile_bytenumber,t2.documentsendfile_title, t2.SENDFILE_DRAFT,t2.documentsendfile_writeorg,"
						+ "t2.createdtime,tt.allcount,tt.readed";
		// The subquery counts, per sent file, all recipient rows and those with isreaded above
		// zero: three rows with isreaded 0, 1 and 2 give allcount 3 and readed 2.
		String from = " ( select sendfile_id,count (*) allcount,count (case when t.isreaded > 0 then 1 else null end)  readed "
						+ "from gov_sendfile_user t group  by sendfile_id ) tt,gov_documentsendfile t2 ";
		String where = " where  t2.documentsendfile_id = tt.sendfile_id ";
		
		
		int pageCount =0;
		String whereSql=" and 1=1  ";
		Map varMap= new HashMap();
		int pageSize = CommonUtils.getUserPageSize(request);
		String action = request.getParameter("action");
		// The page size is always forced to 9999999 here, so the export view receives every
		// matching file on one page whatever the action parameter says.
		pageSize = 9999999;
		if(request.getParameter("queryTitle")!=null&&!request.getParameter("queryTitle").toString().equals("")){
			whereSql+=" and t2.documentsendfile_title like :queryTitle ";
			varMap.put("queryTitle", "%"+request.getParameter("queryTitle")+"%");
		}
		if(request.getParameter("queryOrg")!=null&&!request.getParameter("queryOrg").toString().equals("")){
			whereSql+=" and   t2.documentsendfile_writeorg like :queryOrg";
			varMap.put("queryOrg", "%"+request.getParameter("queryOrg")+"%");
		}
		if(request.getParameter("queryByteNumber")!=null&&!request.getParameter("queryByteNumber").toString().equals("")){
			whereSql+=" and   t2.documentsendfile_bytenumber like :queryByteNumber";
			varMap.put("queryByteNumber", "%"+request.getParameter("queryByteNumber")+"%");
		}
		String queryBeginDate = request.getParameter("queryBeginDate");
		if (queryBeginDate == null || "".equals(queryBeginDate)) {
			queryBeginDate = "1900-01-01";
		}
		String queryEndDate = request.getParameter("queryEndDate");
		if (queryEndDate == null || "".equals(queryEndDate)) {
			queryEndDate = "2111-01-01";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The defaults guarantee both bounds are set, so the time range is always applied; a
			// bad date format only prints the ParseException.
			if(!"".equals(queryBeginDate)) {
				whereSql += " and t2.createdtime >= :queryBeginDate ";
				varMap.put("queryBeginDate", sdf.parse(queryBeginDate+" 00:00:00"));
			}
			if(!"".equals(queryEndDate)) {
				whereSql += " and t2.createdtime <= :queryEndDate ";
				varMap.put("queryEndDate", sdf.parse(queryEndDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		where+= whereSql;
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
		try {
			// Rows go to the request as mylist for the export view.
			Page page = PageFactory.getJdbcPage(sql,from, where,"  order by sendfile_id desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();
                                   
			page.setCurrentPage(page.getCurrentPage());
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", page.getRecordCount());
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters", "queryTitle,queryByteNumber,queryCreatedTimeBegin,queryCreatedTimeEnd,");

			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
							new String[] { "id","bytenumber", "title", "writeorg",
									"createdtime","allcount","readed","draft" }, list, "id",getModuleId());
			json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+page.getRecordCount()+"},data:"+json+"}";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "readStatisticsDocExport";
	}

	public void readStatisticsDocData() {

		
		String sql = " tt.sendfile_id,t2.documentsendfile_bytenumber,t2.documentsendfile_title, t2.documentsendfile_writeorg,"
						+ "t2.createdtime,tt.allcount,tt.readed,t2.SENDFILE_DRAFT ";
		// Unlike the export, only recipient rows with SENDTYPE = 1 are counted, and the draft
		// column comes last so it lines up with the draft JSON name.
		String from = " ( select sendfile_id,count ( *) allcount,count (case when t.isreaded > 0 then 1 else null end)  readed "
				+ "from gov_sendfile_user t where t.SENDTYPE = 1 group   by sendfile_id ) tt,gov_documentsendfile t2 ";
	String where = " where  t2.documentsendfile_id = tt.sendfile_id ";
		
		
		// The current page comes from startPage, while an export raises the page size to 9999999
		// so all rows fit on that page.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;

		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		HttpSession httpSession = request.getSession(true);
		String whereSql=" and 1=1  ";
		Map varMap= new HashMap();
		if(request.getParameter("queryTitle")!=null&&!request.getParameter("queryTitle").toString().equals("")){
			whereSql+=" and t2.documentsendfile_title like :queryTitle ";
			varMap.put("queryTitle", "%"+request.getParameter("queryTitle")+"%");
		}
		if(request.getParameter("queryOrg")!=null&&!request.getParameter("queryOrg").toString().equals("")){
			whereSql+=" and   t2.documentsendfile_writeorg like :queryOrg";
			varMap.put("queryOrg", "%"+request.getParameter("queryOrg")+"%");
		}
		if(request.getParameter("queryByteNumber")!=null&&!request.getParameter("queryByteNumber").toString().equals("")){
			whereSql+=" and   t2.documentsendfile_bytenumber like :queryByteNumber";
			varMap.put("queryByteNumber", "%"+request.getParameter("queryByteNumber")+"%");
		}
		String queryBeginDate = request.getParameter("queryBeginDate");
		if (queryBeginDate == null || "".equals(queryBeginDate)) {
			queryBeginDate = "1900-01-01";
		}
		String queryEndDate = request.getParameter("queryEndDate");
		if (queryEndDate == null || "".equals(queryEndDate)) {
			queryEndDate = "2111-01-01";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(queryBeginDate)) {
				whereSql += " and t2.createdtime >= :queryBeginDate ";
				varMap.put("queryBeginDate", sdf.parse(queryBeginDate+" 00:00:00"));
			}
			if(!"".equals(queryEndDate)) {
				whereSql += " and t2.createdtime <= :queryEndDate ";
				varMap.put("queryEndDate", sdf.parse(queryEndDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		where+= whereSql;
		String action = request.getParameter("action");
		if ("export".equals(action)) {
			pageSize = 9999999;
		}
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		try {
			Page page = PageFactory.getJdbcPage(sql,from, where,"  order by sendfile_id desc ");
			page.setPageSize(pageSize);
			page.setVarMap(varMap);
			// The page size and varMap are set before the current page and before getResultList
			// runs, so the query uses both.
			page.setCurrentPage(currentPage);
			List list = page.getResultList();
			String recordCount = String.valueOf(page.getRecordCount());
		
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request
					.setAttribute(
							"pageParameters", "queryTitle,queryByteNumber,queryCreatedTimeBegin,queryCreatedTimeEnd,");

			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
							new String[] { "id","bytenumber", "title", "writeorg",
									"createdtime","allcount","readed","draft" }, list, "id",getModuleId());
			json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success",json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
        
        
        /**
	 * 查询模板是否已被机关代字引用
	 * 
	 * @return
	 */
        
        public String getsfzyMb(){
            try {
                // Counts the word rows whose templateid contains mrecordIdStr as a substring, with
                // the pattern bound as a named parameter.
                String sqlTemp="select count(1)  from gov_senddocumentword t where t.templateid like :templateid ";
                Dbutil dbutil=new Dbutil();
                Map varMap=new HashMap();
                int countTemp =0;
                varMap.put("templateid", "%"+mrecordIdStr+"%");
                List<Object[]> tempList=dbutil.getDataListBySQL(sqlTemp, varMap);
                if(tempList!=null&&tempList.size()>0){
                    Object[] tempObjec=tempList.get(0);
                    countTemp = Integer.parseInt(tempObjec[0].toString());
                }
                String dataJson="";
                // Any count above zero replies {"sfcf":"true"}, meaning the template is in use;
                // zero or no row replies {"sfcf":"false"}.
                if(countTemp>0){
                    dataJson="{\"sfcf\":\"true\"}";
                }else{
                    dataJson="{\"sfcf\":\"false\"}";
                }
                printResult("success",dataJson);
                return null;
            } catch (Exception ex) {
                // Any failure, including a count that does not parse as an int, is rethrown as a
                // RuntimeException carrying only the original message.
                throw new RuntimeException(ex.getMessage());
            }
        }
}
