/*
 * Creates, fetches, rewrites and deletes BirthdayWishPO rows through the session inherited from
 * HibernateBase; each method pairs begin() with closeSession() in finally. add stamps the
 * creator's employee and organisation. update changes only the card, recipients, signature and
 * content of the stored row. delBatch removes several rows in one session.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO;

import net.sf.hibernate.Hibernate;

import org.apache.log4j.Logger;

/**
 * 生日祝福 (贺卡) 的新增、查看、修改与删除。
 */
public class BirthCardBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(BirthCardBD.class.getName());

	public void add(BirthdayWishPO po, String userId, String orgId) throws Exception {
		// userId and orgId must be numeric strings; otherwise Long.valueOf throws before any
		// session opens, and nothing is saved.
		po.setCreatedEmp(Long.valueOf(userId));
		po.setCreatedOrg(Long.valueOf(orgId));
		try {
			begin();
			session.save(po);
			session.flush();
		} finally {
			closeSession();
		}
	}

	public BirthdayWishPO load(String id) throws Exception {
		try {
			begin();
			return (BirthdayWishPO) session.load(BirthdayWishPO.class, Long.valueOf(id));
		} finally {
			closeSession();
		}
	}

	public void update(String id, String wishCard, String wishCardName, String wishEmployees, String wishEmployeesName, String wishSign,
			String wishContent) throws Exception {
		try {
			begin();
			BirthdayWishPO po = (BirthdayWishPO) session.load(BirthdayWishPO.class, Long.valueOf(id));
			po.setWishCard(wishCard);
			po.setWishCardName(wishCardName);
			po.setWishEmployees(wishEmployees);
			po.setWishEmployeesName(wishEmployeesName);
			po.setWishSign(wishSign);
			po.setWishContent(wishContent);
			// There is no save call: the edits on the loaded row reach the database through this
			// flush.
			session.flush();
		} finally {
			closeSession();
		}
	}

	/** ids 以逗号分隔 */
	public void delBatch(String ids) throws Exception {
		try {
			begin();
			String[] arr = ids == null ? new String[0] : ids.split(",");
			for (int i = 0; i < arr.length; i++) {
				// Only all-digit trimmed entries are used: "12, x,,34" deletes 12 and 34, and a
				// null ids deletes nothing.
				if (arr[i].trim().matches("\\d+")) {
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO po where po.id=?", Long.valueOf(arr[i].trim()),
							Hibernate.LONG);
				}
			}
			session.flush();
		} finally {
			closeSession();
		}
	}

}
