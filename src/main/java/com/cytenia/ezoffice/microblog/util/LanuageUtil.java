/*
 * Copies the request's locale, as LocaleUtils.getLocale works it out, into a Velocity context so
 * the microblog templates can pick their text by it.
 */
package com.cytenia.ezoffice.microblog.util;

import com.cytenia.component.util.LocaleUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.context.Context;

/**
 * 微博语言: the user's language for the microblog's pages.
 */
public class LanuageUtil {

	/** Puts the request's locale (such as "zh_CN") into the page context as whir_locale. */
	public static void setLanuageText(HttpServletRequest request, Context ctx) {
		ctx.put("whir_locale", LocaleUtils.getLocale(request));
	}
}
