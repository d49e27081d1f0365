/*
 * Saves, looks up and updates location check-in attendance records and their addresses, and runs a
 * caller-supplied HQL query for a single value. Each method calls begin(), works on the inherited
 * session and closes it in finally. The save methods return "0" or "-1", modify returns the id or
 * "-1", and lookups fall back to null or an empty string when nothing matches or a step throws.
 */
package com.cytenia.service.dao.wxlocation;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.wxlocation.po.WxWorkAttendanceAddressPO;
import com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class WXlocationDAO extends HibernateBase{

	private static Logger logger = Logger.getLogger(WXlocationDAO.class.getName());
	public WXlocationDAO(){
		super();
	}
	
	public String save(WxWorkAttendancePO po) {
		String result = new String("-1");
		try {
			begin();
			session.save(po);
			session.flush();
			// Reached only after the flush succeeds, so "0" means the row was written, and any
			// exception leaves "-1".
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
	
	public String addressSave(WxWorkAttendanceAddressPO po) {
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
	

	public WxWorkAttendancePO load(String id, String time) {
		// A longer timestamp is cut to its first ten characters, such as the date part of
		// "yyyy-MM-dd HH:mm:ss". The like match below then finds any record whose presentTime
		// contains that day. A null time throws before the try block.
		if(time.length()>10){
			time = time.substring(0,10);
		}
		WxWorkAttendancePO po = null;
		try {
			begin();
			String sql = " from com.cytenia.ezoffice.wxlocation.po.WxWorkAttendancePO where userId = ? and presentTime like ?";
			Query query = session.createQuery(sql);
			query.setString(0, id);
			query.setString(1, "%"+time+"%");
			List<WxWorkAttendancePO> list = query.list();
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
	

	public String modify(WxWorkAttendancePO po,String presentAddress) {
		String result = new String("-1");
		try {
			begin();
			WxWorkAttendancePO o = (WxWorkAttendancePO) session.load(WxWorkAttendancePO.class, po.getId());
			// The new count is one more than the record value of the caller's object, not of the
			// loaded row, and the flush writes it back.
			o.setRecord(po.getRecord() +1);
			o.setPresentAddress(presentAddress);
			
			session.flush();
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
	

	public String queryPhoto(String sql) {
		String photo = "";
		try {
			begin();
			// The caller supplies the whole HQL text. The first result's toString() is returned,
			// or "" when nothing matches or the query fails.
			Query query = session.createQuery(sql);
			List list = query.list();
			if(list!=null&&list.size()>0){
				photo = list.get(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return photo;
	}
	

	
}
