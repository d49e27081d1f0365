package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO;
import com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.sf.hibernate.Query;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class KQBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(KQBD.class.getName());

	public Integer getKqWorkTime(String userid,Date date){
		String hql = "";
		String orgIdString = "";
		Query query = null;
		KQWorkTimePO kqWorkTimePO = null;
		Integer beginTime = 0;
		try {
			begin();
			hql = "select vo from com.cytenia.org.vo.usermanager.UserPO po  join po.organizations vo where po.empId=:empId";
			query = session.createQuery(hql);
			query.setLong("empId",Long.valueOf(userid).longValue());
			List<OrganizationVO> orgs = query.list();
			OrganizationVO orgVo=null;
			if(orgs!=null&&orgs.size()>0){
				orgVo = orgs.get(0);
				orgIdString = orgVo.getOrgIdString();
				hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
				hql+=" where po.domainId=0";				
				// The always-false "1<>1" opens the OR chain, so every scope clause can be
				// appended with a leading " or".
				hql+="   and (1<>1 "+
				     " or po.scopeUserIds like :scopeUserId";
				     
				
			// orgIdString looks like "$1$$2$..."; strip the outer markers and split into ids
			String orgIdString_temp = orgIdString.substring(1, orgIdString.length()-1);
			// Example: "$1$$2$" becomes "1$$2", then "1$2", then splits into ["1", "2"].
			orgIdString_temp = orgIdString_temp.replaceAll("\\$\\$", "\\$");
			String[] orgIdString_Arr = orgIdString_temp.split("\\$");
			for(int i = 0 ;i<orgIdString_Arr.length;i++){
				hql+=" or po.scopeOrgIds like :scopeOrgId"+i;
			}
				     
				     
				     
				hql += ") ";
				query = session.createQuery(hql);
				query.setString("scopeUserId","%$"+userid+"$%");
				for(int i = 0 ;i<orgIdString_Arr.length;i++){
					// Scope org ids are matched wrapped in asterisks and user ids in dollar signs,
					// so any one org id in the path is enough to match.
					query.setString("scopeOrgId"+i,"%*"+orgIdString_Arr[i]+"*%");
				}
			
				List<KQWorkTimePO> list = query.list();
				if(list!= null&& list.size()>0){
					// Only the first matching schedule is used.
					KQWorkTimePO _kqWorkTimePO = list.get(0);
					// The override below is applied to this copy, so the entity loaded in the
					// session is not modified.
					kqWorkTimePO = new KQWorkTimePO();
					BeanUtils.copyProperties(kqWorkTimePO,_kqWorkTimePO);
					// 考虑特殊人员得问题
					hql = "select po from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.emp.empId=:empId ";
					hql+=" and :s_kqDate  between po.beginDate and po.endDate ";
					query = session.createQuery(hql);
					query.setLong("empId",Long.valueOf(userid).longValue());
					query.setDate("s_kqDate",date);
					List list1 =  query.list();
					if(list1!=null&&list1.size()>0){
						SpecialUserPO supo=(SpecialUserPO)list1.get(0);
						// A null or zero special begin time keeps the schedule's morning start.
						if(supo.getBeginTime()!=null&&supo.getBeginTime().intValue()!=0)
							kqWorkTimePO.setBeginTimeAM(supo.getBeginTime()); 
					}
					beginTime = kqWorkTimePO.getBeginTimeAM();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stays 0 when the user has no organization, no schedule matches, or any step throws.
		return beginTime;
	}
	
	public Integer saveKQUser(List<KQUserPO> al) {
		Integer i = 0;
		try {
			begin();
			if (al != null && al.size() > 0) {
				 
				for(int j=0;j<al.size();j++){
					KQUserPO po = al.get(j);
					session.save(po);
					// Flushes at indexes 0, 100, 200 and so on, so pending inserts do not pile up
					// in the session.
					if (j % 100 == 0) {
						session.flush();
					}
				} 
				// Writes whatever is left after the last hundred-mark flush.
				session.flush();
			}
			
			// If an exception is thrown first, 0 is returned.
			i = al.size();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return i;
	}
	
	/**
	 * 详细时间信心
	 * 
	 * @param empid
	 * @param kqdate
	 * @return
	 */
	public List<Object[]> showDetailInfo(String empid, String kqdate) {
		List<Object[]> result = null;
		Object[] objs = null;
		try {
			String kqSql = "select p.username,s.presenttime,s.ipstr,s.presentaddress,s.attendancesource "+
			",s.fjwlmc,s.fjbcmc,s.remark " +
			"from KQ_ATTENDANCE_ADDRESS s,kq_wx_attendance p "+
			" where p.id=s.wx_id and p.userid = :empid and s.kqdate =:date order by s.id  ";
			Map varMap = new HashMap();
			// Keeps only the date part and turns "yyyy/MM/dd hh:mm" into "yyyy-MM-dd" to match
			// s.kqdate.
			if (kqdate.length() > 10) {
				kqdate = kqdate.substring(0, 10);
			}
			kqdate = kqdate.replaceAll("/", "-");
			varMap.put("empid", empid);
			varMap.put("date", kqdate);
			Dbutil dbutil = new Dbutil();
			result = dbutil.getDataListBySQL(kqSql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the query fails.
		return result;
	}
	
	
	public List getUserAccountList(){
		List result = new ArrayList();
		CommonBD bd = new CommonBD();
		String sql ="   select emp1.empname, emp1.useraccounts, hku.kq_code from org_employee emp1 "+ 
 " join org_organization_user orguser "+ 
   " on emp1.emp_id = orguser.emp_id "+ 
 " join org_organization      orga "+ 
   " on orguser.org_id = orga.org_id  "+ 
 " left join hr_kq_user hku "+ 
   " on emp1.emp_id = hku.emp_id "+ 
 " where emp1.USERISDELETED = 0 " + 
   " and emp1.userisactive = 1 and emp1.useraccounts is not null "
   	+ "and emp1.USERISFORMALUSER = 1 and USER_IS_SLEEP = 0";
		try {
			result = bd.getListBySQL(sql);
		} catch(Exception ex) {
			logger.error("获取列表失败"+ex);
		}
		return result;
	}
	
	public List getUserOrgInfoByUserAccount(String userAccounts){
		// A blank account gives null, the same as a failed query.
		if(StringUtils.isBlank(userAccounts)){
			return null;
		}
		String sql = "select orga.org_id,emp1.emp_id,emp1.empname,orga.orgname  "
		  +" from org_employee emp1 , org_organization orga   , org_organization_user  orguser"
		  +"  where  emp1.emp_id = orguser.emp_id   and orguser.org_id = orga.org_id"
		  +" and emp1.userAccounts=:userAccounts";
		List list;
		try{
			Map varMap = new HashMap();
			varMap.put("userAccounts", userAccounts);
			Dbutil dbutil = new Dbutil();
			list = dbutil.getDataListBySQL(sql, varMap);
			return list;
		}catch (Exception e){
			
		}
		return null;
	}
	
	
}
