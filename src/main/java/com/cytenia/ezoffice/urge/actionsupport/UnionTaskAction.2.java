/*
 * Serves the web actions for tasks that are listed, created, edited, completed and deleted, with
 * reminders and an optional workflow start. Every action reads its input from the inherited
 * request and either forwards to a named view with request attributes or writes a result through
 * printResult and returns null. getTaskList builds an HQL where clause from the filters and the
 * caller's right scopes, pages it, and adds ten computed columns to each row before it is written
 * as JSON. Edits to existing tasks pass through hasTaskEditAuth, which applies hasUpdTaskAuth to
 * each task's creator user and org. saveTask and modiTask send their IM, SMS and mail reminders
 * before they persist the task.
 */
package com.cytenia.ezoffice.urge.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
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

import org.apache.log4j.Logger;

/**
 * Action class built on BPMOpenFlowBaseAction. It uses the inherited request, printResult, the
 * setStartInfo and setUpdateInfo hooks and the p_wf_* link fields, and it opens a new UnionTaskBD
 * or ManagerBD on each call instead of keeping one in a field.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class UnionTaskAction extends BPMOpenFlowBaseAction {
	// Passed as a string, as the module argument of getUserProcessListWithNoPackage in newTask.
	private static int WORK_FLOW_MODULEID = 130;//工作流模块标识
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UnionTaskAction.class.getName());
	public UnionTaskAction() {
	}

	//跳转到管理页面
	public String leftMenu(){
		logger.debug("----------leftMenu-----------");
		List typeList=new UnionTaskBD().getTaskType();
		request.setAttribute("typeList", typeList);
		return "leftmenu";
	}

	//跳转到管理页面
	public String taskList(){
		logger.debug("----------taskList-----------");
		List fromlist=new UnionTaskBD().getAllUnionTaskFromAll();
		request.setAttribute("fromlist", fromlist);
		//设置是否启用流程标志
		if(request.getParameter("typeId")!=null&&!request.getParameter("typeId").equals("")&&!request.getParameter("typeId").equals("null")){
			UnionTaskTypePO upo=new UnionTaskBD().loadTaskType(request.getParameter("typeId"));
			request.setAttribute("isApp", upo.getIsApp());
		}
		return "taskList";
	}

	//获取列表数据
    public String getTaskList() throws Exception { 
	logger.debug("-----------getTaskList-------------------------------");
	int pageSize=CommonUtils.getUserPageSize(request);//每页记录数
	int currentPage=1;//当前页码
	if(request.getParameter("startPage")!=null){
		// startPage must be numeric, or parseInt throws. When it is absent the first page is used.
		currentPage=Integer.parseInt(request.getParameter("startPage"));
	}
	// Column order is relied on below: obj[2] bjly selects the source, obj[4] and obj[5] are start
	// and end, obj[6] is status, obj[7] is the completion time, and obj[9] and obj[10] are the
	// creator user and org passed to hasUpdTaskAuth.
	String viewSQL = "select po.taskId,po.taskName,po.bjly,po.optionDepart,po.startTime,po.endTime,po.taskStatus,po.completeTime,po.canReadGroup,po.createUserId,po.createOrgId";
	String fromSQL ="com.cytenia.ezoffice.urge.po.UnionTaskPO po";
		Map varMap = new HashMap();
	// The always-true seed lets every later filter be appended as " and ...", whichever filters
	// are present.
	String sqlWhere=" where 1=1 ";

	if(request.getParameter("taskname")!=null&&!request.getParameter("taskname").equals("")) {
	    // Doubling single quotes keeps the typed text inside the SQL string literal.
	    sqlWhere +=" and po.taskName like '%"+request.getParameter("taskname").replace("'", "''")+"%'";
	}
	if(request.getParameter("orgIds")!=null&&!request.getParameter("orgIds").equals("")){
		// 按承办部门查询
		String tmporgIds = request.getParameter("orgIds").replace("'", "''") + "*";
		// Example: orgIds "*12**34*" gets "*" appended, making "*12**34**". Dropping the first
		// character gives "12**34**", and splitting on "**" gives 12 and 34, because trailing
		// empty strings are dropped.
		tmporgIds = tmporgIds.substring(1, tmporgIds.length());
		String[] tmporgIdss = tmporgIds.split("\\*\\*");
		// The false seed "1>2" lets each id be ORed in. One clause is added per id, such as
		// optionDepartId like '%*12*%', so an id matches only when it is wrapped by stars in the
		// stored string.
		sqlWhere+=" and (1>2 ";
		for(int i = 0; i < tmporgIdss.length; i++){
			sqlWhere += " or po.optionDepartId like '%*" + tmporgIdss[i]+"*%' ";
		}
		sqlWhere +=") ";
	}

	if(request.getParameter("isComplete")!=null&&!request.getParameter("isComplete").equals("")) {
	    sqlWhere +=" and po.taskStatus='"+request.getParameter("isComplete").replace("'", "''")+"'";
	}
	// 在时间段内的在此进行判断
	String databaseType = SystemCommon.getDatabaseType();
	String searchstartTime = request.getParameter("startTime");
	String searchendTime = request.getParameter("endTime");

	// Both the start and the end bound filter endTime. A task matches when its due date falls in
	// the range, and both ends are widened to whole days. The mysql branch compares with string
	// literals, while the other databases convert through EZOFFICE.FN_STRTODATE.
	if(databaseType.indexOf("mysql") >= 0 || databaseType.indexOf("DM DBMS") > 0){
		if(null != searchstartTime && !"".equals(searchstartTime)){
			sqlWhere += " and po.endTime >= '"+ searchstartTime.replace("'", "''")+" 00:00:00'";
		}
		if(null != searchendTime && !"".equals(searchendTime)){
			sqlWhere += " and po.endTime <= '"+ searchendTime.replace("'", "''")+ " 23:59:59' ";
		}
	}else{
		if(null != searchstartTime && !"".equals(searchstartTime)){
			sqlWhere += " and po.endTime >= EZOFFICE.FN_STRTODATE('"+ searchstartTime.replace("'", "''")+" 00:00:00','') ";
		}
		if(null != searchendTime && !"".equals(searchendTime)){
			sqlWhere += " and po.endTime <= EZOFFICE.FN_STRTODATE('"+ searchendTime.replace("'", "''")+ " 23:59:59','') ";
		}
	}
	if(request.getParameter("bjly")!=null&&!request.getParameter("bjly").equals("")) {
	    sqlWhere +=" and po.bjly='"+request.getParameter("bjly").replace("'", "''")+"'";
	}
	String typeId = "";
	if(request.getParameter("typeId")!=null&&!request.getParameter("typeId").equals("")&&!"null".equals(request.getParameter("typeId"))) {
	    typeId = request.getParameter("typeId");
	    sqlWhere +=" and po.typeId='"+typeId.replace("'", "''")+"'";
	}
	// Rows with status 0 are never listed. saveTask creates tasks with "-1", and completion sets
	// "1".
	sqlWhere += " and po.taskStatus<>0 ";
	ManagerBD managerBD = new ManagerBD();
	// With a type, a row is visible when the caller created it, when it has no taskUserId, or when
	// it matches the taskUserId scope. Rights type "0" on ex*10*02 widens that scope to
	// everything, and an empty scope becomes "1>2" so the SQL stays valid. Without a type, the
	// ex*10*04 rights clause on creator org and user is used instead.
	if(typeId != null && !typeId.equals("")){
		String tmp = managerBD.getScopeFinalWhere(CommonUtils.getSessionUserId(request).toString(), CommonUtils.getSessionOrgId(request).toString(), CommonUtils.getSessionOrgIdString(request).toString(), "po.taskUserId", "po.taskUserId", "po.taskUserId");
		List _list = managerBD.getRightScope(CommonUtils.getSessionUserId(request).toString(),"ex*10*02");
		String rightType = "";
		if(_list!=null&&_list.size()>0){
			Object[] obj = (Object[])_list.get(0);
			rightType = obj[0] + "" ;
		}
		if("0".equals(rightType)){
			tmp = "1=1";
		}


		if("".equals(tmp)){
			tmp = " 1>2 ";
		}
		sqlWhere += " and ((po.createUserId="+CommonUtils.getSessionUserId(request).toString()+") or (po.taskUserId is null or po.taskUserId='' or "+tmp+") )  ";
	}else{
		String tmp = managerBD.getRightFinalWhere(CommonUtils.getSessionUserId(request).toString(), CommonUtils.getSessionOrgId(request).toString(),"ex*10*04", "createOrgId", "po.createUserId");
		sqlWhere += " and "+tmp+"  ";
	}
	
	
	String order="";

	// Oracle and mysql sort status ascending, and the other databases sort it descending. In both
	// cases the latest due date and the highest id come next.
	if(databaseType.indexOf("oracle") >= 0 || databaseType.indexOf("mysql") >= 0){
		order += " order by po.taskStatus,po.endTime desc,po.taskId desc ";
	}else{
		order += " order by po.taskStatus desc,po.endTime desc,po.taskId desc ";
	}
	logger.debug("----------------com.cytenia.ezoffice.urge.actionsupport.UnionTaskAction.getTaskList.sqlWhere:: "+sqlWhere);
	// The query runs when getResultList is called, using the page size and page number set just
	// before.
	Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, sqlWhere,order);
	page.setPageSize(pageSize);
	page.setCurrentPage(currentPage);
	page.setVarMap(varMap);
	List  list= page.getResultList();  //普通结果列表

	// 资源 ex*10*02 的权限范围
	List  right_list= new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request)+"","ex*10*02");
	String db_rightType = "";
	String db_defineOrgs = "";
	if(right_list != null && right_list.size() > 0){
		Object[]  _obj = (Object[]) right_list.get(0);
		db_rightType = _obj[0] + "";
		db_defineOrgs = _obj[1] + "";
	}

	// 资源 ex*10*03 的权限范围
	List  right_list1= new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request)+"","ex*10*03");
	String cb_rightType = "";
	String cb_defineOrgs = "";
	if(right_list1 != null && right_list1.size() > 0){
		Object[]  _obj = (Object[]) right_list1.get(0);
		cb_rightType = _obj[0] + "";
		cb_defineOrgs = _obj[1] + "";
	}

	// 资源 ex*10*05 的权限范围
	List  right_list2= new ManagerBD().getRightScope(CommonUtils.getSessionUserId(request)+"","ex*10*05");
	String cx_rightType = "";
	String cx_defineOrgs = "";
	if(right_list2 != null && right_list2.size() > 0){
		Object[]  _obj = (Object[]) right_list2.get(0);
		cx_rightType = _obj[0] + "";
		cx_defineOrgs = _obj[1] + "";
	}

	List list1 = new ArrayList();
	UnionTaskBD utBD = new UnionTaskBD();
	
	if(list!=null){
	    for(int i =0;i<list.size();i++){
	    	Object[] obj=(Object[])list.get(i);
	    	// The ten extra slots sit at obj.length to obj.length+9, which with the 11 selected
	    	// columns are indices 11 to 20, matching fields[11] to fields[20].
	    	Object[] __obj = new Object[obj.length+10];
	    	for(int j = 0; j < obj.length;j++){
	    		__obj[j] = obj[j];
	    	}
	    // The bjly value of the row is the key for its source, whose name goes into slot 11.
	    UnionTaskFrom utaskfrom=utBD.loadUnionTaskFrom(obj[2]+"");
	    Calendar beginDate = Calendar.getInstance();
	    Calendar endDate = Calendar.getInstance();
	    if(obj[4] != null){
	    	beginDate.setTime((Date)obj[4]);
	    }
	    if(obj[5] != null){
	    	endDate.setTime((Date)obj[5]);
	    }
	    Date endDate1=(Date)obj[5];
	    Date thisDate=new Date();
	    DateUtils du=new DateUtils();
	    String strlevelDay="";
	    // Countdown text: it is "剩0天" when today and the due date share a yyyyMMdd day. Otherwise
	    // a distance of 2 becomes "剩3天" (one is added to non-negative values), and -4 becomes
	    // "超4天". It stays empty when there is no due date.
	    String strthisDate=DateUtils.convertDateToString("yyyyMMdd", thisDate);
	    if(endDate1 != null){
	    long levelDay=du.getDistinceDay(thisDate, endDate1);
	    String strendDate1=DateUtils.convertDateToString("yyyyMMdd", endDate1);
	    if(strthisDate.equals(strendDate1)){
		strlevelDay="剩0天";
	    }else{
		if(levelDay>=0){
		    levelDay=levelDay+1;
		    strlevelDay="剩"+levelDay+"天";
		}else{
		    levelDay=levelDay*-1;
		    strlevelDay="超"+levelDay+"天";
		}
	    }
	    }
	    __obj[obj.length] = utaskfrom.getName();
	    if(obj[5] != null){
	    	__obj[obj.length+1] = new SimpleDateFormat("yyyy年MM月dd日").format((Date)obj[5]);
	    }else{
	    	__obj[obj.length+1] = "";
	    }
	    // The countdown is shown only for status null or "-1". Any other status, such as "1", gets
	    // an empty string.
	    if(obj[6] != null && !"-1".equals(obj[6].toString())){
	    	__obj[obj.length+2] = "";
	    }else{
	    	__obj[obj.length+2] = strlevelDay;
	    }
	    // Only status "1" counts as finished. Null and every other value show "未办结".
	    if(obj[6] != null && "1".equals(obj[6].toString())){
	    	__obj[obj.length+3] = "办结";
	    }else{
	    	__obj[obj.length+3] = "未办结";
	    }
	    if(obj[7] != null){
	    	__obj[obj.length+4] = new SimpleDateFormat("yyyy年MM月dd日").format((Date)obj[7]);
	    }else{
	    	__obj[obj.length+4] = "";
	    }
	    
	    // The overdue slot is set only when a due date exists and is otherwise left null. It is
	    // "是" only when the distance is negative and the due day is not today.
	    if(obj[5] != null && !"null".equals(obj[5]+"") && !"".equals(obj[5])){
	    	String _strendDate=DateUtils.convertDateToString("yyyyMMdd", (Date)obj[5]);
	    	long _levelDay=du.getDistinceDay(thisDate, (Date)obj[5]);
	    	if(strthisDate.equals(_strendDate)){// 当天到期不算超期
	    		__obj[obj.length+5] = "否";
		    }else{
		    	if(_levelDay<0){
				    __obj[obj.length+5] = "是";
			    }else{
			    	__obj[obj.length+5] = "否";
			    }
		    }
	    }

	    // Slot 17 holds whatever getPressFeedback returns for this task id.
	    __obj[obj.length+6] = new UnionTaskBD().getPressFeedback(obj[0].toString()); // 是否有回复反馈
	    // Slots 18 to 20 hold "1" or "0" for the ex*10*02, ex*10*03 and ex*10*05 scopes, each
	    // checked against the row's creator user obj[9] and creator org obj[10].
	    if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", db_rightType, db_defineOrgs, CommonUtils.getSessionDomainId(request)+"", obj[9]+"", obj[10]+"")){
	    	__obj[obj.length+7] = "1";//在 ex*10*02 权限范围内
	    }else{
	    	__obj[obj.length+7] = "0";
	    }
	    if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", cb_rightType, cb_defineOrgs, CommonUtils.getSessionDomainId(request)+"", obj[9]+"", obj[10]+"")){
	    	__obj[obj.length+8] = "1";//在 ex*10*03 权限范围内
	    }else{
	    	__obj[obj.length+8] = "0";
	    }
	    if(hasUpdTaskAuth(CommonUtils.getSessionUserId(request)+"", CommonUtils.getSessionOrgIdString(request)+"", CommonUtils.getSessionOrgId(request)+"", cx_rightType, cx_defineOrgs, CommonUtils.getSessionDomainId(request)+"", obj[9]+"", obj[10]+"")){
	    	__obj[obj.length+9] = "1";//在 ex*10*05 权限范围内
	    }else{
	    	__obj[obj.length+9] = "0";
	    }
	    list1.add(__obj);
	    
	}
	}
	 /**
     为了java、jsp、JavaScript之间传递数据。
     注意：要输出页码信息。
     */
    int pageCount = page.getPageCount(); //总页数
    int recordCount = page.getRecordCount(); //总数据数
    JacksonUtil util = new JacksonUtil();
    // The length must equal obj.length+10. Adding a column to viewSQL shifts every computed slot,
    // so these names must shift with it.
    String[] fields = new String[21];
    fields[0] = "taskId";
    fields[1] = "taskName";
    fields[2] = "bjly";
    fields[3] = "optionDepart";
    fields[4] = "startTime";
    fields[5] = "endTime";
    fields[6] = "taskStatus";
    fields[7] = "completeTime";
    fields[8] = "canReadGroup";
    fields[9] = "createUserId";
    fields[10] = "createOrgId";
    fields[11] = "taskfrom";
    fields[12] = "apptime";
    fields[13] = "countdown";//剩余期限
    fields[14] = "appstatic";//是否办结
    fields[15] = "overtime";//办结时间
    fields[16] = "overdue";//是否超期
    fields[17] = "hasFeedback";//是否有回复反馈
    fields[18] = "hasDBAuth";//是否在 ex*10*02 权限范围内
    fields[19] = "hasCBAuth";//是否在 ex*10*03 权限范围内
    fields[20] = "hasCXAuth";//是否在 ex*10*05 权限范围内
    
   	String json = util.writeArrayJSON(fields, list1);
    // pageCount and recordCount are read after the query ran, and they are wrapped around the row
    // array under unquoted pager and data keys.
    json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";
    printResult("success", json);
    logger.debug(json);
    return null;
	}
    
    /**
     * 
     * @param userId
     * @param orgIdString
     * @param orgId
     * @param rightType
     * @param defineOrgs
     * @param domainId
     * @param infoEmp
     * @param infoOrg
     * @return
     * 判断用户是否对该条记录具有编辑权限
     */
    public boolean hasUpdTaskAuth(String userId, String orgIdString, String orgId, String rightType, String defineOrgs, String domainId, String infoEmp, String infoOrg){
		// The decision depends only on rightType. "0" allows everything. "1" needs userId to equal
		// infoEmp. "2" needs the org string of infoOrg to contain orgIdString. "3" needs orgId to
		// equal infoOrg. "4" needs "*"+infoOrg+"*" inside defineOrgs. Any other value, including
		// "", gives false. Callers build infoEmp and infoOrg with +"", so a null id arrives as the
		// text "null".
		boolean retFlag = false;
		if("0".equals(rightType)){
			return true;
		}
		if("1".equals(rightType)){
			if(infoEmp != null && userId.equals(infoEmp)){
				retFlag = true;
			}else{
				retFlag = false;
			}
			return retFlag;
		}
		if("2".equals(rightType)){
			if(infoOrg != null && !"".equals(infoOrg)){
				// This is a plain substring test on the string from getOrgstrByOrgid. An empty
				// infoOrg skips it and returns false.
				String thisorgstr = getOrgstrByOrgid(infoOrg);
				if(thisorgstr.indexOf(orgIdString) != -1){
					retFlag = true;
				}else{
					retFlag = false;
				}
			}
			return retFlag;
		}
		if("3".equals(rightType)){
			if(infoOrg != null && orgId.equals(infoOrg)){
				retFlag = true;
			}else{
				retFlag = false;
			}
			return retFlag;
		}
		if("4".equals(rightType)){
			// Example: defineOrgs "*5**9*" and infoOrg "9" give "*9*", which is found, so the
			// result is true. infoOrg "59" would not match.
			if(infoOrg != null && defineOrgs.indexOf("*" + infoOrg + "*") > -1){
				retFlag = true;
			}else{
				retFlag = false;
			}
			return retFlag;
		}
		return retFlag;
	}

    /**
     * @param orgid
     * @return
     * 根据组织机构ID得到组织机构串
     */
    private String getOrgstrByOrgid(String orgid){
    	// Reads orgidstring for the given org id and passes it through
    	// StringSplit.splitOrgIdString with "$" and "_". When there is no row or the query fails,
    	// the error is printed and the empty string is passed on.
    	DbOpt dbopt=null;
		String orgstr = "";
		try{
			dbopt = new DbOpt();
			ResultSet rs = dbopt.executeQuery("select orgidstring from org_organization where org_id="+orgid);
			if(rs.next()){
				orgstr = rs.getString(1);
			}
			rs.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				// Closing happens in finally, so the connection is released on success and on
				// failure alike. An error from close is printed, not thrown.
				dbopt.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		StringSplit ss = new StringSplit();
		orgstr = ss.splitOrgIdString(orgstr,"$","_");
    	return orgstr;
	}

    public String addTask(){
    	// Needs the ex*10*01 right. Without it, "noright" is returned and nothing is loaded.
    	ManagerBD managerBD = new ManagerBD();
    	if(!managerBD.hasRight(CommonUtils.getSessionUserId(request).toString(),"ex*10*01")){
    		return "noright";
    	}
	List tasktypelist=new UnionTaskBD().getTaskType();
	request.setAttribute("tasktypelist", tasktypelist);
	String fromMod=request.getParameter("fromMod");
	// fromMod must match at least one union_taskfrom row. The name is taken from position 2 and
	// the id from position 1 of the first row. Without fromMod, the full source list is exposed
	// instead.
	if(fromMod!=null){
	    List list=new UnionTaskBD().findUnionTask("select id,name from union_taskfrom  where fromId='"+fromMod.replace("'", "''")+"'");
	    List obj=(List)list.get(0);
	    request.setAttribute("fromModName", obj.get(2));
	    request.setAttribute("fromModId", obj.get(1));
	}else{
	    List list=new UnionTaskBD().getAllUnionTaskFromAll();
	    request.setAttribute("fromlist", list);
	}
	// 传过来的参数
	String goldgridId =  request.getParameter("goldgridId");
	String acceName =  request.getParameter("acceName");
	String acceSaveName =  request.getParameter("acceSaveName");
	// Copies the document body and the attachments into this module, and joins the display names
	// and the saved names, each followed by "|". Example: a body copy saved as "x.doc" gives the
	// saved name "x.doc|" and the display name "正文.doc|". Each saved name must contain a dot, and
	// acceName needs at least as many "|" parts as acceSaveName.
	if((goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)) || (acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName))){
		String newacceName = "";// 拼装附件名称
		String newacceSaveName = "";// 拼装附件保存名
		GoldGridUtil ggu = new GoldGridUtil();
		if(goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)){// 拷贝正文
			newacceSaveName = ggu.coryGovDocToAttachment(goldgridId,null,"uniontask", request);
			String d = newacceSaveName.substring(newacceSaveName.indexOf("."), newacceSaveName.length());
			newacceSaveName += "|";
			newacceName = "正文" + d + "|";
		}
		if(acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName)){
			String [] acceSaveNames = acceSaveName.split("\\|");
			String [] acceNames = acceName.split("\\|");
			if(acceSaveNames != null){
				String _acceSaveName = "";
				String d = "";
				for(int i = 0; i < acceSaveNames.length; i++){
					_acceSaveName = ggu.copyAttachmentToMoudel(acceSaveNames[i],null,"govdocumentmanager", "uniontask", request);
					d = _acceSaveName.substring(_acceSaveName.indexOf("."), _acceSaveName.length());
					newacceSaveName += _acceSaveName + "|";
					newacceName += acceNames[i] + "|";
				}
			}
		}
		request.setAttribute("newacceName", newacceName);
		request.setAttribute("newacceSaveName", newacceSaveName);
	}
	return "addTask";
    }
    
    /**
     * 加流程新建督办任务
     * @return
     */
    public String newTask(){
    	// Needs the same ex*10*01 right as addTask. It then picks one of three views: a direct
    	// start form, a start form for a process already chosen, or a process picker.
    	ManagerBD managerBD = new ManagerBD();
    	if(!managerBD.hasRight(CommonUtils.getSessionUserId(request).toString(),"ex*10*01")){
    		return "noright";
    	}
    	HttpSession session = request.getSession(true);
    	List list = new ArrayList();
    	//取得工作流列表
    	try {
    		// Missing session attributes or a lookup failure are printed and swallowed. The list
    		// then stays empty, and the method ends at the selectWorkFlow view.
    		list = new BPMProcessBD().getUserProcessListWithNoPackage(session.getAttribute("userId").toString(),
    				session.getAttribute("orgIdString").toString(),"",String.valueOf(WORK_FLOW_MODULEID),"");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// 传过来的参数
    	String goldgridId =  request.getParameter("goldgridId");
    	String acceName =  request.getParameter("acceName");
    	String acceSaveName =  request.getParameter("acceSaveName");
    	// Attachment handling is the same as in addTask, so any change to the joined "|" format
    	// has to be made in both places.
    	if((goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)) || (acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName))){
    		String newacceName = "";// 拼装附件名称
    		String newacceSaveName = "";// 拼装附件保存名
    		GoldGridUtil ggu = new GoldGridUtil();
    		if(goldgridId != null && !"null".equals(goldgridId) && !"".equals(goldgridId)){// 拷贝正文
    			newacceSaveName = ggu.coryGovDocToAttachment(goldgridId,null,"uniontask", request);
    			String d = newacceSaveName.substring(newacceSaveName.indexOf("."), newacceSaveName.length());
    			newacceSaveName += "|";
    			newacceName = "正文" + d + "|";
    		}
    		if(acceSaveName != null && !"null".equals(acceSaveName) && !"".equals(acceSaveName)){
    			String [] acceSaveNames = acceSaveName.split("\\|");
    			String [] acceNames = acceName.split("\\|");
    			if(acceSaveNames != null){
    				String _acceSaveName = "";
    				String d = "";
    				for(int i = 0; i < acceSaveNames.length; i++){
    					_acceSaveName = ggu.copyAttachmentToMoudel(acceSaveNames[i],null,"govdocumentmanager", "uniontask", request);
    					d = _acceSaveName.substring(_acceSaveName.indexOf("."), _acceSaveName.length());
    	    			newacceSaveName += _acceSaveName + "|";
    	    			newacceName += acceNames[i] + "|";
    				}
    			}
    		}
    		request.setAttribute("newacceName", newacceName);
    		request.setAttribute("newacceSaveName", newacceSaveName);
    	}
    	//如果工作流只有1条
    	if(list != null && list.size() == 1){
    		Object[] rfObj = (Object[])list.get(0);
    		String processId  =  rfObj[0] + "";
    		List tasktypelist=new UnionTaskBD().getTaskType();
    		request.setAttribute("tasktypelist", tasktypelist);
    		String fromMod=request.getParameter("fromMod");
    		if(fromMod!=null){
    			List _list=new UnionTaskBD().findUnionTask("select id,name from union_taskfrom  where fromId='"+fromMod.replace("'", "''")+"'");
    			List obj=(List)_list.get(0);
    			request.setAttribute("fromModName", obj.get(2));
    			request.setAttribute("fromModId", obj.get(1));
    		}else{
    			List _list=new UnionTaskBD().getAllUnionTaskFromAll();
    			request.setAttribute("fromlist", _list);
    		}
    		setP_wf_pool_processId(processId);
    		logger.debug("**********发起地址及其参数Begin");
    		setStartInfo(new HashMap());
    		// Both the main link and the pass link point back to modAppTask, so workflow steps
    		// reopen the task through that action.
    		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
    		logger.debug("**********发起地址及其参数End");
    		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
    		return "addAppTask";
    	}else if(request.getParameter("p_wf_pool_processId") != null){//如果是工作流发起过来的数据
    		List tasktypelist=new UnionTaskBD().getTaskType();
    		request.setAttribute("tasktypelist", tasktypelist);
    		String fromMod=request.getParameter("fromMod");
    		if(fromMod != null && !"null".equals(fromMod) && !"".equals(fromMod)){
    			List _list=new UnionTaskBD().findUnionTask("select id,name from union_taskfrom  where fromId='"+fromMod.replace("'", "''")+"'");
    			List obj=(List)_list.get(0);
    			request.setAttribute("fromModName", obj.get(2));
    			request.setAttribute("fromModId", obj.get(1));
    		}else{
    			List _list=new UnionTaskBD().getAllUnionTaskFromAll();
    			request.setAttribute("fromlist", _list);
    		}
    		setStartInfo(new HashMap());
    		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
    		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
    		return "addAppTask";
    	}else if(list != null && list.size() >= 1){//如果大于1个工作流
    		request.setAttribute("selecWorkFlowlist", list);
    		return "selectWorkFlow";
    	}
    	request.setAttribute("selecWorkFlowlist", list);
    	return "selectWorkFlow";
    }

    /**
     * 修改流程
     * @return
     */
    public String modAppTask(){
    	// p_wf_recordId is the task id carried by the workflow. The task is loaded only when the
    	// id is present. A false result from setUpdateInfo ends the action with "noright", after
    	// the PO has already been placed on the request.
    	String taskId = request.getParameter("p_wf_recordId");
	    if(taskId != null){
	    	UnionTaskPO unionTaskPO = new UnionTaskBD().loadUnionTaskPO(new Long(taskId));//取得文档数据
			request.setAttribute("unionTaskPO",unionTaskPO);
	    }
        if (!setUpdateInfo(new HashMap())) {
           return "noright";
        }
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/urgetask!modAppTask.action";
    	return "modAppTask";
    }

    public String delTask() throws Exception{
	// Deletion goes ahead only when every id passes the edit check. The raw taskId text, which may
	// be a comma list, is then handed to deleteRecord.
	if(!hasTaskEditAuth(request.getParameter("taskId"))){
		return "noright";
	}
	new UnionTaskBD().deleteRecord(request.getParameter("taskId"));
	printResult("success");
        return null;
    }
	private boolean hasTaskEditAuth(String taskIds){
		// Splits on commas and skips blank ids. It returns false as soon as one task is missing or
		// fails the ex*10*02 check. An input such as "," has no ids left after the split and
		// returns true. Non-numeric ids make new Long throw.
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
     * 消息，短信，邮件提醒
     * @param type
     * @param params
     */
	private void noteHandle(String type,Map<String,String> params){
		// Dispatches on type. "im" skips a null map, while "sms" and "mail" read the map directly,
		// so callers pass a filled map. Any other type does nothing. Mail errors are printed and
		// swallowed, while IM and SMS errors reach the caller.
		if("im".equals(type)){//发送即时通讯
			if(params !=null){
				String userAccounts = params.get("userAccounts");
				String title        = params.get("title");
				String content      = params.get("content");
				logger.debug("im_userAccounts:"+userAccounts);
				Realtimemessage util = new Realtimemessage();
				util.sendNotify(userAccounts,title,content);
			}
		}else if("sms".equals(type)){//发送短信
			String userIdStr  	= params.get("userIdStr");
			String message      = params.get("message");
			logger.debug("sms_userIdStr:"+userIdStr);
			MessageBD messageSend = new MessageBD();
			messageSend.modelSendMsg(userIdStr, message, "", CommonUtils.getSessionDomainId(request)+"", CommonUtils.getSessionUserId(request)+"");
		}else if("mail".equals(type)){//发送内部邮件
			String mailSubject  	= params.get("mailSubject");
			String mailContent      = params.get("mailContent");
			String mailtoId      = params.get("mailtoId");
			String mailtoName      = params.get("mailtoName");
			logger.debug("mail_mailtoId:"+mailtoId);
			logger.debug("mail_mailtoName:"+mailtoName);

			InnerMailBD innermailBD= new InnerMailBD();
			try {
				innermailBD.sendInnerMail(mailSubject, mailContent, "0", CommonUtils.getSessionUserName(request), CommonUtils.getSessionUserId(request), mailtoId, mailtoName, CommonUtils.getSessionDomainId(request).toString(), CommonUtils.getSessionUserAccount(request), CommonUtils.getSessionUserPassword(request),true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String nodeTo$Mark(String orgStr){
		// Example: "3,7" becomes "$3$$7$", the id format passed on as mailtoId.
		String[] infos = orgStr.split(",");
		StringBuffer sb = new StringBuffer();
		for(String info:infos){
			sb.append("$").append(info).append("$");
		}
		return sb.toString();
	}

    public String saveTask()  throws Exception{
	// Always builds a new PO, so every call inserts a task.
	UnionTaskPO utpo=new UnionTaskPO();
	UnionTaskBD utBD=new UnionTaskBD();
	utpo.setTaskName(request.getParameter("taskname"));
	utpo.setOptionDepart(request.getParameter("orgNames"));
	utpo.setOptionDepartId(request.getParameter("orgIds"));
	utpo.setTaskRemark(request.getParameter("taskRemark"));
	// Dates are set only when both are non-empty. Replacing "-" with "/" turns yyyy-MM-dd into
	// yyyy/MM/dd, a form the deprecated Date(String) constructor parses.
	if(!"".equals(request.getParameter("startTime")) && !"".equals(request.getParameter("endTime"))){
	    utpo.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
	    utpo.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
	}
	// New tasks start at status "-1", the value for which getTaskList shows the countdown.
	utpo.setTaskStatus("-1");
	utpo.setCanReadGroup(request.getParameter("canReadGroupName"));
	utpo.setCanReadGroupId(request.getParameter("canReadGroupId"));
	utpo.setCreateUserId(CommonUtils.getSessionUserId(request)+"");
	utpo.setCreateOrgId(CommonUtils.getSessionOrgId(request)+"");
	utpo.setBjly(request.getParameter("bjly"));
	utpo.setTypeId(request.getParameter("typeId"));

	utpo.setTaskUserId(request.getParameter("taskUserId"));
	utpo.setTaskUserName(request.getParameter("taskUserName"));
	
	String acceName = request.getParameter("acceName");
	String acceSaveName = request.getParameter("acceSaveName");
	// Rejoins the "|" lists without a trailing separator. Example: "a.doc|b.pdf|" becomes
	// "a.doc|b.pdf". acceSaveName must be present whenever acceName is.
	if(acceName != null){
		String [] acceNames = acceName.split("\\|");
		String [] acceSaveNames = acceSaveName.split("\\|");
		String tmp = "";
		for(int i = 0; i < acceNames.length; i++){
			tmp += acceNames[i] + "|";
		}
		tmp = tmp.endsWith("|")?tmp.substring(0,tmp.length()-1):tmp;
		utpo.setAcceName(tmp);
		tmp = "";
		for(int i = 0; i < acceSaveNames.length; i++){
			tmp += acceSaveNames[i] + "|";
		}
		tmp = tmp.endsWith("|")?tmp.substring(0,tmp.length()-1):tmp;
		utpo.setAcceSaveName(tmp);
	}else{
		utpo.setAcceName(null);
		utpo.setAcceSaveName(null);
	}
	// Reminders run when either recipient parameter is not the empty string. A missing parameter
	// is null, and null also passes this test.
	if(!"".equals(request.getParameter("taskUserId")) || !"".equals(request.getParameter("orgIds"))){
		Map <String,String>params = null;
		String remind_im = request.getParameter("remind_im");
		String remind_sms = request.getParameter("remind_sms");
		String remind_mail = request.getParameter("remind_mail");
		String userIds = utBD.selectUserIds(request.getParameter("taskUserId"));

		// Users found from taskUserId and users found from orgIds are merged into one comma list.
		// The user part comes first, and either part may be empty.
		String orgUserIds = utBD.selectUserIds(request.getParameter("orgIds"));
		if(orgUserIds != null && !orgUserIds.equals("")){
			if(userIds != null && !userIds.equals("")){
				userIds += "," + orgUserIds;
			}else{
				userIds = orgUserIds;
			}
		}

		// Each channel checkbox sends on its own, with the same msgtext. IM and mail address users
		// by account, and mail also uses the $-wrapped id list.
		if(remind_im != null && !remind_im.equals("")){
			params = new HashMap<String	,String>();
			String userAccountss = utBD.getAccountsByUserIds(userIds);
			params.put("userAccounts", userAccountss);
			params.put("title", "督办提醒");
			String content = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("content", content);
			noteHandle("im", params);
		}
		if(remind_sms != null && !remind_sms.equals("")){
			params = new HashMap<String	,String>();
			params.put("userIdStr", userIds);
			String message = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("message", message);
			noteHandle("sms", params);
		}
		if(remind_mail != null && !remind_mail.equals("")){
			params = new HashMap<String,String>();
			params.put("mailSubject", "督办提醒");
			String mailContent = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("mailContent", mailContent);
			String mailtoId = nodeTo$Mark(userIds);
			String userAccountss = utBD.getAccountsByUserIds(userIds);
			String mailtoName = userAccountss;
			params.put("mailtoId", mailtoId);
			params.put("mailtoName", mailtoName);
			noteHandle("mail", params);
		}
		// 提醒方式
		String remidType = "";
		if(remind_im != null && !remind_im.equals("")){
			remidType += "realtimemessage,";
		}
		if(remind_sms != null && !remind_sms.equals("")){
			remidType += "msg,";
		}
		if(remind_mail != null && !remind_mail.equals("")){
			remidType += "mail,";
		}
		remidType = remidType.equals("") ? "0" : remidType;
		utpo.setRemidType(remidType);
		utpo.setRemidMessage(request.getParameter("msgtext"));
	}
	// Saving happens after the reminders, so reminders already sent stay sent even if the save
	// fails.
	utBD.saveTask(utpo);
	printResult("success");
        return null;
    }

    
    public String viewTask() throws Exception{
    // id must be numeric, or new Long throws before anything is loaded.
    UnionTaskBD utBD=new UnionTaskBD();
    String id=request.getParameter("id");
	UnionTaskPO unionTaskPO = utBD.loadUnionTaskPO(new Long(id));//取得文件数据
	request.setAttribute("unionTaskPO", unionTaskPO);
	// The press list is read before the two updates below, so the view shows it as it stood before
	// this visit.
	List pressList=utBD.getTaskPress(id);
	if(request.getParameter("pressUserId")!= null){
		utBD.updateUnionTaskPressUserPO(request.getParameter("pressUserId"));
	}
	// Marks the feedback of this task as seen by the current user on every view.
	utBD.updatePressFeedbackLook(request.getParameter("id"), CommonUtils.getSessionUserId(request).toString());
	request.setAttribute("pressList", pressList);
	return "viewTask";
    }
    
    public String loadTask() throws Exception{
        // The task is loaded only when id is present. The edit form opens in both cases.
        UnionTaskBD utBD=new UnionTaskBD();   
	    if(request.getParameter("id") != null){
	    	UnionTaskPO unionTaskPO = utBD.loadUnionTaskPO(new Long(request.getParameter("id")));//取得文档数据
			request.setAttribute("unionTaskPO",unionTaskPO);
	    }
	    return "modTask";
    }

    public String modiTask()  throws Exception{
	// The new PO is replaced at once by the loaded task. That keeps the fields not set below, such
	// as the creator, and lets updateTask write back the same row.
	UnionTaskPO utpo=new UnionTaskPO();
	UnionTaskBD utBD=new UnionTaskBD();
	utpo=utBD.loadUnionTaskPO(new Long(request.getParameter("taskId")));
	utpo.setTaskName(request.getParameter("taskname"));
	utpo.setOptionDepart(request.getParameter("orgNames"));
	utpo.setOptionDepartId(request.getParameter("orgIds"));
	utpo.setTaskRemark(request.getParameter("taskRemark"));
	// Unlike saveTask, both dates are required here, and they are parsed the same way.
	utpo.setStartTime(new Date(request.getParameter("startTime").replaceAll("-", "/")));
	utpo.setEndTime(new Date(request.getParameter("endTime").replaceAll("-", "/")));
	// The task is marked done only when isComplete is "1", and then completeTime must be present.
	// Otherwise the stored status and completion time are left unchanged.
	if(request.getParameter("isComplete")!=null&&request.getParameter("isComplete").equals("1")){
	    utpo.setCompleteTime(new Date(request.getParameter("completeTime").replaceAll("-", "/")));
	    utpo.setTaskStatus("1");
	}   
	utpo.setCanReadGroup(request.getParameter("canReadGroupName"));
	utpo.setCanReadGroupId(request.getParameter("canReadGroupId"));
	utpo.setBjly(request.getParameter("bjly"));
	utpo.setTypeId(request.getParameter("typeId"));

	utpo.setTaskUserId(request.getParameter("taskUserId"));
	utpo.setTaskUserName(request.getParameter("taskUserName"));

	String acceName = request.getParameter("acceName");
	String acceSaveName = request.getParameter("acceSaveName");
	if(acceName != null){
		String [] acceNames = acceName.split("\\|");
		String [] acceSaveNames = acceSaveName.split("\\|");
		String tmp = "";
		for(int i = 0; i < acceNames.length; i++){
			tmp += acceNames[i] + "|";
		}
		tmp = tmp.endsWith("|")?tmp.substring(0,tmp.length()-1):tmp;
		utpo.setAcceName(tmp);
		tmp = "";
		for(int i = 0; i < acceSaveNames.length; i++){
			tmp += acceSaveNames[i] + "|";
		}
		tmp = tmp.endsWith("|")?tmp.substring(0,tmp.length()-1):tmp;
		utpo.setAcceSaveName(tmp);
	}else{
		utpo.setAcceName(null);
		utpo.setAcceSaveName(null);
	}
	// Reminder sending and remidType follow the same rules as in saveTask, and they also run
	// before the update.
	if(!"".equals(request.getParameter("taskUserId")) || !"".equals(request.getParameter("orgIds"))){
		Map <String,String>params = null;
		String remind_im = request.getParameter("remind_im");
		String remind_sms = request.getParameter("remind_sms");
		String remind_mail = request.getParameter("remind_mail");
		String userIds = utBD.selectUserIds(request.getParameter("taskUserId"));

		String orgUserIds = utBD.selectUserIds(request.getParameter("orgIds"));
		if(orgUserIds != null && !orgUserIds.equals("")){
			if(userIds != null && !userIds.equals("")){
				userIds += "," + orgUserIds;
			}else{
				userIds = orgUserIds;
			}
		}

		if(remind_im != null && !remind_im.equals("")){
			params = new HashMap<String	,String>();
			String userAccountss = utBD.getAccountsByUserIds(userIds);
			params.put("userAccounts", userAccountss);
			params.put("title", "督办提醒");
			String content = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("content", content);
			noteHandle("im", params);
		}
		if(remind_sms != null && !remind_sms.equals("")){
			params = new HashMap<String	,String>();
			params.put("userIdStr", userIds);
			String message = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("message", message);
			noteHandle("sms", params);
		}
		if(remind_mail != null && !remind_mail.equals("")){
			params = new HashMap<String,String>();
			params.put("mailSubject", "督办提醒");
			String mailContent = new StringBuffer().append(request.getParameter("msgtext")).toString();
			params.put("mailContent", mailContent);
			String mailtoId = nodeTo$Mark(userIds);
			String userAccountss = utBD.getAccountsByUserIds(userIds);
			String mailtoName = userAccountss;
			params.put("mailtoId", mailtoId);
			params.put("mailtoName", mailtoName);
			noteHandle("mail", params);
		}
		// 提醒方式
		String remidType = "";
		if(remind_im != null && !remind_im.equals("")){
			remidType += "realtimemessage,";
		}
		if(remind_sms != null && !remind_sms.equals("")){
			remidType += "msg,";
		}
		if(remind_mail != null && !remind_mail.equals("")){
			remidType += "mail,";
		}
		remidType = remidType.equals("") ? "0" : remidType;
		utpo.setRemidType(remidType);
		utpo.setRemidMessage(request.getParameter("msgtext"));
	}
	utBD.updateTask(utpo);
	printResult("success");
        return null;
    }

    public String completeTask() throws Exception{
	logger.debug("-------------------------completeTask--------------------------");
	// Uses the same ex*10*02 edit check as delTask. The taskId text, possibly a comma list, is set
	// to status "1".
	if(!hasTaskEditAuth(request.getParameter("taskId"))){
		return "noright";
	}
	new UnionTaskBD().updateUnionTaskStatus(request.getParameter("taskId"),"1");
	printResult("success");
	return null;
    }

    //跳转到统计管理页面
	public String statisticsTaskList(){
		// Needs the ex*10*07 right. Statistics are queried only when flag is "search", so the
		// first visit shows the page without a statisticTaskList.
		ManagerBD managerBD = new ManagerBD();
    	if(!managerBD.hasRight(CommonUtils.getSessionUserId(request)+"","ex*10*07")){
    		return "noright"; 
    	}
		String flag = request.getParameter("flag");
		if("search".equals(flag)){
			String selectByDate = request.getParameter("selectByDate");
			String startTime = request.getParameter("startTime");
			String endTime = request.getParameter("endTime");
			String orgIds = request.getParameter("orgIds");
			List list = new UnionTaskBD().getStatisticTask(selectByDate, startTime, endTime, orgIds);
			request.setAttribute("statisticTaskList", list);
		}
		return "statisticsTaskList";
	}
}
