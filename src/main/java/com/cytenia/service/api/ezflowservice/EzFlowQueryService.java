/*
 * Subclasses EzFlowServiceBase without adding or overriding any member.
 */
package com.cytenia.service.api.ezflowservice;

public class EzFlowQueryService extends EzFlowServiceBase {

}
