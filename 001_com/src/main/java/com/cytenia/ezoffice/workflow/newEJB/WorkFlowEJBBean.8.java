package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

/**
 * The session bean's SQL runs on stmt from DataSourceBase. Numeric values are embedded through
 * sqlNumber, and text goes through sqlText or bound parameters.
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {
    /**
     * Numbers are written into SQL through BigDecimal, so only numeric text gets through. For
     * example " 007 " becomes "7" and "1E+3" becomes "1000". Empty or non-numeric text throws
     * NumberFormatException, and null becomes the SQL literal null.
     */
    private static String sqlNumber(Object value) {
        if (value == null) {
            return "null";
        }
        return new BigDecimal(value.toString().trim()).toPlainString();
    }

    /**
     * Each comma-separated part is normalised by sqlNumber, so "3, 5" becomes "3,5". String.split
     * drops trailing empty parts, so "3,5," also becomes "3,5". An empty list throws.
     */
    private static String sqlNumberList(String list) {
        String[] parts = list.split(",");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(sqlNumber(parts[i]));
        }
        return sb.toString();
    }

    /**
     * Doubling single quotes keeps the value inside a quoted SQL literal.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }
   /**
     * 取得角色的人员ids
     * @return List
     * @throws Exception
     */
    public List getRoleUser(String roleInfo,String empId)throws Exception
    {
    	begin();
        List reutrnlist = new ArrayList();
        String roleId = "";
        String strSql="";
        try
        {
        	ResultSet rs = null;
        	rs = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id="+sqlNumber(empId));
        	String myorgid = "";
        	String myorgstring = "";
        	if(rs.next()){
        		myorgid=rs.getString(1);
            	myorgstring=sqlText(rs.getString(2));
        	}
        	
        	// roleInfo is either a bare role id or "roleIdandorgId", for example "12and-1" gives
        	// role 12 and orgid "-1". An "and" at position 0 is not taken as a separator.
        	if(roleInfo.indexOf("and") > 0){
        		roleId = sqlNumber(roleInfo.split("and")[0]); //取角色
        		String orgid = roleInfo.split("and")[1]; //范围部门
        		if(orgid.equals("-1")){//同我
            		strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
            				"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
            				"org_user_role.role_id="+roleId+" and org_organization_user.org_id="+sqlNumber(myorgid);
            	}else if(orgid.equals("-2")){//我所在部门及其上级部门
            		String rankno = "";
                  	
                	String dbtype = SystemCommon.getDatabaseType();
        			// Each database gets its own form of the same $-delimited match. The type
        			// string is checked by substring, with mysql tested first and db2 next.
        			if(dbtype.indexOf("mysql") >=0 ){
        			strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
        					"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
        							"org_user_role.role_id="+roleId+" and '"+myorgstring+"' like concat('%$', org_organization_user.org_id, '$%') ";
        			}else if(dbtype.indexOf("db2")>=0){
        				strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
    					"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
    							"org_user_role.role_id="+roleId+" and '"+myorgstring+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_organization_user.org_id)), '$')>0 ";	
        			}else{
        				strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
    					"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
    							"org_user_role.role_id="+roleId+" and '"+myorgstring+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_organization_user.org_id)), '$%') ";
        			}
                }else if(orgid.equals("-3")){//同我所在部门的所有下级部门
                	StringBuffer strempid = new StringBuffer();
                	// This reverses the -2 test: it collects every org whose orgIdString holds my
                	// org id between $ signs. The ids are joined with trailing commas, and the
                	// substring below drops the last comma, so "3,7," becomes "3,7".
                	ResultSet rstmp = stmt.executeQuery("select org_Id from EZOFFICE.org_organization where orgIdString like '%$"+sqlText(myorgid)+"$%'");
                	while(rstmp.next()){
                		strempid.append(rstmp.getString(1) +",");
                	}
                	rstmp.close();
                	strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, org_organization_user where org_organization_user.emp_id=org_user_role.emp_id " +
							"and org_user_role.role_id="+roleId+" and org_organization_user.org_id in ("+strempid.toString().substring(0, strempid.toString().length()-1)+")";
                }else{
                	// Long.parseLong throws NumberFormatException on non-numeric text, so orgid
                	// reaches the SQL here only after it parses as a number greater than zero.
                	if(Long.parseLong(orgid) > 0){ //用户指定部门
                		strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, org_organization_user where org_organization_user.emp_id=org_user_role.emp_id " +
    							"and org_user_role.role_id="+roleId+" and org_organization_user.org_id="+orgid;
                	}
                }
        	}else{
        		strSql="select distinct emp_id from EZOFFICE.org_user_role where role_id="+sqlNumber(roleInfo);
        	}
        	
            rs = stmt.executeQuery(strSql);
            while(rs.next())
	        {
	        	reutrnlist.add(rs.getString(1));
	        }               
            rs.close();
        }catch(Exception e)
        {
        	System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
            throw e;
        }finally{
        	// end() runs in finally so that it always pairs with begin(), including when the
        	// exception is rethrown.
        	end();
        }
		return reutrnlist;      
    }//getRoleUser
    
    //取出节点的类型(包括节点类型，流程ID，是否集成，集成目标)
    public String[] getActivityClass(String tableid,String recordid,String activityid)throws Exception
	{
		String activityclass = "";
		String activitysubproc = "";
		String isendevent = "";
		// There are seven slots, all empty by default. Slots 3 to 6 are filled only when
		// activityClass is "0".
		String returnstr[] = {"","","","","","",""};
		begin();
		String dosql="";
		try
		{
		 	String strSql="select activityClass,activitySubProc,subProcType from EZOFFICE.wf_proceedactivity where ttable_id="+sqlNumber(tableid)+" and trecord_id="+sqlNumber(recordid)+" and wf_activity_id="+sqlNumber(activityid);		
			ResultSet rs = stmt.executeQuery(strSql);
	        if(rs.next())
	        {
	        	activityclass = rs.getString("activityClass");
				activitysubproc = rs.getString("activitySubProc");
				isendevent = rs.getString("subProcType");
	        	returnstr[0] = activityclass;
	        	returnstr[1] = activitysubproc;
	        	returnstr[2] = isendevent;
	        }	        	
        	rs.close();
            if (activityclass.equals("0"))//取流程的Id及流程节点设定
			{
				String sqlprocess = "select accessDatabaseId,workflowprocessname,processType,remindField from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id="+sqlNumber(activitysubproc);
				rs = stmt.executeQuery(sqlprocess);				
				if(rs.next()){
					returnstr[3] = rs.getString(1);//表ID
					returnstr[4] = rs.getString(2);//流程名称
					returnstr[5] = rs.getString(3);//流程类型
					returnstr[6] = rs.getString(4);//提醒设定
				}
				rs.close();	 					
			}
		}catch(Exception e)
        {
        	System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
            throw e;
        }finally{
        	end();
        }
		return returnstr;	
	}//getActivityClass
    
    //取出节点的类型,适用于多个流程的子流程(包括节点类型，流程ID，是否集成，集成目标)
    public List getActivityClass_multi(String tableid,String recordid,String activityid) throws Exception
    {
    	List tmplist = new ArrayList();
    	begin();
 		String dosql="";
 		String activityclass = "";
 		String activitysubproc = "";
 		String isendevent = "";
 		try{
 			dosql = "select activityClass,activitySubProc,subProcType from EZOFFICE.wf_proceedactivity where ttable_id="+sqlNumber(tableid)+" and trecord_id="+sqlNumber(recordid)+" and wf_activity_id="+sqlNumber(activityid);		
 	        ResultSet rs = stmt.executeQuery(dosql);
 	        if(rs.next())
 	        {
 	        	activityclass = rs.getString("activityClass");
 	        	activitysubproc = rs.getString("activitySubProc");
 	        	isendevent = rs.getString("subProcType");	
 	        }	        	
 	        // The first list element is always the four-slot activity header, even when no row is
 	        // found, in which case it holds empty strings. Each five-slot array after it is one
 	        // process, in whatever order the database returns them.
 	        tmplist.add(new String[]{activityclass, activitysubproc, isendevent, ""});
         	rs.close();
		    if (activityclass.equals("0"))//取流程的Id及流程节点设定
				{
					// activitySubProc holds several process ids separated by ';'. They are turned
					// into a comma list for the IN clause.
					activitysubproc = activitysubproc.replaceAll(";", ",");
					dosql = "select accessDatabaseId,workflowprocessname,processType,remindField,wf_workflowprocess_id from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id in("+sqlNumberList(activitysubproc)+")";
					rs = stmt.executeQuery(dosql);				
					while(rs.next()){
						String returnstr1[] = new String[5];
						returnstr1[0] = rs.getString(1);//表ID
						returnstr1[1] = rs.getString(2);//流程名称
						returnstr1[2] = rs.getString(3);//流程类型
						returnstr1[3] = rs.getString(4);//提醒设定
						returnstr1[4] = rs.getString(5);//流程ID
						tmplist.add(returnstr1);
					}
					rs.close();
				}
 		}catch(Exception e)
 		{
 			System.out.println("----------------------------------------------");
 			e.printStackTrace();
 			System.out.println("error sql:"+dosql);
 			System.out.println("----------------------------------------------");
 			throw e;
 		}finally{
 			end();
 		}	
 		return tmplist;
    }//getActivityClass_multi
    
    //设置监控
    public Long setSurveillance2(WorkVO workVo,String workId) throws Exception
    {
    	begin();
		String sqlString = "";
		String returnString = "";
        try
        {        	
        	String creatorOperStr = workVo.getCreatorCancelLink();
			// The placeholder "workIdValue" in the cancel link is replaced by this work's id.
			creatorOperStr = creatorOperStr.replaceAll("workIdValue", workId);
			//操作字符中的单引号会破坏SQL语句，替换为双引号
			if(creatorOperStr.indexOf("'")>=0){
				creatorOperStr=creatorOperStr.replace('\'', '"');
			}
			
			returnString = "您的"+workVo.getRemindValue()+workVo.getFileType()+"正在办理中！";
			if(workVo.getDocTitle()!=null && !workVo.getDocTitle().equals("")){
				returnString = "您的"+workVo.getDocTitle()+"正在办理中！";
			}
			//标题超过100个字符时截断
			if(returnString.length()>100){
				// This keeps the first 99 characters.
				returnString = returnString.substring(0, 99);
			}
			
			Date now = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
			// The 19-character "yyyy-MM-dd HH:mm:ss" text is used as a plain literal on MySQL and
			// through FN_STRTODATE on other databases.
			String Date = formatter.format(Calendar.getInstance().getTime()); 
			
			// Sub-process columns default to "0" when the WorkVO leaves them null.
			String crtsubwork = "0";
			String pareActiid = "0";
			String garestepcount = "0";
			String childtableid="0",childrecordid="0",nextnodeid="0";
			//为子流程增加相关参数
			if(workVo.getIsSubProcWork()!=null){
				crtsubwork = workVo.getIsSubProcWork();
			}
			if(workVo.getPareProcActiId()!=null){
				pareActiid = workVo.getPareProcActiId();
			}
			if(workVo.getPareStepCount()!=null){
				garestepcount = workVo.getPareStepCount();
			}
			if(workVo.getPareTableId()!=null){
				childtableid = workVo.getPareTableId();
			}
			if(workVo.getPareRecordId()!=null){
				childrecordid = workVo.getPareRecordId();
			}
			if(workVo.getPareProcNextActiId()!=null){
				nextnodeid = workVo.getPareProcNextActiId();
			}
			if (SystemCommon.getDatabaseType().indexOf("mysql") >=0)
			{
				sqlString = "update EZOFFICE.wf_work set wf_curemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+",workstatus=1,"+
				"workfiletype=?,workcurstep=?,"+
				"worktitle=?,workleftlinkfile='',workmainlinkfile=?,worklistcontrol=1,"+
				"workactivity="+sqlNumber(workVo.getActivity())+",worksubmitperson=?,worksubmittime='"+Date+"',wf_submitemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+","+
				"workreadmarker=0,workprocess_id="+sqlNumber(workVo.getProcessId())+",worktable_id="+sqlNumber(workVo.getTableId())+",workrecord_id="+sqlNumber(workVo.getRecordId())+",workdeadline="+sqlNumber(workVo.getDeadLine())+","+
				"workpresstime="+sqlNumber(workVo.getPressTime())+",workcreatedate='"+Date+"',workType=1,workstartflag=1,workAllowCancel="+sqlNumber(workVo.getAllowCancel())+",workStepCount=0,"+
				"creatorCancelLink=?,isSubProcWork="+sqlNumber(crtsubwork)+",pareProcActiId="+sqlNumber(pareActiid)+",pareStepCount="+sqlNumber(garestepcount)+",pareTableId="+sqlNumber(childtableid)+","+
				"pareRecordId="+sqlNumber(childrecordid)+",pareProcNextActiId="+sqlNumber(nextnodeid)+" where wf_work_id="+sqlNumber(workId);
			}else{
				sqlString = "update EZOFFICE.wf_work set wf_curemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+",workstatus=1,"+
				"workfiletype=?,workcurstep=?,"+
				"worktitle=?,workleftlinkfile='',workmainlinkfile=?,worklistcontrol=1,"+
				"workactivity="+sqlNumber(workVo.getActivity())+",worksubmitperson=?,worksubmittime=EZOFFICE.FN_STRTODATE('"+Date+"',''),wf_submitemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+","+
				"workreadmarker=0,workprocess_id="+sqlNumber(workVo.getProcessId())+",worktable_id="+sqlNumber(workVo.getTableId())+",workrecord_id="+sqlNumber(workVo.getRecordId())+",workdeadline="+sqlNumber(workVo.getDeadLine())+","+
				"workpresstime="+sqlNumber(workVo.getPressTime())+",workcreatedate=EZOFFICE.FN_STRTODATE('"+Date+"',''),workType=1,workstartflag=1,workAllowCancel="+sqlNumber(workVo.getAllowCancel())+",workStepCount=0,"+
				"creatorCancelLink=?,isSubProcWork="+sqlNumber(crtsubwork)+",pareProcActiId="+sqlNumber(pareActiid)+",pareStepCount="+sqlNumber(garestepcount)+",pareTableId="+sqlNumber(childtableid)+","+
				"pareRecordId="+sqlNumber(childrecordid)+",pareProcNextActiId="+sqlNumber(nextnodeid)+" where wf_work_id="+sqlNumber(workId);
			}
			// The six ? placeholders are bound in SQL order: file type, current step, title, main
			// link file, submitter, cancel link. Numeric columns go through sqlNumber instead.
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(sqlString);
			try {
				pstmt.setString(1, String.valueOf(workVo.getFileType()));
				pstmt.setString(2, String.valueOf(workVo.getCurStep()));
				pstmt.setString(3, returnString);
				pstmt.setString(4, String.valueOf(workVo.getSelfMainLinkFile()));
				pstmt.setString(5, String.valueOf(workVo.getSubmitPerson()));
				pstmt.setString(6, creatorOperStr);
				pstmt.execute();
			} finally {
				pstmt.close();
			}
        }catch(Exception e)
        {
        	System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
            throw e;
        }finally{
        	end();
        }
        // A workId such as "12.0" passes sqlNumber but throws NumberFormatException here, after
        // the update has already run.
        return new Long(workId);        
    }
}
