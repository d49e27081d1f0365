/*
 * Stores and reads links between a module's record and other records in one table, through plain
 * SQL run by DbOpt. Every public method opens its own DbOpt, runs one or a few statements and
 * closes it in finally, so no call shares a connection or a transaction with another.
 * saveRelationInfo first removes the listed links and then adds the new ones through
 * saveSingleRelationInfo, which skips any link already present. Reads come back as a list of
 * seven-string rows in the column order of COLUMNS.
 */
package com.cytenia.ezoffice.relation.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Record links (OA_RELATIONDATA): a record of a module (moduleType, moduleSubId, infoId) linked
 * with records of other kinds (information, project, flow, forum, contract, person, task). A link
 * comes as {data_id, relation_id, relation_name, relation_href, relation_object_type,
 * module_type, info_id}.
 */
public class RelationEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;

	/**
	 * The order of these seven columns is the order of every row returned, and rows() reads
	 * exactly 7. Adding a column means changing that count as well.
	 */
	private static final String COLUMNS = "select data_id,relation_id,relation_name,relation_href,relation_object_type,module_type,"
			+ "info_id from oa_relationdata";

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
	 * Links the record with the records of the kind given (relationIds, their names and links; one
	 * already linked is left as it is) and removes the links deleteIds.
	 */
	public Boolean saveRelationInfo(String moduleType, String moduleSubId, String infoId, String objectType, String[] relationIds,
			String[] names, String[] hrefs, String domainId, String[] deleteIds) throws Exception {
		// Deletes run before the inserts. Only all-digit ids are used, so other entries are
		// skipped instead of failing in new Long. A delete must also match module_type, info_id
		// and domain_id, so an id belonging to another record is left alone. domainId is parsed
		// only when a delete runs.
		for (int i = 0; deleteIds != null && i < deleteIds.length; i++) {
			if (deleteIds[i].trim().matches("[0-9]+")) {
				update("delete from oa_relationdata where data_id=? and module_type=? and info_id=? and domain_id=?",
						new Long(deleteIds[i].trim()), moduleType, infoId, new Long(domainId.trim()));
			}
		}
		for (int i = 0; relationIds != null && i < relationIds.length; i++) {
			// Names and hrefs are matched by index and may be shorter: with relationIds {5,6} and
			// names {"A"}, link 6 gets a null name.
			saveSingleRelationInfo(moduleType, moduleSubId, infoId, objectType, relationIds[i], at(names, i), at(hrefs, i), domainId);
		}
		return Boolean.TRUE;
	}

	/** Links the record with one record of the kind given, unless they are linked already. */
	public Boolean saveSingleRelationInfo(String moduleType, String moduleSubId, String infoId, String objectType, String relationId,
			String name, String href, String domainId) throws Exception {
		// A blank id returns FALSE without touching the database.
		if (relationId == null || relationId.trim().length() == 0) {
			return Boolean.FALSE;
		}
		DbOpt db = new DbOpt();
		try {
			// The existence check ignores module_sub_id and domain_id, so a link of the same
			// record under another sub id counts as present. The count comes back as text, hence
			// the comparison with "0".
			String n = db.executeQueryToStr("select count(*) from oa_relationdata where module_type=? and info_id=? and"
					+ " relation_object_type=? and relation_id=?", new Object[] { moduleType, infoId, objectType, relationId });
			if (!"0".equals(n)) {
				return Boolean.FALSE;
			}
			// data_id is not in the insert, so its value is left to the table. A domainId that is
			// not a number throws here, after the check has run.
			db.executeUpdate("insert into oa_relationdata(module_type,module_sub_id,info_id,relation_object_type,relation_id,"
					+ "relation_name,relation_href,domain_id) values(?,?,?,?,?,?,?,?)", new Object[] { moduleType, moduleSubId,
					infoId, objectType, relationId, name, href, new Long(domainId.trim()) });
			return Boolean.TRUE;
		} finally {
			close(db);
		}
	}

	/** The record's links, of every kind. */
	public List getRelationInfo(String moduleType, String moduleSubId, String infoId) throws Exception {
		return rows(COLUMNS + " where module_type=? and module_sub_id=? and info_id=? order by relation_object_type, data_id",
				new Object[] { moduleType, moduleSubId, infoId });
	}

	/** The record's links of one kind. */
	public List getRelationInfoList(String moduleType, String infoId, String objectType) throws Exception {
		return rows(COLUMNS + " where module_type=? and info_id=? and relation_object_type=? order by data_id",
				new Object[] { moduleType, infoId, objectType });
	}

	/** The links of one kind of the records moduleTypes[i]/infoIds[i]. */
	public List getRelationInfoList(String[] moduleTypes, String[] infoIds, String objectType) throws Exception {
		List result = new ArrayList();
		// The arrays are paired by index, and extra entries of the longer one are ignored: 3
		// moduleTypes with 2 infoIds give 2 lookups. A null array gives an empty list.
		for (int i = 0; moduleTypes != null && infoIds != null && i < Math.min(moduleTypes.length, infoIds.length); i++) {
			result.addAll(getRelationInfoList(moduleTypes[i], infoIds[i], objectType));
		}
		return result;
	}

	/** Removes the link of the record with one record of the kind given. */
	public Boolean delSingleRelationInfo(String moduleType, String moduleSubId, String infoId, String objectType, String relationId,
			String domainId) throws Exception {
		// TRUE only when at least one row was removed.
		return Boolean.valueOf(update("delete from oa_relationdata where module_type=? and module_sub_id=? and info_id=? and"
				+ " relation_object_type=? and relation_id=?", moduleType, moduleSubId, infoId, objectType, relationId) > 0);
	}

	/** Removes all the record's links. */
	public Boolean delRelationInfo(String moduleType, String moduleSubId, String infoId, String domainId) throws Exception {
		// Returns TRUE even when no link matched.
		update("delete from oa_relationdata where module_type=? and module_sub_id=? and info_id=?", moduleType, moduleSubId, infoId);
		return Boolean.TRUE;
	}

	/** Removes the links of every record of a module's sub-kind, when the sub-kind is deleted (a project type). */
	public Boolean delRelationModule(String moduleType, String moduleSubId, String domainId) throws Exception {
		update("delete from oa_relationdata where module_type=? and module_sub_id=? and domain_id=?", moduleType, moduleSubId,
				new Long(domainId.trim()));
		return Boolean.TRUE;
	}

	/** Removes one link by its id. */
	public Boolean delSingleRelation(String dataId, String domainId) throws Exception {
		// FALSE when no link with that id exists in the domain; a non-number id throws before any
		// SQL runs.
		return Boolean.valueOf(update("delete from oa_relationdata where data_id=? and domain_id=?", new Long(dataId.trim()),
				new Long(domainId.trim())) > 0);
	}

	/**
	 * Gives null for a null array or an index past its end, so shorter parallel arrays do not
	 * throw.
	 */
	private static String at(String[] values, int i) {
		return values != null && i < values.length ? values[i] : null;
	}

	/**
	 * Each element is a String[7]. The result is copied into an ArrayList because Arrays.asList is
	 * fixed-size, and a null table becomes an empty list.
	 */
	private static List rows(String sql, Object[] params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			String[][] t = db.executeQueryToStrArr2(sql, 7, params);
			return t == null ? new ArrayList() : new ArrayList(Arrays.asList(t));
		} finally {
			close(db);
		}
	}

	/**
	 * Returns the count of rows changed, which the delete methods turn into their Boolean answers.
	 */
	private static int update(String sql, Object... params) throws Exception {
		DbOpt db = new DbOpt();
		try {
			return db.executeUpdate(sql, params);
		} finally {
			close(db);
		}
	}

	/**
	 * A failure on close is swallowed so it cannot replace the result or the exception from the
	 * statement.
	 */
	private static void close(DbOpt db) {
		try {
			db.close();
		} catch (SQLException e) {
		}
	}
}
