/*
 * Gives a free-flow service what it needs from the engine: the command context of the command it
 * was built in, and the deployed process definition for processDefinitionId, looked up on demand
 * and kept until that id changes.
 */
package com.cytenia.ezflow.service;

import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;

/**
 * 
 * @描述:自由流服务基类：当前命令上下文与所处理的流程定义
 */
public class ServiceBase {
    // 引擎执行命令时创建服务，取当前命令上下文；命令之外为 null
    protected CommandContext commandContext = Context.getCommandContext();
    protected String processDefinitionId;
    protected ProcessDefinitionEntity processDefinition;

    /**
     * 按 processDefinitionId 取已部署的流程定义
     */
    protected void ensureProcessDefinitionInitialized() {
        // Reloads only when nothing is cached or the cached definition's id differs, so setting
        // processDefinitionId and then calling this method switches to the new definition.
        if (processDefinition == null || !processDefinition.getId().equals(processDefinitionId)) {
            processDefinition = Context.getProcessEngineConfiguration().getDeploymentManager()
                    .findDeployedProcessDefinitionById(processDefinitionId);
        }
    }
}
