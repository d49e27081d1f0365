/*
 * Handles Struts requests for employee assessment models: it picks a branch from the request's
 * action parameter and leaves storage to BaseSetBD. The delete, batchDel and copyModel branches
 * change data and then rewrite action to "list", so they fall through into the paged listing built
 * by list(). The add and update branches build a model PO and two ordered item lists from the
 * form's parallel arrays and save them. They then reload the model and its items for the
 * setFormula page, where saveFormula later stores the formula text. An action with no branch is
 * used directly as the forward name.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AssessModelSetAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// getSession(true) creates a session if there is none, so it never yields null here. A new
		// session has no userName, and the request goes to windowOvertime before any branch runs.
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null ) {
			return mapping.findForward("windowOvertime");
		}
		// Session values are kept as objects and parsed through toString. On add they become the
		// creator and organisation fields of the new model.
		Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
		Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
		String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
		String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		String action = request.getParameter("action");
		AssessModelSetActionForm fm = (AssessModelSetActionForm)form;
		BaseSetBD bd = new BaseSetBD();
		
		// The three data-changing branches are plain ifs, not else-ifs. Each one sets action to
		// list, so the list branch below runs in the same request and the user lands on the
		// refreshed listing.
		if ("delete".equals(action)) {
			// A missing modelId becomes an empty string and no delete is attempted, but the
			// listing still runs.
			String modelId = request.getParameter("modelId")!=null?request.getParameter("modelId"):"";
			if(modelId != null && !modelId.equals("")){
				bd.deletePerfAssessModel(new Long(modelId));
			}
			action = "list";
		}
		if ("batchDel".equals(action)) {
			// When modelIds is absent the BD receives the string "-1".
			String modelIds = request.getParameter("modelIds")!=null?request.getParameter("modelIds"):"-1";
			bd.batchDelPerfAssessModel(modelIds);
			action = "list";
		}
		if ("copyModel".equals(action)) {
			String modelId = request.getParameter("modelId");
			bd.copyAssessModel(new Long(modelId));
			action = "list";
		}
		if ("list".equals(action)) {
			list(request);
			return mapping.findForward("list");
		} else if ("add".equals(action)) {
			PerfEmpAssessModelSetPO po = new PerfEmpAssessModelSetPO();
			po.setModelName(fm.getModelName());
			po.setAssessYear(fm.getAssessYear());
			po.setDutyId(new Long(fm.getDutyId()));
			po.setModelType(new Long(fm.getModelType()));
			po.setUserIdString(fm.getUserIdString());
			po.setUserNameString(fm.getUserNameString());
			// New models start with statusFlag 0 and validFlag 0. The listing shows only rows with
			// validFlag=0, so a new model appears there at once.
			po.setStatusFlag(new Long(0));
			po.setValidFlag(new Long(0));
			po.setUserId(curUserId);
			po.setUserName(curUserName);
			po.setOrgId(curOrgId);
			po.setOrgName(curOrgName);
			po.setCreateDate(new Date());
			String rowsAryStr = request.getParameter("rowsAryStr");
			// The first character of rowsAryStr is dropped before it goes to the BD. For example,
			// "x12" becomes "12".
			rowsAryStr = rowsAryStr.substring(1,rowsAryStr.length());
			
			List itemPOList = new ArrayList();
			// The loop starts at index 1, so element 0 of the submitted array is never saved.
			// orderCode takes the array index: with an itemName of length 4, the three saved items
			// get order codes 1, 2 and 3.
			for(int i=1;i<fm.getItemName().length;i++){
				PerfEmpModelItemPO mpo = new PerfEmpModelItemPO();
				mpo.setItemName(fm.getItemName()[i]);
				mpo.setOrderCode(new Long(i));
				mpo.setCreateDate(new Date());
				itemPOList.add(mpo);
			}
			List item2POList = new ArrayList();
			// item2Name drives this loop, so referenceContent and standardScore need at least as
			// many elements. Each score goes through new Double, so a blank or non-numeric score
			// throws NumberFormatException.
			for(int i=1;i<fm.getItem2Name().length;i++){
				PerfEmpModelItem2PO cpo = new PerfEmpModelItem2PO();
				cpo.setItemName(fm.getItem2Name()[i]);
				cpo.setReferenceContent(fm.getReferenceContent()[i]);
				cpo.setStandardScore(new Double(fm.getStandardScore()[i]));
				cpo.setOrderCode(new Long(i));
				cpo.setCreateDate(new Date());
				item2POList.add(cpo);
			}
			// saveAssessModel returns the new model id. The id is used to reload the stored model
			// and its item list, so the setFormula page shows what was persisted.
			Long modelId = bd.saveAssessModel(po,itemPOList,item2POList,rowsAryStr);
			PerfEmpAssessModelSetPO modelPO = bd.loadPerfAssessModel(modelId);
			List itemList = bd.getPerfItemList(modelId);
			request.setAttribute("modelPO",modelPO);
			request.setAttribute("itemList",itemList);
			return mapping.findForward("setFormula");
		}else if ("update".equals(action)) {
			PerfEmpAssessModelSetPO po = new PerfEmpAssessModelSetPO();
			// Unlike add, update takes modelId from the request parameter. It leaves status, valid
			// flag, creator and create date unset on the PO it passes to updateAssessModel.
			po.setModelId(new Long(request.getParameter("modelId")));
			po.setModelName(fm.getModelName());
			po.setAssessYear(fm.getAssessYear());
			po.setDutyId(new Long(fm.getDutyId()));
			po.setModelType(new Long(fm.getModelType()));
			po.setUserIdString(fm.getUserIdString());
			po.setUserNameString(fm.getUserNameString());
			String rowsAryStr = request.getParameter("rowsAryStr");
			rowsAryStr = rowsAryStr.substring(1,rowsAryStr.length());
			
			List itemPOList = new ArrayList();
			// Items are rebuilt from the form exactly as in add: index 0 is skipped and order
			// codes start at 1.
			for(int i=1;i<fm.getItemName().length;i++){
				PerfEmpModelItemPO mpo = new PerfEmpModelItemPO();
				mpo.setItemName(fm.getItemName()[i]);
				mpo.setOrderCode(new Long(i));
				mpo.setCreateDate(new Date());
				itemPOList.add(mpo);
			}
			List item2POList = new ArrayList();
			for(int i=1;i<fm.getItem2Name().length;i++){
				PerfEmpModelItem2PO cpo = new PerfEmpModelItem2PO();
				cpo.setItemName(fm.getItem2Name()[i]);
				cpo.setReferenceContent(fm.getReferenceContent()[i]);
				cpo.setStandardScore(new Double(fm.getStandardScore()[i]));
				cpo.setOrderCode(new Long(i));
				cpo.setCreateDate(new Date());
				item2POList.add(cpo);
			}
			Long modelId =bd.updateAssessModel(po,itemPOList,item2POList,rowsAryStr);
			PerfEmpAssessModelSetPO modelPO = bd.loadPerfAssessModel(modelId);
			List itemList = bd.getPerfItemList(modelId);
			request.setAttribute("modelPO",modelPO);
			request.setAttribute("itemList",itemList);
			return mapping.findForward("setFormula");
		}else if ("setFormula".equals(action)) {
			String modelId = request.getParameter("modelId");
			PerfEmpAssessModelSetPO modelPO = bd.loadPerfAssessModel(new Long(modelId));
			List itemList = bd.getPerfItemList(new Long(modelId));
			request.setAttribute("modelPO",modelPO);
			request.setAttribute("itemList",itemList);
			return mapping.findForward("setFormula");
		}else if ("saveFormula".equals(action)) {
			String modelId = request.getParameter("modelId");
			// Index 0 holds countFormula and index 1 holds countFormulaShow, and
			// setAssessModelFormula receives them in that order.
			String[] formulaStr= new String[2];
			formulaStr[0] = request.getParameter("countFormula");
			formulaStr[1] = request.getParameter("countFormulaShow");
			bd.setAssessModelFormula(formulaStr,new Long(modelId));
			// After the formula is saved the request goes to commonSkip, not back to a model page.
			return mapping.findForward("commonSkip");
		}
		else if ("load".equals(action)) {
			String type = request.getParameter("type")!=null?request.getParameter("type"):"view";//view:查看或设置 modify:修改
			String modelId = request.getParameter("modelId");
			PerfEmpAssessModelSetPO modelPO = bd.loadPerfAssessModel(new Long(modelId));
			List itemList = bd.getPerfItemList(new Long(modelId));
			request.setAttribute("itemList",itemList);
			request.setAttribute("modelPO",modelPO);
			// Any type other than "view", including an unknown value, forwards to modify.
			if(type.equals("view")){
				return mapping.findForward("view");
			}else{
				return mapping.findForward("modify");
			}
		}
		// This is reached for a null action or one that matches no branch, and the action string
		// itself becomes the forward name.
		return mapping.findForward(action);
	}
	
	//考核模型列表
	public void list(HttpServletRequest request){
		// The page number comes from pager.offset: with pageSize 15 and offset 30, currentPage is
		// 30/15+1 = 3.
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
		String viewSQL = " po.modelId,po.assessYear,po.modelName,dutyPO.dutyName,po.modelType,po.statusFlag ";
		String fromSQL = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po";
		fromSQL += ",com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO dutyPO ";
		// Each model is joined to its duty row to get dutyName, so a model whose dutyId matches no
		// duty is left out of the list.
		String whereSQL = " where 1=1 and po.validFlag=0 and po.dutyId=dutyPO.dutyId ";
		
		String searchModelName = request.getParameter("searchModelName")!=null?request.getParameter("searchModelName").toString():"";
		if (searchModelName != null && !searchModelName.equals("")) {
			// The search text is wrapped in a LIKE pattern, with single quotes doubled, before it
			// is appended to the query string.
			whereSQL += " and po.modelName like '%"+searchModelName.replace("'", "''")+"%'";
		}
		String searchAssessYear = request.getParameter("searchAssessYear")!=null?request.getParameter("searchAssessYear").toString():"";
		if (searchAssessYear != null && !searchAssessYear.equals("")) {
			whereSQL += " and po.assessYear ='"+searchAssessYear.replace("'", "''")+"'";
		}
		String orderSQL = " order by po.assessYear desc,po.modelName";
		whereSQL += orderSQL;
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();
		// When a page past the first comes back empty, the query reruns one page earlier, for
		// example offset 30 to 15 and page 3 to 2. This happens after deleting the only row on the
		// last page. The corrected offset and page are then set on the request.
		if (list.size() == 0 && offset >= pageSize) {
			offset -= pageSize;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			list = page.getResultList();
			request.setAttribute("new.offset", "" + offset);
			request.setAttribute("pager.realCurrent", "" + currentPage);
		}
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters", "action,searchModelName,searchAssessYear");
	}
}
