/*
 * Declares an action class with no members of its own beyond inherited BaseActionSupport
 * behaviour.
 */
package com.cytenia.ezoffice.workmanager.workreport.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;

public class WorkReportQueryAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

}
