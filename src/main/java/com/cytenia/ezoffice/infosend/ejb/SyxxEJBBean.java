/*
 * Stores and reads information submissions (SyxxPO), their comments (SyxxCommentPO) and two side
 * tables, using HQL through the inherited Hibernate session and plain JDBC over that session's
 * connection. Every business method follows the same sequence: begin() readies the inherited
 * session, the work runs, flush() pushes changes, and the session is closed before returning, so
 * returned entities are detached. Most methods print the exception and report failure as -1,
 * false, null or a partial list instead of throwing. Deleting a submission is soft: remove sets
 * sczt to 1, and portletGetSyxx only returns rows whose sczt is null.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.infosend.po.SyxxCommentPO;
import com.cytenia.ezoffice.infosend.po.SyxxPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.LockMode;
import net.sf.hibernate.Query;

/**
 * <p>Title: 信息报送management接口实现</p> 
 * <p>Description: 信息报送management接口实现</p>
 */
public class SyxxEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;

	/**
	 * The lifecycle callbacks are empty because no state is kept between calls; each business
	 * method opens and closes its own session.
	 */
	public void ejbCreate() throws javax.ejb.CreateException {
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
	 * 取得最新的消息报送信息桌面显示
	 * @param num 显示行数
	 * @param userId 用户ID
	 * @return 指定数量的消息报送信息
	 */
	public List portletGetSyxx(String num, String userId) {
		List result = null;
		List list = new ArrayList();
		try {
			begin();
			// Joins each submission with every DwPO whose dwid appears inside bszdwid. The nested
			// ezoffice.fn_linkchar calls put '%' around dwpo.dwid to form the LIKE pattern.
			// Soft-deleted rows are dropped, and the distinct ids come back in descending xxid
			// order.
			String sql = "select distinct po.xxid from com.cytenia.ezoffice.infosend.po.SyxxPO po, com.cytenia.ezoffice.infosend.po.DwPO dwpo "
					+ " where po.bszdwid like ezoffice.fn_linkchar('%', ezoffice.fn_linkchar(dwpo.dwid,'%'))"
					+ " and dwpo.yhid like :yhid"
					+ " and po.sczt is null"
					+ " order  by po.xxid desc";
			Query query = session.createQuery(sql);
			// The user id is matched as a '$'-delimited token inside DwPO.yhid: userId 12 gives
			// %$12$%, which matches $5$12$ but not $112$.
			query.setString("yhid", "%$" + userId + "$%");
			// A null, empty or "-1" num means no row limit, while "5" keeps at most the first five
			// ids. A non-numeric num throws NumberFormatException, which the HibernateException
			// handler does not catch.
			if (num != null && !num.equals("") && !num.equals("-1")) {
				query.setFirstResult(0);// 起始
				query.setMaxResults(Integer.parseInt(num));// 长度
			}
			result = query.list();
			if (result != null && result.size() > 0) {
				// Ids are loaded one by one in query order, so the returned entities keep the
				// descending id order.
				for (int i = 0; i < result.size(); i++) {
					String xxid = result.get(i).toString();
					SyxxPO po = (SyxxPO) session.load(SyxxPO.class, xxid);
					list.add(po);
				}
			}
			

		} catch (HibernateException ex) {
			ex.printStackTrace();
			System.out.println("信息报送信息错误：" + ex.getMessage());
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		// This is never null: after a Hibernate error the list holds whatever was loaded before
		// the failure, possibly nothing.
		return list;
	}

	/**
	 * 删除信息报送评论
	 * @param commentids 待删除的评论ID，以逗号分隔
	 * @return 0为成功;-1为失败
	 */
	public int removeComment(String commentids) {
		int result = 0;
		try {
			begin();
			String[] id = null;
			// "4,9" deletes two comments. A string with no comma, or with its only comma at
			// position 0, is used whole as one id.
			if (commentids.indexOf(",") > 0) {
				id = commentids.split(",");
			} else {
				id = new String[1];
				id[0] = commentids;
			}
			for (int i = 0; i < id.length; i++) {
				// Runs one HQL delete per id; an id that matches no comment deletes nothing and is
				// not reported.
				session
						.delete(" from com.cytenia.ezoffice.infosend.po.SyxxCommentPO po where po.commentId=?",
								id[i], Hibernate.STRING);
			}
			session.flush();

		} catch (HibernateException ex) {
			result = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}

	/**
	 * 修改信息报送反馈意见
	 * 
	 * @param feedbackId
	 *            反馈意见ID
	 * @param content
	 *            反馈意见内容
	 */
	public void updateComment(String feedbackId, String content)
			throws Exception {
		begin();
		try {
			// feedbackId must parse as a Long. LockMode.UPGRADE asks Hibernate to lock the row for
			// update while it is changed.
			SyxxCommentPO syxxCommentPO = (SyxxCommentPO) session.load(
					SyxxCommentPO.class, new Long(feedbackId), LockMode.UPGRADE);
			syxxCommentPO.setCommentContent(content);
			// Editing resets the issue time to now, which moves the comment to the top of
			// getCommentByXxid's newest-first order.
			syxxCommentPO.setCommentIssueTime(new Date());
			session.update(syxxCommentPO);
			session.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			// The finally block clears session and transaction, so the bean keeps no session
			// whether the call succeeded or threw.
			session.close();
			session = null;
			transaction = null;
		}

	}

	/**
	 * 新增信息报送反馈
	 * 
	 * @param po
	 * @return true 增加成功，false 增加失败
	 */
	public boolean addComment(SyxxCommentPO po) throws HibernateException {
		boolean rslt = false;
		try {
			begin();
			java.lang.Long feedbackId = (java.lang.Long) session.save(po);
			session.flush();
			rslt = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception rolls back the inherited transaction and is turned into a false result
			// instead of being thrown.
			transaction.rollback();
			rslt = false;
		} finally {
			session.close();
			transaction = null;
		}
		return rslt;
	}

	/**
	 * 查询报送评论
	 * @param xxid 消息报送ID
	 * @return List 评论列表
	 */
	public List getCommentByXxid(String xxid) {
		List result = null;
		try {
			begin();
			Query query = session
					.createQuery(
							"select po from com.cytenia.ezoffice.infosend.po.SyxxCommentPO po"
									+ " where  po.xxid=:xxid"
									+ " order by po.commentIssueTime desc");
			query.setString("xxid", xxid);
			result = query.list();
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		// The result is null when the query failed, and an empty list when the submission has no
		// comments.
		return result;
	}

	/**
	 * 设置消息报送信息的审核状态
	 * 
	 * @param xxid
	 *            待设置的消息报送ID，以逗号分隔
	 * @param shzt
	 *            待设置的审核状态
	 * @return 始终为0
	 */
	public int setXXSHZT(String xxid, String shzt) {
		int result = 0;
		try {
			begin();
			// Uses the session's JDBC connection directly and reuses one prepared statement for
			// every id in the list, which is split by the same comma rule as removeComment.
			Connection conn = session.connection();
			PreparedStatement stmt = null;
			String[] xxids = null;
			if (xxid.indexOf(",") > 0) {
				xxids = xxid.split(",");
			} else {
				xxids = new String[1];
				xxids[0] = xxid;
			}
			stmt = conn.prepareStatement("update sft_xxbs_syxx set xxshzt = ? where XXID = ?");
			for (int i = 0; i < xxids.length; i++) {
				stmt.setString(1, shzt);
				stmt.setString(2, xxids[i]);
				stmt.execute();
			}
			stmt.close();
			conn.close();
			session.flush();
		} catch (Exception ex) {
			// Errors are printed and swallowed, so the method returns 0 even when an update
			// failed.
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}
	/**
	 * 根据消息ID取得消息传输记录字符串
	 * @param xxid 待取得的消息报送ID
	 * @return 传送情况字符串
	 */
	public  String getCyqkByXxid(String xxid) throws Exception{
		String result="";
		try {
			begin();
	          // Collects the mc names of every JfbzPO linked to the submission through XxcyPO rows
	          // that share its jfid.
	          Query query = session.createQuery("select j.mc from com.cytenia.ezoffice.infosend.po.XxcyPO t,com.cytenia.ezoffice.infosend.po.JfbzPO j where t.jfid=j.jfid and  t.xxid=:xxid");
	          query.setString("xxid", xxid);
	          List list = query.list();
	          if(list!=null && list.size()!=0){
	        	  for(int i=0;i<list.size();i++){
	        		  // mc values A and B build "A,B,", and the trailing comma is trimmed below to
	        		  // give "A,B". No matches leaves the empty string.
	        		  result+=list.get(i).toString()+",";
	        	  }
	          }
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		// Unlike a query error, a failure while closing the session is rethrown.
		try{
			session.close();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		if(!result.equals("")){
			result = result.substring(0,result.length()-1);
		}
		return result;
	}
	/** 根据消息ID取得消息对象集合，ID之间用逗号分隔
	 *  取得List
	 * @param XXIDs 待取得的消息报送ID
	 * @return 取得的list消息对象
	 */
	public List getSyxx(String XXIDs) {
		List result = new ArrayList();
		try {
			begin();
			String[] XXID = null;
			if (XXIDs.indexOf(",") > 0) {
				XXID = XXIDs.split(",");
			} else {
				XXID = new String[1];
				XXID[0] = XXIDs;
			}
			// Entities come back in the order the ids were given; after a failure the list holds
			// only those loaded before it.
			for (int i = 0; i < XXID.length; i++) {
				SyxxPO po = (SyxxPO) session.load(SyxxPO.class, XXID[i]);
				result.add(po);
			}
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}

	/**
	 * 根据XXID取得消息对象
	 * @param XXID 待取得的消息ID
	 * @return 取得的消息对象
	 */
	public SyxxPO load(String XXID) {
		SyxxPO result = null;
		try {
			begin();
			// session.load may return a proxy, and the session closes right after, so the result
			// is detached; it is null only if load threw.
			result = (SyxxPO) session.load(SyxxPO.class, XXID);
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}

	/**
	 * 新增报送信息
	 * @param po 待新增的报送
	 * @return 0为成功,-1为失败
	 */
	public int zf(SyxxPO po) {
		int result = 0;
		try {
			begin();
			session.save(po);
			session.flush();
		} catch (HibernateException ex) {
			result = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}
	
	/**
	 * 保存信息报送
	 * @param po 待保存的报送
	 * @return 0为成功,-1为失败
	 */
	public int save(SyxxPO po) {
		int result = 0;
		try {
			begin();
			//判断是新增还是修改
			Iterator iter = session.iterate("select po from com.cytenia.ezoffice.infosend.po.SyxxPO po where po.xxid = ?", po.getXxid(), Hibernate.STRING);
			if(iter.hasNext()) {
				// On an edit only the fields copied below change. Other stored properties, such as
				// sczt, keep their values, and the rest of po is ignored.
				SyxxPO spo = (SyxxPO)iter.next();
				spo.setBt(po.getBt());
				spo.setFjname(po.getFjname());
				spo.setFjsavename(po.getFjsavename());
				spo.setShr(po.getShr());
				spo.setLxdh(po.getLxdh());
				spo.setXxfl(po.getXxfl());		
				spo.setZw(po.getZw());
				spo.setBsdw(po.getBsdw());
				spo.setBsdwid(po.getBsdwid());
				spo.setBsdwserver(po.getBsdwserver());
				spo.setBszdwid(po.getBszdwid());
				spo.setBszdwmc(po.getBszdwmc());
				spo.setFbrq(po.getFbrq());	
				session.update(spo);
			} else {
				session.save(po);
			}					
			session.flush();
		} catch (HibernateException ex) {
			result = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}
	
	/**
	 * 插入辅助表
	 * @param xxid 信息ID
	 * @param bszdwid 报送重点网ID
	 * @return 0:成功 -1:失败
	 * */
	public int insertIntozjb(String xxid, String bszdwid){
		int result =0;
		String databaseType = SystemCommon.getDatabaseType();
		try{
			begin();
			String sql = "insert into sft_xxbs_syxx_bszdw (ID,XXID,BSZDWID) values(";
			// On Oracle the ID comes from hibernate_sequence.nextval; for other databases the
			// insert leaves out the ID column. In both forms parameter 1 is xxid and parameter 2
			// is the unit id.
			if(databaseType.equals("oracle")){
				sql += "hibernate_sequence.nextval,?,?)";
			}else{
				sql = "insert into sft_xxbs_syxx_bszdw (XXID,BSZDWID) values(?,?)";
			}
			Connection conn = session.connection();
			PreparedStatement pstmt = null;
			
			pstmt = conn.prepareStatement(sql);		
			pstmt.setString(1, xxid);
			if (bszdwid != null && !bszdwid.equals("")) {
				// Writes one row per comma-separated unit id: xxid 100 with bszdwid "3,7" inserts
				// (100,3) and (100,7). A null or empty bszdwid inserts nothing and still returns
				// 0.
				String[] arr = bszdwid.split(",");
				for(int i=0; i<arr.length; i++){
					pstmt.setString(2, arr[i]);
					pstmt.execute();
				}
			} 
			pstmt.close();
			session.flush();
		} catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}

	/**
	 * 删除信息报送。不是真正从数据库删除，而是设置删除状态为1
	 * @param XXID 待删除的消息ID，以逗号分隔
	 * @return 0为成功;-1为失败
	 */
	public int remove(String XXID) {
		int result = 0;
		try {
			begin();
			Connection conn = session.connection();
			String[] id = null;
			if (XXID.indexOf(",") > 0) {
				id = XXID.split(",");
			} else {
				id = new String[1];
				id[0] = XXID;
			}
			for (int i = 0; i < id.length; i++) {
				// The row is kept with sczt set to 1, which is what makes portletGetSyxx skip it.
				SyxxPO po = (SyxxPO) session.load(SyxxPO.class, id[i]);
				//不删除实际的数据，只是把数据删除状态置为1
				po.setSczt(Integer.valueOf("1"));
				// The submission's sft_xxbs_cxxx rows are deleted for real through JDBC, before
				// the entity update is flushed.
				PreparedStatement stmt = conn.prepareStatement("delete from sft_xxbs_cxxx "
						+ " where xxid=?");
				stmt.setString(1, id[i]);
				//在删除消息的时候，同时删除该消息的刷新消息
				stmt.execute();
				stmt.close();
				session.update(po);
			}
			session.flush();
		} catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException e) {
		}
		return result;
	}
}
