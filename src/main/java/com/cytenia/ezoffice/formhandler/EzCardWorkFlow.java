/*
 * Stores EzCardPO card records for workflow events through EzcardBD. save, reSave, update and
 * complete fill the object from request parameters prefixed "ezcardPo" and stamp it with the
 * session's domainId before adding or modifying it, then return the id under "infoId". back,
 * delete and synProcessStatus act only on the record id in "p_wf_recordId" and change or remove
 * the stored card. reSave deletes the old process instance and the old card before saving a new
 * one.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.ezcard.bd.EzcardBD;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * 卡片流程表单处理类
 */
public class EzCardWorkFlow extends EzFlow {
	private static Logger logger = Logger.getLogger(EzCardWorkFlow.class.getName());
	/**
	 * Holds the object built by the most recent save, reSave, update or complete; back, delete and
	 * synProcessStatus leave it unchanged.
	 */
	private EzCardPO ezcardPo;

	public EzCardPO getEzcardPo() {
		return ezcardPo;
	}

	public void setEzcardPo(EzCardPO ezcardPo) {
		this.ezcardPo = ezcardPo;
	}	
	
	//流程保存
	public Map save(HttpServletRequest request,Integer status)throws Exception {
		logger.debug("----------save----------");
		HttpSession session = request.getSession(true);
		Map map = new HashMap();
		ezcardPo = (EzCardPO)BeanUtil.fillBean(EzCardPO.class, "ezcardPo", request);
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		//状态设置为保存待发
		ezcardPo.setEzCardStatus("0");
		EzcardBD ezcardBD=new EzcardBD();
		Long infoId = ezcardBD.saveEzCrad(ezcardPo);
		logger.debug("infoId----->"+infoId);
		map.put("infoId",infoId);
		return map;
	}

	//流程重新编辑
	public Map reSave(HttpServletRequest request,Integer status)throws Exception {
		logger.debug("----------reSave----------");
		HttpSession session = request.getSession(true);
		Map map = new HashMap();
		//删除老流程
		String recordId=request.getParameter("p_wf_recordId");
		String userId = session.getAttribute("userId").toString();
		BPMInstanceBD bpmbd=new BPMInstanceBD();
		// The old process instance is removed first, then delete removes the card named by the
		// same "p_wf_recordId".
		bpmbd.deleteProcessInstance("666", recordId, userId);
		//删除老的申请
		delete(request,status);
		
		ezcardPo = (EzCardPO)BeanUtil.fillBean(EzCardPO.class, "ezcardPo", request);
		//domainId取自session
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		//状态设置为保存待发
		ezcardPo.setEzCardStatus("0");
		EzcardBD ezcardBD=new EzcardBD();
		Long infoId = ezcardBD.saveEzCrad(ezcardPo);
		logger.debug("infoId----->"+infoId);
		map.put("infoId",infoId);
		return map;
	}	

	//流程修改
	public Map update(HttpServletRequest request,Integer status)throws Exception {
		logger.debug("----------update----------");
		Map map = new HashMap();
		HttpSession session = request.getSession(true);
		ezcardPo = (EzCardPO)BeanUtil.fillBean(EzCardPO.class, "ezcardPo", request);
		//domainId取自session
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		//状态设置为保存待发
		ezcardPo.setEzCardStatus("0");
		EzcardBD ezcardBD=new EzcardBD();
		Long infoId = ezcardBD.modifyEzCrad(ezcardPo);
		logger.debug("infoId----->"+infoId);
		map.put("infoId",infoId);
		return map;
	}

	//流程完成
	public Map complete(HttpServletRequest request,Integer status)throws Exception {
		logger.debug("----------complete----------");
		Map map = new HashMap();
		HttpSession session = request.getSession(true);
		ezcardPo = (EzCardPO)BeanUtil.fillBean(EzCardPO.class, "ezcardPo", request);
		//domainId取自session
		ezcardPo.setDomainId(Long.valueOf(session.getAttribute("domainId")+""));
		//状态设置为完成
		ezcardPo.setEzCardStatus("1");
		EzcardBD ezcardBD=new EzcardBD();
		Long infoId = ezcardBD.modifyEzCrad(ezcardPo);
		logger.debug("infoId----->"+infoId);
		map.put("infoId",infoId);
		return map;
	}

	//流程领回
	public Map back(HttpServletRequest request, Integer status) throws Exception{
		HashMap map = new HashMap();
        EzcardBD bd = new EzcardBD();
	    String recordId =(request.getParameter("p_wf_recordId") == null)? "":request.getParameter("p_wf_recordId");
	    logger.debug("p_wf_recordId----->"+recordId);
	    bd.updateEzCardStatus(recordId,"-2");
	    return map;
	}

	//流程删除
	public boolean delete(HttpServletRequest request, Integer status) throws Exception{
		EzcardBD bd = new EzcardBD();
	    String recordId =(request.getParameter("p_wf_recordId") == null)? "":request.getParameter("p_wf_recordId");
	    logger.debug("p_wf_recordId----->"+recordId);
	    boolean flag = bd.delEzCard(recordId); 
		return flag;
	}	

	//流程处理完成(正常结束或者非正常结束)后，同步信息
	@Override
	public Map synProcessStatus(Map map){
		HashMap resultMap = new HashMap();
		EzcardBD bd = new EzcardBD();
	    String recordId =(String)map.get("p_wf_recordId");
	    logger.debug("synProcessStatus--EzCardWorkFlow-p_wf_recordId-->"+recordId);
	    String workStatus =(String)map.get("p_wf_workStatus");
	    logger.debug("synProcessStatus--EzCardWorkFlow-p_wf_workStatus-->"+workStatus);
	    if(workStatus.equals("-1")){
	    	try {
				bd.updateEzCardStatus(recordId,"-2");
			} catch (HibernateException e) {
				e.printStackTrace();
			}
	    }else if(workStatus.equals("100")){
	    	try {
				bd.updateEzCardStatus(recordId,"1");
			} catch (HibernateException e) {
				e.printStackTrace();
			}
	    }
		return resultMap;
	}	
}
