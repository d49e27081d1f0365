/*
 * Fills request attributes for the subsidiary-work menu page and returns the subsidiary_menu
 * result. goodsTableId is the id of the first access table WorkFlowBD returns for module 13 with
 * form type 0. The meeting attribute is "true" or "false", depending on the newMeetingManagement
 * module right.
 */
package com.cytenia.ezoffice.subsidiarywork.actionsupport;

import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;

public class SubsidiaryMenuAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	
	public String toSubsidiaryMenu() {
		WorkFlowBD wfBD = new WorkFlowBD();
		//物品报废表ID
		ModuleVO moduleVO = new ModuleVO();
		moduleVO.setId(13);
		moduleVO.setFormType(0);
		// An empty table list makes get(0) throw, so the page needs at least one such table.
		AccessTableVO tableVO = (AccessTableVO)wfBD.getAccessTable(moduleVO).get(0);
		request.setAttribute("goodsTableId", tableVO.getId()+"");
		
		if(!WhirCoreModuleManager.getModuleRight("newMeetingManagement")){
			request.setAttribute("meeting", "false");
		}else {
			request.setAttribute("meeting", "true");
        }
		
		return "subsidiary_menu";
	}
	
}
