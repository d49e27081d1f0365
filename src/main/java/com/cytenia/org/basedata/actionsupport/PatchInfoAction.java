/*
 * Two read-only actions load patch information from PatchInfoBD. Each exposes its list to the view
 * under the same request attribute, patchInfoList, so both views read the same key.
 */
package com.cytenia.org.basedata.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.org.basedata.bd.PatchInfoBD;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 补丁信息列表
 *
 */
public class PatchInfoAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PatchInfoAction.class.getName());
	
	/**
	 * 初始化
	 * 
	 * @throws Exception
	 */
	public String initlist() throws Exception 
	{
		PatchInfoBD patchInfoBD = new PatchInfoBD();
		List list = patchInfoBD.getAllPatchInfo();
		request.setAttribute("patchInfoList",list);
		return "initlist";
	}
	
	/**
	 * Same flow as initlist, but it loads the Evo patch list and selects the initEvoList result.
	 */
	public String initEvoList() throws Exception
	{
		PatchInfoBD patchInfoBD = new PatchInfoBD();
		List list = patchInfoBD.getAllEvoPatchInfo();
		request.setAttribute("patchInfoList",list);
		return "initEvoList";
	}
	

}
