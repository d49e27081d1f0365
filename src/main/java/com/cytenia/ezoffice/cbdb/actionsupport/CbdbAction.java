/*
 * Serves the supervised-task pages and their AJAX calls: status counts, the paged list, Excel
 * export, deletion, deadline extension, the create/edit form and saving, and notifying the people
 * on a task. Request values arrive through the setters into instance fields such as rwid,
 * taskName, taskTxfs and cbdbTask, and each action method reads them from there. Methods that
 * return a view name forward to a page. Methods that return null have already written their answer
 * through printResult or printJsonResult. updateTaskendDate and addOrUpdateTask follow the same
 * order: save, reload the task, then notify over each channel whose digit appears in taskTxfs.
 */
package com.cytenia.ezoffice.cbdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.ezoffice.cbdb.bd.CbdbBD;
import com.cytenia.ezoffice.cbdb.bd.CbdbLogBD;
import com.cytenia.ezoffice.cbdb.bd.CbdbSetBD;
import com.cytenia.ezoffice.cbdb.po.CbdbRwSource;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.integration.goldgrid.GoldGridUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.rd.cbdb.bd.RdCbdbBD;
import com.cytenia.rd.sql.SqlUtil;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class CbdbAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(CbdbAction.class.getName());
	/**
	 * Passed as the first argument to getPageDbtaskDataList when the paged list is built.
	 */
	private static String MODULE_CODE = "CbdbAction";
	public CbdbBD cbdbBD = new CbdbBD();
	public CbdbLogBD cbdbLogBD = new CbdbLogBD();
	public ManagerBD managerBD = new ManagerBD();
	public CbdbSetBD cbdbSetBD = new CbdbSetBD();
	public ModelSendMsg msg = new ModelSendMsg();
	public InnerMailBD mailbd = new InnerMailBD();
	public Realtimemessage util = new Realtimemessage();
	/**
	 * Shared yyyy-MM-dd format. updateTaskendDate uses it to parse the submitted end date, and
	 * both save paths use it to format end dates into notification text.
	 */
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private List logList;
	private Long rwid;
	private Long rwlyid;
	private String sfzyrw;
	private String sfzrw;
	private Long parentTaskid;//父任务ID
	// 前台页面查询功能：
	private TempParam tempParam;
	// 任务统计数量
	private Integer taskingNum = 0;// 进行中数据
	private Integer taskdpjNum = 0;// 待评价数据
	private Integer taskendNum = 0;// 已办结数据
	private Boolean sfjyxzqx;
	private String sfyqsh;
	private String taskName;// 任务名称
	private String taskenddate;// 任务结束日期
	private String taskTxfs;
	private String fzrid;
	private String fzridname;
	private String ids;
	private CbdbTask cbdbTask;
	private String xgzdnames;
	/**
	 * Starts as "yes" and only changes through its setter.
	 */
	private String isCanModify="yes";//时间延期、变更是否可编辑
	private Long taskfzrid;
	private String tasksourcename;
	private Boolean sfjywhqx;
	private String acceSaveName;
	private String acceName;
	private String goldgridId;

	/**
	 * Returns "nomoduleright" when the module right is off. Otherwise it fills the rights flags
	 * and counters. Any exception is only logged, and the list view is still returned.
	 */
	public String dbtasklist() {
		logger.debug("dbtasklist开始");
		try {
			if (!WhirCoreModuleManager.getModuleRight("cbdb_menu")) {
				return "nomoduleright";
			}
			HttpSession session = request.getSession();
			// A missing session attribute makes toString throw; the catch below logs it and the
			// list view is still returned.
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();

			// Two right codes are checked. The first is exposed through getSfjyxzqx. The second
			// also sets the pjright request attribute to "1", and only when it is granted.
			sfjyxzqx = managerBD.hasRight(userId, "rwdb*2106*03");
			logger.debug("当前用户是否拥有督办任务新增权限》》》》" + sfjyxzqx);
			sfjywhqx=managerBD.hasRight(userId, "rwdb*2106*02");
			if(sfjywhqx){
				request.setAttribute("pjright","1");
			}
			logger.debug("当前用户是否拥有督办任务维护权限》》》》" + sfjywhqx);

			// The query is filtered by rwlyid and sfzyrw. Its first row holds three counts in the
			// order of taskingNum, taskdpjNum and taskendNum.
			List tempList = cbdbBD.getCountBytaskzt(userId, orgId, rwlyid, sfzyrw);

			if (tempList != null && tempList.size() > 0) {
				Object[] tempObject = (Object[]) tempList.get(0);
				taskingNum = Integer.parseInt(tempObject[0].toString());
				taskdpjNum = Integer.parseInt(tempObject[1].toString());
				taskendNum = Integer.parseInt(tempObject[2].toString());
			}
		} catch (Exception e) {
			logger.debug("dbtasklist异常");
		}
		logger.debug("dbtasklist结束");
		return "dbtasklist";
	}
	/**
	 * AJAX list. It returns null because the JSON page has already been written through
	 * printResult.
	 */
	public String dbtaskdatalist(){
		logger.debug("dbtaskdatalist查询开始");
		try{
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			int pageSize = CommonUtils.getUserPageSize(request);
			// With no startPage the page is 0. A non-numeric value throws NumberFormatException,
			// which is caught, so nothing is printed.
			int currentPage = 0;
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request
						.getParameter("startPage"));
			}
			// Missing sort parameters become empty strings, which leaves the ordering to
			// getPageDbtaskDataList.
			String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request
					.getParameter("orderByFieldName")
					: "");
			// 排序方式:DESC||ASC
			String orderByType = (request.getParameter("orderByType") != null ? request
					.getParameter("orderByType") : "");
			String jsonString = cbdbBD.getPageDbtaskDataList(
					MODULE_CODE, pageSize, currentPage, orderByFieldName,
					orderByType, userId, orgId, tempParam);
			printResult("success", jsonString);
		}catch(Exception e){
			logger.debug("dbtaskdatalist查询异常"+e.getMessage());
		}
		logger.debug("dbtaskdatalist查询结束");
		return null;
	}
	public String taskshlist() {
		HttpSession session = request.getSession();
		// A missing userId becomes "" here instead of throwing. There is no module-right check in
		// this method.
		String userId = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
		ManagerBD managerBD = new ManagerBD();

		//督办任务审核权限
		boolean pjright=managerBD.hasRight(userId,"rwdb*2106*02");
		if (pjright) {
			request.setAttribute("pjright","1");
		}
		return "taskshlist";
	}
	public String cbdbloglist() {
		return "cbdbloglist";
	}
	/**
	 * Loads the log rows for rwid into logList, which the page reads through getLogList. "success"
	 * is printed even when loading failed.
	 */
	public String getLogDataList() {
		logger.debug("getLogDataList开始");
		try {
			logList = cbdbLogBD.getLogDataList(rwid);
		} catch (Exception e) {
			logger.error("getLogDataList异常" + e.getMessage());
		}
		logger.debug("getLogDataList结束");
		printResult("success");
		return null;
	}
	/**
	 * Builds the export as one string: a title and header from arr, then a rows element per
	 * record, then hands the string to dataToExcel, which writes the response.
	 */
	public String exportExcel() {
		logger.debug("exportExcel开始");
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			List tempList = cbdbBD.getPageDbtaskDataListExport(userId, orgId,
					tempParam);
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String title = "督办任务表" + df.format(date);
			// Each row of arr gives a header, a column type and a format. The loop below reads the
			// type and format by the same index j.
			String[][] arr = { { "时间/交办时间", "String", "" },
					{ "事项内容", "String", "" }, { "落实情况", "String", "" },
					{ "办理期限", "date", "yyyy年MM月dd日" }, { "状态", "String", "" },
					{ "责任处室", "String", "" } };
			ExcelExport eep = new ExcelExport();
			String result = eep.installExcelTitleAndHeader(title, arr);
			String type;
			String format;
			String val;
			// Each query row must be an Object[] with at least six entries, in the header order
			// above.
			for (int i = 0; i < tempList.size(); i++) {
				result += "<rows>";
				Object[] obj = (Object[]) tempList.get(i);
				for (int j = 0; j < 6; j++) {
					val = "";
					if (obj[j] != null) {
						val = obj[j].toString();
						// Maps the status code to text: "1" is refined by the deadline in column
						// 3, "2" and "3" get their own labels, and any other value falls to the
						// last label.
						if (j == 4) {
							if (val.equals("1")) {
								val = "进行中";
								String type1 = obj[3] == null ? "" : obj[3].toString();
								// With 1 to 3 days left the status becomes the yellow warning.
								// With 0 or fewer it becomes the red overdue label. A null
								// deadline passes "", judgeTime returns 4, and the status stays in
								// progress. For example, a deadline two days ahead gives 2, which
								// is yellow.
								int outType = judgeTime(type1);
								if (outType <= 3 && outType > 0) {
									val = "黄灯预警";
								} else if (outType <= 0) {
									val = "红灯超时";
								}
							} else if (val.equals("2")) {
								val = "待评价";
							} else if (val.equals("3")) {
								val = "已办结";
							} else {
								val = "已完成";
							}
						}
					}
					type = arr[j][1];
					format = arr[j][2];
					result += eep.installExcelColumn(val, type, format);
				}
				result += "</rows>";
			}
			// The workbook is written straight to the response, so the method returns null and no
			// view is shown.
			eep.dataToExcel(request, response, result);
		} catch (Exception e) {
			logger.debug("exportExcel异常信息" + e.getMessage());
		}
		logger.debug("exportExcel结束");
		return null;
	}
	/**
	 * Returns the whole days from today to time. Both values are cut to yyyy-MM-dd, so both count
	 * from midnight, and the result is negative once the deadline has passed. A null or empty time
	 * returns 4, which callers treat as more than three days left. Unparseable text throws
	 * ParseException to the caller.
	 */
	public int judgeTime(String time) throws ParseException {
		if (!"".equals(time) && time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String nowTime = sdf.format(new Date());
			Date fDate = sdf.parse(nowTime);
			Date oDate = sdf.parse(time);
			// The millisecond gap is divided by 86,400,000. A deadline three days ahead gives
			// 259,200,000 / 86,400,000 = 3.
			int days2 = (int) ((oDate.getTime() - fDate.getTime()) / (1000 * 3600 * 24));
			return days2;
		}
		return 4;
	}
	public String deltaskByID() {
		logger.debug("deltaskByID删除开始");
		Boolean flag = false;
		try {
			// ids is a comma-separated list. When it is empty, flag stays false and "error" is
			// printed, the same as when an exception occurs.
			if (!CommonUtils.isEmpty(ids)) {
				String[] idArray = ids.split(",");
				flag = cbdbBD.delTaskByID(idArray);
			}
		} catch (Exception e) {
			logger.debug("deltaskByID删除异常" + e.getMessage());
		}
		if (flag) {
			printResult("success");
		} else {
			printResult("error");
		}
		logger.debug("deltaskByID删除结束");
		return null;
	}
	// 督办任务延期申请
	public String cbdbrwyqsh() throws Exception {
		logger.debug("cbdbrwyqsh延期开始");
		try {
			// Decodes the three URL-encoded values so the forwarded extension page shows plain
			// text. If one fails, for example a null field, the rest are skipped and the page is
			// still returned.
			taskName = URLDecoder.decode(taskName, "UTF-8");
			taskenddate = URLDecoder.decode(taskenddate.toString(), "UTF-8");
			fzridname = URLDecoder.decode(fzridname, "UTF-8");
		} catch (Exception e) {
			logger.debug("cbdbrwyqsh延期异常" + e.getMessage());
		}
		logger.debug("updateTaskendDate延期结束");
		return "cbdbrwyqsh";
	}

	/**
	 * Unlike the other actions this lets exceptions escape. The order is: parse the new date,
	 * update it, reload the task, store an extension record, notify, and finally print "true" or
	 * "false".
	 */
	public String updateTaskendDate() throws Exception {
		logger.debug("updateTaskendDate延期开始");
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId").toString();
		String username = session.getAttribute("userName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = session.getAttribute("domainId").toString();

		// taskenddate must be in yyyy-MM-dd form. Otherwise ParseException escapes before anything
		// is updated or printed.
		Date taskenddate2 = sdf.parse(taskenddate);
		Boolean tempyqFlag = cbdbBD.updateTaskendDate(rwid, taskenddate2,
				userId, username);
		RdCbdbBD rdCbdbBD=new RdCbdbBD();
		// The task is read after the update call, so blqx is taken from the end date as stored
		// after the update.
		CbdbTask cbdbTaskPO= cbdbBD.getCbdbTaskById(rwid);
		String rwmc="";
		String qtcs="";
		String org1="";
		String blqx="";
		String ksrq="";
		String owner="";
		String qtr="";
		if(cbdbTaskPO!=null){
			rwmc=cbdbTaskPO.getTaskname();
			qtcs=cbdbTaskPO.getTaskdepname();
			org1=cbdbTaskPO.getTaskdepid();
			SimpleDateFormat mail_account = new SimpleDateFormat("yyyy-MM-dd");
			if(cbdbTaskPO.getTaskenddate()!=null)
				blqx=mail_account.format(cbdbTaskPO.getTaskenddate());
			if(cbdbTaskPO.getTaskbegindate()!=null)
				ksrq=mail_account.format(cbdbTaskPO.getTaskbegindate());
			owner=cbdbTaskPO.getTaskfzrid();
			qtr=cbdbTaskPO.getTaskfzrname();
		}
		// The extension record is saved only when the update returned true and both the owner id
		// and the department id are non-empty.
		if(tempyqFlag&&(!CommonUtils.isEmpty(owner))&&(!CommonUtils.isEmpty(org1))){
			boolean rwyqjlSaved=rdCbdbBD.saveRwyqjl(rwmc,qtcs,qtr,blqx,ksrq,owner,org1);
			System.out.println("任务延期记录：："+"rwyqjl==="+rwyqjlSaved);
		}


		// taskTxfs holds channel digits, each tested with indexOf, so "13" fires channels 1 and 3.
		// Channel 1 is a realtime notice per account, channel 2 is a system message, and channel 3
		// is an inner mail. A null taskTxfs sends nothing.
		if (taskTxfs != null) {
			cbdbTask = cbdbBD.getCbdbTaskById(rwid);
			taskName = cbdbTask.getTaskname();
			// The reloaded task must have an end date, or sdf.format throws and nothing is
			// printed.
			taskenddate = sdf.format(cbdbTask.getTaskenddate());

			if (taskTxfs.indexOf("1") != -1) {
				String titleString = "新督办任务";
				String contentString = "任务名称：" + taskName + "," + "办理期限："
						+ taskenddate;
				fzrid = cbdbTask.getTaskfzrid();
				String touserids = fzrid;
				String taskcyrids = cbdbTask.getTaskcyrids();
				// Participant ids are stored as "$"-wrapped ids joined by "$$". For example,
				// "$12$$34$" becomes "$12,34$" after the replace and "12,34" after trimming the
				// first and last character. With fzrid 7, touserids becomes "7,12,34".
				if (taskcyrids != null && !taskcyrids.trim().equals("")) {
					taskcyrids = taskcyrids.replaceAll("\\$\\$", ",");
					taskcyrids = taskcyrids.substring(1, taskcyrids.length() - 1);
					touserids = fzrid + "," + taskcyrids;
				} 

				String[] tk = touserids.split(",");
				UserBD userBD = new UserBD();
				// Blank entries are skipped. Each remaining id must parse as a long, and its
				// UserPO supplies the account that the notice goes to.
				for (String receiverId:tk) {
					if (receiverId==null||receiverId.trim().equals("")) {
						continue;
					}
					UserPO po = userBD.getUserPO(Long.parseLong(receiverId));
					String receiverAccounts = po.getUserAccounts();
					util.sendNotify(receiverAccounts, titleString,
							contentString);
				}
			}
			if (taskTxfs.indexOf("2") != -1) {
				fzrid = cbdbTask.getTaskfzrid();
				String touserids = fzrid;
				String contentString = "新督办任务：" + taskName + ","
						+ "办理期限：" + taskenddate;
				String taskcyrids = cbdbTask.getTaskcyrids();
				if (taskcyrids != null && !taskcyrids.trim().equals("")) {
					taskcyrids = taskcyrids.replaceAll("\\$\\$", ",");
					taskcyrids = taskcyrids.substring(1, taskcyrids.length() - 1);
					touserids = fzrid + "," + taskcyrids;
				}
				// Channel 2 takes the comma list of user ids directly, with no account lookup.
				MessageModelSend messageModelSend = new MessageModelSend();
				boolean sent = messageModelSend.sendSystemMessage("催办督办", contentString, touserids, "",
						request,"1");
				if (sent) {
					logger.debug("任务督办短信提醒发送成功！");
				} else {
					logger.debug("任务督办短信提醒发送失败！");
				}
			}

			if (taskTxfs.indexOf("3") != -1) {
				String senderAccount = CommonUtils
						.getSessionUserAccount(request);
				String senderPassword = CommonUtils
						.getSessionUserPassword(request);
				// Channel 3 keeps the "$"-wrapped form. Owner 7 and participants "$12$$34$" give
				// "$7$$12$$34$", and the names are joined with a comma in the same order.
				fzrid = "$" + cbdbTask.getTaskfzrid() + "$";
				fzridname = cbdbTask.getTaskfzrname();
				String toUserId = fzrid + cbdbTask.getTaskcyrids();
				String toUserName = fzridname + "," + cbdbTask.getTaskcyrname();

				CbdbTask task = cbdbBD.getCbdbTaskById(rwid);
				String taskIdString = "";
				taskIdString = task.getTaskIdString();
				// The link opens the task in view mode and carries the task's id string. The name
				// is HTML-escaped before it goes into the anchor text.
				String taskUrl = "cbdbUtil!getTaskInfo.action?taskId=" + rwid
						+ "&viewType=view" + "&taskidstring=" + taskIdString;
				String content = "<a href=\"" + taskUrl + "\">" + escapeHtml(taskName)
						+ "</a>" + "<br/>  办理期限：" + taskenddate;
				mailbd.sendInnerMail("新督办任务：" + "【" + taskName + "】", content,
						"0", username, Long.parseLong(userId), toUserId,
						toUserName, "0", senderAccount, senderPassword, true);
			}

		}
		
		// The printed result reflects only the date update, not whether any notification was sent.
		if (tempyqFlag) {
			printResult("true");
		} else {
			printResult("false");
		}
		logger.debug("updateTaskendDate延期结束");
		return null;
	}

	/**
	 * Prepares the edit form. A positive rwid loads that task. Otherwise a new task is prefilled
	 * with taskName, an end date on the last day of the current year, sfyqtdw "1", and any
	 * document or attachments copied into this module.
	 */
	public String addorUpdateTaskJSP() {
		logger.debug("addorUpdateTaskJSP开始");
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			// 获取任务来源
			List tempSourceList = cbdbSetBD.getTaskSourceDataList(userId,
					orgId);
			// getMap fills tasksourcename from rwlyid when rwlyid is positive.
			getMap(tempSourceList);
			request.setAttribute("taskSourceMap", tempSourceList);
			
			//正文信息
			String goldgridId = request.getParameter("goldgridId");
			
			request.setAttribute("rwid", rwid);
			if (rwid != null && rwid > 0) {
				cbdbTask = cbdbBD.getCbdbTaskById(rwid);
				
				System.out.println("getSfyqtdw=============jsp=========================="+cbdbTask.getSfyqtdw());
			} else {
				cbdbTask = new CbdbTask();
				cbdbTask.setTaskname(taskName);// 任务名称

				//当前年份
				Calendar cal=Calendar.getInstance();
				String year = cal.get(Calendar.YEAR)+"";
				//结束时间默认为当年年底
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = simpleDateFormat.parse(year+"-12-31");
				cbdbTask.setTaskenddate(date);
				cbdbTask.setSfyqtdw("1");


				// The text "null" counts as absent, the same as null or "", for both the document
				// id and the attachment names.
				if((goldgridId!= null && !"null".equals(goldgridId) && !"".equals(goldgridId)) ||
						(acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName))){
					//新建的公文信息
					String newacceName = "";//新建的正文的名称
					String newacceSaveName = "";//新建文件的保存名
					//保存正文
					new GoldGridUtil();
					//判断是否有正文
					if(goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)){
						//新建正文
						newacceSaveName = GoldGridUtil.coryGovDocToAttachment(goldgridId, null, "cbdbtask", request);
						String saveSuffix=newacceSaveName.substring(newacceSaveName.indexOf("."), newacceSaveName.length());
						newacceSaveName = newacceSaveName + "|";
						newacceName = "正文" + saveSuffix + "|";
					}
					if(acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName)){
						//复制附件到新建目录
						String[] saveNames = acceSaveName.split("\\|");//带后缀
						String[] acceNames = acceName.split("\\|");//带后缀
						if(saveNames != null){
							//复制附件信息
							String copiedSaveName = "";//带后缀
							String suffix = "";
							for (int i=0;i<saveNames.length;i++) {
								copiedSaveName = GoldGridUtil.copyAttachmentToMoudel(saveNames[i],null,
										"govdocumentmanager", "cbdbtask", request);
								suffix=copiedSaveName.substring(copiedSaveName.indexOf("."), copiedSaveName.length());
								// Every entry is followed by "|". Two copied files a.doc and b.pdf
								// append "a.doc|b.pdf|" after any document entry.
								newacceSaveName = newacceSaveName + copiedSaveName + "|";
								newacceName = newacceName + acceNames[i] + "|";
							}
						}

					}
					cbdbTask.setTaskfjwlmc(newacceName);
					cbdbTask.setTaskfjbcmc(newacceSaveName);
				}
			}
			// These attributes are set only when nothing above threw. After an exception the page
			// renders without them.
			request.setAttribute("task", cbdbTask);
			request.setAttribute("renwulyid", cbdbTask.getTasksourceid());
			request.setAttribute("txfs", cbdbTask.getTxfs());
			request.setAttribute("rwlyid", rwlyid);
		} catch (Exception e) {
			logger.debug("addorUpdateTaskJSP异常" + e.getMessage());
		}
		logger.debug("addorUpdateTaskJSP开始");
		return "addorUpdateTaskJSP";
	}

	/**
	 * Saves the posted cbdbTask through addOrUpadteTask, which returns the task id; a value above
	 * 0 means success. It then links the incoming-document record, notifies, and prints the
	 * outcome.
	 */
	public String addOrUpdateTask() {
		logger.debug("addOrUpdateTask新增督办任务开始");
		Long tempFlag = 0L;
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String username = session.getAttribute("userName").toString();
			String orgId = session.getAttribute("orgId").toString();
			String domainId = session.getAttribute("domainId").toString();
			
			String recordId=(request.getParameter("recordId")==null?"":request.getParameter("recordId"));
			String  swlcString=request.getParameter("swlc")==null?"":request.getParameter("swlc");
			if(taskTxfs!=null){
				// The chosen channels are copied onto the task before saving, so the stored txfs
				// matches what is sent below.
				cbdbTask.setTxfs(taskTxfs);
			}
			System.out.println("getSfyqtdw===="+cbdbTask.getSfyqtdw());
			tempFlag = cbdbBD.addOrUpadteTask(Long.parseLong(userId),
					username, Long.parseLong(orgId), xgzdnames, cbdbTask, rwid,
					sfzrw, parentTaskid);

			System.out.println("recordId========================================"+recordId);
			// Links both sides with two updates, only when a positive id came back and recordId is
			// non-empty: the task gets receivefile_id, and the document record gets cbdb_id. Both
			// values are passed as strings.
			if(tempFlag>0&&(!"".equals(recordId))){
				System.out.println("tempFlag========================================"+tempFlag);
				SqlUtil sqlUtil = new SqlUtil();
                // 督办任务关联收文记录
                String sql = " update cbdb_task set receivefile_id=? where id=? ";
                sqlUtil.excuteToUpdate(sql, new Object[]{recordId,tempFlag + ""});
                // 收文记录回写督办任务id
                sql = "update gov_receivefile set cbdb_id=?  where receivefile_id=?";
                sqlUtil.excuteToUpdate(sql, new Object[]{tempFlag + "",recordId});
			}

			// The same three channels as in updateTaskendDate. Channels 1 and 2 use the submitted
			// cbdbTask. Channel 3 reloads the saved task by tempFlag to get its id string.
			if(taskTxfs!=null){
				taskName = cbdbTask.getTaskname();
				taskenddate = sdf.format(cbdbTask.getTaskenddate());

				if (taskTxfs.indexOf("1") != -1) {
					String titleString = "新督办任务";
					String contentString = "任务名称：" + taskName + "," + "办理期限："
							+ taskenddate;
					fzrid = cbdbTask.getTaskfzrid();
					String touserids = fzrid;
					String taskcyrids = cbdbTask.getTaskcyrids(); 
					if (taskcyrids != null && !taskcyrids.trim().equals("")) {
						taskcyrids = taskcyrids.replaceAll("\\$\\$", ",");
						taskcyrids = taskcyrids.substring(1, taskcyrids.length() - 1);
						touserids = fzrid + "," + taskcyrids;
					}
					String[] tk = touserids.split(",");
					UserBD userBD = new UserBD();
					for (String receiverId:tk) {
						if (receiverId==null||receiverId.trim().equals("")) {
							continue;
						}
						UserPO po = userBD.getUserPO(Long.parseLong(receiverId));
						String receiverAccounts = po.getUserAccounts();
						util.sendNotify(receiverAccounts, titleString,
								contentString);
					}
				}
				if (taskTxfs.indexOf("2") != -1) {
					fzrid = cbdbTask.getTaskfzrid();
					String touserids = fzrid;
					String contentString = "新督办任务：" + taskName + "," + "办理期限："
							+ taskenddate;
					String taskcyrids = cbdbTask.getTaskcyrids(); // 格式：$$用户id$$
					if (taskcyrids != null && !taskcyrids.trim().equals("")) {
						taskcyrids = taskcyrids.replaceAll("\\$\\$", ",");
						taskcyrids = taskcyrids.substring(1, taskcyrids.length() - 1);
						touserids = fzrid + "," + taskcyrids;
					}
					MessageModelSend messageModelSend = new MessageModelSend();
					boolean sent = messageModelSend.sendSystemMessage("催办督办", contentString, touserids, "",
							request,"1");
					if (sent) {
						logger.debug("任务督办短信提醒发送成功！");
					} else {
						logger.debug("任务督办短信提醒发送失败！");
					}
				}

				System.out.println("tempFlag111============="+tempFlag);
				if (taskTxfs.indexOf("3") != -1) {
					String senderAccount = CommonUtils
							.getSessionUserAccount(request);
					String senderPassword = CommonUtils
							.getSessionUserPassword(request);
					fzrid = "$" + cbdbTask.getTaskfzrid() + "$";
					fzridname = cbdbTask.getTaskfzrname();

					String toUserId = fzrid + cbdbTask.getTaskcyrids();
					String toUserName = fzridname + "," + cbdbTask.getTaskcyrname();

					CbdbTask task = cbdbBD.getCbdbTaskById(tempFlag);
					String taskIdString = "";
					taskIdString = task.getTaskIdString();
					String taskUrl = "cbdbUtil!getTaskInfo.action?taskId="
							+ tempFlag + "&viewType=view" + "&taskidstring="
							+ taskIdString;
					String content = "<a href=\"" + taskUrl + "\">" + escapeHtml(taskName)
							+ "</a>" + "<br/>  办理期限：" + taskenddate;
					mailbd.sendInnerMail("新督办任务：" + "【" + taskName + "】", content,
							"0", username, Long.parseLong(userId), toUserId,
							toUserName, "0", senderAccount, senderPassword, true);
				}
			}

			System.out.println("tempFlag222============="+tempFlag);
			if (tempFlag > 0) {
				printResult("success");
			} else {
				printResult("failue");
			}
		} catch (Exception e) {
			logger.debug("addOrUpdateTask新增督办任务异常" + e.getMessage());
			// An exception after the save returned a positive id still reports success. An
			// exception before that prints nothing.
			if (tempFlag != null && tempFlag > 0) {
				printResult("success");
			}
		}
		logger.debug("addOrUpdateTask新增督办任务结束");
		return null;
	}

	public String tasknamesfcfByname() {
		logger.debug("tasknamesfcfByname开始");
		try {
			// Prints "true" when the count for this name is above 0. A zero count and any error
			// both print "false".
			Integer count = cbdbBD.tasknamesfcfByname(taskName);
			if (count > 0) {
				printResult("true");
			} else {
				printResult("false");
			}
		} catch (Exception e) {
			logger.error("tasknamesfcfByname异常：" + e.getMessage());
			printResult("false");
		}
		logger.debug("tasknamesfcfByname结束");
		return null;
	}
	private void getMap(List list) {
		// Only a positive rwlyid triggers the lookup, and a failed lookup leaves tasksourcename
		// unchanged.
		if (rwlyid != null && rwlyid > 0) {
			try {
				CbdbRwSource rwSource = cbdbSetBD.getCbdbRwSourceById(rwlyid);
				tasksourcename = rwSource.getRwlymc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * "&" is replaced first, so the entities that the later replacements add are not escaped
	 * again; "<a&b>" becomes "&lt;a&amp;b&gt;". Null is returned unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * 申请办理期限延期
	 * @return
	 */
	public String delayTask() {
		logger.debug("申请办理期限延期开始rwid======"+rwid);
		try {
			// delayTask answers for rwid. true prints "success", while false and any exception
			// print "false".
			Boolean delayFlag = cbdbBD.delayTask(rwid);
			if (delayFlag) {
				printResult("success");
			} else {
				printResult("false");
			}
		} catch (Exception e) {
			logger.error("tasknamesfcfByname异常：" + e.getMessage());
			printResult("false");
		}
		logger.debug("申请办理期限延期结束");
		return null;
	}
	
	/**
	 * 根据任务负责人id(用户id)获得部门名称，部门id
	 * @return
	 */
	public String getDept() {
		logger.debug("根据任务负责人id(用户id)获得部门名称，部门id开始");
		try {
			// Each row of deptList holds the org id, then the org name. Only the first row is
			// used, and its two values are joined into a JSON object by string concatenation. An
			// empty list writes no response.
			List deptList = cbdbBD.getDept(taskfzrid);
			if(!CommonUtils.isEmpty(deptList)){
				Object[] obj=(Object[])deptList.get(0);
				String orgId=obj[0].toString();
				String orgName=obj[1].toString();
				String str="{\"orgId\":\""+orgId+"\",\"orgName\":\""+orgName+"\"}";
				printJsonResult(str);
			}
		} catch (Exception e) {
			logger.error("tasknamesfcfByname异常：" + e.getMessage());
		}
		logger.debug("根据任务负责人id(用户id)获得部门名称，部门id结束");
		return null;
	}

	/**
	 * The log page reads the list loaded by getLogDataList through this getter.
	 */
	public List getLogList() {
		return logList;
	}

	public void setLogList(List logList) {
		this.logList = logList;
	}

	public Long getRwid() {
		return rwid;
	}

	public void setRwid(Long rwid) {
		this.rwid = rwid;
	}

	public String getSfzyrw() {
		return sfzyrw;
	}

	public void setSfzyrw(String sfzyrw) {
		this.sfzyrw = sfzyrw;
	}

	public Long getRwlyid() {
		return rwlyid;
	}

	public void setRwlyid(Long rwlyid) {
		this.rwlyid = rwlyid;
	}

	public TempParam getTempParam() {
		return tempParam;
	}

	public void setTempParam(TempParam tempParam) {
		this.tempParam = tempParam;
	}

	public Integer getTaskingNum() {
		return taskingNum;
	}

	public void setTaskingNum(Integer taskingNum) {
		this.taskingNum = taskingNum;
	}

	public Integer getTaskdpjNum() {
		return taskdpjNum;
	}

	public void setTaskdpjNum(Integer taskdpjNum) {
		this.taskdpjNum = taskdpjNum;
	}

	public Integer getTaskendNum() {
		return taskendNum;
	}

	public void setTaskendNum(Integer taskendNum) {
		this.taskendNum = taskendNum;
	}

	public Boolean getSfjyxzqx() {
		return sfjyxzqx;
	}

	public void setSfjyxzqx(Boolean sfjyxzqx) {
		this.sfjyxzqx = sfjyxzqx;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getSfyqsh() {
		return sfyqsh;
	}

	public void setSfyqsh(String sfyqsh) {
		this.sfyqsh = sfyqsh;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskTxfs() {
		return taskTxfs;
	}

	public void setTaskTxfs(String taskTxfs) {
		this.taskTxfs = taskTxfs;
	}

	public String getTaskenddate() {
		return taskenddate;
	}

	public void setTaskenddate(String taskenddate) {
		this.taskenddate = taskenddate;
	}

	public String getFzrid() {
		return fzrid;
	}

	public void setFzrid(String fzrid) {
		this.fzrid = fzrid;
	}

	public String getFzridname() {
		return fzridname;
	}

	public void setFzridname(String fzridname) {
		this.fzridname = fzridname;
	}

	public CbdbTask getCbdbTask() {
		return cbdbTask;
	}

	public void setCbdbTask(CbdbTask cbdbTask) {
		this.cbdbTask = cbdbTask;
	}

	public String getXgzdnames() {
		return xgzdnames;
	}

	public void setXgzdnames(String xgzdnames) {
		this.xgzdnames = xgzdnames;
	}

	public String getSfzrw() {
		return sfzrw;
	}

	public void setSfzrw(String sfzrw) {
		this.sfzrw = sfzrw;
	}
	
	public Long getParentTaskid(){
		return parentTaskid;
	}
	
	public void setParentTaskid(Long parentTaskid){
		this.parentTaskid=parentTaskid;
	}

	public String getIsCanModify() {
		return isCanModify;
	}

	public void setIsCanModify(String canModify) {
		isCanModify = canModify;
	}

	public Long getTaskfzrid() {
		return taskfzrid;
	}

	public void setTaskfzrid(Long taskfzrid) {
		this.taskfzrid = taskfzrid;
	}

	public String getTasksourcename() {
		return tasksourcename;
	}

	public void setTasksourcename(String tasksourcename) {
		this.tasksourcename = tasksourcename;
	}

	public Boolean getSfjywhqx() {
		return sfjywhqx;
	}

	public void setSfjywhqx(Boolean sfjywhqx) {
		this.sfjywhqx = sfjywhqx;
	}

	public String getAcceSaveName() {
		return acceSaveName;
	}

	public void setAcceSaveName(String acceSaveName) {
		this.acceSaveName = acceSaveName;
	}

	public String getAcceName() {
		return acceName;
	}

	public void setAcceName(String acceName) {
		this.acceName = acceName;
	}

	public String getGoldgridId() {
		return goldgridId;
	}

	public void setGoldgridId(String goldgridId) {
		this.goldgridId = goldgridId;
	}
}
