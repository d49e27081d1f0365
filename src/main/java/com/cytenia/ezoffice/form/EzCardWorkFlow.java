/*
 * Turns workflow form actions on an EzCard record into EzcardBD calls, using request parameters
 * and the session's domain id. save, update and complete fill an EzCardPO from request fields
 * prefixed "ezcardPo", set its domain and status, and store it. delete, cancel and back act on the
 * record named by p_wf_recordId. The card status becomes "0" on save or update and "1" on complete
 * or when the workflow status is 100. It becomes "-1" on cancel and "-2" on back or when the
 * workflow status is -1. The ezcardPo field keeps the bean last filled by save, update or
 * complete.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.ezcard.bd.EzcardBD;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class EzCardWorkFlow {
	private static Logger logger = Logger.getLogger(EzCardWorkFlow.class
			.getName());
	private EzCardPO ezcardPo;

	public EzCardPO getEzcardPo() {
		return ezcardPo;
	}
	public void setEzcardPo(EzCardPO ezcardPo) {
		this.ezcardPo = ezcardPo;
	}
	
	public Long save(HttpServletRequest request) throws Exception{
		HttpSession session = request.getSession(true);
		//重新发起工作
		//删除之前的流程实例，删除对应的草稿件
		if((request.getParameter("p_wf_openType")!=null)&&!"".equals(request.getParameter("p_wf_openType"))&&"reStart".equals(request.getParameter("p_wf_openType"))){
			String processId=request.getParameter("p_wf_processId");
			
			String tableId = request.getParameter("p_wf_tableId");
			String recordId = request.getParameter("p_wf_recordId");			
			logger.debug("processId----->" + processId);
			logger.debug("tableId----->" + tableId);
			logger.debug("recordId----->" + recordId);
			WorkVO vo=new WorkVO();
			// Each of the three ids must parse as a Long. Otherwise NumberFormatException stops
			// save before anything is deleted.
			vo.setProcessId(Long.valueOf(processId));
			vo.setTableId(Long.valueOf(tableId));
			vo.setRecordId(Long.valueOf(recordId));
			
			//删除流程实例
			WorkFlowButtonBD	workFlowButtonBD =new WorkFlowButtonBD();
			workFlowButtonBD.deleteWork(vo);	
			//删除草稿件
			this.delete(request);	
		}
				
		//从 request中获取form通过name属性注入进来的值，将form获取到的值打包成一个po)
		ezcardPo = (EzCardPO) BeanUtil.fillBean(EzCardPO.class, "ezcardPo",
				request);
		//session.getAttribute("domainId")会返回领域id
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		// Status "0" marks a card that is saved but not yet completed.
		ezcardPo.setEzCardStatus("0");
		//保存EzCard辅助类BD,返存储后的id
		Long result=new EzcardBD().saveEzCrad(ezcardPo);
		logger.debug("result----->" + result);
		return result;
	}
	
	/**
	 * Binds the form the same way as save but rewrites the existing card through modifyEzCrad,
	 * with no restart handling, and returns the BD's result.
	 */
	public Long update(HttpServletRequest request)throws Exception{
		HttpSession session = request.getSession(true);
		ezcardPo = (EzCardPO) BeanUtil.fillBean(EzCardPO.class, "ezcardPo",
				request);
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		ezcardPo.setEzCardStatus("0");
		Long result=new EzcardBD().modifyEzCrad(ezcardPo);
		logger.debug("result----->" + result);
		return result;
	}
	
	/**
	 * Same steps as update, except the card is written with status "1" to mark the flow as
	 * finished.
	 */
	public Long complete(HttpServletRequest request) throws Exception
	{
		HttpSession session = request.getSession(true);
		ezcardPo = (EzCardPO) BeanUtil.fillBean(EzCardPO.class, "ezcardPo",
				request);
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		ezcardPo.setEzCardStatus("1");
		Long result=new EzcardBD().modifyEzCrad(ezcardPo);
		logger.debug("result----->" + result);
		return result;
	}
	
	/**
	 * A missing p_wf_recordId becomes an empty string before it reaches delEzCard. The boolean
	 * from the BD is returned unchanged.
	 */
	public boolean delete(HttpServletRequest request)  throws Exception{
		EzcardBD bd = new EzcardBD();
		String recordId = request.getParameter("p_wf_recordId") == null ? ""
				: request.getParameter("p_wf_recordId");
		logger.debug("p_wf_recordId----->" + recordId);
		return bd.delEzCard(recordId);
	}
	
	/**
	 * Marks the card "-1" and always returns "1". Any exception from the BD propagates to the
	 * caller.
	 */
	public String cancel(HttpServletRequest request)  throws Exception{
		String status="1";
		EzcardBD bd = new EzcardBD();
		String recordId = request.getParameter("p_wf_recordId") == null ? ""
				: request.getParameter("p_wf_recordId");
		logger.debug("p_wf_recordId----->" + recordId);
		bd.updateEzCardStatus(recordId, "-1");
		return status;
	}

	/**
	 * Marks the card "-2" for the record in p_wf_recordId. Nothing is returned.
	 */
	public void back(HttpServletRequest request)  throws Exception{
	
		EzcardBD bd = new EzcardBD();
		String recordId = request.getParameter("p_wf_recordId") == null ? ""
				: request.getParameter("p_wf_recordId");
		logger.debug("p_wf_recordId----->" + recordId);
		bd.updateEzCardStatus(recordId, "-2");
	}
	/**
	 * The map must hold a non-null p_wf_workStatus, because equals is called on it. Workflow
	 * status "-1" sets the card to "-2" and "100" sets it to "1". Any other status leaves the card
	 * untouched. A HibernateException is printed and swallowed. The returned map is always a new,
	 * empty HashMap.
	 */
	public Map synProcessStatus(Map map) {
		Map chideReportMap = new HashMap();
		EzcardBD bd = new EzcardBD();
		String recordId = (String) map.get("p_wf_recordId");
		logger.debug("synProcessStatus--EzCardWorkFlow-p_wf_recordId-->"
				+ recordId);
		String workStatus = (String) map.get("p_wf_workStatus");
		logger.debug("synProcessStatus--EzCardWorkFlow-p_wf_workStatus-->"
				+ workStatus);
		if (workStatus.equals("-1")) {
			try {
				bd.updateEzCardStatus(recordId, "-2");
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		} else if (workStatus.equals("100")) {
			try {
				bd.updateEzCardStatus(recordId, "1");
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return chideReportMap;
	}
}
