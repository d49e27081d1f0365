/*
 * Portlet whose render does not touch the request and returns the given portletType unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**
 * 
* @ClassName: MyAnswerPortlet
* @Description: 我的回答
*
 */
public class MyAnswerPortlet implements IPortlet{
    

    public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception{
        
        return portletType;
    }

}
