package com.cytenia.ezoffice.customForm.actionsupport;

import com.cytenia.ezoffice.workflow.actionsupport.WFOpenFlowBaseAction;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: 自定义表单ACTION类
 * </p>
 */
public class PrintFormAction extends WFOpenFlowBaseAction {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PrintFormAction.class
			.getName());

	public String printForm() throws Exception {
		HashMap eMap = new HashMap();
		// An empty map is passed in. A false result from setUpdateInfo sends the user to the
		// noright view.
		if (!setUpdateInfo(eMap)) {
			return "noright";
		}
		return "printForm";
	}

	/**
	 * 流程查看打印
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String printCustomMantence() throws Exception {
		// This method only names the result and reads or checks nothing.
		return "printCustomMantence";
	}

	/**
	 * 查看表单导出成doc文档
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String export2doc() throws Exception {
		return "export2doc";
	}

	/**
	 * 查看表单导出成html文档
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String export2html() throws Exception {
		return "export2html";
	}

	/**
	 * 查看表单导出成pdf文档
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String export2pdf() throws Exception {
		return "export2pdf";
	}

}
