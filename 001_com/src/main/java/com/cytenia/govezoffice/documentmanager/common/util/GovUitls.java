package com.cytenia.govezoffice.documentmanager.common.util;

/**
 * Helpers of the document actions' queries.
 */
public class GovUitls {

	/** Whether a request parameter holds a value: neither null, blank nor the text "null". */
	public static boolean checkParam(String param) {
		return param != null && param.trim().length() > 0 && !"null".equals(param.trim());
	}
}
