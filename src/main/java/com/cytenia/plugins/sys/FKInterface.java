/*
 * Pushes user changes to a remote sync endpoint as form-encoded HTTP POSTs, one request per call.
 * Add and update load the user's details by id and send id, username, name, password and a type
 * code (1 for add, 2 for update). Delete sends only the given id text with type 3. Each call
 * builds its own client and request, so the endpoint URL set at construction is the only state
 * shared between calls.
 */
package com.cytenia.plugins.sys;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.service.api.system.UserService;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class FKInterface {

	/**
	 * 远程接口地址
	 */
	private String postUrl = "http://203.0.113.10:8004/app/user/sync/edituser/";

	/**
	 * The field's initial URL is always overwritten here by the value the config reader returns
	 * for element Finger, attribute sycnuserurl, so the configured value is what every request
	 * uses.
	 */
	public FKInterface() {
		ConfigXMLReader reader = new ConfigXMLReader();
		postUrl = reader.getAttribute("Finger", "sycnuserurl");
	}

	/**
	 * 增加人员时调用接口
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean addUserToFk(String id) throws Exception { 
		boolean res = false;
		UserService userService = new UserService();
		// Only indexes 1 to 3 of the returned array are read, as username, name and password; a
		// null element becomes the text "null" through string concatenation.
		Object obj[] = userService.getUserDetails(id);
		HttpClient client = new HttpClient();
		// Overriding getRequestCharSet is what makes the form body encode as UTF-8 instead of the
		// client's default charset.
		PostMethod post = new PostMethod(postUrl) {

			// 需要处理post中文乱码的问题
			public String getRequestCharSet() {
				return "UTF-8";
			}
		};
		NameValuePair nameValue_id = new NameValuePair("id", id);
		NameValuePair nameValue_username = new NameValuePair("username", obj[1] + "");
		NameValuePair nameValue_name = new NameValuePair("name", obj[2] + "");
		NameValuePair nameValue_password = new NameValuePair("password", obj[3] + "");
		NameValuePair nameValue_type = new NameValuePair("type", "1");
		post.setRequestBody(new NameValuePair[] { nameValue_id, nameValue_username, nameValue_name, nameValue_password,
				nameValue_type });
		// Blocks until the response arrives; an I/O or protocol failure propagates as the declared
		// Exception, while any HTTP status, even an error code, is only printed.
		int status = client.executeMethod(post);
		System.out.println("status:" + status);

		// 释放连接
		if (post != null) {
			post.releaseConnection();
		}
		client.getHttpConnectionManager().closeIdleConnections(0);
		res = true;
		return res;
	}

	/**
	 * 更新人员时调用接口
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean updateUserToFk(String id) throws Exception {
		boolean res = false;
		UserService userService = new UserService();
		Object obj[] = userService.getUserDetails(id); 
		HttpClient client = new HttpClient();
		PostMethod post = new PostMethod(postUrl) {

			// 需要处理post中文乱码的问题
			public String getRequestCharSet() {
				return "UTF-8";
			}
		};
		NameValuePair nameValue_id = new NameValuePair("id", id);
		NameValuePair nameValue_username = new NameValuePair("username", obj[1] + "");
		NameValuePair nameValue_name = new NameValuePair("name", obj[2] + "");
		NameValuePair nameValue_password = new NameValuePair("password", obj[3] + "");
		NameValuePair nameValue_type = new NameValuePair("type", "2");
		post.setRequestBody(new NameValuePair[] { nameValue_id, nameValue_username, nameValue_name, nameValue_password,
				nameValue_type });
		int status = client.executeMethod(post);
		System.out.println("status:" + status);

		// 释放连接
		if (post != null) {
			post.releaseConnection();
		}
		client.getHttpConnectionManager().closeIdleConnections(0);
		res = true;
		return res;
	}

	/**
	 * 删除人员时调用接口
	 * 
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	public boolean deleteUserToFk(String ids) throws Exception {
		boolean res = false;
		HttpClient client = new HttpClient();
		PostMethod post = new PostMethod(postUrl) {

			// 需要处理post中文乱码的问题
			public String getRequestCharSet() {
				return "UTF-8";
			}
		};
		NameValuePair nameValue_id = new NameValuePair("id", ids);

		NameValuePair nameValue_type = new NameValuePair("type", "3");
		post.setRequestBody(new NameValuePair[] { nameValue_id, nameValue_type });
		int status = client.executeMethod(post);
		System.out.println("status:" + status);

		// 释放连接
		if (post != null) {
			post.releaseConnection();
		}
		client.getHttpConnectionManager().closeIdleConnections(0);
		res = true;
		return res;
	}
}
