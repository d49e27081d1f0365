package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;

import java.util.Map;

/**
 * What the handling pages of the workflow and of the modules that send records through it ask
 * about the current step.
 */
public class WorkflowCommon {

    /** The comment fields of the activity as it runs for the record (keys actiCommField, passRoundCommField and their types). */
    public Map getCurActivityCommField(String activityId, String tableId, String recordId, String workId) {
        return new WorkFlowCommonBD().getCurActivityCommField(activityId, tableId, recordId, workId);
    }
}
