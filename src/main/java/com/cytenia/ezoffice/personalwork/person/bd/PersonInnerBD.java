/*
 * Client-side wrapper over the PersonInnerEJB session bean. Each public method puts its one
 * argument into a ParameterGenerator, calls the bean method of the same name through
 * PersonalWorkEJBProxy, and turns any exception into a fallback value ("false", null, an empty
 * string or three empty strings) after printing the stack trace. It also builds the HQL and SQL
 * conditions that limit an inner-contact list to the people, organizations and groups the user's
 * view-scope settings allow, with one scope builder shared by both query dialects.
 */
package com.cytenia.ezoffice.personalwork.person.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.person.ejb.PersonInnerEJBHome;
import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Map;

/**
 * 内部联系人与其查看范围设置
 */
public class PersonInnerBD {

	/**
	 * A new proxy is made on each call, so no state is kept between calls.
	 */
	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonInnerEJB", "PersonInnerEJBLocal", PersonInnerEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	private Object invoke(String method, Object value, Class type) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(value, type);
		return invoke(method, pg);
	}

	/**
	 * The bean's answer is turned into text: "true" stays "true", a null return becomes "null",
	 * and an exception gives "false"; callers compare against "true".
	 */
	private String result(String method, Object value, Class type) {
		try {
			return invoke(method, value, type) + "";
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	/**
	 * The answer is discarded, so callers cannot tell whether the write happened.
	 */
	public void saveOrUpdatePersonSetUp(PersonSetUp obj) {
		result("saveOrUpdatePersonSetUp", obj, PersonSetUp.class);
	}

	public PersonSetUp loadPersonSetUp(String id) {
		try {
			return (PersonSetUp) invoke("loadPersonSetUp", id, String.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void delPersonSetUp(PersonSetUp obj) {
		result("delPersonSetUp", obj, PersonSetUp.class);
	}

	public String saveSetup(PersonSetUp setup) {
		return result("saveSetup", setup, PersonSetUp.class);
	}

	public PersonSetUp loadSetup(Long id) {
		try {
			return (PersonSetUp) invoke("loadSetup", id, Long.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String updateSetup(PersonSetUp setup) {
		return result("updateSetup", setup, PersonSetUp.class);
	}

	public String deleteSetup(Long id) {
		return result("deleteSetup", id, Long.class);
	}

	public String batchDeleteSetup(String ids) {
		return result("batchDeleteSetup", ids, String.class);
	}

	public EmployeeVO loadInnerPerson(Long id) {
		try {
			return (EmployeeVO) invoke("loadInnerPerson", id, Long.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String updateInnerPerson(EmployeeVO emp) {
		return result("updateInnerPerson", emp, EmployeeVO.class);
	}

	/**
	 * @return {人员id串, 组织id串, 组id串}，见 PersonInnerEJBBean
	 */
	public String[] getInnerPersonStringFromSetup(String userId) {
		try {
			return (String[]) invoke("getInnerPersonStringFromSetup", userId, String.class);
		} catch (Exception e) {
			e.printStackTrace();
			// With three empty strings scope still works and admits only the -1 placeholder.
			return new String[] {"", "", ""};
		}
	}

	/**
	 * 内部联系人（po 为 EmployeeVO，org 为其组织，g 为其组）列表的基本HQL条件：本域有效人员，
	 * 限于查看范围设置（getInnerPersonStringFromSetup）给当前用户的人员、组织和组。
	 */
	public String createPersonInnerBasicQueryHql(Long domainId, Long userId) {
		StringBuffer sb = new StringBuffer();
		// domainId is appended as text, so a null domainId appends the word null.
		sb.append(" and po.domainId=").append(domainId).append(" ");
		sb.append(" and po.userIsActive=1 and po.userIsDeleted=0 ");
		sb.append(" and po.empId<>0 ");
		// The caller's query must define aliases po, org and g, joined as EmployeeVO, its
		// organizations and its groups.
		sb.append(scope(userId, "po.empId", "org.orgIdString", "po.sidelineOrg", "g.groupId"));
		return sb.toString();
	}

	/**
	 * 同 createPersonInnerBasicQueryHql，为SQL（po 为 org_employee，org 为 org_organization，g 为 org_group），
	 * 不以 and 开头。
	 */
	public String createPersonInnerBasicQuerySql(Long domainId, Long userId) {
		StringBuffer sb = new StringBuffer();
		sb.append(" po.domain_id=").append(domainId).append(" ");
		sb.append(" and po.userisactive=1 and po.userisdeleted=0 ");
		sb.append(" and po.emp_id<>0 ");
		sb.append(scope(userId, "po.emp_id", "org.orgidstring", "po.sidelineorg", "g.group_id"));
		return sb.toString();
	}

	private String scope(Long userId, String empField, String orgIdStringField, String sidelineField, String groupField) {
		String[] inner = getInnerPersonStringFromSetup(userId.toString());
		// Only when all three parts contain all is there no restriction; the bean writes all into
		// all three together when a matching setting has orgRange 0.
		if (inner[0].indexOf("all") > -1 && inner[1].indexOf("all") > -1 && inner[2].indexOf("all") > -1) {
			return "";
		}
		// Opening with empField in (-1) keeps the or-chain valid even when every part is empty.
		StringBuffer sb = new StringBuffer(" and ( ").append(empField).append(" in (-1) ");
		if (inner[0].trim().length() > 0) {
			// inner[0] is inserted as is, so it must already be a comma list of numbers such as
			// 4,9.
			sb.append(" or ").append(empField).append(" in (").append(inner[0]).append(")");
		}
		if (inner[1].trim().length() > 0) {
			String[] orgIds = inner[1].split(",");
			for (int i = 0; i < orgIds.length; i++) {
				// Each org id matches employees whose org id string holds $id$ or whose sideline
				// org holds *id*; org 12 gives like '%$12$%' and like '%*12*%'.
				sb.append(" or ").append(orgIdStringField).append(" like '%$").append(orgIds[i].trim()).append("$%'");
				sb.append(" or ").append(sidelineField).append(" like '%*").append(orgIds[i].trim()).append("*%'");
			}
		}
		if (inner[2].trim().length() > 0) {
			sb.append(" or ").append(groupField).append(" in (").append(inner[2]).append(")");
		}
		return sb.append(" ) ").toString();
	}
	/**
	 * @return employeeVO：内部人员，userOrganization：其组织全名；出错时为 null
	 */
	public Map load(String personId) {
		try {
			return (Map) invoke("load", personId, String.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return 查看范围（getInnerPersonStringFromSetup 的结果）所含的人员，每个为 $id$
	 */
	/** The ids ($id$ each) of the persons the user's inner address-book setup includes. */
	public String getIncludPersonId(String userId) {
		// Resolves the setup scope first, then asks the bean for the matching employee ids.
		return getIncludPersonEmpids(getInnerPersonStringFromSetup(userId));
	}

	public String getIncludPersonEmpids(String[] innerPersonString) {
		try {
			return (String) invoke("getIncludPersonEmpids", innerPersonString, String[].class);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
