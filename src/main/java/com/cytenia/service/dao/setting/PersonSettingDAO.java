/*
 * Reads and writes a user's personal settings through the Hibernate session inherited from
 * HibernateBase. One method lists the dictionary entries a user can see in a domain. The other
 * copies form values onto that user's MyInfoPO record. Each method calls begin() before using
 * session, and in finally closes the session and clears transaction.
 */
package com.cytenia.service.dao.setting;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class PersonSettingDAO extends HibernateBase implements SessionBean {
	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(PersonSettingDAO.class
			.getName());

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {}
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(SessionContext parm1) {
		this.sessionContext = parm1;
	}

	/**
	 * Returns Object[] rows of id and dictionContent for the domain, ordered by dictionOrderCode.
	 * The rows are the entries that are shared (dictionIsShare=1) or that belong to userId. If the
	 * query throws, the stack trace is printed and null is returned.
	 */
	public List getCommonUseDictionList(Long domainId, Long userId){
		List list = null;
		try {
			begin();
			StringBuffer hql = new StringBuffer();
			hql.append(" select po.id, po.dictionContent ");
			hql.append(" from com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO po ");
			hql.append(" where 1=1 and po.domainId=").append(domainId);
			hql.append(" and (po.dictionIsShare=1 or po.empId=").append(userId).append(") ");
			hql.append(" order by po.dictionOrderCode ");
			list = session.createQuery(hql.toString()).list();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				throw e;
			} catch (Exception e1) {
			}
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
			}
			transaction = null;
		}
		return list;
	}
	
	public String saveMyInfo(String[] para){
		/**
		*para[0] 存放的是 empId，其余下标对应个人信息的各个字段
		**/
		String res = "false";
		// Only a non-empty, all-digit para[0] passes: "123" does, while "" or "12a" return "false"
		// at once without opening a session.
		if(para!=null && para[0]!=null && !"".equals(para[0])&& para[0].matches("\\d*")){
			try {
				begin();
				MyInfoPO po = (MyInfoPO)session.load(MyInfoPO.class,new Long(para[0]));
				if(po != null) {
				    // Indices 1, 3 and 4 are never read. An array shorter than 16 entries, or a
				    // non-numeric para[9], throws into the catch and leaves res as "false".
				    po.setEmpEnglishName(para[2]);
				    po.setEmpMobilePhone(para[5]);
				    po.setEmpbusPhone(para[6]);
				    po.setEmpEmail(para[7]);
					po.setEmpPhone(para[8]);
					po.setEmpsex(Integer.parseInt(para[9]));
					po.setNickName(para[10]);
					po.setEmpDescribe(para[11]);
					po.setEmpLivingPhoto(para[12]);
					po.setEmpMobilePhone2(para[13]);
					po.setEmpEmail2(para[14]);
					po.setEmpEmail3(para[15]);
					// The current millisecond time is stored as the record's time_stamp on every
					// successful save.
					long timeStamp = System.currentTimeMillis();
					po.setTime_stamp(timeStamp);
					session.update(po);
					session.flush();
					res = "true";
				}
			} catch (Exception ex) {
				log.error("Exception in PersonSettingDAO saveMyInfo()");
				ex.printStackTrace();
			} finally {
				try {
					session.close();
				} catch (HibernateException e) {
				}
				this.transaction = null;
			}
			return res;
		}
		return res;
	}
	

}
