/*
 * Reads the newest published information of one organisation's own channels (not user-defined)
 * that the given user may read, for a department home page. The reader scope comes from ManagerBD
 * and is spliced into the HQL. The query runs in the session that begin() opens, and the finally
 * block always closes that session. It returns at most 100 rows, newest first. Any failure is
 * logged and yields an empty list.
 */
package com.cytenia.ezoffice.information.channelmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A department's home page (单位主页): the information channels of an organisation (channelType
 * its id, userDefine 0).
 */
public class DepartmentPageBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(DepartmentPageBD.class.getName());

	/**
	 * The newest published information of the organisation's channels that the user may read
	 * (its channel names no readers, or names the user): {0 channel name, 1 id, 2 title, 3 issuer,
	 * 4 issue time, 5 kits, 6 information type, 7 channelId, 8 title colour (1 red), 9 isConf, 10
	 * days shown as new, 11 modify time}.
	 */
	public List getMostNewInfo(String orgId, String orgIdString, String userId) {
		List list = new ArrayList();
		try {
			begin();
			// The scope is an HQL condition on the channel's three reader fields. It is ORed with
			// the "all three empty" test, so a channel with no readers set is visible to everyone.
			String scope = new ManagerBD().getScopeFinalWhere(userId, orgId, orgIdString, "bbb.channelReader", "bbb.channelReaderOrg",
					"bbb.channelReaderGroup");
			// A non-numeric orgId throws from Long.parseLong before list() runs, so the catch
			// below leaves the list empty. Ties on issue time are ordered by the higher
			// information id first.
			list = session.createQuery("select bbb.channelName, aaa.informationId, aaa.informationTitle, aaa.informationIssuer,"
					+ " aaa.informationIssueTime, aaa.informationKits, aaa.informationType, bbb.channelId, aaa.titleColor, aaa.isConf,"
					+ " bbb.newInfoDeadLine, aaa.informationModifyTime"
					+ " from com.cytenia.ezoffice.information.infomanager.po.InformationPO aaa join aaa.informationChannel bbb"
					+ " where aaa.informationStatus = 0 and bbb.channelType = :orgId and coalesce(bbb.userDefine, '0') = '0'"
					+ " and ((coalesce(bbb.channelReader, '') = '' and coalesce(bbb.channelReaderOrg, '') = '' and coalesce(bbb.channelReaderGroup, '') = '')"
					+ " or (" + scope + ")) order by aaa.informationIssueTime desc, aaa.informationId desc")
					.setLong("orgId", Long.parseLong(orgId)).setMaxResults(100).list();
			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[]) list.get(i);
				// A null newInfoDeadLine becomes "0", so callers can read index 10 without a null
				// check.
				row[10] = row[10] == null ? "0" : row[10];
			}
		} catch (Exception e) {
			logger.error("getMostNewInfo error:" + e.getMessage());
		} finally {
			try {
				session.close();
			} catch (Exception e) {
			}
			// Clears the shared session fields after closing; an error from close itself is
			// ignored.
			session = null;
			transaction = null;
		}
		return list;
	}
}
