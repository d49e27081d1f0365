/*
 * Stores duties and posts through the inherited PersonnelBeanBase helpers. Every add and update
 * first runs a per-domain name check through taken, and only then calls insert or store. An update
 * reloads the stored row to get its domain, so the name check and the saved record use that
 * domain, not the domainId the caller sent. getListWithScope filters getList's rows in memory by
 * matching ids against each duty's scopeOrg text.
 */
package com.cytenia.ezoffice.officemanager.ejb;

import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personnelmanager.ejb.PersonnelBeanBase;
import com.cytenia.ezoffice.personnelmanager.po.StationPO;

import java.util.ArrayList;
import java.util.List;

/**
 * Session bean of the duties (职务, oa_duty, names unique per domain) and of the posts (岗位,
 * gj_station). A duty reaches those its scope (scopeOrg) names: users "$id$", organisations
 * "*id*"; an empty scope reaches everyone.
 */
public class DutyEJBBean extends PersonnelBeanBase {
	private static final String PO = "com.cytenia.ezoffice.officemanager.po.DutyPO";
	private static final String STATION = "com.cytenia.ezoffice.personnelmanager.po.StationPO";

	/** 1, and nothing saved, when the domain has a duty of that name; else 0. */
	public Integer add(DutyPO dutyPO) throws Exception {
		if (nameTaken(0, dutyPO)) {
			return new Integer(1);
		}
		insert(dutyPO);
		return new Integer(0);
	}

	/**
	 * 1, and nothing changed, when another duty of the domain has the name; else 0. The duty
	 * stays in its domain.
	 */
	public Integer update(DutyPO dutyPO) throws Exception {
		// Takes the domain from the stored duty before the name check, so the check runs in the
		// domain where the row actually lives.
		dutyPO.setDomainId(getSingle(new Long(dutyPO.getId())).getDomainId());
		// add passes 0 here, but this passes the duty's own id, which sets that row apart; saving
		// a duty under its unchanged name is therefore not reported as a clash.
		if (nameTaken(dutyPO.getId(), dutyPO)) {
			return new Integer(1);
		}
		store(dutyPO);
		return new Integer(0);
	}

	private boolean nameTaken(long id, DutyPO dutyPO) throws Exception {
		return taken(PO, "id", new Long(id), values("dutyName", dutyPO.getDutyName(), "domainId", dutyPO.getDomainId()));
	}

	public Boolean del(String[] id) throws Exception {
		return deleteIds(PO, "id", join(id));
	}

	public DutyPO getSingle(Long id) throws Exception {
		return (DutyPO) get(DutyPO.class, id);
	}

	/** Rows [id, dutyName, dutyLevel, scopeOrg] of the domain, by level and name. */
	public List getList(String domainId) throws Exception {
		return find("select po.id,po.dutyName,po.dutyLevel,po.scopeOrg from " + PO + " po where po.domainId=:domainId order by po.dutyLevel,po.dutyName", values("domainId", domainId));
	}

	/** getList's rows of the duties whose scope reaches the user or one of orgIds ("$1$$5$"). */
	public List getListWithScope(String userId, String orgIds, String domainId) throws Exception {
		List all = getList(domainId);
		// Reduces orgIds to its runs of digits. For example, "$1$$5$" becomes " 1 5 ", is trimmed
		// to "1 5" and is split into ["1","5"]. A null or digit-free value gives [""], and the
		// loop skips that element.
		String[] orgs = (orgIds == null ? "" : orgIds).replaceAll("[^0-9]+", " ").trim().split(" ");
		List result = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			Object[] row = (Object[]) all.get(i);
			String scope = row[3] == null ? "" : row[3].toString();
			// An empty or blank scope reaches everyone. Otherwise the user matches only as the
			// whole token "$id$", so user 1 does not match "$12$".
			boolean reached = scope.trim().length() == 0 || scope.indexOf("$" + userId + "$") >= 0;
			for (int k = 0; !reached && k < orgs.length; k++) {
				// Organisation 5 matches "*5*" but not "*15*". The loop condition stops at the
				// first organisation that matches.
				reached = orgs[k].length() > 0 && scope.indexOf("*" + orgs[k] + "*") >= 0;
			}
			if (reached) {
				result.add(row);
			}
		}
		return result;
	}

	/** False when the domain has a post of this name already. */
	public Boolean saveStation(StationPO station) throws Exception {
		if (taken(STATION, "id", null, values("name", station.getName(), "domainId", station.getDomainId()))) {
			return Boolean.FALSE;
		}
		insert(station);
		return Boolean.TRUE;
	}

	/** The post stays in its domain; false when another post of the domain has its name. */
	public Boolean updateStation(StationPO station) throws Exception {
		// Loads the stored post so that the name check uses its saved domain.
		StationPO old = (StationPO) get(StationPO.class, station.getId());
		if (taken(STATION, "id", station.getId(), values("name", station.getName(), "domainId", old.getDomainId()))) {
			return Boolean.FALSE;
		}
		return storeKeeping(station, station.getId(), "domainId");
	}

	public Boolean deleteStation(String ids) throws Exception {
		return deleteIds(STATION, "id", ids);
	}

	/** Rows [id, name] of the domain's posts, by id. */
	public List getStationList(String domainId) throws Exception {
		return find("select po.id,po.name from " + STATION + " po where po.domainId=:domainId order by po.id", values("domainId", domainId));
	}

	private static String join(String[] ids) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < ids.length; i++) {
			// Trims each id and joins them with commas, so {" 3", "4 "} becomes "3,4". An empty
			// array gives "", which is passed to deleteIds as it is.
			s.append(i == 0 ? "" : ",").append(ids[i].trim());
		}
		return s.toString();
	}
}
