/*
 * Pushes notices and directory data to an external messaging server. The two sendNotify methods
 * drive the server's COM objects through Jacob: they fill a login-info object and a message
 * object, log a sync session in and send. Sync and syncPart read department paths and user
 * accounts for domain 0 from the JNDI data source, close the connection, and only then post each
 * department and then each user as a form to the server's /DeptAdd and /UserAdd endpoints through
 * sendMsg. Departments are sent in orgLevel order, all ahead of the users.
 */
package com.cytenia.integration.realtimemessage.bigant;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 此类实现用户同步，发送bigant格式的信息，发送bigant中显示的网址<br>
 * 
 */
public class SendMessage {

    /**
     * JNDI name used by Sync and syncPart to look up the DataSource.
     */
    private String lookupset = ConfigReader.DATABASE_LOOKUPSET;
    /**
     * Concatenated into every query, so only domain 0 is read.
     */
    private String domainId = "0";
    private String SenderName;

    public SendMessage() {
        ConfigXMLReader reader = new ConfigXMLReader();
        // Read once at construction from the XML configuration.
        SenderName = reader.getAttribute("BigAntServer", "SenderName");
    }

    /**
     * 发送bigant文本消息，支持群组发送。
     * 
     * @param Server
     *            Bigant服务器
     * @param port
     *            Bigant服务器端口
     * @param SenderId
     *            登录用户名
     * @param Password
     *            登录密码
     * @param receivers
     *            bigant接收人列表
     * @param title
     *            发送的标题
     * @param text
     *            发送的内容
     * @return 总是返回true
     * @throws Exception
     */
    public boolean sendNotify(String Server, String port, String SenderId, String Password, String receivers, String title, String text) throws Exception {

        boolean rs = true;
        Dispatch sControl = null;
        Dispatch sControlsss = null;
        Dispatch sControlsssxxx = null;
        // All three COM objects are created before the receiver check, so a failure to create them
        // throws even when there is nobody to send to.
        ActiveXComponent syncSession = new ActiveXComponent("AntCom.AntSyncSession");
        ActiveXComponent loginInfo = new ActiveXComponent("AntCom.AntLoginInfo");
        ActiveXComponent message = new ActiveXComponent("AntCom.AntMsg");

        // A null or empty receiver list returns true without sending; true is also the success
        // value, so failures surface only as exceptions.
        if ((receivers == null) || "".equals(receivers)) {
            return rs;
        }

        sControl = syncSession.getObject();
        sControlsss = message.getObject();
        sControlsssxxx = loginInfo.getObject();

        // The login-info object carries server, port, account and password and is handed to Login
        // below.
        Dispatch.put(sControlsssxxx, "Server", Server);
        Dispatch.put(sControlsssxxx, "ServerPort", port);
        Dispatch.put(sControlsssxxx, "LoginName", SenderId);
        Dispatch.put(sControlsssxxx, "PassWord", Password);
        Dispatch.put(sControlsss, "Subject", title);
        Dispatch.put(sControlsss, "ContentType", "Text/Text");
        Dispatch.put(sControlsss, "Content", text);
        // receivers is passed as the single string given; the message object takes it as is.
        Dispatch.call(sControlsss, "AddReceivers", receivers);
        // Login must run on the session object before SendMsg, which sends the message filled
        // above.
        Dispatch.call(sControl, "Login", sControlsssxxx);
        Dispatch.call(sControl, "SendMsg", sControlsss);
        return rs;
    }

    /**
     * 发送bigant链接消息，内容为指向text的超链接
     * 
     * @param Server
     * @param port
     * @param SenderId
     * @param Password
     * @param receivers
     * @param title
     * @param text
     * @return
     * @throws Exception
     */
    public boolean sendNotify_url(String Server, String port, String SenderId, String Password, String receivers, String title, String text) throws Exception {

        // Same flow as sendNotify; only the content type and the content differ.
        boolean rs = true;
        Dispatch sControl = null;
        Dispatch sControlsss = null;
        Dispatch sControlsssxxx = null;
        ActiveXComponent syncSession = new ActiveXComponent("AntCom.AntSyncSession");
        ActiveXComponent loginInfo = new ActiveXComponent("AntCom.AntLoginInfo");
        ActiveXComponent message = new ActiveXComponent("AntCom.AntMsg");

        if ((receivers == null) || "".equals(receivers)) {
            return rs;
        }

        sControl = syncSession.getObject();
        sControlsss = message.getObject();
        sControlsssxxx = loginInfo.getObject();

        Dispatch.put(sControlsssxxx, "Server", Server);
        Dispatch.put(sControlsssxxx, "ServerPort", port);
        Dispatch.put(sControlsssxxx, "LoginName", SenderId);
        Dispatch.put(sControlsssxxx, "PassWord", Password);
        Dispatch.put(sControlsss, "Subject", title);
        Dispatch.put(sControlsss, "ContentType", "Text/Html");
        // text becomes the href of a single anchor and title its link text, so the receiver sees
        // the title as a clickable link.
        String ss = "<HTML><BODY><a href='" + text + "' target='_bank'>" + title + "</a></BODY></HTML>";

        Dispatch.put(sControlsss, "Content", ss);
        Dispatch.call(sControlsss, "AddReceivers", receivers);
        Dispatch.call(sControl, "Login", sControlsssxxx);
        Dispatch.call(sControl, "SendMsg", sControlsss);
        return rs;
    }

    private String getStuts(String Url) {
        String getValue = "0";
        try {
            URL url = new URL(Url);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setDoInput(true);
            // 从Web服务器中读取数据
            BufferedReader in = new BufferedReader(new InputStreamReader(connect.getInputStream()));
            String line = null;
            StringBuffer content = new StringBuffer();
            while ((line = in.readLine()) != null) {
                content.append(line);
            }
            in.close();
            in = null;
            url = null;
            // 返回读到的值,值得强调的是,返还的值是你提交的url返回的页面中的整个html,需要对字符串进行解析,读取相关数据
            getValue = content.toString();
            System.out.println("getValue==" + getValue);
        } catch (IOException ex) {
            ex.printStackTrace();

        } catch (Exception e) {
            System.out.println("错误：");
            System.out.println(e.getStackTrace());
        }
        return getValue;
    }

    /**
     *同步功能：
     * 
     * @param server
     *            同步服务地址
     * @return true 同步成功;false 同步失败
     */
    public boolean Sync(String server) throws Exception {
        // Stays false when reading the database fails; set true only after every post finished.
        boolean flag = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        Statement stmt1 = null;
        ResultSet rs1 = null;
        List list = new ArrayList();
        List users = new ArrayList();
        try {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
            stmt = conn.createStatement();
            // Department names are stored with dots, turned into slash paths; for example "A.B.C"
            // becomes "A/B/C". Ordering by orgLevel sends shallower levels first.
            rs = stmt.executeQuery("select orgnamestring from org_organization  where orgstatus=0 and domain_id=" + domainId + " order by orgLevel");
            while (rs.next()) {
                list.add(rs.getString(1).replace('.', '/'));
            }
            rs.close();
            stmt.close();
            stmt1 = conn.createStatement();
            // Picks users that are not deleted, are active, and have a non-blank account other
            // than admin, in domain 0. The join yields one row per org membership, so a user in
            // two orgs is posted twice, once per path.
            String Sql1 = "select emp.userAccounts,emp.empName,emp.userPassword,orgnamestring   from org_employee emp,org_organization_user orguser,org_organization org  where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 and emp.useraccounts is not null and emp.useraccounts<>'admin'  and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="
                    + domainId + " and org.org_id=orguser.org_id ";
            rs1 = stmt1.executeQuery(Sql1);
            while (rs1.next()) {
                List user = new ArrayList();

                user.add(rs1.getString(1));// 登陆名
                user.add(rs1.getString(2));// 姓名
                user.add(rs1.getString(3));// 密码
                user.add(rs1.getString(4).replace('.', '/'));// 组织路径
                users.add(user);
            }
            rs1.close();
            // The connection is closed before any HTTP post, so none is held while the server is
            // contacted.
            conn.close();

        } catch (Exception ex) {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ex.printStackTrace();
            return flag;
        }
        // 构造部门列表
        String _dept = "";
        try {
            if (list != null) {
                NameValuePair[] valpair = null;
                for (int i = 0; i < list.size(); i++) {
                    _dept = (String) list.get(i);
                    valpair = new NameValuePair[1];
                    valpair[0] = new NameValuePair("path", _dept);

                    // One post per department, carrying only its path.
                    sendMsg(server, "/DeptAdd", valpair);
                }
                valpair = null;
                // 构造用户列表
                if (users != null) {
                    List user = null;
                    for (int i = 0; i < users.size(); i++) {
                        user = (List) users.get(i);
                        // Field order follows the row built above: account, name, password, org
                        // path.
                        valpair = new NameValuePair[] { new NameValuePair("LoginName", user.get(0) + ""), new NameValuePair("UserName", user.get(1) + ""),
                                new NameValuePair("Password", user.get(2) + ""), new NameValuePair("Path", user.get(3) + "") };

                        sendMsg(server, "/UserAdd", valpair);
                    }
                }
            }
            // An exception in any post stops the loops and returns false, with the earlier posts
            // already applied.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 增量同步
     * 
     * @param server
     * @param syncUsers
     * @param syncOrgs
     * @return
     * @throws java.lang.Exception
     */
    public boolean syncPart(String server, String syncUsers, String syncOrgs) throws Exception {
        boolean flag = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        Statement stmt1 = null;
        ResultSet rs1 = null;
        List list = new ArrayList();
        List users = new ArrayList();
        try {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
            // Both id lists are reduced to numeric ids before being placed in the in(...) clauses.
            String orgIds = numericIds(syncOrgs);
            String userIds = numericIds(syncUsers);
            // 同步部门
            if (null != syncOrgs && !"null".equals(syncOrgs) && !"".equals(syncOrgs) && !"".equals(orgIds)) {
                stmt = conn.createStatement();
                // Same query as in Sync, limited to the chosen org ids.
                rs = stmt.executeQuery("select orgnamestring from org_organization  where orgstatus=0 and domain_id=" + domainId + " and org_id in(" + orgIds + ") order by orgLevel");
                while (rs.next()) {
                    list.add(rs.getString(1).replace('.', '/'));
                }
                rs.close();
                stmt.close();
            }
            // 同步人员
            if (null != syncUsers && !"null".equals(syncUsers) && !"".equals(syncUsers) && !"".equals(userIds)) {
                stmt1 = conn.createStatement();
                // Same user query as in Sync, limited to the chosen employee ids; several
                // memberships still give several rows.
                String Sql1 = "select emp.userAccounts,emp.empName,emp.userPassword,orgnamestring   from org_employee emp,org_organization_user orguser,org_organization org  where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 "
                        + "and emp.useraccounts is not null and emp.useraccounts<>'admin'  and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="
                        + domainId + " and org.org_id=orguser.org_id and emp.emp_id in (" + userIds + ")";
                rs1 = stmt1.executeQuery(Sql1);
                while (rs1.next()) {
                    List user = new ArrayList();
                    user.add(rs1.getString(1));// 登陆名
                    user.add(rs1.getString(2));// 姓名
                    user.add(rs1.getString(3));// 密码
                    user.add(rs1.getString(4).replace('.', '/'));// 组织路径
                    users.add(user);
                }
                rs1.close();
                stmt1.close();
            }
            conn.close();
        } catch (Exception ex) {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ex.printStackTrace();
            // As in Sync, a database error returns false before anything is posted.
            return flag;
        }
        // 构造部门列表
        String _dept = "";
        try {
            if (list != null) {
                NameValuePair[] valpair = null;
                for (int i = 0; i < list.size(); i++) {
                    _dept = (String) list.get(i);
                    valpair = new NameValuePair[1];
                    valpair[0] = new NameValuePair("path", _dept);
                    // Posting follows the same steps as in Sync, departments first, then users.
                    sendMsg(server, "/DeptAdd", valpair);
                }
                valpair = null;
                // 构造用户列表
                if (users != null) {
                    List user = null;
                    for (int i = 0; i < users.size(); i++) {
                        user = (List) users.get(i);
                        valpair = new NameValuePair[] { new NameValuePair("LoginName", user.get(0) + ""), new NameValuePair("UserName", user.get(1) + ""),
                                new NameValuePair("Password", user.get(2) + ""), new NameValuePair("Path", user.get(3) + "") };

                        sendMsg(server, "/UserAdd", valpair);
                    }
                }
            }
            // As in Sync, true means every post completed without an exception.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 只保留以逗号分隔的数字ID，用于拼接SQL的in条件
     */
    private static String numericIds(String ids) {
        StringBuilder sb = new StringBuilder();
        // Null yields "", which the callers treat as nothing to sync.
        if (ids == null) {
            return "";
        }
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String id = parts[i].trim();
            // Keeps trimmed pieces made only of digits with an optional leading minus; for example
            // " 3,abc,-4,,5 " becomes "3,-4,5", dropping empty and non-numeric pieces.
            if (id.matches("-?\\d+")) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    private void sendMsg(String server, String type, NameValuePair[] valpair) throws Exception {
        // A new client per call, so no connection state is shared between posts.
        HttpClient client = new HttpClient();
        PostMethod post;
        // Overriding getRequestCharSet makes the form values go out encoded as UTF-8.
        post = new PostMethod(server + type) {
            public String getRequestCharSet() {
                return "UTF-8";
            }
        };
        // Setting the body from NameValuePair[] sends the pairs as a URL-encoded form.
        post.setRequestBody(valpair);
        // The returned status code is not examined, so only transport failures raise; an error
        // response from the server does not.
        client.executeMethod(post);
        if (post != null) {
            // Releasing the connection and closing idle ones leaves nothing open after each post.
            post.releaseConnection();
            (client.getHttpConnectionManager()).closeIdleConnections(0L);
        }
    }

}
