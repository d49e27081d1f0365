/*
 * Lists the meeting notices that concern a user, using native SQL run through Dbutil over the
 * notice, notice-time and receipt tables. The query method opens the inherited session with
 * begin(). It then picks one of four SQL texts: the choice depends on whether the configured
 * database type contains "oracle" and whether listType is "untreated". It binds the user and
 * current date/time parameters, and closes and nulls the session when done.
 */
package com.cytenia.service.dao.transcenter;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

public class MeetingTransitionDAO extends HibernateBase implements
		SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext parm1) {
		this.sessionContext = parm1;
	}

    /**
     * 联合了oa_boardroom_meetingnotice、oa_boardroom_meetingnoticetime和oa_boardroom_receipt三个表
     * 查询与当前用户相关的会议通知
     *
     * @param userId 当前用户id
     * @param listType 为"untreated"时只查询未回执的会议通知，否则查询尚未结束的会议通知
     * @return 会议通知列表，查询出错时返回空列表
     * @throws SQLException
     * @throws HibernateException
     */
	public List getTransitionMeetingNotice(String userId, String listType)
			throws SQLException, HibernateException {
		// This call sits outside the try, so a failure here reaches the caller and the finally
		// block does not run.
		this.begin();
		List list = new ArrayList();
		String oracle = "oracle";
		String sql = "";
		String databaseType = SystemCommon.getDatabaseType();
		try {
			Dbutil dbutil = new Dbutil();
			// Any database type string containing "oracle" selects the Oracle texts. Their
			// completedate sort adds nulls last, so notices without a completion date come after
			// dated ones.
			if(databaseType.indexOf(oracle)>= 0) {
		        // Untreated list: notices with status 1 or 4, with a meeting date of today or
		        // later, and with no receipt status from this user.
		        if(listType.equals("untreated")){
		        	sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime,min(tpo.endTime) as endTime";
		        	sql += ",rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt, ";
		        	sql += "rpo.lookdate as rpolookdate,po.completedate,po.MEETINGCREATEID  ";
		        	// The receipt join tests userId inside the on clause. Notices this user has no
		        	// receipt for therefore still appear, with null rpo columns.
		        	sql += "from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on po.id = rpo.noticeId and rpo.userId = :id  ";
					sql += "where po.id = tpo.noticeId and (po.status = '1' or po.status = '4') and  rpo.status is null  and tpo.meetingtime>= :nowDate and ( rpo.userId = :id or rpo.userId is null)  ";
					sql += "and (po.meetingcreateId like :likeid or po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid ) ";
					// Grouping on every notice column folds a notice with several time rows into
					// one row. Each min() is taken separately, so meetingtime, startTime and
					// endTime may come from different time rows.
					sql += "group by po.meetingMotif,po.meetingAddress,po.completedate,rpo.status,rpo.lookdate,po.id,po.meetingReceipt,po.status,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt,";
					sql += "po.MEETINGCREATEID  ";
					sql += "order by po.completedate desc nulls last,min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc";
		        }else{
		        	sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime,min(tpo.endTime) as endTime";
		        	sql += ",rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt, ";
		        	sql += "rpo.lookdate as rpolookdate,po.completedate,po.MEETINGCREATEID  ";
		        	sql += "from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on po.id = rpo.noticeId and rpo.userId = :id  ";
					// Other list: a time row qualifies if its date is after today, or if it is
					// today and its endtime is at least nowTime.
					sql += "where po.id = tpo.noticeId and (po.status = '1' or po.status = '4') and (tpo.meetingtime> :nowDate ";
					sql += "or (tpo.meetingtime=:nowDate and tpo.endtime>=:nowTime)) ";
					sql += "and ( rpo.userId = :id or rpo.userId is null)  and (po.meetingcreateId like :likeid or ";
					sql += "po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid ) ";
					sql += "group by po.meetingMotif,po.meetingAddress,po.completedate,rpo.status,rpo.lookdate,po.id,po.meetingReceipt,po.status,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt,";
					sql += "po.MEETINGCREATEID  ";
					sql += "order by po.completedate desc nulls last,min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc";
		        }
			} else {
		        // These texts match the Oracle ones except that the ordering has no nulls last.
		        if(listType.equals("untreated")){
		        	sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime,min(tpo.endTime) as endTime";
		        	sql += ",rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt,";
		        	sql += "rpo.lookdate as rpolookdate ,po.completedate,po.MEETINGCREATEID  ";
		        	sql += "from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on po.id = rpo.noticeId and rpo.userId = :id  ";
					sql += "where po.id = tpo.noticeId and (po.status = '1' or po.status = '4') and  rpo.status is null  and tpo.meetingtime>= :nowDate and ( rpo.userId = :id or rpo.userId is null)  ";
					sql += "and (po.meetingcreateId like :likeid or po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid ) ";
					sql += "group by po.meetingMotif,po.meetingAddress,po.completedate,rpo.status,rpo.lookdate,po.id,po.meetingReceipt,po.status,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt,";
					sql += "po.MEETINGCREATEID  ";
					sql += "order by po.completedate desc,min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc";
		        }else{
		        	sql = "select po.meetingMotif,po.meetingAddress,min(tpo.meetingtime) as meetingtime,min(tpo.startTime) as startTime,min(tpo.endTime) as endTime";
		        	sql += ",rpo.status as rpostatus,po.id,po.meetingReceipt,po.status as postatus,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt,";
		        	sql += "rpo.lookdate as rpolookdate ,po.completedate,po.MEETINGCREATEID  ";
		        	sql += "from oa_boardroom_meetingnoticetime tpo,oa_boardroom_meetingnotice  po left join oa_boardroom_receipt rpo on po.id = rpo.noticeId and rpo.userId = :id  ";
					sql += "where po.id = tpo.noticeId and (po.status = '1' or po.status = '4') and (tpo.meetingtime> :nowDate ";
					sql += "or (tpo.meetingtime=:nowDate and tpo.endtime>=:nowTime)) ";
					sql += "and ( rpo.userId = :id or rpo.userId is null)  and (po.meetingcreateId like :likeid or ";
					sql += "po.meetingreceiptId like :likeid or po.attenderidforuser like :likeid ) ";
					sql += "group by po.meetingMotif,po.meetingAddress,po.completedate,rpo.status,rpo.lookdate,po.id,po.meetingReceipt,po.status,po.MEETINGCREATENAME,po.MEETINGLINKPHONE,po.meetingreceipt,";
					sql += "po.MEETINGCREATEID  ";
					sql += "order by po.completedate desc,min(tpo.meetingtime) desc, min(tpo.startTime) desc,min(tpo.endTime) desc";
		        }
			}
			Map params = new HashMap();
			params.put("id", userId);
			// The id is matched as a substring of the creator, receipt and attendee id columns,
			// e.g. userId 15 binds %15%.
			params.put("likeid", "%" + userId + "%");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting and re-parsing with yyyy-MM-dd drops the time of day, giving today at
			// midnight in the default time zone. Both the equality and the range tests on
			// meetingtime then compare against that midnight value.
			String dateStr = sdf.format(new Date());
			Date nowDate = sdf.parse(dateStr);
			params.put("nowDate",nowDate);
			// Only the non-untreated texts reference :nowTime, so it is bound just for them.
			if(!listType.equals("untreated")){
				SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
				String timeStr = sdf2.format(new Date());
				String[] timeObj = timeStr.split(":");
				// 当前时间换算成当天的秒数
				String nowTime = (Integer.parseInt(timeObj[0])*60*60 + Integer.parseInt(timeObj[1])*60 + Integer.parseInt(timeObj[2]))+"";
				params.put("nowTime",nowTime);
			}
			list = dbutil.getDataListBySQL(sql, params);
		} catch (Exception e) {
		} finally {
			// Every path that entered the try reaches here. The session is closed and nulled
			// whether the query succeeded or an exception was swallowed above.
			session.close();
			session = null;
		}
		return list;
	}
}
