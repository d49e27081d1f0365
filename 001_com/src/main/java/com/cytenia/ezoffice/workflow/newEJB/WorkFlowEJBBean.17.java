package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

/**
 * 功  能：工作流EJB会话Bean
 */
public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

	 /**
	    *  功  能：通过用户组Id串("@"隔开)和授权规则取用户Id和用户名
	    *  方法名：getGroupUserIDAndName(String groupID_s,String RULEEXTEND,String empId)
	    *  参  数：1. String groupID_s用户组Id串("@"隔开)
	    *  参  数：2. String RULEEXTEND授权规则
	    *  参  数：3. String empId节点的处理人empId
	    *  返  回：List 用户Id和用户名 <String[userId,userName]>
	    */
	   public List getGroupUserIDAndName(String groupID_s,String RULEEXTEND,String empId) throws Exception {
	       begin();
	       List resultList=new ArrayList();
	       String sSQL="";
	       String groupID_s_1 = groupID_s.replaceAll("@@",",");
	       String groupId_s_2 = groupID_s_1.replaceAll("@","");
	       try {
	     	  groupId_s_2 = toIdList(groupId_s_2);
	     	  empId = toId(empId);
	     	  String CURRENTDBTYPE=SystemCommon.getDatabaseType();
		     // 查询当前处理人的机构
	         ResultSet rs=stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id="+empId);
	         String org_Id="";
	         String orgIdString="";
	         int orgLevel=-1;
	         if(rs.next()) {
	         	org_Id=rs.getString(1);
	         	orgIdString=rs.getString(2);
	         	orgLevel=rs.getInt(3);
	         }
	         
	         if(RULEEXTEND.indexOf("yu")!=-1){
	           String temp="";
	           temp=RULEEXTEND.split("yu")[1];
	           String orgLevel_s="-1";
	           if(temp.indexOf("|")>=0){
	        	   String[] temp_s=temp.split("\\|");
	        	   temp=temp_s[0];
	        	   orgLevel_s=temp_s[1];
	           }
	           if(temp.equals("-1")){// 同部门人员
	        		 sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND (C.ORG_ID="+org_Id+" or A.SIDELINEORG like '%*"+org_Id+"*%') order by A.USERORDERCODE";
	           }else if(temp.equals("-2")||temp.equals("-5")){// 同本级和下级部门
	           	int temp2_end=-1;// 字符串查找结束位置
	           	int temp2_s=-1;// 字符串截取开始位置
	           	int temp2_e=-1;// 字符串截取结束位置
	           	
	           	temp2_e=0;// 字符串结束位置
	           	String addWhere="";
	           	for(int i=0;(temp2_e>=0)&&i<100;i++) {
		     		temp2_s = orgIdString.indexOf("$",temp2_e+1);
		     		if(temp2_s>0) temp2_end=orgIdString.indexOf("$",temp2_s+1);
		     		temp2_e=temp2_end;
		     		if((temp2_s>=0)&&(temp2_end>=0)){
		     			addWhere+="  or  A.SIDELINEORG like '%*"+ orgIdString.substring(temp2_s+1,temp2_end) + "*%'";
		     		}
		     		temp2_s=-1;
		     		temp2_end=-1;
		     	}
	           	// 查询同部门和下级部门人员
	            if(CURRENTDBTYPE.indexOf("mysql")>=0){// 当前数据库类型为mysql
	            	sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND ('"+orgIdString.toString()+"' like concat('%$', c.ORG_ID, '$%')  "+addWhere+") order by A.USERORDERCODE";
		         }else if(CURRENTDBTYPE.indexOf("db2")>=0) {// 当前数据库类型为db2
		        	sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
		        		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
		        		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
		        		groupId_s_2 +
		        		") AND ('"+orgIdString.toString()+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "+addWhere+") order by A.USERORDERCODE";
	            }else{// 其他数据库类型
	            	sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND ('"+orgIdString.toString()+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+addWhere+") order by A.USERORDERCODE";
		         }
	           }else if(temp.equals("-3")||temp.equals("-6")){// 同母机构和下级部门
	           	int temp2_l=0;// 查找层级标志 0向上一级查找 1同级
	           	String bJGrep="";// 临时字符串
	           	// 查询设定的层级
	           	int argLevel=-1;
	           	if(!(orgLevel_s==null||orgLevel_s.equals("")||orgLevel_s.equals("null"))){// -3 -6字符串中有设定的人员层级
	           		argLevel = Integer.parseInt(orgLevel_s);
	           	}
	           	// 查找并保存指定的机构ID
	           	if(orgLevel<=argLevel){
	           		bJGrep=org_Id;
	           		temp2_l=1;
	           	}else{
	           		// 取分管下级机构的母机构
		         	if(CURRENTDBTYPE.indexOf("mysql")>=0){// 当前数据库类型为mysql
		         		sSQL=" select org_id    from  EZOFFICE.org_organization ";
		         		sSQL+=" where '"+ orgIdString +"' like concat('%$',org_id, '$%') ";
		         	}else if(CURRENTDBTYPE.indexOf("db2")>=0){// 当前数据库类型为db2
		         		sSQL="select org_id    from  EZOFFICE.org_organization ";
		         		sSQL+=" where   '"+ orgIdString +"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
		         	}else{// 其他数据库类型
		         		sSQL="select org_id    from  EZOFFICE.org_organization ";
		         		sSQL+=" where '"+ orgIdString +"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
		         	}
		         	sSQL+=" and  orglevel="+argLevel;
		         	rs=stmt.executeQuery(sSQL);
		         	while(rs.next()) {
		         		bJGrep = ""+rs.getInt(1);
				     }
		         	rs.close();
	           	}
	           	StringBuffer sb=new StringBuffer();
	           	StringBuffer sb2=new StringBuffer();
	           	String sSQL2="select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"+bJGrep+"$%')";
	           	if(temp2_l==1) sSQL2+=" and  orglevel>="+argLevel;
	           	rs=stmt.executeQuery(sSQL2);
	           	while(rs.next()) {
	           		sb.append(rs.getString(1)).append(",");
	           		sb2.append("*").append(rs.getString(1)).append("*");
			    }
	           	rs.close();
	           	if(sb!=null&&sb.toString().length()>1){
	           		sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND " +
	         		"(C.ORG_ID in ("+sb.toString().substring(0,sb.toString().length()-1)+
	         		") or '"+sb2.toString()+"' like A.SIDELINEORG)"+
	           		" order by A.USERORDERCODE";
	           	}else {
	           		sSQL="";
	           	}
	           }else if(temp.equals("-4")) {// 按我的办公地点
				String addressStr = "-1";
				ResultSet selAddress = stmt.executeQuery("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =" + empId);
				String where = "";
				if (selAddress.next()) {
					addressStr = selAddress.getString(1);
				}
				if (addressStr != null && addressStr.length() > 1) {
					// 准备查找条件
					String[] locationId_s = addressStr.split(",");
					for (int i1 = 0; i1 < locationId_s.length; i1++) {
						if (i1 != 0)
							where += " or ";
						if (CURRENTDBTYPE.indexOf("mysql") >= 0) {// 当前数据库类型为mysql
							where += " concat(',', A.workaddress)" + " like '%," + locationId_s[i1] + ",%' ";
						} else {
							if (CURRENTDBTYPE.indexOf("db2") >= 0) {// 当前数据库类型为db2
								where += "  EZOFFICE.FN_LINKCHAR(',', A.workaddress)"
										+ " locate '%," + locationId_s[i1] + ",%' ";
							} else {// 其他数据库类型
								where += "  EZOFFICE.FN_LINKCHAR("
										+ "EZOFFICE.FN_LINKCHAR(',', A.workaddress)"
										+ ",','" + ")"
										+ " like '%," + locationId_s[i1] + ",%' ";
							}
						}
					}
				}
				if (!where.equals("")) {
					where = " and  (" + where + ")";
				}
				selAddress.close();
				// 查询该条件下人员
				sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		")  " + where +
	         		" order by A.USERORDERCODE";
	           } else if (Long.parseLong(temp)>0) {
					sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
							+ "EZOFFICE.ORG_EMPLOYEE A, "
							+ "ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "
							+ "  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
							+ groupId_s_2
							+ ") AND C.ORG_ID "
							+ "IN (SELECT ORG_ID FROM "
							+ "EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + temp
							+ "$%')"+
	         		" order by A.USERORDERCODE";
	           }
	         }else{// 授权规则中无范围限定，取用户组全部人员
	        	 sSQL="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A," +
	         		"EZOFFICE.ORG_USER_group B WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") order by A.USERORDERCODE";
	         }
	         if(!sSQL.equals("")){
	           rs=stmt.executeQuery(sSQL);
	           while(rs.next()){
	         	  String[] temp_s=new String[2];
	         	  temp_s[0]=rs.getString(1);
	         	  temp_s[1]=rs.getString(2);
	         	  resultList.add(temp_s);
	           }
	           rs.close();
	         }
	       } catch (Exception e) {
	           System.out.println("----------------------------------------------");
	           System.out.println("sql:"+sSQL);
	           e.printStackTrace();
	           System.out.println("----------------------------------------------");
	           throw e;
	       } finally{
				 end();
	       }
	       return resultList;
	   }
	   
	/**
   *  功  能：判断是否有打印权限
   *  方法名：hasPrintRight(String wfprocess, String uid, String orgID, String groupID)
   *  参  数：1. String wfprocess 流程ID
   *  参  数：2. String uid 用户代码
   *  参  数：3. String orgID 机构主键
   *  参  数：4. String groupID 用户组主键
   */
  public Boolean hasPrintRight(String wfprocess, String uid, String orgID, String groupID) throws Exception {
      Boolean xRst = Boolean.FALSE;
      begin();
      try {
        String sSQL="select PRINTFILESEEORG,PRINTFILESEEGROUP,PRINTFILESEEPERSON from Wf_Workflowprocess where WF_WORKFLOWPROCESS_ID="+toId(wfprocess);
        ResultSet rs=stmt.executeQuery(sSQL);
        String PRINTFILESEEORG="";
        String PRINTFILESEEGROUP="";
        String PRINTFILESEEPERSON="";
        
        if(rs.next()) {
        	 PRINTFILESEEORG=rs.getString(1);
        	 PRINTFILESEEGROUP=rs.getString(2);
        	 PRINTFILESEEPERSON=rs.getString(3);
        }else{
        	return xRst;
        }
        rs.close();
        if((PRINTFILESEEORG==null||PRINTFILESEEORG.length()<1)
        	&&(PRINTFILESEEPERSON==null||PRINTFILESEEPERSON.length()<1)
        	&&(PRINTFILESEEGROUP==null||PRINTFILESEEGROUP.length()<1)){
        	xRst=true;
        	end();
        	return xRst;
        }else {
        	if (PRINTFILESEEGROUP!=null && PRINTFILESEEGROUP.trim().length()>0 && !PRINTFILESEEGROUP.trim().toUpperCase().equals("NULL")) {
            	if (PRINTFILESEEGROUP.startsWith("@")) {
            		PRINTFILESEEGROUP = PRINTFILESEEGROUP.substring(1, PRINTFILESEEGROUP.length());
                }
            	else {
            		PRINTFILESEEGROUP = "";
                }
            	if (PRINTFILESEEGROUP.endsWith("@")) {
            		PRINTFILESEEGROUP = PRINTFILESEEGROUP.substring(0, PRINTFILESEEGROUP.length()-1);
                }
                else {
                	PRINTFILESEEGROUP = "";
                }
            	if (PRINTFILESEEGROUP.indexOf("@@") > 0) {
            		PRINTFILESEEGROUP = PRINTFILESEEGROUP.replaceAll("@@", ",");
                } 
            }
        	if (PRINTFILESEEORG!=null && PRINTFILESEEORG.trim().length()>0 && !PRINTFILESEEORG.trim().toUpperCase().equals("NULL")) {
            	if (PRINTFILESEEORG.startsWith("*")) {
            		PRINTFILESEEORG = PRINTFILESEEORG.substring(1, PRINTFILESEEORG.length());
                }
            	else {
            		PRINTFILESEEORG = "";
                }
            	
            	if (PRINTFILESEEORG.endsWith("*")) {
            		PRINTFILESEEORG = PRINTFILESEEORG.substring(0, PRINTFILESEEORG.length()-1);
                }
                else {
                	PRINTFILESEEORG = "";
                }

            	if (PRINTFILESEEORG.indexOf("**") > 0) {
            		PRINTFILESEEORG = PRINTFILESEEORG.replace("**", ",");
                }
            }
        	
        	String[] GroupID = null;
        	if (PRINTFILESEEGROUP!=null && PRINTFILESEEGROUP.trim().length()>0 && !PRINTFILESEEGROUP.trim().toUpperCase().equals("NULL")) {
        		GroupID = PRINTFILESEEGROUP.split(",");
        	}
        	
        	if(GroupID==null){
        		GroupID=new String[0];
        	}
        	
        	String[] OrgID = null;
  
        	if (!(PRINTFILESEEORG==null||PRINTFILESEEORG.trim().length()<=0||PRINTFILESEEORG.trim().toUpperCase().equals("NULL"))) {
        		OrgID = PRINTFILESEEORG.split(",");
        	}
        	if(OrgID==null){
        		OrgID=new String[0];
        	}
        	com.cytenia.ezoffice.customdb.common.util.DbOpt dbOpt = null;  
        	try{            	 
        		dbOpt = new DbOpt();
        		//组查询GroupID
        		for(int i=0;i<GroupID.length;i++){
        			if(GroupID[i]!=null && GroupID[i].trim().length()>0){
        				String GroupUserString=dbOpt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID="+toId(GroupID[i]));
        				if(GroupUserString!=null && GroupUserString.length()>1){
        					PRINTFILESEEPERSON+=(GroupUserString);
        				}
        			}
        		}
        		//机构查询OrgID
        		for(int i=0;i<OrgID.length;i++){
        			if(OrgID[i]!=null && OrgID[i].trim().length()>0){
        				String orgIDString=dbOpt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="+toId(OrgID[i]));
        				ResultSet rsOrgID=dbOpt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%"+orgIDString+"%')");
        				if(rsOrgID!=null){
        					while(rsOrgID.next()){
        						Object temp=rsOrgID.getObject(1);
        						if(temp!=null){
        							if(PRINTFILESEEPERSON==null || PRINTFILESEEPERSON.indexOf(temp.toString())<0){
        								//如果不在指定人名里，则把下级机构的人加入指定人名
        								PRINTFILESEEPERSON+=(temp.toString()+",");
        							}
        						}
        					}
        					rsOrgID.close();
        				}
        			}
        		}
	            dbOpt.close();
             }
			catch(Exception e){ 
              e.printStackTrace();  
            }  
            finally{  
              try{  
                  dbOpt.close();  
               }   
               catch (SQLException e) {}  
            }  
        	
          //判断此用户是否在可以打印的人员列表中
            PRINTFILESEEPERSON=","+ PRINTFILESEEPERSON +",";
            if(PRINTFILESEEPERSON!=null && !PRINTFILESEEPERSON.toUpperCase().equals("NULL")){
            	if(PRINTFILESEEPERSON.indexOf(","+uid+",")>=0 || PRINTFILESEEPERSON.indexOf("$"+uid+"$")>=0){
              		xRst = Boolean.TRUE;
                }
            }
            return xRst;
  
        }
      }
     catch (Exception e) {
          System.out.println("----------------------------------------------");
          e.printStackTrace();
          System.out.println("----------------------------------------------");
      }
	  finally {
		end();
      }
      return xRst;
  }
  
  /**
   *  功  能：通过作业Id得到上级领导列表 Id 用户名
   *  方法名：getLeaderListByWorkID(String wfWorkId)
   *  参  数：1. String wfWorkId 作业ID
   *  返  回：List 上级领导列表 <String[useId,userName]>
   */
  public List getLeaderListByWorkID(String wfWorkId) throws Exception{
    begin();
    List resultList=new ArrayList();
    try{
      String sSQL="";
      wfWorkId = toId(wfWorkId);
  	String CURRENTDBTYPE=SystemCommon.getDatabaseType();
	if(CURRENTDBTYPE.indexOf("mysql")>=0){// 当前数据库类型为mysql
		sSQL="select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where b.empleaderId like concat('%$', a.emp_id, '$%') and b.emp_id=(select standforuserid from EZOFFICE.WF_WORK where wf_work_id="+wfWorkId+")";
	}else {
		if(CURRENTDBTYPE.indexOf("db2")>=0) {// 当前数据库类型为db2
			sSQL="select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where b.empleaderId locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$')>0 and b.emp_id=(select standforuserid from EZOFFICE.WF_WORK where wf_work_id="+wfWorkId+")";
		}else{// 其他数据库类型
			sSQL="select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where b.empleaderId like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$%') and b.emp_id=(select standforuserid from EZOFFICE.WF_WORK where wf_work_id="+wfWorkId+") and a.userIsDeleted=0 and a.USERISACTIVE=1";
		}
	}
	sSQL+=" order by a.userOrderCode";
	ResultSet rs=stmt.executeQuery(sSQL);
    while(rs.next()) {
    	String[] temp_s=new String[2];
    	temp_s[0]=rs.getString(1);
    	temp_s[1]=rs.getString(2);
    	resultList.add(temp_s);
    }
    rs.close();
    }catch(Exception e){
        System.out.println("----------------------------------------------");
        e.printStackTrace();
        System.out.println("----------------------------------------------");
        throw e;
    } finally{
		  end();
    }
    return resultList;
  }

  /**
   *  功  能：通过机构ID得到分管领导Id列表
   *  方法名：getChargeLeaderListByOrgId(String orgId)
   *  参  数：1. String orgId 机构ID
   *  返  回：List 分管领导Id列表 <String>
   */
  public List getChargeLeaderListByOrgId(String orgId) throws Exception{
	begin();
	List resultList=new ArrayList();
	try{
		String sSQL="";
		
		  sSQL="select a.CHARGE_LEADER_IDS,a.CHARGE_LEADER_NAMES from EZOFFICE.org_organization a where a.ORG_ID in("+toIdList(orgId)+")";
		
	    ResultSet rs=stmt.executeQuery(sSQL);
	    while(rs.next()) {
	    	if(rs.getString(1)!=null && !"".equals(rs.getString(1)) && !"0".equals(rs.getString(1))){
	    		String[] temp1_s = rs.getString(1).split("\\$");
	    		for(int i=0;i<temp1_s.length;i++){
	    			if(!"".equals(temp1_s[i])){
	    				resultList.add(temp1_s[i]);
	    			}
	    		}
	    	}
	    }
	    rs.close();
	   }catch(Exception e){
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    } finally{
			  end();
	    }
	return resultList;
  }
  
  /**
   *  功  能：通过机构ID得到分管领导Id串和姓名串
   *  方法名：getChargeLeaderListByOrgId_particular(String orgId)
   *  参  数：1. String orgId 机构ID
   *  返  回：List 分管领导 <String[leaderIds,leaderNames]>
   */
  public List getChargeLeaderListByOrgId_particular(String orgId) throws Exception{
	begin();
	List resultList=new ArrayList();
	try{
		String sSQL="";
		sSQL="select a.CHARGE_LEADER_IDS,a.CHARGE_LEADER_NAMES from EZOFFICE.org_organization a where a.ORG_ID in("+toIdList(orgId)+")";
	    ResultSet rs=stmt.executeQuery(sSQL);
	    while(rs.next()) {
	    	if(rs.getString(1)!=null && !"".equals(rs.getString(1)) && !"0".equals(rs.getString(1))){
	    		resultList.add(new String[]{rs.getString(1),rs.getString(2)});
	    	}
	    }
	    rs.close();
	   }catch(Exception e){
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    } finally{
			  end();
	    }
	return resultList;
  }

  private static String toId(String id) {
	  if (id == null) {
		  return null;
	  }
	  return String.valueOf(Long.parseLong(id.trim()));
  }

  private static String toIdList(String ids) {
	  if (ids == null) {
		  return null;
	  }
	  String[] parts = ids.split(",");
	  StringBuffer sb = new StringBuffer();
	  for (int i = 0; i < parts.length; i++) {
		  String p = parts[i].trim();
		  if (p.length() == 0) {
			  continue;
		  }
		  if (sb.length() > 0) {
			  sb.append(",");
		  }
		  sb.append(Long.parseLong(p));
	  }
	  return sb.toString();
  }

}
