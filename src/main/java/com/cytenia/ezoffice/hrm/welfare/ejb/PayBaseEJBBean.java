/*
 * Session bean behind PayBaseEJB. It provides create, load, update and delete for PayBasePO, and
 * modify writes a PayBaseChangePO history row when the effective year-month moves later. Two
 * lookups find the payBase in effect for a month from SbbzPO rows joined to RatioSettingPO through
 * payItemId. They pick a database-specific expression from SystemCommon.getDatabaseType() to
 * render changeDate as a "yyyy-MM" string, compare it with the requested month, and sort by
 * changeDate descending so the first row for each code is the latest one in effect. Each method
 * prepares the inherited session with begin(), rethrows any exception after printing it, and
 * closes the session in finally.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.welfare.po.PayBaseChangePO;
import com.cytenia.ezoffice.hrm.welfare.po.PayBasePO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/**
 * 薪酬福利->PayBaseEJBBean类描述 缴费基数
 */
public class PayBaseEJBBean extends HibernateBase implements SessionBean {
	/**
	 * Context handed in by the container through setSessionContext.
	 */
	SessionContext sessionContext;
	
	/**
	 * SessionBean lifecycle callbacks with nothing to set up or release.
	 */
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
	 * Returns the identifier Hibernate generated for the new row, cast to Long.
	 */
	public Long save(PayBasePO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			result = (Long)session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	public PayBasePO load(Long id) throws Exception {
		PayBasePO po = null;
		try {
			begin();
			po = (PayBasePO) session.load(PayBasePO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * The stored row is located by po's baseId. Ratio, base, effective year and month, and the
	 * scope fields are replaced. Other columns keep their stored values.
	 */
	public Long modify(PayBasePO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			PayBasePO o = (PayBasePO) session.load(PayBasePO.class, po.getBaseId());
			
			// Year and month are compared as concatenated strings. With the same year, a stored
			// month "03" and a new month "11" make the new text greater, so the old ratio, base
			// and scope are archived with the old year-month as start and the new one as end.
			// Moving the date earlier, or leaving it unchanged, writes no history.
			if( !(o.getSxYear().equals(po.getSxYear()) && 
					o.getSxMonth().equals(po.getSxMonth()) ) && 
					( (po.getSxYear()+po.getSxMonth()).compareTo(o.getSxYear()+o.getSxMonth())>0 ) ){
				//如果修改了生效年月，并且新生效年月比原生效年月大，保存修改历史
				PayBaseChangePO cpo = new PayBaseChangePO();
				cpo.setRatio(o.getRatio());
				cpo.setPayBase(o.getPayBase());
				cpo.setSxByear(o.getSxYear());
				cpo.setSxBmonth(o.getSxMonth());
				cpo.setSxEyear(po.getSxYear());
				cpo.setSxEmonth(po.getSxMonth());
				cpo.setScopeName(o.getScopeName());
				cpo.setScopeUsers(o.getScopeUsers());
				cpo.setScopeOrgs(o.getScopeOrgs());
				cpo.setScopeGroups(o.getScopeGroups());
				cpo.setChangeDate(new Date());
				cpo.setDomainId(o.getDomainId());
				// The history row is saved in the same session as the update, so the flush below
				// writes both.
				session.save(cpo);
			}
			
			o.setRatio(po.getRatio());		//比率
			o.setPayBase(po.getPayBase());	//缴费基数
			
			o.setSxYear(po.getSxYear());	//生效起始年
			o.setSxMonth(po.getSxMonth());	//生效起始月
			
			o.setScopeName(po.getScopeName());
			o.setScopeUsers(po.getScopeUsers());
			o.setScopeOrgs(po.getScopeOrgs());
			o.setScopeGroups(po.getScopeGroups());

			session.saveOrUpdate(o);
			session.flush();
			result = po.getBaseId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * Returns TRUE once the delete has been flushed; failures surface as exceptions.
	 */
	public Boolean delete(Long id) throws Exception {
		Boolean result = new Boolean(false);
		PayBasePO po = null;
		try {
			begin();
			po = (PayBasePO) session.load(PayBasePO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = Boolean.TRUE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * ids is a comma-separated string that toLongList normalizes. Every PayBasePO whose baseId is
	 * in the list is deleted.
	 */
	public Boolean batchDel(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();
			String hql = "from com.cytenia.ezoffice.hrm.welfare.po.PayBasePO po where po.baseId in ("+toLongList(ids)+")";
			session.delete(hql);
			session.flush();
			result = Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * Returns the text null for a null value, and otherwise the trimmed text parsed as a long.
	 * Non-numeric input throws NumberFormatException.
	 */
	private static String toLongLiteral(String value) {
		if (value == null) {
			return "null";
		}
		return String.valueOf(Long.parseLong(value.trim()));
	}

	/**
	 * Joins the non-blank comma-separated pieces after reparsing each one as a long, so " 3, ,7 "
	 * becomes "3,7".
	 */
	private static String toLongList(String ids) {
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) {
				continue;
			}
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}

	/**
	 * 获取某一个人、某一类型缴费基数的最新数据（符合生效日期）
	 * @param userId String empId
	 * @param domainId String domainId
	 * @param payItemCode String RatioSettingPO的code值
	 * @param yyyyMM String yyyyMM
	 * @return String 返回最新的payBase
	 */
	public String getPayBaseByUserId(String userId, String domainId, String payItemCode, String yyyyMM) throws Exception {
		String result = "";
		// A type containing "oracle" selects the Oracle expression, one containing "mysql" selects
		// the MySQL one, and anything else falls through to the third form.
		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0;
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
		} else {
			flag = 0;
		}
		try {
			begin();
			// yyyyMM must have at least six characters. Its first four and next two are rejoined
			// as "yyyy-MM" to match the formatted changeDate text.
			String y = yyyyMM.substring(0,4);
			String m = yyyyMM.substring(4,6);
			String hql = "select po.payBase from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po, com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO poo ";
			hql += " where po.domainId="+toLongLiteral(domainId)+" and po.payItemId=poo.ratioId and poo.code=:ratioCode ";
			hql += " and po.empId="+toLongLiteral(userId);
			if (flag == 2) {
				//MySQL数据库
				hql+=" and substr(concat(po.changeDate),1,7)<=:yearMonth";
			} else if (flag == 1) {
				//Oracle数据库
				hql+=" and to_char(po.changeDate, 'YYYY-MM')<=:yearMonth";
			} else {
				//SQLServer数据库
				hql+=" and substring(convert(char(10),po.changeDate,20),1,7)<=:yearMonth";
			}
			// Descending order makes the first row the most recent change on or before the
			// requested month.
			hql+=" order by po.changeDate desc ";
			Query query = session.createQuery(hql);
			query.setString("ratioCode", payItemCode);
			query.setString("yearMonth", y+"-"+m);
			List list = query.list();
			// Returns an empty string when no row qualifies.
			if(list!=null && list.size()>0){
				result = list.get(0)+"";
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * 获取某一批人（userId与orgId一一对应）最新（符合生效日期）的payBase值
	 * @param userIds String[] empId
	 * @param orgIds String[] orgId
	 * @param domainId String domainId
	 * @param yyyyMM String yyyyMM
	 * @return Map{key=oldBase/newBase,value=Map{key=userId_orgId,value=Map{key=RatioSettingPO的code值,value=payBase值}}}
	 */
	public Map getPayBaseByUserIdsAndOrgIds(String[] userIds, String[] orgIds, String domainId, String yyyyMM) throws Exception {
		// Returns an empty map when userIds is null or empty, or when no row qualifies.
		Map result = new HashMap(0);
		
		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0;//(0是SQLServer,1是Oracle,2是MySQL)
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
		}
		try {
			begin();
			String y = yyyyMM.substring(0,4);
			String m = yyyyMM.substring(4,6);
			if(userIds != null && userIds.length>0){
				String hql = "select po.empId,po.payBase,poo.code from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po, com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO poo ";
				hql += " where po.domainId="+toLongLiteral(domainId)+" and po.payItemId=poo.ratioId ";
				// Seeding the IN list with -1 puts a value before every comma that the loop adds.
				hql += " and po.empId in (-1";
				for(int i=0; i<userIds.length; i++){
					hql += ","+toLongLiteral(userIds[i]);
				}
				hql += ") ";
				if (flag == 2) {
					//MySQL数据库
					hql+=" and substr(concat(po.changeDate),1,7)<=:yearMonth";
				} else if (flag == 1) {
					//Oracle数据库
					hql+=" and to_char(po.changeDate, 'YYYY-MM')<=:yearMonth";
				} else {
					//SQLServer数据库
					hql+=" and substring(convert(char(10),po.changeDate,20),1,7)<=:yearMonth";
				}
				hql+=" order by po.changeDate desc ";
				Query query = session.createQuery(hql);
				query.setString("yearMonth", y+"-"+m);
				List list = query.list();
				if(list != null && list.size()>0){
					String empId;	//Object[0]
					String payBase;	//Object[1]
					String code;	//Object[2]
					Map oldBase = new HashMap(0);
					// userIds and orgIds are paired by index, so orgIds must be at least as long
					// as userIds. Every result row is scanned once for each user.
					for(int i=0; i<userIds.length; i++){
						Map map = new HashMap(0);
						for(int j=0; j<list.size(); j++){
							Object[] obj = (Object[])list.get(j);
							empId = obj[0].toString();
							if(userIds[i].equals(empId)){
								payBase = obj[1]!=null?obj[1].toString():"";
								code = obj[2].toString();
								if(map.get(code) == null)//默认是按生效日期倒排序，所以这里是第一个值是要的，就不用覆盖了
								{
									map.put(code, payBase);
								}
							}
						}
						// The key joins the two ids with an underscore. A user with no rows still
						// gets an entry holding an empty map.
						oldBase.put(userIds[i]+"_"+orgIds[i], map);
					}
					result.put("oldBase", oldBase);
					// Both keys refer to the same map object, so a change made through one is
					// visible through the other.
					result.put("newBase", oldBase);
				}//if 查询存在
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
}
