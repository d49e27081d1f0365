/*
 * Runs database lookups through the session from HibernateBase: getOrg fetches one employee's
 * organisation name by JDBC, and getAlist runs an HQL query built from caller fragments; each
 * calls begin() first and closes the session in finally.
 */
package com.cytenia.ezoffice.message.bd;

import com.cytenia.common.hibernate.HibernateBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class MsUtilBD extends HibernateBase{
	public MsUtilBD(){
	}

	/**
	 * 查询用户所属组织
	 * @param empId
	 * @return
	 */
	public String getOrg(Object empId){
		String add = "";
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			begin();
			session.connection();
			conn = session.connection();
			
            ps = conn.prepareStatement("select o.ORGNAME from org_organization_user u,ORG_ORGANIZATION o where u.org_id=o.org_id and u.EMP_ID=?");
            
            // A null or non-numeric empId throws here; the catch absorbs it and "" is returned.
            ps.setLong(1, Long.valueOf(empId.toString()));
            ResultSet rs = ps.executeQuery();
            // Only the first row counts; with no row or on any failure the result stays "".
            if(rs.next()) {
            	add = rs.getString("ORGNAME");
            }
            rs.close();
            
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if(ps!=null)
					ps.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(conn!=null)
					conn.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return add;
	}
	
	/**
	 * 查询列表
	 * @param viewSQL
	 * @param fromSQL
	 * @param whereSQL
	 * @param order
	 * @return
	 */
	public List<Object[]> getAlist(String viewSQL,String fromSQL,String whereSQL,String order){
		List list = new ArrayList();
		// whereSQL and order are appended with no spacing, so each must start with its own space
		// and keyword, e.g. " where a.x=1".
		String sql = "select "+viewSQL+" from "+fromSQL+whereSQL+order;
		try {
			begin();
			// On failure the empty list created above is returned.
			list = session.createQuery(sql).list();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
