/*
 * Entry points that read lists of official documents for mobile clients. Each method builds a new
 * GovDocumentDao, passes the query array through unchanged and returns the DAO's list. Each "_new"
 * variant calls the DAO's noMap method instead of the plain one.
 */
package com.cytenia.service.api.web;

import com.cytenia.service.api.govdoc.service.GovDocumentDao;

import java.util.ArrayList;
import java.util.List;

public class GovDocWeb {

	/**
	 * 取公文列表信息
	 * 
	 * @param queryStr 查询参数
	 */
	public List getDocumentList_Mobile(String[] queryStr) {
		System.out.println("取公文列表信息...... ");
		GovDocumentDao govDocDao = new GovDocumentDao();
		List list = govDocDao.getDocumentList_Mobile(queryStr);
		// Calls size() on the returned list, so it expects the DAO to return a list rather than
		// null.
		System.out.println("list.size" + list.size());
		return list;
	}

	/**
	 * 取已发公文列表信息
	 * 
	 * @param record 查询参数
	 */
	public List loadDocument_Mobile(String[] record) {
		// The empty ArrayList is replaced by the DAO's list, so the caller gets exactly what the
		// DAO returns.
		List list = new ArrayList();
		GovDocumentDao govDocDao = new GovDocumentDao();
		list = govDocDao.loadDocument_Mobile(record);
		return list;
	}

	/**
	 * 取已发公文列表信息——不含map
	 * 
	 * @param record 查询参数
	 */
	public List loadDocument_Mobile_new(String[] record) {
		List list = new ArrayList();
		GovDocumentDao govDocDao = new GovDocumentDao();
		list = govDocDao.loadDocument_Mobile_noMap(record);
		return list;
	}

	/**
	 * 取收文列表信息
	 * 
	 * @param record 查询参数
	 */
	public List loadReceiveDocument_Mobile(String[] record) {
		List list = new ArrayList();
		GovDocumentDao govDocDao = new GovDocumentDao();
		list = govDocDao.loadReceiveDocument_Mobile(record);
		return list;
	}

	/**
	 * 取收文列表信息——不含map
	 * 
	 * @param record 查询参数
	 */
	public List loadReceiveDocument_Mobile_new(String[] record) {
		List list = new ArrayList();
		GovDocumentDao govDocDao = new GovDocumentDao();
		list = govDocDao.loadReceiveDocument_Mobile_noMap(record);
		return list;
	}
}
