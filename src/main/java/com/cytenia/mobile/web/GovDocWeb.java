/*
 * Thin mobile-facing calls that each create a new GovDocumentDao and pass the query string array
 * straight to it, returning the DAO's list as is.
 */
package com.cytenia.mobile.web;

import com.cytenia.service.api.govdoc.service.GovDocumentDao;

import java.util.ArrayList;
import java.util.List;

public class GovDocWeb  {
	/** 公文列表信息**/
	public List getDocumentList_Mobile(String[] queryStr){
		System.out.println("取公文列表信息...... ");
		GovDocumentDao dao = new GovDocumentDao();
		List list = dao.getDocumentList_Mobile(queryStr);
		// Calling size() here means the DAO must return a non-null list, or this method throws
		// before returning.
		System.out.println("list.size"+list.size());
		return list;
	}
	
	/** 公文正文信息**/
	public List loadDocument_Mobile(String[] queryStr){
		// This empty list is replaced by whatever the DAO returns, so callers get exactly the
		// DAO's list.
		List list = new ArrayList();
		GovDocumentDao dao = new GovDocumentDao();	
		list = dao.loadDocument_Mobile(queryStr);
		return list;
	}
	/** 收文公文正文信息**/
	public List loadReceiveDocument_Mobile(String[] queryStr){
		List list = new ArrayList();
		GovDocumentDao dao = new GovDocumentDao();	
		list = dao.loadReceiveDocument_Mobile(queryStr);
		return list;
	}
}
