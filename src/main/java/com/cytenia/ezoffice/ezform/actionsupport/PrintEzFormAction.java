/*
 * Each action method returns a result name that picks the next view. printEzForm first calls the
 * inherited setUpdateInfo and returns "noright" when it refuses. printCustomMantence looks up a
 * form by its numeric formId through EzFormBD and puts the form's code and name on the request for
 * that view. The three export methods do no work here and only return their names.
 */
package com.cytenia.ezoffice.ezform.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.actionsupport.EzFlowBaseOpenAction;
import com.cytenia.ezoffice.ezform.bd.EzFormBD;
import com.cytenia.ezoffice.ezform.po.FormPO;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class PrintEzFormAction extends EzFlowBaseOpenAction 
{
private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(PrintEzFormAction.class.getName());
	
	public String printEzForm() throws Exception 
	{
		// This map is passed empty to setUpdateInfo, and nothing here reads it afterwards.
		HashMap getParams = new HashMap();
		
		boolean isRight = this.setUpdateInfo(getParams);
		if(!isRight)
		{
			return "noright";
		}
		
		logger.debug("formCode:"+request.getParameter("formCode"));
		
		return "printEzForm";
	}
	/**自定义表单运维--简单配置
	 */
	public String printCustomMantence() throws Exception 
	{
		String formId = request.getParameter("formId");
		// A missing or blank formId returns "noright" before any lookup; a non-blank but
		// non-numeric value still reaches new Long and throws NumberFormatException.
		if(CommonUtils.isEmpty(formId,true)) {
			return "noright";
		}
		logger.debug("formId:"+formId);
		
		EzFormBD fbd = new EzFormBD();
        // EzFormBD.loadFormPO catches the bean's exceptions and returns null in that case, so ppo
        // can be null here.
        FormPO ppo = fbd.loadFormPO(new Long(formId));
        
		String formCode = ppo.getFormCode();
		String formName = ppo.getFormName();
		request.setAttribute("formCode", formCode);
		request.setAttribute("formName", formName);
		return "printCustomMantence";
	}
	/**
	 * export2doc, export2html and export2pdf only return their result names; whatever those names
	 * map to does the export.
	 */
	public String export2doc() throws Exception 
	{
		return "export2doc";
	}

	public String export2html() throws Exception 
	{
		return "export2html";
	}

	public String export2pdf() throws Exception 
	{
		return "export2pdf";
	}

}
