/*
 * Stores and looks up phone-conference records through a Hibernate session inherited from
 * HibernateBase: conferences, their members, conference-ID-to-name pairs and per-domain settings.
 * Every method calls begin() before using the inherited session field, then closes it and sets it
 * to null in a finally block, so calls on one instance must not overlap. Writers report success as
 * the string "true" or "false" and print exceptions rather than throw them. Lookups return the
 * first matching row or null, and the member-list lookup returns a list.
 * deleteTeleConferencePOByID is the one method without a catch, so its errors reach the caller.
 */
package com.cytenia.ezoffice.contacts.conference.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceLinkManPO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceSetPO;
import com.cytenia.ezoffice.contacts.conference.po.Tele_ConfId_ConfNamePO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;
import org.springframework.jndi.JndiTemplate;

public class TeleConferenceBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(TeleConferenceBD.class
			.getName());

	private JndiTemplate template;
	/**
	 * 
	 * 将一组会议信息插入到会议表中。
	 * 
	 * @param polist
	 *            会议信息集合
	 * @return true成功；false失败
	 */
	public String saveTeleConferencePO(List<TeleConferencePO> polist) {
		String result = "false";
		try {
			begin();
			// Each PO is saved in list order, and an exception on any item jumps to the catch. An
			// empty list saves nothing and still returns "true".
			for (int i = 0; i < polist.size(); i++) {
				TeleConferencePO po = polist.get(i);
				session.save(po);
			}

			// result is set before the flush, but a flush failure goes to the catch and resets it
			// to "false", so "true" means both the saves and the flush succeeded.
			result = "true";
			session.flush();
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * 
	 * 将一组会议成员信息插入到会议成员表中。
	 * 
	 * @param polist
	 *            会议成员信息集合
	 * @return true成功；false失败
	 */
	public String saveTeleConferenceLinkManPO(List<TeleConferenceLinkManPO> polist) {
		String result = "false";
		try {
			begin();
			// Same loop as for conferences: an empty list returns "true", and a failure on any
			// member returns "false".
			for (int i = 0; i < polist.size(); i++) {
				TeleConferenceLinkManPO po = polist.get(i);
				session.save(po);
			}

			result = "true";
			session.flush();
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 更新一条会议成员信息。
	 * 
	 * @param po
	 *            会议成员信息
	 * @return true成功；false失败
	 */
	public String updateTeleConferenceLinkManPO(TeleConferenceLinkManPO po) {
		String result = "false";
		try {
			begin();
			// session.update reattaches the given PO by its identifier; a failure here or in the
			// flush below returns "false".
			session.update(po);
			result = "true";
			session.flush();
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * 
	 * 保存一条会议ID与会议名称的对应信息。
	 * 
	 * @param po
	 *            会议ID与会议名称信息
	 * @return true成功；false失败
	 */
	public String saveTele_ConfId_ConfNamePO(Tele_ConfId_ConfNamePO po) {
		String result = "false";
		try {
			begin();
			session.save(po);
			result = "true";
			session.flush();
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * 
	 * 将一条会议信息更新到会议表中。
	 * 
	 * @param po
	 * @return true成功；false失败
	 */
	public String updateTeleConferencePO(TeleConferencePO po) {
		String result = "false";
		try {
			begin();
			session.update(po);
			result = "true";
			session.flush();
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 
	 * 根据应用ID和会议ID查找会议的PO。
	 * 
	 * @param appId
	 * @param confId
	 * @return 会议PO，未找到时为null
	 */
	public TeleConferencePO getTeleConferencePO(String appId, String confId) {
		String result = "false";
		TeleConferencePO po = null;
		try {
			begin();
			// Named parameters bind appId and confId, so the values are never spliced into the HQL
			// text.
			String hql = " from TeleConferencePO po where po.appId=:appId and po.confId=:confId ";
			Query query = session.createQuery(hql);
			query.setParameter("appId", appId);
			query.setParameter("confId", confId);

			List list = query.list();
			// If several rows match, only the first in the list returned by the query is used; the
			// HQL has no order by, so which row comes first is not fixed.
			if (list.size() > 0) {
				po = (TeleConferencePO) list.get(0);
			}

			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				// The flush runs in the finally block even on this read path; if begin() or the
				// query failed, any exception here is caught and printed, and po stays null.
				session.flush();
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	
	/**
	 * 
	 * 根据会议ID查找会议ID与会议名称的对应PO。
	 * 
	 * @param confId
	 * @return 对应PO，未找到时为null
	 */
	public Tele_ConfId_ConfNamePO getTele_ConfId_ConfNamePO(String confId) {
		String result = "false";
		Tele_ConfId_ConfNamePO po = null;
		try {
			begin();
			// Matches on confId alone, unlike the conference lookup, so a pair stored under any
			// application with this confId is found.
			String hql = " from Tele_ConfId_ConfNamePO po where  po.confId=:confId ";
			Query query = session.createQuery(hql);
			query.setParameter("confId", confId);

			List list = query.list();
			if (list.size() > 0) {
				po = (Tele_ConfId_ConfNamePO) list.get(0);
			}

			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.flush();
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	
	/**
	 * 
	 * 根据应用ID、会议ID和成员ID获得会议成员PO。
	 * 
	 * @param appId
	 * @param confId
	 * @param callId
	 * @return 会议成员PO，未找到时为null
	 */
	public TeleConferenceLinkManPO getTeleConferenceLinkManPO(String appId,
			String confId, String callId) {
		String result = "false";
		TeleConferenceLinkManPO po = null;
		try {
			begin();
			// Narrows to one member by adding callId to the appId and confId match.
			String hql = " from TeleConferenceLinkManPO po where po.appId=:appId and po.confId=:confId and po.callId=:callId ";
			Query query = session.createQuery(hql);
			query.setParameter("appId", appId);
			query.setParameter("confId", confId);
			query.setParameter("callId", callId);

			List list = query.list();
			if (list.size() > 0) {
				po = (TeleConferenceLinkManPO) list.get(0);
			}

			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.flush();
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	
	
	/**
	 * 
	 * 根据逗号分隔的ids删除会议信息。
	 * 
	 * @param ids
	 * @return
	 * @throws HibernateException
	 */
	public String deleteTeleConferencePOByID(String ids)
			throws HibernateException {
		String res = "false";
		// A null or empty ids skips all work and returns "false"; using "".equals first means a
		// null does not throw before the null check.
		if (!"".equals(ids) && ids != null) {
			// 校验每个ID都是数字，之后才拼接到删除语句中
			if (ids.indexOf(",") > -1) {
				String[] arr = ids.split(",");
				for (int i = 0; i < arr.length; i++) {
					// A non-numeric piece throws NumberFormatException before begin() is called,
					// so no session is opened; for "3,x" the first parse passes and the second
					// throws. Spaces are not trimmed, so "3, 4" is rejected too.
					Long.parseLong(arr[i]);
				}
			} else {
				Long.parseLong(ids);
			}
			begin();
			try {
				// Hibernate's delete(String) runs the query and deletes each PO it loads; for ids
				// "3,4" the HQL becomes from TeleConferencePO where id in (3,4). With no catch
				// here, a failure propagates to the caller after the finally closes the session.
				session.delete("from TeleConferencePO where id in (" + ids + ")");
				session.flush();
				res = "true";
			} finally {
				session.close();
				// transaction is cleared along with session here, which the save and update
				// methods do not do.
				transaction = null;
				session = null;
			}
		}
		return res;
	}
	
	/**
	 * 
	 * 返回电话会议设置PO。
	 * 
	 * @param domainId
	 * @return 设置PO，未找到时为null
	 */
	public TeleConferenceSetPO getTeleConferenceSetPO(String domainId) {
		String result = "false";
		TeleConferenceSetPO po = null;
		try {
			begin();
			// Settings are looked up per domain; the first matching row is returned, or null if
			// none.
			String hql = " from TeleConferenceSetPO po where po.domainId=:domainId  ";
			Query query = session.createQuery(hql);
			query.setParameter("domainId", domainId);

			List list = query.list();
			if (list.size() > 0) {
				po = (TeleConferenceSetPO) list.get(0);
			}

			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.flush();
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	
	/**
	 * 
	 * 将电话会议设置PO更新到电话会议设置表中。
	 * 
	 * @param po
	 * @return true成功；false失败
	 */
	public String updateTeleConferenceSetPO(TeleConferenceSetPO po) {
		String result = "false";
		try {
			begin();
			session.update(po);
			// "true" is set only after the flush succeeds; a flush error returns "false".
			session.flush();
			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 根据应用ID、会议ID和电话号码查找会议成员PO。
	 * 
	 * @param appId
	 * @param confId
	 * @param phoneNumber
	 * @return 会议成员PO，未找到时为null
	 */
	public TeleConferenceLinkManPO getTeleConferenceLinkManPOByPhoneNumber(
			String appId, String confId, String phoneNumber) {
		String result = "false";
		TeleConferenceLinkManPO po = null;
		try {
			begin();
			// The parameter named phoneNumber binds to the property phonenumber, whose lower-case
			// spelling is what the HQL must use.
			String hql = " from TeleConferenceLinkManPO po where po.appId=:appId and po.confId=:confId and po.phonenumber=:phoneNumber ";
			Query query = session.createQuery(hql);
			query.setParameter("appId", appId);
			query.setParameter("confId", confId);
			query.setParameter("phoneNumber", phoneNumber);

			List list = query.list();
			if (list.size() > 0) {
				po = (TeleConferenceLinkManPO) list.get(0);
			}

			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.flush();
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	
	/**
	 * 
	 * 查询会议的PO
	 * 
	 * @return
	 * 
	 */
	public TeleConferencePO getTeleConferencePO(Long id) {
		TeleConferencePO teleConferencePO = null;
		try {
			begin();
			// Looks up by primary key with load instead of HQL; any exception thrown here is
			// caught and printed, and null is returned.
			teleConferencePO = (TeleConferencePO) session.load(TeleConferencePO.class, id);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
			// session and transaction are cleared outside the inner try, so they are reset even
			// when close throws.
			session = null;
			transaction = null;
		}
		return teleConferencePO;
	}
	
	
	/**
	 * 
	 * 根据应用ID和会议ID获得会议成员列表
	 * 
	 * @param appId
	 * @param confId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getTeleConferenceLinkManPOList(
			String appId, String confId) {
		String result = "false";
		// Starts as an empty ArrayList so a failed query returns an empty list rather than null;
		// on success it is replaced by the query's own list, which may also be empty.
		List list = new ArrayList();
		try {
			begin();
			String hql = " from TeleConferenceLinkManPO po where po.appId=:appId and po.confId=:confId ";
			Query query = session.createQuery(hql);
			query.setParameter("appId", appId);
			query.setParameter("confId", confId);

			list = query.list();
			result = "true";
		} catch (Exception ex) {
			result = "false";
			ex.printStackTrace();
		} finally {
			try {
				session.flush();
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
