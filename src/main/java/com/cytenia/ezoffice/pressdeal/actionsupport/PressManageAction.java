/*
 * Handles the press (reminder) workflow: listing sent and received presses, listing those with
 * feedback, and viewing, creating, updating, deleting and marking them read. Request values reach
 * the form and query fields through the setters before an action method runs, and every method
 * reads them from there. The list methods build HQL select, from, where and order fragments and
 * hand them to a Hibernate Page. They return the page as JSON via printResult and return null so
 * no view is rendered. The other actions either return a view name or call a new
 * PersonalOAPressManageBD and print "success" only when it answers "true".
 */
package com.cytenia.ezoffice.pressdeal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.pressdeal.bd.PersonalOAPressManageBD;
import com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PressManageAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Only debug messages at the start and end of the two list queries go through this logger.
	 */
	private static Logger logger = Logger.getLogger(PressManageAction.class.getName());

	/**
	 * Bound from the add/edit form for savePress and updatePress, and filled by modiPress and
	 * viewPress for their views.
	 */
	private OaPersonoaPressPO press;

	private String pressId;

	/**
	 * Identifies one row of the press-to-user relation; the single-delete actions parse it as a
	 * Long, so a non-numeric value throws NumberFormatException.
	 */
	private String pressUserRelationId;

	private String pressFeedbackId;

	/**
	 * list accepts only "send" (relation pressStatus 0) or "receive" (relation pressStatus 1); any
	 * other value, including the empty default, adds "1=2" and returns no rows.
	 */
	private String menuType = "";

	/**
	 * Every query field defaults to "" and adds no condition while empty; when set, each text
	 * field becomes a LIKE pattern wrapped in % on both sides.
	 */
	private String queryPressTitle = "";

	private String queryCatorgry = "";

	private String querySubCatorgry = "";

	private String queryByTime = "";

	/**
	 * Expected as year-month-day split on "-"; a value with fewer than three parts or non-numeric
	 * parts throws during parsing in the list methods.
	 */
	private String queryByTimeFrom = "";

	private String queryByTimeTo = "";

	private String querySendUserName = "";

	private String querySendUserDep = "";

	private String queryReceiveUserName = "";

	private String queryReceiveUserDep = "";

	private String queryFeedbackUserName = "";

	/**
	 * Passed to getReceiverUserIds in savePress, whose result is split on commas into receiver
	 * user ids.
	 */
	private String formReceiverIds = "";

	private String formReceiverNames = "";

	/**
	 * Only the value "1" makes savePress also send an in-system message to the receivers.
	 */
	private String formSendMessage = "";

	/**
	 * Filled by viewPress with the press dispatch time formatted as yyyy-MM-dd HH:mm:ss for the
	 * view.
	 */
	private String formPressSendTime;

	public OaPersonoaPressPO getPress() {
		return press;
	}

	public void setPress(OaPersonoaPressPO press) {
		this.press = press;
	}

	public String getPressId() {
		return pressId;
	}

	public void setPressId(String pressId) {
		this.pressId = pressId;
	}

	public String getPressUserRelationId() {
		return pressUserRelationId;
	}

	public void setPressUserRelationId(String pressUserRelationId) {
		this.pressUserRelationId = pressUserRelationId;
	}

	public String getPressFeedbackId() {
		return pressFeedbackId;
	}

	public void setPressFeedbackId(String pressFeedbackId) {
		this.pressFeedbackId = pressFeedbackId;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getMenuType() {
		return this.menuType;
	}

	public String getQueryPressTitle() {
		return queryPressTitle;
	}

	public void setQueryPressTitle(String queryPressTitle) {
		this.queryPressTitle = queryPressTitle;
	}

	public String getQueryCatorgry() {
		return queryCatorgry;
	}

	public void setQueryCatorgry(String queryCatorgry) {
		this.queryCatorgry = queryCatorgry;
	}

	public String getQuerySubCatorgry() {
		return querySubCatorgry;
	}

	public void setQuerySubCatorgry(String querySubCatorgry) {
		this.querySubCatorgry = querySubCatorgry;
	}

	public String getQueryByTime() {
		return queryByTime;
	}

	public void setQueryByTime(String queryByTime) {
		this.queryByTime = queryByTime;
	}

	public String getQueryByTimeFrom() {
		return queryByTimeFrom;
	}

	public void setQueryByTimeFrom(String queryByTimeFrom) {
		this.queryByTimeFrom = queryByTimeFrom;
	}

	public String getQueryByTimeTo() {
		return queryByTimeTo;
	}

	public void setQueryByTimeTo(String queryByTimeTo) {
		this.queryByTimeTo = queryByTimeTo;
	}

	public void setQuerySendUserName(String querySendUserName) {
		this.querySendUserName = querySendUserName;
	}

	public String getQuerySendUserName() {
		return this.querySendUserName;
	}

	public String getQuerySendUserDep() {
		return querySendUserDep;
	}

	public void setQuerySendUserDep(String querySendUserDep) {
		this.querySendUserDep = querySendUserDep;
	}

	public String getQueryReceiveUserName() {
		return queryReceiveUserName;
	}

	public void setQueryReceiveUserName(String queryReceiveUserName) {
		this.queryReceiveUserName = queryReceiveUserName;
	}

	public String getQueryReceiveUserDep() {
		return queryReceiveUserDep;
	}

	public void setQueryReceiveUserDep(String queryReceiveUserDep) {
		this.queryReceiveUserDep = queryReceiveUserDep;
	}

	public void setQueryFeedbackUserName(String queryFeedbackUserName) {
		this.queryFeedbackUserName = queryFeedbackUserName;
	}

	public String getQueryFeedbackUserName() {
		return this.queryFeedbackUserName;
	}

	public String getFormReceiverIds() {
		return formReceiverIds;
	}

	public void setFormReceiverIds(String formReceiverIds) {
		this.formReceiverIds = formReceiverIds;
	}

	public void setFormReceiverNames(String formReceiverNames) {
		this.formReceiverNames = formReceiverNames;
	}

	public String getFormReceiverNames() {
		return this.formReceiverNames;
	}

	public String getFormSendMessage() {
		return formSendMessage;
	}

	public void setFormSendMessage(String formSendMessage) {
		this.formSendMessage = formSendMessage;
	}

	public String getFormPressSendTime()
	{
		return formPressSendTime;
	}

	public void setFormPressSendTime(String formPressSendTime)
	{
		this.formPressSendTime = formPressSendTime;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String list() throws Exception {
		logger.debug("查询 催办 列表开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append("po.pressId, po.title, po.dispatchTime, po.catorgry, po.subcatorgryName, ");
		sbViewSQL.append("po.feedbackNum, po.sendUsername, po.sendUserDep, po.receiveUsernameStr, po.pressStatus, ");
		sbViewSQL.append("po.isNew, po.hadReadEmpIds, poo.entityId, poo.sffk ");
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO po ");
		sbFromSQL.append(" join po.pressUserRelation poo ");
		StringBuffer sbWhereSQL = new StringBuffer();
		Map varMap = new HashMap();
		// Domain and user ids are appended as literals from the session, while every user-entered
		// filter goes through varMap as a named parameter.
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		sbWhereSQL.append(" and poo.domainId=").append(domainId);
		sbWhereSQL.append(" and poo.userId=").append(userId);
		if(menuType!=null && "send".equals(menuType)) {
			sbWhereSQL.append(" and poo.pressStatus=0");
		} else if(menuType!=null && "receive".equals(menuType)) {
			sbWhereSQL.append(" and poo.pressStatus=1");
		} else {
			sbWhereSQL.append(" and 1=2 ");
		}
		if(queryPressTitle!=null && !"".equals(queryPressTitle)) {
			sbWhereSQL.append(" and po.title like :queryPressTitle");
			varMap.put("queryPressTitle", "%"+queryPressTitle+"%");
		}
		if(queryCatorgry!=null && !"".equals(queryCatorgry)) {
			sbWhereSQL.append(" and po.catorgry like :queryCatorgry");
			varMap.put("queryCatorgry", "%"+queryCatorgry+"%");
		}
		if(querySubCatorgry!=null && !"".equals(querySubCatorgry)) {
			sbWhereSQL.append(" and po.subcatorgryName like :querySubCatorgry");
			varMap.put("querySubCatorgry", "%"+querySubCatorgry+"%");
		}
		if(querySendUserName!=null && !"".equals(querySendUserName)) {
			sbWhereSQL.append(" and po.sendUsername like :querySendUserName");
			varMap.put("querySendUserName", "%"+querySendUserName+"%");
		}
		if(querySendUserDep!=null && !"".equals(querySendUserDep)) {
			sbWhereSQL.append(" and po.sendUserDep like :querySendUserDep");
			varMap.put("querySendUserDep", "%"+querySendUserDep+"%");
		}
		if(queryReceiveUserName!=null && !"".equals(queryReceiveUserName)) {
			sbWhereSQL.append(" and po.receiveUsernameStr like :queryReceiveUserName");
			varMap.put("queryReceiveUserName", "%"+queryReceiveUserName+"%");
		}
		if(queryReceiveUserDep!=null && !"".equals(queryReceiveUserDep)) {
			// The department filter is matched against the same receiveUsernameStr column as the
			// receiver-name filter.
			sbWhereSQL.append(" and po.receiveUsernameStr like :queryReceiveUserDep");
			varMap.put("queryReceiveUserDep", "%"+queryReceiveUserDep+"%");
		}
		if(queryByTimeFrom!=null && !"".equals(queryByTimeFrom)) {
			// The date parts are set on a Calendar with the month reduced by one, because Calendar
			// months start at 0, so a month of 5 becomes index 4. The time is fixed at 00:00:00,
			// and the comparison below is strictly greater-than.
			Calendar cFrom = Calendar.getInstance();
			String[] queryByTimeFromArr = queryByTimeFrom.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), Integer.parseInt(queryByTimeFromArr[1])-1, Integer.parseInt(queryByTimeFromArr[2]),0,0,0);
			sbWhereSQL.append(" and ( po.dispatchTime >:queryByTimeFrom ) ");
			varMap.put("queryByTimeFrom", cFrom.getTime());
		}
		if(queryByTimeTo!=null && !"".equals(queryByTimeTo)) {
			Calendar cTo = Calendar.getInstance();
			String[] queryByTimeToArr = queryByTimeTo.split("-");
			// The end bound is set to 23:59:59 of the given day so the whole day falls before it;
			// the comparison is strictly less-than.
			cTo.set(Integer.parseInt(queryByTimeToArr[0]), Integer.parseInt(queryByTimeToArr[1])-1, Integer.parseInt(queryByTimeToArr[2]),23,59,59);
			sbWhereSQL.append(" and ( po.dispatchTime <:queryByTimeTo ) ");
			varMap.put("queryByTimeTo", cTo.getTime());
		}
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// 排序方式只接受 asc/desc，排序字段只接受字段名
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		// The field name is appended after "po." only when it is all word characters; anything
		// else, including an empty value, sorts newest first by pressId.
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			sbOrderSQL.append(" po.pressId desc ");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// startPage defaults to 0 when absent; a non-numeric value throws NumberFormatException.
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(),
				sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Results, page count and record count all come from the same Page after its size, current
		// page and parameters are set, so those setters must run before these getters.
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		StringBuffer sbViewJsonArr = new StringBuffer();
		// These labels are listed in the same order as the selected columns, so pressId is
		// labelled id and poo.entityId is labelled pressUserRelationId. Adding or removing a
		// selected column needs the same change here.
		sbViewJsonArr.append("po.id, po.title, po.dispatchTime, po.catorgry, po.subcatorgryName, ");
		sbViewJsonArr.append("po.feedbackNum, po.sendUsername, po.sendUserDep, po.receiveUsernameStr, po.pressStatus, ");
		sbViewJsonArr.append("po.isNew, po.hadReadEmpIds, po.pressUserRelationId, po.sffk ");
		sbViewJsonArr.append("");
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(), list);
		// Wraps the array in an object holding pageCount, recordCount and data; the keys are
		// written without quotes.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}," + "data:" + json + "}";
		printResult("success", json);
		logger.debug("查询 催办 列表结束");
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String feedbackList() throws Exception {
		logger.debug("查询 反馈 列表开始");
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append(" distinct ");
		sbViewSQL.append("po.pressId, po.title, po.feedbackNum, po.isNew, po.pressStatus ");
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.pressdeal.po.OaPersonoaPressPO po ");
		// The feedback rows are joined with a comma theta-style join on the collection path, so
		// every press with several feedback rows would repeat without the distinct above.
		sbFromSQL.append(" join po.pressUserRelation poo, po.pressFeedback pooo ");
		StringBuffer sbWhereSQL = new StringBuffer();
		Map varMap = new HashMap();
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		sbWhereSQL.append(" and po.feedbackNum>0 ");
		sbWhereSQL.append(" and poo.domainId=").append(domainId);
		sbWhereSQL.append(" and poo.userId=").append(userId);
		sbWhereSQL.append(" and poo.pressStatus=0");
		sbWhereSQL.append(" and pooo.status=0");
		if(queryPressTitle!=null && !"".equals(queryPressTitle)) {
			sbWhereSQL.append(" and po.title like :queryPressTitle");
			varMap.put("queryPressTitle", "%"+queryPressTitle+"%");
		}
		if(queryFeedbackUserName!=null && !"".equals(queryFeedbackUserName)) {
			sbWhereSQL.append(" and pooo.userName like :queryFeedbackUserName");
			varMap.put("queryFeedbackUserName", "%"+queryFeedbackUserName+"%");
		}
		if(queryByTimeFrom!=null && !"".equals(queryByTimeFrom)) {
			Calendar cFrom = Calendar.getInstance();
			String[] queryByTimeFromArr = queryByTimeFrom.split("-");
			cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), Integer.parseInt(queryByTimeFromArr[1])-1, Integer.parseInt(queryByTimeFromArr[2]),0,0,0);
			sbWhereSQL.append(" and ( pooo.feedbackTime >:queryByTimeFrom ) ");
			varMap.put("queryByTimeFrom", cFrom.getTime());
		}
		if(queryByTimeTo!=null && !"".equals(queryByTimeTo)) {
			Calendar cTo = Calendar.getInstance();
			String[] queryByTimeToArr = queryByTimeTo.split("-");
			cTo.set(Integer.parseInt(queryByTimeToArr[0]), Integer.parseInt(queryByTimeToArr[1])-1, Integer.parseInt(queryByTimeToArr[2]),23,59,59);
			sbWhereSQL.append(" and ( pooo.feedbackTime <:queryByTimeTo ) ");
			varMap.put("queryByTimeTo", cTo.getTime());
		}
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// 排序方式只接受 asc/desc，排序字段只接受字段名
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		// Sorting uses the same rules as list; the field name is still prefixed with "po.", so
		// only press columns can be sorted.
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			sbOrderSQL.append(" po.pressId desc ");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(),
				sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// The page rows hold only five columns, so the newest feedback's author, content and time
		// are added per row before serialising.
		List _list = renderPressFeedbackList(list);
		StringBuffer sbViewJsonArr = new StringBuffer();
		// Eight labels matching the eight slots built by renderPressFeedbackList, in the same
		// order.
		sbViewJsonArr.append("po.id, po.title, po.feedbackNum, po.isNew, po.pressStatus, ");
		sbViewJsonArr.append("po.feedbackUserName, po.feedbackContent, po.feedbackTime ");
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(), _list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}," + "data:" + json + "}";
		printResult("success", json);
		logger.debug("查询 反馈 列表结束");
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List renderPressFeedbackList(List list) {
		PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
		List retList = new ArrayList();
		if(list!=null && list.size()>0) {
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				Object[] obj = (Object[]) list.get(i);
				Object[] _obj = new Object[8];
				_obj[0] = obj[0];
				_obj[1] = obj[1];
				_obj[2] = obj[2];
				_obj[3] = obj[3];
				_obj[4] = obj[4];
				// A null press id is passed on as "" rather than skipped.
				String pressId = obj[0]==null?"":obj[0].toString();
				Map newestFeedbackInfo = bd.getPressNewestFeedbackInfoMap(pressId);
				_obj[5] = newestFeedbackInfo.get("userName");
				_obj[6] = newestFeedbackInfo.get("feedbackContent");
				_obj[7] = newestFeedbackInfo.get("feedbackTime");
				retList.add(_obj);
			}
			return retList;
		} else {
			return retList;
		}
	}

	/**
	 * These actions only return a result name so the framework can render the matching page; the
	 * lists themselves are filled later through list and feedbackList.
	 */
	public String sendPressList() {
		return "sendPressList";
	}

	public String receivePressList() {
		return "receivePressList";
	}

	public String pressFeedbackList() {
		return "pressFeedbackList";
	}

	public String addPress() {
		return "addPress";
	}

	/**
	 * Loads the press for the edit form when pressId is given; without it the form opens with no
	 * press set. A non-numeric pressId throws NumberFormatException.
	 */
	public String modiPress() {
		if (pressId != null && !"".equals(pressId)) {
			Long id = new Long(pressId);
			OaPersonoaPressPO po = null;
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			po = bd.loadPress(id);
			setPress(po);
		}
		return "modiPress";
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String viewPress() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId) && pressId != null && !"".equals(pressId)) {
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			Long id = new Long(pressId);
			OaPersonoaPressPO po = null;
			po = bd.loadPress(id);
			setPress(po);
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The dispatch time is formatted here, so the view gets a ready string rather than a
			// date.
			formPressSendTime = sdf.format(po.getDispatchTime());
			List feedbackList = bd.getPressFeedbackList_render(domainId, userId, pressId);
			request.setAttribute("feedbackList", feedbackList);
			// The user id is exposed alongside the feedback list for the view to use.
			request.setAttribute("userId", userId);
		}
		return "viewPress";
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	public String savePress() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
			String userName = CommonUtils.getSessionUserName(request);
			Long orgId = CommonUtils.getSessionOrgId(request);
			String orgName = CommonUtils.getSessionOrgName(request);
			press.setDomainId(domainId);
			press.setSendUsername(userName);
			press.setSendUserDep(orgName);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatting the current time and parsing it back with Timestamp.valueOf drops the
			// milliseconds, so the stored dispatch time has whole seconds.
			press.setDispatchTime(Timestamp.valueOf(sdf.format(new Date())));
			// Category and subcategory are always set to the same fixed value; the form cannot
			// choose them here.
			press.setCatorgry("无");
			press.setSubcatorgryName("无");
			// Stored as 0 on creation; updatePressIsNewStatus is the action that changes it later.
			press.setIsNew(new Short("0"));
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			String receiverIds = bd.getReceiverUserIds(formReceiverIds);
			result = bd.savePress(press, userId, userName, orgId, orgName, receiverIds);
			if ("true".equals(result) && !"".equals(receiverIds)) {
				UserBD userBD = new UserBD();
				String userAccountStr = "";
				String[] userIdAry = receiverIds.split(",");
				for(int s=0; s<userIdAry.length; s++) {
					// Takes the first row of the user info and uses column 2 as the account name.
					// Null values and the literal strings "null" and "NULL" are skipped, so such
					// users get no real-time notice.
					List list = userBD.getUserInfo(new Long(userIdAry[s]));
					Object[] obj = (Object[]) list.get(0);
					if(obj[2]!=null && !obj[2].toString().equals("null") && !obj[2].toString().equals("NULL")) {
						// Builds a comma-joined account list with a trailing comma, for example
						// "a,b," for two accounts.
						userAccountStr += obj[2].toString()+",";
					}
				}

				if(!"".equals(userAccountStr)) {
					Realtimemessage rtx = new Realtimemessage();
					try
					{
						// The notice text is the sender's name, the press title in brackets and
						// the current time in yyyy-MM-dd HH:mm:ss.
						rtx.sendNotify(userAccountStr, "新催办提醒", userName+" 发来催办 ["+press.getTitle()+"] "+sdf.format(new Date()));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				//发送系统内消息
				if(this.formSendMessage!=null && "1".equals(this.formSendMessage))
				{
					ModelSendMsg sendMsg = new ModelSendMsg();
					// The system message goes to the user ids, not the account names gathered
					// above, so users skipped there can still receive it.
					sendMsg.sendSystemMessage("催办管理", press.getTitle(), receiverIds, "", request);
				}

			}
		}
		// Nothing is printed on failure, so the client only sees "success" or an empty response.
		if ("true".equals(result))
			printResult("success");
		return null;
	}

	/**
	 * Hands the bound press straight to the BD. The session values are only checked to be present
	 * and are not copied onto the press, unlike savePress.
	 */
	public String updatePress() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId) && 
				orgId != null && !"".equals(orgId) && userName != null && !"".equals(userName)) {
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			result = bd.updatePress(press);
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Removes one relation row from the sender's side by its id; it does not touch the receiver
	 * side, which has its own action.
	 */
	public String deleteSendPress() {
		String result = "false";
		if(pressUserRelationId!=null && !"".equals(pressUserRelationId)) {
			Long id = new Long(pressUserRelationId);
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			result = bd.deletePressUserRelationSender(id);
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	public String batchDeleteSendPress() {
		String result = "false";
		// Takes a comma-separated id list from the request parameter rather than the bound field;
		// an empty or missing value deletes nothing.
		String ids = request.getParameter("pressUserRelationId")==null?"":request.getParameter("pressUserRelationId").toString();
		if(ids!=null && !"".equals(ids)) {
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			String[] idArr = ids.split(",");
			for(int i=0; i<idArr.length; i++) {
				Long id = new Long(idArr[i]);
				// Each call overwrites result, so the response reflects the outcome for the final
				// id in the list.
				result = bd.deletePressUserRelationSender(id);
			}
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Receiver-side counterpart of deleteSendPress, calling deletePressUserRelationReceiver with
	 * the relation id.
	 */
	public String deleteReceivePress() {
		String result = "false";
		if(pressUserRelationId!=null && !"".equals(pressUserRelationId)) {
			Long id = new Long(pressUserRelationId);
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			result = bd.deletePressUserRelationReceiver(id);
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	public String batchDeleteReceivePress() {
		String result = "false";
		String ids = request.getParameter("pressUserRelationId")==null?"":request.getParameter("pressUserRelationId").toString();
		if(ids!=null && !"".equals(ids)) {
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			String[] idArr = ids.split(",");
			for(int i=0; i<idArr.length; i++) {
				// Each id is parsed as a Long, so one non-numeric entry throws before the
				// remaining ids are processed.
				Long id = new Long(idArr[i]);
				result = bd.deletePressUserRelationReceiver(id);
			}
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Unlike the relation deletes, the press id is passed to the BD as a string without parsing.
	 */
	public String deleteFeedbackPress() {
		String result = "false";
		if(pressId!=null && !"".equals(pressId)) {
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			result = bd.deleteFeedbackPress(pressId);
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	public String batchDeleteFeedbackPress() {
		String result = "false";
		// Reads the ids from the parameter "id" rather than pressId, and passes each piece to the
		// BD unparsed; the last call decides the printed result.
		String ids = request.getParameter("id")==null?"":request.getParameter("id").toString();
		if(ids!=null && !"".equals(ids)) {
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			String[] idArr = ids.split(",");
			for(int i=0; i<idArr.length; i++) {
				result = bd.deleteFeedbackPress(idArr[i]);
			}
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Calls the BD with the parsed press id and prints "success" on "true"; what the flag becomes
	 * is decided in the BD.
	 */
	public String updatePressIsNewStatus() {
		String result = "false";
		if(pressId!=null && !"".equals(pressId)) {
			Long id = new Long(pressId);
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			result = bd.updatePressIsNewStatus(id);
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Records the session user against the press's read list. It does nothing and prints nothing
	 * when either the session user or pressId is missing.
	 */
	public String updatePressHadReadEmpIds() {
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		if(userId!=null && !"".equals(userId) && pressId!=null && !"".equals(pressId)) {
			Long id = new Long(pressId);
			PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
			result = bd.updatePressHadReadEmpIds(id, userId);
		}
		if("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * Returns a fixed result name; no state is read or changed.
	 */
	public String undone() {
		return "undone";
	}

}
