/*
 * Stores working-day ranges as one master row in oa_wf_workday plus one oa_wf_workday_detail row
 * per calendar day, and checks a range against days already stored. save and update normalise
 * dashes to slashes, then pick the Oracle path, which draws ids from HIBERNATE_SEQUENCE, or the
 * generic path, which reads back the generated master key, by whether the database type contains
 * "oracle". Each writer runs its master and detail statements on one connection with auto-commit
 * off, commits through DbOpt, and on any exception rolls back and returns false. getDate turns
 * each date string into the java.sql.Date bound to the statements.
 */
package com.cytenia.org.basedata.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class WorkDayBD {
    private static Logger logger = Logger.getLogger(WorkDayBD.class);
    
    /**
     * Any database type not containing "oracle", not only SQL Server, takes the generated-key
     * path.
     */
    public boolean save(String startDate, String endDate, String workdayType) throws Exception {
        String type = SystemCommon.getDatabaseType();//数据库类型
        // Dash-separated input becomes the slash form that the writers parse with new
        // Date(String); getDate itself accepts either form.
        startDate = startDate.replace("-","/");
        endDate = endDate.replace("-","/");
        if(type.indexOf("oracle")>-1){
            return saveData(startDate, endDate, workdayType);
        }else{
            return saveDataWithSqlServer(startDate, endDate, workdayType);
        }
    }

    /**
     * Same date normalisation and database choice as save; the id string names the master row to
     * rewrite.
     */
    public boolean update(String id, String startDate, String endDate, String workdayType) throws Exception {
        String type = SystemCommon.getDatabaseType();//数据库类型
        startDate = startDate.replace("-","/");
        endDate = endDate.replace("-","/");
        if(type.indexOf("oracle")>-1){
            // Long.parseLong runs before either writer, so a non-numeric id throws
            // NumberFormatException to the caller instead of returning false.
            return updateData(Long.parseLong(id), startDate, endDate, workdayType);
        }else{
            return updateDataWithSqlServer(Long.parseLong(id), startDate, endDate, workdayType);
        }
    }

    /**
     * Returns the matching master row as string arrays fetched with executeQueryToStrArr2 for the
     * four selected columns, or null when the query fails.
     */
    public String[][] getWorkDay(String id) throws Exception{
    	String[][] WorkDayPO = null;
    	DbOpt dbopt = new DbOpt();
        try{
        	// The id is parsed to a long before it is concatenated, so only a number reaches the
        	// SQL text; a non-numeric id fails inside the try and the method returns null.
        	WorkDayPO = dbopt.executeQueryToStrArr2("select id, start_date, end_date, workday_type from oa_wf_workday where id="+Long.parseLong(id), 4);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
        	try{
        		// Closing in finally releases the DbOpt whether or not the query succeeded.
        		dbopt.close();
        	}catch(Exception ex){
        		ex.printStackTrace();;
        	}
        }
        return WorkDayPO;
    }
    //保存oracle数据库下的数据(startDate、endDate必须是2012/01/01的格式)
    public boolean saveData(String startDate, String endDate, String workdayType){
        // Oracle variant: the master id is taken from HIBERNATE_SEQUENCE before any insert, so the
        // same value can be written as the master id and as fk_id on every detail row, while each
        // detail row takes its own nextval.
        DbOpt dbopt = new DbOpt();
        Connection conn = null;
        Statement st = null;
        PreparedStatement msPs = null;
        PreparedStatement dsPs = null;
        String masterSql = "insert into oa_wf_workday(";
        masterSql += "id,";
        masterSql += "start_date,";
        masterSql += "end_date,";
        masterSql += "workday_type";
        masterSql += ") values (";
        masterSql += "?,";
        masterSql += "?,";
        masterSql += "?,";
        masterSql += "?";
        masterSql += ")";
        String detailSql = "insert into oa_wf_workday_detail(";
        detailSql += "id,";
        detailSql += "fk_id,";
        detailSql += "work_date";
        detailSql += ") values (";
        detailSql += "HIBERNATE_SEQUENCE.nextval,";
        detailSql += "?,";
        detailSql += "?";
        detailSql += ")";
       
        try {
            conn = dbopt.getConnection();
            // With auto-commit off the master insert and the detail batch form one unit, so a
            // failure in the batch also rolls back the master row.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            // Reading nextval first is what links master and details; if the query returned no
            // row, -1 would be written as both the master id and every fk_id.
            ResultSet rs = st.executeQuery("select HIBERNATE_SEQUENCE.nextval from dual");
            long nextSval = -1;
            if (rs.next())
                nextSval = rs.getLong(1);
            rs.close();
            msPs = conn.prepareStatement(masterSql);
            dsPs = conn.prepareStatement(detailSql);
            msPs.setLong(1, nextSval);
            
            // getDate builds each value from year, month and day alone, so no time of day is
            // bound.
            msPs.setDate(2, getDate(startDate));
            msPs.setDate(3, getDate(endDate));
            msPs.setString(4, workdayType);
            msPs.executeUpdate();
            Calendar d1 = Calendar.getInstance();
            // The range is walked with a Calendar starting at startDate; d2 is the inclusive upper
            // limit.
            d1.setTime(new Date(startDate));
            Calendar d2 = Calendar.getInstance();
            d2.setTime(new Date(endDate));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dsPs.clearBatch();
            // The do-while adds the start day before the first test, so the range is inclusive and
            // always yields at least one row: a start on the 1st and an end on the 3rd gives rows
            // for the 1st, 2nd and 3rd, and an end before the start still gives the start day
            // alone.
            do{
                // Each day is formatted to yyyy-MM-dd and parsed back through getDate, so detail
                // dates are built the same way as the master dates.
                String date = sdf.format(d1.getTime());
                dsPs.setLong(1, nextSval);
                dsPs.setDate(2, getDate(date));
                dsPs.addBatch();
                d1.add(Calendar.DAY_OF_MONTH, 1);
            }while(d1.getTime().compareTo(d2.getTime()) <= 0);
            // All detail rows go to the database in one batch before the commit.
            dsPs.executeBatch();
            // Commit and rollback are issued through dbopt, the object that supplied conn, not on
            // conn directly.
            dbopt.commit();
        	return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dbopt.rollback();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            // Statements are closed before dbopt, and errors while closing are only printed, so
            // they never change the value already returned.
            try {
                if (st != null){
                    st.close();
                }
                if (dsPs != null){
                    dsPs.close();
                }
                if (msPs != null){
                    msPs.close();
                }
                if (dbopt != null){
                    dbopt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Generic variant for every non-Oracle database: the master insert omits id, the key is read
     * back with getGeneratedKeys and used as fk_id for each detail row, whose own id column is
     * also omitted.
     */
    public boolean saveDataWithSqlServer(String startDate, String endDate, String workdayType){
        DbOpt dbopt = new DbOpt();
        Connection conn = null;
        Statement st = null;
        PreparedStatement msPs = null;
        PreparedStatement dsPs = null;
        String masterSql = "insert into oa_wf_workday(";
        masterSql += "start_date,";
        masterSql += "end_date,";
        masterSql += "workday_type";
        masterSql += ") values (";
        masterSql += "?,";
        masterSql += "?,";
        masterSql += "?";
        masterSql += ")";
        
        String detailSql = "insert into oa_wf_workday_detail(";
        detailSql += "fk_id,";
        detailSql += "work_date";
        detailSql += ") values (";
        detailSql += "?,";
        detailSql += "?";
        detailSql += ")";
        try {
            conn = dbopt.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            // Asking for generated keys when preparing the statement is what lets getGeneratedKeys
            // be read after the insert.
            msPs = conn.prepareStatement(masterSql, PreparedStatement.RETURN_GENERATED_KEYS);
            dsPs = conn.prepareStatement(detailSql);
            msPs.setDate(1, getDate(startDate));
            msPs.setDate(2, getDate(endDate));
            msPs.setString(3, workdayType);
            msPs.executeUpdate();
            //查询主键
            ResultSet rs = msPs.getGeneratedKeys();
            // If the driver returns no key, -1 stays as the fk_id of every detail row.
            long nextSval = -1;
            if (rs.next())
                nextSval = rs.getLong(1);
            rs.close();
            Calendar d1 = Calendar.getInstance();
            d1.setTime(new Date(startDate));
            Calendar d2 = Calendar.getInstance();
            d2.setTime(new Date(endDate));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dsPs.clearBatch();
            // Same inclusive day walk as the Oracle variant: at least the start day is always
            // inserted.
            do{
                String date = sdf.format(d1.getTime());
                dsPs.setLong(1, nextSval);
                dsPs.setDate(2, getDate(date));
                dsPs.addBatch();
                d1.add(Calendar.DAY_OF_MONTH, 1);
            }while(d1.getTime().compareTo(d2.getTime()) <= 0);
            dsPs.executeBatch();
            dbopt.commit();
        	return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dbopt.rollback();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (st != null){
                    st.close();
                }
                if (dsPs != null){
                    dsPs.close();
                }
                if (msPs != null){
                    msPs.close();
                }
                if (dbopt != null){
                    dbopt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 根据id删除工作日设置信息
     */
    public boolean delData(String id){
        // Empty input is rejected before any connection is opened.
        if(CommonUtils.isEmpty(id)){
            return false;
        }
        //只允许以逗号分隔的数字id
        if(!id.matches("[\\d,\\s]+")){
            // Because the pattern admits only digits, commas and whitespace, the list is placed
            // inline in both IN clauses; for example "12, 15" removes masters 12 and 15 and all
            // their detail rows.
            return false;
        }
        DbOpt dbopt = new DbOpt();
        Connection conn = null;
        Statement st = null;
        PreparedStatement msPs = null;
        PreparedStatement dsPs = null;
        //oa_wf_workday
        String masterSql = "delete from oa_wf_workday where id in ("+id+")";
        String detailSql = "delete from oa_wf_workday_detail where fk_id in ("+id+")";
        try {
            conn = dbopt.getConnection();
            conn.setAutoCommit(false);
            msPs = conn.prepareStatement(masterSql);
            dsPs = conn.prepareStatement(detailSql);
            // Detail rows are deleted before their master rows, both inside one transaction, so a
            // failure in either statement rolls back both.
            dsPs.executeUpdate();
            msPs.executeUpdate();
            dbopt.commit();
        	return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dbopt.rollback();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (st != null){
                    st.close();
                }
                if (dsPs != null){
                    dsPs.close();
                }
                if (msPs != null){
                    msPs.close();
                }
                if (dbopt != null){
                    dbopt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //更新oracle数据库下的数据(startDate、endDate必须是2012/01/01的格式)
    public boolean updateData(long id, String startDate, String endDate, String workdayType){
        // Oracle update: rewrites the master row in place, deletes every detail row for that id,
        // then reinserts one detail row per day of the new range with fresh sequence ids, all in
        // one transaction.
        DbOpt dbopt = new DbOpt();
        Connection conn = null;
        Statement st = null;
        PreparedStatement msPs = null;
        PreparedStatement dsPs = null;
        String masterSql = "update oa_wf_workday set start_date=?, end_date=?, workday_type=? where id=?";
        
        String detailSql = "insert into oa_wf_workday_detail(";
        detailSql += "id,";
        detailSql += "fk_id,";
        detailSql += "work_date";
        detailSql += ") values (";
        detailSql += "HIBERNATE_SEQUENCE.nextval,";
        detailSql += "?,";
        detailSql += "?";
        detailSql += ")";
        // id is a long, so the concatenated delete text holds only a number.
        String deleteSql = "delete from oa_wf_workday_detail where fk_id="+id;
        try {
            conn = dbopt.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            msPs = conn.prepareStatement(masterSql);
            dsPs = conn.prepareStatement(detailSql);
            msPs.setDate(1, getDate(startDate));
            msPs.setDate(2, getDate(endDate));
            msPs.setString(3, workdayType);
            msPs.setLong(4, id);
            msPs.executeUpdate();
            // Deleting after the master update and before the batch means days dropped from the
            // range disappear and days kept in it are not duplicated.
            st.execute(deleteSql);
            Calendar d1 = Calendar.getInstance();
            d1.setTime(new Date(startDate));
            Calendar d2 = Calendar.getInstance();
            d2.setTime(new Date(endDate));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dsPs.clearBatch();
            do{
                String date = sdf.format(d1.getTime());
                // Detail rows reuse the caller's id as fk_id; no new master id is created.
                dsPs.setLong(1, id);
                dsPs.setDate(2, getDate(date));
                dsPs.addBatch();
                d1.add(Calendar.DAY_OF_MONTH, 1);
            }while(d1.getTime().compareTo(d2.getTime()) <= 0);
            dsPs.executeBatch();
            dbopt.commit();
        	return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dbopt.rollback();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (st != null){
                    st.close();
                }
                if (dsPs != null){
                    dsPs.close();
                }
                if (msPs != null){
                    msPs.close();
                }
                if (dbopt != null){
                    dbopt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    //更新非oracle数据库下的数据(startDate、endDate必须是2012/01/01的格式)
    public boolean updateDataWithSqlServer(long id, String startDate, String endDate, String workdayType){
        // Same steps as the Oracle update, but the detail insert omits the id column, for
        // databases whose type does not contain "oracle".
        DbOpt dbopt = new DbOpt();
        Connection conn = null;
        Statement st = null;
        PreparedStatement msPs = null;
        PreparedStatement dsPs = null;
        String masterSql = "update oa_wf_workday set start_date=?, end_date=?, workday_type=? where id=?";
        
        String detailSql = "insert into oa_wf_workday_detail(";
        detailSql += "fk_id,";
        detailSql += "work_date";
        detailSql += ") values (";
        detailSql += "?,";
        detailSql += "?";
        detailSql += ")";
        String deleteSql = "delete from oa_wf_workday_detail where fk_id="+id;
        try {
            conn = dbopt.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            msPs = conn.prepareStatement(masterSql);
            dsPs = conn.prepareStatement(detailSql);
            msPs.setDate(1, getDate(startDate));
            msPs.setDate(2, getDate(endDate));
            msPs.setString(3, workdayType);
            msPs.setLong(4, id);
            msPs.executeUpdate();
            // As in the Oracle update, old detail rows are removed before the new range is
            // inserted, inside the same transaction.
            st.execute(deleteSql);
            Calendar d1 = Calendar.getInstance();
            d1.setTime(new Date(startDate));
            Calendar d2 = Calendar.getInstance();
            d2.setTime(new Date(endDate));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dsPs.clearBatch();
            do{
                String date = sdf.format(d1.getTime());
                dsPs.setLong(1, id);
                dsPs.setDate(2, getDate(date));
                dsPs.addBatch();
                d1.add(Calendar.DAY_OF_MONTH, 1);
            }while(d1.getTime().compareTo(d2.getTime()) <= 0);
            dsPs.executeBatch();
            dbopt.commit();
        	return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dbopt.rollback();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (st != null){
                    st.close();
                }
                if (dsPs != null){
                    dsPs.close();
                }
                if (msPs != null){
                    msPs.close();
                }
                if (dbopt != null){
                    dbopt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns "1" when some stored day within the inclusive range from startDate to endDate
     * belongs to a workday setting other than id, otherwise "0"; an empty id leaves no exclusion,
     * so every setting is checked.
     */
    public String checkWorkDay(String id, String startDate, String endDate) throws Exception {
    	String tempSql = "";
    	if(!CommonUtils.isEmpty(id)){
    		//校验id为数字
    		Long.parseLong(id);
    		tempSql = " and fk_id !="+id;
    	}
    	SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
    	if(!CommonUtils.isEmpty(startDate)){
    		// Both bounds are rewritten as zero-padded yyyy-MM-dd, so a month written as 3 becomes
    		// 03 and plain string comparison orders dates correctly.
    		String sDate = startDate.replace("-","/");
    		startDate = sdFormat.format(new Date(sDate));
    	}
    	if(!CommonUtils.isEmpty(endDate)){
    		String sDate = endDate.replace("-","/");
    		endDate = sdFormat.format(new Date(sDate));
    	}
    	
    	String type = SystemCommon.getDatabaseType();//数据库类型
    	
    	
    	DbOpt dbopt = null;
    	try {
    		dbopt = new DbOpt();
    		// The default query uses Oracle syntax: to_char renders each work_date as YYYY-MM-DD
    		// text to compare with the normalised bounds.
    		String sql = "select fk_id from oa_wf_workday_detail where " +
					"to_char(work_date,'YYYY-MM-DD') >= '"+startDate+"' and " +
					"to_char(work_date,'YYYY-MM-DD') <= '"+endDate+"' "+tempSql;
    		// Style 20 of convert gives the yyyy-mm-dd hh:mi:ss form, and char(10) keeps just its
    		// date part.
    		if(type.indexOf("sqlserver")!=-1){//SqlServer
    			sql = "select fk_id from oa_wf_workday_detail where " +
				"convert(char(10),work_date,20) >= '"+startDate+"' and " +
				"convert(char(10),work_date,20) <= '"+endDate+"' "+tempSql;
    		}else if(type.indexOf("mysql")!=-1){//mysql
    			// MySQL compares work_date with the date strings directly.
    			sql = "select fk_id from oa_wf_workday_detail where " +
				"work_date >= '"+startDate+"' and " +
				"work_date <= '"+endDate+"' "+tempSql;
    		}
    		logger.debug("sql:"+sql);
			String checkId = dbopt.executeQueryToStr(sql);
			// Any returned fk_id means the range overlaps another setting; an empty result means
			// it does not.
			if(CommonUtils.isEmpty(checkId)){
				return "0";
			}else{
				return "1";
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(dbopt != null){
    			dbopt.close();
    		}
    	}
    	// Reached only after an exception, which is printed and reported as no overlap.
    	return "0";
    }
   
    /**
     * 将yyyy-MM-dd或yyyy/MM/dd格式的字符串转换为java.sql.Date
     */
    public java.sql.Date getDate(String dd){
        // Empty input gives null without parsing.
        if(CommonUtils.isEmpty(dd)){
            return null;
        }
        try {
        	 // Slashes become dashes so one split handles both separators; the first and last dash
        	 // delimit year, month and day.
        	 dd = dd.replaceAll("/","-");
        	String year= dd.substring(0,dd.indexOf("-"));
        	String month = dd.substring(dd.indexOf("-")+1,dd.lastIndexOf("-"));
        	String day = dd.substring(dd.lastIndexOf("-")+1);
        	// The deprecated constructor takes years since 1900 and a zero-based month, hence the
        	// subtractions: a year field of 2000 becomes 100 and a month field of 03 becomes 2.
        	return new java.sql.Date((Integer.parseInt(year)-1900), (Integer.parseInt(month)-1), Integer.parseInt(day));
       
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure, such as a field that is not a number or a string without dashes, is
        // printed and gives null.
        return null;
    }
}
