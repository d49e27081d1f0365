/*
 * Session bean that implements the attendance operations. Each public method opens a Hibernate
 * session through the inherited begin(), works on duty records, user state settings, employees or
 * organizations, and closes the session in finally; most also null the inherited transaction
 * field. Date-range filters are built per the database type that SystemCommon reports: duty dates
 * compare as yyyy-MM-dd text, or directly on MySQL. The state-setting methods report success as
 * "1"/"0" or "true"/"false" strings instead of throwing. save, the record and employee queries and
 * the statistics method log and rethrow HibernateException.
 */
package com.cytenia.ezoffice.workmanager.persononduty.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.RightOperation;
import com.cytenia.common.util.TransformObject;
import com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO;
import com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO;
import com.cytenia.ezoffice.workmanager.persononduty.vo.PersonondutyVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
* 程序名称: 考勤记录表
* 功能描述: <p>考勤记录表</p>
*/

public class PersonondutyEJBBean extends RightOperation implements SessionBean {

    SessionContext sessionContext;//容器管理器

    /**
     * The lifecycle callbacks are empty, because each business method acquires and releases its
     * own session.
     */
    public void ejbCreate() throws CreateException {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
    
    /**
     * Converts each PersonondutyVO to a PersonondutyPO. A PO without an id is inserted; otherwise
     * the stored record is loaded and only dutyStatus is copied over, so other fields sent with an
     * existing id are ignored. A normal return always yields TRUE, including for a null or empty
     * list, and a HibernateException is printed and rethrown.
     */
    public Boolean save(List insertPersondutyVOList) throws HibernateException //保存人员考勤记录
    {
        Boolean result = new Boolean(false);
        PersonondutyPO personondutyPO = null;

        try {
            begin();
            if (insertPersondutyVOList != null && insertPersondutyVOList.size() > 0) {
                for (int i = 0; i < insertPersondutyVOList.size(); i++) {
                    personondutyPO = (PersonondutyPO) TransformObject.getInstance().transformObject((PersonondutyVO) insertPersondutyVOList.get(i),PersonondutyPO.class);
                    if (personondutyPO.getId() == null) { //没有id，为新增状态
                        session.save(personondutyPO);
                    } else { //有id，为更新状态
                        PersonondutyPO po = (PersonondutyPO) session.load(PersonondutyPO.class, personondutyPO.getId());
                        po.setDutyStatus(personondutyPO.getDutyStatus());
                        session.saveOrUpdate(po);
                    }
                }
                // The flush pushes the inserts and status changes to the database before finally
                // closes the session.
                session.flush();
            }
            result = Boolean.TRUE;

        } catch (HibernateException ex) {
            System.out.println("save Exception: " + ex.getMessage());
            throw ex;
        } finally {
            session.close();

            // Both inherited fields are nulled after closing so that the bean keeps no reference
            // to the closed session.
            this.transaction = null;
            this.session = null;
        }
        return result;
    }

    /**
     * Returns the PersonondutyPO rows for the comma-separated employee ids in one domain whose
     * duty date lies between startDate and endDate inclusive, ordered by employee and then by
     * date. The ids are parsed before the try, so a non-numeric or empty entry throws
     * NumberFormatException before any session is opened.
     */
    public List getPersonondutyList(String empIds, Long domainId, String startDate, String endDate) throws HibernateException//根据人员ID单位ID查询考勤记录
    {
        List list = new ArrayList();
        String databaseType = SystemCommon.getDatabaseType();
        List po_list = null;
        StringBuffer sb = new StringBuffer();
        sb.append("select po ");
        sb.append("  from com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO po ");
        sb.append(" where 1=1 ");
        String[] userIds1 = empIds.split(",");
        // Each id is parsed and appended after a leading -1; for example, " 7, 9" becomes
        // "-1,7,9".
        String userIds2 = "-1";
        for (int i = 0; i < userIds1.length; i++) {
        	userIds2 += (","+Long.parseLong(userIds1[i].trim()));
        }	
        	// convertStr turns the list into po.empId in (...), split into OR-joined groups once
        	// the list has more than 500 entries.
        	sb.append(" and ("+convertStr(userIds2,"po.empId"));
        	sb.append(" )");
        sb.append("   and po.domainId=" + domainId);
        
        // The bounds are bound as strings. On Oracle and the convert-style-20 fallback, dutyDate
        // is first rendered as yyyy-MM-dd text and compared as text, so startDate and endDate must
        // use that same form to order correctly. On MySQL, dutyDate is compared to the strings
        // directly.
        if (databaseType.indexOf("oracle") > -1) {
            sb.append("   and to_char(po.dutyDate, 'yyyy-MM-dd')>= :startDate");
            sb.append("   and to_char(po.dutyDate, 'yyyy-MM-dd')<= :endDate");
        } else if (databaseType.indexOf("db2") >= 0 ) {
            sb.append("   and char(po.dutyDate)>= :startDate");
            sb.append("   and char(po.dutyDate)<= :endDate");
        } else if (databaseType.indexOf("mysql") >= 0){
            sb.append("   and po.dutyDate>= :startDate");
            sb.append("   and po.dutyDate<= :endDate");
        } else {
            sb.append("   and convert(char(10), po.dutyDate, 20)>= :startDate");
            sb.append("   and convert(char(10), po.dutyDate, 20)<= :endDate");
        }
        sb.append(" order by po.empId, po.dutyDate ");
        // begin() sits outside the try, so if it throws, the finally block that closes the session
        // does not run.
        begin();
        try {
            Query query = session.createQuery(sb.toString());
            query.setString("startDate", startDate);
            query.setString("endDate", endDate);
            po_list = query.list();
            list = po_list;
        } catch (HibernateException e) {
            e.printStackTrace();
            list = new ArrayList();            
            throw e;
        } finally {
            session.close();
            this.transaction = null;
            this.session = null;
        }
        return list;
    }
    
    /**
     * Pages through the employees of organization orgId in domainId: it first counts them, then
     * fetches one page of [empId, empName] rows. With pageSize 20 and pageNo 3, the first row
     * fetched is (3-1)*20 = 40.
     */
    public Map getEmployeeList(Long empId, Long orgId, Long domainId, Integer pageSize, Integer pageNo) throws HibernateException {//根据单位ID分页查询人员列表
        Map result = new HashMap(0);
        StringBuffer cnt = new StringBuffer("");
        cnt.append("select count(po.empId)");
        cnt.append("  from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations poo");
        cnt.append(" where po.domainId=" + domainId + " and poo.orgId=" + orgId);
        
        StringBuffer sb = new StringBuffer("");
        sb.append("select po.empId, po.empName");
        sb.append("  from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations poo");
        // The empId condition is paired with its own negation, so it does not narrow the page to
        // one employee.
        sb.append(" where po.domainId=" + domainId + " and poo.orgId=" + orgId + " and (po.empId=" + empId + " or po.empId!=" + empId +")");
        
        try {
            begin();
        
            Query query = session.createQuery(cnt.toString());
            // The count query returns one row, and its value is read through toString so that
            // whatever numeric type comes back converts to Integer.
            Integer count = Integer.valueOf(query.list().get(0).toString());
            result.put("count", count);
            
            query = null;
            query = session.createQuery(sb.toString());
            query.setFirstResult((pageNo.intValue() - 1) * pageSize.intValue());
            query.setMaxResults(pageSize.intValue());
            List list = query.list();
            result.put("list", list);

        } catch (HibernateException ex) {
            System.out.println("getEmployeeList Exception: " + ex.getMessage());
            throw ex;
        } finally {
            session.close();

            this.transaction = null;
            this.session = null;
        }
        return result;
    }
    
    /*
    *查找用户状态
    */
   public List getUserStateSetList(String domainId) throws HibernateException{
	   // Returns [stateId, stateName, stateColor] rows for every state setting, newest createdate
	   // first. Any exception is printed and swallowed, which leaves the empty list as the result.
	   List reList = new ArrayList();
	   
	   begin();
	   try {
		   String selectSql = "select po.stateId,po.stateName,po.stateColor from com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO po" +
		   		" where 1=1 order by po.createdate desc ";
		   reList  = session.createQuery(selectSql).list();
	   } catch (Exception e) {
		   e.printStackTrace();
	   }finally{
			session.close();
		}
	   return reList;
   }
   
   /**
    * Inserts the setting and flushes. It returns "1" on success and "0" if anything fails; the
    * exception is printed, not thrown.
    */
   public String saveStateSet(OaUserstateSetPO oaUserstateSetPO) throws HibernateException{
	   String returnStr = "1";
	   begin();
	   try {
		session.save(oaUserstateSetPO);
		session.flush();
	} catch (Exception e) {
		returnStr = "0";
		e.printStackTrace();
	}finally{
		session.close();
		transaction=null;
	}
	
	return returnStr;
   }
   
   /**
    * Loads the setting by its numeric id string. If the load or the number conversion fails, the
    * freshly built empty OaUserstateSetPO is returned instead of null.
    */
   public OaUserstateSetPO getStateSetById(String stateId) throws HibernateException{
	   OaUserstateSetPO oaUserstateSetPO = new OaUserstateSetPO(); 
	   
	   begin();
	   try {
		oaUserstateSetPO = (OaUserstateSetPO)session.load(OaUserstateSetPO.class, new Long(stateId));
	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		session.close();
		transaction=null;
	}
	   
	   return oaUserstateSetPO;
   }
   
   /**
    * stateIdStr must end with one separator character, which is cut off; for example, "3,5,"
    * becomes "3,5". Type "1" deletes every OaUserstateSetPO regardless of the ids, and any other
    * type deletes only the listed ids. A null or empty string deletes nothing and still returns
    * "1", while any failure, including a null type, returns "0".
    */
   public String deleteStateSetByIdStr(String stateIdStr, String type) throws HibernateException{
	   
	   begin();
	   String returnStr = "1";
	   try {
		   if(stateIdStr!=null && !stateIdStr.equals("")){
			   stateIdStr = stateIdStr.substring(0,stateIdStr.length()-1);
			   
			   String deleteSql = "";
			   if(type.equals("1")){
				   deleteSql = " from com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO po ";
			   }else{
				   deleteSql = " from com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO po where po.stateId in (" + toIdList(stateIdStr) + ")";
			   }
			   // Given an HQL string, session.delete removes each object the query returns.
			   session.delete(deleteSql);
			   session.flush();
		   }
	   } catch (Exception e) {
		   e.printStackTrace();
		   returnStr = "0";
	   }finally{
		   session.close();
		   transaction=null;
	   }
	   
	   return returnStr;
   }
   
   /**
    * Copies only stateName and stateColor onto the stored setting named by stateId. It returns "1"
    * on success and "0" on any failure, without printing the exception.
    */
   public String updateStateSet(String stateId, OaUserstateSetPO stateSetPO) throws HibernateException{
	   String retString = "1";
	   
	   begin();
	   try {
		OaUserstateSetPO oaUserstateSetPO = (OaUserstateSetPO)session.load(OaUserstateSetPO.class, new Long(stateId));
		
		oaUserstateSetPO.setStateName(stateSetPO.getStateName());
		oaUserstateSetPO.setStateColor(stateSetPO.getStateColor());
		
		session.update(oaUserstateSetPO);
		session.flush();
	} catch (Exception e) {
		retString = "0";
	}finally{
		session.close();
		transaction=null;
	}
	   
	   return retString;
   }
   
   /**
    * For each user row, counts that user's duty records in the date range for each state name,
    * plus an "other" count and a total. userList rows are Object[] whose first entry is the
    * employee id; stateList rows carry the state name at index 1. Each map value is Object[]{id,
    * userObj[1], userObj[2], statList}, where nulls become "". For states A and B with 2 and 3
    * records and 1 record in any other status, statList is ["2","3","1","6"].
    */
   public Map getUserStateStatList(List userList, List stateList, String domainId, String searchStartDate, String searchEndDate) throws HibernateException {
	   Map returnMap = new HashMap();
	   String databaseType = SystemCommon.getDatabaseType();
	    
	   begin();
	   // The date filter is built once per call and appended to every query below, following the
	   // same per-database rules as getPersonondutyList.
	   String dateStrSql = "";
	   if (databaseType.indexOf("oracle") > -1) {
           dateStrSql = dateStrSql + " and to_char(po.dutyDate, 'yyyy-MM-dd')>= :searchStartDate ";
           dateStrSql = dateStrSql + " and to_char(po.dutyDate, 'yyyy-MM-dd')<= :searchEndDate ";
       } else if (databaseType.indexOf("db2") >= 0 ) {
    	   dateStrSql = dateStrSql + " and char(po.dutyDate)>= :searchStartDate ";
           dateStrSql = dateStrSql + " and char(po.dutyDate)<= :searchEndDate ";
       } else if (databaseType.indexOf("mysql") >= 0){
    	   dateStrSql = dateStrSql + " and po.dutyDate>= :searchStartDate ";
           dateStrSql = dateStrSql + " and po.dutyDate<= :searchEndDate ";
       } else {
    	   dateStrSql = dateStrSql + " and convert(char(10), po.dutyDate, 20)>= :searchStartDate";
           dateStrSql = dateStrSql + " and convert(char(10), po.dutyDate, 20)<= :searchEndDate";
       }
	    
	   try {
		   if(userList != null && userList.size() > 0){
			   for(int s=0;s<userList.size();s++){
				   Object[] userObj = (Object[])userList.get(s);
				   Object[] statObj = new Object[4];
				   statObj[0] = userObj[0]!=null?userObj[0].toString():"";
				   statObj[1] = userObj[1]!=null?userObj[1].toString():"";
				   statObj[2] = userObj[2]!=null?userObj[2].toString():"";
				   
				   List statList = new ArrayList();
				   int rowTotalNum = 0;
				   List stateNames = new ArrayList();
				   // stateNames starts with "-1" and then collects each configured name, so the
				   // NOT IN list below is never empty, even when stateList is null or empty.
				   stateNames.add("-1");
				   String selectCountSql = " select po from com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO po " +
				   		" where po.empId=" + Long.parseLong(userObj[0].toString().trim());
				   
				   if(stateList!=null && stateList.size() > 0){
					   for(int k=0;k<stateList.size();k++){
						   Object[] userStateObj = (Object[])stateList.get(k);
						   
						   String stateName = userStateObj[1].toString();
						   stateNames.add(stateName);
						   int statNum = 0;
						   
						   String stateNameSql = " and po.dutyStatus=:stateName ";
						   
						   String selectSql = selectCountSql + stateNameSql + dateStrSql;
						   
						   Query countQuery = session.createQuery(selectSql);
						   countQuery.setString("stateName", stateName);
						   countQuery.setString("searchStartDate", searchStartDate);
						   countQuery.setString("searchEndDate", searchEndDate);
						   // Whole records are fetched, and their number is taken from the list
						   // size.
						   List countlist = countQuery.list();
						   if(countlist!=null && countlist.size() > 0){
							   statNum = countlist.size();
						   }
						   rowTotalNum += statNum;
						   statList.add(statNum + "");
					   }
				   }
				   
				   // Counts records whose status matches none of the configured names. Under SQL
				   // NOT IN rules, a record with a null dutyStatus appears in neither this nor any
				   // per-state figure.
				   String selectOtherSql = selectCountSql + " and po.dutyStatus not in(:stateNames)"+dateStrSql;
				   Query otherQuery = session.createQuery(selectOtherSql);
				   otherQuery.setParameterList("stateNames", stateNames);
				   otherQuery.setString("searchStartDate", searchStartDate);
				   otherQuery.setString("searchEndDate", searchEndDate);
				   List otherCountlist = otherQuery.list();
				   int otherStatNum = 0;
				   if(otherCountlist!=null && otherCountlist.size() > 0){
					   otherStatNum = otherCountlist.size();
				   }
				   rowTotalNum += otherStatNum;
				   statList.add(otherStatNum + "");
				   // The total is the sum of the per-state counts and the other count.
				   statList.add(rowTotalNum + "");
				   
				   statObj[3] = statList;
				   // Rows with the same id string overwrite each other's entry.
				   returnMap.put(userObj[0].toString(), statObj);
			  }
		   }
		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		}finally{
			session.close();
            this.transaction = null;
            this.session = null;
		}
	   
	   return returnMap;
   }
   
   /*
    * 查找出部门经理
    */
    public String getOrgManagerByOrgId(String orgId) throws HibernateException{
    	// Returns orgManagerEmpId of the organization with this id. It returns an empty string
    	// when that value is null, when orgId is not numeric, or when no organization matches,
    	// because get(0) then throws and the catch absorbs it.
    	String returnStr = "";
	   
	    List reList = new ArrayList();
	    begin();
	    try {
	 		String selectSql = "select org from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId=" + Long.parseLong(orgId.trim());
	 		reList = session.createQuery(selectSql).list();
	 		
	 		OrganizationVO orgVO = (OrganizationVO)reList.get(0);
	 		returnStr = orgVO.getOrgManagerEmpId()!=null?orgVO.getOrgManagerEmpId():"";
	 	} catch (Exception e) {
	 		e.printStackTrace();
	 	}finally{
	 		session.close();
	 	}
   		return returnStr;
   }
   
  
	/**
	 * 将字符转换为sql
	 * @param strIds String
	 * @return String
	 */ 
	private String convertStr(String strIds, String fields){
		// Builds fields in (...) from comma-separated values. Up to 500 values go into one IN list
		// exactly as given; above that, they are cut into groups of 500 joined with OR, and each
		// group starts with -1.
		StringBuffer where = new StringBuffer();
		String[] tmp = strIds.split(",");
		int max = 500;
		if(tmp.length>max){
			// The group count rounds up: 1200 values give 1200/500 + 1 = 3 groups of 500, 500 and
			// 200, while 1000 values give exactly 2.
			int t = (tmp.length)%max==0?(tmp.length)/max:(tmp.length)/max+1;
			for(int i=0;i<t;i++){
				if(i==0){
					where.append(fields+" in (-1");
					for(int j=0;j<max;j++){
						// This bound check stops the last group at the end of the array.
						if(i*max+j<tmp.length)
							where.append(","+tmp[i*max+j]);
					}
					where.append(")");
				}else{
					where.append(" or "+fields+" in (-1");
					for(int j=0;j<max;j++){
						if(i*max+j<tmp.length)
							where.append(","+tmp[i*max+j]);
					}
					where.append(")");
				}
			}
		}else{
			where.append(fields+" in (");
			where.append(strIds);
			where.append(")");
		}
		
		return where.toString();
	}
	
	/**
	 * Re-joins comma-separated ids after parsing each one with Long.parseLong, so "3, 5" becomes
	 * "3,5". Any non-numeric or empty entry throws NumberFormatException.
	 */
	private String toIdList(String ids){
		String[] tmp = ids.split(",");
		StringBuffer buf = new StringBuffer();
		for(int i=0;i<tmp.length;i++){
			if(i>0){
				buf.append(",");
			}
			buf.append(Long.parseLong(tmp[i].trim()));
		}
		return buf.toString();
	}
	
	/**
	 * Inserts the setting. It returns "true" when save yields a Long id and "false" on any
	 * failure, which is printed rather than thrown.
	 */
	public String saveUserStateSet(OaUserstateSetPO po) throws HibernateException {
		String result = "false";
		Long id = null;
	    try {
	      begin();
	      id = (Long)session.save(po);
	      session.flush();
	      if(id != null){
	      	result = "true";
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    }finally{
	        session.close();
	        session = null;
	        transaction=null;
	      }
	    return result;
	  }
	
	/**
	 * Loads a setting by id and returns null if the load throws.
	 */
	public OaUserstateSetPO loadUserStateSet(Long id) throws HibernateException {
	    OaUserstateSetPO po =null;
	    try {
	      begin();
	      po = (OaUserstateSetPO)session.load(OaUserstateSetPO.class,id);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }finally{
	        session.close();
	        session = null;
	        transaction=null;	    	
	    }	    
	    return po;
	}
	
	/**
	 * Copies stateName and stateColor onto the stored setting with the same stateId. It returns
	 * "true" after the flush and "false" on any failure.
	 */
	public String updateUserStateSet(OaUserstateSetPO po) throws HibernateException {
	    String result = "false";
	    try {
	      begin();
	      if(!"".equals(po.getStateId()+"")){
	      	OaUserstateSetPO oldPo = (OaUserstateSetPO)session.load(OaUserstateSetPO.class,po.getStateId());
	      	oldPo.setStateName(po.getStateName());
	      	oldPo.setStateColor(po.getStateColor());	      	
	      	session.saveOrUpdate(oldPo);
	      }
	      session.flush();
	      result = "true";
	    } catch (Exception e) {
	      e.printStackTrace();
	    }finally{
	        session.close();
	        session = null;
	        transaction=null;	    	
	    }
	    return result;
	}
	
	/**
	 * Loads and then deletes the setting with this id; any failure returns "false".
	 */
	public String deleteUserStateSet(Long id) throws HibernateException {
		String result = "false";
		try {
			begin();
			OaUserstateSetPO po = (OaUserstateSetPO)session.load(OaUserstateSetPO.class,id);
			session.delete(po);
			
			session.flush();
			result = "true";
		} catch (Exception e){
		  	e.printStackTrace();
		  	
		} finally {
		    session.close();
		    session = null;
		    transaction=null;
		}
		return result;
	}
	
	/**
	 * Deletes the settings whose ids appear in the list parsed by toIdList. It returns "true"
	 * after the flush and "false" on any failure, including a non-numeric id.
	 */
	public String batchDeleteUserStateSet(String ids) throws HibernateException {
		String result = "false";
		try {
			begin();
			session.delete("from com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO po where po.id in (" + toIdList(ids) + ")");
			session.flush();
			result = "true";
		} catch (Exception e){
		  	e.printStackTrace();
		  	
		} finally {
		    session.close();
		    session = null;
		    transaction=null;
		}
		return result;
	}
	
	/**
	 * Records one employee's status for one day. It looks up existing records with the same empId
	 * and dutyDate, updates dutyStatus on the first one and deletes the rest, so only one of the
	 * matched records remains; with no match it inserts po. It returns "true" when an id was found
	 * or generated, and "false" on failure.
	 */
	public String saveOnduty(PersonondutyPO po) throws HibernateException{
		String result = "false";
		Long id = null;
		try {
			begin();
			String databaseType = SystemCommon.getDatabaseType();
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select po from com.cytenia.ezoffice.workmanager.persononduty.po.PersonondutyPO po ");
			sbSql.append("where po.empId=").append(po.getEmpId()).append(" ");
			
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The date is formatted as yyyy-MM-dd in the JVM default time zone and inlined as a
			// literal, then compared against the per-database text form of dutyDate.
			String newRecordDate = sdf.format(po.getDutyDate());
			
			if (databaseType.indexOf("oracle") > -1) {
				sbSql.append(" and to_char(po.dutyDate, 'yyyy-MM-dd')= '")
						.append(newRecordDate).append("' ");
			} else if (databaseType.indexOf("db2") >= 0) {
				sbSql.append(" and char(po.dutyDate)= '").append(newRecordDate)
						.append("' ");
			} else if (databaseType.indexOf("mysql") >= 0) {
				sbSql.append(" and po.dutyDate= '").append(newRecordDate).append("' ");
			} else {
				sbSql.append(" and convert(char(10), po.dutyDate, 20)= '")
						.append(newRecordDate).append("' ");
			}
			List list = session.createQuery(sbSql.toString()).list();
			if(list !=null && list.size()>0){
				PersonondutyPO oldPo=(PersonondutyPO)list.get(0);
				id = oldPo.getId();
				oldPo.setDutyStatus(po.getDutyStatus());
				session.saveOrUpdate(oldPo);
				// Any further records for the same day after the first are deleted.
				if(list.size()>1){
					for ( int i = 1,listSize=list.size(); i < listSize; i++ ) {
						PersonondutyPO _oldPo=(PersonondutyPO)list.get(i);
						session.delete(_oldPo);	
					}
				}
			}else{
				id = (Long)session.save(po);
			}
			
			session.flush();
			if(id != null){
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
	
	/**
     * 查询人员工号
     * @param id
     */
    public String getWorkNumber(String id) {
    	// Returns the empNumber of the user with this empId as a string. It returns an empty
    	// string if the value is null, if id is not numeric, or if no row matches, because get(0)
    	// then throws and the catch absorbs it.
    	String name ="";
		List list=new ArrayList();
		try {
			begin();
			String hql="select po.empNumber from com.cytenia.org.vo.usermanager.UserPO po where po.empId ="+Long.parseLong(id.trim());
			list=session.createQuery(hql).list();
			if(list!=null&&list.get(0)!=null){
				name = list.get(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing is wrapped in its own try so that an exception there does not escape the
			// method.
			try {
				session.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return name;
	}
	
	
}
