/*
 * Stateless-style session bean that stores mobile menu settings in OA_CUSTMENU_CURMOBILE,
 * initialisation data in OA_EVOINITDATA and upload image names in OA_EVO_INFO. Each data method
 * calls the inherited begin() first and closes the session in its finally block, so every call is
 * its own unit of work and the methods need no particular call order. Writes go either through
 * Hibernate save, update or delete on the PO classes, or through plain JDBC statements. Most
 * methods print and swallow exceptions and report failure through a false, 0, null or blank
 * result, while updateMobileMenuSet, delMobileMenuSet and getMobileCustMenuList rethrow.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO;
import com.cytenia.ezoffice.customize.customermenu.po.EVoInfoPO;
import com.cytenia.ezoffice.customize.customermenu.po.EvoInitDataPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class MobileCustMenuEJBBean extends HibernateBase implements SessionBean {
	private static final long serialVersionUID = 2766375737147633520L;
	private static Logger logger = Logger.getLogger(MobileCustMenuEJBBean.class
			.getName());

	SessionContext sessionContext;
	
	

	public void ejbCreate() throws CreateException {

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
	 * Sets mobileMenuIsUse for one mobileId. getMobileCustMenuList lists only rows whose flag is
	 * '1', so this turns a menu on or off for mobile users. The method returns true once the
	 * update runs, even if no row matches, and false if an exception is caught.
	 */
	public boolean updateMobileOAStatus(String mobileId,String status) throws HibernateException {
		boolean ret = false;
		DbOpt opt = null;
		begin();
		try{
			opt = new DbOpt();
			Statement stat = opt.getStatement();
			String sql = "update OA_CUSTMENU_CURMOBILE set mobileMenuIsUse=? where mobileId = ? ";
			PreparedStatement ps = stat.getConnection().prepareStatement(sql);
			try {
				ps.setString(1, status);
				ps.setString(2, mobileId);
				ps.execute();
			} finally {
				ps.close();
			}
			ret =  true ;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally
		{
			try {
				opt.close();
			} catch (SQLException e) {
				
			}
			session.close();
		}
		return ret;
	}

	/**
	 * 根据ID取单条手机端客户化信息
	 * 
	 * @param mobileId
	 * @return
	 * @throws HibernateException
	 */
	public CustomerMenuCurMobilePO loadMobileMenuSetById(Long mobileId) throws HibernateException ,Exception{
		CustomerMenuCurMobilePO po = null;
		begin();
		try {
			List list = session
					.createQuery(
							" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO po where po.mobileId = "
									+ mobileId).list();
			// The id is joined into the HQL text. The first match is returned, or null when no row
			// has that id or the query fails.
			if (list.size() > 0) {
				po = (CustomerMenuCurMobilePO)list.get(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Clearing session and transaction after closing leaves no closed handle on the bean
			// for the next call.
			session.close();
			transaction = null;
			session = null;
		}
		return po;
	}
	
	/**
	 * Inserts a new menu setting and returns the identifier Hibernate generated. Any failure is
	 * printed and 0 is returned, so callers should read 0 as not saved.
	 */
	public Long saveMobileMenuSet(CustomerMenuCurMobilePO po) throws HibernateException	{
		Long retNo = new Long(0);
		begin();
		try {
			retNo = (Long) session.save(po);
			// flush sends the insert to the database before the session is closed in finally.
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace(); 
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return retNo;
	}
	
	/**
	 * Uses the same pattern for the initialisation record: the generated id on success, 0 on any
	 * failure.
	 */
	public Long saveEvoInitData(EvoInitDataPO po) throws HibernateException	{
		Long retNo = new Long(0);
		begin();
		try {
			retNo = (Long) session.save(po);
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return retNo;
	}
	
	/**
	 * Writes every mapped field of a detached PO. A HibernateException is printed and rethrown, so
	 * failures reach the caller instead of being hidden.
	 */
	public boolean updateMobileMenuSet(CustomerMenuCurMobilePO po) throws HibernateException {

		boolean retFlag = false;
		begin();
		try {
			session.update(po);
			session.flush();
		} catch (HibernateException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return retFlag;
	}
	
	/**
	 * Updates every OA_EVOINITDATA row whose status equals po.getStatus(). getIsSave reports
	 * whether such a row exists.
	 */
	public boolean updateEvoInitData(EvoInitDataPO po) throws HibernateException {

		boolean retFlag = false;
		DbOpt opt = null;
		begin();
		try{
			opt = new DbOpt();
			Statement stat = opt.getStatement();
			String sql = "update OA_EVOINITDATA set enterpriseNumber = ?,ipAdress=?,portNum=?,createdEmp=?,createdOrg=? where status = ? ";
			PreparedStatement ps = stat.getConnection().prepareStatement(sql);
			try {
				// String.valueOf writes a null field as the text null. The two numeric columns go
				// through setNumberParam, which writes SQL NULL instead.
				ps.setString(1, String.valueOf(po.getEnterpriseNumber()));
				ps.setString(2, String.valueOf(po.getIpAdress()));
				ps.setString(3, String.valueOf(po.getPortNum()));
				setNumberParam(ps, 4, po.getCreatedEmp());
				setNumberParam(ps, 5, po.getCreatedOrg());
				ps.setString(6, String.valueOf(po.getStatus()));
				ps.execute();
			} finally {
				ps.close();
			}
			retFlag = true ;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally
		{
			try {
				opt.close();
			} catch (SQLException e) {
			}
			session.close();
		}
		return retFlag;
	}
	
	/**
	 * Binds a nullable number. null becomes SQL NULL typed NUMERIC, so the driver is told the
	 * column type. Any other value goes through setObject, which lets the driver map the Java
	 * number type.
	 */
	private static void setNumberParam(PreparedStatement ps, int index, Object value) throws SQLException {
		if (value == null) {
			ps.setNull(index, Types.NUMERIC);
		} else {
			ps.setObject(index, value);
		}
	}
	
	/**
	 * Hibernate's delete(String) loads and deletes every PO the HQL returns, here those with this
	 * mobileId. The flag becomes true only after flush succeeds; a HibernateException is rethrown.
	 */
	public boolean delMobileMenuSet(Long mobileId) throws HibernateException {
		boolean flag = false;

		begin();
		try {
			session
					.delete(" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO po where po.mobileId = "
							+ mobileId);
			session.flush();
			flag = true;
		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return flag;
	}
	
	/**
	 * Returns true when at least one EvoInitDataPO has the given status, and false when none does
	 * or the query fails. The status is bound as a named parameter.
	 */
	public boolean getIsSave(String status) throws HibernateException ,Exception{
		boolean result = false;
		
		begin();
		try {
			Query query = session
					.createQuery(
							" from com.cytenia.ezoffice.customize.customermenu.po.EvoInitDataPO po where po.status = :status");
			query.setString("status", status);
			List list = query.list();
			if (list.size() > 0) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		
		return result;
	}
	
	
	
	/**
	 * Lists the enabled mobile menus of one domain that the user or their organisations may see.
	 * Each row is an Object[11] in the order of the select columns, with index 4 holding the order
	 * as an int. Rows are sorted by mobileMenuOrder.
	 */
	public List getMobileCustMenuList(String userId, String orgIdString,String dominId) throws Exception {
		List list = new ArrayList();
		begin();
		ResultSet rs = null;
		Connection conn = null;
		try {
			
			conn =  session.connection();
			
			// 查询参数按占位符顺序收集
			List params = new ArrayList();
			StringBuffer buffer = new StringBuffer("select m.mobileId,m.mobileMenuCode,m.mobileMenuName,m.mobileMenuDisplayName,m.mobileMenuOrder,m.mobileMenuScope,m.mobileMenuScopeIds,m.mobileMenuIsUse," +
					"m.imgName,m.isSystem,m.cusMenuId from OA_CUSTMENU_CURMOBILE m where m.mobileMenuIsUse='1' and m.domainId=?");
			// params must follow the order of the ? marks appended to buffer, because they are
			// bound by position below; the domain id is always first.
			params.add(dominId);
			
			//如果没有传入用户编号,则表示要取得所有菜单(仅系统管理员能取)
			if (StringUtils.isNotEmpty(userId)) {
				buffer.append(" and (m.mobileMenuScopeIds like ? ");
				params.add("%$" + userId + "$%");
			} else {
				buffer.append(" and (1=1 ");
			}
			if (orgIdString!=null && !"".equals(orgIdString)) {
				// Appending $, dropping the first character and splitting on $$ turns "$12$$34$"
				// into "12$$34$$" and then into ["12","34"], because split drops the trailing
				// empty piece. That gives the patterns %*12*% and %*34*%.
				orgIdString = orgIdString+"$";
				String orgIdStringArr[] = orgIdString.substring(1,orgIdString.length()).split("\\$\\$");
				if (orgIdStringArr != null && orgIdStringArr.length > 0) {
					for (int i = 0; i < orgIdStringArr.length; i++) {
						buffer.append(" or m.mobileMenuScopeIds like ? ");
						params.add("%*" + orgIdStringArr[i] + "*%");
					}
				}
			}
			// Menus with no scope ids are visible to everyone. The closing parenthesis ends the OR
			// group, so these alternatives still stay inside the domain and enabled filters.
			buffer.append(" or m.mobileMenuScopeIds is null or m.mobileMenuScopeIds ='' ");
			buffer.append(")");
			buffer.append(" order by m.mobileMenuOrder ");
			logger.error("*************** getMobileCustMenuList : :"+buffer.toString());
			PreparedStatement stmt = conn.prepareStatement(buffer.toString());
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, (String) params.get(i));
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				Object[] obj = new Object[11];
				obj[0] = rs.getString("mobileId");
				obj[1] = rs.getString("mobileMenuCode");
				obj[2] = rs.getString("mobileMenuName");
				obj[3] = rs.getString("mobileMenuDisplayName");
				// getInt returns 0 for a NULL order.
				obj[4] = rs.getInt("mobileMenuOrder");
				obj[5] = rs.getString("mobileMenuScope");
				obj[6] = rs.getString("mobileMenuScopeIds");
				obj[7] = rs.getString("mobileMenuIsUse");
				obj[8] = rs.getString("imgName");
				obj[9] = rs.getString("isSystem");
				obj[10] = rs.getString("cusMenuId");
				list.add(obj);
			}
			stmt.close();
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			
			conn.close();
			session.close();
		}
		return list;
	}
	
	/* 
	 * ============================
	 * OA_EVO_INFO  图片上传设置
	 * 
	 */
	
	public Long saveEvoUploadLogo(EVoInfoPO po) throws HibernateException	{
		// Inserts an image record and returns its generated id, or 0 on failure.
		Long retNo = new Long(0);
		begin();
		try {
			retNo = (Long) session.save(po);
			session.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			session.close();
			transaction = null;
			session = null;
		}
		return retNo;
	}
	
	/**
	 * Updates the show and save names of every OA_EVO_INFO row with the PO's uploadType. Returns
	 * true once the statement runs and false on a caught exception.
	 */
	public boolean updateEvoUploadLogo(EVoInfoPO po) throws HibernateException {

		boolean retFlag = false;
		DbOpt opt = null;
		begin();
		try{
			opt = new DbOpt();
			Statement stat = opt.getStatement();
			String sql = "update OA_EVO_INFO set IMGUPLOADSHOWNAME = ?,IMGUPLOADSAVENAME=? where uploadType = ? ";
			PreparedStatement ps = stat.getConnection().prepareStatement(sql);
			try {
				ps.setString(1, String.valueOf(po.getImgUploadShowName()));
				ps.setString(2, String.valueOf(po.getImgUploadSaveName()));
				ps.setString(3, String.valueOf(po.getUploadType()));
				ps.execute();
			} finally {
				ps.close();
			}
			retFlag = true ;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally
		{
			try {
				opt.close();
			} catch (SQLException e) {
			}
			session.close();
		}
		return retFlag;
	}
	
	/**
	 * Resets five fixed uploadType rows to the show name logo.png, each with its own fixed save
	 * name, using five separate statements. If one fails, the rest are skipped and false is
	 * returned.
	 */
	public boolean resetEvoUploadLogo(String uploadType) throws HibernateException {

		boolean retFlag = false;
		DbOpt opt = null;
		begin();
		try{
			opt = new DbOpt();
			Statement stat = opt.getStatement();
			String sql = "update OA_EVO_INFO set IMGUPLOADSHOWNAME = 'logo.png',IMGUPLOADSAVENAME='201610801920.png"+
												"' where uploadType ='1080*1920' ";
			stat.execute(sql);
			
			String sql2 = "update OA_EVO_INFO set IMGUPLOADSHOWNAME = 'logo.png',IMGUPLOADSAVENAME='20167201280.png"+
												"' where uploadType ='720*1280'";
			stat.execute(sql2);
			
			String sql3 = "update OA_EVO_INFO set IMGUPLOADSHOWNAME = 'logo.png',IMGUPLOADSAVENAME='2016480854.png"+
												"' where uploadType = '480*845' ";
			stat.execute(sql3);
			
			String sql4 = "update OA_EVO_INFO set IMGUPLOADSHOWNAME = 'logo.png',IMGUPLOADSAVENAME='20167501334.png"+
												"' where uploadType ='750*1334' ";
			stat.execute(sql4);
			
			String sql5 = "update OA_EVO_INFO set IMGUPLOADSHOWNAME = 'logo.png',IMGUPLOADSAVENAME='201612422208.png"+
												"' where uploadType = '1242*2208' ";
			stat.execute(sql5);												
			retFlag = true ;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		finally
		{
			try {
				opt.close();
			} catch (SQLException e) {
			}
			session.close();
		}
		return retFlag;
	}
	
	/**
	 * Returns the first EVoInfoPO for the uploadType, or null when none exists or the query fails.
	 */
	public EVoInfoPO loadEVoInfoPO(String uploadType) throws HibernateException ,Exception{
		EVoInfoPO po = null;
		begin();
		try{
			Query query = session.createQuery(" from com.cytenia.ezoffice.customize.customermenu.po.EVoInfoPO po where po.uploadType = :uploadType ");
			query.setString("uploadType", uploadType);
			List list = query.list();
			if(list.size() >0){
				po = (EVoInfoPO)list.get(0);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			session.close();
			transaction = null;
			session = null;
		}
		return po;
	}
	
	/**
	 * JDBC variant that returns a new PO rather than null. Only imgDefaultName, imgUploadShowName
	 * and imgUploadSaveName are filled, from the first matching row; with no match or an error
	 * they stay unset.
	 */
	public EVoInfoPO loadEVoInfoPO2(String uploadType) throws HibernateException ,Exception{
		DbOpt opt = null;
		EVoInfoPO po = new EVoInfoPO();
		begin();
		try{
			opt = new DbOpt();
			Statement stat = opt.getStatement();
			String sql = "select imgDefaultName,imgUploadShowName,imgUploadSaveName from OA_EVO_INFO where uploadType=? ";
			PreparedStatement ps = stat.getConnection().prepareStatement(sql);
			ps.setString(1, uploadType);
			ResultSet res = ps.executeQuery();
			if(res.next()){
				po.setImgDefaultName(res.getString("imgDefaultName"));
				po.setImgUploadSaveName(res.getString("imgUploadSaveName"));
				po.setImgUploadShowName(res.getString("imgUploadShowName"));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally	{
			try {
				opt.close();
			} catch (SQLException e) {
			}
			session.close();
		}
		return po;
	}
	
	/**
	 * Lists mobile menu settings whose isSystem is '0'. Returns an empty list if the query fails.
	 */
	public List loadMobileMenuList() throws HibernateException	,Exception{
		List list = new ArrayList();
		begin();
		try{
			Query query = session.createQuery(" from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO po where po.isSystem = '0' ");
			list = query.list();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally	{
			session.close();
			transaction = null;
			session = null;
		}
		return list;
	}
}
