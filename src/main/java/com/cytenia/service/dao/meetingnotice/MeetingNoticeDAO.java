/*
 * Data access for meeting notices: it reads notices, their time slots, attachments and per-user
 * receipt rows, and writes receipts, sign-in records and single notice fields. Methods that call
 * begin() use the shared Hibernate session inherited from HibernateBase, run one query or one
 * save/update plus flush, then close it in finally and set it to null so the next call opens a new
 * one. The user-selection helpers use DbOpt with raw SQL and return comma-separated employee id
 * strings. The list and count queries compare meeting dates with today's date and end times with
 * the current second of the day.
 */
package com.cytenia.service.dao.meetingnotice;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * Session bean whose lifecycle callbacks do nothing; all work happens in the data methods, and
 * each of them opens and closes its own session.
 */
public class MeetingNoticeDAO extends HibernateBase implements SessionBean {
    /**
     * Set by the container through setSessionContext.
     */
    SessionContext sessionContext;
    public void ejbCreate() throws CreateException { }
    public void ejbRemove() { }
    public void ejbActivate() { }
    public void ejbPassivate() { }
    public void setSessionContext(SessionContext sessionContext) { this.sessionContext = sessionContext; }
    
    /**
     * @param handleType "0" 查询已结束的会议，"1" 查询未结束的会议，其他值查询全部
     */
	public List getMeetingNoticeList(String id,String orgId, String meetingMotif,String handleType) throws SQLException,
			HibernateException {
		// Picks one of six native SQL texts, by handleType and by whether the database type
		// contains "oracle". It binds the user id, an optional org id, the topic and the current
		// day and time, and runs the text through Dbutil. Every text joins a notice to its time
		// slots and left-joins its receipts. It keeps notices whose status is '1' or '4' and whose
		// topic contains meetingMotif. It groups per notice and receipt row, so each result row
		// carries the earliest qualifying slot as meetingtime, startTime and endTime.
		begin();
		List list = new ArrayList();
		String databaseType = SystemCommon.getDatabaseType();
		try {
			Dbutil util = new Dbutil();
			String where2 = "";
			// The result of this right check decides two things: whether where2 adds the org
			// clause, and whether :orgId is bound at the map step below.
			boolean isRight = new ManagerBD().hasRight(id, "07*20*05");
			if(isRight){
				// 有权限时，额外包含本组织创建的会议通知
				String dataType = SystemCommon.getDatabaseType();
				if(dataType.indexOf("oracle")>=0){
					// where2 starts with " or (" and is spliced into the main OR group after the
					// receiver clause. A right holder also sees notices whose creator org id
					// appears inside :orgId, provided that holder is not the creator, receiver or
					// attender. Oracle's CONCAT takes two arguments, so it is nested to wrap the
					// column in '%' on both sides.
					where2 += " or (:orgId like CONCAT(CONCAT('%',po.meetingcreateOrgId),'%') and po.meetingcreateId not like :likeid and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and " 
					+" (po.attenderidforuser not like :likeid or po.attenderidforuser is null )) ";
				}else{
					// Same clause for the other databases, which build the pattern with the +
					// string operator instead of CONCAT.
					where2 += " or (:orgId like '%'+po.meetingcreateOrgId+'%' and po.meetingcreateId not like :likeid and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and " 
					+" (po.attenderidforuser not like :likeid or po.attenderidforuser is null )) ";
				}
				
			}else{
				where2 += " ";
			}
			
			String sql = "";
			  // handleType must be non-null, since equals is called on it directly; a null throws,
			  // the empty catch swallows it, and the method returns an empty list.
			  if(handleType.equals("0")){
				// "0" keeps rows whose slot day is before today, or is today with an end time at
				// or before now. The status-null and status-not-null alternatives carry the same
				// time test, so together they pass a row whatever its receipt status. min() is
				// taken only over the slots that pass this filter.
				if(databaseType.indexOf("oracle")>=0){
					sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime," +
							"min(tpo.endTime) as endTime,rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.COMPLETEDATE," +
							"rpo.userId,rpo.id as rpoid,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId  from " +
							"oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on " +
							"po.id = rpo.noticeId  where po.meetingMotif like :zhuti and po.id = tpo.noticeId " +
							"and (po.status = '1' or po.status = '4') and ( ((po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid) " +
							"and rpo.userId = :id) "+where2 +
							" or (po.meetingcreateId like :likeid and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and " +
							"(po.attenderidforuser not like :likeid or po.attenderidforuser is null ) and rpo.userId<>:id ))" +
							" and ((rpo.status is not null and (tpo.meetingtime<:date or (tpo.meetingtime=:date and tpo.endtime<=:nowTime))) " +
							"or (rpo.status is null and (tpo.meetingtime<:date or (tpo.meetingtime=:date and tpo.endtime<=:nowTime))))" +
							" group by po.meetingMotif,po.meetingAddress,rpo.status,po.id,po.meetingReceipt,po.status,po.COMPLETEDATE," +
							"rpo.userId,rpo.id,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId" +
							" order by min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc," +
							"rpo.status desc,po.completedate desc nulls last";
				}else{
					// Selects, filters and groups exactly as the Oracle text does; only the ORDER
					// BY differs. The case expression puts rows with no receipt status first,
					// which Oracle's descending sort on rpo.status does by itself.
					sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime," +
							"min(tpo.endTime) as endTime,rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus," +
							"po.COMPLETEDATE ,rpo.userId,rpo.id as rpoid,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser," +
							"po.meetingreceiptId  from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po " +
							"left join oa_boardroom_receipt rpo on po.id = rpo.noticeId  where po.meetingMotif like :zhuti and po.id = tpo.noticeId " +
							"and (po.status = '1' or po.status = '4') and ( ((po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid) " +
							"and rpo.userId = :id) "+where2 +
							" or (po.meetingcreateId like :likeid and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and " +
							"(po.attenderidforuser not like :likeid or po.attenderidforuser is null ) and rpo.userId<>:id )) " +
							"and ((rpo.status is not null and (tpo.meetingtime<:date or (tpo.meetingtime=:date and tpo.endtime<=:nowTime)))" +
							" or (rpo.status is null and (tpo.meetingtime<:date or (tpo.meetingtime=:date and tpo.endtime<=:nowTime)))) " +
							" group by po.meetingMotif,po.meetingAddress,rpo.status,po.id,po.meetingReceipt,po.status,po.COMPLETEDATE,rpo.userId ,rpo.id,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId " +
							" order by min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc,case when rpo.status is null then 0 else 1 end ,rpo.status desc, po.completedate desc";
				}
			  }else if(handleType.equals("1")){
				  System.out.println("-------------------------------handleType:"+handleType);
				  if(databaseType.indexOf("oracle")>=0){
						// "1" reverses the time test: a slot day after today, or today with an end
						// time at or after now. A slot ending exactly now therefore matches both
						// "0" and "1".
						sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime," +
								"min(tpo.endTime) as endTime,rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.COMPLETEDATE," +
								"rpo.userId,rpo.id as rpoid,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId  from " +
								"oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on " +
								"po.id = rpo.noticeId  where po.meetingMotif like :zhuti and po.id = tpo.noticeId " +
								"and (po.status = '1' or po.status = '4') and ( ((po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid) " +
								"and rpo.userId = :id) "+where2 +
								" or (po.meetingcreateId like :likeid and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and " +
								"(po.attenderidforuser not like :likeid or po.attenderidforuser is null ) and rpo.userId<>:id ))" +
								" and ((rpo.status is null and (tpo.meetingtime>:date or (tpo.meetingtime=:date and tpo.endtime>=:nowTime))) " +
								"or (rpo.status is not null and (tpo.meetingtime>:date or (tpo.meetingtime=:date and tpo.endtime>=:nowTime))))" +
								" group by po.meetingMotif,po.meetingAddress,rpo.status,po.id,po.meetingReceipt,po.status,po.COMPLETEDATE," +
								"rpo.userId,rpo.id,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId" +
								" order by min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc," +
								"rpo.status desc,po.completedate desc nulls last";
					}else{
						sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime," +
								"min(tpo.endTime) as endTime,rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus," +
								"po.COMPLETEDATE ,rpo.userId,rpo.id as rpoid,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser," +
								"po.meetingreceiptId  from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po " +
								"left join oa_boardroom_receipt rpo on po.id = rpo.noticeId  where po.meetingMotif like :zhuti and po.id = tpo.noticeId " +
								"and (po.status = '1' or po.status = '4') and ( ((po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid) " +
								"and rpo.userId = :id) "+where2 +
								" or (po.meetingcreateId like :likeid and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and " +
								"(po.attenderidforuser not like :likeid or po.attenderidforuser is null ) and rpo.userId<>:id )) " +
								"and ((rpo.status is null and (tpo.meetingtime>:date or (tpo.meetingtime=:date and tpo.endtime>=:nowTime)))" +
								" or (rpo.status is not null and (tpo.meetingtime>:date or (tpo.meetingtime=:date and tpo.endtime>=:nowTime)))) " +
								" group by po.meetingMotif,po.meetingAddress,rpo.status,po.id,po.meetingReceipt,po.status,po.COMPLETEDATE,rpo.userId ,rpo.id,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId " +
								" order by min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc,case when rpo.status is null then 0 else 1 end ,rpo.status desc, po.completedate desc";
					}
			  }else{
				  System.out.println("-------------------------------handleType:"+handleType);
				  if(databaseType.indexOf("oracle")>=0){
						// Any other handleType applies no time filter. It orders first by receipt
						// status, then by completion date, and only then by the meeting times.
						sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime," +
								"min(tpo.endTime) as endTime,rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.COMPLETEDATE," +
								"rpo.userId,rpo.id as rpoid,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId  from " +
								"oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on " +
								"po.id = rpo.noticeId  where po.meetingMotif like :zhuti and po.id = tpo.noticeId " +
								"and (po.status = '1' or po.status = '4') and ( ((po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid) " +
								"and rpo.userId = :id) "+where2 +
								" or (po.meetingcreateId like :likeid " +
								"and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and (po.attenderidforuser not like :likeid or po.attenderidforuser is null ) " +
								"and rpo.userId<>:id )) " +
								" group by po.meetingMotif,po.meetingAddress,rpo.status,po.id,po.meetingReceipt,po.status,po.COMPLETEDATE," +
								"rpo.userId,rpo.id,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId" +
								" order by rpo.status desc,po.completedate desc nulls last, min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc";
					}else{
						// Non-Oracle form of the unfiltered list. The case expression again sorts
						// null receipt statuses first, in line with the Oracle text's descending
						// sort.
						sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime," +
								"min(tpo.endTime) as endTime,rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus," +
								"po.COMPLETEDATE ,rpo.userId,rpo.id as rpoid,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser," +
								"po.meetingreceiptId  from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po " +
								"left join oa_boardroom_receipt rpo on po.id = rpo.noticeId  where po.meetingMotif like :zhuti and po.id = tpo.noticeId " +
								"and (po.status = '1' or po.status = '4') and ( ((po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid) " +
								"and rpo.userId = :id) "+where2 +
								" or (po.meetingcreateId like :likeid " +
								"and (po.meetingreceiptId not like :likeid or po.meetingreceiptId is null) and (po.attenderidforuser not like :likeid or po.attenderidforuser is null ) " +
								"and rpo.userId<>:id )) " +
								" group by po.meetingMotif,po.meetingAddress,rpo.status,po.id,po.meetingReceipt,po.status,po.COMPLETEDATE," +
								"rpo.userId ,rpo.id,rpo.lookdate,po.meetingcreateid,po.attenderIdForUser,po.meetingreceiptId " +
								" order by case when rpo.status is null then 0 else 1 end ,rpo.status desc, po.completedate desc,min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc";
					}
			  }
			Map map = new HashMap();
			map.put("id", id);
			// :orgId appears only in where2, so it is bound only when the right check passed.
			// Binding it unconditionally would name a parameter that is absent from the SQL.
			if(isRight){
				map.put("orgId", orgId);
			}
			// The ids are matched with LIKE on a substring, e.g. '%12%' matches a stored list such
			// as '5,12,'.
			map.put("likeid", "%"+id+"%");
			map.put("zhuti", "%"+meetingMotif+"%");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			Date myDate1 = null;
			// Formatting to yyyy-MM-dd and parsing back drops the time of day, so :date equals a
			// stored meeting day at midnight.
			myDate1 = sdf1.parse(sdf1.format(new Date()));
			map.put("date", myDate1);
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
			String time = sdf2.format(new Date());
			String[] timeObj = time.split(":");
			// 当前时间折算为当天的秒数
			String nowTime = Integer.parseInt(timeObj[0]) * 60 * 60 + Integer.parseInt(timeObj[1]) * 60 + Integer.parseInt(timeObj[2]) + "";
			map.put("nowTime", nowTime);
			
			// Any failure while building or running the query leaves list as the empty ArrayList
			// created at the top, because the catch block is empty.
			list = util.getDataListBySQL(sql, map);
		} catch (Exception e) {
		} finally {
			session.close();
			session = null;
		}
		return list;
	}

    /**
     * Returns a map with three keys. "noticePo" holds the notice, or null when no row has this id.
     * "accessory" holds [name, saved name] arrays for its attachments. "meetingtime" holds the raw
     * time-slot rows from Dbutil.
     */
    public Map getMeetingNoticeApplyById(Long id) throws HibernateException {
        BoardroomMeetingNoticePO po = null;
        begin();
        Map map = new HashMap();
        try {
            Query query0 = session.createQuery("" +
                    " from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO po" +
                    " where po.id=:id" +
                    " order by po.id desc")
                    .setParameter("id", id);
            List list =query0.list();
            Iterator it = list.iterator();
            if(it != null && it.hasNext()) {
                // load is reached only after the query has found the row. The meeting-time
                // collection is initialized now because the session is closed before the caller
                // reads it, and a lazy collection cannot be loaded after close.
                po = (BoardroomMeetingNoticePO)session.load(BoardroomMeetingNoticePO.class, id);
                Hibernate.initialize(po.getMeetingTime());
                
            }
            map.put("noticePo", po);
            // 查询附件
            Query query = session.createQuery("select bdRoomAppAccessory.accessoryname,bdRoomAppAccessory.accessorysavename"
                    + "  from " + "  com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO boardRoomApply "
                    + "join boardRoomApply.bdRoomAppAccessory bdRoomAppAccessory "
                    + " where boardRoomApply.id = " + id);
            // Both queries run in the same session before the finally block closes it.
            map.put("accessory", query.list());
            Dbutil dutil =new Dbutil();
            List timeList=null;
            String sql ="select meetingtime,starttime,endtime from oa_boardroom_meetingnoticetime where noticeid = "+id;
            try {
            	// If this query fails, the error is printed and "meetingtime" is stored as null
            	// rather than as an empty list.
            	timeList = dutil.getDataListBySQL(sql, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
            map.put("meetingtime", timeList);
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return map;
    }
    
    public List getMeetingNoticeApplyTimeById(String id) throws SQLException,
	HibernateException {
    	// Reads the notice's time slots through plain JDBC on the session's connection. Each row
    	// becomes a String[3] holding meetingtime, starttime and endtime, in the order they are
    	// selected.
    	List retList = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		try {
			begin();
			conn = session.connection();
			sql = "select meetingtime,starttime,endtime from oa_boardroom_meetingnoticetime where noticeid=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			// Every exception is swallowed, so a failure partway returns the rows read so far, or
			// an empty list.
			while (rs.next()) { 
			    String[] ret = new String[3];//包含返回字段
			    ret[0] = rs.getString(1);
			    ret[1] = rs.getString(2);
			    ret[2] = rs.getString(3);
			    retList.add(ret);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		} finally{
			// The connection is closed before the session. The transaction reference is also
			// cleared, which the other read methods do not do.
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return retList; 
	}

    public List getMeetingNoticeSonDataByNoticeId(Long noticeId) throws SQLException, HibernateException {
        List list = null;
        // Loads the child rows whose foreignkey equals the notice id, in ascending id order;
        // HibernateException is rethrown after the session closes.
        begin();
        try {
            Query query0 = session.createQuery("" +
                    " select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO po " +
                    " where po.foreignkey=:id " +
                    " order by po.id asc")
                    .setParameter("id", noticeId);
            list =query0.list();
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }

    public String getReceiptByIdAndUserId(String noticeId, String userId) throws HibernateException {
        // Returns "0" when a receipt with a non-null status exists for this notice, matched either
        // by userId or by attendId containing the user id; otherwise it returns the empty string.
        // Callers test for these two string values.
        String result = "";
        begin();
        try {
            Query query = session.createQuery("" +
                    " select po.id from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                    " where po.noticeId=:noticeId and po.status is not null and (po.userId=:userId or po.attendId like :attendId)")
                    .setParameter("noticeId", noticeId)
                    .setParameter("userId", userId)
                    .setParameter("attendId", "%"+userId+"%");
            List list =query.list();
            if (list != null && list.size() > 0) {
                result = "0";
            }
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }
    
    public String getReceiptByIdAndUserId3(String noticeId, String userId) throws HibernateException {
        // Like getReceiptByIdAndUserId, but it only counts receipts whose status is still null,
        // and it matches on an exact userId with no attendId fallback.
        String result = "";
        begin();
        try {
            Query query = session.createQuery("" +
                    " select po.id from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                    " where po.noticeId=:noticeId and po.status is null and po.userId=:userId ")
                    .setParameter("noticeId", noticeId)
                    .setParameter("userId", userId);
            List list =query.list();
            if (list != null && list.size() > 0) {
                result = "0";
            }
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }
    
    public String getReceiptByIdAndUserId4(String noticeId, String userId) throws HibernateException {
        // Returns "0" if this user has any receipt for the notice, whatever its status.
        String result = "";
        begin();
        try {
            Query query = session.createQuery("" +
                    " select po.id from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                    " where po.noticeId=:noticeId  and po.userId=:userId ")
                    .setParameter("noticeId", noticeId)
                    .setParameter("userId", userId);
            List list =query.list();
            if (list != null && list.size() > 0) {
                result = "0";
            }
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    public BoardroomMeetingReceiptPO getReceiptDataByIdAndUserId(String noticeId, String userId) throws HibernateException {
        // Same filter as getReceiptByIdAndUserId, but it returns the first receipt object. With no
        // ORDER BY, "first" means whatever order the database returns.
        BoardroomMeetingReceiptPO receiptPo = null;
        begin();
        try {
            Query query = session.createQuery("" +
                    " select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                    " where po.noticeId=:noticeId and po.status is not null and (po.userId=:userId or po.attendId like :attendId)")
                    .setParameter("noticeId", noticeId)
                    .setParameter("userId", userId)
                    .setParameter("attendId", "%"+userId+"%");
            List list =query.list();
            if (list != null && list.size() > 0) {
                receiptPo = (BoardroomMeetingReceiptPO)list.get(0);
            }
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return receiptPo;
    }

    public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId(String noticeId, String userId) throws HibernateException {
        // Returns the first receipt matching notice and user in any status. Errors are printed and
        // give null, so null means either no match or a failure.
        BoardroomMeetingReceiptPO po = null;
        try {
            begin();
            List list = session.createQuery("" +
                            " select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                            " where po.noticeId=:noticeId and po.userId=:userId  ")
                            .setParameter("noticeId", noticeId)
                            .setParameter("userId", userId).list();
            if (list != null && list.size() > 0) {
                po = (BoardroomMeetingReceiptPO)list.get(0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
        }
        return po;
    }
    
    public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId5(String noticeId, String userId) throws HibernateException {
        // The descending id order makes this return the receipt with the highest id when a user
        // has several for one notice.
        BoardroomMeetingReceiptPO po = null;
        try {
            begin();
            List list = session.createQuery("" +
                            " select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                            " where po.noticeId=:noticeId and po.userId=:userId  order by po.id desc ")
                            .setParameter("noticeId", noticeId)
                            .setParameter("userId", userId).list();
            if (list != null && list.size() > 0) {
                po = (BoardroomMeetingReceiptPO)list.get(0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
        }
        return po;
    }

    public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId4(String noticeId, String userId) throws HibernateException {
        // Only receipts whose status is still null are returned; errors are printed and give null.
        BoardroomMeetingReceiptPO po = null;
        try {
            begin();
            List list = session.createQuery("" +
                            " select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                            " where po.noticeId=:noticeId and po.userId=:userId and po.status is null")
                            .setParameter("noticeId", noticeId)
                            .setParameter("userId", userId).list();
            if (list != null && list.size() > 0) {
                po = (BoardroomMeetingReceiptPO)list.get(0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
        }
        return po;
    }
    /**
     * 获取该用户在此通知下状态为空的回执记录
     * */
    public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId2(String noticeId, String userId) throws HibernateException {
        // Uses the same query and error handling as getReceiptPOByIdAndUserId4.
        BoardroomMeetingReceiptPO po = null;
        try {
            begin();
            List list = session.createQuery("" +
                            " select po from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po " +
                            " where po.noticeId=:noticeId and po.userId=:userId and po.status is null")
                            .setParameter("noticeId", noticeId)
                            .setParameter("userId", userId).list();
            if (list != null && list.size() > 0) {
                po = (BoardroomMeetingReceiptPO)list.get(0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
        }
        return po;
    }
    
    public Long saveMeetingReceipt(BoardroomMeetingReceiptPO po) throws HibernateException {
        // Returns the generated id from save. Any exception, including one from flush, turns the
        // result into -1 instead of propagating.
        Long id = null;
        try {
            begin();
            id = (Long)session.save(po);
            session.flush();
        } catch(Exception e) {
            id = new Long("-1");
        } finally {
            session.close();
            session = null;
        }
        return id;
    }
    
    public String updateMeetingReceipt(BoardroomMeetingReceiptPO po) throws HibernateException {
        // "0" means update and flush succeeded; "-1" means any exception occurred.
        String result = "0";
        try {
            begin();
            session.update(po);
            session.flush();
        } catch(Exception e) {
            result = "-1";
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    public boolean saveMeetingNoticeForReceipt(Long noticeId, String attendId) throws HibernateException {
        // Appends attendId plus a comma to the notice's receipt-id list. Null, the empty string
        // and the literal "null" all count as an empty list. For example, "7," with attendId 9
        // becomes "7,9,". No duplicate check is made, so two calls with 9 on an empty list leave
        // "9,9,".
        boolean result = false;
        try {
            begin();
            BoardroomMeetingNoticePO applyPO = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
            String receiptId = applyPO.getMeetingreceiptId();
            if (receiptId != null && !receiptId.equals("") && !receiptId.equals("null")) {
                receiptId += attendId + ",";
            } else {
                receiptId = attendId + ",";
            }
            applyPO.setMeetingreceiptId(receiptId);
            
            // No update call is needed: the notice was loaded in this session, so flush writes the
            // changed field. The result becomes true only if flush returns normally.
            session.flush();
            result = true;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            session.close();
            session = null;
        }
        return result;
    }
    
    /**
	 * 从给定的用户ID中筛选出已激活、未删除且有账号的用户ID
	 * 
	 * @param userIdsStr 以逗号分隔的用户ID
	 * @return 以逗号分隔的用户ID
	 */
    public String getActUsers(String userIdsStr) {
		// The input is split on commas and each id is normalized through toNumericId. A null
		// input, or an empty or non-numeric entry, throws inside the try and the method returns ""
		// (any parse error ends the method before a single id is collected).
		String returnStr = "";
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			
			// The text ends in "and " so that each query can append its own "EMP_ID in (...)"
			// clause to it.
			String sql1 = "select EMP_ID from org_employee  where USERISACTIVE =1 and USERACCOUNTS !=' ' and USERACCOUNTS is not null  and USERISDELETED=0 and ";
			StringBuffer sql = new StringBuffer(sql1);
			String[] arr = userIdsStr.split(",");
			
			List list = new ArrayList();
			if (arr != null && arr.length > 0) {
				// More than 800 ids are queried in batches of at most 800 to keep each IN list
				// bounded. For example, 1700 ids run as 800, 800 and 100, with i = 0, 1 and 2,
				// ending when i*800 reaches 2400. Exactly 800 ids use the single-query branch.
				if (arr.length > 800) {
					// 分批查询，每批最多 800 个ID
					int n = arr.length / 800;
					for (int i = 0; (i * 800) < arr.length; i++) {						
						String str = "";
						for (int j = 0; j < 800 && (i * 800 + j) < arr.length; j++) {
							str += toNumericId(arr[(i * 800 + j)]) + ",";
						}
						if (!"".equals(str)) {
							str = str.substring(0, str.length() - 1);
							String[] userArr = dbopt.executeQueryToStrArr1(sql1 + " EMP_ID in (" + str + ")");
							if (userArr != null && userArr.length > 0) {
								list.add(userArr);
							}
						}
					}					
				} else {
					String ids = "";
					for (int j = 0; j < arr.length; j++) {
						ids += (j > 0 ? "," : "") + toNumericId(arr[j]);
					}
					sql.append("EMP_ID in (" + ids + ")");
					String[] userArr = dbopt.executeQueryToStrArr1(sql1 +" EMP_ID in (" + ids + ")");
					if (userArr != null && userArr.length > 0) {
						list.add(userArr);
					}					
				}
			}
			// Every batch's ids are flattened into one comma-joined string in batch order. The
			// trailing comma is cut off below, so the result has none.
			if (list != null && list.size() > 0) {
				for (int n = 0; n < list.size(); n++) {
					String[] _userStr = (String[]) list.get(n);
					for (int i = 0; i < _userStr.length; i++) {
						returnStr += _userStr[i] + ",";
					}
				}
			}
			if (!"".equals(returnStr)) {
				returnStr = returnStr.substring(0, returnStr.length() - 1);
			}
			dbopt.close();
		} catch (Exception e) {
			System.out.println("---错误：" + e.getMessage());			
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
			}
		}
		return returnStr;
	}
    /**
     * 根据部门获取所属用户(包含子部门)
     */
    public String getUserByOrg(String orgIdStr) {
    	// Returns the employee ids of each given organization together with those of every
    	// organization whose ORGIDSTRING contains its code, which covers sub-organizations. Null
    	// or empty input returns "". Any error ends the loop silently and returns the ids gathered
    	// so far.
    	String orgIds = "";
    	if (orgIdStr == null || orgIdStr.length() < 1)
    		return orgIds;
    	String[] orgIdArr = orgIdStr.split(",");
		DbOpt dbopt = null;
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < orgIdArr.length; i++) {		
				// toNumericId throws on a non-numeric entry; the error is caught below and ends
				// the whole loop.
				String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID=" + toNumericId(orgIdArr[i]));
				rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgCode + "%')");
				if (rs != null) {
					while (rs.next()) {
						Object empId = rs.getObject(1);
						// Wrapping both sides in commas makes the duplicate test whole-token. For
						// "3,15,", checking 5 looks for ",5," in ",3,15," and finds nothing, so 5
						// is added. The result keeps its trailing comma.
						if (empId != null && (","+orgIds).indexOf(","+empId.toString()+",") < 0)
							orgIds += empId.toString() + ",";
					}
					rs.close();
				}
			}
			dbopt.close();
		} catch (Exception e) {
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {}
		}
		return orgIds;
    }
    /**
     * 根据工作组获取所属用户
     * @param groupIdStr
     * @return
     */
    public String getUserByGroup(String groupIdStr) {
    	// Concatenates each group's GROUPUSERSTRING, then strips the first and last characters and
    	// turns every "$$" into a comma. For example, "$4$$9$" plus "$12$" gives "$4$$9$$12$" and
    	// then "4,9,12". Values of one character or less are skipped, and a failed lookup leaves
    	// whatever was gathered before it.
    	String userStr = "";
    	if (groupIdStr == null || groupIdStr.length() < 1)
    		return userStr;
    	String[] groupIdArr = groupIdStr.split(",");
    	DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < groupIdArr.length; i++) {	
				String empIdStr = dbopt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID=" + toNumericId(groupIdArr[i]));
				if (empIdStr != null && empIdStr.length() > 1) {
					userStr += empIdStr;
				}
			}
			dbopt.close();
		} catch (Exception e) {
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {}
		}
		if (userStr != null && userStr.length() > 1) {
			userStr = userStr.substring(1, userStr.length() - 1).replaceAll("\\$\\$", ",");
		}
    	return userStr;
    }
    /**
     * 判断此会议室名称是否重复
     * @param name
     * @return
     */
    public int boardroomNameIsRepeat(String name, String domainId) {
    	// Returns how many boardrooms in the domain already have this name, so any value above 0
    	// means the name is taken. A HibernateException is swallowed and leaves the result at 0.
    	int result = 0;
    	try {
    		begin();
	    	Iterator iterator = session.createQuery("select count(*) from com.cytenia.ezoffice.boardroom.po.BoardRoomPO po where po.name=:name and po.domainId=:domainId")
	    			.setString("name", name)
	    			.setString("domainId", domainId).iterate();
	        result = Integer.parseInt(iterator.next().toString());		
    	} catch (HibernateException he) {
    	} finally {
    		try {
				session.close();
			} catch (HibernateException e) {
			}
    		session = null;
    	}
    	return result;
    }
    
    
    public List getUserProcess(String userId,String orgIdString){
		// Delegates to ProcessBD with the fixed argument "15". A null result becomes an empty list
		// so callers can iterate it without a check.
		List list = new ArrayList();
		ProcessBD procbd = new ProcessBD();
		Object tmpl = procbd.getUserProcess(userId,orgIdString,"15");
		if(tmpl != null){
			list = (List)tmpl;
		}
		return list;
	}
    
    public NewBoardRoomTypePO selectNewBoardroomAppType(Long id)throws HibernateException{
        // A HibernateException is printed and then rethrown; the session is still closed by
        // finally.
        NewBoardRoomTypePO po = null;
        begin();
        try{
            po = (NewBoardRoomTypePO)session.load(NewBoardRoomTypePO.class, id);
        }catch(HibernateException he){
        	he.printStackTrace();
            throw he;
        }finally{
            session.close();
            session = null;
        }
        return po;
    }
    
    public Long getNotHandleNum(String userId,String meetingMotif) throws ParseException{
    	// Counts rows for unanswered meetings of this user. A row qualifies when its topic
    	// matches, its status is '1' or '4', a slot lies after today or today ends after now, the
    	// user is the creator or appears in a receipt or attender list, and the receipt status is
    	// null. count(1) counts joined rows, so a notice with two qualifying slots adds 2.
    	Long result = 0L;
		Date date = new Date();
		SimpleDateFormat fomt_year = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat fomt = new SimpleDateFormat("HH:mm:ss");
		String time = fomt.format(date);
		// 当前时间折算为当天的秒数
		String endTime = Integer.parseInt(time.split(":")[0]) * 60 * 60 + Integer.parseInt(time.split(":")[1]) * 60 + Integer.parseInt(time.split(":")[2]) + "";
		Map varMap = new HashMap();
		varMap.put("zhuti", "%"+meetingMotif+"%");
		varMap.put("userid", userId);
		// The receipt and attender lists are matched against the user id wrapped in $ signs, while
		// the creator id uses a plain substring match.
		varMap.put("likeid", "%$"+userId+"$%");
		varMap.put("createId", "%"+userId+"%");	
		varMap.put("nowTime", fomt_year.parse(fomt_year.format(date)));
		varMap.put("endTime", endTime);
		Dbutil dbUtil = new Dbutil();
		try {
			String sql = "select count(1)  from oa_boardroom_meetingnotice po left join  oa_boardroom_receipt  rpo on po.id = rpo.noticeid " +
							" left join oa_boardroom_meetingnoticetime ton on ton.noticeid=po.id " +
							" where po.meetingmotif like :zhuti " +
							" and (po.status = '1' or po.status = '4') " +
							" and (ton.meetingtime > :nowTime or ( ton.meetingtime = :nowTime and ton.endtime>:endTime)) " +
							" and (po.meetingcreateId like :createId or po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid ) " +
							" and rpo.status is null " +
							" and (rpo.userid = :userid or  rpo.userId is null)";
			List list = dbUtil.getDataListBySQL(sql, varMap);
			if(!CommonUtils.isEmpty(list)){
				Object[] obj =  (Object[])list.get(0);
				// A failed query is printed and leaves the result at 0; only a ParseException from
				// the date handling propagates.
				result = Long.parseLong(obj[0].toString());
			}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		
		return result ;
	}
    
    
    /**
     * 为会议通知设置关联的日程事件ID
     * @param noticeId
     * @param eventId
     * @throws Exception
     */
    public void setEventForNotice(Long noticeId, String eventId) throws Exception {
        // Loads the notice, sets its event id and flushes. Exceptions are printed but not
        // rethrown, even though the signature declares them. The transaction reference is cleared
        // together with the session.
        begin();
        try {
           
            BoardroomMeetingNoticePO noticePo = (BoardroomMeetingNoticePO) session.load(BoardroomMeetingNoticePO.class, noticeId);
            noticePo.setEventId(eventId);
            session.update(noticePo);
            session.flush();
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            session.close();
            session = null;
            transaction =null;
        }
    }
    
    /**
     * 保存签到信息
     * */
    public Long saveMeetingSignInfo(BoardRoomMeetingSign po) throws HibernateException {
        // Works like saveMeetingReceipt: it returns the generated id, or -1 on any exception.
        Long id = null;
        try {
            begin();
            id = (Long)session.save(po);
            session.flush();
        } catch(Exception e) {
            id = new Long("-1");
        } finally {
            session.close();
            session = null;
        }
        return id;
    }
    
    /**
     * 根据部门获取所属用户(包含子部门)，遇到不存在的部门时停止
     */
    public String getUserByOrg2(String orgIdStr) {
    	// Differs from getUserByOrg at the break below: the first id with no ORGIDSTRING ends the
    	// loop. Ids already gathered are kept, and any later org ids are never looked up.
    	String orgIds = "";
    	if (orgIdStr == null || orgIdStr.length() < 1)
    		return orgIds;
    	String[] orgIdArr = orgIdStr.split(",");
		DbOpt dbopt = null;
		ResultSet rs = null;
		try {
			dbopt = new DbOpt();
			for (int i = 0; i < orgIdArr.length; i++) {		
				String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID=" + toNumericId(orgIdArr[i]));
				if (orgCode == null || orgCode.equals("")) break;
				rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%" + orgCode + "%')");
				if (rs != null) {
					while (rs.next()) {
						Object empId = rs.getObject(1);
						if (empId != null && (","+orgIds).indexOf(","+empId.toString()+",") < 0)
							orgIds += empId.toString() + ",";
					}
					rs.close();
				}
			}
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();		
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {}
		}
		return orgIds;
    }
    
    private static String toNumericId(String value) {
        // Trims the value and parses it as a long, so each id spliced into SQL text is written as
        // a plain decimal number. For example, " 007 " becomes "7". Empty or non-numeric input
        // throws NumberFormatException, which each caller's broad catch absorbs.
        return String.valueOf(Long.parseLong(value.trim()));
    }
    
    public List getReceiptById(Long noticeId) throws HibernateException {
        // Returns each distinct user id holding a receipt with a non-null status for the notice.
        List list = new ArrayList();
        begin();
        try {
            Query query=session.createQuery("select distinct po.userId from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po where po.noticeId=:noticeId and po.status is not null")
                    .setParameter("noticeId", noticeId);
            list = query.list();
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }
    
    public List getReceiptLookById(Long noticeId) throws HibernateException {
        // Returns each distinct user id whose receipt has a non-null lookdate.
        List list = new ArrayList();
        begin();
        try {
            Query query=session.createQuery("select distinct po.userId from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po where po.noticeId=:noticeId and ( po.lookdate is not null) ")
                    .setParameter("noticeId", noticeId);
            list = query.list();
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }
    
    public List getReceiptAttendById(Long noticeId) throws HibernateException {
        // Returns receipt ids, not distinct user ids, whose status is '1'; a user with two such
        // receipts appears twice.
        List list = new ArrayList();
        begin();
        try {
            Query query=session.createQuery("select po.id from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po where po.noticeId=:noticeId and po.status ='1'")
                    .setParameter("noticeId", noticeId);
            list = query.list();
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }
    
    public List getOtherAttendById(Long noticeId) throws HibernateException {
        // Returns each distinct user id whose receipt for the notice has status '2'.
        List list = new ArrayList();
        begin();
        try {
            Query query=session.createQuery("select distinct po.userId from com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO po where po.noticeId=:noticeId and po.status ='2'")
                    .setParameter("noticeId", noticeId);
            list = query.list();
        } catch (HibernateException he) {
            throw he;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }
}
