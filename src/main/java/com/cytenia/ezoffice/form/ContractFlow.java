/*
 * Carries a contract record through its workflow by turning request parameters into a ContractPO
 * and handing it to ContractBD; the workflow names the record in p_wf_recordId. save may first
 * tear down an earlier process instance on a reStart, then inserts a new record and can link it to
 * an information entry through RelationBD. update and complete reload the stored PO and overwrite
 * it through setContractPOForModi. The appstatus values written are 0 on every save or modify, 1
 * on complete, -1 on back and -2 on delete.
 */
package com.cytenia.ezoffice.form;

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
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 合同表单类
 */
public class ContractFlow{

	/**
	 * Holds no fields; every method builds its own ContractBD and reads what it needs from the
	 * request and its session.
	 */
	public ContractFlow(){
		
	}

	/**
	 * Creates a new contract from the form and returns the id that ContractBD.save gives back; the
	 * -1 set first is replaced by that value on every path.
	 */
	public Long save(HttpServletRequest request) {
		Long rtn = new Long(-1);
		HttpSession session = request.getSession(true);
		// A missing domainId falls back to 0 here, but only the relation record uses it.
		// setContractPO calls toString on domainId, userId and orgId directly, so those session
		// attributes must be set.
		Long domainId = (session.getAttribute("domainId") == null) ? Long
				.valueOf("0") : Long.valueOf(session.getAttribute("domainId")
				.toString());
		
		ContractBD conBD = new ContractBD();
		String openType=request.getParameter("p_wf_openType");
		if(!(openType==null || "".equals(openType)))
		{
			// On a reStart, the earlier process instance is removed under the module code "92",
			// and delete marks the old contract appstatus -2 and drops its files. The code then
			// inserts a fresh record, so the old id is not reused. userId must be in the session
			// here.
			if("reStart".equals(openType))
			{
				String instanceId=request.getParameter("p_wf_recordId");
				String operatorId=session.getAttribute("userId").toString();
				BPMInstanceBD bpmbd=new BPMInstanceBD();
				bpmbd.deleteProcessInstance("92",instanceId,operatorId);
				this.delete(request);

			}
		}
		
		// setContractPO always builds a new PO with appstatus 0, so save never rewrites an
		// existing row.
		ContractPO po = setContractPO(request);
		rtn = conBD.save(po);

		//信息共享相关代码开始
		String infoid = request.getParameter("infoid");
		String moduleType = request.getParameter("moduleType");
		String moduleSubId = request.getParameter("moduleSubId");
		// An infoid that is null, empty or the text "null" means no information entry is linked,
		// and no relation is written.
		if (infoid != null && !"".equals(infoid) && !"null".equals(infoid)) {
			String infoRelationId = rtn + "";
			String infoRelationName = request.getParameter("ContractName");
			// The view link depends on the contract type: type id 1 opens findGivedCon, and any
			// other value opens findReceivedCon. When the type id is null, String.valueOf gives
			// "null" and the second link is used.
			String infoRelationHref = "";
			//判断是给合同还是收合同信息修改的类型
			if("1".equals(String.valueOf(po.getContractTypeId())))
			{
				infoRelationHref = PropertiesUtil.getInstance().getRootPath()+ "/contract!findGivedCon.action?isRelation=isRelation&type=view&contractId="
				+ infoRelationId;
			}
			else
			{
				infoRelationHref = PropertiesUtil.getInstance().getRootPath()+ "/contract!findReceivedCon.action?isRelation=isRelation&type=view&contractId="
				+ infoRelationId;
			}
			RelationBD ralBD = new RelationBD();
			ralBD.saveSingleRelationInfo(moduleType, moduleSubId, infoid,
					"contract", infoRelationId, infoRelationName,
					infoRelationHref, domainId + "");
		}
		//信息共享相关代码结束
		return rtn;
	}

    /**
     * Reloads the stored contract, overwrites it from the form and saves it. A record id that is
     * not a number makes new Long throw NumberFormatException, which reaches the caller.
     * setContractPOForModi sets appstatus to 0, so every update returns the contract to that
     * status.
     */
    public Long update(HttpServletRequest request) throws Exception {
        Long recordId = new Long(request.getParameter("p_wf_recordId"));
        ContractBD conBD = new ContractBD();
        ContractPO po = conBD.loadContract(recordId);
        po = setContractPOForModi(request, po);
        conBD.modiContract(po);
        return recordId;
    }

    /**
     * Runs the same load, overwrite and save as update, then sets appstatus 1.
     */
    public void complete(HttpServletRequest request) throws Exception {
        ContractBD conBD = new ContractBD();
        Long recordId = new Long(request.getParameter("p_wf_recordId"));
        ContractPO po = conBD.loadContract(recordId);
        po = setContractPOForModi(request, po);
        conBD.modiContract(po);
        // The status update must come after modiContract. setContractPOForModi writes appstatus 0
        // into the PO, so saving the PO after this call would overwrite the 1.
        conBD.updateAppstatus(request.getParameter("p_wf_recordId"), "1");
        //此处应该向Lucene数据索引server发送消息
        NewInformationBD newInformationbd=new NewInformationBD();
        // The index call gets a three-element array: the record id, the flag "1" and the module
        // name "contract".
        String [] informationIndex_indexParams=new String []{request.getParameter("p_wf_recordId"),"1","contract"};
        newInformationbd.saveInformationLucene(informationIndex_indexParams);
    }

    /**
     * Returns "1" without changing any data.
     */
    public String cancel(HttpServletRequest request) {
        String backId = "1";
        return backId;
    }

    /**
     * Deletion is soft: the record's appstatus becomes -2 and only its attachment files are
     * removed from storage. A record id that is blank, missing or "null" skips everything, and the
     * method returns true.
     */
    public boolean delete(HttpServletRequest request) {
        boolean result = true;
        HttpSession session = request.getSession(true);
        String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute("domainId").toString();
        ContractBD conBD = new ContractBD();
        if (!isEmpty(request.getParameter("p_wf_recordId"))) {
            Long id = new Long(request.getParameter("p_wf_recordId"));
            // The attachment save names are read before the status change. getFiles answers null
            // on a query error, and then no file is deleted.
            String[] files = getFiles(id);
            result = conBD.updateAppstatus(request.getParameter("p_wf_recordId"), "-2");
            // Files are removed only when the status update reported success.
            if (result && files != null) {
                DeleteFile deluitl = new DeleteFile();
                deluitl.setRequest(request);
                deluitl.deleteFiles("contract", files, domainId);
            }
        }
        return result;
    }

    /**
     * Marks the contract appstatus -1; the record id is passed on as text with no numeric check.
     */
    public void back(HttpServletRequest request) {
        ContractBD conBD = new ContractBD();
        conBD.updateAppstatus(request.getParameter("p_wf_recordId"), "-1");
    }

	/**
	 * Builds a new ContractPO for save. Numeric and date fields are set only when their parameter
	 * is present, not empty and not the text "null". A value that does not parse throws
	 * NumberFormatException or IllegalArgumentException to the caller.
	 */
	private ContractPO setContractPO(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		ContractPO po = new ContractPO();
		po.setContractCode(request.getParameter("Contractcode"));
		po.setContractName(request.getParameter("ContractName"));
		po.setContractPersonA(request.getParameter("ContractPersonA"));
		po.setContractPersonB(request.getParameter("ContractPersonB"));
		po.setContractPersonC(request.getParameter("ContractPersonC"));
		po.setContractPersonD(request.getParameter("ContractPersonD"));
		po.setContractActPer(request.getParameter("ContractActPer"));
		if (request.getParameter("searchContractType") != null && !"".equals(request.getParameter("searchContractType")) && !"null".equals(request.getParameter("searchContractType"))){
			po.setContractTypeId(new Long(request.getParameter("searchContractType")));
		}
		if (request.getParameter("searchProjectId") != null && !"".equals(request.getParameter("searchProjectId")) && !"null".equals(request.getParameter("searchProjectId"))){
			po.setProjectId(new Long(request.getParameter("searchProjectId")));
		}
		po.setContractActDepName(request.getParameter("ContractActDepName"));
		po.setContractActDep(request.getParameter("ContractActDep"));
		po.setContractClass(request.getParameter("ContractClass"));
		if (request.getParameter("ContractCountMoney") != null && !"".equals(request.getParameter("ContractCountMoney")) && !"null".equals(request.getParameter("ContractCountMoney")))
			po.setContractCountMoney(new Double(request
					.getParameter("ContractCountMoney") + ""));
		if (request.getParameter("ContractBeginDate") != null && !"".equals(request.getParameter("ContractBeginDate")) && !"null".equals(request.getParameter("ContractBeginDate"))){
			// Dashes become slashes, so yyyy-MM-dd turns into yyyy/MM/dd, a form the deprecated
			// Date(String) constructor accepts.
			po.setContractBeginDate(new Date(request.getParameter(
					"ContractBeginDate").replaceAll("-", "/")));
		}
		if (request.getParameter("ContractEndDate") != null && !"".equals(request.getParameter("ContractEndDate")) && !"null".equals(request.getParameter("ContractEndDate")))
			po.setContractEndDate(new Date(request.getParameter(
					"ContractEndDate").replaceAll("-", "/")));
		po.setContractSerContent(request.getParameter("ContractSerContent"));
		po.setContractContent(request.getParameter("ContractContent"));
		po.setRemark(request.getParameter("Remark"));
		// A new contract always starts with appstatus 0, with the current user and org as creator.
		po.setAppstatus("0");
		po.setDomainId(new Long(domainId));
		po.setCreateEmp(new Long(session.getAttribute("userId").toString()));
		po.setCreateOrg(new Long(session.getAttribute("orgId").toString()));
		ContractAccessoryPO dpo;
		Set s = new HashSet();
		// Attachments arrive as two parallel "|"-joined lists, one of real names and one of save
		// names. Both parameters must be present, because split is called on them directly.
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		String[] Save = realFileName.split("\\|");
		String[] SaveName = saveFileName.split("\\|");
		if (Save != null) {
			// Entries are paired by position up to the shorter list, and a position with an empty
			// real name is skipped. Example: "a.doc||b.doc" with "1.doc||2.doc" split into three
			// entries each and yield two accessories, a.doc/1.doc and b.doc/2.doc.
			for (int i = 0; i < Save.length && i < SaveName.length; i++) {
				if ("".equals(Save[i])) {
					continue;
				}
				dpo = new ContractAccessoryPO();
				dpo.setSave(Save[i]);
				dpo.setSaveName(SaveName[i]);
				dpo.setDomainId(new Long(domainId));
				s.add(dpo);
			}
		}
		// The accessory set is replaced as a whole, so the form must always send the full list.
		po.setContractAccessoryPO(s);
		return po;
	}
	/**
	 * Copies the form onto an existing PO for update and complete. Unlike setContractPO, it keeps
	 * ContractClass when the form sends it empty, and it fills the stored creator and creating org
	 * only when they are missing. Plain text fields such as the persons and Remark are overwritten
	 * even when the parameter is absent, which sets them to null.
	 */
	private ContractPO setContractPOForModi(HttpServletRequest request,ContractPO po) {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		po.setContractCode(request.getParameter("Contractcode"));
		po.setContractName(request.getParameter("ContractName"));
		po.setContractPersonA(request.getParameter("ContractPersonA"));
		po.setContractPersonB(request.getParameter("ContractPersonB"));
		po.setContractPersonC(request.getParameter("ContractPersonC"));
		po.setContractPersonD(request.getParameter("ContractPersonD"));
		po.setContractActPer(request.getParameter("ContractActPer"));
		if (request.getParameter("searchContractType") != null && !"".equals(request.getParameter("searchContractType")) && !"null".equals(request.getParameter("searchContractType"))){
			po.setContractTypeId(new Long(request.getParameter("searchContractType")));
		}
		if (request.getParameter("searchProjectId") != null && !"".equals(request.getParameter("searchProjectId")) && !"null".equals(request.getParameter("searchProjectId"))){
			po.setProjectId(new Long(request.getParameter("searchProjectId")));
		}
		po.setContractActDepName(request.getParameter("ContractActDepName"));
		po.setContractActDep(request.getParameter("ContractActDep"));
		if (request.getParameter("ContractClass") != null && !"".equals(request.getParameter("ContractClass")) && !"null".equals(request.getParameter("ContractClass"))){
			po.setContractClass(request.getParameter("ContractClass"));
		}
		if (request.getParameter("ContractCountMoney") != null && !"".equals(request.getParameter("ContractCountMoney")) && !"null".equals(request.getParameter("ContractCountMoney")))
			po.setContractCountMoney(new Double(request
					.getParameter("ContractCountMoney") + ""));
		if (request.getParameter("ContractBeginDate") != null && !"".equals(request.getParameter("ContractBeginDate")) && !"null".equals(request.getParameter("ContractBeginDate"))){
			po.setContractBeginDate(new Date(request.getParameter(
					"ContractBeginDate").replaceAll("-", "/")));
		}
		if (request.getParameter("ContractEndDate") != null && !"".equals(request.getParameter("ContractEndDate")) && !"null".equals(request.getParameter("ContractEndDate")))
			po.setContractEndDate(new Date(request.getParameter(
					"ContractEndDate").replaceAll("-", "/")));
		po.setContractSerContent(request.getParameter("ContractSerContent"));
		po.setContractContent(request.getParameter("ContractContent"));
		po.setRemark(request.getParameter("Remark"));
		po.setAppstatus("0");
		po.setDomainId(new Long(domainId));
		if (po.getCreateEmp() == null)
			po.setCreateEmp(new Long(session.getAttribute("userId").toString()));
		if (po.getCreateOrg() == null)
			po.setCreateOrg(new Long(session.getAttribute("orgId").toString()));
		ContractAccessoryPO dpo;
		Set s = new HashSet();
		String realFileName = request.getParameter("realFileName");
		String saveFileName = request.getParameter("saveFileName");
		String[] Save = realFileName.split("\\|");
		String[] SaveName = saveFileName.split("\\|");
		if (Save != null) {
			for (int i = 0; i < Save.length && i < SaveName.length; i++) {
				if ("".equals(Save[i])) {
					continue;
				}
				dpo = new ContractAccessoryPO();
				dpo.setSave(Save[i]);
				dpo.setSaveName(SaveName[i]);
				dpo.setDomainId(new Long(domainId));
				s.add(dpo);
			}
		}
		// As in setContractPO, the accessory set from the form replaces the stored one.
		po.setContractAccessoryPO(s);
		return po;
	}
	/**
	 * Lists the savename values of the contract's oa_contract_accessory rows. On any error it
	 * prints the message and returns null.
	 */
	private String[] getFiles(Long ContractId) {
		String[] res = null;
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			String sql = "select savename from oa_contract_accessory where contract_id="
					+ ContractId;

			res = dbopt.executeQueryToStrArr1(sql);

			dbopt.close();
		} catch (Exception e) {
			System.out.println("getFiles error on ContractFlow:"
					+ e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException ex1) {
			}
		}
		return res;
	}
	/**
	 * Treats null, an all-blank string and the exact text "null" as empty, and checks other
	 * objects through toString. The "null" comparison uses the untrimmed text, so " null " with
	 * spaces does not count as empty.
	 */
	protected boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		} else {
			String s = null;

			if (!(o instanceof String)) {
				s = o.toString();
			} else {
				s = (String) o;
			}

			if ((s == null) || (s.trim().length() == 0) || ("null".equals(s))) {
				return true;
			} else {
				return false;
			}
		}
	}
}
