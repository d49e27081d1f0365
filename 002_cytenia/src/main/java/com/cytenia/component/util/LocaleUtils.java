/*
 * Normalizes locale codes to one of five supported "language_COUNTRY" strings and keeps the chosen
 * locale in the HTTP session under the Struts locale attribute key. setLocale passes its input
 * through getLocale(String) before splitting it. getLocale(HttpServletRequest) and
 * getCurrentLocale read back that same attribute, as a string and as a Locale. Both fall back to
 * Chinese (China) when the attribute is absent. Each request method creates a session if none
 * exists.
 */
package com.cytenia.component.util;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class LocaleUtils {
    public static final String LOC_ZH_CN = "zh_CN";
    public static final String DEF_LOCALE = "zh_CN";
    public static final String LOC_EN_US = "en_US";
    public static final String LOC_ZH_TW = "zh_TW";
    public static final String LOC_KO_KR = "ko_KR";
    public static final String LOC_JA_JP = "ja_JP";

    private LocaleUtils() {}

    /**
     * Matching ignores case and returns the matching constant, e.g. "EN_us" gives "en_US"; null or
     * any unlisted code gives DEF_LOCALE.
     */
    public static String getLocale(String localeTemp) {
        String locale = null;
        if (localeTemp == null) {
            return DEF_LOCALE;
        }
        if (localeTemp.equalsIgnoreCase(LOC_ZH_CN)) {
            locale = LOC_ZH_CN;
        } else if (localeTemp.equalsIgnoreCase(LOC_EN_US)) {
            locale = LOC_EN_US;
        } else if (localeTemp.equalsIgnoreCase(LOC_ZH_TW)) {
            locale = LOC_ZH_TW;
        } else if (localeTemp.equalsIgnoreCase(LOC_KO_KR)) {
            locale = LOC_KO_KR;
        } else if (localeTemp.equalsIgnoreCase(LOC_JA_JP)) {
            locale = LOC_JA_JP;
        } else {
            locale = DEF_LOCALE;
        }
        return locale;
    }

    public static String getLocale(HttpServletRequest req) {
        HttpSession sess = req.getSession(true);
        // For a Locale stored by setLocale, toString yields "lang_COUNTRY", e.g. "ko_KR".
        String l1 = (sess.getAttribute("org.apache.struts.action.LOCALE") != null ? sess
                .getAttribute("org.apache.struts.action.LOCALE").toString()
                : DEF_LOCALE);
        return l1;
    }

    public static void setLocale(String locale, HttpServletRequest req) {
        String strTemp = getLocale(locale);
        // strTemp is always one of the constants, each with exactly one underscore, so strs has
        // two elements.
        String[] strs = strTemp.split("_");
        Locale loc = new Locale(strs[0], strs[1]);
        HttpSession sess = req.getSession(true);
        sess.setAttribute("org.apache.struts.action.LOCALE", loc);
    }
    
    public static Locale getCurrentLocale(HttpServletRequest req) {
        HttpSession sess = req.getSession(true);
        // The cast expects the attribute to hold a Locale, which is what setLocale stores.
        Locale l = (sess.getAttribute("org.apache.struts.action.LOCALE") != null ? (Locale) sess
                .getAttribute("org.apache.struts.action.LOCALE") : new Locale("zh", "CN"));
        return l;
    }
}
