/*
 * Personnel kinds of a domain, saved, loaded, changed, deleted and listed through the
 * PersonalKindEJB bean; getPersonKindMap builds on list.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.PersonalKindEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员类别设置 业务逻辑类
 */
public class PersonalKindBD extends PersonnelBD {

	public PersonalKindBD() {
		super("PersonalKindEJB", PersonalKindEJBHome.class);
	}

	public boolean save(PersonalKindPO po) {
		return ok("save", po, PersonalKindPO.class);
	}

	public PersonalKindPO load(Long id) {
		// Null when there is no such kind or when the call fails.
		return (PersonalKindPO) call("load", id, Long.class);
	}

	public boolean update(PersonalKindPO po, Long id) {
		return ok("update", po, PersonalKindPO.class, id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean delete(String ids) {
		return ok("delete", ids, String.class);
	}

	/** Rows [kindId, kindName] of the domain, by sort; null when it fails. */
	public List list(Long domainId) {
		return (List) call("list", domainId, Long.class);
	}

	/** True when another kind (not id) of the domain has this name. */
	public boolean checkExistKind(Long id, String kindName, Long domainId) {
		// A failed call also answers false, which reads the same as a free name.
		return ok("checkExistKind", id, Long.class, kindName, String.class, domainId, Long.class);
	}

	/** kindId to kindName of the domain's kinds, by sort. */
	public Map<String, String> getPersonKindMap(Long domainId) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		List list = list(domainId);
		// A null list from a failed call ends the loop at once and gives an empty map.
		for (int i = 0; list != null && i < list.size(); i++) {
			Object[] o = (Object[]) list.get(i);
			// String.valueOf turns a null name into the text "null". The LinkedHashMap keeps the
			// bean's sort order.
			map.put(String.valueOf(o[0]), String.valueOf(o[1]));
		}
		return map;
	}
}
