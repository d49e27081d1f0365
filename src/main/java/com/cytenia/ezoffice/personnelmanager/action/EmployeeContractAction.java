/*
 * Handles the Struts requests for employee contracts, choosing by the "action" parameter whether
 * to list contracts, prepare the add form, save a new contract, load one for editing, update it or
 * delete it. Each branch picks a forward name and fills request attributes or the
 * EmployeeContractActionForm that the page reads, while EmployeeContractBD does the persistence.
 * After a successful save or update, ExtensionBD stores the request's extension fields under the
 * contract id, and a "close" request attribute reports the outcome to the page. The save method
 * and the update branch build a ContractVO the same way, with isEmpty deciding which optional
 * values are copied.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeContractBD;
import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;
import com.cytenia.org.vo.usermanager.ContractVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmployeeContractAction extends Action {

    /**
     * Returns the forward chosen by the branch that matches the "action" parameter. A missing
     * action is treated as "list". An unrecognised action keeps the "list" forward but does not
     * call list(), so no contractList attribute is set.
     */
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {

      // Passing true creates a session if none exists, so a new visitor reaches the userName check
      // and is sent to "windowOvertime" instead of failing on a null session.
      HttpSession session = request.getSession(true);
      if (session == null || session.getAttribute("userName") == null)
        return mapping.findForward("windowOvertime");
      String forward = "list";
      EmployeeContractActionForm actionForm = (EmployeeContractActionForm)form;
      String operation = request.getParameter("action") == null ? "list" : request.getParameter("action");
      if (operation.equals("list")) {
        //list
        this.list(request);
      } else if (operation.equals("add")) {
        // The employee id defaults to "0" when the parameter is absent. A non-numeric value makes
        // the Long constructor throw NumberFormatException out of execute.
        Long employeeId = new Long((request.getParameter("") == null) ? "0" : request.getParameter(""));
        actionForm.setEmpID(employeeId);
        forward = "add";
        EmployeeContractBD employeeContractBD = new EmployeeContractBD();
        // The contract type list fills the type selector on the add page.
        List list = employeeContractBD.getContractTypeList();
        request.setAttribute("typeList",list);

      } else if (operation.equals("close") || operation.equals("continue")) {
        forward = "add";
        // Both "close" and "continue" save the same way. A return of -1 is treated as failure, and
        // any other value is used as the new contract's id.
        long contractId = this.save(actionForm,request);
        
        if(contractId != -1)
        {
        	ExtensionBD extBD = new ExtensionBD();
        	
        	// Extension fields are saved only after the contract exists, because they are keyed by
        	// its id as a string.
        	boolean resultFlag = extBD.saveExtFieldInfos(String.valueOf(contractId), request);
        	
        	if(resultFlag == false)
        	{
        		System.out.println("--------------------------------------");
        		System.out.println("");
        		System.out.println("--------------------------------------");
        	}
        	if(operation.equals("continue"))
        	{
        		// The "close" flag tells the page what to do next: "0" keeps the form open for
        		// another entry, "1" closes it, and "2" reports a failed save.
        		request.setAttribute("close","0");
        	}
        	else
        	{
        		request.setAttribute("close","1"); 
        	}
        }
        else
        {
        	request.setAttribute("close","2");
        }
       
      } else if (operation.equals("modify")) {
        forward = "modify";
        // A missing contractId becomes 0, which is then passed to load().
        Long contractId = new Long((request.getParameter("contractId") == null) ? "0" : request.getParameter("contractId"));
        EmployeeContractBD EmployeeContractBD1 = new EmployeeContractBD();
        ContractVO po = EmployeeContractBD1.load(contractId);
        // The contract style is optional, so its id is copied as a string only when a style is
        // attached. Otherwise the form's contractStyle is left unchanged.
        if (po.getContractStyle() != null) {
          actionForm.setContractStyle(po.getContractStyle().getId() + "");
        }
        actionForm.setEmpID(new Long(po.getEmployeeVO().getEmpId()));
        actionForm.setId(po.getId());
        actionForm.setContractType(po.getContractType());
        actionForm.setContractLimit(po.getContractLimit());
        actionForm.setTrailPeriod(po.getTrailPeriod());
        actionForm.setOwnerArea(po.getOwnerArea());
        actionForm.setSignedNumber(po.getSignedNumber());
        request.setAttribute("contractType", po.getContractType());
        // The dates go into request attributes rather than the form, so the page reads them
        // directly from the request.
        request.setAttribute("beginDate", po.getBeginDate());
        request.setAttribute("endDate", po.getEndDate());
        request.setAttribute("givenDate", po.getGivenDate());
        actionForm.setIssigned(po.getIssigned());
        actionForm.setOtherinfo(po.getOtherinfo());
        actionForm.setChangedate(po.getChangedate());
        actionForm.setChangereason(po.getChangereason());
        actionForm.setChangecontent(po.getChangecontent());
        actionForm.setChangeperiod(po.getChangeperiod());
        actionForm.setTerminationdate(po.getTerminationdate());
        actionForm.setTerminationreason(po.getTerminationreason());
        // isEmpty keeps a null value from calling toString. It also skips blank values and the
        // literal text "null".
        if(!this.isEmpty(po.getJjbcj()))
        	actionForm.setJjbcj(po.getJjbcj().toString());
        if(!this.isEmpty(po.getPcj()))
        	actionForm.setPcj(po.getPcj().toString());
        request.setAttribute("effectivedate", po.getEffectivedate());
        request.setAttribute("trailDate",po.getTrailDate());
        EmployeeContractBD employeeContractBD = new EmployeeContractBD();
        List list = employeeContractBD.getContractTypeList();
        request.setAttribute("typeList",list);

      } else if (operation.equals("update")) {
        forward = "modify";
        // Builds a fresh ContractVO from the posted form and parameters. The target row is
        // identified only by the employee id and contract id passed to update(). Unlike save(),
        // the change fields are copied as they are, so null values stay null.
        ContractVO po = new ContractVO();
        if (!this.isEmpty(actionForm.getContractStyle())) {
          HRContractTypePO typePO = new HRContractTypePO();
          typePO.setId(new Long(actionForm.getContractStyle()));
          po.setContractStyle(typePO);
        }
        if (request.getParameter("givenDate") != null && !request.getParameter("givenDate").equals("")) {
          // The Date(String) constructor parses the text with Date.parse and throws
          // IllegalArgumentException when it cannot parse it. Empty or missing parameters are
          // skipped so that this parse never runs on them.
          po.setGivenDate(new Date(request.getParameter("givenDate")));
        }
        if (request.getParameter("beginDate") != null && !request.getParameter("beginDate").equals("")) {
          po.setBeginDate(new Date(request.getParameter("beginDate")));
        }
        if (request.getParameter("endDate") != null && !request.getParameter("endDate").equals("")) {
          po.setEndDate(new Date(request.getParameter("endDate")));
        }
        po.setContractType(actionForm.getContractType());
        po.setContractLimit(actionForm.getContractLimit());
        po.setTrailPeriod(actionForm.getTrailPeriod());
        po.setOwnerArea(actionForm.getOwnerArea());
        po.setSignedNumber(actionForm.getSignedNumber());
        po.setIssigned(actionForm.getIssigned());
        po.setOtherinfo(actionForm.getOtherinfo());
        po.setChangedate(actionForm.getChangedate());
        po.setChangereason(actionForm.getChangereason());
        po.setChangecontent(actionForm.getChangecontent());
        po.setChangeperiod(actionForm.getChangeperiod());
        po.setTerminationdate(actionForm.getTerminationdate());
        po.setTerminationreason(actionForm.getTerminationreason());
        if(!this.isEmpty(actionForm.getJjbcj()))
        	po.setJjbcj(new Float(actionForm.getJjbcj()));
        if(!this.isEmpty(actionForm.getPcj()))
        	po.setPcj(new Float(actionForm.getPcj()));
        if(!this.isEmpty(request.getParameter("trailDate"))){
        	// Dashes are turned into slashes before parsing. For example, "2020-01-31" becomes
        	// "2020/01/31", a form that Date.parse accepts.
        	po.setTrailDate(new Date(request.getParameter("trailDate").replaceAll("-","/")));
        }
        EmployeeContractBD EmployeeContractBD1 = new EmployeeContractBD();
        boolean b = EmployeeContractBD1.update(po, actionForm.getEmpID(), actionForm.getId());
        if (b) {
        	ExtensionBD extBD = new ExtensionBD();
        	
        	// The extension fields are saved under the form's contract id, because an update keeps
        	// the existing id.
        	boolean resultFlag = extBD.saveExtFieldInfos(String.valueOf(actionForm.getId()), request);
        	
        	if(resultFlag == false)
        	{
        		System.out.println("--------------------------------------");
        		System.out.println("");
        		System.out.println("--------------------------------------");
        	}
          request.setAttribute("close","1");
        } else {
        	request.setAttribute("close","2");
        }
      } else if (operation.equals("delete")) {
        forward = "list";
        // No delete is attempted when contractId is missing or "0". In every case the list is
        // reloaded afterwards so the "list" page shows the current rows.
        if (request.getParameter("contractId") != null && !"0".equals(request.getParameter("contractId"))) {
          EmployeeContractBD employeeContractBD = new EmployeeContractBD();
          employeeContractBD.delete(new Long(request.getParameter("contractId")));
        }
        this.list(request);
      }
      return mapping.findForward(forward);
    }

    /**
     * Runs an HQL-style query through Page and exposes the rows and the record count as request
     * attributes for the list page.
     */
    private void list(HttpServletRequest request) {
      // The selected columns are po.id, givenDate, the style name, beginDate, endDate,
      // contractType, contractLimit, trailPeriod, ownerArea and signedNumber. The page reads each
      // row in that order.
      String viewSQL = "po.id,po.givenDate,poo.name,po.beginDate,po.endDate, po.contractType, po.contractLimit, po.trailPeriod, po.ownerArea, po.signedNumber";
      // The style is joined with a left join so that contracts without a style still appear, with
      // a null style name.
      String fromSQL = "com.cytenia.org.vo.usermanager.ContractVO po join po.employeeVO ppo left join po.contractStyle poo";
      // Any filter text from the request is placed before the ordering clause, and the newest
      // givenDate comes first.
      String whereSQL = (request.getParameter("") == null ? "" : request.getParameter("")) + " order by po.givenDate desc ";
      // A page size of 999999 effectively returns every row in one page.
      int pageSize = 999999;
      int startRow = 0;
      Page pageObj = new Page(viewSQL, fromSQL, whereSQL);
      // With startRow 0, this is 0 / 999999 + 1 = 1, so the first and only page is requested.
      int currentPage = startRow / pageSize + 1;
      pageObj.setPageSize(pageSize);
      pageObj.setcurrentPage(currentPage);
      pageObj.setRequest(request);
      List result = pageObj.getResultList();
      String recordCount_S = String.valueOf(pageObj.getRecordCount()); //总条数

      request.setAttribute("contractList", result);
      request.setAttribute("recordCount", recordCount_S);
      request.setAttribute("maxPageItems", String.valueOf(pageSize));
      // An empty pageParameters means the paging links carry no extra query parameters.
      request.setAttribute("pageParameters", "");
    }

  
    /**
     * Builds a ContractVO from the form and the date parameters, then returns the result of
     * EmployeeContractBD.save for the form's employee. execute treats -1 as failure and any other
     * value as the new contract's id.
     */
    private long save(EmployeeContractActionForm actionForm,HttpServletRequest request) {
      ContractVO po = new ContractVO();

      
      if (!this.isEmpty(actionForm.getContractStyle())) {
        HRContractTypePO typePO = new HRContractTypePO();
        typePO.setId(new Long(actionForm.getContractStyle()));
        po.setContractStyle(typePO);
      }
      System.out.println("givenDate:::::::::::::::::::::::::::::"+request.getParameter("givenDate"));
      if (request.getParameter("givenDate") != null && !request.getParameter("givenDate").equals("")) {
        po.setGivenDate(new Date(request.getParameter("givenDate")));
      }
      if (request.getParameter("beginDate") != null && !request.getParameter("beginDate").equals("")) {
        po.setBeginDate(new Date(request.getParameter("beginDate")));
      }
      if (request.getParameter("endDate") != null && !request.getParameter("endDate").equals("")) {
        po.setEndDate(new Date(request.getParameter("endDate")));
      }
      po.setContractType(actionForm.getContractType());
      po.setContractLimit(actionForm.getContractLimit());
      po.setTrailPeriod(actionForm.getTrailPeriod());
      po.setOwnerArea(actionForm.getOwnerArea());
      po.setSignedNumber(actionForm.getSignedNumber());
      po.setIssigned(actionForm.getIssigned());
      po.setOtherinfo(actionForm.getOtherinfo());
      // Null change fields are stored as empty strings when a contract is created.
      po.setChangedate(actionForm.getChangedate()!=null?actionForm.getChangedate():"");
      po.setChangereason(actionForm.getChangereason()!=null?actionForm.getChangereason():"");
      po.setChangecontent(actionForm.getChangecontent()!=null?actionForm.getChangecontent():"");
      po.setChangeperiod(actionForm.getChangeperiod()!=null?actionForm.getChangeperiod():"");
      po.setTerminationdate(actionForm.getTerminationdate());
      po.setTerminationreason(actionForm.getTerminationreason());
      if(!this.isEmpty(actionForm.getJjbcj()))
      	po.setJjbcj(new Float(actionForm.getJjbcj()));
      if(!this.isEmpty(actionForm.getPcj()))
      	po.setPcj(new Float(actionForm.getPcj()));
      if(!this.isEmpty(request.getParameter("trailDate")))
      {
    	  po.setTrailDate(new Date(request.getParameter("trailDate").replaceAll("-","/")));
      }
      EmployeeContractBD EmployeeContractBD1 = new EmployeeContractBD();
      return EmployeeContractBD1.save(po, actionForm.getEmpID());
          }

    /**
     * Returns true for null, for text that is blank after trimming, and for the literal string
     * "null". Any non-String value is judged by its toString(), so a Float 0.0 becomes "0.0" and
     * counts as not empty.
     */
    protected boolean isEmpty(Object value){
        if(value==null)return true;
        String tmp = null;
        if(!(value instanceof String)){
            tmp = value.toString();
        }else{
            tmp = (String)value;
        }
        if(tmp==null||tmp.trim().length()==0||"null".equals(tmp))
            return true;
        return false;
        }
}
