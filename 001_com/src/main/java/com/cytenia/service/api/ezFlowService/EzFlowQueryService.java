package com.cytenia.service.api.ezFlowService;

/**
 * Adds nothing of its own; all behaviour comes from EzFlowServiceBase.
 */
public class EzFlowQueryService extends EzFlowServiceBase {

}
