/*
 * Struts form bean with no fields; CommonAction casts its form to it.
 */
package com.cytenia.ezoffice.performanceManager.commonPerformance.action;

import org.apache.struts.action.ActionForm;

public class CommonActionForm extends ActionForm {
}
