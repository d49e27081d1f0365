/*
 * Session bean over the SFT_XXBS_DW unit table, mapped as DwPO: reads use Hibernate HQL, save
 * writes with plain JDBC, and removal also deletes descendants linked through sjdw. Every method
 * calls the inherited begin() before using the inherited session and closes it before returning. A
 * method that calls another one here therefore closes the session first, because the callee calls
 * begin() and closes it again. Units form a tree through sjdw; each row's pxbm is its parent's
 * pxbm plus "_" + px + "$" + dwid + "$", and px orders units within one dwjb level.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.infosend.po.DwPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class DwEJBBean extends HibernateBase implements SessionBean {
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
	 * 取出用户管理员所有的排序单位
	 * @return arraylist
	 */
	public List getUserDW(String yhid){
		// Returns the matching units in dwid order, or null if the query fails.
		List list = null;
		try{
			begin();
			String hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po " +
				"where po.yhid like :yhid order by po.dwid"; // 按yhid取
			Query query = session.createQuery(hql);
			// yhid is matched as a $-delimited token, so id "12" matches a value containing "$12$"
			// but not one containing only "$123$".
			query.setString("yhid", "%$" + yhid + "$%");
			list=query.list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}


	/**
	 * 取出用户管理员所有的排序单位
	 * @return arraylist
	 */
	public List getAllPXDW(){
		List list = null;
		try{
			begin();
			// Returns units with jfph 0 in pxbm order; since a child's pxbm extends its parent's,
			// each parent sorts before its own descendants.
			String hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po where po.jfph=0 order by po.pxbm  asc";
			list=session.createQuery(hql).list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	public List getAllDW(String dwid,String dwcid){
		List list = null;
		try{
			begin();
			String hql="";
			// With a dwid, every unit whose pxbm contains "$dwid$" is left out, which drops that
			// unit and its whole subtree; for example, dwid 7 excludes "_100$7$" and
			// "_100$7$_200$9$". Without a dwid, all units are returned.
			if(dwid!=null &&!dwid.equals("")){
				hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po " +
					"where  po.pxbm not like :pxbm order by po.pxbm asc"; // 排除排序编码中含该单位的
			}else{
				hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po order by po.pxbm asc";
			}
			Query query = session.createQuery(hql);
			if(dwid!=null &&!dwid.equals("")){
				query.setString("pxbm", "%$" + dwid + "$%");
			}
			list=query.list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	/**
	 * 取指定部门管辖的部门
	 * @return List
	 */
	public List getYJDW(String server){
		List list = null;
		try{
			begin();
			String hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po " +
					"where po.server = :server order by po.idstr"; //按server取管辖单位
			Query query = session.createQuery(hql);
			query.setString("server", server);
			list=query.list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	/**
	 * 取指定单位的下级单位
	 * @param sjdw String
	 * @return ArrayList
	 */
	public List getXJDW(String sjdw,String isPX){
		List list = null;
		try{
			begin();
			Query query = null;
			// With no sjdw, isPX is compared with sjdw itself and acts as a parent id, so isPX "5"
			// lists units whose sjdw is "5". Otherwise isPX is parsed as a level and only children
			// of sjdw at that dwjb are returned; a null or non-numeric value yields null.
			if(sjdw==null||sjdw.equals("")){
				query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.DwPO po where po.sjdw= :isPX order by po.px");
				query.setString("isPX", isPX);
			}else{
				query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.DwPO po where po.sjdw = :sjdw and po.dwjb= :dwjb order by po.px");
				query.setString("sjdw", sjdw);
				query.setInteger("dwjb", Integer.parseInt(isPX.trim()));
			}
			list=query.list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}catch(NumberFormatException ex){
			ex.printStackTrace();
		}catch(NullPointerException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	/**
	 * 取指定级别的单位
	 * @param dwjb String
	 * @return ArrayList
	 */
	public List getDw(String dwjb){
		List list = null;
		try{
			begin();
			String hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po where po.dwjb= :dwjb order by po.px";
			Query query = session.createQuery(hql);
			query.setInteger("dwjb", Integer.parseInt(dwjb.trim()));
			list=query.list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}catch(NumberFormatException ex){
			ex.printStackTrace();
		}catch(NullPointerException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	/**
	 * 取同级别单位
	 * @param sjdw String
	 * @return ArrayList
	 */
	public List getBrotherDw(String sjdw){
		List list = null;
		try{
			begin();
			if(sjdw!=null&&!sjdw.equals("")){
				String hql="select po from com.cytenia.ezoffice.infosend.po.DwPO po where po.sjdw= :sjdw order by po.pxbm asc";
				Query query = session.createQuery(hql);
				query.setString("sjdw", sjdw);
				list=query.list();
			}else{
				// Closed before delegating because getDw calls begin() and closes the session
				// itself; the result is every level-1 unit in px order.
				session.close();
				list = getDw("1");
			}

		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	/**
	 * 取下一级单位
	 * @param sjdw String
	 * @return ArrayList
	 */
	public List getChildDw(String sjdw){
		List list = null;
		try{
			begin();
			Query query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.DwPO po  where po.sjdw = :sjdw order by po.px");
			query.setString("sjdw", sjdw);
			list=query.list();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return list;
	}

	/**
	 * 用单位id获取DWPO
	 * @param dwid String
	 * @return DwPO
	 */
	public DwPO getDWByid(String dwid){
		DwPO po = null;
		try{
			begin();
			Query query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.DwPO po  where po.dwid= :dwid");
			query.setString("dwid", dwid);
			po = (DwPO)query.uniqueResult();
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return po;
	}

	/**
	 * 递归更新下级单位的排序编码和单位级别
	 */
	public void updateXjdw(String dwid,int isPx,String pxbm){
		try{


			List childDw = getChildDw(dwid);
			begin();
			if(childDw!=null&&childDw.size()!=0){
				for(int a=0;a<childDw.size();a++){
					DwPO po = (DwPO)(childDw.get(a));
					String XJPXBM=po.getPxbm();
					int lastin = XJPXBM.lastIndexOf("_");
					String newXJPXBM = pxbm + XJPXBM.substring(lastin,XJPXBM.length());
					po.setPxbm(newXJPXBM);
					po.setDwjb(new Integer(po.getDwjb().intValue()+isPx));
					session.update(po);
					session.flush();
					// Flushed and closed before recursing, since the recursive call runs begin()
					// and closes the session itself; begin() below reopens a session for the next
					// sibling.
					session.close();
					updateXjdw(po.getDwid(),isPx,newXJPXBM);
					begin();
				}
			}

		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
	}

	/**
	 * 保存单位
	 * @param po DwPO
	 * @return int 0：成功 -1：失败
	 */
	public int save(DwPO po) {
		// Returns 0 on success and -1 when any step throws. It reads the stored row, computes px
		// next to the unit named by pxdw, updates the row if dwid already exists or inserts it
		// otherwise, then rereads it to decide on updateXjdw.
		int result = 0;
		DataSourceBase dbAccessor = new DataSourceBase();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dwid = po.getDwid();
		try {
			begin();


			// Closed at once because getDWByid calls begin() and closes the session itself; oldpo
			// holds the row as it was stored before this save.
			session.close();
			DwPO oldpo = getDWByid(dwid);
			conn = dbAccessor.getDataSource().getConnection();

			int px = 5000000;
			String dwidtmp = "";
			if(dwid!=null&&!dwid.equals("")){
				stmt = conn.prepareStatement("select dwid dwid from SFT_XXBS_DW where dwid = ?");
				stmt.setString(1, dwid);
				rs = stmt.executeQuery();
				// dwidtmp is non-empty only when a row with this dwid exists, which later selects
				// update over insert; an empty dwid always leads to an insert.
				if(rs.next()){
					dwidtmp = rs.getString(1);
				}
				rs.close();

				stmt = conn.prepareStatement("select sjdw from SFT_XXBS_DW where dwid = ?");
				stmt.setString(1, po.getPxdw());
				rs = stmt.executeQuery();

				if(rs.next()){
					rs.getString(1);
				}
				rs.close();
			}


			if(po.getPxdw()!=null&&!po.getPxdw().equals("")){
				stmt = conn.prepareStatement("select px, dwjb from SFT_XXBS_DW where dwid = ?");
				stmt.setString(1, po.getPxdw());
				rs = stmt.executeQuery();
				int dwjb=0;
				// If pxdw matches no row, px and dwjb stay 0 and the neighbour search runs from px
				// 0 on level 0.
				px=0;
				if(rs.next()){
					px=rs.getInt(1);
					dwjb=rs.getInt(2);
				}
				rs.close();
				//判断在那前还是在后
				if(po.getPxqh().equals("0")){
					stmt = conn.prepareStatement("select px from SFT_XXBS_DW where dwjb = ? and px < ? " + (dwid!=null && !dwid.equals("") ? " and dwid <> ? " : "") + " order by px desc ");
					stmt.setInt(1, dwjb);
					stmt.setInt(2, px);
					if(dwid!=null && !dwid.equals(""))
						stmt.setString(3, dwid);
					rs = stmt.executeQuery();

					if(rs.next()){
						int tmppx = rs.getInt(1);
						// Takes the midpoint between the neighbour and the closest smaller px on
						// the same level, skipping this unit's own row. For example, neighbour 300
						// and predecessor 100 give 300 - (300-100)/2 = 200; with no predecessor
						// the unit goes 10000 below.
						px= px - (px-tmppx)/2;
					}else{
						px = px-10000;
					}
				}else{
					stmt = conn.prepareStatement("select px from SFT_XXBS_DW where dwjb = ? and px > ? " + (dwid!=null && !dwid.equals("") ? " and dwid <> ? " : "") + " order by px ");
					stmt.setInt(1, dwjb);
					stmt.setInt(2, px);
					if(dwid!=null && !dwid.equals(""))
						stmt.setString(3, dwid);

					rs = stmt.executeQuery();

					if(rs.next()){
						int tmp = rs.getInt(1);
						// For example, neighbour 300 and successor 500 give 500 - (500-300)/2 =
						// 400, and with no successor the unit goes 10000 above. With integer
						// division, 300 and 301 give 301.
						px= tmp -(tmp-px)/2;
					}else{
						px = px+10000;
					}
				}
			}
			System.out.println("-------------------------px--------------------------------" + px);

			String pxbmstr = "";
			if(po.getSjdw()!=null&&!po.getSjdw().equals("")){
				stmt = conn.prepareStatement("select pxbm from SFT_XXBS_DW where dwid = ?");
				stmt.setString(1, po.getSjdw());
				rs = stmt.executeQuery();
				if(rs.next()){
					pxbmstr = rs.getString(1);
				}
			}

			if(dwidtmp!=null&&!dwidtmp.equals("")){
				stmt = conn.prepareStatement("update SFT_XXBS_DW set mc=?, yhmc=?, yhid=?, dwsx=?, sjdw=?, px=?, dwjb=?, pxbm=?, pxdw=?, pxqh=?," +
						"CREATEDEMP=?,CREATEDORG=?,SERVER=?,JFPH=?,dwbz=? where dwid=?");
			} else {
				stmt = conn.prepareStatement("insert into SFT_XXBS_DW (mc, yhmc, yhid, dwsx, sjdw, px, dwjb, pxbm, pxdw, pxqh,CREATEDEMP," +
						"CREATEDORG,SERVER,jfph,dwbz,dwid) " +
						"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			}
			stmt.setString(1,po.getMc());
			stmt.setString(2,po.getYhmc());
			stmt.setString(3,po.getYhid());
			stmt.setString(4,po.getDwsx());
			stmt.setString(5,po.getSjdw());
			stmt.setInt(6,px);
			if(po.getDwjb()!=null&&!po.getDwjb().equals("")){
				stmt.setInt(7, po.getDwjb().intValue());
			}else{
				stmt.setInt(7, 1);
			}
			// For example, parent pxbm "_100$7$", px 200 and dwid 9 give "_100$7$_200$9$", the
			// form that getAllDW's LIKE pattern and updateXjdw's last "_" split expect.
			stmt.setString(8,pxbmstr+"_"+px+"$"+dwid+"$");
			stmt.setString(9,po.getPxdw());
			stmt.setString(10,po.getPxqh());
			stmt.setString(11,po.getCreatedEmp()+"");
			stmt.setString(12,po.getCreatedOrg()+"");
			stmt.setString(13,po.getServer());
			stmt.setString(14,po.getJfph());
			stmt.setString(15,po.getDwbz());
			stmt.setString(16,dwid);

			stmt.execute();

			DwPO newpo = getDWByid(dwid);
			// Only an existing unit has descendants to adjust. A changed dwjb shifts them by the
			// difference; at the same dwjb, isPx is 0, so only their pxbm is rebuilt, when px or
			// the sjdw reference differs.
			if(oldpo!=null&&newpo!=null){
				String newpxbm = newpo.getPxbm();

				//X>0 为升级  X<0 为降级
				int isPx = newpo.getDwjb().intValue() - oldpo.getDwjb().intValue();

				if ( oldpo.getDwjb().intValue() == newpo.getDwjb().intValue()){
					if ( oldpo.getPx().intValue() != newpo.getPx().intValue() || oldpo.getSjdw() != newpo.getSjdw() ){
						System.out.println("上级单位不同11");
						//为同一级别同升同降
						updateXjdw(dwid,isPx,newpxbm);
					}
				}else{
					updateXjdw(dwid,isPx,newpxbm);
				}
			}

		} catch (Exception ex) {
			result = -1;
			ex.printStackTrace();
		} finally {
			try {
				stmt.close();
				conn.close();
				try {
					session.close();
				} catch (HibernateException ex1) {
				}
			} catch (SQLException ex) {
			}
		}
		return result;
	}

	/**
	 * 取指定的单位信息
	 * @param dwxh String
	 * @return DwPO
	 */
	public DwPO load(String dwxh){
		DwPO po = null;
		try{
			begin();
			po = (DwPO)session.load(DwPO.class,dwxh);
		}catch(HibernateException ex){
			ex.printStackTrace();
		}
			try {
				session.close();
			} catch (HibernateException ex1) {
			}
		return po;
	}

	/**
	 * 递归删除指定单位的下级单位
	 * @param dwid String
	 * @return int 0：成功 -1：失败
	 */
	public int removeXJDW(String dwid){
		// Deletes every descendant of dwid depth first, leaving dwid itself in place. Each child
		// is deleted and flushed, the session closed, the child's subtree removed by recursion,
		// and a session reopened for the next child. Returns -1 when its own query or deletes
		// fail.
		int result = 0;
		try{
			begin();
			String hql = "select po.dwid from com.cytenia.ezoffice.infosend.po.DwPO po  where po.sjdw =:sjdw order by po.px";
			Query query = session.createQuery(hql);
			query.setString("sjdw", dwid);
			List list = query.list();
			if(list!=null&&list.size()>0){
				for(int a=0;a<list.size();a++){
					dwid = (String)list.get(a);
					session.delete(" from com.cytenia.ezoffice.infosend.po.DwPO po  where po.dwid = ?", dwid, Hibernate.STRING);
					session.flush();
					session.close();
					removeXJDW(dwid);
					begin();
				}
			}

		}catch(HibernateException ex){
			result = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {
		}
		return result;
	}

	/**
	 * 删除指定的单位信息和它的下级
	 * @param dwids String
	 * @return int 0：成功 -1：失败
	 */
	public int remove(String dwids) {
		int result = 0;
		try {
			begin();
			String []strtemp = null;
			// Comma-separated ids are split, so "3,4" gives "3" and "4". A null dwids throws
			// NullPointerException out of the method, because only HibernateException is caught.
			if(dwids.indexOf(",")>0){
				strtemp =  dwids.split(",");
			}else{
				strtemp = new String[1];
				strtemp[0] = dwids;
			}
			for(int a=0;a<strtemp.length;a++){
				Query query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.DwPO po  where po.dwid=:dwid ");
				query.setString("dwid", strtemp[a]);
				List list=query.list();
				if (list!=null&&list.size()>0){
					DwPO po = (DwPO)list.get(0);
					// The unit is deleted and flushed, then the session is closed so removeXJDW
					// can use its own to delete the subtree, and reopened for the next id; ids
					// matching no row are skipped.
					session.delete(po);
					session.flush();
					session.close();
					removeXJDW(strtemp[a]);
					begin();
				}
			}
		}catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {
		}
		return result;
	}
}
