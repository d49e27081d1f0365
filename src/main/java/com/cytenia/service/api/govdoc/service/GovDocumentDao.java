/*
 * Reads sent documents and their receiver rows through plain JDBC on the Hibernate session's
 * connection, and returns them as Object[] rows, lists or maps for the mobile document screens.
 * The public methods build a SQL where clause and a matching list of parameter values, mostly
 * through where() and like(). Those helpers append each condition together with its value, so
 * placeholders and values stay in the same order. Each paged listing runs the page query, then a
 * count(*) over the same where clause and values, and appends the count and offset to its result.
 * query() and maps() open and close the session on every call, so a page and its count run in two
 * separate sessions.
 */
package com.cytenia.service.api.govdoc.service;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.log4j.Logger;

/**
 * The documents sent to a user, for the mobile clients (GovDocWeb): the sent documents
 * (GOV_DOCUMENTSENDFILE) with the user's receiver row (GOV_SENDFILE_USER), as the received-documents
 * box lists them. Errors are logged; a failed read gives an empty list.
 */
public class GovDocumentDao extends HibernateBase {
	private static Logger logger = Logger.getLogger(GovDocumentDao.class.getName());

	/** The page size when the query names none. */
	private static final int PAGE_SIZE = 15;

	/**
	 * The row of a document as a receiver has it, in the order of the document lists:
	 * 0 id, 1 byte number, 2 title, 3 writing unit, 4 created time, 5 created by, 6 creating unit,
	 * 7 link, 8 overseeing, 9 receiver, 10 body's record (goldGridId), 11 read status (0 unread,
	 * 1 read, 2 handled, 3 not to handle), 12 send type, 13 receiver's unit, 14 body's word type,
	 * 15 received date, 16 hand-out time, 17 range, 18 form table, 19 attachments' names, 20 their
	 * saved names.
	 */
	private static final String ROW = "select d.DOCUMENTSENDFILE_ID, d.DOCUMENTSENDFILE_BYTENUMBER, d.DOCUMENTSENDFILE_TITLE,"
			+ " d.DOCUMENTSENDFILE_WRITEORG, d.CREATEDTIME, d.CREATEDEMP, d.CREATEDORG, d.SENDFILE_LINK, d.SENDFILE_OVERSEE, u.EMP_ID,"
			+ " d.SENDFILE_GOLDGRIDID, u.ISREADED, u.SENDTYPE, u.ORG_ID, d.DOCUMENTSENDFILE_WORDTYPE, u.RECIVEDDATE, d.HANDOUTTIME,"
			+ " d.SENDTOMYRANGE, d.TABLEID,"
			+ " d.ACCESSORYNAME, d.ACCESSORYSAVENAME";

	/** The first columns of a box's rows (getReceiveFileBox, getMyIssue): 0 to 13. */
	private static final String BOX = "select d.DOCUMENTSENDFILE_ID, d.DOCUMENTSENDFILE_BYTENUMBER, d.DOCUMENTSENDFILE_TITLE,"
			+ " d.DOCUMENTSENDFILE_WRITEORG, d.CREATEDTIME, d.CREATEDEMP, d.CREATEDORG, d.SENDFILE_LINK, d.SENDFILE_OVERSEE,"
			+ " d.SENDFILE_GOLDGRIDID, d.DOCUMENTSENDFILE_WORDTYPE, d.TABLEID, d.HANDOUTTIME, d.SENDTOMYRANGE";

	/**
	 * Every receiver query is built on this clause. Its EMP_ID placeholder is the first one, so
	 * the user's id must be the first value in every parameter list built on it. Rows a receiver
	 * deleted (ISDELETE neither null nor 0) are left out.
	 */
	private static final String RECEIVED = " from GOV_DOCUMENTSENDFILE d, GOV_SENDFILE_USER u where u.SENDFILE_ID = d.DOCUMENTSENDFILE_ID"
			+ " and u.EMP_ID = ? and (u.ISDELETE is null or u.ISDELETE = 0)";

	/**
	 * One page of the documents sent to the user, newest first. queryStr: 0 userId, 1 orgId,
	 * 2 orgIdString, 3 domainId, 4 pager offset (rows), 5 byte number, 6 title, 7 security grade,
	 * 8 writing unit (these three: a part of it), 9 query item, 10 and 11 the first and last day
	 * handed out (yyyy-MM-dd), 12 page size; missing or empty items set no condition.
	 * @return [the page's rows (each a List, see ROW), [pager offset, record count]]
	 */
	public List getDocumentList_Mobile(String[] queryStr) {
		List<Object> values = new ArrayList<Object>();
		// where() adds userId as the first value; the grade and domain conditions after it append
		// their values in the same order as their placeholders.
		String where = where(values, item(queryStr, 0), item(queryStr, 5), item(queryStr, 6), item(queryStr, 8), item(queryStr, 10),
				item(queryStr, 11), false);
		if (item(queryStr, 7).length() > 0) {
			where += " and d.DOCUMENTSENDFILE_SECURITYGRADE = ?";
			values.add(item(queryStr, 7));
		}
		if (item(queryStr, 3).length() > 0) {
			where += " and d.DOMAIN_ID = ?";
			values.add(item(queryStr, 3));
		}
		// An empty offset means the first page; a non-numeric one throws NumberFormatException out
		// of the method. Both numbers are ints, so they go straight into the limit clause and not
		// into the parameter list.
		int offset = "".equals(item(queryStr, 4)) ? 0 : Integer.parseInt(item(queryStr, 4));
		// With no page size given, PAGE_SIZE rows are taken: offset 30 gives "limit 30, 15", the
		// third page.
		int pageSize = "".equals(item(queryStr, 12)) ? PAGE_SIZE : Integer.parseInt(item(queryStr, 12));
		List rows = new ArrayList();
		// Ordering by id after hand-out time keeps pages stable when several documents share a
		// hand-out time.
		for (Object row : query(ROW + where + " order by d.HANDOUTTIME desc, d.DOCUMENTSENDFILE_ID desc limit " + offset + ", " + pageSize,
				values.toArray())) {
			// Each Object[] row becomes a modifiable list, so callers get List rows as documented.
			rows.add(new ArrayList(Arrays.asList((Object[]) row)));
		}
		// Uses the same where clause and values without the limit, so the count covers all pages.
		List count = query("select count(*)" + where, values.toArray());
		List pager = new ArrayList();
		pager.add(String.valueOf(offset));
		// A failed count query returns an empty list, which is reported here as "0".
		pager.add(count.isEmpty() ? "0" : String.valueOf(((Object[]) count.get(0))[0]));
		List result = new ArrayList();
		result.add(rows);
		result.add(pager);
		return result;
	}

	/**
	 * One page of the user's received-documents box (GovDocService.getReceiveFileBox), newest first:
	 * ctx userId, pager.offset, pageSize and the conditions queryNumber, queryTitle, queryOrg (a part
	 * of the byte number, title, writing unit), queryBeginDate, queryEndDate (days handed out);
	 * unread: only those he has not read. Rows (Object[]): 0 id, 1 byte number, 2 title, 3 writing
	 * unit, 4 created time, 5 created by, 6 creating unit, 7 link, 8 overseeing, 9 body's record,
	 * 10 word type, 11 form table, 12 hand-out time, 13 range, 14 read status, 15 received date,
	 * 16 attachments' names, 17 their saved names; then the record count and the pager offset.
	 */
	public List getReceiveFileBox(Map ctx, boolean unread) {
		List<Object> values = new ArrayList<Object>();
		String where = where(values, value(ctx, "userId"), value(ctx, "queryNumber"), value(ctx, "queryTitle"), value(ctx, "queryOrg"),
				value(ctx, "queryBeginDate"), value(ctx, "queryEndDate"), unread);
		int offset = "".equals(value(ctx, "pager.offset")) ? 0 : Integer.parseInt(value(ctx, "pager.offset"));
		int pageSize = "".equals(value(ctx, "pageSize")) ? PAGE_SIZE : Integer.parseInt(value(ctx, "pageSize"));
		// query() returns a new list, so the count and offset appended below follow the rows, and
		// callers read the last two elements as those: 15 rows give a list of 17.
		List result = query(BOX + ", u.ISREADED, u.RECIVEDDATE, d.ACCESSORYNAME, d.ACCESSORYSAVENAME" + where
				+ " order by d.HANDOUTTIME desc, d.DOCUMENTSENDFILE_ID desc limit " + offset + ", " + pageSize, values.toArray());
		List count = query("select count(*)" + where, values.toArray());
		result.add(count.isEmpty() ? "0" : String.valueOf(((Object[]) count.get(0))[0]));
		result.add(String.valueOf(offset));
		return result;
	}

	/**
	 * 我的发文: one page of the documents the user (ctx userId) drafted and handed out, newest first,
	 * with the conditions of getReceiveFileBox; rows (Object[]) of the columns 0 to 13 of BOX, then
	 * the record count and the pager offset.
	 */
	public List getMyIssue(Map ctx) {
		List<Object> values = new ArrayList<Object>();
		// Unlike the received boxes, this joins no receiver rows. Only documents the user created
		// that have a hand-out time are listed, and userId is the first value, for this
		// placeholder.
		StringBuilder where = new StringBuilder(" from GOV_DOCUMENTSENDFILE d where d.CREATEDEMP = ? and d.HANDOUTTIME is not null");
		values.add(value(ctx, "userId"));
		like(where, values, "d.DOCUMENTSENDFILE_BYTENUMBER", value(ctx, "queryNumber"));
		like(where, values, "d.DOCUMENTSENDFILE_TITLE", value(ctx, "queryTitle"));
		like(where, values, "d.DOCUMENTSENDFILE_WRITEORG", value(ctx, "queryOrg"));
		if (value(ctx, "querySecret").length() > 0) {
			where.append(" and d.DOCUMENTSENDFILE_SECURITYGRADE = ?");
			values.add(value(ctx, "querySecret"));
		}
		if (value(ctx, "queryBeginDate").length() > 0) {
			where.append(" and d.HANDOUTTIME >= ?");
			values.add(value(ctx, "queryBeginDate"));
		}
		if (value(ctx, "queryEndDate").length() > 0) {
			where.append(" and d.HANDOUTTIME <= ?");
			// The end day is extended to its last second, so documents handed out at any time on
			// that day are included.
			values.add(value(ctx, "queryEndDate") + " 23:59:59");
		}
		int offset = "".equals(value(ctx, "pager.offset")) ? 0 : Integer.parseInt(value(ctx, "pager.offset"));
		int pageSize = "".equals(value(ctx, "pageSize")) ? PAGE_SIZE : Integer.parseInt(value(ctx, "pageSize"));
		List result = query(BOX + where + " order by d.HANDOUTTIME desc, d.DOCUMENTSENDFILE_ID desc limit " + offset + ", " + pageSize,
				values.toArray());
		List count = query("select count(*)" + where, values.toArray());
		result.add(count.isEmpty() ? "0" : String.valueOf(((Object[]) count.get(0))[0]));
		result.add(String.valueOf(offset));
		return result;
	}

	/**
	 * The documents sent to the user, by his box's kind (listType 0 unread, 1 read, 2 handled,
	 * 3 not to handle; any other all), newest received first: rows (Object[]) 0 document id, 1 title,
	 * 2 form table, 3 receiver row's id, 4 received date, 5 may download the body, 6 may hand on the
	 * attachments (neither kept: null), then one row {record count}.
	 */
	public List getGovReceiveListByType(String listType, String userId, String domainId) {
		List<Object> values = new ArrayList<Object>();
		// userId and domainId are added in the order of RECEIVED's EMP_ID placeholder and then the
		// domain condition.
		values.add(userId);
		values.add(domainId);
		String where = RECEIVED + " and d.DOMAIN_ID = ?";
		// Unread covers a null status as well as 0. A listType of exactly "1", "2" or "3" is bound
		// as the status value. Anything else, such as "" or "12", adds no status condition.
		// listType must not be null.
		if ("0".equals(listType)) {
			where += " and (u.ISREADED is null or u.ISREADED = 0)";
		} else if (listType.matches("[123]")) {
			where += " and u.ISREADED = ?";
			values.add(listType);
		}
		List result = query("select d.DOCUMENTSENDFILE_ID, d.DOCUMENTSENDFILE_TITLE, d.TABLEID, u.SENDFILE_USER_ID, u.RECIVEDDATE, null, null"
				+ where + " order by u.RECIVEDDATE desc, d.DOCUMENTSENDFILE_ID desc", values.toArray());
		// The count is the number of rows before this one is added: 3 rows give {"3"} as a fourth
		// element, and a failed query gives only {"0"}.
		result.add(new Object[] { String.valueOf(result.size()) });
		return result;
	}

	/** The sent document record[0]: one map of its columns by name (empty when there is none). */
	public List loadDocument_Mobile(String[] record) {
		// A missing or null record[0] binds "" and so finds no row.
		return maps("select * from GOV_DOCUMENTSENDFILE where DOCUMENTSENDFILE_ID = ?", new Object[] { item(record, 0) });
	}

	/** The sent document record[0] as one row: the columns of ROW, without the receiver's (null). */
	public List loadDocument_Mobile_noMap(String[] record) {
		// The null columns keep every other column at its ROW position, so callers can read this
		// and the receiver form by the same indexes.
		return query("select d.DOCUMENTSENDFILE_ID, d.DOCUMENTSENDFILE_BYTENUMBER, d.DOCUMENTSENDFILE_TITLE, d.DOCUMENTSENDFILE_WRITEORG,"
				+ " d.CREATEDTIME, d.CREATEDEMP, d.CREATEDORG, d.SENDFILE_LINK, d.SENDFILE_OVERSEE, null, d.SENDFILE_GOLDGRIDID, null, null, null,"
				+ " d.DOCUMENTSENDFILE_WORDTYPE, null, d.HANDOUTTIME, d.SENDTOMYRANGE, d.TABLEID, d.ACCESSORYNAME, d.ACCESSORYSAVENAME"
				+ " from GOV_DOCUMENTSENDFILE d where d.DOCUMENTSENDFILE_ID = ?", new Object[] { item(record, 0) });
	}

	/**
	 * The document record[0] as the receiver record[1] has it: one map of the document's columns
	 * and the receiver row's (ISREADED, SENDTYPE, RECIVEDDATE, READDATE); empty when it was not sent
	 * to him.
	 */
	public List loadReceiveDocument_Mobile(String[] record) {
		// The receiver record[1] is bound before the document record[0] because RECEIVED's EMP_ID
		// placeholder comes before the id condition.
		return maps("select d.*, u.SENDFILE_USER_ID, u.ISREADED, u.SENDTYPE, u.RECIVEDDATE, u.READDATE" + RECEIVED
				+ " and d.DOCUMENTSENDFILE_ID = ?", new Object[] { item(record, 1), item(record, 0) });
	}

	/** The document record[0] as the receiver record[1] has it, as one row of ROW's columns. */
	public List loadReceiveDocument_Mobile_noMap(String[] record) {
		return query(ROW + RECEIVED + " and d.DOCUMENTSENDFILE_ID = ?", new Object[] { item(record, 1), item(record, 0) });
	}

	/**
	 * A missing array, a short array and a null item all give "", which callers treat as no
	 * condition; items are trimmed.
	 */
	private static String item(String[] items, int i) {
		return items == null || items.length <= i || items[i] == null ? "" : items[i].trim();
	}

	/**
	 * Any value is turned into its trimmed string, so non-String values in ctx work too; a missing
	 * key gives "".
	 */
	private static String value(Map ctx, String key) {
		return ctx.get(key) == null ? "" : ctx.get(key).toString().trim();
	}

	/** The documents sent to the user, with the conditions that are not empty. */
	private static String where(List<Object> values, String userId, String number, String title, String org, String begin, String end,
			boolean unread) {
		// Callers pass an empty values list, so userId lands first, matching RECEIVED's EMP_ID
		// placeholder.
		StringBuilder where = new StringBuilder(RECEIVED);
		values.add(userId);
		like(where, values, "d.DOCUMENTSENDFILE_BYTENUMBER", number);
		like(where, values, "d.DOCUMENTSENDFILE_TITLE", title);
		like(where, values, "d.DOCUMENTSENDFILE_WRITEORG", org);
		if (begin.length() > 0) {
			where.append(" and d.HANDOUTTIME >= ?");
			values.add(begin);
		}
		if (end.length() > 0) {
			where.append(" and d.HANDOUTTIME <= ?");
			// The end day is extended to its last second, so the whole day counts as handed out.
			values.add(end + " 23:59:59");
		}
		if (unread) {
			where.append(" and (u.ISREADED is null or u.ISREADED = 0)");
		}
		return where.toString();
	}

	/**
	 * Adds a contains-match condition only when part is non-empty: part "abc" is bound as "%abc%".
	 */
	private static void like(StringBuilder where, List<Object> values, String column, String part) {
		if (part.length() > 0) {
			where.append(" and ").append(column).append(" like ?");
			values.add("%" + part + "%");
		}
	}

	private List query(String sql, Object[] values) {
		List result = new ArrayList();
		try {
			begin();
			// ArrayListHandler turns each row into an Object[] of its columns in select order.
			result.addAll(new QueryRunner(true).query(session.connection(), sql, new ArrayListHandler(), values));
		} catch (Exception e) {
			// On any failure the SQL and error are logged and the empty list is returned, so a
			// failure looks to callers like no rows.
			logger.error(sql + ": " + e.getMessage(), e);
		} finally {
			// The session is closed after every statement, whether it succeeded or not.
			closeSession();
		}
		return result;
	}

	private List maps(String sql, Object[] values) {
		List result = new ArrayList();
		try {
			begin();
			// MapListHandler gives one map per row, keyed by column name.
			result.addAll(new QueryRunner(true).query(session.connection(), sql, new MapListHandler(), values));
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
		return result;
	}
}
