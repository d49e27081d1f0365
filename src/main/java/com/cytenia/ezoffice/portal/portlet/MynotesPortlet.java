/*
 * Lists the user's note papers from PortletBD.listNotePaper, turning up to limitNum rows into
 * ItemVOs that carry the note id, its content as the title and a link to edit the note. If no
 * items result, a single prompt item is shown instead.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MynotesPortlet implements IPortlet {

	@SuppressWarnings("rawtypes")
	public String render( String portletSettingId,String portletType,HttpServletRequest request, boolean isLogin) throws Exception {
		
		HttpSession session=request.getSession(true);
		String userId = session.getAttribute("userId")!=null?session.getAttribute("userId").toString():"";
		String orgId = session.getAttribute("orgId")!=null?session.getAttribute("orgId").toString():"";
		String orgIdString = session.getAttribute("orgIdString")!=null?session.getAttribute("orgIdString").toString():"";
		String domainId = session.getAttribute("domainId")!=null?session.getAttribute("domainId").toString():"0";

		String settingsXml = (String)PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml );
		// A missing or non-numeric limitNum makes Integer.parseInt throw.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		List listOut = new ArrayList();
		ModuleVO mvo  = new ModuleVO();
		PortletBD pBD = new PortletBD();
		List listInfo = pBD.listNotePaper(userId,domainId);
		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {

			ItemVO cd = new ItemVO();
			Object[] obj = (Object[]) listInfo.get(i); 
			// String.valueOf turns a null id or content into the text "null" instead of failing.
			String id = String.valueOf(obj[0]);
		    String content = String.valueOf(obj[1]);
	     
	        cd.setLink(rootPath + "/NotePaperAction!modiNotePaper.action?&showMode=desktop&refreshType=1&notePaperId=" + obj[0] +"&fromdesktop=1");		       
            String time = obj[3].toString();		
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	        try
			{
	        	Date tmpDate = sf.parse(time);
			    time = sf.format(tmpDate);

			}
			catch (ParseException e)
			{
			}
            
            cd.setId(id);
			cd.setTitle(content);
			listOut.add(cd);
		}
		// This also fires when limitNum is 0. The prompt item has only a title, with no id or
		// link.
		if(listOut.size()==0){
			ItemVO cd = new ItemVO();
			cd.setTitle("点击+创建您的便签！");
			listOut.add(cd);
		}
		mvo.setItemList(listOut);

		request.setAttribute("mvo", mvo);

		return portletType;
	}
}
