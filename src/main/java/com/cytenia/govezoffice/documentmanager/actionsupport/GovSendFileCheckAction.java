/*
 * Serves the document-check workflow screens: it opens new, edit and view forms, lists and exports
 * records, deletes them, and zips a record's body document and attachments for download. The form
 * actions load a GovSendFileCheckWithWorkFlowPO through the BD and copy its fields into both
 * request attributes and the Struts2 ValueStack context through copyPOTOForm, then return a result
 * name for the page. The list, draft, handling and leader endpoints build HQL where clauses with
 * named parameters, page them through PageFactory and write JSON through printResult. Workflow
 * state lives in the inherited p_wf_* fields, and govFieldJson is filled by getFieldJson for the
 * page to read through its getter.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.UploadFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.SystemUtils;
import com.cytenia.ezlucene.webClient.LuceneClient;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.bpm.bd.BPMRelationBD;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomTableBD;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.ezoffice.form.GovSendFileCheckWorkFlow;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;
import com.cytenia.govezoffice.documentmanager.bd.GovSendFileCheckWithWorkFlowBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.common.util.GovUitls;
import com.cytenia.govezoffice.documentmanager.ejb.GovSendFileCheckWithWorkFlowEJBBean;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowAccePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.workflow.WorkFlowSercice;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 文件送审的action
 */
public class GovSendFileCheckAction extends BPMOpenFlowBaseAction {

	/**
	 * 序列号ID
	 */
	private static final long serialVersionUID = 3668244297269800772L;

	/**
	 * 本类用于log4j标示
	 */
	private static final String MODULE_CODE = "GovSendFileCheckAction";

	/**
	 * 声明本类日志
	 */
	private static final Logger logger = Logger.getLogger(GovSendFileCheckAction.class
			.getName());

	/**
	 * Base64 (UTF-8) encoding of a JSON object that lists the required custom fields, built by
	 * getFieldJson; if building fails it keeps whatever value it held before.
	 */
	private String govFieldJson;
	
	/**
	 * 新增文件
	 */
	public String addfile() {
		// Both action names lead to the same new-form logic, so newDoc is the only place to change
		// it.
		return newDoc();
	}

	/**
	 * 新增文件
	 */
	public String newDoc() {
		//检查模块权限
		if (!WhirCoreModuleManager.getModuleRight("documentmanager")) {
			// Result name used when the module right is off; no form data is prepared in that
			// case.
			return "nomoduleright";
		}
		// An empty map is handed to the inherited setStartInfo, which prepares the workflow start
		// state for a new record.
		Map map = new HashMap();
		setStartInfo(map);
		// Fills the "mapinfo" request attribute with the dropdown option lists that the form
		// needs.
		setMapInfo(request);	
			
    	// Both the main link and the pass-round link point at editfile, so opening a work item
    	// from the workflow always goes through editDoc.
    	p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/GovDocSendCheckProcess!editfile.action";
        p_wf_passLinkFile =PropertiesUtil.getInstance().getRootPath()+"/GovDocSendCheckProcess!editfile.action";
		
		//流程按钮
		p_wf_modiButton = "SaveDraft,Save,Send,Writetext,Relation";
		//标题栏位
		p_wf_titleFieldName = "sendFileCheckTitle";
		// The literal module id "34" is also used in the custom-field lookups, process
		// invalidation and WFWorkPO subqueries of this class; these must all agree or records and
		// work items will not match.
		p_wf_moduleId = "34";
		// A record id is present when an existing draft is reopened; its stored values are then
		// preloaded into the form. A non-null list is expected to hold at least one row, because
		// get(0) is read without a size check.
		if(p_wf_recordId !=null && !"".equals(p_wf_recordId)) {
			GovSendFileCheckWithWorkFlowBD govSendFileCheckWithWorkFlowBD = new GovSendFileCheckWithWorkFlowBD();
			List list = govSendFileCheckWithWorkFlowBD.load(new Long(p_wf_recordId));
			if(list!=null){
				GovSendFileCheckWithWorkFlowPO po  = (GovSendFileCheckWithWorkFlowPO)list.get(0);
				copyPOTOForm(po,request);
				
			}
			
		}
		// Creates the session if needed so that getFieldJson can read domainId from it.
		HttpSession session = request.getSession(true);
		
		// Must run before the page renders, since the page reads govFieldJson to check required
		// fields.
		getFieldJson(session);
		//消息来源
		p_wf_msgFrom = "文件送审";
		return "newDoc";
	}

	/**
	 * Persists the form as a draft through GovSendFileCheckWorkFlow.draft, which reads all values
	 * from the request and returns the new record id. Related documents are attached only after
	 * that id exists. The response is written directly, so null is returned to skip result
	 * rendering.
	 */
	public String saveDraft() {
		try {
			HttpServletRequest request = ServletActionContext.getRequest();
			GovSendFileCheckWorkFlow sendFileCheck = new GovSendFileCheckWorkFlow();
			Long recordId = sendFileCheck.draft(request);
			if (request.getParameterValues("relationIdStr") != null) {// 设置关联文档
				String[] relationIdStr = request.getParameterValues("relationIdStr");
				BPMRelationBD brelationBD = new BPMRelationBD();
				// Unboxes the returned id; a non-positive id means no draft row was created, so no
				// relations are stored for it.
				if (recordId > 0) {
					Long userId = CommonUtils.getSessionUserId(request);
					Long orgId = CommonUtils.getSessionOrgId(request);
					// Relations are keyed by module id, record id and the list of related ids, and
					// are stamped with the session user and organization.
					brelationBD.addRelation(p_wf_moduleId, String.valueOf(recordId),
							relationIdStr, userId, orgId);
				}
			}
			// The client reads recordIdTemp to keep editing the same draft; for example id 1205
			// gives {"recordIdTemp":"1205"}.
			String jsonTemp = "{\"recordIdTemp\":\"" + recordId + "\"}";
			printResult("success", jsonTemp);
		} catch (Exception ex) {
			// Any failure in drafting or linking is logged and reported as an "error" status
			// instead of being propagated.
			logger.error("saveDraft error", ex);
			printResult("error");

		}
		return null;
	}

	/**
	 * 保存文件
	 */
	public String save(){
		// Updates the record from the request, then renames the matching pending work item so its
		// title follows the edited title, then stores the draft comment through the inherited
		// saveDraftComment. The update must come first so the record already holds the new values
		// when the title is synced.
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession(true);
		GovSendFileCheckWorkFlow receiveFile = new GovSendFileCheckWorkFlow();
		receiveFile.update(request);
		WorkFlowSercice sercice = new WorkFlowSercice();
		//更新待办中对应的标题
		sercice.updateWorkTitle(request.getParameter("p_wf_tableId"),request.getParameter("p_wf_recordId"),request.getParameter("sendFileCheckTitle"));
		saveDraftComment();
		return null;
	}
	
	/**
	 * 查看文档
	 */
	public String see() {
		// 获取Struts2上下文
		ValueStack stack = ActionContext.getContext().getValueStack(); 
		// The session must hold userName and orgName; calling toString on a missing attribute
		// throws before the form is built.
		HttpSession sess=request.getSession();
		setMapInfo(request);
		// Each value is set both as a request attribute and in the ValueStack context, so both JSP
		// expressions and OGNL tags can read it; the same pairing is used throughout this class.
		request.setAttribute("field2", sess.getAttribute("userName").toString());	//呈送人
		request.setAttribute("field3", sess.getAttribute("orgName").toString());		//呈送单位
		
		stack.getContext().put("field2", sess.getAttribute("userName").toString());
		stack.getContext().put("field3", sess.getAttribute("orgName").toString());	
		//附件参数
		if(request.getParameter("accessoryName")!=null){
           // Attachment parameters are mirrored under two keys each (displayName and
           // accessoryName, saveName and accessorySaveName), matching the keys that copyPOTOForm
           // sets for stored records.
           request.setAttribute("displayName",request.getParameter("accessoryName"));
           stack.getContext().put("displayName",request.getParameter("accessoryName")); 
           request.setAttribute("accessoryName",request.getParameter("accessoryName"));
           stack.getContext().put("accessoryName",request.getParameter("accessoryName")); 
		}
		if(request.getParameter("accessorySaveName")!=null){
           request.setAttribute("saveName",request.getParameter("accessorySaveName"));
           stack.getContext().put("saveName",request.getParameter("accessorySaveName")); 
           request.setAttribute("accessorySaveName",request.getParameter("accessorySaveName"));
           stack.getContext().put("accessorySaveName",request.getParameter("accessorySaveName")); 
		}
		//结束附件参数
		
		//文件参数
		if(request.getParameter("sendFileCheckTitle")!=null){
           // Title and sending-unit parameters are echoed back so a preview shows what the user
           // typed before anything is saved.
           request.setAttribute("sendFileCheckTitle",request.getParameter("sendFileCheckTitle")); 
           stack.getContext().put("sendFileCheckTitle",request.getParameter("sendFileCheckTitle")); 
		}
		if(request.getParameter("sendFileCheckComeUnit")!=null){
           request.setAttribute("sendFileCheckComeUnit",request.getParameter("sendFileCheckComeUnit"));
           stack.getContext().put("sendFileCheckComeUnit",request.getParameter("sendFileCheckComeUnit")); 
		}
		//结束文件参数

		return addfile();
	}

	/**
	 * 列表
	 */
	public String list() {
		// 检查该界面是否有模块权限
		if (!WhirCoreModuleManager.getModuleRight("documentmanager")) {
			// Without the module right the list page is not shown at all.
			return "nomoduleright";
		}
		// Puts the scope attributes the list page uses to decide which rows may be maintained.
		getDefendRight(request);
		return "list";
	}
	/**
	 * Returns nothing when the user lacks right "03*08". Otherwise it builds a visibility clause
	 * of the user's own records OR two scope clauses produced by ManagerBD for right codes
	 * "03*08*01" and "03*08*02" over po.createdOrg and po.createdEmp. For user 12 the clause reads
	 * " po.createdEmp=12 or (scopeA) or (scopeB)"; the private list method wraps it in parentheses
	 * before joining it with its own AND filters.
	 */
	public String listData(){
		ManagerBD Mgbd = new ManagerBD(); 
		
	    if(!Mgbd.hasRight(request.getSession(true).getAttribute("userId").toString(),"03*08")){
	  	     return null;
	    }
		
		// Concatenating with an empty string turns a missing attribute into the text "null"
		// instead of throwing.
		String curUserId = request.getSession(true).getAttribute("userId")+"";
		String curOrgId = request.getSession(true).getAttribute("orgId")+"";
		
		ManagerBD mbd = new ManagerBD();
		String wherePara = " po.createdEmp="+curUserId;
		//自由查询权限
		wherePara += " or ("+mbd.getRightFinalWhere(curUserId,curOrgId,"03*08*01","po.createdOrg","po.createdEmp")+")";
		//指定范围权限
		wherePara += " or ("+mbd.getRightFinalWhere(curUserId,curOrgId,"03*08*02","po.createdOrg","po.createdEmp")+")";
		
		// The private list overload writes the JSON response itself, so null is returned.
		list(request,wherePara);
		
		return null;
	}
	
	/**
	 * 导出
	 */
	public String export(){
		// Builds the same visibility clause as listData and then appends a domain condition.
		// domainId falls back to "0" when the session has none.
		String curUserId = request.getSession(true).getAttribute("userId")+"";
		String curOrgId = request.getSession(true).getAttribute("orgId")+"";
		String domainId = request.getSession(true).getAttribute("domainId")==null?"0":request.getSession(true).getAttribute("domainId").toString();
		
		ManagerBD mbd = new ManagerBD();
		String wherePara = " po.createdEmp="+curUserId;
		//自由查询权限
		wherePara += " or ("+mbd.getRightFinalWhere(curUserId,curOrgId,"03*08*01","po.createdOrg","po.createdEmp")+")";
		//指定范围权限
		wherePara += " or ("+mbd.getRightFinalWhere(curUserId,curOrgId,"03*08*02","po.createdOrg","po.createdEmp")+")";
		wherePara += " and po.domainId="+domainId;
		
		// The private export leaves the rows in the "mylist" request attribute, and the "export"
		// result renders them.
		export(request,wherePara);
		
		return "export";
	}
	
	/**
	 * 删除 
	 */
	public String delBatch(){
		
		// Works in two modes. With an "id" list such as "5,9", the "tableId" and "deleTitle" lists
		// are read in parallel by index, so "2,2" and "A,B" make entry 0 handle record 5, table 2,
		// title A. Without ids, the single record from p_wf_recordId and p_wf_tableId is handled.
		// Each record has its process instance invalidated, its row deleted, the search index
		// updated and an operation log written.
		BPMInstanceBD bibd = new BPMInstanceBD();
		// The start time is taken once, before the loop, so every log entry in a batch shares it
		// and gets its own end time.
		java.util.Date beginDate = new java.util.Date();
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") + "";
		String userId = session.getAttribute("userId") + "";
		String ids = request.getParameter("id");
		String tableIds = request.getParameter("tableId");//删除多个流程必须要有相应的tableId
		String deleTitless = request.getParameter("deleTitle");//多个标题
		if(ids != null && !"".equals(ids)){
			String[] id = ids.split(",");
			// tableId and deleTitle must be present and have at least as many entries as id, or
			// the split or the indexing throws.
			String[] tableId = tableIds.split(",");
			String[] deleTitles = deleTitless.split(",");
			for(int i=0;i<id.length;i++){
				// Invalidates the workflow instance for module "34" before the row is deleted, so
				// no live work item is left pointing at a missing record.
				bibd.invalidProcessInstance("34", id[i], userId);
				new GovSendFileCheckWithWorkFlowBD().deleteBatch(id[i],tableId[i]);
				NewInformationBD newInformationBD = new NewInformationBD();
				newInformationBD.saveInformationLucene(new String[] {request.getParameter("id"),"3","sendFileCheck"});
				
				//日志
				java.util.Date endDate = new java.util.Date();
				LogBD bd = new LogBD();
				// Requires userId, userName, orgName and userIP in the session. The table name
				// "oa_gw_check" and the operation code "3" identify this log entry.
				bd.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"oa_gw_check","",beginDate,endDate,"3",deleTitles[i],session.getAttribute("userIP").toString(),domainId);
			}
		}else{
			
			// Single-record mode: the record and table come from the workflow parameters of the
			// open form rather than from the id list.
			String deleTitle = request.getParameter("deleTitle");
			bibd.invalidProcessInstance("34", request.getParameter("p_wf_recordId"), userId);
			new GovSendFileCheckWithWorkFlowBD().deleteBatch(request.getParameter("p_wf_recordId"),request.getParameter("p_wf_tableId"));
			NewInformationBD newInformationBD = new NewInformationBD();
			newInformationBD.saveInformationLucene(new String[] {request.getParameter("id"),"3","sendFileCheck"});
			
			//日志
			java.util.Date endDate = new java.util.Date();
			LogBD bd = new LogBD();
			bd.log(session.getAttribute("userId").toString(),session.getAttribute("userName").toString(),session.getAttribute("orgName").toString(),"oa_gw_check","",beginDate,endDate,"3",deleTitle,session.getAttribute("userIP").toString(),domainId);
		}
		// The status is printed after the loop, so "success" is also reported when no record
		// matched.
		printResult("success");
		
		return null;
	}
	

	/**
	 * 列表查询信息
	 */
	private void list(HttpServletRequest request,String wherePara) {
	
		// 每页显示的行数
		int pageSize = CommonUtils.getUserPageSize(request);
		// 排序字段名
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		// 排序类型
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		//start 页码
		int currentPage = 1;
		// A non-numeric startPage throws NumberFormatException out of the method; a missing one
		// means page 1.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// The base filter drops records whose transactStatus is '3' and drafts (isDraft '1'). A
		// null in either column still counts as listed.
		String where = " ( po.transactStatus is null or po.transactStatus<>'3') and (po.isDraft='0' or po.isDraft is null) ";
		Map varMap = new HashMap();
		// 查询条件
		if (request.getParameter("queryNumber") != null && !"".equals(request.getParameter("queryNumber").trim())) {
			where += " and po.sendFileCheckFileNumber like :queryNumber";
			// Search text is wrapped in % for a contains match and bound as a named parameter, not
			// concatenated into the HQL.
			varMap.put("queryNumber", "%"
					+ request.getParameter("queryNumber") + "%");
		}
		if (request.getParameter("queryTitle") != null && !"".equals(request.getParameter("queryTitle").trim())) {
			where += " and po.sendFileCheckTitle like :queryTitle";
			varMap.put("queryTitle", "%"
					+ request.getParameter("queryTitle") + "%");
		}
		// 办理状态
		if(request.getParameter("queryStatus")!=null && !"".equals(request.getParameter("queryStatus")) && !"none".equals(request.getParameter("queryStatus"))){
			where += " and po.transactStatus =:queryStatus";
			// "none" or an empty status means all statuses, so no condition is added for it.
			varMap.put("queryStatus", request.getParameter("queryStatus"));
		} 
		//时间--开始
		String queryBeginDate = request.getParameter("queryBeginDate");
		//时间--结束
		String queryEndDate = request.getParameter("queryEndDate");
		
		// The begin date is padded to 00:00:00 and the end date to 23:59:59, so the end day is
		// included in full. Both dates must be in yyyy-MM-dd form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(queryBeginDate != null && !"".equals(queryBeginDate)){
				// The parse runs before put and before the HQL append, so an unparsable date adds
				// neither the parameter nor the condition.
				varMap.put("empBirth", sdf.parse(queryBeginDate+" 00:00:00"));
				where +=" and po.sendFileCheckReceiveDate >= :empBirth " ;
			}
			if(queryEndDate != null && !"".equals(queryEndDate)){
				varMap.put("empBirth2", sdf.parse(queryEndDate+" 23:59:59"));
				where +=" and po.sendFileCheckReceiveDate <= :empBirth2 " ;
			}
		} catch (ParseException e1) {
			// Both date checks share one try block, so a bad begin date also skips the end-date
			// filter. The failure is only printed.
			e1.printStackTrace();
		}
		where += " and (";
		where += wherePara + ")";
				
		// When retrievalAction is "1", a full-text search over title and sending unit returns a
		// comma list of ids that limits the rows. With no key or no hit, "1=2" forces an empty
		// result instead of falling back to the normal list.
		String retrievalWhere = "";
		String orderbysql = " order by po.sendFileCheckReceiveDate desc,po.id desc ";
		if (request.getParameter("retrievalAction")!=null&&"1".equals(request.getParameter("retrievalAction"))) {
			if (request.getParameter("retrievalKey")!=null&&!"".equals(request.getParameter("retrievalKey"))) {
				LuceneClient luceneClient = new LuceneClient();
				String keys = "sendFileCheckTitle,sendFileCheckComeUnit";
				String lids = luceneClient.getIdByLucenceRestult(keys,"sendFileCheck",request.getParameter("retrievalKey"));
				if(lids!=null&&lids.length()>0){
					retrievalWhere = " and po.id in ("+lids+")";
					// The rows then follow the order of ids in the search result, using a database
					// function that gives each po.id its position in lids.
					orderbysql="order by EZOFFICE.FN_INDEX_NUM('" +lids + "',po.id)  ";
				}else{
					retrievalWhere=" and 1=2";
				}
			}else {
				retrievalWhere=" and 1=2";
			}
		}
		
		try {
			// Joins the organization of the creator to fetch orgIdString. The order of these 15
			// columns must match the first 15 names passed to writeArrayJSON below.
			Page page = PageFactory.getHibernatePage(
				" po.id,po.sendFileCheckFileNumber,po.sendFileCheckTitle,po.sendFileCheckComeUnit,po.sendFileCheckReceiveDate " +
				",po.canEdit,po.thirdDossier,po.createdEmp,po.createdOrg,po.transactStatus,po.field10,po.tableId,po.field1,po.isSyncToInfomation,organization.orgIdString ",
				"com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO po,com.cytenia.org.vo.organizationmanager.OrganizationVO organization ", 
				"where   organization.orgId=po.createdOrg and " + where+retrievalWhere,
				orderbysql);		
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = new ArrayList();
			
			list = page.getResultList();
			List listnew=new ArrayList();
			// 获取上传的附件
			GovSendFileCheckWithWorkFlowEJBBean govSendFileCheckWithWorkFlowEJBBean = new GovSendFileCheckWithWorkFlowEJBBean();
			if(list!=null&&list.size()>0){
					
				for(int i=0;i<list.size();i++) {
					Object[] tempObject = (Object[])list.get(i);
					// Each row gets two extra slots for the attachment display names and save
					// names; the original columns are copied unchanged in front of them.
					Object[] newTempObject  = new Object[tempObject.length+2];
					System.arraycopy(tempObject,0,newTempObject,0,tempObject.length);// 复制原数组，后两位留给附件信息
					String tempId = tempObject[0].toString();
					// 通过pkId获取附件列表
					List accList = govSendFileCheckWithWorkFlowEJBBean.loadAccnew(tempId);
					String alldisplayname="";
					String allSavename="";
					if(accList!=null&&accList.size()>0){
						for(int j=0;j<accList.size();j++){
							Object[] accObject = (Object[])accList.get(j);
							String displayName = accObject[1]==null?"":accObject[1].toString();
							String saveName = accObject[2]==null?"":accObject[2].toString();
							
							// Entries with an empty or literal "null" display name are skipped for
							// both strings, so the two "|" lists stay aligned by position.
							if (!displayName.equals("")&&!displayName.equals("null")){
								alldisplayname+=displayName+"|";
								allSavename+=saveName+"|";
							}					
						}
						
						// Removes the trailing "|"; for example attachments "a.doc" and "b.pdf"
						// give "a.doc|b.pdf". When every entry was skipped, both extra slots stay
						// null.
						if(!alldisplayname.equals("")){
							alldisplayname=alldisplayname.substring(0,alldisplayname.length()-1);
							allSavename=allSavename.substring(0,allSavename.length()-1);
							newTempObject[tempObject.length] = alldisplayname;
							newTempObject[tempObject.length+1] = allSavename;
						}					
						
					}else{
						// Rows with no attachment rows get empty strings rather than nulls.
						newTempObject[tempObject.length] = "";
						newTempObject[tempObject.length+1] = "";
					}	
					listnew.add(newTempObject);
				}
			}
			
			JacksonUtil util = new JacksonUtil();
			
			// The 17 names are the 15 query columns followed by the two attachment strings; "id"
			// names the key column for the JSON writer.
			String json=util.writeArrayJSON(new String[]{"id", "sendFileCheckFileNumber","sendFileCheckTitle","sendFileCheckComeUnit",
					"sendFileCheckReceiveDate","canEdit","thirdDossier","createdEmp","createdOrg","transactStatus","field10","tableId","field1","isSyncToInfomation","orgIdString","alldisplayname","allSavename"}, listnew, "id","GovSendFileCheckAction");
			// Wraps the rows as {pager:{pageCount:N,recordCount:M},data:[...]}, with unquoted
			// keys, for example {pager:{pageCount:3,recordCount:45},data:[...]}.
			json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+page.getRecordCount()+"}"+",data:"+json+"}";
			printResult("success",json);
			String recordCount = String.valueOf(page.getRecordCount());
			// These attributes are set after the JSON has been printed; "mylist" holds the raw
			// rows without the attachment columns.
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request.setAttribute("pageParameters", "id,receiveFileFileNumber,flag,queryItem,queryEndDate,queryBeginDate,queryTitle,queryNumber,queryStatus");
		} catch (Exception e) {
			// Query or JSON failures are only printed; no response is written in that case.
			e.printStackTrace();
		}
		// Runs even when the query failed, so the scope attributes are always present.
		getDefendRight(request);
	}

	/**
	 * Uses the same filters as the list, plus an optional id selection, but fetches everything as
	 * one page and leaves the rows in request attributes for the export result.
	 */
	private void export(HttpServletRequest request, String wherePara){
		// 分页大小
		int pageSize = 1000000;
		
		int currentPage = 1;
		
		Map varMap = new HashMap();
		
		// Same base filter as the list view: records with transactStatus '3' and drafts are left
		// out.
		String where = " ( po.transactStatus is null or po.transactStatus<>'3') and (po.isDraft='0' or po.isDraft is null )";
		
		String ids = request.getParameter("selectIds");
		
		// 查询条件
		if (request.getParameter("queryNumber") != null && !"".equals(request.getParameter("queryNumber").trim())) {
			where += " and po.sendFileCheckFileNumber like :queryNumber ";
			varMap.put("queryNumber", "%"
					+ request.getParameter("queryNumber") + "%");
		}
		if (request.getParameter("queryTitle") != null && !"".equals(request.getParameter("queryTitle").trim())) {
			where += " and po.sendFileCheckTitle like :queryTitle ";
			varMap.put("queryTitle", "%"
					+ request.getParameter("queryTitle") + "%");
		}
		
		// selectIds limits the export to the checked rows; each id is parsed to Long for the "in
		// (:ids)" list, and a non-numeric entry throws NumberFormatException.
		if (request.getParameter("selectIds") != null && !"".equals(request.getParameter("selectIds").trim())) {
			where += " and po.id in (:ids)";
			
			String[] idsArr = ids.split(",");
			List<Long> idsList = new ArrayList<Long>();
			for (int i = 0; i < idsArr.length; i++) {
				Long idsTemp  =Long.parseLong(idsArr[i]);
				idsList.add(idsTemp);
			}
			varMap.put("ids", idsList);
		}
		
		if (request.getParameter("queryStatus") != null
				&& !"".equals(request.getParameter("queryStatus").trim()) && !"none".equals(request.getParameter("queryStatus"))) {
			where += " and po.transactStatus =:queryStatus ";
			varMap.put("queryStatus", request.getParameter("queryStatus"));
		}
		
		//时间--开始
		String queryBeginDate = request.getParameter("queryBeginDate");
		//时间--结束
		String queryEndDate = request.getParameter("queryEndDate");
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(queryBeginDate != null && !"".equals(queryBeginDate)){
				varMap.put("empBirth", sdf.parse(queryBeginDate+" 00:00:00"));
				where +=" and po.sendFileCheckReceiveDate >= :empBirth " ;
			}
			if(queryEndDate != null && !"".equals(queryEndDate)){
				varMap.put("empBirth2", sdf.parse(queryEndDate+" 23:59:59"));
				where +=" and po.sendFileCheckReceiveDate <= :empBirth2 " ;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		where += " and (";
		where += wherePara + ")";
				
		
		
		try {
			// Unlike the list view there is no organization join here, so only these 11 columns
			// are exported.
			Page page = PageFactory.getHibernatePage(
				" po.id,po.sendFileCheckFileNumber,po.sendFileCheckTitle,po.sendFileCheckComeUnit,po.sendFileCheckReceiveDate " +
				",po.canEdit,po.thirdDossier,po.createdEmp,po.createdOrg,po.transactStatus,po.field10", "com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO po", 
				"where  "+where,
				" order by po.sendFileCheckReceiveDate desc,po.id desc");		
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			ManagerBD bd = new ManagerBD();
			List list = new ArrayList();
			// Rows are read only when the user holds right "03*08"; otherwise "mylist" is empty
			// while recordCount still comes from the page.
			if (bd.hasRight(request.getSession(true).getAttribute("userId").toString(),"03*08")){
				 list = page.getResultList();
			}
			String recordCount = String.valueOf(page.getRecordCount());
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request.setAttribute("pageParameters", "flag,queryItem,queryEndDate,queryBeginDate,queryTitle,queryNumber");
			
		} catch (Exception e) {
			// Failures are only printed, and the export result then renders without "mylist".
			e.printStackTrace();
		}
		getDefendRight(request);
	}

	/**
	 * Reads the user's scope for right "03*08*01" from the first row: column 0 is the scope type,
	 * column 1 an organization range and column 3 a user range. Type "2" takes all junior
	 * organizations under the user's own organization, and type "4" takes those of the configured
	 * range and also exposes the user range. Other types leave the range empty.
	 */
	private void getDefendRight(HttpServletRequest httpServletRequest){
		// 获取当前用户的Session对象
		HttpSession httpSession = httpServletRequest.getSession(true);
		// 获取Session中的userId
		String userId = httpSession.getAttribute("userId").toString();
		String orgId = httpSession.getAttribute("orgId").toString();
		//获取各类数据权限
		ManagerBD managerBD = new ManagerBD();
		List rightList = managerBD.getRightScope(userId,"03*08*01");
		if(rightList!=null&&rightList.size()>0){
			Object[] objRight = (Object[])rightList.get(0);
			String scopeType = objRight[0].toString();
			String orgRange = "";
			if("2".equals(scopeType)){
				orgRange = managerBD.getAllJuniorOrgIdByRange("*"+orgId+"*");
			}else if("4".equals(scopeType)){
				if(objRight[1]!=null){
					orgRange = managerBD.getAllJuniorOrgIdByRange(objRight[1]+"");
				}else{
					orgRange = "";
				}
				httpServletRequest.setAttribute("userRange", objRight[3]);
			}
			httpServletRequest.setAttribute("defendScopeType", scopeType);
			// The range is wrapped in commas, so "101,102" becomes ",101,102,"; this lets the page
			// test ",id," without partial matches.
			httpServletRequest.setAttribute("defendOrgRange", ","+orgRange+",");
		}
	}

	public String editfile(){
		// Routes the workflow link target to the shared edit logic.
		return editDoc();
	}

	/**
	 * Opens an existing record for editing within its workflow step, or read-only when the "from"
	 * parameter asks for it.
	 */
	public String editDoc() {
		if (!WhirCoreModuleManager.getModuleRight("documentmanager")) {
			return "nomoduleright";
		}
		p_wf_titleFieldName = "sendFileCheckTitle";
		p_wf_moduleId = "34";
		
		HttpServletRequest request = ServletActionContext.getRequest();
		String form = request.getParameter("from");
		String recordId = request.getParameter("p_wf_recordId");
		String tableId = request.getParameter("p_wf_tableId");
		
		// Validates from, p_wf_recordId and p_wf_tableId; any non-blank result is itself the
		// result name to return.
		String checkResult = GovUitls.checkInvalidParam(form, recordId, tableId);
		if(StringUtils.isNotBlank(checkResult)) return checkResult;
		
		Map map = new HashMap();
		// Loads the workflow state for the current step before the record fields are copied over
		// it.
		setUpdateInfo(map);
		
		GovSendFileCheckWithWorkFlowBD bd = new GovSendFileCheckWithWorkFlowBD();
		
		
		// Reads the p_wf_recordId field, not the local request value; null or non-numeric input
		// throws here.
		List list = bd.load(new Long(p_wf_recordId));
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/GovDocSendCheckProcess!editfile.action";
		p_wf_passLinkFile = PropertiesUtil.getInstance().getRootPath()+"/GovDocSendCheckProcess!editfile.action";
		// Fills the table id from the request only when the workflow state left it empty.
		if((p_wf_tableId == null || "".equals(p_wf_tableId)) && request.getParameter("p_wf_tableId")!=null && !"".equals(request.getParameter("p_wf_tableId"))){
			p_wf_tableId = request.getParameter("p_wf_tableId"); 
		}
		
		// 修改或查看
		if(!list.isEmpty()){
			// 文件送审信息
			GovSendFileCheckWithWorkFlowPO po = (GovSendFileCheckWithWorkFlowPO)list.get(0);
			// An empty list leaves the form without record values rather than failing.
			copyPOTOForm(po,request);
		} 
		
		setMapInfo(request);
		
		//自定义字段信息
		CustomTableBD cbd = new CustomTableBD();
		
		String domainId = request.getSession().getAttribute("domainId")==null?"0":request.getSession().getAttribute("domainId").toString();
		try {
			// Custom fields of module "34" whose names start with "whir$" are collected and passed
			// to loadField; failures are only printed.
			List fieldPoList = cbd.getFieldsByWfModuleId("34",domainId);
			List fieldNames = new ArrayList();
			for (int i = 0; i < fieldPoList.size(); i++) {
				FieldPO fpo = (FieldPO)fieldPoList.get(i);
				
				if (fpo.getFieldName().startsWith("whir$")) {
					fieldNames.add(fpo.getFieldName());
				}
			}
			loadField(p_wf_recordId, "gov_sendfilecheckwithworkflow", fieldNames, request);
		}catch (Exception e) {
			e.printStackTrace();
		}

		// From the "blcyview" or "blcyedit" entry points no fields are hidden; "blcyview" also
		// clears the editable fields, so the form is read-only.
		if("blcyview".equals(request.getParameter("from")) || "blcyedit".equals(request.getParameter("from"))){
			request.removeAttribute("p_wf_concealField");
			p_wf_concealField = "";
			if("blcyview".equals(request.getParameter("from"))){
				request.removeAttribute("p_wf_cur_ModifyField");
				p_wf_cur_ModifyField = "";
			}
		}
		HttpSession httpSession = request.getSession(true);
	
		getFieldJson(httpSession);
		
		logger.debug("送审签中p_wf_cur_ModifyField："+request.getAttribute("p_wf_cur_ModifyField"));
		
		//消息来源
		p_wf_msgFrom = "文件送审";
		EncryptUtil util1 = new EncryptUtil();
		// Builds the verification code for the body document link from field1 plus ".doc"; field1
		// comes from copyPOTOForm, so with no record the name is "null.doc".
		String dlcode = util1.getSysEncoderKeyVlaue("FileName", request.getAttribute("field1")+".doc", "dir");
		request.setAttribute("fileVerifyCode",dlcode);
		// Tells the page that the body document is a .doc file.
		request.setAttribute("documentWordType",".doc");
		return "editDoc";
	}

	
	public String showfile() {
		// Routes the alternate action name to viewDoc.
		return viewDoc();
	}

	/**
	 * Read-only view: checks the parameters, loads the workflow state, strips all editing, then
	 * copies the record to the form.
	 */
	public String viewDoc() {
		p_wf_titleFieldName = "sendFileCheckTitle";
		p_wf_moduleId = "34";
		HttpServletRequest request = ServletActionContext.getRequest();
		//参数校验，防止非法参数
		String str = request.getParameter("from");
		if(str!=null && !"".equals(str)){
			// "from" must contain only letters and both ids only digits; anything else returns
			// "illegal" before any lookup.
			boolean isChar =  str.matches("[a-zA-Z]+");	
			if(!isChar)
				return "illegal";
		}
		str = request.getParameter("p_wf_recordId");
		if(str!=null&&!"".equals(str)){
			boolean isNum = str.matches("[0-9]+");	
			if(!isNum)
				return "illegal";
		}
		str = request.getParameter("p_wf_tableId");
		if(str!=null&&!"".equals(str)){
			boolean isNum = str.matches("[0-9]+");	
			if(!isNum)
				return "illegal";
		}
		Map map = new HashMap();
		setUpdateInfo(map);

		// Removing the editable fields and the buttons from both the request and the fields makes
		// the view read-only whatever the workflow step allows.
		request.removeAttribute("p_wf_cur_ModifyField");//删除流程中的变量
		request.removeAttribute("p_wf_modiButton");
		p_wf_modiButton = null;
		p_wf_cur_ModifyField = "";
		GovSendFileCheckWithWorkFlowBD bd = new GovSendFileCheckWithWorkFlowBD();
		// Uses the p_wf_recordId field, which must be numeric at this point.
		List list = bd.load(new Long(p_wf_recordId));

		if(!list.isEmpty()){
			// 文件送审信息
			GovSendFileCheckWithWorkFlowPO po = (GovSendFileCheckWithWorkFlowPO)list.get(0);
			copyPOTOForm(po,request);
		} 

		// From the "blcyview" or "blcyedit" entry points the hidden-field list is cleared too, so
		// every field is visible.
		if("blcyview".equals(request.getParameter("from")) || "blcyedit".equals(request.getParameter("from"))){
			request.removeAttribute("p_wf_concealField");
			p_wf_concealField = "";
		}
		
		setMapInfo(request);
		
		//消息来源
		p_wf_msgFrom = "文件送审";
	
		return "viewDoc";
	}
	/**
	 * Publishes every record value under the same key in the request and the ValueStack context,
	 * then works out the workflow fields for the current step. For field2 to field10, a value with
	 * a comma after the first character is split: the first part becomes fieldNName and the second
	 * fieldNSaveName. For example "a.doc,x1.doc" gives field2Name "a.doc" and field2SaveName
	 * "x1.doc"; a leading comma (index 0) does not split.
	 */
	private void copyPOTOForm(GovSendFileCheckWithWorkFlowPO po,HttpServletRequest httpServletRequest){
		// 获取Struts2上下文
		ValueStack stack = ActionContext.getContext().getValueStack();
		WorkflowCommon workflowCommon = new WorkflowCommon();
		//表单相关信息
		httpServletRequest.setAttribute("field1", po.getField1());
		stack.getContext().put("field1", po.getField1());
		
		httpServletRequest.setAttribute("field2", po.getField2());
		stack.getContext().put("field2", po.getField2());
		
		String value = po.getField2();
		String[] values = null;
		// Only the first two comma parts are used; any further parts are ignored.
		if(value!=null&&po.getField2().indexOf(",")>0){
		values = po.getField2().split(",");
	   httpServletRequest.setAttribute("field2Name", values[0]);
	   stack.getContext().put("field2Name", values[0]);
	   httpServletRequest.setAttribute("field2SaveName", values[1]);
	   stack.getContext().put("field2SaveName", values[1]);
		}
		
		httpServletRequest.setAttribute("field3", po.getField3());
		stack.getContext().put("field3", po.getField3());
		value = po.getField3();
		values = null;
		if(value!=null&&po.getField3().indexOf(",")>0){
		values = po.getField3().split(",");
	   httpServletRequest.setAttribute("field3Name", values[0]);
	   stack.getContext().put("field3Name", values[0]);
	   httpServletRequest.setAttribute("field3SaveName", values[1]);
	   stack.getContext().put("field3SaveName", values[1]);
		}
		
		stack.getContext().put("field4", po.getField4());
		httpServletRequest.setAttribute("field4", po.getField4());
		value = po.getField4();
		values = null;
		if(value!=null&&po.getField4().indexOf(",")>0){
		values = po.getField4().split(",");
	   httpServletRequest.setAttribute("field4Name", values[0]);
	   stack.getContext().put("field4Name", values[0]);
	   httpServletRequest.setAttribute("field4SaveName", values[1]);
	   stack.getContext().put("field4SaveName", values[1]);
		}
		
		stack.getContext().put("field5", po.getField5());
		httpServletRequest.setAttribute("field5", po.getField5());
		
		value = po.getField5();
		values = null;
		if(value!=null&&po.getField5().indexOf(",")>0){
		values = po.getField5().split(",");
	   httpServletRequest.setAttribute("field5Name", values[0]);
	   stack.getContext().put("field5Name", values[0]);
	   httpServletRequest.setAttribute("field5SaveName", values[1]);
	   stack.getContext().put("field5SaveName", values[1]);
		}
		
		stack.getContext().put("field6", po.getField6());
		httpServletRequest.setAttribute("field6", po.getField6());
		
		value = po.getField6();
		values = null;
		if(value!=null&&po.getField6().indexOf(",")>0){
		values = po.getField6().split(",");
	   httpServletRequest.setAttribute("field6Name", values[0]);
	   stack.getContext().put("field6Name", values[0]);
	   httpServletRequest.setAttribute("field6SaveName", values[1]);
	   stack.getContext().put("field6SaveName", values[1]);
		}
		
		stack.getContext().put("field7", po.getField7());
		httpServletRequest.setAttribute("field7", po.getField7());
		
		value = po.getField7();
		values = null;
		if(value!=null&&po.getField7().indexOf(",")>0){
		values = po.getField7().split(",");
	   httpServletRequest.setAttribute("field7Name", values[0]);
	   stack.getContext().put("field7Name", values[0]);
	   httpServletRequest.setAttribute("field7SaveName", values[1]);
	   stack.getContext().put("field7SaveName", values[1]);
		}
		
		stack.getContext().put("field8", po.getField8());
		httpServletRequest.setAttribute("field8", po.getField8());
		
		value = po.getField8();
		values = null;
		if(value!=null&&po.getField8().indexOf(",")>0){
		values = po.getField8().split(",");
	   httpServletRequest.setAttribute("field8Name", values[0]);
	   stack.getContext().put("field8Name", values[0]);
	   httpServletRequest.setAttribute("field8SaveName", values[1]);
	   stack.getContext().put("field8SaveName", values[1]);
		}
		
		stack.getContext().put("field9", po.getField9());
		httpServletRequest.setAttribute("field9", po.getField9());
		value = po.getField9();
		values = null;
		if(value!=null&&po.getField9().indexOf(",")>0){
		values = po.getField9().split(",");
	   httpServletRequest.setAttribute("field9Name", values[0]);
	   stack.getContext().put("field9Name", values[0]);
	   httpServletRequest.setAttribute("field9SaveName", values[1]);
	   stack.getContext().put("field9SaveName", values[1]);
		}
		stack.getContext().put("field10", po.getField10());
		httpServletRequest.setAttribute("field10", po.getField10());
		value = po.getField10();
		values = null;
		if(value!=null&&po.getField10().indexOf(",")>0){
		values = po.getField10().split(",");
	   httpServletRequest.setAttribute("field10Name", values[0]);
	   stack.getContext().put("field10Name", values[0]);
	   httpServletRequest.setAttribute("field10SaveName", values[1]);
	   stack.getContext().put("field10SaveName", values[1]);
		}
		//-----------------------------------------------	
		stack.getContext().put("sendFileCheckComeUnit", po.getSendFileCheckComeUnit());
		httpServletRequest.setAttribute("sendFileCheckComeUnit", po.getSendFileCheckComeUnit());
		
		stack.getContext().put("sendFileCheckFinishDate", po.getSendFileCheckFinishDate());		// 完成日期
		httpServletRequest.setAttribute("sendFileCheckFinishDate", po.getSendFileCheckFinishDate());		// 完成日期
		
		stack.getContext().put("sendFileCheckLeaderComment", po.getSendFileCheckLeaderComment());			// 领导批示
		httpServletRequest.setAttribute("sendFileCheckLeaderComment", po.getSendFileCheckLeaderComment());			// 领导批示
		
		stack.getContext().put("sendFileCheckTitle", po.getSendFileCheckTitle());				// 标题	
		httpServletRequest.setAttribute("sendFileCheckTitle", po.getSendFileCheckTitle());				// 标题	
		
		httpServletRequest.setAttribute("sendFileCheckWriterComment", po.getSendFileCheckWriterComment());
		stack.getContext().put("sendFileCheckWriterComment", po.getSendFileCheckWriterComment());
		
		
		
		stack.getContext().put("receiveDate", po.getSendFileCheckReceiveDate());
		httpServletRequest.setAttribute("receiveDate", po.getSendFileCheckReceiveDate());
		
		// Concatenation turns a null status into the text "null" rather than an empty value.
		stack.getContext().put("transactStatus", po.getTransactStatus()+"");			// 办理状态
		httpServletRequest.setAttribute("transactStatus", po.getTransactStatus()+"");			// 办理状态
		
		// A missing sync flag is shown as "0".
		if(po.getIsSyncToInfomation()!=null){
		stack.getContext().put("isSyncToInfomation", po.getIsSyncToInfomation());
		httpServletRequest.setAttribute("isSyncToInfomation", po.getIsSyncToInfomation());	
		}else{
			stack.getContext().put("isSyncToInfomation", "0");
			httpServletRequest.setAttribute("isSyncToInfomation", "0");	
		}
		
		stack.getContext().put("createdEmp", po.getCreatedEmp()+"");	
		httpServletRequest.setAttribute("createdEmp", po.getCreatedEmp()+"");	
		
		stack.getContext().put("createdOrg", po.getCreatedOrg()+"");	
		httpServletRequest.setAttribute("createdOrg", po.getCreatedOrg()+"");	
		
		// Joins attachment display names and save names with "|" in set order, skipping nulls. The
		// separator depends on the position j, not on whether anything was written yet, so a null
		// first name followed by "b.pdf" yields "|b.pdf".
		Set accessory = po.getAccessory();
		String [] displayName = new String[accessory.size()];
		String [] saveName = new String[accessory.size()];
		Iterator tmpIter = accessory.iterator();
		GovSendFileCheckWithWorkFlowAccePO accePO = null;
		int j=0;
		String displayNameStr="";
		String saveNameStr="";
		while(tmpIter.hasNext()){
			accePO = (GovSendFileCheckWithWorkFlowAccePO)tmpIter.next();
			displayName[j] = accePO.getDisplayName();
			if(j==0&&accePO.getDisplayName()!=null){
				displayNameStr+=accePO.getDisplayName();
			}else if(accePO.getDisplayName()!=null){
				displayNameStr+="|"+accePO.getDisplayName();
			}
			saveName[j] = accePO.getSaveName();
			if(j==0&&accePO.getSaveName()!=null){
				saveNameStr+=accePO.getSaveName();
			}else if(accePO.getSaveName()!=null){
				saveNameStr+="|"+accePO.getSaveName();
			}
			j=j+1;
		}
		
		// The same joined strings go under both naming schemes, displayName/accessoryName and
		// saveName/accessorySaveName, used by the attachment widgets.
		stack.getContext().put("displayName", displayNameStr);//附件参数
		httpServletRequest.setAttribute("displayName", displayNameStr);//附件参数
		
		stack.getContext().put("accessoryName", displayNameStr);//附件参数
		httpServletRequest.setAttribute("accessoryName", displayNameStr);//附件参数
		
		stack.getContext().put("saveName", saveNameStr);//附件参数
		httpServletRequest.setAttribute("saveName", saveNameStr);//附件参数
		
		stack.getContext().put("accessorySaveName", saveNameStr);//附件参数
		httpServletRequest.setAttribute("accessorySaveName", saveNameStr);//附件参数
		
		//正文文档
		stack.getContext().put("field1", po.getField1());
		httpServletRequest.setAttribute("field1", po.getField1());
		
		
		
		// workStatus defaults to 100; only 0 or 2 load the editable fields of the current
		// activity, and a non-numeric value throws.
		int workStatus = httpServletRequest.getParameter("workStatus") != null ? Integer.parseInt(httpServletRequest.getParameter("workStatus")) : 100;
		
		//当前可编辑字段
		String curModifyField = "";
		if(workStatus ==0||workStatus ==2) { //读取当前环节可编辑字段
			curModifyField = workflowCommon.getCurActivityWriteField(httpServletRequest);
		}
		stack.getContext().put("curModifyField", curModifyField);	
		httpServletRequest.setAttribute("curModifyField", curModifyField);	
	    
	    //当前可签字段
		String tableId = httpServletRequest.getParameter("table");
		
		// The activity comes from initActivity and falls back to activity; table, record and work
		// come from their own parameters.
		String activityId = httpServletRequest.getParameter("initActivity");
		if(activityId==null||"".equals(activityId))
		{
			activityId = httpServletRequest.getParameter("activity");
		}
		
		String recordId = httpServletRequest.getParameter("record");
		String workId = httpServletRequest.getParameter("work");
		Map commFieldMap = workflowCommon.getCurActivityCommField(activityId,tableId,recordId,workId);
    	String curCommField = "";
    	String curPassRoundCommField = "";
    	if(commFieldMap!=null)
    	{
    		// actiCommField is used unless it is null, empty, "-1" or "NULL" in any case; the same
    		// rule holds for passRoundCommField, and either one stays empty otherwise.
    		if(!(commFieldMap.get("actiCommField")==null || commFieldMap.get("actiCommField").toString().equals("") || commFieldMap.get("actiCommField").toString().equals("-1") || commFieldMap.get("actiCommField").toString().toUpperCase().equals("NULL")))
       	   	{
    			curCommField = commFieldMap.get("actiCommField").toString();	
       	   	}
    		if(!(commFieldMap.get("passRoundCommField")==null || commFieldMap.get("passRoundCommField").toString().equals("") || commFieldMap.get("passRoundCommField").toString().equals("-1") || commFieldMap.get("passRoundCommField").toString().toUpperCase().equals("NULL")))
       	   	{
    			curPassRoundCommField = commFieldMap.get("passRoundCommField").toString();	
       	   	}
    	}
       
		stack.getContext().put("curCommField", curCommField);
		httpServletRequest.setAttribute("curCommField", curCommField);
		
		stack.getContext().put("curPassRoundCommField", curPassRoundCommField);
		httpServletRequest.setAttribute("curPassRoundCommField", curPassRoundCommField);
		
		
		
		// getCurProcCommField is evaluated separately for the context and for the request
		// attribute.
		stack.getContext().put("curProcCommField", workflowCommon.getCurProcCommField(httpServletRequest));	
		httpServletRequest.setAttribute("curProcCommField", workflowCommon.getCurProcCommField(httpServletRequest));	
	}

	/**
	 * Reads the base settings of the send-document module and splits entries 1, 2, 3, 4, 5 and 10
	 * on ";" into option arrays, for example "A;B;C" becomes {"A","B","C"}. A null entry leaves
	 * its key out of the map. A non-empty array must have at least 11 elements.
	 */
	public void setMapInfo(HttpServletRequest request){
		Object[] ftObj = {""};
		Object[] slObj = {""};
		Object[] tlObj = {""};
		Object[] clObj = {""};
		Object[] ksObj = {""};
		Object[] bqObj = {""};
		SenddocumentBD bd = new SenddocumentBD();
		Object[] obj = bd.getSenddocumentBaseInfo();
		Map mapinfo = new HashMap();
		if(obj!=null&&obj.length>0){
			if(obj[2]!=null){
				ftObj = obj[2].toString().split(";");
				mapinfo.put("fileType", ftObj);
			}
			if(obj[4]!=null){
				slObj = obj[4].toString().split(";");
				mapinfo.put("secretLevel", slObj);
			}
			if(obj[5]!=null){
				tlObj = obj[5].toString().split(";");
				mapinfo.put("transactLevel", tlObj);
			}
			if(obj[1]!=null){
				clObj = obj[1].toString().split(";");
				mapinfo.put("contentLevel", clObj);
			}
			if(obj[3]!=null){
				ksObj = obj[3].toString().split(";");
				mapinfo.put("keepSecretLevel", ksObj);
			}
			if(obj[10]!=null){
				bqObj = obj[10].toString().split(";");
				mapinfo.put("baseQueryLevel", bqObj);
			}
		
		}
		//拟文单位
		List list = new ArrayList();
		// Adds the list of drafting units for the unit selector, whether or not the base settings
		// exist.
		list = bd.getAllHaveTmep_Word();
		mapinfo.put("unitWord", list);
		request.setAttribute("mapinfo", mapinfo);
	}

	/**
	 * The body is empty, so calls to loadField have no effect from this class.
	 */
	public void loadField(String recordId,String tablename,List fieldList,HttpServletRequest request){
		
	}

	/**
	 * 送审签草稿列表
	 * @return
	 */
	public String sendCheckListDraft() {
		// Only renders the page; its rows come from sendCheckListDraftList.
		return "sendCheckListDraft";
	}
	
	/**
	 * 送审签草稿列表数据
	 * @return
	 */
	public String sendCheckListDraftList(){
		//日志输出
		logger.debug("sendCheckListDraftList方法：---------");
		//创建request请求对象
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		//创建session会话对象
		HttpSession httpSession = httpServletRequest.getSession(true);
		//定义session中的域ID
		String domainId = httpSession.getAttribute("domainId")==null?"0":httpSession.getAttribute("domainId").toString();
		//session中的用户ID
		String userId = httpSession.getAttribute("userId")+"";
	    //分页大小
		int pageSize = CommonUtils.getUserPageSize(request);
		//start 默认页码
		int currentPage = 0;
		
		// The default page here is 0, while the other lists default to 1.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// 查询字段
		String viewSQL = "receivefile.id,"+ // 主键ID
		" receivefile.sendFileCheckTitle," + // 标题
		"receivefile.sendFileCheckComeUnit," + // 主拟单位
		"receivefile.submitTime," + // 呈送时间
		"receivefile.tableId," + // 流程标识号
		"receivefile.processId,"  + // 流程ID
		" receivefile.processName," + // 流程名称
		" receivefile.processType"; // 流程类型
				
		
		String fromSQL = "com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO receivefile";	//查询表
		// Only the current user's drafts (isDraft '1') are shown, newest id first.
		String whereSQL = "where receivefile.createdEmp=:userID and receivefile.isDraft='1' ";//查询条件
		String orderby ="order by receivefile.id desc";
		
		//绑定参数集
		Map varMap = new HashMap();
		// The user id is bound as a string, so a missing session value becomes "null" and matches
		// nothing.
		varMap.put("userID",userId);	
		
		// 创建分页对象
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderby);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		// 取出分页查询的结果集
		List list = page.getResultList();	//这里的list中存放的是数组
				
		// 最大记录数
		int recordCount = page.getRecordCount();
		
		// 总页数
		int pageCount = page.getPageCount();

		//列名
	 	String[] arr = new String[] { "id","title","sendFileCheckComeUnit",
					"createdTime","tableId","processId","processName","processType"};
	 	//创建jackson工具对象
		JacksonUtil util = new JacksonUtil();
		//首先存进数据 然后存进列名
		String json = util.writeArrayJSON(arr,list,"ids","GovSendFileCheckAction");
		//定义json格式
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";
		//输出json结果
		printResult("success",json);
		// The JSON is printed directly and no result page is rendered.
		return null;
	}
	
	/**
	 * 批量删除
	 * @return
	 */
	public String batchDelete() throws Exception{
		// Deletes each id through the single-argument deleteBatch; unlike delBatch it invalidates
		// no process instance, updates no search index and writes no log.
		GovSendFileCheckWithWorkFlowBD bd = new GovSendFileCheckWithWorkFlowBD();
	   
	    //获取前台传输过来的多个id
		String ids = request.getParameter("id");
		if(ids != null && !"".equals(ids)){
			String[] id = ids.split(",");
			//根据id依次删除
			for(int i=0;i<id.length;i++){
				 // Ids are passed as they were split; blank entries from an input such as "5,,9"
				 // are passed as well.
				 bd.deleteBatch(id[i]);
			}
		}
		//输出操作成功信息
		printResult("success");
		return null;
	}

	/* 我的文件办理情况列表 */
	public String handlingFileList(){
		//检查模块权限
		if(!WhirCoreModuleManager.getModuleRight("documentmanager")){
			return "nomoduleright";
		}
		// The rows are loaded afterwards by handlingFileListData.
		return "handlingFileList";
	}
	
	
	/**
	 * Lists records on which the current user is the current handler of a module "34" work item,
	 * using optional title, status, date range and sending-unit filters, and prints the six
	 * columns as paged JSON.
	 */
	public  String handlingFileListData(){
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession httpSesison = request.getSession(true);
		// userId must be in the session; a missing value throws here.
		String userId = httpSesison.getAttribute("userId").toString();
		
		 // 每一页显示的数据条数
		int pageSize = CommonUtils.getUserPageSize(request);	
		
		 // 当前的页码数，默认是1
		int currentPage = 1;		
		
		if(request.getParameter("startPage") != null){		
			currentPage = Integer.parseInt(request.getParameter("startPage"));			
		}		
		
		StringBuffer sb = new StringBuffer("");
		
		String queryTitle = request.getParameter("queryTitle");	// 标题
		
		String queryBeginDate1 = request.getParameter("queryBeginDate1");	//时间--开始
		
		String queryEndDate1 = request.getParameter("queryEndDate1");		//时间--结束
		
		String queryComeFileUnit = request.getParameter("queryComeFileUnit");	//来文单位
		
		String queryStatus = request.getParameter("queryStatus");		//状态
		
		Map varMap = new HashMap();
			
		//查询的字段
		String viewSql = "po.id,po.sendFileCheckTitle,po.sendFileCheckComeUnit,po.sendFileCheckReceiveDate,po.transactStatus,po.tableId";
		
		//查询的表     
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO po,com.cytenia.org.vo.organizationmanager.OrganizationVO orgvo ";
		
		//查询的条件
		String whereSQL ="where 1=1";
		
		//标题
		if (queryTitle !=null && !"".equals(queryTitle)) {
			
			sb.append(" and po.sendFileCheckTitle like :queryTitle");
			
			// The title filter is a contains match bound as a parameter.
			varMap.put("queryTitle", "%"+queryTitle+"%");		}
		
		//状态
		if(queryStatus!=null && !"none".equals(queryStatus) && !"".equals(queryStatus)){
			
			sb.append(" and po.transactStatus=:queryStatus");
			
			varMap.put("queryStatus", queryStatus);				
		}		
		
		// 开始时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {			
			if(queryBeginDate1 != null && !"".equals(queryBeginDate1)){
				
				sb.append(" and po.sendFileCheckReceiveDate >= :empBirth " );
				
				// Dates are padded the same way as in the main list, so the end day is included.
				varMap.put("empBirth", sdf.parse(queryBeginDate1+" 00:00:00"));			
			}
			
			if(queryEndDate1 != null && !"".equals(queryEndDate1)){
				
				sb.append(" and po.sendFileCheckReceiveDate <= :empBirth2 " );
				
				varMap.put("empBirth2", sdf.parse(queryEndDate1+" 23:59:59"));
			}			
		}catch (ParseException e1) {
			
			e1.printStackTrace();
		}
		
		//来文单位		
		if(queryComeFileUnit != null && !"".equals(queryComeFileUnit)){
			
			sb.append(" and po.sendFileCheckComeUnit  like :queryComeFileUnit");			
			
			varMap.put("queryComeFileUnit", "%"+queryComeFileUnit+"%");
		}
		
		
		// The subquery keeps records that have a work item with the user as current employee; the
		// organization join drops records whose creating organization is missing.
		sb.append(" and orgvo.orgId=po.createdOrg "+
				  " and po.id in (select "+
											  " workpo.workRecordId "+
									 " from "+
							  					  " com.cytenia.ezoffice.workflow.po.WFWorkPO "+
							  		" workpo "+
										" where  "+
												" workpo.wfCurEmployeeId=:userId and " +
												" workpo.moduleId=34) ");
		
		 
		                                  	varMap.put("userId", userId);                                     	
		                                  	
		
		whereSQL +=  sb.toString();
		Page page;
		try {
			// 创建page分页对象
			page = PageFactory.getHibernatePage(viewSql, fromwhere,whereSQL,"  order by po.id desc");
			
			//设置每页显示的记录
			page.setPageSize(pageSize);		
			//设置当前的页码
			page.setCurrentPage(currentPage);		
			page.setVarMap(varMap);
				
			// 分页后的结果集
			List list = page.getResultList();
			
			// 总页数
			int pageCount = page.getPageCount();
			
			// 总记录数
			int recordCount = page.getRecordCount();
			
			JacksonUtil util = new JacksonUtil();
			// The six names map in order onto the six selected columns.
			String json=util.writeArrayJSON(new String[]{"id","title","sendcheckFileUnit","sendcheckFileReceiveDate","status","tableId"}, list,"id","GovSendFileCheckAction");
			json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";

			printResult("success",json);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
		return null;
	}	
	
	/**
	 * Exports the handling list (date, title, status) as an Excel file using the same filters as
	 * handlingFileListData plus an optional id selection. Rows are written as markup strings built
	 * by ExcelExport and streamed through dataToExcel. Any failure is rethrown as a
	 * RuntimeException that carries only the message.
	 */
	public String exportHandlingFileList() throws Exception{
		try {
			// 分页大小
			int pageSize = 999999;
			
			int currentPage = 1;
			
			String ids = request.getParameter("selectIds");
			
			HttpSession httpSesison = request.getSession(true);
			String userId = httpSesison.getAttribute("userId").toString();
			
			StringBuffer sb = new StringBuffer("");
			
			String queryTitle = request.getParameter("queryTitle");
			
			String queryBeginDate1 = request.getParameter("queryBeginDate1");
			
			String queryEndDate1 = request.getParameter("queryEndDate1");
			
			String queryComeFileUnit = request.getParameter("queryComeFileUnit");
			
			String queryStatus = request.getParameter("queryStatus");
			
			Map varMap = new HashMap();
				
			//查询的字段
			String viewSql = "po.sendFileCheckReceiveDate,po.sendFileCheckTitle,po.transactStatus";
			
			//查询的表     
			String fromwhere ="com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO po,com.cytenia.org.vo.organizationmanager.OrganizationVO orgvo ";
			
			//查询的条件
			String whereSQL ="where 1=1";
			
			if (queryTitle !=null && !"".equals(queryTitle)) {
				
				sb.append(" and po.sendFileCheckTitle like :queryTitle");
				
				varMap.put("queryTitle", "%"+queryTitle+"%");		
				
			}
			
			if(queryStatus!=null && !"none".equals(queryStatus) && !"".equals(queryStatus)){
				
				sb.append(" and po.transactStatus=:queryStatus");
				
				varMap.put("queryStatus", queryStatus);				
			}
			
			// Selected ids are parsed to Long; a non-numeric entry aborts the export.
			if (ids != null && !"".equals(ids.trim())) {
				sb.append(" and po.id in (:ids)");
				List<Long> idsList = new ArrayList<Long>();
				String[] idsArr = ids.split(",");
				for (int i = 0; i < idsArr.length; i++) {
					Long idsVal = Long.parseLong(idsArr[i]);
					idsList.add(idsVal);
				}
				varMap.put("ids", idsList);
			}
			
			// 开始时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			try {			
				if(queryBeginDate1 != null && !"".equals(queryBeginDate1)){
					
					sb.append(" and po.sendFileCheckReceiveDate >= :empBirth " );
					
					varMap.put("empBirth", sdf.parse(queryBeginDate1+" 00:00:00"));			
				}
				
				if(queryEndDate1 != null && !"".equals(queryEndDate1)){
					
					sb.append(" and po.sendFileCheckReceiveDate <= :empBirth2 " );
					
					varMap.put("empBirth2", sdf.parse(queryEndDate1+" 23:59:59"));
				}			
			}catch (ParseException e1) {
				
				e1.printStackTrace();
			}
			
			//来文单位		
			if(queryComeFileUnit != null && !"".equals(queryComeFileUnit)){
				
				sb.append(" and po.sendFileCheckComeUnit  like :queryComeFileUnit");			
				
				varMap.put("queryComeFileUnit", "%"+queryComeFileUnit+"%");
			}
		
			sb.append(" and orgvo.orgId=po.createdOrg "+
					  " and po.id in (select "+
												  " workpo.workRecordId "+
										 " from "+
								  					  " com.cytenia.ezoffice.workflow.po.WFWorkPO "+
								  		" workpo "+
											" where  "+
													" workpo.wfCurEmployeeId=:userId and " +
													" workpo.moduleId=34) ");
			
			 
			                                  	varMap.put("userId", userId);                                     	
			                                  	
			
			whereSQL +=  sb.toString();
			
			
			// 创建page分页对象
			Page page = PageFactory.getHibernatePage(viewSql, fromwhere,whereSQL,"  order by po.id desc");
			
			page.setPageSize(pageSize);
			
			page.setCurrentPage(currentPage);
			
			page.setVarMap(varMap);
				
			// 分页后的结果集
			List list = page.getResultList();
		
			
			// Excel导出
			Date date = new Date();
			// The export title carries a yyyyMMddHHmmss timestamp so repeated exports have
			// distinct names.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String title="文件送审签-经办文件查阅导出"+df.format(date);
			// Each header entry is {label, type, format}; the first column is a date formatted as
			// year-month-day, and the order must match the three selected columns.
			String[][] arr = new String[][]{{"拟文日期","date","yyyy年MM月dd日"},{"标题","String",""},{"办理状态","String",""}};
			
			ExcelExport eep = new ExcelExport();
			
			String result = eep.installExcelTitleAndHeader(title,arr);
			
			if(list!=null){
				
				//逐行写入Excel数据
				for(int i=0;i<list.size();i++){
					result += "<rows>";
					
					Object[] obj = (Object[])list.get(i);
					// Walks the columns by header index, so the header and the select list must
					// have the same length.
					for (int j = 0; j < arr.length; j++) { 
						
						String val = "";
						if(obj[j]!=null){
							// Only the last column, the status, is turned into text: 0 in
							// progress, 1 done, 2 returned, -1 void; other codes are written as
							// they are.
							if (j==arr.length-1) {
								val=obj[j].toString();
								if(val.equals("0")){
									val="办理中";
								}else if(val.equals("1")){
									val="办理完毕";
								}else if(val.equals("2")){
									val="退回";
								}else if(val.equals("-1")){
									val="作废";
								}
							}else {
								val=obj[j].toString();
							}
						}
						
						String type = arr[j][1];
						String outType = arr[j][2];
						result += eep.installExcelColumn(val,type,outType);
					}
					result +="</rows>";
				}
				// Nothing is sent when the query returns null.
				eep.dataToExcel(request, response, result);
			}
				
			logger.debug("导出列表结束");
			
			return null;
		}catch(Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		
	}
	
	/**
	 * Builds {"fieldData":[...]} from the custom fields of module "34" that are marked required
	 * (fieldNull == 1), then Base64-encodes it. For one required field with code f1 and
	 * description Title, the JSON is {"fieldData":[{"fieldCode":"f1","fieldNameData":"Title"}]}
	 * before encoding.
	 */
	private void getFieldJson(HttpSession session){
		try{
			// Needs domainId in the session; a missing one throws and is swallowed below, leaving
			// govFieldJson unchanged.
			String domainId = session.getAttribute("domainId").toString();
			CustomTableBD cbd = new CustomTableBD();
			List allFieldList = cbd.getFieldsByWfModuleId("34", domainId);
				govFieldJson = "{\"fieldData\":[";
				if(allFieldList!=null && allFieldList.size()>0) {
					for(int i=0,isize=allFieldList.size();i<isize;i++) {
						FieldPO fpo = (FieldPO)allFieldList.get(i);
						
						//只取必填字段
						Integer fieldNull = fpo.getFieldNull();
						if(fieldNull!=null){
							if(fieldNull.intValue()==1){
								String fieldCode = fpo.getFieldCode();
								String fieldName = fpo.getFieldDesName();
								govFieldJson += "{\"fieldCode\":\""+fieldCode+"\",\"fieldNameData\":\""+fieldName+"\"},";
							}
						}
						
					}
					//去掉末尾的逗号
					if(govFieldJson.endsWith(",")){
						// Removes the comma left after the last entry so the array stays valid
						// JSON.
						govFieldJson = govFieldJson.substring(0,govFieldJson.length()-1);
					}
				
				}
				govFieldJson +="]}";
				
				BASE64  base64 = new BASE64();
				govFieldJson = base64.BASE64EncoderUTF8(govFieldJson);
		
		}catch(Exception e) {
			
		}	
	}
	
	/**
	 * Removes the ASCII and full-width punctuation listed in the pattern and trims the result; for
	 * example "Plan: A/B?" becomes "Plan AB". downloadAll uses it to make titles usable as folder
	 * names inside the zip.
	 */
	public String StringFilter(String str) throws Exception {
		
		String regEx="[\\\\`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(str);
		return m.replaceAll("").trim();
	}
	
	
	/**
	 * 下载文件
	 * @param remoteFiels    文件名
	 * @param remoteFolder   文件所在ftp上的文件路径
	 * @param server         ftp服务器地址
	 * @param port           端口
	 * @param userName		 ftp用户
	 * @param password		 ftp密码
	 * @param temppath		 下载到本地的路径
	 * @return
	 */
	public  boolean batchDownFile(String remoteFiels,String remoteFolder,String server,String port,String userName,String password,String temppath) {
		// Downloads one remote file over FTP into a local path with GBK control encoding, binary
		// transfer and a 1 KB buffer. The mode string is fixed to "PASV", so passive mode is
		// always used. The remoteFolder argument is the full remote path given to retrieveFile.
		// Returns false when the local folder cannot be made or any step throws; the connection is
		// always logged out and closed at the end.
		String encoding = "GBK";
		int fileType = FTPClient.BINARY_FILE_TYPE;
		String enterLocalMode = "PASV";
		int bufferSize = 1024;

		//登录到FTP服务器
		boolean result = true;
		FTPClient ftp = new FTPClient();
		InputStream is = null;
		try {
			ftp.connect(server, Integer.parseInt(port));
			ftp.login(userName, password);
			int reply = ftp.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				System.out.println(server+"服务器连接拒绝");
				ftp.logout();
				ftp.disconnect();
			}

			ftp.setControlEncoding(encoding);
			ftp.setBufferSize(bufferSize);
			ftp.setFileType(fileType);
			if("PORT".equals(enterLocalMode)){
				ftp.enterLocalActiveMode();
				ftp.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
			} else {
				ftp.enterLocalPassiveMode();
			}

			OutputStream os = null;
			File file = new File(temppath);
			// Missing parent folders are created first; if that fails the method returns false
			// before anything is written.
			if(!file.getParentFile().exists()){
				if (!file.getParentFile().mkdirs()) {
					return false;
				}
			}
			if(!file.exists()) file.createNewFile();
			os = new FileOutputStream(file);

			try {
				// The output stream is closed in its own finally so the local file is released
				// even if the transfer throws.
				ftp.retrieveFile(remoteFolder, os);
			} finally {
				os.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = false;
		} finally {
			try {
				ftp.logout();
				ftp.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Zips the body document and attachments of each record in the comma list "id" into one
	 * download named by zipName. When the attachment setting is "0", the files are first fetched
	 * from FTP into the local upload folder. Then one shared loop reads them from there, putting
	 * each record in a folder named after its filtered title.
	 */
	public String downloadAll(){
		
		try {
			
		    String id=request.getParameter("id");
		    String zipName= request.getParameter("zipName");
		    boolean isCOSClient = SystemUtils.isCOS4Firefox4(request);
	        // The name is encoded as GBK bytes, or UTF-8 for clients that
	        // SystemUtils.isCOS4Firefox4 reports, and then decoded as ISO-8859-1. Each byte
	        // becomes one character, so the header carries the original encoded bytes.
	        if(!isCOSClient) {
	      	   zipName = URLEncoder.encode(zipName, "GBK");
	           zipName = URLDecoder.decode(zipName, "ISO8859_1");    
	        }else{
	      	  zipName = URLEncoder.encode(zipName, "UTF-8");
	          zipName = URLDecoder.decode(zipName, "ISO8859_1");  
	        }
	        
	        GovSendFileCheckWithWorkFlowBD govSendFileCheckWithWorkFlowBD = new GovSendFileCheckWithWorkFlowBD();
	        
	        String documentIds[] = id.split(",");
			
			String saveFileNames [] =new String[documentIds.length];
			String realFileNames [] = new String[documentIds.length];
			String directoryNames [] = new String[documentIds.length];
			String docNames[]=new String[documentIds.length];
			String docShowNames[]=new String[documentIds.length];
	        
			for (int i = 0; i < documentIds.length; i++) {
				GovSendFileCheckWithWorkFlowPO po=null;
				String displayNameStr="";
				String saveNameStr="";
				// For each id the attachments are joined with "|" in the same way as in
				// copyPOTOForm.
				List list = govSendFileCheckWithWorkFlowBD.load(new Long(documentIds[i]));
				if(list!=null){
					po = (GovSendFileCheckWithWorkFlowPO)list.get(0);
					Set accessory = po.getAccessory();
					String [] displayName = new String[accessory.size()];
					String [] saveName = new String[accessory.size()];
					Iterator tmpIter = accessory.iterator();
					GovSendFileCheckWithWorkFlowAccePO accePO = null;
					int j=0;
					while(tmpIter.hasNext()){
						accePO = (GovSendFileCheckWithWorkFlowAccePO)tmpIter.next();
						
						if(j==0&&accePO.getDisplayName()!=null){
							displayNameStr+=accePO.getDisplayName();
						}else if(accePO.getDisplayName()!=null){
							displayNameStr+="|"+accePO.getDisplayName();
						}
						
						
						if(j==0&&accePO.getSaveName()!=null){
							saveNameStr+=accePO.getSaveName();
						}else if(accePO.getSaveName()!=null){
							saveNameStr+="|"+accePO.getSaveName();
						}
						j=j+1;
					}
				}	
				//正文名称
				
				docNames[i]=po.getField1();
				// The body document shows as the title followed by the body suffix, with a default
				// label when the title is empty.
				docShowNames[i]=((po.getSendFileCheckTitle()!=null&&!po.getSendFileCheckTitle().equals(""))?po.getSendFileCheckTitle():"无标题")+"正文.doc";
				realFileNames[i]=saveNameStr;
				saveFileNames[i]=displayNameStr;
				directoryNames[i]=po.getSendFileCheckTitle()==null?"":po.getSendFileCheckTitle();
				// An empty title, or one made only of punctuation, falls back to the same default
				// folder name.
				directoryNames[i] = StringFilter(directoryNames[i]);
				if("".equals(directoryNames[i])){
					directoryNames[i]="无标题";
				}
			}
			
			if (saveFileNames.length < 1) {		
				return null;
			}

			// Clears anything already buffered so the zip is the only content of the response.
			response.reset();
	        response.setContentType("application/x-msdownload");
			response.setHeader("Content-Disposition",
					"attachment; filename=" + zipName);

			// A CRC32 check stream wraps the response output, and the zip entry names are written
			// in GBK.
			CheckedOutputStream ch = new CheckedOutputStream(response.getOutputStream(),new CRC32());
			ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(ch));
			zipOut.setEncoding("GBK");
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(request.getSession().getAttribute("domainId")==null?"0":request.getSession().getAttribute("domainId").toString());
			
			UploadFile upFile = new UploadFile();
			
			// 从远程服务器上面取到文件 放在文件夹里。
			if(sysMap!=null  && sysMap.get("附件上传")!=null && sysMap.get("附件上传").toString().equals("0")){
	         Map ftpMap= ConfigReader.getUploadMap(request.getRemoteAddr(),request.getSession().getAttribute("domainId")==null?"0":request.getSession().getAttribute("domainId").toString());
	         String lc_server = ftpMap.get("server").toString();
	         String lc_user = ftpMap.get("user").toString();
	         String lc_pwd=ftpMap.get("oriPass")+"<FTP_PASSWORD_SUFFIX>";
	         String lc_port = ftpMap.get("port").toString();
	         
	         for(int j=0;j<directoryNames.length;j++){
	        	 String frompath="";
	        	 String path="";
	        	 if(docNames[j]!=null && !docNames[j].equals("")){
	        		 // ".doc" is appended here, and the local loop only appends it when missing,
	        		 // so a name never ends up with two suffixes.
	        		 docNames[j]=docNames[j]+".doc";
	        		 frompath=request.getSession().getServletContext().getRealPath("/")+File.separator+"upload"+File.separator+"govdocumentmanager"+File.separator+docNames[j];
	        		 path=File.separator+"govdocumentmanager"+File.separator+docNames[j];
	        		 batchDownFile(docNames[j],path,lc_server,lc_port,lc_user,lc_pwd,frompath);
	        	 }
	        	 if(realFileNames[j]!=null){ 
	        		String frns[]=realFileNames[j].split("\\|");
		 			String sfns[]=saveFileNames[j].split("\\|");
		 			for(int i=0;i<frns.length;i++)
		 			{
		 				String tempName = frns[i];
		 				if(tempName==null || "".equals(tempName.trim())){
		 					continue;
		 				}
		 				String FileName=frns[i];
		        		 
		        		 // In the FTP branch an attachment sits in a subfolder named by the first
		        		 // six characters of its save name, for example "abcdef_1.pdf" under
		        		 // "abcdef"; the save name must have at least six characters.
		        		 frompath=request.getSession().getServletContext().getRealPath("/")+File.separator+"upload"+File.separator+"govdocumentmanager"+File.separator+frns[i].substring(0,6)+File.separator+frns[i];
		        		 path=File.separator+"govdocumentmanager"+File.separator+frns[i].substring(0,6)+File.separator+frns[i];
		        		 //服务器下载到本地
		        		 batchDownFile(FileName,path,lc_server,lc_port,lc_user,lc_pwd,frompath);
		 			}
	        	 }
	         }
			}
			//从upload文件夹获取
			String realPath = request.getSession().getServletContext()
					.getRealPath("/");
			// Builds the local upload root without doubling separators: a path ending in "\" gets
			// "upload" directly, and elsewhere the separator in rootPath is reused or a "/" is
			// inserted.
			String rrpath = "";
			String rootPath = File.separator+"upload";
			if (realPath.endsWith("\\")) {
				rrpath = realPath + rootPath.substring(1);
			} else {
				rrpath = realPath + rootPath;
				if (rootPath.startsWith("/")) {
					rrpath = realPath + File.separator + rootPath.substring(1);
				}
			}
			String absoluteFilePath = rrpath + File.separator + "govdocumentmanager"+ File.separator;
			
			for(int j=0;j<directoryNames.length;j++){
				File file=null;
				if(docNames[j]!=null && !docNames[j].equals("")){
	        		 if(!docNames[j].endsWith(".doc"))
	        		 {
	        			 docNames[j]=docNames[j]+".doc"; 
	        		 }
	        		 String pathfull = absoluteFilePath + docNames[j];
	        		 file = new File(pathfull);
		       		 if (!file.exists()) {
		       			 System.out.println("文件不存在！！"+pathfull);
		       		 }else{
		       			// getFileEncrypt returns "1" for files stored in shifted form; putFile
		       			// then reverses the shift while copying.
		       			boolean isEncrypt =false;
		     			String encrypt = upFile.getFileEncrypt(docNames[j]);
		     			if(encrypt.equals("1")){
		     				isEncrypt = true;
		     			}
		     			putFile(pathfull,directoryNames[j]+File.separator+docShowNames[j],zipOut,isEncrypt);
		       		 }
		       		 
	        	 }
	        	 if(realFileNames[j]!=null){ 
	        		 String frns[]=realFileNames[j].split("\\|");
		 			 String sfns[]=saveFileNames[j].split("\\|");
		 			 for(int i=0;i<frns.length;i++)
		 			 {
		 				String tempName = frns[i];
		 				if(tempName==null || "".equals(tempName.trim())){
		 					continue;
		 				}
		 				String FileName=frns[i];
		 				boolean isEncrypt =false;
		     			String encrypt = upFile.getFileEncrypt(FileName);
		     			if(encrypt.equals("1")){
		     				isEncrypt = true;
		     			}
		 				// An attachment is looked for first in the subfolder named by its first
		 				// six characters (only for names longer than six) and then directly in
		 				// govdocumentmanager; if both are missing it is skipped.
		 				String datePath = "";
						if (FileName.length() > 6) {
							datePath = File.separator + FileName.substring(0, 6);
						}
		    			String downloadFile = absoluteFilePath + datePath + File.separator + FileName;
		    			file = new File(downloadFile);
		    			if (!file.exists()) {
		    				downloadFile = absoluteFilePath + File.separator + FileName;
		    				file = null;
		    				file = new File(downloadFile);
		    				if (!file.exists()) {
		    					System.out.println("文件不存在2！！"+downloadFile);
		    					continue;
		    				}
		    			}
		 				 // The attachment's display name gets a suffix inserted before its
		 				 // extension, for example "report.pdf" becomes "report" plus the suffix
		 				 // plus ".pdf"; the display name must contain a ".".
		 				 if(sfns[i]!=null && !sfns[i].equals("")){ 
		 				   String tempfjName=sfns[i].substring(0,sfns[i].lastIndexOf("."));
		 				   String tempfjNameType=sfns[i].substring(sfns[i].lastIndexOf("."));
		 				   sfns[i]=tempfjName+"附件"+tempfjNameType;
		 				  }
		 				  // The entry path is folder/name, so each record's files are grouped
		 				  // under its own title folder.
		 				  putFile(downloadFile,directoryNames[j]+File.separator+sfns[i],zipOut,isEncrypt);
		 			 
		 			 }
	        	 }
			}
	
			// Closing zipOut writes the zip directory; the files are incomplete until it has run.
			zipOut.flush();
			ch.flush();
			zipOut.close();
			ch.close();
			
		} catch (Exception e) {
			// Errors are only printed; by then the response may already hold a partial zip.
			e.printStackTrace();
		}


		return null;
	} 
	
	/**
	 * 保存文件
	 * @param downloadFile	文件的路径
	 * @param entryName		压缩包中显示的名字
	 * @param zipOut		输出流
	 * @param isEncrypt		是否加密
	 * @throws Exception
	 */
	private void putFile(String downloadFile, String entryName,
			ZipOutputStream zipOut, boolean isEncrypt) throws Exception {
		// Copies one file into the zip under entryName using an 8 KB buffer; a missing file is
		// skipped silently without adding an entry.
		File file = new File(downloadFile);
		if (!file.exists()) { 
			if (!file.exists()) {
				return;
			}
		}

		byte[] block = new byte[8192];

		InputStream in = new FileInputStream(file);

		ZipEntry entry = new ZipEntry(entryName);
		
		zipOut.putNextEntry(entry);
		
		int len = 0;
		// For stored shifted files each byte is increased by one, wrapping within a byte (0x7F
		// becomes -128), before being written.
		if (isEncrypt) {
			while ((len = in.read(block)) != -1) {
				for (int i0 = 0; i0 < len; i0++) {
					block[i0] = (byte) (block[i0] + 1);
				}
				zipOut.write(block, 0, len);
			}
		} else {
			while ((len = in.read(block)) != -1) {
				zipOut.write(block, 0, len);
			}
		}
		in.close();
	}
	
	/*
	 * 领导批示列表 
	 */
	public String leaderHandlingFileList(){
		//检查模块权限
		if(!WhirCoreModuleManager.getModuleRight("documentmanager")){
			return "nomoduleright";
		}
		// Supplies the valid organizations for the unit filter and passes the isLeader flag
		// through to the page.
		OrganizationBD bd = new OrganizationBD();
		List list =bd.getValidOrgs();
		request.setAttribute("nameList", list);
		request.setAttribute("isLeader",request.getParameter("isLeader"));
		return "leaderHandlingFileList";
	}
	
	/**
	 * Lists records that currently sit with one of the leaders configured for this user, adds the
	 * names of those leaders to each row, and prints the rows as paged JSON.
	 */
	public void leaderHandlingFileListData(){
		String leaderids="0";
		HttpServletRequest request = ServletActionContext.getRequest();		
		request.getSession(true);   
		HttpSession session = request.getSession(true);
		StringBuffer sb = new StringBuffer(" where 1=1");
		String curUserId = session.getAttribute("userId").toString();
		String sendFileCheckTitle = request.getParameter("sendFileCheckTitle");//标题
		String transactStatus = request.getParameter("transactStatus");//状态
		String sendFileCheckComeUnit = request.getParameter("sendFileCheckComeUnit");//来文单位
		String sendFileCheckFileNumber = request.getParameter("sendFileCheckFileNumber");//文号
		String queryBeginDate = request.getParameter("empBirth");
		String queryEndDate = request.getParameter("empBirth2");
		
		
		Map varMap = new HashMap();
		//标题
		if (sendFileCheckTitle!=null&&!"".equals(sendFileCheckTitle)) {
			sb.append(" and po.sendFileCheckTitle like :sendFileCheckTitle");
			varMap.put("sendFileCheckTitle", "%" + sendFileCheckTitle + "%");
		}
		//状态
		if (transactStatus!=null&&!"none".equals(transactStatus)) {
			if(!"".equals(transactStatus)){
				sb.append(" and po.transactStatus = :transactStatus");
				varMap.put("transactStatus", transactStatus);
			}else {
				sb.append(" and po.transactStatus  is not null");
			}
			
		}
		//来文单位
		if (sendFileCheckComeUnit!=null&&!"".equals(sendFileCheckComeUnit)) {
			sb.append(" and po.sendFileCheckComeUnit like :sendFileCheckComeUnit");
		    varMap.put("sendFileCheckComeUnit", "%" + sendFileCheckComeUnit + "%");
		    
		}
		//文号
		if (sendFileCheckFileNumber!=null&&!"".equals(sendFileCheckFileNumber)) {
			sb.append(" and po.sendFileCheckFileNumber like :sendFileCheckFileNumber");
			varMap.put("sendFileCheckFileNumber", "%" + sendFileCheckFileNumber + "%");
		}

		// 开始时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {			
			if(queryBeginDate != null && !"".equals(queryBeginDate)){
				
				sb.append(" and po.sendFileCheckReceiveDate >= :empBirth " );
				
				varMap.put("empBirth", sdf.parse(queryBeginDate+" 00:00:00"));			
			}
			
			if(queryEndDate != null && !"".equals(queryEndDate)){
				
				sb.append(" and po.sendFileCheckReceiveDate <= :empBirth2 " );
				
				varMap.put("empBirth2", sdf.parse(queryEndDate+" 23:59:59"));
			}			
		}catch (ParseException e1) {
			
			e1.printStackTrace();
		}
		
		String fromwhere1 = "com.cytenia.govezoffice.documentmanager.po.LeaderSettingPO po ";
		String whereSql1="";
		// Finds leader settings whose userIds contain "$" + userId + "$", so user 7 matches "$7$"
		// but not "$17$".
		whereSql1= " 1=1 and po.userIds like  '%$"+curUserId+"$%'";
		List setlist =null;
		try {
			Page page = PageFactory.getHibernatePage("po.id, po.userIds,po.leaderIds ", fromwhere1, " where "
					+ whereSql1  ,"  order by po.id desc ");
			page.setPageSize(10000);
			page.setCurrentPage(1);
			setlist = page.getResultList();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		for(int i=0;i<setlist.size();i++){
			Object [] o =(Object [])setlist.get(i);
			String lid=(String)o[2];
			// Turns "$a$$b$" into "$a$b$" and then ",a,b,", and with the "0" padding leaderids
			// becomes "0,a,b,0". Several settings chain as "0,a,b,0,c,0", and no setting leaves
			// "0", so the IN list is never empty.
			lid = lid.replaceAll("\\$\\$", "\\$");
			lid =lid.replaceAll("\\$", ",");
			leaderids =leaderids+lid+"0";
		}
		 // 每一页显示的数据条数
		   
		int pageSize = CommonUtils.getUserPageSize(request);
		
		 // 当前的页码数，默认是1
		int currentPage = 1;		
		
		if(request.getParameter("startPage") != null){		
			currentPage = Integer.parseInt(request.getParameter("startPage"));			
		}		
		String fromwhere =" com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO po ";

		try {
			// Joins work items of module "34" whose current employee is one of the leaders;
			// distinct keeps each record once even when several leaders hold it.
			Page page = PageFactory.getHibernatePage("distinct po.id,po.sendFileCheckReceiveDate,po.sendFileCheckTitle,po.sendFileCheckComeUnit,po.sendFileCheckLeaderComment,po.transactStatus,po.tableId ", " com.cytenia.ezoffice.workflow.po.WFWorkPO  workpo ," + fromwhere, sb +
					" and  workpo.wfCurEmployeeId in ("+leaderids+")  and   workpo.moduleId=34  " +
					" and workpo.workRecordId =  po.id   ", "  order by po.id desc ");
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List list = page.getResultList();


		for(int i=0;i<list.size();i++){
			 Object[] o = (Object[])list.get(i);
			 Object[] o2 = new Object[o.length+1];
			 System.arraycopy(o,0,o2,0,o.length);
	     	   String id = ((Object[])list.
					get(i))[0].toString();
	     	    // For each row, a second query collects the distinct names of those leaders who
	     	    // currently hold that record; the id comes from po.id, so it is numeric.
	     	    Page page2 = PageFactory.getHibernatePage(" distinct  emp.empName ", " com.cytenia.org.vo.usermanager.EmployeeVO emp ,com.cytenia.ezoffice.workflow.po.WFWorkPO  workpo ", " where  workpo.moduleId=34  and  workpo.workRecordId = "+id+" and workpo.wfCurEmployeeId =emp.empId  and  workpo.wfCurEmployeeId in ("+leaderids+") ", "");
	           List list2 = page2.getResultList(); 
	        String empNames=null; 
	 		  for(int j =0;j<list2.size();j++){
	 			  if(empNames==null){
	 				  empNames = list2.get(j).toString();
	 			  }else{
	 				empNames =empNames+","+ list2.get(j).toString();
	 			  }
	 		  		
	 		  }
	 		  // The names are joined with ","; the value stays null when no name was found, and it
	 		  // fills the extra "empNames" column.
	 		  o2[o.length]=empNames;
	 		  list.set(i, o2);
				}
	   
		String recordCount = String.valueOf(page.getRecordCount());
		
		request.setAttribute("mylist", list);
		
		request.setAttribute("recordCount", recordCount);
		
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
			
		request.setAttribute("pageParameters", "action,queryItem,queryOpenProperty,queryBeginDate,queryStatus,queryEndDate,queryNumber,querySecret,queryTransPersonName,queryTitle,documentSendFileTopicWord,queryOrg,redHeadId,numType,numId");

		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		new EncryptUtil();
		// Eight names: the seven selected columns plus the empNames column added above.
		String json=util.writeArrayJSON(new String[]{"id", "sendFileCheckReceiveDate", "sendFileCheckTitle","sendFileCheckComeUnit","sendFileCheckLeaderComment","transactStatus","tableId","empNames"}, list,"id","GovSendFileCheckAction");			
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}"+",data:"+json+"}";

		printResult("success",json);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	public String getGovFieldJson() {
		return govFieldJson;
	}

	public void setGovFieldJson(String govFieldJson) {
		this.govFieldJson = govFieldJson;
	}
	
	
}
