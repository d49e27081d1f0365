/*
 * Connects a contract form to the workflow. save and reSave build a new ContractPO from request
 * parameters and store it. update and complete load the stored contract and overwrite it from the
 * request. back, complete and delete change its appstatus. Attachment names arrive as two
 * pipe-separated parameters that become ContractAccessoryPO entries. After a save, an optional
 * link to another module's record is written through RelationBD, with a view URL chosen by
 * contract type. delete also removes the stored attachment files, and reSave calls delete before
 * saving again, so its returned infoId is a fresh id.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.util.DeleteFile;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractAccessoryPO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.relation.bd.RelationBD;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ContractFlow extends EzFlow {
  /*操作表单的方法请放到此文件中！ */

  /*提交是与表单相关联的方法*/
  public Map save(HttpServletRequest request, Integer level) {
    HttpSession session = request.getSession(true);
    // A missing session domainId defaults to 0; a non-numeric one throws NumberFormatException.
    Long domainId = ((session.getAttribute("domainId") == null)? Long.valueOf("0"): Long.valueOf(session.getAttribute("domainId").toString()));
    Map result = new HashMap();
    ContractBD conBD=new ContractBD();
    // setContractPO needs domainId, userId and orgId in the session, plus the realFileName and
    // saveFileName parameters, or it throws before anything is saved.
    ContractPO po=setContractPO(request);
    Long infoId = 0l;
    infoId = conBD.save(po);
    result.put("infoId", infoId);

    String infoid = request.getParameter("infoid");
    String moduleType = request.getParameter("moduleType");
    String moduleSubId = request.getParameter("moduleSubId");
    // The relation is written only when infoid is present, non-empty and not the literal text
    // "null". infoid, moduleType and moduleSubId identify the record in the other module that this
    // contract is linked to.
    if (infoid != null && !"".equals(infoid) && !"null".equals(infoid)) {
      String infoRelationId = infoId+"";
      String infoRelationName = request.getParameter("ContractName");
      String infoRelationHref = "";
      // A type id of 1 links to findGivedCon. Any other value, including a null type that
      // String.valueOf turns into "null", links to findReceivedCon.
      if("1".equals(String.valueOf(po.getContractTypeId()))){
        infoRelationHref = PropertiesUtil.getInstance().getRootPath()+"/contract!findGivedCon.action?isRelation=isRelation&type=view&contractId="+infoRelationId;
      }else{
        infoRelationHref = PropertiesUtil.getInstance().getRootPath()+"/contract!findReceivedCon.action?isRelation=isRelation&type=view&contractId="+infoRelationId;
      }
      RelationBD ralBD = new RelationBD();
      ralBD.saveSingleRelationInfo(moduleType, moduleSubId, infoid, "contract", infoRelationId, infoRelationName,infoRelationHref, domainId+"");
    }
    return result;

  }
  
  /*重新提交是与表单相关联的方法*/
  public Map reSave(HttpServletRequest request, Integer level) {
    HttpSession session = request.getSession(true);
    Long domainId = ((session.getAttribute("domainId") == null)? Long.valueOf("0"): Long.valueOf(session.getAttribute("domainId").toString()));
    Map result = new HashMap();
    // The attribute stays on this request for the rest of its handling, including the delete call
    // and the DeleteFile helper that receives the request.
    request.setAttribute("reSave", "1");
    String recordId =  request.getParameter("p_wf_recordId");
    String userId = session.getAttribute("userId").toString();
    BPMInstanceBD bpmbd = new BPMInstanceBD();
    // Passes "92" with the old record id and session user to deleteProcessInstance before the
    // contract itself is touched.
    bpmbd.deleteProcessInstance("92",recordId, userId);
    // Marks the old contract with appstatus "-2" and removes its attachment files; the new
    // contract below is saved under a new id.
    this.delete(request, level);
    ContractBD conBD=new ContractBD();
    ContractPO po=setContractPO(request);
    Long infoId = 0l;
    infoId = conBD.save(po);
    result.put("infoId", infoId);

    String infoid = request.getParameter("infoid");
    String moduleType = request.getParameter("moduleType");
    String moduleSubId = request.getParameter("moduleSubId");
    if (infoid != null && !"".equals(infoid) && !"null".equals(infoid)) {
      String infoRelationId = infoId+"";
      String infoRelationName = request.getParameter("ContractName");
      String infoRelationHref = "";
      if("1".equals(String.valueOf(po.getContractTypeId()))){
        infoRelationHref = PropertiesUtil.getInstance().getRootPath()+"/contract!findGivedCon.action?isRelation=isRelation&type=view&contractId="+infoRelationId;
      }else{
        infoRelationHref = PropertiesUtil.getInstance().getRootPath()+"/contract!findReceivedCon.action?isRelation=isRelation&type=view&contractId="+infoRelationId;
      }
      RelationBD ralBD = new RelationBD();
      ralBD.saveSingleRelationInfo(moduleType, moduleSubId, infoid, "contract", infoRelationId, infoRelationName,infoRelationHref, domainId+"");
    }
    return result;
  }
  /*办理更新是与表单相关联的方法*/
  public Map update(HttpServletRequest request, Integer level) {
    Map result = new HashMap();

    // p_wf_recordId must be a numeric contract id; new Long throws NumberFormatException on null
    // or non-numeric text.
    Long infoId = new Long(request.getParameter("p_wf_recordId"));

    ContractBD conBD=new ContractBD();
    ContractPO po=conBD.loadContract(infoId);
    // Overwrites the loaded contract's fields from the request; setContractPOForModi keeps some
    // stored values when the request leaves them out.
    po=setContractPOForModi(request,po);
    try
    {
      // A failure here is only printed, and the method still returns infoId; complete, by
      // contrast, rethrows.
      conBD.modiContract(po);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    result.put("infoId", infoId);
    return result;
  }
  /*打回是与表单相关联的方法*/
  public Map back(HttpServletRequest request, Integer level) {
    Map result = new HashMap();
    ContractBD conBD=new ContractBD();

    // Only appstatus changes, to "-1"; the contract fields stay as stored and the returned map is
    // empty.
    conBD.updateAppstatus(request.getParameter("p_wf_recordId"), "-1");

    return result;

  }
  /*办理结束是与表单相关联的方法*/
  public Map complete(HttpServletRequest request, Integer level) {
    Map result = new HashMap();
    ContractBD conBD=new ContractBD();
    Long recordId = new Long(request.getParameter("p_wf_recordId"));
    ContractPO po=conBD.loadContract(recordId);
    po=setContractPOForModi(request,po);
    try
    {
      // A failure is wrapped and rethrown, so completion stops before appstatus is set to "1" and
      // before the index call below.
      conBD.modiContract(po);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    conBD.updateAppstatus(request.getParameter("p_wf_recordId"), "1");
    NewInformationBD newInformationbd = new NewInformationBD();
    // Passes the record id, "1" and "contract" to saveInformationLucene once the contract has been
    // marked finished.
    newInformationbd.saveInformationLucene(new String[]{request
      .getParameter("p_wf_recordId"), "1",  "contract"});
    Long infoId = new Long(request.getParameter("p_wf_recordId"));
    result.put("infoId", infoId);
    return result;

  }
  /*删除是与表单相关联的方法*/
  public Map delete(HttpServletRequest request, Integer level) {
    Map result = new HashMap();
    HttpSession session = request.getSession(true);
    String domainId = ((session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString());

    ContractBD conBD=new ContractBD();
    // isEmpty treats null, blank text and the literal text "null" as absent, so in those cases
    // neither the status change nor the file removal runs.
    if(!isEmpty(request.getParameter("p_wf_recordId")))
    {
      Long id = new Long(request.getParameter("p_wf_recordId"));
      // Saved file names are read from oa_contract_accessory first. Files are deleted only when
      // the status update to "-2" reports success and the query returned an array.
      String[] files = this.getFiles(id);
      boolean ret=conBD.updateAppstatus(request.getParameter("p_wf_recordId"), "-2");
      if(ret && files!=null)
      {

        DeleteFile deluitl = new DeleteFile();
        deluitl.setRequest(request);
        deluitl.deleteFiles("contract",files,domainId );

      }
    }
    Long infoId = new Long(request.getParameter("p_wf_recordId"));
    result.put("infoId", infoId);
    return result;
  }
  /**builds a contract PO from the request parameters*/
  private ContractPO setContractPO(HttpServletRequest request)
  {
    HttpSession session = request.getSession(true);
    // Unlike save, this requires a session domainId; toString on a missing one throws
    // NullPointerException.
    String domainId = session.getAttribute("domainId").toString();

    ContractPO po=new ContractPO();
    po.setContractCode(request.getParameter("Contractcode"));
    po.setContractName(request.getParameter("ContractName"));
    po.setContractPersonA(request.getParameter("ContractPersonA"));
    po.setContractPersonB(request.getParameter("ContractPersonB"));
    po.setContractPersonC(request.getParameter("ContractPersonC"));
    po.setContractPersonD(request.getParameter("ContractPersonD"));
    po.setContractActPer(request.getParameter("ContractActPer"));
    // Optional numeric fields are set only when the parameter is present, non-empty and not the
    // text "null"; otherwise they stay null.
    if(request.getParameter("searchContractType")!=null&&!"".equals(request.getParameter("searchContractType"))&&!"null".equals(request.getParameter("searchContractType")))
    {
      po.setContractTypeId(new Long(request.getParameter("searchContractType")));
    }
    if(request.getParameter("searchProjectId")!=null&&!"".equals(request.getParameter("searchProjectId"))&&!"null".equals(request.getParameter("searchProjectId")))
    {
      po.setProjectId(new Long(request.getParameter("searchProjectId")));
    }
    po.setContractActDepName(request.getParameter("ContractActDepName"));
    po.setContractActDep(request.getParameter("ContractActDep"));
    po.setContractClass(request.getParameter("ContractClass"));
    //合同金额
    if(request.getParameter("ContractCountMoney")!=null&&!"".equals(request.getParameter("ContractCountMoney"))&&!"null".equals(request.getParameter("ContractCountMoney")))
    {
      po.setContractCountMoney(new Double(request.getParameter("ContractCountMoney")));
    }
    //合同起始日期
    if(request.getParameter("ContractBeginDate")!=null&&!"".equals(request.getParameter("ContractBeginDate"))&&!"null".equals(request.getParameter("ContractBeginDate")))
    {
      // Dashes become slashes so the Date(String) parser accepts the form text, for example
      // yyyy-MM-dd becomes yyyy/MM/dd.
      po.setContractBeginDate(new Date(request.getParameter("ContractBeginDate").replaceAll("-", "/")));
    }
    //合同终止日期
    if(request.getParameter("ContractEndDate")!=null&&!"".equals(request.getParameter("ContractEndDate"))&&!"null".equals(request.getParameter("ContractEndDate")))
    {
      po.setContractEndDate(new Date(request.getParameter("ContractEndDate").replaceAll("-", "/")));
    }
    po.setContractSerContent(request.getParameter("ContractSerContent"));
    po.setContractContent(request.getParameter("ContractContent"));
    po.setRemark(request.getParameter("Remark"));
    // Every newly built contract starts with appstatus "0".
    po.setAppstatus("0");
    po.setDomainId(new Long(domainId));

    po.setCreateEmp(new Long(session.getAttribute("userId").toString()));
    po.setCreateOrg(new Long(session.getAttribute("orgId").toString()));
    Set s = new HashSet();
    String realFileName = request.getParameter("realFileName");
    String saveFileName = request.getParameter("saveFileName");
    // Both parameters are pipe-separated lists matched by position, so "a.doc|b.pdf" with "x1|x2"
    // yields the pairs (a.doc, x1) and (b.pdf, x2). An empty realFileName splits into one empty
    // element, which the check below skips. saveFileName needs at least as many parts, or indexing
    // SaveName throws.
    String[] Save = realFileName.split("\\|");
    String[] SaveName = saveFileName.split("\\|");
    if (Save != null && !"".equals(realFileName)) {
      for (int i = 0; i < Save.length; i++) {
        ContractAccessoryPO dpo = new ContractAccessoryPO();
        dpo.setSave(Save[i]);
        dpo.setSaveName(SaveName[i]);
        dpo.setDomainId(new Long(domainId));
        s.add(dpo);
      }
    }
    po.setContractAccessoryPO(s);
    return po;
  }


  /*合同管理*/
  private ContractPO setContractPOForModi(HttpServletRequest request,ContractPO po)
  {
    // Writes onto a loaded PO rather than a new one. ContractClass is replaced only when supplied,
    // creator employee and org keep stored values and fall back to the session only when null, and
    // appstatus is reset to "0".
    HttpSession session = request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    po.setContractCode(request.getParameter("Contractcode"));
    po.setContractName(request.getParameter("ContractName"));
    po.setContractPersonA(request.getParameter("ContractPersonA"));
    po.setContractPersonB(request.getParameter("ContractPersonB"));
    po.setContractPersonC(request.getParameter("ContractPersonC"));
    po.setContractPersonD(request.getParameter("ContractPersonD"));
    po.setContractActPer(request.getParameter("ContractActPer"));
    if(request.getParameter("searchContractType")!=null&&!"".equals(request.getParameter("searchContractType"))&&!"null".equals(request.getParameter("searchContractType")))
    {
      po.setContractTypeId(new Long(request.getParameter("searchContractType")));
    }
    if(request.getParameter("searchProjectId")!=null&&!"".equals(request.getParameter("searchProjectId"))&&!"null".equals(request.getParameter("searchProjectId")))
    {
      po.setProjectId(new Long(request.getParameter("searchProjectId")));
    }
    po.setContractActDepName(request.getParameter("ContractActDepName"));
    po.setContractActDep(request.getParameter("ContractActDep"));
    //合同大类
    if(request.getParameter("ContractClass")!=null&&!"".equals(request.getParameter("ContractClass"))&&!"null".equals(request.getParameter("ContractClass")))
    {
      po.setContractClass(request.getParameter("ContractClass"));
    }
    //合同金额
    if(request.getParameter("ContractCountMoney")!=null&&!"".equals(request.getParameter("ContractCountMoney"))&&!"null".equals(request.getParameter("ContractCountMoney")))
    {
      po.setContractCountMoney(new Double(request.getParameter("ContractCountMoney")));
    }
    //合同起始日期
    if(request.getParameter("ContractBeginDate")!=null&&!"".equals(request.getParameter("ContractBeginDate"))&&!"null".equals(request.getParameter("ContractBeginDate")))
    {
      po.setContractBeginDate(new Date(request.getParameter("ContractBeginDate").replaceAll("-", "/")));
    }
    //合同终止日期
    if(request.getParameter("ContractEndDate")!=null&&!"".equals(request.getParameter("ContractEndDate"))&&!"null".equals(request.getParameter("ContractEndDate")))
    {
      po.setContractEndDate(new Date(request.getParameter("ContractEndDate").replaceAll("-", "/")));
    }
    po.setContractSerContent(request.getParameter("ContractSerContent"));
    po.setContractContent(request.getParameter("ContractContent"));
    po.setRemark(request.getParameter("Remark"));
    po.setAppstatus("0");

    po.setDomainId(new Long(domainId));

    if (po.getCreateEmp() == null) po.setCreateEmp(new Long(session.getAttribute("userId").toString()));
    if (po.getCreateOrg() == null) po.setCreateOrg(new Long(session.getAttribute("orgId").toString()));
    // The attachment set is rebuilt from the request alone and replaces the loaded set, so
    // attachments not resubmitted drop out of the PO.
    Set s = new HashSet();
    String realFileName = request.getParameter("realFileName");
    String saveFileName = request.getParameter("saveFileName");
    String[] Save = realFileName.split("\\|");
    String[] SaveName = saveFileName.split("\\|");
    if (Save != null && !"".equals(realFileName)) {
      for (int i = 0; i < Save.length; i++) {
        ContractAccessoryPO dpo = new ContractAccessoryPO();
        dpo.setSave(Save[i]);
        dpo.setSaveName(SaveName[i]);
        dpo.setDomainId(new Long(domainId));
        s.add(dpo);
      }
    }
    po.setContractAccessoryPO(s);
    return po;
  }
  /**
   * Returns the saved attachment names for the contract, or null when the query fails; errors are
   * printed, not thrown.
   */
  private String[] getFiles(Long ContractId)
  {
    String[] res = null;
    DbOpt dbopt = null;
    try
    {
      dbopt = new DbOpt();
      res = dbopt
        .executeQueryToStrArr1("select savename from oa_contract_accessory where contract_id="
        + ContractId);
      dbopt.close();
    }
    catch (Exception e)
    {
      System.out.println("getFiles error on ContractFlow:" + e.getMessage());
    }
    finally
    {
      try
      {
        dbopt.close();
      }
      catch (SQLException e1)
      {

      }
    }
    return res;
  }

  /**
   * Returns true for null, for values whose string form is blank after trimming, and for the
   * literal text "null". For example "  " and "null" are empty, while " 0 " is not.
   */
  protected boolean isEmpty(Object o) {
    if (o == null) {
      return true;
    }
    String s = null;
    if (!(o instanceof String)) {
      s = o.toString();
    } else {
      s = (String) o;
    }

    if (s != null && s.trim().length() != 0 && !"null".equals(s)) {
      return false;
    }
    return true;
  }

}
