/*
 * Portlet whose render does no work and returns the portlet type it receives, unchanged, on every
 * call.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

public class InfosendallPortlet implements IPortlet{

    public InfosendallPortlet() {
    }

    public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin)
        throws Exception {


        return portletType;
    }
}
