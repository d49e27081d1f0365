package com.cytenia.ezflow.service;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;

public class TransactorService extends ServiceBase {

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger
	.getLogger(TransactorService.class.getName());
	
	/**
	 * 本级部门及下级
	 * @param taskParticipantTypeMap Map<String,Object>
	 *            参数可用属性说明:
	 *            orgLevel:层级
	 * @return
	 */
	private TransactorInfoVO get_prevTransactorOrg(Map<String, Object> taskParticipantTypeMap) {
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		String orgLevel = (taskParticipantTypeMap.get("orgLevel")== null ? "" : (String)taskParticipantTypeMap.get("orgLevel").toString());
		logger.debug("orgLevel--get_prevTransactorOrg--->" + orgLevel);
		int orgLevelInt =  -1;
		if(EzFlowUtil.judgeNull(orgLevel)){
			orgLevelInt = Integer.parseInt(orgLevel);
		}
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("scopes");
		
		UserInfoVO userVO = (UserInfoVO)Context.getCommandContext().getCurUserInfoVO();
		OrgInfoVO orgvo = userVO.getOrgVO();
		int thisOrgLevel =  -1;
		if(EzFlowUtil.judgeNull(orgvo.getOrgLevel())){
			thisOrgLevel = Integer.parseInt(orgvo.getOrgLevel());
		}
		
		String initOrgId = "";
		int type = 0;
		if(thisOrgLevel<=orgLevelInt){
			//当前机构层级不低于设定层级：取其下属中设定层级的机构
			initOrgId = orgvo.getOrgId();
			type = 1;
			StringBuffer sb = new StringBuffer(); 
			String lowersql = "select ORGSERIAL from EZOFFICE.org_organization where (orgIdString like '%$"+sqlLiteral(initOrgId, databaseType)+"$%')";
			lowersql=lowersql+" and  orglevel="+orgLevelInt;
			queryMap.put("sql", lowersql);
			List<Map> list = session.selectList(query, queryMap);
			for (Map map : list) {
				sb.append("*").append(map.get("ORGSERIAL")).append("*");
			}
			if(sb!=null&&sb.toString().length()>1){
				transactorInfoVO.setScopeIds(sb.toString());
			}else{
				transactorInfoVO.setScopeIds("*-1*");
			}
			return transactorInfoVO;
			
		}else{
			//否则取当前机构的上级中设定层级的机构
			String sql = "";
			String orgIdStringValue = sqlLiteral(orgvo.getOrgIdString(), databaseType);
			if(databaseType .indexOf("mysql") >=0){
				sql = " select ORGSERIAL    from  EZOFFICE.org_organization  where '"+orgIdStringValue+"' like concat('%$',org_id, '$%') ";
			}else if(databaseType.indexOf("db2") >=0){
				sql = "select ORGSERIAL    from  EZOFFICE.org_organization  where   '"+orgIdStringValue+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
			}else{
				sql = "select ORGSERIAL    from  EZOFFICE.org_organization  where '"+orgIdStringValue+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
			}
			sql=sql+" and  orglevel="+orgLevelInt;
			queryMap.put("sql", sql);
			List<Map> list = session.selectList(query, queryMap);
			for (Map map : list) {
				initOrgId =  map.get("ORGSERIAL")+"";
			}
			transactorInfoVO.setScopeIds("*"+initOrgId+"*");

			return transactorInfoVO;
		}
	}
	/**
	 * 本活动中前一处理人
	 * @return 本活动中已处理的人员；没有时为当前用户
	 */
	private TransactorInfoVO get_prevTransactors() {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");
		ActivityService aService = new ActivityService();
		String curActivityId = commandContext.getCurActivityId();
		String curProcessInstanceId = commandContext.getCurProcessInstanceId();
		if(EzFlowUtil.judgeNull(curActivityId)&&EzFlowUtil.judgeNull(curProcessInstanceId)){
			List<IdentityVO> list = aService.getDealedUserInActivity(curActivityId, curProcessInstanceId);
			if(list!=null&&list.size()>0){
				for (IdentityVO vo : list) {
					transactorInfoVO.addIdentityVO(vo);
				}
				return transactorInfoVO;
			}

			//如果上一个处理人不存在，则直接返回调用此函数的人
			transactorInfoVO.addIdentityVO(commandContext.getCurUserInfoVO());
		}else{
			transactorInfoVO.addIdentityVO(commandContext.getCurUserInfoVO());
		}
		return transactorInfoVO;
	}
	
	/**
	 * 特定活动中的参与者
	 * @param taskParticipantTypeMap  Map
	 *            参数可用属性说明:
	 *            activityId 活动定义ID
	 * @return
	 */
	private TransactorInfoVO get_activity_transactor(Map taskParticipantTypeMap){
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("defaultUsers");
		List<IdentityVO> list = new ArrayList<IdentityVO>();
		
		String activityId = null;
		if (taskParticipantTypeMap.get("activityId") != null){
			activityId = taskParticipantTypeMap.get("activityId") + "";
			ActivityService aService = new ActivityService();
			list = aService.getDealedUserInActivity(activityId, commandContext.getCurProcessInstanceId());
		}
		if(list!=null&&list.size()>0){
			for (IdentityVO vo : list) {
				transactorInfoVO.addIdentityVO(vo);
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}
	/**
	 * 特定活动中处理人的上级
	 * @param taskParticipantTypeMap  Map
	 *            参数可用属性说明:
	 *            activityId 活动定义ID
	 * @return
	 */
	private TransactorInfoVO get_activityTransactorLeader(Map taskParticipantTypeMap) {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");
		List<IdentityVO> list = new ArrayList<IdentityVO>();
		String activityId = null;
		if (taskParticipantTypeMap.get("activityId") != null){
			activityId = taskParticipantTypeMap.get("activityId") + "";
			ActivityService aService = new ActivityService();
			list = aService.getDealedUserInActivity(activityId, commandContext.getCurProcessInstanceId());
		}
		if(list!=null&&list.size()>0){
			UserInfoVO vo ;
			for(int i=0;i<list.size();i++){
				vo = (UserInfoVO)list.get(i);
				List<UserInfoVO> leaders = vo.getLeaders();
				for (UserInfoVO leaderVO : leaders) {
					transactorInfoVO.addIdentityVO(leaderVO);
				}
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}
	/**
	 * 选择部门
	 * @param taskParticipantTypeMap  Map
	 * 			参数可用属性说明
	 * 			type:类型
	 * @return
	 */
	private TransactorInfoVO get_chooseOrg(Map taskParticipantTypeMap){
		String type = (taskParticipantTypeMap.get("type")== null ? "" : (String)taskParticipantTypeMap.get("type").toString());
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO(type) ;
		transactorInfoVO.setScopeIds("*0*");
		transactorInfoVO.setScopeNames("");
		return transactorInfoVO;
}
	
	/**
	 * 发起人所在机构（含兼职机构）中符合职务级别条件的人员
	 * 
	 */
	private TransactorInfoVO get_initiatorLeaderOrg(Map taskParticipantTypeMap) {
		UtilService utilService = new UtilService();
		UserInfoVO userVO = (UserInfoVO)Context.getCommandContext().getInitiatorVO();
		String orgIdString = userVO.getOrgVO().getOrgIdString();//发起人自己本身所属机构
		
		String[] tmp = orgIdString.split("\\$");	
		orgIdString = "";
		for(int i=0 ; i<tmp.length; i++)
			if(!tmp[i].startsWith("_"))
				orgIdString += tmp[i] + ",";
		if(orgIdString.startsWith(","))
				orgIdString = orgIdString.substring(1,orgIdString.length());
		if(orgIdString.endsWith(","))
				orgIdString = orgIdString.substring(0,orgIdString.length()-1);
		orgIdString = orgIdString.replaceAll(",,", ",");
		logger.debug("orgIdString--1--->" + orgIdString);
		
		String sidelineorg = userVO.getSidelineorg();
		logger.debug("sidelineorg--1--->" + sidelineorg);
		if(!CommonUtils.isEmpty(sidelineorg)){//兼职的处理
			String[] obj = sidelineorg.split("\\*");	
			sidelineorg = "";
			for(int i=0 ; i<obj.length; i++)
				sidelineorg += obj[i] + ",";
			if(sidelineorg.startsWith(","))
					sidelineorg = sidelineorg.substring(1,sidelineorg.length());
			if(sidelineorg.endsWith(","))
					sidelineorg = sidelineorg.substring(0,sidelineorg.length()-1);
			sidelineorg = sidelineorg.replaceAll(",,", ",");
			logger.debug("sidelineorg--2--->" + sidelineorg);
			
			StringBuffer buffer_sql = new StringBuffer();
			buffer_sql.append("SELECT ORGIDSTRING FROM ORG_ORGANIZATION WHERE ORG_ID IN (" + sidelineorg + ")");
		
			List<Map> orgList = utilService.searchBySql(buffer_sql.toString());
			String sidelineorg_orgidstring = "";
			for(Map orgmap : orgList){
				String _orgidstring = orgmap.get("ORGIDSTRING")+"";
				_orgidstring = StringSplit.splitOrgIdString(_orgidstring, "$", "_");
				sidelineorg_orgidstring += _orgidstring;
			}
			logger.debug("sidelineorg_orgidstring----->" + sidelineorg_orgidstring);
			if(!CommonUtils.isEmpty(sidelineorg_orgidstring)){
				String[] orgobj = sidelineorg_orgidstring.split("\\$");	
				sidelineorg = "";
				for(int i=0 ; i<orgobj.length; i++)
					sidelineorg += orgobj[i] + ",";
				if(sidelineorg.startsWith(","))
						sidelineorg = sidelineorg.substring(1,sidelineorg.length());
				if(sidelineorg.endsWith(","))
						sidelineorg = sidelineorg.substring(0,sidelineorg.length()-1);
				sidelineorg = sidelineorg.replaceAll(",,", ",");
				logger.debug("sidelineorg--3--->" + sidelineorg);
				orgIdString += ","+ sidelineorg;
			}
		}
		logger.debug("orgIdString--2--->" + orgIdString);
		
		String dutyLevelOperate = (taskParticipantTypeMap.get("dutyLevelOperate") == null ? "" : (String)taskParticipantTypeMap.get("dutyLevelOperate").toString());
		logger.debug("dutyLevelOperate----->" + dutyLevelOperate);
		String dutyLevel = (taskParticipantTypeMap.get("dutyLevel") == null ? "" : (String)taskParticipantTypeMap.get("dutyLevel").toString());
		logger.debug("dutyLevel----->" + dutyLevel);
		String sql = "select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a, oa_duty b,org_organization_user c  where a.emp_id=c.emp_id and a.empduty=b.dutyName and a.userIsDeleted=0 and a.USERISACTIVE=1 and (a.userAccounts is not null and a.userAccounts <> ' ') and b.dutyLevel"+
			dutyLevelOperate + dutyLevel + " and c.org_id in(" +
			orgIdString + ")";
		List<Map> searList = utilService.searchBySql(sql);
		TransactorInfoVO vo = new TransactorInfoVO("users");
		for (Map empmap : searList) {
			vo.addIdentityVO(new UserInfoVO(empmap.get("EMP_ID")+"",empmap.get("EMPNAME")+"",empmap.get("USERACCOUNTS")+""));
		}
		return vo;
	}
	/**
	 * 所有用户
	 */
	private TransactorInfoVO get_allUser(){
		TransactorInfoVO vo =  new TransactorInfoVO("scopes");
		vo.setScopeIds("*0*");
		vo.setScopeNames("");
		return vo;
	}
	/**
	 * 选择群组处理人
	 * @param taskParticipantTypeMap  Map
	 * 			参数可用属性说明
	 * 			groupNexus:  模式，含"yu"时按机构选项查找群组处理人
	 *			givenGroup： 指定群组
	 *			givenGroupName:指定群组名称  
	 *			groupOrg:   指定群组的 机构
	 *			groupOrgLevel: 机构级别
	 *			workAddressType: 工作地点类型
	 *			groupNeedAllSend: 是否 需要全会签， 为true就是需要
	 * @return
	 */
	private TransactorInfoVO get_someGroups(Map taskParticipantTypeMap){
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String databaseType = session.getDbSqlSessionFactory().getDatabaseType();
		
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		
		TransactorInfoVO transactorInfoVO = null;
		String givenGroupName = (taskParticipantTypeMap.get("givenGroupName")== null ? "" : (String)taskParticipantTypeMap.get("givenGroupName").toString());
		String givenGroup = (taskParticipantTypeMap.get("givenGroup")== null ? "" : (String)taskParticipantTypeMap.get("givenGroup").toString());
		String groupNexus = (taskParticipantTypeMap.get("groupNexus")== null ? "" : (String)taskParticipantTypeMap.get("groupNexus").toString());
		String groupOrg = (taskParticipantTypeMap.get("groupOrg")== null ? "" : (String)taskParticipantTypeMap.get("groupOrg").toString());
		String groupOrgLevel = (taskParticipantTypeMap.get("groupOrgLevel")== null ? "" : (String)taskParticipantTypeMap.get("groupOrgLevel").toString());
		String workAddressType = (taskParticipantTypeMap.get("workAddressType")== null ? "" : (String)taskParticipantTypeMap.get("workAddressType").toString());
		String groupNeedAllSend = (taskParticipantTypeMap.get("groupNeedAllSend")== null ? "" : (String)taskParticipantTypeMap.get("groupNeedAllSend").toString());
		logger.debug("get_someGroups  givenGroupName: "+givenGroupName);
		logger.debug("get_someGroups  givenGroup: "+givenGroup);
		logger.debug("get_someGroups  groupNexus: "+groupNexus);
		logger.debug("get_someGroups  groupOrg: "+groupOrg);//指定群组的 机构
		logger.debug("get_someGroups  groupOrgLevel: "+groupOrgLevel);//机构级别
		logger.debug("get_someGroups  workAddressType: "+workAddressType);
		logger.debug("get_someGroups  groupNeedAllSend: "+groupNeedAllSend);//是否全会签
		String transactoy_info_type = "users";
		if(groupNeedAllSend.equals("true")){//如果需要全会签，则特殊对待，处理人类型为默认处理人
			transactoy_info_type = "defaultUsers";
		}

		String groupCodes = EzFlowUtil.dealStrForIn(givenGroup,'@',"'");
		logger.debug("get_someGroups  groupCodes: "+groupCodes);
		String sql="";
		if(groupNexus.indexOf("yu") >= 0){
			//根据不同的机构选项构造不同的查询sql
			String initOrgId = (String) Context.getCommandContext().getInitiatorOrgId();
			if(groupOrg.equals("-1")){//发起人所在部门
				sql = get_someGroups_1(groupCodes,initOrgId);
			}else if(groupOrg.equals("-2")||groupOrg.equals("-5")){//部门上级
				String initOrgIdString = "";
				if(groupOrg.equals("-5")){//部门上级（本处理人所属）
					initOrgIdString = Context.getCommandContext().getCurUserInfoVO().getOrgVO().getOrgIdString();
				}else{
					initOrgIdString = getOrgIdStringByOrgId(initOrgId);		
				}
				sql=get_someGroups_2(groupCodes,initOrgIdString);
				
			}else if(groupOrg.equals("-3")||groupOrg.equals("-6")){//单位及下级
				UserInfoVO userVO =  Context.getCommandContext().getInitiatorVO();
				if(groupOrg.equals("-6")){//单位及下级（本处理人所属）
					userVO = Context.getCommandContext().getCurUserInfoVO();
				}
				sql=get_someGroups_3(groupCodes,userVO,groupOrgLevel);
			}else if(groupOrg.equals("-4")){//按发起人账号及工作地点类型
				UserInfoVO userVO =  Context.getCommandContext().getInitiatorVO();
				sql = get_someGroups_4(groupCodes, userVO.getUserAccount(),workAddressType);
			}else{//指定机构
				String orgSql = "select ORG_ID   from  org_organization  where  ORGSERIAL='"+sqlLiteral(groupOrg, databaseType)+"'";
				queryMap.put("sql", orgSql);
				List<Map> OrgSqllist = session.selectList(query, queryMap);
				String orgId = groupOrg;
				for (Map orgMap : OrgSqllist) {
					orgId = (orgMap.get("ORG_ID") == null ? groupOrg : (String)orgMap.get("ORG_ID").toString());
				}
				sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE as userordercode  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C,org_group D WHERE D.Group_Id=B.group_id "+
		        " and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "+
		        "  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND D.group_code in("+groupCodes+")"+
		        " AND( C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+sqlLiteral(orgId, databaseType)+"$%')  or  A.SIDELINEORG  like '%*"+sqlLiteral(orgId, databaseType)+"*%' )"+
		        " order by A.USERORDERCODE";
	
			}	
			
			transactorInfoVO = new TransactorInfoVO(transactoy_info_type);
			logger.debug(" get_someGroups   sql:"+sql);
			if(EzFlowUtil.judgeNull(sql)){
				queryMap.put("sql", sql);
				List<Map> list = session.selectList(query, queryMap);
				if(list!=null&&list.size()>0){
					IdentityVO vo = null;
					for (Map empmap : list) {
						vo = new UserInfoVO(empmap.get("EMP_ID")+"",empmap.get("EMPNAME")+"",empmap.get("USERACCOUNTS")+"");
						transactorInfoVO.addIdentityVO(vo);
					}
					return transactorInfoVO;
					
				}
			}
		}else{
			if(groupNeedAllSend.equals("true")){//如果需要全会签，则特殊对待，默认处理人为本群组全部人员
				sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE as userordercode  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B ,org_group D WHERE D.Group_Id=B.group_id "+
		        " and A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "+
		        "  A.EMP_ID=B.EMP_ID  "+
		        " AND D.group_code in("+groupCodes+") "+
		        " order by A.USERORDERCODE";
				transactorInfoVO = new TransactorInfoVO("defaultUsers");
				logger.debug(" get_someGroups   sql:"+sql);
				if(EzFlowUtil.judgeNull(sql)){
					queryMap.put("sql", sql);
					List<Map> list = session.selectList(query, queryMap);
					if(list!=null&&list.size()>0){
						IdentityVO vo = null;
						for (Map empmap : list) {
							vo = new UserInfoVO(empmap.get("EMP_ID")+"",empmap.get("EMPNAME")+"",empmap.get("USERACCOUNTS")+"");
							transactorInfoVO.addIdentityVO(vo);
						}
						return transactorInfoVO;
						
					}
				}
			}else{
				transactorInfoVO = new TransactorInfoVO("tree_scopes") ;
				transactorInfoVO.setScopeIds(givenGroup);
				transactorInfoVO.setScopeNames(givenGroupName) ;
			}
				
		}
		
		
		return transactorInfoVO;
	}
	
	/**
	 * 选择我的群组
	 */
	private TransactorInfoVO get_someGroups_self(){
		DbSqlSession session = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		session.getDbSqlSessionFactory().getDatabaseType();
		
		String query = "whir_selectBySql";
		Map<String, Object> queryMap = new HashMap<String, Object>();
		
		TransactorInfoVO transactorInfoVO = null;
		UserInfoVO userVO =  (UserInfoVO)Context.getCommandContext().getCurUserInfoVO();
		String sql = " select GROUP_CODE  from   org_group  a  where  a.GROUPTYPE=1    and   a.createdemp="+userVO.getUserId();
		queryMap.put("sql", sql);
		List<Map> list = session.selectList(query, queryMap);
		String groupCodes = "";
		if(list!=null&&list.size()>0){
			for (Map empmap : list) {
				groupCodes=groupCodes+"@"+empmap.get("GROUP_CODE")+"@";
			}
		}
		
		transactorInfoVO = new TransactorInfoVO("tree_scopes");
		transactorInfoVO.setScopeIds(groupCodes);
		transactorInfoVO.setScopeNames("");
		return transactorInfoVO;
	}

	private static String sqlLiteral(String value, String databaseType) {
		if (value == null) {
			return null;
		}
		String result = value;
		if (databaseType != null && databaseType.indexOf("mysql") >= 0) {
			result = result.replace("\\", "\\\\");
		}
		return result.replace("'", "''");
	}
}
