/*
 * Serves the supervised-task ("urge") pages: menus, a paged JSON task list, creating tasks
 * directly or through a workflow start, and editing, deleting, completing, viewing and counting
 * tasks. Every method reads its input from the inherited request. It either puts data into request
 * attributes and returns a view name, or writes output with printResult and returns null. Rights
 * come from ManagerBD scope codes and are checked per task with hasUpdTaskAuth. saveTask and
 * modiTask share the same attachment and notification steps, and those steps send the reminders
 * before the task is stored.
 */
package com.cytenia.ezoffice.urge.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.DateUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.urge.bd.UnionTaskBD;
import com.cytenia.ezoffice.urge.po.UnionTaskFrom;
import com.cytenia.ezoffice.urge.po.UnionTaskPO;
import com.cytenia.ezoffice.urge.po.UnionTaskTypePO;
import com.cytenia.integration.goldgrid.GoldGridUtil;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class UnionTaskAction extends BPMOpenFlowBaseAction{
	/**
	 * Module id passed to getUserProcessListWithNoPackage in newTask to list the workflows the
	 * user may start; it is static but not final.
	 */
	private static int WORK_FLOW_MODULEID=130;
	private static final long serialVersionUID = 1L;
	private static Logger logger=Logger.getLogger(UnionTaskAction.class.getName());
	

	/**
	 * Puts all task types into "typeList" for the menu view; no right is checked here.
	 */
	public String leftMenu(){
		logger.debug("----------leftMenu-----------");
		List typeList=new UnionTaskBD().getTaskType();
		request.setAttribute("typeList", typeList);
		
		return "leftmenu";
	}
	public String taskList() {
		logger.debug("----------taskList-----------");
		
		// The module right is checked before any data is loaded, so a user without it never
		// reaches the queries below.
		if (!WhirCoreModuleManager.getModuleRight("urge"))
			return "nomoduleright";
		//得到所有来源
		List fromlist=new UnionTaskBD().getAllUnionTaskFromAll();
		request.setAttribute("fromlist", fromlist);
		// typeId is also compared with the literal text "null", because a page can pass an unset
		// value through as that string; only a real id loads the type and exposes its isApp flag.
		if(request.getParameter("typeId")!=null&&!request.getParameter("typeId").equals("")&&!request.getParameter("typeId").equals("null")){
			UnionTaskTypePO upo=new UnionTaskBD().loadTaskType(request.getParameter("typeId"));
			request.setAttribute("isApp",upo.getIsApp());
		}
		return "taskList";
	}
	/**
	 * Builds an HQL query from optional filters, pages it, adds ten computed columns to each row
	 * and writes {pager, data} JSON to the response; returning null means no view is rendered.
	 */
	public String getTaskList() throws Exception {
		logger.debug("-----------getTaskList-------------------------------");
		

		int pageSize = CommonUtils.getUserPageSize(request);
		// startPage defaults to 1; a non-numeric value throws NumberFormatException out of the
		// method.
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Column order is fixed: the row loop reads obj[0] id, obj[2] bjly, obj[4]/obj[5]
		// start/end, obj[6] status, obj[7] completion, obj[9]/obj[10] creator user/org, and the
		// fields array at the end names them in this order.
		String viewSQL = "select po.taskId,po.taskName,po.bjly,po.optionDepart,po.startTime,po.endTime,po.taskStatus,po.completeTime,po.canReadGroup,po.createUserId,po.createOrgId";
		String fromSQL = "com.cytenia.ezoffice.urge.po.UnionTaskPO po";
		Map varMap = new HashMap();
		// "1=1" lets every optional filter be appended uniformly with " and ".
		String sqlWhere = " where 1=1 ";
		String taskname = request.getParameter("taskname");
		String orgIds = request.getParameter("orgIds");
		if (StringUtils.isNotBlank(taskname)) {
			// User text is bound through varMap as a named parameter rather than pasted into the
			// query.
			sqlWhere += " and po.taskName like :taskname ";
			varMap.put("taskname", "%" + taskname + "%");
		}
		if (StringUtils.isNotBlank(orgIds)) {
			// orgIds arrives as starred ids; e.g. "*12**34*" gets a "*" appended and its first
			// char dropped, giving "12**34**", which splits on "**" into ["12","34"] (Java drops
			// the trailing empty piece).
			String tmporgIds = request.getParameter("orgIds") + "*";
			tmporgIds = tmporgIds.substring(1, tmporgIds.length());
			String[] tmporgIdss = tmporgIds.split("\\*\\*");

			// "1>2" is a false seed so each id can add " or ..."; each pattern such as "%*12*%"
			// matches optionDepartId values that store ids between stars.
			sqlWhere += " and (1>2 ";
			for (int i = 0; i < tmporgIdss.length; i++) {
				sqlWhere += " or po.optionDepartId like :tmporgIdss" + i
						+ " ";
				varMap.put("tmporgIdss" + i, "%*" + tmporgIdss[i] + "*%");
			}
			sqlWhere += ") ";
		}

		if (request.getParameter("isComplete") != null
				&& !request.getParameter("isComplete").equals("")) {
			// isComplete is compared directly with taskStatus, so the page must send the stored
			// status value.
			sqlWhere += " and po.taskStatus= :isComplete ";
			varMap.put("isComplete", request.getParameter("isComplete"));
		}

		String databaseType = SystemCommon.getDatabaseType();
		String searchstartTime = request.getParameter("startTime");
		String searchendTime = request.getParameter("endTime");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchstartTime)) {
			// Both date filters apply to po.endTime; the start day is widened to 00:00:00 and the
			// end day to 23:59:59 so whole days match. Input must be yyyy-MM-dd or sdf.parse
			// throws.
			sqlWhere += " and po.endTime>= :searchstartTime ";
			varMap.put("searchstartTime", sdf.parse(searchstartTime
					+ " 00:00:00"));
		}
		if (StringUtils.isNotBlank(searchendTime)) {
			sqlWhere += " and po.endTime <= :searchendTime ";
			varMap.put("searchendTime", sdf.parse(searchendTime + " 23:59:59"));
		}
		if(request.getParameter("bjly")!=null&&!request.getParameter("bjly").equals("")){
			sqlWhere+=" and po.bjly=:bjly ";
			varMap.put("bjly", request.getParameter("bjly"));
		}
		// typeId stays empty unless a real type is given, and that decides which visibility rule
		// is appended below.
		String typeId="";
		if(request.getParameter("typeId")!=null&&!request.getParameter("typeId").equals("")&&!"null".equals(request.getParameter("typeId"))){
			 typeId=request.getParameter("typeId");
			sqlWhere+=" and po.typeId= :typeId";
			varMap.put("typeId", typeId);
		}
		// Tasks with status 0 are always excluded, whatever filters were sent.
		sqlWhere+=" and po.taskStatus<>0 ";
		//如果不是督办人员，则只显示自己发的和无承办人的
		ManagerBD managerBD=new ManagerBD();
		// With a type, the user sees tasks they created, tasks with no taskUserId, or tasks whose
		// taskUserId is in their scope. A first right-scope row of type "0" for ex*10*02 widens
		// the scope to all; an empty scope becomes the always-false "1>2" so the OR stays valid.
		if(typeId!=null&&! typeId.equals("")){
			String tmp=managerBD.getScopeFinalWhere(CommonUtils.getSessionUserId(request).toString(), CommonUtils.getSessionOrgId(request).toString(),CommonUtils.getSessionOrgIdString(request).toString(), "po.taskUserId", "po.taskUserId", "po.taskUserId");
			List rightScopeList = managerBD.getRightScope(CommonUtils.getSessionUserId(request).toString(), "ex*10*02");
			String rightType="";
			if(rightScopeList!=null&&rightScopeList.size()>0){
				Object[] obj = (Object[]) rightScopeList.get(0);
				rightType=obj[0] + "";
			}
			if("0".equals(rightType)){
				tmp="1=1";
			}
			if("".equals(tmp)){
				tmp=" 1>2 ";
			}
			sqlWhere+=" and ((po.createUserId="+CommonUtils.getSessionUserId(request).toString()+") or (po.taskUserId is null or po.taskUserId='' or "+tmp+") )  ";
		}else{
			// Without a type, visibility comes from getRightFinalWhere for ex*10*04 over
			// createOrgId and po.createUserId.
			String tmp=managerBD.getRightFinalWhere(CommonUtils.getSessionUserId(request).toString(), CommonUtils.getSessionOrgId(request).toString(), "ex*10*04", "createOrgId","po.createUserId");
			sqlWhere+=" and "+tmp+"  ";
		}

		String order = "";
		// On oracle or mysql taskStatus sorts ascending; on other databases it sorts descending.
		// End time and id sort descending in both cases.
		if (databaseType.indexOf("oracle") < 0 && databaseType.indexOf("mysql") < 0)
			order += " order by po.taskStatus desc,po.endTime desc,po.taskId desc ";
		else 
			order += " order by po.taskStatus,po.endTime desc,po.taskId desc ";
		
		logger.debug("----------------com.cytenia.ezoffice.urge.actionsupport.UnionTaskAction.getTaskList.sqlWhere:: "+ sqlWhere);
		
		// varMap must be set before getResultList, since the query uses the named parameters
		// above.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, sqlWhere,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		//-------------begin 读取各按钮的权限范围-----------------------------------
		List right_list = new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request)+"", "ex*10*02");
		String db_rightType="";
		String db_defineOrgs="";
		
		if(right_list!=null&&right_list.size()>0)
		{
			Object[] rightObj = (Object[])right_list.get(0);
			db_rightType = rightObj[0] + "";
			db_defineOrgs = rightObj[1] + "";
		}
		
		List right_list1 = new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request)+"", "ex*10*03");
		String cb_rightType="";
		String cb_defineOrgs="";
		
		if(right_list1!=null&&right_list1.size()>0)
		{
			Object[] rightObj = (Object[])right_list1.get(0);
			cb_rightType = rightObj[0] + "";
			cb_defineOrgs = rightObj[1] + "";
		}
		
		List right_list2 = new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request)+"", "ex*10*05");
		String cx_rightType="";
		String cx_defineOrgs="";
		
		if(right_list2!=null&&right_list2.size()>0)
		{
			Object[] rightObj = (Object[])right_list2.get(0);
			cx_rightType = rightObj[0] + "";
			cx_defineOrgs = rightObj[1] + "";
		}
		
		//---------------end 读取各按钮的权限范围----------------------------------
		List list1=new ArrayList();
		UnionTaskBD utBD=new UnionTaskBD();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				// Ten slots are appended after the query columns: +0 source name, +1 formatted end
				// date, +2 countdown text, +3 status text, +4 formatted completion date, +5
				// overdue yes/no, +6 feedback, +7..+9 button flags.
				Object[] row=new Object[obj.length+10];
				for(int j=0;j<obj.length;j++){
					row[j]=obj[j];
				}
				// The source is looked up per row by the bjly value in obj[2].
				UnionTaskFrom utaskfrom=utBD.loadUnionTaskFrom(obj[2]+"");
					//计算剩余期限
					Calendar beginDate = Calendar.getInstance();
					Calendar endDate = Calendar.getInstance();						
					if(obj[4]!=null) beginDate.setTime((Date)obj[4]);
					if(obj[5]!=null) endDate.setTime((Date)obj[5]);
					Date endDate1=(Date) obj[5];
					Date thisDate=new Date();
					DateUtils du=new DateUtils();
					String strlevelDay="";
					// Comparing yyyyMMdd strings makes any end time on today's date count as "剩0天"
					// (0 days left), whatever the hour.
					String strthisDate=DateUtils.convertDateToString("yyyyMMdd", thisDate);
					if(endDate1!=null){
						// Otherwise a non-negative distance is shown plus one, e.g. levelDay 2
						// gives "剩3天". A negative one is shown as days over, e.g. -3 gives "超3天".
						// A null end date leaves the text empty.
						long levelDay=DateUtils.getDistinceDay(thisDate, endDate1);
						String strendDate1=DateUtils.convertDateToString("yyyyMMdd", endDate1);
						if(strthisDate.equals(strendDate1)){
							strlevelDay="剩0天";
						}else if(levelDay>=0){
							strlevelDay="剩"+(++levelDay)+"天";
						}else{
							levelDay=levelDay*-1;
							strlevelDay="超"+levelDay+"天";
						}
					}
				row[obj.length]=utaskfrom.getName();
				if(obj[5]!=null){
					row[obj.length+1]=new SimpleDateFormat("yyyy年MM月dd日").format((Date)obj[5]);
				}else{
					row[obj.length+1]="";
				}
				// The countdown is shown only for status null or "-1", the status saveTask gives
				// new tasks; every other status gets an empty countdown.
				if(obj[6]!=null&&!"-1".equals(obj[6].toString())){
					row[obj.length+2]="";
				}else{
					row[obj.length+2]=strlevelDay;
				}
				// Only status "1" reads as completed ("办结"); every other value, including null,
				// reads "未办结".
				if(obj[6]!=null&&"1".equals(obj[6].toString())){
					row[obj.length+3]="办结";
				}else{
					row[obj.length+3]="未办结";
				}
				if(obj[7]!=null){
					row[obj.length+4]=new SimpleDateFormat("yyyy年MM月dd日").format((Date)obj[7]);
				}else{
					row[obj.length+4]="";
				}
				//添加是否超期的字段
				if(obj[5]!=null&&!"null".equals(obj[5]+"")&&!"".equals(obj[5])){
					String endDateStr=DateUtils.convertDateToString("yyyyMMdd", (Date)obj[5]);
					long levelDayToEnd=DateUtils.getDistinceDay(thisDate, (Date)obj[5]);
					if(strthisDate.equals(endDateStr)){
						row[obj.length+5]="否";
					}else if(levelDayToEnd<0){
						row[obj.length+5]="是";
					}else{
						row[obj.length+5]="否";
					}
				}
				// Feedback is queried per task id, one call per row.
				row[obj.length+6] = new UnionTaskBD().getPressFeedback(obj[0].toString());
				//添加是否可以编辑的字段
				if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", db_rightType, db_defineOrgs, CommonUtils.getSessionDomainId(request)+"", obj[9]+"", obj[10]+""))
				row[obj.length+7] = "1";
				else
					row[obj.length+7] = "0";
				//添加催办权限
				if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", cb_rightType, cb_defineOrgs, CommonUtils.getSessionDomainId(request)+"", obj[9]+"", obj[10]+""))
					row[obj.length+8] = "1";
				else
					row[obj.length+8] = "0";
				//添加hasCXAuth权限字段
				if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", cx_rightType, cx_defineOrgs, CommonUtils.getSessionDomainId(request)+"", obj[9]+"", obj[10]+""))
					row[obj.length+9] = "1";
				else
					row[obj.length+9] = "0";
				// Slots +7, +8 and +9 hold "1" or "0" from hasUpdTaskAuth, using the ex*10*02,
				// ex*10*03 and ex*10*05 scopes against the row's creator user and org.
				list1.add(row);
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// These names map by position onto each row array; adding or reordering a query column or
		// computed slot means changing this list too.
		String[] fields = { "taskId","taskName","bjly","optionDepart","startTime","endTime","taskStatus","completeTime","canReadGroup","createUserId","createOrgId","taskfrom","apptime","countdown","appstatic","overtime","overdue","hasFeedback","hasDBAuth","hasCBAuth","hasCXAuth" };
		String json = util.writeArrayJSON(fields, list1);
		// The wrapper is built by hand with unquoted pager/data keys around the array JSON from
		// writeArrayJSON.
		json = "{"+ "pager:{pageCount:" + pageCount + ",recordCount:"+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug(json);
		return null;
	}
	/**
	 * Decides whether the user may act on a record with creator infoEmp and org infoOrg under a
	 * scope type. "0" grants all; "1" needs the same user; "2" checks the record org's id string;
	 * "3" needs the same org; "4" needs "*infoOrg*" inside defineOrgs. Any other type, including
	 * empty, returns false. Callers build ids with +"", so a null id arrives as the text "null"
	 * and simply fails to match.
	 */
	public boolean hasUpdTaskAuth(String userId,String orgIdString,String orgId,String rightType,String defineOrgs,String domainId,String infoEmp,String infoOrg){
		boolean retFlag = false;
		
		if("0".equals(rightType)){//全部
			return true;
		}else if("1".equals(rightType)){//个人
			if(infoEmp!=null&&userId.equals(infoEmp))
				retFlag = true;
			else
				retFlag = false;
			return retFlag;
		}else if("2".equals(rightType)){//部门
			if(infoOrg!=null&&!"".equals(infoOrg))
			{
				// Type "2" passes when the record org's converted id string contains the user's
				// orgIdString; an empty or missing infoOrg leaves the result false.
				String thisorgstr = this.getOrgstrByOrgid(infoOrg);
				if(thisorgstr.indexOf(orgIdString)!=-1)
					retFlag = true;
				else
					retFlag = false;
			}
			return retFlag;
		}else if("3".equals(rightType)){//本部门
			if(infoOrg!=null&&orgId.equals(infoOrg))
				retFlag = true;
			else
				retFlag = false;
			return retFlag;
		}else if("4".equals(rightType)){//部门组
			if(infoOrg!=null&&defineOrgs.indexOf("*"+infoOrg+"*")>-1){
				retFlag = true;
			}else
				retFlag = false;
			return retFlag;
		}else
			return retFlag;
	}
	/**
	 * Reads orgidstring for one org id and returns it after StringSplit.splitOrgIdString with "$"
	 * and "_". If there is no row or a query fails, the empty string is converted. The inner catch
	 * also absorbs the failure when DbOpt could not be created and dbopt is still null.
	 */
	private String getOrgstrByOrgid(String orgid)
	{
		DbOpt dbopt = null;
		String orgstr = "";
		try
		{
			dbopt = new DbOpt();
			ResultSet rs=dbopt.executeQuery("select orgidstring from org_organization where org_id="+orgid);
			if(rs.next()){
				orgstr = rs.getString(1);
			}
			rs.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				dbopt.close();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		StringSplit splitid = new StringSplit();
		orgstr = splitid.splitOrgIdString(orgstr, "$", "_");
		return orgstr;
	}

	/**
	 * Prepares the add-task form: requires right ex*10*01, loads types, and either a single source
	 * named by fromMod or all sources. It then copies any document body and attachments into the
	 * "uniontask" attachment area.
	 */
	public String addTask(){
		ManagerBD managerBD = new ManagerBD();
		if ( ! managerBD.hasRight(CommonUtils.getSessionUserId(request).toString(), "ex*10*01")){
			return "noright";
		}
		//得到所有类型
		List tasktypelist=new UnionTaskBD().getTaskType();
		request.setAttribute("tasktypelist", tasktypelist);
		
		String fromMod=request.getParameter("fromMod");
		if(fromMod!=null){
			// Single quotes in fromMod are doubled before it goes into the literal. The first
			// result row is read at index 2 for the name and index 1 for the id, so fromMod is
			// expected to match a source.
			List list=new UnionTaskBD().findUnionTask("select id,name from union_taskfrom  where fromId='"+fromMod.replace("'", "''")+"'");
			List obj=(List) list.get(0);
			request.setAttribute("fromModName", obj.get(2));
			request.setAttribute("fromModId", obj.get(1));
		}else{
			//得到所有来源
			List list=new UnionTaskBD().getAllUnionTaskFromAll();
			request.setAttribute("fromlist", list);
		}
		String goldgridId = request.getParameter("goldgridId");
		String acceName = request.getParameter("acceName");
		String acceSaveName = request.getParameter("acceSaveName");
		// When neither a document id nor saved attachment names are given, no new attachment
		// attributes are set.
		if ((goldgridId == null || "null".equals(goldgridId) || "".equals(goldgridId))
				&& (acceSaveName == null || "null".equals(acceSaveName) || "".equals(acceSaveName))) {

		} else {
			String newacceName = "";
			String newacceSaveName = "";
			GoldGridUtil govDoc = new GoldGridUtil();
			if (goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)) {
				// The copied body's extension is taken from its first "." onward, e.g. a saved
				// "abc.doc" is listed as "正文.doc|". Both lists stay "|"-terminated and in step.
				newacceSaveName = govDoc.coryGovDocToAttachment(goldgridId, null, "uniontask",
						request);
				String d=newacceSaveName.substring(newacceSaveName.indexOf("."),newacceSaveName.length());
				newacceSaveName = newacceSaveName + "|";
				newacceName = "正文"+d+"|";
			}
			if (acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName)) {
				// Saved names and display names are paired by index, so acceName needs at least as
				// many "|" parts as acceSaveName. Each file is copied from "govdocumentmanager"
				// into "uniontask".
				String[] acceSaveNames = acceSaveName.split("\\|");
				String[] acceNames = acceName.split("\\|");
				String savedName = "";
				String d="";
				if (acceSaveNames != null) {
					for (int i = 0; i < acceSaveNames.length; i++) {
						savedName = govDoc.copyAttachmentToMoudel(acceSaveNames[i], null, "govdocumentmanager",
								"uniontask", request);
						d=savedName.substring(savedName.indexOf("."),savedName.length());
						newacceSaveName = newacceSaveName + savedName + "|";
						newacceName = newacceName + acceNames[i] + "|";
					}
				}
			}
			request.setAttribute("newacceName", newacceName);
			request.setAttribute("newacceSaveName", newacceSaveName);
		}
		return "addTask";
	}
	//在启动流程之前首先根据模块Id查询出该模块所关联的所有启动流程
	/**
	 * 新建任务
	 * @return
	 */
	public String newTask() {
		// Starts a workflow-backed task. With exactly one startable process it starts that one; if
		// the request already names a process it starts with that; otherwise it shows a chooser.
		ManagerBD managerBD = new ManagerBD();
		if ( ! managerBD.hasRight(CommonUtils.getSessionUserId(request).toString(), "ex*10*01")){
			return "noright";
		}
		HttpSession session = request.getSession(true);
		List list = new ArrayList();
		try {
			// If listing the processes fails, the error is printed and the list stays empty, which
			// leads to the chooser with nothing in it.
			list = new BPMProcessBD().getUserProcessListWithNoPackage(session.getAttribute("userId").toString(), session.getAttribute("orgIdString").toString(), "",String.valueOf(WORK_FLOW_MODULEID),"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String goldgridId = request.getParameter("goldgridId");
		String acceName = request.getParameter("acceName");
		String acceSaveName = request.getParameter("acceSaveName");
		if ((goldgridId == null || "null".equals(goldgridId) || "".equals(goldgridId))
				&& (acceSaveName == null || "null".equals(acceSaveName) || "".equals(acceSaveName))) {

		} else {
			String newacceName = "";
			String newacceSaveName = "";
			GoldGridUtil govDoc = new GoldGridUtil();
			if (goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)) {
				newacceSaveName = govDoc.coryGovDocToAttachment(goldgridId, null, "uniontask",
						request);
				String d=newacceSaveName.substring(newacceSaveName.indexOf("."),newacceSaveName.length());
				newacceSaveName = newacceSaveName + "|";
				newacceName = "正文"+d+"|";
			}
			if (acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName)) {
				String[] acceSaveNames = acceSaveName.split("\\|");
				String[] acceNames = acceName.split("\\|");
				String savedName = "";
				String d="";
				if (acceSaveNames != null) {
					for (int i = 0; i < acceSaveNames.length; i++) {
						savedName = govDoc.copyAttachmentToMoudel(acceSaveNames[i], null, "govdocumentmanager",
								"uniontask", request);
						d=savedName.substring(savedName.indexOf("."),savedName.length());
						newacceSaveName = newacceSaveName + savedName + "|";
						newacceName = newacceName + acceNames[i] + "|";
					}
				}
			}
			request.setAttribute("newacceName", newacceName);
			request.setAttribute("newacceSaveName", newacceSaveName);
		}
		//如果只有一个启动程序就自动直接启动此流程 
		if (list != null && list.size() == 1) {
			Object[] rfObj = (Object[]) list.get(0);
			String processId = rfObj[0]+"";
			//如果只查到一个启动流程时直接调用启动流程方法
			List tasktypelist=new UnionTaskBD().getTaskType();
			request.setAttribute("tasktypelist", tasktypelist);
			
			String fromMod=request.getParameter("fromMod");
			if(fromMod!=null){
				List unionFromList=new UnionTaskBD().findUnionTask("select id,name from union_taskfrom  where fromId='"+fromMod.replace("'", "''")+"'");
				List obj=(List) unionFromList.get(0);
				request.setAttribute("fromModName", obj.get(2));
				request.setAttribute("fromModId", obj.get(1));
			}else{
				//得到所有来源
				List unionFromList=new UnionTaskBD().getAllUnionTaskFromAll();
				request.setAttribute("fromlist", unionFromList);
			}
			setP_wf_pool_processId(processId);
			logger.debug("**********发起地址及其参数Begin");
			Map startInfo = new HashMap();
			setStartInfo(startInfo);
			// The main and pass pages both point at modAppTask under the root path, so the
			// workflow engine returns there to fill and update the task.
			p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";//发起页面
			logger.debug("**********发起地址及其参数End");
			p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
			return "addAppTask";//返回首页调用流程引擎 
		} else if(request.getParameter("p_wf_pool_processId") != null){
			List tasktypelist=new UnionTaskBD().getTaskType();
			request.setAttribute("tasktypelist", tasktypelist);
			
			String fromMod=request.getParameter("fromMod");
			if(fromMod!=null && !"null".equals(fromMod) && !"".equals(fromMod)){
				List unionFromList=new UnionTaskBD().findUnionTask("select id,name from union_taskfrom  where fromId='"+fromMod.replace("'", "''")+"'");
				List obj=(List) unionFromList.get(0);
				request.setAttribute("fromModName", obj.get(2));
				request.setAttribute("fromModId", obj.get(1));
			}else{
				//得到所有来源
				List unionFromList=new UnionTaskBD().getAllUnionTaskFromAll();
				request.setAttribute("fromlist", unionFromList);
			}
			
			//创建发起参数
			Map startInfo = new HashMap();
			//把相关参数传到输入的对象  
			setStartInfo(startInfo);
			p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";//发起页面
			p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
			return "addAppTask" ;//返回流程首页
		}else if (list != null && list.size() >= 1) {
			request.setAttribute("selecWorkFlowlist", list);
			return "selectWorkFlow";
		} else {
			request.setAttribute("selecWorkFlowlist", list);
			return "selectWorkFlow";
		}
	}
	
	/**
	 * 修改督办任务信息
	 * @return
	 */
	public String modAppTask(){
		// The workflow record id is the task id, used to prefill the form; setUpdateInfo decides
		// access, and a false result gives "noright".
		String taskId = request.getParameter("p_wf_recordId");
		if(taskId != null){
			UnionTaskPO unionTaskPO = new UnionTaskBD().loadUnionTaskPO(new Long(taskId));
			request.setAttribute("unionTaskPO", unionTaskPO);
		}
		Map updateInfo = new HashMap();
		if(!setUpdateInfo(updateInfo))
			return "noright";
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";//发起页面
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
		return "modAppTask";
	}
	
	/**
	 * 删除督办任务
	 * @return
	 */	
	public String delTask() throws Exception {
		// The permission check covers every id in the comma list before the raw taskId string is
		// passed to deleteRecord.
		if(!hasTaskEditAuth(request.getParameter("taskId"))){
			return "noright";
		}
		new UnionTaskBD().deleteRecord(request.getParameter("taskId"));
		this.printResult("success");
		return null;
		
	}
	/**
	 * Returns true only if every non-blank id in the comma list loads a task that passes
	 * hasUpdTaskAuth under ex*10*02, the same scope that sets the list's hasDBAuth flag. A null or
	 * empty list, or any missing task, gives false. A non-numeric id throws NumberFormatException.
	 */
	private boolean hasTaskEditAuth(String taskIds){
		if(taskIds==null||"".equals(taskIds)) return false;
		String userId=CommonUtils.getSessionUserId(request)+"";
		List rightList=new ManagerBD().getRightScope(userId, "ex*10*02");
		String rightType="";
		String defineOrgs="";
		if(rightList!=null&&rightList.size()>0){
			Object[] rightObj=(Object[])rightList.get(0);
			rightType=rightObj[0]+"";
			defineOrgs=rightObj[1]+"";
		}
		UnionTaskBD utBD=new UnionTaskBD();
		String[] ids=taskIds.split(",");
		for(int i=0;i<ids.length;i++){
			if("".equals(ids[i].trim())) continue;
			UnionTaskPO po=utBD.loadUnionTaskPO(new Long(ids[i].trim()));
			if(po==null||!hasUpdTaskAuth(userId, CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", rightType, defineOrgs, CommonUtils.getSessionDomainId(request)+"", po.getCreateUserId()+"", po.getCreateOrgId()+"")){
				return false;
			}
		}
		return true;
	}
	/**
	 * 根据userId获取userName
	 * @param userIds
	 * @return
	 */
	private String getUserNames(String userIds){
		String userNames = "";
		if (userIds != null) {
			// Turns the $-wrapped form into a plain list, e.g. "$1$$2$" becomes ",1,,2," then
			// ",1,2," and, after trimming the ends, "1,2".
			userIds = userIds.replace("$", ",").replace(",,", ",");
			if (userIds.startsWith(",")) {
				userIds = userIds.substring(1);
			}
			if (userIds.endsWith(",")) {
				userIds = userIds.substring(0, userIds.length() - 1);
			}
			userNames = new UserBD().getUserNameById(userIds);
		}
		return userNames;
	}
	
	/**
	 * Sends one reminder by channel: "im" to accounts, "sms" to user ids, "mail" as inner mail
	 * from the session user. Only the im branch checks for null params, and an unknown type does
	 * nothing.
	 */
	private void noteHandle(String type, Map<String, String> params){
		if("im".equals(type)){
			String userAccounts = "";
			String title = "";
			String content = "";
			if(params != null){
				userAccounts = params.get("userAccounts");
				title = params.get("title");
				content = params.get("content");
				logger.debug("im_userAccounts:"+userAccounts);
				Realtimemessage util = new Realtimemessage();
				util.sendNotify(userAccounts, title, content);  
			}
		}else if("sms".equals(type)){
			String userIdStr = "";
			String message = "";
			userIdStr = params.get("userIdStr");
			message = params.get("message");
			logger.debug("sms_userIdStr:"+userIdStr);
			MessageBD messageSend = new MessageBD();
			messageSend.modelSendMsg(userIdStr, message,"",CommonUtils.getSessionDomainId(request)+"",CommonUtils.getSessionUserId(request)+"");
		}else if("mail".equals(type)){
			String mailSubject = "";
			String mailContent = "";
			String mailtoId = "";
			String mailtoName = "";
			mailSubject = params.get("mailSubject");
			mailContent = params.get("mailContent");
			mailtoId = params.get("mailtoId");
			mailtoName = params.get("mailtoName");
			logger.debug("mail_mailtoId:"+mailtoId);
			logger.debug("mail_mailtoName:"+mailtoName);
			InnerMailBD innermailBD = new InnerMailBD();
			try {
				// The recipient names passed in are replaced by names looked up from mailtoId. A
				// send failure is printed and swallowed, so the caller carries on.
				mailtoName = getUserNames(mailtoId);
				logger.debug("mail_mailtoName_two:"+mailtoName);
				innermailBD.sendInnerMail(mailSubject, mailContent , "0", 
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
	 * 将节点id转化为$ID$的形式
	 * @param orgStr
	 * @return
	 */
	private String nodeTo$Mark(String orgStr){
		// The reverse of getUserNames' input form: "1,2" becomes "$1$$2$".
		String[] infos = orgStr.split(",");
		StringBuffer sb = new StringBuffer();
		for (String info : infos) {
			sb.append("$").append(info).append("$");
		}
		return sb.toString();
	}
	/**
	 * 保存督办任务
	 * @return
	 * @throws Exception 
	 */
	public String saveTask() throws Exception{
		// Builds a new task from request parameters and saves it with status "-1", sends any
		// selected reminders first, and prints "success".
		UnionTaskPO utpo=new UnionTaskPO();
		UnionTaskBD utBD=new UnionTaskBD();
		
		utpo.setTaskName(request.getParameter("taskname"));
		utpo.setOptionDepart(request.getParameter("orgNames"));
		utpo.setOptionDepartId(request.getParameter("orgIds"));
		utpo.setTaskRemark(request.getParameter("taskRemark"));
		// Dates are set only when both are non-empty; "-" is turned into "/" so the Date(String)
		// constructor can parse a yyyy-MM-dd value.
		if(!"".equals(request.getParameter("startTime"))&&!"".equals(request.getParameter("endTime"))){
			utpo.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
			utpo.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
		}
		utpo.setTaskStatus("-1");
		
		utpo.setCanReadGroup(request.getParameter("canReadGroupName"));
		utpo.setCanReadGroupId(request.getParameter("canReadGroupId"));
		utpo.setCreateUserId(CommonUtils.getSessionUserId(request)+"");
		utpo.setCreateOrgId(CommonUtils.getSessionOrgId(request)+"");
		
		utpo.setBjly(request.getParameter("bjly"));
		utpo.setTypeId(request.getParameter("typeId"));
		utpo.setTaskUserId(request.getParameter("taskUserId"));
		utpo.setTaskUserName(request.getParameter("taskUserName"));
		
		//处理附件
		String acceName=request.getParameter("acceName");
		String acceSaveName=request.getParameter("acceSaveName");
		// Splitting and rejoining on "|" drops trailing empty parts, e.g. "a|b|" is stored as
		// "a|b". acceSaveName must be sent whenever acceName is.
		if(acceName!=null){
			String[] acceNames=acceName.split("\\|");
			String[] acceSaveNames=acceSaveName.split("\\|");
			String tmp="";
			for(int i=0;i<acceNames.length;i++){
				tmp+=acceNames[i]+"|";
			}
			tmp=tmp.endsWith("|")?tmp.substring(0, tmp.length()-1):tmp;
			utpo.setAcceName(tmp);
			tmp="";
			for(int i=0;i<acceSaveNames.length;i++){
				tmp+=acceSaveNames[i]+"|";
			}
			tmp=tmp.endsWith("|")?tmp.substring(0, tmp.length()-1):tmp;
			utpo.setAcceSaveName(tmp);
		}else{
			utpo.setAcceName(null);
			utpo.setAcceSaveName(null);
		}
		// Reminders are skipped only when both taskUserId and orgIds are sent empty; if either is
		// absent (null) or filled, the else branch runs.
		if("".equals(request.getParameter("taskUserId"))&&"".equals(request.getParameter("orgIds"))){
		}else{
			Map<String, String> params = null; 
			String remind_im = request.getParameter("remind_im");
			String remind_sms = request.getParameter("remind_sms");
			String remind_mail = request.getParameter("remind_mail");
			// Recipients are the users for taskUserId followed by the users under orgIds, joined
			// by a comma; duplicates are not removed.
			String userIds = utBD.selectUserIds(request.getParameter("taskUserId"));
			String orgUserIds = utBD.selectUserIds(request.getParameter("orgIds"));
			
			if(orgUserIds == null || orgUserIds.equals("")){
				//userIds 不变
			}else{
				if(userIds == null || userIds.equals("")){
					userIds = orgUserIds;
				}else{
					userIds += "," + orgUserIds; 
				}
			}
			if(remind_im == null || remind_im.equals("")){
			}else{
				params = new HashMap<String, String>();
				String userAccountss = utBD.getAccountsByUserIds(userIds);
				params.put("userAccounts", userAccountss);
				params.put("title", "督办提醒");
				// Appending a null String to a StringBuffer writes "null", so a missing msgtext is
				// sent as that text.
				String content = new StringBuffer().append(request.getParameter("msgtext")).toString();
				params.put("content", content);
				noteHandle("im", params);
			}
			if(remind_sms == null || remind_sms.equals("")){
			}else{
				params = new HashMap<String, String>();
				params.put("userIdStr", userIds);
				String message = new StringBuffer().append(request.getParameter("msgtext")).toString();
				params.put("message", message);
				noteHandle("sms", params);
			}
			if(remind_mail == null || remind_mail.equals("")){
			}else{
				params = new HashMap<String, String>();
				params.put("mailSubject", "督办提醒");//邮件主题
				String mailContent = new StringBuffer().append(request.getParameter("msgtext")).toString();
				params.put("mailContent", mailContent);
				// Mail needs ids in $id$ form; the account names set here are replaced by
				// looked-up user names inside noteHandle.
				String mailtoId = nodeTo$Mark(userIds);
				String userAccountss = utBD.getAccountsByUserIds(userIds);
				String mailtoName = userAccountss;
				params.put("mailtoId", mailtoId);
				params.put("mailtoName", mailtoName);
				noteHandle("mail", params);
			}
			// Records the chosen channels as a comma-terminated list, e.g. im plus mail gives
			// "realtimemessage,mail,"; with none chosen it stores "0".
			String remidType = "";
			if (remind_im != null && !remind_im.equals("")) {
				remidType += "realtimemessage,";//即时通讯
			}
			if (remind_sms != null && !remind_sms.equals("")) {
				remidType += "msg,";//短信
			}
			if (remind_mail != null && !remind_mail.equals("")) {
				remidType += "mail,";//邮件
			}
			remidType = remidType.equals("") ? "0" : remidType;
			utpo.setRemidType(remidType);
			utpo.setRemidMessage(request.getParameter("msgtext"));
		}
		
		// Reminders have already gone out at this point, so a failed save does not recall them.
		utBD.saveTask(utpo);
		this.printResult("success");
		return null;
		
	}
	/**
	 * 查看任务信息
	 * @return
	 * @throws Exception 
	 */
	public String viewTask() throws Exception{
		// Loads the task and its press list for the view, then marks the given pressUserId record
		// and the current user's feedback as seen. The list is read before those updates run.
		UnionTaskBD utBD=new UnionTaskBD();
		String id= request.getParameter("id");
		UnionTaskPO unionTaskPO=utBD.loadUnionTaskPO(new Long(id));
		request.setAttribute("unionTaskPO", unionTaskPO);
		List pressList=utBD.getTaskPress(id);
		if(request.getParameter("pressUserId")!=null){
			utBD.updateUnionTaskPressUserPO(request.getParameter("pressUserId"));
		}
		utBD.updatePressFeedbackLook(request.getParameter("id"), CommonUtils.getSessionUserId(request).toString());
		request.setAttribute("pressList", pressList);
		return "viewTask";
		
	}
	/**
	 * 转向修改任务信息
	 * @return
	 * @throws Exception 
	 */
	public String loadTask() throws Exception{
		UnionTaskBD utBD=new UnionTaskBD();
		if(request.getParameter("id")!=null){
			// Without an id the modify view opens with no task attribute.
			UnionTaskPO unionTaskPO=utBD.loadUnionTaskPO(new Long(request.getParameter("id")));
			request.setAttribute("unionTaskPO", unionTaskPO);
		}
		return "modTask";
		
	}
	/**
	 * 修改督办任务信息
	 * @return
	 * @throws Exception 
	 */
	public String modiTask() throws Exception {
		UnionTaskPO utpo=new UnionTaskPO();
		UnionTaskBD utBD=new UnionTaskBD();
		// The existing task is loaded and edited in place; the empty object created above is
		// discarded, and a non-numeric or missing taskId throws.
		utpo=utBD.loadUnionTaskPO(new Long(request.getParameter("taskId")));
		utpo.setTaskName(request.getParameter("taskname"));
		utpo.setOptionDepart(request.getParameter("orgNames"));
		utpo.setOptionDepartId(request.getParameter("orgIds"));
		utpo.setTaskRemark(request.getParameter("taskRemark"));
		// Unlike saveTask, both dates are required here.
		utpo.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
		utpo.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
		// Status changes only to "1", and only with isComplete=1, which also requires
		// completeTime. Otherwise the stored status is kept.
		if(request.getParameter("isComplete")!=null&&request.getParameter("isComplete").equals("1")){
			utpo.setCompleteTime(new Date(request.getParameter("completeTime").replaceAll("-", "/")));
			utpo.setTaskStatus("1");
		}
			utpo.setCanReadGroup(request.getParameter("canReadGroupName"));
		utpo.setCanReadGroupId(request.getParameter("canReadGroupId"));
		// The creator is kept; session values fill it only when it was never set.
		if(utpo.getCreateUserId()==null) utpo.setCreateUserId(CommonUtils.getSessionUserId(request)+"");
		if(utpo.getCreateOrgId()==null) utpo.setCreateOrgId(CommonUtils.getSessionOrgId(request)+"");
		
		utpo.setBjly(request.getParameter("bjly"));
		utpo.setTypeId(request.getParameter("typeId"));
		utpo.setTaskUserId(request.getParameter("taskUserId"));
		utpo.setTaskUserName(request.getParameter("taskUserName"));
		
		//处理附件
		String acceName=request.getParameter("acceName");
		String acceSaveName=request.getParameter("acceSaveName");
		// When acceName is absent the stored attachments are cleared, not kept.
		if(acceName!=null){
			String[] acceNames=acceName.split("\\|");
			String[] acceSaveNames=acceSaveName.split("\\|");
			String tmp="";
			for(int i=0;i<acceNames.length;i++){
				tmp+=acceNames[i]+"|";
			}
			tmp=tmp.endsWith("|")?tmp.substring(0, tmp.length()-1):tmp;
			utpo.setAcceName(tmp);
			tmp="";
			for(int i=0;i<acceSaveNames.length;i++){
				tmp+=acceSaveNames[i]+"|";
			}
			tmp=tmp.endsWith("|")?tmp.substring(0, tmp.length()-1):tmp;
			utpo.setAcceSaveName(tmp);
		}else{
			utpo.setAcceName(null);
			utpo.setAcceSaveName(null);
		}
		// The reminder and remidType handling below follows the same rules as in saveTask.
		if("".equals(request.getParameter("taskUserId"))&&"".equals(request.getParameter("orgIds"))){
		}else{
			Map<String, String> params = null; 
			String remind_im = request.getParameter("remind_im");
			String remind_sms = request.getParameter("remind_sms");
			String remind_mail = request.getParameter("remind_mail");
			String userIds = utBD.selectUserIds(request.getParameter("taskUserId"));
			String orgUserIds = utBD.selectUserIds(request.getParameter("orgIds"));
			
			if(orgUserIds == null || orgUserIds.equals("")){
				//userIds 不变
			}else{
				if(userIds == null || userIds.equals("")){
					userIds = orgUserIds;
				}else{
					userIds += "," + orgUserIds; 
				}
			}
			if(remind_im == null || remind_im.equals("")){
			}else{
				params = new HashMap<String, String>();
				String userAccountss = utBD.getAccountsByUserIds(userIds);
				params.put("userAccounts", userAccountss);
				params.put("title", "督办提醒");
				String content = new StringBuffer().append(request.getParameter("msgtext")).toString();
				params.put("content", content);
				noteHandle("im", params);
			}
			if(remind_sms == null || remind_sms.equals("")){
			}else{
				params = new HashMap<String, String>();
				params.put("userIdStr", userIds);
				String message = new StringBuffer().append(request.getParameter("msgtext")).toString();
				params.put("message", message);
				noteHandle("sms", params);
			}
			if(remind_mail == null || remind_mail.equals("")){
			}else{
				params = new HashMap<String, String>();
				params.put("mailSubject", "督办提醒");//邮件主题
				String mailContent = new StringBuffer().append(request.getParameter("msgtext")).toString();
				params.put("mailContent", mailContent);
				String mailtoId = nodeTo$Mark(userIds);
				String userAccountss = utBD.getAccountsByUserIds(userIds);
				String mailtoName = userAccountss;
				params.put("mailtoId", mailtoId);
				params.put("mailtoName", mailtoName);
				noteHandle("mail", params);
			}
			String remidType = "";
			if (remind_im != null && !remind_im.equals("")) {
				remidType += "realtimemessage,";//即时通讯
			}
			if (remind_sms != null && !remind_sms.equals("")) {
				remidType += "msg,";//短信
			}
			if (remind_mail != null && !remind_mail.equals("")) {
				remidType += "mail,";//邮件
			}
			remidType = remidType.equals("") ? "0" : remidType;
			utpo.setRemidType(remidType);
			utpo.setRemidMessage(request.getParameter("msgtext"));
		}
		
		utBD.updateTask(utpo);
		printResult("success");
		return null;
	}
	/**
	 * 修改完成状态为完成
	 * @return
	 * @throws Exception 
	 */
	public String completeTask() throws Exception{
		logger.debug("-------------------------completeTask--------------------------");
		// Uses the same all-or-nothing batch check as delTask, then sets status "1", which the
		// list shows as completed.
		if(!hasTaskEditAuth(request.getParameter("taskId"))){
			return "noright";
		}
		new UnionTaskBD().updateUnionTaskStatus(request.getParameter("taskId"),"1");
		printResult("success");
		return null;
	}
	
	public String statisticsTaskList(){	
		ManagerBD managerBD = new ManagerBD();
		// Requires right ex*10*07. The statistics query runs only when flag is "search"; otherwise
		// the page opens without a list.
		if ( ! managerBD.hasRight(CommonUtils.getSessionUserId(request)+"", "ex*10*07")){
			return "noright";
		}				
		String flag = request.getParameter("flag");
		if ("search".equals(flag)){
			String selectByDate = request.getParameter("selectByDate");
			String startTime=request.getParameter("startTime");
			String endTime=request.getParameter("endTime");
			String orgIds=request.getParameter("orgIds");
			List list=new UnionTaskBD().getStatisticTask(selectByDate,startTime,endTime,orgIds);
			request.setAttribute("statisticTaskList", list);
		}
		return "statisticsTaskList";
	}
}
