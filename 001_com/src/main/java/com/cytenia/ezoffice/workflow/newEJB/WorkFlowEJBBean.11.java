package com.cytenia.ezoffice.workflow.newEJB;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * Session bean that assembles an ActivityVO for one workflow activity from the
 * EZOFFICE.wf_Activity row and the related employee, role and organization tables.
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean
{
private static Logger logger=Logger.getLogger(WorkFlowEJBBean.class.getName());
/**
 * Throws NumberFormatException when activityId, a stored id list or a role/org id is not numeric.
 * Every exception is printed and rethrown, and end() still runs.
 */
public ActivityVO getFirstProcActiVO(String activityId) throws Exception {
		
		// This is called outside the try, so end() only runs once begin() has returned.
		begin();		
		ActivityVO vo = new ActivityVO();
		logger.debug("activityId--getFirstProcActiVO--->"+activityId);
		try {
			/*取活动详细信息*/
			String participantUser = "";
			String participantGroup = "";
			String participantUserField = "";

			String activityName = "";

			String passRoundUser = "";
			String passRoundUserGroup = "";
			String passRoundUserField = "";

			String participantRole = "";//参与者角色
			String passRoundRole = "";//传阅角色

			String participantGivenOrg = "";
			String passRoundGivenOrg = "";

			String transactType = "";

			String allowSmsRemind = "";//是否允许短信提醒

			String pressDealType = "";//催办方式


			int activityClass = 0;
			int participantType = 0;
			
			int needPassRound = 0;
			int passRoundUserType = 0;

			int allowCancel = 0;
			int allowStandFor = 0;

			int pressType = 0;
			int deadLineTime = 0;
			int pressMotionTime = 0;


			int activityBeginEnd = 0;

			String participantUserFieldType = "";
			
			int pressMotionTimeType = 0;
			
			String participantClassName = "";
			String participantMethodName = "";

			String passRoundUserClassName = "";
			String passRoundUserMethodName = "";
			
			String participantInPaNames =  "";
			String participantInPavalues = "";
			String passRoundInpaNames = "";
			String passRoundInpaValues = ""; 
			
			String sql = "select participantType,participantUser," +
					"participantGroup,participantUserField,allowStandFor,allowCancel,pressType," +
					"deadLineTime,pressMotionTime,activityName,needPassRound" +
					",passRoundUserType,passRoundUser,passRoundUserGroup,passRoundUserField," +
					"participantRole,passRoundRole,activityClass" +
					",participantGivenOrg,passRoundGivenOrg,transactType,allowSmsRemind," +
					"pressDealType,participantClassName,participantMethodName," +
					"passRoundUserClassName,passRoundUserMethodName " +
					",participantInPaNames ,participantInPavalues,passRoundInpaNames " +
					", passRoundInpaValues,activitybeginend,pressMotionTimeType,participantUserFieldType from EZOFFICE.wf_Activity" +
					" where wf_activity_id = " + Long.parseLong(activityId);
			logger.debug("sql--getFirstProcActiVO--->"+sql);
			
			ResultSet rs = stmt.executeQuery(sql);
			// When no row matches, the defaults above stay in place: type 0, no participants, no
			// pass-round users and no role name. The VO is still returned with its id set. String
			// columns may come back null, so later code checks for null.
			if (rs.next()) {
				participantType = rs.getInt("participantType");

				participantUser = rs.getString("participantUser");
				participantGroup = rs.getString("participantGroup");
				participantUserField = rs.getString("participantUserField");

				allowStandFor = rs.getInt("allowStandFor");
				allowCancel = rs.getInt("allowCancel");
				pressType = rs.getInt("pressType");
				deadLineTime = rs.getInt("deadLineTime");
				pressMotionTime = rs.getInt("pressMotionTime");
				activityName = rs.getString("activityName");
				needPassRound = rs.getInt("needPassRound");
				passRoundUserType = rs.getInt("passRoundUserType");
				passRoundUser = rs.getString("passRoundUser");
				passRoundUserGroup = rs.getString("passRoundUserGroup");
				passRoundUserField = rs.getString("passRoundUserField");
				
				participantRole =  rs.getString("participantRole");
				passRoundRole = rs.getString("passRoundRole");
				
				activityClass =  rs.getInt("activityClass");

				participantGivenOrg = rs.getString("participantGivenOrg");
				passRoundGivenOrg = rs.getString("passRoundGivenOrg");

				transactType = rs.getString("transactType");
				allowSmsRemind = rs.getString("allowSmsRemind");
				pressDealType = rs.getString("pressDealType");	
				participantClassName = rs.getString("participantClassName");
				participantMethodName = rs.getString("participantMethodName");

				passRoundUserClassName = rs.getString("passRoundUserClassName");
				passRoundUserMethodName = rs.getString("passRoundUserMethodName");
				
				participantInPaNames = rs.getString("participantInPaNames");
				participantInPavalues = rs.getString("participantInPavalues");
				passRoundInpaNames = rs.getString("passRoundInpaNames");
				passRoundInpaValues = rs.getString("passRoundInpaValues"); 
				activityBeginEnd = rs.getInt("activitybeginend");
				
				pressMotionTimeType = rs.getInt("pressMotionTimeType");
				
				participantUserFieldType = rs.getString("participantUserFieldType");
			}
			rs.close();

			vo.setTransactType(transactType);//活动的办理类型
			// Empty, null or the text "NULL" in any case means no given org. The setter is then
			// skipped, and the VO keeps whatever it holds by default.
			if(participantGivenOrg!=null&&!participantGivenOrg.equals("")&&!participantGivenOrg.toUpperCase().equals("NULL"))
				vo.setParticipantGivenOrg(participantGivenOrg);

			if(passRoundGivenOrg!=null&&!passRoundGivenOrg.equals("")&&!passRoundGivenOrg.toUpperCase().equals("NULL"))
				vo.setPassRoundGivenOrg(passRoundGivenOrg);

			vo.setId(Long.parseLong(activityId));

			vo.setName(activityName); //设置活动名称

			vo.setActivityClass(activityClass); //设置活动串并签

			vo.setParticipantType(participantType);//设置参与者类型

			vo.setParticipantClassName(participantClassName);
			vo.setParticipantMethodName(participantMethodName);

			vo.setPassRoundUserClassName(passRoundUserClassName);
			vo.setPassRoundUserMethodName(passRoundUserMethodName);
			
			vo.setParticipantInPaNames(participantInPaNames);
			vo.setParticipantInPavalues(participantInPavalues);
			
			vo.setPassRoundInpaNames(passRoundInpaNames);
			vo.setPassRoundInpaValues(passRoundInpaValues);
			
			vo.setActivityBeginEnd(activityBeginEnd);
			
			// The same value is passed to both setters, so the two getters always agree.
			vo.setBeginEnd(activityBeginEnd);//设置活动宿主

			logger.debug("participantType--getFirstProcActiVO--->"+participantType);
			if (participantType == 2 || participantType == 3) {//指定人
				// The "-100" placeholder keeps both IN lists below from being empty when nothing
				// was configured.
				if(participantUser==null||"".equals(participantUser))participantUser="-100";
				if(participantGroup==null||"".equals(participantGroup))participantGroup="-100";
				// $- and @-delimited id lists become comma-separated lists
				if(participantUser.indexOf("$")>=0){
					// Wrapping, then swapping the delimiter and collapsing doubles, turns
					// "$12$$34$" into ",,12,,34,," and then ",12,34,". The substring then gives
					// "12,34". Any empty pieces that remain are dropped by toIdList.
					String tempuser= "$"+participantUser+"$";
					tempuser = tempuser.replace('$',',');
					tempuser = tempuser.replaceAll(",,",",");
					participantUser = tempuser.substring(1,tempuser.length() - 1);
				}
				if(participantGroup.indexOf("@")>=0){
					String tempgroup= "@"+participantGroup+"@";
					tempgroup = tempgroup.replace('@',',');
					tempgroup = tempgroup.replaceAll(",,",",");
					participantGroup = tempgroup.substring(1,tempgroup.length() - 1);
				}


				// Each entry must parse as a long before it goes into the SQL. A list with no
				// entries becomes an empty string.
				participantUser = toIdList(participantUser);
				participantGroup = toIdList(participantGroup);
				// Returns active, non-deleted employees who have an organization link and who are
				// either listed directly or belong to one of the listed groups.
				String sql2 = "select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee," +
						"EZOFFICE.org_organization_user,EZOFFICE.org_organization where org_employee.userIsActive=1 and " +
						"org_employee.userIsDeleted<>1 and " +
						"EZOFFICE.org_employee.emp_id=EZOFFICE.org_organization_user.emp_id and EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id and (EZOFFICE.org_employee.emp_id in (" + participantUser + ")"
						+" or EZOFFICE.org_employee.emp_id in "+
						"(select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
						"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id " +
						"in ("+participantGroup+"))) ";
				String paramvalue=" order by  org_employee.EMPDUTYLEVEL,org_employee.USERORDERCODE,org_employee.EMPNAME ";  
				// Type 3 keeps the configured user order instead of the duty-level order. For
				// example, "12,34" gives "case emp_id when 12 then 1 when 34 then 2 end".
				if (participantType == 3) {
					// Relies on toIdList having produced a plain comma list of numbers.
					String[] arrayary = participantUser.split(",");
					String prama = " order   by   case   org_employee.emp_id ";
					for (int k = 0; k < arrayary.length; k++) {

						prama += " when " + arrayary[k] + " then " + (k + 1) +
								" ";
					}
					prama = prama + " end ";
					paramvalue=prama;
				}
				sql2	=	sql2+paramvalue;
				ResultSet rs2 = stmt.executeQuery(sql2);
				ArrayList parRtpList = new ArrayList();
				String[] data;
				while (rs2.next()) {
					 // Each entry is {emp_id, empName}, both read as strings. The pass-round list
					 // uses the same shape.
					 data	=	new String[2];
					 data[0]  =rs2.getString(1);
					 data[1]  =rs2.getString(2);

					parRtpList.add(data);
					
				}
				rs2.close();
				vo.setParticipantUser(parRtpList);
			} else {

				vo.setParticipantUser(new ArrayList()); //设置参与者
			}

			vo.setParticipantUserField(participantUserField); //参与者字段

			vo.setParticipantUserFieldType(participantUserFieldType);

			

			// Only the value 1 enables pass-round. Any other value, including a missing row,
			// disables it.
			if (needPassRound == 1) {//需要传阅
				vo.setNeedPassRound(true);
			} else {
				vo.setNeedPassRound(false);
			}
			vo.setPassRoundUserType(passRoundUserType);//传阅类型

			// Same normalisation as for participants. Here the result is always ordered by
			// organization path and then user order code, whatever the type.
			if (passRoundUserType == 2 || passRoundUserType == 3) {//指定人

				if(passRoundUser==null||"".equals(passRoundUser))passRoundUser="-100";
				if(passRoundUserGroup==null||"".equals(passRoundUserGroup))passRoundUserGroup="-100";
				if(passRoundUser.indexOf("$")>=0){
					String tempuser= "$"+passRoundUser+"$";
					tempuser = tempuser.replace('$',',');
					tempuser = tempuser.replaceAll(",,",",");
					passRoundUser = tempuser.substring(1,tempuser.length() - 1);
				}
				if(passRoundUserGroup.indexOf("@")>=0){
					String tempgroup= "@"+passRoundUserGroup+"@";
					tempgroup = tempgroup.replace('@',',');
					tempgroup = tempgroup.replaceAll(",,",",");
					passRoundUserGroup = tempgroup.substring(1,tempgroup.length() - 1);
				}

				passRoundUser = toIdList(passRoundUser);
				passRoundUserGroup = toIdList(passRoundUserGroup);
				ResultSet rs2 = stmt.executeQuery("select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee,"+ "EZOFFICE.org_organization_user,EZOFFICE.org_organization where  org_employee.userIsActive=1 and " +
						"org_employee.userIsDeleted<>1 and " +
						" EZOFFICE.org_employee.emp_id = EZOFFICE.org_organization_user.emp_id and"+
				" EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id"+
				 " and (EZOFFICE.org_employee.emp_id in (" + passRoundUser + ")" +
				" or EZOFFICE.org_employee.emp_id in"+
						" (select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
						"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id " +
						"in ("+passRoundUserGroup+"))) order by EZOFFICE.org_organization.orgIdString, EZOFFICE.org_employee.userOrderCode");

				ArrayList parRtpList = new ArrayList();
				String[] data;
				while (rs2.next()) {
					 data	=	new String[2];
					 data[0]  =rs2.getString(1);
					 data[1]  =rs2.getString(2);
					parRtpList.add(data);
					
				}
				rs2.close();
				vo.setPassRoundUser(parRtpList);
			} else {

				vo.setPassRoundUser(new ArrayList());//传阅人
			}
			vo.setPassRoundUserField(passRoundUserField);//传阅人字段


			vo.setAllowcancel(allowCancel);//允许废弃

			vo.setAllowStandFor(allowStandFor);//允许代发

			vo.setPressType(pressType);//催办方式

			vo.setDeadlineTime(deadLineTime);//办结时限

			vo.setPressMotionTime(pressMotionTime);//设置提示时限
			
			vo.setPressMotionTimeType(pressMotionTimeType);
			
			//设置参与角色和或角色
			String partRoleOrgName="";
			String partRoleRoleName="";
			String partRoleSpare1="";
			String partRoleSpare2="";
			// The raw role string is stored before parsing, so it is kept even when the name
			// cannot be resolved, for example when the string contains "|".
			vo.setPartRole(participantRole);
			logger.debug("participantRole--getFirstProcActiVO-1-->"+participantRole);
			if(participantRole!=null&&!"".equals(participantRole)){
				if(participantRole.indexOf("|")!=-1){

				}else{
					// Expected form is "roleIdandorgId" with an optional "|spare" suffix; for
					// example, "12and-2|5" gives role 12, org -2, spare 5. An index above 0
					// requires text before "and".
					if(participantRole.indexOf("and")>0){

						 String partRoleRoleId =	participantRole.split("and")[0];
						 String partRoleOrgId  =	participantRole.split("and")[1];
						 String partRoleSpare =	"-1";


						 if(partRoleOrgId.indexOf("|")>=0){
							 String[] orgParts=partRoleOrgId.split("\\|");
							 partRoleOrgId=orgParts[0];
							 partRoleSpare=orgParts[1];

						 }

						 ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(partRoleRoleId.trim()));
						 if (rs2.next()) {
							 partRoleRoleName = rs2.getString(1);
						 } 
						 rs2.close();
						 
						// Org ids -1 to -6 map to fixed labels. Positive ids are looked up by
						// orgNameString. Zero and other negative ids leave the org name empty, so
						// only the role name is shown.
						if(partRoleOrgId.equals("-1"))partRoleOrgName="启动人的组织";
						else if(partRoleOrgId.equals("-2"))partRoleOrgName="启动人的组织及上级组织";
						else if(partRoleOrgId.equals("-3"))partRoleOrgName="启动人的组织及下级组织";
						else if(partRoleOrgId.equals("-4"))partRoleOrgName="相同办公地点";
						else if(partRoleOrgId.equals("-5"))partRoleOrgName="上一活动办理人的组织及上级组织";
						else if(partRoleOrgId.equals("-6"))partRoleOrgName="上一活动办理人的组织及下级组织";
						
						else{
							if(Long.parseLong(partRoleOrgId)>0){
								rs2 = stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id=" + partRoleOrgId);
								if (rs2.next()) {
									partRoleOrgName = rs2.getString(1);
								} 
								rs2.close();
							}
							
						}

					}else if(participantRole.indexOf("yu")>=0){//或

						 String partRoleOrgId  =	participantRole.split("yu")[1];
						 String partRoleSpare =	"-1";
						 if(partRoleOrgId.indexOf("|")>=0){
							 String[] orgParts=partRoleOrgId.split("\\|");
							 partRoleOrgId=orgParts[0];
							 partRoleSpare=orgParts[1];

						 }	

						 if(partRoleOrgId.equals("-1"))partRoleOrgName="启动人的组织";
						 else if(partRoleOrgId.equals("-2"))partRoleOrgName="启动人的组织及上级组织";
						 else if(partRoleOrgId.equals("-3"))partRoleOrgName="启动人的组织及下级组织";
						 else if(partRoleOrgId.equals("-4"))partRoleOrgName="相同办公地点";
						 else if(partRoleOrgId.equals("-5"))partRoleOrgName="上一活动办理人的组织及上级组织";
						 else if(partRoleOrgId.equals("-6"))partRoleOrgName="上一活动办理人的组织及下级组织";
							
						 else{
							if(Long.parseLong(partRoleOrgId)>0){
								ResultSet rs2 = stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id=" + partRoleOrgId);
								if (rs2.next()) {
									partRoleOrgName = rs2.getString(1);
								} 
								rs2.close();
							}
								
						 }

					}else{//单角色
						// Any other string must be one numeric role id. Surrounding spaces are
						// allowed.
						logger.debug("participantRole--getFirstProcActiVO-2-->"+participantRole);
						ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(participantRole.trim()));
						if (rs2.next()) {
							partRoleRoleName = rs2.getString(1);
						} 
					}

					vo.setPartRole(participantRole);
					
					// With no org name, the display name is the role name alone. Otherwise it is
					// "org-role".
					if(partRoleOrgName.equals("")){
						vo.setPartRoleName(partRoleRoleName);
					}else{
						vo.setPartRoleName(partRoleOrgName+"-"+partRoleRoleName);
					}
				}

			}
			String passRoleOrgName="";
			String passRoleRoleName="";
			vo.setPassRole(passRoundRole);
			logger.debug("passRoundRole--getFirstProcActiVO-1-->"+passRoundRole);
			if(passRoundRole!=null&&!"".equals(passRoundRole)){
				if(passRoundRole.indexOf("|")!=-1){

				}else{
					// Pass-round roles have no "yu" form. Any string without "and" after its first
					// character is parsed as a single role id.
					if(passRoundRole.indexOf("and")>0){					

						 String passRoleRoleId =	passRoundRole.split("and")[0];
						 String passRoleOrgId  =	passRoundRole.split("and")[1];						
						 String passRoleSpare =	"-1";

						 if(passRoleOrgId.indexOf("|")>=0){
							 String[] orgParts=passRoleOrgId.split("\\|");
							 passRoleOrgId=orgParts[0];
							 passRoleSpare=orgParts[1];

						 }

						 ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(passRoleRoleId.trim()));
						 if (rs2.next()) {
							 passRoleRoleName = rs2.getString(1);
						 } 

						if(passRoleOrgId.equals("-1"))passRoleOrgName="启动人的组织";
						else if(passRoleOrgId.equals("-2"))passRoleOrgName="启动人的组织及上级组织";
						else if(passRoleOrgId.equals("-3"))passRoleOrgName="启动人的组织及下级组织";
						else if(passRoleOrgId.equals("-4"))passRoleOrgName="相同办公地点";
						else if(passRoleOrgId.equals("-5"))passRoleOrgName="上一活动办理人的组织及上级组织";
						else if(passRoleOrgId.equals("-6"))passRoleOrgName="上一活动办理人的组织及下级组织";
						
						else{
							if(Long.parseLong(passRoleOrgId)>0){
								rs2 = stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id=" + passRoleOrgId);
								if (rs2.next()) {
									passRoleOrgName = rs2.getString(1);
								}
							}
							
								
						}

					}else{						
						logger.debug("passRoundRole--getFirstProcActiVO-2-->"+passRoundRole);
						ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(passRoundRole.trim()));
						if (rs2.next()) {
							passRoleRoleName = rs2.getString(1);
						} 
					}
					
					vo.setPassRole(passRoundRole);
					
					if(passRoleOrgName.equals("")){
						vo.setPassRoleName(passRoleRoleName);
					}else{
						vo.setPassRoleName(passRoleOrgName+"-"+passRoleRoleName);
					}
				}
			}
			vo.setAllowSmsRemind(allowSmsRemind);

			vo.setPressDealType(pressDealType);

		} catch (Exception ex) {
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		}
		finally
		{
			end();
		} 
		
		return vo;
	}

	/**
	 * Normalises a comma-separated id list for use in an SQL IN clause. Blank entries are skipped
	 * and every kept entry is reparsed as a long. For example, " 12, ,007" becomes "12,7". A
	 * non-numeric entry throws NumberFormatException.
	 */
	private static String toIdList(String ids) {
		StringBuffer buf = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() == 0) continue;
			if (buf.length() > 0) buf.append(',');
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}
}
