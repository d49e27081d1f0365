/*
 * Sends messages through the internal mailbox and as external email. Recipients are given either
 * directly or as comma-separated account names. getEmpByAccounts turns account names into a "$id$"
 * id string and a comma-separated name string drawn from active, non-deleted, non-admin employees.
 * The internal-mail methods hand these to InnerMailBD.sendInnerMail, and the external one splits
 * the ids and calls sendEmail once per recipient.
 */
package com.cytenia.component.mail;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.sendEmail;

import java.sql.SQLException;

public class Mail {

	/*** 发送内部邮件 */
	public boolean sendInnerMail(String mailsubject, String mailcontent,
			String posterName, String accounts) throws Exception {
		System.out.println("---------------------sendInnerMail------------------------");
		InnerMailBD innerMailBD = new InnerMailBD();
		String[] res = null;
		res = this.getEmpByAccounts(accounts);
		System.out.println(" mailsubject:" + mailsubject);
		System.out.println(" res[0]:" + res[0]);
		System.out.println(" res[1]:" + res[1]);
		// Poster id 0 and the fixed "0" flags are passed along as is; res[0] and res[1] are null
		// when no account matched.
		return innerMailBD.sendInnerMail(mailsubject, mailcontent, "0",
				posterName, new Long("0"), res[0], res[1], "0");
	}

	/*** 发送内部邮件，可指定发件人ID和邮件内容类型mailcontenttype */
	public boolean sendInnerMail(String mailsubject, String mailcontent,
			Long posterId, String posterName, String accounts,
			String mailcontenttype) throws Exception {
		System.out.println("---------------------sendInnerMail------------------------");
		InnerMailBD innerMailBD = new InnerMailBD();
		String[] res = null;
		res = this.getEmpByAccounts(accounts);
		// Same as the first overload, except the caller supplies the poster id and the content
		// type.
		return innerMailBD.sendInnerMail(mailsubject, mailcontent,
				mailcontenttype, posterName, posterId, res[0], res[1], "0");
	}

	/*** 发送内部邮件，直接指定收件人mailtoId和mailtoName */
	public boolean sendInnerMail(String mailsubject, String mailcontent,
			String posterName, String mailtoId, String mailtoName) {
		InnerMailBD innerMailBD = new InnerMailBD();
		return innerMailBD.sendInnerMail(mailsubject, mailcontent, "0", posterName,
				new Long("0"), mailtoId, mailtoName, "0");
	}

    /**
     * Builds one OR clause per account, e.g. "a,b" gives " and (1<>1  or useraccounts = 'a'  or
     * useraccounts = 'b' )". The always-false 1<>1 seed lets every term start with "or". It
     * returns ids like "$12$$15$" and names like "A,B,". Both entries stay null when no row
     * matches or the query throws, since the exception is only logged.
     */
    private String[] getEmpByAccounts(String accounts) throws Exception {
        DbOpt dbopt = null;
        String[] returnemp=new String[2];
        String[] accountss=accounts.split(",");
		String sql = " select emp_id,empname from org_employee   where userIsDeleted=0 and useraccounts is not null and useraccounts<>'admin'  and userisactive=1 and useraccounts<>' ' ";
		String wheresql="  ";
		if(accountss.length>0){
			wheresql +=" and (1<>1 ";
			for (int i = 0; i < accountss.length; i++) {
				// 转义单引号，防止拼接SQL被注入
				wheresql +=" or useraccounts = '"+accountss[i].replace("'", "''")+"' ";
			}
			wheresql +=")";
		}
		sql +=wheresql;
		try {

			dbopt = new DbOpt();
			System.out.println("sql:" + sql);
			String[][] res = dbopt.executeQueryToStrArr2(sql, 2);
			String ids = "";
			String names = "";
			for (int i = 0; i < res.length; i++) {
				ids += "$" + res[i][0] + "$";
				names += res[i][1] + ",";
			}
			if (!"".equals(ids)) {
				returnemp[0] = ids;
				returnemp[1] = names;
				dbopt.close();
			}
		} catch (Exception e) {
			System.out.println("com.cytenia.component.mail.Mail error on getEmpIdsByAccounts:" + e.getMessage());
		}finally{
			try {
				dbopt.close();
			} catch(SQLException e){}
		}
		return returnemp;
	}

	public boolean sendOutMail(String mailtoId, String subject, String content,
			String thishost, String thisuser, String thispassword, String thisfrom) {
		boolean result = false;
		// A null recipient sends nothing and returns false; any send exception is logged and also
		// yields false.
		if (mailtoId != null) {
			sendEmail sendemail = new sendEmail();
			try {
				sendemail.exeSendMail(mailtoId, subject, content, thishost, thisuser, thispassword, thisfrom);
				result = true;
			} catch (Exception ex1) {
				System.out.println("sendInnerMail Error " + ex1);
				result = false;
			}
		}
		return result;
	}

	/*** 发送外部邮件*/
	public boolean sendOutMail(String accounts, String subject,
			String content) throws Exception {
		boolean result = false;
		sendEmail sendemail = new sendEmail();
		String[] res = null;
		res = this.getEmpByAccounts(accounts);
		if(res==null || res[0]==null){
			return false;
		}
		// Turns "$12$$15$" into "12$$15$$", and splitting on "$$" gives ["12","15"]; the trailing
		// empty piece is dropped by split.
		String [] mailtoIdss =(res[0].substring(1, res[0].length())+"$").split("\\$\\$");
		for (int i = 0; i < mailtoIdss.length; i++) {
			try {
				// The result reflects only the last recipient, because each send overwrites the
				// previous outcome.
				sendemail.exeSendMail(null, mailtoIdss[i], subject, content);
				result = true;
			} catch (Exception ex1) {
				System.out.println("sendOutMail Error " + ex1);
				result = false;
			}
		}
		return result;
	}
}
