/*
 * Opens Hibernate sessions from a SessionFactory bound in JNDI under "hibernate" and issues new
 * record ids from a database-specific sequence. The factory sits in a static field shared by all
 * instances, while session and transaction belong to each instance. begin() or getSession() must
 * run before getTableId(), which draws ids through the current session. Callers close the session
 * themselves.
 */
package com.cytenia.common.hibernate;

import com.cytenia.common.config.SystemCommon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

/**
 * <p>Title: Hibernate基类<／p>
 * <p>Description: 统一事务控制<／p>
 */

public class HibernateBase {
    protected Session session = null;
    /**
     * Looked up only while null, so the first successful lookup serves every later call in the
     * class loader.
     */
    private static SessionFactory sf = null;
    protected Transaction transaction = null;

    public HibernateBase() {
    }

    public void begin() throws HibernateException {
		try {
			if( sf==null ){
				Context ctx = new InitialContext( );
				sf = (SessionFactory)ctx.lookup( "hibernate" );
			}
			session = sf.openSession();
		} catch(HibernateException e) {
			throw e;
		} catch(Exception ex) {
			// Non-Hibernate failures, such as a failed lookup, are only printed and leave session
			// unchanged.
			System.out.println("未发现hibernate");
		}
    }

    public Session getSession() throws Exception{
			if( sf==null ){
				Context ctx = new InitialContext( );
				sf = (SessionFactory)ctx.lookup( "hibernate" );
			}
			// Opens a new session on each call and overwrites the field.
			session = sf.openSession();
		return session;
    }
    
	public Long getTableId() throws HibernateException {
		String databaseType = SystemCommon.getDatabaseType();
		Long seq = null;
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
        try {
	        if(databaseType.equals("oracle")) {
                try {
                    con = session.connection();
                    stmt = con.createStatement();
                    rs = stmt.executeQuery("select WF_SEQUENCE.nextval from dual");
                    if (rs.next()) {
						seq = new Long(rs.getString(1));
					}
					rs.close();
					stmt.close();
                }catch(SQLException ex) {}

	        }else if(databaseType.equals("mssqlserver")) {
                try {
                    con = session.connection();
                    stmt = con.createStatement();
                    rs = stmt.executeQuery(" {call  P_GET_WF_SEQUENCE}");
					// Reads every row, so the last row's value is kept.
					while (rs.next()) {
						seq = new Long(rs.getString("WF_SEQUENCE_VAL"));
					}
					rs.close();
					stmt.close();
				}catch(SQLException ex) {}


	        }else if(databaseType.equals("mysql")) {
				// The first SeqPO row is incremented and updated, e.g. 1000 becomes 1001 and 1001
				// is returned. With no row, a row with id 1 holding 1000 is saved and 1000 is
				// returned. Any other database type returns null.
				Query query = session.createQuery("select po from com.cytenia.common.hibernate.SeqPO po");
				Iterator iter2 = query.iterate();
				if (iter2.hasNext()) {
					SeqPO seqPO = (SeqPO) iter2.next();
					seq =Long.valueOf((seqPO.getSeq().longValue() + 1) + "");
					seqPO.setSeq(seq);
					session.update(seqPO);
				}else {
					seq =Long.valueOf("1000");
					SeqPO seqPO = new SeqPO();
					seqPO.setId(Long.valueOf("1"));
					seqPO.setSeq(seq);
					session.save(seqPO);
				}
	        }
			return seq;
	    } catch (HibernateException e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
	        throw e;
	    }
	}

}
