/*
 * Carries the urge flow for union tasks. Users list the urge notices sent to them, open one, and
 * answer it with feedback and attachments. The exchange for a task can also be viewed, added to
 * and deleted. Each list action pages a Hibernate query and prints JSON made of a pager block and
 * a data array, where the properties array must follow the column order of each row. saveTaskPress
 * stores the urge through UnionTaskBD and then, depending on the remind flags, sends an instant
 * message, an SMS or an internal mail through noteHandle. Attachment names arrive "|"-separated
 * from the form, are stored ":"-separated, and are split again into download links by
 * getTaskPressList.
 */
package com.cytenia.ezoffice.urge.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressFeedbackPO;
import com.cytenia.ezoffice.urge.po.UnionTaskPressPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 联合督办催办action
 */
public class UnionTaskPressAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UnionTaskPressAction.class
			.getName());

	/***************************************************************************
	 * 我的被督办任务列表
	 * 
	 * @return
	 */
	public String myList() {
		logger.debug("----------myList-----------");
		return "mylist";
	}

	/**
	 * 取得任务列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getMyList() throws Exception {
		logger.debug("-----------getMyList-------------------------------");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The nine selected columns fill properties positions 0 to 8. Position 6 is the raw write
		// date that is formatted below.
		String viewSql = "taskPO.id, taskPO.taskName, taskPressPO.id, taskPressPO.content, taskPressPO.writeOrg,"
				+ "taskPressPO.writeUserName, taskPressPO.writeDate, pressUserPO.id,pressUserPO.isLook";
		String fromSql = "from com.cytenia.ezoffice.urge.po.UnionTaskPO taskPO, "
				+ "com.cytenia.ezoffice.urge.po.UnionTaskPressPO taskPressPO, "
				+ "com.cytenia.ezoffice.urge.po.UnionTaskPressUserPO pressUserPO ";
		// Only urge rows for the session user that have no feedback yet (isFeedBack=0) are listed.
		// The user id is built into the text.
		String whereSql = "where taskPO.id=taskPressPO.taskId and taskPressPO.id=pressUserPO.pressId " +
								" and pressUserPO.isFeedBack=0"
				+ " and pressUserPO.userId=" + CommonUtils.getSessionUserId(request);
		String order = " order by pressUserPO.id desc";

		Map varMap = new HashMap();

		Page p = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		p.setPageSize(pageSize);
		p.setCurrentPage(currentPage);
		p.setVarMap(varMap);
		List templist = p.getResultList();
		List list = new ArrayList();
		UnionTaskBD taskBD = new UnionTaskBD();
		if (templist != null) {
			
			for (int i = 0; i < templist.size(); i++) {
				Object[] item = (Object[]) templist.get(i);
				
				// Each row is copied into an array one slot longer, so that the formatted date can
				// be added as the tenth field, writeDateStr.
				Object[] tmpa = new Object[item.length + 1];

				for (int j = 0; j < item.length; j++) {
					tmpa[j] = item[j];
				}

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// The formatter expects item[6] to be a Date, shown as "yyyy-MM-dd HH:mm", for
				// example "2020-03-05 14:07".
				tmpa[item.length] = formatter.format((Date) item[6]);

				list.add(tmpa);
				
				
			}
		}

		int pageCount = p.getPageCount();
		int recordCount = p.getRecordCount();
		JacksonUtil ju = new JacksonUtil();

		String[] properties = new String[] { "taskid", "taskName", "pressid", "content", "writeOrg", 
				"writeUserName", "writeDate", "pressuserid", "isLook", "writeDateStr"};
		String str = ju.writeArrayJSON(properties, list);

		str = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + str + "}";
		
		this.printResult("success", str);
		logger.debug(str);
		return null;
	}
	

	

	/***************************************************************************
	 * 任务督办反馈
	 * 
	 * @return
	 */
	public String taskpressfeedback() {
		logger.debug("----------taskpressfeedback-----------");
		// Opening the feedback page with a pressUserId first updates that urge-user row through
		// UnionTaskBD. Without the parameter, the page opens with no update.
		if(request.getParameter("pressUserId")!=null){
		UnionTaskBD ub=new UnionTaskBD();
		ub.updateUnionTaskPressUserPO(request.getParameter("pressUserId"));
		}
		return "taskpressfeedback";
	}
	
	/**
	 * 反馈保存
	 * @return
	 * @throws Exception
	 */
	public String saveFeedback() throws Exception{
		logger.debug("-------------------------saveFeedback--------------------------");
		UnionTaskPO unionTaskpo = new UnionTaskPO();
		UnionTaskBD unionTaskbd =new UnionTaskBD();
		UnionTaskPressFeedbackPO feedbackpo = new UnionTaskPressFeedbackPO();
		
		feedbackpo.setContent(request.getParameter("content"));
		feedbackpo.setWriteDate(new Date());
		feedbackpo.setWriteOrg(CommonUtils.getSessionOrgName(request)+"");
		feedbackpo.setWriteUserId(CommonUtils.getSessionUserId(request)+"");
		feedbackpo.setWriteUserName(CommonUtils.getSessionUserName(request)+"");
		// The new feedback starts as unread, with isLook "0", for the person being answered.
		feedbackpo.setIsLook("0");   //被反馈查看
		String oldacceName=request.getParameter("acceName");
		String oldacceSaveName=request.getParameter("acceSaveName");
		
		// Attachments are stored only when both name lists are sent. They are treated as parallel
		// lists, so acceSaveName needs at least as many "|" parts as acceName, or the loop indexes
		// past its end.
		if(oldacceName!=null&&oldacceSaveName!=null){
			String[] acceName = oldacceName.split("\\|");
			String[] acceSaveName=oldacceSaveName.split("\\|");
			String newacceName="";
			String newacceSaveName="";
			// Each part is followed by ":" and the last ":" is then cut off, so "a.doc|b.doc"
			// becomes "a.doc:b.doc". An empty parameter gives ":", which becomes "".
			for(int i=0;i<acceName.length;i++){
				newacceName+=acceName[i]+":";
				newacceSaveName+=acceSaveName[i]+":";
			}
			if(newacceName.endsWith(":")){
					newacceName = newacceName.substring(0, newacceName.length()-1);
			}
			if(newacceSaveName.endsWith(":")){
					newacceSaveName = newacceSaveName.substring(0, newacceSaveName.length()-1);
			}
			feedbackpo.setAcceName(newacceName);
			feedbackpo.setAcceSaveName(newacceSaveName);
			
		}
		
		String pressId = request.getParameter("pressId");
		String pressUserId = request.getParameter("pressUserId");
		// pressId and pressUserId tie the feedback to the urge and to the urge-user row that
		// UnionTaskBD updates.
		unionTaskbd.saveFeedback(feedbackpo,pressId,pressUserId);
		
		printResult("success");
		return null;
	}

	/***************************************************************************
	 * 任务督办交互列表
	 * 
	 * @return
	 */

	public String taskPressList() {
		logger.debug("----------taskPress-----------");
		UnionTaskBD ub=new UnionTaskBD();
		// taskId must be numeric and name an existing task, or new Long or getTaskName fails.
		UnionTaskPO po = ub.loadUnionTaskPO(new Long(request.getParameter("taskId")));
		request.setAttribute("taskName", po.getTaskName());
		return "taskPressList";
	}
	
	/**
	 * 取得交互列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getTaskPressList() throws Exception {
		logger.debug("-----------getTaskPressList-------------------------------");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Map map = new HashMap();
		String taskId = request.getParameter("taskId");
		String viewSql = " po ";
		String fromSql = "from com.cytenia.ezoffice.urge.po.UnionTaskPressPO po ";
		// taskId is bound as a named parameter through the varMap, unlike the user id in the other
		// lists.
		String whereSql = "where po.taskId= :taskId";
		map.put("taskId", taskId);
		String order = " order by po.id ";

		Page p = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		p.setPageSize(pageSize);
		p.setCurrentPage(currentPage);
		p.setVarMap(map);
		List templist = p.getResultList();
		
		List list = new ArrayList();
		String tmpstr="";
		
		UnionTaskBD tbd = new UnionTaskBD();
		if(templist!=null){
			// The file server base address is chosen from the client's remote address and prefixes
			// every attachment link below.
			String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());			
			int indent=0;
			String tmph="";
			UnionTaskPressFeedbackPO po1=null;
			UnionTaskPressPO po = null;
			Calendar cal=Calendar.getInstance();
			EncryptUtil eu = null;
			for(int i=0;i<templist.size();i++){
				// indent counts rows from 1 again on each page, so it is the position on the
				// current page, not across all records.
				indent++;
				po = (UnionTaskPressPO)templist.get(i);
				Object[] item = new Object[5];
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String writeDate = formatter.format(po.getWriteDate());				
				item[0]=po.getId();
				item[1]=indent;
				item[2]=po.getWriteUserName();
				
				// Content is HTML-encoded before newlines become <br/>, so the user's text cannot
				// add markup but keeps its line breaks.
				item[3]=FormHelper.encodeHTML(po.getContent()).replaceAll("\n", "<br/>");
				item[3]=item[3]+"<br/>&nbsp;&nbsp;--"+po.getWriteOrg()+
					" "+po.getWriteUserName()+" "+writeDate;
				tmpstr = "";
			
				// Each feedback on the urge becomes one HTML block: its encoded text, any
				// attachment links, and a signature line. Blocks are joined with <br/> in tmpstr.
				Iterator it = po.getFeedback().iterator();
				while(it.hasNext()){
					po1=(UnionTaskPressFeedbackPO)it.next();
					SimpleDateFormat formatterfeed = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String writeDateFeedback = formatterfeed.format(po1.getWriteDate());
					tmph = FormHelper.encodeHTML(po1.getContent()).replaceAll("\n", "<br/>")+"<br/>";
					if(po1.getAcceName()!=null){
						tmph = tmph+"附件：";
						String []oldacceName=new String[1];
						String []oldacceSaveName=new String[1];
						oldacceName[0] = po1.getAcceName();
						oldacceSaveName[0] = po1.getAcceSaveName();
						// A single attachment is used as a whole. The lists are split on ":" only
						// when a colon appears after the first character, and the save names are
						// split the same way to stay paired by index.
						if(po1.getAcceName().indexOf(":")>0){
							oldacceName = po1.getAcceName().split(":");
							oldacceSaveName = po1.getAcceSaveName().split(":");
						}
						String sysEncoderKeyVlaue = "";
						eu = new EncryptUtil();
						String href="";
						for(int j=0;j<oldacceName.length;j++){
							String chOldacceName = "";
							try {
								// The display name is URL-encoded as UTF-8 for the name query
								// parameter. If encoding fails, an empty name is sent.
								chOldacceName = URLEncoder.encode(oldacceName[j],"UTF-8");  
							} catch (Exception e) {
								e.printStackTrace();
							}						
							// A verify code is derived from the save name and sent with the
							// download request next to FileName.
							sysEncoderKeyVlaue = eu.getSysEncoderKeyVlaue("FileName", oldacceSaveName[j], "dir");
							href = fileServer+"/public/download/download.jsp?verifyCode="+sysEncoderKeyVlaue+"&FileName="+oldacceSaveName[j]+"&name="+chOldacceName+"&path="+"uniontask";
							// Both the href and the link text are HTML-encoded before going into
							// the anchor.
							tmph=tmph+"<a href=\""+FormHelper.encodeHTML(href)+"\">"+FormHelper.encodeHTML(oldacceName[j])+"</a>"+"&nbsp;";
						}
						tmph=tmph+"<br/>";
					}
				
					tmpstr = tmpstr+(tmpstr.equals("")?"":"<br/>")+tmph+
					"&nbsp;&nbsp;-- "+po1.getWriteOrg()+
					" "+po1.getWriteUserName()+writeDateFeedback;
					
					
				}				
				// item[4] holds all feedback HTML for this urge, or an empty string when there is
				// none.
				item[4]=tmpstr;
				list.add(item);
			}
			
		}
		
		int pageCount = p.getPageCount();
		int recordCount = p.getRecordCount();
		JacksonUtil ju = new JacksonUtil();

		String[] properties = new String[] { "id", "index", "writeUserName",
				"content", "tmpstr"};
		String str = ju.writeArrayJSON(properties, list);

		str = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + str + "}";
		
		this.printResult("success", str);
		logger.debug(str);
		return null;
	}

	/**
	 * 添加交互
	 * 
	 * @return addTaskPress
	 */
	public String addTaskPress() {
		logger.debug("----------addTaskPress-----------");
		return "addTaskPress";
	}
	/**
	 * 交互保存
	 * @return
	 * @throws Exception
	 */
	public String saveTaskPress()throws Exception{
		logger.debug("-------------------------saveTaskPress--------------------------");

		UnionTaskBD unionTaskbd =new UnionTaskBD();
		String taskId=request.getParameter("taskId");
		String content=request.getParameter("content");
		String writeUserId=CommonUtils.getSessionUserId(request)+"";
		String writerUserName=CommonUtils.getSessionUserName(request)+"";
		String writerOrg= CommonUtils.getSessionOrgName(request)+"";
		String sendToId=request.getParameter("sendToId");
		String sendToName=request.getParameter("sendToName");
		// The urge is stored first. The reminders that follow go only to the users that
		// selectUserIds resolves from sendToId.
		unionTaskbd.saveTaskPress(taskId, content, writeUserId, writerUserName, writerOrg,sendToId,sendToName);
		
		Map map=null;
		String info=request.getParameter("remind_im");
		String sms=request.getParameter("remind_sms");
		String email=request.getParameter("remind_mail");
		String userIdStr = unionTaskbd.selectUserIds(request.getParameter("sendToId"));
		//即时消息提醒
		if(info!=null && !info.equals("")){
			map = new HashMap();
			// Instant messages are addressed by account names, which UnionTaskBD looks up from the
			// resolved user ids.
			map.put("userAccounts", unionTaskbd.getAccountsByUserIds(userIdStr));
			map.put("title", "督办催办");
			map.put("content", new StringBuffer().append(request.getParameter("msgtext")).toString());
			noteHandle("im",map);
		}
		//短信提醒
		if(sms!=null && !sms.equals("")){
			map = new HashMap();
			map.put("userIdStr", userIdStr);
			map.put("message",new StringBuffer().append(request.getParameter("msgtext")).toString());
			noteHandle("sms",map);
		}
		//电子邮件提醒
		if(email!=null && !email.equals("")){
			map = new HashMap();
			map.put("mailSubject","督办催办");
			map.put("mailContent", new StringBuffer().append(request.getParameter("msgtext")).toString());
			// Internal mail takes recipient ids in $id$ form and names in a separate string, taken
			// from the second element of the UserBD result.
			String mailtoId=nodeTo$Mark(userIdStr);
			UserBD ub = new UserBD();
			String []attr =ub.getUserIdStrAndUserNameStr(userIdStr);
			String UserNameStr=attr[1];
			
			map.put("mailtoId", mailtoId);
			map.put("mailtoName", UserNameStr);
			
			noteHandle("mail",map);
		}
		
		printResult("success");
		return null;
	}
	
	
	
	
	/***************************************************************************
	 * 桌面显示被督办列表
	 * 
	 * @return
	 */
	public String listDeskTop() {
		logger.debug("----------listDeskTop-----------");
		return "listDeskTop";
	}
	/**
	 * 取得任务列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getListDeskTop() throws Exception {
		logger.debug("-----------getListDeskTop-------------------------------");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// The query is the same as in getMyList, but it selects the task's department, start time
		// and end time for the desktop view.
		String viewSql = "taskPO.id, taskPO.taskName, taskPressPO.id," +
							" taskPO.optionDepart,taskPO.startTime,taskPO.endTime,pressUserPO.id,pressUserPO.isLook";
		String fromSql = "from com.cytenia.ezoffice.urge.po.UnionTaskPO taskPO, "
				+ "com.cytenia.ezoffice.urge.po.UnionTaskPressPO taskPressPO, "
				+ "com.cytenia.ezoffice.urge.po.UnionTaskPressUserPO pressUserPO ";
		String whereSql = "where taskPO.id=taskPressPO.taskId and" +
							" taskPressPO.id=pressUserPO.pressId and pressUserPO.isFeedBack=0"
				+ " and pressUserPO.userId=" + CommonUtils.getSessionUserId(request);
		String order = " order by pressUserPO.id desc";

		Map varMap = new HashMap();

		Page p = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		p.setPageSize(pageSize);
		p.setCurrentPage(currentPage);
		p.setVarMap(varMap);
		List templist = p.getResultList();
		List list = new ArrayList();
		UnionTaskBD taskBD = new UnionTaskBD();
		
		if (templist != null) {
			
			for (int i = 0; i < templist.size(); i++) {
				Object[] item = (Object[]) templist.get(i);
				
				// Two slots are added, endTimestr and levelDay. Both are "" when the task has no
				// end time.
				Object[] tmpa = new Object[item.length + 2];

				for (int j = 0; j < item.length; j++) {
					tmpa[j] = item[j];
				}
				
				if(item[5]!=null){
					// The end time is formatted in the Chinese year-month-day pattern for display.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
					tmpa[item.length] = formatter.format((Date) item[5]);
				}else{
					tmpa[item.length] ="";
				}
				
				/**
				 * 计算剩余天数
				 */
				Calendar calstart=Calendar.getInstance();
				Calendar calend=Calendar.getInstance();
				Calendar cal = Calendar.getInstance();                        //当前时间
				if(item[4]!=null) calstart.setTime((Date)item[4]); //开始时间
				if(item[5]!=null){
					calend.setTime((Date)item[5]);   //结束时间
					// The days left are the milliseconds from now to the end time divided by one
					// day, truncated toward zero. For example, 36 hours left gives 1 day, and 12
					// hours overdue gives 0, not -1.
					long calDate= (calend.getTimeInMillis())-(cal.getTimeInMillis());    //剩余毫秒
					tmpa[item.length+1]=calDate/(1000*60*60*24);
				}else{
					tmpa[item.length+1]="";
				}
				
				list.add(tmpa);
			}
		}

		int pageCount = p.getPageCount();
		int recordCount = p.getRecordCount();
		JacksonUtil ju = new JacksonUtil();

		String[] properties = new String[] { "id", "taskName", "pressid", 
							"optionDepart","startTime","endTime", "pressUserid", "isLook","endTimestr","levelDay"};
		String str = ju.writeArrayJSON(properties, list);

		str = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + str + "}";
		
		this.printResult("success", str);
		logger.debug(str);
		return null;
	}

	/**
	 * 交互删除
	 * @return
	 * @throws Exception
	 */
	public String delTaskPress()throws Exception{
		logger.debug("-------------------------delTaskPress--------------------------");
		UnionTaskBD tbd =new UnionTaskBD();
		String unionTaskPressId=request.getParameter("pressId");
		// pressId is passed to deleteTaskPress unchanged.
		tbd.deleteTaskPress(unionTaskPressId);
		printResult("success");
		return null;
	}
	
	/**
	 * 按类型发送提醒（即时消息、短信、电子邮件）
	 * @param type
	 * @param unionTaskPomap
	 */
	private void  noteHandle(String type ,Map<String,String> unionTaskPomap){
		
		//即时消息
		if("im".equals(type)){
			// A null map is skipped only for instant messages. The sms and mail branches read from
			// the map directly.
			if(unionTaskPomap!=null){
				String userAccount=unionTaskPomap.get("userAccounts");
				String title=unionTaskPomap.get("title");
				String content=unionTaskPomap.get("content");
				logger.debug("im_userAccounts:"+userAccount);
				Realtimemessage rtm=new Realtimemessage();
				rtm.sendNotify(userAccount, title, content);
			}
		}
		//短信提醒
		else if("sms".equals(type)){
			String userIdStr=unionTaskPomap.get("userIdStr");
			String message=unionTaskPomap.get("message");
			logger.debug("sms_userIdStr:"+userIdStr);
			MessageBD msgbd=new MessageBD();
			// The SMS is sent with the session domain and user as sender, and the empty third
			// argument is passed unchanged to MessageBD.
			msgbd.modelSendMsg(userIdStr, message, "", CommonUtils.getSessionDomainId(request)+"", CommonUtils.getSessionUserId(request)+"");
		}
		//电子邮件
		else if("mail".equals(type)){
			String subject=unionTaskPomap.get("mailSubject");
			String content=unionTaskPomap.get("mailContent");
			String mailtoId=unionTaskPomap.get("mailtoId");
			String mailtoName=unionTaskPomap.get("mailtoName");
			logger.debug("mail_mailtoId:"+mailtoId);
			logger.debug("mail_mailtoName:"+mailtoName);
			
			InnerMailBD mailbd=new InnerMailBD();
		    try {			    	
				// The mail is sent as the session user, using the session account and password. A
				// failure is only printed, so saveTaskPress still reports success.
				mailbd.sendInnerMail(subject, content, "0",
						CommonUtils.getSessionUserName(request), 
						CommonUtils.getSessionUserId(request), 
						mailtoId, 
						mailtoName, 
						CommonUtils.getSessionDomainId(request).toString(), 
						CommonUtils.getSessionUserAccount(request), 
						CommonUtils.getSessionUserPassword(request),
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 将逗号分隔的id串转换为$id$格式
	 * 
	 * @param commaIds
	 */
	private String nodeTo$Mark(String commaIds){
		// Each id is wrapped in dollar signs and the results are joined, so "3,5" becomes "$3$$5$"
		// and an empty string becomes "$$".
		String[] id = commaIds.split(",");
		String str1="";
		StringBuffer idStr = new StringBuffer();
		for(String tmp:id){
			str1 = "$" + tmp + "$" ;
			idStr.append(str1);
		}
		return idStr.toString();
	}
}
