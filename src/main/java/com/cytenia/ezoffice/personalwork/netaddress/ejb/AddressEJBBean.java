/*
 * Manages a user's saved web addresses, their categories (AddressClassPO) and the desktop entries
 * (AddressShowPO) pinned from them. Each public method works through the inherited session after
 * calling begin(), flushes its changes, and in finally closes the session and nulls the shared
 * session and transaction fields. Because those fields are instance state, two methods must never
 * overlap on one bean. Shared entries are not deleted for other users: a "*id*" list in
 * shareDelUserId records who hid them, and deskShowUser records who pinned them. The older methods
 * rethrow failures, while the *Address methods print them and return "false" or null.
 */
package com.cytenia.ezoffice.personalwork.netaddress.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressShowPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

public class AddressEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;
	public void ejbCreate() throws javax.ejb.CreateException {
	}
	public void ejbRemove() {
	}
	public void ejbActivate()  {
	}
	public void ejbPassivate()  {
	}
	public void setSessionContext(SessionContext sc) {
		sessionContext = sc;
	}

	/**
	 * Rebuilds a comma-separated id string with each part trimmed and parsed as a long, skipping
	 * empty parts, so " 3, ,7" becomes "3,7". A non-numeric part throws NumberFormatException, and
	 * input made only of commas yields an empty string.
	 */
	private static String toIdList(String ids) {
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) continue;
			if (buf.length() > 0) buf.append(",");
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}

	public void delBatch(String str, String userId) throws Exception {
		try {
			begin();
			if (str != null && !str.equals("")) {
				// The last character is discarded as a trailing separator, so "4,9," becomes
				// "4,9". Input must therefore end with one extra character, or the last digit of
				// the final id is lost.
				str =toIdList(str.substring(0,str.length()-1));
				// Selects entries in the batch that someone else created and shared; these are
				// hidden for this user rather than deleted.
				String strs="select po from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po where po.id in ("+str+")" +
				" and po.createdEmpId<>:userId and po.isShare=1";
				Query query=session.createQuery(strs);
				query.setLong("userId", Long.parseLong(userId));
				List list=query.list();
				// Starts at -1 so the NOT IN list below is never empty even when nothing matched,
				// for example "-1,12,15".
				String shareId="-1";
				String netAddressId="";
				String delUser="";
				Connection conn = session.connection();
				PreparedStatement upd=conn.prepareStatement("update oa_netaddress set sharedeluserid=? where netaddress_id=?");
				if(list!=null){
					for(int i=0;i<list.size();i++){
						AddressPO p=(AddressPO)list.get(i);
						netAddressId=String.valueOf(p.getId());
						shareId=shareId+","+p.getId();
						delUser=p.getShareDelUserId();
						if(delUser==null) delUser="";
						// Appends this user as "*id*", so user 7 turns "*3*" into "*3**7*".
						delUser=delUser+"*"+userId+"*";
						upd.setString(1, delUser);
						upd.setLong(2, Long.parseLong(netAddressId));
						upd.executeUpdate();
					}
				}
				upd.close();
				// Deletes only rows this user created, leaving out the hidden shared ids; the
				// createdempid filter leaves other users' unshared rows in place.
				String delStr="delete from oa_netaddress where netaddress_id in ("+str+") and netaddress_id not in("+shareId+") and createdempid=?";
				PreparedStatement stm=conn.prepareStatement(delStr);
				stm.setLong(1, Long.parseLong(userId));
				stm.executeUpdate();
				stm.close();
				// Desktop entries go for every selected id, shared or owned, but only those of
				// this user.
				delStr="delete from oa_netaddressshow where netaddress_id in ("+str+") and emp_id=?";
				stm=conn.prepareStatement(delStr);
				stm.setLong(1, Long.parseLong(userId));
				stm.executeUpdate();
				stm.close();
				conn.close();
				session.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public void delShare(String str, String userId) throws Exception {
		try {
			begin();
			if (str != null && !str.equals("")) {
				// Hides entry str for userId by appending "*userId*" and removes that user's
				// desktop entry for it. The address row itself stays for its owner.
				AddressPO  po = (AddressPO) session.load(AddressPO.class, new Long(str));
				po.setShareDelUserId((po.getShareDelUserId()==null?"":po.getShareDelUserId())+"*"+userId+"*");
				session.update(po);
				session.delete("from com.cytenia.ezoffice.personalwork.netaddress.po.AddressShowPO po where po.netAddressId  = "+str+" and po.empId = "+Long.parseLong(userId));
				
				session.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public void delAll(String userId) throws Exception {
		try {
			begin();
			// Removes every entry this user created and all of this user's desktop entries. Shared
			// entries from others are not marked in shareDelUserId.
			String strs="from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po where po.createdEmpId = ?"; 
			session.delete(strs, new Long(userId), Hibernate.LONG);
			session.delete("from com.cytenia.ezoffice.personalwork.netaddress.po.AddressShowPO po where po.empId = ?", new Long(userId), Hibernate.LONG); 
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	//添加网址
	public void add(AddressPO p,String userId,String userName,String myAddressClass,Byte isShare,String ids) throws Exception {
		begin();
		try {
			// myAddressClass must be the numeric id of a category; load binds it by id.
			p.setAddressClass((AddressClassPO)session.load(AddressClassPO.class,new Long(myAddressClass)));
			p.setCreatedEmpId(Long.parseLong(userId));
			p.setCreatedEmpName(userName);
			// Only when isShare is 1 is ids split into employee, group and org lists by the
			// markers $, @ and *. The stored share flag is whatever p already holds, since isShare
			// is not set on p here.
			if (isShare.byteValue() == 1) {
				p.setShareToEmp(StringSplit.splitWith(ids, "$", "*@"));
				p.setShareToGroup(StringSplit.splitWith(ids, "@", "$*"));
				p.setShareToOrg(StringSplit.splitWith(ids, "*", "@$"));
			}
			session.save(p);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	//地址实体
	public AddressPO load(String  eidtId) throws Exception {
		AddressPO p=null;
		begin();
		try {
			try {
				// A failed load rolls back before rethrowing; the session is closed in either
				// case.
				p = (AddressPO) session.load(AddressPO.class, new Long(eidtId));
			} catch (Exception e) {
				transaction.rollback();
				throw e;
			}
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return p;
	}
	//更新数据库
	public void update(Byte isShare, String netAddressName, String netAddressUrl, String editId, String ids, String shareToName,String myAddress) throws Exception {
		begin();
		try {
				AddressPO  po = (AddressPO) session.load(AddressPO.class, new Long(editId));
			po.setIsShare(isShare); //是否共享
			po.setNetAddressName(netAddressName);
			po.setNetAddressUrl(netAddressUrl);
			po.setAddressClass((AddressClassPO)session.load(AddressClassPO.class,new Long(myAddress)));
			// Sharing again clears shareDelUserId, so users who had hidden the entry see it again.
			// Unsharing blanks the recipient fields but keeps shareDelUserId.
			if (isShare.byteValue() == 1) {
				po.setShareToEmp(StringSplit.splitWith(ids, "$", "*@"));//共享给谁
				po.setShareToGroup(StringSplit.splitWith(ids, "@", "$*"));
				po.setShareToOrg(StringSplit.splitWith(ids, "*", "@$"));
				po.setShareToName(shareToName);
				po.setShareDelUserId("");
			} else {
				po.setShareToEmp("");
				po.setShareToGroup("");
				po.setShareToOrg("");
				po.setShareToName("");
			}
			session.update(po);
			// AddressShowPO keeps its own copy of name and URL, so each desktop entry of this
			// address is updated. The flush persists these changes on the loaded objects.
			List list=session.createQuery("select po from com.cytenia.ezoffice.personalwork.netaddress.po.AddressShowPO po where po.netAddressId =" + editId).list();
			for(int i=0;i<list.size();i++){
				AddressShowPO spo=(AddressShowPO)list.get(i);
				spo.setNetAddress(po.getNetAddressName());
				spo.setNetAddressURL(po.getNetAddressUrl());
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}}
	//取得所有网址类别
	private List listAddressClasses(String userId) throws Exception {
		List list = null;
		begin();
		try {
			try {
				// Returns [id, className] rows for the user's categories, not full AddressClassPO
				// objects.
				list = session.createQuery("select po.id,po.className from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po where po.empId="+Long.parseLong(userId)).list();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	//查看自己的网址类别
	public List see(String userId) throws Exception {
		List list = new ArrayList();
		try {
			try {
				// listAddressClasses opens and closes its own session, so this must not run while
				// the bean holds one.
				list = listAddressClasses(userId);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
		}
		return list;
	}
	//设置为主页显示
	public String showDesktop(String userId, String isShow, String netAddressId) throws Exception {
		begin();
		// Result codes are "delete" after unpinning, "add" after pinning, and "big" when the user
		// already has 10 desktop entries.
		String mm = "";
		try {
			try {
				// isShow "0" unpins; any other value, including null, pins.
				if ("0".equals(isShow)) { //删除桌面显示
					session.delete(" from com.cytenia.ezoffice.personalwork.netaddress.po.AddressShowPO po where po.empId = ? and po.netAddressId = ?",
							new Object[] { new Long(userId), new Long(netAddressId) },
							new Type[] { Hibernate.LONG, Hibernate.LONG });
					AddressPO ap = (AddressPO) session.load(AddressPO.class, new Long(netAddressId));
					if(ap.getDeskShowUser()!=null){
						String deskShowUser=ap.getDeskShowUser();
						if(deskShowUser.indexOf("*"+userId+"*")!=-1){
							// replaceAll takes a regex, so the stars are escaped. For user 7,
							// "*3**7*" becomes "*3*".
							ap.setDeskShowUser(deskShowUser.replaceAll("\\*"+userId+"\\*", ""));
							session.update(ap);
						}
					}
					mm = "delete";
				} else { //加入桌面显示
					Query query = session.createQuery("select po.id ,po.empId from com.cytenia.ezoffice.personalwork.netaddress.po.AddressShowPO po where po.empId = :userId");
					query.setLong("userId", Long.parseLong(userId));
					List list = query.list();
					// Counts all of the user's desktop entries, not only this address, so the cap
					// of 10 applies per user.
					if (list.size() >= 10) { //已达10条
						mm = "big";
					} else { //可以添加
						AddressPO  po = (AddressPO) session.load(AddressPO.class, new Long(netAddressId));
						AddressShowPO spo= new AddressShowPO();
						spo.setEmpId(Long.parseLong(userId));
						spo.setNetAddress(po.getNetAddressName());
						spo.setNetAddressId(Long.parseLong(netAddressId));
						spo.setNetAddressURL(po.getNetAddressUrl());
						// Copies name, URL and domain from the address when it is pinned; update
						// later keeps name and URL in step.
						spo.setDomainId(po.getDomainId());
						session.save(spo);
						if(po.getDeskShowUser()!=null){
							po.setDeskShowUser(po.getDeskShowUser()+"*"+userId+"*");
						}else{
							po.setDeskShowUser("*"+userId+"*");
						}
						session.update(po);
						mm = "add";
					}
				}
				session.flush();
			} catch (Exception e) {
				e.printStackTrace();
				mm = "false";
				// Rethrows a plain Exception that carries only the message; the cause's stack
				// trace was printed just above.
				throw new Exception(e.getMessage());
			}
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return mm;
	}
	//取得网址信息
	public List getMyNetAddressList(String curUserId,
			String wherePara) throws Exception{
		List list=new ArrayList();
		// Each row is [id, name, url, creator name, isShare].
		String selectSql = "select po.id,po.netAddressName,po.netAddressUrl,po.createdEmpName,po.isShare ";
		String fromSql = " from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po ";
		// Returns the user's own entries plus shared ones that match wherePara, newest id first.
		// wherePara is inserted as HQL text and must be a complete condition over alias po.
		String whereSql = " where po.createdEmpId="+Long.parseLong(curUserId)+" or ("+wherePara+" and po.isShare=1)";
		String orderSql = " order by po.id desc ";
		String sqlStr = selectSql+fromSql+whereSql+orderSql;
		begin();
		try {
			try {
				list = session.createQuery(sqlStr).list();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/* 保存网址博客 */
    public String saveAddress(AddressPO po) throws HibernateException {
        // Returns "true" once save yields an id and the flush succeeds. Any exception is printed
        // and gives "false" instead of being thrown.
        String result = "false";
        Long id = null;
        try {
            begin();
            id = (Long) session.save(po);
            session.flush();
            if (id != null) {
                result = "true";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	session.close();
            session = null;
            transaction = null;
        }
        return result;
    }
    
    /* 加载网址博客 */
    public AddressPO loadAddress(Long id) throws HibernateException {
        AddressPO po=null;
        try {
            begin();            
            // Any failure is printed and gives null.
            po = (AddressPO) session.load(AddressPO.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	session.close();
            session = null;
            transaction = null;
        }
        return po;
    }
    
    /* 更新网址博客 */
    public String updateAddress(AddressPO po) throws HibernateException {
        String result = "false";
        try {
            begin();
            // String concatenation never yields an empty string, so this test always passes and
            // the load always runs.
            if (!"".equals(po.getId()+"")) {
                AddressPO oldPo = (AddressPO) session.load(AddressPO.class,
                        new Long(po.getId()));
                oldPo.setAddressClass(po.getAddressClass());
                oldPo.setNetAddressName(po.getNetAddressName());
                oldPo.setNetAddressUrl(po.getNetAddressUrl());
                oldPo.setIsShare(po.getIsShare());
                // Recipient fields are copied only when sharing is on. Turning sharing off keeps
                // the old recipients, unlike update.
                if("1".equals(po.getIsShare()+"")){
                	oldPo.setShareToName(po.getShareToName());
                	oldPo.setShareToEmp(po.getShareToEmp());
                	oldPo.setShareToOrg(po.getShareToOrg());
                	oldPo.setShareToGroup(po.getShareToGroup());
                }
                session.saveOrUpdate(oldPo);
            }
            session.flush();
            result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	session.close();
            session = null;
            transaction = null;
        }
        return result;
    }
    
    /* 删除网址博客 */
    public String deleteAddress(Long id) throws HibernateException {
        String result = "false";
        try {
            begin();            
            // Any exception is printed and yields "false".
            AddressPO po = (AddressPO) session.load(AddressPO.class, id);
            session.delete(po);
            session.flush();
            result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	session.close();
            session = null;
            transaction = null;
        }
        return result;
    }
    
    /* 删除网址共享 */
    public String deleteAddressShare(Long id, Long userId)
            throws HibernateException {
        String result = "false";
        try {
            begin();            
            AddressPO  po = (AddressPO) session.load(AddressPO.class, id);            
            // Uses the same "*userId*" marking as delShare but leaves the user's desktop entry in
            // place.
            po.setShareDelUserId(""+(po.getShareDelUserId()==null?"":po.getShareDelUserId())+ "*" + userId + "*");
            session.update(po);
            session.flush();
            result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	session.close();
            session = null;
            transaction = null;
        }
        return result;
    }
    
    /* 批量删除网址博客 */
    public String batchDeleteAddress(String ids) throws HibernateException {
        String result = "false";
        try {
            begin();            
            // ids goes through toIdList, so "5, 8" deletes ids 5 and 8. Unlike delBatch, no
            // trailing character is stripped and no owner check applies.
            session.delete("from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po where po.id in ("+toIdList(ids)+")");
            session.flush();
            result = "true";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	session.close();
            session = null;
            transaction = null;
        }
        return result;
    }
}
