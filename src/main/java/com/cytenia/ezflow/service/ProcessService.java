/*
 * Service with no members of its own beyond those inherited from ServiceBase.
 */
package com.cytenia.ezflow.service;

public class ProcessService extends ServiceBase {

}
