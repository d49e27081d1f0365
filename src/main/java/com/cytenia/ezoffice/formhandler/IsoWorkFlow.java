/*
 * Workflow callbacks for ISO document borrowing that keep an IsoBorrowUserPO in sync with the
 * flow. Each callback except reSave rebuilds the bean from the request with BeanUtil.fillBean
 * under the name "po" and stores it in the po field, replacing the previous one. It then writes
 * the bean through IsoDocBD. save inserts with the session domain id, update and complete update
 * the record (complete first sets status "1"), and back sets status "2". reSave removes the
 * running process instance before reusing update.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.information.isodoc.bd.IsoDocBD;
import com.cytenia.ezoffice.information.isodoc.po.IsoBorrowUserPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * @ClassName: IsoWorkFlow
 * @Description: ISO文档借阅流程类，重写了流程接口类的各个方法
 */
public class IsoWorkFlow extends EzFlow{
	private IsoBorrowUserPO po;

	/**
	 * @return the po
	 */
	public IsoBorrowUserPO getPo() {
		return po;
	}

	/**
	 * @param po the po to set
	 */
	public void setPo(IsoBorrowUserPO po) {
		this.po = po;
	}

	/**
	 * @Title:       save
	 * @Desciption:  保存,Bean方式
	 * @param:  @param httpServletRequest
	 * @param:  @param operateID
	 * @param:  @return 
	 * @return: Map
	 */
	public Map save(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po", httpServletRequest);
		// Long.valueOf throws NumberFormatException if the session domain id text is not numeric.
		String domainId=CommonUtils.getSessionDomainId(httpServletRequest).toString();
		po.setDomainId(Long.valueOf(domainId));
		IsoDocBD bd =new IsoDocBD();
	    Long id=bd.saveBorrowPO(po);
	    resultMap.put("infoId", id);
		return resultMap;
	}

	/**
	 * @Title:       update
	 * @Desciption:  更新流程
	 * @param:  @param httpServletRequest
	 * @param:  @param operateID
	 * @param:  @return 
	 * @return: Map
	 */
	public Map update(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po", httpServletRequest);
		// Unlike save, no domain id is set here, so the bean carries only what fillBean bound from
		// the request.
		Long id = new IsoDocBD().updateBorrowPO(po);
		resultMap.put("infoId", id);
		return resultMap;
	}
	/**
	 * @Title:       complete
	 * @Desciption:  流程结束
	 * @param:  @param httpServletRequest
	 * @param:  @param operateID
	 * @param:  @return 
	 * @return: Map
	 */
	public Map complete(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po", httpServletRequest);
		// Sets borrow status "1" first, then writes the bean the same way update does.
		po.setBorrowStatus("1");
		Long id = new IsoDocBD().updateBorrowPO(po);
		resultMap.put("infoId", id);
		return resultMap;
	}
	
	/**
	 * @Title:       reSave
	 * @Desciption:  重启流程
	 * @param:  @param httpServletRequest
	 * @param:  @param operateID
	 * @param:  @return 
	 * @return: Map
	 */
	public Map reSave(HttpServletRequest httpServletRequest,Integer operateID) {
		Map resultMap=new HashMap();
		HttpSession session = httpServletRequest.getSession(true);
		// Throws NullPointerException when the session has no userId attribute, because toString
		// is called on the attribute directly.
		String userId = session.getAttribute("userId").toString();
		String recordId = httpServletRequest.getParameter("p_wf_recordId");
		BPMInstanceBD bpmbd = new BPMInstanceBD();
		// Removes the existing process instance for recordId, with the literal "4" as the first
		// argument, before update rewrites the borrow record.
		bpmbd.deleteProcessInstance("4", recordId, userId);
		resultMap=update(httpServletRequest,operateID);
		 // Overwrites the id returned by update with p_wf_recordId, so the result always names the
		 // record being restarted.
		 resultMap.put("infoId" , recordId);
		return resultMap;
	}
	
	/**
	 * @Title:       back
	 * @Desciption:  撤回流程
	 * @param:  @param httpServletRequest
	 * @param:  @param operateID
	 * @param:  @return 
	 * @return: Map
	 */
	public Map back(HttpServletRequest httpServletRequest, Integer operate) {
		
		Map resultMap=new HashMap();
		
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po", httpServletRequest);
		
		IsoDocBD bd=new IsoDocBD();
		//更新借阅状态为2
		bd.setBorrowStatus(po.getIsoBorrowUserId().toString(), "2");
		
		return resultMap;
	}
}
