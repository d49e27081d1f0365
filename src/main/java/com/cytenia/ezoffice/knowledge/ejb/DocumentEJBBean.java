/*
 * Serves the knowledge-document module. It builds home-page lists (a user's latest public
 * documents, the most-viewed documents, and contributor rankings for all time and for the current
 * week), saves, loads, updates and deletes documents, and manages comments and one-per-user browse
 * records. It also splits a document's audience into readers and non-readers grouped by
 * department, and computes the share of account holders who have read it. Most methods call the
 * inherited begin() to open the shared session field, run HQL, and close that session in finally,
 * so each call starts its own session and calls on one instance must not overlap. The ranking
 * methods take the grouped rows from getlist2 or getlist3 and replace each creator id with the
 * employee name.
 */
package com.cytenia.ezoffice.knowledge.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.information.common.util.MathUtil;
import com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO;
import com.cytenia.ezoffice.knowledge.po.KnowledgeDocCommentPO;
import com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * 文档Session层实现类
 * 
 */
public class DocumentEJBBean extends HibernateBase {

	/**
	 * 我的文档首页获取列表方法
	 * 
	 * @return all 首页List集合
	 */
	public List getAllList(String userId) {
		// 返回的字段
		String viewSQL = " po.id,po.createUserId,po.documentTitle,po.documentSummary,po.createDate,po.documentKey,po.docName,po.docSaveName ";
		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
		// 查询条件
		String whereSQL = " where po.isPrivate=0 and po.createUserId=:userId ";
		// 排序
		String order = " order by po.createDate desc ";
		// 记录集
		List list = new ArrayList();
		// begin() must run before the query because it fills the inherited session field used
		// below. Only public documents (isPrivate=0) of userId are selected, newest first, and
		// setMaxResults caps the list at five rows. Each row is an Object[] holding the eight
		// selected columns in the order of viewSQL.
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL)
					.setString("userId", userId).setMaxResults(5).list();
		} catch (Exception e) {
			// Any failure is printed and the empty ArrayList created above is returned, so callers
			// get an empty list rather than an exception.
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the session whether or not the query succeeded. A
				// failure while closing is only printed.
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * Runs the same HQL as getAllList with its two conditions swapped, so it returns the same
	 * rows: up to five public documents created by userId, newest first.
	 */
	public List getlist(String userId) {
		// 返回的字段
		String viewSQL = " po.id,po.createUserId,po.documentTitle,po.documentSummary,po.createDate,po.documentKey,po.docName,po.docSaveName ";
		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
		// 查询条件
		String whereSQL = " where po.createUserId=:userId and po.isPrivate=0 ";
		// 排序
		String order = " order by po.createDate desc ";
		// 记录集
		List list = new ArrayList();
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL)
					.setString("userId", userId).setMaxResults(5).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * Selects the public documents of all users with the highest count value, descending, limited
	 * to five. Each row carries count as its ninth element after the eight columns used by the
	 * other lists.
	 */
	public List getlist1() {
		// 返回的字段
		String viewSQL = " po.id,po.createUserId,po.documentTitle,po.documentSummary,po.createDate,po.documentKey,po.docName,po.docSaveName,po.count ";
		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
		// 查询条件
		String whereSQL = " where po.isPrivate=0 ";
		// 排序
		String order = " order by po.count desc ";
		// 记录集
		List list = new ArrayList();
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL).setMaxResults(5).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * There is no where clause, so private documents are counted too. Rows are grouped by creator
	 * and ordered by document count, descending, top five. Each row is Object[]{createUserId,
	 * count}. For example, creators 7 with 12 documents and 3 with 9 documents give
	 * [[7,12],[3,9],...].
	 */
	public List getlist2() {
		// 返回的字段
		String viewSQL = " po.createUserId, count(po.id) ";

		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
		// 查询条件
		String whereSQL = "";
		// 排序
		String order = " group by po.createUserId order by count(po.id) desc ";
		// 记录集
		List list = new ArrayList();
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL).setMaxResults(5).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * 首页热点文档--用户贡献排行
	 * 
	 * @return
	 */
	public List getListUser1() {
		// getlist2 has already closed its own session, so begin() below opens a fresh one for the
		// name lookups.
		List listt = getlist2();
		try {
			// 开启事务
			begin();
			// Each ranking row is changed in place: obj[0], the creator id, is replaced by that
			// employee's empName, so a row [7,12] becomes [name of employee 7, 12]. The count
			// column is left untouched.
			for (int i = 0; i < listt.size(); i++) {
				Object[] obj = (Object[]) listt.get(i);
				String id = obj[0].toString();
				// This local variable shadows the session field for the lookup. The field opened
				// by begin() is the one closed in finally.
				Session session = getSession();
				// 查询用户名称
				List list = session
						.createQuery(
								" select po.empName from com.cytenia.org.vo.usermanager.UserPO po where po.empId ="
										+ id).list();
				// The first match is taken. If no employee has that id, list.get(0) throws, the
				// catch below ends the loop, and rows not yet reached keep their numeric ids.
				obj[0] = list.get(0);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Returns the same list object that getlist2 produced, now mutated.
		return listt;
	}

	/**
	 * 首页热点文档--本周用户文档数排行
	 * 
	 * @return
	 */
	public List getlist3() {
		// The window runs from Monday 00:00:00 to Sunday 23:59:59 of the current week, built as
		// text by the two helpers below.
		String montime = getMondayOfThisWeek();
		String suntime = getSundayOfThisWeek();
		// 返回的字段
		String viewSQL = " po.createUserId,count(po.id)";
		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
		// 查询条件
		String whereSQL = " where 1=1 and po.createDate >=  EZOFFICE.FN_STRTODATE('"
				+ montime
				+ "', 'L') "
				+ " and "
				+ " po.createDate <= "
				+ " EZOFFICE.FN_STRTODATE('" + suntime + "', 'L') ";
		// 排序
		String order = " group by po.createUserId order by count(po.id) desc ";
		// 记录集
		List list = new ArrayList();
		// Both bounds are inclusive and passed as strings to the database function
		// EZOFFICE.FN_STRTODATE with the second argument 'L'. Rows are {createUserId, count} for
		// documents created this week, grouped by creator, highest count first, at most five.
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL).setMaxResults(5).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * 首页热点文档--本周用户文档数排行
	 * 
	 * @return
	 */
	public List getListUser2() {
		// Same in-place id-to-name replacement as getListUser1, applied to this week's ranking
		// from getlist3. Each row ends up as {empName, count}.
		List listt = getlist3();
		try {
			// 开启事务
			begin();
			for (int i = 0; i < listt.size(); i++) {
				Object[] obj = (Object[]) listt.get(i);
				String id = obj[0].toString();
				// This local variable shadows the field. The session opened by begin() is the one
				// closed in finally.
				Session session = getSession();
				// 查询用户名称
				List list = session
						.createQuery(
								" select po.empName from com.cytenia.org.vo.usermanager.UserPO po where po.empId ="
										+ id).list();
				// A missing employee makes get(0) throw, which ends the loop. Rows already
				// processed keep names and later rows keep ids.
				obj[0] = list.get(0);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return listt;
	}

	/**
	 * 获取当前日期所在周的周一
	 * 
	 * @return
	 */
	public String getMondayOfThisWeek() {
		// A new SimpleDateFormat is created on every call, so no formatter instance is shared
		// between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. Subtracting 1 gives Monday=1
		// through Saturday=6 and Sunday=0.
		int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
		// Sunday is remapped to 7, so the week is treated as Monday through Sunday and a Sunday
		// belongs to the week that began six days earlier.
		if (day_of_week == 0)
			day_of_week = 7;
		// Moving back day_of_week-1 days lands on Monday. For example, Wednesday gives 3, so the
		// date moves by -2 days. Sunday gives 7, so it moves by -6 days to the preceding Monday.
		c.add(Calendar.DATE, -day_of_week + 1);
		// Only the date part is formatted and the time is appended as fixed text, so the
		// Calendar's current time of day does not affect the result.
		return sdf.format(c.getTime()) + " 00:00:00";
	}

	/**
	 * 获取当前日期所在周的周日
	 * 
	 * @return
	 */
	public String getSundayOfThisWeek() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// Uses the same day numbering as getMondayOfThisWeek, with Monday=1 through Sunday=7.
		int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (day_of_week == 0)
			day_of_week = 7;
		// Moving forward 7-day_of_week days reaches Sunday. Wednesday (3) moves +4 days, and
		// Sunday (7) moves +0 days.
		c.add(Calendar.DATE, -day_of_week + 7);
		// The end bound is the last second of Sunday, so getlist3 includes everything created that
		// day.
		return sdf.format(c.getTime()) + " 23:59:59";
	}

	/**
	 * 保存文档
	 * 
	 * @param po
	 *            PO类
	 * @return 返回保存PO类的ID
	 */
	public Long save(KnowledgeDocumentPO po) throws Exception {
		Long ret = null;
		// The cast assumes the identifier generated for KnowledgeDocumentPO is a Long. flush
		// forces the insert to be issued before the session is closed.
		try {
			// 开启事务
			begin();
			// 保存
			ret = (Long) session.save(po);
			// 保持在数据库的状态
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are rethrown after printing, so a null return never signals an error to the
			// caller.
			throw e;
		} finally {
			// 结束事务
			session.close();
		}
		return ret;
	}

	/**
	 * 通过用户id获取用户名称
	 * 
	 * @param id
	 *            用户id
	 * @return name 用户名称
	 */
	public String getCreateuserName(String id) {
		// "" is returned whenever id is not numeric, no employee matches, or the query fails,
		// because every exception is caught and printed.
		String name = "";
		List list = new ArrayList();
		try {
			// 开启事务
			begin();
			// 创建查询语句
			list = session
					.createQuery(
							" select po.empName from com.cytenia.org.vo.usermanager.UserPO po where po.empId = :id")
					.setLong("id", Long.parseLong(id)).list();
			// The first matching employee's empName is used. A null name would throw inside
			// toString and fall back to "".
			name = list.get(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return name;
	}

	/**
	 * 装载文档po
	 * 
	 * @param documentID
	 *            po主键
	 * @return po PO类
	 */
	public KnowledgeDocumentPO load(Long documentID) throws Exception {
		// Hibernate's load can hand back an uninitialised proxy. The session is closed in finally
		// before the object is returned, so callers receive an instance no longer attached to any
		// session.
		KnowledgeDocumentPO po = null;
		try {
			// 开启事务
			begin();
			// 加载po
			po = (KnowledgeDocumentPO) session.load(
					KnowledgeDocumentPO.class, documentID);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown after printing, so callers can tell a failed load from a successful one.
			throw e;
		} finally {
			// 结束事务
			session.close();
		}
		return po;
	}

	/**
	 * 更新文档信息
	 * 
	 * @param po
	 *            PO类
	 * @param documentID
	 *            主键
	 * @return 返回是否保存成功
	 */
	public Boolean update(KnowledgeDocumentPO po, Long documentID)
			throws Exception {
		Boolean ret = Boolean.FALSE;
		try {
			// The row is selected by documentID, and any id carried by po is ignored. po itself is
			// never attached to the session.
			begin();
			KnowledgeDocumentPO needModifyPO = (KnowledgeDocumentPO) session
					.load(KnowledgeDocumentPO.class, documentID);
			// Only these seven fields are copied onto the persistent instance. Other stored
			// columns, such as creator, creation date and count, keep their current values.
			needModifyPO.setDocumentTitle(po.getDocumentTitle());
			needModifyPO.setDocumentSummary(po.getDocumentSummary());
			needModifyPO.setDocumentKey(po.getDocumentKey());
			needModifyPO.setIsPrivate(po.getIsPrivate());
			needModifyPO.setKnowledgeId(po.getKnowledgeId());
			needModifyPO.setDocName(po.getDocName());
			needModifyPO.setDocSaveName(po.getDocSaveName());
			session.update(needModifyPO);
			// flush writes the changes to the database before the session is closed.
			session.flush();
			// TRUE is set only after flush succeeds. Any failure is rethrown, so FALSE is never
			// returned normally.
			ret = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;
	}

	/**
	 * 删除记录
	 * 
	 * @param ids
	 *            不包含子节点的id字符串，如1，2，3
	 * @return
	 */
	public Boolean delete(String ids) throws Exception {
		Boolean ret = Boolean.FALSE;
		try {
			begin();
			// The ids are split on ASCII commas. For example, "3, 5,8" yields ["3"," 5","8"].
			String[] idArray = ids.split(",");
			StringBuffer idList = new StringBuffer();
			// Each piece is trimmed and parsed to a long before joining, so the in-list holds only
			// digits and commas. For example, "3, 5,8" becomes "3,5,8". An empty or non-numeric
			// piece throws NumberFormatException before any delete, and that exception is
			// rethrown.
			for (int i = 0; i < idArray.length; i++) {
				// A separator is added before every element except the first.
				if (i > 0) {
					idList.append(",");
				}
				idList.append(Long.parseLong(idArray[i].trim()));
			}
			// Hibernate's delete(String) takes an HQL query, loads the matching documents and
			// deletes each one.
			session.delete("from com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO"
					+ "  po  where po.id in(" + idList.toString() + ")");
			session.flush();
			ret = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return ret;
	}

	/**
	 * 设置文档浏览次数
	 * 
	 * @param id
	 *            文档id
	 * @param addNum
	 *            浏览次数
	 * @return
	 */
	public Boolean updateDocumentCount(String id, int addNum)
			throws HibernateException {
		// Despite its name, addNum replaces the stored count outright. Nothing is added to the
		// previous value.
		Boolean result = new Boolean(false);
		try {
			begin();
			// new Long(id) throws NumberFormatException for a non-numeric id. That exception is
			// not a HibernateException, so it skips the catch below and propagates after finally
			// runs.
			KnowledgeDocumentPO documentPO = (KnowledgeDocumentPO) session.load(
					KnowledgeDocumentPO.class, new Long(id));
			// No update call is needed. The loaded instance is persistent, so the flush below
			// writes the changed count through dirty checking.
			documentPO.setCount((long) addNum);
			session.flush();
			result = Boolean.TRUE;
		} catch (HibernateException ex) {
			System.out.println("update Document Exception:" + ex.getMessage());
			throw ex;
		} finally {
			session.close();
			// After closing, the inherited transaction and session fields are reset to null.
			this.transaction = null;
			this.session = null;
		}
		return result;
	}

	/**
	 * 通过登陆用户的id获取部门信息
	 * 
	 * @param userId
	 *            登陆用户id
	 * @return 返回用户所在部门名称
	 */
	public List getOrgName(String userId) {
		// 返回的字段
		String viewSQL = " ovo.orgNameString ";
		// hql表名
		String fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO ovo ";
		// 查询条件
		String whereSQL = " where ovo.orgId= (select vo.orgId from com.cytenia.org.vo.usermanager.EmployeeOrgVO vo where vo.empId=:userId)";
		// 排序
		String order = "";
		// 记录集
		List list = new ArrayList();
		// The subquery takes the orgId recorded for userId in EmployeeOrgVO, and the outer query
		// returns that department's orgNameString. userId is bound as a string parameter.
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL)
					.setString("userId", userId).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 获取评论
	 * 
	 * @param documentId
	 *            文档id
	 * @return
	 */
	public List getComment(String documentId) {
		// 返回的字段
		String viewSQL = " po.commentId,po.documentId,po.commentContent,po.commentUserName,po.commentUserId,po.commentOrg,po.commentOrgName,po.commentTime ";
		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocCommentPO po ";
		// 查询条件
		String whereSQL = " where po.documentId = :documentId ";
		// 排序
		String order = " order by po.commentId desc ";
		// 记录集
		List list = new ArrayList();
		// Returns all comments whose documentId matches, newest comment id first. Each row holds
		// the eight columns of viewSQL, ending with commentTime. On any error an empty list is
		// returned.
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL).setString(
					"documentId", documentId).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 添加评论
	 * 
	 * @param userId
	 *            用户id
	 * @param userName
	 *            用户名称
	 * @param orgId
	 *            用户部门id
	 * @param orgName
	 *            用户部门名称
	 * @param content
	 *            评论内容
	 * @param documentId
	 *            文档id
	 * @return
	 */
	public Boolean setComment(String userId, String userName, String orgId,
			String orgName, String content, String documentId) throws Exception {
		Boolean ret = Boolean.FALSE;
		// begin() is called outside the try, so a failure while opening the session propagates
		// without the finally block running.
		begin();
		try {
			// The document id is not set on the PO. The comment is saved first, and its
			// DOCUMENT_ID column is then filled by a plain JDBC update.
			KnowledgeDocCommentPO documentCommentPO = new KnowledgeDocCommentPO();
			documentCommentPO.setCommentUserId(new Long(userId));
			documentCommentPO.setCommentUserName(userName);
			documentCommentPO.setCommentOrg(new Long(orgId));
			documentCommentPO.setCommentOrgName(orgName);
			documentCommentPO.setCommentContent(content);
			documentCommentPO.setCommentTime(new Date());
			// The generated comment id is kept to target the JDBC update below.
			Long commentId = (Long) this.session.save(documentCommentPO);
			// The flush must come before the JDBC statement. Otherwise the comment row would not
			// yet exist for the UPDATE to match.
			this.session.flush();
			// session.connection() gives the JDBC connection underneath the Hibernate session, so
			// the UPDATE runs on the same connection as the insert.
			Connection conn = this.session.connection();
			PreparedStatement stmt = conn
					.prepareStatement("update EZOFFICE.EZ_KNOWLEDGE_DOCUMENT_COMMENT set DOCUMENT_ID = ? where COMMENT_ID = ?");
			// documentId is parsed here, after the comment row has been flushed. A non-numeric
			// value throws at this point and is rethrown.
			stmt.setLong(1, Long.parseLong(documentId));
			stmt.setLong(2, commentId.longValue());
			stmt.execute();
			stmt.close();
			conn.close();
			ret = Boolean.TRUE;
		} catch (Exception e) {
			// Rethrown unchanged with nothing printed. The finally block still closes and clears
			// the session.
			throw e;
		} finally {
			this.session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	/**
	 * 修改评论
	 * 
	 * @param content
	 *            评论内容
	 * @param commentId
	 *            评论id
	 * @return
	 */
	public Boolean updateComment(String content, String commentId)
			throws Exception {
		Boolean ret = Boolean.FALSE;
		// begin() runs before the try, as in setComment.
		this.begin();
		try {
			KnowledgeDocCommentPO informationCommentPO = (KnowledgeDocCommentPO) this.session
					.load(KnowledgeDocCommentPO.class, new Long(commentId));
			informationCommentPO.setCommentContent(content);
			// commentTime is overwritten with the current time, so after an edit it holds the time
			// of the last change rather than the original posting time.
			informationCommentPO.setCommentTime(new java.util.Date());
			this.session.update(informationCommentPO);
			this.session.flush();
			// The primitive true is autoboxed into the Boolean result.
			ret = true;
		} catch (Exception e) {
			throw e;
		} finally {
			this.session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 *            评论id
	 * @return
	 */
	public Boolean delComment(String commentId) throws Exception {
		Boolean ret = Boolean.FALSE;
		// begin() runs outside the try, so an open failure skips the finally block.
		this.begin();
		try {
			// Hibernate's delete(query, value, type) binds the positional ? as a LONG. new
			// Long(commentId) throws for non-numeric input before any query runs.
			this.session
					.delete("from com.cytenia.ezoffice.knowledge.po.KnowledgeDocCommentPO po where po.commentId=?",
							new Long(commentId), Hibernate.LONG);
			this.session.flush();
			ret = Boolean.TRUE;
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			// Unlike setComment and updateComment, only the session is closed here. The session
			// and transaction fields are not reset.
			this.session.close();
		}
		return ret;
	}

	/**
	 * 查询文档
	 * 
	 * @param documentId
	 *            文档id
	 * @return
	 */
	public List getDoc(String documentId) {
		// 返回的字段
		String viewSQL = " po.id ";
		// hql表名
		String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO po ";
		// 查询条件
		String whereSQL = " where po.id = :documentId";
		// 排序
		String order = "";
		// 记录集
		List list = new ArrayList();
		// The result has one element, the id, when the document exists. It is empty when no row
		// matches or on any error, including a non-numeric documentId, so callers can test
		// existence through its size.
		try {
			// 开启事务
			begin();
			// 封装selectSQL语句
			String selectSQL = "select " + viewSQL + " from " + fromSQL
					+ whereSQL + order;
			// 执行
			list = session.createQuery(selectSQL)
					.setLong("documentId", Long.parseLong(documentId)).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 保存阅读人表
	 * 
	 * @param userId
	 *            文档浏览人id
	 * @param userName
	 *            文档浏览人名称
	 * @param orgId
	 *            用户部门id
	 * @param orgName
	 *            用户部门名称
	 * @param documentId
	 *            文档id
	 * @param orgIdString
	 *            用户部门层级id
	 * @param domainId
	 *            用户域id
	 * @return
	 */
	public Boolean setBrowser(String userId, String userName, String orgId,
			String orgName, String documentId, String orgIdString,
			String domainId) throws Exception {
		Boolean ret = Boolean.FALSE;
		// begin() is outside the try, so an open failure propagates without the finally block.
		begin();
		try {
			// Counts existing browse rows for this user and document, so a user is recorded at
			// most once per document.
			Query query = session
					.createQuery("select count(aaa.browserId) from com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO aaa where aaa.browserUserId = :userId and aaa.documentId = :documentId");
			query.setLong("userId", Long.parseLong(userId));
			query.setLong("documentId", Long.parseLong(documentId));
			Iterator it = query.iterate();
			// The cast assumes count() comes back as an Integer. iterate() returns a single row
			// here, so next() reads it directly.
			int count = ((Integer) it.next()).intValue();
			// A record is inserted only on the first visit. Later visits return TRUE without
			// changing browseTime. orgId and domainId must parse as numbers, or the insert is
			// never attempted.
			if (count == 0) {
				KnowledgeDocBrowserPO kdbpo = new KnowledgeDocBrowserPO();
				kdbpo.setBrowserUserId(new Long(userId));
				kdbpo.setBrowserUserName(userName);
				kdbpo.setBrowserOrgId(new Long(orgId));
				kdbpo.setBrowserOrgName(orgName);
				kdbpo.setDocumentId(new Long(documentId));
				kdbpo.setBrowserOrgIdStr(orgIdString);
				kdbpo.setDomainId(new Long(domainId));
				kdbpo.setBrowseTime(new Date());
				this.session.save(kdbpo);
				this.session.flush();
			}
			ret = Boolean.TRUE;
		} catch (Exception e) {
			throw e;
		} finally {
			this.session.close();
			this.session = null;
			this.transaction = null;
		}
		return ret;
	}

	/**
	 * 获取用户名称、所属部门、有无阅读
	 * 
	 * @param searchUserName
	 *            用户名称
	 * @param searchOrgName
	 *            部门名称
	 * @param read
	 *            文档读状态
	 * @return
	 */
	public List browser(String searchUserName, String searchOrgName,
			String read, HttpServletRequest request) {
		// 获取knowledgeDocId
		String knowledgeDocId = request.getParameter("id");
		// Only an all-digit id passes. Anything else throws IllegalArgumentException before any
		// query runs. The value is later spliced directly into HQL text, and this check keeps that
		// text numeric.
		String reg = "^[0-9]*$";
		if (!knowledgeDocId.matches(reg)) {
			throw new IllegalArgumentException("参数id不正确：" + knowledgeDocId);
		}
		// 保存结果的列表
		List listAll = new ArrayList();
		// 是否阅读
		read = read != null ? read : "0";
		// 查询 全部 包含已阅读和未阅读
		if (read != null && read.equals("0")) {
			// Combined view: collect departments of the matching employees, the document's
			// readers, and all matching employees. Each department then lists its employees, with
			// readers marked.
			HibernateBase hb = new HibernateBase();
			Session session = null;
			List readList = null;
			// 一 、部门选择框树结构：所有部门
			// 查询所有符合姓名条件人员对应的部门
			List list_2 = null;
			// 1、查询所有人员
			// 返回的字段
			String viewSqlOrg = "  aaa.orgId,aaa.orgNameString ";
			String fromSqlOrg = " com.cytenia.org.vo.usermanager.EmployeeVO empVO join empVO.organizations aaa ";
			String fromSqlOrg1 = " com.cytenia.org.vo.organizationmanager.OrganizationVO aaa ";
			// 查询条件
			String whereSqlOrg = " where aaa.orgStatus=0 and empVO.userIsDeleted=0 and empVO.userIsActive=1 ";

			// Optional filters are bound as named parameters wrapped in % for a contains match.
			// For example, searchUserName "li" is bound as "%li%".
			Map safeMap = new HashMap();

			if (searchUserName != null && !searchUserName.equals("")) {
				whereSqlOrg += " and empVO.empName like :searchUserName ";
				safeMap.put("searchUserName", "%" + searchUserName + "%");
			}
			if (searchOrgName != null && !searchOrgName.equals("")) {
				whereSqlOrg += " and aaa.orgName like :searchOrgName ";
				safeMap.put("searchOrgName", "%" + searchOrgName + "%");
			}
			// 排序
			String orderSqlOrg = " order by aaa.orgIdString";

			// 记录集
			List list = null;
			// 返回的字段
			String viewSql = " aaa.orgId";
			try {
				// 封装selectSQL语句
				Dbutil util = new Dbutil();
				// Dbutil runs the HQL with the named parameters from safeMap. Each row is an
				// employee's orgId, once for every matching employee.
				String selectSQL = "select " + viewSql + " from " + fromSqlOrg
						+ whereSqlOrg;
				// 执行;
				list = util.getDataListByHQL(selectSQL, safeMap);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (Exception ex) {
				}
			}
			// 去重用户所属部门id
			Set orgIdSet = new HashSet();
			// The query has no DISTINCT, so the same department id appears once for each matching
			// employee. The set collapses these duplicates.
			for (int i = 0; i < list.size(); i++) {
				orgIdSet.add(list.get(i).toString());
			}
			// set转换为list
			List orgIdsList = new ArrayList(orgIdSet);
			// The comma-joined ids are used as the in-list when there are fewer than 1000
			// departments.
			String orgIds = StringUtils.listToString(orgIdsList, ",");
			// 部门层级id拼接查询条件
			String wheresql3 = " where aaa.orgId in (-1)";
			if (orgIdsList != null && orgIdsList.size() > 0) {
				// Large lists are split into several IN groups joined by OR. The first group
				// starts with -1, and each jj where jj%998==1 after the first opens a new group.
				// For 1500 ids, group one holds -1 plus ids 0..998 (1000 items) and group two
				// holds ids 999..1499.
				if (orgIdsList.size() >= 1000) {
					wheresql3 = " where  aaa.orgId in ( -1";
					for (int jj = 0; jj < orgIdsList.size(); jj++) {
						if (jj % 998 == 1) {
							if (jj == 1) {
								wheresql3 += "," + orgIdsList.get(jj);
							} else {
								wheresql3 += ") or aaa.orgId in("
										+ orgIdsList.get(jj);

							}
						} else {
							wheresql3 += "," + orgIdsList.get(jj);
						}
					}
					wheresql3 += ") ";
				} else {
					wheresql3 = " where aaa.orgId in (" + orgIds + ") ";
				}
			}

			try {
				// list_2 rows are {orgId, orgNameString}, ordered by orgIdString. These rows drive
				// the department grouping further down.
				session = hb.getSession();
				// 执行
				list_2 = session.createQuery(
						"select " + viewSqlOrg + " from " + fromSqlOrg1
								+ wheresql3 + orderSqlOrg).list();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}

			// 二、已阅读：用户所在部门
			// 返回的字段
			String viewSql2 = "aaa.browserOrgId,aaa.browserUserId,aaa.browserUserName,empPO.empSex,empPO.userAccounts,empPO.imId,aaa.browseTime ";
			// hql表名
			String fromSql2 = "com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO aaa ,com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO";
			// 查询条件
			String whereSql2 = " where empPO.empId=aaa.browserUserId and empPO.userAccounts is not null and aaa.documentId = "
					+ knowledgeDocId;
			// readList joins this document's browse rows to active, account-holding employees and
			// their departments. The name filter is applied to the stored browserUserName rather
			// than empName. Each row has seven elements, with browseTime last.
			Map safeMap1 = new HashMap();
			if (searchUserName != null && !searchUserName.equals("")) {
				whereSql2 += " and aaa.browserUserName like :searchUserName ";
				safeMap1.put("searchUserName", "%" + searchUserName + "%");
			}
			whereSql2 += " and empPO.userIsDeleted=0 and empPO.userIsActive=1";
			if (searchOrgName != null && !searchOrgName.equals("")) {
				whereSql2 += " and orgPO.orgName like :searchOrgName ";
				safeMap1.put("searchOrgName", "%" + searchOrgName + "%");
			}

			// The ordering is appended into whereSql2, so it ends the query text.
			whereSql2 += " order by empPO.empDutyLevel,empPO.userOrderCode,empPO.empName ";

			// 执行
			try {

				Dbutil uitl1 = new Dbutil();
				// 封装selectSQL语句
				String selectSQL = "select " + viewSql2 + " from " + fromSql2
						+ whereSql2;
				// 执行;
				readList = uitl1.getDataListByHQL(selectSQL, safeMap1);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}

			// 三 、未阅读：符合条件的所有人
			// 获取所有人
			List allList = null;
			// 返回的字段
			String viewSQL1 = " orgVO.orgId,empVO.empId,empVO.empName,empVO.empSex,empVO.userAccounts,empVO.imId ";
			// hql表名
			String fromSQL1 = " com.cytenia.org.vo.usermanager.EmployeeVO empVO join empVO.organizations orgVO ";
			// 查询条件
			String whereSQL1 = " where 1=1  ";

			// allList has one row per pairing of an active, account-holding employee with a
			// department. Its six columns start with the department id and the employee id, and it
			// uses the same name and department filters as above.
			Map safeMap2 = new HashMap();

			if (searchUserName != null && !searchUserName.equals("")) {
				whereSQL1 += " and empVO.empName like :searchUserName ";
				safeMap2.put("searchUserName", "%" + searchUserName + "%");
			}
			if (searchOrgName != null && !searchOrgName.equals("")) {
				whereSQL1 += " and orgVO.orgName like :searchOrgName ";
				safeMap2.put("searchOrgName", "%" + searchOrgName + "%");
			}
			whereSQL1 += " and empVO.userIsDeleted=0 and empVO.userIsActive=1 and empVO.userAccounts is not null";
			whereSQL1 += " order by empVO.empDutyLevel,empVO.userOrderCode,empVO.empName ";

			// 执行
			try {
				// 封装selectSQL语句
				Dbutil util2 = new Dbutil();
				String selectSQL = "select " + viewSQL1 + " from " + fromSQL1
						+ whereSQL1;
				// 执行;
				allList = util2.getDataListByHQL(selectSQL, safeMap2);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}
			// 按部分显示人员
			if (list_2 != null && list_2.size() > 0) {
				Object[] org = null;
				for (int i = 0; i < list_2.size(); i++) {
					Map map = new HashMap();
					org = (Object[]) list_2.get(i);
					String orgId = org[0].toString();
					String orgNameString = org[1].toString();
					map.put("orgid", orgId);
					map.put("orgname", orgNameString);

					List user = new ArrayList();
					// 未阅读人员
					for (int k = 0; k < allList.size(); k++) {
						Object[] allEmp = (Object[]) allList.get(k);
						if (orgId.equals(allEmp[0].toString())) {
							Object[] o2 = { allEmp[0], allEmp[1], allEmp[2],
									allEmp[3], allEmp[4], allEmp[5], "0", "" };
							/*
							 * 未阅读人员参数id,name,sex, useraccounts 使用orgId,empId,
							 * empName,empSex,userAccounts,im(status)
							 */
							// 阅读过人员
							for (int j = 0; j < readList.size(); j++) {
								Object[] readEmp = (Object[]) readList.get(j);
								// Rows are matched on employee id. The replacement row carries
								// browserOrgId, the department stored with the browse record,
								// together with browseTime. If several reader rows match, the last
								// one wins.
								if (o2[1].toString().equals(
										readEmp[1].toString())) {
									// 更改对应人员阅读参数和阅读时间
									o2 = new Object[] { readEmp[0],
											readEmp[1], readEmp[2], readEmp[3],
											readEmp[4], readEmp[5], "1",
											readEmp[6] };
								}
							}
							user.add(o2);
						}
					}
					map.put("userlist", user);
					listAll.add(map);
				}
			}
			// 已阅读人数
			String readSize = "0";
			// readSize is the number of rows in readList, not a count of distinct people, exposed
			// to the page as the request attribute "readSize".
			readSize = String.valueOf(readList.size());
			request.setAttribute("readSize", readSize);
			// 查询 已阅读
		} else if ((read != null && read.equals("1"))) {
			HibernateBase hb = new HibernateBase();
			Session session = null;

			// 返回的字段
			String viewSQL = " orgPO.orgId, aaa.browserUserId, aaa.browserUserName, empPO.empSex, empPO.userAccounts, empPO.imId, aaa.browseTime ";
			// hql表名
			String fromSQL = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO aaa,com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO ";
			// 查询条件
			String whereSQL = " where empPO.empId = aaa.browserUserId and empPO.userAccounts is not null and aaa.documentId = "
					+ knowledgeDocId;

			Map safeMap3 = new HashMap();

			if (searchUserName != null && !searchUserName.equals("")) {
				whereSQL += " and empPO.empName like :searchUserName ";
				safeMap3.put("searchUserName", "%" + searchUserName + "%");
			}
			whereSQL += " and empPO.userIsDeleted=0 and empPO.userIsActive=1 ";
			if (searchOrgName != null && !searchOrgName.equals("")) {
				whereSQL += " and orgPO.orgName like :searchOrgName ";
				safeMap3.put("searchOrgName", "%" + searchOrgName + "%");
			}

			// 查询用户所在部门
			String orgSql = "select distinct n.orgId from com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO x,com.cytenia.org.vo.usermanager.EmployeeVO m join m.organizations n where m.empId = x.browserUserId and m.userAccounts is not null and x.documentId = "
					+ knowledgeDocId;
			// hql
			String wheresql = " where aaa.orgId in (" + orgSql + ")";
			// orgSql is the subquery of distinct reader departments. It is embedded both in the
			// department query and in the reader query, so the two stay aligned.
			List list = null;
			// 返回的字段
			String viewSqlOrg = " aaa.orgId,aaa.orgNameString ";
			String fromSqlOrg = " com.cytenia.org.vo.organizationmanager.OrganizationVO aaa ";
			// 排序
			String orderSqlOrg = " order by aaa.orgIdString";

			try {
				session = hb.getSession();
				// 执行
				list = session.createQuery(
						"select " + viewSqlOrg + " from " + fromSqlOrg
								+ wheresql + orderSqlOrg).list();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}

			// Restricting the reader rows to orgSql keeps only rows whose department appears in
			// the department list.
			whereSQL += " and orgPO.orgId in (" + orgSql + ")";
			// 排序
			whereSQL += " order by empPO.empDutyLevel,empPO.userOrderCode,empPO.empName ";

			List readList = null;

			// 执行
			try {
				// 封装selectSQL语句
				Dbutil util3 = new Dbutil();
				// The missing space after "from" is covered by fromSQL starting with a space.
				String selectSQL = "select " + viewSQL + " from" + fromSQL
						+ whereSQL;
				// 执行
				readList = util3.getDataListByHQL(selectSQL, safeMap3);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}
			// 按部门显示
			if (list != null && list.size() > 0) {
				Object[] org = null;
				for (int i = 0; i < list.size(); i++) {
					Map map = new HashMap();
					org = (Object[]) list.get(i);
					String orgId = org[0].toString();
					String orgNameString = org[1].toString();
					map.put("orgid", orgId);
					map.put("orgname", orgNameString);

					List user = new ArrayList();

					// userlist is put into the map inside this loop, so a department gets the key
					// only when readList is non-empty.
					for (int j = 0; j < readList.size(); j++) {
						Object[] readEmp = (Object[]) readList.get(j);
						// 同orgid的所有阅读人员展示
						if (orgId.equals(readEmp[0].toString())) {
							// "1" marks the person as read, and readEmp[6] supplies the browse
							// time as the last element.
							Object[] o2 = { readEmp[0], readEmp[1],
									readEmp[2], readEmp[3], readEmp[4],
									readEmp[5], "1", readEmp[6] };
							user.add(o2);
						}
						map.put("userlist", user);
					}
					listAll.add(map);
				}
			}

			// 查询 未阅读
		} else if ((read != null && read.equals("2"))) {
			HibernateBase hb = new HibernateBase();
			Session session = null;

			// 返回字段
			String viewSql = " orgVO.orgId,empVO.empId,empVO.empName,empVO.empSex,empVO.userAccounts,empVO.imId ";
			// hql表名
			String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empVO join empVO.organizations orgVO ";
			// 查询条件
			String whereSql = " where 1=1 ";
			// whereSQL collects the optional name and department filters plus the active-user
			// conditions. orgSQL adds them to " where 1=1 ".
			String whereSQL = "";
			if (searchUserName != null && !searchUserName.equals("")) {
				whereSQL += " and empVO.empName like :searchUserName ";
			}
			whereSQL += " and empVO.userIsDeleted=0 and empVO.userIsActive=1 ";
			if (searchOrgName != null && !searchOrgName.equals("")) {
				whereSQL += " and orgVO.orgName like :searchOrgName ";
			}

			// hql：查找未阅读人员对应的部门
			String orgSQL = whereSql
					+ whereSQL
					+ " and not exists (select ib.browserUserId from com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO ib"
					+ " where ib.documentId="
					+ knowledgeDocId
					+ " and empVO.empId = ib.browserUserId) and orgVO.orgStatus=0 ";
			// The subquery selects distinct active departments (orgStatus=0) that have at least
			// one matching employee with no browse record for this document.
			String viewSql1 = " select distinct orgVO.orgId from " + fromSql
					+ orgSQL;
			// 部门层级id拼接查询条件
			String wheresql3 = " where aaa.orgId in (" + viewSql1 + ")";
			List list_2 = null;
			// 返回的字段
			String viewSqlOrg = " aaa.orgId,aaa.orgNameString ";
			String fromSqlOrg = " com.cytenia.org.vo.organizationmanager.OrganizationVO aaa ";
			// 排序
			String orderSqlOrg = " order by aaa.orgIdString";

			try {
				session = hb.getSession();
				// 执行
				Query query = session.createQuery(
						"select " + viewSqlOrg + " from " + fromSqlOrg
								+ wheresql3 + orderSqlOrg);
				// Each parameter is bound only when its matching clause was appended to the HQL
				// text.
				if (searchUserName != null && !searchUserName.equals("")) {
					query.setString("searchUserName", "%" + searchUserName + "%");
				}
				if (searchOrgName != null && !searchOrgName.equals("")) {
					query.setString("searchOrgName", "%" + searchOrgName + "%");
				}
				list_2 = query.list();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}

			// 查找未阅读人员
			String where = " and orgVO.orgId in (select distinct orgVO.orgId from "
					+ fromSql
					+ whereSql
					+ ") and orgVO.orgStatus=0 and empVO.userIsDeleted=0 and empVO.userIsActive=1 ";
			// The employee query is built on whereSql, which holds only " where 1=1 ". It keeps
			// active employees in active departments who have no browse row for this document,
			// ordered by duty level, order code and name. The grouping by list_2 below then limits
			// the output to the filtered departments.
			whereSql += where
					+ " and not exists (select ib.browserUserId from com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO ib"
					+ " where ib.documentId=" + knowledgeDocId
					+ " and empVO.empId = ib.browserUserId)";
			// 排序
			whereSql += " order by empVO.empDutyLevel,empVO.userOrderCode,empVO.empName ";
			List notreadList = null;
			// 执行
			try {
				session = hb.getSession();
				// 封装selectSQL语句
				notreadList = session.find("select" + viewSql + "from"
						+ fromSql + whereSql);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
					e.printStackTrace();
				}
			}
			// 按部分显示人员
			if (list_2 != null && list_2.size() > 0) {
				Object[] org = null;
				for (int i = 0; i < list_2.size(); i++) {
					Map map = new HashMap();
					org = (Object[]) list_2.get(i);
					String orgId = org[0].toString();
					String orgNameString = org[1].toString();
					map.put("orgid", orgId);
					map.put("orgname", orgNameString);
					List user = new ArrayList();
					// 未阅读人员
					for (int j = 0; j < notreadList.size(); j++) {
						Object[] emp = (Object[]) notreadList.get(j);
						if (orgId.equals(emp[0].toString())) {
							// Non-readers are marked "0" with an empty browse time, matching the
							// layout of the combined view.
							Object[] o2 = { emp[0], emp[1], emp[2], emp[3],
									emp[4], emp[5], "0", "" };
							user.add(o2);
						}
						// As in the readers view, userlist is set only when notreadList is
						// non-empty.
						map.put("userlist", user);
					}
					listAll.add(map);
				}
			}
		}
		return listAll;
	}

	/**
	 * Returns the read percentage for the document named by the request parameter "id". The
	 * denominator counts account holders other than the 'admin' and 'security' accounts.
	 */
	public String browserPoint(HttpServletRequest request) {
		// 获取knowledgeDocId
		String knowledgeDocId = request.getParameter("id");
		String result = "";

		// hql：有账号人员数
		// 返回的字段
		String viewSQL = " empPO.empId ";
		// hql表名
		String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO empPO";
		// 查询条件
		String whereSQL = " where empPO.userAccounts is not null and empPO.userAccounts != 'admin' and empPO.userAccounts != 'security'";
		// 排序
		String order = "";
		Session session = null;
		HibernateBase hb = new HibernateBase();
		List allList = new ArrayList();
		try {
			// allList holds one empId per account-holding employee and supplies the denominator.
			session = hb.getSession();
			// 执行
			allList = session.createQuery(
					"select " + viewSQL + " from " + fromSQL + whereSQL + order)
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// 已阅读人员
		// 返回的字段
		String viewSql2 = " aaa.browserOrgId,aaa.browserUserId,aaa.browserUserName,empPO.empSex,empPO.userAccounts,empPO.imId,aaa.browseTime  ";
		// hql表名
		String fromSql2 = " com.cytenia.ezoffice.knowledge.po.KnowledgeDocBrowserPO aaa,  com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO ";
		// 查询条件
		String whereSql2 = " where empPO.empId=aaa.browserUserId and empPO.userAccounts is not null and aaa.documentId = :documentId";

		List readList = null;
		// 执行
		try {
			// The document id is bound as a long parameter. Reader rows come from a join with
			// departments, so a reader in two departments is counted twice.
			session = hb.getSession();
			// 执行
			readList = session.createQuery(
					"select " + viewSql2 + " from " + fromSql2 + whereSql2)
					.setLong("documentId", Long.parseLong(knowledgeDocId))
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		// The reader row count and the employee count are passed to MathUtil.getPercent_int, and
		// its string result is returned. For example, 30 reader rows out of 120 employees are
		// passed as (30, 120).
		result = MathUtil.getPercent_int(readList.size(), allList.size());

		return result;
	}

}
