/*
 * Quartz job that finds borrow records with STATUS_FLAG 3 whose end date has passed and sets each
 * one's status to "1" through DossierBD.
 */
package com.cytenia.plugins.job;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.dossier.bd.DossierBD;

import java.sql.SQLException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class BackDossier implements Job{

	public void execute(JobExecutionContext arg0) throws JobExecutionException {
		 DbOpt dbopt =null;
		 String[] borrowIds=null;
		 try
		 {
			 dbopt=new DbOpt();
			 String databaseType = SystemCommon.getDatabaseType();
			 String sql = "";
			 // The database type text chooses the current-time function: sysdate for Oracle,
			 // getdate() for SQL Server, and now() for any other type.
			 if(databaseType.indexOf("oracle")>=0){
				 sql = "select dossier_borrow_id from oa_dossier_borrow where STATUS_FLAG=3 and dossier_borrow_edate<sysdate ";
			 }else if(databaseType.indexOf("sqlserver")>=0){
				 sql = "select dossier_borrow_id from oa_dossier_borrow where STATUS_FLAG=3 and dossier_borrow_edate<getdate() ";
			 }else{
				 sql = "select dossier_borrow_id from oa_dossier_borrow where STATUS_FLAG=3 and dossier_borrow_edate<now() ";
			 }
			 borrowIds= dbopt.executeQueryToStrArr1(sql);
			 System.out.println("borrowIds----->"+borrowIds);
			 dbopt.close();
		 }
		 catch(Exception e){
			 System.out.println("BackDossier error on execute:"+e.getMessage());
		 }
		 finally
		 {
			 try
			 {
				 if(dbopt!=null)
					 dbopt.close();
			 }
			 catch(SQLException e)
			 {
			}
		 }
		// The updates run after the query connection is closed. If the query failed, borrowIds
		// stays null and nothing is updated.
		DossierBD bd =new DossierBD();
		if(borrowIds!=null&&borrowIds.length>0)
		{
			for(int i=0;i<borrowIds.length;i++)
			{
				bd.setBorrowStatus(borrowIds[i], "1");
			}
		}
		
	}

}
