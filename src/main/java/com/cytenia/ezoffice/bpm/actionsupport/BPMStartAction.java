/*
 * Works out the URL that actually starts a process and returns the "fixedurl" result, with the
 * target held in startURL. The process record is loaded by pool process id, or by old process id
 * when the process type is "0". If no record is found, startURL becomes "noright". Otherwise the
 * pool process type and form type choose one of four URL shapes. Every request parameter not in
 * the reserved list is URL-encoded and appended.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;

import java.util.Enumeration;

import org.apache.log4j.Logger;

public class BPMStartAction extends BaseActionSupport {
	
	private static Logger logger = Logger.getLogger(BPMStartAction.class.getName());
	/**
	 * The two fixed start URLs used when the record's form type is "0".
	 */
	public static final String URL_EZFLOW_START = "/ezflowopen!startProcess.action"; 
    public static final String URL_WORKFLOW_START = "/wfopenflow!startProcess.action";
	private static final long serialVersionUID = 4564023630438988104L;
	
	
	private String startURL = "";  //真正启动URL
	private String p_wf_pool_processId;	
	private String p_wf_pool_processType; //流程类型
    
    /**
     * Names are wrapped in $ so that indexOf("$name$") matches whole names only. For example,
     * "openType" is reserved, but "open" is not, since "$open$" does not occur.
     */
    private static final String allDefaultVar = "$p_wf_pool_processId$$p_wf_processDefinitionKey$$openType$" +
    											"$p_wf_processId$$p_wf_pool_processType$";
		
	public BPMStartAction() {
		super();
	}	
	
	public String start(){
		BPMProcessBD bd = new BPMProcessBD();
		BPMProcessPO po = null;
		// A pool process id takes precedence over the process type, and "" or "null" count as
		// absent.
		if(p_wf_pool_processId != null && !p_wf_pool_processId.equals("") && !p_wf_pool_processId.equals("null")){
			po = bd.loadBPMProcessPO(new Long(p_wf_pool_processId));
		} else if(p_wf_pool_processType != null && !p_wf_pool_processType.equals("") && !p_wf_pool_processType.equals("null")){
			// Type "1", or any type other than "0", leaves po null when no pool id was given,
			// which ends in "noright".
			if(!p_wf_pool_processType.equals("1")){   //旧工作流程
				if(p_wf_pool_processType.equals("0")){					
					String p_wf_processId = request.getParameter("p_wf_processId");
					if(p_wf_processId != null && !p_wf_processId.equals("") && !p_wf_processId.equals("null")){
						po = bd.loadBPMProcessPOByOldProcessId(new Long(p_wf_processId));
					}
				}
			} 
		} else {
			startURL ="noright";
		}
		if(po != null){
			 String varInfo = "";
			 // Forwards the remaining parameters. For example, a=1 and openType=x yield varInfo
			 // "&a=1".
			 Enumeration parameterNames = request.getParameterNames();
			 while (parameterNames.hasMoreElements()) {
				String parName = (String) parameterNames.nextElement();
				String parNameValue = request.getParameter(parName);
				if(allDefaultVar.indexOf("$"+parName+"$") < 0){
                    varInfo += "&"+BPMOpenAction.encodeParam(parName)+"="+BPMOpenAction.encodeParam(parNameValue); 
                } 
			 }  
			 String p_wf_pool_formType = "";
			 // The fields are overwritten from the loaded record, so the getters report its values
			 // rather than the request's.
			 p_wf_pool_processType = "" + po.getPoolProcessType();   
			 p_wf_pool_processId = ""+po.getPoolProcessId();			 
			 p_wf_pool_formType = ""+po.getPoolFormType();
			 String fiexstartURL = po.getPoolStartUrl();
			 // Falls back to the bpmopen start URL when the record has none.
			 if(fiexstartURL == null || fiexstartURL.equals("")) fiexstartURL = "/bpmopen!startProcess.action";	
			 // Type "1" with form "0" uses the ezflow URL with definition key and module. Type "1"
			 // with another form uses the record's URL with pool id and key. Another type with
			 // form "0" uses the workflow URL with the old process id. Otherwise the record's URL
			 // is used with the pool id.
			 if(p_wf_pool_processType.equals("1")){
				 if(p_wf_pool_formType.equals("0")){
					 startURL = URL_EZFLOW_START+"?openType=startOpen&p_wf_processDefinitionKey="+po.getPoolEzFlowProcessKey()+"&p_wf_moduleId="+po.getPoolModuleId();
				 } else {
					 startURL = fiexstartURL + "?openType=startOpen&p_wf_pool_processId="+p_wf_pool_processId+"&p_wf_processDefinitionKey="+po.getPoolEzFlowProcessKey();
				 }
			 } else {
				 if(p_wf_pool_formType.equals("0")){
					 startURL = URL_WORKFLOW_START+"?openType=startOpen&p_wf_processId="+po.getPoolOldProcessId()+"&p_wf_moduleId="+po.getPoolModuleId()+"&p_wf_pool_processId="+po.getPoolProcessId()+"&p_wf_pool_formType="+p_wf_pool_formType+"&p_wf_pool_processType="+p_wf_pool_processType;
				 } else {
					 startURL = fiexstartURL + "?openType=startOpen&p_wf_pool_processId="+p_wf_pool_processId;
				 }
			 } 
			 // varInfo begins with "&" because every branch above already opened the query string
			 // with "?".
			 startURL+=  varInfo;
		}	else {
			startURL ="noright";
		}
	    logger.debug("start startURL:" + startURL);
		return "fixedurl";
	}	
    public String getStartURL() {
    	return startURL;
    }
    public void setStartURL(String startURL) {
    	this.startURL = startURL;
    }	
    public String getP_wf_pool_processId() {
		return p_wf_pool_processId;
	}
	public void setP_wf_pool_processId(String p_wf_pool_processId) {
		this.p_wf_pool_processId = p_wf_pool_processId;
	}
	public String getP_wf_pool_processType() {
		return p_wf_pool_processType;
	}
	public void setP_wf_pool_processType(String pWfPoolProcessType) {
		p_wf_pool_processType = pWfPoolProcessType;
	}
	
}
