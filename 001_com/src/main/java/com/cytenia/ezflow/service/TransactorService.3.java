package com.cytenia.ezflow.service;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;

public class TransactorService extends ServiceBase
{
	private static String numericList(String value)
	{
		String trimmed = value.trim();
		if(!trimmed.matches("-?\\d+(\\s*,\\s*-?\\d+)*")){
			throw new IllegalArgumentException("Invalid numeric value: " + value);
		}
		return trimmed;
	}
	
	public Map getOrgIdStringByUserAccount(Map paraMap)
	{
		String userAccounts = paraMap.get("userAccounts").toString();
		
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select o.orgidstring as ORGIDSTRING,ou.org_id as ORG_ID from org_organization o,org_organization_user ou,org_employee oe");
		sqlStringBuilder.append(" where o.org_id=ou.org_id and ou.emp_id=oe.emp_id");
		sqlStringBuilder.append(" and  oe.useraccounts='").append(userAccounts.replace("'", "''")).append("'");
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		Map reMap = list.get(0);
		return reMap;
	}
	
	public Map getDownOrgUserIdStringByUserAccount(Map paraMap){
		Map reMap = this.getOrgIdStringByUserAccount(paraMap);
		String orgIdString = "";
		if(reMap.get("ORGIDSTRING")!= null){
			orgIdString = reMap.get("ORGIDSTRING").toString();
		}
		String orgLevel = numericList(paraMap.get("orgLevel").toString());
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select ou.emp_id as EMP_ID from org_employee oe,org_organization o,org_organization_user ou where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id ");
		sqlStringBuilder.append(" and o.org_id=ou.org_id and o.orgidstring like '").append(orgIdString).append("%' and o.ORGLEVEL >= ").append(orgLevel);
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		paraMap.put("list", list); 
		return paraMap;
	}
	
	public Map getUserIdStringFromSystemRole(Map paraMap)
	{
		String role = numericList(paraMap.get("role").toString());
		String roleNexus = "";
		if(paraMap.get("roleNexus") != null){
			roleNexus = paraMap.get("roleNexus").toString();
		}
		String roleOrg = "";
		if(paraMap.get("roleOrg")!= null){
			roleOrg = paraMap.get("roleOrg").toString();
		}
		String roleOrgLevel = "";
		if(paraMap.get("roleOrgLevel")!= null){
			roleOrgLevel = paraMap.get("roleOrgLevel").toString();
		}
		String userAccounts = "";
		if(paraMap.get("userAccounts")!= null){
			userAccounts = paraMap.get("userAccounts").toString();
		} 
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
		sqlStringBuilder.append(" and our.role_id = ").append(role);
		if(!roleNexus.trim().equals("")){//按单位范围过滤（0不过滤；-1本单位；-2、-5本单位及上级；-3、-6本单位及下级；其他负数按办公地点；大于0为指定单位编号）
			int roleOrg_int = Integer.parseInt(roleOrg);
			
			if(roleOrg_int < 0){
				if(roleOrg_int == -1){//与该用户相同单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgId = "";
					if(reMap.get("ORG_ID")!= null){
						orgId = reMap.get("ORG_ID").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization_user ou where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
					sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=").append(orgId);
				}else if(roleOrg_int == -2 || roleOrg_int == -5){//本单位及上级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					String org_id = "";
					String upOrgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					if(reMap.get("ORG_ID")!= null){
						org_id = "$"+reMap.get("ORG_ID").toString()+"$";
					}
					if(orgIdString.indexOf(org_id) >= 0){//获取上级部门ORGIDSTRING
						upOrgIdString = orgIdString.substring(0,orgIdString.length()-org_id.length());
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and (o.orgidstring='");
					sqlStringBuilder.append(orgIdString).append("' or o.orgidstring ='").append(upOrgIdString).append("') and o.ORGLEVEL >= ").append(numericList(roleOrgLevel));
					sqlStringBuilder.append(" and  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
				}else if(roleOrg_int == -3 || roleOrg_int == -6){//本单位及下级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.orgidstring like '");
					sqlStringBuilder.append(orgIdString).append("%' and o.ORGLEVEL >= ").append(numericList(roleOrgLevel));
					sqlStringBuilder.append(" and   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
				}else{//与该用户相同办公地点
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our where  ");
					sqlStringBuilder.append(" oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
					sqlStringBuilder.append(" and our.role_id = ").append(role);
					sqlStringBuilder.append("  and oe.WORKADDRESS in ");
					sqlStringBuilder.append("(select oe2.WORKADDRESS from org_employee oe2 where oe2.useraccounts='").append(userAccounts.replace("'", "''")).append("')");
				}
			}else if(roleOrg_int > 0){//指定单位（需要匹配单位的serial）
				sqlStringBuilder = new StringBuilder();
				sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_role our,org_organization_user ou ,org_organization o  where ");
				sqlStringBuilder.append(" oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=our.emp_id ");
				sqlStringBuilder.append(" and our.role_id = ").append(role);
				sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.ORGSERIAL='").append(roleOrg).append("'");
			}
		}
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		paraMap.put("list", list); 
		return paraMap;
	}
	
	public Map getUserIdStringFromGroup(Map paraMap)
	{
		//获取设定的指定组ID
		String givenGroupId = paraMap.get("givenGroupId").toString();
		if(givenGroupId.trim().equals("")){
			givenGroupId = "-1";
		}
		givenGroupId = givenGroupId.replaceAll("@@", "@");
		givenGroupId = givenGroupId.replaceAll("@", ",");
		givenGroupId = givenGroupId.substring(1,givenGroupId.length()-1);
		givenGroupId = numericList(givenGroupId);
		String groupNexus = "";
		if(paraMap.get("groupNexus") != null){
			groupNexus = paraMap.get("groupNexus").toString();
		}
		String groupOrg = "";
		if(paraMap.get("groupOrg") != null){
			groupOrg = paraMap.get("groupOrg").toString();
		}
		String groupOrgLevel = "";
		if(paraMap.get("groupOrgLevel") != null){
			groupOrgLevel = paraMap.get("groupOrgLevel").toString();
		}
		String userAccounts = "";
		if(paraMap.get("userAccounts")!= null){
			userAccounts = paraMap.get("userAccounts").toString();
		} 
		DbSqlSession dbsqlsession = (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
		String statement = "whir_selectBySql";
		Map paraMap2 = new HashMap();
		StringBuilder sqlStringBuilder = new StringBuilder();
		sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug where   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
		sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
		if(!groupNexus.trim().equals("")){//按单位范围过滤（0不过滤；-1本单位；-2、-5本单位及上级；-3、-6本单位及下级；其他负数按办公地点；大于0为指定单位编号）
			int roleOrg_int = Integer.parseInt(groupOrg);
			if(roleOrg_int < 0){
				if(roleOrg_int == -1){//与该用户相同单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgId = "";
					if(reMap.get("ORG_ID")!= null){
						orgId = reMap.get("ORG_ID").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization_user ou where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
					sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=").append(orgId);
				}else if(roleOrg_int == -2 || roleOrg_int == -5){//本单位及上级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					String org_id = "";
					String upOrgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					if(reMap.get("ORG_ID")!= null){
						org_id = "$"+reMap.get("ORG_ID").toString()+"$";
					}
					if(orgIdString.indexOf(org_id) >= 0){//获取上级部门ORGIDSTRING
						upOrgIdString = orgIdString.substring(0,orgIdString.length()-org_id.length());
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and (o.orgidstring='");
					sqlStringBuilder.append(orgIdString).append("' or o.orgidstring ='").append(upOrgIdString).append("') and o.ORGLEVEL >= ").append(numericList(groupOrgLevel));
					
					sqlStringBuilder.append(" and   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
				}else if(roleOrg_int == -3 || roleOrg_int == -6){//本单位及下级单位
					Map reMap = this.getOrgIdStringByUserAccount(paraMap);
					String orgIdString = "";
					if(reMap.get("ORGIDSTRING")!= null){
						orgIdString = reMap.get("ORGIDSTRING").toString();
					}
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization o,org_organization_user ou where oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.orgidstring like '");
					sqlStringBuilder.append(orgIdString).append("%' and o.ORGLEVEL >= ").append(numericList(groupOrgLevel));
					sqlStringBuilder.append(" and   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
				}else{//与该用户相同办公地点
					sqlStringBuilder = new StringBuilder();
					sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug where ");
					sqlStringBuilder.append(" oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
					sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
					sqlStringBuilder.append("  and oe.WORKADDRESS in ");
					sqlStringBuilder.append("(select oe2.WORKADDRESS from org_employee oe2 where oe2.useraccounts='").append(userAccounts.replace("'", "''")).append("')");
				}
			}else if(roleOrg_int > 0){//指定单位（需要匹配单位的serial）
				sqlStringBuilder = new StringBuilder();
				sqlStringBuilder.append(" select oe.emp_id as EMP_ID from org_employee oe,org_user_group oug,org_organization_user ou ,org_organization o where   oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=oug.emp_id ");
				sqlStringBuilder.append(" and oug.group_id in( ").append(givenGroupId).append(")");
				sqlStringBuilder.append("  and oe.emp_id=ou.emp_id and ou.org_id=o.org_id and o.ORGSERIAL='").append(groupOrg).append("'");
			}
		}
		paraMap2.put("sql", sqlStringBuilder.toString());
		List<Map> list = (List<Map>) dbsqlsession.selectList(statement, paraMap2);
		paraMap.put("list", list); 
		return paraMap;
	}
}
