/*
 * Sends a message for users named by account: the comma-separated accounts are mapped to employee
 * ids, and the joined ids go with the contents and phone numbers to MessageBD.
 */
package com.cytenia.component.message;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageBD;

import java.sql.SQLException;

/**
 * 发送短信接口类 Notes：
 * 
 */
public class Message {
	public boolean modelSendMsg(String accounts, String contents,
			String phones) throws Exception {
		MessageBD mbd = new MessageBD();
		String[] res = (String[])null;
		// 将人员账号转换为人员主键id
		res = getEmpByAccounts(accounts);

		// res[0] holds each matched id followed by a comma, e.g. "12,34,"; it is empty when
		// nothing matched or the query failed.
		return mbd.modelSendMsg(res[0], contents, phones, "0");
	}

	/**
	 * 根据传入的用户账号查询人员id及姓名
	 * 用户accounts之间用逗号分隔
	 */
	private String[] getEmpByAccounts(String accounts) throws Exception {
		DbOpt dbopt = null;
		String[] returnemp ={"",""};
		String []  accountss=accounts.split(",");
		// The never-true base lets every account add an or clause, so "a,b" matches useraccounts
		// 'a' or 'b'.
		String sql = " select emp_id,empname from org_employee  where 1<>1 ";
		String wheresql = " ";
		for(int i=0;i<accountss.length;i++){
			wheresql+=" or useraccounts = '"+accountss[i].replace("'", "''")+"' " ;
		}
		sql+=wheresql;
		try {
			dbopt = new DbOpt();
			String[][] res = dbopt.executeQueryToStrArr2(sql, 2);
			for(int i=0;i<res.length;i++){
				returnemp[0] += res[i][0]+",";
				returnemp[1] += res[i][1]+",";
			}
			dbopt.close();
		} catch (Exception e) {
			System.out
					.println(new StringBuilder(
							"com.cytenia.component.mail.Mail error on getEmpIdsByAccounts:")
							.append(e.getMessage()).toString());
		} finally {
			try {
				dbopt.close();
			} catch (SQLException localSQLException2) {
			}
		}
		return returnemp;
	}
}
