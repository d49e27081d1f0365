/*
 * Form-engine handler reached through EzFlow.dealFlow. On each workflow event it stores the
 * submitted form through FormDataBD with the event's status and answers with the record id under
 * "infoId".
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.ezoffice.ezform.bd.FormDataBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>表单引擎表单的流程业务类：流程事件时把表单提交的数据存入表单的表（FormDataBD），状态存入 _workstatus；
 * 需要另做处理的表单继承它</p>
 */
public class EzFormFlow extends EzFlow {

	/** 发起：新记录，infoId 为其 id（保存失败为空） */
	public Map save(HttpServletRequest request, Integer status) {
		return infoId(new FormDataBD().save(request, status));
	}

	/** 办理中保存：记录 p_wf_recordId 重存 */
	public Map update(HttpServletRequest request, Integer status) {
		new FormDataBD().update(request, status);
		// infoId is the request's own p_wf_recordId, not anything that FormDataBD.update returns.
		return infoId(request.getParameter("p_wf_recordId"));
	}

	/** 退回 */
	public Map back(HttpServletRequest request, Integer status) {
		return update(request, status);
	}

	/** 办结：记录重存，状态为办结（100） */
	public Map complete(HttpServletRequest request, Integer status) {
		// The status parsed from the request is replaced by 100, so a completed record always gets
		// that status.
		return update(request, 100);
	}

	/** 流程状态同步（手机端办结等，不经表单提交）：记录 p_wf_recordId 的 _workstatus 改为 p_wf_workStatus */
	public Map synProcessStatus(Map inVarMap) {
		// Each value is joined with "", so a missing key reaches updateStatus as the string "null"
		// rather than as null.
		new FormDataBD().updateStatus(inVarMap.get("p_wf_formKey") + "", inVarMap.get("domainId") + "", inVarMap.get("p_wf_recordId") + "",
				inVarMap.get("p_wf_workStatus") + "");
		return new HashMap();
	}

	/**
	 * Wraps one id in the single-key Map shape that dealFlow hands back to its caller.
	 */
	private static Map infoId(String infoId) {
		Map result = new HashMap();
		result.put("infoId", infoId);
		return result;
	}
}
