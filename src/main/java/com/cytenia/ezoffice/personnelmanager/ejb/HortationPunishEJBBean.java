/*
 * Saves, loads, updates and deletes reward and punishment kinds and the records given to
 * employees, all through the PersonnelBeanBase helpers. Saving or renaming a kind first runs
 * nameTaken, which asks taken whether another row of the same domain has that name. Updates go
 * through storeKeeping. For a record, the creator and domain are copied from the stored row so
 * that a caller cannot change them.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO;
import com.cytenia.ezoffice.personnelmanager.po.HprecordPO;

import java.util.List;

/**
 * Session bean of the kinds of reward and punishment (奖惩类别, names unique per domain) and of
 * the records given to employees (奖惩记录).
 */
public class HortationPunishEJBBean extends PersonnelBeanBase {
	/**
	 * Full class names, because the HQL strings built below name the mapped class directly.
	 */
	private static final String PO = "com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO";
	private static final String RECORD = "com.cytenia.ezoffice.personnelmanager.po.HprecordPO";

	/** False, and nothing saved, when the domain has a kind of that name. */
	public Boolean saveHortationPunish(HortationPunishPO po) throws Exception {
		if (nameTaken(null, po)) {
			return Boolean.FALSE;
		}
		insert(po);
		return Boolean.TRUE;
	}

	public HortationPunishPO getSingleHortationPunish(Long id) throws Exception {
		return (HortationPunishPO) get(HortationPunishPO.class, id);
	}

	/** False, and nothing changed, when another kind of the domain has the new name. */
	public Boolean updateHortationPunish(HortationPunishPO po, Long id) throws Exception {
		if (nameTaken(id, po)) {
			return Boolean.FALSE;
		}
		// storeKeeping with no kept properties sets the id to id and then writes every field of
		// po, the domain included.
		return storeKeeping(po, id);
	}

	public Boolean deleteHortationPunish(String ids) throws Exception {
		return deleteIds(PO, "id", ids);
	}

	private boolean nameTaken(Long id, HortationPunishPO po) throws Exception {
		// Both name and domain must match. id is null on save, so any row counts; on update, the
		// kind's own row is left out.
		return taken(PO, "id", id, values("hp_name", po.getHp_name(), "domain", po.getDomain()));
	}

	public Boolean addHprecord(HprecordPO po) throws Exception {
		insert(po);
		return Boolean.TRUE;
	}

	public HprecordPO selectHprecordView(Long id) throws Exception {
		return (HprecordPO) get(HprecordPO.class, id);
	}

	/** Writes the record over the stored one; who created it, and in which domain, stays. */
	public Boolean updateHprecord(HprecordPO po) throws Exception {
		// The three kept properties are read from the stored row and copied into po before the
		// write. Any values the caller put in them are lost.
		return storeKeeping(po, po.getId(), "createdEmp", "createdOrg", "domain");
	}

	public Boolean deleteHprecord(Long id) throws Exception {
		return deleteIds(RECORD, "id", String.valueOf(id));
	}

	public Boolean deleteBatchHprecord(String ids) throws Exception {
		return deleteIds(RECORD, "id", ids);
	}

	/** Rows [id, hp_name] of the domain's kinds, by type and name. */
	public List selectHpName(Long domainId) throws Exception {
		// Ordering by hp_type first groups the kinds of one type together, and sorts them by name
		// within that type.
		return find("select po.id,po.hp_name from " + PO + " po where po.domain=:domain order by po.hp_type,po.hp_name", values("domain", domainId));
	}
}
