/*
 * Supplies Hibernate sessions and new numeric ids to subclasses. One SessionFactory is looked up
 * once from JNDI under the name "hibernate", kept in a static field and shared by all instances.
 * Each instance keeps its own session and transaction. Callers open a session with begin() or
 * getSession(), use it, then release it with closeSession(). getTableId() draws the next id in a
 * way that depends on the configured database type, and it needs the session to be open already.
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
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

public class HibernateBase {
	
	private static Logger logger = Logger.getLogger(HibernateBase.class.getName());

	protected Session session = null;

	protected Transaction transaction = null;

	/**
	 * Set on first use by begin() or getSession() and never reset. If the lookup fails it stays
	 * null, so the next call tries again.
	 */
	private static SessionFactory sf = null;

	public void begin() throws net.sf.hibernate.HibernateException {
		try {
			if (sf == null) {
				Context ctx = new InitialContext();
				sf = (SessionFactory)ctx.lookup("hibernate");
			}
			// Every call opens a new session and overwrites the field, so closeSession() reaches
			// only the most recent one.
			session = sf.openSession();
		} catch (HibernateException ne) {
			throw ne;
		} catch (Exception ex) {
			// Naming and lookup failures are only printed to standard output. The session keeps
			// its previous value and the caller gets no exception.
			System.out.println("未发现hibernate");
		}
	}
	
	/** Closes the session that begin() opened, if any, and forgets it and its transaction. */
	protected void closeSession() {
		try {
			if (session != null) {
				session.close();
			}
		} catch (Exception e) {
			logger.error("closeSession", e);
		}
		// Cleared even when close() threw, so a later begin() starts fresh.
		session = null;
		transaction = null;
	}

	/**
	 * Does the same lookup and open as begin(), but lookup failures reach the caller, and the new
	 * session is returned as well as stored.
	 */
	public Session getSession() throws Exception{
		if (sf == null) {
			Context ctx = new InitialContext();
			sf = (SessionFactory)ctx.lookup("hibernate");
		}			
		session = sf.openSession();		
		return session;
	}

	/**
	 * Returns the next id using the current session's connection. Oracle reads
	 * WF_SEQUENCE.nextval, SQL Server runs P_GET_WF_SEQUENCE, and MySQL advances the single SeqPO
	 * row. Any other type, or an SQLException, gives null; a HibernateException is printed and
	 * rethrown.
	 */
	public Long getTableId() throws net.sf.hibernate.HibernateException {
		String databaseType = SystemCommon.getDatabaseType();
		Long seq = null;
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if(databaseType.equals("oracle")){
				try{
					con = session.connection();
					stmt = con.createStatement();
					rs = stmt.executeQuery("select WF_SEQUENCE.nextval from dual");
					if (rs.next()){
						seq = new Long(rs.getString(1));
					}
					rs.close();
					stmt.close();				
				}catch(SQLException ex){
					logger.error( ex.getMessage() );
				}
			}else if(databaseType.equals("mssqlserver")){
				try{
					con = session.connection();
					stmt = con.createStatement();
					rs = stmt.executeQuery(" {call  P_GET_WF_SEQUENCE}");
					// Each row overwrites seq, so the last WF_SEQUENCE_VAL returned wins.
					while (rs.next()) {			
						seq = new Long(rs.getString("WF_SEQUENCE_VAL"));
					}
					rs.close();
					stmt.close();				
					return seq;
				}catch(SQLException ex){
						logger.error( ex.getMessage() );
				}
			}
			else if(databaseType.equals("mysql")){
				String query = "select po from com.cytenia.common.hibernate.SeqPO po";
				Iterator iter2 = session.createQuery(query).iterate();
				if (iter2.hasNext()) {
					SeqPO seqPO = (SeqPO) iter2.next();
					// With a stored seq of 1041, this returns 1042 and writes 1042 back to the
					// row.
					seq=Long.valueOf(seqPO.getSeq().longValue()+1L+"");
					seqPO.setSeq(seq);
					session.update(seqPO);
				}else{
					// On the first call there is no row yet, so it seeds row id 1 with 1000 and
					// returns 1000.
					seq = Long.valueOf("1000");
					SeqPO seqPO=new SeqPO();
					seqPO.setId(Long.valueOf("1"));
					seqPO.setSeq(seq);
					session.save(seqPO);
				}
			}			
			return seq;
		} catch (HibernateException he) {
			System.out
					.println("---------------------------------------------");
			he.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw he;
		}
	}
	
	
	/**
	 * Works like getTableId(), but runs the Oracle and SQL Server queries on conn. The MySQL
	 * branch still uses the session field, so begin() must have opened one.
	 */
	public Long getTableId(Connection conn) throws net.sf.hibernate.HibernateException {
		String databaseType = SystemCommon.getDatabaseType();
		Long seq = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			if(databaseType.equals("oracle")){
				try{
					stmt = conn.createStatement();
					rs = stmt.executeQuery("select WF_SEQUENCE.nextval from dual");
					if (rs.next()){
						seq = new Long(rs.getString(1));
					}
					rs.close();
					stmt.close();				
				}catch(SQLException ex){
					logger.error( ex.getMessage() );
				}
			}else if(databaseType.equals("mssqlserver")){
				try{
					stmt = conn.createStatement();
					rs = stmt.executeQuery(" {call  P_GET_WF_SEQUENCE}");
					while (rs.next()) {			
						seq = new Long(rs.getString("WF_SEQUENCE_VAL"));
					}
					rs.close();
					stmt.close();				
					return seq;
				}catch(SQLException ex){
						logger.error( ex.getMessage() );
				}
			}
			else if(databaseType.equals("mysql")){
				String query = "select po from com.cytenia.common.hibernate.SeqPO po";
				Iterator iter2 = session.createQuery(query).iterate();
				if (iter2.hasNext()) {
					SeqPO seqPO = (SeqPO) iter2.next();
					seq=Long.valueOf(seqPO.getSeq().longValue()+1L+"");
					seqPO.setSeq(seq);
					session.update(seqPO);
				}else{
					seq = Long.valueOf("1000");
					SeqPO seqPO=new SeqPO();
					seqPO.setId(Long.valueOf("1"));
					seqPO.setSeq(seq);
					session.save(seqPO);
				}
			}			
			return seq;
		} catch (HibernateException he) {
			System.out
					.println("---------------------------------------------");
			he.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw he;
		}
	}

}
