/*
 * Two entry actions that return result names. startProcess always fills the start info from an
 * empty variable map and returns startOpen. updateProcess returns noright when setUpdateInfo fails
 * and updateProcess otherwise.
 */
package com.cytenia.ezflow.actionsupport;

import java.util.HashMap;

/**
 * 自由流（ezFlow）流程的打开：发起页面（startProcess）与待办、已办等页面（updateProcess）
 */
public class EzFlowOpenAction extends EzFlowBaseOpenAction {

    private static final long serialVersionUID = 1L;

    /**
     * 打开流程发起页面：按流程定义取首节点的打开信息
     */
    public String startProcess() {
        setStartInfo_ezflow(new HashMap());
        return "startOpen";
    }

    /**
     * 打开待办、已办等页面：按任务或实例取打开信息，取不到时无权
     */
    public String updateProcess() {
        if (!setUpdateInfo(new HashMap())) {
            return "noright";
        }
        return "updateProcess";
    }
}
