/*
 * Builds query pieces for record lists: one helper runs a paged query from SQL fragments held in a
 * map, another ORs the session user's right clauses onto a clause for the user's own records, and
 * a test routine prints a fixed sample.
 */
package com.cytenia.govezoffice.documentmanager.util;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class GovUitls {
	/**
	 * 取得分页实例
	 */
	public static List getPageList(int currentPage, int pageSize, Map<String,String> sqlMap,Map paramsMap) {
		// sqlMap must hold viewSQL, fromSQL, whereSQL and order; a missing key hands null to the
		// page factory.
		Page page = PageFactory.getHibernatePage(sqlMap.get("viewSQL"), sqlMap
				.get("fromSQL"), sqlMap.get("whereSQL"), sqlMap.get("order"));
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(paramsMap);
		List list = page.getResultList();
		return list;
	}

	public static String getOrgUserParam(HttpSession httpSession,String rightIds){
		ManagerBD managerBD=new ManagerBD();
		// For rightIds "a,b" this yields " po.createdEmp=<userId> or (<clause a>) or (<clause
		// b>)", each clause coming from ManagerBD for the session user and org.
		String wherePara=" po.createdEmp="+httpSession.getAttribute("userId");
		for(String rightId:rightIds.split(",")){
			wherePara=wherePara+" or ("+managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(),httpSession.getAttribute("orgId").toString(),rightId,"po.createdOrg","po.createdEmp")+")";
		}
		return wherePara;
	}
	
	public static String getTestOrg(){
		
		String rightIds="03*01*02,03*02*25";
		String wherePara=" po.createdEmp=2";
		for(String rightId:rightIds.split(",")){
			// With the fixed ids this prints " po.createdEmp=2 or (03*01*02) or (03*02*25)".
			wherePara=wherePara+" or ("+rightId+")";
		}
		System.out.println("wherePara:"+wherePara);
		return wherePara;
	}
	
	public static void main(String[] args){
		getTestOrg();
	}
}
