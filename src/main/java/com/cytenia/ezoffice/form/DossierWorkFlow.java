/*
 * Turns the borrow-request form posted in an HTTP request into a DossierBorrowPO and hands it to
 * DossierBD for the workflow's save, update, complete, back and cancel steps. Every write path
 * builds the object through setPO, which reads the user, organisation, dossier ids, optional
 * descriptive fields and borrow period from request parameters, and the domain id from the
 * session. save, update and complete differ only in the status values they stamp before
 * persisting. delete, back and cancel act on the borrowId parameter alone. On a restart, save
 * first removes the old process instance and borrow record, then inserts a fresh one.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierBorrowPO;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DossierWorkFlow {

    /**
     * Returns the key DossierBD gives back for the new record; when p_wf_openType is reStart the
     * session must hold a userId attribute, since toString is called on it.
     */
    public Long save(HttpServletRequest request) throws Exception {

        HttpSession session = request.getSession(true);
        // Only a non-empty p_wf_openType equal to reStart triggers the cleanup; any other value
        // falls straight through to a plain insert.
        if (request.getParameter("p_wf_openType") != null && !"".equals(request.getParameter("p_wf_openType"))) {
            if ("reStart".equals(request.getParameter("p_wf_openType"))) {
                String recordId = request.getParameter("p_wf_recordId");
                String userId = session.getAttribute("userId").toString();
                //重新发起先删除流程实例
                BPMInstanceBD bpmbd = new BPMInstanceBD();
                bpmbd.deleteProcessInstance("37", recordId, userId);
                //再删除自身借阅信息
                delete(request);
            }
        }
        DossierBorrowPO po = setPO(request);
        // save and update both stamp statusFlag 2, so a record saved or edited in the flow carries
        // the same flag until complete sets 3.
        po.setStatusFlag("2");
        DossierBD bd = new DossierBD();
        Long result = bd.saveBorrowPO(po);
        return result;
    }

    public Long update(HttpServletRequest request) throws Exception {
        DossierBorrowPO po = setPO(request);
        po.setStatusFlag("2");
        DossierBD bd = new DossierBD();
        Long result = bd.updateBorrowPO(po);
        return result;
    }

    /**
     * Unlike update, complete also overrides the borrowStatus 0 set in setPO with 1, and it
     * discards the update result.
     */
    public void complete(HttpServletRequest request) {
        //完成该流程表单
        DossierBorrowPO po = setPO(request);
        po.setBorrowStatus("1");
        po.setStatusFlag("3"); //已完成
        DossierBD bd = new DossierBD();
        bd.updateBorrowPO(po);
    }

    /**
     * True only when DossierBD returns the string 1; any other value, including null, gives false.
     */
    public boolean delete(HttpServletRequest request) {
        boolean result = false;
        DossierBD bd = new DossierBD();
        String ret = bd.deleteBorrow(request.getParameter("borrowId"));
        if ("1".equals(ret)) {
            result = true;
        }
        return result;
    }

    public void back(HttpServletRequest request) {
        //回退时借阅状态还原
        DossierBD bd = new DossierBD();
        // Writes the status value directly by id without rebuilding the PO, so the other stored
        // fields are not touched.
        bd.setBorrowStatus(request.getParameter("borrowId"), "0_-1");
    }

    public void cancel(HttpServletRequest request) {
        //取消工作流实例时,把保存的借阅申请信息删掉
        String borrowId = request.getParameter("borrowId").toString();
        DossierBD bd = new DossierBD();
        bd.deleteBorrow(borrowId);
    }

    /**
     * Builds a fresh PO on every call: userId, orgId and, unless borrowtype is All, categoryId
     * must be numeric text or new Long throws NumberFormatException, and domainId must be in the
     * session.
     */
    private DossierBorrowPO setPO(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId").toString();
        DossierBorrowPO po = new DossierBorrowPO();
        po.setBorrowUserid(new Long(request.getParameter("userId")));
        po.setBorrwoUsername(request.getParameter("userName"));
        po.setBorrowOrgid(new Long(request.getParameter("orgId")));
        po.setBorrowOrgname(request.getParameter("orgName"));
        String ids = request.getParameter("ids");
        // dossierIds is always stored with a trailing comma, so 12,15 becomes 12,15, while 12,15,
        // is kept as is; a missing ids parameter throws NullPointerException here.
        if (ids.endsWith(",")) {
            po.setDossierIds(ids);
        }
        else {
            po.setDossierIds(ids + ",");
        }
        // When borrowtype is All, the category, title and descriptive fields are left unset on the
        // PO rather than blanked.
        if (!"All".equals(request.getParameter("borrowtype"))) {
            //借阅方式不是归档借阅时
            po.setCategoryId(new Long(request.getParameter("categoryId")));
            po.setCategoryName(request.getParameter("categoryName"));
            po.setTitle(request.getParameter("title"));
            // Each optional text field maps null or empty to the empty string, so within this
            // branch the PO never holds null for them.
            if (request.getParameter("filenum") != null && !request.getParameter("filenum").toString().equals("")) { //归档编号
                po.setFilenum(request.getParameter("filenum"));
            }else{
            	po.setFilenum("");
            }
            if (request.getParameter("docnum") != null && !request.getParameter("docnum").toString().equals("")) {
              po.setDocnum(request.getParameter("docnum"));
            }else{
            	po.setDocnum("");
            }
            if (request.getParameter("keyword") != null && !request.getParameter("keyword").toString().equals("")) { //关键词
              po.setKeyword(request.getParameter("keyword"));
            }else{
            	po.setKeyword("");
            }
            if (request.getParameter("dossierType") != null && !request.getParameter("dossierType").toString().equals("")) { //卷宗类型
              po.setDossierType(request.getParameter("dossierType"));
            }else{
            	po.setDossierType("");
            }
            if (request.getParameter("transOrg") != null && !request.getParameter("transOrg").toString().equals("")) { //移交机构
              po.setTransOrg(request.getParameter("transOrg"));
            }else{
            	po.setTransOrg("");
            }
            
            
        }
        po.setDomainId(new Long(domainId));
      //借阅期限
        if (request.getParameter("borrowSdate") != null && !request.getParameter("borrowSdate").toString().equals("")) {
          po.setBorrowSdate(strToDate(request.getParameter("borrowSdate")));
          po.setBorrowEdate(strToDate(request.getParameter("borrowEdate")));
        }
        if (request.getParameter("borrowReason") != null && !request.getParameter("borrowReason").toString().equals("")) {
          po.setBorrowReason(request.getParameter("borrowReason"));
        }else{
        	po.setBorrowReason("");
        }
        // borrowStatus is reset to 0 on every build; complete overrides it afterwards.
        po.setBorrowStatus("0"); 
        // borrowId is set only when supplied, which lets update and complete target an existing
        // row while a new form leaves it empty.
        if(request.getParameter("borrowId") != null && !request.getParameter("borrowId").toString().equals("")){
        	po.setBorrowId(new Long(request.getParameter("borrowId")));
        }
        // Missing isNative and selfOrg default to 0 and a missing secretlevel to empty; an empty
        // value sent by the form is kept as is, unlike the fields above.
        String isNative = request.getParameter("isNative")!=null?request.getParameter("isNative"):"0";
        po.setIsNative(isNative);//是否异地
        String selfOrg= request.getParameter("selfOrg")!=null?request.getParameter("selfOrg"):"0";
        po.setSelfOrg(selfOrg);//被借单位
        String secretlevel =request.getParameter("secretlevel")!=null?request.getParameter("secretlevel"):"";
        po.setDossierIdSecretevel(secretlevel);//密级
        return po;
    }
    
    /**
     * Parses yyyy-MM-dd from position 0 and returns null instead of throwing when the text does
     * not match; characters after a valid date are ignored.
     */
    private static Date strToDate(String strDate) {   
		  SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");   
		  ParsePosition pos = new ParsePosition(0);   
		  Date strtodate = formatter.parse(strDate, pos);   
		  return strtodate; 
		}
}
