/*
 * Pushes organisation data from the local database to a remote HTTP service and sends notices
 * through it. sendNotify posts one message form. Sync and syncPart both work in two phases. First
 * they read departments and users through a JNDI DataSource into in-memory lists and close the
 * connection. Then they post each department to /DeptAdd and each user to /UserAdd, using a fresh
 * HttpClient per request. syncPart differs only in limiting both queries to comma-separated id
 * lists, which splitIds and placeholders turn into bound IN clauses.
 */
package com.cytenia.integration.realtimemessage.bigant;

import com.cytenia.component.config.ConfigReader;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class SendMessageWeb {
	/**
	 * JNDI name of the DataSource, read from configuration when the object is built and looked up
	 * afresh on every sync call.
	 */
	private String lookupset = ConfigReader.DATABASE_LOOKUPSET;
	/**
	 * Concatenated straight into every SQL string, so all queries only see rows whose domain_id is
	 * 0.
	 */
	private String domainId = "0";
	/**
	 * 发送消息
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean sendNotify(String webservices, String Server, String port,String SenderId,
			String Password, String receivers, String title, String text) throws Exception {
		boolean result=false;
		// The target is the base URL passed in with the operation name appended directly, so the
		// base must not end in a slash.
		String url = webservices+"/SendMessenge";
		PostMethod postMethod = new PostMethod(url);
		// Makes the form body go out encoded as UTF-8, so non-ASCII titles and text reach the
		// service intact.
		postMethod.getParams().setParameter("http.protocol.content-charset",
				"UTF-8");
		String xm="<HTML><BODY><a href='"+text+"' target='_bank'>"+title+"</a></BODY></HTML>";
		// The sender id fills both the login and display name fields, and the raw text is sent as
		// the content with a fixed plain-text type.
		NameValuePair[] data = { new NameValuePair("bigantServer", Server),
				new NameValuePair("port", port),
				new NameValuePair("sendLoginName", SenderId),
				new NameValuePair("passwordType", "0"),
				new NameValuePair("sendPassword", Password),
				new NameValuePair("sendUserName", SenderId),
				new NameValuePair("recvLoginNames", receivers), new NameValuePair("subject", title),
				new NameValuePair("contentType", "Text/Text"), new NameValuePair("content", text),
				new NameValuePair("msgId", "0")};
		postMethod.setRequestBody(data);

		HttpClient httpClient = new HttpClient();
		try {
			// Only a 200 reply sets result to true. Any other status, or a transport error that is
			// printed rather than thrown, leaves it false.
			httpClient.executeMethod(postMethod);
			int code = postMethod.getStatusCode();
			System.out.println(code);
			if (code == 200) {
				System.out.println(postMethod.getResponseBodyAsString());
				result = true;
			}
		} catch (HttpException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Full sync of every active department and user in the domain. It returns false if reading
	 * fails, and true once the posting loops have run.
	 */
	public boolean Sync(String webservices, String Server) throws Exception {
		boolean result = false;

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;

		// list holds one Object[]{path, order code} per department. list1 holds one nine-item List
		// per user membership, in the query's column order.
		ArrayList list = new ArrayList();
		ArrayList list1 = new ArrayList();
		// All database reading ends before any HTTP call, so the connection is closed before
		// network work starts. A read failure returns false without posting anything.
		try {

			Context ctx = new InitialContext();  
            DataSource ds = (DataSource) ctx.lookup(lookupset);
			
			conn = ds.getConnection();
			
			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select orgnamestring,orgordercode from org_organization  where orgstatus=0 and domain_id="+domainId+" order by orgLevel");
			while (rs.next()) {
				Object[] obj = new Object[2];
				// Dots in the org path become @@@, so A.B.C turns into A@@@B@@@C. replaceAll takes
				// a regex, hence the escaped dot. A null path throws here and ends the sync with
				// false.
				obj[0] = rs.getString(1).replaceAll("\\.", "@@@");
				obj[1] = rs.getString(2);

				list.add(obj);
			}
			rs.close();
			stmt.close();

			// 用户
				stmt1 = conn.createStatement();
				// The join yields one row per organisation membership, so a user in two
				// organisations is posted twice, once with each path. Blank, null and admin
				// accounts and inactive or deleted users are left out.
				String Sql1 = "select emp.userAccounts,emp.empName,emp.userPassword,orgnamestring,"
						+ "emp.empsex,emp.empEmail,emp.EMPDUTY,emp.empBusinessPhone,emp.empMobilePhone "
						+ "from org_employee emp,org_organization_user orguser,org_organization org "
						+ " where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 and emp.useraccounts is not null and emp.useraccounts<>'admin' "
						+ " and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="+domainId+" and org.org_id=orguser.org_id ";
				rs1 = stmt1.executeQuery(Sql1);
				while (rs1.next()) {
					List use = new ArrayList();
					use.add(rs1.getString(1));
					use.add(rs1.getString(2));
					use.add(rs1.getString(3));
					// Applies the same dot replacement as for departments, so a user's path has
					// the same form as the department paths sent earlier.
					use.add(rs1.getString(4).replaceAll("\\.", "@@@"));
					use.add(rs1.getString(5));
					use.add(rs1.getString(6));
					use.add(rs1.getString(7));
					use.add(rs1.getString(8));
					use.add(rs1.getString(9));

					list1.add(use);
				}
				rs1.close();
				
			conn.close();

		} catch (Exception ex) {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
			return result;
		}
		// Every department is posted before any user, in the query's ascending orgLevel order.
		try {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Object[] obj = (Object[]) list.get(i);
					String url = webservices + "/DeptAdd";
					PostMethod postMethod = new PostMethod(url);
					postMethod.getParams().setParameter(
							"http.protocol.content-charset", "UTF-8");
					NameValuePair[] data = {
							new NameValuePair("path", obj[0] + ""),
							new NameValuePair("itemIndex", obj[1] + ""), };
					postMethod.setRequestBody(data);

					HttpClient httpClient = new HttpClient();
					try {
						// Status codes and transport errors are only printed, so one failed
						// department does not stop the remaining ones.
						httpClient.executeMethod(postMethod);
						int code = postMethod.getStatusCode();
						System.out.println(code);
						if (code == 200)
							System.out.println(postMethod
									.getResponseBodyAsString());
					} catch (HttpException e) {

						e.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}

				System.out.println((list1 == null)?"devuser=====>用户增量同步list1为空":"用户增量同步list1.size()"+list1.size());
				// 用户插入
				if (list1 != null) {
					for (int i = 0; i < list1.size(); i++) {
						List use = (List) list1.get(i);
						String url = webservices + "/UserAdd";
						PostMethod postMethod = new PostMethod(url);
						postMethod.getParams().setParameter(
								"http.protocol.content-charset", "UTF-8");
						// Maps empsex to the service's code. 0 becomes 1, and anything else
						// becomes 2, including a null column, which reads as the text null after
						// concatenation.
						String id = use.get(4) + "";
						if ("0".equals(id)) {
							id = "1";
						} else {
							id = "2";
						}

						// Null columns reach the service as the literal text null through the + ""
						// concatenation.
						NameValuePair[] data = { new NameValuePair("userName",
								use.get(1) + ""),
								new NameValuePair("loginName", use.get(0) + ""),
								new NameValuePair("password", use.get(2) + ""),
								new NameValuePair("enType", "0"),
								new NameValuePair("path", use.get(3) + ""),
								new NameValuePair("sex", id),
								new NameValuePair("email", use.get(5) + ""),
								new NameValuePair("jobTitle", use.get(6) + ""),
								new NameValuePair("phone", use.get(7) + ""),
								new NameValuePair("mobile", use.get(8) + ""),
								new NameValuePair("note", ""),
								new NameValuePair("itemIndex", "0"),
								new NameValuePair("disabled", "false"), };
						System.out.println(("userName:" + use.get(1)
								+ " --- loginName:" + use.get(0) + " --- path:" + use.get(3)));
						postMethod.setRequestBody(data);

						HttpClient httpClient = new HttpClient();
						try {
							httpClient.executeMethod(postMethod);
							int code = postMethod.getStatusCode();
							System.out.println(code);
							if (code == 200)
								System.out.println(postMethod
										.getResponseBodyAsString());
						} catch (HttpException e) {

							e.printStackTrace();
						} catch (IOException e) {

							e.printStackTrace();
						}

						
						
					}
				}

			}
			// Reached once both loops finish, whatever the individual status codes were. False
			// here only comes from an exception thrown outside the per-request catches.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 部分同步
	 * @param webservices
	 * @param Server
	 * @param syncUsers
	 * @param syncOrgs
	 * @return
	 * @throws Exception
	 */
	public boolean syncPart(String webservices, String Server,String syncUsers,String syncOrgs) throws Exception {
		boolean result = false;

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;

		ArrayList list = new ArrayList();
		ArrayList list1 = new ArrayList();
		System.out.println("-----部分同步开始-----");
		try {

			Context ctx = new InitialContext();  
            DataSource ds = (DataSource) ctx.lookup(lookupset);
			
			conn = ds.getConnection();
			
			System.out.println((conn==null)?"-----conn为空-----":"------conn"+conn);
			
			// Skips departments when syncOrgs is null, empty or the literal text null. The list
			// then stays empty and no department is posted.
			if(syncOrgs!=null && !"null".equals(syncOrgs) && !"".equals(syncOrgs)){
				// Each id is bound to its own ? marker. A non-numeric id throws
				// NumberFormatException, which the outer catch turns into a false result.
				List orgIds = splitIds(syncOrgs);
				PreparedStatement orgStmt = conn.prepareStatement("select orgnamestring,orgordercode from org_organization  where orgstatus=0 and domain_id="+domainId+" and org_id in("+placeholders(orgIds.size())+") order by orgLevel");
				// Held in stmt as well so the close below releases the prepared statement.
				stmt = orgStmt;
				for (int j = 0; j < orgIds.size(); j++) {
					orgStmt.setLong(j + 1, ((Long) orgIds.get(j)).longValue());
				}
				rs = orgStmt.executeQuery();
				while (rs.next()) {
					Object[] obj = new Object[2];
					obj[0] = rs.getString(1).replaceAll("\\.", "@@@");
					obj[1] = rs.getString(2);
	
					list.add(obj);
				}
				rs.close();
				stmt.close();
			}
			

			// 用户
			System.out.println("------syncUsers:"+syncUsers);
			// Uses the same guard as for organisations. Users and organisations are chosen
			// independently, so a user can be posted with a path whose department was not sent in
			// this call.
			if(syncUsers!=null && !"null".equals(syncUsers) && !"".equals(syncUsers)){
				List userIds = splitIds(syncUsers);
				String Sql1 = "select emp.userAccounts,emp.empName,emp.userPassword,orgnamestring, "
						+ " emp.empsex,emp.empEmail,emp.EMPDUTY,emp.empBusinessPhone,emp.empMobilePhone "
						+ "from org_employee emp,org_organization_user orguser,org_organization org "
						+ " where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 and emp.useraccounts is not null and emp.useraccounts<>'admin' "
						+ " and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="+domainId+" and org.org_id=orguser.org_id and emp.emp_id in ("+placeholders(userIds.size())+")";
				// Same query as in Sync, plus an emp_id filter whose markers are filled in the
				// loop below in id order.
				PreparedStatement userStmt = conn.prepareStatement(Sql1);
				stmt1 = userStmt;
				for (int j = 0; j < userIds.size(); j++) {
					userStmt.setLong(j + 1, ((Long) userIds.get(j)).longValue());
				}
				rs1 = userStmt.executeQuery();
				while (rs1.next()) {
					List use = new ArrayList();
					use.add(rs1.getString(1));
					use.add(rs1.getString(2));
					use.add(rs1.getString(3));
					use.add(rs1.getString(4).replaceAll("\\.", "@@@"));
					use.add(rs1.getString(5));
					use.add(rs1.getString(6));
					use.add(rs1.getString(7));
					use.add(rs1.getString(8));
					use.add(rs1.getString(9));
	
					list1.add(use);
				}
				rs1.close();
				stmt1.close();
			}
			
			conn.close();

		} catch (Exception ex) {
			System.out.println("=======部分同步出错");
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
			return result;
		}
		
		// The posting phase matches Sync: departments first, then users, with per-request errors
		// printed and skipped.
		try {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Object[] obj = (Object[]) list.get(i);
					String url = webservices + "/DeptAdd";
					PostMethod postMethod = new PostMethod(url);
					postMethod.getParams().setParameter(
							"http.protocol.content-charset", "UTF-8");
					NameValuePair[] data = {
							new NameValuePair("path", obj[0] + ""),
							new NameValuePair("itemIndex", obj[1] + ""), };
					postMethod.setRequestBody(data);

					HttpClient httpClient = new HttpClient();
					try {
						httpClient.executeMethod(postMethod);
						int code = postMethod.getStatusCode();
						System.out.println(code);
						if (code == 200)
							System.out.println(postMethod
									.getResponseBodyAsString());
					} catch (HttpException e) {

						e.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
				
				System.out.println((list1 != null)?"------list1.size()"+list1.size():"list1.size()为空");
				// 用户插入
				if (list1 != null) {
					for (int i = 0; i < list1.size(); i++) {
						List use = (List) list1.get(i);
						String url = webservices + "/UserAdd";
						System.out.println("------url:"+url);
						PostMethod postMethod = new PostMethod(url);
						postMethod.getParams().setParameter(
								"http.protocol.content-charset", "UTF-8");
						
						System.out.println("------url1111:"+url);
						// Same sex mapping as in Sync: 0 becomes 1, and anything else, null
						// included, becomes 2.
						String id = use.get(4) + "";
						if ("0".equals(id)) {
							id = "1";
						} else {
							id = "2";
						}
						NameValuePair[] data = { new NameValuePair("userName",
								use.get(1) + ""),
								new NameValuePair("loginName", use.get(0) + ""),
								new NameValuePair("password", use.get(2) + ""),
								new NameValuePair("enType", "0"),
								new NameValuePair("path", use.get(3) + ""),
								new NameValuePair("sex", id),
								new NameValuePair("email", use.get(5) + ""),
								new NameValuePair("jobTitle", use.get(6) + ""),
								new NameValuePair("phone", use.get(7) + ""),
								new NameValuePair("mobile", use.get(8) + ""),
								new NameValuePair("note", ""),
								new NameValuePair("itemIndex", "0"),
								new NameValuePair("disabled", "false"), };
						System.out.println("44444");
						postMethod.setRequestBody(data);
						HttpClient httpClient = new HttpClient();
						try {
							System.out.println("------开始执行postmethod");
							httpClient.executeMethod(postMethod);
							System.out.println("------开始执行状态");
							int code = postMethod.getStatusCode();
							System.out.println("------code:"+code);
							if (code == 200)
								System.out.println(postMethod
										.getResponseBodyAsString());
						} catch (HttpException e) {
							System.out.println("111出错");
							e.printStackTrace();
						} catch (IOException e) {
							System.out.println("222出错");
							e.printStackTrace();
						}
					}
				}

			}
			// True once the loops complete, even if no ids were given and nothing was posted.
			result = true;
		} catch (Exception e) {
			System.out.println("------同步出错");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Splits on commas, trims, and drops blank pieces, so " 3, 7,,9 " gives the Long values 3, 7,
	 * 9. Input made only of commas gives an empty list and therefore an empty in () clause.
	 */
	private static List splitIds(String ids) {
		List values = new ArrayList();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() > 0) {
				values.add(Long.valueOf(part));
			}
		}
		return values;
	}

	/**
	 * Builds the bind markers for an IN list: 3 gives ?,?,? and 0 gives the empty string.
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
}
