/*
 * Counts TransWorkPO rows for one or more comma-separated document ids, either in total or by a
 * single workStatus value, by building HQL text and running it through a new BDBase on every call.
 * Each method first passes the id text through toIdList, so the IN list holds only numbers. The
 * single-count methods then read one value back and fall back to 0 when nothing usable is
 * returned. No state is kept between calls, so the methods can be called in any order.
 */
package com.cytenia.govezoffice.govtransition.trans.common.util;

import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.govezoffice.govtransition.trans.util.BDBase;

import java.util.List;

public class Count {
	public Count(){
		
	}

	/**
	 * Rebuilds the comma-separated id text as a list of longs for an HQL IN clause. Each part is
	 * trimmed first because cLong does not accept padded text, and any part that fails to parse
	 * becomes 0. For example "12, x,7" gives "12,0,7", and a null or empty docId splits into one
	 * empty part and gives "0".
	 */
	private String toIdList(String docId) {
		StringBuffer ids = new StringBuffer();
		String[] parts = (docId == null ? "" : docId).split(",");
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				ids.append(",");
			}
			ids.append(Tools.cLong(parts[i].trim()));
		}
		return ids.toString();
	}

	public int[] getAllStatusNum(String docId) {
		int[] num = new int[4];
		StringBuffer HQL = new StringBuffer();
		HQL.append(" select ")
				.append("   (select count(a) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO a where a.docId=t.docId ), ")
				.append("   (select count(b) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO b where b.docId=t.docId and b.workstatus=1), ")
				.append("   (select count(c) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO c where c.docId=t.docId and c.workstatus=0), ")
				.append("   (select count(d) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO d where d.docId=t.docId and d.workstatus=2)  ")
				.append(" from com.cytenia.govezoffice.govtransition.trans.po.TransPO t ")
				.append(" where t.docId in(").append(toIdList(docId)).append(") ");

		List lst = new BDBase().getListByHQL(HQL.toString());
		if (lst != null) {
			if (lst.size() > 0) {
				Object[] obj = (Object[]) lst.get(0);
				if (obj != null) {
					System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				}
			}
		}
		return num;

	}
	
	/**
	 * The total covers every status of the listed ids; with a null docId the IN list is just 0, so
	 * this returns the count of work rows for document id 0.
	 */
	public int getWorkNum(String docId) {
		int num = 0;
		StringBuffer HQL = new StringBuffer();
		HQL.append(" select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w ")
		   .append(" where 1=1 and w.docId in(").append(toIdList(docId)).append(")");

		// If getValByHQL hands back null, unboxing it throws and the catch below leaves num at 0.
		Integer rult = new BDBase().getValByHQL(HQL.toString());
		try{		
			num = rult;
		}catch(Exception e){
			
		}
		return num;
			
	}
	
	public int getAgreeWorkNum(String docId) {
		int num = 0;
		StringBuffer HQL = new StringBuffer();
		HQL.append(" select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w ")
		   .append(" where 1=1 and w.workStatus=1 and w.docId in(").append(toIdList(docId)).append(")");

		Integer rult = new BDBase().getValByHQL(HQL.toString());
		try{		
			// String.valueOf turns a null result into "null", which cint cannot parse, so a
			// missing count also comes back as 0.
			num = Tools.cint(String.valueOf(rult));
		}catch(Exception e){
			
		}
		return num;
			
	}
	
	public int getWaitWorkNum(String docId) {
		int num = 0;
		StringBuffer HQL = new StringBuffer();
		HQL.append(" select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w ")
		   .append(" where 1=1 and w.workStatus=0 and w.docId in(").append(toIdList(docId)).append(")");

		Integer rult = new BDBase().getValByHQL(HQL.toString());
		try{		
			num = Tools.cint(String.valueOf(rult));
		}catch(Exception e){
			
		}
		return num;
			
	}
	
	public int getRefuseWorkNum(String docId) {
		int num = 0;
		StringBuffer HQL = new StringBuffer();
		HQL.append(" select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w ")
		   .append(" where 1=1 and w.workStatus=2 and w.docId in(").append(toIdList(docId)).append(")");

		Integer rult = new BDBase().getValByHQL(HQL.toString());
		try{		
			num = Tools.cint(String.valueOf(rult));
		}catch(Exception e){
			
		}
		return num;
			
	}
	
}
