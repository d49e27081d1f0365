/*
 * Administers per-employee attendance settings (KQUserPO). The list-data action queries active
 * formal employees joined to their organization and, optionally, to their attendance record. It
 * filters by name and attendance type and limits the rows by the user's rights on RIGHT_CODE.
 * Before the paged rows become JSON, the attendance type code is replaced with display text.
 * Modify loads one employee's record into the bound kquser, update saves it and reports a
 * duplicate attendance code, and export puts the account list into a request attribute for its
 * view.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class KQUserAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(KQUserAction.class.getName());
	public static final String MODULE_CODE = "KQUserAction";
	public static final String PRIMARY_KEY = "empId";
	public static final String RIGHT_CODE = "KQ*01*02";
	/**
	 * One KQBD shared by every instance through a static field; only the export path uses it.
	 */
	public static KQBD kqbd = new KQBD();

	private KQUserPO kquser;

	public KQUserPO getKquser() {
		return kquser;
	}

	public void setKquser(KQUserPO kquser) {
		this.kquser = kquser;
	}

	public String kquser_list()  throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "kquser_list";
	}

	public String kquser_list_data() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId").toString();

        String empName = request.getParameter("empName") != null ? request.getParameter("empName"):"";
        String kqType = request.getParameter("kqType") != null ? request.getParameter("kqType"):"";
        
		//只查询已激活的正式用户
		String whereSQL="where emp.userIsDeleted=0  and emp.userIsActive=1 and emp.userIsSleep=0 and emp.userAccounts is not null and emp.userIsFormalUser=1 and emp.domainId="+domainId;
		Map varMap = new HashMap();
		if(!"".equals(empName)){
			whereSQL += " and emp.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if(!"".equals(kqType)){
			// Filtering on po.kqType drops employees without an attendance record, because a null
			// type never equals the value.
			whereSQL += " and po.kqType=:kqType ";
			varMap.put("kqType", kqType);
		}
		
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType"):"";
		String order = "  order by org.orgIdString, emp.empDutyLevel, emp.empName ";
        // 排序字段和方向只接受合法标识符，防止HQL注入
        if(orderByFieldName != null && !"".equals(orderByFieldName)
                && orderByFieldName.matches("[A-Za-z0-9_.]+") && orderByType.matches("(?i)(asc|desc)?")){
            // Dotted names are used as given; empName and orgNameString get their entity alias,
            // and anything else is assumed to be a KQUserPO field, e.g. "kqCode" gives
            // "po.kqCode".
            String fieldPrefix = "po.";
            if(orderByFieldName.indexOf(".") > 0){
                fieldPrefix = "";
            }else if("empName".equals(orderByFieldName)){
                fieldPrefix = "emp.";
            }else if("orgNameString".equals(orderByFieldName)){
                fieldPrefix = "org.";
            }
            order = " order by " + fieldPrefix + orderByFieldName + " " + orderByType;
        }

        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if(request.getParameter("startPage")!=null){
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        //“KQ*01*02”进行查看权限控制
        ManagerBD mbd = new ManagerBD();
        String curUserId = session.getAttribute("userId").toString();
        String curOrgId = session.getAttribute("orgId").toString();
        // Visibility is checked against each employee's organization and employee id.
        whereSQL +=  " and (" + mbd.getRightFinalWhere(curUserId, curOrgId, RIGHT_CODE, "org.orgId", "emp.empId") + " )";
        
        String viewSQL = "emp.empId, emp.empName, org.orgNameString, po.kqCode, po.kqType";
        String fromSQL = "from com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org left join emp.kqUser po";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);

        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

        List<Object[]> list = page.getResultList();

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        // Index 4 is po.kqType, following viewSQL. Codes are turned into display text, and null or
        // empty values become "&nbsp;" so the grid cell still renders.
        for(int i=0;i<list.size();i++){
        	Object[] obj = list.get(i);
        	if(obj[4]!=null && !obj[4].toString().equals("")){
        		obj[4] = KQUtils.getKqType(obj[4].toString());
        	}else{
        		obj[4] = "&nbsp;";
        	}
        	list.set(i, obj);
        }
        
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "}," + "data:" + json + "}";
        printResult("success", json);
        return null;
    }

	public String kquser_modify() throws Exception {
		if (!judgeCallRight("KQUserAction", RIGHT_CODE)) {
			return "noright";
		}

		// The empId parameter is passed to KQBD unchanged as a string.
		String empId = request.getParameter("empId");
		kquser = new KQBD().getKQUserPO(empId);
		return "kquser_modify";
	}
	
	public String kquser_update() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
	
		// A result of "-2" is reported as a duplicate attendance code; any other value counts as
		// success.
		String r = new KQBD().saveKQUserPO(kquser);
		if(r.equals("-2")){
			printResult("考勤编号重复，请重新输入！");
		}else{
			printResult("success");
		}
		return null;
	}
	
	// 导出考勤用户
	public String exportKqUser() {
		exportKqUser(request);
		return "kquser_exportKqUser";

	}

	private void exportKqUser(HttpServletRequest request) {
		// The view reads the list from the "userAccountList" request attribute.
		List userAccountList = kqbd.getUserAccountList();
		request.setAttribute("userAccountList", userAccountList);
	}
}
