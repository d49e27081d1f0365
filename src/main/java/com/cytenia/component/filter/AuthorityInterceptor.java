/*
 * Struts2 interceptor that lets an action run only when the session holds a userAccount, and
 * returns the login result for every other request. Before the action is invoked, it sets the
 * action locale from a localeCode request parameter and stores that locale in the session. If the
 * parameter is absent, it reuses a locale stored in the session earlier.
 */
package com.cytenia.component.filter;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.LocaleUtils;

import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class AuthorityInterceptor extends AbstractInterceptor {
    private static Logger logger = Logger.getLogger(AuthorityInterceptor.class.getName());
    private static final long serialVersionUID = 1L;
    private static String G_LOGIN = "login";
    private static String G_ERROR = "error";
    @Override
    public String intercept(ActionInvocation invocation)
            throws Exception {
        Map session = invocation.getInvocationContext().getSession();

        if (session.isEmpty()) {
            // An empty session still runs the action whose context name is PortletData; every
            // other action gets the login result.
            if("PortletData".equals(invocation.getInvocationContext().getName())){
                logger.debug("session.isEmpty;Action Name is PortletData;updateCache");
                return invocation.invoke();
            }
            logger.debug("session.isEmpty=" + session.isEmpty());
            return G_LOGIN;
        }

        String userAccount = (String) session.get("userAccount");
        logger.debug("userAccount="+userAccount);
        if (userAccount == null) {
            logger.debug("session.userAccount=null");
            return G_LOGIN;

        }
        String localeCode=ServletActionContext.getRequest().getParameter("localeCode");
        logger.debug("ServletActionContext.getRequest() locale:" + localeCode);
        String localeName = "org.apache.struts.action.LOCALE";
        if(!CommonUtils.isEmpty(localeCode)){
            // LocaleUtils.getLocale must return a language and a country joined by an underscore,
            // because arr[1] is read; a result such as zh_CN gives new Locale("zh", "CN").
            String[] arr = LocaleUtils.getLocale(localeCode).split("_");
            Locale locale = new Locale(arr[0],arr[1]);
            // Storing the locale under the Struts locale key lets later requests without
            // localeCode pick it up in the branch below.
            session.put(localeName,locale);
            ServletActionContext.getContext().setLocale(locale);
        }else if (session.get("org.apache.struts.action.LOCALE") != null) {
            logger.debug("org.apache.struts.action.LOCALE:" + session.get("org.apache.struts.action.LOCALE").toString());
            Locale locale = (Locale) session.get("org.apache.struts.action.LOCALE");
            logger.debug("locale.getLanguage:" + locale.getLanguage());
            logger.debug("locale.getCountry:" + locale.getCountry());
            ServletActionContext.getContext().setLocale(locale);
        }
        // The action runs only if CommonUtils.isEmpty does not report the account as empty;
        // otherwise the login result is returned.
        if( !CommonUtils.isEmpty( userAccount ) ){
            return invocation.invoke();
        }
        return G_LOGIN;
    }
}
