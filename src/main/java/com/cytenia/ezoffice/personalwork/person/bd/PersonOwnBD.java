/*
 * Client-side wrapper over the PersonOwnEJB bean for personal and public contacts, plus helpers
 * that need no bean: HQL conditions for contact lists, JSON arrays of place names, and the right
 * check for editing public contacts. Bean calls go through invoke with a freshly built
 * PersonalWorkEJBProxy, and each wrapper catches exceptions, returning null, an empty list,
 * "false" or nothing. checkUserRightOfPublicPersonManager takes the scopeType and orgRange that
 * getPublicPersonManagerRightScope returns, together with the contact's creating user and
 * organization.
 */
package com.cytenia.ezoffice.personalwork.person.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.person.ejb.PersonOwnEJBHome;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 个人联系人与公共联系人
 */
public class PersonOwnBD {
	private static Logger logger = Logger.getLogger(PersonOwnBD.class.getName());

	/** 公共联系人维护权限 */
	private static final String PERSON_PUBLIC_MANAGE_RIGHT = "08*01*02";

	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new PersonalWorkEJBProxy("PersonOwnEJB", "PersonOwnEJBLocal", PersonOwnEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * Returns "false" when building the argument or the call throws; otherwise the bean's answer
	 * as text, "null" if it returned null.
	 */
	private String invokeString(String method, Object value, Class type) {
		String retStr = "false";
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(value, type);
			retStr = invoke(method, pg) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}

	public PersonPO load(String id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			// ParameterGenerator.put is given the type either by name, as here, or as a Class, as
			// elsewhere in this class.
			pg.put(id, "String");
			return (PersonPO) invoke("load", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public PersonPO get(String id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(id, "String");
			return (PersonPO) invoke("get", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the new id from the bean, or null on failure; synMobileTOMylinkman relies on that
	 * null.
	 */
	public Long add(PersonPO po, Long empId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			pg.put(po, PersonPO.class);
			pg.put(empId, "Long");
			return (Long) invoke("add", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 手机联系人同步到我的联系人：逐个保存
	 * @return true / false（有一个未保存）
	 */
	public String synMobileTOMylinkman(List personList, String empId) {
		boolean saved = true;
		for (int i = 0; i < personList.size(); i++) {
			// add runs before the && so every contact is still tried after a failure; three
			// contacts with the second failing give "false", with the first and third saved. An
			// empty list gives "true", and a non-numeric empId throws out of the loop.
			saved = add((PersonPO) personList.get(i), Long.valueOf(empId)) != null && saved;
		}
		return String.valueOf(saved);
	}

	/**
	 * Failures are only printed; the caller gets no result.
	 */
	public void delBatch(String ids, String empId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			pg.put(ids, String.class);
			pg.put(empId, "String");
			invoke("delBatch", pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void update(PersonPO po, String empId) {
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			pg.put(po, PersonPO.class);
			pg.put(empId, "String");
			invoke("update", pg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return true_联系人id / false
	 */
	public String savePerson(PersonPO po) {
		return invokeString("savePerson", po, PersonPO.class);
	}

	public PersonPO loadPerson(Long id) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(id, Long.class);
			return (PersonPO) invoke("loadPerson", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String updatePerson(PersonPO po) {
		return invokeString("updatePerson", po, PersonPO.class);
	}

	public String deletePerson(Long id) {
		return invokeString("deletePerson", id, Long.class);
	}

	public String batchDeletePerson(String ids) {
		return invokeString("batchDeletePerson", ids, String.class);
	}

	public PersonPO getPersonOwnByFromOrg_employee(String empId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(empId, "String");
			return (PersonPO) invoke("getPersonOwnByFromOrg_employee", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param ids 逗号分隔的联系人id（短信按组发送时组里的个人联系人）
	 */
	public List getPersonOwnList(String ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(ids, "String");
			return (List) invoke("getPersonOwnList", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	public List getPersonOwnByPhone(String phone) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(phone, "String");
			return (List) invoke("getPersonOwnByPhone", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/**
	 * 同 getPersonOwnList（组里的个人联系人）
	 */
	public List getAllPersonOwnList(String ids) {
		// Delegates directly, so both names give the same list.
		return getPersonOwnList(ids);
	}

	public List getPersonCountryList() {
		try {
			return (List) invoke("getPersonCountryList", new ParameterGenerator(0));
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	public List getStateListByCountryName(String countryName) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			pg.put(countryName, "String");
			return (List) invoke("getStateListByCountryName", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	public List getCityListByCountryStateName(String countryName, String stateName) {
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			pg.put(countryName, "String");
			pg.put(stateName, "String");
			return (List) invoke("getCityListByCountryStateName", pg);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/**
	 * What a contact's screen offers to choose from: [0] the countries. empId, pId (0: a new
	 * contact) and secretType say whose contact it is.
	 */
	public Vector see(String empId, String pId, String secretType) {
		// Holds one element, the country list at index 0.
		Vector vec = new Vector();
		vec.add(getPersonCountryList());
		return vec;
	}

	/** The states (provinces) of the country. */
	public List city(String countryName) {
		return getStateListByCountryName(countryName);
	}

	/** The cities (counties) of the country's state. */
	public List county(String countryName, String stateName) {
		return getCityListByCountryStateName(countryName, stateName);
	}

	/**
	 * @return 州（省）名称的JSON数组
	 */
	public String getStateListByCountryNameJson(String countryName) {
		return toJsonArray(getStateListByCountryName(countryName));
	}

	/**
	 * @return 城市名称的JSON数组
	 */
	public String getCityListByCountryStateNameJson(String countryName, String stateName) {
		return toJsonArray(getCityListByCountryStateName(countryName, stateName));
	}

	private String toJsonArray(List names) {
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < names.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			// Each entry becomes text through String.valueOf, so a null entry becomes "null".
			// Backslashes are escaped before quotes so the added escapes are not doubled; O"Brien
			// becomes "O\"Brien".
			sb.append("\"").append(String.valueOf(names.get(i)).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
		}
		return sb.append("]").toString();
	}

	/**
	 * 联系人列表的基本HQL条件（po 为联系人，poo 为其类别）：个人联系人只看自己类别下的，
	 * 公共联系人看本人建的、查看范围为全部（0）、含本人（$id$）或本人所在组织（*id*）的，
	 * 以及查看范围为空（-1）而本人在创建人之列的。
	 */
	public String createPersonClassBasicQueryHql(String classType, Long domainId, Long userId, Long orgId, String orgIdStr) {
		// Every branch starts with and, so the result is appended after an existing where clause.
		StringBuffer sbHql = new StringBuffer();
		sbHql.append("  and poo.domainId=").append(domainId).append(" ");
		if ("public".equals(classType)) {
			sbHql.append("  and poo.classType=1 ");
			sbHql.append("  and ( po.createdEmpId = ").append(userId).append(" ");
			sbHql.append("    or po.viewScope = '0'");
			sbHql.append("    or po.viewScope like '%$").append(userId).append("$%' ");
			sbHql.append("    or po.viewScope like '%*").append(orgId).append("*%' ");
			if (orgIdStr != null && orgIdStr.length() > 2) {
				// orgIdStr has the form $1$$5$$12$: the outer $ are stripped and the rest is split
				// on $$, giving 1, 5 and 12, each added as a *id* scope match. Non-numeric parts
				// are dropped, and a string of two characters or fewer adds nothing.
				String[] arr = orgIdStr.substring(1, orgIdStr.length() - 1).split("\\$\\$");
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].matches("\\d+")) {
						sbHql.append("    or po.viewScope like '%*").append(arr[i]).append("*%' ");
					}
				}
			}
			// A scope of -1 counts only for users listed in createUserIds.
			sbHql.append("    or ( po.viewScope = '-1' and po.createUserIds like '%$").append(userId).append("$%' ) ");
			sbHql.append("  ) ");
		} else if ("private".equals(classType)) {
			sbHql.append("  and poo.classType=0 ");
			sbHql.append("  and poo.empId=").append(userId).append(" ");
		} else {
			// Any other class type yields 1=2, so the list is empty rather than unfiltered.
			sbHql.append("  and 1=2 ");
		}
		return sbHql.toString();
	}

	/**
	 * 当前用户公共联系人维护权限的范围
	 * @return scopeType：权限范围类型（无权限时为空），orgRange：自定义范围的组织串
	 */
	public Map<String, String> getPublicPersonManagerRightScope(String userId, String orgId) {
		// An empty map means no right; scopeType and orgRange are read from the first row only.
		Map<String, String> map = new HashMap<String, String>();
		List rightList = new ManagerBD().getRightScope(userId, PERSON_PUBLIC_MANAGE_RIGHT);
		if (rightList != null && rightList.size() > 0) {
			Object[] obj = (Object[]) rightList.get(0);
			map.put("scopeType", obj[0] == null ? "" : obj[0].toString());
			map.put("orgRange", obj[1] == null ? "" : obj[1].toString());
		}
		return map;
	}

	/**
	 * 当前用户能否维护某公共联系人。scopeType：0 全部，1 本人，2 本组织及下级，3 本组织，4 自定义组织（orgRange）。
	 * @return "1" 可以，"0" 不可以
	 */
	public String checkUserRightOfPublicPersonManager(String scopeType, String orgRange, String userId, String orgId,
			String createUserId, String createOrgId) {
		// The creator may always edit; scope 1 and any unknown type add nothing beyond that.
		boolean can = userId.equals(createUserId);
		if ("0".equals(scopeType)) {
			can = true;
		} else if ("3".equals(scopeType)) {
			can = can || orgId.equals(createOrgId);
		} else if ("2".equals(scopeType)) {
			// Scope 2 checks the user's own org, then the entries OrganizationBD.getSons returns
			// for it.
			can = can || orgId.equals(createOrgId) || isSubOrg(orgId, createOrgId);
		} else if ("4".equals(scopeType)) {
			// Scope 4 matches the creator's org inside orgRange, e.g. orgRange *3**7* and
			// createOrgId 7 match on *7*.
			can = can || (orgRange != null && orgRange.indexOf("*" + createOrgId + "*") >= 0);
		}
		logger.debug("checkUserRightOfPublicPersonManager " + scopeType + " " + createUserId + ": " + can);
		return can ? "1" : "0";
	}

	/**
	 * True when any entry of getSons(orgId) has the string form subOrgId; a null list gives false.
	 */
	private boolean isSubOrg(String orgId, String subOrgId) {
		List sons = new OrganizationBD().getSons(orgId);
		if (sons != null) {
			for (int i = 0; i < sons.size(); i++) {
				if (String.valueOf(sons.get(i)).equals(subOrgId)) {
					return true;
				}
			}
		}
		return false;
	}
}
