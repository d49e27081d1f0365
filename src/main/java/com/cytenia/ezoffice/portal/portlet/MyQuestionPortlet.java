/*
 * Portlet whose render does not touch the request and returns the given portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**  * 
* @ClassName: MyQuestionPortlet  * @Description:我的提问  *
 */
public class MyQuestionPortlet implements IPortlet{
    
    public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception{
        
        return portletType;
    }
}
