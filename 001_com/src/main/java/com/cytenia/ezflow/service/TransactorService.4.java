package com.cytenia.ezflow.service;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.GroupInfoVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;

public class TransactorService extends ServiceBase{
    private static Logger logger = Logger.getLogger(TransactorService.class.getName());


    /**
     * 根据系统角色获取办理人
     * roleOrg=-1 用户参数取启动人；roleOrg=-2/-5 -5 取当前用户；roleOrg=-3/-6 按 roleOrgLevel 取，-6 取当前用户；
     * roleOrg=-4 按启动人账号取；其余按组织编码(ORGSERIAL)取作用范围
     *
     * @param map 包含 role、roleNexus、roleOrg、roleOrgLevel
     * @return TransactorInfoVO
     */
    public TransactorInfoVO get_SystemRole(Map map) {
        logger.debug("开始  get_SystemRole");
        String role = map.get("role").toString();
        String roleNexus = (map.get("roleNexus") == null) ? "" : map.get("roleNexus").toString();//节点身份，未配置时为空
        String roleOrg = "";
        if (map.get("roleOrg") != null) {
            roleOrg = map.get("roleOrg").toString();
        }
        String roleOrgLevel = (map.get("roleOrgLevel") == null) ? "" : map.get("roleOrgLevel").toString();
        logger.debug("开始  get_SystemRole   role：" + role);
        logger.debug("开始  get_SystemRole   roleNexus：" + roleNexus);
        logger.debug("开始  get_SystemRole   roleOrg：" + roleOrg);
        logger.debug("开始  get_SystemRole   roleOrgLevel：" + roleOrgLevel);
        DbSqlSession dbSqlSession = Context.getCommandContext().getSession(DbSqlSession.class);
        String sqlid = "whir_selectBySql";
        Map<String, Object> selectParameters = new HashMap<String, Object>();
        String roleSql = " select OGP_TYPE,OGP_OBJ,OGP_ORG_ID from  org_role_ogp  where  role_id='" + escapeSqlLiteral(role) + "' ";
        selectParameters.put("sql", roleSql);
        //查询角色的作用范围
        List<Map> rolelist = dbSqlSession.selectList(sqlid, selectParameters);
        List role_orgIds = new ArrayList();
        List role_groups = new ArrayList();
        List<String[]> role_station = new ArrayList<String[]>();
        boolean isRoleGroups = true;//是否只存在群组
        boolean roleHaveOtherType = false;//是否存在组织，群组，岗位
        if (rolelist != null && rolelist.size() > 0) {
            String ogp_type = "";
            String ogp_obj = "";
            String ogp_org_id = "";
            for (Map empmap : rolelist) {
                ogp_type = empmap.get("OGP_TYPE") + "";
                ogp_obj = empmap.get("OGP_OBJ") + "";
                ogp_org_id = empmap.get("OGP_ORG_ID") + "";
                if (ogp_type.equals("1")) {
                    isRoleGroups = false;
                    role_orgIds.add(ogp_obj);
                } else if (ogp_type.equals("2")) {
                    role_groups.add(ogp_obj);
                } else if (ogp_type.equals("3")) {
                    isRoleGroups = false;
                    role_station.add(new String[]{ogp_obj, ogp_org_id});
                }
            }
            roleHaveOtherType = true;
        }
        TransactorInfoVO transactorInfoVO = null;

        logger.debug("roleNexus----->" + roleNexus);
        logger.debug("roleHaveOtherType----->" + roleHaveOtherType);

        if (roleNexus.indexOf("and") >= 0) {//节点身份
            if (roleOrg.equals("-1")) {//用户参数取启动人
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                transactorInfoVO = getUserVOWithSystemRole_1(role, userVO , role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else if (roleOrg.equals("-5") || roleOrg.equals("-2")) {//-5 取当前用户，-2 取启动人
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                if (roleOrg.equals("-5")) {
                    userVO = Context.getCommandContext().getCurUserInfoVO();
                }
                transactorInfoVO = getUserVOWithSystemRole_2(role, userVO , role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else if (roleOrg.equals("-3") || roleOrg.equals("-6")) {//-6 取当前用户，-3 取启动人
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                if (roleOrg.equals("-6")) {
                    userVO = Context.getCommandContext().getCurUserInfoVO();
                }
                transactorInfoVO = getUserVOWithSystemRole_3(role, userVO, roleOrgLevel, role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else if (roleOrg.equals("-4")) {//按启动人账号查询
                UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();
                logger.debug("启动人相同办公地点 :" + userVO.getUserAccount());
                transactorInfoVO = getUserVOWithSystemRole_4(role, userVO.getUserAccount(), role_orgIds, role_groups, role_station, roleHaveOtherType);
            } else {//其余按组织编码(ORGSERIAL)查询作用范围
                String sqlOrg = "select ORG_ID   from  org_organization  where  ORGSERIAL='" + escapeSqlLiteral(roleOrg) + "'";
                selectParameters.put("sql", sqlOrg);
                List<Map> OrgSqllist = dbSqlSession.selectList(sqlid, selectParameters);
                String orgId = roleOrg;
                for (Map orgMap : OrgSqllist) {
                    orgId = (orgMap.get("ORG_ID") == null) ? roleOrg : orgMap.get("ORG_ID").toString();
                }
                if (roleHaveOtherType) {
                    transactorInfoVO = new TransactorInfoVO("scopes");//组织、群组、岗位范围
                    if (role_orgIds != null && role_orgIds.size() > 0) {
                        OrgInfoService orgService = new OrgInfoService();
                        List<OrgInfoVO> orgVOList = orgService.getOrgInfoVOsByOrgIdAndOrgIds(orgId, role_orgIds);
                        for (OrgInfoVO vo : orgVOList) {
                            transactorInfoVO.addIdentityVO(vo);
                        }
                    }
                    if (role_groups != null && role_groups.size() > 0) {
                        GroupInfoService groupService = new GroupInfoService();
                        List<UserInfoVO> userList = groupService.getGroupInfoVOsByOrgIdsAndOrgId(orgId, role_groups);
                        for (UserInfoVO vo : userList) {
                            transactorInfoVO.addIdentityVO(vo);
                        }
                    }
                    if (role_station != null && role_station.size() > 0) {
                        UserInfoService uservice = new UserInfoService();
                        List<UserInfoVO> userVOList = uservice.getUserInfoVOByStationInfoAndOrgId(orgId, role_station);
                        for (UserInfoVO vo : userVOList) {
                            transactorInfoVO.addIdentityVO(vo);
                        }
                    }
                } else {
                    transactorInfoVO = new TransactorInfoVO("users");
                }
                String sql = "SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE ,A.EMPDUTYLEVEL FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C" +
                        " WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID='" + escapeSqlLiteral(role) + "' AND A.userIsDeleted=0 and A.USERISACTIVE=1 " +
                        " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + escapeSqlLiteral(orgId) + "$%')" +
                        " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + escapeSqlLiteral(orgId) + "$%'))" +
                        " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
                if (EzFlowUtil.judgeNull(sql)) {
                    selectParameters.put("sql", sql);
                    List<Map> list = dbSqlSession.selectList(sqlid, selectParameters);
                    if (list != null && list.size() > 0) {
                        IdentityVO vo = null;
                        for (Map empmap : list) {
                            vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
                            transactorInfoVO.addIdentityVO(vo);
                        }
                        isRoleGroups = false;
                    }
                }

            }
        } else {
            if (roleHaveOtherType) {
                transactorInfoVO = new TransactorInfoVO("scopes");//组织、群组、岗位范围
                if (role_orgIds != null && role_orgIds.size() > 0) {
                    OrgInfoService orgService = new OrgInfoService();
                    List<OrgInfoVO> orgVOList = orgService.getOrgInfoVOsByOrgIds(role_orgIds);
                    for (OrgInfoVO vo : orgVOList) {
                        transactorInfoVO.addIdentityVO(vo);
                    }
                }
                if (role_groups != null && role_groups.size() > 0) {
                    GroupInfoService orgService = new GroupInfoService();
                    List<GroupInfoVO> orgVOList = orgService.getGroupInfoVOsByGroupIds(role_groups);
                    for (GroupInfoVO vo : orgVOList) {
                        transactorInfoVO.addIdentityVO(vo);
                    }
                }
                if (role_station != null && role_station.size() > 0) {//role_station  为 String[]{岗位id,部门id}
                    UserInfoService uservice = new UserInfoService();
                    List<UserInfoVO> userVOList = uservice.getUserInfoVOByStationInfo(role_station);
                    for (UserInfoVO vo : userVOList) {
                        transactorInfoVO.addIdentityVO(vo);
                    }
                }
            } else {
                transactorInfoVO = new TransactorInfoVO("users");
            }
            String sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME, A.USERACCOUNTS,A.USERORDERCODE,A.EMPDUTYLEVEL  FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_ROLE B  WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID='" + escapeSqlLiteral(role) + "' AND A.userIsDeleted=0 and A.USERISACTIVE=1 " +
                    " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
            if (EzFlowUtil.judgeNull(sql)) {
                selectParameters.put("sql", sql);
                List<Map> list = dbSqlSession.selectList(sqlid, selectParameters);
                if (list != null && list.size() > 0) {
                    IdentityVO vo = null;
                    for (Map empmap : list) {
                        vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
                        transactorInfoVO.addIdentityVO(vo);
                    }
                    isRoleGroups = false;
                }
            }
        }
        logger.debug("isRoleGroups----->" + isRoleGroups);
        logger.debug("scopeType--transactorInfoVO.getType()-1-->" + transactorInfoVO.getType());
        logger.debug("scopeId--transactorInfoVO.getScopeIds()--->" + transactorInfoVO.getScopeIds());
        logger.debug("scopeType--transactorInfoVO.getScopeNames()--->" + transactorInfoVO.getScopeNames());
        if (isRoleGroups) {//只配置了群组且未查到人员时以树形范围显示
            transactorInfoVO.setType("tree_scopes");
        }
        logger.debug("scopeType--transactorInfoVO.getType()-2-->" + transactorInfoVO.getType());
        return transactorInfoVO;
    }

    /**
     * 根据账号查询其兼职组织的 ORGIDSTRING
     * @param account 用户账号
     * @return 兼职组织的 ORGIDSTRING 列表
     */
    private List getSidelineorgIdStringList(String account) {
        DbSqlSession dbSqlSession = Context.getCommandContext().getSession(DbSqlSession.class);
        String sqlid = "whir_selectBySql";
        Map<String, Object> selectParameters = new HashMap<String, Object>();
        List sidelineorgIdStringList = new ArrayList();
        String sqlOrg = "select org_organization.ORGIDSTRING  from org_organization, org_sideline ,org_employee where org_sideline.org_id=org_organization.org_id   and  org_employee.emp_id=org_sideline.emp_id  and  useraccounts='" + escapeSqlLiteral(account) + "'  and   org_employee.userIsDeleted=0 and org_employee.USERISACTIVE=1  ";
        selectParameters.put("sql", sqlOrg);
        List<Map> sidelineorglist = dbSqlSession.selectList(sqlid, selectParameters);
        for (Map sidelinemap : sidelineorglist) {
            sidelineorgIdStringList.add(sidelinemap.get("ORGIDSTRING"));
        }
        return sidelineorgIdStringList;
    }

    /***
     * 根据角色和用户所在组织（含兼职组织）获取办理人
     * @param role 角色
     * @param userVO 用户
     * @param role_orgIds 组织
     * @param role_groups 群组
     * @param role_station 岗位
     * @param roleHaveOtherType 是否存在 组织、群组、岗位
     * @return
     */
    private TransactorInfoVO getUserVOWithSystemRole_1(String role, UserInfoVO userVO, List role_orgIds, List role_groups, List role_station, boolean roleHaveOtherType) {
        String sql = "";
        OrgInfoVO orgvo = userVO.getOrgVO();
        String orgId = orgvo.getOrgId();
        String orgIdString = orgvo.getOrgIdString();
        String SIDELINEORG = userVO.getSidelineorg();
        String SIDELINEORGString = "-1";
        if (SIDELINEORG != null && SIDELINEORG.indexOf("*") != -1) {//用户设置的兼职组织
            SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
        }
        getSidelineorgIdStringList(userVO.getUserAccount());
        sql = "SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL  FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C" +
                "  WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID='" + escapeSqlLiteral(role) + "' AND A.userIsDeleted=0 and A.USERISACTIVE=1 " +
                " AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%' or C.ORG_ID in(" + SIDELINEORGString + ")) order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";

        TransactorInfoVO transactorInfoVO = null;
        if (roleHaveOtherType) {
            transactorInfoVO = new TransactorInfoVO("scopes");//组织、群组、岗位范围
            if (role_orgIds != null && role_orgIds.size() > 0) {
                OrgInfoService orgService = new OrgInfoService();
                List<OrgInfoVO> orgVOList = orgService.getOrgInfoVOsByOrgIdAndOrgIds(orgId, role_orgIds);
                for (OrgInfoVO vo : orgVOList) {
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
            if (role_groups != null && role_groups.size() > 0) {
                GroupInfoService groupService = new GroupInfoService();
                List<UserInfoVO> userList = groupService.getGroupInfoVOsByOrgIdsAndOrgId(orgId, role_groups);
                for (UserInfoVO vo : userList) {
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
            if (role_station != null && role_station.size() > 0) {
                UserInfoService uservice = new UserInfoService();
                List<UserInfoVO> userVOList = uservice.getUserInfoVOByStationInfoAndOrgId(orgId, role_station);
                for (UserInfoVO vo : userVOList) {
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        } else {
            transactorInfoVO = new TransactorInfoVO("users");
        }
        UtilService utilServic = new UtilService();
        List<Map> list = utilServic.searchBySql(sql);


        if (list != null && list.size() > 0) {
            IdentityVO vo = null;
            for (Map empmap : list) {
                vo = new UserInfoVO(empmap.get("EMP_ID") + "", empmap.get("EMPNAME") + "", empmap.get("USERACCOUNTS") + "");
                transactorInfoVO.addIdentityVO(vo);
            }
            return transactorInfoVO;
        }
        return transactorInfoVO;
    }

    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }


}
