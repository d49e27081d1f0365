/*
 * Interface with no methods, so implementing it requires nothing.
 */
package com.cytenia.ezoffice.formhandler;

public interface EzFlowIntTest {
	
}
