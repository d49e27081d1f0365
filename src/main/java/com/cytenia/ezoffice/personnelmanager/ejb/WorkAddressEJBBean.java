/*
 * Stores and lists office addresses through SettingBean, whose find, values and storeKeeping do
 * the persistence. The constructor binds the bean to WorkAddressPO, and both list queries return
 * [id, workName] pairs ordered by id.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;

import java.util.List;

/**
 * Session bean of the office addresses (办公地点).
 */
public class WorkAddressEJBBean extends SettingBean {
	/**
	 * This entity name is spliced into the HQL text, so it must stay equal to WorkAddressPO's full
	 * class name.
	 */
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO";

	public WorkAddressEJBBean() {
		super(WorkAddressPO.class, "id");
	}

	/** Writes the address over the one with this id; who created it stays. */
	public Boolean update(Object workAddress, Long id) throws Exception {
		return storeKeeping(workAddress, id, "createdEmp", "createdOrg");
	}

	/** Rows [id, workName] of the domain, by id. */
	public List list(Long domainId) throws Exception {
		return find("select po.id,po.workName from " + PO + " po where po.domain=:domain order by po.id", values("domain", domainId));
	}

	/** Rows [id, workName] of the addresses whose range holds the organisation ("*orgId*"). */
	public List listByOrg(Long orgId) throws Exception {
		// Example: orgId 12 gives the pattern "%*12*%". It matches a text holding "*12*" anywhere,
		// but not one holding only "*112*", because the asterisks bound each id.
		return find("select po.id,po.workName from " + PO + " po where po.addrUserOrg like :org order by po.id", values("org", "%*" + orgId + "*%"));
	}
}
