/*
 * Reads and writes the single work_week value kept in the oa_wf_overdate row whose id is 1, each
 * call opening and closing its own DbOpt. The write runs in a transaction and reports success as a
 * boolean.
 */
package com.cytenia.org.basedata.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;

public class WorkWeekBD {
	private static Logger logger = Logger.getLogger(WorkWeekBD.class);

	public String getWorkWeekData() throws Exception{
		// The seven-character default is returned only when the query throws; otherwise the
		// query's result replaces it.
		String workWeek = "0000000";
		DbOpt dbopt = new DbOpt();
		try{
			workWeek = dbopt.executeQueryToStr("select work_week from oa_wf_overdate where id=1");
		}catch(Exception ee){
			ee.printStackTrace();
		}finally{
			try{
				dbopt.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return workWeek;
	}
    
    public boolean saveWorkWeek(String work_week) throws Exception{
    	// Empty input returns false before any connection is taken.
    	if(CommonUtils.isEmpty(work_week)){
    		return false;
    	}
    	DbOpt dbopt = new DbOpt();
        Connection conn = null;
    	PreparedStatement ps = null;
    	String sql = "update oa_wf_overdate set work_week = ? where id=1";
    	try{
    		conn = dbopt.getConnection();
            // Auto-commit is turned off so the update is committed through dbopt, or rolled back
            // there when any step throws.
            conn.setAutoCommit(false);
    		ps = conn.prepareStatement(sql); 
    		ps.setString(1, work_week);
    		ps.executeUpdate();
    		dbopt.commit();
    	}catch(Exception ex){
    		ex.printStackTrace();     
    		try{
				dbopt.rollback();
			}catch(Exception ee){
				ee.printStackTrace();
			}
    		return false;
    	} finally {
            try {
                if (ps != null){
                    ps.close();
                }
                if (dbopt != null){
                    dbopt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    	// true is returned only after the commit succeeded and the statement and DbOpt were closed
    	// in finally.
    	return true;
    }
}
