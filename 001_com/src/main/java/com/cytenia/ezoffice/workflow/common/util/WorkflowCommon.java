package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * What the handling pages of the workflow and of the modules that send records through it ask
 * about the current step.
 */
public class WorkflowCommon {

    /** The comment fields of the activity as it runs for the record (keys actiCommField, passRoundCommField and their types). */
    public Map getCurActivityCommField(String activityId, String tableId, String recordId, String workId) {
        return new WorkFlowCommonBD().getCurActivityCommField(activityId, tableId, recordId, workId);
    }

    /**
     * The fields that the handler of the current step may change, each as $name$: the step's
     * write controls (p_wf_cur_activityId on p_wf_tableId / p_wf_recordId of p_wf_moduleId, 1
     * when not given); none without a step.
     */
    public String getCurActivityWriteField(HttpServletRequest request) {
        String activityId = request.getParameter("p_wf_cur_activityId");
        if (activityId == null || !activityId.matches("\\d+")) {
            return "";
        }
        String moduleId = request.getParameter("p_wf_moduleId");
        List list = new WorkFlowBD().getRWList(activityId, request.getParameter("p_wf_tableId"),
                request.getParameter("p_wf_recordId"), moduleId == null || moduleId.equals("") ? "1" : moduleId);
        StringBuilder fields = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            String[] control = (String[]) list.get(i);
            if ("1".equals(control[0])) {
                fields.append('$').append(control[1]).append('$');
            }
        }
        return fields.toString();
    }
}
