/*
 * Pushes departments and users from the organization tables to the RTX server through RTXSvrApi.
 * Each public method opens its own connection from the JNDI data source, calls Init, saves rows,
 * then closes the connection and calls UnInit. SyncDeps and SyncUsers use each org_id directly as
 * the RTX department id. Sync instead numbers departments 1, 2, 3 in orglevel order and writes
 * those numbers back to rtxDeptId, which transUser then reads to place users. Optional
 * comma-separated id lists become bound IN clauses through the three private helpers.
 */
package com.cytenia.integration.realtimemessage.rtx;

import com.cytenia.component.config.ConfigReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 实时消息服务器Rtx部门、用户同步所使用的基础类<br>
 */
public class TransRTX {
    /**
     * JNDI name of the data source, read from configuration for each instance.
     */
    private String lookupset = ConfigReader.DATABASE_LOOKUPSET;

    /**
     * Splits a comma list into trimmed, non-empty pieces: "12, ,34," gives [12, 34], and a string
     * of only commas or spaces gives an empty list. Passing null throws.
     */
    private static List<String> splitIds(String ids) {
        List<String> result = new ArrayList<String>();
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() > 0) {
                result.add(part);
            }
        }
        return result;
    }

    /**
     * Builds one ? per id, joined by commas: 3 gives "?,?,?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Binds the ids as longs to parameters 1..n in list order, so the list must be the one used to
     * build the placeholders. A non-numeric id throws NumberFormatException before the query runs.
     */
    private static void bindIds(PreparedStatement ps, List<String> ids) throws SQLException {
        for (int i = 0; i < ids.size(); i++) {
            ps.setLong(i + 1, Long.parseLong(ids.get(i)));
        }
    }

    /**
     * 说明： 同步Rtx的部门和用户信息<br>
     *
     * @return true：成功；false：失败
     */
    public boolean SyncDepsAndUsers() {
        // Always returns true, since neither call reports failure. The empty arguments select full
        // mode in both, and departments go first so each user's department already exists.
        boolean ret = false;

        SyncDeps("");
        SyncUsers("");
        ret = true;
        return ret;
    }

    /**
     * 说明： 同步Rtx的部门信息（包括添加和修改）<br>
     * 在当前的环境下，传入要同步哪些部门的id，在同步到父部门后，再对其子部门进行同步，以保证同步的部门结构正确性
     */
    public void SyncDeps(String syncOrgs) {
        // A failed lookup leaves conn null, so the createStatement calls below throw and the catch
        // only prints.
        Connection conn = null;
        try {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sql = " ";
        String sql1 = "";

        // With ids given, each listed organization's orgidstring is expanded and every
        // organization named in it is saved. With an empty string, all organizations with
        // orgstatus 0 are saved.
        if (!"".equals(syncOrgs)) {

            try {
                Statement stmt1 = conn.createStatement();

                RTXSvrApi rtxSvr = new RTXSvrApi();

                if (rtxSvr.Init()) {
                    List<String> orgIds = splitIds(syncOrgs);
                    sql = new StringBuilder("select orgidstring from org_organization ")
                            .append("where org_id in(").append(placeholders(orgIds.size())).append(") order by orglevel ").toString();
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    bindIds(stmt, orgIds);
                    ResultSet rs = stmt.executeQuery();

                    while (rs.next()) {
                        String orgidstring = rs.getString(1);
                        // The string is split on '$' and every second piece from index 1 is taken
                        // as an org_id. For example, "$10$$20$" splits into "", "10", "", "20" and
                        // yields 10 then 20. An organization that appears in several requested
                        // strings is saved once per string.
                        String[] orgidstrings = orgidstring.split("\\$");

                        for (int i = 1; i < orgidstrings.length; i += 2) {
                            sql1 = new StringBuilder("select org_id,orgparentorgid,orgname ")
                                    .append("from org_organization where org_id=").append(orgidstrings[i]).toString();

                            ResultSet rs1 = stmt1.executeQuery(sql1);

                            while (rs1.next()) {
                                // 保存部门到Rtx
                                RTXDeptVO rtxDept = new RTXDeptVO();
                                rtxDept.setDeptName(rs1.getString(3));
                                // Parent and id come from getLong, so a null column becomes "0".
                                // The org_id itself serves as both the RTX id and the department
                                // info text.
                                rtxDept.setDeptParentId(new StringBuilder(String.valueOf(rs1.getLong(2))).toString());
                                rtxDept.setDeptInfo(new StringBuilder(String.valueOf(rs1.getLong(1))).toString());
                                rtxDept.setDeptId(new StringBuilder(String.valueOf(rs1.getLong(1))).toString());

                                rtxSvr.saveDept(rtxDept);
                            }

                            rs1.close();
                        }
                    }

                    rs.close();
                    stmt.close();
                    stmt1.close();
                    conn.close();
                    rtxSvr.UnInit();

                    // Returns here only after a successful Init; when Init fails, the method falls
                    // through without saving anything.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Full mode saves every organization with orgstatus 0, parents first by orglevel,
            // again keyed by the raw org_id.
            sql = "select org_id,orgparentorgid,orgname from org_organization where orgstatus=0 order by orglevel ";

            try {
                Statement stmt = conn.createStatement();
                RTXSvrApi rtxSvr = new RTXSvrApi();

                if (rtxSvr.Init()) {
                    String deptId = "";
                    String deptPId = "0";

                    ResultSet rs = stmt.executeQuery(sql);
                    while (rs.next()) {
                        deptId = new StringBuilder(String.valueOf(rs.getLong(1))).toString();
                        deptPId = new StringBuilder(String.valueOf(rs.getLong(2))).toString();

                        String orgName = rs.getString(3);

                        // 保存部门到Rtx
                        RTXDeptVO rtxDept = new RTXDeptVO();

                        rtxDept.setDeptName(orgName);
                        rtxDept.setDeptParentId(deptPId);
                        rtxDept.setDeptInfo(deptId);
                        rtxDept.setDeptId(deptId);

                        rtxSvr.saveDept(rtxDept);
                    }

                    rs.close();
                    stmt.close();
                    conn.close();
                    rtxSvr.UnInit();

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 说明： 同步Rtx的用户信息（包括添加和修改）
     */
    public void SyncUsers(String users) {
        Connection conn = null;
        try {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StringBuffer sqlBuffer = new StringBuffer();

            RTXSvrApi rtxSvr = new RTXSvrApi();

            if (rtxSvr.Init()) {
                String deptId = "";
                sqlBuffer = new StringBuffer();

                // Selects active, undeleted employees with an account who belong to an
                // organization with orgstatus 0. Several links for one employee give several rows
                // and several saveUser calls.
                sqlBuffer.append("select emp.userAccounts,emp.userpassword,org.org_id,emp.empName,")
                        .append("emp.empAddress,emp.empBloodType,emp.empCountry,emp.empCounty,emp.empEmail,")
                        .append("emp.empGnome,emp.empDuty,emp.empZipCode,emp.empNativePlace,emp.empMobilePhone,emp.empBusinessPhone ")
                        .append(" from org_employee emp,org_organization_user org,org_organization org2 ")
                        .append(" where org.emp_id=emp.emp_id and org.org_id=org2.org_id and org2.orgstatus=0")
                        .append(" and emp.userAccounts is not null and userisactive=1 and userisdeleted=0");

                //加入了传入用户的排列,如果对于特定的用户进行同步
                List<String> userIds = new ArrayList<String>();
                // A non-empty list narrows the query to those emp_id values. An empty string syncs
                // all matching users, and bindIds then binds nothing.
                if (!"".equals(users)) {
                    userIds = splitIds(users);
                    sqlBuffer.append(new StringBuilder(" and emp.emp_id in (").append(placeholders(userIds.size())).append(")").toString());
                }

                PreparedStatement stmt = conn.prepareStatement(sqlBuffer.toString());
                bindIds(stmt, userIds);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {

                    String account = rs.getString(1);
                    // Empty accounts are skipped as well as null ones, since the SQL excludes only
                    // null.
                    if (account == null || "".equals(account)) {
                        continue;
                    }
                    String pwd = rs.getString(2);
                    // The department is the raw org_id, matching the ids SyncDeps assigns; a null
                    // org_id reads as 0. Below, empGnome feeds the memo, empNativePlace the
                    // province and empBusinessPhone the phone field.
                    deptId = new StringBuilder(String.valueOf(rs.getLong(3))).toString();

                    String empName = rs.getString("empName");
                    String empAddress = rs.getString("empAddress");
                    String bloodType = rs.getString("empBloodType");
                    String country = rs.getString("empCountry");
                    String city = rs.getString("empCounty");
                    String email = rs.getString("empEmail");
                    String memo = rs.getString("empGnome");
                    String position = rs.getString("empDuty");
                    String postCode = rs.getString("empZipCode");
                    String province = rs.getString("empNativePlace");
                    String empMobilePhone = rs.getString("empMobilePhone");
                    String empBusinessPhone = rs.getString("empBusinessPhone");

                    // 保存用户到Rtx
                    RTXUserVO rtxUser = new RTXUserVO();
                    rtxUser.setNick(account);
                    rtxUser.setPassword(pwd);
                    rtxUser.setDept(deptId);
                    rtxUser.setName(empName);
                    rtxUser.setAddress(empAddress);
                    rtxUser.setBloodType(bloodType);
                    rtxUser.setCity(city);
                    rtxUser.setCountry(country);
                    rtxUser.setEmail(email);
                    rtxUser.setMemo(memo);
                    rtxUser.setPosition(position);
                    rtxUser.setPostcode(postCode);
                    rtxUser.setProvince(province);
                    rtxUser.setMobile(empMobilePhone);
                    rtxUser.setPhone(empBusinessPhone);

                    rtxSvr.saveUser(rtxUser);
                }
                rs.close();
                stmt.executeBatch();
                stmt.close();
                conn.close();
                rtxSvr.UnInit();
                System.out.println("用户同步完成!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void transUser(String users) {
        Connection conn = null;
        try {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Statement stmt = conn.createStatement();
            StringBuffer sqlBuffer = new StringBuffer();

            RTXSvrApi rtxSvr = new RTXSvrApi();

            if (rtxSvr.Init()) {
                long orgId = 0;
                String parentId = "";
                String deptId = "";
                String deptPId = "0";
                String syncId = "";

                // deptMap maps org_id text to the rtxdeptid value that Sync stored, so users are
                // placed under Sync's numbering. The "0" entry maps a zero id to itself.
                HashMap map = new HashMap(110);
                HashMap deptMap = new HashMap(110);
                map.put("0", "0");
                deptMap.put("0", "0");

                //数据库部门的id需要与rtx相一致
                //统计出部门再数据库与rtx中表的对应值
                ResultSet rs = stmt.executeQuery("select rtxdeptid,org_id,rtxdeptpid from org_organization where orgstatus=0");
                // Loads only organizations with orgstatus 0, the same set the user query joins to.
                while (rs.next()) {
                    deptId = rs.getString(1);
                    syncId = rs.getString(2);
                    map.put(syncId, rs.getString(3));
                    deptMap.put(syncId, deptId);
                }
                rs.close();

                //用户导入
                sqlBuffer = new StringBuffer();

                sqlBuffer.append("select emp.userAccounts,emp.userpassword,org.org_id,emp.empName,")
                        .append("emp.empAddress,emp.empBloodType,emp.empCountry,emp.empCounty,emp.empEmail,")
                        .append("emp.empGnome,emp.empDuty,emp.empZipCode,emp.empNativePlace,emp.empMobilePhone,emp.empBusinessPhone ")
                        .append(" from org_employee emp,org_organization_user org,org_organization org2")
                        .append(" where org.emp_id=emp.emp_id and org.org_id=org2.org_id and org2.orgstatus=0 ")
                        .append("and emp.userAccounts is not null and userisactive=1 and userisdeleted=0");

                //加入了传入用户的排列,如果对于特定的用户进行同步
                List<String> userIds = new ArrayList<String>();
                if (!"".equals(users)) {
                    userIds = splitIds(users);
                    sqlBuffer.append(new StringBuilder(" and emp.emp_id in (").append(placeholders(userIds.size())).append(")").toString());
                }

                // Uses the same employee query and id filter as SyncUsers; only the way the
                // department id is resolved differs.
                PreparedStatement userStmt = conn.prepareStatement(sqlBuffer.toString());
                bindIds(userStmt, userIds);
                rs = userStmt.executeQuery();
                while (rs.next()) {
                    String account = rs.getString(1);
                    if (account == null || "".equals(account)) {
                        continue;
                    }
                    String pwd = rs.getString(2);
                    orgId = rs.getLong(3);
                    String empName = rs.getString("empName");
                    String empAddress = rs.getString("empAddress");
                    String bloodType = rs.getString("empBloodType");
                    String country = rs.getString("empCountry");
                    String city = rs.getString("empCounty");
                    String email = rs.getString("empEmail");
                    String memo = rs.getString("empGnome");
                    String position = rs.getString("empDuty");
                    String postCode = rs.getString("empZipCode");
                    String province = rs.getString("empNativePlace");
                    String empMobilePhone = rs.getString("empMobilePhone");
                    String empBusinessPhone = rs.getString("empBusinessPhone");

                    // The key is String.valueOf of the long org_id, so it matches only when
                    // getString above returned the same digits. A missing entry, or a null
                    // rtxdeptid, makes toString throw and ends the import through the catch.
                    deptId = deptMap.get(String.valueOf(orgId)).toString();

                    RTXUserVO rtxUser = new RTXUserVO();
                    rtxUser.setNick(account);
                    rtxUser.setPassword(pwd);
                    rtxUser.setDept(deptId);
                    rtxUser.setName(empName);
                    rtxUser.setAddress(empAddress);
                    rtxUser.setBloodType(bloodType);
                    rtxUser.setCity(city);
                    rtxUser.setCountry(country);
                    rtxUser.setEmail(email);
                    rtxUser.setMemo(memo);
                    rtxUser.setPosition(position);
                    rtxUser.setPostcode(postCode);
                    rtxUser.setProvince(province);
                    rtxUser.setMobile(empMobilePhone);
                    rtxUser.setPhone(empBusinessPhone);

                    rtxSvr.saveUser(rtxUser);
                }
                rs.close();
                userStmt.close();
                stmt.executeBatch();
                stmt.close();
                conn.close();
                rtxSvr.UnInit();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 说明： 同步Rtx的部门信息（包括添加和修改）
     */
    public void Sync() {
        Connection conn = null;
        try {
            // 构造数据源
            // 得到数据源，查找JNDI名字，建立连接
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Statement stmt = conn.createStatement();
            Statement stmt2 = conn.createStatement();
            StringBuffer sqlBuffer = new StringBuffer();

            RTXSvrApi rtxSvr = new RTXSvrApi();
            if (rtxSvr.Init()) {
                long orgId = 0;
                String parentId = "";
                String deptId = "";
                String deptPId = "0";
                String syncId = "";

                // deptMap starts from the stored rtxdeptid values and is overwritten row by row
                // below with the new numbers. So when a child is reached, its parent's entry
                // already holds the number just assigned.
                HashMap map = new HashMap(110);
                HashMap deptMap = new HashMap(110);
                map.put("0", "0");
                deptMap.put("0", "0");

                //数据库部门的id需要与rtx相一致
                //统计出部门再数据库与rtx中表的对应值
                ResultSet rs = stmt.executeQuery("select rtxdeptid,org_id,rtxdeptpid from org_organization where orgstatus=0");
                while (rs.next()) {
                    deptId = rs.getString(1);
                    syncId = rs.getString(2);
                    map.put(syncId, rs.getString(3));
                    deptMap.put(syncId, deptId);
                }
                rs.close();
                //部门导入
                rs = stmt.executeQuery("select org_id,orgparentorgid,orgname,orgdescripte,rtxdeptid,rtxdeptpid from org_organization where orgstatus=0 order by orglevel ");
                // The counter rises once per row, so departments get 1, 2, 3 and so on in orglevel
                // order, whatever was stored before. For example, a top organization with parent 0
                // becomes 1 under "0", and its child, read next, becomes 2 under "1".
                int rtxDeptId = 0;
                while (rs.next()) {
                    rtxDeptId++;
                    sqlBuffer = new StringBuffer();
                    orgId = rs.getLong(1);
                    parentId = rs.getString(2);
                    String orgName = rs.getString(3);
                    String orgInfo = rs.getString(4);
                    deptId = rs.getString(5);
                    // Relies on the parent having been processed earlier in orglevel order, or
                    // being the seeded "0". A parent with no entry makes get return null and
                    // toString throw, which stops the remaining import through the outer catch.
                    deptPId = deptMap.get(parentId).toString();

                    // The literal text "null" is treated like a missing description and sent as an
                    // empty string.
                    orgInfo = (orgInfo != null && !"null".equals(orgInfo)) ? orgInfo : "";
                    RTXDeptVO rtxDept = new RTXDeptVO();
                    rtxDept.setDeptName(orgName);
                    rtxDept.setDeptInfo(orgInfo);
                    rtxDept.setDeptParentId(deptPId);
                    deptId = String.valueOf(rtxDeptId);
                    map.put(String.valueOf(orgId), deptPId);
                    deptMap.put(String.valueOf(orgId), deptId);
                    rtxDept.setDeptId(deptId);

                    // A result of 0 counts as success, and the new numbers are written back for
                    // transUser and RTXSync to read. On any other result the row is only printed,
                    // yet deptMap already holds its new number, so its children are still saved
                    // under it.
                    int result = rtxSvr.saveDept(rtxDept);
                    if (result == 0) {
                        //更新部门相对表的rtxid
                        sqlBuffer.append("update org_organization set rtxDeptId=").append(deptId)
                                .append(",rtxDeptPId=").append(deptPId).append(" where org_id=").append(orgId);

                        stmt2.executeUpdate(sqlBuffer.toString());

                    } else {
                        System.out.println("导入部门出错! orgId:" + orgId + "    orgName:" + orgName + "   eptId:" + deptId + "     deptPId:" + deptPId);
                    }
                }

                rs.close();
                stmt2.close();
                stmt.close();
                conn.close();
                rtxSvr.UnInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
