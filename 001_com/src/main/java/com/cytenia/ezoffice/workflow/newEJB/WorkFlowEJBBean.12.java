package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * Session bean that reads workflow and organization tables through the inherited stmt. Numeric ids
 * are passed through sqlId or sqlIdList before being concatenated into SQL.
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean{

    /**

     * 获得指定表单、指定记录中指定环节的环节信息

     * @param tableId

     * @param recordId

     * @param activityId

     * @param processId

     * @return ActivityVO

     * @throws Exception

     */

    public ActivityVO getProceedActiVO(String tableId, String recordId, String activityId,String processId) throws Exception{
    	// Each public method pairs begin() here with end() in its finally block, so every exit
    	// path runs end().
    	begin();
    	String proceeId = tableId;
		ActivityVO aVO=new ActivityVO();
    	String strSql="";
    	try{
    		// Ids are checked as whole numbers before they are concatenated into the query. A bad
    		// id throws IllegalArgumentException, which is logged and rethrown.
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		activityId = sqlId(activityId);
    		int participantType=0;
    		String participantUser="";
    		String participantGroup="";
    		String participantUserField="";
    		
    		String activityName="";
    		
    		String passRoundUser="";
    		String passRoundUserGroup="";
    		String passRoundUserField = "";
    		
    		String participantRole="";
    		String passRoundRole="";
    		String participantGivenOrg="";
    		String passRoundGivenOrg="";
    		String operButton="";
    		String tFormId="";
    		String description="";
    		String actiCommField=""; //流转意见控制
    		String passRoundCommField=""; //转交时的流转意见控制
    		
    		String actiCommFieldType = ""; //流转意见录入方式
    		String passRoundCommFieldType = "";//转交时的流转意见录入方式
    		int activityClass=0;
    		int activityBeginEnd=0;
    		int needPassRound=0;
    		int passRoundUserType=0;
    		int allowCancel=0;
    		int allowStandFor = 0;
    		int pressType=0;
    		int deadLineTime=0;
    		int pressMotionTime=0;
    		int allowTransition=0;
    		int pressMotionTimeType = 0;
    		
    		String allowSmsRemind = "0";
    		String pressDealType = "0";
    		
    		//获得环节基本信息
    		strSql="select participantType, participantUser, participantGroup,participantUserField,allowStandFor,"+
	    		"allowCancel,allowTransition,pressType,deadLineTime,pressMotionTime,activityName,activityBeginEnd,needPassRound,"+
	    		"passRoundUserType,passRoundUser,passRoundUserGroup,passRoundUserField,participantRole,passRoundRole,activityClass,"+
	    		"participantGivenOrg,passRoundGivenOrg,operButton,form_id,activitydescription,actiCommField,passRoundCommField," +
	    		"actiCommFieldType,passRoundCommFieldType,allowSmsRemind,pressDealType,pressMotionTimeType "+
	    		" from EZOFFICE.wf_proceedActivity where wf_activity_id="+
	    		activityId +" and ttable_id="+tableId+" and trecord_id="+recordId;
			ResultSet rs = stmt.executeQuery(strSql);
			// Only the first matching row is read. With no row, the VO keeps the defaults above:
			// 0, empty strings, and "0".
			if(rs.next()){
				participantType = rs.getInt("participantType");
				participantUser = rs.getString("participantUser");
				participantGroup = rs.getString("participantGroup");
				participantUserField = rs.getString("participantUserField");
				allowStandFor = rs.getInt("allowStandFor");
				allowCancel = rs.getInt("allowCancel");
				allowTransition = rs.getInt("allowTransition");
				pressType = rs.getInt("pressType");
				deadLineTime = rs.getInt("deadLineTime");
				pressMotionTime = rs.getInt("pressMotionTime");
				activityName = rs.getString("activityName");
				activityBeginEnd = rs.getInt("activityBeginEnd");
				needPassRound = rs.getInt("needPassRound");
				passRoundUserType = rs.getInt("passRoundUserType");
				passRoundUser = rs.getString("passRoundUser");
				passRoundUserGroup = rs.getString("passRoundUserGroup");
				passRoundUserField = rs.getString("passRoundUserField");
				participantRole = rs.getString("participantRole");
				passRoundRole = rs.getString("passRoundRole");
				activityClass = rs.getInt("activityClass");
				participantGivenOrg = rs.getString("participantGivenOrg");
				passRoundGivenOrg = rs.getString("passRoundGivenOrg");
				operButton = rs.getString("operButton");
				tFormId = rs.getString("form_id");
				description =  rs.getString("activitydescription");
				actiCommField = rs.getString("actiCommField");
				passRoundCommField = rs.getString("passRoundCommField");
				actiCommFieldType = rs.getString("actiCommFieldType");
				passRoundCommFieldType = rs.getString("passRoundCommFieldType");
				allowSmsRemind = rs.getString("allowSmsRemind");
				pressDealType = rs.getString("pressDealType");
				pressMotionTimeType = rs.getInt("pressMotionTimeType");
			}
			rs.close();
			
			// A null value, an empty value, or the literal text "NULL" in any case leaves the org
			// field unset.
			if(participantGivenOrg!=null&&!participantGivenOrg.equals("")&&!participantGivenOrg.toUpperCase().equals("NULL")){
				aVO.setParticipantGivenOrg(participantGivenOrg);
			}
			if(passRoundGivenOrg!=null&&!passRoundGivenOrg.equals("")&&!passRoundGivenOrg.toUpperCase().equals("NULL")){
				aVO.setPassRoundGivenOrg(passRoundGivenOrg);
			}
			
			aVO.setOperButton(operButton);
			aVO.setFormId(tFormId);
			aVO.setActivityDescription(description);
			aVO.setActiCommField(actiCommField);
			aVO.setPassRoundCommField(passRoundCommField);
			
			aVO.setActiCommFieldType(actiCommFieldType);
			aVO.setPassRoundCommFieldType(passRoundCommFieldType);
			// A null activityId passes sqlId unchanged and fails here with NumberFormatException.
			aVO.setId(Long.parseLong(activityId));
			aVO.setName(activityName);
			aVO.setActivityClass(activityClass);
			aVO.setActivityBeginEnd(activityBeginEnd);
			aVO.setAllowTransition(allowTransition);
			aVO.setParticipantType(participantType); //办理人类型
			
			// Only participant types 2 and 3 resolve a user list. Every other type gets an empty
			// list, never null.
			if((participantType==2) || (participantType==3)){
				if((participantUser==null) || ("".equals(participantUser))){
					// An empty or null list would leave "in ()" in the query and break the SQL, so
					// "-100" keeps each IN clause non-empty.
					participantUser="-100";
				}
				if((participantGroup==null) || ("".equals(participantGroup))){
					participantGroup="-100";
				}
				if(participantUser.indexOf("$")>=0){
					// Turns a "$"-delimited id list into a comma list for IN (...). For example,
					// "$12$$34$" becomes "$$12$$34$$", then ",,12,,34,,", then ",12,34,", and
					// after trimming the outer commas, "12,34".
					participantUser=("$"+participantUser+"$").replace('$', ',').replaceAll(",,", ",");
					participantUser=participantUser.substring(1, participantUser.length()-1);
				}
				if(participantGroup.indexOf("@")>=0){
					// Same conversion for "@"-delimited group ids. For example, "@5@@8@" ends as
					// "5,8".
					participantGroup=("@"+participantGroup+"@").replace('@', ',').replaceAll(",,", ",");
					participantGroup=participantGroup.substring(1, participantGroup.length()-1);
				}
				
				rs=stmt.executeQuery(
					"select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee,EZOFFICE.org_organization_user,"+
					"EZOFFICE.org_organization where EZOFFICE.org_employee.emp_id=EZOFFICE.org_organization_user.emp_id and "+
					"EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id and "+
					"(EZOFFICE.org_employee.emp_id in ("+participantUser+") or EZOFFICE.org_employee.emp_id in "+
					"(select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
				"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id "+
				"in ("+participantGroup+"))) order by EZOFFICE.org_organization.orgIdString,EZOFFICE.org_employee.userOrderCode");
				
				ArrayList<String[]> participantUserList=new ArrayList<String[]>();
				while(rs.next()){
					participantUserList.add(new String[]{rs.getString(1),rs.getString(2)});
				}
				rs.close();
				aVO.setParticipantUser(participantUserList);
			}else{
				aVO.setParticipantUser(new ArrayList<String[]>());
			}
			
			aVO.setParticipantUserField(participantUserField);
			
			// Only the value 1 enables pass-round.
			if(needPassRound==1){
				aVO.setNeedPassRound(Boolean.TRUE);
			}else{
				aVO.setNeedPassRound(Boolean.FALSE);
			}
			
			aVO.setPassRoundUserType(passRoundUserType);   //传阅人类型
			// Like the participant list, only types 2 and 3 resolve users, and other types get an
			// empty list.
			if((passRoundUserType==2) || (passRoundUserType==3)){
				// Here only null is replaced. An empty passRoundUser reaches the query unchanged.
				if(passRoundUser==null){
					passRoundUser="-100";
				}
				if(passRoundUserGroup==null){
					passRoundUserGroup="-100";
				}
				if(passRoundUser.indexOf("$")>=0){
					passRoundUser=("$"+passRoundUser+"$").replace('$', ',').replaceAll(",,", ",");
					passRoundUser=passRoundUser.substring(1, passRoundUser.length()-1);
				}
				if(passRoundUserGroup.indexOf("@")>=0){
					passRoundUserGroup=("@"+passRoundUserGroup+"@").replace('@', ',').replaceAll(",,", ",");
					passRoundUserGroup=passRoundUserGroup.substring(1, passRoundUserGroup.length()-1);
				}
				
				// An empty group list, including one left empty after the "@" conversion, becomes
				// "-1" so the IN clause below has a value.
				if(passRoundUserGroup.equals("")){
					passRoundUserGroup="-1";
				}
				rs=stmt.executeQuery("select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee,EZOFFICE.org_organization_user,"+
				"EZOFFICE.org_organization where EZOFFICE.org_employee.emp_id=EZOFFICE.org_organization_user.emp_id and "+
				"EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id and "+
				"(EZOFFICE.org_employee.emp_id in ("+passRoundUser+") or EZOFFICE.org_employee.emp_id in "+
				"(select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
				"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id "+
				"in ("+passRoundUserGroup+"))) order by EZOFFICE.org_organization.orgIdString,EZOFFICE.org_employee.userOrderCode");
				
				ArrayList<String[]> passRoundUserList=new ArrayList<String[]>();				
				while(rs.next()){
					passRoundUserList.add(new String[]{rs.getString(1),rs.getString(2)});
				}
				rs.close();
				aVO.setPassRoundUser(passRoundUserList);
			}else{
				aVO.setPassRoundUser(new ArrayList<String[]>());
			}
			
			aVO.setPassRoundUserField(passRoundUserField);
			aVO.setAllowcancel(allowCancel);
			aVO.setAllowStandFor(allowStandFor);
			aVO.setPressType(pressType);
			aVO.setDeadlineTime(deadLineTime);
			aVO.setPressMotionTime(pressMotionTime);
			aVO.setPressDealType(pressDealType);
			aVO.setPressMotionTimeType(pressMotionTimeType);
			
			aVO.setAllowSmsRemind(allowSmsRemind);
			ResultSet rs1=null;
			
			String partRoleOrg = "";
			String partRoleName = "";
			
			String passRoleOrgName = "";
			String passRoleName = "";
			
			// The role value has the form "roleId" + "and" + "orgCode", optionally followed by "|"
			// and a second code. For example, "12and-2|5" gives role 12 and org code -2. If the
			// value starts with "and", the whole string is used as the role id.
			if(participantRole!=null&&!participantRole.equals("")&&participantRole.indexOf("and")!=-1){
				if(participantRole.indexOf("and")>0){
					String lRole=participantRole.split("and")[0];
					String lRSCurOrg=participantRole.split("and")[1];
					String lRSCurOrgForShow = "-1";
					// Only the part before "|" decides the org label.
					if(lRSCurOrg.indexOf("|")>=0){
						String[] strAt = lRSCurOrg.split("\\|");
						lRSCurOrg = strAt[0];
						lRSCurOrgForShow = strAt[1];
					}
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+lRole);
					if(rs1.next()){
						partRoleName=rs1.getString(1);
					}
					rs1.close();
					// Codes -1 to -6 map to fixed labels. A positive code is looked up as an
					// org_id. Zero or a code below -6 leaves no org label. Non-numeric text makes
					// Long.parseLong throw, which reaches the catch block.
					if(lRSCurOrg.equals("-1")){
						partRoleOrg="启动人的组织";
					}else if(lRSCurOrg.equals("-2")){
						partRoleOrg="启动人的组织及上级组织";
					}else if(lRSCurOrg.equals("-3")){
						partRoleOrg="启动人的组织及下级组织";
					}else if(lRSCurOrg.equals("-4")){
						partRoleOrg="相同办公地点";
					}else if(lRSCurOrg.equals("-5")){
						partRoleOrg="上一活动办理人的组织及上级组织";
					}else if(lRSCurOrg.equals("-6")){
						partRoleOrg="上一活动办理人的组织及下级组织";
					}else if(Long.parseLong(lRSCurOrg)>0L){
						rs1=stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id="+lRSCurOrg);
						if(rs1.next()){
							partRoleOrg=rs1.getString(1);
						}
						rs1.close();
					}
				}else{
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+participantRole);
					if(rs1.next()){
						partRoleName=rs1.getString(1);
					}
				}
				aVO.setPartRole(participantRole);
				// The shown name is "orgLabel-roleName" when an org label was found, otherwise the
				// role name alone.
				if(partRoleOrg.equals("")) aVO.setPartRoleName(partRoleName);
				else aVO.setPartRoleName(partRoleOrg+"-"+partRoleName);
			}
			
			// Same format and decoding as participantRole above, applied to the pass-round role.
			if(passRoundRole!=null&&!passRoundRole.equals("")&&passRoundRole.indexOf("and")!=-1){
				if(passRoundRole.indexOf("and")>0){
					String lRole=passRoundRole.split("and")[0];
					String lRSCurOrg=passRoundRole.split("and")[1];
					String lRSCurOrgForShow = "-1";
					if(lRSCurOrg.indexOf("|")>=0){
						String[] strAt = lRSCurOrg.split("\\|");
						lRSCurOrg = strAt[0];
						lRSCurOrgForShow = strAt[1];
					}
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+lRole);
					if(rs1.next()){
						passRoleName=rs1.getString(1);
					}
					if(lRSCurOrg.equals("-1")){
						passRoleOrgName="启动人的组织";
					}else if(lRSCurOrg.equals("-2")){
						passRoleOrgName="启动人的组织及上级组织";
					}else if(lRSCurOrg.equals("-3")){
						passRoleOrgName="启动人的组织及下级组织";
					}else if(lRSCurOrg.equals("-4")){
						passRoleOrgName="相同办公地点";
					}else if(lRSCurOrg.equals("-5")){
						passRoleOrgName="上一活动办理人的组织及上级组织";
					}else if(lRSCurOrg.equals("-6")){
						passRoleOrgName="上一活动办理人的组织及下级组织";
					}else if(Long.parseLong(lRSCurOrg)>0L){
						rs1=stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id="+lRSCurOrg);
						if(rs1.next()){
							passRoleOrgName=rs1.getString(1);
						}
					}
				}else{
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+passRoundRole);
					if(rs1.next()){
						passRoleName=rs1.getString(1);
					}
				}
				aVO.setPassRole(passRoundRole);
				if(passRoleOrgName.equals("")) aVO.setPassRoleName(passRoleName);
				else aVO.setPassRoleName(passRoleOrgName+"-"+passRoleName);
			}
			
			//获得默认流向
			strSql="select b.defaultactivity from wf_proceedActivity a, EZOFFICE.wf_proceedtransition b "+
			 "where a.wf_proceedActivity_id = b.wf_proceedActivity_id and a.ttable_id="+
			 tableId+" and a.trecord_id="+recordId+
			 " and b.transitionTo="+activityId+" and b.transitionto=b.defaultactivity";
			
			// Finds a transition into this activity whose target is also its default activity. "0"
			// means no such default flow exists.
			rs1=stmt.executeQuery(strSql);
			if(rs1.next()){
				aVO.setDefaultActivity(rs1.getString("defaultactivity"));
			}else{
				aVO.setDefaultActivity("0");
			}
			rs1.close();
			
		}catch(Exception e){
			// The failing SQL is printed before rethrowing, so the caller still receives the
			// original exception.
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("error:" + strSql);
			System.out.println("----------------------------------------------");
			throw e;
		}finally{
			end();
		}
		return aVO;
    }
        
    /**
     * 获得流程的用户登录名集合
     * @param tableId
     * @param recordId
     * @param processId
     * @return List 
     * @throws Exception
     */
    public List getWorkUserLogin(String tableId,String recordId,String processId) throws Exception{
    	begin();
    	List participantUserList=new ArrayList();
    	try{
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		processId = sqlId(processId);
    		// Each entry is {wf_work_id, userAccounts, worksubmitperson}, with the account taken
    		// from the submitting employee.
    		ResultSet rs=stmt.executeQuery("select wf_work_id,userAccounts,worksubmitperson from EZOFFICE.wf_work,EZOFFICE.org_employee where emp_id=wf_submitemployee_id and worktable_id="+tableId+" and workrecord_id="+recordId+" and workProcess_id="+processId);
    		while(rs.next()){
    			participantUserList.add(new String[]{rs.getString(1),rs.getString(2),rs.getString(3)});
    		}
    		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return participantUserList;
    }
    /**
     * 根据模块ID(wf_module_id)获得流程ID
     * @param moduleId
     * @return
     * @throws Exception
     */
    public String getSingleModuleProcess(String moduleId) throws Exception{
    	begin();
    	String toProcessId = "0";
    	try{
    		moduleId = sqlId(moduleId);
    		// If a module has several processes, only the first row returned is used. "0" means
    		// the module has none.
    		ResultSet rs=stmt.executeQuery("select wf_workflowprocess_id from EZOFFICE.wf_workflowprocess,EZOFFICE.wf_package where EZOFFICE.wf_package.wf_package_id=EZOFFICE.wf_workflowprocess.wf_package_id and EZOFFICE.wf_package.wf_module_id="+moduleId);
    		if(rs.next()){
    			toProcessId=rs.getString(1);
    		}
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return toProcessId;
    }
    
    
    /**
     * 取得最近一步办理人所在的组织
     * @param tableId
     * @param recordId
     * @return List 其中0为组织ID，1为组织名称
     * @throws Exception
     */
    public List getOperUserOrg(String tableId,String recordId) throws Exception{
    	begin();
    	List bbList=new ArrayList();
    	try{
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		// The latest step is the highest workstepcount among rows with worklistcontrol=1. Each
    		// entry is {org_id, orgname} for the orgs of that step's current handlers. The list is
    		// empty when nothing matches.
    		ResultSet rs=stmt.executeQuery("Select distinct org_Organization.org_id,org_Organization.orgname From EZOFFICE.org_Organization,EZOFFICE.org_organization_user Where "+
    		"EZOFFICE.org_organization_user.org_id=EZOFFICE.org_Organization.org_Id And EZOFFICE.org_organization_user.emp_id "+
    		"In (Select wf_curemployee_id From EZOFFICE.wf_work Where worktable_id="+tableId+" And workrecord_id="+recordId+" And workstepcount="+
    		"(Select Max(workstepcount) From EZOFFICE.wf_work Where worktable_id="+tableId+" And workrecord_id="+recordId+" And worklistcontrol=1))");
    		
    		while(rs.next()){
    			String[] tempStr={"",""};
    			tempStr[0]=rs.getString(1);
    			tempStr[1]=rs.getString(2);
    			bbList.add(tempStr);
    		}
    		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return bbList;
    }
    /**
     * Returns {emp_id, empName} for current handlers of every activity with the given name on this
     * record.
     */
    public List getActiUserByActiName(String tableId,String recordId,String activityName) throws Exception{
    	begin();
    	List bbList=new ArrayList();
    	try{
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		// 环节名称作为字符串常量拼入，单引号需转义
    		String safeActivityName = activityName == null ? null : activityName.replace("'", "''");
    		ResultSet rs=stmt.executeQuery("Select distinct emp_id,empName From EZOFFICE.org_employee,EZOFFICE.wf_work,EZOFFICE.wf_proceedActivity Where "+
    		"emp_id=wf_curemployee_id And workactivity=wf_activity_id And activityname='"+safeActivityName+"' And worktable_id="+tableId+" And workrecord_id="+recordId);
    		while(rs.next()){
    			String[] tempStr={"",""};
    			tempStr[0]=rs.getString(1);
    			tempStr[1]=rs.getString(2);
    			bbList.add(tempStr);
    		}
    		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return bbList;
    }
    
    private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());

    /**
     * Null passes through unchanged. Surrounding spaces are trimmed, and an optional leading minus
     * is allowed. For example, " 42 " returns "42", while "4a" throws.
     */
    private static String sqlId(String value){
    	if(value == null) return null;
    	String v = value.trim();
    	if(!v.matches("-?\\d+")) throw new IllegalArgumentException("Invalid id: " + value);
    	return v;
    }

    /**
     * Accepts comma-separated whole numbers with optional spaces around the commas, such as "3,
     * -7,12". An empty string or a trailing comma throws.
     */
    private static String sqlIdList(String value){
    	if(value == null) return null;
    	String v = value.trim();
    	if(!v.matches("-?\\d+(\\s*,\\s*-?\\d+)*")) throw new IllegalArgumentException("Invalid id list: " + value);
    	return v;
    }

    /**
     * 取得人员直接领导
     * 
     * @param empIds
     * @return
     * @throws Exception
     */
    public List getLeaderList(String empIds) throws Exception{
    	begin();
    	List result = new ArrayList();
    	try {
    		empIds = sqlIdList(empIds);
    		String tmpSql = "";
    		String leaderid = "";
			String dbtype = SystemCommon.getDatabaseType();
			// empleaderId holds ids wrapped in "$", and each candidate id is wrapped the same way
			// so 1 does not match inside 12. For example, "$12$$34$" contains "$12$" but not
			// "$1$". Each database type gets its own string-building syntax, and only active,
			// non-deleted leaders are returned.
			if (dbtype.indexOf("mysql")>=0) {
				tmpSql = "select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b " +
						 "where " +
						 "b.empleaderId like concat('%$', a.emp_id, '$%') and " +
						 "b.emp_id in(" + empIds + ") and " +
						 "a.USERISDELETED<>1 and a.USERISACTIVE=1 " +
						 "order by a.userOrderCode";
		} else if(dbtype.indexOf("db2")>=0){
				tmpSql = "select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where locate"+
						 "(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$'),b.empleaderId)>0 and b.emp_id "
						 +"in("+ empIds + ") and a.USERISDELETED<>1 and a.USERISACTIVE=1 order by a.userOrderCode";
		} else{
				tmpSql = "select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b " +
						 "where " +
						 "b.empleaderId like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$%') and " +
						 "b.emp_id  in(" + empIds + ") and " +
						 "a.USERISDELETED<>1 and a.USERISACTIVE=1 " +
						 "order by a.userOrderCode";				
		}
		logger.debug("tmpSql--getLeaderList--->"+tmpSql);
    	ResultSet rs = stmt.executeQuery(tmpSql);
		while(rs.next()) {
			result.add(new String[]{rs.getString(1),rs.getString(2)});
		}
		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
		return result;
    }
}
