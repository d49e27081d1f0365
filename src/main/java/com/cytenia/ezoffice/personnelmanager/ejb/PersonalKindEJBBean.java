/*
 * Keeps personnel kinds per domain. Save, load, update and delete come from SettingBean, with
 * kindId as the id field. This class adds a sorted list and a name check that callers run before
 * saving or renaming.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.util.List;

/**
 * Session bean of the personnel kinds (人员类别), kept per domain.
 */
public class PersonalKindEJBBean extends SettingBean {
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO";

	public PersonalKindEJBBean() {
		// "kindId" is the id property that delete puts into its HQL.
		super(PersonalKindPO.class, "kindId");
	}

	/** Rows [kindId, kindName] of the domain, by kindSort. */
	public List list(Long domainId) throws Exception {
		// kindId breaks ties between kinds with equal kindSort, so the order stays stable.
		return find("select po.kindId,po.kindName from " + PO + " po where po.domainId=:domainId order by po.kindSort,po.kindId", values("domainId", domainId));
	}

	/** True when another kind of the domain (not id; id null for a new one) has this name. */
	public Boolean checkExistKind(Long id, String kindName, Long domainId) throws Exception {
		return Boolean.valueOf(taken(PO, "kindId", id, values("kindName", kindName, "domainId", domainId)));
	}
}
