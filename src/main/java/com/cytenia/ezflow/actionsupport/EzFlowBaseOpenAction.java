/*
 * Exposes the inherited setUpdateInfo_ezflow as the public setUpdateInfo, so subclasses open
 * ezFlow tasks through one method and pass its boolean result on.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.ezoffice.bpm.actionsupport.BPMEzFlowOpenAction;

import java.util.Map;

/**
 * 打开自由流（ezFlow）任务的页面基类：取所打开任务的流程信息（p_wf_ 参数）
 */
public class EzFlowBaseOpenAction extends BPMEzFlowOpenAction {

    private static final long serialVersionUID = 1L;

    /**
     * 待办、已办等打开时的流程信息
     * @param varMap
     * @return boolean 取不到任务时为 false
     */
    public boolean setUpdateInfo(Map varMap) {
        return setUpdateInfo_ezflow(varMap);
    }
}
