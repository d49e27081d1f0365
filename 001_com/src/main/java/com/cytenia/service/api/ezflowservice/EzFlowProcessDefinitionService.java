package com.cytenia.service.api.ezflowservice;

/**
 * EzFlow's process-definition service. Of the classes in the build, only GoldGridUtil's main makes
 * one, and it calls none of its members; the lookups that EzFlow's own services call on it
 * (findProcessDefinitions, findViewProcessDefinitions, getButtonScope,
 * getScopeOrgAndGroupINStrWithId) read the patched engine's process definitions and come with
 * those callers.
 */
public class EzFlowProcessDefinitionService extends EzFlowServiceBase {
}
