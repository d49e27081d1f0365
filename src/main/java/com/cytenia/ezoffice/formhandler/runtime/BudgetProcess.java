/*
 * Budget hook for form events: each event delegates to a new BudgetBD, passing the request and a
 * fixed integer code that depends on the event and, for back and delete, on a request parameter or
 * the status. Save only stores the record id on the request. Cancel and delete return "1", and the
 * other events return an empty string.
 */
package com.cytenia.ezoffice.formhandler.runtime;

import com.cytenia.ezoffice.budget.bd.BudgetBD;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 预算管理执行处理类-运行时
 */
public class BudgetProcess extends AbstractRuntimeProcess {

	Logger logger = Logger.getLogger(BudgetProcess.class.getName());
	public String save(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        // Leaves infoId on the request for code later in the same request; unlike
        // ProjectBudgetProcess.save, no budget call is made here.
        request.setAttribute("budget_recordId", infoId);
        return "";
    }
	
    

    public String complete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
       BudgetBD budgetBD = new BudgetBD();
       // Two calls in this order on the same BudgetBD, first with code 0 and then with code 100.
       budgetBD.userBudget(request, 0);
       budgetBD.userBudget(request, 100);
       return "";
    }
    

    
    public String back(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        String type = request.getParameter("type");
    	BudgetBD budgetBD = new BudgetBD();
        // 按 type 参数区分回退处理方式
        if("0".equals(type)) {
            budgetBD.userBudget(request, -1);
        } else{
          budgetBD.userBudget(request, -2);
        }
        return "";
    }

    /**
     * 传入参数：公文处理记录id、表单id
     */
    public String cancel(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        BudgetBD budgetBD = new BudgetBD();
        budgetBD.userBudget(request, -3);
        return "1";
    }

    
    public String delete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
        BudgetBD budgetBD = new BudgetBD();

        // Unboxes status, so a null status throws NullPointerException; status -2 gives code -4,
        // and any other value, such as 0, gives -5.
        if(-2 == status)
            budgetBD.userBudget(request, -4);
        else
            budgetBD.userBudget(request, -5);
        return "1";
    }
}
