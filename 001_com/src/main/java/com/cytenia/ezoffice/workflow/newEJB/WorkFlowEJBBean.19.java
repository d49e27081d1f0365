package com.cytenia.ezoffice.workflow.newEJB;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {

    private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());

    public List getRoleUserIDAndName_new_bar(String par4, String par5, String par6)
            throws Exception {
       begin();
       ArrayList al = new ArrayList();
       String sql = "";
       String dbType = SystemCommon.getDatabaseType();
       try {
          // 参数拼接处理-------------------------start
          String old_org_id = null;
          String orgIdString = "";
          String sideLineOrg = "";
          String sideLinedOrgId = "-1";
          int orgLevel = -1;

          if (par6 == null || par6.equals("") || par6.equals("null")) {
             ResultSet rs1 = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id="
                   + par5);
             if (rs1.next()) {
                par6 = rs1.getString(1);
                orgIdString = rs1.getString(2);
                orgLevel = rs1.getInt(3);
             }
             rs1.close();
          } else {
             ResultSet rs1 = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization  where org_organization.org_Id="
                   + par6);
             if (rs1.next()) {
                par6 = rs1.getString(1);
                orgIdString = rs1.getString(2);
                orgLevel = rs1.getInt(3);
             }
             rs1.close();
          }

          logger.debug("getGroupUserIDAndName_new  orgId2: " + par6);

          List ogpTypeOneList = new ArrayList();
          List ogpTypeTwoList = new ArrayList();
          List ogpTypeThreeList = new ArrayList();

          String par4_2 = par4;
          if (par4.indexOf("and") > 0) {
             par4_2 = par4.split("and")[0];
          }

          ResultSet rs = null;
          String role_id = par4_2;
          // /判定是否存在OGP
          String sql_ordertype1 = " select OGP_TYPE,OGP_OBJ,OGP_ORG_ID from  org_role_ogp  where  role_id="
                + role_id;
          int idx_type3 = 0;
          rs = stmt.executeQuery(sql_ordertype1);
          String ogpType = "";
          String ogpObj = "";
          String ogpOrgId = "";
          while (rs.next()) {
             ogpType = rs.getString(1) + "";
             ogpObj = rs.getString(2) + "";
             ogpOrgId = rs.getString(3) + "";
             if (ogpType.equals("1")) {
                ogpTypeOneList.add(ogpObj);
             } else if (ogpType.equals("2")) {
                ogpTypeTwoList.add(ogpObj);
             } else if (ogpType.equals("3")) {
                ogpTypeThreeList.add(new String[] {ogpObj, ogpOrgId});
             }
             idx_type3++;
          }
          rs.close();

          if (sideLineOrg != null && sideLineOrg.indexOf("*") != -1) {
             sideLinedOrgId = sideLineOrg.replaceAll("\\*\\*", ",").replaceAll("\\*",
                   "");
          }

          List orgIdList = new ArrayList();

          if (par4.indexOf("and") > 0)// 是含有人物的角色
          {
             par4_2 = par4.split("and")[0];
             String roompzf = par4.split("and")[1];
             String roomzlpzf = "-1";
             if (roompzf.indexOf("|") >= 0) {
                String[] pzfs = roompzf.split("\\|");
                roompzf = pzfs[0];
                roomzlpzf = pzfs[1];
             }

             if (roompzf.equals("-1")) {
                sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                      + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                      + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID="
                      + par4_2 + " AND (C.ORG_ID=" + par6
                      + " or A.SIDELINEORG like '%*" + par6 + "*%' or C.ORG_ID in("
                      + sideLinedOrgId + ")) order by A.USERORDERCODE";
             } else if (roompzf.equals("-2") || roompzf.equals("-5")) {// 本机构及上级机构
                if (dbType.indexOf("mysql") >= 0) {
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                         + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND ('"
                         + orgIdString
                         + "' like concat('%$', c.ORG_ID, '$%') "
                         + "or A.SIDELINEORG like '%*"
                         + par6
                         + "*%' "
                         + "or C.ORG_ID in("
                         + sideLinedOrgId + "))"
                         + " order by A.USERORDERCODE";
                } else if (dbType.indexOf("db2") >= 0) {
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                         + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND ('"
                         + orgIdString
                         + "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "
                         + "or A.SIDELINEORG like '%*"
                         + par6
                         + "*%' "
                         + "or C.ORG_ID in("
                         + sideLinedOrgId + "))"
                         + " order by A.USERORDERCODE";
                } else {
                   StringBuffer s_sidelineOr = new StringBuffer();
                   if (orgIdList != null && orgIdList.size() > 0) {
                      for (int i = 0; i < orgIdList.size(); i++) {
                         s_sidelineOr.append(" or '"
                               + orgIdList.get(i)
                               + "'"
                               + " like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
                               + " or '" + orgIdList.get(i) + "'"
                               + " like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')");
                      }
                   }
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A "
                         + " left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND ('"
                         + orgIdString
                         + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
                         + " or '"
                         + orgIdString
                         + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') "
                         + s_sidelineOr.toString() + " ) "
                         + " order by A.USERORDERCODE";
                }
             } else if (roompzf.equals("-3") || roompzf.equals("-6")) {// 本机构及下属机构
                int r_levle = -1;
                int flag_roompzf = 0;
                String r_org_id_str = "";
                if (roomzlpzf != null && !(roomzlpzf.equals(""))
                      && !roomzlpzf.equals("null")) {
                   r_levle = Integer.parseInt(roomzlpzf);
                }
                if (orgLevel <= r_levle) {
                   r_org_id_str = par6;
                   flag_roompzf = 1;
                } else {
                   if (dbType.indexOf("mysql") >= 0) {
                      sql = " select org_id "
                            + "   from  EZOFFICE.org_organization "
                            + " where '" + orgIdString
                            + "' like concat('%$',org_id, '$%') ";
                   } else if (dbType.indexOf("db2") >= 0) {
                      sql = "select org_id "
                            + "   from  EZOFFICE.org_organization "
                            + " where   '"
                            + orgIdString
                            + "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";

                   } else {
                      sql = "select org_id "
                            + "   from  EZOFFICE.org_organization "
                            + " where '"
                            + orgIdString
                            + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
                   }
                   sql = sql + " and  orglevel=" + (r_levle);
                   ResultSet rs1 = stmt.executeQuery(sql);
                   while (rs1.next()) {
                      r_org_id_str = (rs1.getInt(1)) + "";
                   }
                   rs1.close();
                }

                StringBuffer org_string = new StringBuffer();
                StringBuffer sideline_s_string = new StringBuffer();
                sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"
                      + r_org_id_str + "$%')";
                if (flag_roompzf == 1) {
                   sql = sql + " and  orglevel>=" + r_levle;
                }
                ResultSet rs1 = stmt.executeQuery(sql);
                while (rs1.next()) {
                   org_string.append(rs1.getString(1)).append(",");
                   sideline_s_string.append(" or A.SIDELINEORG like '%*")
                         .append(rs1.getString(1)).append("*%'");
                }
                rs1.close();
                if (org_string != null
                      && org_string.toString().length() > 1) {
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                         + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND (C.ORG_ID in ("
                         + org_string.toString().substring(0,
                               org_string.toString().length() - 1)
                         + ") "
                         + " or C.ORG_ID in("
                         + sideLinedOrgId
                         + ") "
                         + sideline_s_string.toString()
                         + ")"
                         + " order by A.USERORDERCODE";
                } else {
                   sql = "";
                }
             } else if (roompzf.equals("-4")) {// 与当前用户工作地点相同
                String workAddress = "-1";
                ResultSet rs1 = stmt.executeQuery("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID ="
                      + par5);
                String workAddressCond = "";
                if (rs1.next()) {
                   workAddress = rs1.getString(1);
                }
                if (workAddress != null && workAddress.length() > 1) {
                   String[] addresses = workAddress.split(",");
                   for (int i = 0; i < addresses.length; i++) {
                      if (i != 0) {
                         workAddressCond = workAddressCond + " or ";
                      }
                      if (dbType.indexOf("mysql") >= 0) {
                         workAddressCond = workAddressCond
                               + "  concat(',', A.workaddress) like '%,"
                               + addresses[i] + ",%' ";
                      } else if (dbType.indexOf("db2") >= 0) {
                         workAddressCond = workAddressCond
                               + "   EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%,"
                               + addresses[i] + ",%' ";
                      } else {
                         workAddressCond = workAddressCond
                               + " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%,"
                               + addresses[i] + ",%' ";
                      }
                   }
                }
                if (!workAddressCond.equals("")) {
                   workAddressCond = " and ( " + workAddressCond + " )";
                }
                rs1.close();
                sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                      + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B "
                      + "WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID="
                      + par4_2 + workAddressCond + " order by A.USERORDERCODE";
             } else if (Long.parseLong(roompzf) > 0) {
                sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                      + "EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                      + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                      + "B.ROLE_ID="
                      + par4_2
                      + " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"
                      + roompzf + "$%')"
                      + " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"
                      + roompzf + "$%'))"
                      + " order by A.USERORDERCODE";
             }
          } else {

             sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE " +
                   "FROM EZOFFICE.ORG_EMPLOYEE A," +
                   "EZOFFICE.ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID="
                   + par4 + " order by A.USERORDERCODE";
          }
          if (!sql.equals("")) {// 因为有可能出现没有人的情况，这样就没有执行的sql
             rs = stmt.executeQuery(sql);
             while (rs.next()) {
                String[] user = new String[2];
                user[0] = rs.getString(1);
                user[1] = rs.getString(2);
                al.add(user);
             }
             rs.close();
          }

       } catch (Exception e) {
          System.out.println("----------------------------------------------");
          System.out.println("sql:" + sql);
          e.printStackTrace();
          System.out.println("----------------------------------------------");
          throw e;
       } finally {
          end();
       }
       return al;
    }
}
