/*
 * Staff transfer hook: complete reads five staff_ddsp_ fields from the request through FormHelper
 * and puts them into a map. It then hands the map with the request to EmpChangeBD.empChange. The
 * result is only logged. Every other event does nothing, and complete, back, cancel and delete
 * return "1", while save returns an empty string.
 */
package com.cytenia.ezoffice.formhandler.runtime;

import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.personnelmanager.bd.EmpChangeBD;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 员工调动 执行类
 */
public class StaffTransferApprovalProcess extends AbstractRuntimeProcess {

    private static Logger logger = Logger.getLogger(StaffTransferApprovalProcess.class.getName());

    public String save(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {

        return "";
    }

    public String complete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	logger.debug("--员工调动审批--[complete:start]--");
    	
    	// The first two fields are read with the _Id suffix and the remaining three with an empty
    	// suffix, each at index 0.
    	String ddr = FormHelper.getRequestParamValueByFieldName("whir$staff_ddsp_ddr", 0, "_Id", request);
    	String ddhbm = FormHelper.getRequestParamValueByFieldName("whir$staff_ddsp_ddhbm", 0, "_Id", request);
    	String ddhzw = FormHelper.getRequestParamValueByFieldName("whir$staff_ddsp_ddhzw", 0, "", request);
    	String chgtype = FormHelper.getRequestParamValueByFieldName("whir$staff_ddsp_chgtype", 0, "", request);

		String newStationName  = FormHelper.getRequestParamValueByFieldName("whir$staff_ddsp_ddhgw", 0, "", request);
    	
    	logger.debug("调动人:" + ddr);
    	logger.debug("调动后部门:" + ddhbm);
    	logger.debug("调动后职务:" + ddhzw);
    	logger.debug("调整类型:" + chgtype);
		// The value read for ddr goes in under empId, ddhbm under newOrgId, ddhzw under
		// newDutyName, chgtype under changeType and ddhgw under newStationName.
		Map<String, String> empChangeParameter = new HashMap<String, String>();
		empChangeParameter.put("empId", ddr);
		empChangeParameter.put("newOrgId", ddhbm);
		empChangeParameter.put("newDutyName", ddhzw);
		empChangeParameter.put("changeType", chgtype);
		empChangeParameter.put("newStationName", newStationName);
		EmpChangeBD bd = new EmpChangeBD();
		// Any exception from empChange propagates out of complete, and the factory then prints it.
		String ret = bd.empChange(request, empChangeParameter);
		logger.debug("ret:" + ret);
        logger.debug("--员工调动审批--[complete:end]--");
        // Returns "1" whatever ret holds, so the caller cannot see the outcome of empChange.
        return "1";
    }

    /**
     * Back, cancel and delete make no change to the transfer.
     */
    public String back(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {

        return "1";
    }

    public String cancel(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {

        return "1";
    }

    public String delete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
		
        return "1";
    }

}
