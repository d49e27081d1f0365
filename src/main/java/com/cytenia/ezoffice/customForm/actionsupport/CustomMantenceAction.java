/*
 * Prepares the add, edit and read-only views for records of a customizable module, then saves
 * submitted data. addCustomMantence and loadCustomMantence set operate to "add" or "modify", and
 * saveCustomMantence branches on that value. The save step uses CustomFormBD when the form has a
 * code and Workflow otherwise. After a successful save it writes an audit log entry, and it
 * reports its outcome as text through printResult rather than through a view.
 */
package com.cytenia.ezoffice.customForm.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customize.customermenu.bd.CustMenuWithOriginalBD;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.ezoffice.form.Workflow;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.Date;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>Title: 自定义表单ACTION类</p>
 */
public class CustomMantenceAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(CustomMantenceAction.class.getName());

	public static final String MODULE_CODE = "CustomMantenceAction";
	private String menuId;
	private String formId;
	private String operate;
	private String recordId;
	private String flag;
	private String moduleType;

	public String addCustomMantence() throws Exception {
		operate = "add";
		return "addCustomMantence";
	}

	public String loadCustomMantence() throws Exception {
		// A blank recordId leads to the "noright" result before any request attribute or operate
		// is set.
		if (CommonUtils.isEmpty(recordId, true)) {
			return "noright";
		}
		// The same record id is exposed under two attribute names, one of them read by
		// workflow-style pages.
		request.setAttribute("infoId", recordId);
		request.setAttribute("p_wf_recordId", recordId);
		operate = "modify";
		return "loadCustomMantence";
	}

	public String loadCustomMantenceV() throws Exception {
		// The return value is ignored, so a blank recordId still ends in the "loadCustomMantence"
		// result, with only the view attributes below set.
		loadCustomMantence();
		request
				.setAttribute("p_wf_openType",
						"modifyView");
		request.setAttribute("flag", "1");
		request.setAttribute("_mantenctType", "view");
		return "loadCustomMantence";
	}

	public String saveCustomMantence() throws Exception {
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		// Each session attribute is dereferenced with toString, so a missing one throws
		// NullPointerException before any data is saved.
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName")
				.toString();
		String userOrgName = session.getAttribute("orgName")
				.toString();
		String domainId = session.getAttribute("domainId")
				.toString();
		String ip = session.getAttribute("userIP").toString();

		String menuName = "";
		CustMenuWithOriginalBD customMenuBD = new CustMenuWithOriginalBD();
		CustomerMenuConfigerPO mpo = customMenuBD.loadMenuSetById(menuId,
				domainId);
		menuName = mpo.getMenuName();
		CustomFormBD bd = new CustomFormBD();
		// A non-empty code selects the CustomFormBD path, and an empty one selects the Workflow
		// path.
		String code = bd.getCode(formId);
		LogBD logBD = new LogBD();
		if (!CommonUtils.isEmpty(code)) {
			// 保存数据
			if ("add".equals(operate)) {
				// An empty string from save is reported as a duplicate unique field value, and no
				// log entry is written.
				if (new CustomFormBD().save(request).length() > 0) {
					Date endDate = new Date();
					// The log type passed here is "1" in add branches and "2" in modify branches.
					logBD.log(userId, userName, userOrgName,
							"oa_customize_data", "自定义模块-数据", startDate,
							endDate, "1",
							menuName, ip, domainId);
					printResult("success");
				} else {
					printResult("唯一字段值重复！");
				}
			} else if ("modify".equals(operate)) {
				// A false result from update is reported as a duplicate unique field value.
				if (new CustomFormBD().update(request)) {
					Date endDate = new Date();
					logBD.log(userId, userName, userOrgName,
							"oa_customize_data", "自定义模块-数据", startDate,
							endDate, "2", menuName, ip, domainId);
					printResult("success");
				} else {
					printResult("唯一字段值重复！"); // 唯一重复
				}
			}
		} else {
			if ("add".equals(operate)) {
				// The Workflow branches do not check the save or update outcome and always print
				// success.
				Workflow workflow = new Workflow();
				workflow.save(request);
				Date endDate = new Date();
				logBD.log(userId, userName, userOrgName, "oa_customize_data",
						"自定义模块-数据", startDate, endDate,
						"1", menuName, ip,
						domainId);
				printResult("success");
			} else if ("modify".equals(operate)) {
				Workflow workflow = new Workflow();
				workflow.update(request);
				Date endDate = new Date();
				logBD.log(userId, userName, userOrgName, "oa_customize_data",
						"自定义模块-数据", startDate, endDate,
						"2", menuName, ip,
						domainId);
				printResult("success");
			}
		}
		// Returns null because the response is already written. When operate is neither "add" nor
		// "modify", nothing is printed at all.
		return null;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

}
