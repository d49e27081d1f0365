/*
 * Project task budget hook: each event creates a ProjectManagerBD and calls userTaskBudget with
 * the request, a fixed integer code and infoId passed explicitly. The codes mirror those in
 * BudgetProcess, except that delete always uses -5. Save, complete and back return an empty
 * string, and cancel and delete return "1".
 */
package com.cytenia.ezoffice.formhandler.runtime;

import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 项目管理-预算处理
 */
public class ProjectBudgetProcess extends AbstractRuntimeProcess {
    private static Logger logger = Logger.getLogger(ProjectBudgetProcess.class.getName());
    public String save(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	ProjectManagerBD bd = new ProjectManagerBD();
    	// Code 0 is sent on save, whereas BudgetProcess only sets a request attribute at this
    	// point.
    	bd.userTaskBudget(request, 0, infoId);
        return "";
    }

    public String complete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	ProjectManagerBD bd = new ProjectManagerBD();
    	bd.userTaskBudget(request, 100, infoId);
        return "";
    }

    public String back(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
		String type = request.getParameter("type");
    	ProjectManagerBD bd = new ProjectManagerBD();
    	// Only a type parameter equal to "0" sends -1; any other or missing value sends -2.
    	if("0".equals(type)){
    		bd.userTaskBudget(request, -1, infoId);
    	}else{
    		bd.userTaskBudget(request, -2, infoId);
    	}
        return "";
    }

    public String cancel(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	ProjectManagerBD bd = new ProjectManagerBD();
    	bd.userTaskBudget(request, -3, infoId);
        return "1";
    }
    
    public String delete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	// The debug lines bracket the delete with B and E markers and record infoId and status,
    	// which is the only place status is read here.
    	logger.debug("=====@ProjectBudgetProcess=====");
    	logger.debug("=====@delete()=====B");
    	logger.debug(new StringBuilder("infoId=[").append(infoId).append("]").toString());
    	logger.debug(new StringBuilder("status=[").append(status).append("]").toString());
    	ProjectManagerBD bd = new ProjectManagerBD();
    	// Always sends -5, whatever the status; BudgetProcess.delete picks -4 for status -2.
    	bd.userTaskBudget(request, -5, infoId);
    	logger.debug("=====@delete()=====E");
        return "1";
    }
}
