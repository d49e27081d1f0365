/*
 * Portlet whose render ignores its settings, request and login state and returns the given portlet
 * type unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import javax.servlet.http.HttpServletRequest;

public class InfosendjournalPortlet  implements IPortlet{
    public InfosendjournalPortlet() {
    }

    public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin)
        throws Exception {


        return portletType;
    }
}
