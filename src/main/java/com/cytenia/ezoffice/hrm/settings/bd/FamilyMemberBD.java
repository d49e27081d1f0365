/*
 * Forwards save, load, modify and delete of a family member to a bean, creating a fresh
 * HrmEJBProxy on each call and packing the single argument with a ParameterGenerator. Each method
 * catches every exception, prints it and returns its starting value instead.
 */
package com.cytenia.ezoffice.hrm.settings.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.hrm.common.util.HrmEJBProxy;
import com.cytenia.ezoffice.hrm.settings.ejb.FamilyMemberEJBHome;
import com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO;

public class FamilyMemberBD {
	private String EJB_NAME = "FamilyMemberEJB";
	private String EJB_LOCAL_NAME = "FamilyMemberEJBLocal";
	/**
	 * The home interface class, handed with the two names above to every proxy the methods create.
	 */
	private Class EJB_HOME_CLASS = FamilyMemberEJBHome.class;

	public Long save(FamilyMemberPO familyMember) {
		// -1 is returned if building the proxy or the call throws; otherwise the Long the bean
		// returns.
		Long result = new Long(-1);
		ParameterGenerator pg= new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			
			pg.put(familyMember, FamilyMemberPO.class);
			
			result = (Long) ejbProxy.invoke("save", pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " save Exception:" + e.getMessage());
		}
		return result;
	}

	public FamilyMemberPO load(Long id) {
		// Null on failure, so callers must check it before using the member.
		FamilyMemberPO result = null;
		ParameterGenerator pg=new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(id, Long.class);
			result = (FamilyMemberPO) ejbProxy.invoke("load",
					pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(EJB_NAME + " load Exception:" + e.getMessage());
		}
		return result;
	}

	public Long modify(FamilyMemberPO familyMember) {
		// Same -1 default as save when the modify call fails.
		Long result = new Long(-1);
		
		ParameterGenerator pg=new ParameterGenerator(1);
		
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			pg.put(familyMember, FamilyMemberPO.class);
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
		ParameterGenerator pg = new ParameterGenerator(1);
		
		try {
			EJBProxy ejbProxy = new HrmEJBProxy(EJB_NAME, EJB_LOCAL_NAME,
					EJB_HOME_CLASS);
			
			pg.put(id, Long.class);
			
			result = (Boolean) ejbProxy.invoke("delete",
					pg.getParameters());

		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println(EJB_NAME + " delete Exception:" + e.getMessage());
		}
		return result;
	}

}
