/*
 * Handles one web request for sending documents between organizations and receiving them. execute
 * reads the "action" parameter, calls one or more helper methods and then forwards to a named
 * view; it returns null when a helper has already written the response or a right check failed.
 * The helpers build HQL from request parameters and from the session's userId and orgId, run it
 * through BDBase, TransBD, DocumentBD, ManagerBD and UserBD, and pass results to the view as
 * request attributes such as transList, recordCount, exportList and rult. A document is a TransPO
 * row, and each delivery to a receiving organization is a TransWorkPO row linked by docId. Whether
 * such rows exist, and what their workStatus and workAdd hold, decides which box shows the
 * document. Request text reaches queries through quoteText, integers through numeric and sort
 * directions through orderDir, and batch operations first narrow the submitted ids with
 * permittedIds.
 */
package com.cytenia.govezoffice.govtransition.trans.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.govezoffice.govtransition.common.HnsltSMSend;
import com.cytenia.govezoffice.govtransition.document.bd.DocumentBD;
import com.cytenia.govezoffice.govtransition.trans.bd.TransBD;
import com.cytenia.govezoffice.govtransition.trans.po.TransPO;
import com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO;
import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.govezoffice.govtransition.trans.util.BDBase;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Has no fields; every method works only on local variables, the request, the session and the
 * database.
 */
public class TransAction extends Action {
	/**
	 * Each branch fills request attributes through helpers and then sets the forward name.
	 * "updatePrintNum", "startWork" and "netFaxStartWork" write to the response and set a null
	 * forward. Branches guarded by ManagerBD.hasRight return null at once when the user lacks the
	 * right code.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// getSession(true) creates a session if none exists. A fresh session has no userName, so a
		// request that is not logged in is sent to windowOvertime before any other session value
		// is read.
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime"); //超时
		}
		// The statements below preset the forward to "gotoAdd", so an action that matches no
		// branch, including a missing one, shows that view.
		String fowWard = "";
		// The cast requires the mapping to be configured with TransActionForm; only the search and
		// save helpers read it.
		TransActionForm transActionForm = (TransActionForm)form;
		/*＝＝＝＝＝＝＝＝＝＝＊＊＊＊自定义变量＊＊＊＊＝＝＝＝＝＝＝＝＝＝*/
		fowWard = "gotoAdd";
		/*＝＝＝＝＝＝＝＝＝＝＊＊＊＊自定义变量＊＊＊＊＝＝＝＝＝＝＝＝＝＝*/
		String action = Tools.getRequestByParameter("action",request);
		String userIdStr = Tools.getSessionByName("userId","0", request);//用户ID
		// Unlike the neighbouring values, orgId is read directly with toString, so a logged-in
		// session must also hold orgId or this line throws NullPointerException.
		String orgId = session.getAttribute("orgId").toString();//机构ID
		String curUserName = Tools.getSessionByName("userName","0", request);//用户名
		String orgName = Tools.getSessionByName("orgName","0", request);//机构名称
		// domainId is used only by the export branches and by doWork.
		String domainId = Tools.getSessionByName("domainId","0", request);// 所属域ID
		// The home page loads two short lists into indexWaitList and indexNoticeList: pending
		// deliveries filtered by the user's receive rights, and pending notices of docType 2.
		if("intoIndex".equals(action)){
			// 首页 - 待办事宜，通知公告
			indexWait(request,userIdStr,orgId);
			indexNotice(request,userIdStr,orgId);
			fowWard = "gotoIndex";
		}else if("intoIndexWaitList".equals(action)){
			// 首页 - 待办事宜列表
			indexWaitList(request,userIdStr,orgId);
			fowWard = "gotoIndexWaitList";
		}else if("intoIndexNoticeList".equals(action)){
			// 首页 - 通知公告列表
			indexNoticeList(request,userIdStr,orgId);
			fowWard = "gotoIndexNoticeList";
		}else if("exportXML".equals(action)){
			// 电子政务系统 - 导出公文
			String orgSerial = Tools.getSessionByName("orgSerial","0", request);//机构Serial
			String userAccount = Tools.getSessionByName("userAccount", "0", request);// 用户account
			// ExportXml receives the request together with the session's organization serial and
			// account; gotoExportXML shows what that call produced.
			new ExportXml().exportXML(request, orgId, domainId, orgSerial, userAccount);
			fowWard = "gotoExportXML";
		}else if("oaReceiveSelect".equals(action)){
			// 电子政务系统 - 取消接收公文
			String orgSerial = Tools.getSessionByName("orgSerial","0", request);// 机构Serial
			String userAccount = Tools.getSessionByName("userAccount", "0", request);// 用户account
			String userPassWord = Tools.getSessionByName("userPassword", "0", request);// 用户password
			// Same inputs as the export branch, plus the password stored in the session.
			new ExportXml().oaReceiveSelect(request,orgId,domainId,orgSerial,userAccount,userPassWord);
			fowWard = "gotoOaReceiveSelect";
		}else if("updatePrintNum".equals(action)){
			// 文件点击下载
			updatePrintNumAjax(request,response);
			// updatePrintNumAjax has already written the new count as plain text, so a null
			// forward means no view is rendered.
			fowWard = null;
		}else if("intoAdd".equals(action)){
			// 进入新建页面
			fowWard = "gotoAdd";
		}else if("saveAdd".equals(action)){
			// 保存新建
			saveAdd(transActionForm, userIdStr, request);
			// saveAdd leaves its status under "rult" for gotoSaveAddShow.
			fowWard = "gotoSaveAddShow";
		}else if("intoWaitAdd".equals(action)){
			// 更新信息
			getMainCopyOrgList(request);
			// The edit page needs the recipient rows, the document and its attachments. The three
			// loaders each read the docId request parameter on their own, so their order does not
			// matter.
			loadTransPo(request,userIdStr);
			loadTransFileList(request,userIdStr);
			fowWard = "gotoWaitAdd";
		}else if("waitSaveAdd".equals(action)){
			// 修改待发信息
			saveWaitAdd(transActionForm, userIdStr, request);
			fowWard = "gotoSaveAddShow";
		}else if("intoWaitAgainAdd".equals(action)){
			// 修改应答信息
			getMainCopyOrgList(request);
			loadTransPo(request,userIdStr);
			loadTransFileList(request,userIdStr);
			fowWard = "gotoWaitAgainAdd";
		}else if("intoWaitList".equals(action)){
			// 进入待发箱
			ManagerBD managerBD = new ManagerBD();
			// When hasRight is false the request ends with a null forward and nothing is written.
			// The right code trans*01*01 guards the outgoing boxes and their exports.
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			waitList(request,userIdStr,orgId);
			fowWard = "gotoWaitList";
		}else if("intoWaitListExp".equals(action)){
			// 导出待发箱
			ManagerBD managerBD = new ManagerBD();
			// This runs the same waitList query as the list view. When the export parameter is
			// "1", waitList puts every row under exportList instead of loading one page.
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			waitList(request,userIdStr,orgId);
			fowWard = "gotoWaitListExp";
		}else if("intoSendList".equals(action)){
			// 进入发件箱
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			sendList(request,userIdStr,orgId);
			fowWard = "gotoSendList";
		}else if("intoDeleteList".equals(action)){
			// 进入回收箱
			deleteList(request,userIdStr,orgId);
			fowWard = "gotoDeleteList";
		}else if("intoAddList".equals(action)){
			// 进入归档箱
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			addList(request,userIdStr,orgId);
			fowWard = "gotoAddList";
		}else if("delBatch".equals(action)){
			// 待发箱批量删除
			delBatchStatus(request,userIdStr);
			// delBatchStatus filters the submitted ids, hands them to TransBD.updateBatch and sets
			// rult for gotoWaitDelShow.
			fowWard = "gotoWaitDelShow";
		}else if("backBatch".equals(action)){
			// 已发箱批量取回
			backBatch(request,userIdStr);
			// backBatch deletes the delivery rows of the selected documents. Those documents then
			// show again in waitList, which lists documents that have no delivery row.
			fowWard = "gotoWaitDelShow";
		}else if("backBatchWork".equals(action)){
			// 取回接收单位
			backBatchWork(request,userIdStr);
			// backBatchWork deletes single delivery rows chosen by workId, not whole documents.
			fowWard = "gotoRultShow";
		}else if("intoMonitor".equals(action)){
			// 弹出流转状态
			monitorList(request,userIdStr,orgId);
			// The status pop-up and the full status page both use monitorList.
			fowWard = "gotoMonitor";
		}else if("intoMonitorInfo".equals(action)){
			// 流转状态列表
			monitorList(request,userIdStr,orgId);
			// The full status page also gets the document's delivery creation times, newest first.
			lastSendDate(request);
			fowWard = "gotoMonitorInfo";
		}else if("intoWaitWorkList".equals(action)){
			// 进入待接收箱
			ManagerBD managerBD = new ManagerBD();
			// The incoming boxes check trans*01*02, the same code roleWhere treats as the receive
			// right for docType 0.
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*02")){
				return null;
			}
			// workList compares the docStatus parameter with workStatus, so one call serves the
			// pending, accepted and returned boxes; the forward name picks the view.
			workList(request,userIdStr,orgId);
			fowWard = "gotoWaitWorkList";
		}else if("intoAgreeWorkList".equals(action)){
			// 进入已接收箱
			workList(request,userIdStr,orgId);
			fowWard = "gotoAgreeWorkList";
		}else if("intoRefuseWorkList".equals(action)){
			// 进入退回箱
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*02")){
				return null;
			}
			workList(request,userIdStr,orgId);
			fowWard = "gotoRefuseWorkList";
		}else if("intoWork".equals(action)){
			// 弹出接收单位页面
			String workId = Tools.getRequestByParameter("workId",request);
			// The work page needs the document, its recipient rows, its attachments and the
			// delivery row chosen by workId.
			loadTransPo(request,userIdStr);
			getMainCopyOrgList(request);
			loadTransFileList(request,userIdStr);
			loadTransWorkPo(request,workId);
			fowWard = "gotoWork";
		}else if("startWork".equals(action)){
			// 签收流程
			doWork(request,response,orgId,userIdStr,curUserName,domainId);
			// doWork writes its result code straight to the response, so the forward is null.
			fowWard = null;
		}else if("intoSearchSendList".equals(action)){
			// 查询发件箱信息
			sendSearchList(transActionForm,request,userIdStr,orgId);
			// Results go to transList one page at a time, or all to exportList when export is "1".
			fowWard = "gotoSearchSendList";
		}else if("intoSearchWorkList".equals(action)){
			// 查询收件箱信息
			workSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "gotoSearchWorkList";
		}else if("intoSendInfo".equals(action)){
			// 待发箱 - 查看详细
			loadTransPo(request,userIdStr);
			getMainCopyOrgList(request);
			loadTransFileList(request,userIdStr);
			fowWard = "gotoSendInfo";
		}else if("intoWaitListExp".equals(action)){
			// 待发箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			waitList(request,userIdStr,orgId);
			fowWard = "gotoWaitListExp";
		}else if("intoSendListExp".equals(action)){
			// 已发箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			sendList(request,userIdStr,orgId);
			fowWard = "gotoSendListExp";
		}else if("intoDeleteListExp".equals(action)){
			// 回收箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			deleteList(request,userIdStr,orgId);
			fowWard = "gotoDeleteListExp";
		}else if("intoAddListExp".equals(action)){
			// 归档箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*01")){
				return null;
			}
			addList(request,userIdStr,orgId);
			fowWard = "gotoAddListExp";
		}else if("intoSearchSendListExp".equals(action)){
			// 查询已发箱 - 导出
			sendSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "gotoSearchSendListExp";
		}else if("intoWaitWorkListExp".equals(action)){
			// 待接收箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*02")){
				return null;
			}
			workList(request,userIdStr,orgId);
			fowWard = "gotoWaitWorkListExp";
		}else if("intoAgreeWorkListExp".equals(action)){
			// 已接收箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*02")){
				return null;
			}
			workList(request,userIdStr,orgId);
			fowWard = "gotoAgreeWorkListExp";
		}else if("intoRefuseWorkListExp".equals(action)){
			// 退回箱 - 导出
			ManagerBD managerBD = new ManagerBD();
			if(!managerBD.hasRight(String.valueOf(userIdStr),"trans*01*02")){
				return null;
			}
			workList(request,userIdStr,orgId);
			fowWard = "gotoRefuseWorkListExp";
		}else if("intoSearchWorkListExp".equals(action)){
			// 查询收件箱 - 导出
			workSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "gotoSearchWorkListExp";
		}else if("netFaxAdd".equals(action)){
			// 网际传真新建
			fowWard = "netFaxAdd";
		}else if("netFaxSaveAdd".equals(action)){
			// 保存新建
			saveAdd(transActionForm, userIdStr, request);
			// The fax branches reuse the same helpers as the branches above; only the forward
			// names differ. The docType request parameter, read inside each helper, decides which
			// documents are listed.
			fowWard = "netFaxSaveAddShow";
		}else if("netFaxWaitList".equals(action)){
			// 待发箱
			waitList(request,userIdStr,orgId);
			fowWard = "netFaxWaitList";
		}else if("netFaxSendList".equals(action)){
			// 已发箱
			sendList(request,userIdStr,orgId);
			fowWard = "netFaxSendList";
		}else if("netFaxDeleteList".equals(action)){
			// 回收箱
			deleteList(request,userIdStr,orgId);
			fowWard = "netFaxDeleteList";
		}else if("netFaxAddList".equals(action)){
			// 归档箱
			addList(request,userIdStr,orgId);
			fowWard = "netFaxAddList";
		}else if("netFaxDelBatch".equals(action)){
			// 待发箱批量删除
			delBatchStatus(request,userIdStr);
			fowWard = "netFaxWaitDelShow";
		}else if("netFaxBackBatch".equals(action)){
			// 已发箱取回
			backBatch(request,userIdStr);
			fowWard = "netFaxWaitDelShow";
		}else if("netFaxBackBatchWork".equals(action)){
			// 取回接收单位
			backBatchWork(request,userIdStr);
			fowWard = "netFaxRultShow";
		}else if("netFaxWaitAdd".equals(action)){
			// 待发箱 - 编辑信息
			getMainCopyOrgList(request);
			loadTransPo(request,userIdStr);
			loadTransFileList(request,userIdStr);
			fowWard = "netFaxWaitAdd";
		}else if("netFaxWaitAgainAdd".equals(action)){
			// 应答收件箱 - 重新编辑信息
			getMainCopyOrgList(request);
			loadTransPo(request,userIdStr);
			loadTransFileList(request,userIdStr);
			fowWard = "netFaxWaitAgainAdd";
		}else if("netFaxWaitSaveAdd".equals(action)){
			// 修改待发信息
			saveWaitAdd(transActionForm, userIdStr, request);
			fowWard = "netFaxSaveAddShow";
		}else if("netFaxMonitor".equals(action)){
			// 弹出流转状态
			monitorList(request,userIdStr,orgId);
			fowWard = "netFaxMonitor";
		}else if("netFaxMonitorInfo".equals(action)){
			// 流转状态列表
			monitorList(request,userIdStr,orgId);
			lastSendDate(request);
			fowWard = "netFaxMonitorInfo";
		}else if("netFaxWaitWorkList".equals(action)){
			// 待接收箱
			workList(request,userIdStr,orgId);
			fowWard = "netFaxWaitWorkList";
		}else if("netFaxAgreeWorkList".equals(action)){
			// 已接收箱
			workList(request,userIdStr,orgId);
			fowWard = "netFaxAgreeWorkList";
		}else if("netFaxRefuseWorkList".equals(action)){
			// 退回箱
			workList(request,userIdStr,orgId);
			fowWard = "netFaxRefuseWorkList";
		}else if("netFaxWork".equals(action)){
			// 弹出接收单位页面
			String workId = Tools.getRequestByParameter("workId",request);
			getMainCopyOrgList(request);
			loadTransPo(request,userIdStr);
			loadTransFileList(request,userIdStr);
			loadTransWorkPo(request,workId);
			fowWard = "netFaxWork";
		}else if("netFaxStartWork".equals(action)){
			// 签收流程
			doWork(request,response,orgId,userIdStr,curUserName,domainId);
			fowWard = null;
		}else if("netFaxSearchSendList".equals(action)){
			// 查询已发箱
			sendSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "netFaxSearchSendList";
		}else if("netFaxSearchWorkList".equals(action)){
			// 查询收件箱
			workSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "netFaxSearchWorkList";
		}else if("netFaxSendInfo".equals(action)){
			// 待发箱 - 查看详细
			getMainCopyOrgList(request);
			loadTransPo(request,userIdStr);
			loadTransFileList(request,userIdStr);
			fowWard = "netFaxSendInfo";
		}else if("netFaxWaitListExp".equals(action)){
			// 待发箱 - 导出
			waitList(request,userIdStr,orgId);
			fowWard = "netFaxWaitListExp";
		}else if("netFaxSendListExp".equals(action)){
			// 已发箱 - 导出
			sendList(request,userIdStr,orgId);
			fowWard = "netFaxSendListExp";
		}else if("netFaxDeleteListExp".equals(action)){
			// 回收箱 - 导出
			deleteList(request,userIdStr,orgId);
			fowWard = "netFaxDeleteListExp";
		}else if("netFaxAddListExp".equals(action)){
			// 归档箱 - 导出
			addList(request,userIdStr,orgId);
			fowWard = "netFaxAddListExp";
		}else if("netFaxSearchSendListExp".equals(action)){
			// 查询已发箱 - 导出
			sendSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "netFaxSearchSendListExp";
		}else if("netFaxWaitWorkListExp".equals(action)){
			// 待接收箱 - 导出
			workList(request,userIdStr,orgId);
			fowWard = "netFaxWaitWorkListExp";
		}else if("netFaxAgreeWorkListExp".equals(action)){
			// 已接收箱 - 导出
			workList(request,userIdStr,orgId);
			fowWard = "netFaxAgreeWorkListExp";
		}else if("netFaxRefuseWorkListExp".equals(action)){
			// 退回箱 - 导出
			workList(request,userIdStr,orgId);
			fowWard = "netFaxRefuseWorkListExp";
		}else if("netFaxSearchWorkListExp".equals(action)){
			// 查询收件箱 - 导出
			workSearchList(transActionForm,request,userIdStr,orgId);
			fowWard = "netFaxSearchWorkListExp";
		}
		// Every branch assigns fowWard, so this line resolves the chosen name against the mapping;
		// the Ajax branches pass null.
		return mapping.findForward(fowWard);
	}
	//流程处理方法
	public void doWork(HttpServletRequest request,HttpServletResponse response,String orgId,String userId,String userName,String domainId){
		// Accepts or returns one delivery. It loads the TransWorkPO named by workId and, only if
		// that row belongs to the user's organization or side organization, sets its status,
		// cause, handler and time, saves it and runs DocumentBD.decryptDocumenFileByRecordId for
		// its document. The response body is the new status on success and "0" otherwise, so the
		// page can tell which outcome happened.
		int out = 0;
		// docId starts at 0 and is replaced by the row's docId before it is used.
		Long docId = new Long(0);
		String workId = Tools.getRequestByParameter("workId",request);
		String type = Tools.getRequestByParameter("type",request);
		String workRefuseCause = Tools.getRequestByParameter("cause",request);
		// A missing type becomes "1". type is both the stored workStatus and the value echoed back
		// to the page.
		type = Tools.isNull(type)?"1":type;
		TransWorkPO transWorkPo = getTransWorkPo(workId);
		// If the row is missing or belongs to another organization, out stays 0 and nothing is
		// written to the database.
		if(transWorkPo != null && isUserWorkOrg(transWorkPo,orgId,userId)){
			transWorkPo.setWorkStatus(Tools.cInt(type));
			transWorkPo.setWorkRefuseCause(workRefuseCause);
			transWorkPo.setWorkUserId(Tools.cInt(userId));
			transWorkPo.setWorkUserName(userName);
			transWorkPo.setWorkDate(new Date());
			out = new BDBase().update(transWorkPo);
			// Example: type "2" with an update count of 1 gives out 2; an update count of 0 gives
			// 0 whatever type was.
			out = out > 0?Tools.cint(type):0;
			docId = transWorkPo.getDocId(); // 文档主键
			// Decryption runs after the update call whatever its count was, and is skipped only
			// when the row carries no docId.
			if(docId != null){
				DocumentBD documentBD = new DocumentBD();
				documentBD.decryptDocumenFileByRecordId(docId,request);
			}
		}
		// Tools.out writes the code as plain text; no view follows.
		Tools.out(String.valueOf(out),response);// 回传处理结果
	}
	// The work belongs to the user's org, or else to the side org (副机构idString, index 23 of the
	// user info, ids wrapped in "*"); the user info is read only when the first test fails.
	private boolean isUserWorkOrg(TransWorkPO transWorkPo,String orgId,String userId){
		String workOrgId = String.valueOf(transWorkPo.getWorkOrgId());
		if(orgId.equals(workOrgId)){
			return true;
		}
		// Example: a side value of "*12*" is stripped to "12" and matches a delivery with
		// workOrgId 12. A value holding two ids, such as "*12**34*", becomes "1234" and matches
		// neither.
		String orgId2 = (String)((Object[])new UserBD().getUserInfo(new Long(userId)).get(0))[23];
		// A user without a side organization (null) gets false here.
		return orgId2 != null && orgId2.replaceAll("\\*","").equals(workOrgId);
	}
	//监测用户是否有流程处理权限
	public boolean checkWorkAuthority(String workId,String orgId){
		// Compares only the primary organization, unlike isUserWorkOrg. Returns false when workId
		// is empty or loads no row.
		boolean rult = false;
		if(!Tools.isNull(workId)){
			TransWorkPO transWorkPo = getTransWorkPo(workId);
			if(transWorkPo != null){
				// String.valueOf makes this a text comparison, so orgId must be written exactly as
				// the stored id: "12" matches, "012" does not.
				String workOrgId = String.valueOf(transWorkPo.getWorkOrgId());
				if(orgId.equals(workOrgId)){
					rult = true;
				}
			}
		}
		return rult;
	}
	// 增加下载次数
	public void updatePrintNumAjax(HttpServletRequest request,HttpServletResponse response){
		// The reply stays -1 when docId or printNumAdd is empty, when no document is found, or
		// when the update reports no changed row.
		int rult = -1;
		String docId = Tools.getRequestByParameter("docId",request);
		String printNumAdd = Tools.getRequestByParameter("printNumAdd",request);
		if(!Tools.isNull(docId) && !Tools.isNull(printNumAdd)){
			TransPO transPo = (TransPO) new BDBase().getObjectById(TransPO.class,Tools.cLong(docId));
			if(transPo != null){
				int docPrintNum = Tools.cint(String.valueOf(transPo.getDocPrintNum())); //发送次数
				int docPrintNumAdd = Tools.cint(Tools.isNull(printNumAdd)?"0":printNumAdd); // 修改次数
				// Example: a stored count of 3 and printNumAdd "2" store 5 and reply "5". The new
				// total is sent back only after update reports a changed row.
				transPo.setDocPrintNum(Tools.cInt(String.valueOf(docPrintNum + docPrintNumAdd)));
				if(new BDBase().update(transPo) > 0){
					rult = docPrintNum + docPrintNumAdd;
				}
			}
		}
		Tools.out(String.valueOf(rult),response);// 回传处理结果
	}
	//发送PO信息
	public TransWorkPO getTransWorkPo(String workId){
		// An empty workId returns null without querying; otherwise the row is loaded by its Long
		// key.
		TransWorkPO po = null;
		if(!Tools.isNull(workId)){
			po = (TransWorkPO)new BDBase().getObjectById(TransWorkPO.class,Tools.cLong(workId));
		}
		return po;
	}
	//加载发送PO
	public void loadTransWorkPo(HttpServletRequest request,String workId){
		// The attribute is set even when the lookup gives null, so the page has to handle a
		// missing TransWorkPO.
		request.setAttribute("TransWorkPO",getTransWorkPo(workId));
	}
	//主送单位，抄送单位发送可接收列表
	public void getMainCopyOrgList(HttpServletRequest request){
		// Puts one row of [workAdd, workType, workOrgName] per delivery of the document under
		// TransWorkList. Without a docId parameter the attribute is not set at all.
		String docId = Tools.getRequestByParameter("docId",request);
		if(!Tools.isNull(docId)){
			String HQL = " select po.workAdd,po.workType,po.workOrgName ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po ";
			// numeric turns a docId that is not an integer into 0 before it reaches the query
			// text.
			HQL += " where po.docId = " + numeric(docId,"0");
			List lst = new BDBase().getListByHQL(HQL);
			request.setAttribute("TransWorkList",lst);
		}
	}
	//加载文档信息
	public void loadTransPo(HttpServletRequest request,String userId){
		// Sets TransPO from the docId request parameter; a missing docId leaves the attribute
		// unset.
		String docId = Tools.getRequestByParameter("docId",request);
		if(!Tools.isNull(docId)){
			Object transPo = new BDBase().getObjectById(TransPO.class,Tools.cLong(docId));
			request.setAttribute("TransPO",transPo);
		}
	}
	//加载文档附件信息
	public void loadTransFileList(HttpServletRequest request,String userId){
		// Puts one row of [fileName, fileSaveName] per attachment of the document under
		// transFileList.
		String docId = Tools.getRequestByParameter("docId",request);
		if(!Tools.isNull(docId)){
			String HQL = " select po.fileName,po.fileSaveName from com.cytenia.govezoffice.govtransition.trans.po.TransFilePO po";
			HQL += " where po.docId = " + numeric(docId,"0");
			List lst = new BDBase().getListByHQL(HQL);
			request.setAttribute("transFileList",lst);
		}
	}
	//取回接收单位
	public void backBatchWork(HttpServletRequest request,String userId){
		// rult is 1 when at least one delivery row was deleted or when no batchDel values were
		// sent, and 0 when the filter kept none or nothing was deleted. show_type "1" goes to the
		// result page along with it.
		String where = "",HQL = "";
		int rult = 0;
		String[] workIds = request.getParameterValues("batchDel");
		if(workIds != null){
			// batchDel carries workIds here. permittedIds keeps only those whose document the user
			// sent or may manage under trans*01*01.
			workIds = permittedIds(request,workIds,"wkpo.workId");
			int size = workIds.length;
			// Example: permitted ids "5" and "7" build ",5,7", which is trimmed to "5,7" and gives
			// " and po.workId in(5,7) ". An empty permitted list gives " and 1=0 ", so the delete
			// matches no row.
			for(int j=0;j<size;j++){
				where += ","+numeric(workIds[j],"0");
			}
			where = Tools.isNull(where)?where:where.substring(1);
			where = Tools.isNull(where)?" and 1=0 ":" and po.workId in(" + where + ") ";
			HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po where 1=1 " +where; //取回接收单位
			// The count from deleteByHQL is folded to 1 when positive.
			rult = new BDBase().deleteByHQL(HQL);
			if(rult > 0){
				rult = 1;
			}
		}else{
			// A request with no batchDel parameter at all is reported as success.
			rult = 1;
		}
		request.setAttribute("rult",String.valueOf(rult));
		request.setAttribute("show_type","1");
	}
	//批量取回接收单位
	public void backBatch(HttpServletRequest request,String userId){
		// Takes documents back: every delivery row of the selected documents is deleted, which
		// returns them to the wait box. DocumentBD.deleteDocumenFile then runs for the same
		// permitted ids.
		String where="",HQL="";
		int rult = 0;
		String[] docIds = request.getParameterValues("batchDel");
		if(docIds != null){
			// batchDel carries docIds here, so the filter uses the field po.docId.
			docIds = permittedIds(request,docIds,"po.docId");
			int size = docIds.length;
			for(int j=0;j<size;j++){
				where += ","+numeric(docIds[j],"0");
			}
			where = Tools.isNull(where)?where:where.substring(1);
			where = Tools.isNull(where)?" and 1=0 ":" and po.docId in(" + where + ") ";
			HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po where 1=1 " + where; //取回接收单位
			// rult keeps the count from this first delete only.
			rult = new BDBase().deleteByHQL(HQL);

			String hql = " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po where 1=1 " + where; //删除接收单位
			new BDBase().deleteByHQL(hql);

			//删除签名
			if(docIds != null && docIds.length > 0){
				DocumentBD documentBD = new DocumentBD();
				// Receives the filtered array, not the submitted one.
				documentBD.deleteDocumenFile(docIds,request);
			}

			if(rult > 0){
				rult = 1;
			}
		}else{
			// When batchDel is absent, 1 is reported and no row is touched.
			rult = 1;
		}
		request.setAttribute("rult",String.valueOf(rult));
	}
	//批量删除
	public void delBatchStatus(HttpServletRequest request,String userId){
		// Unlike delBatch, this does not delete the TransPO rows. The query that selects them goes
		// to TransBD.updateBatch, and the document files of the permitted ids are removed through
		// DocumentBD.
		String where="",HQL="";
		int rult = 0;
		String[] docIds = request.getParameterValues("batchDel");
		if(docIds != null){
			docIds = permittedIds(request,docIds,"po.docId");
			int size = docIds.length;
			for(int j=0;j<size;j++){
				where += ","+numeric(docIds[j],"0");
			}
			where = Tools.isNull(where)?where:where.substring(1);
			where = Tools.isNull(where)?" and 1=0 ":" and po.docId in(" + where + ") ";
			HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po where 1=1 " + where;
			// The length check skips updateBatch when permittedIds dropped every id, which leaves
			// rult at 0.
			rult = docIds.length > 0 ? new TransBD().updateBatch(HQL) : 0;

			//删除签名
			if(docIds != null && docIds.length > 0){
				DocumentBD documentBD = new DocumentBD();
				documentBD.deleteDocumenFile(docIds,request);
			}

			if(rult > 0){
				rult = 1;
			}
		}else{
			rult = 1;
		}
		request.setAttribute("rult",String.valueOf(rult));
	}
	//批量删除
	public void delBatch(HttpServletRequest request,String userId){
		// Deletes the selected TransPO rows outright through deleteByHQL. It uses the same
		// permitted-id filter and the same rult rules as backBatchWork.
		String where="",HQL="";
		int rult = 0;
		String[] docIds = request.getParameterValues("batchDel");
		if(docIds != null){
			docIds = permittedIds(request,docIds,"po.docId");
			int size = docIds.length;
			for(int j=0;j<size;j++){
				where += ","+numeric(docIds[j],"0");
			}
			where = Tools.isNull(where)?where:where.substring(1);
			where = Tools.isNull(where)?" and 1=0 ":" and po.docId in(" + where + ") ";
			HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po where 1=1 " + where;
			rult = new BDBase().deleteByHQL(HQL);
			if(rult > 0){
				rult = 1;
			}
		}else{
			rult = 1;
		}
		request.setAttribute("rult",String.valueOf(rult));
	}
	//已发箱 - 查询
	public void sendSearchList(TransActionForm transActionForm,HttpServletRequest request,String userId,String orgId){
		// Searches sent documents. TransPO is joined to the sending employee and that employee's
		// organizations, so getRightFinalWhere can limit rows by organization id and employee id.
		// Only documents that are not logically deleted and have at least one delivery row appear.
		// Form fields add substring filters, and request parameters add the date range and the
		// sort columns.
		String docType = Tools.getRequestByParameter("docType",request);
		String docTitle = transActionForm.getDocTitle();
		String docDocumentType = transActionForm.getDocDocumentType();
		String docOrgMainName = transActionForm.getDocOrgMainName();
		String docOrgCopyName = transActionForm.getDocOrgCopyName();
		String docSendOrgName = transActionForm.getDocSendOrgName();
		// Slashes become dashes, so a date entered as yyyy/MM/dd passes the yyyy-MM-dd check
		// below.
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderBySQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docSendDate,po.docOrgMainName,po.docOrgCopyName,po.docDocumentType,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.org.vo.usermanager.EmployeeVO empo join empo.organizations orgpo,com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append(" AND empo.empId=po.docSendId ");
		//权限验证
		ManagerBD mbd = new ManagerBD();
		String rightCode = "";
		// docType "1" uses trans*02*01, "2" uses trans*03*01, and any other value, including a
		// missing one, uses trans*01*01.
		if(rightCode != null && "1".equals(docType)){
		    rightCode = "trans*02*01";
		}else if(rightCode != null && "2".equals(docType)){
		    rightCode = "trans*03*01";
		}else{
		    rightCode = "trans*01*01";
		}
		// The condition text from getRightFinalWhere, built over orgpo.id and empo.empId for that
		// right code, is appended as it is.
		whereSQL.append(" and "+mbd.getRightFinalWhere(userId, orgId, rightCode, "orgpo.id", "empo.empId"));
		// The count subquery keeps only documents that already have a delivery row.
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId) > 0 ");
		// A missing docType means 0, and so does one that is not an integer, through numeric.
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		//判断标题是否为null
		if(!Tools.isNull(docTitle)){
			// quoteText doubles any single quote inside the LIKE literal; % and _ typed by the
			// user still act as wildcards.
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		//判断文件类型是否为null
		if(!Tools.isNull(docDocumentType)){
			whereSQL.append(" and po.docDocumentType like '%" + quoteText(docDocumentType) + "%' ");
		}
		//判断主送单位名是否为null
		if(!Tools.isNull(docOrgMainName)){
			whereSQL.append(" and po.docOrgMainName like '%" + quoteText(docOrgMainName) + "%' ");
		}
		//判断抄送单位名是否为null
		if(!Tools.isNull(docOrgCopyName)){
			whereSQL.append(" and po.docOrgCopyName like '%" + quoteText(docOrgCopyName) + "%' ");
		}
		//判断发送单位名是否为null
		if(!Tools.isNull(docSendOrgName)){
			whereSQL.append(" and po.docSendOrgName like '%" + quoteText(docSendOrgName) + "%' ");
		}
		//日期区间
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					// These calls only check the format. If either one throws, the exception is
					// printed and neither bound is added, so the search runs without a date range.
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					// ezoffice.FN_STRTODATE is a database function called inside the HQL; both
					// bounds are inclusive on docSendDate.
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		//判断标题是否排序
		String docTitle_order = Tools.getRequestByParameter("docTitle_order",request);
		// Sort keys are appended in this fixed order, whatever order the user chose them in. Each
		// ends with ", " so the default key can close the list.
		if(!Tools.isNull(docTitle_order)){
			orderBySQL.append(" po.docTitle " + orderDir(docTitle_order) + ", ");
		}
		//判断主送单位是否排序
		String docOrgMainName_order = Tools.getRequestByParameter("docOrgMainName_order",request);
		if(!Tools.isNull(docOrgMainName_order)){
			orderBySQL.append(" po.docOrgMainName " + orderDir(docOrgMainName_order) + ", ");
		}
		//抄送单位排序
		String docOrgCopyName_order = Tools.getRequestByParameter("docOrgCopyName_order",request);
		if(!Tools.isNull(docOrgCopyName_order)){
			orderBySQL.append(" po.docOrgCopyName " + orderDir(docOrgCopyName_order) + ", ");
		}
		//发送日期排序
		String docSendDate_order = Tools.getRequestByParameter("docSendDate_order",request);
		if(!Tools.isNull(docSendDate_order)){
			orderBySQL.append(" po.docSendDate " + orderDir(docSendDate_order) + ", ");
		}
		//文件类型排序
		String docDocumentType_order = Tools.getRequestByParameter("docDocumentType_order",request);
		if(!Tools.isNull(docDocumentType_order)){
			orderBySQL.append(" po.docDocumentType " + orderDir(docDocumentType_order) + ", ");
		}
		//签收状态排序
		String workStatus_order = Tools.getRequestByParameter("workStatus_order",request);
		if(!Tools.isNull(workStatus_order)){
			orderBySQL.append(" po.workStatus " + orderDir(workStatus_order) + ", ");
		}
		//发送单位排序
		String docSendOrgName_order = Tools.getRequestByParameter("docSendOrgName_order",request);
		if(!Tools.isNull(docSendOrgName_order)){
			orderBySQL.append(" po.docSendOrgName " + orderDir(docSendOrgName_order) + ", ");
		}
		// Example: docTitle_order "asc" and docSendDate_order "x" give " order by  po.docTitle
		// asc,  po.docSendDate desc,  po.docCreateDate desc ". The order clause is added to
		// whereSQL because listByPage and listByHQL only join the three parts together.
		whereSQL.append(" order by  "+orderBySQL+" po.docCreateDate desc ");
		// export "1" loads every row into exportList; any other value loads one page into
		// transList.
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//收件箱查询
	public void workSearchList(TransActionForm transActionForm,HttpServletRequest request,String userId,String orgId){
		// Searches incoming deliveries. Each TransPO row is joined with its TransWorkPO rows
		// through transWorkId, and only deliveries addressed to the user's organization or side
		// organization are kept. Title, document type, sender, date and sort filters work as in
		// sendSearchList.
		String docType = Tools.getRequestByParameter("docType",request);
		String docTitle = transActionForm.getDocTitle();
		String docDocumentType = transActionForm.getDocDocumentType();
		String docSendOrgName = transActionForm.getDocSendOrgName();
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderBySQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,wkpo.workDate,wkpo.workDate ");
		viewSQL.append("      ,po.docDocumentType,wkpo.workStatus,wkpo.workAdd,wkpo.workId ");
		fromSQL.append("  com.cytenia.org.vo.usermanager.EmployeeVO empo join empo.organizations orgpo,com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		whereSQL.append(" where 1=1  ");
		whereSQL.append(" AND empo.empId=po.docSendId ");
		//权限验证
		ManagerBD bd = new ManagerBD();
		String rightCode = "";
		if(rightCode != null && "1".equals(docType)){
		    rightCode = "trans*02*02";
		}else if(rightCode != null && "2".equals(docType)){
		    rightCode = "trans*03*02";
		}else{
		    rightCode = "trans*01*02";
		}
		UserBD ubd = new UserBD();
		// userId must parse as a Long, since new Long throws NumberFormatException otherwise, and
		// getUserInfo must return at least one row, because the first row is read without a size
		// check.
		List info = ubd.getUserInfo(new Long(userId));
		Object [] o=(Object [])info.get(0);
		String orgId2 = (String)o[23]; // 副机构idString
		// Asterisks are stripped, so "*12*" becomes "12". A null or empty value becomes "0", so
		// the OR clause below is still a complete comparison.
		if(orgId2 != null && !"".equals(orgId2)){
			orgId2 = orgId2.replaceAll("\\*","");
		}else {
			orgId2 = "0";
		}
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		// orgId comes from the session and is concatenated unchanged.
		whereSQL.append("   and ( wkpo.workOrgId = " + orgId);
		whereSQL.append("   or wkpo.workOrgId =" + orgId2 + ") ");
		//判断标题是否为null
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		//判断文件类型是否为null
		if(!Tools.isNull(docDocumentType)){
			whereSQL.append(" and po.docDocumentType like '%" + quoteText(docDocumentType) + "%' ");
		}
		//判断发送单位名是否为null
		if(!Tools.isNull(docSendOrgName)){
			whereSQL.append(" and po.docSendOrgName like '%" + quoteText(docSendOrgName) + "%' ");
		}
		//日期区间
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		//标题
		String docTitle_order = Tools.getRequestByParameter("docTitle_order",request);
		if(!Tools.isNull(docTitle_order)){
			orderBySQL.append(" po.docTitle " + orderDir(docTitle_order) + ", ");
		}
		//发送单位
		String docSendOrgName_order = Tools.getRequestByParameter("docSendOrgName_order",request);
		if(!Tools.isNull(docSendOrgName_order)){
			orderBySQL.append(" po.docSendOrgName " + orderDir(docSendOrgName_order) + ", ");
		}
		//经办日期
		String docSendDate_order = Tools.getRequestByParameter("docSendDate_order",request);
		if(!Tools.isNull(docSendDate_order)){
			orderBySQL.append(" po.docSendDate " + orderDir(docSendDate_order) + ", ");
		}
		//发送日期
		String workDate_order = Tools.getRequestByParameter("workDate_order",request);
		if(!Tools.isNull(workDate_order)){
			orderBySQL.append(" wkpo.workDate " + orderDir(workDate_order) + ", ");
		}
		//文件类型
		String docDocumentType_order = Tools.getRequestByParameter("docDocumentType_order",request);
		if(!Tools.isNull(docDocumentType_order)){
			orderBySQL.append(" po.docDocumentType " + orderDir(docDocumentType_order) + ", ");
		}
		//签收状态排序
		String workStatus_order = Tools.getRequestByParameter("workStatus_order",request);
		if(!Tools.isNull(workStatus_order)){
			orderBySQL.append(" wkpo.workStatus " + orderDir(workStatus_order) + ", ");
		}
		// Uses the same ordering scheme as sendSearchList; only the work date and status sort on
		// wkpo.
		whereSQL.append(" order by  "+orderBySQL+" po.docCreateDate desc ");
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//首页 - 待办事宜列表
	public void indexWait(HttpServletRequest request,String userId,String orgId){
		// Builds the home-page pending list: deliveries with workStatus 0 for the user's
		// organization, limited to the document types the user may receive. getListNumByHQL is
		// called with 0 and 5, and its result goes to indexWaitList.
		StringBuffer HQL = new StringBuffer();
		HQL.append(" select po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,po.docSlowLevel,po.docType,wkpo.workId,po.docLevel ");
		HQL.append(" from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		// roleWhere with ",wkpo," adds the workOrgId test. Its right checks then add docType in
		// (0,1), in (0) or in (1), or no type test when the user holds neither right.
		HQL.append(" where 1=1 and wkpo.workStatus = 0 ").append(roleWhere(userId,orgId,",wkpo,",request));
		HQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
		List lst = new BDBase().getListNumByHQL(HQL.toString(),0,5);
		request.setAttribute("indexWaitList",lst);
	}
	//首页 - 待办事宜列表
	public void indexWaitList(HttpServletRequest request,String userId,String orgId){
		// Same query as indexWait without the 0 and 5 arguments, paged through listByPage into
		// transList.
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,po.docSlowLevel,po.docType,wkpo.workId,po.docLevel ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		whereSQL.append(" where 1=1 and wkpo.workStatus = 0 ").append(roleWhere(userId,orgId,",wkpo,",request));
		whereSQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
		listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString());
	}
	//首页 - 通知公告列表
	public void indexNotice(HttpServletRequest request,String userId,String orgId){
		// Pending notices: deliveries with workStatus 0 and docType 2 addressed to the user's
		// organization only. Side organizations and rights are not consulted, and the result goes
		// to indexNoticeList with the same 0 and 5 arguments as indexWait.
		String HQL = " select po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,po.docLevel,po.docType,wkpo.workId ";
		HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
		HQL += " where 1=1 and wkpo.workStatus = 0 and po.docType in (2) ";
		HQL += "       and wkpo.workOrgId = " + orgId + " ";
		HQL += " order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
		List lst = new BDBase().getListNumByHQL(HQL,0,5);
		request.setAttribute("indexNoticeList",lst);
	}
	//首页 - 通知公告列表
	public void indexNoticeList(HttpServletRequest request,String userId,String orgId){
		// Paged form of indexNotice, filling transList.
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,po.docLevel,po.docType,wkpo.workId ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		whereSQL.append(" where 1=1 and wkpo.workStatus = 0 and po.docType in (2) ");
		whereSQL.append("   and wkpo.workOrgId = " + orgId);
		whereSQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
		listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString());
	}
	//流程查询列表
	public void workList(HttpServletRequest request,String userId,String orgId){
		// Lists deliveries of one status and one document type for the user's organization and
		// side organization, with optional title and date filters, newest delivery first.
		String docType = Tools.getRequestByParameter("docType",request);
		String docStatus = Tools.getRequestByParameter("docStatus",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docSendOrgName,po.docSendDate ");
		viewSQL.append("      ,wkpo.workId,wkpo.workUserName,wkpo.workDate,wkpo.workStatus,wkpo.workAdd,po.docSlowLevel ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		// docStatus selects workStatus; a missing value or one that is not an integer means 0.
		whereSQL.append(" where 1=1 and wkpo.workStatus = " + (Tools.isNull(docStatus)?"0":numeric(docStatus,"0")));
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		UserBD ubd = new UserBD();
		// userId must parse as a Long, and getUserInfo must return at least one row, because the
		// first row is read without a check.
		List info = ubd.getUserInfo(new Long(userId));
		Object [] o=(Object [])info.get(0);
		String orgId2 = (String)o[23]; // 副机构idString
		// Handles the side organization as workSearchList does: asterisks are removed, and an
		// empty or null value becomes "0".
		if(orgId2 != null && !"".equals(orgId2)){
			orgId2 = orgId2.replaceAll("\\*","");
		}else {
			orgId2 = "0";
		}
		whereSQL.append("   and ( wkpo.workOrgId = " + orgId);
		whereSQL.append("   or wkpo.workOrgId =" + orgId2 + ") ");
		ManagerBD managerBD = new ManagerBD();
		//发送信息查询
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		// Sorted by delivery date, then send date, then creation date, each newest first.
		whereSQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//最后一次发送时间
	public void lastSendDate(HttpServletRequest request){
		// Puts the workCreateDate values of the document's deliveries under transWorkList, newest
		// first; an optional workStatus narrows them. With no docId the attribute is set to null.
		String docId = Tools.getRequestByParameter("docId",request);
		String workStatus = Tools.getRequestByParameter("workStatus",request);
		String HQL = "";
		List lst = null;
		if(!Tools.isNull(docId)){
			HQL  = " select wkpo.workCreateDate ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO wkpo ";
			HQL += " where 1=1 and wkpo.docId = " + numeric(docId,"0");
			if(!Tools.isNull(workStatus)){
				HQL += " and wkpo.workStatus = " + numeric(workStatus,"0");
			}
			HQL += " order by wkpo.workCreateDate desc ";
			lst = new BDBase().getListByHQL(HQL);
		}
		request.setAttribute("transWorkList",lst);
	}
	//最后一次发送时间
	public String lastSendDate(String docId){
		// Returns the newest workCreateDate of the document formatted as yyyy-MM-dd HH:mm:ss. It
		// returns "" when docId is empty, when there are no deliveries, or when that value is
		// null.
		String str = "";
		String HQL = "";
		if(!Tools.isNull(docId)){
			HQL  = " select wkpo.workCreateDate ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO wkpo ";
			HQL += " where 1=1 and wkpo.docId = " + numeric(docId,"0");
			HQL += " order by wkpo.workCreateDate desc ";
			List lst = new BDBase().getListByHQL(HQL);
			if(lst != null && lst.size() > 0){
				// With a single selected column, each list element is the value itself rather than
				// an Object[], which is why it is cast straight to Date.
				Object workObj = lst.get(0);
				if(workObj != null){
					str = Tools.dateToString((Date)workObj,"yyyy-MM-dd HH:mm:ss");
				}
			}
		}
		return str;
	}
	//流转状态列表
	public void monitorList(HttpServletRequest request,String userId,String orgId){
		// Lists every delivery of one document, with the document's title, sender and remark, for
		// the status views; the optional workStatus parameter limits the list to one status. The
		// result uses the transList attribute name that listByPage also fills.
		String docId = Tools.getRequestByParameter("docId",request);
		String workStatus = Tools.getRequestByParameter("workStatus",request);
		String HQL = "";
		List tranLst = null;
		if(!Tools.isNull(docId)){
			HQL  = " select wkpo.workOrgName,wkpo.workStatus,po.docTitle,po.docSendName,wkpo.workDate,wkpo.workDate ";
			HQL += "                    ,wkpo.workUserName,po.docRemark,wkpo.workAdd,wkpo.workOrgNameString,wkpo.workId ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
			HQL += " where 1=1 and wkpo.docId = " + numeric(docId,"0");
			if(!Tools.isNull(workStatus)){
				HQL += " and wkpo.workStatus = " + numeric(workStatus,"0");
			}
			HQL += " order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
			tranLst = new BDBase().getListByHQL(HQL);
		}
		// Set to null when docId is missing.
		request.setAttribute("transList",tranLst);
	}
	//进入归档箱
	public void addList(HttpServletRequest request,String userId,String orgId){
		// Archive box: documents that are not logically deleted and have at least one delivery row
		// with workAdd 1. A document shows when the session user sent it or is covered by
		// getRightFinalWhere for trans*01*01 over the sending organization and sender.
		String docType = Tools.getRequestByParameter("docType",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docCreateDate,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId and w.workAdd=1) > 0 ");
		ManagerBD managerBD = new ManagerBD();
		HttpSession httpSession = request.getSession();
		// userId and orgId are taken from the session here, not from the method arguments; the
		// session must hold both or toString throws.
		String wherePara = " po.docSendId=" + httpSession.getAttribute("userId") 
				+ " or (" +managerBD.getRightFinalWhere(
						httpSession.getAttribute("userId").toString(), 
						httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId") + ")";
		wherePara += " or ("+managerBD.getRightFinalWhere(
				httpSession.getAttribute("userId").toString(), 
				httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId")+")";
		// The whole OR is wrapped in parentheses so it cannot absorb the AND conditions around it.
		whereSQL.append(" and ("+wherePara+" ) ");
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		//标题
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		//日期
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		// Ordered by send date, then creation date, newest first.
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//进入回收箱
	public void deleteList(HttpServletRequest request,String userId,String orgId){
		// Recycle box: documents of the requested type with docDelete 1, using the same visibility
		// rule and filters as addList.
		String docType = Tools.getRequestByParameter("docType",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docCreateDate,po.docDeleteDate,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=1 ");
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		ManagerBD managerBD = new ManagerBD();
		HttpSession httpSession = request.getSession();
		String wherePara = " po.docSendId=" + httpSession.getAttribute("userId") 
				+ " or (" +managerBD.getRightFinalWhere(
						httpSession.getAttribute("userId").toString(), 
						httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId") + ")";
		wherePara += " or ("+managerBD.getRightFinalWhere(
				httpSession.getAttribute("userId").toString(), 
				httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId")+")";
		whereSQL.append(" and ("+wherePara+" ) ");
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		//标题
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		//日期区间
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//进入发件箱
	public void sendList(HttpServletRequest request,String userId,String orgId){
		// Sent box: documents that are not logically deleted and have at least one delivery row,
		// using the same visibility rule and filters as addList.
		String docType = Tools.getRequestByParameter("docType",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId) > 0 ");
		ManagerBD managerBD = new ManagerBD();
		HttpSession httpSession = request.getSession();
		String wherePara = " po.docSendId=" + httpSession.getAttribute("userId") 
				+ " or (" +managerBD.getRightFinalWhere(
						httpSession.getAttribute("userId").toString(), 
						httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId") + ")";
		wherePara += " or ("+managerBD.getRightFinalWhere(
				httpSession.getAttribute("userId").toString(), 
				httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId")+")";
		whereSQL.append(" and ("+wherePara+" ) ");
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		//标题
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		//日期
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//进入待发箱
	public void waitList(HttpServletRequest request,String userId,String orgId){
		// Wait box: documents that are not logically deleted and have no delivery row yet, using
		// the same visibility rule and filters as addList.
		String docType = Tools.getRequestByParameter("docType",request);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate,wkpo.workStatus,po.docSendOrgName,po.docSource,po.docType ");
		// The left join keeps documents without deliveries, and the "wkpo.docId is null" test
		// keeps only those, so wkpo.workStatus in the select list is null on every returned row.
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po left join po.transWorkId wkpo ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = " + (Tools.isNull(docType)?"0":numeric(docType,"0")));
		whereSQL.append("   and wkpo.docId is null ");
		ManagerBD managerBD = new ManagerBD();
		HttpSession httpSession = request.getSession();
		String wherePara = " po.docSendId=" + httpSession.getAttribute("userId") 
				+ " or (" +managerBD.getRightFinalWhere(
						httpSession.getAttribute("userId").toString(), 
						httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId") + ")";
		wherePara += " or ("+managerBD.getRightFinalWhere(
				httpSession.getAttribute("userId").toString(), 
				httpSession.getAttribute("orgId").toString(), "trans*01*01", "po.docSendOrgId","po.docSendId")+")";
		whereSQL.append(" and ("+wherePara+" ) ");
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		//标题
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%" + quoteText(docTitle) + "%' ");
		}
		//日期
		if("true".equals(String.valueOf(queryItem))){
			if(!Tools.isNull(startDate)&&!Tools.isNull(endDate)){
				try{
					Tools.stringToDate(startDate, "yyyy-MM-dd");
					Tools.stringToDate(endDate, "yyyy-MM-dd");
					whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('" + quoteText(startDate) + "','S') ");
					whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('" + quoteText(endDate) + "','S') ");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		if("1".equals(Tools.getRequestByParameter("export",request))){
			listByHQL(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}else{
			listByPage(request,viewSQL.toString(),fromSQL.toString(),whereSQL.toString()); //查询信息
		}
	}
	//批量导出
	public void listByHQL(HttpServletRequest request,String viewSQL, String fromSQL,String whereSQL){
		// Example: view "po.docId", from "…TransPO po" and where " where 1=1 …" give " select
		// po.docId from …TransPO po where 1=1 …". The where part must begin with a space and the
		// word where, as every caller's does.
		String HQL = " select " + viewSQL + " from " + fromSQL + whereSQL;
		List lst = new BDBase().getListByHQL(HQL);
		request.setAttribute("exportList",lst);
	}
	//信件箱查询
	private void listByPage(HttpServletRequest request,String viewSQL, String fromSQL,String whereSQL){
		// Loads one page through Page and publishes transList, recordCount, maxPageItems and
		// pageParameters.
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset=0;
		// pager.offset must be an integer text; Integer.parseInt throws NumberFormatException
		// otherwise.
		if(request.getParameter("pager.offset")!=null)
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		// Example: pageSize 15 and offset 30 give page 3.
		int currentPage=offset/pageSize+1;
		Page page = new Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list=page.getResultList();
		// If the requested page is empty, one page back is loaded: offset 30 becomes 15, which is
		// page 2. new.offset and pager.realCurrent tell the view the corrected position. Only one
		// step back is tried.
		if(list.size()==0&&offset>=pageSize){
			offset=offset-pageSize;
			currentPage=offset/pageSize+1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list=page.getResultList();
			request.setAttribute("new.offset", offset+"");
			request.setAttribute("pager.realCurrent", currentPage+"");
		}
		// recordCount is read from the Page object after the final load.
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("transList",list);
		request.setAttribute("recordCount",recordCount);
		request.setAttribute("maxPageItems",String.valueOf(pageSize));
		request.setAttribute("pageParameters",Tools.getEnumParas(request));
	}
	//接收/收发权限设置
	public StringBuffer roleWhere(String userId,String orgId,String type,HttpServletRequest request){
		// Builds extra AND clauses. A type containing ",wkpo," limits rows to deliveries addressed
		// to orgId, and ",po," limits them to documents sent by orgId. The user's receive rights
		// then limit docType; for example, holding only trans*02*02 gives " and po.docType in (1)
		// ".
		StringBuffer wherePara = new StringBuffer();
		//机构接收
		if(type.indexOf(",wkpo,") > -1){
			wherePara.append(" and wkpo.workOrgId = " + orgId);
		}
		//机构收发
		if(type.indexOf(",po,") > -1){
			wherePara.append(" and po.docSendOrgId = " + orgId);
		}
		ManagerBD bd = new ManagerBD();
		boolean receiveManage_etrans = bd.hasRight(userId,"trans*01*02"); // 流程接收权限 - 政务内网（OA）传输管理
		boolean receiveManage_netfax = bd.hasRight(userId,"trans*02*02"); // 流程接收权限 - 网际传真管理
		// Holding neither right adds no docType condition at all.
		if(receiveManage_etrans && receiveManage_netfax){
			wherePara.append(" and po.docType in (0,1) "); // 接收文件类型（0-OA传输文件 1-网际传真）
		}else{
			if(receiveManage_etrans){
				wherePara.append(" and po.docType in (0) "); // 接收文件类型（0-OA传输文件）
			}
			if(receiveManage_netfax){
				wherePara.append(" and po.docType in (1) "); // 接收文件类型（1-网际传真）
			}
		}
		return wherePara;
	}
	//接收/收发权限设置
	public StringBuffer roleWhere(String userId,String orgId,String type){
		// Builds the same clauses as the overload that also takes a request.
		StringBuffer wherePara = new StringBuffer();
		//机构接收
		if(type.indexOf(",wkpo,") > -1){
			wherePara.append(" and wkpo.workOrgId = " + orgId);
		}
		//机构收发
		if(type.indexOf(",po,") > -1){
			wherePara.append(" and po.docSendOrgId = " + orgId);
		}
		ManagerBD bd = new ManagerBD();
		boolean receiveManage_etrans = bd.hasRight(userId,"trans*01*02"); // 流程接收权限 - 政务内网（OA）传输管理
		boolean receiveManage_netfax = bd.hasRight(userId,"trans*02*02"); // 流程接收权限 - 网际传真管理
		if(receiveManage_etrans && receiveManage_netfax){
			wherePara.append(" and po.docType in (0,1) "); // 接收文件类型（0-OA传输文件 1-网际传真）
		}else{
			if(receiveManage_etrans){
				wherePara.append(" and po.docType in (0) "); // 接收文件类型（0-OA传输文件）
			}
			if(receiveManage_netfax){
				wherePara.append(" and po.docType in (1) "); // 接收文件类型（1-网际传真）
			}
		}
		return wherePara;
	}
	//保存待发箱编辑
	public void saveWaitAdd(TransActionForm transActionForm, String userId, HttpServletRequest request){
		// Saves edits to an existing document. When save is "1", every field is rewritten from the
		// form and the recipient tables are skipped. Otherwise the recipient fields are replaced
		// or, when workAdd is "1", extended with organizations not yet recorded, and TransBD
		// stores the main and copy recipients. Attachments are replaced only when workAdd is "0",
		// and DocumentBD.saveDocumenFile runs whenever a docId is present.
		int rult = 0;
		TransBD tranBd = new TransBD();
		// 文档
		String docId					= transActionForm.getDocId(); // 文档主键
		String docOrgMainId 			= transActionForm.getDocOrgMainId(); // 主送单位
		String docOrgMainName 			= transActionForm.getDocOrgMainName(); // 主送单位
		String docOrgCopyId 			= transActionForm.getDocOrgCopyId(); // 抄送单位
		String docOrgCopyName 			= transActionForm.getDocOrgCopyName(); // 抄送单位
		// workAdd "1" switches recipients to append mode; a missing value becomes "0".
		String workAdd					= Tools.getRequestByParameter("workAdd",request);
		String save						= Tools.getRequestByParameter("save",request);
		workAdd = Tools.isNull(workAdd)?"0":workAdd;
		String docSendOrgName			= transActionForm.getDocSendOrgName(); // 发送单位 - 机构名称
		String docSendOrgId				= transActionForm.getDocSendOrgId(); // 发送单位 - 机构Id
		String docSendName				= transActionForm.getDocSendName(); // 经办人
		String docSendId				= transActionForm.getDocSendId(); // 经办人Id
		String docSendDate				= Tools.strReplace(Tools.getRequestByParameter("docSendDate",request),"/","-"); // 经办日期
		String docLevel					= transActionForm.getDocLevel(); // 速度等级
		String docSlowLevel				= transActionForm.getDocSlowLevel(); // 密级等级
		String docCode					= transActionForm.getDocCode(); // 文号
		String docPrintNum				= transActionForm.getDocPrintNum();// 打印次数
		String docPrintNumAdd_s			= transActionForm.getDocPrintNumAdd();// 打印次数  (+ 1)
		String docDocumentType			= transActionForm.getDocDocumentType(); // 文件类型
		String docPageNum				= transActionForm.getDocPageNum(); // 页数
		String docTitle					= transActionForm.getDocTitle(); // 标题
		String docRemark				= transActionForm.getDocRemark(); // 备注
		String docType					= transActionForm.getDocType(); // 文件类型
		String docDelete				= "0"; // 逻辑删除 0-否 1-是
		String docSource				= "0"; // 数据来源
		String isSendMS					= transActionForm.getIsSendMS(); // 是否发送
		String isSendSM					= transActionForm.getIsSendMS(); // 是否发送短信
		// When docId names no document, transPo stays null: no update happens and rult stays 0,
		// but the recipient and document-file steps below still run.
		TransPO transPo = (TransPO)new BDBase().getObjectById(TransPO.class,Tools.cLong(docId));
		if(transPo != null){
			// With workAdd "0" the descriptive fields are copied from the form; with "1" they are
			// kept as stored.
			if("0".equals(workAdd)){
				// 更新等级
				transPo.setDocLevel(transActionForm.getDocLevel());
				transPo.setDocSlowLevel(transActionForm.getDocSlowLevel());
				transPo.setDocCode(transActionForm.getDocCode()); // 文号
				transPo.setDocDocumentType(transActionForm.getDocDocumentType()); // 文件类型
				transPo.setDocPageNum(Tools.cInt(transActionForm.getDocPageNum())); // 页数
				transPo.setDocTitle(transActionForm.getDocTitle()); // 标题
				transPo.setDocRemark(transActionForm.getDocRemark()); // 备注
			}
			// An empty add count on the form counts as 0.
			int docPrintNumAdd = Tools.cint(Tools.isNull(transActionForm.getDocPrintNumAdd())?"0":transActionForm.getDocPrintNumAdd()); // 次数
			transPo.setDocPrintNumAdd(Tools.cInt(String.valueOf(docPrintNumAdd)));// 修改次数
			// Integer.valueOf needs an integer text here; null or any other text throws
			// NumberFormatException.
			transPo.setIsSendMS(Integer.valueOf(isSendSM));
			if(!"1".equals(save)){
				// Empty ids or names leave the stored main recipients unchanged.
				if(Tools.isNull(docOrgMainId) || Tools.isNull(docOrgMainName)){

				}else{
					if("1".equals(workAdd)){
						String mainIds = "";
						String mainNames = "";
						// getExistedDocOrgIds gives the ids already recorded for the document as
						// one text, which the loop below searches.
						String existedOrgs = new TransBD().getExistedDocOrgIds(docId);
						// Example: "*3**8*" becomes "*3,8*" and then ",3,8,", which splits into
						// "", "3" and "8".
						docOrgMainId = Tools.strReplace(Tools.strReplace(docOrgMainId,"**",","),"*",",");
						String [] orgIdArr = docOrgMainId.split(",");
						// The leading comma keeps names aligned with ids: "A,B" becomes ",A,B",
						// which splits into "", "A" and "B", so index 1 pairs id 3 with name A.
						String [] orgNameArr = (","+docOrgMainName).split(",");
						if(orgIdArr != null && orgIdArr.length > 0){
							for(int i = 0;i < orgIdArr.length;i++){
								if(!Tools.isNull(orgIdArr[i])){
									String tmpId = orgIdArr[i];
									String tmpName = orgNameArr[i];
									// indexOf is a substring test, so an id counts as recorded if
									// its digits appear anywhere in that text.
									if(existedOrgs.indexOf(tmpId) < 0){
										// New ids are stored wrapped as "*id*", names each
										// followed by a comma, and both are placed before the
										// stored values.
										mainIds += "*"+tmpId+"*";
										mainNames += tmpName+",";
									}
								}
							}
						}
						transPo.setDocOrgMainId(mainIds + (Tools.isNull(transPo.getDocOrgMainId())?"":transPo.getDocOrgMainId()));
						transPo.setDocOrgMainName(mainNames + (Tools.isNull(transPo.getDocOrgMainName())?"":transPo.getDocOrgMainName()));
					}else{
						// Without workAdd "1" the form values replace the stored ones exactly as
						// given.
						transPo.setDocOrgMainId(docOrgMainId);
						transPo.setDocOrgMainName(docOrgMainName);
					}
				}
				if(Tools.isNull(docOrgCopyId) || Tools.isNull(docOrgCopyName)){

				}else{
					if("1".equals(workAdd)){
						String copyIds = "";
						String copyNames = "";
						String existedOrgs = new TransBD().getExistedDocOrgIds(docId);
						// Normalises and merges copy recipients the same way as the main
						// recipients above.
						docOrgCopyId = Tools.strReplace(Tools.strReplace(docOrgCopyId,"**",","),"*",",");
						String [] orgIdArr = docOrgCopyId.split(",");
						String [] orgNameArr = (","+docOrgCopyName).split(",");
						if(orgIdArr != null && orgIdArr.length > 0){
							for(int i = 0;i < orgIdArr.length;i++){
								if(!Tools.isNull(orgIdArr[i])){
									String tmpId = orgIdArr[i];
									String tmpName = orgNameArr[i];
									if(existedOrgs.indexOf(tmpId) < 0){
										copyIds += "*"+tmpId+"*";
										copyNames += tmpName+",";
									}
								}
							}
						}
						transPo.setDocOrgCopyId(copyIds + (Tools.isNull(transPo.getDocOrgCopyId())?"":transPo.getDocOrgCopyId()));
						transPo.setDocOrgCopyName(copyNames + (Tools.isNull(transPo.getDocOrgCopyName())?"":transPo.getDocOrgCopyName()));
					}else{
						transPo.setDocOrgCopyId(docOrgCopyId);
						transPo.setDocOrgCopyName(docOrgCopyName);
					}
				}
			}else{
				// 更新等级
				transPo.setDocSendDate(Tools.stringToDate(docSendDate, "yyyy-MM-dd")); // 经办日期
				// The full rewrite also resets the creation time and sets docDelete and docSource
				// to "0".
				transPo.setDocCreateDate(new Date()); // 数据生成时间
				transPo.setDocLevel(docLevel);
				transPo.setDocSlowLevel(docSlowLevel);
				transPo.setDocCode(docCode); // 文号
				int printNum = Tools.cint(Tools.isNull(docPrintNum)?"0":docPrintNum);
				int printNumAdd = Tools.cint(Tools.isNull(docPrintNumAdd_s)?"0":docPrintNumAdd_s);
				// Example: a print count of "2" and an add count of "1" store 3 and record 1 as
				// the added amount.
				transPo.setDocPrintNum(Tools.cInt(String.valueOf(printNum + printNumAdd)));
				transPo.setDocPrintNumAdd(Tools.cInt(String.valueOf(printNumAdd)));// 修改次数
				transPo.setDocDocumentType(docDocumentType); // 文件类型
				transPo.setDocPageNum(Tools.cInt(docPageNum)); // 页数
				transPo.setDocTitle(docTitle); // 标题
				transPo.setDocOrgMainId(docOrgMainId); // 主送单位
				transPo.setDocOrgMainName(docOrgMainName); // 主送单位
				transPo.setDocOrgCopyId(docOrgCopyId); // 抄送单位
				transPo.setDocOrgCopyName(docOrgCopyName); // 抄送单位
				transPo.setDocRemark(docRemark); // 备注
				transPo.setDocType(Tools.cInt(docType)); // 文件类型
				transPo.setDocDelete(Tools.cInt(docDelete)); // 逻辑删除 0-否 1-是
				transPo.setDocSource(docSource); // 数据来源
				transPo.setIsSendMS(Integer.valueOf(isSendMS));
			}
			// rult now holds the update count, which is 0 when no document was loaded.
			rult = new BDBase().update(transPo);
		}
		//附件保存
		if("0".equals(workAdd)){
			// Attachments are saved only after a successful update. A failure there is printed,
			// and rult keeps the update count.
			if(rult > 0){
				try{
					//保存附件
					String [] fileName = request.getParameterValues("fileName");
					String [] fileSaveName = request.getParameterValues("fileSaveName");
					// saveDocFile receives the whole fileName and fileSaveName arrays from the
					// request, paired by index.
					rult += tranBd.saveDocFile(Tools.cLong(docId),fileName,fileSaveName);
				}catch(Exception e){
					System.out.println("-----------附件修改时失败-------------");
				}
			}
		}
		//保存主送单位
		if(!"1".equals(save)){
			// When workAdd was "1" and the lists were not empty, docOrgMainId and docOrgCopyId
			// hold the comma-separated forms built above at this point. workAdd is passed along
			// with them.
			rult += tranBd.saveMainSend(docId,docOrgMainId,docOrgMainName,workAdd);
			//保存抄送单位
			rult += tranBd.saveCopySend(docId,docOrgCopyId,docOrgCopyName,workAdd);
		}
		//保存签名
		if(!Tools.isNull(docId)){
			DocumentBD documentBD = new DocumentBD();
			// Runs even when the document update failed, as long as the form carried a docId.
			documentBD.saveDocumenFile(Tools.cLong(docId),request);
		}
		//保存结果
		rult = rult > 0 ? 1 : rult; // 完成新建
		// rult has just been folded to 1 when positive; 0 and negative values are kept.
		request.setAttribute("workAdd",String.valueOf(workAdd));
		request.setAttribute("rult",String.valueOf(rult));
		// A plain save always reports 1 and sends no message, whatever the earlier steps returned.
		if("1".equals(save)){
			request.setAttribute("rult",String.valueOf(1));
		}else{
			if("1".equals(isSendSM)){
				//发送手机短信
				String docType2 = transPo.getDocType().toString();//文件类型
				// The message uses the stored type, title and handler, and the recipient id
				// strings as they stand at this point.
				String docTitle2 = transPo.getDocTitle();
				String docSendName2 = transPo.getDocSendName(); //经办人
				HnsltSMSend smsend = new HnsltSMSend();
				smsend.edocSendSM(request, docType2, docTitle2, docOrgMainId, docOrgCopyId, docSendName2, docId);
			}
		}
	}
	//保存新建
	public void saveAdd(TransActionForm transActionForm, String userId, HttpServletRequest request){
		// 文档
		String docSendOrgName			= transActionForm.getDocSendOrgName(); // 发送单位 - 机构名称
		// Creates a new document from the form. Every field is copied onto a fresh TransPO, and
		// TransBD.saveObject_Tran stores it with its attachments and its main and copy recipients,
		// passing send and "0" along. DocumentBD then stores the document file. rult is published
		// exactly as returned, not folded to 1, and a text message goes out only when send and
		// isSendMS are both "1".
		String docSendOrgId				= transActionForm.getDocSendOrgId(); // 发送单位 - 机构Id
		String docSendName				= transActionForm.getDocSendName(); // 经办人
		String docSendId				= transActionForm.getDocSendId(); // 经办人Id
		String docSendDate				= Tools.strReplace(Tools.getRequestByParameter("docSendDate",request),"/","-"); // 经办日期
		String docLevel					= transActionForm.getDocLevel(); // 速度等级
		String docSlowLevel				= transActionForm.getDocSlowLevel(); // 密级等级
		String docCode					= transActionForm.getDocCode(); // 文号
		String docPrintNum				= transActionForm.getDocPrintNum();// 打印次数
		String docPrintNumAdd			= transActionForm.getDocPrintNumAdd();// 打印次数
		String docDocumentType			= transActionForm.getDocDocumentType(); // 文件类型
		String docPageNum				= transActionForm.getDocPageNum(); // 页数
		String docTitle					= transActionForm.getDocTitle(); // 标题
		String docOrgMainId 			= transActionForm.getDocOrgMainId(); // 主送单位
		String docOrgMainName 			= transActionForm.getDocOrgMainName(); // 主送单位
		String docOrgCopyId 			= transActionForm.getDocOrgCopyId(); // 抄送单位
		String docOrgCopyName 			= transActionForm.getDocOrgCopyName(); // 抄送单位
		String docRemark				= transActionForm.getDocRemark(); // 备注
		String docType					= transActionForm.getDocType(); // 文件类型
		String docDelete				= "0"; // 逻辑删除 0-否 1-是
		String docSource				= "0"; // 数据来源
		String isSendMS					= transActionForm.getIsSendMS(); // 是否发送
		// send comes from a request parameter and is used both by saveObject_Tran and by the
		// message test.
		String send						= Tools.getRequestByParameter("send",request);
		TransPO transPo = new TransPO();
		transPo.setDocSendOrgName(docSendOrgName); // 发送单位 - 机构名称
		transPo.setDocSendOrgId(Tools.cInt(docSendOrgId)); // 发送单位 - 机构Id
		transPo.setDocSendName(docSendName); // 经办人
		transPo.setDocSendId(Tools.cInt(docSendId)); // 经办人Id
		transPo.setDocSendDate(Tools.stringToDate(docSendDate, "yyyy-MM-dd")); // 经办日期
		transPo.setDocCreateDate(new Date()); // 数据生成时间
		transPo.setDocLevel(docLevel);
		transPo.setDocSlowLevel(docSlowLevel);
		transPo.setDocCode(docCode); // 文号
		// Example: a print count of "2" and an add count of "1" store 3, with 1 recorded as the
		// added amount; empty fields count as 0.
		int printNum = Tools.cint(Tools.isNull(docPrintNum)?"0":docPrintNum);// 打印次数
		int printNumAdd = Tools.cint(Tools.isNull(docPrintNumAdd)?"0":docPrintNumAdd);// 打印次数
		transPo.setDocPrintNum(Tools.cInt(String.valueOf(printNum + printNumAdd)));
		transPo.setDocPrintNumAdd(Tools.cInt(String.valueOf(printNumAdd)));// 修改次数
		transPo.setDocDocumentType(docDocumentType); // 文件类型
		transPo.setDocPageNum(Tools.cInt(docPageNum)); // 页数
		transPo.setDocTitle(docTitle); // 标题
		transPo.setDocOrgMainId(docOrgMainId); // 主送单位
		transPo.setDocOrgMainName(docOrgMainName); // 主送单位
		transPo.setDocOrgCopyId(docOrgCopyId); // 抄送单位
		transPo.setDocOrgCopyName(docOrgCopyName); // 抄送单位
		transPo.setDocRemark(docRemark); // 备注
		transPo.setDocType(Tools.cInt(docType)); // 文件类型
		transPo.setDocDelete(Tools.cInt(docDelete)); // 逻辑删除 0-否 1-是
		transPo.setDocSource(docSource); // 数据来源	
		// isSendMS must be an integer text; Integer.valueOf throws NumberFormatException for null
		// or any other text.
		transPo.setIsSendMS(Integer.valueOf(isSendMS));
		//附件传入
		String [] fileName = request.getParameterValues("fileName");
		// Both arrays are null when the form sends no attachments, and they are passed on as they
		// are.
		String [] fileSaveName = request.getParameterValues("fileSaveName");
		//保存 - 关联表主送 抄送
		int rult = new TransBD().saveObject_Tran(transPo, fileName, fileSaveName,docOrgMainId, docOrgMainName, docOrgCopyId, docOrgCopyName, send, "0");
		//保存签名
		if(rult > 0 && transPo.getDocId() != null){
			DocumentBD documentBD = new DocumentBD();
			// With no main recipient, no copy recipient and a saved file name,
			// saveDocumenFileBySendOrg is used; every other combination uses saveDocumenFile.
			String document_savename = Tools.getRequestByParameter("document_savename",request);// 保存的文件名
			// 主送抄送都为空 & 文件名不为空
			if(Tools.isNull(docOrgMainId) && Tools.isNull(docOrgCopyId) && !Tools.isNull(document_savename)){
				//保留文件名
				documentBD.saveDocumenFileBySendOrg(transPo.getDocId(),request);
			}else{
				//保存签名
				documentBD.saveDocumenFile(transPo.getDocId(),request);
			}
		}
		//保存结果
		request.setAttribute("rult",String.valueOf(rult)); // 完成新建
		if("1".equals(send) && "1".equals(isSendMS)){
			//发送手机短信
			String docId = transPo.getDocId()+"";
			HnsltSMSend smsend = new HnsltSMSend();
			smsend.edocSendSM(request, docType, docTitle, docOrgMainId, docOrgCopyId, docSendName, docId);
		}
	}
	// 只留下本人发送或在本人传输管理(trans*01*01)范围内的公文的Id；field 为 po.docId 或 wkpo.workId
	private static String[] permittedIds(HttpServletRequest request,String[] ids,String field){
		String in = "";
		// Example: ids "5", "x" and "7" build ",5,0,7", and substring(1) below drops the leading
		// comma. ids must hold at least one element, which getParameterValues ensures whenever it
		// returns non-null.
		for(int j=0;j<ids.length;j++){
			in += ","+numeric(ids[j],"0");
		}
		HttpSession session = request.getSession();
		// The check uses the session user, not the userId the caller was given.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		// The left join keeps documents that have no delivery row, so unsent documents can still
		// be matched by po.docId. distinct collapses the repeats that a document with several
		// deliveries would produce.
		String HQL = " select distinct " + field + " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po left join po.transWorkId wkpo";
		HQL += " where " + field + " in(" + in.substring(1) + ") and (po.docSendId=" + userId;
		HQL += " or (" + new ManagerBD().getRightFinalWhere(userId,orgId,"trans*01*01","po.docSendOrgId","po.docSendId") + "))";
		List lst = new BDBase().getListByHQL(HQL);
		// The result can be shorter than ids: unknown ids, ids outside the user's scope and
		// repeats are dropped. An empty array comes back when nothing passes or when the list is
		// null.
		String[] permitted = new String[lst == null ? 0 : lst.size()];
		for(int i=0;i<permitted.length;i++){
			// String.valueOf turns each selected key back into text, which the callers then pass
			// through numeric.
			permitted[i] = String.valueOf(lst.get(i));
		}
		return permitted;
	}
	// 单引号加倍，使取值可安全放入HQL字符串常量
	private static String quoteText(String value){
		// Example: a'b becomes a''b; null stays null.
		return value == null ? null : value.replace("'","''");
	}
	// 仅接受整数值放入HQL数字条件，否则使用默认值
	private static String numeric(String value,String fallback){
		// Example: " 42 " gives "42" and "-7" stays "-7", while "4.2", "" and null give the
		// fallback.
		return value != null && value.trim().matches("-?\\d+") ? value.trim() : fallback;
	}
	// 排序方向仅允许 asc / desc
	private static String orderDir(String value){
		// Example: "ASC " gives "asc"; null, "desc" or any other text gives "desc".
		return value != null && "asc".equalsIgnoreCase(value.trim()) ? "asc" : "desc";
	}
}
