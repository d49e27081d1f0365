/*
 * Session bean that stores each user's notes through Hibernate; every method opens the inherited
 * session with begin and closes it in finally. saveNotePaper numbers a new note one above the
 * owner's highest moveSort. updateMoveSort swaps moveSort with the nearest neighbour, and
 * deleteNotePaper reuses the batch delete.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO;

import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * 便签：新便签排在最前（moveSort 取本人最大值加一），可上移下移。
 */
public class NotePaperEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}


	/**
	 * @param id 便签id
	 * @param sortNo up：与前一条（moveSort 较大的）交换位置，其他：与后一条交换
	 */
	public void updateMoveSort(String id, String sortNo, String userId) throws Exception {
		begin();
		// Unlike the other methods, errors here are not caught; they reach the caller after the
		// session closes.
		try {
			NotePaperPO po = (NotePaperPO) session.load(NotePaperPO.class, new Long(id));
			boolean up = "up".equals(sortNo);
			// Up looks for larger moveSort values in ascending order, and down for smaller ones in
			// descending order, so the first row is always the nearest neighbour. With sorts 3, 5
			// and 8 and the note at 5, up swaps with 8 and down swaps with 3.
			List list = session.createQuery("from com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO po where po.empId=:empId and po.moveSort"
					+ (up ? ">" : "<") + ":sort order by po.moveSort " + (up ? "asc" : "desc"))
					.setLong("empId", Long.parseLong(userId)).setInteger("sort", po.getMoveSort().intValue()).list();
			// When the note is already at the top or bottom of the owner's list, nothing changes.
			if (!list.isEmpty()) {
				NotePaperPO other = (NotePaperPO) list.get(0);
				Integer sort = other.getMoveSort();
				other.setMoveSort(po.getMoveSort());
				po.setMoveSort(sort);
				session.flush();
			}
		} finally {
			closeSession();
		}
	}

	/**
	 * @return true / false
	 */
	public String saveNotePaper(NotePaperPO paraPO) throws HibernateException {
		String result = "false";
		try {
			begin();
			List max = session.createQuery("select max(po.moveSort) from com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO po where po.empId=:empId")
					.setLong("empId", paraPO.getEmpId().longValue()).list();
			// max returns null when the owner has no notes, so the first note gets 1; an owner
			// whose highest value is 7 gets 8.
			Object top = max.isEmpty() ? null : max.get(0);
			paraPO.setMoveSort(new Integer(top == null ? 1 : ((Integer) top).intValue() + 1));
			paraPO.setUpdateTime(paraPO.getCreatedTime());
			session.save(paraPO);
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSession();
		}
		return result;
	}

	public NotePaperPO loadNotePaper(Long id) throws HibernateException {
		NotePaperPO po = null;
		try {
			begin();
			po = (NotePaperPO) session.load(NotePaperPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSession();
		}
		return po;
	}

	/**
	 * 修改便签内容
	 */
	public String updateNotePaper(NotePaperPO paraPo) throws HibernateException {
		String result = "false";
		try {
			begin();
			NotePaperPO po = (NotePaperPO) session.load(NotePaperPO.class, paraPo.getId());
			// Only the content and updateTime are taken over; every other field of paraPo is
			// ignored.
			po.setNotePaperContent(paraPo.getNotePaperContent());
			po.setUpdateTime(new Date());
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSession();
		}
		return result;
	}

	public String deleteNotePaper(Long id) throws HibernateException {
		// A null id becomes the text null, which fails to parse and returns "false".
		return batchDeleteNotePaper(id + "");
	}

	/**
	 * @param ids 逗号分隔的便签id
	 */
	public String batchDeleteNotePaper(String ids) throws HibernateException {
		String result = "false";
		try {
			begin();
			String[] arr = ids.split(",");
			for (int i = 0; i < arr.length; i++) {
				// Blank entries are skipped, so "3,,5," deletes notes 3 and 5. Any id that fails
				// to parse or load ends the loop before the flush and returns "false".
				if (arr[i].trim().length() > 0) {
					session.delete(session.load(NotePaperPO.class, new Long(arr[i].trim())));
				}
			}
			session.flush();
			result = "true";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSession();
		}
		return result;
	}
}
