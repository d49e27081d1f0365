/*
 * Searches for people who have a mobile phone number and puts one page of them, with the total
 * count, into request attributes for the "success" view. Filter values come from the form, and
 * request parameters of the same name replace them. The filters are appended as HQL conditions to
 * a where clause, which Page combines with a fixed select list and from clause. With show set to
 * privatePerson or publicPerson it queries personal contacts; otherwise it queries active system
 * users within the current user's visible scope.
 */
package com.cytenia.ezoffice.message.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SearchUserActionMsg extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession(true);

		// Without a userName in the session the user is sent to the "windowOvertime" forward
		// before any query runs.
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}

		// A missing userId becomes "". That skips the owner and creator filters on contacts, and
		// for system users only the value "0" lifts the visibility restriction.
		String userId = session.getAttribute("userId") == null ? "" : session.getAttribute("userId").toString();

		SearchUserFormMsg searchUserForm = (SearchUserFormMsg) form;
		String userCName = searchUserForm.getUserCName();
		String dutyOpr = searchUserForm.getDutyOpr();
		String dutyLevel = searchUserForm.getDutyLevel();
		String userAccounts = searchUserForm.getUserAccounts();
		/* 组织名称 */
		String userOrganization = searchUserForm.getUserOrganization();
		/* 用户工作组 */
		String userGroup = searchUserForm.getUserGroup();
		/* 英文名 */
		String userEName = searchUserForm.getUserEName();
		/* 姓名简写 */
		String userSimpleName = searchUserForm.getUserSimpleName();
		/* 说明是私人信息和公共信息*/
		String show=request.getParameter("show");
        // A request parameter replaces the form value whenever it is present, even when empty. An
        // empty value then drops that filter, because each condition below requires a non-empty
        // string.
        if (request.getParameter("userCName") != null) {
            userCName = request.getParameter("userCName");
        }
        
        if (request.getParameter("dutyOpr") != null) {
            dutyOpr = request.getParameter("dutyOpr");
        }
        
        if (request.getParameter("dutyLevel") != null) {
            dutyLevel = request.getParameter("dutyLevel");
        }
        
        if (request.getParameter("userAccounts") != null) {
            userAccounts = request.getParameter("userAccounts");
        }

        if (request.getParameter("userOrganization") != null) {
            userOrganization = request.getParameter("userOrganization");
        }

        if (request.getParameter("userGroup") != null) {
            userGroup = request.getParameter("userGroup");
        }

        if (request.getParameter("userEName") != null) {
            userEName = request.getParameter("userEName");
        }

        if (request.getParameter("userSimpleName") != null) {
            userSimpleName = request.getParameter("userSimpleName");
        }

		StringBuffer sql = new StringBuffer();
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
        if(request.getParameter("pager.offset")!=null){
        	// A non-numeric pager.offset makes parseInt throw NumberFormatException out of
        	// execute.
        	offset=Integer.parseInt(request.getParameter("pager.offset"));
        }
		// Converts the zero-based row offset into a one-based page number; for example, offset 40
		// with page size 20 gives page 3.
		int currentPage = offset/pageSize + 1;
		List userList = null; // 声用户列表对象
		 //公共信息或私人信息
		if("privatePerson".equals(show)||"publicPerson".equals(show)){
			
			// Private contacts are class type 0 and are limited to those owned by the current
			// employee.
			if("privatePerson".equals(show)){
				sql.append(" WHERE personClassPO.classType=0 ");
				if(!"".equals(userId)) {
					sql.append(" and personClassPO.empId=").append(userId);
				}
			}
			// Public contacts are class type 1. The user sees those they created, those with
			// viewScope -1 whose createUserIds contain them, and those whose viewScope contains
			// them.
			if("publicPerson".equals(show)){
				sql.append(" WHERE personClassPO.classType=1 ");
				if(!"".equals(userId)) {
					sql.append( " and (personPO.createdEmpId=").append(userId);
					// Ids are stored wrapped in dollar signs, so user 7 is matched as '%$7$%' and
					// does not match 17 or 70.
					userId = "$" + userId + "$";
					//自己创建的、全员可见且自己在创建者列表中的，或在查看范围内的
					sql.append( " or (personPO.viewScope='-1' and personPO.createUserIds like '%").append(userId).append("%')");
					sql.append( " or personPO.viewScope like '%").append(userId).append("%')");
				}
			}
         	if (userCName != null && !"".equals(userCName)) {
            	sql.append(" and personPO.linkManName LIKE '%").append(escapeSql(userCName)).append("%'");
         	}
         	// 英文名
         	if (userEName != null && !"".equals(userEName)) {
            	sql.append(" and personPO.linkManEnName LIKE '%").append(escapeSql(userEName)).append("%'");
         	}
         	// Applies to both contact branches: contacts with no mobile phone, or with a single
         	// space as the phone, are excluded.
         	sql.append("  and (personPO.mobilePhone <> ' ' and personPO.mobilePhone is not null) " );
            sql.append(" group by personPO.id,personPO.linkManName,personPO.linkManEnName,personPO.linkManSex,personClassPO.className,personPO.mobilePhone " );
            // Page receives the select list, the from clause joining each contact to its class,
            // and the where plus group-by text, and runs the paged query from them.
            Page page=new Page(" personPO.id,personPO.linkManName,personPO.linkManEnName,personPO.linkManSex,personClassPO.className,personPO.mobilePhone"," com.cytenia.ezoffice.personalwork.person.po.PersonPO AS personPO JOIN personPO.linkManClass  personClassPO ",sql.toString());
     		page.setPageSize(pageSize);
     		page.setcurrentPage(currentPage);
     		page.setRequest(request);//为了得到所有分页所必须的参数，必须调用，将从request中获得参数   
     		userList=page.getResultList();
     		String recordCount = String.valueOf(page.getRecordCount());
            request.setAttribute("recordCount", recordCount);
		}else{
			/* 查询有手机号且在可见范围内的系统用户 */

			sql.append(" WHERE user.userIsActive=1 and userIsDeleted=0 and ((user.empMobilePhone is not null and user.empMobilePhone <>' ') "
					+ "or (user.empMobilePhone2 is not null and user.empMobilePhone2 <>' '))");
			// 姓名
			if (userCName != null && !"".equals(userCName)) {
				sql.append(" and user.empName LIKE  '%").append(escapeSql(userCName)).append("%'");
			}
			// 职务
			if (dutyLevel != null && !"".equals(dutyLevel) && isNumber(dutyLevel)) {
				// Only an operator from the comparisonOperator list and a value accepted by
				// isNumber reach this condition; for example, dutyOpr ">=" with dutyLevel " 3 "
				// gives "user.empDutyLevel >= 3".
				sql.append(" and user.empDutyLevel ");
				sql.append(comparisonOperator(dutyOpr)).append(" ");
				sql.append(dutyLevel.trim()).append(" ");
			}

			// 用户帐号
			if (userAccounts != null && !"".equals(userAccounts)) {
				sql.append(" and user.userAccounts LIKE '%").append(escapeSql(userAccounts)).append("%'");
			}

			// 组织名称
			if (userOrganization != null && !"".equals(userOrganization)) {
				sql.append(" and organization.orgName LIKE '%").append(escapeSql(userOrganization)).append("%'");
			}

			// 用户工作组
			if (userGroup != null && !"".equals(userGroup)) {
				sql.append(" and g.groupName LIKE '%").append(escapeSql(userGroup)).append("%'");
			}
			// 英文名
			if (userEName != null && !"".equals(userEName)) {
				sql.append(" and user.empEnglishName LIKE '%").append(escapeSql(userEName)).append("%'");
			}
			// 姓名简写
			if (userSimpleName != null && !"".equals(userSimpleName)) {
				sql.append(" and user.userSimpleName LIKE '%").append(escapeSql(userSimpleName)).append("%'");
			}
			// Unless userId is exactly "0", results are limited to the scope PersonInnerBD returns
			// for this user. Element 0 holds employee ids, element 1 holds comma-separated
			// organization ids, and element 2 holds group ids.
			if (!"0".equals(userId)) {
				PersonInnerBD bd = new PersonInnerBD();
				String[] innerPersonString = bd.getInnerPersonStringFromSetup(userId);
				// Opening the group with empId in ('-1') gives each following "or" term a left
				// operand, and keeps the parentheses valid when every scope element is empty.
				sql.append(" and ( user.empId in ('-1') ");
				if (((innerPersonString[0] != null && innerPersonString[0].trim().length() > 0) || (innerPersonString[1] != null && innerPersonString[1].trim().length() > 0) || (innerPersonString[2] != null && innerPersonString[2].trim().length() > 0))) {
					if (innerPersonString[0] != null && innerPersonString[0].trim().length() > 0) {
						sql.append(" or user.empId in (").append(innerPersonString[0]).append(")");
					}
					if (innerPersonString[1] != null && innerPersonString[1].trim().length() > 0) {
						String[] innerPersonOrgId = innerPersonString[1].split(",");
						for (int i = 0; i < innerPersonOrgId.length; i++) {
							// Each organization id matches users whose orgIdString contains it as
							// $id$ or whose sidelineOrg contains it as *id*.
							sql.append(" or organization.orgIdString like '%$").append(innerPersonOrgId[i].trim()).append("$%'");
							sql.append(" or user.sidelineOrg like '%*").append(innerPersonOrgId[i].trim()).append("*%'");
						}
					}
				}
				if (innerPersonString[2] != null && innerPersonString[2].trim().length() > 0) {
					sql.append(" or g.groupId in (").append(innerPersonString[2]).append(")");
				}
				sql.append(" )");
			}
			sql.append(" group by user.empId,user.empName,user.empEnglishName,user.empSex,organization.orgNameString,user.empMobilePhone");
			// The left join keeps users who belong to no group. The group by above collapses rows
			// that differ only in their group.
			Page page=new Page(" user.empId,user.empName,user.empEnglishName,user.empSex,organization.orgNameString,user.empMobilePhone"," com.cytenia.org.vo.usermanager.EmployeeVO AS user JOIN user.organizations organization left JOIN user.groups g",sql.toString());
     		page.setPageSize(pageSize);
     		page.setcurrentPage(currentPage);
     		page.setRequest(request);
     		userList=page.getResultList();
     		String recordCount = String.valueOf(page.getRecordCount());
            request.setAttribute("recordCount", recordCount);
    }
		// These attributes are set after either branch; maxPageItems is the same page size used to
		// compute currentPage.
		request.setAttribute("userList", userList);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("single", request.getParameter("single"));
		request.setAttribute("search", "yes");

		request.setAttribute("pageParameters", "show,userCName,dutyOpr,dutyLevel,userAccounts,"
				+ "userOrganization,userGroup,userEName,userSimpleName");
		return mapping.findForward("success");
	}

	// 转义查询字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote, so O'Brien becomes O''Brien inside the quoted LIKE pattern.
		// Percent and underscore are left unchanged and still act as wildcards.
		return value.replace("'", "''");
	}

	// 职务级别须为数值
	private static boolean isNumber(String value) {
		// BigDecimal accepts forms such as "3", "-2.5" or "1E3". Anything it rejects, such as
		// "abc", returns false, and the duty level filter is then skipped.
		try {
			new java.math.BigDecimal(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// 比较运算符，未指定或不支持时使用等于
	private static String comparisonOperator(String opr) {
		// The trimmed operator must equal one listed string exactly, so " <= " yields "<=" while
		// "like" or null falls back to "=".
		if (opr != null) {
			String o = opr.trim();
			String[] allowed = { "=", "<>", "!=", "<", ">", "<=", ">=" };
			for (int i = 0; i < allowed.length; i++) {
				if (allowed[i].equals(o)) {
					return o;
				}
			}
		}
		return "=";
	}

}
