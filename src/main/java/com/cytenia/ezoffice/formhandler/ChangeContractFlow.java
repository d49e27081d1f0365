/*
 * Handles the workflow form actions for a contract change record; each reads the request and
 * returns a map whose "infoId" entry carries the change record id. Submission writes the new
 * contract content and stores a change record with status "0". Resubmission drops the running
 * process instance, marks the old record "-2" through delete and stores a fresh record. Handling
 * and completion reload the record by p_wf_recordId and overwrite only the talk code and added
 * amount. Back, complete and delete set the status to "-1", "1" or "-2".
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ChangeContractFlow extends EzFlow {
  /*操作表单的方法请放到此文件中！ */

  /*提交是与表单相关联的方法*/
  public Map save(HttpServletRequest request, Integer level) {
    Map result = new HashMap();
    ContractBD conBD=new ContractBD();
    String ContractId=request.getParameter("ContractId");
    String  ContractContent=request.getParameter("ContractContent");
    // The contract content is written before the change record is built, so a parse failure in
    // setContractChangePO still leaves the new content in place.
    conBD.updateContractContent(ContractId, ContractContent);
    ContractChangePO po=setContractChangePO(request);
    po.setAppStatus("0");
    Long infoId = 0l;  

    infoId = conBD.saveContractChangePO(po);

    result.put("infoId", infoId);
    return result;
  }
  /*重新提交是与表单相关联的方法*/
  public Map reSave(HttpServletRequest request, Integer level) {
    Map result = new HashMap();
    HttpSession session = request.getSession(true);
    String recordId =  request.getParameter("p_wf_recordId");
    String userId = session.getAttribute("userId").toString();
    BPMInstanceBD bpmbd = new BPMInstanceBD();
    bpmbd.deleteProcessInstance("93",recordId, userId);
    // delete reads the same p_wf_recordId, so the replaced record is marked "-2" before its
    // successor is saved.
    delete(request,level);
    ContractBD conBD=new ContractBD();
    ContractChangePO po=setContractChangePO(request);
    po.setAppStatus("0");
    Long infoId = 0l;  

    infoId = conBD.saveContractChangePO(po);

    result.put("infoId", infoId);
    return result;
  }
  /*办理更新是与表单相关联的方法*/
  public Map update(HttpServletRequest request, Integer level) {
    Map result = new HashMap();

    Long changeId = new Long(request.getParameter("p_wf_recordId"));

    ContractBD conBD=new ContractBD();
    ContractChangePO po=conBD.loadContractChangePO(changeId);
    po=setContractChangePOForModi(request,po);
    try
    {
      conBD.modiContractChange(po);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    result.put("infoId", changeId);
    return result;
  }
  /*打回是与表单相关联的方法*/
  public Map back(HttpServletRequest request, Integer level) {
    Map result = new HashMap();
    ContractBD conBD=new ContractBD();
    String ChangeId=request.getParameter("p_wf_recordId");
    conBD.updateChgAppstatus(ChangeId, "-1");

    // Unlike the other actions, the result carries no "infoId".
    return result;

  }
  /*办理结束是与表单相关联的方法*/
  public Map complete(HttpServletRequest request, Integer level) {   
    Map result = new HashMap();
    ContractBD conBD=new ContractBD();
    String ChangeId=request.getParameter("p_wf_recordId");
    ContractChangePO po=conBD.loadContractChangePO(new Long(ChangeId));
    po=setContractChangePOForModi(request,po);
    try
    {
      conBD.modiContractChange(po);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Rethrowing here keeps the status from being set to "1" and the record from being indexed
      // when the update fails.
      throw new RuntimeException(e);
    }
    conBD.updateChgAppstatus(ChangeId, "1");  

    NewInformationBD newInformationbd = new NewInformationBD();
    newInformationbd.saveInformationLucene(new String[]{request
      .getParameter("p_wf_recordId"), "1",  "contract"});
    Long infoId = new Long(request.getParameter("p_wf_recordId"));
    result.put("infoId", infoId);
    return result;

  }
  /*删除是与表单相关联的方法*/
  public Map delete(HttpServletRequest request, Integer level) {
    ContractBD conBD=new ContractBD();
    Map result = new HashMap();
    String ChangeId=request.getParameter("p_wf_recordId");
    conBD.updateChgAppstatus(ChangeId, "-2");  

    Long infoId = new Long(request.getParameter("p_wf_recordId"));
    result.put("infoId", infoId);
    return result;
  }
  /**builds a change PO from the request parameters*/
  /*合同变更*/
  private ContractChangePO setContractChangePO(HttpServletRequest request)
  {
    HttpSession session = request.getSession(true);
    // Throws NullPointerException when the session holds no domainId.
    String domainId = session.getAttribute("domainId").toString();

    ContractChangePO po=new ContractChangePO();
    po.setContractId(new Long(request.getParameter("ContractId")));
    po.setTalkCode(request.getParameter("TalkCode"));
    // Concatenation turns a missing parameter into "null", which makes new Double throw
    // NumberFormatException; "250.5" gives 250.5.
    po.setTalkMoneyAdd(new Double(""+request.getParameter("TalkMoneyAdd")));
    po.setDomainId(new Long(domainId));
    return po;
  }

  /*合同变更*/
  private ContractChangePO setContractChangePOForModi(HttpServletRequest request,ContractChangePO po)
  {


    // Only these two fields change; contract id, domain id and status keep the values loaded from
    // the stored record.
    po.setTalkCode(request.getParameter("TalkCode"));
    po.setTalkMoneyAdd(new Double(""+request.getParameter("TalkMoneyAdd")));
    return po;
  }

}
