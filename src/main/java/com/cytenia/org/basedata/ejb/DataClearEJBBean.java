/*
 * Session bean that deletes internal mail older than a computed cutoff, together with the rows
 * tied to those mails, by running raw SQL on the JDBC connection of the Hibernate session.
 * clearMail opens the session inherited through begin(), works out the cutoff date, and then runs
 * three deletes in child-before-parent order. Once the try block is reached, the finally block
 * closes the shared session field and sets it to null.
 */
package com.cytenia.org.basedata.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class DataClearEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;

	public DataClearEJBBean() {
	}

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}
	
	public void clearMail(String mailMonth,String mailType)
			throws Exception {
		begin();

		try {
			
			Calendar time = Calendar.getInstance();
			// With mailType "1" the cutoff is counted back from the newest post time in the mail
			// table, not from now. If that query yields no row, the current time is kept as the
			// base.
			if(mailType.equals("1")){
				Iterator iter = session.createQuery("select max(a.mailposttime) from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO a"
						).iterate();
				if(iter.hasNext()){
					time.setTime((Date)iter.next());
				}
			}
			// Subtracts mailMonth months from the base. For example, a base of 31 May with
			// mailMonth "3" gives 28 or 29 February, because Calendar clamps the day to the
			// month's length. A non-numeric mailMonth throws NumberFormatException before any
			// delete runs.
			time.add(Calendar.MONTH,0-Integer.parseInt(mailMonth));
			Connection connection = session.connection();
			Statement stemt = connection.createStatement();
			// 清除附件
			stemt.execute("delete EZOFFICE.oa_mailAccessory where mail_id in (select mail_id from EZOFFICE.oa_mailInterior " +
					"where mailPostTime < EZOFFICE.FN_STRTODATE('"+time.get(Calendar.YEAR)+"-"+(time.get(Calendar.MONTH)+1)+"-"+time.get(Calendar.DAY_OF_MONTH)+"', 'L'))");
			// Recipient rows are selected by mail_id through a subquery on oa_mailInterior, so
			// they must be deleted before the mail rows. Rows with a null mail_id are removed too.
			// MONTH is incremented because Calendar months start at zero, and the parts are not
			// zero-padded, so 29 February becomes y-2-29.
			stemt.execute("delete EZOFFICE.oa_mail_user where mail_id is null or mail_id in (select mail_id from EZOFFICE.oa_mailInterior " +
					"where mailPostTime < EZOFFICE.FN_STRTODATE('"+time.get(Calendar.YEAR)+"-"+(time.get(Calendar.MONTH)+1)+"-"+time.get(Calendar.DAY_OF_MONTH)+"', 'L'))");
			// 清除内部邮件
			stemt.execute("delete EZOFFICE.oa_mailInterior where " +
					"mailPostTime < EZOFFICE.FN_STRTODATE('"+time.get(Calendar.YEAR)+"-"+(time.get(Calendar.MONTH)+1)+"-"+time.get(Calendar.DAY_OF_MONTH)+"', 'L')");
			stemt.close();
			connection.close();
		} catch (Exception ex) {
			System.out.println("---------------------------------------------");
			ex.printStackTrace();
			System.out.println("---------------------------------------------");
			// The exception is rethrown after it is logged, so the caller still sees the failure.
			throw ex;
		} finally {
			// Nulling the shared field means that any later use without a new begin() fails with a
			// NullPointerException instead of touching a closed session.
			session.close();
			session = null;
		}

	}
}
