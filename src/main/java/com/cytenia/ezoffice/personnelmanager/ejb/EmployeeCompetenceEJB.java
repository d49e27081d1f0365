/*
 * Remote interface that saves, loads, updates and deletes CompetenceVO records. Save returns a
 * Long, and update takes the value object plus two Long arguments.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.CompetenceVO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface EmployeeCompetenceEJB extends EJBObject {
	public Long save(CompetenceVO vo,Long deptId)throws Exception, RemoteException;
			
	public CompetenceVO load(Long empId)throws Exception, RemoteException;
	
	public Boolean update(CompetenceVO vo,Long lp,Long deptId)throws Exception, RemoteException;
	
	public Boolean delete(Long empId)throws Exception, RemoteException;
	
}
