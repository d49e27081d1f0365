package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

	private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());

	/**
	 * Trims the id and normalises it through a long, so " 007" becomes "7". Anything that is not
	 * an integer throws NumberFormatException before any SQL is built.
	 */
	private static String idValue(String id) {
		return String.valueOf(Long.parseLong(id.trim()));
	}
	
	/**
	 * 通过角色和部门查询人员的ID和姓名
	 * @param roleIds 角色ID，可带"and"及节点配置
	 * @param empId 人员ID
	 * @param orgId 部门ID
	 * @return 由{人员ID, 姓名}数组组成的列表
	 * @throws Exception
	 */
	public List getRoleUserIDAndName_new(String roleIds, String empId, String orgId) throws Exception{
		// end() in the finally block is paired with this call, so it runs on every exit, including
		// when an exception is thrown.
		begin();
		ArrayList al = new ArrayList();
		String sql1 = "", sql2= "", sql3 = "", sql4 = "";
		String type=SystemCommon.getDatabaseType();
		try {
     		String orgIdString="";
     		String orgCSAIdString="";
     		String orgCSAId="-1";
     		int orgLevel=-1;
     		if (orgId != null && !orgId.equals("") && !orgId.equals("null")) {
     			orgId = idValue(orgId);
                ResultSet rs = this.stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization  where org_organization.org_Id=" + orgId);
                // If the department does not exist, orgIdString stays "" and orgLevel stays -1.
                // The caller's orgId is kept.
                if (rs.next()) {
                	orgId = rs.getString(1);
                	orgIdString = rs.getString(2);
                	orgLevel = rs.getInt(3);
                }
                rs.close();
          	} else { //未指定部门时，取人员所在部门
                // A person listed in several departments gets the first row returned.
                PreparedStatement ps = this.stmt.getConnection().prepareStatement("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id=?");
                ResultSet rs = null;
                try {
                	ps.setString(1, empId);
                	rs = ps.executeQuery();
                	if (rs.next()) {
                		orgId = rs.getString(1);
                		orgIdString = rs.getString(2);
                		orgLevel = rs.getInt(3);
                	}
                } finally {
                	if (rs != null) {
                		rs.close();
                	}
                	ps.close();
                }
          	}
     		logger.debug("getGroupUserIDAndName_new  orgId2: " + orgId);
     		List orgRoleIds = new ArrayList();
    	    List groupIds = new ArrayList();
    	    List stationIds =new ArrayList();
    	    String roleId = roleIds;
            // Only a marker found after the first character counts. For "12and-1|3" the role is
            // "12", the node code is "-1" and the node type is "3". Without "and", the whole value
            // is the role id.
            if(roleIds.indexOf("and")>0){
            	roleId = roleIds.split("and")[0];
            }
            roleId = idValue(roleId);
    	    String sql = " select OGP_TYPE,OGP_OBJ,OGP_ORG_ID from  org_role_ogp  "+
    	            " where  role_id="+roleId ;
    	    ResultSet rs = this.stmt.executeQuery(sql);
    	    while(rs.next()){
    	        // Appending "" turns a null column into "null", so equals never throws. Type codes
    	        // other than 1, 2 and 3 are ignored.
    	        String ogpType =rs.getString(1)+"";
    	        String ogpObj=rs.getString(2)+"";
    	        String ogpOrgId=rs.getString(3)+"";
    	        if(ogpType.equals("1")){
    	            orgRoleIds.add(ogpObj);
    	        }else if(ogpType.equals("2")){
    	            groupIds.add(ogpObj);
    	        }else if(ogpType.equals("3")){
    	            // Each station entry keeps {station id, org id}, because both are matched
    	            // together in sql4.
    	            stationIds.add(new String[]{ogpObj,ogpOrgId});
    	        }
    	    }
    	    rs.close();
            if(orgCSAIdString!=null&&orgCSAIdString.indexOf("*")!=-1){
            	//兼职部门串 *1**2* 转为逗号分隔形式
            	orgCSAId=orgCSAIdString.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
            }
            List orgpNameS = new ArrayList();
            String selectSql = " SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE  ";
            String fromSql ="";
            String whereSql ="";
            String orderSql ="";
            String userOrgSql=" , ORG_USER_ROLE B ";
            String userWhere2="  AND  A.EMP_ID=B.EMP_ID  AND B.ROLE_ID="+roleId+" ";
            String userActiveSql ="  AND A.USERISACTIVE=1 and " +
            " A.USERISDELETED<>1 ";

            //根据不同格式配置，拼接出选人信息表示式
            if(roleIds.indexOf("and")>0){
            	//节点角色信息和节点人员信息配置
                String nodes=roleIds.split("and")[1];
                String nodesType="-1";
                if(nodes.indexOf("|")>=0){
                	String str[] = nodes.split("\\|");
                	nodes=str[0];
                	nodesType=str[1];
                }
                if(nodes.equals("-1")){
                    //选人本人所在部门
                    fromSql = " FROM EZOFFICE.ORG_EMPLOYEE A, " +
                              "ORG_ORGANIZATION_USER C ";
                    // SIDELINEORG holds department ids wrapped in '*', so '%*5*%' matches a
                    // sideline post in department 5.
                    whereSql = " where  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND   (C.ORG_ID="+orgId+" or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+orgCSAId+")) ";
                    orderSql=" order by A.USERORDERCODE ";
                }else if(nodes.equals("-2")||nodes.equals("-5")){
                    fromSql = "FROM EZOFFICE.ORG_EMPLOYEE A, " +
                    		"ORG_ORGANIZATION_USER C";
                    orderSql=" order by A.USERORDERCODE ";
                   // 本部门及其所有上级部门
                    if(type.indexOf("mysql")>=0){
                    	  whereSql = "  WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND "+
                          "('"+orgIdString+"' like concat('%$', c.ORG_ID, '$%') or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+orgCSAId+"))";
                    }else if(type.indexOf("db2")>=0){//db2兼容
                        whereSql = "  WHERE  A.EMP_ID=C.EMP_ID  "+userActiveSql+" AND "+
                               "('"+orgIdString+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+orgCSAId+"))";
                     }else{
                        //拼接部门Id条件
                        StringBuffer orgIdS = new StringBuffer();
                        if(orgpNameS!=null&&orgpNameS.size()>0){
                            for(int i=0;i<orgpNameS.size();i++){
                                orgIdS.append(" or '"+orgpNameS.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+
                                              " or '"+orgpNameS.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')" );
                            }
                        }
                 	    //包含兼职部门
                        fromSql = " FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID, " +
                        		"ORG_ORGANIZATION_USER C ";
                        whereSql = " WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND "+
                                      "('"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+
                              " or '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') "+
                                      orgIdS.toString()+" ) ";
                    }
            	}else if(nodes.equals("-3")||nodes.equals("-6")){
                    //按指定部门级别取上级部门及其下属部门
                    int nodeLevel=-1;
                    int fromSelf=0;
                    String levelOrgId="";
                    if(nodesType!=null&&!nodesType.equals("")&&!nodesType.equals("null")){
                    	nodeLevel=Integer.parseInt(nodesType);
                    }
                    // If the person's department level is at or above nodeLevel, the search starts
                    // from that department and only keeps departments at nodeLevel or deeper.
                    // Otherwise the ancestor at nodeLevel is looked up in the department path.
                    if(orgLevel<=nodeLevel){
                    	levelOrgId=orgId;
                    	fromSelf=1;
                    }else{
                    	if(type.indexOf("mysql")>=0){
                    		sql1 =" select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like concat('%$',org_id, '$%') ";
                    	}else if(type.indexOf("db2")>=0){
                    		sql1 ="select org_id    from  EZOFFICE.org_organization  where   '"+orgIdString+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
                    	}else{
                    		sql1 ="select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
                    	}
                    	sql1 += " and  orglevel="+nodeLevel;
                    	ResultSet rs1 = this.stmt.executeQuery(sql1);
                    	// If several ancestors share nodeLevel, the last row read wins. If none is
                    	// found, levelOrgId stays empty and the pattern '%$$%' is used.
                    	while(rs1.next()){
                    		levelOrgId=""+rs1.getInt(1);
                    	}
                    	rs1.close();
                    }
                    StringBuffer orgIdBuf = new StringBuffer();
                    StringBuffer sidelineBuf = new StringBuffer();
                    String orgSql="select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"+levelOrgId+"$%')";
                    if(fromSelf==1){
                    	orgSql += " and  orglevel>="+nodeLevel;
                    }
                    ResultSet rs1 = this.stmt.executeQuery(orgSql);
                    while(rs1.next()){
                    	orgIdBuf.append(rs1.getString(1)).append(",");
                    	sidelineBuf.append(" or A.SIDELINEORG like '%*").append(rs1.getString(1)).append("*%'");
                    }
                    rs1.close();
                    // An empty buffer leaves fromSql and whereSql unset, so no query runs for this
                    // node type.
                    if(orgIdBuf!=null&&orgIdBuf.toString().length()>1){
                    	fromSql = " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_ORGANIZATION_USER C ";
                    	whereSql = "  WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND (C.ORG_ID in ("+
                    			orgIdBuf.toString().substring(0, orgIdBuf.toString().length()-1)+
                    			")  or C.ORG_ID in("+orgCSAId+") "+sidelineBuf.toString()+")"+"  ";
                    	orderSql="  order by A.USERORDERCODE ";
                    }else{
                    	sql1="";
                    }
            	}else if(nodes.equals("-4")){
                    //与本人工作地点相同的人员
                    String workAddress="-1";
                    PreparedStatement ps1 = this.stmt.getConnection().prepareStatement("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =?");
                    ResultSet rs1 = null;
                    String addressSql="";
                    try {
                    	ps1.setString(1, empId);
                    	rs1 = ps1.executeQuery();
                    	if(rs1.next()){
                    		workAddress=rs1.getString(1);
                    	}
                    } finally {
                    	if (rs1 != null) {
                    		rs1.close();
                    	}
                    	ps1.close();
                    }
                    // A one-character address is ignored as well as null. In either case no
                    // address filter is added and all active role holders match.
                    if(workAddress!=null&&workAddress.length()>1){
                    	String[] addresses=workAddress.split(",");
                    	for(int i=0;i<addresses.length;i++){
                    		if(i!=0){
                    			addressSql+=" or ";
                    		}
                    		if(type.indexOf("mysql")>=0){
                    			addressSql+="  concat(',', A.workaddress, ',') like '%,"+addresses[i]+",%' ";
                    		}else if(type.indexOf("db2")>=0){
                    			addressSql+="   EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%,"+addresses[i]+",%' ";
                    		}else{
                    			addressSql+=" EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%,"+addresses[i]+",%' ";
                    		}
                    	}
                    }
                    if(!addressSql.equals("")){
                    	addressSql=" and ( "+addressSql+" )";
                    }
                    fromSql="  FROM EZOFFICE.ORG_EMPLOYEE A , ORG_ORGANIZATION_USER C ";
                    whereSql="  WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" "+addressSql+" ";
                    orderSql="  order by A.USERORDERCODE ";
            	}else if(Long.parseLong(nodes)>0){
                    //指定部门及其下属部门，含兼职
                    fromSql="  FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID , ORG_ORGANIZATION_USER C ";
                    whereSql=" WHERE A.EMP_ID=C.EMP_ID  "+userActiveSql+" "+
                    		" AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+nodes+"$%')"+
                    		" or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+nodes+"$%'))";
                    orderSql="  order by A.USERORDERCODE ";
            	}
        } else {//未配置节点信息时不限部门
             fromSql = "     FROM EZOFFICE.ORG_EMPLOYEE A " +
			           ", ORG_ORGANIZATION_USER C ";
             whereSql = "  WHERE  A.EMP_ID=C.EMP_ID  " + userActiveSql + " ";
			 orderSql = "  order by A.USERORDERCODE ";
        }
       // whereSql stays empty when the node code matches no branch, for example "0" or "-7". It
       // also stays empty when the level lookup finds no departments. In those cases nothing is
       // queried and an empty list is returned.
       if (whereSql != null && !whereSql.equals("") && !whereSql.equals("null")) {
   			// Only this query requires the person to hold roleId through ORG_USER_ROLE. sql2 to
   			// sql4 reuse alias B for other tables, so userOrgSql and userWhere2 cannot be added to
   			// them.
   			sql1 = selectSql + fromSql +  userOrgSql + whereSql + userWhere2 + orderSql;
   			// 角色的部门范围
   			if (orgRoleIds != null && orgRoleIds.size() > 0) {
				String orgRoleOrgSql = ", ORG_ORGANIZATION   B";
				String ogpOrgSql = " AND C.ORG_ID=B.ORG_ID     ";
				// "1>2" is always false, so each department adds its own "or" term. If no term
				// matched, the whole condition would be false.
				String ogpOgrSql = " AND( 1>2 ";
				for(int i=0;i<orgRoleIds.size();i++){
					ogpOgrSql += " or  B.ORGIDSTRING  like '%$"+orgRoleIds.get(i)+"$%'";
				}
				ogpOgrSql +=")";
				String ogpsql=ogpOrgSql + ogpOgrSql;
				sql2 =  selectSql + fromSql+ orgRoleOrgSql + whereSql +ogpsql;
			}
			// 角色的群组范围
			if (groupIds != null && groupIds.size() > 0) {
				String groupOrgSql = ", ORG_USER_GROUP   B";
				String groupUserSql = " AND A.EMP_ID=B.EMP_ID     ";
				String groupIdsStr="";
				for(int i=0;i<groupIds.size();i++){
					groupIdsStr+=groupIds.get(i)+",";
				}
				// The outer size check guarantees at least one id, so cutting the trailing comma
				// never leaves an empty IN list.
				groupIdsStr = groupIdsStr.substring(0,groupIdsStr.length()-1);
				String groupGroupSql = " AND B.GROUP_ID in ("+groupIdsStr+") ";
				String groupSql = groupUserSql +  groupGroupSql ;
				sql3 =  selectSql + fromSql+ groupOrgSql + whereSql + groupSql;
				logger.debug("getUserVOWithSystemRole_2   sql3：" + sql3);
			}
			// 角色的岗位范围
			if (stationIds != null && stationIds.size() > 0) {
				String stationOrgSql = ", GJ_STATION   B";
				String stationUserSql = " AND A.EMPPOSITION=B.STATION_NAME  ";
				String stationStationSql = " ";
			    if(stationIds!=null&&stationIds.size()>0){
			   	  stationStationSql+=" AND ( 1>2 ";
			   	  for(String[] ostr:(List<String[]>) stationIds){
			   		stationStationSql+="  or ( C.ORG_ID= "+ostr[1]+"  and   B.ID ="+ostr[0]+" )";
			   	  }
			   	  stationStationSql+=" )";
			   }
			   String stationSql=stationUserSql +  stationStationSql ;
			   sql4 =  selectSql + fromSql+ stationOrgSql + whereSql + stationSql;
			   logger.debug("getUserVOWithSystemRole_2   sql4："+ sql4);
			}
			String ids ="";
			if (!sql1.equals("")) { 
		   		ResultSet rs1 = this.stmt.executeQuery(sql1);
		   		while(rs1.next()){
					// Each entry is {EMP_ID, EMPNAME}. USERORDERCODE is selected only so the rows
					// can be ordered after DISTINCT.
					String[] vals = new String[2];
					vals[0] = rs1.getString(1);
					vals[1] = rs1.getString(2);
					// The $-delimited id list removes duplicates across the four queries. With
					// "$3$$15$", a check for "$5$" does not match "$15$". The first query that
					// returns a person decides their position in the result.
					ids += "$"+vals[0]+"$";
					al.add(vals);
		   		}
		   		rs1.close();
		   		}
			if (!sql2.equals("")) { 
				ResultSet rs1 =this.stmt.executeQuery(sql2);
		   		while(rs1.next()){
		   			// Later queries only add people not yet listed and have no ORDER BY, so their
		   			// rows follow the role holders in database order.
		   			if(ids.indexOf("$"+rs1.getString(1)+"$")<0){
		   				String[] vals = new String[2];
						vals[0] = rs1.getString(1);
						vals[1] = rs1.getString(2);
						ids += "$"+vals[0]+"$";
						al.add(vals);
		   			}
		   		}
		   		rs1.close();
			}
			if (!sql3.equals("")) {
				ResultSet rs1 =this.stmt.executeQuery(sql3);
		   		while(rs1.next()){
		   			if(ids.indexOf("$"+rs1.getString(1)+"$")<0){
		   				String[] vals = new String[2];
						vals[0] = rs1.getString(1);
						vals[1] = rs1.getString(2);
						ids += "$"+vals[0]+"$";
						al.add(vals);
		   			}
		   		}
		   		rs1.close();
			}
			if (!sql4.equals("")) {
				ResultSet rs1 =this.stmt.executeQuery(sql4);
		   		while(rs1.next()){
		   			if(ids.indexOf("$"+rs1.getString(1)+"$")<0){
		   				String[] vals = new String[2];
						vals[0] = rs1.getString(1);
						vals[1] = rs1.getString(2);
						ids += "$"+vals[0]+"$";
						al.add(vals);
		   			}
		   		}
		   		rs1.close();
			}
	   	}
   }catch (Exception e) {
           System.out.println("----------------------------------------------");
           System.out.println("sql1:" + sql1);
           System.out.println("sql2:" + sql2);
           System.out.println("sql3:" + sql3);
           System.out.println("sql4:" + sql4);
           e.printStackTrace();
           System.out.println("----------------------------------------------");
           // Prints whichever of the four statements were built before the failure, then passes
           // the exception on unchanged.
           throw e;
    }finally{
    	end();
    }
	return al;
	}
	
}
