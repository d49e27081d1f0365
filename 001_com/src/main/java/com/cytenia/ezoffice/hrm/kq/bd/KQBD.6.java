package com.cytenia.ezoffice.hrm.kq.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQSetPO;
import com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.sf.hibernate.Query;
import org.apache.log4j.Logger;

/**
 * Data access for attendance settings and leave-duration sums. Every method opens a session with
 * begin() and closes it in finally, then nulls session and transaction so the next call starts a
 * fresh one.
 */
public class KQBD extends HibernateBase{
	private static Logger logger = Logger.getLogger(KQBD.class.getName());

	private Map setDH(Map val,ResultSet rs,int month) throws Exception{
		int j = 1;
		if(rs.next()){
			val.put("d_"+month,rs.getString(j++));
			val.put("h_"+month,rs.getString(j++));
		}
		
		return val;
	}
	
	 /**
	  * 
	  * @param po 考勤设置实体对象
	  * @return 如果创建成功则返回KQSetPO中ID的值，否则返回0；
	  */
	 public Long save(KQSetPO po) throws Exception{
	    // Returns 0 instead of throwing when the save or flush fails, so callers must treat 0 as
	    // failure.
	    Long result = Long.valueOf("0");
	    begin();
	    try {
	       result =(Long) session.save(po);
	       session.flush();
	    }
		catch(Exception e) {
		   result =  Long.valueOf("0");
		   e.printStackTrace();
		}
		finally {
		   session.close();
		   session = null;
		   transaction = null;
		}
		return result;
	}
	 
	 /**
      * 取得当前单位的设置信息
      * @param domainId 单位ID
      * @return KQSetPO 
    */
    public KQSetPO loadKQSetPO(Long domainId) throws Exception{
       begin();
       KQSetPO po = null;
       try {	       
	       	// Only the first matching row is used. Null comes back both when nothing matches and
	       	// when the query throws.
	       	Iterator iter = session.iterate("select po from com.cytenia.ezoffice.hrm.kq.po.KQSetPO po where po.domainId="+domainId);
	   	    if(iter.hasNext())
	   	    {
	   	      po = (KQSetPO)iter.next();		      
	   	    }
	   	 }catch(Exception e) {
	   		e.printStackTrace();
	     }
	    finally {
		       session.close();
		       session = null;
		       transaction = null;
		}
	   return po;
    }
    
    /**
	  * 
	  * @param po 考勤设置实体对象
	  * @return 如果更新成功则返回true,否则false；
	  */
    public boolean update(KQSetPO po) throws Exception{
	    begin();
	    // False only when update or flush throws. The exception is printed, not rethrown.
	    boolean ret = true;
	    try {
            session.update(po);
	        session.flush(); 
        }catch (Exception e){
        	ret = false;
            e.printStackTrace();
	    }finally {
            session.close();
            session = null;
            transaction = null;
	    }
	    return ret;
    }
    
    /**
	   * 计算日期区间相差的天数和小时数(workday为1时除去非工作日)
	   * @param s_date String 开始日期
	   * @param e_date String 结束日期
	   * @return "天数;小时数"，未设置考勤时间时返回"noKqTime"
	*/

	public String computeDate(String s_date, String e_date,String domainId,String orgIdString,String workday) throws Exception{
		String str = "";
		begin();
		double days = 0;
		double hours = 0;
		try{
	    // s_date and e_date must carry "yyyy-MM-dd HH:mm". Any failure inside this try is printed
	    // and swallowed, so a bad input returns "0.0;0.0" rather than an error.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	     //开始时间的秒数
	    double beginTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(s_date)));
	    double endTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(e_date)));
		
		/* 首先取得适用组织的上班时间信息 */
		String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";

		hql += " where po.domainId=:domainId";
		// The always-false seed lets every scope clause below begin with "or".
		hql += " and (1<>1 ";

		// orgIdString must have one delimiter character at each end. Shorter than two characters
		// throws here, and the caller gets "0.0;0.0".
		String orgIdString_temp =orgIdString.substring(1,orgIdString.length()-1);
		

		// Collapses doubled separators before splitting, e.g. "$1$$2$" becomes ["1","2"]. An empty
		// middle still yields one empty id.
		String orgIdString_Arr[] = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
		

		for(int i=0;i<orgIdString_Arr.length;i++){
			hql += " or po.scopeOrgIds like :orgId"+i;
		       
		}

		hql += ") ";
		hql += " order by po.id";
		Query query = session.createQuery(hql);
		query.setString("domainId", domainId);
		for(int i=0;i<orgIdString_Arr.length;i++){
			// scopeOrgIds is matched with each id wrapped in asterisks, so "1" does not match
			// inside "*12*".
			query.setString("orgId"+i, "%*"+orgIdString_Arr[i]+"*%");
		}
		List list = query.list();

		
		double sTimeAM = 0.0;
	    double eTimeAM = 0.0;
	    double sTimePM = 0.0;
	    double eTimePM = 0.0;
		if(list!=null && list.size()>0){
			// Ordered by id, so the lowest-id matching work-time row wins when several scopes
			// apply.
			KQWorkTimePO po = (KQWorkTimePO)list.get(0);
			sTimeAM = Double.valueOf(po.getBeginTimeAM().intValue());
		    eTimeAM = Double.valueOf(po.getEndTimeAM().intValue());
		    sTimePM = Double.valueOf(po.getBeginTimePM().intValue());
		    eTimePM = Double.valueOf(po.getEndTimePM().intValue());
		}else{
			System.out.println("没有设置考勤时间!");
			str = "noKqTime";
			// Returning here still runs finally, so the session is closed.
			return str;
		}
		    logger.debug("sTimeAM----->"+sTimeAM);
		    logger.debug("eTimeAM----->"+eTimeAM);
		    logger.debug("sTimePM----->"+sTimePM);
		    logger.debug("eTimePM----->"+eTimePM);
	    Date sdate = sdf.parse(s_date);
	    Date edate = sdf.parse(e_date);
	    List date_list = new ArrayList();
	    List tmp_list = new ArrayList();
	    Calendar calendar =Calendar.getInstance();
	    calendar.setTime(sdate);
	    Date tmpsDate=calendar.getTime();
	    long tmpeTime=edate.getTime();
	    // Lists every calendar day from the start date through the end date inclusive. An end day
	    // before the start day leaves the list empty and the result is "0.0;0.0".
	    while((tmpsDate.before(edate)) || (tmpsDate.getTime()==tmpeTime)) {
	    	tmp_list.add(sdf.format(calendar.getTime()));
	    	calendar.add(Calendar.DAY_OF_YEAR,1);
	    	tmpsDate=calendar.getTime();
	    }
	    if(tmp_list!=null){
	    	for(int n=0;n<tmp_list.size();n++){
	    		String kq_date = tmp_list.get(n).toString();
	    		boolean isOvertime=false;
	    		// With workday "1", days for which isOvertime is true are dropped. A dropped first
	    		// or last day contributes nothing, even its partial hours.
	    		if("1".equals(workday)){
	    			isOvertime = isOvertime(sdf.parse(kq_date));
	    		}
	    		if(!isOvertime){
	    			date_list.add(kq_date);
	    		}
	    	}
	    }
	    if(date_list !=null){
	    	logger.debug("date_list----->"+date_list.size());
	    	for(int n=0;n<date_list.size();n++){
	    		String kq_date = date_list.get(n).toString();
	    		logger.debug("kq_date--computeDate--->"+kq_date);
	    		// First day of a multi-day range: count from beginTime to the end of the working
	    		// day.
	    		if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && !sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("1----->");
	    				// A full day is always 8 hours, whatever the configured bounds. E.g.
	    				// bounds 32400/43200/46800/63000 and beginTime 37800 give 8 - 5400/3600 =
	    				// 6.5 hours. A start during the lunch gap counts the whole afternoon. A
	    				// start at or after eTimePM adds nothing.
	    				if(sTimeAM>=beginTime){
			                hours +=8;			            	
			                    
			            }else if(sTimeAM<beginTime && eTimePM>beginTime){
			            	if(beginTime<=eTimeAM){
			            		hours += (8.0 - (beginTime - sTimeAM)/3600 );			            		
			            	}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
			            		hours += (eTimePM - sTimePM)/3600;
			            	}else if(beginTime>=sTimePM){
			            		hours += (eTimePM - beginTime)/3600;
			            	}			            	
			            }
	    		}else if(!sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("2----->");
		    			// Last day of a multi-day range: count from the start of the working day
		    			// up to endTime. An end in the lunch gap counts only the morning.
		    			if(eTimePM<=endTime){
		    				hours +=8;
		    			}else if(sTimeAM<endTime && eTimePM>endTime){
			            	if(endTime<=eTimeAM){
			            		hours += (endTime - sTimeAM)/3600;			            	
			            	}else if(endTime>=eTimeAM && endTime<=sTimePM){
			            		hours += (eTimeAM - sTimeAM)/3600 ;
			            	}else if(endTime>=sTimePM){
			            		hours += (8.0 - (eTimePM - endTime)/3600 );
			            		
			            	}			            	
			            }
	    			
	    		} else if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("3----->");
		    			// Start and end fall on the same day, so both bounds clip the working day.
		    			if(sTimeAM >= beginTime && eTimePM <= endTime){ //开始时间小于上午上班时间且结束时间大于下午下班时间
		    				hours +=8;
		    			}else if(sTimeAM < beginTime && eTimePM <= endTime){ //开始时间大于上午上班时间且结束时间大于下午下班时间
		    				if(eTimePM<=beginTime){
		    					hours +=0;
		    				}else if(beginTime<=eTimeAM){
		    					hours += 8.0 - (beginTime - sTimeAM)/3600;
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
		    					hours += (eTimePM - sTimePM)/3600;
		    				}else if(beginTime>=sTimePM){
		    					hours += (eTimePM - beginTime)/3600;
		    				}
		    			}else if(sTimeAM >= beginTime && eTimePM > endTime){ //开始时间小于上午上班时间且结束时间小于下午下班时间
		    				if(endTime<=eTimeAM){
		    					hours += (endTime - sTimeAM)/3600;
		    				}else if(endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - sTimeAM)/3600;
		    				}else if(endTime>=sTimePM){
		    					hours += 8.0 - (eTimePM - endTime)/3600;		    					
		    				}
		    			}else if(sTimeAM < beginTime && eTimePM > endTime){ //开始时间大于上午上班时间,结束时间小于下午下班时间
		    				// Both times in the same half-day: the raw difference is used.
		    				if(endTime<=eTimeAM || beginTime>=sTimePM){
		    					hours += (endTime - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=sTimePM){
		    					hours += (eTimeAM - beginTime + (endTime - sTimePM))/3600;		    					
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM && endTime>=sTimePM){
		    					hours += (endTime - sTimePM)/3600;	
		    				}		    				    					
		    			}
	    			
	    		}else{
	    			// Whole days strictly between the first and last day count a flat 8 hours.
	    			hours += 8.0;
	    		}	    		
	    		
	    	}
	    }
		}
		catch(Exception e) {
		   e.printStackTrace();
		}
		finally {
		   session.close();
		   session = null;
		   transaction = null;
		}
		logger.debug("hours--computeDate--->"+hours);
	    // Days are hours over a fixed 8-hour day, e.g. 6.5 + 8 + 5.5 = 20 hours gives "2.5;20.0".
	    days = hours/8.0;		
		
		DecimalFormat df2 = new DecimalFormat("0.00");
		DecimalFormat df3 = new DecimalFormat("0.000");
		// Hours are rounded to 2 decimals and days to 3. DecimalFormat rounds half-even.
		if(!CommonUtils.isEmpty(hours)) hours=Double.valueOf(df2.format(hours));
		if(!CommonUtils.isEmpty(days)) days=Double.valueOf(df3.format(days));
		str=days+";"+hours;
		return str;
	}
	
	/**
	   * 计算日期区间相差的天数和小时数(workday为1时除去非工作日)，考勤时间按组织或用户范围匹配
	   * @param s_date String 开始日期
	   * @param e_date String 结束日期
	   * @return "天数;小时数"，未设置考勤时间时返回"noKqTime"
	*/

	public String computeDTDouble(String s_date, String e_date,String domainId,String orgIdString,String workday,String userId) throws Exception {
		// Same computation as computeDate, but the work-time row may also match through the user's
		// own scope.
		String str = "";
		begin();
		double days = 0;
		double hours = 0;
		try{
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	     //开始时间的秒数
	    double beginTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(s_date)));
	    double endTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(e_date)));
		
		/* 首先取得适用组织或用户的上班时间信息 */
		String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";

		hql += " where po.domainId=:domainId";
		hql += " and (1<>1 ";

		String orgIdString_temp =orgIdString.substring(1,orgIdString.length()-1);
		

		String orgIdString_Arr[] = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
		

		for(int i=0;i<orgIdString_Arr.length;i++){
			hql += " or po.scopeOrgIds like :orgId"+i;
		       
		}
		// A user match sits in the same or-group, so a row scoped only to the user can be chosen.
		// When both kinds match, the lowest id still wins.
		hql += " or po.scopeUserIds like :userId";

		hql += ") ";
		hql += " order by po.id";
		Query query = session.createQuery(hql);
		query.setString("domainId", domainId);
		for(int i=0;i<orgIdString_Arr.length;i++){
			query.setString("orgId"+i, "%*"+orgIdString_Arr[i]+"*%");
		}
		// scopeUserIds is matched with the id wrapped in dollar signs, unlike the asterisks used
		// for org ids.
		query.setString("userId", "%$"+userId+"$%");
		List list = query.list();

		
		double sTimeAM = 0.0;
	    double eTimeAM = 0.0;
	    double sTimePM = 0.0;
	    double eTimePM = 0.0;
		if(list!=null && list.size()>0){
			KQWorkTimePO po = (KQWorkTimePO)list.get(0);
			sTimeAM = Double.valueOf(po.getBeginTimeAM().intValue());
		    eTimeAM = Double.valueOf(po.getEndTimeAM().intValue());
		    sTimePM = Double.valueOf(po.getBeginTimePM().intValue());
		    eTimePM = Double.valueOf(po.getEndTimePM().intValue());
		}else{
			System.out.println("没有设置考勤时间!");
			str = "noKqTime";
			return str;
		}
		    logger.debug("sTimeAM----->"+sTimeAM);
		    logger.debug("eTimeAM----->"+eTimeAM);
		    logger.debug("sTimePM----->"+sTimePM);
		    logger.debug("eTimePM----->"+eTimePM);
	    Date sdate = sdf.parse(s_date);
	    Date edate = sdf.parse(e_date);
	    List date_list = new ArrayList();
	    List tmp_list = new ArrayList();
	    Calendar calendar =Calendar.getInstance();
	    calendar.setTime(sdate);
	    Date tmpsDate=calendar.getTime();
	    long tmpeTime=edate.getTime();
	    while((tmpsDate.before(edate)) || (tmpsDate.getTime()==tmpeTime)) {
	    	tmp_list.add(sdf.format(calendar.getTime()));
	    	calendar.add(Calendar.DAY_OF_YEAR,1);
	    	tmpsDate=calendar.getTime();
	    }
	    if(tmp_list!=null){
	    	for(int n=0;n<tmp_list.size();n++){
	    		String kq_date = tmp_list.get(n).toString();
	    		boolean isOvertime=false;
	    		if("1".equals(workday)){
	    			isOvertime = isOvertime(sdf.parse(kq_date));
	    		}
	    		if(!isOvertime){
	    			date_list.add(kq_date);
	    		}
	    	}
	    }
	    if(date_list !=null){
	    	logger.debug("date_list----->"+date_list.size());
	    	for(int n=0;n<date_list.size();n++){
	    		String kq_date = date_list.get(n).toString();
	    		logger.debug("kq_date--computeDate--->"+kq_date);
	    		if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && !sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("1----->");
	    				if(sTimeAM>=beginTime){
			                hours +=8;			            	
			                    
			            }else if(sTimeAM<beginTime && eTimePM>beginTime){
			            	if(beginTime<=eTimeAM){
			            		hours += (8.0 - (beginTime - sTimeAM)/3600 );			            		
			            	}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
			            		hours += (eTimePM - sTimePM)/3600;
			            	}else if(beginTime>=sTimePM){
			            		hours += (eTimePM - beginTime)/3600;
			            	}			            	
			            }
	    		}else if(!sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("2----->");
		    			if(eTimePM<=endTime){
		    				hours +=8;
		    			}else if(sTimeAM<endTime && eTimePM>endTime){
			            	if(endTime<=eTimeAM){
			            		hours += (endTime - sTimeAM)/3600;			            	
			            	}else if(endTime>=eTimeAM && endTime<=sTimePM){
			            		hours += (eTimeAM - sTimeAM)/3600 ;
			            	}else if(endTime>=sTimePM){
			            		hours += (8.0 - (eTimePM - endTime)/3600 );
			            		
			            	}			            	
			            }
	    			
	    		} else if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("3----->");
		    			if(sTimeAM >= beginTime && eTimePM <= endTime){ //开始时间小于上午上班时间且结束时间大于下午下班时间
		    				hours +=8;
		    			}else if(sTimeAM < beginTime && eTimePM <= endTime){ //开始时间大于上午上班时间且结束时间大于下午下班时间
		    				if(eTimePM<=beginTime){
		    					hours +=0;
		    				}else if(beginTime<=eTimeAM){
		    					hours += 8.0 - (beginTime - sTimeAM)/3600;
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
		    					hours += (eTimePM - sTimePM)/3600;
		    				}else if(beginTime>=sTimePM){
		    					hours += (eTimePM - beginTime)/3600;
		    				}
		    			}else if(sTimeAM >= beginTime && eTimePM > endTime){ //开始时间小于上午上班时间且结束时间小于下午下班时间
		    				if(endTime<=eTimeAM){
		    					hours += (endTime - sTimeAM)/3600;
		    				}else if(endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - sTimeAM)/3600;
		    				}else if(endTime>=sTimePM){
		    					hours += 8.0 - (eTimePM - endTime)/3600;		    					
		    				}
		    			}else if(sTimeAM < beginTime && eTimePM > endTime){ //开始时间大于上午上班时间,结束时间小于下午下班时间
		    				if(endTime<=eTimeAM || beginTime>=sTimePM){
		    					hours += (endTime - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=sTimePM){
		    					hours += (eTimeAM - beginTime + (endTime - sTimePM))/3600;		    					
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM && endTime>=sTimePM){
		    					hours += (endTime - sTimePM)/3600;	
		    				}		    				    					
		    			}
	    			
	    		}else{
	    			hours += 8.0;
	    		}	    		
	    		
	    	}
	    }
		}
		catch(Exception e) {
		   e.printStackTrace();
		}
		finally {
		   session.close();
		   session = null;
		   transaction = null;
		}
		logger.debug("hours--computeDate--->"+hours);
	    days = hours/8.0;		
		
		DecimalFormat df2 = new DecimalFormat("0.00");
		DecimalFormat df3 = new DecimalFormat("0.000");
		if(!CommonUtils.isEmpty(hours)) hours=Double.valueOf(df2.format(hours));
		if(!CommonUtils.isEmpty(days)) days=Double.valueOf(df3.format(days));
		str=days+";"+hours;
		return str;
	}

}
