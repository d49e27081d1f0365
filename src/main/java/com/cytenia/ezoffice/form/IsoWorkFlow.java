/*
 * Runs workflow form actions for ISO document borrow records. Request fields prefixed "po" are
 * bound to an IsoBorrowUserPO, which is stored through IsoDocBD. save stores a new record with the
 * session's domain id; on a "reStart" open type it first removes the old process instance and
 * draft. update and complete rewrite the record, and complete also sets borrow status "1". back
 * sets status "2" and delete removes the record named by p_wf_recordId.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.information.isodoc.bd.IsoDocBD;
import com.cytenia.ezoffice.information.isodoc.po.IsoBorrowUserPO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

public class IsoWorkFlow {
	private IsoBorrowUserPO po;

	public IsoBorrowUserPO getPo() {
		return po;
	}

	public void setPo(IsoBorrowUserPO po) {
		this.po = po;
	}
	
	public Long save(HttpServletRequest request) throws ParseException{
		  
		//重新发起工作
		//删除之前的流程实例，删除对应的草稿件
		if((request.getParameter("p_wf_openType")!=null)
				&&"reStart".equals(request.getParameter("p_wf_openType"))){
			// Each id must parse as a Long. Otherwise NumberFormatException stops save before the
			// old work or draft is deleted.
			String processId=request.getParameter("p_wf_processId");
			String tableId = request.getParameter("p_wf_tableId");
			String recordId = request.getParameter("p_wf_recordId");
			WorkVO vo=new WorkVO();
			vo.setProcessId(Long.valueOf(processId));
			vo.setTableId(Long.valueOf(tableId));
			vo.setRecordId(Long.valueOf(recordId));
			//删除流程实例
			WorkFlowButtonBD	workFlowButtonBD =new WorkFlowButtonBD();
			workFlowButtonBD.deleteWork(vo);	
			//删除草稿件
			this.delete(request);	
		}
		
		//将request中的内容填充成bean po
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po",request);
		//获取登录用户所在领域，字符串String
		String domainId=CommonUtils.getSessionDomainId(request).toString();
		//DomainId转换
		po.setDomainId(Long.valueOf(domainId));
		IsoDocBD rdm=new IsoDocBD();
		//保存po对象信息，返存储的id
		Long result=rdm.saveBorrowPO(po);
		
		return result;
	}
	
	/**
	 * Unlike save, this sets no domain id. The record is written with only the fields bound from
	 * the request, and the BD's result is returned.
	 */
	public Long update(HttpServletRequest request) throws ParseException{		
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po",request);
		IsoDocBD rdm=new IsoDocBD();
		Long result=rdm.updateBorrowPO(po);
		return result;
	}
	
	public void complete(HttpServletRequest request){
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po",request);
		po.setBorrowStatus("1");
		IsoDocBD rdm=new IsoDocBD();
		rdm.updateBorrowPO(po);
	}
	
	public void delete(HttpServletRequest request){
		IsoDocBD rdm=new IsoDocBD();
		rdm.deleteBorrow(request.getParameter("p_wf_recordId"));
	}
	
	/**
	 * Takes the record id from the bound bean's isoBorrowUserId, not from p_wf_recordId. The form
	 * must supply it, or toString throws.
	 */
	public void back(HttpServletRequest request){
		po=(IsoBorrowUserPO)BeanUtil.fillBean(IsoBorrowUserPO.class,"po",request);
		IsoDocBD rdm=new IsoDocBD();
		rdm.setBorrowStatus(po.getIsoBorrowUserId().toString(), "2");
	}
}
