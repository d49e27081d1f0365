/*
 * Reads and writes attendance data through Hibernate: it loads and updates daily attendance rows,
 * saves new attendance rows and addresses, picks the rule that covers a user, lists daily records
 * over a date range, sums a month's totals and checks whether a user is an attendance user. Each
 * method except getKqStatusByMonth calls begin() before using the inherited session and closes
 * that session in finally. getKqStatusByMonth runs native SQL through Dbutil instead. Failures are
 * printed rather than thrown, so callers see null or "-1".
 */
package com.cytenia.service.dao.wxlocation;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.kq.po.KQAttendanceAddressPO;
import com.cytenia.ezoffice.hrm.kq.po.KQAttendancePO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.org.bd.usermanager.UserBD;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class KqDAO extends HibernateBase{

	private static Logger logger = Logger.getLogger(KqDAO.class.getName());
	public KqDAO(){
		super();
	}
	
	/**
	 * 考勤详细查询
	 * @param id
	 * @param time
	 * @return
	 */
	public KQAttendancePO load(String id, String time) {
		KQAttendancePO po = null;
		try {
			begin();
			// Matches the user id and the attendance-date value as strings. When several rows
			// match, only the first returned is kept, and null comes back when none match or the
			// query fails.
			String sql = " from com.cytenia.ezoffice.hrm.kq.po.KQAttendancePO where userId = ? and kqDate = ?";
			Query query = session.createQuery(sql);
			query.setString(0, id);
			query.setString(1, time);
			List<KQAttendancePO> list = query.list();
			if(list!=null&&list.size()>0){
				po = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	/**
	 * 考勤地址addressSave
	 * @param po
	 * @return
	 */
	public String addressSave(KQAttendanceAddressPO po) {
		// Returns "0" once the insert has been flushed and "-1" if saving or flushing throws.
		String result = new String("-1");
		try {
			begin();
			session.save(po);
			session.flush();
			result = "0";
		}catch (Exception e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 考勤详细更新
	 * @param po
	 * @return
	 */
	public String modify(KQAttendancePO po,String presentAddress,String wlmc,String bcmc, String remark, String attendancesource) {
		String result = new String("-1");
		try {
			begin();
			// Loads the persistent row by the caller's id, so the flush below writes these changes
			// back without a save call.
			KQAttendancePO o = (KQAttendancePO) session.load(KQAttendancePO.class, po.getId());
			// The new count is one more than the recordTime of the caller's object, not of the
			// loaded row.
			o.setRecordTime(po.getRecordTime() +1L);
			// Remarks and attendance sources build up as pipe-separated histories, one segment per
			// call.
			o.setRemark(o.getRemark()+"|"+remark);
			o.setPresentAddress(presentAddress);
			String currentWlmc = o.getfJWlMc() == null ? "" : o.getfJWlMc();
			String currentBcmc = o.getfJBzMc() == null ? "" : o.getfJBzMc();
			String currentAttendanceSource = o.getAttendanceSource() == null ? "" : o.getAttendanceSource();
			o.setAttendanceSource(currentAttendanceSource+"|"+attendancesource);
			// Location and shift names are appended together only when the location name is not
			// already a substring of the stored list, which keeps the two pipe lists in step. An
			// empty wlmc always matches, because indexOf("") is 0, so nothing is appended.
			if(currentWlmc.indexOf(wlmc)<0){
				o.setfJWlMc(currentWlmc + "|" + wlmc);
				o.setfJBzMc(currentBcmc + "|" + bcmc);
			}
			session.flush();
			// Success returns the record id as text, and any failure leaves "-1".
			result = po.getId().toString();
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 添加考勤详情
	 * @param po
	 * @return
	 */
	public String save(KQAttendancePO po) {
		// Uses the same contract as addressSave: "0" after a flushed insert, "-1" on any
		// exception.
		String result = new String("-1");
		try {
			begin();
			session.save(po);
			session.flush();
			result = "0";
		}catch (Exception e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取用户考勤时间
	 * @param userId
	 * @return
	 */
	public KQRulePO getKqRule(String userId){
		KQRulePO po=null;
		UserBD userBD = new UserBD();
		try {
			begin();
			
			// Rules are scanned from the highest ruleId down, so when a user falls in several rule
			// ranges the one with the highest id wins.
			String sql = " from com.cytenia.ezoffice.hrm.kq.po.KQRulePO order by ruleId desc";
			Query query = session.createQuery(sql);
			List<KQRulePO> list = query.list();
			if(list != null && list.size()>0){
				for(int i=0; i<list.size(); i++){
					KQRulePO rule = list.get(i);
					String ruleRangeIds = rule.getRuleRangeIds();
					String userIds = userBD.getUserIdsByIdStr(ruleRangeIds);
					// Looks for the user id wrapped in dollar signs, so id 12 matches "$12$" but
					// not "$112$".
					if(userIds.indexOf("$"+userId+"$")>-1){
						po = rule;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		// Null when no rule covers the user or the lookup throws.
		return po;
	}
	
	/**
	 * 获取某个人在一段时间内每天的考勤状态
	 * @param userId 用户ID
	 * @param beginDate 考勤统计开始时间
	 * @param endDate 考勤统计结束时间
	 * @return
	 */
	public List<KQRecordPO> getKqStatusByTime(String userId, String beginDate, String endDate){
		List<KQRecordPO> list = null;
		// A non-numeric userId throws here, before the try, so the exception reaches the caller
		// instead of producing null.
		Long empId = Long.parseLong(userId);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Padding the bounds to the first and last second of each day turns the two day
			// strings into an inclusive range covering both whole days.
			beginDate =beginDate + " 00:00:00";
			endDate = endDate + " 23:59:59";
			Date bDate = sdf.parse(beginDate);
			Date eDate = sdf.parse(endDate);
			begin();
			// Results are ordered by kqDate. The list stays null if parsing or the query fails.
			String sql = " from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where po.emp.empId = "
					+ empId
					+ " and po.kqDate between ? and ? order by po.kqDate";
			Query query = session.createQuery(sql).setDate(0,bDate).setDate(1,eDate);
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 获取某个人某月的考勤汇总
	 * @param userId 用户ID
	 * @param year 年份
	 * @param month 月份
	 * @return
	 */
	public Object[] getKqStatusByMonth(String userId, String year, String month){
		Object[] objs = null;
		try {
			// Picks the null-replacement function by database type: nvl for Oracle, ifnull for
			// MySQL and isnull for any other type.
			String databaseType = SystemCommon.getDatabaseType();
			int flag = 0;
			String nvl = "isnull";
			
			if (databaseType.indexOf("oracle")>-1) {
				flag = 1;
				nvl = "nvl";
			}else if (databaseType.indexOf("mysql")>-1) {
				flag = 2;
				nvl = "ifnull";
			}
			String table= "hr_kq_recordsum";
			// The returned row holds emp_id at index 0, followed by the eighteen sums in the
			// numbered order of the comments below.
			String selectSql = "select  t.emp_id";
			selectSql += ",sum(" + nvl +"(t.s_attendance,0)) s_attendance"; //考勤  1
			selectSql +=  ",sum(" + nvl +"(t.s_late,0)) s_late"; //迟到 2
			selectSql +=  ",sum(" + nvl +"(t.s_absenteeism,0)) s_absenteeism"; //旷工 3
			selectSql +=  ",sum(" + nvl +"(t.s_leave_early,0)) s_leave_early";//早退  4
			selectSql +=  ",sum(" + nvl +"(t.s_overtime,0)) s_overtime";//加班  5
			selectSql +=  ",sum(" + nvl +"(t.s_travel,0)) s_travel";//出差  6
			selectSql +=  ",sum(" + nvl +"(t.t_leave,0)) t_leave";//事假  7
			selectSql +=  ",sum(" + nvl +"(t.t_sick_leave,0)) t_sick_leave";//病假 8
			selectSql +=  ",sum(" + nvl +"(t.t_rest,0)) t_rest";//调休 9
			selectSql +=  ",sum(" + nvl +"(t.t_annual_leave,0)) t_annual_leave";//年假 10
			selectSql +=  ",sum(" + nvl +"(t.t_marriage_leave,0)) t_marriage_leave";//婚假 11
			selectSql +=  ",sum(" + nvl +"(t.t_maternity_leave,0)) t_maternity_leave";//产假 12
			selectSql +=  ",sum(" + nvl +"(t.t_home_leave,0)) t_home_leave";//探亲假 13
			selectSql +=  ",sum(" + nvl +"(t.t_injury_leave,0)) t_injury_leave";//工伤假  14
			selectSql +=  ",sum(" + nvl +"(t.t_beravement_leave,0)) t_beravement_leave";//丧假 15
			selectSql +=  ",sum(" + nvl +"(t.t_familyplanning_leave,0)) t_familyplanning_leave";//计划生育假 16
			selectSql +=  ",sum(" + nvl +"(t.t_breastfeed_leave,0)) t_breastfeed_leave";//哺乳假 17
			selectSql +=  ",sum(" + nvl +"(t.t_other,0)) t_other";//其它 18

			String fromSql=" from "+table+" t ";
			String whereSql="  where 1=1 ";
			// Only rows with status '0' are summed. Grouping by emp_id for a single employee
			// yields at most one row.
			whereSql += " and t.status='0' and emp_id =:empId";
			whereSql += " and t.kq_date between :begindate and :enddate group by t.emp_id";

			HashMap varMap = new HashMap();
			// The range runs from day 1 at midnight to the last day at 23:59:59. For month "4",
			// days is 30, giving 4-1 00:00:00 through 4-30 23:59:59 of that year.
			int days = getDaysByYearMonth(Integer.parseInt(year),Integer.parseInt(month));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Date date1 = sdf.parse(year + "-" + month + "-" + "1" + " 00:00:00");
			Date date2 = sdf.parse(year + "-" + month + "-" + days + " 23:59:59");
			
			varMap.put("begindate",date1);
			varMap.put("enddate",date2);
			varMap.put("empId", Long.parseLong(userId));
			Dbutil db=new Dbutil();

			// Binds named parameters through Dbutil rather than the Hibernate session, so this
			// method needs no begin() or close.
			List<Object[]> list = db.getDataListBySQL(selectSql + fromSql + whereSql, varMap);
			if(list != null && list.size() >0 ){
				objs = list.get(0);
			}
			
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
		// Null when the employee has no matching rows or any step throws, including a non-numeric
		// year, month or userId.
		return objs;
	}
	
	/**
	 * 获取某个月份的天数
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDaysByYearMonth(int year, int month) {  
		  
		Calendar a = Calendar.getInstance();  
		a.set(Calendar.YEAR, year);  
		// month is one-based but Calendar months are zero-based, hence the subtraction.
		a.set(Calendar.MONTH, month - 1);  
		a.set(Calendar.DATE, 1);  
		// Rolling day 1 back by one wraps to the last day of the same month without changing the
		// month. For example, month 4 gives 30, and month 2 gives 28 or 29 by leap year.
		a.roll(Calendar.DATE, -1);  
		int maxDate = a.get(Calendar.DATE);  
		return maxDate;  

   } 
	
	/**
	 * 判断用户是否为考勤人员
	 * @param userId
	 * @return
	 */
	public KQUserPO isKqUser(String userId){
		KQUserPO user = null;
		try {
			begin();
			// Only users with kqType 0 count. The first match is returned, and null comes back
			// when there is none or when userId is not numeric.
			String sql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQUserPO po where po.empId = " + Long.parseLong(userId) + " and  po.kqType=0 ";
			Query query = session.createQuery(sql);
			List<KQUserPO> list = query.list();
			if(list!=null&&list.size()>0){
				user = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return user;
	}
	
}
