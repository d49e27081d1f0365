/*
 * Loads a dossier borrow record through DossierBD and puts it on the request so a workflow form
 * can show it. modify loads the record by borrowId, while borrowLoad first checks setUpdateInfo
 * and then loads by the inherited p_wf_recordId. For a combined borrow (borrowtype "All"), both
 * methods split the record's comma-separated dossier ids and load each dossier into the request
 * attribute dossierBorrowList. Both methods end by setting curModifyField, the current workflow
 * activity's writable fields, which is left empty on a resubmit.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierBorrowPO;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class DossierBorrowAction extends BPMOpenFlowBaseAction {
	/**
	 * LOG对象
	 */
	private static Logger logger = Logger.getLogger(DossierBorrowAction.class
			.getName());

	/**
	 * 借阅档案对象
	 */
	private DossierBorrowPO dossierBorrowPo;

	private String ids;
	
	/**
	 * Key that modify passes to loadBorrowPO, so it must be set through setBorrowId before modify
	 * runs.
	 */
	private String borrowId;
	
	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
	
	public String getBorrowId() {
		return borrowId;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	/**
	 * 获取借阅档案对象
	 * 
	 * @return
	 */
	public DossierBorrowPO getDossierBorrowPo() {
		return dossierBorrowPo;
	}

	/**
	 * 设置借阅档案对象
	 * 
	 * @param dossierBorrowPo
	 */
	public void setDossierBorrowPo(DossierBorrowPO dossierBorrowPo) {
		this.dossierBorrowPo = dossierBorrowPo;
	}

	/**
	 * Returns the "modify" result after loading the record into dossierBorrowPo and filling the
	 * request attributes.
	 */
	public String modify() throws Exception {
		// 实例化BD
		DossierBD bd = new DossierBD();
		// 加载借阅对象
		dossierBorrowPo = bd.loadBorrowPO(borrowId);
		
		// Only the exact value "All" loads the dossier list; for any other borrowtype,
		// dossierBorrowList is never set.
		if("All".equals(request.getParameter("borrowtype"))){//组合借阅
			String dossierIds = dossierBorrowPo.getDossierIds();//查询到当前的组合借阅下的所有档案ID字符串
			// An empty id string skips the loading, so the view gets no dossierBorrowList
			// attribute.
			if(!CommonUtils.isEmpty(dossierIds)){//如果字符串不为空，则把当前ID进行切割查询
				// For "12,15" this makes two loadDossier calls; each piece must parse as a Long,
				// and a piece such as " 15" makes new Long throw NumberFormatException.
				String[] idss = dossierIds.split(",");//把ids的字符串切割成数组
				ArrayList _list = new ArrayList();//新建集合
				if(idss!=null){
					for (int i = 0; i < idss.length; i++) {
						 // The dossiers are added in the same order as the ids in the string.
						 DossierPO po=bd.loadDossier(new Long(idss[i]+""));//根据每条档案ID查询到档案
						 _list.add(po);//把档案加入集合
					}
				}
				request.setAttribute("dossierBorrowList", _list);
			}
		}
		
		setDossierBorrowPo(dossierBorrowPo);
		WorkflowCommon workflowCommon = new WorkflowCommon();
		// 增加当前环节可写字段
		String curModifyField = "";
		// A resubmit value of "1" gives an empty writable-field string; a missing or different
		// value asks WorkflowCommon for the current activity's write fields, read from the
		// request.
		if (request.getParameter("resubmit") != null
				&& "1".equals(request.getParameter("resubmit"))) {
			curModifyField = "";
		} else {
			curModifyField = workflowCommon.getCurActivityWriteField(request);
		}
		request.setAttribute("curModifyField", curModifyField);

		return "modify";
	}

	public String borrowLoad() throws Exception {
		String borrowtype = request.getParameter("borrowtype");
		// setUpdateInfo with an empty map acts as the access gate; a false result returns
		// "noright" before anything is loaded.
		if (!setUpdateInfo(new HashMap())) {
			return "noright";
		}
		// Link back to this same action, carrying the same borrowtype; a missing parameter is
		// concatenated as the text "null".
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()
		+ "/dossierBorrowAction!borrowLoad.action?borrowtype="+borrowtype;
		DossierBD bd = new DossierBD();
		 DossierBorrowPO po=bd.loadBorrowPO(p_wf_recordId);
		 
		 if("All".equals(borrowtype)){//组合借阅
				String ids = po.getDossierIds();//查询到当前的组合借阅下的所有档案ID字符串
				String[] idss = ids.split(",");//把ids的字符串切割成数组
				ArrayList _list = new ArrayList();//新建集合
				if(idss!=null){
					for (int i = 0; i < idss.length; i++) {
						 DossierPO po1=bd.loadDossier(new Long(idss[i]+""));//根据每条档案ID查询到档案
						 _list.add(po1);//把档案加入集合
					}
				}
				request.setAttribute("dossierBorrowList", _list);
			}
		 // These default to "" and keep that value when no record is found.
		 String categoryId="";
		 String userId="";
		 String userName="";
		 String orgId="";
		 String orgName="";
		 String borrowId="";
		 String borrowReason="";
		 String s_date="";
		 String e_date="";
		if(po!=null){
			// Appending "" turns a null field into the text "null", unlike the attributes set
			// further down, which map null to "".
			categoryId=po.getCategoryId()+"";
			userId=po.getBorrowUserid()+"";
			userName=po.getBorrwoUsername()+"";
			orgId=po.getBorrowOrgid()+"";
			borrowId=po.getBorrowId()+"";
			orgName=po.getBorrowOrgname()+"";
			borrowReason=po.getBorrowReason()+"";
			// Both dates are dereferenced, so a loaded record needs a begin and an end date.
			Date beginTime = po.getBorrowSdate();
			Date endTime = po.getBorrowEdate();
			// getMonth is zero-based and getYear counts from 1900, so both are adjusted; month
			// index 2 becomes 3 and is padded to "03", and day 5 is padded to "05", giving
			// year-03-05.
			int nowDay_s=beginTime.getDate();
			int nowMonth_s=beginTime.getMonth()+1;
			int nowYear_s=beginTime.getYear()+1900;
			String s_year=String.valueOf(nowYear_s);
			String s_month=nowMonth_s<10?"0"+String.valueOf(nowMonth_s):String.valueOf(nowMonth_s);
			String s_day=nowDay_s<10?"0"+String.valueOf(nowDay_s):String.valueOf(nowDay_s);
			s_date=s_year+"-"+s_month+"-"+s_day;
			int nowDay_e=endTime.getDate();
			int nowMonth_e=endTime.getMonth()+1;
			int nowYear_e=endTime.getYear()+1900;
			String e_year=String.valueOf(nowYear_e);
			String e_month=nowMonth_e<10?"0"+String.valueOf(nowMonth_e):String.valueOf(nowMonth_e);
			String e_day=nowDay_e<10?"0"+String.valueOf(nowDay_e):String.valueOf(nowDay_e);
			e_date=e_year+"-"+e_month+"-"+e_day;
		}
		request.setAttribute("categoryId", categoryId);
		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		request.setAttribute("orgId", orgId);
		request.setAttribute("orgName", orgName);
		request.setAttribute("borrowId", borrowId);
		request.setAttribute("borrowReason", borrowReason);
		request.setAttribute("s_date", s_date);
		request.setAttribute("e_date", e_date);
		// From here on, the attributes read po directly and replace each null field with "".
		request.setAttribute("ids", po.getDossierIds()==null?"":po.getDossierIds());
		//单条借阅
		request.setAttribute("title", po.getTitle()==null?"":po.getTitle());
		request.setAttribute("filenum", po.getFilenum()==null?"":po.getFilenum());
		request.setAttribute("docnum", po.getDocnum()==null?"":po.getDocnum());
		request.setAttribute("keyword", po.getKeyword()==null?"":po.getKeyword());
		request.setAttribute("transOrg", po.getTransOrg()==null?"":po.getTransOrg());
		request.setAttribute("dossierType", po.getDossierType()==null?"":po.getDossierType());
		request.setAttribute("categoryName", po.getCategoryName()==null?"":po.getCategoryName());
		request.setAttribute("secretlevel", po.getDossierIdSecretevel()==null?"":po.getDossierIdSecretevel());
		request.setAttribute("isNative", po.getIsNative()==null?"":po.getIsNative());
		request.setAttribute("selfOrg", po.getSelfOrg()==null?"":po.getSelfOrg());
		// Overwrites the borrowReason set above, so a null reason reaches the view as "" rather
		// than "null".
		request.setAttribute("borrowReason", po.getBorrowReason()==null?"":po.getBorrowReason());
		WorkflowCommon workflowCommon = new WorkflowCommon();

		// 增加当前环节可写字段
		String curModifyField = "";
		if (request.getParameter("resubmit") != null
				&& "1".equals(request.getParameter("resubmit"))) {
			curModifyField = "";
		} else {
			curModifyField = workflowCommon.getCurActivityWriteField(request);
		}
		
		request.setAttribute("curModifyField", curModifyField);
		
		return "borrowLoad";

	}
}
