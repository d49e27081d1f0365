/*
 * Normalizes locale codes and keeps the chosen locale in the HTTP session under a Struts-style
 * attribute key. setLocale runs the code through getLocale(String), builds a java.util.Locale from
 * it and stores that in the session. getCurrentLocale reads it back as a Locale, and
 * getLocale(request) reads it as text. Both readers fall back to simplified Chinese when nothing
 * is stored.
 */
package com.cytenia.component.util;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 本地化工具类.主要提供语言环境的获取和设定
 *
 */
public final class LocaleUtils {

    /**
     * 简体中文
     */
    public static final String LOC_ZH_CN = "zh_CN";

    /**
     * 默认为简体中文
     */
    public static final String DEF_LOCALE = LocaleUtils.LOC_ZH_CN;

    /**
     * 美国英语
     */
    public static final String LOC_EN_US = "en_US";

    /**
     * 繁体中文
     */
    public static final String LOC_ZH_TW = "zh_TW";

    /**
     * 韩语
     */
    public static final String LOC_KO_KR = "ko_KR";

    /**
     * 日语
     */
    public static final String LOC_JA_JP = "ja_JP";

    /**
     * 储存为session里的属性
     */
    public static final String SESSION_LOCALE = "org.apache.struts.action.LOCALE";

    /**
     * Private so the class, which holds only static members, cannot be instantiated.
     */
    private LocaleUtils() {
    }

    /**
     * <p>
     * 根据传递进来的语言获取本地化设置 <li>如果为空，则为默认语言,即简体中文</li> <li>如果是简体中文，则返回zh_CN</li> <li>
     * 如果是美国英文，则返回en_US</li> <li>如果是繁体中文，则返回zh_TW</li> <li>如果是韩语，则返回ko_KR</li>
     * <li>如果是日语，则返回ja_JP</li> <li>如果不匹配上述内容，则也是默认为简体中文</li>
     * </p>
     * 
     * @param localeCode
     *            String
     * @return String
     */
    public static String getLocale(final String localeCode) {
        String locale = null;
        if (localeCode == null) {
            return DEF_LOCALE;
        }
        // Matching ignores case but returns the canonical constant, so "EN_us" gives "en_US",
        // while an unmatched code such as "fr_FR" gives zh_CN.
        if (localeCode.equalsIgnoreCase(LOC_ZH_CN)) {
            locale = LOC_ZH_CN;
        } else if (localeCode.equalsIgnoreCase(LOC_EN_US)) {
            locale = LOC_EN_US;
        } else if (localeCode.equalsIgnoreCase(LOC_ZH_TW)) {
            locale = LOC_ZH_TW;
        } else if (localeCode.equalsIgnoreCase(LOC_KO_KR)) {
            locale = LOC_KO_KR;
        } else if (localeCode.equalsIgnoreCase(LOC_JA_JP)) {
            locale = LOC_JA_JP;
        } else {
            locale = DEF_LOCALE;
        }
        return locale;
    }

    /**
     * <p>
     * 从session里面获取指定的语言环境名称，如果没有取到，则默认为中文简体
     * </p>
     * 
     * @param request
     *            HttpServletRequest
     * @return String 本地化环境名称
     */
    public static String getLocale(final HttpServletRequest request) {
        // getSession() with no argument creates a session if the request has none, so reading can
        // start a session.
        HttpSession session = request.getSession();

        // A stored Locale is returned via toString, so Locale("en", "US") yields "en_US", the same
        // form as the constants.
        String locale = session.getAttribute(SESSION_LOCALE) != null ? session
                .getAttribute(SESSION_LOCALE).toString() : DEF_LOCALE;
        return locale;
    }

    /**
     * <p>
     * 设置当前的本地化环境
     * </p>
     * 
     * @param localeCode
     *            String
     * @param request
     *            HttpServletRequest
     */
    public static void setLocale(final String localeCode,
            final HttpServletRequest request) {
        String tempLocaleCode = getLocale(localeCode);
        // Every code getLocale returns has exactly one underscore, so strings[1] always exists.
        String strings[] = tempLocaleCode.split("_");

        Locale loc = new Locale(strings[0], strings[1]);

        HttpSession session = request.getSession();

        session.setAttribute(SESSION_LOCALE, loc);
    }

    /**
     * <p>
     * 获取当前页面的本地化环境
     * </p>
     * 
     * @param request
     *            HttpServletRequest
     * @return Locale
     */
    public static Locale getCurrentLocale(final HttpServletRequest request) {
        HttpSession session = request.getSession();

        // The cast relies on setLocale having stored a Locale, and the fallback matches
        // DEF_LOCALE.
        Locale locale = session.getAttribute(SESSION_LOCALE) != null ? (Locale) session
                .getAttribute(SESSION_LOCALE) : new Locale("zh", "CN");
        return locale;
    }
}
