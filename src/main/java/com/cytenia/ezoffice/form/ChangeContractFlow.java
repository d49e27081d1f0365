/*
 * Handles workflow form actions for a contract change record, reading request parameters and
 * writing through ContractBD. save stores the new contract content plus a new change record with
 * appStatus "0". update and complete reload the record named by p_wf_recordId and overwrite
 * TalkCode and TalkMoneyAdd. complete, delete and back set the status to "1", "-2" and "-1", and
 * complete also sends the record id to NewInformationBD for Lucene indexing.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 修补合同表单类
 */
public class ChangeContractFlow{

	public ChangeContractFlow(){
		
	}

	public Long save(HttpServletRequest request) {
		Long rtn = new Long(-1);
		ContractBD conBD = new ContractBD();
		String openType=request.getParameter("p_wf_openType");
		if(!(openType==null || "".equals(openType)))
		{
			// On a restart, the existing process instance is removed and the old change record is
			// marked "-2" through delete before a fresh record is saved below.
			if("reStart".equals(openType))
			{
				HttpSession session=request.getSession(true);
				String instanceId=request.getParameter("p_wf_recordId");
				// The session must hold userId, otherwise toString throws a NullPointerException.
				String operatorId=session.getAttribute("userId").toString();
				BPMInstanceBD bpmbd=new BPMInstanceBD();
				bpmbd.deleteProcessInstance("93",instanceId,operatorId);
				this.delete(request);

			}
		}
		String contractId = request.getParameter("ContractId");
		String contractContent = request.getParameter("ContractContent");
		// The content is written to the contract itself, separately from the change record saved
		// next.
		conBD.updateContractContent(contractId,contractContent);
		ContractChangePO po= setContractChangePO(request);
		po.setAppStatus("0");
			rtn=conBD.saveContractChangePO(po);
		return rtn;
	}

    public Long update(HttpServletRequest request) throws Exception {
        // p_wf_recordId must parse as a Long, or the constructor throws NumberFormatException.
        Long recordId = new Long(request.getParameter("p_wf_recordId"));
        ContractBD conBD = new ContractBD();
        ContractChangePO po = conBD.loadContractChangePO(recordId);
        po = setContractChangePOForModi(request, po);
        conBD.modiContractChange(po);
        return recordId;
    }

    public void complete(HttpServletRequest request) throws Exception {
        ContractBD conBD = new ContractBD();
        String recordId = request.getParameter("p_wf_recordId");
        ContractChangePO po = conBD.loadContractChangePO(Long.valueOf(recordId));
        po = setContractChangePOForModi(request, po);
        conBD.modiContractChange(po);
        conBD.updateChgAppstatus(recordId,"1");
        //此处应该向Lucene数据索引server发送消息
        NewInformationBD newInformationbd=new NewInformationBD();
        // Index parameters are the record id, "1" and "contract".
        String [] informationIndex_indexParams=new String []{request.getParameter("p_wf_recordId"),"1","contract"};
        newInformationbd.saveInformationLucene(informationIndex_indexParams);
    }

    public String cancel(HttpServletRequest request) {
        // Always returns "1" and changes no data.
        String backId = "1";
        return backId;
    }

    public boolean delete(HttpServletRequest request) {
        ContractBD conBD = new ContractBD();
        String recordId = request.getParameter("p_wf_recordId");
        boolean result = conBD.updateChgAppstatus(recordId,"-2");
        return result;
    }

    public void back(HttpServletRequest request) {
        ContractBD conBD = new ContractBD();
        String recordId = request.getParameter("p_wf_recordId");
        conBD.updateChgAppstatus(recordId,"-1");
    }

	private ContractChangePO setContractChangePO(HttpServletRequest request) {
		HttpSession session=request.getSession(true);
		// The session must hold domainId.
		String domainId=session.getAttribute("domainId").toString();
		ContractChangePO po=new ContractChangePO();
		po.setContractId(new Long(request.getParameter("ContractId")));
		po.setTalkCode(request.getParameter("TalkCode"));
		// A missing TalkMoneyAdd becomes the string "null", so new Double throws
		// NumberFormatException; the parameter is required.
		po.setTalkMoneyAdd(new Double(request.getParameter("TalkMoneyAdd")+""));
		po.setDomainId(new Long(domainId));
		return po;
	}
	/**
	 * Only TalkCode and TalkMoneyAdd change; contractId and domainId keep their loaded values.
	 */
	private ContractChangePO setContractChangePOForModi(HttpServletRequest request,ContractChangePO po) {
		po.setTalkCode(request.getParameter("TalkCode"));
		po.setTalkMoneyAdd(new Double(request.getParameter("TalkMoneyAdd")+""));
		return po;
	}
}
