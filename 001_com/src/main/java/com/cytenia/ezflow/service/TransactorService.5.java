package com.cytenia.ezflow.service;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;

public class TransactorService extends ServiceBase {
    private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(TransactorService.class.getName());

    

    private TransactorInfoVO getUserVOWithSystemRole_2(String roleId, UserInfoVO userVO, List role_orgIds, List role_groups, List<String[]> role_station, boolean roleHaveOtherType) {
        DbSqlSession dbs =
            (DbSqlSession)Context.getCommandContext().getSession(DbSqlSession.class);
        String databaseType = dbs.getDbSqlSessionFactory().getDatabaseType();

        String statementName = "whir_selectBySql";
        Map map = new HashMap();

        OrgInfoVO orgvo = userVO.getOrgVO();
        String orgId = orgvo.getOrgId();
        String orgIdString = orgvo.getOrgIdString();
        String SIDELINEORG = userVO.getSidelineorg();
        String SIDELINEORGString = "-1";
        if (SIDELINEORG != null && SIDELINEORG.indexOf("*") != -1) {
            SIDELINEORGString = SIDELINEORG.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
        }
        List sidelineorgIdStringList = getSidelineorgIdStringList(userVO.getUserAccount());
        logger.debug("getUserVOWithSystemRole_2   SIDELINEORGString：" + SIDELINEORGString);
        if (sidelineorgIdStringList != null)
            logger.debug("getUserVOWithSystemRole_2    sidelineorgIdStringList size：" + sidelineorgIdStringList.size());
        String viewSql =
            " SELECT DISTINCT A.EMP_ID ,A.EMPNAME , A.USERACCOUNTS ,A.USERORDERCODE,A.EMPDUTYLEVEL ";
        String fromSql =
            " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_ORGANIZATION_USER C "; //该user的所有组织
        String fromSql1 =
            " , ORG_USER_ROLE B ";//ORG_USER_ROLE 人员角色表，固定值
       
        String whereSql = "";
        String whereSql1 =
            " AND A.EMP_ID=B.EMP_ID   AND  B.ROLE_ID=" + roleId +
            " ";
        String orgdersql = "  order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
        if (databaseType.indexOf("mysql") >= 0) {
            whereSql =
                    " WHERE  A.EMP_ID=C.EMP_ID   AND A.userIsDeleted=0 and A.USERISACTIVE=1  AND ('" +
                    orgIdString + "' like concat('%$', c.ORG_ID, '$%') or" +
                    " A.SIDELINEORG like '%*" +      orgId + "*%' or C.ORG_ID in(" +
                    SIDELINEORGString + ")) ";
        } else if (databaseType.indexOf("db2") >= 0) {
            whereSql =
                    " WHERE  A.EMP_ID=C.EMP_ID   AND A.userIsDeleted=0 and A.USERISACTIVE=1  AND ('" +
                    orgIdString +
                    "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or" +
                    " A.SIDELINEORG like '%*" + orgId + "*%' or C.ORG_ID in(" +
                    SIDELINEORGString + "))";
        } else {
            StringBuffer sideSql = new StringBuffer();
            if (sidelineorgIdStringList != null &&
                sidelineorgIdStringList.size() > 0) {
                for (int i = 0; i < sidelineorgIdStringList.size(); i++) {
                    sideSql.append(new StringBuilder().append(" or '").append(sidelineorgIdStringList.get(i)).append("' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') ").append(" or '").append(sidelineorgIdStringList.get(i)).append("' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')").toString());
                }
            }
            logger.debug(new StringBuilder().append("getUserVOWithSystemRole_2   sideSql：").append(sideSql).toString());
            fromSql =
                    " FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID , ORG_ORGANIZATION_USER C"; //该user的所有组织
            whereSql =
                    " WHERE  A.EMP_ID=C.EMP_ID  AND A.userIsDeleted=0 and A.USERISACTIVE=1  AND ('" +
                    orgIdString +
                    "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') " +
                    " or ( '" +
                    orgIdString +
                    "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') and D.ORG_ID is not null )" +
                    sideSql.toString() + " ) ";
        }
        String sql1 =
            viewSql + fromSql + fromSql1 + whereSql + whereSql1 + orgdersql;
        logger.debug("getUserVOWithSystemRole_2   sql1：" + sql1);
        TransactorInfoVO transactorInfoVO =
            new TransactorInfoVO("tree_scopes");
        UtilService utilServic = new UtilService();
        List<Map> list = utilServic.searchBySql(sql1);
        if (list != null && list.size() > 0) {
            IdentityVO vo = null;
            for (Map empmap : list) {
                vo =
                        new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                       "" + empmap.get("USERACCOUNTS"));
                transactorInfoVO.addIdentityVO(vo);
            }
        }
        // 部门
        if (role_orgIds != null && role_orgIds.size() > 0) {
            String fromSql2 =
                ", ORG_ORGANIZATION   B";
            String whereSql2 =
                " AND C.ORG_ID=B.ORG_ID     ";
            String inOrgIds = " AND( 1>2 ";
            for (int i = 0; i < role_orgIds.size(); i++) {
                inOrgIds +=
                        " or  B.ORGIDSTRING  like '%$" + role_orgIds.get(i) + "$%'";
               
            }
            inOrgIds += ")";
            whereSql2 += inOrgIds;
            String sql2 =
                viewSql + fromSql + fromSql2 + whereSql + whereSql2 + orgdersql;
            logger.debug("getUserVOWithSystemRole_2   sql2：" +
                               sql2);
            List<Map> list2 = utilServic.searchBySql(sql2);
            if (list2 != null && list2.size() > 0) {
                IdentityVO vo = null;
                for (Map empmap : list2) {
                    vo =
                            new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                           "" + empmap.get("USERACCOUNTS"));
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        }
        //组
        if (role_groups != null && role_groups.size() > 0) {
            String fromSql3 =
                ", ORG_USER_GROUP   B";
            String whereSql3 =
                " AND A.EMP_ID=B.EMP_ID     ";
            String inGroupIds = "";
            for (int i = 0; i < role_groups.size(); i++) {
                inGroupIds += role_groups.get(i) + ",";
            }
            inGroupIds =
                    inGroupIds.substring(0, inGroupIds.length() - 1);
            whereSql3 +=
                    " AND B.GROUP_ID in (" + inGroupIds + ") ";
            String sql3 =
                viewSql + fromSql + fromSql3 + whereSql + whereSql3 + orgdersql;
            logger.debug("getUserVOWithSystemRole_2   sql3：" +
                               sql3);
            List<Map> list2 = utilServic.searchBySql(sql3);
            if (list2 != null && list2.size() > 0) {
                IdentityVO vo = null;
                for (Map empmap : list2) {
                    vo =
                            new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                           "" + empmap.get("USERACCOUNTS"));
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        }
       
        // 岗位
        if (role_station != null && role_station.size() > 0) {
            String fromSql4 = ", GJ_STATION   B";
            String whereSql4 = " AND A.EMPPOSITION=B.STATION_NAME  ";
            String stationSql = " ";
            if (role_station != null && role_station.size() > 0) {
                stationSql +=
                        " AND ( 1>2 ";
                for (String[] str : role_station) {
                    stationSql +=
                            "  or ( C.ORG_ID= " + str[1] + "  and   B.ID =" +str[0]+
                            " )";
                }
                stationSql += " )";
            }
            whereSql4 += stationSql;
            String sql4 =
                viewSql + fromSql + fromSql4 + whereSql + whereSql4 + orgdersql;
            logger.debug("getUserVOWithSystemRole_2   sql4：" +
                               sql4);
            List<Map> list2 = utilServic.searchBySql(sql4);
            if (list2 != null && list2.size() > 0) {
                IdentityVO vo = null;
                for (Map empmap : list2) {
                    vo =
                            new UserInfoVO("" + empmap.get("EMP_ID"), "" + empmap.get("EMPNAME"),
                                           "" + empmap.get("USERACCOUNTS"));
                    transactorInfoVO.addIdentityVO(vo);
                }
            }
        }
       

        return transactorInfoVO;
    }

   
}
