/*
 * Builds on GovSettingDAO, set up here for DocAssistantPO, adding a typed load, an update that
 * keeps the creation time and a lookup for other records naming the same organisations.
 * getListByName closes the session in finally, so no call can use that session after it.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.DocAssistantPO;

import java.util.List;

/**
 * 公文助理设置 records, one per organisation.
 */
public class DocAssistantDAO extends GovSettingDAO {

	public DocAssistantDAO() {
		super(DocAssistantPO.class);
	}

	public DocAssistantPO load(String id) throws Exception {
		return (DocAssistantPO) get(id);
	}

	/** Keeps the record's creation time. */
	public void update(long id, DocAssistantPO po) throws Exception {
		po.setId(id);
		// Read through the shared session before replace, so the stored creation time survives; a
		// missing row leaves it null.
		DocAssistantPO old = (DocAssistantPO) session.get(DocAssistantPO.class, new Long(id));
		po.setCreateTime(old == null ? null : old.getCreateTime());
		replace(new Long(id), po);
	}

	/** The other records (another id) that name the same organisations. */
	public List getListByName(String orgId, Long id) throws Exception {
		try {
			// A null id is bound as 0, so a new record is compared against every stored record.
			return session.find("from " + DocAssistantPO.class.getName() + " po where po.orgIds = ? and po.id <> ?",
					new Object[] { orgId, id == null ? new Long(0) : id },
					new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.STRING, net.sf.hibernate.Hibernate.LONG });
		} finally {
			close();
		}
	}
}
