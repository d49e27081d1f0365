/*
 * Stand-in for the UcStar IM server's web service client (qflag.ucstar), which no registry serves.
 * The IM server is not rebuilt: each call is posted as a form (method=name, arg=value, ...) to the
 * bound address, and the server's answer is the response body.
 */
package qflag.ucstar.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import qflag.ucstar.webservice.bean.UcstarDept;
import qflag.ucstar.webservice.bean.UcstarMessage;
import qflag.ucstar.webservice.bean.UcstarUser;

public class UcstarWebservice {

	private final String address;

	public UcstarWebservice(String address) {
		this.address = address;
	}

	public void addDept(UcstarDept d) throws Exception {
		call("addDept", d.getDeptid(), d.getPdeptid(), d.getName(), d.getInfo(), d.getSortId(), d.getType());
	}

	public void updateDept(UcstarDept d) throws Exception {
		call("updateDept", d.getDeptid(), d.getPdeptid(), d.getName(), d.getInfo(), d.getSortId(), d.getType());
	}

	public void deleteDept(String deptid, String type) throws Exception {
		call("deleteDept", deptid, type);
	}

	public void addUser(UcstarUser u) throws Exception {
		call("addUser", u.getUsername(), u.getName(), u.getPassword(), u.getDeptid(), String.valueOf(u.getGender()),
				u.getPhone(), u.getMobile(), u.getEmail(), u.getType());
	}

	public void updateUser(UcstarUser u) throws Exception {
		call("updateUser", u.getUsername(), u.getName(), u.getPassword(), u.getDeptid(), String.valueOf(u.getGender()),
				u.getPhone(), u.getMobile(), u.getEmail(), u.getType());
	}

	public void deleteUser(String username) throws Exception {
		call("deleteUser", username);
	}

	public void addDepartUser(String deptid, String[] usernames) throws Exception {
		String[] args = new String[usernames.length + 1];
		args[0] = deptid;
		System.arraycopy(usernames, 0, args, 1, usernames.length);
		call("addDepartUser", args);
	}

	public void updateUserPasswordStrict(String username, String oldPassword, String newPassword) throws Exception {
		call("updateUserPasswordStrict", username, oldPassword, newPassword);
	}

	public String requestXMLData(String xml) throws Exception {
		return call("requestXMLData", xml);
	}

	/** The number of receivers the server took the message for. */
	public int sendMessage(UcstarMessage m) throws Exception {
		return Integer.parseInt(call("sendMessage", m.getSender(), m.getUserIds(), m.getMsgType(), m.getMsgResource(),
				m.getMsgScope(), String.valueOf(m.getStatue()), m.getMsgContent(), m.getMsgUrl()).trim());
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
			throw new Exception("UcStar server " + address + ": " + c.getResponseCode() + " for " + method);
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}
}
