/*
 * Lists the current user's recommended items. render reads userId from the session and passes it
 * to PortletBD.myPressList. It wraps the returned list in a ModuleVO, stores that under the
 * request attribute "mvo" and returns portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**  *
    * @ClassName: MyPressPortlet
    * @Description: 我的力荐
    **/
public class MyPressPortlet implements IPortlet{
    
    public String render(String portletSettingId, String portletType,HttpServletRequest request, boolean isLogin) throws Exception{
        HttpSession session = request.getSession(true);
        // When the session holds no userId, an empty string is passed on to myPressList.
        String userId = session.getAttribute("userId") == null ? "" : session.getAttribute("userId").toString();
        
        String settingsXml = (String)PortletCache.get(portletSettingId);
        ConfMap confMap = new ConfMap(settingsXml);
        
        PortletBD bd = new PortletBD();
        List listOut = bd.myPressList(userId);
        
        ModuleVO mvo = new ModuleVO();
        mvo.setItemList(listOut);
        request.setAttribute("mvo",mvo);
        return portletType;
    }

}
