/*
 * Carries one JSON answer as two untyped bean properties: a raw Map for the status part and any
 * Object for the payload.
 */
package com.cytenia.util.jsondb;

import java.util.Map;

/**
 * 接口返回的JSON：{"message":{"result":"1","description":"正常"},"data":...}
 */
public class JsonDBBean {

	/** 结果，含result（"1"为成功）和description */
	private Map message;

	/** 数据，对象或数组 */
	private Object data;

	public Map getMessage() {
		return message;
	}

	public void setMessage(Map message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
