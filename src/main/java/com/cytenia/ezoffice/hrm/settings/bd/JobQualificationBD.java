/*
 * Forwards save, load, modify and delete of a job qualification to a bean, creating a fresh
 * HrmEJBProxy on each call and packing the single argument with a ParameterGenerator. Every method
 * catches any exception, prints it and returns its starting value instead of throwing.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.JobQualificationEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO;

public class JobQualificationBD {
	private String EJB_NAME = "JobQualificationEJB";
	private String EJB_LOCAL_NAME = "JobQualificationEJBLocal";
	/**
	 * The home interface class, handed with the two names above to every proxy the methods create.
	 */
	private Class EJB_HOME_CLASS = JobQualificationEJBHome.class;

	public Long save(JobQualificationPO jobQualification) {
		// -1 is returned if building the proxy or the call throws; otherwise the Long the bean
		// returns.
		Long result = new Long(-1);
		ParameterGenerator pg=new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(jobQualification, JobQualificationPO.class);
			result = (Long) ejbProxy.invoke("save", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	public JobQualificationPO load(Long id) {
		// Null on failure, so callers must check it before using the qualification.
		JobQualificationPO result = null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (JobQualificationPO) ejbProxy.invoke("load", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return result;
	}

	public Long modify(JobQualificationPO jobQualification) {
		// Same -1 default as save when the modify call fails.
		Long result = new Long(-1);
		ParameterGenerator pg=new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(jobQualification, JobQualificationPO.class);
			result = (Long) ejbProxy.invoke("modify", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(EJB_NAME + " modify Exception:" + e.getMessage());
		}
		return result;
	}

	public Boolean delete(Long id) {
		// Null rather than false on failure, so callers can see three outcomes: true, false or
		// null.
		Boolean result = null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (Boolean) ejbProxy.invoke("delete", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}

}
