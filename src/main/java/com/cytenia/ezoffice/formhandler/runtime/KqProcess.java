/*
 * Attendance hook for form events: only complete does work, building a parameter map from the
 * record id, form id, request and session and handing it to KQBD.kqEzFlow. Save and back return an
 * empty string, while complete, cancel and delete return "1".
 */
package com.cytenia.ezoffice.formhandler.runtime;

import com.cytenia.ezoffice.hrm.kq.bd.KQBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 考勤流程执行处理类
 */
public class KqProcess extends AbstractRuntimeProcess {
    public String save(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        return "";
    }

    public String complete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	Map map = new HashMap();
    	// Requires the session to already hold domainId; if it is absent, toString throws
    	// NullPointerException before any map entry is written.
    	String domainId = request.getSession(true).getAttribute("domainId").toString();
        String mainTableName = request.getParameter("mainTableName");
		
		map.put("recordId", infoId);
		map.put("formId", formId);
		map.put("mainTableName",mainTableName);
    	map.put("domainId", domainId);

    	KQBD kqbd = new KQBD();
		// The request goes to kqEzFlow alongside the map.
		kqbd.kqEzFlow(request, map);
    	return "1";
    }

	public String back(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        return "";
    }

    public String cancel(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        return "1";
    }
    
    public String delete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        return "1";
    }

}
