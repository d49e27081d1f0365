/*
 * Maps a JSON string onto JsonDBBean with Jackson. A parse failure prints its stack trace and
 * yields null. main runs the same mapping on a sample message and prints its data part.
 */
package com.cytenia.util.jsondb;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonDBDo {
	public JsonDBBean getJsonDBBean(String jsondata) {
		ObjectMapper mapper = new ObjectMapper();
		// Stays null if readValue throws, so callers of getJsonDBBean must handle a null result.
		JsonDBBean JosnDB = null;
		try {
			JosnDB = mapper.readValue(jsondata, JsonDBBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JosnDB;
	}

	public static void main(String[] args) {
		ObjectMapper mapper = new ObjectMapper();
		String jsondata = "{\"message\":{\"result\":\"1\",\"description\":\"正常\"},\"data\":{\"userId\":\"447\",\"orgName\":\"示例网络.示例软件.产品中心.质量一部\",\"isftp\":\"0\",\"fileserver\":\"drd\"}}";
		JsonDBBean JosnDB = null;
		try {
			JosnDB = mapper.readValue(jsondata, JsonDBBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(JosnDB.getData());
	}

}
