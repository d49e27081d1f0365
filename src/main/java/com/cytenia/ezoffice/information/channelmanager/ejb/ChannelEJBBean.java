/*
 * Lists information channels through one private query: an HQL condition on alias aaa selects the
 * rows, which are ordered by channelIdString. Every call opens a session with begin() and closes
 * it in finally, even when the query throws. getCanIssue_new takes a ready scope.
 * getAllCanIssueWithoutCheck_new builds one from the issuer fields and keeps only channels that
 * need no checkup.
 */
package com.cytenia.ezoffice.information.channelmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.List;

/**
 * The information channels a user may publish to (InfoUtils, ChannelBD): rows of channelId,
 * channelName, channelType, channelLevel, channelNeedCheckup, parents before children. The scope
 * is an HQL condition on alias aaa (ManagerBD.getScopeFinalWhere on the channelIssuer fields).
 */
public class ChannelEJBBean extends HibernateBase {

	private static final String SELECT = "select aaa.channelId, aaa.channelName, aaa.channelType, aaa.channelLevel, aaa.channelNeedCheckup"
			+ " from com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa where ";

	/**
	 * The where text is appended as is and must refer to alias aaa. Exceptions go to the caller,
	 * but the session is still released.
	 */
	List query(String where) throws Exception {
		try {
			begin();
			return session.createQuery(SELECT + where + " order by aaa.channelIdString").list();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public List getCanIssue_new(String scope, String userId) throws Exception {
		return query("(" + scope + ")");
	}

	/** The channels in the user's issuer scope whose information needs no checkup. */
	public List getAllCanIssueWithoutCheck_new(String deptId, String orgIdString, String userId, String flag) throws Exception {
		String scope = new ManagerBD().getScopeFinalWhere(userId, deptId, orgIdString, "aaa.channelIssuer", "aaa.channelIssuerOrg",
				"aaa.channelIssuerGroup");
		// The parentheses around the scope keep any "or" inside it from escaping the following
		// "and". A null channelNeedCheckup counts the same as 0.
		return query("(" + scope + ") and (aaa.channelNeedCheckup = 0 or aaa.channelNeedCheckup is null)");
	}
}
