/*
 * In-container version of EmployeeCompetenceEJB with the same four operations and signatures.
 * Every method declares only Exception, since no RMI call is involved.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.org.vo.usermanager.CompetenceVO;

import javax.ejb.EJBLocalObject;

public interface EmployeeCompetenceEJBLocal extends EJBLocalObject{
	public Long save(CompetenceVO vo,Long deptId)throws Exception;
	
	public CompetenceVO load(Long empId)throws Exception;
	
	public Boolean update(CompetenceVO vo,Long lp,Long deptId)throws Exception;
	
	public Boolean delete(Long empId)throws Exception;
}
