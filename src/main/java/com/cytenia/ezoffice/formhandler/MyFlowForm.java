/*
 * Extends EzFormFlow, printing a trace line to standard output before delegating save and update
 * to the parent, so the results are exactly the parent's.
 */
package com.cytenia.ezoffice.formhandler;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class MyFlowForm extends EzFormFlow {

	@Override
	public Map save(HttpServletRequest request, Integer operateID) {
		System.out.println(" MyFlowForm   save");
		 return super.save(request, operateID);
	}
	@Override
	public Map update(HttpServletRequest request, Integer operateID){
		String s1 = request.getParameter("whir$t3200_SZ1");
		String s2 = request.getParameter("whir$t3200_SZ2");
		System.out.println(" MyFlowForm   update");
		 return super.update(request, operateID);
	}

}
