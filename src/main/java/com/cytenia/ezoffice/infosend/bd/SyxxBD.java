/*
 * Forwards information-item and comment operations to the SyxxEJB bean through an InfosendEJBProxy
 * created in the constructor. Each method fills a new ParameterGenerator, invokes the same-named
 * remote method, and casts and returns the reply where it declares a result. On any exception it
 * prints the error and returns null instead. Callers must handle null returns, including from
 * addComment, whose Boolean can be true, false or null.
 */
package com.cytenia.ezoffice.infosend.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.infosend.common.util.InfosendEJBProxy;
import com.cytenia.ezoffice.infosend.ejb.SyxxEJBHome;
import com.cytenia.ezoffice.infosend.po.SyxxPO;

import java.util.List;

public class SyxxBD {

	/**
	 * Null when the constructor's proxy creation threw. Every method then prints the exception and
	 * returns null, and updateComment does nothing further.
	 */
	private EJBProxy ejbProxy = null;
	private ParameterGenerator pg = null;

	public SyxxBD() {
		pg = null;
		try {
			ejbProxy = new InfosendEJBProxy("SyxxEJB", "SyxxEJBLocal", SyxxEJBHome.class);
		} catch (Exception e) {
		}
	}


	public List portletGetSyxx(String XXID, String TOPNUM) {
		List list = null;
		pg = new ParameterGenerator(2);
		try {
		    pg.put(XXID, "String");
		    // TOPNUM is sent as a String, just as the caller gave it.
		    pg.put(TOPNUM, "String");
		    list = (List) ejbProxy.invoke("portletGetSyxx", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	/**
	* 功能：删除反馈
	* 业务逻辑：根据commentids删除相应反馈
	*/
	public java.lang.Integer removeComment(java.lang.String COMMENTIDS) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(COMMENTIDS, "String");
		    list = (Integer) ejbProxy.invoke("removeComment", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	/**
	* 功能：更新反馈意见
	* 业务逻辑：根据反馈ID修改反馈的意见
	*/
	public void updateComment(java.lang.String COMMENTID, java.lang.String CONTENT) {
		pg = new ParameterGenerator(2);
		try {
		    pg.put(COMMENTID, "String");
		    pg.put(CONTENT, "String");
		    // The bean's reply is discarded, so callers cannot tell whether the update matched a
		    // comment; failures are only printed.
		    ejbProxy.invoke("updateComment", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}


	 /**
	 * 功能：增加一条反馈
	 * 业务逻辑：保存一个完整的Comment对象
	 */
	public java.lang.Boolean addComment(com.cytenia.ezoffice.infosend.po.SyxxCommentPO po) {
		Boolean list = null;
		pg = new ParameterGenerator(1);
		try {
		    // The whole comment object is sent, tagged with its class.
		    pg.put(po, com.cytenia.ezoffice.infosend.po.SyxxCommentPO.class);
		    list = (Boolean) ejbProxy.invoke("addComment", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	 /**
	 * 功能：根据XXID获得回复
	 * 业务逻辑：根据Xxid列出回复中的内容
	 */
	public java.util.List getCommentByXxid(java.lang.String xxid) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(xxid, "String");
		    list = (List) ejbProxy.invoke("getCommentByXxid", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}
	
	public java.lang.Integer setXXSHZT(java.lang.String XXIDs, java.lang.String SHZT) {
		Integer list = null;
		pg = new ParameterGenerator(2);
		try {
		    pg.put(XXIDs, "String");
		    // SHZT is a String here, whereas KwBD.setSHZT sends its status as an Integer.
		    pg.put(SHZT, "String");
		    list = (Integer) ejbProxy.invoke("setXXSHZT", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}

	/**
	* 功能：求出阅读情况
	*/
	public java.lang.String getCyqkByXxid(java.lang.String xxid) {
		String list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(xxid, "String");
		    // The reading status comes back as a single String, cast directly from the reply.
		    list = (String) ejbProxy.invoke("getCyqkByXxid", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}

	/**
	* 功能：根据信息id获取相关信息
	*/
	public java.util.List getSyxx(java.lang.String XXIDS) {
		List list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(XXIDS, "String");
		    // XXIDS is sent as one String argument, not as an array.
		    list = (List) ejbProxy.invoke("getSyxx", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}

	/**
	* 功能：根据信息ID装载信息
	*/
	public com.cytenia.ezoffice.infosend.po.SyxxPO load(java.lang.String XXID) {
		SyxxPO list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(XXID, "String");
		    list = (SyxxPO) ejbProxy.invoke("load", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	 /**
	 * 功能：转发一个信息
	 */
	public java.lang.Integer zf(com.cytenia.ezoffice.infosend.po.SyxxPO po) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(po, com.cytenia.ezoffice.infosend.po.SyxxPO.class);
		    // zf and save send the same SyxxPO argument and differ only in the remote method
		    // invoked.
		    list = (Integer) ejbProxy.invoke("zf", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	/**
	* 功能：保存一个信息
	*/
	public java.lang.Integer save(com.cytenia.ezoffice.infosend.po.SyxxPO po) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(po, com.cytenia.ezoffice.infosend.po.SyxxPO.class);
		    list = (Integer) ejbProxy.invoke("save", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	 /**
	 * 功能：删除信息
	 */
	public java.lang.Integer remove(java.lang.String ids) {
		Integer list = null;
		pg = new ParameterGenerator(1);
		try {
		    pg.put(ids, "String");
		    // All ids travel in one String. The returned Integer is the bean's reply, or null on
		    // failure.
		    list = (Integer) ejbProxy.invoke("remove", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


	public java.lang.Integer insertIntozjb(java.lang.String XXID, java.lang.String BSZDWID) {
		Integer list = null;
		pg = new ParameterGenerator(2);
		try {
		    pg.put(XXID, "String");
		    pg.put(BSZDWID, "String");
		    // The two String ids are sent in the order XXID then BSZDWID, and that order must
		    // match the remote method's parameters.
		    list = (Integer) ejbProxy.invoke("insertIntozjb", pg.getParameters());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return list;
	}


}
