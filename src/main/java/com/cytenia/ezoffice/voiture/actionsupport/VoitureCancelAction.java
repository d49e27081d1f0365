/*
 * Serves the vehicle-manager screens for cancelled vehicle requests. view checks the user's
 * maintenance right for the page, and view2 returns a filtered, paged JSON list of cancellation
 * records. add and save record a user's cancellation of a request, and del removes a single
 * cancellation by id. save also sets the request status, writes an operation log and deletes the
 * request's workflow instance when the record was stored. All operations read the current user,
 * organisation and domain from the session, and save expects voitureCancelPO to have been
 * populated through its setter before it runs.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureCancelPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 车辆管理员－供车辆管理员查询车辆调度申请情况及其取消记录
 */

public class VoitureCancelAction extends  BaseActionSupport{
	
	
	private static final long serialVersionUID = 1L;	
	private static Logger logger = Logger.getLogger(VoitureCancelAction.class.getName());
	private VoitureCancelPO voitureCancelPO;
	private String id;
	private String action;
	private String applyId;
	
	public static final String MODULE_CODE="VoitureCancelAction";
	@SuppressWarnings("unchecked")
	public String del() throws Exception{
		// del reports only the boolean from delVoitureCancel, mapped to "success" or "failure",
		// and returns null so no view is rendered.
		id = request.getParameter("id");
		VoitureManagerBD vmbd = new VoitureManagerBD();
		boolean result = vmbd.delVoitureCancel(id);
		if(result)
			 this.printResult("success");
		 else
			 this.printResult("failure");
		return null;
	}
	
	public String view() throws Exception{
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		// A session without userId makes toString throw, so this page needs a session that carries
		// the user.
		String userId = session.getAttribute("userId").toString();		
		boolean voitureMtRight = mbd.hasRightTypeName(userId, "车辆管理","维护");   
        boolean voitureAuRight=mbd.hasRightTypeName(userId, "车辆管理","审核"); 
        // Only the maintenance right is published to the view, as the string "true" or "false".
        request.setAttribute("voitureMtRight", String.valueOf(voitureMtRight));
		return "view";
	}
	
	public String view2() throws Exception{
		
		logger.debug("车辆管理类型查询列表开始");
		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();
		String curUserId = session.getAttribute("userId").toString();
		String curUserName = session.getAttribute("userName").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String curOrgName = session.getAttribute("orgName").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null? request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		// Without startPage the page is 0; a non-numeric value throws NumberFormatException.
		int currentPage = 0;
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// The nine selected columns are matched by position to the nine names in arr below, so
		// adding or reordering a column requires changing both.
		String viewSql = "vcpo.id,vpo.name,vcpo.voitureApplyPO.orgName,vcpo.voitureApplyPO.empName,vcpo.voitureApplyPO.startDate,vcpo.cancelDate,vcpo.cancelMode,vcpo.cancelReason,vcpo.voitureApplyPO.empId";
		
		//表名    
		String fromSql = "com.cytenia.ezoffice.voiture.po.VoiturePO vpo,com.cytenia.ezoffice.voiture.po.VoitureCancelPO vcpo";
		//查询条件
		ManagerBD mbd = new ManagerBD();
		VoitureManagerBD vmbd = new VoitureManagerBD();
		String whereSql = "where ";		
		
		boolean voitureMtRight = mbd.hasRightTypeName(curUserId, "车辆管理","维护");   
	    boolean voitureAuRight=mbd.hasRightTypeName(curUserId, "车辆管理","审核"); 
	    request.setAttribute("voitureMtRight", String.valueOf(voitureMtRight));
	    //根据权限加载列数据
		if(voitureMtRight){
			whereSql += " ("+mbd.getRightFinalWhere(curUserId,curOrgId,orgIdString,"车辆管理","维护","vpo.orgId","vpo.createdEmp")+" ) ";
		}else{
			whereSql += "1<>1";
		}
		// Joins each cancellation to its vehicle through the request's voitureId.
		whereSql+=" and vcpo.voitureApplyPO.voitureId=vpo.id";
		Map<String,String> varMap = new HashMap<String,String>();
		// 部门
		if(request.getParameter("searchDept")!=null&&!request.getParameter("searchDept").equals("")){
			String searchDept = request.getParameter("searchDept");
			whereSql = whereSql+ " and vcpo.voitureApplyPO.orgName like :searchDept "; 
			// Search text is bound as a named parameter wrapped in % wildcards, so "sales" matches
			// any department name containing it.
			varMap.put("searchDept", "%"+searchDept+"%");
		}
		// 员工名
		if(request.getParameter("searchEmpName")!=null&&!request.getParameter("searchEmpName").equals("")){
			String searchEmpName = request.getParameter("searchEmpName");
			whereSql = whereSql+ " and vcpo.voitureApplyPO.empName like :searchEmpName "; 
			varMap.put("searchEmpName", "%"+searchEmpName+"%");
		}
		
		String isDate = request.getParameter("isDate") == null?"":request.getParameter("isDate");
		//开始时间
		String cancelStartDate = request.getParameter("cancelStartDate") == null?"":request.getParameter("cancelStartDate").toString();
		//结束时间
		String cancelEndDate = request.getParameter("cancelEndDate") == null?"":request.getParameter("cancelEndDate").toString();
			// Either date bound may be given alone; each is passed as a string parameter to the
			// database's FN_STRTODATE function.
			if(cancelStartDate!=null&&!cancelStartDate.equals("") ){
				whereSql += " and vcpo.cancelDate  >= EZOFFICE.FN_STRTODATE(:cancelStartDate,'S') ";
				varMap.put("cancelStartDate", cancelStartDate);
			}
			//结束时间
			if(cancelEndDate!=null&&!cancelEndDate.equals("")){
				whereSql += " and vcpo.cancelDate <= EZOFFICE.FN_STRTODATE(:cancelEndDate,'S')  ";
				varMap.put("cancelEndDate", cancelEndDate);
			}
		//状态
		String searchStatus = request.getParameter("searchCancelMode") == null?"":request.getParameter("searchCancelMode");
		// Cancel mode "0" and an empty value both mean no filter on mode.
		if(!searchStatus.equals("0")&&!searchStatus.equals("")){
			whereSql += " and vcpo.cancelMode=:searchStatus ";
			varMap.put("searchStatus", searchStatus);
		}
		// Results are confined to the session's domain, which is "0" when the session has none.
		whereSql +=" and vcpo.domainId="+domainId;
		String order = " order by vcpo.id desc ";
		Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util= new  JacksonUtil();
		String[] arr={"id","name","orgName","empName","startDate","cancelDate","cancelMode","cancelReason","voitureApplyEmpId"};
		String json=util.writeArrayJSON(arr,list,"id",MODULE_CODE);
		// The list is wrapped with the pager counts, for example
		// {pager:{pageCount:3,recordCount:25},data:[...]}, with its keys left unquoted.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		this.printResult("success",json);
		
		logger.debug("车辆管理类型查询列表结束");
		return null;
	}
	
public String save() throws Exception{
		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null?"0":session.getAttribute("domainId").toString();
		
		// applyId is taken straight from the request; the stored request it names supplies the
		// start date and time used below.
		applyId = request.getParameter("applyId");
		
		VoitureManagerBD vmbd = new VoitureManagerBD();
		
		voitureCancelPO.setVoitureApplyPO(vmbd.getVoitureApplyPO(applyId));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatter1 =new SimpleDateFormat("yyyy-MM-dd");
		voitureCancelPO.setCancelDate(formatter1.parse(formatter1.format(new Date())));
		// Builds the request's start moment from the date part of startDate plus startTime and
		// ":00", so startTime must be in HH:mm form; "08:30" yields "... 08:30:00", which
		// formatter then parses.
		String startApplyDateStr = formatter1.format(voitureCancelPO.getVoitureApplyPO().getStartDate())+" "+voitureCancelPO.getVoitureApplyPO().getStartTime()+":00";
		Date startApplyDate = formatter.parse(startApplyDateStr);
		// Mode is "1" only when the start is still ahead by more than two hours (7,200,000 ms).
		// With the start 3 hours away the mode is "1"; with 90 minutes left, or with a start
		// already past, it is "2".
		if(new Date().getTime()<startApplyDate.getTime()&&(startApplyDate.getTime()-new Date().getTime())>(2*60*60*1000)){
			voitureCancelPO.setCancelMode("1");
		}else{
			voitureCancelPO.setCancelMode("2");
		}
		voitureCancelPO.setDomainId(Long.valueOf(domainId));
		int result = vmbd.saveVoitureCancel(voitureCancelPO).intValue();
		request.setAttribute("opResult",String.valueOf(result));
		
	    // The request status and the log entry are written before result is checked, so they
	    // happen even when the save returns -1.
	    vmbd.auditingApply(applyId, "4");
	    LogBD logBD = new LogBD();
		Date date = new Date();
  		logBD.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),
  				"oa_officemanager_voiture", "综合办公-车辆管理",date,date,"1",
  				"取消用车",session.getAttribute("userIP").toString(),domainId);
		// The workflow instance for the request is deleted only when the cancellation was stored,
		// using the request id and the current user.
		if(result!=-1){
			
			/*********** start  流程作废*************/
			BPMInstanceBD b= new BPMInstanceBD();
			logger.debug("*******"+voitureCancelPO.getVoitureApplyPO().getId()+"******"+session.getAttribute("userId").toString());
			b.deleteProcessInstance("11", String.valueOf(voitureCancelPO.getVoitureApplyPO().getId()),session.getAttribute("userId").toString());
			logger.debug("**************Cancle end...");
			/*********** end *************/
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}
	
	public String add() throws Exception{
		// Prepares the cancellation form: action marks it as a new entry, and applyId is exposed
		// through its getter to the "add" view.
		action = "add";
		applyId = request.getParameter("applyId");
		return "add";
	}


	public VoitureCancelPO getVoitureCancelPO() {
		return voitureCancelPO;
	}

	public void setVoitureCancelPO(VoitureCancelPO voitureCancelPO) {
		this.voitureCancelPO = voitureCancelPO;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	
}
