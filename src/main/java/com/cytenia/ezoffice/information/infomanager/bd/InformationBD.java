/*
 * Reads and updates single information records and related figures. Each method opens a session
 * with begin() and ends it with closeSession() in finally. Every method catches its own
 * exceptions, logs them and returns its default (nothing, "", an empty list or 0), so a failure
 * looks to callers like an empty result. getAccessoryType opens no session and delegates to
 * InformationAccessoryBD.
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.information.infomanager.po.InformationPO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class InformationBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(InformationBD.class.getName());

	public InformationBD() {
	}


	/** Sets the status of an information (0 published), as its flow ends. */
	public void setInformationStatus(String informationId, String status) {
		try {
			begin();
			// A non-numeric id or status fails in new Long or Integer.parseInt. A missing row
			// makes load, or the first use of the loaded object, throw; every case ends in the
			// catch.
			InformationPO po = (InformationPO) session.load(InformationPO.class, new Long(informationId));
			po.setInformationStatus(Integer.parseInt(status));
			// The flush pushes the changed status to the database before closeSession runs.
			session.flush();
		} catch (Exception e) {
			logger.error("setInformationStatus error:" + e.getMessage());
		} finally {
			closeSession();
		}
	}

	/** The content of an information; "" when there is none. */
	public String getContent(String informationId) {
		String result = "";
		try {
			begin();
			List list = session.createQuery("select aaa.informationContent from com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa"
					+ " where aaa.informationId = :informationId").setLong("informationId", Long.parseLong(informationId)).list();
			// A row whose content is null gives "", as does an unknown id with no row.
			if (list.size() > 0 && list.get(0) != null) {
				result = list.get(0).toString();
			}
		} catch (Exception e) {
			logger.error("getContent error:" + e.getMessage());
		} finally {
			closeSession();
		}
		return result;
	}

	/** The ids of the groups the user belongs to. */
	public List getAllGroupByUserId(String userId) {
		List result = new ArrayList();
		try {
			begin();
			// Uses the session's JDBC connection with a bound parameter. Each group_id is read as
			// a String, so callers get ids as text, with duplicates kept if the table holds them.
			PreparedStatement pstmt = session.connection().prepareStatement("select group_id from org_user_group where emp_id=?");
			pstmt.setLong(1, Long.parseLong(userId));
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				result.add(rs.getString(1));
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			logger.error("getAllGroupByUserId error:" + e.getMessage());
		} finally {
			closeSession();
		}
		return result;
	}

	/** How many published information the user has issued. */
	public int getIssueNumPerson(String userId) {
		int result = 0;
		try {
			begin();
			List list = session.createQuery("select count(aaa.informationId) from com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa"
					+ " where aaa.informationIssuerId = :userId and aaa.informationStatus = 0").setLong("userId", Long.parseLong(userId)).list();
			if (list.size() > 0 && list.get(0) != null) {
				// Going through toString and parseInt accepts whichever numeric type the count
				// comes back as.
				result = Integer.parseInt(list.get(0).toString());
			}
		} catch (Exception e) {
			logger.error("getIssueNumPerson error:" + e.getMessage());
		} finally {
			closeSession();
		}
		return result;
	}

	/** The type of an information's first attachment (its file suffix, as saved); "" when it has none. */
	public String getAccessoryType(String informationId) {
		List list = new InformationAccessoryBD().getAccessory(informationId);
		// Index 3 is accessoryType in InformationAccessoryBD's select list, so reordering that
		// query's columns breaks this line; an empty or failed lookup yields "".
		return list.isEmpty() || ((Object[]) list.get(0))[3] == null ? "" : ((Object[]) list.get(0))[3].toString();
	}

	/** The channel's information as rows of [information_id, otherchannel] (the other channels it is shown in; "" for none). */
	public List getInformationByChannelId(String channelId) {
		List result = new ArrayList();
		try {
			begin();
			PreparedStatement pstmt = session.connection().prepareStatement("select information_id, otherchannel from oa_information where channel_id=?");
			pstmt.setLong(1, Long.parseLong(channelId));
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				// Replacing a null otherchannel with "" lets callers use element 1 without a null
				// check.
				result.add(new Object[] { rs.getString(1), rs.getString(2) == null ? "" : rs.getString(2) });
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			logger.error("getInformationByChannelId error:" + e.getMessage());
		} finally {
			closeSession();
		}
		return result;
	}
}
