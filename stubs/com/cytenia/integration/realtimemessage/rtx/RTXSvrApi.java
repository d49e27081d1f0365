/*
 * Stand-in for the RTX IM server's API (RTXSvrApi), which no registry serves. The IM server is not
 * rebuilt: Init finds the server in whconfig.xml (RtxServer Server and port, on this machine), and
 * each call is posted as a form (method=name, arg=value, ...) to http://Server:port/; the server's
 * answer is the response body.
 */
package com.cytenia.integration.realtimemessage.rtx;

import com.cytenia.component.config.ConfigXMLReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RTXSvrApi {

	private String address;

	/** False when no RTX server is set. */
	public boolean Init() {
		ConfigXMLReader reader = new ConfigXMLReader();
		String server = reader.getAttribute("RtxServer", "Server");
		if (server == null || server.trim().length() == 0) {
			return false;
		}
		address = "http://" + server.trim() + ":" + reader.getAttribute("RtxServer", "port") + "/";
		return true;
	}

	public void UnInit() {
		address = null;
	}

	/** The server's result code, 0 when saved. */
	public int saveDept(RTXDeptVO d) throws Exception {
		return Integer.parseInt(call("saveDept", d.getDeptId(), d.getDeptParentId(), d.getDeptName(), d.getDeptInfo()).trim());
	}

	public int deleteDept(String deptId, String deleteUsers) throws Exception {
		return Integer.parseInt(call("deleteDept", deptId, deleteUsers).trim());
	}

	public int saveUser(RTXUserVO u) throws Exception {
		return Integer.parseInt(call("saveUser", u.getNick(), u.getPassword(), u.getDept(), u.getName(), u.getSex(), u.getAge(),
				u.getBirthday(), u.getBloodType(), u.getCountry(), u.getProvince(), u.getCity(), u.getAddress(), u.getPostcode(),
				u.getHomePage(), u.getEmail(), u.getPhone(), u.getMobile(), u.getFax(), u.getMemo(), u.getPosition()).trim());
	}

	public int deleteUser(String nick) throws Exception {
		return Integer.parseInt(call("deleteUser", nick).trim());
	}

	private String call(String method, String... args) throws Exception {
		StringBuilder form = new StringBuilder("method=").append(method);
		for (String a : args) {
			form.append("&arg=").append(a == null ? "" : URLEncoder.encode(a, "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		if (c.getResponseCode() != 200) {
			throw new Exception("RTX server " + address + ": " + c.getResponseCode() + " for " + method);
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}
}
