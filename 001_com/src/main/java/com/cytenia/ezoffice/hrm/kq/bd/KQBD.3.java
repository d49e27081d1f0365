package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.WfUtils;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KQBD extends HibernateBase
{
	public String getKQRecordState(String kqRecordIds) {
		String states = getFieldShowType();
		// Must hold one numeric id; it is parsed outside the try, so a bad value reaches the
		// caller.
		Long lempIds = new Long(kqRecordIds);
		String statevalue = "";
		Connection conn = null;
		try {
			begin();
			conn = this.session.connection();
			KQCalc kc = new KQCalc();
			statevalue = kc.computeKQStatusAndLeaveType(lempIds, this.session,conn,states);
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try
		    {
		      // Each method closes and clears the session, so every call starts its own through
		      // begin().
		      this.session.close();
		      this.session = null;
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		}

		return statevalue;
	}

	public boolean isOvertime(Date kqDate){
		DbOpt dbopt = null;
		boolean flag = false;
		try
		{
		    dbopt = new DbOpt();
		    WfUtils wfu = new WfUtils();
		    
		    String workWeek = wfu.getWorkWeek(dbopt);
		    String[][] workDateArr = wfu.getWorkDate(dbopt, 1);
		    String[][] jjDateArr = wfu.getWorkDate(dbopt, 0);
		    
		    int week = wfu.getWeek(kqDate);
		    boolean isWorkWeeek = wfu.isWorkWeek(week, workWeek);
		    boolean isWorkDate = wfu.isContainsDate(kqDate,workDateArr);
		    boolean isJJDate = wfu.isContainsDate(kqDate,jjDateArr);
		    
		    // Overtime rule: on a day of the configured work week, only a date in the list read
		    // with 0 counts as overtime; on any other weekday, every date counts unless it is in
		    // the list read with 1.
		    boolean isOvertime = false;
		    if(isWorkWeeek){
		      if(isJJDate){
		        isOvertime = true;
		      }
		    } else {
		      if(! isWorkDate){
		        isOvertime = true;
		      }
		    }
		    flag = isOvertime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (dbopt != null) {
					dbopt.close();
					dbopt = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// False whenever the calendar data cannot be read.
		return flag;
	}

	public KQRecordPO loadKQRecordPO(Long id) {
		KQRecordPO po = null;
		try {
			begin();
			po = (KQRecordPO)this.session.get(KQRecordPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	public boolean deleteKQRecordPO(Long id) {
		boolean flag = false;
		try {
			begin();
			KQRecordPO po = (KQRecordPO)this.session.get(KQRecordPO.class, id);
			if (po != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String databaseType = SystemCommon.getDatabaseType();
				String where = "";
				long empId = po.getEmp().getEmpId();
				String s_kqDate = sdf.format(po.getKqDate());
				where = where + "po.emp.empId=" + empId;
				// MySQL compares the day string directly; other databases convert through
				// EZOFFICE.FN_STRTODATE, spanning 00:00:00 to 23:59:59 so the whole day is
				// matched.
				if (databaseType.indexOf("mysql") >= 0)
					where = where + " and po.kqDate between '" + s_kqDate + "' and '" + s_kqDate + "'";
				else {
					where = where + " and po.kqDate between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + s_kqDate + " 23:59:59','L')";
				}

				// Summary rows for the same employee and day go first, so no total is left for a
				// day whose records are gone.
				String delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO po where " + where;
				this.session.delete(delHQL);
				// A child record takes its parent and all siblings with it; a record without a
				// parent removes only itself.
				if (po.getParentId() != null)
					delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where (po.id=" + po.getParentId().longValue() + " or po.parentId=" + po.getParentId().longValue() + " )";
				else {
					delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where  po.id=" + po.getId().longValue();
				}
				this.session.delete(delHQL);
				this.session.delete(po);
				this.session.flush();
			}
			// True also when no record has the given id.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	public boolean batchDelKQRecordPO(String ids) {
		boolean flag = false;
		try {
			begin();
			if (ids != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String databaseType = SystemCommon.getDatabaseType();
				String where = " ";
				// Ids are comma-separated; an entry that is not a number throws and the method
				// returns false.
				String[] lids = ids.split(",");
				for (int i = 0; i < lids.length; i++) {
					KQRecordPO po = (KQRecordPO)this.session.get(KQRecordPO.class, new Long(lids[i]));
					if (po != null) {
						long empId = po.getEmp().getEmpId();
						String s_kqDate = sdf.format(po.getKqDate());
						where = "po.emp.empId=" + empId;
						if (databaseType.indexOf("mysql") >= 0)
							where = where + " and po.kqDate between '" + s_kqDate + "' and '" + s_kqDate + "'";
						else {
							where = where + " and po.kqDate between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + s_kqDate + " 23:59:59','L')";
						}

						String delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO po where " + where;
						this.session.delete(delHQL);
						if (po.getParentId() != null)
							delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO  po where (po.id=" + po.getParentId().longValue() + "  or po.parentId=" + po.getParentId().longValue() + " )";
						else {
							delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO  po where  po.id=" + po.getId().longValue();
						}
						this.session.delete(delHQL);
						this.session.delete(po);
					}
				}

				this.session.flush();
			}
			flag = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	public boolean impKQRecord(List list, String domainid, String where) {
		boolean result = false;
		Connection conn = null;
		DbOpt dbopt = null;
		try {
			dbopt = new DbOpt();
			if ((list != null) && (list.size() > 0)) {
				WfUtils wfu = new WfUtils();
				String workWeek = wfu.getWorkWeek(dbopt);
				String[][] workDateArr = wfu.getWorkDate(dbopt, 1);
				String[][] jjDateArr = wfu.getWorkDate(dbopt, 0);

				for (int i = 0; i < list.size(); i++) {
					KQRecordPO po = (KQRecordPO)list.get(i);
					Date kqDate = po.getKqDate();
					int week = wfu.getWeek(kqDate);
					boolean isWorkWeeek = wfu.isWorkWeek(week, workWeek);
					boolean isWorkDate = wfu.isContainsDate(kqDate, workDateArr);
					boolean isJJDate = wfu.isContainsDate(kqDate, jjDateArr);
					boolean isOvertime = false;
					// Same overtime rule as isOvertime, with the calendar data read once before
					// the loop instead of per record.
					if (isWorkWeeek) {
						if (isJJDate)
							isOvertime = true;
					}
					else {
						if (!isWorkDate)
							isOvertime = true;
					}
					// Only overtime dates are forced to status 5; every other record keeps the
					// status it was imported with.
					if (isOvertime) po.setKqStatus(new Integer(5));

					// Records are saved one by one and flushed together after the loop.
					Long kqID = (Long)this.session.save(po);
				}

				conn = this.session.connection();
				this.session.flush();
				if (result) {
					String sql = "  from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId=" + domainid + " and po.status='0' " + where;
					CommonBD mBD = new CommonBD();
					mBD.batchDel(sql);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
				if (dbopt != null) {
					dbopt.close();
					dbopt = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public Long modifyKQRecordPO(KQRecordPO po) {
		Long result = new Long(-1L);

		Connection conn = null;
		DbOpt dbopt = null;
		try {
			begin();
			dbopt = new DbOpt();
			KQRecordPO o = (KQRecordPO)this.session.get(KQRecordPO.class, po.getId());
			// Only status, descriptions, is_latest and leave type are copied; a missing record is
			// caught and -1 returned.
			o.setKqStatus(po.getKqStatus());
			o.setDescriptions(po.getDescriptions());
			o.setIs_latest(po.getIs_latest());
			o.setKqStatus(po.getKqStatus());
			o.setLeaveType(po.getLeaveType());
			this.session.flush();
			result = po.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try
		    {
		      if (conn != null) {
		        conn.close();
		        conn = null;
		      }
			if (dbopt != null) {
				dbopt.close();
				dbopt = null;
			}
		      this.session.close();
		      this.session = null;
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		}
		return result;
	}
	/**
	 * 返回报表数据
	 */

	public List listRptData(String[] orgIds, String beginDate, String endDate) {
		List rtnList = new ArrayList();
		String databaseType = SystemCommon.getDatabaseType();
		// 0 for other databases, 1 for Oracle, 2 for MySQL; only 2 compares dates without
		// FN_STRTODATE.
		int flag = 0;
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			begin();
			conn = this.session.connection();
			stmt = conn.createStatement();
			// Seeded with -1 so the id list passed on always holds at least one value, even when
			// no organization matches.
			String __orgIds = "-1";
			if (orgIds != null) {
				String orgSql = "select distinct org_id from org_organization where 1=1 ";
				// "1>2" is a false starting term so each "or" can be appended uniformly; an empty
				// orgIds array therefore matches no organization.
				orgSql = orgSql + " and ( 1>2 ";
				for (int i = 0; i < orgIds.length; i++) {
					orgSql = orgSql + " or orgidstring like ? ";
				}
				orgSql = orgSql + ") ";

				PreparedStatement orgStmt = conn.prepareStatement(orgSql);
				for (int i = 0; i < orgIds.length; i++) {
					// Matches any organization whose orgidstring contains the id enclosed in $
					// delimiters.
					orgStmt.setString(i + 1, "%$" + orgIds[i] + "$%");
				}
				rs = orgStmt.executeQuery();
				while (rs.next()) {
					long orgid =rs.getLong(1);
					__orgIds = __orgIds + "," + orgid;
				}
				orgStmt.close();
			}
			rs = null;

			String sql = "";
			sql = sql + "select a.empname, c.orgnamestring, c.orgidstring";
			sql = sql + ",sum(" + nvl + "(t.s_attendance,0)) s_attendance";
			sql = sql + ",sum(" + nvl + "(t.s_late,0)) s_late";
			sql = sql + ",sum(" + nvl + "(t.s_absenteeism,0)) s_absenteeism";
			sql = sql + ",sum(" + nvl + "(t.s_leave_early,0)) s_leave_early";
			sql = sql + ",sum(" + nvl + "(t.s_overtime,0)) s_overtime";
			sql = sql + ",sum(" + nvl + "(t.s_travel,0)) s_travel";

			sql = sql + ",sum(" + nvl + "(t.t_leave,0)) t_leave";
			sql = sql + ",sum(" + nvl + "(t.t_sick_leave,0)) t_sick_leave";
			sql = sql + ",sum(" + nvl + "(t.t_rest,0)) t_rest";
			sql = sql + ",sum(" + nvl + "(t.t_annual_leave,0)) t_annual_leave";
			sql = sql + ",sum(" + nvl + "(t.t_marriage_leave,0)) t_marriage_leave";
			sql = sql + ",sum(" + nvl + "(t.t_maternity_leave,0)) t_maternity_leave";
			sql = sql + ",sum(" + nvl + "(t.t_home_leave,0)) t_home_leave";
			sql = sql + ",sum(" + nvl + "(t.t_injury_leave,0)) t_injury_leave";
			sql = sql + ",sum(" + nvl + "(t.t_beravement_leave,0)) t_beravement_leave";
			sql = sql + ",sum(" + nvl + "(t.t_familyplanning_leave,0)) t_familyplanning_leave";
			sql = sql + ",sum(" + nvl + "(t.t_breastfeed_leave,0)) t_breastfeed_leave";
			sql = sql + ",sum(" + nvl + "(t.t_other,0)) t_other";
			sql = sql + " from hr_kq_recordsum t, org_employee a, org_organization_user b, org_organization c";
			sql = sql + " where 1=1 ";
			sql = sql + " and t.status='0' ";
			sql = sql + " and t.emp_id=a.emp_id ";
			sql = sql + " and a.emp_id=b.emp_id ";
			sql = sql + " and b.org_id=c.org_id ";

			sql = sql + " and a.userisdeleted=0 and a.USERISACTIVE=1 ";

			sql = sql + " and (" + CommonUtils.convertStr(__orgIds, "c.org_id") + ")";
			PreparedStatement stmt2 = null;
			// An empty begin or end date drops the date filter; null is not treated as empty and
			// reaches replaceAll, so the caught error leaves the list empty.
			if (("".equals(beginDate)) || ("".equals(endDate))) {
				sql = sql + " group by a.empname, c.orgnamestring, c.orgidstring";
				sql = sql + " order by c.orgidstring desc, a.empname desc";
				stmt2 = conn.prepareStatement(sql);
			} else {
				if (flag == 2)
					sql = sql + " and t.kq_date between ? and ? ";
				else {
					sql = sql + " and t.kq_date between EZOFFICE.FN_STRTODATE(?,'L') and EZOFFICE.FN_STRTODATE(?,'L') ";
				}
				sql = sql + " group by a.empname, c.orgnamestring, c.orgidstring";
				sql = sql + " order by c.orgidstring, a.empname";

				stmt2 = conn.prepareStatement(sql);
				// Slashes become dashes and the day's first and last second are appended, so the
				// range covers both end days in full.
				stmt2.setString(1, beginDate.replaceAll("/", "-") + " 00:00:00");
				stmt2.setString(2, endDate.replaceAll("/", "-") + " 23:59:59");
			}

			rs = stmt2.executeQuery();
			while (rs.next()) {
				// 21 columns: employee name, organization name string and organization id string,
				// then the 18 sums, read as floats.
				String[] arr = new String[21];
				for (int i = 0; i < 21; i++) {
					if (i > 2)
						arr[i] = String.valueOf(rs.getFloat(i + 1));
					else {
						arr[i] = rs.getString(i + 1);
					}
				}
				rtnList.add(arr);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtnList;
	}
}
