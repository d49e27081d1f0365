/*
 * Microblog portlet whose render does not touch the request and only returns portletType
 * unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

/**  *
    * @ClassName: MicroblogPortlet
    * @Description: 微博
    **/
public class MicroblogPortlet implements IPortlet{
    
    
    public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception{
        
        return portletType;
    }

    
    
}
