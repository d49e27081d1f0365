package com.cytenia.ezoffice.boardroom.actionsupport;

import DBstep.iDBManager2000;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimeSetPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class
			.getName());
	// 模块代码
	public static final String MODULE_CODE = "NewBoardRoomAction";

	private String action;

	private NewBoardRoomTypePO newBoardRoomTypePO;

	private ConferenceTagPO conferenceTagPO;

	private VideoBoardroomClassifyPO videoBoardroomClassifyPO;

	private BoardRoomPO boardRoomPO;

	private VideoBoardRoomPO videoBoardRoomPO;

	private VideoBoardroomApplyPO videoBoardroomApplyPO;

	private String boardroomId;

	private String principal;

	private String principalName;

	private String userScopeId;

	private String principalMiddle;

	private String principalMiddleName;

	private String principalLow;

	private String principalLowName;

	private String type;

	private String startURL;

	private String searchStartDate;

	private String searchEndDate;

	public String newBoardRoomApplyTypeList() throws Exception {
		logger.debug("新会议类型列表数据  newBoardRoomApplyTypeList");

		return "newBoardRoomApplyTypeList";
	}

	public String newBoardRoomApplyTypeListData() throws Exception {
		logger.debug("新会议类型列表数据   newBoardRoomApplyTypeListData");

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		int pageSize = 9999;

		int currentPage = 1;

		String viewSQL = " po.id,po.typeName,po.descript ";
		String fromSQL = "com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po";
		String whereSQL = " where po.domainId=" + domainId;
		String order = " order by po.id desc";
		String where = "";
		Map varMap = new HashMap();

		String classifyName = request.getParameter("classifyName") == null ? ""
				: request.getParameter("classifyName");
		if (classifyName != "") {
			where += " and po.typeName like :classifyName ";
			varMap.put("classifyName", "%" + classifyName + "%");
		}

		whereSQL += where;

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = new String[] { "id", "typeName", "descript" };

		JacksonUtil util = new JacksonUtil();

		String json = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);

		return null;
	}

	public String addNewBoardRoomApplyType() throws Exception {

		NewBoardRoomAction.this.action = "addNewBoardRoomApplyType";
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		iDBManager2000 DbaObj = new iDBManager2000();
		if (DbaObj.OpenConnection()) {
			try {
				String sqls = "Select RecordID,FileName,FileType,Descript From Template_File where DOMAIN_ID="
						+ domainId
						+ "  and (createEmp="
						+ session.getAttribute("userId").toString()
						+ " or  createEmp is null or canModifyEmpId like '%$"
						+ session.getAttribute("userId").toString()
						+ "$%') and  moduleType='meetingnotice' order by TemplateID desc";// 仅显示由自己（或管理员）添加的模板
				ResultSet result = DbaObj.ExecuteQuery(sqls);
				List list = new ArrayList();
				while (result.next()) {
					Map map = new HashMap();
					String mRecordID = result.getString("RecordID");
					String mFileName = result.getString("FileName");
					String mFileType = result.getString("FileType");
					String mDescript = result.getString("Descript");
					map.put("mRecordID", mRecordID);
					map.put("mFileName", mFileName);
					map.put("mFileType", mFileType);
					map.put("mDescript", mDescript);
					list.add(map);
				}
				request.setAttribute("noticeModelList", list);
				result.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DbaObj.CloseConnection();
			}
		}

		return "addNewBoardRoomApplyType";
	}

	public String saveNewBoardRoomApplyType() throws Exception {
		HttpSession session = request.getSession(true);
		new Long(session.getAttribute("userId").toString());
		new Long(session.getAttribute("orgId").toString());
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String template = request.getParameter("template") == null ? ""
				: request.getParameter("template");
		newBoardRoomTypePO.setDomainId(new Long(domainId));
		newBoardRoomTypePO.setNoticeTemplate(template);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		// 新建时传入
		boolean result = true;
		if (newBoardRoomTypePO.getId() == null)
			result = boardRoomBD.addNewBoardroomAppType(newBoardRoomTypePO);
		// 界面有传入Id时为修改
		else
			result = boardRoomBD.modiNewBoardroomAppType(newBoardRoomTypePO);

		if (result)
			printResult("success");
		else
			printResult("您填写的会议类型已存在，请重新填写！");
		return null;
	}

	public String getNoticeTemplate() throws Exception {
		String noticeId = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getMeetingNoticeApplyById(new Long(noticeId));
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map
				.get("noticePo");
		if (po != null) {
			String templateId = po.getTemplateId();
			if (templateId != null && !"".equals(templateId)
					&& !"null".equals(templateId)) {
				String json = "{templateId:" + templateId + "}";

				printResult("success", json);
			} else {
				String json = "{templateId:\"" + "null" + "\"}";
				printResult("success", json);
			}
		} else {
			String json = "{templateId:''}";
			printResult("success", json);
		}

		return null;
	}

	public String getNoticeTemplateByApplyType() throws Exception {
		String applyType = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		NewBoardRoomTypePO po = boardRoomBD.selectNewBoardroomAppType(new Long(
				applyType));
		if (po != null) {
			String templateId = po.getNoticeTemplate();
			if (templateId != null && !"".equals(templateId)
					&& !"null".equals(templateId)) {
				String json = "{templateId:" + templateId + "}";

				printResult("success", json);
			} else {
				String json = "{templateId:\"" + "null" + "\"}";
				printResult("success", json);
			}
		} else {
			String json = "{templateId:\"" + "null" + "\"}";
			printResult("success", json);
		}

		return null;
	}

	public String loadNewBoardRoomApplyType() throws Exception {
		String tag = "addNewBoardRoomApplyType";
		String id = request.getParameter("id");

		BoardRoomBD bd = new BoardRoomBD();
		newBoardRoomTypePO = bd.selectNewBoardroomAppType(new Long(id));

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		iDBManager2000 DbaObj = new iDBManager2000();
		if (DbaObj.OpenConnection()) {
			try {
				String sqls = "Select RecordID,FileName,FileType,Descript From Template_File where DOMAIN_ID="
						+ domainId
						+ "  and (createEmp="
						+ session.getAttribute("userId").toString()
						+ " or  createEmp is null or canModifyEmpId like '%$"
						+ session.getAttribute("userId").toString()
						+ "$%') and  moduleType='meetingnotice' order by TemplateID desc";// 仅显示由自己（或管理员）添加的模板
				ResultSet result = DbaObj.ExecuteQuery(sqls);
				List list = new ArrayList();
				while (result.next()) {
					Map map = new HashMap();
					String mRecordID = result.getString("RecordID");
					String mFileName = result.getString("FileName");
					String mFileType = result.getString("FileType");
					String mDescript = result.getString("Descript");
					map.put("mRecordID", mRecordID);
					map.put("mFileName", mFileName);
					map.put("mFileType", mFileType);
					map.put("mDescript", mDescript);
					list.add(map);
				}
				request.setAttribute("noticeModelList", list);
				result.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				DbaObj.CloseConnection();
			}
		}
		return tag;
	}

	public String deleteNewBoardRoomApplyType() throws Exception {
		BoardRoomBD bd = new BoardRoomBD();
		boolean result = true;
		String id = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		if (id != null && !id.equals(""))
			result = bd.deleteBatchNewBoardroomAppType(id);
		if (result)
			printResult("success");

		return null;
	}

	public String conferenceTagList() throws Exception {
		logger.debug("会议标签列表数据  conferenceTagList");
		return "conferenceTagList";
	}

	public String conferenceTagListData() throws Exception {
		logger.debug("会议标签列表数据   conferenceTagListData");

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		int pageSize = 9999;

		int currentPage = 1;

		String viewSQL = " po.id,po.tagName ";
		String fromSQL = "com.cytenia.ezoffice.boardroom.po.ConferenceTagPO po";
		String whereSQL = " where po.domainId=" + domainId;
		String order = " order by po.id desc";
		String where = "";
		Map varMap = new HashMap();

		String tagName = request.getParameter("tagName") == null ? "" : request
				.getParameter("tagName");
		if (tagName != "") {
			where += " and po.tagName like :tagName ";
			varMap.put("tagName", "%" + tagName + "%");
		}

		whereSQL += where;

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = new String[] { "id", "tagName" };

		JacksonUtil util = new JacksonUtil();

		String json = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);

		return null;
	}

	public String addConferenceTag() throws Exception {

		NewBoardRoomAction.this.action = "addConferenceTag";
		return "addConferenceTag";
	}

	public String saveConferenceTag() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		conferenceTagPO.setDomainId(new Long(domainId));

		Long result = null;
		// 新建时传入
		if (conferenceTagPO.getId() == null)
			result = boardRoomBD.addConferenceTag(conferenceTagPO);
		// 界面有传入Id时为修改
		else {
			boolean updateFlag = boardRoomBD.modiConferenceTag(conferenceTagPO);
			if (updateFlag)
				result = conferenceTagPO.getId();
			else
				result = null;
		}
		if (result != null)
			printResult("success");
		else
			printResult("您填写的会议标签已存在，请重新填写！");
		return null;
	}

	public String loadConferenceTag() throws Exception {
		String tag = "addConferenceTag";
		String id = request.getParameter("id");

		BoardRoomBD bd = new BoardRoomBD();
		conferenceTagPO = bd.loadConferenceTag(new Long(id));
		return tag;
	}

	public String deleteConferenceTag() throws Exception {
		BoardRoomBD bd = new BoardRoomBD();
		boolean result = true;
		String id = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		if (id != null && !id.equals(""))
			result = bd.deleteConferenceTag(id);
		if (result)
			printResult("success");

		return null;
	}

	public String videoBoardroomClassifyList() throws Exception {
		logger.debug("视屏会议室分类列表数据  videoBoardroomClassifyList");

		return "videoBoardroomClassifyList";
	}

	public String videoBoardroomClassifyListData() throws Exception {
		logger.debug("视屏会议室分类列表数据   videoBoardroomClassifyListData");

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		int pageSize = 9999;

		int currentPage = 1;

		String viewSQL = " po.id,po.classifyName,po.point ";
		String fromSQL = "com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po";
		String whereSQL = " where po.domainId=" + domainId;
		String order = " order by po.sort ";
		String where = "";
		Map varMap = new HashMap();

		String classifyName = request.getParameter("classifyName") == null ? ""
				: request.getParameter("classifyName");
		if (classifyName != "") {
			where += " and po.classifyName like :classifyName ";
			varMap.put("classifyName", "%" + classifyName + "%");
		}

		whereSQL += where;

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = new String[] { "id", "classifyName", "point" };

		JacksonUtil util = new JacksonUtil();

		String json = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);

		return null;
	}

	public String addVideoBoardroomClassify() throws Exception {
		NewBoardRoomAction.this.action = "addVideoBoardroomClassify";
		return "addVideoBoardroomClassify";
	}

	public String saveVideoBoardroomClassify() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		videoBoardroomClassifyPO.setDomainId(new Long(domainId));
		boolean result = true;
		// 新建时传入
		if (videoBoardroomClassifyPO.getId() == null)
			result = boardRoomBD
					.saveVideoBoardroomClassify(videoBoardroomClassifyPO);
		// 界面有传入Id时为修改
		else
			result = boardRoomBD
					.modiVideoBoardroomClassify(videoBoardroomClassifyPO);

		if (result)
			printResult("success");
		else
			printResult("您填写的视频会议室分类已存在，请重新填写！");
		return null;
	}

	public String loadVideoBoardroomClassify() throws Exception {
		String tag = "addVideoBoardroomClassify";
		String id = request.getParameter("id");
		BoardRoomBD bd = new BoardRoomBD();
		videoBoardroomClassifyPO = bd.loadVideoBoardroomClassify(new Long(id));

		return tag;
	}

	public String deleteVideoBoardroomClassify() throws Exception {
		BoardRoomBD bd = new BoardRoomBD();
		boolean result = true;
		String id = request.getParameter("id") == null ? "" : request
				.getParameter("id");
		if (id != null && !id.equals(""))
			result = bd.deleteVideoBoardroomClassify(id);
		if (result)
			printResult("success");

		return null;
	}

	public String timeSet() throws Exception {
		HttpSession session = request.getSession(true);
		new Long(session.getAttribute("userId").toString());
		new Long(session.getAttribute("orgId").toString());
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String orderTimeShort = request.getParameter("orderTimeShort") == null ? ""
				: request.getParameter("orderTimeShort");
		String orderTimeLong = request.getParameter("orderTimeLong") == null ? ""
				: request.getParameter("orderTimeLong");
		String leaderName = request.getParameter("leaderName") == null ? ""
				: request.getParameter("leaderName");
		String leaderId = request.getParameter("leaderId") == null ? ""
				: request.getParameter("leaderId");
		VideoBoardroomTimeSetPO po = new VideoBoardroomTimeSetPO();

		po.setOrderHeightTime(orderTimeLong);
		po.setOrderLowTime(orderTimeShort);
		po.setLeaderId(leaderId);
		po.setLeaderName(leaderName);

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = boardRoomBD.timeSet(po);

		if (result)
			printResult("success");
		else
			printResult("保存失败");
		return null;
	}

	public String newBoardRoomView() throws Exception {

		String tag = "newBoardRoomList";

		return tag;
	}

}
