/*
 * Creates, fetches, rewrites and deletes FestivalSetPO rows through the session inherited from
 * HibernateBase; each method pairs begin() with closeSession() in finally. update copies a
 * caller's detached po onto the stored row field by field, with the appoint year supplied as a
 * separate argument. delBatch removes several rows in one session.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.subsidiarywork.po.FestivalSetPO;

import net.sf.hibernate.Hibernate;

import org.apache.log4j.Logger;

/**
 * 节日设置 (节日贺卡) 的新增、查看、修改与删除。
 */
public class FestalCardBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(FestalCardBD.class.getName());

	public void add(FestivalSetPO po, String userId, String orgId) throws Exception {
		// Both ids must be numeric; a bad one throws before the session opens, and nothing is
		// saved.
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

	public FestivalSetPO load(String id) throws Exception {
		try {
			begin();
			return (FestivalSetPO) session.load(FestivalSetPO.class, Long.valueOf(id));
		} finally {
			closeSession();
		}
	}

	/** 以 po 的内容修改 id 的节日设置, 指定年份为 appointYear */
	public void update(FestivalSetPO po, String id, String appointYear) throws Exception {
		try {
			begin();
			// Only the fields set below change, so the creator set by add keeps its value. po's
			// own appoint year is ignored in favour of the argument.
			FestivalSetPO old = (FestivalSetPO) session.load(FestivalSetPO.class, Long.valueOf(id));
			old.setFestivalName(po.getFestivalName());
			old.setFestiveYear(po.getFestiveYear());
			old.setFestiveMonth(po.getFestiveMonth());
			old.setFestiveDay(po.getFestiveDay());
			old.setCalendarType(po.getCalendarType());
			old.setAppointYear(appointYear);
			old.setFestivalRemind(po.getFestivalRemind());
			old.setFestivalWish(po.getFestivalWish());
			old.setFestivalWishCard(po.getFestivalWishCard());
			old.setUseRange(po.getUseRange());
			old.setUseRangUserIds(po.getUseRangUserIds());
			old.setUseRageGroupIds(po.getUseRageGroupIds());
			// Copied unconditionally, so a po with no domain clears the stored one.
			old.setDomainId(po.getDomainId());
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
				// Same filter as BirthCardBD.delBatch: "5,abc, 6" deletes rows 5 and 6 only, and a
				// null ids deletes nothing.
				if (arr[i].trim().matches("\\d+")) {
					session.delete("from com.cytenia.ezoffice.subsidiarywork.po.FestivalSetPO po where po.id=?", Long.valueOf(arr[i].trim()),
							Hibernate.LONG);
				}
			}
			session.flush();
		} finally {
			closeSession();
		}
	}

}
