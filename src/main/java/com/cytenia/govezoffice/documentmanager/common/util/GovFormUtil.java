/*
 * Rebuilds a custom form's page when the caller's copy is older than the form's stored
 * last-modified time. The standard form, a null lookup result, or an up-to-date mtime leaves
 * everything unchanged.
 */
package com.cytenia.govezoffice.documentmanager.common.util;

import com.cytenia.govezoffice.documentmanager.actionsupport.GovCustomAction;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;

import javax.servlet.http.HttpServletRequest;

public class GovFormUtil {
	public static void getForm(HttpServletRequest request,String formId,String formType,String gffType,long mtime) {
		if("standard".equals(formId)){
			return;
		}
		GovCustomPO fPO = new GovCustomPO();
		CovCustomBD cbd = new CovCustomBD();
		fPO =  cbd.loadCustomPOByFormId(formId);
		if(fPO!=null){
			long formTime = fPO.getLastModifyTime().getTime();
			// Equal times count as current, so only a strictly older mtime triggers the rebuild.
			if(mtime<formTime){
				GovCustomAction ff = new GovCustomAction();
				ff.setGovFormType(formType);
				ff.setGovFormId(formId);
				ff.replayGovCustomPage(request, formId, formType, gffType);
			}
		}
	}
}
