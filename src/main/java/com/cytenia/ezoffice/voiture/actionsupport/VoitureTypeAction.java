/*
 * Serves the vehicle-type screens. add and modify prepare the form view named "add", save and
 * update store the bound voitureTypePO, del removes a type by the request id, and view and view2
 * serve the list page and its data. Every handler reads userId, and most also read orgId and
 * domainId from the session; ManagerBD answers rights questions and VoitureManagerBD does the
 * storage. Handlers that return null write a status string or JSON straight to the response
 * through printResult, so the page script reads text rather than a forwarded view.
 */
package com.cytenia.ezoffice.voiture.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.voiture.bd.VoitureManagerBD;
import com.cytenia.ezoffice.voiture.po.VoitureTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VoitureTypeAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(VoitureTypeAction.class.getName());

	/**
	 * Set through setVoitureTypePO before save and update read it, and loaded from storage by
	 * modify so the form shows the existing values.
	 */
	private VoitureTypePO voitureTypePO;

	/**
	 * 车辆管理资源类型主键값
	 */
	private String id;
	
	/**
	 * 标识符
	 */
	private String action;

	public static final String MODULE_CODE = "VoitureTypeAction";

	/**
	 * Checks the maintain right on vehicle management before touching storage and answers with a
	 * text message, never a view. A false result from delVoitureType is reported as the type still
	 * being used by vehicles.
	 */
	public String del() throws Exception {

		id = request.getParameter("id");
		String userId = request.getSession(true).getAttribute("userId").toString();
		if(!new ManagerBD().hasRightTypeName(userId,"车辆管理" ,"维护" )){
			printResult("没有权限删除该类型!");
			return null;
		}
		VoitureManagerBD bd = new VoitureManagerBD();
		if(bd.delVoitureType(id)){
			printResult("success");
		}else{
			printResult("已经有车辆使用该类型,不能删除该类型!");
		}
		return null;
	}	
	
	/**
	 * Loads the stored type for the id parameter and reuses the add view, with action set to
	 * "modify" instead of "add".
	 */
	public String modify() throws Exception {
		this.setAction("modify");
		VoitureManagerBD bd = new VoitureManagerBD();
		id = request.getParameter("id");
		voitureTypePO = bd.loadVoitureType(id);
		return "add";
	}

	public String update() throws Exception {
		VoitureManagerBD bd = new VoitureManagerBD();
		HttpSession session = request.getSession(true);
		// A missing domainId falls back to "0", so the record is stored under domain 0.
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
	    String userId = session.getAttribute("userId").toString();//사용자的아이디
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		// Creator, creating org and domain are overwritten from the session on every update, so
		// the record takes the owner of whoever saved it last.
		voitureTypePO.setCreatedEmp(Long.valueOf(userId));
		voitureTypePO.setCreatedOrg(Long.valueOf(orgId));
		voitureTypePO.setDomainId(Long.valueOf(domainId));
		int result = bd.updateVoitureType(voitureTypePO,voitureTypePO.getId().toString());//갱신 车辆信息类型
		String flag ="success";
		// Zero or below keeps "success". 1 maps to a duplicate-category message and 2 to an
		// operation-failed message. Any other positive code also leaves "success".
		if(result>0){//1: 类别重复, 2: 操作失败
			if(result == 1){
				flag = "车辆类别重复,请重新填写!";
			}else if(result == 2){
				flag = "操作不成功!";
			}
		}
		printResult(flag);
		return null;
	}

	public String save() throws Exception {
		VoitureManagerBD bd = new VoitureManagerBD();
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
	    String userId = session.getAttribute("userId").toString();//사용자的アイディ
		String orgId = session.getAttribute("orgId").toString();//사용자的부서아이디
		String orgIdString = session.getAttribute("orgIdString").toString();
		voitureTypePO.setCreatedEmp(Long.valueOf(userId));
		voitureTypePO.setCreatedOrg(Long.valueOf(orgId));
		voitureTypePO.setDomainId(Long.valueOf(domainId));
		// Uses the same result codes as update: 1 for a duplicate category, 2 for a failure, and
		// anything else reports success.
		int result = bd.saveVoitureType(voitureTypePO);//保存车辆信息类型
		String flag ="success";
		if(result>0){//1: 类别重复, 2: 操作失败
			if(result == 1){
				flag = "车辆类别重复,请重新填写!";
			}else if(result == 2){
				flag = "操作不成功!";
			}
		}
		printResult(flag);
		return null;
	}

	/**
	 * Only marks the form as a new entry. voitureTypePO is left as it is.
	 */
	public String add() throws Exception {
		this.setAction("add");
		return "add";
	}

	/**
	 * Both flags come from the same maintain-right check, so the page always gets voitureMtRight
	 * and voitureAddRight with equal values, as the strings "true" or "false".
	 */
	public String view() throws Exception{
		ManagerBD mbd = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		
		//判断用户对车辆类型有없编辑权限
		boolean voitureMtRightFlag = mbd.hasRightTypeName(userId,"车辆管理" ,"维护" );
		request.setAttribute("voitureMtRight", String.valueOf(voitureMtRightFlag));
		
		//判断用户是否有車輛添加的权限;
		boolean voitureAddRightFlag = mbd.hasRightTypeName(userId,"车辆管理" ,"维护" );
		request.setAttribute("voitureAddRight", String.valueOf(voitureAddRightFlag));
		return "view";
	}

	/**
	 * Queries one Hibernate page of VoitureTypePO rows, limited to what the user may maintain and
	 * to the session domain, and writes them as JSON with the pager counts.
	 */
	public String view2() throws Exception {
		
		logger.debug("车辆管理类型查询列表开始");
		HttpSession session = request.getSession(true);
		String flag = "success";//操作成功标记
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();//service domain id
		
	    String userId = session.getAttribute("userId").toString();//사용자的아이디
		String orgId = session.getAttribute("orgId").toString();//사용자的부门아이디
		String orgIdString = session.getAttribute("orgIdString").toString();//사용자兼职부门아이디
		int pageSize = CommonUtils.getUserPageSize(request);

		String orderByFieldName = (request.getParameter("orderByFieldName")==null)?"":request.getParameter("orderByFieldName");
		String orderByType = (request.getParameter("orderByType")==null)?"":request.getParameter("orderByType");
		// startPage defaults to 0 when absent. Non-numeric text throws NumberFormatException out
		// of the handler.
		int startPage = 0;
		if(request.getParameter("startPage")!=null)
			startPage=Integer.parseInt(request.getParameter("startPage"));//페이지번호
		
		// name is selected twice so each row has a third slot, which the loop below overwrites
		// with the edit-right flag.
		String selectFields = " po.id,po.name,po.name ";
		String fromWhere = "com.cytenia.ezoffice.voiture.po.VoitureTypePO po";
		
		//车辆管理维護权限
		ManagerBD mbd = new ManagerBD( );
		// getRightFinalWhere supplies the ownership condition on createdOrg and createdEmp for the
		// maintain right. The domain clause is then appended with "and".
		String finalWhere = "where "+mbd.getRightFinalWhere(userId ,orgId,orgIdString ,"车辆管理","维护" ,"po.createdOrg","po.createdEmp") ;
		finalWhere += " and po.domainId="+domainId;
		
		//判断用户对车辆类型有否编辑权限
		boolean voitureMtRightFlag = mbd.hasRightTypeName(userId,"车辆管理" ,"维护" );
		
		HashMap varMap = new HashMap();
		
		String orderBy =  " order by po.id desc ";	
		
		Page page = PageFactory.getHibernatePage(selectFields, fromWhere, finalWhere,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		page.setVarMap(varMap);
		List dataList = page.getResultList();
		if(dataList == null || dataList.size() == 0){
			;
		}else{
			// Each row becomes [id, name, flag], which lines up with the fields id, name and
			// voitureMtRight used for the JSON. For example, a user with the right gets [5, name,
			// "true"].
			for(int i=0; i<dataList.size(); i++){
				Object[] o = null;
				o = (Object[]) dataList.get(i);
				if(voitureMtRightFlag){
					o[2] = "true";
				}else{
					o[2] = "false";
				}
				dataList.remove(i);
				dataList.add(i,o);
			}
		}	
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] fields = {"id", "name", "voitureMtRight"};
		String result = new JacksonUtil().writeArrayJSON(fields, dataList, "id", "VoitureTypeAction");//直接전送JSON
		// Produces {pager:{pageCount:N,recordCount:M},data:[...]}. The keys are unquoted, so a
		// strict JSON parser will not accept the text.
		result = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + result + "}";
		printResult(flag, result);
		logger.debug("车辆管理类型查询列表结束");

		return null;
	}
	
	
	public VoitureTypePO getVoitureTypePO() {
		return voitureTypePO;
	}

	public void setVoitureTypePO(VoitureTypePO voitureTypePO) {
		this.voitureTypePO = voitureTypePO;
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
	
	
}
