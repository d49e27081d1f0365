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
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ToolBox;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import java.text.ParseException;
import java.util.Set;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.ezoffice.formhandler.VideoBoardRoomWorkFlow;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import javax.servlet.http.HttpServletRequest;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;
import java.sql.SQLException;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.BASE64;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import java.util.HashSet;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDraftService;
import com.cytenia.ezoffice.boardroom.po.BdroomMeetingNoticeAccessoryPO;
import com.cytenia.org.bd.SelectOrgAndUserById;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.boardroom.bd.MatrixToImageWriter;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;
import java.io.File;
import java.io.IOException;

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


  public String newBoardRoomViewData()
    throws Exception
  {
    logger.debug("newBoardRoomViewData++++begin:");
    HttpSession session = this.request.getSession(true);
    BoardRoomBD bd = new BoardRoomBD();
    Long userId = new Long(session.getAttribute("userId").toString());
    new Long(session.getAttribute("orgId").toString());
    String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
    String orgIdString = session.getAttribute("orgIdString").toString();
    UserBD userBD = new UserBD();
    List userInfoList = userBD.getUserInfo(userId);
    String sidelineOrgString = "";
    Object[] arr0 = (Object[])userInfoList.get(0);
    sidelineOrgString = (String)arr0[23];
    logger.debug("newBoardRoomViewData++++orgIdString:" + orgIdString);
    logger.debug("newBoardRoomViewData++++sidelineOrgString:" + sidelineOrgString);
    String flag = this.request.getParameter("init") == null ? "" : this.request.getParameter("init").toString();

    String scopeWhere = scopeWhere("会议管理", "维护") + " and boardRoomPO.domainId=" + domainId;
    String maintenanceBoardRoomIds = "0";
    maintenanceBoardRoomIds = bd.maintenanceBoardRoom(scopeWhere);
    logger.debug("newBoardRoomViewData++++maintenanceBoardRoomIds:" + maintenanceBoardRoomIds);
    this.request.setAttribute("maintenanceBoardRoomIds", maintenanceBoardRoomIds);
    // ids wrapped as "$id$" so that lookups match whole ids only
    String maintenanceBoardRoomIds1 = maintenanceBoardRoomIds;
    String _maintenanceBoardRoomIds = "";
    if (maintenanceBoardRoomIds1 != null && !"".equals(maintenanceBoardRoomIds1))
    {
      if (maintenanceBoardRoomIds1.endsWith(",")) {
        maintenanceBoardRoomIds1 = maintenanceBoardRoomIds1.substring(0, maintenanceBoardRoomIds1.length() - 1);
      }
      String[] arr = maintenanceBoardRoomIds1.split(",");
      if ((arr != null) && (arr.length > 0)) {
        for (int i = 0; i < arr.length; i++) {
          _maintenanceBoardRoomIds = _maintenanceBoardRoomIds + "$" + arr[i] + "$";
        }
      }
    }
    ManagerBD mgrBD = new ManagerBD();
    if (mgrBD.hasRightTypeName("" + userId, "会议管理", "维护")) {
      scopeWhere = " 1=1 ";
    } else {
      scopeWhere = " 1<>1 ";
    }
    logger.debug("boardRoomView2++++111scopeWhere:" + scopeWhere);
    String auditingBoardRoomIds = "0";
    auditingBoardRoomIds = bd.maintenanceBoardRoom(scopeWhere);
    logger.debug("boardRoomView2++++auditingBoardRoomIds:" + auditingBoardRoomIds);
    this.request.setAttribute("auditingBoardRoomIds", auditingBoardRoomIds);

    String auditingBoardRoomIds1 = auditingBoardRoomIds;
    String _auditingBoardRoomIds = "";
    if (auditingBoardRoomIds1 != null && !"".equals(auditingBoardRoomIds1))
    {
      if (auditingBoardRoomIds1.endsWith(",")) {
        auditingBoardRoomIds1 = auditingBoardRoomIds1.substring(0, auditingBoardRoomIds1.length() - 1);
      }
      String[] arr = auditingBoardRoomIds1.split(",");
      if ((arr != null) && (arr.length > 0)) {
        for (int i = 0; i < arr.length; i++) {
          _auditingBoardRoomIds = _auditingBoardRoomIds + "$" + arr[i] + "$";
        }
      }
    }

    int pageSize = CommonUtils.getUserPageSize(this.request);
    String orderByFieldName = this.request.getParameter("orderByFieldName") != null ? this.request.getParameter("orderByFieldName") : "";
    String orderByType = this.request.getParameter("orderByType") != null ? this.request.getParameter("orderByType") : "";
    // only plain field names and sort directions may reach the query
    if (!orderByFieldName.matches("[A-Za-z0-9_]*")) {
      orderByFieldName = "";
    }
    if (!orderByType.matches("(?i)(asc|desc)?")) {
      orderByType = "";
    }
    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }
    String viewSQL = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost,boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.scopeEmp,boardRoomPO.scopeOrg,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup ,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.defaultProcessId,boardRoomPO.createdOrg,boardRoomPO.createdEmp,boardRoomPO.limit ,boardRoomPO.scopeEmpMiddle,boardRoomPO.scopeOrgMiddle,boardRoomPO.scopeGroupMiddle ,boardRoomPO.scopeEmpLow,boardRoomPO.scopeOrgLow,boardRoomPO.scopeGroupLow ";
    String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";
    String whereSQL = " ";
    String tmp = "";
    if ((maintenanceBoardRoomIds != null) && (!"".equals(maintenanceBoardRoomIds))) {
      if (maintenanceBoardRoomIds.endsWith(",")) {
        tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds.substring(0, maintenanceBoardRoomIds.length() - 1) + ") ";
      }
      else {
        tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds + ") ";
      }
    }

    ManagerBD mbd = new ManagerBD();
    String whereScopePara = "";
    String whereScopePara0 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";
    String whereScopePara1 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";
    String whereScopePara2 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
    whereScopePara = whereScopePara0 + " or " + whereScopePara1 + " or " + whereScopePara2;
    ToolBox toolBox = new ToolBox();
    List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId") + "");
    for (int i = 0; i < sidelineOrgList.size(); i++) {
      List _list = (List)sidelineOrgList.get(i);
      whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";

      whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";

      whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "", _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
    }

    whereSQL = " where ((" + whereScopePara + ") or boardRoomPO.limit=0 " + tmp + ") and boardRoomPO.domainId=" + domainId;
    String order = " ";
    if ((orderByFieldName != null) && (!"".equals(orderByFieldName)))
      order = " order by boardRoomPO." + orderByFieldName + " " + orderByType + ",boardRoomPO.boardroomId desc";
    else {
      order = " order by boardRoomPO.boardroomId desc";
    }
    Map varMap = new HashMap();

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();

    String json = null;
    if ((list != null) && (list.size() != 0))
      for (int i = 0; i < list.size(); i++) {
        boolean modiRight = false;
        boolean hasAuth = false;
        boolean manageRight = false;
        String isDisabled = "";
        Object[] obj = null;
        obj = (Object[])list.get(i);
        String boardroomId = obj[0] + "";
        String scopeEmp = obj[7] + "";
        String scopeOrg = obj[8] + "";
        String scopeGroup = obj[9] + "";
        String scopeEmpMiddle = obj[18] + "";
        String scopeOrgMiddle = obj[19] + "";
        String scopeGroupMiddle = obj[20] + "";
        String scopeEmpLow = obj[21] + "";
        String scopeOrgLow = obj[22] + "";
        String scopeGroupLow = obj[23] + "";

        int limit = Integer.parseInt(obj[17] + "");
        String[] curGroupIds = bd.getGroupIdByUserId(userId.toString());

        if (limit != 0) {
          if ((scopeEmp.indexOf("$" + userId + "$") > -1) || (scopeEmpMiddle.indexOf("$" + userId + "$") > -1) || (scopeEmpLow.indexOf("$" + userId + "$") > -1))
          {
            hasAuth = true;
          }String scopeOrgs = "";
          if ((scopeOrg != null) && (!"".equals(scopeOrg)) && (!"null".equals(scopeOrg))) {
            scopeOrgs = scopeOrgs + scopeOrg.substring(1) + "*";
          }
          if ((scopeOrgMiddle != null) && (!"".equals(scopeOrgMiddle)) && (!"null".equals(scopeOrgMiddle))) {
            scopeOrgs = scopeOrgs + scopeOrgMiddle.substring(1) + "*";
          }
          if ((scopeOrgLow != null) && (!"".equals(scopeOrgLow)) && (!"null".equals(scopeOrgLow))) {
            scopeOrgs = scopeOrgs + scopeOrgLow.substring(1) + "*";
          }
          String[] orgs = scopeOrgs.split("\\*\\*");
          for (int j = 0; j < orgs.length; j++) {
            if (orgIdString.indexOf("$" + orgs[j] + "$") > -1) {
              hasAuth = true;
              break;
            }
          }
          if ((sidelineOrgString != null) && (!sidelineOrgString.equals("")) && (!sidelineOrgString.equals("null"))) {
            for (int j = 0; j < orgs.length; j++) {
              if (sidelineOrgString.indexOf("*" + orgs[j] + "*") > -1) {
                hasAuth = true;
                break;
              }
            }
          }
          if ((curGroupIds != null) && (curGroupIds.length > 0)) {
            for (int k = 0; k < curGroupIds.length; k++) {
              if ((scopeOrg.indexOf("*" + curGroupIds[k] + "*") > -1) || (scopeOrgMiddle.indexOf("*" + curGroupIds[k] + "*") > -1) || (scopeOrgLow.indexOf("*" + curGroupIds[k] + "*") > -1))
              {
                hasAuth = true;
                break;
              }
            }
          }
        } else {
          hasAuth = true;
        }

        if (hasAuth)
          obj[10] = "true";
        else {
          obj[10] = "false";
        }

        if ((_maintenanceBoardRoomIds.indexOf("$" + boardroomId + "$") > -1) && (!flag.equals("0"))) {
          modiRight = true;
        }
        if (modiRight)
          obj[11] = "true";
        else {
          obj[11] = "false";
        }

        if ((_maintenanceBoardRoomIds.indexOf("$" + boardroomId + "$") > -1) && (_auditingBoardRoomIds.indexOf("$" + boardroomId + "$") > -1) && (!flag.equals("0"))) {
          manageRight = true;
        }
        if (manageRight)
          obj[12] = "true";
        else {
          obj[12] = "false";
        }

        if (_maintenanceBoardRoomIds.indexOf("$" + boardroomId + "$") < 0) {
          isDisabled = "disabled";
        }
        obj[13] = isDisabled;
        list.remove(i);
        list.add(i, obj);
      }
    String[] arr = { "boardroomId", "name", "boardroomType", "location", "cost", "emphasis", "doorNumber", "scopeEmp", "scopeOrg", "scopeGroup", "hasAuth", "modiRight", "manageRight", "isDisabled", "defaultProcessId" };

    json = util.writeArrayJSON(arr, list, "boardroomId", "NewBoardRoomAction");
    json = "{pager:{pageCount:" + pageCount + "," + "recordCount:" + recordCount + "}," + "data:" + json + "}";
    printResult("success", json);

    return null;
  }
  public String deleteBatchBoardroom()
  throws Exception
  {
    HttpSession session = this.request.getSession(true);
    String userId = session.getAttribute("userId").toString();
    BoardRoomBD boardRoomBD = new BoardRoomBD();
    boolean result = true;
    if ((this.request.getParameter("boardroomId") != null) && (!"".equals(this.request.getParameter("boardroomId")))) {
      this.boardroomId = this.request.getParameter("boardroomId");
      Long boardroomIdValue = new Long(this.boardroomId);
      String viewSQL = " boardRoomApplyPO.boardroomApplyId ";
      String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO ";
      String whereSQL = " where boardRoomPO.boardroomId in (" + boardroomIdValue + ")";
      List list = boardRoomBD.export2Excel(viewSQL, fromSQL, whereSQL);
      result = boardRoomBD.deleteBoardroom(boardroomIdValue);
      if (result) {
        BPMInstanceBD wBD = new BPMInstanceBD();
        if ((list != null) && (list.size() > 0))
          for (int i = 0; i < list.size(); i++) {
            String _id = list.get(i) + "";
            wBD.deleteProcessInstance("15", _id, userId);
          }
      }
    }
    if (result) {
      printResult("success");
    }
    return null;
  }
  public String manageBoardroomApplyView()
    throws Exception
  {
    String tag = "boardroomApplyList";

    return tag;
  }
  public String manageBoardroomApplyView2()
    throws Exception
  {
    String boardroomId = this.request.getParameter("boardroomId") == null ? "" : this.request.getParameter("boardroomId").toString();
    int pageSize = CommonUtils.getUserPageSize(this.request);
    int currentPage = 0;
    if (this.request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(this.request.getParameter("startPage"));
    }

    String viewSQL = " boardRoomApplyPO.boardroomApplyId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomApplyPO.status,boardRoomApplyPO.applyEmpName,boardRoomApplyPO.applyOrgName,boardRoomApplyPO.isNewOrOld,poo.meetingDate,poo.startTime,poo.endTime,boardRoomApplyPO.motif,poo.id,poo.status ";

    String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO join boardRoomApplyPO.bdroomAppType po join boardRoomApplyPO.meetingTime poo";
    String whereSQL = " where boardRoomPO.boardroomId=:boardroomId  and boardRoomApplyPO.status <> 1";
    Map varMap = new HashMap();

    varMap.put("boardroomId", boardroomId);
    String order = " order by poo.meetingDate desc,poo.startTime desc";

    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    String[] arr = { "boardroomApplyId", "boardRoomName", "boardroomType", "boardRoomLocation", "boardRoomApplyStatus", "applyEmpName", "applyOrgName", "isNewOrOld", "meetingDate", "startTime", "endTime", "motif", "meetingTimeId", "meetingTimeStatus" };

    String json = util.writeArrayJSON(arr, list, "boardroomApplyId", "NewBoardRoomAction");
    json = "{pager:{pageCount:" + pageCount + "," + "recordCount:" + recordCount + "}," + "data:" + json + "}";
    printResult("success", json);

    return null;
  }
  public String statuDetail()
    throws Exception
  {
    BoardRoomBD vmbd = new BoardRoomBD();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    this.boardroomId = this.request.getParameter("boardroomId");
    this.request.setAttribute("boardroomId", this.boardroomId);
    List searchDate = new ArrayList();
    List placeList = new ArrayList();
    Calendar now = Calendar.getInstance();
    Date searchStartDate = new Date();
    Date searchNextDate = new Date();

    if (this.request.getParameter("searchStartDate") != null) {
      now.setTime(formatter.parse(this.request.getParameter("searchStartDate")));
      searchStartDate = now.getTime();
    }

    // the start day and the two days after it
    int i = 0;long day = 3L;
    searchDate.add(searchStartDate);
    placeList.add(vmbd.getBoardRoomInfo(this.boardroomId, formatter.format(searchStartDate)));
    for (i = 1; i < day; i++) {
      searchNextDate = new Date();
      long myTime = searchStartDate.getTime() / 1000L + 86400 * i;
      searchNextDate.setTime(myTime * 1000L);
      searchDate.add(searchNextDate);
      placeList.add(vmbd.getBoardRoomInfo(this.boardroomId, formatter.format(searchNextDate)));
    }

    this.request.setAttribute("searchDate", searchDate);
    this.request.setAttribute("voiturePlace", placeList);
    return "statusDetail";
  }
  public String newVideoBoardRoomView()
    throws Exception
  {
    String tag = "newVideoBoardRoomList";
    BoardRoomBD bd = new BoardRoomBD();
    HttpSession session = this.request.getSession(true);
    String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
    List list = bd.getVideoBoardroomClassify(domainId);
    this.request.setAttribute("classifyList", list);
    ManagerBD mbd = new ManagerBD();
    boolean flag = mbd.hasRightTypeName(session.getAttribute("userId").toString(), "会议管理", "视频会议室管理");
    this.request.setAttribute("hasAddRight", Boolean.valueOf(flag));
    return tag;
  }
	@SuppressWarnings("unchecked")
	public String newVideoBoardRoomViewData() throws Exception{
		logger.debug("newVideoBoardRoomViewData++++begin:");
		HttpSession session = request.getSession(true);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		String orgIdString = session.getAttribute("orgIdString").toString();
		ManagerBD managerBD = new ManagerBD();
		boolean flag = managerBD.hasRightTypeName(session.getAttribute("userId").toString(), "会议管理", "视频会议室管理");
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage")!= null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL =" boardRoomPO.id,po.classifyName,boardRoomPO.name,boardRoomPO.equipmentName,boardRoomPO.ip,boardRoomPO.administratorName,boardRoomPO.phone,boardRoomPO.maxnumber,boardRoomPO.maxnumber,boardRoomPO.orgId,boardRoomPO.createId ";
		String fromSQL = " com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO, com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po ";
		String whereSQL = " where boardRoomPO.classifyId = po.id ";
		String order = " order by boardRoomPO.classifyId desc,boardRoomPO.id desc";
		String where = "";
		Map varMap = new HashMap();
		String classify = (request.getParameter("classify")==null ? "" :request.getParameter("classify"));
		if (!"".equals(classify) && !classify.equals("0")){
			where+=" and boardRoomPO.classifyId = :classifyId ";
			varMap.put("classifyId", classify);
		}
		String searchBoardRomeName = (request.getParameter("searchBoardRomeName")==null ? "" :request.getParameter("searchBoardRomeName"));
		if (!"".equals(searchBoardRomeName)){
			where+=" and boardRoomPO.name like :name ";
			varMap.put("name", "%"+searchBoardRomeName+"%");
		}
		String equipmentName = (request.getParameter("equipmentName")==null ? "" :request.getParameter("equipmentName"));
		if (!"".equals(equipmentName)){
			where+=" and boardRoomPO.equipmentName like :equipmentName ";
			varMap.put("equipmentName", "%"+equipmentName+"%");
		}
		whereSQL = whereSQL + where;
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL,order);
        page.setPageSize(pageSize);
        //设置当前页数
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();
        //页面总数
        int pageCount = page.getPageCount();
        //总记录数
        int recordCount = page.getRecordCount();
        JacksonUtil jacksonUtil = new JacksonUtil();
        String json = null;
        if(list!=null&&list.size()!=0){
        	for (int i = 0; i < list.size(); i++) {
        		boolean modiRight = false;
        		Object[] obj = null;
        		obj = (Object[])list.get(i);
        		if (flag) modiRight = true;
        		if(modiRight)obj[8] = "true";
        		else obj[8] = "false";
        		list.remove(i);
        		list.add(i, obj);
			}
        }
        String[] arr = {"boardroomId","classifyName","name","equipmentName","ip","administratorName","phone","maxnumber","modiRight"};
        json = jacksonUtil.writeArrayJSON(arr, list, "boardroomId","NewBoardRoomAction");
        json="{pager:{pageCount:" + pageCount + ",recordCount:"+recordCount+"},data:" + json + "}";
        printResult("success", json);
		return null;
	}
	public String addNewBoardroomView() throws Exception{
		/**
		 * 新建会议室跳转页面
		 */
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		this.action = "add";
		BPMProcessBD bpmpbd = new BPMProcessBD();
		List list = bpmpbd.getAllProcessListWithNoPackage(userId+"",orgId+"","15","1",true);
		request.setAttribute("boradRoomApplyFlowlist", list);
		/**
		 * 检查当前用户是否有权限添加会议室,结果返回到jsp文件中.
		 */
		if (!hasAddRight()){
			request.setAttribute("noAddRight","1");
		}
		return "boardroomAdd";
	}
	@SuppressWarnings("unchecked")
	public String selectNewBoardroomView() throws Exception{
		HttpSession session = this.request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String tag = "";
		this.action = "modi";
		boardRoomPO = boardRoomBD.selectBoardroom(new Long(boardroomId));
		Set bdRoomEqu = boardRoomPO.getBoardRoomEquipment();
		request.setAttribute("bdRoomEqu",bdRoomEqu);
		BPMProcessBD bpmpbd = new BPMProcessBD();
		List list = bpmpbd.getAllProcessListWithNoPackage(userId+"",orgId+"","15","1",true);
		request.setAttribute("boradRoomApplyFlowlist", list);
		this.principal = "";
		this.principalName = "";
		this.principalMiddle = "";
		this.principalMiddleName = "";
		this.principalLow = "";
		this.principalLowName = "";
		if (boardRoomPO.getLimit().equals( new Integer(1))){
			String userIds = boardRoomPO.getScopeEmp();
			if (userIds == null || "null".equals(userIds)) userIds = "";
			String orgIds = boardRoomPO.getScopeOrg();
			if (orgIds == null || "null".equals(orgIds)) orgIds = "";
			String groupIds = boardRoomPO.getScopeGroup();
			if (groupIds == null || "null".equals(groupIds)) groupIds = "";
			this.principal = userIds + orgIds + groupIds;
			this.principalName = boardRoomPO.getScope();
			
			String userIdsMiddle = boardRoomPO.getScopeEmpMiddle();
			if (userIdsMiddle == null || "null".equals(userIdsMiddle)) userIdsMiddle = "";
			String orgIdsMiddle = boardRoomPO.getScopeOrgMiddle();
			if (orgIdsMiddle == null || "null".equals(orgIdsMiddle)) orgIdsMiddle = "";
			String groupIdsMiddle = boardRoomPO.getScopeGroupMiddle();
			if (groupIdsMiddle == null || "null".equals(groupIdsMiddle)) groupIdsMiddle = "";
			this.principalMiddle = userIdsMiddle + orgIdsMiddle + groupIdsMiddle;
			this.principalMiddleName = boardRoomPO.getScopeMiddle();
			
			String userIdsLow = boardRoomPO.getScopeEmpLow();
			if (userIdsLow == null || "null".equals(userIdsLow)) userIdsLow = "";
			String orgIdsLow = boardRoomPO.getScopeOrgLow();
			if (orgIdsLow == null || "null".equals(orgIdsLow)) orgIdsLow = "";
			String groupIdsLow = boardRoomPO.getScopeGroupLow();
			if (groupIdsLow == null || "null".equals(groupIdsLow)) groupIdsLow = "";
			this.principalLow = userIdsLow + orgIdsLow + groupIdsLow;
			this.principalLowName = boardRoomPO.getScopeLow();
		}
		request.setAttribute("boardroomId",  boardRoomPO.getBoardroomId().toString());
		String depict = boardRoomPO.getDepict() == null ? "" : boardRoomPO.getDepict();
		if (depict != null && !depict.equals("null")&& !depict.equals("")) {
			depict = StringUtils.HtmlToText(depict);
		}
		request.setAttribute("depict",depict);
		if ("view".equals(type)) {
			tag = "boardroomView";
		} else if ("modi".equals(type)) {
				tag = "boardroomAdd";
		} else if ("detail".equals(type)) {
			StringUtils stringUtils = new StringUtils();
			if (boardRoomPO.getDepict()!=null && !boardRoomPO.getDepict().equals("")  && !boardRoomPO.getDepict().equals("")){
			}
			
			
			tag = "boardroomDetail";
		}
		return tag;
	}
	@SuppressWarnings("unchecked")
	public String addNewVideoBoardroomView() throws Exception{
		/**
		 * 新建视频会议室跳转页面
		 */
		BoardRoomBD bd = new BoardRoomBD();
		String type = request.getParameter("type");
		if (type.equals("add")){
			this.action = "add";
		}else{
			this.action = "modi";
			Long id = Long.valueOf(request.getParameter("id"));
			videoBoardRoomPO = bd.getVideoBoardroomById(id);
			this.userScopeId = "";
			String userIds = videoBoardRoomPO.getUserScopeEmp();
			if (userIds == null || "null".equals(userIds)) userIds = "";
			String orgIds = videoBoardRoomPO.getUserScopeOrg();
			if (orgIds == null || "null".equals(orgIds)) orgIds = "";
			String groupIds = videoBoardRoomPO.getUserScopeGroup();
			if (groupIds == null || "null".equals(groupIds)) groupIds = "";
			this.userScopeId = userIds + orgIds + groupIds;
		}
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		List list = bd.getVideoBoardroomClassify(domainId);
		request.setAttribute("classifyList", list);
		return "videoBoardroomAdd";
	}
	public String addVideoBoardroom() throws Exception{
		/**
		 * 添加或修改视频会议室
		 */
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		String userScopeId = request.getParameter("userScopeId")!=null?request.getParameter("userScopeId"):"";
		BoardRoomBD bd = new BoardRoomBD();
		videoBoardRoomPO.setDomainId(Long.valueOf(domainId));
		videoBoardRoomPO.setCreateId(userId);
		videoBoardRoomPO.setCreateName(userName);
		videoBoardRoomPO.setOrgId(orgId);
		videoBoardRoomPO.setOrgName(orgName);
		if (userScopeId != null && !"".equals(userScopeId) && !"null".equals(userScopeId)){
			ConversionString conversionString = new ConversionString(userScopeId);
			videoBoardRoomPO.setUserScopeEmp(conversionString.getUserString());
			videoBoardRoomPO.setUserScopeOrg(conversionString.getOrgString());
			videoBoardRoomPO.setUserScopeGroup(conversionString.getGroupString());
		}else{
			videoBoardRoomPO.setUserScopeEmp("");
			videoBoardRoomPO.setUserScopeOrg("");
			videoBoardRoomPO.setUserScopeGroup("");
		}
		if (userScopeId != null && !"".equals(userScopeId) && !"null".equals(userScopeId)){
			videoBoardRoomPO.setUserLimit("1");
		}else{
			videoBoardRoomPO.setUserLimit("0");
		}
		int result = 0;
		if (type.equals("add")){
			result = bd.addVideoBoardroom(videoBoardRoomPO);
		}else{
			result = bd.modiVideoBoardroom(videoBoardRoomPO);
		}
		if (result == 0) printResult("success");
		else if (result == 1) printResult("会议室不能重复,请重新填写!");
		return null;
	}
	public String selectVideoBoardroomView() throws Exception{
		BoardRoomBD bd = new BoardRoomBD();
		String videoId = request.getParameter("videoId");
		videoBoardRoomPO = bd.getVideoBoardroomById(Long.valueOf(videoId));
		this.userScopeId = "";
		String userIds = videoBoardRoomPO.getUserScopeEmp();
		if (userIds == null || "null".equals(userIds)) userIds = "";
		String orgIds = videoBoardRoomPO.getUserScopeOrg();
		if (orgIds == null || "null".equals(orgIds)) orgIds = "";
		String groupIds = videoBoardRoomPO.getUserScopeGroup();
		if (groupIds == null || "null".equals(groupIds)) groupIds = "";
		this.userScopeId = userIds + orgIds + groupIds;
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null ? "0" :  session.getAttribute("domainId").toString());
		List list = bd.getVideoBoardroomClassify(domainId);
		request.setAttribute("classifyList", list);
		return "selectVideoBoardroomView";
	}
	public String deleteBatchVideoBoardroom() throws Exception{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = true;
		if (request.getParameter("id")!= null && !"".equals(request.getParameter("id"))){
			String id = request.getParameter("id");
			java.util.List list = boardRoomBD.getVideoBoardroomApplyById(id);
			for (int i=0;i<list.size();i++){
				String applyId = list.get(i).toString();
				BPMInstanceBD bd = new BPMInstanceBD();
				bd.deleteProcessInstance("888", applyId, userId);
			}
			result = boardRoomBD.deleteVideoBoardroom(id);
		} 
		if (result){
			printResult("success");
		}
		return null;
	}
	//时间设置开始
	@SuppressWarnings("unchecked")
	public String timeManagement() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		java.util.List list = boardRoomBD.getTimeSet();
		request.setAttribute("timeList", list);
		return "timeManagement";
	}
	public String boardRoomApplyView() throws Exception{
		String tag="";
		if(request.getParameter("init")!=null && "0".equals(request.getParameter("init"))){
			 if("weeklyView".equals(request.getParameter("type")))tag="weeklyView";
			 else if("dayView".equals(request.getParameter("type")))tag="init";
			 else if("listView".equals(request.getParameter("type")))tag="listView";
		}
		String searchStartDate = (request.getParameter("searchStartDate")==null ? "":request.getParameter("searchStartDate"));
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
  	  	if (searchStartDate==null || "".equals(searchStartDate)){
  	  		searchStartDate = sf.format(new Date());
  	  	}
  	  	Date ddate=null;
  	  	try {
  	  	    ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
  	  	} catch(ParseException e) {
  	  	}
  	  	if ("weeklyView".equals(request.getParameter("type"))){
  	  		request.setAttribute("day0", DateUtils.getWeek(searchStartDate,"1","yyyy-MM-dd"));
			request.setAttribute("day1", DateUtils.getWeek(searchStartDate,"2","yyyy-MM-dd"));
			request.setAttribute("day2", DateUtils.getWeek(searchStartDate,"3","yyyy-MM-dd"));
			request.setAttribute("day3", DateUtils.getWeek(searchStartDate,"4","yyyy-MM-dd"));
			request.setAttribute("day4", DateUtils.getWeek(searchStartDate,"5","yyyy-MM-dd"));
			request.setAttribute("day5", DateUtils.getWeek(searchStartDate,"6","yyyy-MM-dd"));
			request.setAttribute("day6", DateUtils.getWeek(searchStartDate,"0","yyyy-MM-dd"));
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DATE,-7);
			String y = String.valueOf(prev.get(Calendar.YEAR));
			String m = String.valueOf(prev.get(Calendar.MONTH)+1);
			String d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevWeek", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DATE, 7);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextWeek", y+"-"+m+"-"+d);
  	  	} else {
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DATE,-1);
			String y = String.valueOf(prev.get(Calendar.YEAR));
			String m = String.valueOf(prev.get(Calendar.MONTH)+1);
			String d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevDay", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DATE, 1);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextDay", y+"-"+m+"-"+d);
			SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
			request.setAttribute("currentDay", sf0.format(new Date()).toString());
  	  	}
  	  	return tag;
	}

	/*
 * Builds the meeting-room booking views for the session user. Rooms shown are those the user's
 * scope can see, rooms with limit=0, and, outside the init=0 request, rooms the user maintains.
 */
    /**
     * Lists the visible rooms of the session domain. With init=0 it turns each room into a weekly
     * row, sent as JSON through printResult, or a daily row, forwarded to "boardRoomInit_ajax". It
     * expects userId and orgId in the session; a missing one fails on toString.
     */
    public String boardRoomApplyViewData() throws Exception {
        HttpSession session = request.getSession(true);

        BoardRoomBD bd = new BoardRoomBD();
        Long userId = new Long(session.getAttribute("userId").toString());
        Long orgId = new Long(session.getAttribute("orgId").toString());
        // A session without domainId falls back to domain "0". The value is concatenated into HQL
        // text both here and in the final where clause.
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        //获取管理范围条件
        String scopeWhere = scopeWhere("会务管理", "维护") + " and boardRoomPO.domainId=" + domainId;
        String maintenanceBoardRoomIds = "0";
        // The result is a comma-separated id list that may end in a comma. Each use below strips
        // that trailing comma before splitting it or putting it into an "in (...)" list.
        maintenanceBoardRoomIds = bd.maintenanceBoardRoom(scopeWhere);
        logger.debug("boardRoomApplyViewData++++maintenanceBoardRoomIds:" + maintenanceBoardRoomIds);
        request.setAttribute("maintenanceBoardRoomIds", maintenanceBoardRoomIds);
        String maintenanceBoardRoomIds1 = maintenanceBoardRoomIds;
        String _maintenanceBoardRoomIds = "";
        if (maintenanceBoardRoomIds1 != null && !"".equals(maintenanceBoardRoomIds1)) {
            if (maintenanceBoardRoomIds1.endsWith(",")) {
                maintenanceBoardRoomIds1 = maintenanceBoardRoomIds1.substring(0, maintenanceBoardRoomIds1.length() - 1);
            }
            //break it into array here.
            String[] arr = maintenanceBoardRoomIds1.split(",");
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    _maintenanceBoardRoomIds = _maintenanceBoardRoomIds + "$" + arr[i] + "$";
                }
            }
        }
        if (new ManagerBD().hasRightTypeName("" + userId, "会务管理", "审核")) {
            scopeWhere = " 1=1 ";
        } else {
            scopeWhere = " 1<>1 ";
        }
        logger.debug("boardRoomApplyViewData++++111scopeWhere:" + scopeWhere);
        String searchStartDate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // An absent or empty searchStartDate means today, so the views default to the current day
        // or week.
        if (searchStartDate == null || "".equals(searchStartDate)) {
            searchStartDate = sf.format(new Date());
        }
        Date ddate = null;
        // A value that does not parse as yyyy-MM-dd leaves ddate null, and the Calendar.setTime
        // calls below then throw.
        try {
            ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
        } catch (ParseException e) {
        }
        Map dayMap = new HashMap();
        if ("weeklyView".equals(request.getParameter("type"))) {
            // day0..day5 ask for weekday codes "1".."6" and day6 for code "0". This order decides
            // which date lands in which column, and day6 ends up in the "sunday" slot of the
            // weekly JSON.
            String day0 = DateUtils.getWeek(searchStartDate, "1", "yyyy-MM-dd");
            String day1 = DateUtils.getWeek(searchStartDate, "2", "yyyy-MM-dd");
            String day2 = DateUtils.getWeek(searchStartDate, "3", "yyyy-MM-dd");
            String day3 = DateUtils.getWeek(searchStartDate, "4", "yyyy-MM-dd");
            String day4 = DateUtils.getWeek(searchStartDate, "5", "yyyy-MM-dd");
            String day5 = DateUtils.getWeek(searchStartDate, "6", "yyyy-MM-dd");
            String day6 = DateUtils.getWeek(searchStartDate, "0", "yyyy-MM-dd");
            dayMap.put("day0", day0);
            dayMap.put("day1", day1);
            dayMap.put("day2", day2);
            dayMap.put("day3", day3);
            dayMap.put("day4", day4);
            dayMap.put("day5", day5);
            dayMap.put("day6", day6);
            request.setAttribute("day0", day0);
            request.setAttribute("day1", day1);
            request.setAttribute("day2", day2);
            request.setAttribute("day3", day3);
            request.setAttribute("day4", day4);
            request.setAttribute("day5", day5);
            request.setAttribute("day6", day6);

            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            // Previous and next week are the search date itself moved by seven days, not the start
            // of its week.
            prev.add(Calendar.DATE, -7);
            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            // Month and day are not zero-padded, so the 5th of March comes out as year-3-5. This
            // matches the "yyyy-M-d" format used for currentDay, not the yyyy-MM-dd format parsed
            // above.
            request.setAttribute("prevWeek", y + "-" + m + "-" + d);
            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 7);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextWeek", y + "-" + m + "-" + d);
        } else {
            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            prev.add(Calendar.DATE, -1);

            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            request.setAttribute("prevDay", y + "-" + m + "-" + d);
            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 1);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextDay", y + "-" + m + "-" + d);
            SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
            request.setAttribute("currentDay", sf0.format(new Date()).toString());
        }
        int pageSize = CommonUtils.getUserPageSize(request);
        String orderByFieldName = "";
        String orderByType = "";
        orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        // only plain field names and sort directions may reach the query
        if (!orderByFieldName.matches("\\w+")) {
            orderByFieldName = "";
        }
        if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
            orderByType = "";
        }

        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            // A non-numeric startPage throws NumberFormatException; a missing one leaves page 0.
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        // Column positions matter here. The repeated scopeGroup entries keep defaultProcessId at
        // index 14, which the view rows below read as obj[14]. Adding or removing a column shifts
        // that index.
        String viewSQL = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost," +
        "boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.scopeEmp,boardRoomPO.scopeOrg,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup " +
        ",boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.scopeGroup,boardRoomPO.defaultProcessId ";
        String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";
        String whereSQL = " ";
        String tmp = "";
        if (maintenanceBoardRoomIds == null || "".equals(maintenanceBoardRoomIds)) {
            tmp = "";
        } else if (maintenanceBoardRoomIds.endsWith(",")) {
            tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds.substring(0, maintenanceBoardRoomIds.length() - 1) + ") ";
        } else {
            tmp = " or boardRoomPO.boardroomId in (" + maintenanceBoardRoomIds + ") ";
        }
        // The init=0 view requests drop the maintained-room clause, so those views show only
        // scope-visible rooms and rooms with limit=0.
        if ("0".equals(request.getParameter("init"))) {
            tmp = "";
        }
        String whereScopePara = "";
        ManagerBD mbd = new ManagerBD();
        // A room is visible if the user matches any of its three scope field sets: plain, Middle
        // and Low. The three conditions are ORed together.
        String whereScopePara0 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmp",
                "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";

        String whereScopePara1 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpMiddle",
                "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";

        String whereScopePara2 = "(" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                session.getAttribute("orgId") + "", session.getAttribute("orgIdString") + "", "boardRoomPO.scopeEmpLow",
                "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
        whereScopePara = whereScopePara0 + " or " + whereScopePara1 + " or " + whereScopePara2;

        ToolBox toolBox = new ToolBox();
        List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId") + "");
        // Each sideline organisation adds the same three scope checks. Its entry's elements 0 and
        // 1 take the place of the session orgId and orgIdString.
        for (int i = 0; i < sidelineOrgList.size(); i++) {
            List _list = (List) sidelineOrgList.get(i);
            whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                    _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmp", "boardRoomPO.scopeOrg", "boardRoomPO.scopeGroup") + ")";
            whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                    _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpMiddle", "boardRoomPO.scopeOrgMiddle", "boardRoomPO.scopeGroupMiddle") + ")";
            whereScopePara = whereScopePara + " or (" + mbd.getScopeFinalWhere(session.getAttribute("userId") + "",
                    _list.get(0) + "", _list.get(1) + "", "boardRoomPO.scopeEmpLow", "boardRoomPO.scopeOrgLow", "boardRoomPO.scopeGroupLow") + ")";
        }
        // limit=0 rooms are visible to everyone. The domain condition sits outside the
        // parentheses, so it restricts every branch, including the maintained-room ids.
        whereSQL = " where ((" + whereScopePara + ")" + " or boardRoomPO.limit=0 " + tmp + ") and boardRoomPO.domainId=" + domainId;

        String order = " ";
        if (orderByFieldName == null || "".equals(orderByFieldName)) {
            order = " order by boardRoomPO.boardroomId desc";
        } else {
            // orderByFieldName and orderByType go into the HQL text as they are, relying on the
            // checks above. An empty orderByType leaves the direction to the database default.
            // Rows with equal sort values come out in descending boardroomId order.
            order = " order by boardRoomPO." + orderByFieldName + " " + orderByType + ",boardRoomPO.boardroomId desc";
        }

        Map varMap = new HashMap();
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        // The map stays empty because every condition is already part of the query text.
        page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil util = new JacksonUtil();
        String json = null;
        if (request.getParameter("init") != null && "0".equals(request.getParameter("init"))) {
            if ("weeklyView".equals(request.getParameter("type"))) {
                long t0 = System.currentTimeMillis();
                List list1 = new ArrayList();
                Date startdate = new Date();
                Date currentdate = new Date();
                SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sf0.format(currentdate);
                Calendar next = Calendar.getInstance();
                next.setTime(new Date());
                int t = next.get(Calendar.HOUR_OF_DAY);
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List listMorning = new ArrayList();
                        List listAfternoon = new ArrayList();
                        Object[] obj = (Object[]) list.get(i);
                        // Weekly row layout: 0–2 hold id, name and type; 3–9 hold one cell per day
                        // from day0 to day6; 10 holds defaultProcessId. This matches the 11 names
                        // in arr below.
                        Object[] newObj = new Object[11];
                        newObj[0] = obj[0];
                        newObj[1] = obj[1];
                        newObj[2] = obj[2];
                        newObj[10] = obj[14];
                        long ttt0 = System.currentTimeMillis();
                        for (int k = 0; k < 7; k++) {
                            String day0 = (String) dayMap.get("day" + k);
                            // Each returned row needs at least seven columns. Columns 0–5 go into
                            // the info string and column 6 is the status code.
                            String[][] voiturePlace = bd.getBoardRoomInfo2(obj[0].toString(), day0, new Integer(0));
                            String infoAm = "";
                            String infoPm = "";
                            boolean ff0Am = false;
                            boolean ff0Pm = false;
                            String statusAm = "";
                            String statusPm = "";
                            if (voiturePlace != null) {
                                for (int kk = 0; kk < voiturePlace.length; kk++) {
                                    // Column 1 is compared with 12*60*60 = 43200. Values below
                                    // 43200, read as seconds, fall before 12:00 and go to the
                                    // morning half; everything else goes to the afternoon.
                                    if (Long.valueOf(voiturePlace[kk][1]) < 12 * 60 * 60) {
                                        ff0Am = true;
                                        if (infoAm.equals("")) {
                                            // Fields of one entry are joined by "@##@" and entries
                                            // by "$**$". The cell below then joins status, info,
                                            // date, room id and name with commas, so a comma
                                            // inside any of these values changes how the cell
                                            // splits.
                                            infoAm += voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        } else {
                                            infoAm += "$**$" + voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        }
                                        // Status precedence within a half day works as follows.
                                        // Code "0" gives "zy", and a later "1" does not replace
                                        // it; "1" gives "yd" only while no "zy" is set. Any other
                                        // code sets "wzy" and replaces whatever came before. With
                                        // no entries the status stays empty.
                                        if ("0".equals(voiturePlace[kk][6])) {
                                            statusAm = "zy";
                                        } else if ("1".equals(voiturePlace[kk][6])) {
                                            if (!"zy".equals(statusAm)) {
                                                statusAm = "yd";
                                            }
                                        } else {
                                            statusAm = "wzy";
                                        }
                                    } else {
                                        ff0Pm = true;
                                        if (infoPm.equals("")) {
                                            infoPm += voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        } else {
                                            infoPm += "$**$" + voiturePlace[kk][0] + "@##@" + voiturePlace[kk][1] + "@##@" + voiturePlace[kk][2] + "@##@" + voiturePlace[kk][3] + "@##@" + voiturePlace[kk][4] + "@##@" + voiturePlace[kk][5];
                                        }
                                        if ("0".equals(voiturePlace[kk][6])) {
                                            statusPm = "zy";
                                        } else if ("1".equals(voiturePlace[kk][6])) {
                                            if (!"zy".equals(statusPm)) {
                                                statusPm = "yd";
                                            }
                                        } else {
                                            statusPm = "wzy";
                                        }
                                    }
                                }
                            }
                            listMorning.add(statusAm + "," + infoAm + "," + day0 + "," + obj[0] + "," + obj[1]);
                            listAfternoon.add(statusPm + "," + infoPm + "," + day0 + "," + obj[0] + "," + obj[1]);
                        }
                        long ttt1 = System.currentTimeMillis();
                        if (listMorning != null && listMorning.size() > 0) {
                            for (int n = 0; n < listMorning.size(); n++) {
                                String am = (String) listMorning.get(n);
                                String pm = (String) listAfternoon.get(n);
                                // A cell is morning & afternoon & defaultProcessId. Slot n+3 is 3
                                // for day0 and 9 for day6.
                                newObj[n + 3] = am + "&" + pm + "&" + obj[14];
                            }
                        }
                        list1.add(newObj);
                    }
                }
                String[] arr = {"boardroomId", "name", "boardroomType", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday", "defaultProcessId"};
                json = util.writeArrayJSON(arr, list1, "boardroomId", "NewBoardRoomAction");
                long t1 = System.currentTimeMillis();
            } else
            if ("dayView".equals(request.getParameter("type"))) {
                List list1 = new ArrayList();
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Object[] obj = (Object[]) list.get(i);
                        String[] voiturePlace = bd.getBoardRoomInfo(obj[0].toString(), searchStartDate);
                        // Daily row layout: 0–2 hold id, name and type; 3 is "yes"/"no" for
                        // anything booked before 08:00; 4–27 hold one column per half hour from
                        // 08:00 to 20:00; 28 is the same flag for 20:00 onwards; 29 holds
                        // defaultProcessId.
                        Object[] newObj = new Object[30];
                        newObj[0] = obj[0];
                        newObj[1] = obj[1];
                        newObj[2] = obj[2];
                        newObj[29] = obj[14];
                        boolean beforeEight = false;
                        boolean afterTwenty = false;
                        // Reading the array as 288 five-minute slots of one day, 0–95 is
                        // 00:00–08:00 and 240–287 is 20:00–24:00. getBoardRoomInfo must return at
                        // least 288 non-null entries, or these loops throw.
                        for (int j = 0; j < 96; j++) {
                            if (voiturePlace[j].equals("false")) {
                                continue;
                            } else {
                                beforeEight = true;
                                break;
                            }
                        }
                        for (int j = 240; j < 288; j++) {
                            if (voiturePlace[j].equals("false")) {
                                continue;
                            } else {
                                afterTwenty = true;
                                break;
                            }
                        }
                        if (beforeEight) {
                            newObj[3] = "yes";
                        } else {
                            newObj[3] = "no";
                        }
                        if (afterTwenty) {
                            newObj[28] = "yes";
                        } else {
                            newObj[28] = "no";
                        }
                        for (int k = 0; k < 24; k++) {
                            for (int l = 0; l < 6; l++) {
                                // 96 + k*6 + l walks slots 96–239 six at a time, so column k
                                // covers 08:00 + k*30 minutes. For example, k=3 reads slots
                                // 114–119, which is 09:30–10:00.
                                if (voiturePlace[96 + (k) * 6 + l].equals("false")) {
                                    newObj[k + 4] = "no";
                                } else {
                                    newObj[k + 4] = "yes";
                                    break;
                                }
                            }
                        }
                        list1.add(newObj);
                    }
                }
                request.setAttribute("list1", list1);
                request.setAttribute("listSize", list1.size());
                request.setAttribute("recordCount", page.getRecordCount());
                request.setAttribute("pageCount", page.getPageCount());
                // The daily view ends here and forwards the rows to a page. Only the weekly view
                // falls through to the JSON response below.
                return "boardRoomInit_ajax";
            }
        }
        // Without a matching view (init other than 0, or another type), json is still null and the
        // data part becomes the text null.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        return null;
    }
    /**
     * Sets the date navigation attributes and the video room classification list. The returned
     * result name is empty unless init=0 and type is weeklyView or dayView.
     */
    public String videoBoardRoomApplyView() throws Exception {
        String tag = "";
        if (request.getParameter("init") != null && "0".equals(request.getParameter("init"))) {
            if ("weeklyView".equals(request.getParameter("type"))) {
                tag = "videoweeklyView";
            } else if ("dayView".equals(request.getParameter("type"))) {
                tag = "videoinit";
            }
        }
        String searchStartDate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // Same defaulting and parsing as in boardRoomApplyViewData: an unparsable date leaves
        // ddate null, and setTime below then throws.
        if (searchStartDate == null || "".equals(searchStartDate)) {
            searchStartDate = sf.format(new Date());
        }
        Date ddate = null;
        try {
            ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
        } catch (ParseException e) {
        }

        if ("weeklyView".equals(request.getParameter("type"))) {
            request.setAttribute("day0", DateUtils.getWeek(searchStartDate, "1", "yyyy-MM-dd"));
            request.setAttribute("day1", DateUtils.getWeek(searchStartDate, "2", "yyyy-MM-dd"));
            request.setAttribute("day2", DateUtils.getWeek(searchStartDate, "3", "yyyy-MM-dd"));
            request.setAttribute("day3", DateUtils.getWeek(searchStartDate, "4", "yyyy-MM-dd"));
            request.setAttribute("day4", DateUtils.getWeek(searchStartDate, "5", "yyyy-MM-dd"));
            request.setAttribute("day5", DateUtils.getWeek(searchStartDate, "6", "yyyy-MM-dd"));
            request.setAttribute("day6", DateUtils.getWeek(searchStartDate, "0", "yyyy-MM-dd"));

            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            prev.add(Calendar.DATE, -7);
            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            request.setAttribute("prevWeek", y + "-" + m + "-" + d);
            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 7);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextWeek", y + "-" + m + "-" + d);
        } else {
            Calendar prev = Calendar.getInstance();
            prev.setTime(ddate);
            prev.add(Calendar.DATE, -1);

            String y = "";
            String m = "";
            String d = "";
            y = String.valueOf(prev.get(Calendar.YEAR));
            m = String.valueOf(prev.get(Calendar.MONTH) + 1);
            d = String.valueOf(prev.get(Calendar.DATE));
            request.setAttribute("prevDay", y + "-" + m + "-" + d);

            Calendar next = Calendar.getInstance();
            next.setTime(ddate);
            next.add(Calendar.DATE, 1);
            y = String.valueOf(next.get(Calendar.YEAR));
            m = String.valueOf(next.get(Calendar.MONTH) + 1);
            d = String.valueOf(next.get(Calendar.DATE));
            request.setAttribute("nextDay", y + "-" + m + "-" + d);
            SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
            request.setAttribute("currentDay", sf0.format(new Date()).toString());
        }
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        BoardRoomBD bd = new BoardRoomBD();
        List list = bd.getVideoBoardroomClassify(domainId);
        request.setAttribute("classifyList", list);
        return tag;
    }
	/**
	 * 视频会议室申请日期视图
	 * @return
	 * @throws Exception
	 */
	public String videoBoardRoomApplyViewData() throws Exception {
 		logger.debug("videoBoardRoomApplyViewData++++begin:");
		HttpSession session = request.getSession(true);
		BoardRoomBD bd = new BoardRoomBD();
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String domainId = session.getAttribute("domainId")==null?
				"0":session.getAttribute("domainId").toString();
		String scopeWhere = " 1=1 ";
		logger.debug("videoBoardRoomApplyViewData++++++++++scopeWhere:" + scopeWhere);
		String searchStartDate = request.getParameter("searchStartDate")==null?
				"":request.getParameter("searchStartDate");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		if(searchStartDate==null||"".equals(searchStartDate)) {//没有选日期，默认显示当前日期或一周时间
			searchStartDate = sf.format(new Date());
		}
		Date ddate = null;
		try {
			ddate = DateUtils.convertStringToDate("yyyy-MM-dd", searchStartDate);
		}catch(ParseException e){}
		Map dayMap = new HashMap();
		if("weeklyView".equals(request.getParameter("type"))) {
			//一周
			String day0 = DateUtils.getWeek(searchStartDate, "1", "yyyy-MM-dd");
			String day1 = DateUtils.getWeek(searchStartDate, "2", "yyyy-MM-dd");
			String day2 = DateUtils.getWeek(searchStartDate, "3", "yyyy-MM-dd");
			String day3 = DateUtils.getWeek(searchStartDate, "4", "yyyy-MM-dd");
			String day4 = DateUtils.getWeek(searchStartDate, "5", "yyyy-MM-dd");
			String day5 = DateUtils.getWeek(searchStartDate, "6", "yyyy-MM-dd");
			String day6 = DateUtils.getWeek(searchStartDate, "0", "yyyy-MM-dd");
			dayMap.put("day0",day0);
			dayMap.put("day1",day1);
			dayMap.put("day2",day2);
			dayMap.put("day3",day3);
			dayMap.put("day4",day4);
			dayMap.put("day5",day5);
			dayMap.put("day6",day6);
			request.setAttribute("day0", day0);
			request.setAttribute("day1", day1);
			request.setAttribute("day2", day2);
			request.setAttribute("day3", day3);
			request.setAttribute("day4", day4);
			request.setAttribute("day5", day5);
			request.setAttribute("day6", day6);
			String y="",m="",d="";
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DAY_OF_MONTH, -7);
			y = String.valueOf(prev.get(Calendar.YEAR));
			m = String.valueOf(prev.get(Calendar.MONTH)+1);
			d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevWeek", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DAY_OF_MONTH, 7);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextWeek", y+"-"+m+"-"+d);
		}else {
			//每天
			String y="",m="",d="";
			Calendar prev = Calendar.getInstance();
			prev.setTime(ddate);
			prev.add(Calendar.DAY_OF_MONTH, -1);
			y = String.valueOf(prev.get(Calendar.YEAR));
			m = String.valueOf(prev.get(Calendar.MONTH)+1);
			d = String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("prevDay", y+"-"+m+"-"+d);
			Calendar next = Calendar.getInstance();
			next.setTime(ddate);
			next.add(Calendar.DAY_OF_MONTH, 1);
			y = String.valueOf(next.get(Calendar.YEAR));
			m = String.valueOf(next.get(Calendar.MONTH)+1);
			d = String.valueOf(next.get(Calendar.DAY_OF_MONTH));
			request.setAttribute("nextDay", y+"-"+m+"-"+d);
			SimpleDateFormat sf0 = new SimpleDateFormat("yyyy-M-d");
			request.setAttribute("currentDay", sf0.format(new Date()).toString());
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " boardRoomPO.id,boardRoomPO.classifyId,po.classifyName,boardRoomPO.name,boardRoomPO.equipmentName,boardRoomPO.ip,boardRoomPO.administratorId,boardRoomPO.administratorName," +
				"boardRoomPO.phone,boardRoomPO.maxnumber,boardRoomPO.supportId,boardRoomPO.supportName ,boardRoomPO.remark,boardRoomPO.userLevelHeightName,boardRoomPO.userLevelHeightId, " +
				"boardRoomPO.userLevelLowName,boardRoomPO.userLevelLowId ";
		String fromSQL = " com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO ," +
			"com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po";
		String whereSQL = " where boardRoomPO.classifyId = po.id ";
		ManagerBD managerBD = new ManagerBD();
		//日程、会议等用户关联的范围人
		String whereScopePara = "";
		whereScopePara="("+ managerBD.getScopeFinalWhere(session.getAttribute("userId")+"",session.getAttribute("orgId")+"",session.getAttribute("orgIdString")+"",	
				"boardRoomPO.userScopeEmp","boardRoomPO.userScopeOrg","boardRoomPO.userScopeGroup") +")";
		
		whereSQL  += " and "+scopeWhere+"and("+whereScopePara + " or boardRoomPO.userLimit=0) and boardRoomPO.domainId=" + domainId;
		String order = " ";
		//排序字段与方向直接拼入查询语句，只接受字段名与asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		if (orderByFieldName != null && orderByFieldName.matches("\\w+")) {
			order = " order by boardRoomPO." + orderByFieldName + " "
					+ orderByType+",boardRoomPO.boardroomId desc";
		} else {
			order = " order by po.sort, boardRoomPO.id desc";
		}
		Map varMap = new HashMap();
		String classify = request.getParameter("classify")==null?"":request.getParameter("classify");
		String searchBoardRomeName = request.getParameter("searchBoardRoomName")==null?"":request.getParameter("searchBoardRoomName");
		String equipmentName = request.getParameter("equipmentName")==null?"":request.getParameter("equipmentName");
		if(classify!=null&&!"".equals(classify)&&!"0".equals(classify)) {
			whereSQL += " and boardRoomPO.classifyId = :classifyId ";
			varMap.put("classifyId",classify);
		}
		if(searchBoardRomeName!=null&&!"".equals(searchBoardRomeName)) {
			whereSQL += " and boardRoomPO.name like :name ";
			varMap.put("name", "%"+searchBoardRomeName+"%");
		}
		if(equipmentName!=null&&!"".equals(equipmentName)) {
			whereSQL += " and boardRoomPO.equipmentName like :equipmentName ";
			varMap.put("equipmentName","%"+equipmentName+"%");
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = null;
		if(request.getParameter("init")!=null&&"0".equals(request.getParameter("init"))) {
			if("weeklyView".equals(request.getParameter("type"))) {
				//一周
				List list1 = new ArrayList();
				String currentTime = sf.format(new Date());
				Calendar next = Calendar.getInstance();
				next.setTime(new Date());
				Object[] newObj = null;
				int nowAbsentHour = next.get(Calendar.HOUR_OF_DAY);//现在几点了
				if(list!=null&&list.size()!=0) {
					for(int i=0;i<list.size();i++) {
						List listMorning = new ArrayList();
						List listAfternoon = new ArrayList();;
						Object[] obj = (Object[])list.get(i);
						newObj = new Object[15];
						newObj[0] = obj[0];
						newObj[1] = obj[1];
						newObj[2] = obj[2];
						newObj[3] = obj[3];
						for(int k1=0;k1<7;k1++) {//上午
							String day0 = (String) dayMap.get("day"+k1);
							String[][] voiturePlace = bd.getVideoBoardRoomInfo2(obj[0].toString(), day0, new Integer(0));
							String info = "";
							boolean ff0 = false;
							String useStatus = "1";
							String status = "";
							if(voiturePlace!=null) {
								ff0 = true;
								for(int kk0=0;kk0<voiturePlace.length;kk0++) {
									if(voiturePlace[kk0][4].equals("0")) {
										useStatus = "0";
									}
									if(kk0==0) {
										info += voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}else {
										info += "$**$"+voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}
								}
							}
							if(ff0&&useStatus.equals("1")) {
								status = "zy";
							}else if(ff0&&useStatus.equals("0")) {
								status = "yd";
							}else {
								status = "wzy";
							}
							listMorning.add(status+"||"+info+"||"+day0+"||"+obj[0]+"||"+obj[3]);
						}
						for(int k1=0;k1<7;k1++) {//下午
							String day0 = (String) dayMap.get("day"+k1);
							String[][] voiturePlace = bd.getVideoBoardRoomInfo2(obj[0].toString(), day0, new Integer(1));
							String info = "";
							boolean ff0 = false;
							String useStatus = "1";
							String status = "";
							if(voiturePlace!=null) {
								ff0 = true;
								for(int kk0=0;kk0<voiturePlace.length;kk0++) {
									if(voiturePlace[kk0][4].equals("0")) {
										useStatus = "0";
									}
									if(kk0==0) {
										info += voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}else {
										info += "$**$"+voiturePlace[kk0][0] + "@##@" + voiturePlace[kk0][1] + "@##@" + voiturePlace[kk0][2] + "@##@" + voiturePlace[kk0][3] + "@##@" + voiturePlace[kk0][4] + "@##@" + voiturePlace[kk0][5] + "@##@" + voiturePlace[kk0][6];
									}
								}
							}
							if(ff0&&useStatus.equals("1")) {
								status = "zy";
							}else if(ff0&&useStatus.equals("0")) {
								status = "yd";
							}else {
								status = "wzy";
							}
							listAfternoon.add(status+"||"+info+"||"+day0+"||"+obj[0]+"||"+obj[3]);
						}
						if(listMorning!=null&&listMorning.size()>0) {
							for(int n=0;n<listMorning.size();n++) {
								String am = (String) listMorning.get(n);
								String pm = (String) listAfternoon.get(n);
								newObj[n+4] = am+"&"+pm;//上午与下午的信息用&拼接
							}
						}
						newObj[11] = obj[4];
						newObj[12] = obj[5];
						newObj[13] = obj[7];
						newObj[14] = obj[8];
						list1.add(newObj);
					}
				}
				String[] arr = new String[] { "boardroomId", "classifyId", "classifyName", "name", "monday","tuesday","wednesday","thursday","friday","saturday","sunday","equipmentName","ip","administratorName","phone"};
            	json = util.writeArrayJSON(arr,list1, "boardroomId", "NewBoardRoomAction");
			}else if("dayView".equals(request.getParameter("type"))){
				//每天
				List list1 = new ArrayList();
				Object[] newObj = null;
				if(list!=null&&list.size()!=0) {
					for(int i=0;i<list.size();i++) {
						Object[] obj = (Object[])list.get(i);
						newObj = new Object[30];
						newObj[0] = obj[0];
						newObj[1] = obj[1];
						newObj[2] = obj[2];
						newObj[3] = obj[3];
						newObj[4] = obj[4];
						newObj[5] = obj[5];
						newObj[6] = obj[7];
						newObj[7] = obj[8];
						newObj[8] = obj[13];
						newObj[9] = obj[14];
						newObj[10] = obj[15];
						newObj[11] = obj[16];
						list1.add(newObj);
					}
				}
				request.setAttribute("list1", list1);
				request.setAttribute("listSize", list1.size());
				request.setAttribute("recordCount", page.getRecordCount());
				request.setAttribute("pageCount", page.getPageCount());
				return "videoboardRoomInit_ajax";
			}
		}
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"+recordCount+"},data:"+json+"}";
		this.printResult("success", json);
		return null;
	}
	/**
	 * 已使用会议室列表数据
	 * @return
	 * @throws Exception
	 */
	public String boardroomUseRecordList() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId")==null?
				"0":session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		
		String scopeWhere = scopeWhere("会务管理", "维护");
		scopeWhere += " and boardRoomPO.domainId=" + domainId;
		logger.error("会议useBoardroomView-scopeWhere:"+scopeWhere);
		String maintenanceBoardRoomIds = boardRoomBD.maintenanceBoardRoom(scopeWhere);
		request.setAttribute("maintenanceBoardRoomIds", maintenanceBoardRoomIds);
		List boardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		return "boardroomUseRecordList";
	}
	/**
	 * 视频已结束会议
	 * @return
	 * @throws Exception
	 */
	public String finishMeeting() throws Exception{
		HttpSession session = request.getSession(true);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = true;
		String meetingId = request.getParameter("meetingId");
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		int endH = Integer.parseInt(endHour)*3600;
		int endM = Integer.parseInt(endMinutes)*60;
		
		result = boardRoomBD.modifyBoardroomMeetingTimePO(meetingId, boardroomApplyId, new Integer(endH+endM));
		if(result){
			this.printResult("success");
		}
		return null;
	}
	/**
	 * 会议室使用记录查询列表
	 */
	public String boardroomUseRecordListData() throws Exception {
		HttpSession session = request.getSession(true);  
        String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
		String userName=session.getAttribute("userName").toString();
		String orgId=session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		logger.debug("会议使用记录查询列表开始");
		
		int pageSize = CommonUtils.getUserPageSize(request);
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null?
				request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null?
				request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) { 
		    currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String view =
			" boardRoomApplyPO.boardroomApplyId,boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,"
			+ "boardRoomPO.location,boardRoomApplyPO.applyEmpName,boardRoomApplyPO.applyOrgName,"
			+ "poo.meetingDate,poo.startTime,poo.endTime,boardRoomApplyPO.emceeName,"
			+ "boardRoomApplyPO.motif,boardRoomApplyPO.applyEmp,poo.id,poo.status,"
			+ "poo.sortNum,boardRoomApplyPO.notePerson,boardRoomApplyPO.status,boardRoomPO.manageOrg,"
			+ "boardRoomApplyPO.emcee,boardRoomApplyPO.attendeeEmpId,boardRoomApplyPO.attendeeLeaderId,"
			+ "boardRoomApplyPO.nonvotingEmpId,boardRoomApplyPO.applyOrg,poo.type,"
			+ "boardRoomApplyPO.applyOrg,boardRoomApplyPO.applyOrg,boardRoomApplyPO.applyOrg,"
			+ "boardRoomApplyPO.nonvotingEmpId,boardRoomApplyPO.applyOrg,boardRoomApplyPO.isNewOrOld,"
			+ "boardRoomApplyPO.swPersonId,boardRoomApplyPO.isNewOrOld,po.typeName,boardRoomApplyPO.directlyPublish,boardRoomApplyPO.formCode ";

		String from =
			"com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO "
			+ "  join boardRoomApplyPO.meetingTime poo ,com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po";
		String where = "";

		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();
		String searchBoardRomeName = request.getParameter("searchBoardRomeName");
		String searchBoardRomeEmcee = request.getParameter("searchBoardRomeEmcee");
		String searchBoardRomeMotif = request.getParameter("searchBoardRomeMotif");
		String meetingType = request.getParameter("searchDatecheckbox");
		String searchStartDate = request.getParameter("searchStartDate")==null? "" :request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate")==null ? "" : request.getParameter("searchEndDate").toString();
		String searchApplyName = request.getParameter("searchApplyName");
		String boardroomApplyType = request.getParameter("boardroomApplyType");
		String manageOrgName = request.getParameter("manageOrgName");
		String applyOrgName = request.getParameter("applyOrgName");
		String databaseType = SystemCommon.getDatabaseType();
		
		
		where = " where boardRoomApplyPO.newBoardroomApplyType=po.id ";
		where = where + " and (";
		if(new ManagerBD().hasRight(curUserId, "07*20*03")){
			ManagerBD managerBD = new ManagerBD();
			String rightCode = "07*20*03";
			String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(), rightCode,
					"boardRoomApplyPO.applyOrg","boardRoomApplyPO.applyEmp");
			where=where +whereTmp;
		}else{
			where=where + "1<>1 " ;
		}
		where=where + " or ((";
		where=where+"1=1 ";
		where=where+ ")and (boardRoomApplyPO.emcee like '%$"+curUserId+"$%' or boardRoomApplyPO.attendeeEmpId like '%$"+curUserId+"$%' or boardRoomApplyPO.applyEmp='"+curUserId+"' " +
				"or boardRoomApplyPO.attendeeLeaderId like '%$"+curUserId+"$%' or boardRoomApplyPO.notePerson like '%$"+curUserId+"$%' or boardRoomApplyPO.nonvotingEmpId like '%$"+curUserId+"$%')))";
		if(searchBoardRomeName!=null && !"".equals(searchBoardRomeName)) {
			where = where + " and boardRoomPO.name like :searchBoardRomeName ";
			varMap.put("searchBoardRomeName","%"+searchBoardRomeName+"%");
		}
		if(searchBoardRomeEmcee!=null && !"".equals(searchBoardRomeEmcee)) {
			where = where + " and boardRoomApplyPO.emceeName like :searchBoardRomeEmcee ";
			varMap.put("searchBoardRomeEmcee", "%"+searchBoardRomeEmcee+"%");
		}
		if(searchBoardRomeMotif!=null && !"".equals(searchBoardRomeMotif)) {
			where = where + " and boardRoomApplyPO.motif like :searchBoardRomeMotif ";
			varMap.put("searchBoardRomeMotif","%"+searchBoardRomeMotif+"%");
		}
		if(manageOrgName!=null && !"".equals(manageOrgName)) {
			where = where + " and boardRoomPO.manageOrgName like :manageOrgName ";
			varMap.put("manageOrgName", "%"+manageOrgName+"%");
		}
		if(applyOrgName!=null && !"".equals(applyOrgName)) {
			where = where + " and boardRoomApplyPO.applyOrgName like :applyOrgName ";
			varMap.put("applyOrgName", "%"+applyOrgName+"%");
		}
		if(searchStartDate!=null && !searchStartDate.equals("")){
			searchStartDate += " 00:00:00";
			where = where +" and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if(searchEndDate!=null && !searchEndDate.equals("")){
			searchEndDate += " 23:59:59";
			where = where +" and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		if(searchApplyName!=null && !"".equals(searchApplyName)) {
			where = where + " and boardRoomApplyPO.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%"+searchApplyName+"%");
		}
		if(boardroomApplyType!=null && !"0".equals(boardroomApplyType)) {
			request.setAttribute("boardroomApplyType", boardroomApplyType);
			where = where + " and boardRoomApplyPO.newBoardroomApplyType =:boardroomApplyType  ";
			varMap.put("boardroomApplyType", boardroomApplyType);
		}
		where = where + " and boardRoomApplyPO.domainId="+domainId;

		String order = "  order by poo.meetingDate desc,poo.startTime desc";
		if(orderByFieldName != null && !"".equals(orderByFieldName)){
			if (orderByFieldName.equals("meetingDate")) {
				if (orderByType.equals("asc")) {
					if(databaseType.indexOf("oracle")>=0){
					    order = " order by poo.meetingDate, to_number(poo.startTime)";
					}else if(databaseType.indexOf("db2")>=0){
						order = " order by poo.meetingDate, cast(poo.startTime as int)";
					}else if(databaseType.indexOf("mysql")>=0){
						order = " order by poo.meetingDate, poo.startTime";
					}else{
						order = " order by poo.meetingDate, convert(int,poo.startTime)";
					}
				} else {
					if(databaseType.indexOf("oracle")>=0){
						order = " order by poo.meetingDate desc, to_number(poo.startTime) desc";
					}else if(databaseType.indexOf("db2")>=0){
						order = " order by poo.meetingDate desc, cast(poo.startTime as int) desc";
					}else if(databaseType.indexOf("mysql")>=0){
						order = " order by poo.meetingDate desc, poo.startTime desc";
					}else{
						order = " order by poo.meetingDate desc, convert(int,poo.startTime) desc";
					}
				}
			}
			if(orderByFieldName.equals("name")){
				if(orderByType.equals("asc")){
					order=" order by boardRoomPO.name  ";
				}else{
					order=" order by boardRoomPO.name desc  ";
				}
			}
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
		if(list!=null&&list.size()!=0){
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
			//	将poo的时间合在boardRoomApplyPO里 beign	
				//时间转换为小时：分钟
				String beginHours="";
				String beginMinutes="";
				String endHours="";
				String endMinutes="";
			
				if(obj[8]!=null&&!"".equals(obj[8].toString())){
					beginHours=String.valueOf(Integer.parseInt(obj[8].toString())/3600);
					beginMinutes=String.valueOf((Integer.parseInt(obj[8].toString()) - Integer.parseInt(obj[8].toString())/3600*3600)/60);
					if(beginHours.length()==1){
						beginHours="0"+beginHours;
					}
					if(beginMinutes.length()==1){
						beginMinutes="0"+beginMinutes;
					}
				}
				
				if(obj[9]!=null&&!"".equals(obj[9].toString())){
					endHours=String.valueOf(Integer.parseInt(obj[9].toString())/3600);
					endMinutes=String.valueOf((Integer.parseInt(obj[9].toString()) - Integer.parseInt(obj[9].toString())/3600*3600)/60);
					if(endHours.length()==1){
						endHours="0"+endHours;
					}
					if(endMinutes.length()==1){
						endMinutes="0"+endMinutes;
					}
				}
				
		        String meetingTime = "";
		        String startTime = "";
		        String endTime = "";
		        if(!"".equals(obj[7].toString())){//日期
		        	meetingTime=meetingTime+obj[7].toString().substring(0,10);
		        }else{
		        	meetingTime=meetingTime+" ";
		        }
		        meetingTime=meetingTime+" ";
		        if(obj[7]!=null&&!"".equals(obj[8].toString())){
		        	meetingTime=meetingTime+(beginHours+":"+beginMinutes);//开始时间
		        }else{
		        	meetingTime=meetingTime+" ";
		        }
		        startTime = meetingTime;//页面比较开始时间
		        meetingTime=meetingTime+"-";
		        if(obj[8]!=null&&!"".equals(obj[9].toString())){
		        	meetingTime=meetingTime+(endHours+":"+endMinutes);//结束时间
		        	endTime = obj[7].toString().substring(0,10)+" "+endHours+":"+endMinutes;//结束时间(比较)
		        }else{
		        	meetingTime=meetingTime+" ";
		        }
			
				obj[7] = meetingTime;
				Date d = new Date();  
				String _thisTime = sdf.format(d);  
				int st =_thisTime.compareTo(startTime);    
				int et =endTime.compareTo(_thisTime);  
				obj[26]=st;
				obj[27]=et;
				obj[28]=beginHours+":"+beginMinutes;
				obj[29]=endHours+":"+endMinutes;
			//	将poo的时间合在boardRoomApplyPO里 end
				//编辑权限
				boolean hasAuth = false;
				String applyEmp = obj[12]+"";
				if (managerBD.hasRight(userId, "07*20*03")) {
					List rightList = managerBD.getRightScope(userId, "07*20*03");				
					if(rightList != null && rightList.size()>0) {
						Object[] objRight = (Object[])rightList.get(0);
						String scopeType = objRight[0].toString();
						String zdiUserIds = "";;
						String zdiOrgIds = "";
						BoardRoomBD BBd = new BoardRoomBD();
						String BAppOrgIdString=BBd.getOrgIdStringByOrgId(obj[23]+"");
						if("0".equals(scopeType)){
							hasAuth = true;
						} else if("2".equals(scopeType)) {//本单位及子单位
							if(obj[23] != null && BAppOrgIdString.indexOf("$"+ orgId+"$")>-1) {
								hasAuth = true;
							}
						} else if("3".equals(scopeType)) {//仅本单位
							if(obj[23] != null && orgId.equals(obj[23].toString())) {
								hasAuth = true;
							}
						} else if("1".equals(scopeType)) {//仅本人
							if(session.getAttribute("userId").toString().equals(applyEmp)) {
								hasAuth = true;
							}
						} else {//自定义
							zdiUserIds = (objRight[3]==null)?"":objRight[3].toString();
							zdiOrgIds = (objRight[1]==null)?"":objRight[1].toString();
							if(zdiUserIds.indexOf(applyEmp) > -1) {
								hasAuth = true;
							}
							//自定义类型的单位
							if(zdiOrgIds!=null&&!zdiOrgIds.equals("")&&zdiOrgIds.length()>1){
								zdiOrgIds=zdiOrgIds.replaceAll("\\*\\*", ",");
								zdiOrgIds=zdiOrgIds.substring(1, zdiOrgIds.length()-1);
								String arr[]=zdiOrgIds.split(",");
								if(arr.length>0){
									for (int j = 0; j < arr.length; j++) {
										if(BAppOrgIdString.indexOf("$"+arr[j]+"$")>-1){
											hasAuth = true;
											break;
										}
									}
								}
				             }
						}
					}
				}
				obj[25]=hasAuth;
				String type=obj[33]+"";
				obj[33]=type;
				//是否参与商讨
				String swPersonId = obj[31]+"";
				if(StringUtils.isEmpty(swPersonId)||swPersonId.indexOf("$"+userId+"$") == -1){
					obj[32] = "no";
				}else{
					obj[32] = "yes";
				}
				
				list.remove(i);
				list.add(i, obj);
				
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "boardroomApplyId","boardroomId", "name", "boardroomType",
				"location", "applyEmpName", "applyOrgName", "meetingDate", "startTime",
				"endTime", "emceeName", "motif", "applyEmp", "meetingTimeId","meetingTimeStatus",
				"meetingTimeSortNum","notePerson","status","manageOrg","emcee","attendeeEmpId","attendeeLeaderId",
				"nonvotingEmpId","applyOrg","meetingTimeType","hasAuth","compareToStime","compareToEtime","btime","etime"
				,"isNewOrOld","swPersonId","isSwPerson", "newBoardroomApplyType", "directlyPublish", "formCode"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr,list,"boardroomApplyId","NewBoardRoomAction");
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		logger.debug("会议使用记录查询列表结束");
		return null;
	}
	/**
	 * 会议室使用记录修改
	 * @return
	 * @throws Exception
	 */
	public String boardroomUseRecordModify() throws Exception {
		HttpSession session = request.getSession(true);  
        String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName=session.getAttribute("orgName").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String type = request.getParameter("type");
		String fromAdr=request.getParameter("fromAdr")==null?"":request.getParameter("fromAdr").toString();
		String isNewOrOld = request.getParameter("isNewOrOld")==null ? "": request.getParameter("isNewOrOld").toString();
		Long boardroomApplyId = null;
		if (request.getParameter("boardroomApplyId") != null) {
		    boardroomApplyId = Long.valueOf(request.getParameter("boardroomApplyId"));
		} else {
			boardroomApplyId = Long.valueOf(request.getParameter("p_wf_recordId"));
		}
		String cancelReason = null;
		if(request.getParameter("p_wf_tableId") != null){
			cancelReason = boardRoomBD.getCancelReason(
				request.getParameter("p_wf_tableId"), request.getParameter("p_wf_recordId"));
		}
		String boardroomName = request.getParameter("boardroomName");
        /**
         * 查询会议申请信息 
         */
		Map map = boardRoomBD.selectBoardroomApply(boardroomApplyId);
		
		BoardRoomApplyPO boardRoomApplyPO = (BoardRoomApplyPO)map.get("boardroomApplyPO");
		
		if(boardRoomApplyPO==null){
			return "notfound";
		}
		request.setAttribute("boardRoomApplyPO", boardRoomApplyPO);
		//当操作的是查看某个会议预订的信息时间
        
		String tag = "";
		if("selectBoardroomApplyModify".equals(this.action)){
			if (isNewOrOld != null && isNewOrOld.equals("15")) {
				tag = "boardroomApplyZFModify";
				return "boardroomApplyZFModify";
			}
			tag = "boardroomApplyModify";
			return "boardroomApplyModify";
	    }
		return tag;
	}
	/**
	 * 撤消会议室申请
	 */
	public String cancelBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);  
        String domainId = (session.getAttribute("domainId")==null)?"0":session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = true;
		if(request.getParameter("boardroomApplyId") != null){
			Long boardroomApplyId = Long.valueOf(request.getParameter("boardroomApplyId"));
			String meetingTimeId = request.getParameter("meetingTimeId");
			// 删除附件 			
			Long boardroomApplyId0 = Long.valueOf(request.getParameter("boardroomApplyId"));
   			Map map = boardRoomBD.selectBoardroomApply(boardroomApplyId0);
   			// 获取附件列表
   			List list = (List)map.get("accessory");
   			// 如果有附件
   			if (list != null) {
   				Object[] obj = null;
   				// 逐个删除附件文件
   				for (int i = 0; i < list.size(); i++) {
   					obj = (Object[])list.get(i);
   					if (obj != null) {
   						DeleteFile deluitl = new DeleteFile();
   						deluitl.setRequest(request);
   						deluitl.deleteFile("boardroom", obj[1]+"", domainId);
   					}
   				}
   			}
   			BoardRoomApplyPO po = (BoardRoomApplyPO)map.get("boardroomApplyPO");
   			po.getEventId();
			/**
			 * 删除指定申请id的会议室申请中对应的会议时间段
			 */
			result =boardRoomBD.deleteBoardroomApplyAccordingToMeetingTime(boardroomApplyId,meetingTimeId);		
			if(result){
				/**
				 * 撤消流程
				 */
				BPMInstanceBD wBD = new BPMInstanceBD();
				wBD.deleteProcessInstance("15",boardroomApplyId+"" ,userId);
			}
		}
		if(result){
			printResult("success");
		}
		return null;
	}
	/**
	 * 删除一条会议室申请
	 * 
	 * @exception Exception
	 */
	public String delMyBoardroomApply() throws Exception {
		
	    HttpSession session = request.getSession(true);
	    String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		String boardroomId = request.getParameter("boardroomId");
		String meetingTimeId = request.getParameter("meetingTimeId");
		boolean delResult=true;
		if (boardroomApplyId != null && boardroomId != null) {
			delResult = boardRoomBD.canceledBoardroomApply(Long.valueOf(boardroomApplyId), meetingTimeId);
			if(delResult){
				//发送邮件
				Map sendMailInfo = boardRoomBD.selectBoardroomApply(Long
						.valueOf(boardroomApplyId));
				boardRoomBD.sendMail(boardroomApplyId,domainId,request);
	            //日志记录-----------开始------------
	            BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO) sendMailInfo
	            .get("boardroomApplyPO");
	    		String eventId = boardroomApplyPO.getEventId();
	    		LogBD bd = new LogBD();
	    		//以下记录日志操作
	    		Date date = new Date();
	            bd.log(session.getAttribute("userId").toString(), session.getAttribute("userName").toString(), session.getAttribute("orgName").toString(),
	  				"oa_officemanager_meeting", "综合办公-会务管理", date, date, "3", "删除会议室申请-" + boardroomApplyPO.getMotif(),
	  				session.getAttribute("userIP").toString(),domainId);
	    		
	    		
	    		
	    		//短信通知相关人员--------------开始-----------
	    		int destineDateBeginTime = Integer.parseInt(request.getParameter("beginTime"));
	    		int destineDateEndTime = Integer.parseInt(request.getParameter("endTime"));
	    		String boardRoomName = request.getParameter("boardRoomName");
	    		String motif = request.getParameter("motif");
	    		String emcee = request.getParameter("emcee");
	    		String attendeeEmpId = request.getParameter("attendeeEmpId");
	    		if(attendeeEmpId == null || "null".equals(attendeeEmpId)){
	    			attendeeEmpId = "";
	    		}
	    		String nonvotingEmpId = request.getParameter("nonvotingEmpId");
	    		if(nonvotingEmpId == null || "null".equals(nonvotingEmpId)){
	    			nonvotingEmpId = "";
	    		}
	    		String attendeeLeaderId = request.getParameter("attendeeLeaderId");
	    		if(attendeeLeaderId == null || "null".equals(attendeeLeaderId)){
	    			attendeeLeaderId = "";
	    		}
				String destineDateStr = request.getParameter("destineDate");
	    		Calendar now = Calendar.getInstance();
	            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	            try {
					now.setTime(sf.parse(destineDateStr));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date destineDate = now.getTime();
	    		 SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
	    		 SimpleDateFormat fomatter1 = new SimpleDateFormat("yyyy年MM月dd日   HH:mm分");
	             String begin_hour = (destineDateBeginTime/3600)+"";
	             String begin_minter = (destineDateBeginTime%3600/60)+"";
	             if(begin_hour.length()==1){
	            	 begin_hour = "0"+begin_hour;
	             }
	             if(begin_minter.length()==1){
	            	 begin_minter = "0"+begin_minter;
	             }
	             String end_hour = (destineDateEndTime/3600)+"";
	             String end_minter = (destineDateEndTime%3600/60)+"";
	             if(end_hour.length()==1){
	            	 end_hour = "0"+end_hour;
	             }
	             if(end_minter.length()==1){
	            	 end_minter = "0"+end_minter;
	             }
	             String message = fomatter1.format(new Date()) + "取消原定于" + fomatter.format(destineDate) + begin_hour + ":" + begin_minter + "-" + end_hour + ":" + end_minter
			            + " 在" + boardRoomName +"召开的主题为："+motif+"的会议";
	             // 发送短信
				Realtimemessage util = new Realtimemessage();
				// 需要通知的人员Id
				String receivers = emcee+attendeeEmpId+nonvotingEmpId+attendeeLeaderId;
				// 按用户账号发送通知
				util.sendNotify(new UserBD().getUserAccountByIds(receivers), "取消会议通知", message);
				
				//系统消息提醒
				VideoBoardRoomWorkFlow vdrwm = new VideoBoardRoomWorkFlow();
		   		receivers = vdrwm.getSendUserIds(new String[]{receivers,"","","","",""});
		   		MessageModelSend sendMsg =new MessageModelSend();
		   		boolean _bool = sendMsg.sendSystemMessage("会议通知", message, receivers, "", request,"1");//发送系统消息
				if (_bool) {
					System.out.println("会议通知 短信提醒发送成功！");
				} else {
					System.out.println("会议通知 短信提醒发送未成功！");
				}
			}
		}
		if (delResult) {
			printResult("success");
		}
		return null;
	}
	/**
	 * API:导出excel表格
	 * 
	 * @exception Exception
	 *                程序内部错误
	 */
	public void exportExcel() throws Exception {
	    HttpSession session = request.getSession(true);
	    String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

		BoardRoomBD boardroomBD = new BoardRoomBD();
		String view = " boardRoomApplyPO.boardroomApplyId,boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.location,boardRoomApplyPO.applyEmpName,boardRoomApplyPO.applyOrgName" +
		",poo.meetingDate,poo.startTime,poo.endTime,boardRoomApplyPO.motif,poo.status,boardRoomApplyPO.status,po.typeName ";
		String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO boardRoomApplyPO join boardRoomApplyPO.boardroom boardRoomPO  join boardRoomApplyPO.meetingTime poo,com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO po";

		String curUserId = session.getAttribute("userId").toString();
		
		String searchBoardRomeName=request.getParameter("searchBoardRomeName");
		if(searchBoardRomeName!=null&&!"".equals(searchBoardRomeName)&&!("undefind").equals(searchBoardRomeName))
		{
			searchBoardRomeName=request.getParameter("searchBoardRomeName");
		}
		else
		{
			searchBoardRomeName = "";
		}
		
		String searchStartDate=request.getParameter("searchStartDate");
		if(searchStartDate!=null&&!"".equals(searchStartDate)&&!("undefind").equals(searchStartDate))
		{
			searchStartDate=request.getParameter("searchStartDate")+" 00:00:00";
		}
		else
		{
			searchStartDate = "";
		}
		
		String searchEndDate=request.getParameter("searchEndDate");
		if(searchEndDate!=null&&!"".equals(searchEndDate)&&!("undefind").equals(searchEndDate))
		{
			searchEndDate=request.getParameter("searchEndDate")+" 23:59:59";
		}
		else
		{
			searchEndDate = "";
		}
		
		String searchApplyName=request.getParameter("searchApplyName");
		if(searchApplyName!=null&&!"".equals(searchApplyName)&&!("undefind").equals(searchApplyName))
		{
			searchApplyName=request.getParameter("searchApplyName");
		}
		else
		{
			searchApplyName = "";
		}
		
		String applyOrgName=request.getParameter("applyOrgName");
		if(applyOrgName!=null&&!"".equals(applyOrgName)&&!("undefind").equals(applyOrgName))
		{
			applyOrgName=request.getParameter("applyOrgName");
		}
		else
		{
			applyOrgName = "";
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		
		String where = " where boardRoomApplyPO.newBoardroomApplyType=po.id and boardRoomApplyPO.status <> 1";
        where = where + " and (";
		 if(new ManagerBD().hasRight(curUserId,"07*20*03")){		    	
	    	 //管理范围条件
			    ManagerBD managerBD=new ManagerBD();
			    String  rightCode="07*20*03";
		        String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(),
	                   session.getAttribute("orgId").toString(),
	                   rightCode,
	                   "boardRoomApplyPO.applyOrg", //mm部门ID字段
	                   "boardRoomApplyPO.applyEmp");//mm人员ID字段
		        where += whereTmp;
		    }else{//不涉及管理权限
	             where += "1<>1 ";
	        }
		 
		 where = where + " or (("+" 1=1 ";
		 where += ")and (boardRoomApplyPO.emcee like '%$"+curUserId+"$%' or boardRoomApplyPO.attendeeEmpId like '%$"+curUserId+"$%' or boardRoomApplyPO.applyEmp='"+curUserId+"' or boardRoomApplyPO.attendeeLeaderId like '%$"+curUserId+"$%' or boardRoomApplyPO.notePerson like '%$"+curUserId+"$%' or boardRoomApplyPO.nonvotingEmpId like '%$"+curUserId+"$%')))";
		 
		 
		Map varMap = new HashMap();
		if(searchBoardRomeName!=null&&!"".equals(searchBoardRomeName)){
			where += " and boardRoomPO.name like :searchBoardRomeName ";
			varMap.put("searchBoardRomeName", "%"+searchBoardRomeName+"%");
		}
		if(applyOrgName!=null&&!"".equals(applyOrgName)){
			where += " and boardRoomApplyPO.applyOrgName like :applyOrgName ";
			varMap.put("applyOrgName", "%"+applyOrgName+"%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
            if(searchStartDate.length()<=10){
            	searchStartDate = searchStartDate+" 00:00:00";
            }
            where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') "; 
            varMap.put("searchStartDate", searchStartDate);
        }
        if (searchEndDate != null && !searchEndDate.equals("")) {
        	if(searchEndDate.length()<=10){
            	searchEndDate = searchEndDate+" 23:59:59";
            }
        	where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
            varMap.put("searchEndDate", searchEndDate);
        } 
        if(searchApplyName!=null&&!"".equals(searchApplyName)){
			where += " and boardRoomApplyPO.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%"+searchApplyName+"%");
		}
        //加上域的条件
        where+=" and boardRoomApplyPO.domainId="+domainId;
        
		String order = "  order by poo.meetingDate desc,poo.startTime desc";

		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(99999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		
		List list = page.getResultList();
		String title = "会议室使用记录";
        //字段名称--变量类型--转换后格式
		
		String[][] arr = { { "会议时间", "String", "" }, 
				           { "会议室名称", "String", "" },
                           { "申请人", "String", "" },
                           { "申请人部门", "String", "" },
                           { "状态", "String", "" } 
                           };
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			ManagerBD mbd=new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object obj[] = (Object[]) list.get(i);
				//时间
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if(obj[7] != null && !"".equals(obj[7].toString())){//转换开始时间
					beginHours = String.valueOf(Integer.parseInt((obj[7].toString())) / 3600);//取整
					beginMinutes = String.valueOf((Integer.parseInt((obj[7].toString())) - Integer.parseInt((obj[7].toString())) / 3600 * 3600) / 60);//取分钟
					if(beginHours.length()==1){
						beginHours = "0"+beginHours;
					}if(beginMinutes.length()==1){
						beginMinutes = "0"+beginMinutes;
					}
				}
				if(obj[8] != null && !"".equals(obj[8].toString())){//转换结束时间
					endHours = String.valueOf(Integer.parseInt((obj[8].toString())) / 3600);//取整
					endMinutes = String.valueOf((Integer.parseInt((obj[8].toString())) - Integer.parseInt((obj[8].toString())) / 3600 * 3600) / 60);//取分钟
					if(endHours.length()==1){
						endHours = "0"+endHours;
					}if(endMinutes.length()==1){
						endMinutes = "0"+endMinutes;
					}
				}
				
				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if(obj[6] != null && !"".equals(obj[6].toString())){
					meetingTime += obj[6].toString().substring(0,10);
				}else{
					meetingTime += " ";
				}
				meetingTime += " ";
				if(obj[7] != null && !"".equals(obj[7].toString())){
					meetingTime += beginHours+":"+beginMinutes;
				}else{
					meetingTime += " ";
				}
				startTime = meetingTime;
				meetingTime += "-";
				if(obj[7] != null && !"".equals(obj[8].toString())){
					meetingTime += endHours+":"+endMinutes;
					endTime = obj[6].toString().substring(0, 10)+" "+endHours+":"+endMinutes;
				}else{
					meetingTime += " ";
				}
				//状态
				Date d = new Date();
				String _thisTime = sdf.format(d);
				String type= (String)obj[12]+"";//类型
				String status = "";
				if ("-1".equals(obj[11].toString())) {//取消
					status = "取消";
				} else if ("-2".equals(obj[11].toString())||"3".equals(obj[11].toString())) {
					status = "退回";
				} else {
					if("1".equals(obj[10].toString())){
						status = "结束";
					}else{
						if (_thisTime.compareTo(startTime) >= 0 && endTime.compareTo(_thisTime) >= 0) {
							status = "进行中";
						} else if (_thisTime.compareTo(endTime) >= 0) {
							status = "结束";
						} else {
							status = "已预订";
						}
					}
				}
				Object obj1[] = new Object[5];
				obj1[0] = meetingTime;
				obj1[1] = obj[2];
				obj1[2] = obj[4];
				obj1[3] = obj[5];
				obj1[4] = status;
				list1.add(obj1);
			}
		}
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				Object obj[] = (Object[]) list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = obj[j].toString();
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(response, result);
	}
	/**
	 * 功能描述：检索主页面中的条件拼装
	 */
	private String scopeWhere(String rightType, String rightName) {
		HttpSession session = request.getSession(true);
		ManagerBD mbd = new ManagerBD();
		return mbd.getRightFinalWhere(
				// 用户Id
				session.getAttribute("userId").toString(),
				// 用户组织
				session.getAttribute("orgId").toString(),
				// 角色组织
				session.getAttribute("orgIdString").toString(),
				// 获取模块Id
				rightType,
				// rightName --> 获取权限名称
				rightName,
				// 部门创建人Id
				"boardRoomPO.createdOrg",
				// 人员创建人Id
				"boardRoomPO.createdEmp");
	}
	/**
	 * 视频会议专用的权限验证方法
	 * @param rightType
	 * @param rightName
	 * @return
	 */
	private String scopeWhereForVideo(String rightType, String rightName) {
		HttpSession session = request.getSession(true);
		ManagerBD mbd = new ManagerBD();
		return mbd.getRightFinalWhere(
				// 用户Id
				session.getAttribute("userId").toString(),
				// 用户组织
				session.getAttribute("orgId").toString(),
				// 角色组织
				session.getAttribute("orgIdString").toString(),
				// 获取模块Id
				rightType,
				// rightName --> 获取权限名称
				rightName,
				// 部门创建人Id
				"boardRoomPO.orgId",
				// 人员创建人Id
				"boardRoomPO.createId");
	}
	/**
	 * 功能描述：检索新建权限
	 */
	private boolean hasAddRight() {
		HttpSession session = request.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		return managerBD.hasRightTypeName(session.getAttribute("userId")
				.toString(), "会议管理", "新建");
	}
	/**
	 * 功能描述：得到会议室列表
	 */
	public void boardRoomList(HttpServletRequest httpServletRequest) {
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		HttpSession session = httpServletRequest.getSession(true);
        String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

		String defaultProcessId = request.getParameter("p_wf_pool_processId")==null?"":request.getParameter("p_wf_pool_processId");
		//拼装当前用户的查询权限范围条件，使用统一方法
		ManagerBD mbd = new ManagerBD();
	    String scopeEmp = "boardRoomPO.scopeEmp";
	    String scopeOrg = "boardRoomPO.scopeOrg";
	    String scopeGroup = "boardRoomPO.scopeGroup";
	    String whereScopePara ="(" + mbd.getScopeFinalWhere(session.getAttribute("userId")+"", 
	    		session.getAttribute("orgId")+"", 
	    		session.getAttribute("orgIdString")+"", 
	    		scopeEmp, 
	    		scopeOrg,
				scopeGroup) + ")";        
		 //拼装当前用户兼职组织的查询范围条件
		ToolBox toolBox = new ToolBox();
		List sidelineOrgList = toolBox.getSidelineOrgList(session.getAttribute("userId")+"");
	    for(int i=0; i<sidelineOrgList.size(); i++){                    
	        List _list = (List)sidelineOrgList.get(i);                    
	        whereScopePara = whereScopePara + " or (" + 
	        mbd.getScopeFinalWhere(session.getAttribute("userId")+"", 
		    		_list.get(0)+"", 
		    		_list.get(1)+"", 
		    		scopeEmp, 
		    		scopeOrg,
					scopeGroup) + ")";
	    }

		String where = " where (("+whereScopePara+") or boardRoomPO.limit=0)  and boardRoomPO.domainId="+domainId+" order by boardRoomPO.boardroomId desc";

		String view = " boardRoomPO.boardroomId,boardRoomPO.name,boardRoomPO.boardroomType,boardRoomPO.location,boardRoomPO.cost,boardRoomPO.emphasis,boardRoomPO.doorNumber,boardRoomPO.defaultProcessId ";
		String from = " com.cytenia.ezoffice.boardroom.po.BoardRoomPO boardRoomPO ";

        List list = boardRoomBD.export2Excel(view, from, where);
        if(defaultProcessId!=null&&!defaultProcessId.equals("")&&!defaultProcessId.equals("null")){
        	if(list!=null&&list.size()>0){
        		for(int i=0;i<list.size();i++){
        			Object[] obj=(Object[])list.get(i);
        			String processId=obj[7]+"";
        			if(!processId.equals("-1")&&!processId.equals(defaultProcessId)){
        				list.remove(i);
        				i--;
        			}
        		}
        	}
        }
        httpServletRequest.setAttribute("boardRoomList", list);
	}
	/**
	 * 进入查看页面按钮事件
	 * @return
	 */
	public String readOldMeeting(){
        logger.debug("开始进入阅读页面");
        if(!setUpdateInfo(new HashMap()))
        {
        }
        p_wf_modiButton="";
        String noticeId = (request.getParameter("p_wf_recordId")==null)?"":request.getParameter("p_wf_recordId");
        BoardRoomBD boardRoomBD=new BoardRoomBD();
        Map map=boardRoomBD.selectBoardroomApply(Long.valueOf(noticeId));
        BoardRoomApplyPO boardroomApplyPO = (BoardRoomApplyPO) map.get("boardroomApplyPO");
        request.setAttribute("boardRoomApplyPO",boardroomApplyPO);
        return "readOldMeeting";
	}

	/*
 * Request handlers for video boardroom applications: opening the add and
 * modify pages, loading rooms and attachments, saving approval and
 * additional data, and sending the related mail, system, instant and mobile
 * reminders.
 */
	  /**
	   * 进入视频会议室申请页面
	   * **/  
	  public String add() throws Exception{
		  
		   
		    String boardroomId = request.getParameter("boardroomId");
		    String applyDate = request.getParameter("applyDate");
		    request.setAttribute("searchStartDate", applyDate);
		    //根据会议室ID获取视频会议室明细
		   HttpSession session = request.getSession(true);
		   String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		   List list = getVideoBoardroomById(boardroomId,domainId);
		   request.setAttribute("list1", list);
		   //设置工作流初始参数
		   setStartInfo(new HashMap());   
		   p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/newBoardRoom!modify.action";
		   String applyId = request.getParameter("applyId");
		   BoardRoomBD boardRoomBD = new BoardRoomBD();
		   if(applyId != null && !"".equals(applyId) && !"null".equals(applyId)){
			 //根据申请ID获取申请明细
		      Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(applyId));
			  videoBoardroomApplyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			 //取出经过转换的日期
			  request.setAttribute("meetingDate", new SimpleDateFormat("yyyy-MM-dd").parse(applyDate));
			  request.setAttribute("startTime",request.getParameter("startTime"));
			  request.setAttribute("endTime",request.getParameter("endTime"));
			  List accessoryList = (List)map.get("accessory");
				
				String boardroomFileName = ""; 
				String boardroomSaveName = "";
		
				
				if(accessoryList!=null){
					for(int i=0;i<accessoryList.size();i++){
						Object[] obj = (Object[])accessoryList.get(i);
						  boardroomFileName +=(String)obj[0] + "|";
						  boardroomSaveName += (String)obj[1] + "|";
		
					}	
				}
			if(boardroomFileName.equals("") || boardroomFileName.equals("null")){
			       
			}else{
			           boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length() - 1);
			           boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length() - 1);
			}
				
				 request.setAttribute("boardroomFileName", boardroomFileName);
				 request.setAttribute("boardroomSaveName", boardroomSaveName);
			   
			  return "listModify";
		    
		   }
		   
		   return "add";
	  }
	  //根据ID获取视频会议室基本信息
	  public List getVideoBoardroomById(String boardroomId,String domainId){
		  
		    String[] ids =boardroomId.split(",");
		    List idList = new ArrayList();
		    for(int i=0;i<ids.length;i++){
		     idList.add(ids[i]);
		    }
		     
                    int pageSize = 9999;
                    int currentPage = 1;
                    String viewSQL = " boardRoomPO.id,boardRoomPO.classifyId,po.classifyName,boardRoomPO.name,boardRoomPO.equipmentName,boardRoomPO.ip,boardRoomPO.administratorId," +
		                        "boardRoomPO.administratorName,boardRoomPO.phone,boardRoomPO.maxnumber,boardRoomPO.supportId," +
		                        "boardRoomPO.supportName ,boardRoomPO.remark,boardRoomPO.isApproval ";
		    
		  
		    String fromSQL =" com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO boardRoomPO ,com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO po";
                                   
		     String whereSQL = " where boardRoomPO.classifyId = po.id ";  
			    whereSQL += " and boardRoomPO.domainId="+domainId;
		     String order = " order by boardRoomPO.id desc ";  
		     Map varMap = new HashMap();
		     whereSQL += " and boardRoomPO.id in(:boardroomId) ";
		     varMap.put("boardroomId",idList);
		     
		     Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		     page.setPageSize(pageSize);
		     page.setCurrentPage(currentPage);
		     page.setVarMap(varMap);
		     List list = page.getResultList();
		     return list;
	  	
	  }
	 public String saveVideoApprovalData() throws Exception {
		
		  HttpSession session = request.getSession(true);
		  String domainId = session.getAttribute("domainId") == null ? "0"
		  		: session.getAttribute("domainId").toString();
		  String  userId = session.getAttribute("userId").toString();
		  String  userName = session.getAttribute("userName").toString();
		  String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		  
		  String p_wf_pool_processId = request.getParameter("p_wf_pool_processId") == null ? "" : request.getParameter("p_wf_pool_processId").toString();
          String p_wf_processDefinitionKey = request.getParameter("p_wf_processDefinitionKey") == null ? "" : request.getParameter("p_wf_processDefinitionKey").toString();
	      String applyModify = request.getParameter("applyModify") == null ? "" : request.getParameter("applyModify").toString();
          
		  VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		  VideoBoardRoomWorkFlow flow = new VideoBoardRoomWorkFlow();       
	
          List list =flow.setPO(request, 1);
          if(!applyModify.equals("")){
        	  //如果是修改，则使用该方法修改
        	  list =flow.setPOForUpdate(request, 1);
          }
          po = (VideoBoardroomApplyPO) list.get(0);
          po.setProcessId(p_wf_pool_processId);
          po.setProcessDefinitionKey(p_wf_processDefinitionKey);
          po.setIsResend("");
          po.setStatus("1");
          po.setIsSendDirect("1");//是否已直接发送
          BoardRoomBD boardRoomBD = new BoardRoomBD();
          Long Id = boardRoomBD.addVideoBoardroomApply(po);
          if(!applyModify.equals(""))
          {
        	  //如果是修改数据，则要将原数据删除
        	  String applyId = request.getParameter("videoBoardroomApplyPO.videoApplyId") == null ? "" : request.getParameter("videoBoardroomApplyPO.videoApplyId").toString();
        	  boardRoomBD.deleteVideoBoardroomApply(applyId,"");
          }
          String qzVideoApplyId = request.getParameter("qzVideoApplyId") == null ? "" : request.getParameter("qzVideoApplyId").toString();
          String qzboardroomid = request.getParameter("qzboardroomid")== null ? "" : request.getParameter("qzboardroomid");
          flow.qzRemind(qzVideoApplyId,qzboardroomid, boardRoomBD, po.getRemindType(),local,request , userName,userId,domainId);
          //发送内部邮件

          String applyEmp="";
	      String applyEmpName="";
          String applyName = po.getApplyEmpName();
          String mainVenue = po.getMainVenue();
          String mailtoId = "";
          String mailtoName = "";
          Calendar now = Calendar.getInstance();
          SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
          SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
          String destineDate = request.getParameter("destineDate");
          if (destineDate == null) {
				destineDate = fomatter2.format(new Date());
			}
          String startHour = request.getParameter("startHour");
          String startMinutes = request.getParameter("startMinutes");
          String endHour = request.getParameter("endHour");
          String endMinutes = request.getParameter("endMinutes");
          String times = "";
          try {
				now.setTime(fomatter2.parse(destineDate.toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		  times += fomatter.format(now.getTime()) + getTime(startHour.toString()) + ":" + getTime(startMinutes.toString()) + "-" + getTime(endHour.toString()) + ":" + getTime(endMinutes.toString()) + " ";
          if(times.equals("") || times.equals("null")){
	       
		  }else{
			   times = times.substring(0,times.length() - 1);
		  }
          String motif = po.getMotif();
          String remindType = po.getRemindType();
          //提醒形式（邮件提醒）
          if(remindType.indexOf("mail")!=-1){
        	  String mailsubject = "";
        	  if("en_us".equals(local)){
        		  mailsubject = "The theme of "+applyName+" application time for the "+times+" meeting room: "+motif+" application is successful, the main venue:"+mainVenue;
        	  }else{
        		  mailsubject = applyName + "申请的时间为：" + times + "主题为：" + motif + "的会议室申请成功，主会场：" + mainVenue;
        	  }
        	  
			  String mailcontent = mailsubject;
			  //邮件提醒类型不为1时附上查看详情的链接
			  SysUtils utils = new SysUtils();
			  String[] mailRemindType = utils.getMailRemindType(domainId);
		      String mailremind_type=mailRemindType[0];
			  if(!"1".equals(mailremind_type))
			  {
				  if("en_us".equals(local)){
					  mailcontent = mailcontent + "\n Directly through the following links to view the details: \n" ;
				  }else if("zh_tw".equals(local)){
					  mailcontent = mailcontent + "\n通過以下鏈接地址直接查看詳情：\n" ;
				  }else{
					  mailcontent = mailcontent + "\n通过以下链接地址直接查看详情：\n" ;
				  }
			      String flowurl = "/newBoardRoom!viewAdditional.action?flag=look&p_wf_recordId="+ Id + "&p_wf_moduleId=888&p_wf_openType=mailView&mailForm=mailView"; 
			      flowurl = CommonUtils.getUniUrl(flowurl);
			      String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort(); 
			      mailcontent = mailcontent+ "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>" + basePath + flowurl + "</a>";
				  
			  } 
			    DbOpt dbopt = null;
				String[][] res = null;
 			    try {
						//获得数据库对象
					  dbopt = new DbOpt();
					  //选中符合要求的项
					  String sql1 = "select motif,applyemp,applyempname,attendeeLeader,attendeeLeaderId,mainvenue,supportId,supportName,administrator,administratorName from oa_new_videoboardroomapply  " + " where videoapplyid=" + Id;
					   res = dbopt.executeQueryToStrArr2(sql1, 10);
					   if(res.length > 0){
					    	  String motif_ = res[0][0];
							  String applyemp = res[0][1];
							  String applyempname = res[0][2];
							  String attendeeLeader = res[0][3];
							  String attendeeLeaderId = res[0][4];
							  String mainvenue = res[0][5];
							  String supportId = res[0][6];
							  String supportName = res[0][7];
							  String administrator = res[0][8];
							  String administratorName = res[0][9];
							  applyEmp=applyemp.replaceAll("\\$", "");
							  applyEmpName=applyempname;
							  mailtoId = applyemp+attendeeLeaderId+administrator;
							  mailtoName=applyempname+","+attendeeLeader+","+administratorName;
					    }
					  //关闭连接
				      dbopt.close();
				      
				    } catch(Exception e)  {
				      System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:" + e.getMessage());
				    } finally  {
				      try {
				           dbopt.close();
				       } catch (SQLException ex2) {
				       }
					              
					}						 
					//发送邮件
					String mail_account="";
					String mail_pass="";
					Resource.getValue(local,"mail","mail.sysSender"); 
					
					mail_account = CommonUtils.getSessionUserAccount(request);
					mail_pass = CommonUtils.getSessionUserPassword(request);
 			        InnerMailBD innermailBD=new InnerMailBD();
 			        try {
 				        innermailBD.sendInnerMail(mailsubject, mailcontent, "0", applyEmpName, new Long(applyEmp), mailtoId, mailtoName, session.getAttribute("domainId").toString(), mail_account, mail_pass, true);
 				     }
 				     catch(Exception e) {
 				          
 					 }
           }
 		   String receiveId ="";
 		   receiveId = flow.getSendUserIds(new String[]{mailtoId,"","","","",""});
           String _message="申请关于召开标题为："+motif+"，时间为："+times+"的会议室，详情请登录办公系统查看并及时回复。";
           if(remindType.indexOf("sms") != -1){
        	   messageSettingBD messageSetting=new messageSettingBD();
        	   if(messageSetting.judgePurviewMessage("会议通知", domainId)){
        		    MessageModelSend sendMsg = new MessageModelSend();
   				    boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", _message ,receiveId, "", request,"1");
     		        if(sendSuccess) {
     					System.out.println("会议通知 短信提醒发送成功！");
     				}else {
     					System.out.println("会议通知 短信提醒发送未成功！");
     				}
     		    }
     		} 
             //即时消息
             if(remindType.indexOf("im") != -1){
              ManagerBD manage = new ManagerBD();
		       String accounts = manage.getEmployeesAccounts(receiveId);
		       Realtimemessage util = new Realtimemessage();
		       util.sendNotify(accounts, "视频会议室申请", _message);
		      }
           //微信消息
           if(remindType.indexOf("mobile") != -1)
           {
        	   Map params = new HashMap();
        	   params.put("videoApplyId", Id);
    		   try
    		   {
    		       String title = _message;
    		       WeiXinBD weixinbd = new WeiXinBD();
    		       if(!CommonUtils.isEmpty(receiveId))
    		       {
    		             String []useridArr = receiveId.split(",");
    		             for(int g = 0;g<useridArr.length;g++)
    		             {
    		                   if(!CommonUtils.isEmpty(useridArr[g]))
    		                   {
		                	      weixinbd.sendMsg(useridArr[g],title,null,null,null,"videoMeeting",params);
    		                   }
    		             }
    		       }
    		   }catch(Exception e)
    		   {
    		        e.printStackTrace();
    		   }
          }
		  return null;
	  }
	  /***
	   * 修改申请状态
	   * ***/
	  public String modifyVideoApplyData() throws Exception {
		  String videoApplyId = request.getParameter("videoBoardroomApplyPO.videoApplyId");
		  String applyStatus = request.getParameter("applyStatus");
		  String isSendDirect = request.getParameter("isSendDirect"); // 通过流程发送还是直接发送
		  BoardRoomBD boardRoomBD = new BoardRoomBD();
		  VideoBoardRoomWorkFlow boardRoomWorkFlow = new VideoBoardRoomWorkFlow();
		  VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		  List list = boardRoomWorkFlow.setPOForUpdate(request,0);
		  po = (VideoBoardroomApplyPO) list.get(0);
		  po.setStatus(applyStatus);
		  po.setVideoApplyId(Long.valueOf(videoApplyId));
		  po.setIsSendDirect(isSendDirect);
		  boolean result = boardRoomBD.modiVideoBoardroomApply(po,Long.valueOf(videoApplyId));
		  if(result){
			   printResult("success");
		   }else{
		        printResult("fail");
		   }
		  return null;
	  }
		/**
		 * 进入修改页面
		 * 
		 * @throws Exception
		 */
		public String modify() throws Exception 
		{
			logger.debug("p_wf_openType----->" + p_wf_openType);
			if (CommonUtils.isEmpty(p_wf_openType)||"modifyView".equals(p_wf_openType))
			{
				if (!judgeCallRight("NewBoardRoomAction", ""))
				{
					return "noright";
				}
			}
			/* 获取申请ID*/
			String videoApplyId = request.getParameter("p_wf_recordId");
			logger.debug("videoApplyId----->" + videoApplyId);
			 BoardRoomBD boardRoomBD = new BoardRoomBD();
			//根据申请ID和视频会议室ID获取视频会议室及申请明细
			Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(videoApplyId));
			videoBoardroomApplyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			 //视频会议室ID(可能多个)
			String videobdroomid = videoBoardroomApplyPO.getVideoBoardroomId();
			HttpSession session = request.getSession(true);
			String domainId = session.getAttribute("domainId") == null ? "0"
					: session.getAttribute("domainId").toString();
			List list = getVideoBoardroomById(videobdroomid,domainId);
			request.setAttribute("list1", list);
			//申请会议ID
		    videoBoardroomApplyPO.getMeetingId();
		    
		   VideoBoardroomTimePO po = boardRoomBD.getBoardroomVideoTimeById(Long.valueOf(videoApplyId));
		   request.setAttribute("meetingDate", po.getMeetingDate());
		   request.setAttribute("startTime",po.getStartTime());
		   request.setAttribute("endTime",po.getEndTime());
		   List accessoryList = (List)map.get("accessory");
			
			String boardroomFileName = ""; 
			String boardroomSaveName = "";
	
			
			if(accessoryList!=null){
				for(int i=0;i<accessoryList.size();i++){
					Object[] obj = (Object[])accessoryList.get(i);
					  boardroomFileName +=(String)obj[0] + "|";
					  boardroomSaveName += (String)obj[1] + "|";
	
				}	
			}
		if(boardroomFileName.equals("") || boardroomFileName.equals("null")){
		       
		}else{
		           boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length() - 1);
		           boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length() - 1);
		}
			
			 request.setAttribute("boardroomFileName", boardroomFileName);
			 request.setAttribute("boardroomSaveName", boardroomSaveName);
		     request.setAttribute("searchStartDate", new SimpleDateFormat("yyyy-MM-dd").format(po.getMeetingDate()));
			//是否直接送发
		    String isSendDirect = videoBoardroomApplyPO.getIsSendDirect();
			
		    //设置流程更新信息
			
			if (!setUpdateInfo(new HashMap()))
			{
				//已直接发送的申请仍进入编辑页面
				if(!isSendDirect.equals("1")){
				  return "noright";
				}
			}
			
			p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/newBoardRoom!modify.action";
			
			if(null != request.getParameter("flag")){
				p_wf_modiButton = "EmailSend,Print";
				return "checkVideoApply";
    		}
			//视频会议申请详情
			return "modify";
		}
		/**
		 * 查看当前页面
		 */
		public String videoBoardroomAdditional() throws Exception{
			p_wf_modiButton = "";
			return "videoBoardroomAdditional";
		}
		/**
		 * 保存补充申请数据
		 */
		public String saveAdditionalData() throws Exception {
			
			VideoBoardRoomWorkFlow flow = new VideoBoardRoomWorkFlow();
		    List list =flow.setPO(request, 1);
		    VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
			po = (VideoBoardroomApplyPO) list.get(0);
			po.setProcessId(p_wf_pool_processId); 
			po.setProcessDefinitionKey(p_wf_processDefinitionKey);
			po.setIsResend(""); 
			po.setStatus("4");
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			boardRoomBD.addVideoBoardroomApply(po);
			printResult("success");
			return null;
			
		}
	/*
     * 视频预约详细页面显示
     * 
     * @throws Exception
     */
    public String viewAdditional() throws Exception {
        logger.debug("p_wf_openType----->" + p_wf_openType);
        if (CommonUtils.isEmpty(p_wf_openType)
                || "modifyView".equals(p_wf_openType)) {
            if (!judgeCallRight("NewBoardRoomAction", "")) {
                return "noright";
            }
        }
		String videoApplyId = request.getParameter("p_wf_recordId");
        logger.debug("videoApplyId----->" + videoApplyId);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(videoApplyId));
		videoBoardroomApplyPO = (VideoBoardroomApplyPO)map.get("videoPo");
		String videobdroomid = videoBoardroomApplyPO.getVideoBoardroomId();
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0"
                : session.getAttribute("domainId").toString();
		List list = getVideoBoardroomById(videobdroomid,domainId);
		request.setAttribute("list1", list);
		String roomid = videoBoardroomApplyPO.getMeetingId();
		VideoBoardroomTimePO po = boardRoomBD.getBoardroomVideoTimeById(Long.valueOf(videoApplyId));
		request.setAttribute("meetingDate",po.getMeetingDate());
		request.setAttribute("startTime",po.getStartTime());
		request.setAttribute("endTime",po.getEndTime());
		List accessoryList = (List)map.get("accessory");
		String boardroomFileName = "";
    	String boardroomSaveName = "";
		if (accessoryList != null)
		{
			for (int i = 0; i < accessoryList.size(); i++)
			{
				Object[] obj = (Object[])accessoryList.get(i);
				boardroomFileName += (String)obj[0] + "|";
				boardroomSaveName += (String)obj[1] + "|";
				
			}
		}
		if ((!boardroomFileName.equals(""))&&(!boardroomFileName.equals("null"))) {
			boardroomFileName = boardroomFileName.substring(0, boardroomFileName.length() - 1);
			boardroomSaveName = boardroomSaveName.substring(0, boardroomSaveName.length() - 1);
		}
		request.setAttribute("boardroomFileName", boardroomFileName);
		request.setAttribute("boardroomSaveName", boardroomSaveName);
		request.setAttribute("searchStartDate", new SimpleDateFormat("yyyy-MM-dd").format(po.getMeetingDate()));	
        p_wf_modiButton = "EmailSend,Print";
        return "viewAdditional";
    }
    public String addVideoRemark() throws Exception {
               HttpSession session = request.getSession(true);
               String domainId = session.getAttribute("domainId") == null ? "0": session.getAttribute("domainId").toString();
       		   BoardRoomBD boardRoomBD = new BoardRoomBD();
       		   String noticeId = request.getParameter("id") == null ? "" :request.getParameter("id");
       		   String remark= request.getParameter("remark") == null ? "" :request.getParameter("remark");
       		   String satisfaction= request.getParameter("satisfaction") == null ? "" :request.getParameter("satisfaction");
       		   String peopleId=session.getAttribute("userId").toString();
       		   String peopleName=session.getAttribute("userName").toString();
       		   boolean flag = boardRoomBD.addVideoRemark(Long.valueOf(noticeId),remark,satisfaction);
      		   if (flag) {
				String result = "{'flag':'0'}";
				printResult("success", result);
			} else {
				String result = "{'flag':'1'}";
				printResult("success", result);
			}
        return null;
    }
    public String getVideoRemark() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0": session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String noticeId = request.getParameter("applyId") == null ? "" :request.getParameter("applyId");
		String peopleId=session.getAttribute("userId").toString();
		String peopleName=session.getAttribute("userName").toString();
		Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(noticeId));
		VideoBoardroomApplyPO po = (VideoBoardroomApplyPO)map.get("videoPo");
		request.setAttribute("applyPo",po);
        return "satisfaction";
    }
    public String checkApplyTime() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = "0";
        domainId = session.getAttribute("domainId") == null ? "0"
                : session.getAttribute("domainId").toString();

        BoardRoomBD boardRoomBD = new BoardRoomBD();

        String boardroomId = request.getParameter("id");
        String applyId = request.getParameter("applyId");
        String qzId = request.getParameter("qzId");

        String destineDate = request.getParameter("destineDate");
        String startHour = request.getParameter("startHour");
        String startMinutes = request.getParameter("startMinutes");
        String endHour = request.getParameter("endHour");
        String endMinutes = request.getParameter("endMinutes");
        String dqModule = request.getParameter("dqModule");
        String formEchoBeginDate = request.getParameter("formEchoBeginDate");
        String formEchoEndDate = request.getParameter("formEchoEndDate");
        String repeatApply = request.getParameter("repeatApply");
        String mode_day = request.getParameter("mode_day");
        String mode_week = request.getParameter("mode_week");
        String mode_month = request.getParameter("mode_month");
        String mode_year_month = request.getParameter("mode_year_month");
        String mode_year_day = request.getParameter("mode_year_day");

        Calendar rightNow = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            rightNow.setTime(sf.parse(destineDate.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date applyDate = rightNow.getTime();
        String applyStartTime = String
                .valueOf(Integer.parseInt(startHour) * 3600
                        + Integer.parseInt(startMinutes) * 60);
        String applyEndTime = String
                .valueOf(Integer.parseInt(endHour) * 3600
                        + Integer.parseInt(endMinutes) * 60);

        Date startDate = new Date();
        Calendar rightNow1 = Calendar.getInstance();
        if (formEchoBeginDate != null && !formEchoBeginDate.equals("")) {
            try {
                rightNow1.setTime(sf.parse(formEchoBeginDate.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            startDate = rightNow1.getTime();
        }

        Date endDate = new Date();
        Calendar rightNow2 = Calendar.getInstance();
        if (formEchoEndDate != null && !formEchoEndDate.equals("")) {
            try {
                rightNow2.setTime(sf.parse(formEchoEndDate.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            endDate = rightNow2.getTime();
        }

        List videoIdList = boardRoomBD.checkApplyDate(applyDate,
                applyStartTime, applyEndTime);
        int days = 0;
        if (dqModule.equals("0")) {
            if (repeatApply.equals("day")) {// 天
                if (!mode_day.equals("0")) {// 工作日
                    List<Date> lDate = new ArrayList();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                        lDate.add(startDate);
                    }
                    boolean bContinue = true;
                    while (bContinue) {
                        cal.add(Calendar.DATE, 1);
                        if (endDate.after(cal.getTime())) {
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(cal.getTime());
                            }
                        } else {
                            break;
                        }
                    }
                    cal.setTime(endDate);
                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                        lDate.add(endDate);
                    }

                    days = lDate.size();
                    List list = boardRoomBD.checkApplyDateByDay2(lDate,
                            applyStartTime, applyEndTime);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            videoIdList.add(list.get(i));
                        }
                    }
                } else {// 指定起始日期
                    int day1 = rightNow1.get(Calendar.DAY_OF_YEAR);
                    int day2 = rightNow2.get(Calendar.DAY_OF_YEAR);
                    days = day2 - day1;
                    List list = boardRoomBD.checkApplyDateByDay1(startDate,
                            endDate, applyStartTime, applyEndTime);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            videoIdList.add(list.get(i));
                        }
                    }
                }
            } else if (repeatApply.equals("week")) {// 周
                List<Date> lDate = new ArrayList();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                if (mode_week.indexOf("monday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("tuesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("wednesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("thursday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("friday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("saturday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        lDate.add(startDate);
                    }
                }
                if (mode_week.indexOf("sunday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        lDate.add(startDate);
                    }
                }
                boolean bContinue = true;
                while (bContinue) {
                    cal.add(Calendar.DATE, 1);
                    if (endDate.after(cal.getTime())) {

                        if (mode_week.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                        if (mode_week.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(cal.getTime());
                            }
                        }
                    } else {
                        break;
                    }
                }
                cal.setTime(endDate);
                if (mode_week.indexOf("monday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("tuesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("wednesday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("thursday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("friday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("saturday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        lDate.add(endDate);
                    }
                }
                if (mode_week.indexOf("sunday") != -1) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        lDate.add(endDate);
                    }
                }
                days = lDate.size();

                List list = boardRoomBD.checkApplyDateByDay2(lDate,
                        applyStartTime, applyEndTime);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        videoIdList.add(list.get(i));
                    }
                }

            } else if (repeatApply.equals("month")) {// 月
                List<Date> lDate = new ArrayList();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                        .parseInt(mode_month)) {
                    lDate.add(startDate);
                }
                boolean bContinue = true;
                while (bContinue) {
                    cal.add(Calendar.DATE, 1);
                    if (endDate.after(cal.getTime())) {
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(mode_month)) {
                            lDate.add(cal.getTime());
                        }
                    } else {
                        break;
                    }
                }
                cal.setTime(endDate);
                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                        .parseInt(mode_month)) {
                    lDate.add(endDate);
                }
                days = lDate.size();
                List list = boardRoomBD.checkApplyDateByDay2(lDate,
                        applyStartTime, applyEndTime);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        videoIdList.add(list.get(i));
                    }
                }
            } else if (repeatApply.equals("year")) {// 年
                List<Date> lDate = new ArrayList();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                if (cal.get(Calendar.MONTH)+1 == Integer
                        .parseInt(mode_year_month)) {
                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                            .parseInt(mode_year_day)) {
                        lDate.add(startDate);
                    }
                }
                boolean bContinue = true;
                while (bContinue) {
                    cal.add(Calendar.DATE, 1);
                    if (endDate.after(cal.getTime())) {
                        if (cal.get(Calendar.MONTH)+1 == Integer
                                .parseInt(mode_year_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(mode_year_day)) {
                                lDate.add(cal.getTime());
                            }
                        }
                    } else {
                        break;
                    }
                }
                cal.setTime(endDate);
                if (cal.get(Calendar.MONTH)+1 == Integer
                        .parseInt(mode_year_month)) {
                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                            .parseInt(mode_year_day)) {
                        lDate.add(endDate);
                    }
                }
                days = lDate.size();
                List list = boardRoomBD.checkApplyDateByDay2(lDate,
                        applyStartTime, applyEndTime);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        videoIdList.add(list.get(i));
                    }
                }
            }
        }
        List poList = boardRoomBD.getDqData();

        VideoBoardroomApplyPO po = null;
        if (poList != null && poList.size() > 0) {
            for (int i = 0; i < poList.size(); i++) {

                po = (VideoBoardroomApplyPO) poList.get(i);
                po.getDqModule();
                String repeatApply_ = po.getRepeatApply();
                Date startDate_ = po.getFormEchoBeginDate();
                Date endDate_ = po.getFormEchoEndDate();
                String downDate = po.getStartTime();
                String upDate = po.getEndTime();
                String setupsel = po.getRepeatApplyData();// 显示每周的星期几或每月哪天
                if (dqModule.equals("0")) {
                    if (repeatApply.equals("day")) {// 天

                        if (mode_day.equals("0")) {// 指定起始日期
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate);
                            newDate.add(startDate);
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate.after(cal_.getTime())) {
                                    newDate.add(cal_.getTime());
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate);
                            newDate.add(endDate);

                            if (repeatApply_.equals("day")) {
                                if (setupsel.equals("0")) {
                                    if (!((startDate_.compareTo(startDate) <= 0
                                            && endDate_.compareTo(startDate) > 0 && endDate_
                                            .compareTo(endDate) < 0)
                                            || (startDate_.compareTo(startDate) > 0
                                                    && startDate_
                                                            .compareTo(endDate) < 0 && endDate_
                                                    .compareTo(endDate) >= 0)
                                            || (startDate_.compareTo(startDate) <= 0 && endDate_
                                                    .compareTo(endDate) >= 0) || (startDate_
                                            .compareTo(startDate) >= 0 && endDate_
                                            .compareTo(endDate) <= 0))) {
                                        continue;
                                    } else if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate.compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate.compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                } else {// 工作日
                                    List<Date> lDate = new ArrayList();
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(startDate_);
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(startDate_);
                                    }
                                    boolean bContinue = true;
                                    while (bContinue) {
                                        cal.add(Calendar.DATE, 1);
                                        if (endDate_.after(cal.getTime())) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    cal.setTime(endDate_);
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(endDate_);
                                    }
                                    for (int j = 0; j < newDate.size(); j++) {
                                        if (lDate.contains(newDate.get(j))) {

                                            if (!(downDate
                                                    .compareTo(applyStartTime) <= 0
                                                    && upDate
                                                            .compareTo(applyStartTime) > 0 && upDate
                                                    .compareTo(applyEndTime) < 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) > 0
                                                            && downDate
                                                                    .compareTo(applyEndTime) < 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) <= 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) >= 0 && upDate
                                                            .compareTo(applyEndTime) <= 0)) {
                                                continue;
                                            } else {
                                                videoIdList.add(po);
                                            }
                                        }
                                    }
                                    continue;
                                }
                            } else if (repeatApply_.equals("week")) {// 周
                                List<Date> lDate = new ArrayList();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(startDate_);
                                    }
                                }
                                boolean bContinue = true;
                                while (bContinue) {
                                    cal.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal.getTime())) {
                                        if (setupsel.indexOf("monday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("tuesday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("wednesday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("thursday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("friday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("saturday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("sunday") != -1) {
                                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal.setTime(endDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("month")) {// 月
                                List<Date> lDate = new ArrayList();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_);
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    lDate.add(startDate_);
                                }
                                boolean bContinue = true;
                                while (bContinue) {
                                    cal.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal.getTime())) {
                                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(setupsel)) {
                                            lDate.add(cal.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal.setTime(endDate_);
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    lDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("year")) {// 年
                                String _month = setupsel.split(",")[0];
                                String _day = setupsel.split(",")[1];
                                List<Date> lDate = new ArrayList();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(startDate_);
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        lDate.add(startDate_);
                                    }
                                }
                                boolean bContinue = true;
                                while (bContinue) {
                                    cal.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal.getTime())) {
                                        if (cal.get(Calendar.MONTH)+1 == Integer
                                                .parseInt(_month)) {
                                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                                    .parseInt(_day)) {
                                                lDate.add(cal.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal.setTime(endDate_);
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        lDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                            }
                        } else {// 工作日
                            List<Date> lDate = new ArrayList();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(startDate);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(startDate);
                            }
                            boolean bContinue = true;
                            while (bContinue) {
                                cal.add(Calendar.DATE, 1);
                                if (endDate.after(cal.getTime())) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal.setTime(endDate);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(endDate);
                            }

                            if (repeatApply_.equals("day")) {
                                if (setupsel.equals("0")) {
                                    List<Date> newDate = new ArrayList();
                                    Calendar cal_ = Calendar.getInstance();
                                    cal_.setTime(startDate_);
                                    newDate.add(startDate_);
                                    boolean bContinue_ = true;
                                    while (bContinue_) {
                                        cal_.add(Calendar.DATE, 1);
                                        if (endDate_.after(cal_.getTime())) {
                                            newDate.add(cal_.getTime());
                                        } else {
                                            break;
                                        }
                                    }
                                    cal_.setTime(endDate_);
                                    newDate.add(endDate_);
                                    for (int j = 0; j < newDate.size(); j++) {
                                        if (lDate.contains(newDate.get(j))) {

                                            if (!(downDate
                                                    .compareTo(applyStartTime) <= 0
                                                    && upDate
                                                            .compareTo(applyStartTime) > 0 && upDate
                                                    .compareTo(applyEndTime) < 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) > 0
                                                            && downDate
                                                                    .compareTo(applyEndTime) < 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) <= 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) >= 0 && upDate
                                                            .compareTo(applyEndTime) <= 0)) {
                                                continue;
                                            } else {
                                                videoIdList.add(po);
                                            }
                                        }
                                    }
                                    continue;
                                } else {// 工作日
                                    List<Date> newDate = new ArrayList();
                                    Calendar cal_ = Calendar.getInstance();
                                    cal_.setTime(startDate_);
                                    if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        newDate.add(startDate_);
                                    }
                                    boolean bContinue_ = true;
                                    while (bContinue_) {
                                        cal_.add(Calendar.DATE, 1);
                                        if (endDate_.after(cal_.getTime())) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                    && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    cal_.setTime(endDate_);
                                    if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        newDate.add(endDate_);
                                    }
                                    for (int j = 0; j < newDate.size(); j++) {
                                        if (lDate.contains(newDate.get(j))) {

                                            if (!(downDate
                                                    .compareTo(applyStartTime) <= 0
                                                    && upDate
                                                            .compareTo(applyStartTime) > 0 && upDate
                                                    .compareTo(applyEndTime) < 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) > 0
                                                            && downDate
                                                                    .compareTo(applyEndTime) < 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) <= 0 && upDate
                                                            .compareTo(applyEndTime) >= 0)
                                                    && !(downDate
                                                            .compareTo(applyStartTime) >= 0 && upDate
                                                            .compareTo(applyEndTime) <= 0)) {
                                                continue;
                                            } else {
                                                videoIdList.add(po);
                                            }
                                        }
                                    }
                                    continue;
                                }
                            } else if (repeatApply_.equals("week")) {// 周
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        newDate.add(startDate_);
                                    }
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (setupsel.indexOf("monday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("tuesday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("wednesday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("thursday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("friday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("saturday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                        if (setupsel.indexOf("sunday") != -1) {
                                            if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        newDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("month")) {// 月
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(setupsel)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else if (repeatApply_.equals("year")) {// 年
                                String _month = setupsel.split(",")[0];
                                String _day = setupsel.split(",")[1];
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        newDate.add(startDate_);
                                    }
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.MONTH)+1 == Integer
                                                .parseInt(_month)) {
                                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                    .parseInt(_day)) {
                                                newDate.add(cal_.getTime());
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        newDate.add(endDate_);
                                    }
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (repeatApply.equals("week")) {// 周
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        if (mode_week.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(startDate);
                            }
                        }
                        if (mode_week.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(startDate);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate.after(cal.getTime())) {

                                if (mode_week.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (mode_week.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate);
                        if (mode_week.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(endDate);
                            }
                        }
                        if (mode_week.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(endDate);
                            }
                        }

                        if (repeatApply_.equals("day")) {
                            if (setupsel.equals("0")) {
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                newDate.add(startDate_);
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {

                                        newDate.add(cal_.getTime());
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                newDate.add(endDate_);
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else {// 工作日
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            }
                        } else if (repeatApply_.equals("week")) {// 周
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (setupsel.indexOf("monday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("tuesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("wednesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("thursday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("friday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("saturday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("sunday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate.compareTo(applyStartTime) <= 0
                                            && upDate.compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("month")) {// 月
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(startDate_);
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(setupsel)) {
                                        newDate.add(cal_.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(endDate_);
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate.compareTo(applyStartTime) <= 0
                                            && upDate.compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("year")) {// 年
                            String _month = setupsel.split(",")[0];
                            String _day = setupsel.split(",")[1];
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.MONTH)+1 == Integer
                                            .parseInt(_month)) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(_day)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        }
                    } else if (repeatApply.equals("month")) {// 月
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(mode_month)) {
                            lDate.add(startDate);
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate.after(cal.getTime())) {
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(mode_month)) {
                                    lDate.add(cal.getTime());
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(mode_month)) {
                            lDate.add(endDate);
                        }

                        if (repeatApply_.equals("day")) {
                            if (setupsel.equals("0")) {
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                newDate.add(startDate_);
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {

                                        newDate.add(cal_.getTime());
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                newDate.add(endDate_);
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else {// 工作日
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            }
                        } else if (repeatApply_.equals("week")) {// 周
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (setupsel.indexOf("monday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("tuesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("wednesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("thursday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("friday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("saturday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("sunday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("month")) {// 月
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(startDate_);
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(setupsel)) {
                                        newDate.add(cal_.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(endDate_);
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("year")) {// 年
                            String _month = setupsel.split(",")[0];
                            String _day = setupsel.split(",")[1];
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.MONTH)+1 == Integer
                                            .parseInt(_month)) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(_day)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        }
                    } else if (repeatApply.equals("year")) {// 年
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        if (cal.get(Calendar.MONTH)+1 == Integer
                                .parseInt(mode_year_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(mode_year_day)) {
                                lDate.add(startDate);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate.after(cal.getTime())) {
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(mode_year_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(mode_year_day)) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate);
                        if (cal.get(Calendar.MONTH)+1 == Integer
                                .parseInt(mode_year_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(mode_year_day)) {
                                lDate.add(endDate);
                            }
                        }

                        if (repeatApply_.equals("day")) {
                            if (setupsel.equals("0")) {
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                newDate.add(startDate_);
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {

                                        newDate.add(cal_.getTime());
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                newDate.add(endDate_);
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            } else {// 工作日
                                List<Date> newDate = new ArrayList();
                                Calendar cal_ = Calendar.getInstance();
                                cal_.setTime(startDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                                boolean bContinue_ = true;
                                while (bContinue_) {
                                    cal_.add(Calendar.DATE, 1);
                                    if (endDate_.after(cal_.getTime())) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                                && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                cal_.setTime(endDate_);
                                if (cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                        && cal_.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                                for (int j = 0; j < newDate.size(); j++) {
                                    if (lDate.contains(newDate.get(j))) {

                                        if (!(downDate
                                                .compareTo(applyStartTime) <= 0
                                                && upDate
                                                        .compareTo(applyStartTime) > 0 && upDate
                                                .compareTo(applyEndTime) < 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) > 0
                                                        && downDate
                                                                .compareTo(applyEndTime) < 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) <= 0 && upDate
                                                        .compareTo(applyEndTime) >= 0)
                                                && !(downDate
                                                        .compareTo(applyStartTime) >= 0 && upDate
                                                        .compareTo(applyEndTime) <= 0)) {
                                            continue;
                                        } else {
                                            videoIdList.add(po);
                                        }
                                    }
                                }
                                continue;
                            }
                        } else if (repeatApply_.equals("week")) {// 周
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (setupsel.indexOf("monday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("tuesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("wednesday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("thursday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("friday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("saturday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                    if (setupsel.indexOf("sunday") != -1) {
                                        if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (setupsel.indexOf("monday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("tuesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("wednesday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("thursday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("friday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("saturday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            if (setupsel.indexOf("sunday") != -1) {
                                if (cal_.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("month")) {// 月
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(startDate_);
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(setupsel)) {
                                        newDate.add(cal_.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(setupsel)) {
                                newDate.add(endDate_);
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                            continue;
                        } else if (repeatApply_.equals("year")) {// 年
                            String _month = setupsel.split(",")[0];
                            String _day = setupsel.split(",")[1];
                            List<Date> newDate = new ArrayList();
                            Calendar cal_ = Calendar.getInstance();
                            cal_.setTime(startDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(startDate_);
                                }
                            }
                            boolean bContinue_ = true;
                            while (bContinue_) {
                                cal_.add(Calendar.DATE, 1);
                                if (endDate_.after(cal_.getTime())) {
                                    if (cal_.get(Calendar.MONTH)+1 == Integer
                                            .parseInt(_month)) {
                                        if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                                .parseInt(_day)) {
                                            newDate.add(cal_.getTime());
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            cal_.setTime(endDate_);
                            if (cal_.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                                if (cal_.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(_day)) {
                                    newDate.add(endDate_);
                                }
                            }
                            for (int j = 0; j < newDate.size(); j++) {
                                if (lDate.contains(newDate.get(j))) {

                                    if (!(downDate
                                            .compareTo(applyStartTime) <= 0
                                            && upDate
                                                    .compareTo(applyStartTime) > 0 && upDate
                                            .compareTo(applyEndTime) < 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) > 0
                                                    && downDate
                                                            .compareTo(applyEndTime) < 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) <= 0 && upDate
                                                    .compareTo(applyEndTime) >= 0)
                                            && !(downDate
                                                    .compareTo(applyStartTime) >= 0 && upDate
                                                    .compareTo(applyEndTime) <= 0)) {
                                        continue;
                                    } else {
                                        videoIdList.add(po);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (repeatApply_.equals("day")) {// 天
                        if (!setupsel.equals("0")) {// 工作日

                            List<Date> lDate = new ArrayList();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(startDate_);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(startDate_);
                            }
                            boolean bContinue = true;
                            while (bContinue) {
                                cal.add(Calendar.DATE, 1);
                                if (endDate_.after(cal.getTime())) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                            && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                } else {
                                    break;
                                }
                            }

                            cal.setTime(endDate_);
                            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                                    && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
                                lDate.add(endDate_);
                            }

                            if (!lDate.contains(applyDate)) {
                                continue;
                            }
                            if ((downDate.compareTo(applyStartTime) <= 0
                                    && upDate.compareTo(applyStartTime) > 0 && upDate
                                    .compareTo(applyEndTime) < 0)
                                    || (downDate.compareTo(applyStartTime) > 0
                                            && downDate.compareTo(applyEndTime) < 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                            .compareTo(applyEndTime) <= 0)) {
                                videoIdList.add(po);
                            }
                            continue;
                        } else {// 指定起始日期
                            if (!(applyDate.compareTo(startDate_) >= 0 && applyDate
                                    .compareTo(endDate_) <= 0)) {
                                continue;
                            }
                            if ((downDate.compareTo(applyStartTime) <= 0
                                    && upDate.compareTo(applyStartTime) > 0 && upDate
                                    .compareTo(applyEndTime) < 0)
                                    || (downDate.compareTo(applyStartTime) > 0
                                            && downDate.compareTo(applyEndTime) < 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                            .compareTo(applyEndTime) >= 0)
                                    || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                            .compareTo(applyEndTime) <= 0)) {
                                videoIdList.add(po);
                            }
                            continue;
                        }
                    } else if (repeatApply_.equals("week")) {// 周
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate_);
                        if (setupsel.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        if (setupsel.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(startDate_);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate_.after(cal.getTime())) {
                                if (setupsel.indexOf("monday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("tuesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("wednesday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("thursday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("friday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("saturday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                                if (setupsel.indexOf("sunday") != -1) {
                                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate_);
                        if (setupsel.indexOf("monday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("tuesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("wednesday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("thursday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("friday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("saturday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                lDate.add(endDate_);
                            }
                        }
                        if (setupsel.indexOf("sunday") != -1) {
                            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                lDate.add(endDate_);
                            }
                        }

                        if (!lDate.contains(applyDate)) {
                            continue;
                        }
                        if ((downDate.compareTo(applyStartTime) <= 0
                                && upDate.compareTo(applyStartTime) > 0 && upDate
                                .compareTo(applyEndTime) < 0)
                                || (downDate.compareTo(applyStartTime) > 0
                                        && downDate.compareTo(applyEndTime) < 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                        .compareTo(applyEndTime) <= 0)) {
                            videoIdList.add(po);
                        }
                        continue;
                    } else if (repeatApply_.equals("month")) {// 月
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate_);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(setupsel)) {
                            lDate.add(startDate_);
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate_.after(cal.getTime())) {
                                if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                        .parseInt(setupsel)) {
                                    lDate.add(cal.getTime());
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate_);
                        if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                .parseInt(setupsel)) {
                            lDate.add(endDate_);
                        }

                        if (!lDate.contains(applyDate)) {
                            continue;
                        }
                        if ((downDate.compareTo(applyStartTime) <= 0
                                && upDate.compareTo(applyStartTime) > 0 && upDate
                                .compareTo(applyEndTime) < 0)
                                || (downDate.compareTo(applyStartTime) > 0
                                        && downDate.compareTo(applyEndTime) < 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                        .compareTo(applyEndTime) <= 0)) {
                            videoIdList.add(po);
                        }
                        continue;
                    } else if (repeatApply_.equals("year")) {// 年
                        String _month = setupsel.split(",")[0];
                        String _day = setupsel.split(",")[1];
                        List<Date> lDate = new ArrayList();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate_);
                        if (cal.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(_day)) {
                                lDate.add(startDate_);
                            }
                        }
                        boolean bContinue = true;
                        while (bContinue) {
                            cal.add(Calendar.DATE, 1);
                            if (endDate_.after(cal.getTime())) {
                                if (cal.get(Calendar.MONTH)+1 == Integer
                                        .parseInt(_month)) {
                                    if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                            .parseInt(_day)) {
                                        lDate.add(cal.getTime());
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                        cal.setTime(endDate_);
                        if (cal.get(Calendar.MONTH)+1 == Integer.parseInt(_month)) {
                            if (cal.get(Calendar.DAY_OF_MONTH) == Integer
                                    .parseInt(_day)) {
                                lDate.add(endDate_);
                            }
                        }

                        if (!lDate.contains(applyDate)) {
                            continue;
                        }
                        if ((downDate.compareTo(applyStartTime) <= 0
                                && upDate.compareTo(applyStartTime) > 0 && upDate
                                .compareTo(applyEndTime) < 0)
                                || (downDate.compareTo(applyStartTime) > 0
                                        && downDate.compareTo(applyEndTime) < 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) <= 0 && upDate
                                        .compareTo(applyEndTime) >= 0)
                                || (downDate.compareTo(applyStartTime) >= 0 && upDate
                                        .compareTo(applyEndTime) <= 0)) {
                            videoIdList.add(po);
                        }
                    }
                }
            }
        }
        if (days > 50) {// 申请超过50天
            String result = "{'flag':'2'}";
            printResult("success", result);
        } else {
            String bdroomId = "";
            String venuelevel = "";
            for (int i = 0; i < videoIdList.size(); i++) {
                String videoId = ((VideoBoardroomApplyPO) videoIdList.get(i))
                        .getVideoApplyId() + "";
                if (!applyId.equals(videoId)) {
                    bdroomId += boardRoomBD.getBoardroomIdByMeetingId(videoId)
                            + "|";
                    venuelevel += (((VideoBoardroomApplyPO) videoIdList.get(i))
                            .getVenueLevel() + "|");
                }
            }
            String boardroomName = "";
            String boardroom_id = "";
            String level = "";
            if (!"".equals(bdroomId)) {
                String[] ids = boardroomId.split(",");
                String[] bdroom_id = bdroomId.split("\\|");
                String[] venue = venuelevel.split("\\|");

                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    for (int j = 0; j < bdroom_id.length; j++) {
                        String bdid = bdroom_id[j];
                        if (bdid.indexOf(id) >= 0 && qzId.indexOf(id) < 0&&! "".equals(id)&&!"null".equals(id)) {
                            if(boardroom_id.indexOf(id)>=0){
                                if(venue[j].toString().equals("0")){
                                    level = level.substring(0,level.length()-2)+venue[j]+level.substring(level.length()-1,level.length());
                                }
                            }else{
                                boardroom_id += id + ",";
                                level += venue[j] + ",";
                                boardroomName += boardRoomBD
                                        .getVideoBoardroomById(Long.valueOf(id))
                                        .getName() + ",";
                            }

                        }
                    }
                }
                if (!boardroomName.equals("")) {
                    boardroomName = boardroomName.substring(0, boardroomName
                            .length() - 1);
                    boardroom_id = boardroom_id.substring(0, boardroom_id
                            .length() - 1);
                    level = level.substring(0, level.length() - 1);
                    String result = "{'flag':'1','name':'" + boardroomName
                            + "','id':'" + boardroom_id + "','level':'" + level
                            + "'}";
                    printResult("success", result);
                } else {
                    String result = "{'flag':'0'}";
                    printResult("success", result);
                }
            } else {
                String result = "{'flag':'0'}";
                printResult("success", result);
            }
        }
        return null;
    }
	/**
	 * @Description 检查审批的会议是否超出1小时
	 * @return null
	 * @throws Exception
	 */
	@SuppressWarnings({"rawtypes" })
	public String checkApplyTimeOverOneHour() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String boardroomId = request.getParameter("id");
		String boardroomName = request.getParameter("name");
		String destineDate = request.getParameter("destineDate");
		String startHour = request.getParameter("startHour");
		String startMinutes = request.getParameter("startMinutes");
		String endHour = request.getParameter("endHour");
		String endMinutes = request.getParameter("endMinutes");
		
		String[] ids = boardroomId.split(",");
		String[] names = boardroomName.split(",");
		
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar cal = Calendar.getInstance();
		
		// Formatting and reparsing with yyyy-MM-dd drops the time of day. This lets the equality
		// check below match only when destineDate is today.
		Date date = ft.parse(ft.format(cal.getTime()));
		//获取当前时间
		int hour = cal.get(Calendar.HOUR_OF_DAY);// 获取当前几时
		int min = cal.get(Calendar.MINUTE);// 获取当前分钟数
		int second = cal.get(Calendar.SECOND);// 获取当前秒钟数
		// Seconds since midnight; at 14:30:15, sTime is 55815 and nowsTime is 52215. During hour
		// 23, sTime goes past 86400 and is not wrapped.
		String sTime = (hour+1)*60*60+min*60+second + "";//当前时间+1小时
		String nowsTime = (hour)*60*60+min*60+second + "";//当前时间
		
		Date apply_date = ft.parse(destineDate);
		// Requested times are seconds since midnight with no seconds part; 9:30 gives 34200. Bad
		// or missing numbers throw here, before the try, so they never produce flag 1.
		String apply_stime =Integer.parseInt(startHour)*60*60+Integer.parseInt(startMinutes)*60 + "" ;
		String apply_etime =Integer.parseInt(endHour)*60*60+Integer.parseInt(endMinutes)*60 + "" ;
		
		String tips = "";
		String videoId = "";
		try {
			for (int i = 0; i < ids.length; i++) {
				//根据会议室ID查询对应的videoID字符串
				List list = boardRoomBD.getVideoApplyIdByBoardRoomId(ids[i]);
				//如果会议的日期为今天，需要判断当前一个小时的时间内是否有视频对比
				if(date.getTime() == apply_date.getTime()) {
					VideoBoardroomTimePO po =  boardRoomBD.getMeetingTimeByvideoIdAndTime(list,apply_date,sTime,nowsTime);
					// names is matched to ids by position. If there are fewer names than ids, an
					// index exception is caught below and returns flag 1.
					String bdroomName = escapeScriptString(names[i]);
					if(po!=null && null!=po){
						Date bdDate = po.getMeetingDate();
						String date_ = format.format(bdDate);
						Long bdStime =  Long.valueOf(po.getStartTime());
						// Turns seconds back into h:mm; 32700 gives 9 and 05. The hour is not
						// zero-padded.
						String hour_ =  (bdStime/3600) + "";
						String min_ = ((bdStime%3600)/60) + "";
						if((((bdStime%3600)/60) + "").length() == 1){
							min_ = "0"+((bdStime%3600)/60);
						}
						tips+=bdroomName+","+date_+" "+hour_+":"+min_+";";
					}
				}
				//根据日期、时间判断是否有冲突会议
				List applyIdList = boardRoomBD.getApplyIdByVideoIdAndDate(list,apply_date,apply_stime,apply_etime);
				if(applyIdList!=null && applyIdList.size()>0){
					for(int j = 0; j < applyIdList.size(); j ++) {
						// This is a substring check on the joined text. An id that appears inside
						// one already collected, such as 1 inside 12, is not added again.
						if(videoId.indexOf(applyIdList.get(j).toString())<0){
							videoId+=applyIdList.get(j)+",";
						}
					}
				}
			}
			if(tips.endsWith(";")){
				tips = tips.substring(0, tips.length()-1);
			}
			if(videoId.endsWith(",")){
				videoId = videoId.substring(0, videoId.length()-1);
			}
			// The single-quoted reply is built by hand. Names are escaped so they cannot end the
			// quoted tip value early. Entries in tip are "name,date h:mm" joined by ";".
			String result = "{'flag':'0','tip':'"+tips+"','videoId':'"+videoId+"'}";
			printResult("success", result);
		} catch (Exception e) {
			 // Any failure inside the loop reports only flag 1, with no tips or ids.
			 String result =  "{'flag':'1'}";
			 printResult("success", result);
		}
		return null;
	}
	private static String escapeScriptString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
    /**************************************视频会议start******************************************/
	/**
	 * @Title: videoBoardroomUseRecordList 
	 * @Description: 视频会议使用记录
	 * @return String
	 * @throws Exception
	 */
	public String videoBoardroomUseRecordList() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());	
		return "videoBoardroomUseRecordList";
	}
	/**
	 * @Title: videoBoardroomUseRecordListData 
	 * @Description: 视频会议使用记录数据 
	 * @return String
	 * @throws Exception  
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String videoBoardroomUseRecordListData() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());	
		// If userId is missing from the session, this throws. The next three calls only make the
		// request fail when those attributes are missing.
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();
		logger.debug("会议使用记录查询列表开始");
		
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request
					.getParameter("startPage"));
		}

		String orderByFieldName = request
				.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";// asc--升序；desc--降序
		// Column order is fixed: later code reads and overwrites obj by index, and arr below names
		// the same 28 positions. The five repeated otherNeeds columns only reserve slots 20 to 24,
		// which are overwritten per row.
		String view = " po.videoApplyId,po.meetingId,po.videoBoardroomId,po.motif, po.applyEmpName,po.applyOrgName,po.applyDate,po.mainVenue,po.status, poo.meetingDate,poo.startTime,poo.endTime,poo.id,poo.status,poo.sortNum,poo.type,po.applyEmp,po.attendeeLeaderId,po.processId,po.processDefinitionKey,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.applyOrg,po.isSendDirect,po.attendeeLeaderName ";
		String from = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po, com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo ";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId")
				.toString();
		String searchMotif = request.getParameter("searchMotif");
		String searchStartDate = request.getParameter("searchStartDate") == null ? "": request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? "": request.getParameter("searchEndDate").toString();
		String searchApplyName = request.getParameter("searchApplyName");
		String searchStatus = request.getParameter("searchStatus");
		SystemCommon.getDatabaseType();
		// Applications with status 3, -1, -2 or -3 never appear in this list.
		String where = " where po.videoApplyId=poo.videoId  and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3 ";

		where += " and (";
		// A holder of right 07*20*07 sees every record. Other users see only records whose
		// applicant or attending leader field contains their id wrapped in $.
		if (new ManagerBD().hasRight(curUserId, "07*20*07")) {
			where += " 1=1 ";
		} else {
			where += "1<>1 ";
		}
		where += " or ((";
		where += "1=1";
		where += ") and (po.applyEmp like '%$"
				+ curUserId
				+ "$%' or po.attendeeLeaderId like '%$"
				+ curUserId
				+ "$%')))";
		
		if (searchMotif != null && !"".equals(searchMotif)) {
			where += " and po.motif like :searchMotif ";
			varMap.put("searchMotif", "%" + searchMotif + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			// The time suffixes make both date bounds cover the whole day.
			searchStartDate += " 00:00:00";
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate += " 23:59:59";
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		if (searchApplyName != null && !"".equals(searchApplyName)) {
			where += " and po.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%" + searchApplyName + "%");
		}
		// A status of 9, or no status at all, means no status filter.
		if (searchStatus != null && !"9".equals(searchStatus)) {
			where += " and po.status =:searchStatus  ";
			varMap.put("searchStatus", searchStatus);
		}
		where += " and po.domainId="+domainId;
		String order = "  order by poo.meetingDate desc,poo.startTime desc";

		// 排序字段只允许字母数字下划线，排序方式只允许asc/desc
		if (orderByFieldName != null && orderByFieldName.matches("\\w+")) {
			if ("asc".equalsIgnoreCase(orderByType)) {
				orderByType = "asc";
			} else if ("desc".equalsIgnoreCase(orderByType)) {
				orderByType = "desc";
			} else {
				orderByType = "";
			}
			order = " order by poo." + orderByFieldName + " " + orderByType+",poo.startTime desc";
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);// ------setting page size
		page.setCurrentPage(currentPage);// -----setting current page
		page.setVarMap(varMap);// -----setting variable parameter
		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		if ((list != null) && (list.size() != 0)) {
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String p_wf_recordId = obj[0]+"";
				String beginHours="";
				String beginMinutes="";
				String endHours="";
				String endMinutes="";
				if(!(obj[10]==null)){
					if(!"".equals(obj[10].toString())){		
						// Converts seconds to zero-padded HH and mm; 34200 gives 09 and 30.
						beginHours=String.valueOf(Integer.parseInt(obj[10].toString())/3600);
						beginMinutes=String.valueOf((Integer.parseInt(obj[10].toString())-(Integer.parseInt(obj[10].toString())/3600)*3600)/60);
						if(beginHours.length()==1){
							beginHours="0"+beginHours;
						}
						if(beginMinutes.length()==1){
							beginMinutes="0"+beginMinutes;
						}
					}
				}
				if(!(obj[11]==null)){
					if(!"".equals(obj[11].toString())){		
						endHours=String.valueOf(Integer.parseInt(obj[11].toString())/3600);		
						endMinutes=String.valueOf((Integer.parseInt(obj[11].toString())-(Integer.parseInt(obj[11].toString())/3600)*3600)/60);	
						if(endHours.length()==1){
							endHours="0"+endHours;
						}
						if(endMinutes.length()==1){
							endMinutes="0"+endMinutes;
						}
					}
				}
				String meetingTime="";
				String startTime="";
				String endTime="";
				//拿取会议日期
				if(!"".equals(obj[9].toString())){
					// Takes the first 10 characters, the yyyy-MM-dd part of the meeting date.
					meetingTime+=obj[9].toString().substring(0,10);
				}else{
					meetingTime+=" ";
				}
				meetingTime+=" ";
				//拿取会议开始时间时分秒
				if(!(obj[9]==null)){	
					if(!"".equals(obj[10].toString())){	
						meetingTime+=beginHours+":"+beginMinutes;						
					}else{
						meetingTime+=" ";
					}
				}
				startTime = meetingTime;
				meetingTime+="-";			
				//拿取会议结束时间的时分秒
				if(!(obj[9]==null)){	
					if(!"".equals(obj[11].toString())){	
						meetingTime=meetingTime+endHours+":"+endMinutes;
						endTime = obj[9].toString().substring(0,10)+" "+endHours+":"+endMinutes;
					}else{
						meetingTime+=" ";
					}					
				}
				obj[9] = meetingTime;	
				Date d = new Date();
				String _thisTime = sdf.format(d);//获取当前时间
				// Both strings use the fixed-width form yyyy-MM-dd HH:mm, so text comparison
				// follows time order. st > 0 means the meeting has ended; an empty endTime makes
				// st positive.
				int st = _thisTime.compareTo(endTime);//当前时间与会议结束时间比较
				int et = endTime.compareTo(_thisTime);//会议结束时间与当前时间比较
				obj[20]=st;
				obj[21]=et;
				obj[22]=beginHours+":"+beginMinutes;
				obj[23]=endHours+":"+endMinutes;
				obj[24]=p_wf_recordId;
				
				//判断当前人是否有权限：申请人或拥有相应权限的人
				boolean hasAuth = false;
				String applyEmp = obj[16]+"";	
				// Strips the $ wrappers so the stored applicant id can be compared to the session
				// user.
				applyEmp = applyEmp.replaceAll("\\$", "");
				if(applyEmp.equals(userId)){
					hasAuth = true;
				}else if (managerBD.hasRight(userId, "07*20*07")) {
					hasAuth = true;
				}
				obj[25] = hasAuth;
				
				list.remove(i);
				list.add(i, obj);
			}
		}
		
		int pageCount = page.getPageCount();// ---get pageCount
		int recordCount = page.getRecordCount();// --get record Count		
		
		// These keys must stay in the same order as the columns selected in view.
		String[] arr = { "videoApplyId", "meetingId", "videoBoardroomId","motif", "applyEmpName",  "applyOrgName", "applyDate", "mainVenue","status", 
				"meetingDate", "startTime", "endTime", "meeting_Id", "meetingTimeStatus","meetingTimeSortNum", "meetingTimeType", "applyEmp",
				"attendeeLeaderId", "processId", "processDefinitionKey", "compareToStime","compareToEtime","btime","etime", "p_wf_recordId", "hasAuth","isSendDirect","attendeeLeaderName"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "p_wf_recordId","NewBoardRoomAction");
		// The pager wrapper uses unquoted keys around the JSON array.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		logger.debug("会议使用记录查询列表结束");		
		
		return null;
	}

	/*
 * Function:会议室
 */
	/**
	 * 导出Excel
	 * 
	 * @throws Exception
	 */
	public void exportExcelForVideo() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		logger.debug("导出会议使用记录查询列表开始");
		int pageSize = 99999;
		int currentPage = 1;
		String view = " po.videoApplyId,po.meetingId,po.videoBoardroomId,po.motif, po.applyEmpName,po.applyOrgName,po.applyDate,po.mainVenue,po.status, poo.meetingDate,poo.startTime,poo.endTime,poo.id,poo.status,poo.sortNum,poo.type,po.applyEmp,po.attendeeLeaderId,po.processId,po.processDefinitionKey,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.otherNeeds,po.applyOrg ";
		String from = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po, com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO poo ";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();
		String searchMotif = request.getParameter("searchMotif");
		String searchStartDate = request.getParameter("searchStartDate") == null ? "" : request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? "" : request.getParameter("searchEndDate").toString();
		String searchApplyName = request.getParameter("searchApplyName");
		String searchStatus = request.getParameter("searchStatus");
		String id = request.getParameter("id");
		String where = " where po.videoApplyId=poo.videoId  and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3 ";
		where = where + " and (";
		if (new ManagerBD().hasRight(curUserId, "07*20*03")) {
			ManagerBD managerBD = new ManagerBD();
			String rightCode = "07*20*03";
			String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), rightCode, "po.applyOrg", "po.applyEmp");
			List right_List = managerBD.getRightScope(userId, "07*20*03");
			Object[] obj_Right = (Object[]) right_List.get(0);
			String scope_Type = obj_Right[0].toString();
			if (scope_Type.equals("1")) {
				String[] condition = whereTmp.split("=");
				where = where + condition[0] + "='$" + condition[1].replace(")", "") + "$')";
			} else if (scope_Type.equals("4")) {
				where = where + whereTmp.replaceAll("\\%\\$", "%").replaceAll("\\$\\%", "%");
			} else {
				where = where + whereTmp;
			}
		} else {
			where = where + "1<>1 ";
		}

		where = where + " or ((";
		where = where + "1=1";
		where = where + ") and (po.applyEmp like '%$" + curUserId + "$%' or po.attendeeLeaderId like '%$" + curUserId + "$%')))";
		if (id != null && !"".equals(id)) {
			String[] ids = id.split(",");
			where = where + " and po.videoApplyId in (:id)";
			varMap.put("id", ids);
		}
		if (searchMotif != null && !"".equals(searchMotif)) {
			where = where + " and po.motif like :searchMotif ";
			varMap.put("searchMotif", "%" + searchMotif + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			searchStartDate = searchStartDate + " 00:00:00";
			where = where + " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate = searchEndDate + " 23:59:59";
			where = where + " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		if (searchApplyName != null && !"".equals(searchApplyName)) {
			where = where + " and po.applyEmpName like :searchApplyName ";
			varMap.put("searchApplyName", "%" + searchApplyName + "%");
		}
		if (searchStatus != null && !"9".equals(searchStatus)) {
			where = where + " and po.status =:searchStatus  ";
			varMap.put("searchStatus", searchStatus);
		}

		where = where + " and po.domainId=" + domainId;
		String order = "  order by poo.meetingDate desc,poo.startTime desc";
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		String title = "视频会议室使用记录";
		String arr[][] = { { "会议主题", "String", "" }, { "会议时间", "String", "" }, { "会场", "String", "" }, { "申请人", "String", "" }, { "申请人部门", "String", "" }, { "申请时间", "String", "" }, { "状态", "String", "" } };
		String result = "";
		ExcelExport test = new ExcelExport();
		// 插入excelTitle和excelHeader
		result = test.installExcelTitleAndHeader(title, arr);

		SimpleDateFormat sdf = new SimpleDateFormat(("yyyy-MM-dd HH:mm"));
		List list1 = new ArrayList();
		if (list != null && list.size() != 0) {
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if (obj[10] != null && !"".equals(obj[10].toString())) {
					beginHours = String.valueOf(Integer.parseInt(obj[10].toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[10].toString()) - (Integer.parseInt(obj[10].toString()) / 3600) * 3600) / 60);
					if (beginHours.length() == 1)
						beginHours = "0" + beginHours;
					if (beginMinutes.length() == 1)
						beginMinutes = "0" + beginMinutes;
				}
				if (obj[11] != null && !"".equals(obj[11].toString())) {
					endHours = String.valueOf(Integer.parseInt(obj[11].toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[11].toString()) - (Integer.parseInt(obj[11].toString()) / 3600) * 3600) / 60);
					if (endHours.length() == 1)
						endHours = "0" + endHours;
					if (endMinutes.length() == 1)
						endMinutes = "0" + endMinutes;
				}
				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if (!"".equals(obj[9].toString()))
					meetingTime = meetingTime + obj[9].toString().substring(0, 10);
				else
					meetingTime = meetingTime + " ";
				meetingTime = meetingTime + " ";
				if (obj[9] != null && !"".equals(obj[10].toString())) {
					meetingTime = meetingTime + beginHours + ":" + beginMinutes;
				} else {
					meetingTime = meetingTime + " ";
				}
				startTime = meetingTime;
				meetingTime = meetingTime + "-";
				if (obj[9] != null && !"".equals(obj[11].toString())) {
					meetingTime = meetingTime + endHours + ":" + endMinutes;
					endTime = obj[9].toString().substring(0, 10) + " " + endHours + ":" + endMinutes;
				} else {
					meetingTime = meetingTime + " ";
				}
				obj[9] = meetingTime;

				Date d = new Date();
				String _thisTime = sdf.format(d);
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				obj[20] = st;
				obj[21] = et;
				obj[22] = beginHours + ":" + beginMinutes;
				obj[23] = endHours + ":" + endMinutes;
				obj[24] = p_wf_recordId;
				String status = "";
				if ("2".equals(obj[8].toString())) {
					status = "取消";
				} else if ("3".equals(obj[8].toString())) {
					status = "退回";
				} else if ((_thisTime.compareTo(startTime) >= 0 && endTime.compareTo(_thisTime) >= 0) || ("0".equals(obj[8].toString()))) {
					status = "预订中";
				} else if (_thisTime.compareTo(endTime) >= 0) {
					status = "结束";
				} else {
					status = "已办结";
				}
				Object obj1[] = new Object[7];
				obj1[0] = obj[3];
				obj1[1] = meetingTime;
				obj1[2] = obj[7];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = (obj[6] + "").substring(0, 10);
				obj1[6] = status;
				list1.add(obj1);
			}

		}
		if (list1 != null && list1.size() != 0) {
			for (int i = 0; i < list1.size(); i++) {
				Object[] obj = (Object[]) list1.get(i);
				result = result + "<rows>";
				for (int j = 0; j < arr.length; j++) {
					String val = obj[j] == null ? "" : obj[j].toString();
					String type = arr[j][1];
					String outType = arr[j][2];
					result = result + test.installExcelColumn(val, type, outType);
				}
				result = result + "</rows>";
			}
		}
		test.dataToExcel(response, result);
	}
	/**
	 * 视频会议室申请修改
	 * 
	 * @return
	 * @throws Exception
	 */
	public String videoBoardroomApplyModify() throws Exception {
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(applyId));
		videoBoardroomApplyPO = (VideoBoardroomApplyPO) map.get("videoPo");
		String meetingId = videoBoardroomApplyPO.getMeetingId();
		List accessoryList = (List) map.get("accessory");
		String boardroomFileName = "";
		String boardroomSaveName = "";
		if (accessoryList != null) {
			for (int i = 0; i < accessoryList.size(); i++) {
				Object[] obj = (Object[]) accessoryList.get(i);
				boardroomFileName += (String) obj[0] + "|";
				boardroomSaveName += (String) obj[1] + "|";
			}
		}
		if (!boardroomFileName.equals("") && !boardroomFileName.equals("null")) {
			boardroomFileName = boardroomFileName.substring(0, boardroomFileName.length() - 1);
			boardroomSaveName = boardroomSaveName.substring(0, boardroomSaveName.length() - 1);
		}

		request.setAttribute("boardroomFileName", boardroomFileName);
		request.setAttribute("boardroomSaveName", boardroomSaveName);
		String applyDate = request.getParameter("applyDate");
		request.setAttribute("searchStartDate", applyDate);
		request.setAttribute("meetingDate", new SimpleDateFormat("yyyy-MM-dd").parse(applyDate));
		request.setAttribute("startTime", request.getParameter("startTime"));
		request.setAttribute("endTime", request.getParameter("endTime"));

		String videobdroomid = videoBoardroomApplyPO.getVideoBoardroomId();
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		List list = this.getVideoBoardroomById(videobdroomid, domainId);
		request.setAttribute("list1", list);
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/newBoardRoom!modify.action";
		p_wf_modiButton="Send";
		return "listModifyNew";
	}
	/**
	 * 修改
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveVideoBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

		String videoApplyId = request.getParameter("videoBoardroomApplyPO.videoApplyId");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String receivers = "";
		VideoBoardRoomWorkFlow boardRoomWorkFlow = new VideoBoardRoomWorkFlow();
		VideoBoardroomApplyPO po = new VideoBoardroomApplyPO();
		List list = boardRoomWorkFlow.setPOForUpdate(request, 0);
		po = (VideoBoardroomApplyPO) list.get(0);
		po.setStatus(videoBoardroomApplyPO.getStatus());
		po.setVideoApplyId(Long.valueOf(videoApplyId));
		boardRoomBD.modiVideoBoardroomApply(po, Long.valueOf(videoApplyId));
		
		printResult(("success"));
		
		return null;
	}
	/**
	 * 删除视频会议室申请
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteVideoBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);
		String userName = session.getAttribute("userName").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String meetingTimeId = request.getParameter("meetingTimeId");
		String motif = request.getParameter("motif");
		String applyemp = request.getParameter("applyEmp");
		String attendeeLeaderId = request.getParameter("attendeeLeaderId");
		String mainvenue = request.getParameter("mainVenue");
		String applyempname = request.getParameter("applyEmpName");
		String beginTime = request.getParameter("beginTime");
		String endTime = request.getParameter("endTime");
		String meetingtime = request.getParameter("destineDate");
		boolean isOver = true;
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = ft.format(new Date());
		if (ft.parse(meetingtime).getTime() < ft.parse(nowDate).getTime()) {
			isOver = true;
		} else if (ft.parse(meetingtime).getTime() == ft.parse(nowDate).getTime()) {
			// 当前时刻距当天零点的秒数，与预订结束时间的单位一致
			Calendar now = Calendar.getInstance();
			long nowSecond = now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND);
			if (nowSecond < Long.valueOf(endTime)) {// 未到预订的时间点
				isOver = false;
			} else {
				isOver = true;// 即将过期/已过期
			}
		} else {
			isOver = false;
		}
		boolean result = true;
		// 删除预定的会议application
		if (applyId != null && meetingTimeId != null) {
			Long applyId0 = Long.valueOf(applyId);
			Map map = boardRoomBD.getVideoBoardroomApplyById(applyId0);
			VideoBoardroomApplyPO applyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			String status = applyPO.getStatus();
			String remindType = applyPO.getRemindType();
			String administrator = applyPO.getAdministrator();
			String isDirectly = applyPO.getIsSendDirect();
			if (isDirectly.equals("0")) {
				BPMInstanceBD bd = new BPMInstanceBD();
				bd.deleteProcessInstance_fromNew("888", applyId, userId);
			}
			if (status.equals("1") && !isOver) {// 状态为1且没超过预定的时间点时发消息提醒
				if (remindType == null || remindType.equals("")) {// 不提醒

				} else {
					if (remindType.indexOf("mail") != -1) {// 邮件提醒
						try {
							boardRoomBD.sendMailForVideoBdroom(applyId, meetingTimeId, domainId, request, "delete");
						} catch (Exception e) {
							e.printStackTrace();
							logger.debug("cancleVideoBoardroomApply发送邮件提醒失败！");
						}
					}

					long starttime = Long.parseLong(beginTime);
					long endtime = Long.parseLong(endTime);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
					Date date1 = null;
					try {
						date1 = sdf.parse(meetingtime);
					} catch (ParseException ex) {
						ex.printStackTrace();
					}
					String start_time = starttime % 3600 / 60 + "";
					String end_time = endtime % 3600 / 60 + "";
					if (starttime % 3600 / 60 == 0) {
						start_time = "00";
					}
					if (endtime % 3600 / 60 == 0) {
						end_time = "00";
					}
					if (start_time.length() == 1) {
						start_time = "0" + start_time;
					}
					if (end_time.length() == 1) {
						end_time = "0" + end_time;
					}
					String start = starttime / 3600 + "";
					if (start.length() == 1) {
						start = "0" + start;
					}
					String end = endtime / 3600 + "";
					if (end.length() == 1) {
						end = "0" + end;
					}
					String[] res1 = boardRoomBD.getReceiveMailUserForVideoBdroom(applyId);
					if (res1!=null) {
						applyempname=StringUtils.isEmpty(res1[2])?"":res1[2];
						mainvenue=StringUtils.isEmpty(res1[5])?"":res1[5];
					}
					String times = sdf1.format(date1) + " " + start + ":" + start_time + "-" + end + ":" + end_time;
					String message = applyempname + "申请的" + times + "主题为：" + motif + "的会议已被" + userName + "删除，主会场：" + mainvenue + "。";
					//接收人获取方式
					MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
					String receivers = applyemp + attendeeLeaderId + administrator;
					receivers = flow.getSendUserIds(new String[] { receivers, "", "", "", "", "" });
					if (remindType.indexOf("im") != -1) {
						ManagerBD manage = new ManagerBD();
						String accounts = manage.getEmployeesAccounts(receivers);
						Realtimemessage util = new Realtimemessage();
						util.sendNotify(accounts, "取消视频会议室申请", message);
					}

					if (remindType.indexOf("sms") != -1) {
						MessageModelSend sendMsg = new MessageModelSend();
						boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", message, receivers, "", request, "1");
						if (sendSuccess) {
							System.out.println("会议通知 短信提醒发送成功！");
						} else {
							System.out.println("会议通知 短信提醒发送未成功！");
						}
					}
					if (remindType.indexOf("mobile") != -1) {

						Map params = new HashMap();
						params.put("videoApplyId", applyId);
						try {
							String title = message;
							WeiXinBD weixinbd = new WeiXinBD();
							if (!CommonUtils.isEmpty(receivers)) {
								String[] useridArr = receivers.split(",");
								for (int g = 0; g < useridArr.length; g++) {
									if (!CommonUtils.isEmpty(useridArr[g])) {
										weixinbd.sendMsg(useridArr[g], title, null, null, null, "videoMeeting", params);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
		}
		// 删除预定的会议
		result = boardRoomBD.deleteVideoBoardroomApply(applyId, meetingTimeId);
		if (result) {
			printResult(("success"));
		} else {
			printResult(("failure"));
		}
		return null;
	}
	public String cancleVideoBoardroomApply() throws Exception {
		HttpSession session = request.getSession(true);
		String userName = session.getAttribute("userName").toString();
		String userId = session.getAttribute("userId").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String motif = request.getParameter("motif");
		// 会议申请人，
		// 申请人名称，
		// 关联会议创建人
		// 主会场名称
		String applyemp = request.getParameter("applyEmp");
		String attendeeLeaderId = request.getParameter("attendeeLeaderId");
		String mainvenue = request.getParameter("mainVenue");
		String applyempname = request.getParameter("applyEmpName");
		String beginTime = request.getParameter("beginTime");// 开始时间
		String endTime = request.getParameter("endTime");// 结束时间
		String meetingtime = request.getParameter("destineDate"); // 申请会议时间
		boolean isOver = true; // 会议是否结束
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String nowDate = ft.format(new Date());
		if (ft.parse(meetingtime).getTime() < ft.parse(nowDate).getTime()) {
			isOver = true;// 小于当前时间，已经结束
		} else if (ft.parse(meetingtime).getTime() == ft.parse(nowDate).getTime()) {// 等于当前时间
			// 当前时间换算为当天的秒数，与结束时间比较
			String[] nowHms = format.format(new Date()).split(":");
			long nowSecond = Long.parseLong(nowHms[0]) * 3600L + Long.parseLong(nowHms[1]) * 60L
					+ Long.parseLong(nowHms[2]);
			if (nowSecond < Long.valueOf(endTime)) {
				isOver = false;// 当天 且 未结束
			} else {
				isOver = true;// 当天 且 已结束
			}
		} else {
			isOver = false;// 大于当前时间，未开始
		}
		String meetingTimeId = request.getParameter("meetingTimeId");
		boolean result = true;
		if (applyId != null && meetingTimeId != null) {
			Long applyId0 = Long.valueOf(applyId);
			Map map = boardRoomBD.getVideoBoardroomApplyById(applyId0);
			VideoBoardroomApplyPO applyPO = (VideoBoardroomApplyPO) map.get("videoPo");
			String status = applyPO.getStatus();
			String remindType = applyPO.getRemindType();
			String administrator = applyPO.getAdministrator();// 管理员
			String isDirectly = applyPO.getIsSendDirect();// 是否直接发起
			// 发起时候删除流程
			if (isDirectly.equals("0")) {
				if (status.equals("1")) {
					BPMInstanceBD bd = new BPMInstanceBD();
					bd.deleteProcessInstance_fromNew("888", applyId, userId);
				}
			}
			result = boardRoomBD.cancleVideoBoardroomApply(applyId0, meetingTimeId);
			if (result && status.equals("1") && !isOver) {// 审核通过才发邮件，短信
				if (remindType != null && !remindType.equals("")) {

					if (remindType.indexOf("mail") != -1) {
						try {
							boardRoomBD.sendMailForVideoBdroom(applyId, meetingTimeId, domainId, request, "cancel"); // 邮件提醒
						} catch (Exception e) {
							e.printStackTrace();
							logger.debug("cancleVideoBoardroomApply发送邮件提醒失败！");
						}
					}
					/**
					 * 取消会议进行消息提醒
					 */
					long starttime = Long.parseLong(beginTime);
					long endtime = Long.parseLong(endTime);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");

					Date date1 = null;
					try {
						date1 = sdf.parse(meetingtime);
					} catch (ParseException ex) {
						ex.printStackTrace();
					}
					String start_time = starttime % 3600 / 60 + "";
					String end_time = endtime % 3600 / 60 + "";
					if (starttime % 3600 / 60 == 0) {
						start_time = "00";
					}
					if (endtime % 3600 / 60 == 0) {
						end_time = "00";
					}
					if (start_time.length() == 1) {
						start_time = "0" + start_time;
					}
					if (end_time.length() == 1) {
						end_time = "0" + end_time;
					}
					String start = starttime / 3600 + "";
					if (start.length() == 1) {
						start = "0" + start;
					}
					String end = endtime / 3600 + "";
					if (end.length() == 1) {
						end = "0" + end;
					}
					String[] res1 = boardRoomBD.getReceiveMailUserForVideoBdroom(applyId);
					if (res1 != null) {
						applyempname = StringUtils.isEmpty(res1[2]) ? "" : res1[2];
						mainvenue = StringUtils.isEmpty(res1[5]) ? "" : res1[5];
					}
					String times = sdf1.format(date1) + " " + start + ":" + start_time + "-" + end + ":" + end_time;
					String message = applyempname + "申请的" + times + "主题为：" + motif + "的会议已被" + userName + "取消，主会场：" + mainvenue
							+ "。";
					MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
					String receivers = applyemp + attendeeLeaderId + administrator;
					receivers = flow.getSendUserIds(new String[] { receivers, "", "", "", "", "" });

					if (remindType.indexOf("im") != -1) {
						ManagerBD manage = new ManagerBD();
						String accounts = manage.getEmployeesAccounts(receivers);
						Realtimemessage util = new Realtimemessage();
						util.sendNotify(accounts, "取消视频会议室申请", message);
					}
					if (remindType.indexOf("sms") != -1) {
						MessageModelSend sendMsg = new MessageModelSend();
						boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", message, receivers, "", request, "1");
						if (sendSuccess) {
							System.out.println("会议通知 短信提醒发送成功！");
						} else {
							System.out.println("会议通知 短信提醒发送未成功！");
						}

					}
					if (remindType.indexOf("mobile") != -1) {
						Map params = new HashMap();
						params.put("videoApplyId", applyId);
						try {
							String title = message;
							WeiXinBD weixinbd = new WeiXinBD();
							if (!CommonUtils.isEmpty(receivers)) {
								String[] useridArr = receivers.split(",");
								for (int g = 0; g < useridArr.length; g++) {
									if (!CommonUtils.isEmpty(useridArr[g])) {
										weixinbd.sendMsg(useridArr[g], title, null, null, null, "videoMeeting",
												params);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
		}
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	/**
	 * 查询可选的视频会议室，排除已选中的会议室
	 */
	public String selectBoardroomView() throws Exception {
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String videobdroomid = request.getParameter("videobdroomid");
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String openType = request.getParameter("openType");
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		List idList = boardRoomBD.getAllVideoBoardroom(domainId, userId, openType);
		String ids = "";
		if (idList.size() > 0) {
			for (int i = 0; i < idList.size(); i++) {
				String obj = idList.get(i) + "";
				if (videobdroomid.indexOf(obj) == -1) {
					ids += obj + ",";
				}
			}
			if (!"".equals(ids)) {
				ids = ids.substring(0, ids.length() - 1);
			} else {
				ids = "1";
			}
		}
		List list = getVideoBoardroomById(ids, domainId);
		request.setAttribute("list1", list);
		return "boardroomViewForProcess";
	}
	/**
	 * 会议小结页面
	 */
	public String meetingSummary() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		BoardRoomBD bd = new BoardRoomBD();
		// 获取会议类型
		List boardroomApplyType = bd.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		return "meetingSummary";
	}
	/**
	 * 会议小结列表数据
	 */
	public String meetingSummaryData() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();// 用户兼职单位id
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();

		logger.debug("会议通知查询列表开始");
		orgIdString = orgIdString.replace("$$", ",");
		orgIdString = orgIdString.replace("$", "");
		orgIdString.split(",");

		int pageSize = CommonUtils.getUserPageSize(request);// 每页条数
		int currentPage = 0;// 当前页
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = request.getParameter("orderByFieldName") != null
				? request.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType")
				: "";
		String view = " po.id,po.id,npo.typeName,po.meetingMotif, po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,"
				+ "po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,min(poo.meetingDate),min(poo.startTime),min(poo.endTime),"
				+

				"po.id,po.id,po.id,po.id,po.processId,po.processDefinitionKey,"
				+ "po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.isDirectlySend,po.isUploadSummary,po.uploadDate,po.uploadUserName,po.sendSummary,po.summaryWord ";
		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, "
				+ "com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();
		String searchMotif = request.getParameter("searchMotif");
		String searchStartDate = request.getParameter("searchStartDate") == null ? ""
				: request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? ""
				: request.getParameter("searchEndDate").toString();
		String searchAttendName = request.getParameter("searchAttendName");
		String searchCreateName = request.getParameter("searchCreateName");
		String searchTag = request.getParameter("searchTag");
		String meetingType = request.getParameter("meetingType");
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat format_hms = new SimpleDateFormat("HH:mm:ss");
		Date nowDate = format.parse(format.format(new Date()));
		String nowEndTime = format_hms.format(new Date());
		String[] times = nowEndTime.split(":");
		String second = (Integer.parseInt(times[0]) * 3600 + Integer.parseInt(times[1]) * 60
				+ Integer.parseInt(times[2])) + "";
		SystemCommon.getDatabaseType();
		String where = " where po.id=poo.notice and po.meetingType = npo.id and po.status<>0 and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";
		where += " and (";
		where += " ( ";
		where += "1=1";
		where += ") and ((po.meetingcreateId like '%" + curUserId + "%' and po.sendToOtherDeal is null) or po.sendSummary like '%" + curUserId + "%'";
		where += " ) and po.meetingSummary='0' and (poo.meetingDate<:nowDate or (poo.meetingDate=:nowDate and poo.endTime<" + second + ")))";
		varMap.put("nowDate", nowDate);

		if (searchMotif != null && !"".equals(searchMotif)) {
			where += " and po.meetingMotif like :searchMotif ";
			varMap.put("searchMotif", "%" + searchMotif + "%");
		}
		if (searchStartDate != null && !searchStartDate.equals("")) {
			searchStartDate += (" 00:00:00");
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";// 查询开始时间
			varMap.put("searchStartDate", searchStartDate);
		}
		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate += (" 23:59:59");
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";// 查询结束时间
			varMap.put("searchEndDate", searchEndDate);
		}
		if (searchAttendName != null && !"".equals(searchAttendName)) {
			where += " and po.meetingattenderName like :searchAttendName ";
			varMap.put("searchAttendName", "%" + searchAttendName + "%");
		}
		if (searchCreateName != null && !"".equals(searchCreateName)) {
			where += " and po.meetingcreateName like :searchCreateName  ";
			varMap.put("searchCreateName", "%" + searchCreateName + "%");
		}

		if (searchTag != null && !"".equals(searchTag)) {
			where += " and po.meetingTagName like :searchTag  ";
			varMap.put("searchTag", "%" + searchTag + "%");
		}

		if (meetingType != null && !"".equals(meetingType) && !"0".equals(meetingType)) {
			where += " and po.meetingType =:meetingType  ";
			varMap.put("meetingType", meetingType);
		}
		where += " and po.domainId=" + domainId;
		String groupby = " group by po.id,npo.typeName,po.meetingMotif,po.meetingcreateId,po.meetingcreateName,"
				+ "po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,"
				+ "po.processId,po.processDefinitionKey,po.meetingReceipt,po.isDirectlySend,po.isUploadSummary,po.uploadDate,po.uploadUserName,po.sendSummary,po.summaryWord";
		String order = " "
				+ " order by min(poo.meetingDate) desc,min(poo.startTime) desc,min(poo.endTime) desc";
		order = groupby + order;
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.equals("createDate")) {
			// 排序方向只接受 asc / desc
			String safeOrderType = "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType)
					? orderByType : "";
			order = groupby + " order by po.meetingDate " + safeOrderType;
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);// 每页条数
		page.setCurrentPage(currentPage);// 当前页
		page.setVarMap(varMap);
		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		if (list != null && list.size() != 0) {
			new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String p_wf_recordId = obj[0] + "";
				// 开始、结束时间格式化为[HH:mm]格式
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if (!(obj[13] == null || "".equals(obj[13].toString()))) {
					beginHours = String.valueOf(Integer.parseInt(obj[13].toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[13].toString())
							- (Integer.parseInt(obj[13].toString()) / 3600) * 3600) / 60);
					if (beginHours.length() == 1) {
						beginHours = "0" + beginHours;
					}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
				}
				if (!(obj[14] == null || "".equals(obj[14].toString()))) {
					endHours = String.valueOf(Integer.parseInt(obj[14].toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[14].toString())
							- (Integer.parseInt(obj[14].toString()) / 3600) * 3600) / 60);

					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
					if (endMinutes.length() == 1) {
						endMinutes = "0" + endMinutes;
					}
				}

				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if (!("".equals(obj[12].toString()))) {
					meetingTime += obj[12].toString().substring(0, 10);
				} else {
					meetingTime += " ";
				}
				meetingTime += " ";
				if (obj[12] != null && !"".equals(obj[13].toString())) {
					meetingTime += beginHours + ":" + beginMinutes;
				} else {
					meetingTime += " ";
				}

				startTime = meetingTime;

				meetingTime += "-";
				if (obj[12] != null && !"".equals(obj[14].toString())) {
					meetingTime += endHours + ":" + endMinutes;
					endTime = obj[12].toString().substring(0, 10) + " " + endHours + ":" + endMinutes;
				} else {
					meetingTime += " ";
				}

				obj[12] = meetingTime;
				Date d = new Date();
				String _thisTime = sdf.format(d);
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				obj[22] = st;
				obj[23] = et;
				obj[24] = beginHours + ":" + beginMinutes;
				obj[25] = endHours + ":" + endMinutes;
				obj[26] = p_wf_recordId;

				if (obj[32] != null) {
					String sendSummary = obj[32].toString();
					if (sendSummary.indexOf(userId) != -1) {
						obj[32] = "0";
					} else {
						obj[32] = "1";
					}
				} else {
					obj[32] = "1";
				}

				list.remove(i);
				list.add(i, obj);
			}
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "id", "meetingId", "typeName", "meetingMotif", "meetingcreateId", "meetingcreateName",
				"meetingcreateOrgId", "meetingcreateOrgName", "createDate", "meetingattenderId", "status",
				"meetingAddress", "meetingDate", "startTime", "endTime",

				"meeting_Id", "meetingTimeStatus", "meetingTimeSortNum", "meetingTimeType", "processId",
				"processDefinitionKey", "meetingReceipt", "compareToStime", "compareToEtime", "btime", "etime",
				"p_wf_recordId", "hasAuth", "isDirectlySend", "isUploadSummary", "uploadDate", "uploadUserName",
				"sendToOther", "summaryWord" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "p_wf_recordId", "NewBoardRoomAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("会议通知记录查询列表结束");
		return null;
	}
	/**
	 * 上传会议小结
	 */
	public String uploadSummary() throws Exception {

		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("domainId").toString();
		String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId");
		String word = request.getParameter("fieldvalue_116") == null ? ""
				: request.getParameter("fieldvalue_116").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
		BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
		po.setSummaryWord(word);
		boolean flag = boardRoomBD.uploadSummary(po, Long.valueOf(noticeId), userId, userName);
		if (flag) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
    /**
     * 会议通知
     * 发送给其他人 start
     */
    public String sendToOtherDeal() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("domainId").toString();
		String ids = request.getParameter("ids") == null ? "" : request.getParameter("ids");
		String names = request.getParameter("names") == null ? "" : request.getParameter("names");
		String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId");
		String isNotRemind = "";
		String remind_im = (request.getParameter("remind_im") == null ? "" : request.getParameter("remind_im"));
		String remind_sms = (request.getParameter("remind_sms") == null ? "" : request.getParameter("remind_sms"));
		String remind_mail = (request.getParameter("remind_mail") == null ? "" : request.getParameter("remind_mail"));
		String remind_mobile = (request.getParameter("remind_mobile") == null ? "" : request.getParameter("remind_mobile"));
		if(remind_im!=null&&!remind_im.equals("")&&!remind_im.equals("null")){isNotRemind +=remind_im+"|";}
		if(remind_sms!=null&&!remind_sms.equals("")&&!remind_sms.equals("null")){isNotRemind +=remind_sms+"|";}
		if(remind_mail!=null&&!remind_mail.equals("")&&!remind_mail.equals("null")){isNotRemind +=remind_mail+"|";}
		if(remind_mobile!=null&&!remind_mobile.equals("")&&!remind_mobile.equals("null")){isNotRemind +=remind_mobile+"|";}
		if(isNotRemind.endsWith("|")){
			isNotRemind = isNotRemind.substring(0, isNotRemind.length()-1);
		}
		String remind_type = isNotRemind;
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean flag = false;
		if (ids != null && !"".equals(ids) && !"null".equals(ids)) {
			Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
			po.setSendSummary(ids);
			flag = boardRoomBD.sendToOtherDeal(po, Long.valueOf(noticeId));
		} 

		if (flag) {
			printResult("success");
		} else {
			printResult("failure");
		}
		/**会议发给与会人员**/
		String mailsubject = "";
		String mailcontent = "";
		String mailtoId = "";
		String mailtoName="";
		String posterName = "";
		List res2 = boardRoomBD.getNoticeMeetingTimeById(noticeId);
		String[] res1 = boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
        String motif="";
        String address="";
        if(res1!=null){
        	motif = StringUtils.isEmpty(res1[0])?"":res1[0];
        	address = StringUtils.isEmpty(res1[5])?"":res1[5];
        }
        if (res2 != null) {
            String oldtimes="";
            if(res2 !=null ){
    			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    			String[] olddestineDate = new String[res2.size()];
    			String[] oldstartHour = new String[res2.size()];
    			String[] oldstartMinutes = new String[res2.size()];
    			String[] oldendHour = new String[res2.size()];
    			String[] oldendMinutes = new String[res2.size()];
    			for (int i = 0; i < res2.size(); i++) {
    				String[] obj = (String[]) res2.get(i);
    				Date dates;
    				try {
    					dates = format.parse(obj[0]);
    					olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}

    				long start_time = (Long.valueOf(obj[1].toString()));
    				long end_time = (Long.valueOf(obj[2].toString()));
    				String dateBeginHH = start_time / 3600 + "";
    				if (dateBeginHH.length() < 2) {
    					dateBeginHH = "0" + dateBeginHH;
    				}
    				String dateBeginMM = (start_time % 3600) / 60 + "";
    				if (dateBeginMM.length() < 2) {
    					dateBeginMM = "0" + dateBeginMM;
    				}
    				String dateEndHH = (end_time) / 3600 + "";
    				if (dateEndHH.length() < 2) {
    					dateEndHH = "0" + dateEndHH;
    				}
    				String dateEndMM = ((end_time) % 3600) / 60 + "";
    				if (dateEndMM.length() < 2) {
    					dateEndMM = "0" + dateEndMM;
    				}

    				oldstartHour[i] = dateBeginHH;
    				oldstartMinutes[i] = dateBeginMM;
    				oldendHour[i] = dateEndHH;
    				oldendMinutes[i] = dateEndMM;
    			}
    			Calendar now = Calendar.getInstance();
    			SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
    			SimpleDateFormat fomatter2 = new SimpleDateFormat(
    					"yyyy-MM-dd");
    			int j = 0;
    			for (int i = 0; i < olddestineDate.length; i++) {
    				try {
    					now.setTime(fomatter2.parse(olddestineDate[i].toString()));
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
    				oldtimes = oldtimes + fomatter.format(now.getTime()) +
    					getTime(oldstartHour[i].toString()) + ":" +
    					getTime(oldstartMinutes[i].toString()) +
    					"-" + getTime(oldendHour[i].toString()) +
    					":" + getTime(oldendMinutes[i].toString()) +
    					" ";
    				j++;
    			}
    			if (!oldtimes.equals("") && !oldtimes.equals("null")) {
    				oldtimes = oldtimes.substring(0, oldtimes.length() - 1);
    			}
    		}
            String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
			posterName = Resource.getValue(local, "mail","mail.sysSender");
			mailsubject = motif +"的会议纪要等待您的上传。";
			mailcontent = mailsubject;
			MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
//		取得接收人员IDS
			String meetingattenderid = "";
			if (!flow.isEmpty(ids)) {
				meetingattenderid = ids;
			}
			mailtoId = "$"+meetingattenderid+"$";
			mailtoName = names;
        }
		if(remind_type.indexOf("mail")!=-1){

			String mail_account = CommonUtils.getSessionUserAccount(request);
			String mail_pass = CommonUtils.getSessionUserPassword(request);
			InnerMailBD innermailBD = new InnerMailBD();
			innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(
					userId), mailtoId, mailtoName, session.getAttribute("domainId")
					.toString(), mail_account, mail_pass, true);
		}
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		//取得会议纪要抄送人IDS
		String receivers = flow.getSendUserIds(new String[]{mailtoId,"","","","",""});
		if(remind_type.indexOf("im")!=-1){
			ManagerBD manage=new ManagerBD();
			String accounts = manage.getEmployeesAccounts(receivers);
			Realtimemessage util = new Realtimemessage();
			util.sendNotify(accounts, "会议通知", mailsubject);
		}
		if(remind_type.indexOf("sms")!=-1){
			MessageModelSend sendMsg = new MessageModelSend();
			boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", mailsubject, receivers, "", request, "1");
			if(sendSuccess){
				System.out.println("会议通知 短信提醒发送成功！");
			}else{
				System.out.println("会议通知 短信提醒发送未成功！");
			}
		}
		if(remind_type.indexOf("mobile")!=-1){
			
			//微信报文
			Map params = new HashMap();
			params.put("noticeId", noticeId);
			try {
				String title = mailsubject;
				WeiXinBD weixinbd = new WeiXinBD();
				if(!CommonUtils.isEmpty(receivers)){//抄送人不为空，发送微信
					String[] useridArr = receivers.split(",");
					for (int g = 0; g < useridArr.length; g++) {
						if(!CommonUtils.isEmpty(useridArr[g])){
							weixinbd.sendMsg(useridArr[g],title, null, null, null, "newMeeting", params);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return null;
    }
    /***
     * 会议通知 发送给其他人 end
     */

    /***
     * 会议通知列表页
     */
    public String bdroomMeetingNotice() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" :
	    session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		List boardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		//判断有无添加权限
		if(!hasAddRight()){
			request.setAttribute("noAddRight", "1");
		}
		// 判断是否有会议管理模块权限
		if (!WhirCoreModuleManager.getModuleRight("newMeetingManagement")) {
			return "nomoduleright";
		} else {
			return "bdroomMeetingNotice";
		}
    }
    /**
     * 取得会议通知记录（所有）
     */
    public String bdroomMeetingNoticeData() throws Exception {
    	HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" :
            session.getAttribute("domainId").toString();
        session.getAttribute("userId").toString();
        session.getAttribute("userName").toString();
        String orgIdString = session.getAttribute("orgIdString").toString();
        String orgId = session.getAttribute("orgId").toString(); // 申请人员部门ID
        session.getAttribute("orgName").toString();
		logger.debug("会议通知查询列表开始");
		orgIdString = orgIdString.replace("$$", ",");
		orgIdString = orgIdString.replace("$", "");
		orgIdString.split(",");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = ((request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName")
				: "");
		orderByFieldName = orderByFieldName.replaceAll(" ", "");
		String orderByType = ((request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType")
				: "");
		// 排序方式只允许 asc / desc
		if (!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())) {
			orderByType = "asc";
		}
		String view = " po.id,po.id,npo.typeName,po.meetingMotif, po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,min(poo.meetingDate),min(poo.startTime),min(poo.endTime),po.id,po.id,po.id,po.id,po.processId,po.processDefinitionKey,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.isDirectlySend ";

		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString(); //当前人员ID
		
		String searchMotif=request.getParameter("searchMotif");
		String searchStartDate=request.getParameter("searchStartDate")==null?"":request.getParameter("searchStartDate").toString();
		String searchEndDate=request.getParameter("searchEndDate")==null?"":request.getParameter("searchEndDate").toString();
		String searchAttendName=request.getParameter("searchAttendName");
		String searchCreateName=request.getParameter("searchCreateName");
		String searchTag = request.getParameter("searchTag");
		String meetingType = request.getParameter("meetingType");
		String dbtype =SystemCommon.getDatabaseType();
		String where = " where po.id=poo.notice and po.meetingType = npo.id and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";
		where+=" and (";
		if(new ManagerBD().hasRight(curUserId,"07*20*04")){//会议通知管理权限
			where += " 1=1 or ";
		}
		where += " ( (";
		
		where += "1=1";

		where+=") and (po.meetingcreateId like '%"+curUserId+"%' or po.attenderIdForUser like '%$"+curUserId+"$%' or po.meetingreceiptId like '%$"+curUserId+"$%'";
		if (new ManagerBD().hasRight(curUserId,"07*20*05")) {// 申请单位内查询权限
			// SQL 中加上申请单位内查询的条件
			String dataType = SystemCommon.getDatabaseType();
			if (dataType.indexOf("oracle")>=0) {// oracle
				where += " or " + orgId + " like CONCAT(CONCAT('%',po.meetingcreateOrgId),'%') ";
			}  else {// 其他数据库
				where += (" or " + orgId + " like '%'+po.meetingcreateOrgId+'%'");
			} 
		}	
		where += " )))";
		if(searchMotif!=null && !"".equals(searchMotif)){
			where+=" and po.meetingMotif like :searchMotif ";
			varMap.put("searchMotif", "%"+searchMotif+"%");
		}
		if(searchStartDate!=null && !searchStartDate.equals("")){
			searchStartDate=searchStartDate+" 00:00:00";
			where+=" and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}
		if(searchEndDate!=null && !searchEndDate.equals("")){
			searchEndDate=searchEndDate+" 23:59:59";
			where+=" and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";	
			varMap.put("searchEndDate", searchEndDate);
		}
		if(searchAttendName!=null && !"".equals(searchAttendName)){
			where+=" and po.meetingattenderName like :searchAttendName ";
			varMap.put("searchAttendName", "%"+searchAttendName+"%");
		}	
		if(searchCreateName!=null && !"".equals(searchCreateName)){
			where+=" and po.meetingcreateName like :searchCreateName  ";
			varMap.put("searchCreateName", "%"+searchCreateName+"%");
		}			
		if(searchTag!=null && !"".equals(searchTag)){
			where+=" and po.meetingTagName like :searchTag  ";
			varMap.put("searchTag", "%"+searchTag+"%");
		}			
		if(meetingType!=null && !"".equals(meetingType) && !"0".equals(meetingType)){
			where+=" and po.meetingType =:meetingType  ";
			varMap.put("meetingType", meetingType);
		}			
		where+=" and po.domainId="+domainId;
		String groupby =" group by po.id,npo.typeName,po.meetingMotif,po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,po.processId,po.processDefinitionKey,po.meetingReceipt,po.isDirectlySend";
		String order = "  order by min(poo.meetingDate) desc,min(poo.startTime) desc,min(poo.endTime) desc";
		order = groupby+order;
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
				if (orderByFieldName.equals("createDate")) {
				if("oracle".equals(dbtype)){					
					order = groupby+" order by po.meetingDate " + orderByType;
				}else{
					order = groupby+" order by po.meetingDate " + orderByType;
				}
			}
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (list != null && list.size() != 0) {
			ManagerBD managerBD = new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[])list.get(i);
				String p_wf_recordId = obj[0]+"";
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";
				if(obj[13] != null && !"".equals(obj[13].toString())) {
					beginHours = String.valueOf(Integer.parseInt(obj[13].toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[13].toString()) - Integer.parseInt(obj[13].toString()) / 3600 * 3600) / 60);
					
					if (beginHours.length() == 1) {
						beginHours = "0" + beginHours;
					}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
				}
				
				if(obj[14] != null && !"".equals(obj[14].toString())) {
					endHours = String.valueOf(Integer.parseInt(obj[14].toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[14].toString()) - Integer.parseInt(obj[14].toString()) / 3600 * 3600) / 60);
					
					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
					if (endMinutes.length() == 1) {
						endMinutes = "0" + endMinutes;
					}
				}
				
				String meetingTime = "";//拼接日期+时间
				String startTime = ""; //拼接 日期 + 开始时间
				String endTime = "";	//拼接 日期 + 结束时间
				if(!"".equals(obj[12].toString())){
					meetingTime += (obj[12].toString()).substring(0, 10);
				} else {
					meetingTime += " ";
				}
				
				meetingTime = meetingTime + " ";
				if(obj[12] != null && !"".equals(obj[13].toString())) {
					meetingTime += (beginHours + ":" + beginMinutes);
				} else {
					meetingTime += " ";
				}
				startTime =meetingTime; 
	
				meetingTime += "-";
				if(obj[12] != null && !"".equals(obj[14].toString())) {
					meetingTime += endHours + ":" + endMinutes;
					endTime = (obj[12].toString()).substring(0, 10) + " "+ endHours + ":" + endMinutes;
				} else {
					meetingTime = meetingTime + " ";
				}
				
				obj[12] = meetingTime;
				Date d = new Date();  
				String _thisTime = sdf.format(d);
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				obj[22] = st;
				obj[23] = et;
				obj[24] = beginHours + ":" + beginMinutes;
				obj[25] = endHours + ":" + endMinutes;
				obj[26] = p_wf_recordId;
				
				//是否有修改和删除权限
				boolean hasAuth = false;
				String applyEmp = obj[4]+""; //申请人
				if(session.getAttribute("userId").toString().equals(applyEmp)){
					hasAuth=true;
				}
				if(managerBD.hasRight(curUserId,"07*20*04")){
					hasAuth=true;
				}
				obj[27] = hasAuth;
				list.remove(i);
				list.add(i,obj);
			}
		}
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = new String[] { "id","meetingId","typeName","meetingMotif",
				"meetingcreateId","meetingcreateName","meetingcreateOrgId","meetingcreateOrgName","createDate","meetingattenderId","status","meetingAddress","meetingDate",
				"startTime","endTime","meeting_Id","meetingTimeStatus","meetingTimeSortNum","meetingTimeType",
				"processId","processDefinitionKey","meetingReceipt","compareToStime","compareToEtime","btime","etime","p_wf_recordId","hasAuth","isDirectlySend"};
		JacksonUtil util=new JacksonUtil();
		String json=util.writeArrayJSON(arr, list,"p_wf_recordId", "NewBoardRoomAction");	
		 json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		 printResult("success", json); 
		logger.debug("会议通知记录查询列表结束");
 		return null;
    }
	public String myBdroomMeetingNotice() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" :
	    session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		List boardroomApplyType = boardRoomBD.selectNewBoardroomType(domainId);
		request.setAttribute("boardroomApplyTypeList", boardroomApplyType);
		//判断有无添加权限
		if(!hasAddRight()){
			request.setAttribute("noAddRight", "1");
		}
		return "myBdroomMeetingNotice";
	}

	/*
 * 会议通知 Action
 */
	/**
	 * 通过分页条件综合查询会议通知记录
	 *
	 * @return String 此处没有作用
	 *
	 * @throws Exception
	 */

	public String myBdroomMeetingNoticeData() throws Exception
	{

        HttpSession session 	= request.getSession(true);
        String domainId 	=(String)
        (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());

        //当前登陆者ID
        String userId = session.getAttribute("userId").toString();
        //当前登陆者名称
        session.getAttribute("userName").toString();
        //当前登陆者组织($)
        String orgIdString = session.getAttribute("orgIdString").toString();
        //当前登陆者组织ID
        session.getAttribute("orgId").toString();
        //当前登陆者组织名称
        session.getAttribute("orgName").toString();
		logger.debug("会议通知查询列表开始");

		orgIdString=orgIdString.replace("$$" ,",");
		orgIdString=orgIdString.replace("$","");

		orgIdString.split(",");

		//分页设置
		int pageSize = CommonUtils.getUserPageSize(request);
		// Without startPage the first page is used. A non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if(null != request.getParameter("startPage")){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		//排序相关
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// Column order must match arr at line 274 one for one, 29 entries. The repeated po.id and
		// po.meetingReceipt columns hold positions for fields filled in the loop below.
		String view = " po.id,"
					+ "po.id,"
		  		+ "npo.typeName,"
				+ "po.meetingMotif, "
				+ "po.meetingcreateId,"
				+ "po.meetingcreateName,"
				+ "po.meetingcreateOrgId,"
				+ "po.meetingcreateOrgName,"
				+ "po.meetingDate,"
				+ "po.meetingattenderId,"
				+ "po.status,"
				+"po.meetingAddress,"
				+ "min(poo.meetingDate),"
				+ "min(poo.startTime),"
				+ "min(poo.endTime),"
				+ "po.id,"
				+ "po.id,"
				+ "po.id,"
				+ "po.id,"
				+ "po.processId,"
				+ "po.processDefinitionKey,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.meetingReceipt,"
				+ "po.isDirectlySend ";
		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";
		//where 关键字后添加查询条件
		Map varMap = new HashMap();
		String curUserId = session.getAttribute("userId").toString();

		String searchMotif = request.getParameter("searchMotif"); // 按题目查找
		String searchStartDate = request.getParameter("searchStartDate")==null?"":request.getParameter("searchStartDate").toString();	// 按开始时间查找
		String searchEndDate = request.getParameter("searchEndDate")==null?"":request.getParameter("searchEndDate").toString();	// 按结束时间查找
		String searchAttendName =  request.getParameter("searchAttendName");	// 按参加人查找
		String searchCreateName =  request.getParameter("searchCreateName");	// 按创建人查找

		String searchTag = request.getParameter("searchTag"); // 按会议标签查找
		String meetingType = request.getParameter("meetingType"); // 会议类型查找

		SystemCommon.getDatabaseType();

		String where =

 		" where po.id=poo.notice and po.meetingType = npo.id and po.status<>3 and po.status<>-1 and po.status<>-2 and po.status<>-3";

		where += " and (";

				where+= " ( (";
				where+="1=1";
				where+= ") and (";
				where+= "po.meetingcreateId like '%" + userId + "%'";
				where+= " )))";

		if(searchMotif != null && !"".equals(searchMotif)) {
			where += " and po.meetingMotif like :searchMotif ";
			varMap.put("searchMotif","%"+searchMotif+"%");
		}

		if(searchStartDate != null && !searchStartDate.equals(""))
		{
			// The date bounds are widened to the start and end of the day, so meetings on the end
			// date itself are included.
			searchStartDate = searchStartDate+" 00:00:00";
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate",searchStartDate);
		}
		if(searchEndDate != null && !searchEndDate.equals(""))
		{
			searchEndDate = searchEndDate+" 23:59:59";
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate",searchEndDate);
		}
		if(searchAttendName != null && !"".equals(searchAttendName))
		{
			where += " and po.meetingattenderName like :searchAttendName ";
			varMap.put("searchAttendName",  "%"+searchAttendName+"%");
		}
		if(searchCreateName != null && !"".equals(searchCreateName))
		{
			where += " and po.meetingcreateName like :searchCreateName  ";
			varMap.put("searchCreateName",  "%"+searchCreateName+"%");

		}
		if(searchTag != null && !"".equals(searchTag))
		{
			where += " and po.meetingTagName like :searchTag  ";
			varMap.put("searchTag",  "%"+searchTag+"%");
		}
		//会议类型查询
		if(meetingType != null && !"".equals(meetingType)&&!"0".equals(meetingType))
		{
			where += " and po.meetingType =:meetingType  ";
			varMap.put("meetingType", meetingType );
		}
        where += " and " + "po.domainId="+domainId;
		// The min() columns need grouping. A notice with several time rows becomes one row that
		// carries its earliest date, start and end.
		String groupby = " group by po.id,npo.typeName,po.meetingMotif,po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,po.processId,po.processDefinitionKey,po.meetingReceipt,po.isDirectlySend";
		String order =  "  order by min(poo.meetingDate) desc,min(poo.startTime) desc,min(poo.endTime) desc";
		// The page is built only from view, from, where and order, so the group by clause travels
		// at the front of the order string.
		order=groupby + order;
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)){
			if(orderByFieldName.equals("createDate")){
				// 排序方向只允许 asc/desc
				order =  groupby + " order by po.meetingDate " + ("desc".equalsIgnoreCase(orderByType) ? "desc" : ("asc".equalsIgnoreCase(orderByType) ? "asc" : ""));
			}
		}
		Page page = PageFactory.getHibernatePage(view,from,where,order);

		page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    if (null != list && list.size()!=0) {
	    	ManagerBD managerBD = new ManagerBD();
	    	for(int i=0;i<list.size();i++){
	    		Object[] obj = (Object[])list.get(i);
                String p_wf_recordId = obj[0]+"";

                //以下代码解决时分显示
                String beginHours = "";
	  			String beginMinutes = "";
	  			String endHours = "";
	  			String endMinutes = "";
                //转换开始时间的时分
	  			if (! (((obj[13] == null) || ("".equals(obj[13].toString()))))) {
	  				// The start time is stored as seconds from midnight and split into hours and
	  				// minutes. For example, 34200 gives 34200 / 3600 = 9 hours and (34200 - 32400)
	  				// / 60 = 30 minutes, shown as "09:30".
	  				beginHours = String.valueOf(Integer.parseInt(obj[13].toString()) / 3600);
	  				beginMinutes = String.valueOf((Integer.parseInt(obj[13].toString()) -
	  						Integer.parseInt(obj[13].toString()) / 3600 * 3600) / 60);
	  				// Padding to two digits keeps startTime and endTime in the same fixed-width
	  				// "yyyy-MM-dd HH:mm" form as _thisTime, so plain string comparison gives time
	  				// order.
	  				if (beginHours.length() == 1) {
	  					beginHours = "0" + beginHours;
	  				}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
	  			}
				//转换结束时间的时分
				if (! (((obj[14] == null) || ("".equals(obj[14].toString()))))) {
		  			endHours = String.valueOf(Integer.parseInt(obj[14].toString()) / 3600);
		  			endMinutes = String.valueOf((Integer.parseInt(obj[14].toString()) -
		  					Integer.parseInt(obj[14].toString()) / 3600 * 3600) / 60);
					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
	  			if (endMinutes.length() == 1) {
	  				endMinutes = "0" + endMinutes;
	  			}
				}
	  			String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if(!"".equals(obj[12].toString())){
					meetingTime += obj[12].toString().substring(0,10);
				}else{
					meetingTime += " " ;
				}
				meetingTime += " " ;
				if(obj[12] != null && !"".equals(obj[13].toString())){
					meetingTime += beginHours+":"+beginMinutes;
				}else{
					meetingTime += " " ;
				}
				startTime = meetingTime;
				meetingTime += "-";
				if(obj[12] != null && !"".equals(obj[14].toString())){
					meetingTime += endHours+":"+endMinutes;
					endTime = obj[12].toString().substring(0,10) + " " + endHours+":"+endMinutes;
				}else{
					meetingTime += " " ;
				}

				obj[12] = meetingTime;
				Date d = new Date();
				String _thisTime = sdf.format(d);//当前时间 yyyy-MM-dd HH:mm
				// Both values compare strings of the same shape. st > 0 means the meeting has
				// started. et > 0 means it has not yet ended. An empty endTime makes et negative.
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				// Slots 22 to 27 come back from the query as repeated po.meetingReceipt columns,
				// used only as placeholders. They are overwritten here so the row matches the
				// field names in arr.
				obj[22]=st;
				obj[23]=et;

				//分别赋值开始和结束的时间
				obj[24]=beginHours+":"+beginMinutes;
				obj[25]=endHours+":"+endMinutes;
				obj[26]=p_wf_recordId;
				boolean hasAuth=false;
				String applyEmp = obj[4]+"";
				if (session.getAttribute("userId").toString().equals(applyEmp)) {
					hasAuth = true;
				}
				if (managerBD.hasRight(curUserId, "07*20*04")) {
					hasAuth = true;
				}
				obj[27]=hasAuth;
				// The same array is put back at the same index, so the row order from the query is
				// kept.
				list.remove(i);
				list.add(i,obj);
	    	}

	    }
	    int pageCount = page.getPageCount();
	    int recordCount = page.getRecordCount();

		String arr[]={"id","meetingId","typeName","meetingMotif","meetingcreateId","meetingcreateName"
				,"meetingcreateOrgId","meetingcreateOrgName","createDate","meetingattenderId",
		  			  "status","meetingAddress","meetingDate","startTime","endTime","meeting_Id","meetingTimeStatus","meetingTimeSortNum",
		  			  "meetingTimeType","processId","processDefinitionKey","meetingReceipt","compareToStime","compareToEtime","btime","etime",
		  			  "p_wf_recordId","hasAuth","isDirectlySend"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr,list,"p_wf_recordId","NewBoardRoomAction");
		// The pager totals are wrapped around the row array in the shape the list page reads.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		logger.debug("会议通知记录查询列表结束");
		// The response has already been written by printResult, so no view name is returned.
		return null;
	}
	/**
	 * For each comma-separated issue id, this reads the issue row, then either sets the 上会 time
	 * and status or only updates the title, and mails the issue owner.
	 */
	public void updateYtzjData(String shsj, String ytId, boolean flag) throws Exception {
		String[] meetingtitles = request.getParameterValues("meetingtitle");
		String hyzt = "";
		String shStatus = "已上会";
		if(ytId!=null && !"".equals(ytId)){
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		String[] ytIds = ytId.split(",");
		String selSql = "select whir$issue_shsj,whir$issue_title,whir$issue_owner,whir$issue_sbr from  whir$issue where  whir$issue_id = :ytId";
		String sql = "update whir$issue set whir$issue_shsj = :shsj, whir$issue_isSh = :shStatus, whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
			for(int n = 0; n < ytIds.length; n++) {
				varMap.put("ytId", ytIds[n]);
				List selList = db.getDataListBySQL(selSql, varMap);
				if(selList!=null && selList.size()>0){
					Object[] obj = (Object[]) selList.get(0);
					if(obj!=null && obj.length > 0 ){
						String times = obj[0].toString();
						String title = obj[1]==null?"":obj[1].toString();
						String fbrId = obj[2]==null?"":obj[2].toString();
						String fbrName = obj[3]==null?"":obj[3].toString();
						if(obj[0].toString() != null && !"".equals(obj[0].toString())){
							// Stored and new times look like "yyyy年M月d日HH:mm". Anything after the
							// first "-" is dropped, so only the start of a range is compared.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
							times = times.split("-")[0];
							String zxTime = shsj.split("-")[0];
							Date d = sdf.parse(times);
							Date d1 = sdf.parse(zxTime);
							sdf = new SimpleDateFormat("yyyyMMddHHmm");
							long dbTime = Long.parseLong(sdf.format(d));
							long zxshsj = Long.parseLong(sdf.format(d1));
							// 获取当前系统时间
							Date date = new Date();
							long curTime = Long.parseLong(sdf.format(date));
							// The stored time is replaced when it has already passed, or when both
							// times are still ahead and the new time is earlier. Times are
							// compared as yyyyMMddHHmm numbers, whose numeric order is
							// chronological order.
							if((curTime < zxshsj && curTime < dbTime && dbTime > zxshsj) || dbTime < curTime) {
								System.out.println("-----时间------");
								varMap.put("shsj", shsj);
								varMap.put("shStatus", shStatus);
								varMap.put("ytId2", ytIds[n]);
								// excuteFlag 0:议题标题未改变,4:议题标题已改变
								String excuteFlag = "0";
								// meetingtitles is matched to ytIds by position. A differing title
								// sets excuteFlag to "4" and is written in place of the stored
								// one.
								if(meetingtitles != null && meetingtitles.length > n){
									if(!meetingtitles[n].equals(title)){
										hyzt = meetingtitles[n];
										excuteFlag = "4";
										varMap.put("ytTitle", meetingtitles[n]);
									} else {
										varMap.put("ytTitle", title);
									}
								}else{
									varMap.put("ytTitle", title);
								}
								db.excuteBySQLWithVarMap(sql, varMap);
								sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
							}else {
								// When flag is true the fallback lookup of the next meeting time
								// is skipped, and only a title change can still be written.
								if(!flag) {
									Map timeMap = findNewShTime(ytIds[n]);
									if(timeMap!=null && timeMap.size()>0) {
										String newTime = timeMap.get("newTime")==null?"":timeMap.get("newTime").toString();
										String newTimes = timeMap.get("newTimes")==null?"":timeMap.get("newTimes").toString();
										// 如果两个时间都不为空,更新
										if(!"".equals(newTime) && !"".equals(newTimes)){
											long time2 = Long.parseLong(newTimes);
											// 最近会议时间不晚于改变后的上会时间时,更新上会时间
											if(time2 <= zxshsj) {
												varMap.put("shsj", newTime);
												varMap.put("shStatus", shStatus);
												varMap.put("ytId2", ytIds[n]);
												String excuteFlag = "0";
												if(meetingtitles != null && meetingtitles.length > n){
													if(!meetingtitles[n].equals(title)){
														hyzt = meetingtitles[n];
														excuteFlag = "4";
														varMap.put("ytTitle", meetingtitles[n]);
													} else {
														varMap.put("ytTitle", title);
													}
												}else{
													varMap.put("ytTitle", title);
												}
												db.excuteBySQLWithVarMap(sql, varMap);
												// 早于改变后的上会时间或标题已改变时,发送邮件
												if(time2 < zxshsj || "4".equals(excuteFlag)) {
													sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
												}
											}
										}else if(meetingtitles != null && meetingtitles.length > n && meetingtitles[n] != null && !meetingtitles[n].equals(title)){
											hyzt = meetingtitles[n];
											String excuteFlag = "5";
											String sql1 = "update whir$issue set whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
											varMap.put("ytId2", ytIds[n]);
											varMap.put("ytTitle", meetingtitles[n]);
											db.excuteBySQLWithVarMap(sql1, varMap);
											sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
										}
									}else if(meetingtitles != null && meetingtitles.length > n && meetingtitles[n] != null && !meetingtitles[n].equals(title)){
										hyzt = meetingtitles[n];
										String excuteFlag = "5";
										String sql1 = "update whir$issue set whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
										varMap.put("ytId2", ytIds[n]);
										varMap.put("ytTitle", meetingtitles[n]);
										db.excuteBySQLWithVarMap(sql1, varMap);
										sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
									}
								}else if(meetingtitles != null && meetingtitles.length > n && meetingtitles[n] != null && !meetingtitles[n].equals(title)){
									hyzt = meetingtitles[n];
									String excuteFlag = "5";
									String sql1 = "update whir$issue set whir$issue_title =:ytTitle  where whir$issue_id = :ytId2 ";
									varMap.put("ytId2", ytIds[n]);
									varMap.put("ytTitle", meetingtitles[n]);
									db.excuteBySQLWithVarMap(sql1, varMap);
									sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
								}
							}
						}else{
							varMap.put("shsj", shsj);
							varMap.put("shStatus", shStatus);
							varMap.put("ytId2", ytIds[n]);
							// excuteFlag 0:议题标题未改变,4:议题标题已改变
							String excuteFlag = "0";
							if(meetingtitles != null && meetingtitles.length > n){
								if(!meetingtitles[n].equals(title)){
									hyzt = meetingtitles[n];
									excuteFlag = "4";
									varMap.put("ytTitle", meetingtitles[n]);
								} else {
									varMap.put("ytTitle", title);
								}
							}else{
								varMap.put("ytTitle", title);
							}
							db.excuteBySQLWithVarMap(sql, varMap);
							sendMailToYtfbr(shsj, title, fbrId, fbrName, excuteFlag, hyzt);
						}
					}
				}
				// varMap is reused for every id, so it is cleared to keep keys from the previous
				// issue out of the next query.
				varMap.clear();
			}
		}
	}
	/**
	 * This returns newTime as stored text and newTimes as a yyyyMMddHHmm number for the earliest
	 * status-4 notice whose id list contains ytId. It returns an empty map for an empty ytId, no
	 * match, or a time not after now.
	 */
	public Map findNewShTime(String ytId) throws Exception {
		Map varMap = new HashMap();
		if(!"".equals(ytId)){
			Dbutil db = new Dbutil();
			Map queryMap = new HashMap();
			queryMap.put("ytId", "%"+ytId+"%");
			// Only the first row by whir$cust_hysj is examined. If that one is already past, the
			// result is empty even when later rows are in the future.
			String sql = "select top 1 whir$cust_hysj,id from OA_BOARDROOM_MEETINGNOTICE where  whir$cust_ytid like :ytId and status = '4' Order BY whir$cust_hysj ";
			List dateList = db.getDataListBySQL(sql, queryMap);
			System.out.println("---------------dateList---------------->"+dateList.size());
			if(dateList != null && dateList.size() > 0){
				Object[] obj = (Object[]) dateList.get(0);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
				String newTime = obj[0]==null?"":obj[0].toString();
				if(!"".equals(newTime)){
					System.out.println("-----------------newTime--------------->"+newTime);
					String newTime1 = newTime.split("-")[0];
					Date date1 = sdf.parse(newTime1);
					sdf = new SimpleDateFormat("yyyyMMddHHmm");
					long newTimes = Long.parseLong(sdf.format(date1));
					// 获取当前系统时间
					Date date = new Date();
					long curTime = Long.parseLong(sdf.format(date));
					if(newTimes > curTime){
						varMap.put("newTime", newTime);
						varMap.put("newTimes", newTimes);
						return varMap;
					}
				}
			}
		}
		return varMap;
	}
	/**
	 * Builds and sends an internal notification mail to a board-room topic's
	 * owner, with the text chosen by the topic's execution flag.
	 */
	public void sendMailToYtfbr(String shsj,String title,String fbrId,String fbrName,String excuteFlag,String meetingMotif)
	{
		String mailsubject = "议题征集";
		String mailcontent = "";
		// Any excuteFlag other than "0", "1", "4" or "5", including null, falls through to the
		// cancellation text. The constant-first equals calls keep a null flag from throwing.
		if("0".equals(excuteFlag))
		{
			mailcontent = "您的议题：（"+title+"）被使用，最新上会时间："+shsj;
		}
		else if("1".equals(excuteFlag))
			mailcontent = "会议：（"+meetingMotif+"）被删除，您的议题：("+title+")不再被此次会议所征用。";
		else if("4".equals(excuteFlag))
		{
			mailcontent = "您的议题：（"+title+"）被修改为（"+meetingMotif+"），最新上会时间："+shsj;
		}
		else if("5".equals(excuteFlag))
		{
			mailcontent = "您的议题：（"+title+"）被修改为（"+meetingMotif+"）";
		}else{
			mailcontent = "会议：（"+meetingMotif+"）被取消，您的议题：("+title+")将不能上会。";
		}
		InnerMailinteriorVO mailvo = new InnerMailinteriorVO();
		InnerMailinteriorPO mailPO = new InnerMailinteriorPO();
		BASE64 base64=new BASE64();
		mailPO.setCloudcontrol(0);
		mailPO.setSendRongCloudRemind(0);
		mailPO.setMailtosimple("");
		// The recipient name carries a trailing comma and the id is wrapped as "$id$".
		mailPO.setMailto(fbrName+",");
		mailPO.setMailtoid("$"+fbrId+"$");
		mailPO.setMailsubject(mailsubject);// 标题
		mailPO.setMailcontenttype(0);
		// The content is stored Base64-encoded from UTF-8 bytes, so the code type set next has to
		// stay "UTF-8".
		mailPO.setMailcontent(base64.BASE64EncoderUTF8(mailcontent));// 内容
		mailPO.setCodeType("UTF-8");
		mailPO.setMaillevel(Long.parseLong("0"));
		mailPO.setMailneedrevert(0);
		mailPO.setMailanonymous(0);
		mailPO.setMailSign(0);
		mailPO.setEncrypt(0);
		mailPO.setMailRTMessage(1);
		mailPO.setSendSms(0);
		mailPO.setMailisdraft(new Integer("1"));
		mailPO.setAccessorySize(new Long("0"));
		mailPO.setMailposttime(new Date());
		mailvo.setReply("NO");
		mailPO.setMailpostername(CommonUtils.getSessionUserName(request));
		mailPO.setMailposterid(new Long(CommonUtils.getSessionUserId(request).longValue()));
		mailPO.setDomainId(CommonUtils.getSessionDomainId(request));
		mailPO.setMailhasaccessory(new Integer(0));
		mailvo.setSavetosended(new Integer(1));
		HashSet Accessory = new HashSet();
		mailPO.setMailAccessory(Accessory);
		mailvo.setInnerMailinteriorPO(mailPO);
		boolean hasSendSms = false;
		InnerMailBD imbd = new InnerMailBD();
		// The session must hold userName, orgName, domainId and userId, because a missing
		// attribute makes toString throw a NullPointerException before the mail is sent.
		imbd.sendMail(mailvo, hasSendSms,request.getSession().getAttribute("userName").toString(), request.getSession().getAttribute("orgName").toString(), 
				request.getSession().getAttribute("domainId").toString(), 
				request.getSession().getAttribute("userId").toString(), request);
	}
    /*
     * Directly publishes a meeting notice: saves the notice, its schedule lines and
     * receipts, then sends the mail, SMS, instant and mobile reminders.
     */
    public String directlyPublish()
    {

        DbOpt dbopt = null;
        String result = "fail";
        HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
		boolean resFlag = false;
        String[] radomChrs = request.getParameterValues("new_component_whir$cust_chr");//取得所有随机字符串，分开处理
		String attendee = "";
		String attendeeEmpId = "";
		if(radomChrs!=null&&radomChrs.length>0){
			for(int i=0;i<radomChrs.length;i++){
				String ChrId = request.getParameter("whir$cust_chr"+radomChrs[i]+"_Id")==null?"":request.getParameter("whir$cust_chr"+radomChrs[i]+"_Id");
				String ChrName = request.getParameter("whir$cust_chr"+radomChrs[i]+"_Name")==null?"":request.getParameter("whir$cust_chr"+radomChrs[i]+"_Name");
				attendeeEmpId =attendeeEmpId+ChrId;
				if(i==radomChrs.length-1)
					attendee =attendee+ChrName;
				else
					attendee =attendee+ChrName+",";
			}
		}
		if(!"".equals(attendee)&&!"".equals(attendeeEmpId)){
			request.setAttribute("attendee", attendee);
			request.setAttribute("attendeeEmpId", attendeeEmpId);
		}
		String shsj = "";
		String ytId=request.getParameter("issue_Id")==null?"":request.getParameter("issue_Id");
		String p_wf_openType = request.getParameter("p_wf_openType")==null?"":request.getParameter("p_wf_openType").toString();
		//取得模板ID
		String templateId = request.getParameter("meetingNotice_doc")==null?"":request.getParameter("meetingNotice_doc").toString();
		String formId = request.getParameter("formId")==null?"":request.getParameter("formId").toString();
		String formCode = request.getParameter("formCode")==null?"":request.getParameter("formCode").toString();
		
		//增加会议室控制功能 会议室ID start
        Long boardroomId = !isEmpty(request.getParameter("boardroomId")) ? Long.valueOf(request.getParameter("boardroomId")) : new Long(0);
        //增加会议室控制功能 会议室ID end
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		BoardroomMeetingNoticePO po = new BoardroomMeetingNoticePO();
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        
		Long noticeId = null;
        
		try{
    		List list = flow.setPO(this.request,1);
    		po = (BoardroomMeetingNoticePO) list.get(0);
    		po.setYtId(ytId);
    		po.setMeetingDate(new Date());
    		
    		String[] destineDate = request.getParameterValues("destineDate");
    		String[] startHour = request.getParameterValues("startHour");
    		String[] startMinutes = request.getParameterValues("startMinutes");
    		String[] endHour = request.getParameterValues("endHour");
    		String[] endMinutes = request.getParameterValues("endMinutes");
    		//获取会议时间
    		String shtimes = flow.getTime(destineDate, startHour, startMinutes,endHour, endMinutes);
    		po.setHysj(shtimes);
    		
    		
    		//直接发布公共参数初次新增数据设置
    		po.setMeetingcreateName(userName);
    		po.setMeetingcreateId(userId);
    		po.setMeetingcreateOrgId(orgId);
    		po.setMeetingcreateOrgName(orgName);
    		//流程相关参数
    		po.setProcessId(p_wf_pool_processId);
    		po.setProcessDefinitionKey(p_wf_processDefinitionKey);
    		po.setFormId(formId);
    		po.setFormCode(formCode);
            
            
            po.setCompleteDate(new Date());
            po.setStatus("4");//4为直接发布的标识
            po.setIsDirectlySend("0");
    		//增加 草稿重发功能 start
    		//从草稿箱中来的
            if(request.getParameter("p_wf_recordId")!=null && !"null".equals(request.getParameter("p_wf_recordId")) && !"".equals(request.getParameter("p_wf_recordId")))
    		{
               po.setIsResend(request.getParameter("p_wf_recordId"));
            	// 改变原来表单状态
               boardRoomBD.updateStatusById(Long.valueOf(request.getParameter("p_wf_recordId")));
               logger.debug("--------------------p_wf_openType:"+p_wf_openType);
    		}else{
    			logger.debug("-----------\u672a\u8d70\u8349\u7a3f\u7bb1---------");
    			po.setIsResend("");
    		}
    		//重发设置处理完毕
             //增加会议室控制功能 会议室ID start
            if(boardroomId!=0){
            	BoardRoomApplyPO boardroomApplyPO = new BoardRoomApplyPO();
            	boardroomApplyPO.setStatus(Integer.valueOf("0"));
            	boardroomApplyPO.setDirectlyPublish("1");
            	boardroomApplyPO.setFormCode("meeting");
            	boardroomApplyPO.setMotif(po.getMeetingMotif());
            	boardroomApplyPO.setNewBoardroomApplyType(po.getMeetingType());
            	boardroomApplyPO.setApplyEmp(Long.valueOf(userId));
            	boardroomApplyPO.setApplyEmpName(userName);
            	boardroomApplyPO.setApplyOrg(Long.valueOf(orgId));
            	boardroomApplyPO.setApplyOrgName(orgName);
                Calendar now = Calendar.getInstance();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    now.setTime(sf.parse(sf.format(new Date())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            	boardroomApplyPO.setApplyDate(now.getTime());
            	boardroomApplyPO.setLinkTelephone(po.getMeetingLinkphone());
            	boardroomApplyPO.setAddr(po.getMeetingAddress());
            	boardroomApplyPO.setAttendee(po.getMeetingattenderName());
            	boardroomApplyPO.setAttendeeEmpId(po.getMeetingattenderId());
            	boardroomApplyPO.setMeetingTime(po.getMeetingTime());
            	boardroomApplyPO.setDomainId("0");
            	boardroomApplyPO.setIsNewOrOld("15");
            	//会议室申请表
            	Long normalBoardroomId = boardRoomBD.addBoardroomApplyByMeetingNotice(boardroomApplyPO, boardroomId.longValue());
            	po.setNormalBoardroomId(normalBoardroomId+"");
            }
             //增加会议室控制功能 会议室ID end
    		noticeId = boardRoomBD.addMeetingNoticeApply(po, boardroomId);
    		
    		
    		//添加保存会议时间开始
    		BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
            if(request.getParameterValues("meetingtitle") != null)
            {
                List list_son = null;
                list_son = flow.setSonPO(this.request, 1, noticeId);
                for (int i = 0; i < list_son.size(); i++) {
                	sonPo = (BoardroomMeetingNoticeSonPO) list_son.get(i);
                	boardRoomBD.addMeetingNoticeSonApply(sonPo);
                }
            }
    		//保存会议时间结束
    		//主表操作完毕
    		if(  p_wf_openType.equals("fromDraft"))
             {
             	EzFlowProcessDraftService draftService= new EzFlowProcessDraftService();
             	Map deleteMap= new HashMap();
             	deleteMap.put("business_key", p_wf_recordId);
             
             	deleteMap.put("whir_formkey",p_wf_formKey);
             	draftService.deleteByCriteria(deleteMap);
             }
		}catch(Exception e){
			logger.debug("\u76f4\u63a5\u53d1\u5e03\u51fa\u9519\uff01");
			e.printStackTrace();
			return null;
		}
		result = "success";
		String allIds = po.getAttenderIdForUser();
		allIds = allIds.replaceAll("\\$\\$", ",");
		allIds = allIds.replaceAll("\\$", ""); 
        String[] id = allIds.split(","); 

        for(int i=0;i<id.length;i++){
            if(id[i].toString().equals("")){
            	continue;
            }
            UserBD userBd = new UserBD();
            String user_name = userBd.getUserNameById(id[i]);
            //避免出现会议接收人重复的情形
            boolean ishave = boardRoomBD.getMeetingReceiptDataByUserId(noticeId,id[i]);
            if(!ishave)
            {
                BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                rpo.setNoticeId(noticeId);
                rpo.setUserId(id[i]);
                rpo.setUserName(user_name);
                boardRoomBD.saveMeetingReceipt(rpo);           
            }
        }
        //保存到会议接收人
        
        Map newMap = boardRoomBD.getMeetingNoticeApplyById(noticeId);
        BoardroomMeetingNoticePO newPo = (BoardroomMeetingNoticePO)newMap.get("noticePo");
        //对新旧数据的处理
        String isResend = newPo.getIsResend();
        String remindType = newPo.getMeetingRemindType();
        if( remindType==null||remindType.equals("") ||remindType.equals("null") ){
        	remindType = "-1";
        }
        
        if(isResend == null ||"".equals(isResend) ||"null".equals(isResend))
        {
        	resFlag = true;
            //获取会议时间
            String[] destineDate = request.getParameterValues("destineDate");
            String[] startHour = request.getParameterValues("startHour");
            String[] startMinutes = request.getParameterValues("startMinutes");
            String[] endHour = request.getParameterValues("endHour");
            String[] endMinutes = request.getParameterValues("endMinutes");
            
            String times = flow.getTime(destineDate, startHour, startMinutes,
                    endHour, endMinutes);
            shsj = times;
            String[] destineDateBeginTime = request.getParameterValues("destineDateBeginTime");
            String[] destineDateEndTime = request.getParameterValues("destineDateEndTime");
            for (int i = 0; i < startHour.length; i++)
            {
                destineDateBeginTime[i] = Integer.parseInt(startHour[i])*60*60+Integer.parseInt(startMinutes[i])*60+"";
                destineDateEndTime[i] =  Integer.parseInt(endHour[i])*60*60+Integer.parseInt(endMinutes[i])*60+"";
            }
            
            String motif = po.getMeetingMotif();
            String address = po.getMeetingAddress();
            String mailsubject="";
            

            newPo.getMeetingTagName();
            if("en_us".equals(local))
            {
                mailsubject = motif+" meeting will be held from "+times+" at "+address ;
            }    
            else if("zh_tw".equals(local))
            {
                mailsubject = times+"\u5728"+address+"\u53ec\u958b\u6807\u9898\u4e3a\uff1a"+motif+"\u7684\u4f1a\u8bae";
            }
            else{
                mailsubject = times+"\u5728"+address+"\u53ec\u5f00\u6807\u9898\u4e3a\uff1a"+motif+"\u7684\u4f1a\u8bae";
            }
            
            String mailcontent = mailsubject;
            //验证邮件提醒方式，若为不提醒，则通过浏览器打开；否则邮件正文发送一个链接，点击直接浏览。
            
            SysUtils utils = new SysUtils();
        	String[] mailRemindType = utils.getMailRemindType(domainId);
        	String mailremind_type = mailRemindType[0];
        	if(!"1".equals(mailremind_type)){
            
        	if("en_us".equals(local))
            {
            mailcontent += "\n Directly through the following links to view the details: \n";
            }
        	else if("zh_tw".equals(local))
            {
            mailcontent += "\n\u901a\u904e\u4ee5\u4e0b\u93c8\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8a73\u60c5\uff1a\n";
            }
        	else{
            mailcontent += "\n\u901a\u8fc7\u4ee5\u4e0b\u94fe\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8be6\u60c5\uff1a\n";
            }
            String flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=4&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+po.getMeetingReceipt();
            flowurl = CommonUtils.getUniUrl(flowurl);
            
            String basePath = request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort();
            mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
            
            }
            
            //获取接收人
    		String mailtoId = "";
    		String mailtoName = "";
    		String receive = "";
    		String receiveName = "";
    		String applyEmp = "";
    		String applyEmpName = "";
    		try{
    			dbopt = new DbOpt();
    			po.getMeetingMotif();

    			String meetingcreateid = po.getMeetingcreateId();
    			String meetingcreatename = po.getMeetingcreateName();
    			String meetingattenderid = po.getMeetingattenderId();
    			String meetingattendername = po.getMeetingattenderName();
    			
    			applyEmp = meetingcreateid.replaceAll("\\$", "");		
    			applyEmpName = meetingcreatename;	
    			//applyEmp 为申请人id,applyEmpName为申请人名称
    			
    			//参与人(虚拟人)
    			if(!flow.isEmpty(meetingattenderid))
    			{
    				ConversionString con = new ConversionString(meetingattenderid);
    				String userIdStr = con.getUserIdString();
    				String group = this.getUserByGroup(con.getGroupIdString());
    				String[] group_id =group.split(",");	
    				String newgroupIdStr = "";
    				for(int s=0;s<group_id.length;s++)
    				{
    					if(newgroupIdStr.indexOf(group_id[s]) == -1)
    					{
    						newgroupIdStr += "$"+group_id[s]+"$";
    					}
    				}		
    				String swyId = "";		
    				String orgids = con.getOrgIdString();	
    				if( orgids !=null && !orgids.equals("") && !orgids.equals("null"))
    				{
    					swyId =  boardRoomBD.getSWYIdByOrgId(orgids);
    				}
    				String[] user_id = userIdStr.split(",");
    				String newUserIdStr = "";
    				for(int m=0;m<user_id.length;m++)
    				{
    					String msIds =  boardRoomBD.getMSIdByLeaderId(user_id[m]);
    					if(!msIds.equals(""))
    					{
    						if(msIds.indexOf(",") !=-1)
    						{
    							String[] ms_id = msIds.split(",");
    							for(int k=0;k<ms_id.length;k++)
    							{
    								if(newUserIdStr.indexOf(ms_id[k].toString()) == -1 )
    								{
    									newUserIdStr += "$"+ms_id[k].toString()+"$";
    								}
    							}
    						}
    						else
    						{
    							if(newUserIdStr.indexOf(msIds) == -1)
    							{
    								newUserIdStr+="$"+msIds+"$";
    							}
    						}						
    					}
    					else
    					{
    						if(newUserIdStr.indexOf(user_id[m]) == -1)
    						{
    							newUserIdStr+="$"+user_id[m]+"$";
    						}
    					}
    				}	
    				userIdStr = newUserIdStr+swyId+newgroupIdStr;
    				String temp = userIdStr.replaceAll("\\$\\$", "\\$");
    				temp = temp.replaceAll("\\$", "\\$\\$");
    				temp = temp.replaceAll("\\$\\$\\$","\\$");
    				if(!"".equals(temp) && temp != null){
    					temp = temp.replaceAll("\\$\\$", ",");
    					temp = temp.substring(1,temp.length()-1);
    					temp = "$"+flow.getActUsers(temp)+"$";
    					temp = temp.replaceAll(",", "\\$\\$");
    				}
    				
    				meetingattenderid = temp;
    			}
    			
    			//发给申请人和参与人 
    			mailtoId = "$"+applyEmp+"$"+meetingattenderid;
    			mailtoName = meetingcreatename+","+meetingattendername;
    			receive = mailtoId;
    			receive = flow.getSendUserIds(new String[]{receive, "", "", "",
    							"", ""});
    			receiveName = mailtoName;
    			dbopt.close();
    		} catch (Exception e)
    		{
    			System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"
    							+ e.getMessage());
    		} finally
    		{
    			try
    			{
    				dbopt.close();
    			} catch (SQLException e)
    			{
    			}
    		}
    		

            Resource.getValue(local,"mail","mail.sysSender");
            
                
            
            // 内部邮件账号
            String mail_account = CommonUtils.getSessionUserAccount(request);
            // 邮件帐号密码
            String mail_pass = CommonUtils.getSessionUserPassword(request);
            //邮件处理
            InnerMailBD innermailBD = new InnerMailBD();
            
            if(remindType.indexOf("mail") != -1){
	            try
	            {
	                innermailBD.sendInnerMail(mailsubject, mailcontent, "0",applyEmpName,new Long(applyEmp),mailtoId,mailtoName,session.getAttribute("domainId").toString(),mail_account,mail_pass,true);     
	            }
	            catch(Exception e)
	            {
	                
	            }
            }
            //系统消息处理
            po.getMeetingEvent();
            if(remindType.indexOf("sms") != -1){
            	flow.messageNotice(mailsubject,receive,request,domainId);
            }
            //实时消息处理
            if(remindType.indexOf("im") != -1){
            	 ManagerBD manage = new ManagerBD();
            	String accounts = manage.getEmployeesAccounts(receive);
            	//发布短消息
            	Realtimemessage util = new Realtimemessage();
            	util.sendNotify(accounts, "\u4f1a\u8bae\u901a\u77e5",mailsubject);
            }
            if(remindType.indexOf("mobile") != -1){
	            Map params = new HashMap();
	            params.put("noticeId", noticeId);
	            try {
	            	String title = "\u4f1a\u8bae\u63d0\u9192\uff1a"+times+"\u5728"+address+"\u7684"+motif+"\u9700\u8981\u60a8\u7684\u53c2\u52a0\uff01";
	                WeiXinBD weixinbd = new WeiXinBD();
	                if(!CommonUtils.isEmpty(receive)){
	                	String[] useridArr = receive.split(",");
	                	for(int g=0;g<useridArr.length;g++){
	                		if(!CommonUtils.isEmpty(useridArr[g])){
	                			weixinbd.sendMsg(useridArr[g], title, null, null, null, "newMeeting", params);
	                		}
	                	}
	                }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

        }else 
        {
            Map oldMap = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(isResend));
            BoardroomMeetingNoticePO oldPo = (BoardroomMeetingNoticePO)oldMap.get("noticePo");
            //原会议时间
            List results = boardRoomBD.getMeetingNoticeApplyTimeById(isResend);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String[] olddestineDate = new String[results.size()];
            String[] oldstartHour = new String[results.size()];
            String[] oldstartMinutes = new String[results.size()];
            String[] oldendHour = new String[results.size()];
            String[] oldendMinutes = new String[results.size()];
            for (int i = 0; i < results.size(); i++)
            {
                String[] obj = (String[]) results.get(i);
                try {
                    Date dates = format.parse(obj[0]);
                    olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //开始、结束时间以秒计，换算为时、分
                long start_time = Long.valueOf(obj[1].toString());
                long end_time = Long.valueOf(obj[2].toString());
                String dateBeginHH = start_time/3600L+"";
                if(dateBeginHH.length()<2){
                	dateBeginHH = "0"+dateBeginHH;
                }
                String dateBeginMM = start_time%3600L/60L+"";
                if(dateBeginMM.length()<2){
                	dateBeginMM = "0"+dateBeginMM;
                }
                String dateEndHH = end_time/3600L+"";
                if(dateEndHH.length()<2){
                	dateEndHH = "0"+dateEndHH;
                }
                String dateEndMM = end_time%3600L/60L+"";
                if(dateEndMM.length()<2){
                	dateEndMM = "0"+dateEndMM;
                }
                oldstartHour[i] = dateBeginHH;
                oldstartMinutes[i] = dateBeginMM;
                oldendHour[i] = dateEndHH;
                oldendMinutes[i] = dateEndMM;
            }
            Calendar now = Calendar.getInstance();
            SimpleDateFormat fomatter = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
            SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
            String oldtimes = "";
            int j = 0;
            for (int i = 0; i < olddestineDate.length; i++)
            {
                try {
                    now.setTime(fomatter2.parse(olddestineDate[i].toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                oldtimes = oldtimes+fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"
                        +getTime(oldstartMinutes[i].toString())+"-"+getTime(oldendHour[i].toString())+":"
                        +getTime(oldendMinutes[i].toString())+" ";
                j++;
            }
            if(!oldtimes.equals("") && !oldtimes.equals("null")){
            	oldtimes = oldtimes.substring(0, oldtimes.length()-1);
            }
            
            String oldmotif = oldPo.getMeetingMotif();
            String oldaddress = oldPo.getMeetingAddress();
            
            
            String[] destineDate1 = request.getParameterValues("destineDate");
            String[] startHour1 = request.getParameterValues("startHour");
            String[] startMinutes1 = request.getParameterValues("startMinutes");
            String[] endHour1 = request.getParameterValues("endHour");
            String[] endMinutes1 = request.getParameterValues("endMinutes");
            
            String newtimes = flow.getTime(destineDate1, startHour1, startMinutes1,
            		endHour1, endMinutes1);
            shsj = newtimes;
            String[] destineDateBeginTime1 = request.getParameterValues("destineDateBeginTime");
            String[] destineDateEndTime1 = request.getParameterValues("destineDateEndTime");
            for (int i = 0; i < startHour1.length; i++)
            {
            	destineDateBeginTime1[i] = Integer.parseInt(startHour1[i])*60*60+Integer.parseInt(startMinutes1[i])*60+"";
            	destineDateEndTime1[i] =  Integer.parseInt(endHour1[i])*60*60+Integer.parseInt(endMinutes1[i])*60+"";
            }
            
            String newmotif = po.getMeetingMotif();
            String newaddress = po.getMeetingAddress();

            newPo.getMeetingTagName();
            
             
            String mailsubject="";
            if("en_us".equals(local)){
                mailsubject = oldmotif+" meeting held from "+oldtimes+" at "+oldaddress+"change to"+newmotif+" meeting held from "+newtimes+" at "+newaddress ;
            }
            else if("zh_tw".equals(local)){
                mailsubject = "\u539f"+ oldtimes+ "\u6807\u9898\u4e3a\uff1a"+oldmotif+"\uff08"+oldaddress+"\uff09\u7684\u4f1a\u8bae\uff0c\u53d8\u66f4\u4e3a:"+newtimes+"\u6807\u9898\u4e3a\uff1a"+newmotif+"\uff08"+newaddress+"\uff09";
            }
            else{
                mailsubject = "\u539f"+oldtimes+ "\u6807\u9898\u4e3a\uff1a"+oldmotif+"\uff08"+oldaddress+"\uff09\u7684\u4f1a\u8bae\uff0c\u53d8\u66f4\u4e3a:"+newtimes+"\u6807\u9898\u4e3a\uff1a"+newmotif+"\uff08"+newaddress+"\uff09";
            }
            
            String mailcontent = mailsubject;
            //验证邮件提醒方式，若为不提醒，则通过浏览器打开；否则邮件正文发送一个链接，点击直接浏览。
            
            SysUtils utils = new SysUtils();
        	String[] mailRemindType = utils.getMailRemindType(domainId);
        	String mailremind_type = mailRemindType[0];
        	if(!"1".equals(mailremind_type)){
        	if("en_us".equals(local)){
            mailcontent += "\n Directly through the following links to view the details: \n";
            }
        	else if("zh_tw".equals(local)){
            mailcontent += "\n\u901a\u904e\u4ee5\u4e0b\u93c8\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8a73\u60c5\uff1a\n";
            }
        	else{
            mailcontent += "\n\u901a\u8fc7\u4ee5\u4e0b\u94fe\u63a5\u5730\u5740\u76f4\u63a5\u67e5\u770b\u8be6\u60c5\uff1a\n";
            }
            String flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=4&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+po.getMeetingReceipt();
            flowurl = CommonUtils.getUniUrl(flowurl);
            
            String basePath = request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort();
            mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>"+basePath+flowurl+"</a>";
            }
            
            
            //获取接收人
    		String mailtoId = "";
    		String mailtoName = "";
    		String receive = "";
    		String receiveName = "";
    		String applyEmp = "";
    		String applyEmpName = "";
    		try{
    			dbopt = new DbOpt();
    			po.getMeetingMotif();

    			String meetingcreateid = po.getMeetingcreateId();
    			String meetingcreatename = po.getMeetingcreateName();
    			String meetingattenderid = po.getMeetingattenderId();
    			String meetingattendername = po.getMeetingattenderName();
    			
    			applyEmp = meetingcreateid.replaceAll("\\$", "");		
    			applyEmpName = meetingcreatename;	
    			//applyEmp 为申请人id,applyEmpName为申请人名称
    			
    			//参与人(虚拟人)
    			if(!flow.isEmpty(meetingattenderid))
    			{
    				ConversionString con = new ConversionString(meetingattenderid);
    				String userIdStr = con.getUserIdString();
    				String group = this.getUserByGroup(con.getGroupIdString());
    				String[] group_id =group.split(",");	
    				String newgroupIdStr = "";
    				for(int s=0;s<group_id.length;s++)
    				{
    					if(newgroupIdStr.indexOf(group_id[s]) == -1)
    					{
    						newgroupIdStr += "$"+group_id[s]+"$";
    					}
    				}		
    				String swyId = "";		
    				String orgids = con.getOrgIdString();	
    				if( orgids !=null && !orgids.equals("") && !orgids.equals("null"))
    				{
    					swyId =  boardRoomBD.getSWYIdByOrgId(orgids);
    				}
    				String[] user_id = userIdStr.split(",");
    				String newUserIdStr = "";
    				for(int m=0;m<user_id.length;m++)
    				{
    					String msIds =  boardRoomBD.getMSIdByLeaderId(user_id[m]);
    					if(!msIds.equals(""))
    					{
    						if(msIds.indexOf(",") !=-1)
    						{
    							String[] ms_id = msIds.split(",");
    							for(int k=0;k<ms_id.length;k++)
    							{
    								if(newUserIdStr.indexOf(ms_id[k].toString()) == -1 )
    								{
    									newUserIdStr += "$"+ms_id[k].toString()+"$";
    								}
    							}
    						}
    						else
    						{
    							if(newUserIdStr.indexOf(msIds) == -1)
    							{
    								newUserIdStr+="$"+msIds+"$";
    							}
    						}						
    					}
    					else
    					{
    						if(newUserIdStr.indexOf(user_id[m]) == -1)
    						{
    							newUserIdStr+="$"+user_id[m]+"$";
    						}
    					}
    				}	
    				userIdStr = newUserIdStr+swyId+newgroupIdStr;
    				String temp = userIdStr.replaceAll("\\$\\$", "\\$");
    				temp = temp.replaceAll("\\$", "\\$\\$");
    				temp = temp.replaceAll("\\$\\$\\$","\\$");
    				if(!"".equals(temp) && temp != null){
    					temp = temp.replaceAll("\\$\\$", ",");
    					temp = temp.substring(1,temp.length()-1);
    					temp = "$"+flow.getActUsers(temp)+"$";
    					temp = temp.replaceAll(",", "\\$\\$");
    				}
    				
    				meetingattenderid = temp;
    			}
    			
    			//发给申请人和参与人 
    			mailtoId = "$"+applyEmp+"$"+meetingattenderid;
    			mailtoName = meetingcreatename+","+meetingattendername;
    			receive = mailtoId;
    			receive = flow.getSendUserIds(new String[]{receive, "", "", "",
    							"", ""});
    			receiveName = mailtoName;
    			dbopt.close();
    		} catch (Exception e)
    		{
    			System.out.println("VideoBoardRoomWorkFlow complete error on sendMail:"
    							+ e.getMessage());
    		} finally
    		{
    			try
    			{
    				dbopt.close();
    			} catch (SQLException e)
    			{
    			}
    		}
    		

            Resource.getValue(local,"mail","mail.sysSender");
            
            // 内部邮件账号
            String mail_account = CommonUtils.getSessionUserAccount(request);
            // 邮件帐号密码
            String mail_pass = CommonUtils.getSessionUserPassword(request);
            //邮件处理
            InnerMailBD innermailBD = new InnerMailBD();
            
            if(remindType.indexOf("mail") != -1){
	            try
	            {
	                innermailBD.sendInnerMail(mailsubject, mailcontent, "0",applyEmpName,new Long(applyEmp),mailtoId,mailtoName,session.getAttribute("domainId").toString(),mail_account,mail_pass,true);     
	            }
	            catch(Exception e)
	            {
	                
	            }
            }
            //系统消息处理
            po.getMeetingEvent();
            if(remindType.indexOf("sms") != -1){
            	flow.messageNotice(mailsubject,receive,request,domainId);
            }
            //实时消息处理
            if(remindType.indexOf("im") != -1){
            	 ManagerBD manage = new ManagerBD();
            	String accounts = manage.getEmployeesAccounts(receive);
            	//发布短消息
            	Realtimemessage util = new Realtimemessage();
            	util.sendNotify(accounts, "\u4f1a\u8bae\u901a\u77e5",mailsubject);
            }
            if(remindType.indexOf("mobile") != -1){
	            Map params = new HashMap();
	            params.put("noticeId", noticeId);
	            try {
	            	String title = mailsubject;
	                WeiXinBD weixinbd = new WeiXinBD();
	                if(!CommonUtils.isEmpty(receive)){
	                	String[] useridArr = receive.split(",");
	                	for(int g=0;g<useridArr.length;g++){
	                		if(!CommonUtils.isEmpty(useridArr[g])){
	                			weixinbd.sendMsg(useridArr[g], title, null, null, null, "newMeeting", params);
	                		}
	                	}
	                }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }


        }
        try {
			updateYtzjData(shsj, ytId, resFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
        printResult(result);
        logger.debug("\u76f4\u63a5\u53d1\u5e03\u7ed3\u675f");
        return null;
    }
  /**
   *  阅读会议通知信息
   * @return
   */
  public String readMeetingNotice() {
    logger.debug("开始进入阅读页面");
    //此方法用于保存状态
    if(!setUpdateInfo(new HashMap())){
    }
    
    //取消修改状态
    this.p_wf_modiButton ="";
    String noticeId = request.getParameter("p_wf_recordId") == null ? "" : request.getParameter("p_wf_recordId");
    BoardRoomBD boardRoomBD = new BoardRoomBD();
    //取出会议基本情况
    Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
    BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
    if (!"".equals(noticeId)) {
      //与会人员
      String attend = po.getAttenderIdForUser();
      ConversionString con = new ConversionString(attend);
      //把用户变为数组
      String userIdStr = con.getUserIdString() + ",";
      //取出用户组用户
      userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
      //取出部门用户
      userIdStr += getUserByOrg(con.getOrgIdString());
      //计算总人数
      int num1 = userIdStr.split(",").length;
      //额外参会人员
      String receiptId = po.getMeetingreceiptId();
      int num2 = 0;
      if (receiptId != null && !receiptId.equals("") && !receiptId.equals("null")) {
        receiptId = receiptId.replaceAll("\\$", "");
        String[] ids = receiptId.split(",");
        for (int j = 0; j < ids.length; j++) {
          if (userIdStr.indexOf(ids[j]) == -1) {
            num2++;
            userIdStr += ids[j] + ",";
          }
        }
      }
      //所有应参会人员总数
      int totalNum = num1 + num2;
      List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));
      int responseNum = list.size();
      //获取参会状态 为审阅的人
      List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));
      int lookNum = listLook.size();
      //获取参会状态 为参会的人
      List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));
      int attendNum = listAttend.size();
      //获取参会状态 为未参会的人
      List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));
      int otherNum = otherAttend.size();
      request.setAttribute("totalNum", totalNum + "");
      request.setAttribute("responseNum", responseNum + "");
      request.setAttribute("lookNum", lookNum + "");
      request.setAttribute("attendNum", attendNum + "");
      request.setAttribute("otherNum", otherNum + "");
    }
    request.setAttribute("boardroomMeetingNoticePO", po);
    request.setAttribute("meeting_doc", po.getTemplateId());
    String directlyType = request.getParameter("directlyType") == null ? "" : request.getParameter("directlyType");
    if ("4".equals(directlyType)) {
      request.setAttribute("p_wf_cur_ModifyField", "$meetingattachment$");
      return "readMeetingNoticeForDirectly";
    }
    return "readMeetingNotice";
  }
  /**
   * 修改新建会议信息
   * @return
   */
  public String modifyMeetingNoticeApply() {
    HttpSession session = request.getSession(true);
    //当前用户id
    String userId = session.getAttribute("userId").toString();
    //当前用户名
    String userName = session.getAttribute("userName").toString();
    //当前用户orgId;
    session.getAttribute("orgId").toString();
    //当前用户orgName;
    session.getAttribute("orgName").toString();
    String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
    String noticeId = request.getParameter("noticeId") == null ? "0" : request.getParameter("noticeId");
    String boardroomId = request.getParameter("boardroomId") == null ? "0" : request.getParameter("boardroomId");
    String applyType = request.getParameter("applyType") == null ? "0" : request.getParameter("applyType");
    String tagName = request.getParameter("tagName") == null ? "" : request.getParameter("tagName");
    String tagId = request.getParameter("tagId") == null ? "" : request.getParameter("tagId");
    String motif = request.getParameter("motif") == null ? "" : request.getParameter("motif");
    String attendId = request.getParameter("attendId") == null ? "" : request.getParameter("attendId");
    String attendName = request.getParameter("attendName") == null ? "" : request.getParameter("attendName");
    String address = request.getParameter("address") == null ? "" : request.getParameter("address");
    String linkman = request.getParameter("linkman") == null ? "" : request.getParameter("linkman");
    String linkphone = request.getParameter("linkphone") == null ? "" : request.getParameter("linkphone");
    String ramark = request.getParameter("ramark") == null ? "" : request.getParameter("ramark");
    String receipt = request.getParameter("receipt") == null ? "" : request.getParameter("receipt");
    String event = request.getParameter("event") == null ? "" : request.getParameter("event");
    String fileName = request.getParameter("fileName") == null ? "" : request.getParameter("fileName");
    String saveName = request.getParameter("saveName") == null ? "" : request.getParameter("saveName");
    String templateId = request.getParameter("templateId") == null ? "" : request.getParameter("templateId");
    String meetingSign = request.getParameter("meetingSign") == null ? "" : request.getParameter("meetingSign");
    String meetingSummary = request.getParameter("meetingSummary") == null ? "" : request.getParameter("meetingSummary");
    String meetingContent = request.getParameter("meetingContent") == null ? "" : request.getParameter("meetingContent");
    BoardRoomBD boardRoomBD = new BoardRoomBD();
    //获得原与会人员
    Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
    BoardroomMeetingNoticePO oldPo = (BoardroomMeetingNoticePO) map.get("noticePo");
    String oldattendId = oldPo.getAttenderIdForUser();
    if (oldattendId == null) {
      oldattendId = "";
    }
    //新建BoardroomMeetingNoticePO对象
    BoardroomMeetingNoticePO po = new BoardroomMeetingNoticePO();
    String newattendId = "";
    if (!isEmpty(attendId)) {
      ConversionString con = new ConversionString(attendId);
      //把用户变为数组
      String userIdStr = con.getUserIdString();
      //取出用户组用户
      String group = getUserByGroup(con.getGroupIdString());
      String[] group_id = group.split(",");
      String newgroupIdStr = "";
      for (int s = 0; s < group_id.length; s++) {
        if (newgroupIdStr.indexOf(group_id[s]) == -1) {
          newgroupIdStr += "$" + group_id[s] + "$";
        }
      }
      String swyId = "";
      //取出部门编号，以部门负责人方式发通知
      String orgids = con.getOrgIdString();
      if(orgids!=null&&!orgids.equals("")&&!orgids.equals("null")){
        swyId = boardRoomBD.getSWYIdByOrgId(orgids);
      }

      //按领导编号取出对应人员，没有时使用用户本身
      String[] user_id = (userIdStr).split(",");
      String newUserIdStr = "";
      for (int m = 0; m < user_id.length; m++) {
        String msIds = boardRoomBD.getMSIdByLeaderId(user_id[m]);
        if (!msIds.equals("")) {
          //该值包含多个编号
          if (msIds.indexOf(",") != -1) {
            String[] ms_id = msIds.split(",");
            for (int j = 0; j < ms_id.length; j++) {
              if (newUserIdStr.indexOf(ms_id[j].toString()) == -1) {
                newUserIdStr += "$" + ms_id[j].toString() + "$";
              }
            }
          } else {
            //该值只有一个编号
            if (newUserIdStr.indexOf(msIds) == -1) {
              newUserIdStr += "$" + msIds + "$";
            }
          }
        }else{
          //没有对应人员，直接使用该用户编号
          if (newUserIdStr.indexOf(user_id[m]) == -1) {
            newUserIdStr += "$" + user_id[m] + "$";
          }
        }
      }
      userIdStr = newUserIdStr + swyId + newgroupIdStr;
      po.setAttenderIdForUser(userIdStr);
      newattendId = userIdStr;
    } else {
      po.setAttenderIdForUser("");
    }
    UserBD ubd = new UserBD();
    String sendId = "";
    String sendName = "";
    String new_attendId = newattendId.replaceAll("\\$\\$", ",");
    new_attendId = new_attendId.replaceAll("\\$","");
    String[] newId = new_attendId.split(",");
    for (int i = 0; i < newId.length; i++) {
      if (oldattendId.indexOf(newId[i].toString()) == -1) {
        sendId += "$" + newId[i].toString() + "$";
        sendName += ubd.getUserPO(Long.valueOf(newId[i].toString())).getEmpName() + ",";
      }
    }
    po.setMeetingType(Long.valueOf(applyType));
    //新建新的会议标签PO
    ConferenceTagPO tpo = null;
    //标签编号
    String tag_id = "";
    String tag_name = "";
    String[] tagname = tagName.split(",");
    for (int i = 0; i < tagname.length; i++) {
      if (!tagname[i].trim().equals("")) {
        tag_name += tagname[i].trim() + ",";
        tpo = boardRoomBD.loadConferenceTagByName(tagname[i].trim());
        if (tpo != null) {
          tag_id += tpo.getId() + ",";
        } else {
          ConferenceTagPO po_new = new ConferenceTagPO();
          po_new.setTagName(tagname[i].trim());
          po_new.setDomainId(0L);
          Long id = boardRoomBD.addConferenceTag(po_new);
          tag_id += id + ",";
        }
      }
    }
    if(tag_id.length()>0){
      tag_id = tag_id.substring(0, tag_id.length() - 1);
    }
    if(tag_name.length()>0){
      tag_name = tag_name.substring(0, tag_name.length() - 1);
    }
    po.setMeetingTagId(tag_id);
    po.setMeetingTagName(tag_name);
    po.setMeetingMotif(motif);
    po.setMeetingattenderName(attendName);
    po.setMeetingattenderId(attendId);
    po.setMeetingLinkman(linkman);
    po.setMeetingLinkphone(linkphone);
    po.setMeetingRemark(ramark);
    po.setMeetingSign(meetingSign);
    po.setMeetingSummary(meetingSummary);
    po.setMeetingContent(meetingContent);
    //新建的的anoticeAccessoryPO对象
    HashSet Accessory = new HashSet();
    if (fileName != null && !fileName.equals("") && !fileName.equals("null")) {
      String[] file_name = fileName.split("\\|");
      String[] save_name = saveName.split("\\|");
      for (int i = 0; i < file_name.length; i++) {
        if (!"".equals(file_name[i])) {
          BdroomMeetingNoticeAccessoryPO bdroomAppAccessoryPO = new BdroomMeetingNoticeAccessoryPO();
          bdroomAppAccessoryPO.setAccessoryname(file_name[i]);
          bdroomAppAccessoryPO.setAccessorysavename(save_name[i]);
          Accessory.add(bdroomAppAccessoryPO);
        }
      }
    }
    po.setBdRoomAppAccessory(Accessory);

    po.setDomainId(0L);
    String temp_id = boardRoomBD.getMeetingNoticeDocById(Long.valueOf(noticeId));
    if (temp_id != null && !temp_id.equals("") && !temp_id.equals("null")) {
      po.setTemplateId(temp_id);
    } else {
      po.setTemplateId(templateId);
    }
    //取出会议室申请ID
    Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(noticeId));
    BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO) noticeMap.get("noticePo");
    String normalBoardroomId = noticePo.getNormalBoardroomId();
    if (normalBoardroomId != null && !normalBoardroomId.equals("") && !normalBoardroomId.equals("null")) {
      Map oldApplyMap = boardRoomBD.selectBoardroomApply(new Long(normalBoardroomId));
      BoardRoomApplyPO normalPo = (BoardRoomApplyPO) oldApplyMap.get("boardroomApplyPO");
      normalPo.setMotif(po.getMeetingMotif());
      normalPo.setNewBoardroomApplyType(po.getMeetingType());
      normalPo.setLinkTelephone(po.getMeetingLinkphone());
      normalPo.setAddr(po.getMeetingAddress());
      normalPo.setAttendee(po.getMeetingattenderName());
      normalPo.setAttendeeEmpId(po.getMeetingattenderId());
      normalPo.setMeetingTime(po.getMeetingTime());
      boardRoomBD.modiBoardRoomApplyByNotice(normalPo, Long.valueOf(boardroomId));
      po.setNormalBoardroomId(normalBoardroomId + "");
    }
    boolean result = boardRoomBD.updateMeetingNoticeApply(po, Long.parseLong(noticeId), Long.parseLong(boardroomId));
    //保存新的与会人员信息，以便查看
    if (result) {
      if (!sendId.equals("")) {
        String allIds = sendId;
        allIds = allIds.replaceAll("\\$\\$", ",");
        allIds = allIds.replaceAll("\\$","");
        String[] id = allIds.split(",");
        for (int i = 0; i < id.length; i++) {
          if (!id[i].toString().equals("")) {
            String user_name = ubd.getUserNameById(id[i]);
            BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
            rpo.setNoticeId(Long.valueOf(noticeId));
            rpo.setUserId(id[i]);
            rpo.setUserName(user_name);
            boardRoomBD.saveMeetingReceipt(rpo);
          }
        }
      }
    }
    //发送提醒开始发送之前要判断新的人员是否为空
    if(result){
      if (!sendId.equals("")) {
        //发送提醒
        MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        //取出提醒方式
        String remindType = oldPo.getMeetingRemindType();
        String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
        //获得开发时间、召开时间、召开天数
        List results = boardRoomBD.getMeetingNoticeApplyTimeById(noticeId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String[] olddestineDate = new String[results.size()];
        String[] oldstartHour = new String[results.size()];
        String[] oldstartMinutes = new String[results.size()];
        String[] oldendHour = new String[results.size()];
        String[] oldendMinutes = new String[results.size()];

        for (int i = 0; i < results.size(); i++) {
          String[] obj = (String[]) results.get(i);
          try {
            Date dates = format.parse(obj[0]);
            olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
          } catch (ParseException e) {
            e.printStackTrace();
          }
          long start_time = Long.valueOf(obj[1].toString());
          long end_time = Long.valueOf(obj[2].toString());

          String dateBeginHH = start_time / 3600 + "";
          if (dateBeginHH.length() < 2) {
            dateBeginHH = "0" + dateBeginHH;
          }
          String dateBeginMM = (start_time % 3600 / 60) + "";
          if (dateBeginMM.length() < 2) {
            dateBeginMM = "0" + dateBeginMM;
          }
          String dateEndHH = end_time / 3600 + "";
          if (dateEndHH.length() < 2) {
            dateEndHH = "0" + dateEndHH;
          }
          String dateEndMM = (end_time % 3600 / 60) + "";
          if (dateEndMM.length() < 2) {
            dateEndMM = "0" + dateEndMM;
          }
          oldstartHour[i] = dateBeginHH;
          oldstartMinutes[i] = dateBeginMM;
          oldendHour[i] = dateEndHH;
          oldendMinutes[i] = dateEndMM;
        }
        //开始时间时间
        Calendar now = Calendar.getInstance();
        SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String times = "";
        int j = 0;
        //拼接好的时间数组
        for (int i = 0; i < olddestineDate.length; i++) {
          try {
            now.setTime(fomatter2.parse(olddestineDate[i].toString()));
          } catch (ParseException e) {
            e.printStackTrace();
          }
          times += fomatter.format(now.getTime()) +
                   getTime(oldstartHour[i].toString()) + ":" + getTime(oldstartMinutes[i].toString()) +
                   "-" + getTime(oldendHour[i].toString()) + ":" + getTime(oldendMinutes[i].toString()) + " ";
          j++;
        }
        if(!times.equals("")&&!times.equals("null")){
          times = times.substring(0,times.length()-1);
        }
        //邮件提醒,需要区分语言环境
        //取出时间
        String[] destineDateBeginTime = new String[oldstartHour.length];
        String[] destineDateEndTime = new String[oldstartHour.length];
        for (int i = 0; i < oldstartHour.length; i++) {
          destineDateBeginTime[i] = (Integer.parseInt(oldstartHour[i]) * 60 * 60) + (Integer.parseInt(oldstartMinutes[i])* 60)+ "";
          destineDateEndTime[i] = (Integer.parseInt(oldendHour[i]) * 60 * 60)+ (Integer.parseInt(oldendMinutes[i])* 60) + "";
        }
        String newmotif = motif;
        String newaddress = address;
        String mailsubject = "";
        if ("en_us".equals(local)){
          mailsubject = newmotif+ " meeting will be held from "+ times + " at " + newaddress;
        }else if("zh_tw".equals(local)){
          mailsubject = times + "在" + newaddress + "召開标题为：" + newmotif + "的会议";
        }else{
          mailsubject = times + "在" + newaddress + "召开标题为：" + newmotif + "的会议";
        }

        String mailcontent = mailsubject;
        SysUtils utils = new SysUtils();
        String[] mailRemindType = utils.getMailRemindType( domainId);
        String mailremind_type = mailRemindType[0];
        if (!"1".equals(mailremind_type)) {
          if ("en_us".equals(local))
            mailcontent += "\n Directly through the following links to view the details: \n";
          else if("zh_tw".equals(local)){
            mailcontent += "\n通過以下鏈接地址直接查看詳情：\n";
          }else{
            mailcontent += "\n通过以下链接地址直接查看详情：\n";
          }
          String status =oldPo.getStatus();
          String flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=4&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+oldPo.getMeetingReceipt();
          if(status.equals("1")){
            flowurl = "/newBoardRoom!readMeetingNotice.action?directlyType=1&p_wf_recordId="+noticeId+"&p_wf_openType=mailView&p_wf_moduleId=555&isView=true&executeStatus=true&fromAdr=userList&status=4&meetingReceipt="+oldPo.getMeetingReceipt();
          }
          flowurl = CommonUtils.getUniUrl(flowurl);
          String basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
          mailcontent += "<a href='javascript:void(0);' onclick=javascript:openWin({url:'"+flowurl+"',isFull:'false',winName:''})>" + basePath + flowurl + "</a>";
        }
        Resource.getValue(local, "mail", "mail.sysSender");
        String mail_account = CommonUtils.getSessionUserAccount(request);
        String mail_pass = CommonUtils.getSessionUserPassword(request);
        InnerMailBD innermailBD = new InnerMailBD();
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("mail") != -1) {//服务器邮箱提醒
            try {
              innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(userId), sendId, sendName, session.getAttribute("domainId").toString(), mail_account,mail_pass,true);
            } catch (Exception e) {
            }
          }
        }
        String receive = flow.getSendUserIds(new String[]{sendId,"","","","",""});
        String meetingevent = oldPo.getMeetingEvent();
        //0默认主动添加
        if(meetingevent.equals("0")){
          flow.addEvent(receive,olddestineDate,motif,mailsubject,destineDateBeginTime,destineDateEndTime,domainId,sendName,address,Long.valueOf(noticeId));
        }
        //发送手机短信通知
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("sms") != -1) {
            flow.messageNotice(mailsubject, receive, request, domainId);
          }
        }
        //发送即使消息通知
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("im") != -1) {
            ManagerBD manage = new ManagerBD();
            String accounts = manage.getEmployeesAccounts(receive);
            Realtimemessage util = new Realtimemessage();
            util.sendNotify(accounts, "会议通知", mailsubject);
          }
        }
        if (remindType != null && !remindType.equals("") && !remindType.equals("null")) {
          if (remindType.indexOf("mobile") != -1) {
            Map params = new HashMap();
            params.put("noticeId",noticeId);
            try {
              String title = "新会议："+ userName + "在" + times + "的" + motif + "等待您的参与！";
              WeiXinBD weixinbd = new WeiXinBD();
              if (!CommonUtils.isEmpty(receive)) {
                String[] useridArr = receive.split(",");
                for (int g = 0; g < useridArr.length; g++) {
                  if (!CommonUtils.isEmpty(useridArr[g])) {
                    weixinbd.sendMsg(useridArr[g],title,null,null, null, "newMeeting",params);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
    if (result) {
      printResult("success");
    } else {
      printResult("fail");
    }
    return null;
  }
	/**
	 * 待上会-->已上会
	 * @return
	 * @throws Exception
	 */
	public String sendToEnd() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session
				.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String noticeId = request.getParameter("noticeId")==null?"0":request.getParameter("noticeId");
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		boolean result = boardRoomBD.updateSendToEnd(Long.valueOf(noticeId),userId);
		BoardroomMeetingReceiptPO po = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, userId);
		if(po !=null){
		po.setStatus("1");
		po.setReceiptDate(new Date());
		boardRoomBD.updateMeetingReceipt(po);
		}
		if(result){
			printResult("success");
		}else{
			printResult("fail");
		}
		return null;
	}
	/**
	 * 取消会议通知申请，并提醒参会人员
	 * 
	 * @return
	 * @throws Exception
	 */
	public String cancleMeetingNoticeApply() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session
				.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String meetingmotif = request.getParameter("motif");
		String meetingcreateid = request.getParameter("applyEmp");
		String meetingattenderid = request.getParameter("attendeeId");
		String meetingaddress = request.getParameter("address");
		String status = request.getParameter("status");
		String meetingTimeId = request.getParameter("meetingTimeId");
		boolean result = true;
		if(applyId != null && meetingTimeId != null){
			Long applyId0 = Long.valueOf(applyId);
			result = boardRoomBD.cancleMeetingNoticeApply(applyId0,meetingTimeId);
			
			Map noticeMap = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(applyId));
			BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO) noticeMap.get("noticePo");
			String normalBoardroomId = noticePo.getNormalBoardroomId();
			if (normalBoardroomId != null && !normalBoardroomId.equals("")
					&& !normalBoardroomId.equals("null")) {
				boardRoomBD.deleteEraseBoardroomApply(Long.parseLong(normalBoardroomId));
			}
			if(!status.equals("4")){
				//同步流程实例
				BPMInstanceBD bd = new BPMInstanceBD() ;
				bd.deleteProcessInstance_fromNew("555",applyId,userId);
			}
			
			if (result) {
				Map newMap = boardRoomBD.getMeetingNoticeApplyById(applyId0);
				BoardroomMeetingNoticePO newPo = (BoardroomMeetingNoticePO) newMap
						.get("noticePo");
				String remindType = newPo.getMeetingRemindType();
				if(remindType == null||remindType.equals("") ||remindType.equals("null")){
					remindType="-1";
				}
				if(remindType.indexOf("mail")!=-1){
					boardRoomBD.sendMailForMeetingNotice(applyId, meetingTimeId,
							domainId, request);
				}
				List res2 = boardRoomBD.getNoticeMeetingTimeById(applyId);
				String oldtimes="";
				if (res2 != null) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

					String[] olddestineDate = new String[res2.size()];
					String[] oldstartHour = new String[res2.size()];
					String[] oldstartMinutes = new String[res2.size()];
					String[] oldendHour = new String[res2.size()];
					String[] oldendMinutes = new String[res2.size()];
					for (int i = 0; i < res2.size(); i++) {
						String[] obj = (String[]) res2.get(i);
						String time = obj[0].toString();
						olddestineDate[i] = format.format(format.parse(time));

						long start_time = Long.valueOf(obj[1].toString());
						long end_time = Long.valueOf(obj[2].toString());
						String dateBeginHH = (start_time / 3600) + "";
						if (dateBeginHH.length() < 2) {
							dateBeginHH = "0" + dateBeginHH;
						}
						String dateBeginMM = ((start_time % 3600) / 60) + "";
						if (dateBeginMM.length() < 2) {
							dateBeginMM = "0" + dateBeginMM;
						}
						String dateEndHH = (end_time / 3600) + "";
						if (dateEndHH.length() < 2) {
							dateEndHH = "0" + dateEndHH;
						}
						String dateEndMM = ((end_time % 3600) / 60) + "";
						if (dateEndMM.length() < 2) {
							dateEndMM = "0" + dateEndMM;
						}

						oldstartHour[i] = dateBeginHH;
						oldstartMinutes[i] = dateBeginMM;
						oldendHour[i] = dateEndHH;
						oldendMinutes[i] = dateEndMM;
					}
					Calendar now = Calendar.getInstance();
					SimpleDateFormat fomatter = new SimpleDateFormat(
							"yyyy年MM月dd日");
					SimpleDateFormat fomatter2 = new SimpleDateFormat(
							"yyyy-MM-dd");
					int j=0;
					for (int i = 0; i < olddestineDate.length; i++) {
						try {
							now.setTime(fomatter2.parse(olddestineDate[i].toString()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						oldtimes=oldtimes+fomatter.format(now.getTime()) + getTime(oldstartHour[i].toString()) + ":"
						+ getTime(oldstartMinutes[i].toString()) + "-"
						+ getTime(oldendHour[i].toString()) + ":"
						+ getTime(oldendMinutes[i].toString())+" ";
						j++;
					}
					if(!oldtimes.equals("") && !oldtimes.equals("null")){
						oldtimes=oldtimes.substring(0, oldtimes.length()-1);
					}
				}
				String message = "原"+oldtimes+"  主题为：" + meetingmotif + "（" + meetingaddress + "）的会议因故取消！";
				MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();

				if (!flow.isEmpty(meetingattenderid)) {

					ConversionString con = new ConversionString(meetingattenderid);
					String userIdStr = con.getUserIdString() + ",";
					userIdStr = userIdStr
							+ this.getUserByGroup(con.getGroupIdString())
							+ ",";
					userIdStr = userIdStr
							+ this.getUserByOrg(con.getOrgIdString());

					userIdStr = "$" + userIdStr.replace(',', '$');

					String temp = userIdStr.replaceAll("\\$\\$", "\\$");
					temp = temp.replaceAll("\\$", "\\$\\$");
					temp = temp.replaceAll("\\$\\$\\$", "\\$");

					if (!"".equals(temp) && temp != null) {
						temp = temp.replaceAll("\\$\\$", ",");
						temp = temp.substring(1, temp.length() - 1);
						temp = "$" + flow.getActUsers(temp) + "$";
						temp = temp.replaceAll(",", "\\$\\$");
					}
					meetingattenderid = temp;
				}
				String receivers = meetingcreateid + meetingattenderid;
				receivers = flow.getSendUserIds(new String[] { receivers, "",
						"", "", "", "" });
				if(remindType.indexOf("im")!=-1){
					ManagerBD manage = new ManagerBD();
					String accounts = manage.getEmployeesAccounts(receivers);
					Realtimemessage util = new Realtimemessage();
					util.sendNotify(accounts, "取消会议通知", message);
				}
				if(remindType.indexOf("sms")!=-1){
					/**
					 * 	短信消息通知提醒
					 */
					MessageModelSend sendMsg = new MessageModelSend();
					boolean sendSuccess = sendMsg.sendSystemMessage("会议通知",message,receivers,"",request,"1");
					if (sendSuccess) {
						System.out.println("会议通知 短信提醒发送成功！");
					}else{
						System.out.println("会议通知 短信提醒发送未成功！");
						
					}
				}
				if(remindType.indexOf("mobile")!=-1){
					Map params = new HashMap();
					params.put("noticeId", applyId);
					try {
						String title = message;
						WeiXinBD weixinbd = new WeiXinBD();
						if(!CommonUtils.isEmpty(receivers)){
							String[] useridArr = receivers.split(",");
							for(int g=0;g<useridArr.length;g++){
								if(!CommonUtils.isEmpty(useridArr[g])){
									weixinbd.sendMsg(useridArr[g], title, null, null, null, "newMeeting", params);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Map map = boardRoomBD.getMeetingNoticeApplyById(applyId0);
				BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map
						.get("noticePo");
				po.getEventId();
				LogBD logBD = new LogBD();// 日志类
				Date date = new Date();
				logBD.log(session.getAttribute("userId").toString(), session
						.getAttribute("userName").toString(), session
						.getAttribute("orgName").toString(),
						"oa_officemanager_meeting", "综合办公-会议管理",
						date, date, "3", "删除会议通知申请"+"-"+po.getMeetingMotif(), session
								.getAttribute("userIP").toString(),domainId);
			}
		}
		String selSql = "select whir$cust_ytId,meetingMotif from OA_BOARDROOM_MEETINGNOTICE where id = :meetingId";
		String meetingMotif="";
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("meetingId", applyId);
		List list = db.getDataListBySQL(selSql, varMap);
		String ytId = "";
		if(list != null && list.size()>0){
			Object[] obj = (Object[]) list.get(0);
			ytId = obj[0].toString();
			meetingMotif = obj[1].toString();
		}
		String ytIdString =  "";
		//保存更新字议题的状态的最新时间
		String ytShsjString = "";
		//修改议题的状态
		if(!"".equals(ytId)){
			String[] ytIds = ytId.split(",");
			for(int n=0;n<ytIds.length;n++){
				varMap.put("ytIdLike", "%"+ytIds[n]+"%");
				String sql = "select top 1 whir$cust_hysj,id from OA_BOARDROOM_MEETINGNOTICE"
					+ " where id != :meetingId and status = '4' and  whir$cust_ytid like :ytIdLike Order BY whir$cust_hysj ";
				List dateList = db.getDataListBySQL(sql, varMap);
				if(dateList != null && dateList.size()>0){
					Object[] obj = (Object[]) dateList.get(0);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
					String newTime = obj[0] == null ? "" : obj[0].toString();
					String newTime1 = newTime.split("-")[0];
					Date date1 = sdf.parse(newTime1);
					sdf = new SimpleDateFormat("yyyyMMddHHmm");
					long newTimes = Long.parseLong(sdf.format(date1));
					Date date = new Date();
					long curTime = Long.parseLong(sdf.format(date));
					if(newTimes < curTime){
						newTime = "false";
					}
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +=newTime;
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += newTime + ",";
					}
				}else{
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +="false";
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += "false,";
					}	
				}
			}
		}
		String flag = "2";
		updateYtTable(ytShsjString,ytIdString,meetingMotif,flag);
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	/**
	 * 删除会议通知
	 * 
	 * @return
	 * @throws Exception
	 */
	public String deleteMeetingNoticeApply() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session
				.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String applyId = request.getParameter("applyId");
		String meetingId = request.getParameter("meetingId");
		//更新议题状态
		String selSql = "select whir$cust_ytId,meetingMotif from OA_BOARDROOM_MEETINGNOTICE where id = :meetingId";
		String meetingMotif = "";
		Dbutil db = new Dbutil();
		Map varMap = new HashMap();
		varMap.put("meetingId", meetingId);
		List list = db.getDataListBySQL(selSql, varMap);
		String ytId = "";
		if(list != null && list.size()>0){
			Object[] obj = (Object[]) list.get(0);
			ytId = obj[0].toString();
			meetingMotif = obj[1].toString();
		}
		String ytIdString =  "";
		//保存更新字议题的状态的最新时间
		String ytShsjString = "";
		//修改议题的状态
		if(!"".equals(ytId)){
			String[] ytIds = ytId.split(",");
			for(int n=0;n<ytIds.length;n++){
				varMap.put("ytIdLike", "%"+ytIds[n]+"%");
				String sql = "select top 1 whir$cust_hysj,id from OA_BOARDROOM_MEETINGNOTICE"
					+ " where id != :meetingId and status = '4' and  whir$cust_ytid like :ytIdLike Order BY whir$cust_hysj ";
				System.out.println("sql="+sql);
				List dateList = db.getDataListBySQL(sql, varMap);
				if(dateList != null && dateList.size()>0){
					Object[] obj = (Object[]) dateList.get(0);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日HH:mm");
					String newTime = obj[0] == null ? "" : obj[0].toString();
					String newTime1 = newTime.split("-")[0];
					Date date1 = sdf.parse(newTime1);
					sdf = new SimpleDateFormat("yyyyMMddHHmm");
					long newTimes = Long.parseLong(sdf.format(date1));
					Date date = new Date();
					long curTime = Long.parseLong(sdf.format(date));
					if(newTimes < curTime){
						newTime = "false";
					}
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +=newTime;
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += newTime + ",";
					}
				}else{
					if(n == ytIds.length - 1){
						ytIdString += ytIds[n];
						ytShsjString +="false";
					}else{
						ytIdString += ytIds[n] + ",";
						ytShsjString += "false,";
					}	
				}
			}
		}
		
		String flag = "1";
		updateYtTable(ytShsjString,ytIdString,meetingMotif,flag);
		boolean result = boardRoomBD.deleteMeetingNoticeApply(Long
						.valueOf(applyId),meetingId);
		if (result) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}
	public void updateYtTable(String ytShsjString,String ytIdString,String meetingMotif,String czFlag) throws Exception{
		System.out.println(ytIdString+"ytIdString------------ytShsjString"+ytShsjString);
		if(!"".equals(ytIdString)){
			String[] ytIds = ytIdString.split(",");
			String[] shsj = ytShsjString.split(",");
			String sql = "update whir$issue set whir$issue_shsj = :shsj, whir$issue_isSh = :shStatus where whir$issue_id = :ytId ";
			Dbutil db = new Dbutil();
			String status = "未上会";
			boolean flag = false;
			for(int i=0;i<ytIds.length;i++){
				Map varMap = new HashMap();
				if(shsj[i] == null || "false".equals(shsj[i])){
					varMap.put("shsj", "");
					varMap.put("shStatus", "未上会");
					varMap.put("ytId", ytIds[i]);
					db.excuteBySQLWithVarMap(sql, varMap);
				}else{
					varMap.put("shsj", shsj[i]);
					varMap.put("shStatus", "已上会");
					varMap.put("ytId", ytIds[i]);
					db.excuteBySQLWithVarMap(sql, varMap);
				}	
			}
			Map newMap = new HashMap();
			StringBuffer inBuf = new StringBuffer();
			for(int i=0;i<ytIds.length;i++){
				if(i > 0){
					inBuf.append(",");
				}
				inBuf.append(":ytId").append(i);
				newMap.put("ytId" + i, ytIds[i]);
			}
			String sql2 = "select whir$issue_title,whir$issue_owner,whir$issue_shsj,whir$issue_sbr from whir$issue where whir$issue_id in ("+inBuf.toString()+")";
			List list = db.getDataListBySQL(sql2, newMap);
			if(list != null && list .size()>0){
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[]) list.get(i);
					String title = obj[0] == null ? "" : obj[0].toString();
					String fbrId = obj[1] == null ? "" : obj[1].toString();
					String shsj1 = obj[2] == null ? "" : obj[2].toString();
					String fbrName = obj[3] == null ? "" : obj[3].toString();
					sendMailToYtfbr(shsj1,title,fbrId,fbrName,czFlag,meetingMotif);
				}
			}
		}	
	}
	public String meetingNoticeUseRecordList() throws Exception{
		String searchType=request.getParameter("searchType");
		searchStartDate=request.getParameter("searchStartDate")!=null?request.getParameter("searchStartDate"):"";
		searchEndDate=request.getParameter("searchEndDate")!=null?request.getParameter("searchEndDate"):"";
		request.setAttribute("searchType", searchType);
		return "statistics";
	}
	/**
	 * 会议使用情况统计结果显示
	 * 
	 * @throws Exception
	 */
	public String meetingNoticeUseRecordListData() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		// These results are discarded. A missing userId, userName, orgId or orgName in the session
		// still throws NullPointerException here, before any query runs.
		session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();

		logger.debug("会议统计查询列表开始");
		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A startPage that is not an integer throws NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String view = " po.meetingType as meeting_type,tpo.type_name as meeting_type_name,"
				+ "sum(case when po.status =1 or po.status=4 then 1  else 0 end ) sconvene , "
				+ "sum(case when po.status =2 then 1  else 0 end ) scancel ";
		String from = "oa_boardroom_meetingnotice po,oa_boardroom_meetingnoticetime ntpo,oa_new_boardroom_type tpo";

		Map varMap = new HashMap();
		session.getAttribute("userId").toString();

		String searchStartDate = request.getParameter("searchStartDate") == null ? ""
				: request.getParameter("searchStartDate").toString();
		String searchEndDate = request.getParameter("searchEndDate") == null ? ""
				: request.getParameter("searchEndDate").toString();

		String searchType = request.getParameter("searchType");

		String where = " where po.id=ntpo.noticeid and po.meetingType=tpo.id and po.status in(1,2,4)";

		if (searchStartDate != null && !searchStartDate.equals("")) { // 按照会议时间查询
			// The time of day is appended so a date-only start bound includes the whole first day.
			searchStartDate = searchStartDate + " 00:00:00";
			where += " and ntpo.meetingtime  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}

		if (searchEndDate != null && !searchEndDate.equals("")) { // 按照会议时间查询
			// Appending 23:59:59 makes the end date inclusive of its whole day.
			searchEndDate = searchEndDate + " 23:59:59";
			where += " and ntpo.meetingtime <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}
		where += " and po.domain_Id=" + domainId;
		// groupBy stays empty because the GROUP BY clause is appended to where instead.
		String groupBy = "";
		// Without a searchType, the rows are not grouped, so the sum columns aggregate without a
		// group by.
		if (searchType != null && !"".equals(searchType)) {
			// 按会议类型统计会议
			if (searchType.equals("type")) {
				where += " group by po.meetingType,tpo.type_name  ";
			} else if (searchType.equals("createUser")) {
				// 按创建人统计会议
				view = " po.meetingcreateId as create_id,po.meetingcreateName as create_name,"
						+ "sum(case when po.status =1 or po.status=4 then 1  else 0 end ) sconvene , "
						+ "sum(case when po.status =2 then 1  else 0 end ) scancel";
				where += " group by po.meetingcreateId,po.meetingcreateName ";
			}
		}

		Page page = PageFactory.getJdbcPage(view, from, where, groupBy);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		com.cytenia.component.util.JacksonUtil util = new com.cytenia.component.util.JacksonUtil();
		String json = "";
		// Only "createUser" and "type" produce rows. Any other value leaves json empty, so the
		// data value in the response is empty.
		if (searchType.equals("createUser")) {
			String[] arr = { "meetingcreateId", "meetingcreateName", "convene",
					"cancel" };
			json = util.writeArrayJSON(arr, list, "meetingcreateId",
					"NewBoardRoomAction");
		} else if (searchType.equals("type")) {
			String[] arr = { "meetingType", "typeName", "convene", "cancel" };
			json = util.writeArrayJSON(arr, list, "meetingType",
					"NewBoardRoomAction");
		}

		// The response is a JavaScript-style object literal with unquoted keys, not strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug("会议统计数据结束");
		return null;
	}
	/**
	 * 会议列表查看
	 * 
	 * @throws Exception
	 */
	public String seeMeetingStatistics() throws Exception {
		// These values are kept in fields so the returned view can prefill its date filters.
		searchStartDate = request.getParameter("searchStartDate") != null ? request
				.getParameter("searchStartDate") : "";
		searchEndDate = request.getParameter("searchEndDate") != null ? request
				.getParameter("searchEndDate") : "";
		return "seeMeetingStatistics";
	}
	/**
	 * 查看会议统计数据
	 * 
	 * @throws Exception
	 */
	public String seeMeetingStatisticsData() throws Exception {
		HttpSession session = request.getSession(true);

		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();
		session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgName").toString();

		logger.debug("查看会议统计数据开始");
		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// The view holds 29 columns to match the 29 names in arr. Slots 21 to 26 repeat
		// po.meetingReceipt only as placeholders that the loop overwrites; slot 27 keeps the real
		// meetingReceipt value.
		String view = " po.id,po.id,npo.typeName,po.meetingMotif, po.meetingcreateId,po.meetingcreateName,po.meetingcreateOrgId,"
				+ "po.meetingcreateOrgName,po.meetingDate,po.meetingattenderId,po.status,po.meetingAddress,poo.meetingDate,"
				+ "poo.startTime,poo.endTime,poo.id,poo.status,poo.sortNum,poo.type,po.processId,po.processDefinitionKey,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,po.meetingReceipt,"
				+ "po.meetingReceipt,po.meetingReceipt,po.isDirectlySend ";
		// This query is HQL, so from names entity classes and where uses mapped property names.
		// The statistics query above uses table and column names instead.
		String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po, com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO poo, com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO npo";

		Map varMap = new HashMap();
		session.getAttribute("userId").toString();

		String status = request.getParameter("status") == null ? ""
				: request.getParameter("status").toString();
		String meetingType = request.getParameter("meetingType") == null ? ""
				: request.getParameter("meetingType").toString();
		String createId = request.getParameter("create") == null ? ""
				: request.getParameter("create").toString();
		String searchStartDate = request.getParameter("startDate") == null ? ""
				: request.getParameter("startDate").toString();
		String searchEndDate = request.getParameter("endDate") == null ? ""
				: request.getParameter("endDate").toString();

		String where = " where po.id=poo.notice and po.meetingType = npo.id ";
		if (status != null && !"".equals(status)) { // 按照会议状态查询
			// A status of more than one character is split into single-character codes, so "124"
			// becomes ["1","2","4"]. This assumes every status code is one digit.
			if (status.length() > 1) {
				List statusList = new ArrayList();
				for (int i = 0; i < status.length(); i++) {
					statusList.add(status.substring(i, i + 1));
				}
				where += " and po.status in (:status) ";
				varMap.put("status", statusList);
			} else {
				where += " and po.status = :status ";
				varMap.put("status", status);
			}
		}

		if (searchStartDate != null && !searchStartDate.equals("")) {
			searchStartDate = searchStartDate + " 00:00:00";
			where += " and poo.meetingDate  >= EZOFFICE.FN_STRTODATE(:searchStartDate,'L') ";
			varMap.put("searchStartDate", searchStartDate);
		}

		if (searchEndDate != null && !searchEndDate.equals("")) {
			searchEndDate = searchEndDate + " 23:59:59";
			where += " and poo.meetingDate <= EZOFFICE.FN_STRTODATE(:searchEndDate,'L')  ";
			varMap.put("searchEndDate", searchEndDate);
		}

		if (meetingType != null && !"".equals(meetingType)) {
			where += " and po.meetingType =:meetingType ";
			varMap.put("meetingType", meetingType);
		}
		if (createId != null && !"".equals(createId)) {
			where += " and po.meetingcreateId like :createId  ";
			varMap.put("createId", createId);
		}
		where += " and po.domainId=" + domainId;
		String order = "  order by poo.meetingDate desc,poo.startTime desc";
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			// only a plain property name and asc/desc may reach the order clause
			if (orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")
					&& ("".equals(orderByType)
							|| "asc".equalsIgnoreCase(orderByType)
							|| "desc".equalsIgnoreCase(orderByType))) {
				// If validation fails, the default order by meeting date and start time is kept.
				order = " order by poo." + orderByFieldName + " " + orderByType;
			}
		}
		Page page = PageFactory.getHibernatePage(view, from, where, order);

		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		if (list != null && list.size() != 0) {
			new ManagerBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				String p_wf_recordId = obj[0] + "";
				String beginHours = "";
				String beginMinutes = "";
				String endHours = "";
				String endMinutes = "";

				// obj[13] holds the start time as seconds since midnight. For example, 34200 gives
				// 34200/3600 = 9 hours and (34200 - 32400)/60 = 30 minutes, padded to "09" and
				// "30".
				if (obj[13] != null && !"".equals(obj[13].toString())) {
					beginHours = String.valueOf(Integer.parseInt(obj[13]
							.toString()) / 3600);
					beginMinutes = String.valueOf((Integer.parseInt(obj[13]
							.toString())
							- Integer.parseInt(obj[13].toString()) / 3600
							* 3600) / 60);
					if (beginHours.length() == 1) {
						beginHours = "0" + beginHours;
					}
					if (beginMinutes.length() == 1) {
						beginMinutes = "0" + beginMinutes;
					}
				}

				if (obj[14] != null && !"".equals(obj[14].toString())) {
					endHours = String.valueOf(Integer.parseInt(obj[14]
							.toString()) / 3600);
					endMinutes = String.valueOf((Integer.parseInt(obj[14]
							.toString())
							- Integer.parseInt(obj[14].toString()) / 3600
							* 3600) / 60);
					if (endHours.length() == 1) {
						endHours = "0" + endHours;
					}
					if (endMinutes.length() == 1) {
						endMinutes = "0" + endMinutes;
					}
				}

				String meetingTime = "";
				String startTime = "";
				String endTime = "";
				if (!"".equals(obj[12].toString())) {
					meetingTime += obj[12].toString().substring(0, 10);
				} else {
					meetingTime += " ";
				}
				meetingTime += " ";
				if (obj[12] != null && !"".equals(obj[13].toString())) {
					meetingTime += beginHours + ":" + beginMinutes;
				} else {
					meetingTime += " ";
				}
				// startTime is taken before "-" is appended, so it has the form "yyyy-MM-dd
				// HH:mm". This matches sdf, which lets plain string comparison order the times
				// chronologically.
				startTime = meetingTime;

				meetingTime += "-";
				if (obj[12] != null && !"".equals(obj[14].toString())) {
					meetingTime += endHours + ":" + endMinutes;
					endTime = obj[12].toString().substring(0, 10) + " "
							+ endHours + ":" + endMinutes;
				} else {
					meetingTime += " ";
				}
				obj[12] = meetingTime;
				Date d = new Date();
				String _thisTime = sdf.format(d);

				// st > 0 means the meeting has started. et > 0 means it has not yet ended. When
				// endTime is empty, et is negative.
				int st = _thisTime.compareTo(startTime);
				int et = endTime.compareTo(_thisTime);
				// Slots 21 to 26 are overwritten with computed values, so their queried content is
				// discarded. Slot 27 (meetingReceipt) and slot 28 are left as queried.
				obj[21] = st;
				obj[22] = et;
				obj[23] = beginHours + ":" + beginMinutes;
				obj[24] = endHours + ":" + endMinutes;
				obj[25] = p_wf_recordId;
				// hasAuth is always true here.
				boolean hasAuth = true;
				String applyEmp = obj[4] + "";
				obj[26] = hasAuth;
				// Removing and re-inserting at the same index keeps the row in its original
				// position.
				list.remove(i);
				list.add(i, obj);
			}
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String[] arr = { "id", "meetingId", "typeName", "meetingMotif",
				"meetingcreateId", "meetingcreateName", "meetingcreateOrgId",
				"meetingcreateOrgName", "createDate", "meetingattenderId",
				"status", "meetingAddress", "meetingDate", "startTime",
				"endTime", "meeting_Id", "meetingTimeStatus",
				"meetingTimeSortNum", "meetingTimeType", "processId",
				"processDefinitionKey", "compareToStime", "compareToEtime",
				"btime", "etime", "p_wf_recordId", "hasAuth", "meetingReceipt",
				"isDirectlySend" };
		com.cytenia.component.util.JacksonUtil util = new com.cytenia.component.util.JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "p_wf_recordId",
				"NewBoardRoomAction");

		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查看会议统计数据列表结束");
		return null;
	}
	public String saveMeetingReceiptLook() throws Exception {
		HttpSession session = request.getSession(true);

		// domainId defaults to "0" when the session has none.
		String domainId = session.getAttribute("domainId") == null ? "0"
				: session.getAttribute("domainId").toString();

		BoardRoomBD boardRoomBD = new BoardRoomBD();

		String noticeId = request.getParameter("noticeId");

		String userId = session.getAttribute("userId").toString();
		session.getAttribute("userName").toString();
		String currentdate = request.getParameter("currentdate");
		String isReceipt = "";
		BoardroomMeetingReceiptPO repo = boardRoomBD
				.getHaveReceiptDataByIdAndUserId(noticeId, userId);
		if (repo != null) {
			// The look date is recorded only the first time. A stored text "null" counts as unset.
			if (repo.getLookdate() == null || repo.getLookdate().equals("")
					|| repo.getLookdate().equals("null")) {
				repo.setLookdate(currentdate);
			}
			isReceipt = boardRoomBD.updateMeetingReceipt(repo);
		}

		// flag is 0 unless the update returned "-1". When no receipt row exists, isReceipt stays
		// empty, so flag is also 0.
		if (!("-1".equals(isReceipt + ""))) {
			String result = "{'flag':'0'}";
			printResult("success", result);
		} else {
			String result = "{'flag':'1'}";
			printResult("success", result);
		}
		return null;
	}
    public String saveMeetingReceipt() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String noticeId = request.getParameter("noticeId");
        String receipt_status = request.getParameter("receipt_status");
        String receipt_attendName = request.getParameter("receipt_attendName");
        String receipt_attendId = request.getParameter("receipt_attendId");
        String receipt_ramark = request.getParameter("receipt_ramark");
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();

        String isReceipt = "0";

        BoardroomMeetingReceiptPO po = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, userId);

        if (po != null) {
            if (po.getAttendId() != null && !po.getAttendId().equals("") && !po.getAttendId().equals("null")) {
                po.setAttendId(po.getAttendId() + receipt_attendId);
            } else {
                po.setAttendId(receipt_attendId);
            }

            if (po.getAttendName() != null && !po.getAttendName().equals("") && !po.getAttendName().equals("null")) {
                po.setAttendName(po.getAttendName() + receipt_attendName);
            } else {
                po.setAttendName(receipt_attendName);
            }

            po.setRemark(receipt_ramark);
            po.setStatus(receipt_status);
            po.setReceiptDate(new Date());

            isReceipt = boardRoomBD.updateMeetingReceipt(po);
        }

        String newid = "";
        if (receipt_attendId != null && !receipt_attendId.equals("")) {
            if (receipt_attendId.indexOf("$$") != -1) {
                receipt_attendId = receipt_attendId.replaceAll("\\$\\$", ",");
                receipt_attendId = receipt_attendId.replaceAll("\\$", "");
                String[] id = receipt_attendId.split(",");
                String[] rename = receipt_attendName.split(",");
                for (int i = 0; i < id.length; i++) {
                    newid += "$" + id[i] + "$,";
                    String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId, id[i]);
                    if (!isHave.equals("0")) {
                        BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                        rpo.setNoticeId(Long.valueOf(noticeId));
                        rpo.setUserId(id[i]);
                        rpo.setUserName(rename[i]);
                        boardRoomBD.saveMeetingReceipt(rpo);
                    }
                }
            } else {
                newid = receipt_attendId;
                String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId, newid.replaceAll("\\$", ""));
                if (!isHave.equals("0")) {
                    BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                    rpo.setNoticeId(Long.valueOf(noticeId));
                    rpo.setUserId(newid.replaceAll("\\$", ""));
                    rpo.setUserName(receipt_attendName);
                    boardRoomBD.saveMeetingReceipt(rpo);
                }
            }

            boardRoomBD.saveMeetingNoticeForReceipt(Long.valueOf(noticeId), newid);
        }

        if (receipt_attendId != null && !receipt_attendId.equals("")) {
            boardRoomBD.saveMeetingNoticeForReceipt(Long.valueOf(noticeId), receipt_attendId);
        }

        String allUser = "";
        String responseUser = "";
        String lookUser = "";
        String attendUser = "";
        String otherUser = "";
        String ratio = "";
        String remindType = "";
        if (!"".equals(noticeId)) {
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
            BoardroomMeetingNoticePO noticepo = (BoardroomMeetingNoticePO) map.get("noticePo");
            remindType = noticepo.getMeetingRemindType();
            if (remindType == null || remindType.equals("") || remindType.equals("null")) {
                remindType = "-1";
            }
            String attend = noticepo.getAttenderIdForUser();
            ConversionString con = new ConversionString(attend);
            String userIdStr = con.getUserIdString() + ",";
            userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
            userIdStr += getUserByOrg(con.getOrgIdString());
            int num1 = userIdStr.split(",").length;

            String receiptId = noticepo.getMeetingreceiptId();
            int num2 = 0;
            if (receiptId != null && !receiptId.equals("") && !receiptId.equals("null")) {
                receiptId = receiptId.replaceAll("\\$", "");
                String[] ids = receiptId.split(",");
                for (int j = 0; j < ids.length; j++) {
                    if (userIdStr.indexOf(ids[j]) == -1) {
                        num2++;
                        userIdStr += ids[j] + ",";
                    }
                }
            }
            int totalNum = num1 + num2;

            List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));

            int responseNum = list.size();

            List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));

            int lookNum = listLook.size();

            List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));

            int attendNum = listAttend.size();

            List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));

            int otherNum = otherAttend.size();

            allUser = totalNum + "";
            responseUser = responseNum + "";
            lookUser = lookNum + "";
            attendUser = attendNum + "";
            otherUser = otherNum + "";
        }
        if (!"-1".equals(isReceipt + "")) {
            String result = "{'flag':'0','allUser':'" + allUser + "','responseUser':'" + responseUser + "','lookUser':'"
                    + lookUser + "','attendUser':'" + attendUser + "','otherUser':'" + otherUser + "'}";
            printResult("success", result);
        } else {
            String result = "{'flag':'1'}";
            printResult("success", result);
        }
        String mailsubject = "";
        String mailcontent = "";
        String mailtoId = "";
        String mailtoName = "";
        String posterName = "";
        List res2 = boardRoomBD.getNoticeMeetingTimeById(noticeId);
        String[] res1 = boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
        String motif = "";
        String address = "";
        if (res1 != null) {
            motif = StringUtils.isEmpty(res1[0]) ? "" : res1[0];
            address = StringUtils.isEmpty(res1[5]) ? "" : res1[5];
        }
        if (res2 != null) {
            String oldtimes = "";
            if (res2 != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String[] olddestineDate = new String[res2.size()];
                String[] oldstartHour = new String[res2.size()];
                String[] oldstartMinutes = new String[res2.size()];
                String[] oldendHour = new String[res2.size()];
                String[] oldendMinutes = new String[res2.size()];
                for (int i = 0; i < res2.size(); i++) {
                    String[] obj = (String[]) res2.get(i);
                    try {
                        Date dates = format.parse(obj[0]);
                        olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long start_time;
                    start_time = Long.valueOf(obj[1].toString()).longValue();
                    long end_time = Long.valueOf(obj[2].toString()).longValue();
                    String dateBeginHH = start_time / 3600L + "";
                    if (dateBeginHH.length() < 2)
                        dateBeginHH = "0" + dateBeginHH;
                    String dateBeginMM = start_time % 3600L / 60L + "";
                    if (dateBeginMM.length() < 2)
                        dateBeginMM = "0" + dateBeginMM;
                    String dateEndHH = end_time / 3600L + "";
                    if (dateEndHH.length() < 2)
                        dateEndHH = "0" + dateEndHH;
                    String dateEndMM = end_time % 3600L / 60L + "";
                    if (dateEndMM.length() < 2)
                        dateEndMM = "0" + dateEndMM;
                    oldstartHour[i] = dateBeginHH;
                    oldstartMinutes[i] = dateBeginMM;
                    oldendHour[i] = dateEndHH;
                    oldendMinutes[i] = dateEndMM;
                }
                Calendar now = Calendar.getInstance();
                SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
                SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
                int j = 0;
                for (int i = 0; i < olddestineDate.length; i++) {
                    try {
                        now.setTime(fomatter2.parse(olddestineDate[i].toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    oldtimes += fomatter.format(now.getTime()) + getTime(oldstartHour[i].toString()) + ":"
                            + getTime(oldstartMinutes[i].toString()) + "-" + getTime(oldendHour[i].toString()) + ":"
                            + getTime(oldendMinutes[i].toString()) + " ";
                    j++;
                }
                if (!oldtimes.equals("") && !oldtimes.equals("null"))
                    oldtimes = oldtimes.substring(0, oldtimes.length() - 1);
            }

            String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
            posterName = Resource.getValue(local, "mail", "mail.sysSender");
            mailsubject = userName + " 通过会议回执让您参加 " + oldtimes + " 在 " + address + " 召开的标题为：" + motif + "的会议";
            mailcontent = mailsubject;
            MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();

            String meetingattenderid = "";
            if (!flow.isEmpty(receipt_attendId)) {
                ConversionString con = new ConversionString(receipt_attendId);
                String userIdStr = con.getUserIdString();
                String group = getUserByGroup(con.getGroupIdString());
                String[] group_id = group.split(",");
                String newgroupIdStr = "";
                for (int i = 0; i < group_id.length; i++) {
                    if (newgroupIdStr.indexOf(group_id[i]) == -1) {
                        newgroupIdStr += "$" + group_id[i] + "$";
                    }
                }
                String swyId = "";
                String orgids = con.getOrgIdString();
                if (orgids == null || orgids.equals("") || orgids.equals("null")) {

                } else {
                    swyId = boardRoomBD.getSWYIdByOrgId(orgids);
                }
                //以上处理人员相关数据
                String[] user_id = userIdStr.split(",");
                String newUserIdStr = "";
                for (int i = 0; i < user_id.length; i++) {
                    String msIds = boardRoomBD.getMSIdByLeaderId(user_id[i]);
                    if (!msIds.equals("")) {
                        if (msIds.indexOf(",") != -1) {
                            String[] ms_id = msIds.split(",");
                            for (int j = 0; j < ms_id.length; j++) {
                                if (newUserIdStr.indexOf(ms_id[j].toString()) == -1) {
                                    newUserIdStr += "$" + ms_id[j].toString() + "$";
                                }
                            }
                        } else {
                            if (newUserIdStr.indexOf(msIds) == -1) {
                                newUserIdStr += "$" + msIds + "$";
                            }
                        }
                    } else {
                        if (newUserIdStr.indexOf(user_id[i]) == -1) {
                            newUserIdStr += "$" + user_id[i] + "$";
                        }
                    }
                }
                userIdStr = newUserIdStr + swyId + newgroupIdStr;
                String temp = userIdStr.replaceAll("\\$\\$", "\\$");
                temp = temp.replaceAll("\\$", "\\$\\$");
                temp = temp.replaceAll("\\$\\$\\$", "\\$");
                //以上去掉人员重复
                if (!"".equals(temp) && temp != null) {
                    temp = temp.replaceAll("\\$\\$", ",");
                    temp = temp.substring(1, temp.length() - 1);
                    //处理兼职。兼岗
                    temp = "$" + flow.getActUsers(temp) + "$";
                    temp = temp.replaceAll(",", "\\$\\$");
                }
                meetingattenderid = temp;
            }
            mailtoId = meetingattenderid;
            mailtoName = receipt_attendName;
        }

        if (remindType.indexOf("mail") != -1) {
            InnerMailBD innermailBD = new InnerMailBD();
            innermailBD.sendInnerMail(mailsubject, mailcontent, posterName, new Long("0"),
                    mailtoId, mailtoName, domainId);
        }

        MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        String receivers = flow.getSendUserIds(new String[]{mailtoId, "", "", "", "", ""});

        if (remindType.indexOf("im") != -1) {
            ManagerBD manage = new ManagerBD();
            String accounts = manage.getEmployeesAccounts(receivers);

            Realtimemessage util = new Realtimemessage();
            util.sendNotify(accounts, "会议通知", mailsubject);
        }

        if (remindType.indexOf("sms") != -1) {
            MessageModelSend sendMsg = new MessageModelSend();
            boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", mailsubject, receivers, "", request, "1");
            if (sendSuccess) {
                System.out.println("会议通知 短信提醒发送成功！");
            } else {
                System.out.println("会议通知 短信提醒发送未成功！");
            }
        }

        if (remindType.indexOf("mobile") != -1) {//手机消息推送
            Map params = new HashMap();
            params.put("noticeId", noticeId);
            try {
                String title = mailsubject;//消息标题
                WeiXinBD weixinbd = new WeiXinBD();
                if (CommonUtils.isEmpty(receivers)) return null;
                    String[] useridArr = receivers.split(",");
                    for (int g = 0; g < useridArr.length; g++) {
                        if (CommonUtils.isEmpty(useridArr[g])) continue;
                        weixinbd.sendMsg(useridArr[g], title, null, null, null,
                                "newMeeting", params);
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    private String getTime(String str) {
        str = str.length() == 1 ? "0" + str : str;
        return str;
    }
    public String seeReceiptDetail() throws Exception {
        String noticeId = request.getParameter("noticeId") != null ? request.getParameter("noticeId") : "";
        String forList = request.getParameter("forList") != null ? request.getParameter("forList") : "";
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String allUser = "";
        String responseUser = "";
        String lookUser = "";
        String attendUser = "";
        String otherUser = "";
        String ratio = "";
        if (!"".equals(noticeId)) {
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
            BoardroomMeetingNoticePO noticepo = (BoardroomMeetingNoticePO) map.get("noticePo");
            String attend = noticepo.getAttenderIdForUser();
            ConversionString con = new ConversionString(attend);
            String userIdStr = con.getUserIdString() + ",";
            userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
            userIdStr += getUserByOrg(con.getOrgIdString());
            int num1 = userIdStr.split(",").length;

            String receiptId = noticepo.getMeetingreceiptId();
            int num2 = 0;
            if (receiptId != null && !receiptId.equals("") && !receiptId.equals("null")) {
                receiptId = receiptId.replaceAll("\\$", "");
                String[] ids = receiptId.split(",");
                for (int j = 0; j < ids.length; j++) {
                    if (userIdStr.indexOf(ids[j]) == -1) {
                        num2++;
                        userIdStr += ids[j] + ",";
                    }
                }
            }
            int totalNum = num1 + num2;

            List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));

            int responseNum = list.size();

            List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));

            int lookNum = listLook.size();

            List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));

            int attendNum = listAttend.size();

            List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));

            int otherNum = otherAttend.size();

            allUser = totalNum + "";
            responseUser = responseNum + "";
            lookUser = lookNum + "";
            attendUser = attendNum + "";
            otherUser = otherNum + "";
        }
        request.setAttribute("allUser", allUser);
        request.setAttribute("responseUser", responseUser);
        request.setAttribute("lookUser", lookUser);
        request.setAttribute("attendUser", attendUser);
        request.setAttribute("otherUser", otherUser + "");

        if (forList != null && !forList.equals("")) {
            return "seeReceiptDetailForList";
        }
        return "seeReceiptDetail";
    }
    public String seeReceiptDetailData() throws Exception {

        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        session.getAttribute("userId").toString();
        session.getAttribute("userName").toString();
        session.getAttribute("orgId").toString();
        session.getAttribute("orgName").toString();
        logger.debug("查看会议回执数据开始");
        int pageSize = CommonUtils.getUserPageSize(request);//每页显示数
        int currentPage = 0;//页码
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));//页码
        }
        String view = " po.id,po.noticeId,po.status,po.remark,po.attendName,po.userName,po.receiptDate,po.lookdate,po.userId ";
        String from = "com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po";
        Map varMap = new HashMap();
        String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId").toString();
        String where = " where (po.status<>2 or po.status is null) ";

        if (noticeId != null && !"".equals(noticeId)) {
            where += " and po.noticeId = :noticeId ";
            varMap.put("noticeId", noticeId);
        }
        String order = " order by po.id desc";
        Page page = PageFactory.getHibernatePage(view, from, where, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();//总页数
        int recordCount = page.getRecordCount();//总记录数


        BoardRoomBD boardRoomBD = new BoardRoomBD();
        OrganizationBD orgbd = new OrganizationBD();
        SelectOrgAndUserById mbd = new SelectOrgAndUserById();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Object[] obj = (Object[]) list.get(i);
                String userid = obj[8].toString();
                String swyUserId = "$" + userid + "$";
                String org_name = boardRoomBD.getSWYOrgNameByUserId(swyUserId);
                if (org_name.equals("")) {
                    List orglist = mbd.getOrgIdListByUserIds(userid, "0");
                    if (orglist != null && orglist.size() > 0) {
                        Object[] orgobj = (Object[]) orglist.get(0);
                        String org_id = orgobj[0].toString();
                        OrganizationVO returnOrg = orgbd.getOrgByOrgId(org_id);
                        org_name = returnOrg.getOrgName();
                    }
                }
                obj[8] = org_name;
                list.remove(i);
                list.add(i, obj);
            }
        }

        String[] arr = new String[]{"id", "noticeId", "status", "remark", "attendName", "userName", "receiptDate", "lookdate", "userOrg"};
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list, "id", "NewBoardRoomAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        logger.debug("查看会议回执数据列表结束");
        return null;
    }

	/*
 * <p>title : 新会议管理Action</p>
 */
    public String checkIsReceipt() throws Exception
    {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString() ;
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String noticeId = request.getParameter("id");
        String userId = session.getAttribute("userId").toString();
        session.getAttribute("userName").toString();
        String isReceipt = boardRoomBD.getReceiptByIdAndUserId(noticeId,userId);
        Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
        BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");
        String sendToEnd = po.getSendToEnd();
        if(sendToEnd != null && !sendToEnd.equals("") && !sendToEnd.equals("null"))
        {
            if(("," + sendToEnd + ",").indexOf("," + userId + ",")!=-1)
            {
                isReceipt="1";
            }
        }
        else
        {
            String attend = po.getAttenderIdForUser();
            String receiptId = po.getMeetingreceiptId();
            if(receiptId == null)
            {
                receiptId = ",";
            }
            String userIdStr = attend;
            if(null == userIdStr)
                userIdStr = "";
            if(null == receiptId)
                receiptId = "";
            if(userIdStr.indexOf(userId)==-1){
                if(receiptId.indexOf(userId)==-1)
                {
                    isReceipt = "1";
                }
            }
        }
        if("0".equals(isReceipt)){
            String result = "{'flag':'0'}";
            printResult("success",result);
        } else {
            String result = "{'flag':'1'}";
            printResult("success",result);
        }
        return null;
    }
    public String toSendSave() throws Exception
    {
        String meetingattenderid;
        String mailsubject = "";
        String mailcontent = "";
        String posterName = "";//信件发件人
        String mailtoName = "";//收件人姓名
        String mailtoId = "";//收件人用户ID
        String remind_type = "";
        String allUser="";
        String responseUser = "";
        String lookUser="";
        String attendUser="";
        String otherUser="";
        HttpSession session = request.getSession(true);
        String __flag = "";
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String orgId = session.getAttribute("orgId").toString();
        session.getAttribute("orgName").toString();
        String domainId = session.getAttribute("domainId").toString();
        String ids = request.getParameter("ids") == null ? "" : request.getParameter("ids");
        String names = request.getParameter("names") == null ? "" : request.getParameter("names");
        String noticeId = request.getParameter("noticeId") == null ? "" : request.getParameter("noticeId");
        String remark = request.getParameter("remark") == null ? "" : request.getParameter("remark");
        String isSendToMyDayProcess = request.getParameter("isSendToMyDayProcess") == null ? "" : request.getParameter("isSendToMyDayProcess");
        String ids2 = ids;
        String names2 = names;
        String isNotRemind = "";
        String remindIm = request.getParameter("remind_im") == null ? "" : request.getParameter("remind_im");
        String remindSms = request.getParameter("remind_sms") == null ? "" : request.getParameter("remind_sms");
        String remindMail = request.getParameter("remind_mail") == null ? "" : request.getParameter("remind_mail");
        String remindMobile = request.getParameter("remind_mobile") == null ? "" : request.getParameter("remind_mobile");
        if(remindIm != null && !remindIm.equals("") && !remindIm.equals("null")){
            isNotRemind += remindIm + "|";
        }
        if(remindSms != null && !remindSms.equals("") && !remindSms.equals("null")){
            isNotRemind += remindSms + "|";
        }
        if(remindMail != null && !remindMail.equals("") && !remindMail.equals("null")){
            isNotRemind += remindMail + "|";
        }
        if(remindMobile != null && !remindMobile.equals("") && !remindMobile.equals("null")){
            isNotRemind += remindMobile + "|";
        }
        if(isNotRemind.endsWith("|")){
            isNotRemind = isNotRemind.substring(0,isNotRemind.length()-1);
        }
        remind_type = isNotRemind;
        BoardRoomBD boardRoomBD = new BoardRoomBD();
        String isReceipt = "0";
        if(ids != null && !"".equals(ids) && !"null".equals(ids)){
            BoardroomMeetingReceiptPO po = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId,userId);
            if(po != null){
                if(po.getAttendId()==null || po.getAttendId().equals("") || po.getAttendId().equals("null")){
                    po.setAttendId(ids);
                    po.setAttendName(names);
                } else {
                    BoardroomMeetingReceiptPO newPo = new BoardroomMeetingReceiptPO();
                    newPo.setNoticeId(Long.valueOf(noticeId));
                    newPo.setAttendId(ids);
                    newPo.setAttendName(names);
                    newPo.setRemark(remark);
                    newPo.setStatus("2");
                    newPo.setUserId(userId);
                    newPo.setUserName(userName);
                    newPo.setLookdate(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
                    newPo.setReceiptDate(new Date());
                    boardRoomBD.saveMeetingReceipt(newPo);
                }
                po.setRemark(remark);
                po.setStatus("2");
                po.setReceiptDate(new Date());
                isReceipt = boardRoomBD.updateMeetingReceipt(po);
            } else {
                BoardroomMeetingReceiptPO newPo = new BoardroomMeetingReceiptPO();
                newPo.setNoticeId(Long.valueOf(noticeId));
                newPo.setAttendId(ids);
                newPo.setAttendName(names);
                newPo.setRemark(remark);
                newPo.setStatus("2");
                newPo.setUserId(userId);
                newPo.setUserName(userName);
                newPo.setLookdate(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
                newPo.setReceiptDate(new Date());
                boardRoomBD.saveMeetingReceipt(newPo);
            }
            String newid = "";
            if(ids != null && !ids.equals(""))
            {
                if(ids.indexOf("$$")!=-1)
                {
                    ids = ids.replaceAll("\\$\\$", ",");
                    ids = ids.replaceAll("\\$", "");
                    String[] id = ids.split(",");
                    String[] rename = names.split(",");
                    for(int i=0;i<id.length;i++)
                    {
                        newid += "$"+id[i]+"$"+",";
                        String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId, id[i]);
                        if(!isHave.equals("0")){
                            BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                            rpo.setNoticeId(Long.valueOf(noticeId));
                            rpo.setUserId(id[i]);
                            rpo.setUserName(rename[i]);
                            boardRoomBD.saveMeetingReceipt(rpo);
                        }
                    }
                }
                else
                {
                    newid = ids;
                    String isHave = boardRoomBD.getReceiptByIdAndUserId(noticeId,newid.replaceAll("\\$", ""));
                    if(!isHave.equals("0")){
                        BoardroomMeetingReceiptPO rpo = new BoardroomMeetingReceiptPO();
                        rpo.setNoticeId(Long.valueOf(noticeId));
                        rpo.setUserId(newid.replaceAll("\\$", ""));
                        rpo.setUserName(names);
                        boardRoomBD.saveMeetingReceipt(rpo);
                    }
                }
                boardRoomBD.saveMeetingNoticeForReceipt(Long.valueOf(noticeId),newid);
            }
            if(!"-1".equals(isReceipt+"")){
                __flag = "1";
            }
        }
        if(!"".equals(noticeId))
        {
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(noticeId));
            BoardroomMeetingNoticePO noticepo = (BoardroomMeetingNoticePO) map.get("noticePo");
            String attend = noticepo.getAttenderIdForUser();
            ConversionString con = new ConversionString(attend);
            String userIdStr = con.getUserIdString() + ",";
            userIdStr += getUserByGroup(con.getGroupIdString()) + ",";
            userIdStr += getUserByOrg(con.getOrgIdString());
            int num1 = userIdStr.split(",").length;
            String receiptId = noticepo.getMeetingreceiptId();
            int num2 = 0;
            if(receiptId != null && !receiptId.equals("") && !receiptId.equals("null"))
            {
                receiptId = receiptId.replaceAll("\\$", "");
                String[] idnum = receiptId.split(",");
                for(int j=0;j<idnum.length;j++)
                {
                    if(userIdStr.indexOf(idnum[j])==-1){
                        num2++;
                        userIdStr += idnum[j] + ",";
                    }
                }
            }
            int totalNum = num1 + num2;
            List list = boardRoomBD.getReceiptById(Long.valueOf(noticeId));
            int responseNum = list.size();
            List listLook = boardRoomBD.getReceiptLookById(Long.valueOf(noticeId));
            int lookNum = listLook.size();
            List listAttend = boardRoomBD.getReceiptAttendById(Long.valueOf(noticeId));
            int attendNum = listAttend.size();
            List otherAttend = boardRoomBD.getOtherAttendById(Long.valueOf(noticeId));
            int otherNum = otherAttend.size();
            allUser = totalNum + "";
            responseUser = responseNum+ "";
            lookUser = lookNum+ "";
            attendUser = attendNum+ "";
            otherUser = otherNum+ "";
        }
        if(__flag.equals("1"))
        {
            String result = "{'flag':'0','allUser':'" + allUser + "','responseUser':'" + responseUser + "','lookUser':'" + lookUser + "','attendUser':'" + attendUser + "','otherUser':'" + otherUser + "'}";
            printResult("success",result);
        }
        else
            printResult("failure");
        List res2=boardRoomBD.getNoticeMeetingTimeById(noticeId);
        String[] res1=boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
        String motif = "";
        String address = "";
        if(res1 != null){
            motif = StringUtils.isEmpty(res1[0]) ? "" : res1[0];
            address = StringUtils.isEmpty(res1[5]) ? "" : res1[5];
        }
        if(res2!=null){
            String oldtimes = "";
            if (res2 != null)
            {
                //日期转换
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String[] olddestineDate = new String[res2.size()];
                String[] oldstartHour = new String[res2.size()];
                String[] oldstartMinutes = new String[res2.size()];
                String[] oldendHour = new String[res2.size()];
                String[] oldendMinutes = new String[res2.size()];
                for(int i=0;i<res2.size();i++)
                {
                    String[] obj = (String[]) res2.get(i);
                    try
                    {
                        Date dates = format.parse(obj[0]);
                        olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    long start_time = Long.valueOf(obj[1].toString());
                    long end_time = Long.valueOf(obj[2].toString());
                    String dateBeginHH = start_time/3600 + "";
                    if(dateBeginHH.length()<2)
                        dateBeginHH = "0"+dateBeginHH;
                    String dateBeginMM = (start_time%3600)/60 + "";
                    if(dateBeginMM.length()<2)
                        dateBeginMM = "0"+dateBeginMM;
                    String dateEndHH = end_time/3600 + "";
                    if(dateEndHH.length()<2)
                        dateEndHH = "0"+dateEndHH;
                    String dateEndMM = (end_time%3600)/60 + "";
                    if(dateEndMM.length()<2)
                        dateEndMM = "0"+dateEndMM;
                    oldstartHour[i] = dateBeginHH;
                    oldstartMinutes[i] = dateBeginMM;
                    oldendHour[i] = dateEndHH;
                    oldendMinutes[i] = dateEndMM;
                }
                //日期类型转换结束
                //日期时间映射
                Calendar now = Calendar.getInstance();
                SimpleDateFormat fomatter=new SimpleDateFormat( "yyyy年MM月dd日");
                SimpleDateFormat fomatter2=new SimpleDateFormat( "yyyy-MM-dd");
                int j = 0;
                for(int i=0;i<olddestineDate.length;i++)
                {
                    try {
                        now.setTime(fomatter2.parse(olddestineDate[i].toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    oldtimes += fomatter.format(now.getTime()) + getTime(oldstartHour[i].toString())+ ":"+ getTime(oldstartMinutes[i].toString()) +"-"+ getTime(oldendHour[i].toString())+ ":"+getTime(oldendMinutes[i].toString()) + " ";
                    j++;
                }
                if(!oldtimes.equals("") && !oldtimes.equals("null"))
                {
                    oldtimes = oldtimes.substring(0,oldtimes.length()-1);
                }
            }
            String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
            posterName = Resource.getValue(local, "mail", "mail.sysSender");
            mailsubject = userName + " 通过会议回执让您参加 " + oldtimes + " 在 " + address + " 召开的标题为：" + motif + "的会议";
            mailcontent = mailsubject;//邮件内容
            //转换attender_id为登陆ID $$分割
            MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
            meetingattenderid = "";
            if(!flow.isEmpty(ids2)){// ids2 获取页面参数ids
                ConversionString con = new ConversionString(ids2);
                String userIdStr = con.getUserIdString();
                String group = getUserByGroup(con.getGroupIdString());
                String[] group_id = group.split(",");
                String newgroupIdStr = "";
                for(int s=0;s<group_id.length;s++)
                {
                    if(newgroupIdStr.indexOf(group_id[s])==-1){
                        newgroupIdStr += "$"+group_id[s]+"$";
                    }
                }
                String swyId = "";
                String orgids = con.getOrgIdString();
                if(orgids != null && !orgids.equals("") && !orgids.equals("null"))
                {
                    swyId = boardRoomBD.getSWYIdByOrgId(orgids);
                }
                String[] user_id = userIdStr.split(",");
                String newUserIdStr = "";
                for(int m=0;m<user_id.length;m++)
                {
                    String msIds = boardRoomBD.getMSIdByLeaderId(user_id[m]);
                    if(!msIds.equals("")){
                        if(msIds.indexOf(",")!=-1)
                        {
                            String[] ms_id = msIds.split(",");
                            for(int j=0;j<ms_id.length;j++)
                            {
                                if(newUserIdStr.indexOf(ms_id[j].toString())==-1){
                                    newUserIdStr += "$"+ms_id[j].toString()+"$";
                                }
                            }
                        }
                        else
                        {
                            if(newUserIdStr.indexOf(msIds)==-1){
                                newUserIdStr += "$"+msIds+"$";
                            }
                        }
                    }
                    else
                    {
                        if(newUserIdStr.indexOf(user_id[m])==-1){
                            newUserIdStr += "$"+user_id[m]+"$";
                        }
                    }
                }
                userIdStr = newUserIdStr + swyId + newgroupIdStr;
                String temp = userIdStr.replaceAll("\\$\\$", "\\$");
                temp = temp.replaceAll("\\$", "\\$\\$");
                temp = temp.replaceAll("\\$\\$\\$", "\\$");
                if(!"".equals(temp) && temp != null ){
                    temp = temp.replaceAll("\\$\\$", ",");
                    temp = temp.substring(1,temp.length()-1);
                    temp = "$" + flow.getActUsers(temp) + "$";
                    temp = temp.replaceAll(",", "\\$\\$");
                }
                meetingattenderid = temp;
            }
            mailtoId = meetingattenderid;
            mailtoName = names2;
        }
        //邮件提醒
        if(remind_type.indexOf("mail")!=-1)
        {
            InnerMailBD innermailBD=new InnerMailBD();
            innermailBD.sendInnerMail(mailsubject,
                    mailcontent,
                    posterName,
                    new Long("0"),
                    mailtoId,
                    mailtoName,
                    domainId);
        }
        //邮件提醒end

        //及时消息ID
        MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
        String receivers = flow.getSendUserIds(new String[]{mailtoId,"","","","",""}); // 接受者用户名得到真正的ID组
        //及时消息
        if(remind_type.indexOf("im") != -1)
        {
            ManagerBD manage = new ManagerBD();
            String accounts = manage.getEmployeesAccounts(receivers);
            Realtimemessage util = new Realtimemessage();
            util.sendNotify(accounts,"会议通知", mailsubject);
        }
        //短信提醒
        if(remind_type.indexOf("sms")!=-1)
        {
            MessageModelSend sendMsg = new MessageModelSend();
            boolean sendSuccess = sendMsg.sendSystemMessage("会议通知", mailsubject, receivers, "" ,request,"1");
            if(sendSuccess)
            {
                System.out.println("会议通知 短信提醒发送成功！");
            }
            else
            {
                System.out.println("会议通知 短信提醒发送未成功！");
            }
        }
        //移动端推送提醒
        if(remind_type.indexOf("mobile")!=-1)
        {
            Map params = new HashMap();
            params.put("noticeId" , noticeId);
            try{
                String title = mailsubject;
                WeiXinBD weixinbd=new WeiXinBD();
                if(!CommonUtils.isEmpty(receivers)){
                    String[] useridArr = receivers.split(",");
                    if(useridArr!=null){
                        for(int g=0;g<useridArr.length;g++){
                            if(!CommonUtils.isEmpty(useridArr[g])){
                                weixinbd.sendMsg(useridArr[g],title,null,null,null,"newMeeting",params);
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        if(isSendToMyDayProcess.equals("1"))
        {
            String isLeaderRemind = "0";
            String remindType2 = "";
            if(remind_type.indexOf("sms")!=-1 || remind_type.indexOf("im")!=-1){
                isLeaderRemind = "1";
                if(remind_type.indexOf("sms")!=-1 && remind_type.indexOf("im")<0){
                    remindType2 += "sms";
                }
                if(remind_type.indexOf("sms")<0 && remind_type.indexOf("im")!=-1){
                    remindType2 += "im";
                }
                if(remind_type.indexOf("sms")!=-1 && remind_type.indexOf("im")!=-1){
                    remindType2 += "sms|im";
                }
            }
            Map map = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(noticeId));
            BoardroomMeetingNoticePO newpo = (BoardroomMeetingNoticePO)map.get("noticePo");
            List accessoryList = (List)map.get("accessory");
            List meetingtimeList = (List)map.get("meetingtime");

            String boardroomFileName = "";
            String boardroomSaveName = "";
            if(!CommonUtils.isEmpty(accessoryList) && accessoryList.size()>0)
            {
                for(int y=0;y<accessoryList.size();y++)
                {
                    Object[] obj = (Object[])accessoryList.get(y);
                    String filename = obj[0] == null ? "" : obj[0].toString();
                    String savename = obj[1] == null ? "" : obj[1].toString();
                    if(!CommonUtils.isEmpty(filename) && !CommonUtils.isEmpty(savename))
                    {
                        boardroomFileName += filename + "|";
                        boardroomSaveName += savename + "|";
                    }
                }
            }

            if(!CommonUtils.isEmpty(boardroomFileName))
            {
                boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length()-1);
            }
            if(!CommonUtils.isEmpty(boardroomSaveName))
            {
                boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length()-1);
            }

            // the first meeting time is stored twice, so the arrays have one extra slot
            String[] destineDate = new String[meetingtimeList.size()+1];
            String[] startHour = new String[meetingtimeList.size()+1];
            String[] startMinutes = new String[meetingtimeList.size()+1];
            String[] endHour = new String[meetingtimeList.size()+1];
            String[] endMinutes = new String[meetingtimeList.size()+1];
            String[] destineDateBeginTime = new String[meetingtimeList.size()+1];
            String[] destineDateEndTime = new String[meetingtimeList.size()+1];

            if(!CommonUtils.isEmpty(meetingtimeList) && meetingtimeList.size()>0){
                for(int k=0;k<meetingtimeList.size();k++){
                    Object[] obj = (Object[])meetingtimeList.get(k);
                    String date = obj[0] == null ? "0" : obj[0].toString().substring(0,10);
                    String startTime = obj[1] == null ? "0" : obj[1].toString();
                    String endTime = obj[2] == null ? "0" : obj[2].toString();
                    String beginHour = Long.parseLong(startTime)/3600+"";
                    String beginMinutines = Long.parseLong(startTime)%3600/60+"";
                    String lastHour = Long.parseLong(endTime)/3600+"";
                    String lastMinutines = Long.parseLong(endTime)%3600/60+"";
                    if(k < 1){
                        destineDate[k] = date;
                        startHour[k] = beginHour;
                        startMinutes[k] = beginMinutines;
                        endHour[k] = lastHour;
                        endMinutes[k] = lastMinutines;
                        destineDateBeginTime[k] = startTime;
                        destineDateEndTime[k] = endTime;
                    }
                    if(k == 1){
                        destineDate[k] = destineDate[k-1];
                        startHour[k] = startHour[k-1];
                        startMinutes[k] = startMinutes[k-1];
                        endHour[k] = endHour[k-1];
                        endMinutes[k] = endMinutes[k-1];
                        destineDateBeginTime[k] = destineDateBeginTime[k-1];
                        destineDateEndTime[k] = destineDateEndTime[k-1];

                        destineDate[k+1] = date;
                        startHour[k+1] = beginHour;
                        startMinutes[k+1] = beginMinutines;
                        endHour[k+1] = lastHour;
                        endMinutes[k+1] = lastMinutines;
                        destineDateBeginTime[k+1] = startTime;
                        destineDateEndTime[k+1] = endTime;
                    }
                    if(k > 1){
                        destineDate[k+1] = date;
                        startHour[k+1] = beginHour;
                        startMinutes[k+1] = beginMinutines;
                        endHour[k+1] = lastHour;
                        endMinutes[k+1] = lastMinutines;
                        destineDateBeginTime[k+1] = startTime;
                        destineDateEndTime[k+1] = endTime;
                    }
                }
            }

            LeaderEventPO leaderEventPO = new LeaderEventPO();
            leaderEventPO.setDomainId(Long.parseLong(domainId));
            leaderEventPO.setCreateEmp(Long.parseLong(userId));
            leaderEventPO.setCreateEmpName(userName);
            leaderEventPO.setCreateOrgId(orgId);
            leaderEventPO.setCreateTime(new Date());
            leaderEventPO.setIsLeaderRemind(isLeaderRemind);
            leaderEventPO.setRemindType(remindType2);
            leaderEventPO.setLeaderTag(newpo.getMeetingTagName());
            leaderEventPO.setRealFileName(boardroomFileName);
            leaderEventPO.setSaveFileName(boardroomSaveName);
            leaderEventPO.setMeetId(Long.parseLong(noticeId));
            leaderEventPO.setWorkCotent(mailsubject);
            String receive = mailtoId;
            receive = flow.getSendUserIds(new String[]{receive,"","","","",""}); // 接受者用户名得到真正的ID组
            String newIds = "";
            String newNames = "";
            StringBuffer sb = new StringBuffer("");
            String leaderidstring = "";
            String sql = "select leaderid from oa_leader where meetid = :noticeid";
            Map map1 = new HashMap();
            Dbutil db = new Dbutil();
            map1.put("noticeid", noticeId);
            List<Object[]> leaderIdList = db.getDataListBySQL(sql,map1);
            if(null != leaderIdList && leaderIdList.size()>0)
            {
                for(int j = 0; j < leaderIdList.size(); j ++)
                {
                    Object[] obj = leaderIdList.get(j);
                    String id = obj[0] == null ? "" : obj[0].toString();
                    sb.append("$"+id+"$");
                }
            }
            leaderidstring = sb.toString();
            leaderidstring =   leaderidstring.replaceAll(",", "\\$\\$");
            String[] receiversAccount = receive.split(",");
            for(int l = 0; l < receiversAccount.length; l ++)
            {
                if(!CommonUtils.isEmpty(receiversAccount[l]))
                {
                    if(leaderidstring.indexOf("$"+receiversAccount[l]+"$")==-1)
                    {
                        String sql2 = "select emp_id,empname from org_employee where emp_id=:empid";
                        Map map2 = new HashMap();
                        map2.put("empid", receiversAccount[l]);
                        List<Object[]> userList = db.getDataListBySQL(sql2,map2);
                        if(null != userList && userList.size()>0)
                        {
                            Object[] obj = userList.get(0);
                            String emp_id = obj[0] == null ? "" : obj[0].toString();
                            String emp_name = obj[1] == null ? "" : obj[1].toString();
                            if(!CommonUtils.isEmpty(emp_id) && !CommonUtils.isEmpty(emp_name))
                            {
                                newIds +=emp_id+",";
                                newNames += emp_name+",";
                            }
                        }
                    }
                }
            }
            if(!CommonUtils.isEmpty(newIds)){
                newIds = newIds.substring(0,newIds.length()-1);
            }
            if(!CommonUtils.isEmpty(newNames)){
                newNames = newNames.substring(0,newNames.length()-1);
            }
            flow.addEvent2(newIds,newNames,leaderEventPO,destineDate,startHour,startMinutes,endHour,endMinutes,destineDateBeginTime,destineDateEndTime,Long.parseLong(noticeId),request);
        }
        return null;
    }
	public String getCellPhone() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String id = request.getParameter("id") == null ? "" : request.getParameter("id");
		id = id.replaceAll("\\$", "");
		UserBD bd = new UserBD();
		String phone = bd.getUserPO(Long.valueOf(id)).getEmpMobilePhone();
		if ((phone != null) && (!phone.trim().equals("")) && (!phone.trim().equals("null"))) {
			String result = "{'phone':" + phone + "}";
			printResult("success", result);
		} else
		{
			String result = "{'phone':\"null\"}";
			printResult("success", result);
		}

		return null;
	}
	private String getUserByGroup(String groupIdStr){
		String userStr = "";
		if ((groupIdStr == null) || (groupIdStr.length() < 1)) {
			return userStr;
		}
		String[] groupIdArr = groupIdStr.split(",");
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < groupIdArr.length; i++) {
				// ids are put into the SQL text, so only numeric ones are queried
				if (!groupIdArr[i].trim().matches("-?\\d+")) {
					continue;
				}
				String empIdStr = dbopt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID=" + groupIdArr[i]);
				if ((empIdStr != null) && (empIdStr.length() > 1)) {
					userStr = userStr + empIdStr;
				}
			}
			dbopt.close();
		} catch (Throwable e) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException localSQLException2) {
			}
			if ((userStr != null) && (userStr.length() > 1)) {
				userStr = userStr.substring(1, userStr.length() - 1).replaceAll("\\$\\$", ",");
			}
		}
		return userStr;
	}
	private String getUserByOrg(String orgIdStr){
		String orgIds = "";
		if ((orgIdStr == null) || (orgIdStr.length() < 1)) {
			return orgIds;
		}
		String[] orgIdArr = orgIdStr.split(",");
		DbOpt dbopt = null;
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < orgIdArr.length; i++) {
				// ids are put into the SQL text, so only numeric ones are queried
				if (!orgIdArr[i].trim().matches("-?\\d+")) {
					continue;
				}
				String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID=" + orgIdArr[i]);
				
				rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgCode + "%')");
			
				if (rs != null) {
					while (rs.next()) {
						Object empId = rs.getObject(1);
						if ((empId != null) && ((","+orgIds).indexOf(","+empId.toString()+",") < 0)) {
							orgIds = orgIds + empId.toString() + ",";
						}
					}
					rs.close();
				}
			}
			dbopt.close();
		} catch (Throwable exception) {
		} finally {
			try {
				dbopt.close();
			} catch (SQLException localSQLException2) {
			}
		}
		return orgIds;
	}
	public boolean isEmpty(Object o) {
		if (o == null)
			return true;

		String s = null;

		if (!(o instanceof String)) 
			s = o.toString();
		else
			s = (String) o;
		
		if ((s == null) || (s.trim().length() == 0) || ("null".equals(s))) {
			return true;
		}
		return false;
	}
	public String sendToMyProcess() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String noticeId = request.getParameter("noticeId");
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		String isReceipt = "-1";
		StringBuffer sb = new StringBuffer("");
		String leaderidstring = "";
		String sql = "select leaderid from oa_leader where meetid = :noticeid";
		Map<String, String> map1 = new HashMap<String, String>();
		Dbutil db = new Dbutil();
		map1.put("noticeid", noticeId);
		List<Object[]> leaderIdList = db.getDataListBySQL(sql, map1);
		if (null!=leaderIdList && leaderIdList.size()>0) {	
			for (int j = 0; j < leaderIdList.size(); j++) {
				Object[] obj = leaderIdList.get(j);
				String id = (obj[0] == null) ? "" : obj[0].toString();
				sb.append("$" + id + "$");
			}
		}
		leaderidstring = sb.toString();
		leaderidstring = leaderidstring.replaceAll(",", "\\$\\$");
		if (leaderidstring.indexOf("$" + userId + "$") == -1) {
			isReceipt = "1";
			sendToMyProcess2(domainId, userId, userName, orgId, noticeId);
		}
		
		//flag 0 已添加到领导日程 1 领导日程中已存在
		if (!"-1".equals(isReceipt)) {
			String result = "{'flag':'0'}";
			printResult("success", result);
		} else {
			String result = "{'flag':'1'}";
			printResult("success", result);
		}

		return null;
	}
	/**
	 * 将会议通知添加为领导日程
	 * @throws ParseException 
	 * @throws NumberFormatException 
	 */
	public void sendToMyProcess2(String domainId,String userId,String userName,String orgId,String noticeId) throws NumberFormatException, ParseException{
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getMeetingNoticeApplyById(Long.parseLong(noticeId));
		BoardroomMeetingNoticePO newpo = (BoardroomMeetingNoticePO) map.get("noticePo");
		List accessoryList = (List) map.get("accessory");							
		List meetingtimeList = (List) map.get("meetingtime");	
		String boardroomFileName = "";
		String boardroomSaveName = "";
		if (!CommonUtils.isEmpty(accessoryList) && accessoryList.size() > 0) {
			for (int y = 0; y < accessoryList.size(); y++) {
				Object[] obj = (Object[]) accessoryList.get(y);
				String filename = (obj[0] == null) ? "" : obj[0].toString();
				String savename = (obj[1] == null) ? "" : obj[1].toString();
				if (!CommonUtils.isEmpty(filename) && !CommonUtils.isEmpty(savename)) {
					boardroomFileName = boardroomFileName + filename + "|";
					boardroomSaveName = boardroomSaveName + savename + "|";
				}
			}
		}
		if (!CommonUtils.isEmpty(boardroomFileName)) {
			boardroomFileName = boardroomFileName.substring(0,boardroomFileName.length() - 1);
		}
		if (!CommonUtils.isEmpty(boardroomSaveName)) {
			boardroomSaveName = boardroomSaveName.substring(0,boardroomSaveName.length() - 1);
		}
		//增加起始时间
		String[] destineDate = new String[meetingtimeList.size()+1];
		String[] startHour = new String[meetingtimeList.size() + 1];
		String[] startMinutes = new String[meetingtimeList.size() + 1];
		String[] endHour = new String[meetingtimeList.size() + 1];
		String[] endMinutes = new String[meetingtimeList.size() + 1];
		String[] destineDateBeginTime = new String[meetingtimeList.size() + 1];
		String[] destineDateEndTime = new String[meetingtimeList.size() + 1];
		if (!CommonUtils.isEmpty(meetingtimeList) && meetingtimeList.size() > 0) {
			for (int k = 0; k < meetingtimeList.size(); k++) {
				Object[] obj = (Object[])meetingtimeList.get(k);
				String date = (obj[0] == null) ? "0" : obj[0].toString().substring(0, 10);
				String  startTime = (obj[1] == null) ? "0" : obj[1].toString();
				String  endTime = (obj[2] == null) ? "0" : obj[2].toString();
				String beginHour = Long.parseLong(startTime) / 3600 + "";
				String beginMinutines = (Long.parseLong(startTime) % 3600) / 60 + "";
				String lastHour = Long.parseLong(endTime) / 3600 + "";
				String lastMinutines = (Long.parseLong(endTime) % 3600) / 60 + "";
				if(k<1){
					destineDate[k] = date;
					startHour[k] = beginHour;
					startMinutes[k] = beginMinutines;
					endHour[k] = lastHour;
					endMinutes[k] = lastMinutines;
					destineDateBeginTime[k] = startTime;
					destineDateEndTime[k] = endTime;
				}
				if(k==1){
					destineDate[k] = destineDate[k-1];
					startHour[k] = startHour[k-1];
					startMinutes[k] = startMinutes[k-1];
					endHour[k] = endHour[k-1];
					endMinutes[k] = endMinutes[k-1];
					destineDateBeginTime[k] =destineDateBeginTime[k-1];
					destineDateEndTime[k] =destineDateEndTime[k-1];
					destineDate[k+1] = date;
					startHour[k+1] = beginHour;
					startMinutes[k+1] = beginMinutines;
					endHour[k+1] = lastHour;
					endMinutes[k+1] = lastMinutines;
					destineDateBeginTime[k+1] = startTime;
					destineDateEndTime[k+1] = endTime;
				}
				if(k>1){
					destineDate[k+1] = date;
					startHour[k+1] = beginHour;
					startMinutes[k+1] = beginMinutines;
					endHour[k+1] = lastHour;
					endMinutes[k+1] = lastMinutines;
					destineDateBeginTime[k+1] = startTime;
					destineDateEndTime[k+1] = endTime;
				}
			}
		}
		
		LeaderEventPO leaderEventPO = new LeaderEventPO();
		leaderEventPO.setDomainId(Long.parseLong(domainId));
		leaderEventPO.setCreateEmp(Long.parseLong(userId));
		leaderEventPO.setCreateEmpName(userName);
		leaderEventPO.setCreateOrgId(orgId);
		leaderEventPO.setCreateTime(new Date());
		leaderEventPO.setIsLeaderRemind("0");
		leaderEventPO.setRemindType("");
		leaderEventPO.setLeaderTag(newpo.getMeetingTagName()); //重要程度：普通、重要
		leaderEventPO.setRealFileName(boardroomFileName); //附件 filename
		leaderEventPO.setSaveFileName(boardroomSaveName); //附件 savename
		leaderEventPO.setMeetId(Long.parseLong(noticeId));
		//日程内容
		String mailsubject = "";
		List res2 = boardRoomBD.getNoticeMeetingTimeById(noticeId);
		String[] res1 = boardRoomBD.getReceiveMailUserForMeetingNotice(noticeId);
		String motif = "";
		String address = "";	
		//会议召集信息
		if (res1!=null) {
			motif = ( StringUtils.isEmpty(res1[0]) ) ? "" : res1[0];
			address = ( StringUtils.isEmpty(res1[5]) ) ? "" : res1[5];
		}
		if (res2!=null) {
			String oldtimes = "";
			if (res2 != null) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String[] olddestineDate = new String[res2.size()];
				String[] oldstartHour = new String[res2.size()];
				String[] oldstartMinutes = new String[res2.size()];
				String[] oldendHour = new String[res2.size()];
				String[] oldendMinutes = new String[res2.size()];
				for (int i = 0; i < res2.size(); i++) {
					String[] obj = (String[])res2.get(i);
					try {
						Date dates = format.parse(obj[0]);
						olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long start_time = Long.valueOf(obj[1].toString());
					long end_time = Long.valueOf(obj[2].toString());						
					String dateBeginHH = start_time / 3600 + "";
					if (dateBeginHH.length() < 2) {
						dateBeginHH = "0" + dateBeginHH;
					}
					String dateBeginMM = (start_time % 3600) / 60 + "";
					if (dateBeginMM.length() < 2) {
						dateBeginMM = "0" + dateBeginMM;
					}
					String dateEndHH = end_time / 3600 + "";
					if (dateEndHH.length() < 2) {
						dateEndHH = "0" + dateEndHH;
					}
					String dateEndMM = (end_time % 3600) / 60 + "";
					if (dateEndMM.length() < 2) {
						dateEndMM = "0" + dateEndMM;
					}
					oldstartHour[i] = dateBeginHH;
					oldstartMinutes[i] = dateBeginMM;
					oldendHour[i] = dateEndHH;
					oldendMinutes[i] = dateEndMM;						
				}						
				Calendar now = Calendar.getInstance();
				SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
				SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
				int j = 0;
				for (int i =0;i<olddestineDate.length;i++) {
					try {
						now.setTime(fomatter2.parse(olddestineDate[i].toString()));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					oldtimes += fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"+getTime(oldstartMinutes[i].toString())+
							"-"+getTime(oldendHour[i].toString())+":"+getTime(oldendMinutes[i].toString())+" ";		
					j++;
				}
				if (!oldtimes.equals("") && !oldtimes.equals("null")) {
					oldtimes = oldtimes.substring(0, oldtimes.length() - 1);
				}
			}
			mailsubject = "请您参加 "+oldtimes+" 在 "+address+" 召开的标题为："+motif+"的会议";
		}
		leaderEventPO.setWorkCotent(mailsubject);
		MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
		flow.addEvent2(userId, userName, leaderEventPO, destineDate, startHour, startMinutes, endHour, endMinutes, destineDateBeginTime,
				 destineDateEndTime,Long.parseLong(noticeId),request);
	
	}
	//会议通知回执添加次级表
	public String saveSonTable() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD(); 
		String noticeId = request.getParameter("noticeId") == null ? "0" : request.getParameter("noticeId");  //主表
		String title = request.getParameter("title") == null ? "" : request.getParameter("title");
		String leaderId = request.getParameter("leaderId") == null ? "" : request.getParameter("leaderId");
		String leaderName = request.getParameter("leaderName") == null ? "" : request.getParameter("leaderName");
		String reportunitId = request.getParameter("reportunitId") == null ? "" : request.getParameter("reportunitId");
		String reportunitName = request.getParameter("reportunitName") == null ? "" : request.getParameter("reportunitName");
		String attendunitId = request.getParameter("attendunitId") == null ? "" : request.getParameter("attendunitId");
		String attendunitName = request.getParameter("attendunitName") == null ? "" : request.getParameter("attendunitName");
		String fileName = request.getParameter("fileName") == null ? "" : request.getParameter("fileName");
		String saveName = request.getParameter("saveName") == null ? "" : request.getParameter("saveName");
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		boolean result = false;
		if (!title.equals("")) {	
			//先删除原有记录
			boolean flag = boardRoomBD.deleteMeetingNoticeApply(Long.valueOf(noticeId));
			//逐条添加次级表记录及其附件，各字段以 ## 分隔
			if (flag==true) {
				String[] titles = title.split("##");
				String[] leaderIds = leaderId.split("##");
				String[] leaderNames = leaderName.split("##");
				String[] reportunitIds = reportunitId.split("##");
				String[] reportunitNames = reportunitName.split("##");
				String[] attendunitIds = attendunitId.split("##");
				String[] attendunitNames = attendunitName.split("##");
				String[] fileNames = fileName.split("##");
				String[] saveNames = saveName.split("##");
				for (int j =0;j<titles.length;j++) {
					BoardroomMeetingNoticeSonPO sonPo = new BoardroomMeetingNoticeSonPO();
					sonPo.setMeetingtitle(titles[j]);
					sonPo.setForeignkey(Long.valueOf(noticeId));
					sonPo.setMeetingattendleader(leaderNames[j]+";"+leaderIds[j]);
					sonPo.setMeetingattendleaderid(leaderIds[j]);
					sonPo.setMeetingreportunit(reportunitNames[j]+";"+reportunitIds[j]);
					sonPo.setMeetingreportunitid(reportunitIds[j]);
					sonPo.setMeetingattendunit(attendunitNames[j]+";"+attendunitIds[j]);
					sonPo.setMeetingattendunitid(attendunitIds[j]);
					if (saveNames != null && saveNames[j] != null) {
						String file_Name = fileNames[j];
						String save_Name = saveNames[j];						
						String[] fileNameArr = splitStr(file_Name, "\\|");
						String[] saveNameArr = splitStr(save_Name, "\\|");
						boolean flag_ = true;
						String saveFileTemp = "", fileFileTemp = "";
						for (int k = 0; k < saveNameArr.length; k++) {
							if ((saveNameArr[k] != null) && 
								(!saveNameArr[k].equals("aaaaaa")) && 
								(!saveNameArr[k].trim().equals(""))) {
								flag_ = false;
								saveFileTemp = saveFileTemp + saveNameArr[k] + ",";
								fileFileTemp = fileFileTemp + fileNameArr[k] + ",";
							}
						}
						if (!flag_) {
							sonPo.setMeetingattachment(saveFileTemp + ";" + fileFileTemp);
						}
					}
					boardRoomBD.addMeetingNoticeSonApply(sonPo);
				}
			}		
			result = true;
		}
		if (result) {
			this.printResult("success");
		} else {
			this.printResult("fail");
		}
		return null;
	}
	public String[] splitStr(String str, String regex) {
		return str.split(regex);
	}
	//判断是否已有人回执，有人回执则不能撤销
	public String cancleToSend() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String noticeId = request.getParameter("noticeId") == null ? "0" : request.getParameter("noticeId");
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = session.getAttribute("userName").toString();
		String result = "1";
		BoardroomMeetingReceiptPO po = boardRoomBD.getTurnToOtherByIdAndUserId(noticeId, userId);
		if (po!=null) {
			String canCancel = "true";
			String attenderId = po.getAttendId();
			if (!(attenderId == null)) {
				if (attenderId.indexOf("$$") !=-1) {
					attenderId = attenderId.replaceAll("\\$\\$", ",");
				}
				//去掉人员id首尾的$
				attenderId = attenderId.substring(1, attenderId.length() - 1);
				String[] attendIds = attenderId.split(",");
				BoardroomMeetingReceiptPO spo = new BoardroomMeetingReceiptPO();
				for (int i =0;i<attendIds.length;i++) {
					//发送人员回执表			
					BoardroomMeetingReceiptPO rpo = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, attendIds[i]);
					if (rpo==null) {					
						spo = boardRoomBD.getReceiptPOByIdAndUserId(noticeId, attendIds[i]);
						//此人已回执不可被退回
						if (spo!=null) {
							canCancel = "false";
						} else {
						//已被别人撤销
							canCancel = "ybcb";
						}
					}
				}
				if (canCancel.equals("false")) {
					result = "2";  //已回执，不可撤销
					logger.debug("已有人回执无法撤办");
				} else if (canCancel.equals("ybcb")) {
					result = "3"; //已被撤销
					logger.debug("已被别人撤办");
				} else {
					//批量删除上次安排的日程信息并更新归档库信息
					for (int i =0;i<attendIds.length;i++) {
						BoardroomMeetingReceiptPO rpo = boardRoomBD.getReceiptPOByIdAndUserId2(noticeId, attendIds[i]);
						boardRoomBD.deleteZFData(rpo.getId());
						//删除补录数据(领导日程，重要日程，归档安排)
						boardRoomBD.deleteMeetingNoticeForReceipt(Long.valueOf(noticeId), rpo.getUserId());		  
					}				
					//清空回执字段以便重新发送
					po.setAttendId(null);
					po.setStatus(null);
					po.setRemark(null);
					po.setAttendName(null);
					po.setReceiptDate(null);
					boardRoomBD.updateMeetingReceipt(po);
					result = "0";
				}
			}
		}
		if (result.equals("0")) {
			this.printResult("success");
		} else if (result.equals("2")) {
			this.printResult("handle");
		} else if (result.equals("1")) {
			this.printResult("fail");
		} else if (result.equals("3")){
			this.printResult("ybcb");
		}
		return null;
	}
	/**
	 * generate qr code for the meeting apply id
	 */
	public String qrCode() {
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		String content = boardroomApplyId;
		String jsonStr = "{\"flag\":\"生成二维码失败！\"}";
		try {
			String path = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + "boardroom" + File.separator + "";
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 200, 200, hints);
			File file1 = new File(path, boardroomApplyId + ".jpg");
			if (!isInsideFolder(new File(path), file1)) {
				throw new IOException("invalid file name: " + boardroomApplyId);
			}
			MatrixToImageWriter.writeToFile(bitMatrix, "jpg", file1);
			EncryptUtil encryptUtili = new EncryptUtil();
			String urldlcode = encryptUtili.getSysEncoderKeyVlaue("FileName", boardroomApplyId + ".jpg", "dir");
			jsonStr = "{\"flag\":\"" + boardroomApplyId + ".jpg\", \"dlcode\":\"" + urldlcode + "\",\"boardroomApplyId\":" + boardroomApplyId + "}";
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setAttribute("qcCode", jsonStr);
		return "qrCode";
	}
	/**
	 * get signer list of one meeting
	 */
	public String meetingSignerList() {
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		int iPageSize = CommonUtils.getUserPageSize(request);
		int iCurrentPage = 1;
		if (request.getParameter("startPage") != null) {
			iCurrentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String beanName = " po.signerName,po.signerUnit,po.signerDuty,po.signDate ";
		String fromPart = " com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign po ";
		String wherePart = " where po.meetingId= :meetingId";
		String orderPart = "  order by po.signDate desc";
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("meetingId", boardroomApplyId);
		Page page = PageFactory.getHibernatePage(beanName,
				fromPart,
				wherePart,
				orderPart);
		page.setPageSize(iPageSize);
		page.setCurrentPage(iCurrentPage);
		page.setVarMap(varMap);
		JacksonUtil jsonUtil = new JacksonUtil();
		String[] columns = {"signerName", "signerUnit",  "signerDuty", "signDate"};
		List<Object[]> list = page.getResultList();
		System.out.println("list.size()---->" + list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String strOrg = jsonUtil.writeArrayJSON(columns, list, "id", "NewBoardRoomAction");
		strOrg = "{pager:" + "{pageCount:" + pageCount + "," + "recordCount:" + recordCount + "}," + "data:" + strOrg + "}";
		printResult("success", strOrg);
		return null;
	}
	/**
	 * query meeting sign info by meeting id
	 */
	public String querySignInfo() {
		String boardroomApplyId = request.getParameter("boardroomApplyId");

		String content = boardroomApplyId;
		String jsonStr = "{\"flag\":\"生成二维码失败！\"}";
		try {
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(boardroomApplyId));
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");

			BoardroomMeetingNoticeTimePO timePO = boardRoomBD.getNoticeTimePO(Long.valueOf(boardroomApplyId));
			String path = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + "boardroom" + File.separator + "";
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 200, 200, hints);
			File file1 = new File(path, boardroomApplyId + ".jpg");
			if (!isInsideFolder(new File(path), file1)) {
				throw new IOException("invalid file name: " + boardroomApplyId);
			}
			MatrixToImageWriter.writeToFile(bitMatrix, "jpg", file1);

			EncryptUtil encryptUtili = new EncryptUtil();
			encryptUtili.getSysEncoderKeyVlaue("FileName", boardroomApplyId + ".jpg", "dir");

			String picPath = "upload" + File.separator + "boardroom" + File.separator + "";

			picPath += boardroomApplyId + ".jpg";
			System.out.println("picPath------>" + picPath);

			request.setAttribute("picPath", picPath);
			String motif = po.getMeetingMotif();
			request.setAttribute("motif", motif);
			String address = po.getMeetingAddress();
			request.setAttribute("address", address);

			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
			String startDate = sdf3.format(timePO.getMeetingDate());
			// 开始、结束时间以秒数保存，转换为 时:分
			String startTime = timePO.getStartTime();
			String startMinute = ((Integer.parseInt(startTime) % 3600) / 60) + "";
			startMinute = startMinute.length() == 1 ? "0" + startMinute : startMinute;
			startTime = Integer.parseInt(startTime) / 3600 + ":" + startMinute;
			String endTime = timePO.getEndTime();
			String endMinute = ((Integer.parseInt(endTime) % 3600) / 60) + "";
			endMinute = endMinute.length() == 1 ? "0" + endMinute : endMinute;
			endTime = Integer.parseInt(endTime) / 3600 + ":" + endMinute;
			request.setAttribute("time", startDate + " " + startTime + "-" + endTime);
			request.setAttribute("boardroomApplyId", boardroomApplyId);
			request.setAttribute("imgName", boardroomApplyId + ".jpg");
			// 获取应签到的人员总数
			String needSignNum = boardRoomBD.getSumPersonById(Long.parseLong(boardroomApplyId));
			String remainSignNum = "";
			String alreadySignNum = "0";
			if (needSignNum.indexOf("未设定") != -1) {//获得的总人数不为固定值
				remainSignNum = "";
			} else {//获得的总人数为固定值
				alreadySignNum = boardRoomBD.getAlreadySignedNumber(Long.parseLong(boardroomApplyId));

				//计算出还需签到的人员数量
				remainSignNum = Integer.valueOf(needSignNum).intValue()
						- Integer.valueOf(alreadySignNum).intValue() + "";
			}
			request.setAttribute("alreadySignNum", alreadySignNum.equals("null") || alreadySignNum.equals("") ? "0" : alreadySignNum);
			request.setAttribute("remainSignNum", remainSignNum.equals("null") || remainSignNum.equals("") ? "0" : remainSignNum);

		} catch (Exception e) {
			e.printStackTrace();
		}


		return "qrCodeView";
	}
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public NewBoardRoomTypePO getNewBoardRoomTypePO() {
		return newBoardRoomTypePO;
	}
	public void setNewBoardRoomTypePO(NewBoardRoomTypePO newBoardRoomTypePO) {
		this.newBoardRoomTypePO = newBoardRoomTypePO;
	}
	public BoardRoomPO getBoardRoomPO() {
		return boardRoomPO;
	}
	public void setBoardRoomPO(BoardRoomPO boardRoomPO) {
		this.boardRoomPO = boardRoomPO;
	}
	public String getBoardroomId() {
		return boardroomId;
	}
	public void setBoardroomId(String boardroomId) {
		this.boardroomId = boardroomId;
	}
	public String getPrincipal() {
		return principal;
	}
	public void setPrincipal(String principal) {
		this.principal = principal;
	}
	public String getPrincipalName() {
		return principalName;
	}
	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public VideoBoardRoomPO getVideoBoardRoomPO() {
		return videoBoardRoomPO;
	}
	public void setVideoBoardRoomPO(VideoBoardRoomPO videoBoardRoomPO) {
		this.videoBoardRoomPO = videoBoardRoomPO;
	}
	public VideoBoardroomApplyPO getVideoBoardroomApplyPO() {
		return videoBoardroomApplyPO;
	}
	public void setVideoBoardroomApplyPO(VideoBoardroomApplyPO videoBoardroomApplyPO) {
		this.videoBoardroomApplyPO = videoBoardroomApplyPO;
	}
	public String getStartURL() {
		return startURL;
	}
	public void setStartURL(String startURL) {
		this.startURL = startURL;
	}
	public String getSearchStartDate() {
		return searchStartDate;
	}
	public void setSearchStartDate(String searchStartDate) {
		this.searchStartDate = searchStartDate;
	}
	public String getSearchEndDate() {
		return searchEndDate;
	}
	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}
	public ConferenceTagPO getConferenceTagPO() {
		return conferenceTagPO;
	}
	public void setConferenceTagPO(ConferenceTagPO conferenceTagPO) {
		this.conferenceTagPO = conferenceTagPO;
	}
	public VideoBoardroomClassifyPO getVideoBoardroomClassifyPO() {
		return videoBoardroomClassifyPO;
	}
	public void setVideoBoardroomClassifyPO(VideoBoardroomClassifyPO videoBoardroomClassifyPO) {
		this.videoBoardroomClassifyPO = videoBoardroomClassifyPO;
	}
	public String getPrincipalMiddle() {
		return principalMiddle;
	}
	public void setPrincipalMiddle(String principalMiddle) {
		this.principalMiddle = principalMiddle;
	}
	public String getPrincipalMiddleName() {
		return principalMiddleName;
	}
	public void setPrincipalMiddleName(String principalMiddleName) {
		this.principalMiddleName = principalMiddleName;
	}
	public String getPrincipalLow() {
		return principalLow;
	}
	public void setPrincipalLow(String principalLow) {
		this.principalLow = principalLow;
	}
	public String getPrincipalLowName() {
		return principalLowName;
	}
	public void setPrincipalLowName(String principalLowName) {
		this.principalLowName = principalLowName;
	}
	public String getUserScopeId() {
		return userScopeId;
	}
	public void setUserScopeId(String userScopeId) {
		this.userScopeId = userScopeId;
	}
}
