/*
 * Holds two static tables, filled once in the static block, that map a form type code to the right
 * managing its forms and to its workflow module, plus request helpers used by the document
 * actions. buildParamMap and checkRight both fall back to type "0" through checkParam when the
 * value is absent, so they read the same entries for a missing type.
 */
package com.cytenia.govezoffice.documentmanager.common.util;

import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Helpers of the document actions' queries, and the document form types (0 documents to send, 1
 * received documents, 2 review submissions) with the right that manages each type's forms and
 * the workflow module of each type.
 */
public class GovUitls {

	/** Form type to the right code that manages its forms. */
	public static final Map<String, String> formTypeRigthMap = new LinkedHashMap<String, String>();

	/** Form type to its workflow module id. */
	public static final Map<String, String> formTypeModuleIdMap = new LinkedHashMap<String, String>();

	static {
		// LinkedHashMap keeps these entries in insertion order when iterated, types "0", "1" and
		// "2" in turn.
		formTypeRigthMap.put("0", "03*03*01");
		formTypeRigthMap.put("1", "03*06*01");
		formTypeRigthMap.put("2", "03*09*01");
		formTypeModuleIdMap.put("0", "2");
		formTypeModuleIdMap.put("1", "3");
		formTypeModuleIdMap.put("2", "34");
	}

	/**
	 * Checks the parameters a document page is opened with: "illegal" unless from is letters and
	 * the record and table ids are digits (each may be absent); "" when they are fine.
	 */
	public static String checkInvalidParam(String from, String recordId, String tableId) {
		// Null and empty values pass. matches must fit the whole string, so "12a" fails and "012"
		// passes.
		if (from != null && !"".equals(from) && !from.matches("[a-zA-Z]+")) {
			return "illegal";
		}
		if (recordId != null && !"".equals(recordId) && !recordId.matches("[0-9]+")) {
			return "illegal";
		}
		if (tableId != null && !"".equals(tableId) && !tableId.matches("[0-9]+")) {
			return "illegal";
		}
		return "";
	}

	/** Whether a request parameter holds a value: neither null, blank nor the text "null". */
	public static boolean checkParam(String param) {
		// " null " is trimmed before the comparison, so it also counts as absent.
		return param != null && param.trim().length() > 0 && !"null".equals(param.trim());
	}

	/** The session's domainId, userId and orgId and the request's govFormType ("0" when absent). */
	public static Map<String, String> buildParamMap(HttpServletRequest request) {
		// true creates a session when none exists, so on a new session every attribute read below
		// is null.
		HttpSession session = request.getSession(true);
		Map<String, String> map = new HashMap<String, String>();
		// domainId falls back to "0", while String.valueOf turns a missing userId or orgId into
		// the text "null", which checkParam treats as absent.
		map.put("domainId", session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
		map.put("userId", String.valueOf(session.getAttribute("userId")));
		map.put("orgId", String.valueOf(session.getAttribute("orgId")));
		map.put("govFormType", checkParam(request.getParameter("govFormType")) ? request.getParameter("govFormType") : "0");
		return map;
	}

	/** Whether the user holds the right that manages the forms of the type. */
	public static Boolean checkRight(String formType, String userId) {
		// A type with no entry, such as "5", gives a null right and returns false without calling
		// ManagerBD.
		String right = formTypeRigthMap.get(checkParam(formType) ? formType : "0");
		return Boolean.valueOf(right != null && new ManagerBD().hasRight(userId, right));
	}
}
