/*
 * Extends EzFormFlow so that update inserts rows into whirtest on the "datasource.dt3" data source
 * before delegating. The value "500" in the first field inserts processKey '11111', and "1000" in
 * the second inserts '2222'; both inserts can happen in one call. updates1 and updates2 insert
 * without checking any field, and the other callbacks delegate unchanged.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.OutDbutil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class MyForm extends EzFormFlow {

	@Override
	public Map save(HttpServletRequest request, Integer operateID) {
		 return super.save(request, operateID);
	}
	@Override
	public Map update(HttpServletRequest request, Integer operateID){
		String s1 = request.getParameter("whir$t3200_SZ1");
		String s2 = request.getParameter("whir$t3200_SZ2");
		
		
		// equals is called on the literal, so a missing parameter (null) simply skips the insert.
		if("500".equals(s1)){
			insers1();
		} 
		if("1000".equals(s2)){
			
			insers2();	
		}
		
		 return super.update(request, operateID);
	}
	@Override
	public Map back(HttpServletRequest request, Integer operateID){
	 return super.back( request,  operateID) ;
	}
	
	
	
	public Map updates1(HttpServletRequest request, Integer operateID){
		insers1();
		 return super.update(request, operateID);
	}
	public Map updates2(HttpServletRequest request, Integer operateID){
		insers2();
		 return super.update(request, operateID);
	}
	
	private void insers1(){
		OutDbutil tool = new OutDbutil("datasource.dt3");
		String id=tool.getTableId();
		String sql = "insert into  whirtest(id,processKey) values ("+id+",'11111') ";
			
		try {
			// An insert failure is printed and swallowed, so the parent update still runs even
			// when the row was not written.
			tool.excuteBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void insers2(){
		OutDbutil tool = new OutDbutil("datasource.dt3");
		String id=tool.getTableId();
		String sql = "insert into  whirtest(id,processKey) values ("+id+",'2222') ";
			
		try {
			tool.excuteBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public Map complete(HttpServletRequest request, Integer operateID) {
		 return super.complete( request,  operateID) ;
	}

}
