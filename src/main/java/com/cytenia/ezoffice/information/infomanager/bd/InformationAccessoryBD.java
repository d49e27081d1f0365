/*
 * Reads the attachment rows of one information through the Hibernate session inherited from
 * HibernateBase. begin() opens the session, and finally closes it whether or not the query fails.
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class InformationAccessoryBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(InformationAccessoryBD.class.getName());

	public InformationAccessoryBD() {
	}

	/**
	 * The files of an information, each {accessoryId, accessoryName, accessorySaveName,
	 * accessoryType, accessoryIsImage}; an empty list when there are none or the query fails.
	 */
	public List getAccessory(String informationId) {
		List list = new ArrayList();
		try {
			begin();
			// Rows come in accessoryId order, which InformationBD.getAccessoryType relies on to
			// pick the first attachment. A non-numeric informationId fails in Long.parseLong and
			// leaves the empty list.
			list = session.createQuery("select aaa.accessoryId, aaa.accessoryName, aaa.accessorySaveName, aaa.accessoryType, aaa.accessoryIsImage"
					+ " from com.cytenia.ezoffice.information.infomanager.po.InformationAccessoryPO aaa join aaa.information bbb"
					+ " where bbb.informationId = :informationId order by aaa.accessoryId")
					.setLong("informationId", Long.parseLong(informationId)).list();
		} catch (Exception e) {
			logger.error("getAccessory error:" + e.getMessage());
		} finally {
			try {
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
			}
			// Clearing the inherited fields after close keeps this instance from holding a closed
			// session.
			session = null;
			transaction = null;
		}
		return list;
	}
}
