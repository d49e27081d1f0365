/*
 * Stand-in for the CoCall IM server's client (com.thunisoft.cocall), which no registry serves. The
 * IM server is not rebuilt: the client is made with the interface account and the server's host and
 * port (whconfig.xml COCALL, on this machine), and each call is posted as a form (method=name,
 * arg=value, ...) to http://host:port/; the server's answer is the response body. The login, read,
 * modify and message method groups are this one client.
 */
package com.thunisoft.cocall.open.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import com.thunisoft.cocall.open.commons.OpenGroup;
import com.thunisoft.cocall.open.commons.OpenMisMessage;
import com.thunisoft.cocall.open.commons.OpenUser;
import com.thunisoft.cocall.open.commons.OpenUserInfo;
import com.thunisoft.cocall.open.commons.OpenUserStatus;
import com.thunisoft.cocall.open.commons.UserToken;

public class CoCallMisClient {

	private final String interfaceId;
	private final String interfacePassword;
	private final String address;

	public CoCallMisClient(String interfaceId, String interfacePassword, String server, String port) {
		this.interfaceId = interfaceId;
		this.interfacePassword = interfacePassword;
		this.address = "http://" + server + ":" + port + "/";
	}

	public CoCallMisClient loginMethod() {
		return this;
	}

	public CoCallMisClient readDeptMethod() {
		return this;
	}

	public CoCallMisClient modifyDeptMethod() {
		return this;
	}

	public CoCallMisClient misDealMethod() {
		return this;
	}

	/** The server answers "uid token". */
	public UserToken requestToken(String loginId) {
		String[] answer = call("requestToken", loginId).trim().split("\\s+");
		return new UserToken(Integer.valueOf(answer[0]), answer[1]);
	}

	public OpenUserStatus getUserStatus(String account) {
		return new OpenUserStatus(Integer.parseInt(call("getUserStatus", account).trim()));
	}

	/** The server answers the user's uid. */
	public OpenUserInfo getUserInfo(String account) {
		OpenUserInfo info = new OpenUserInfo();
		info.setUid(Integer.valueOf(call("getUserInfo", account).trim()));
		return info;
	}

	public void addGroup(OpenGroup group, Integer corpId, String parentGid) {
		call("addGroup", group.getGid(), group.getNick(), str(corpId), parentGid);
	}

	public void updateGroup(OpenGroup group, Integer corpId, String parentGid, int order) {
		call("updateGroup", group.getGid(), group.getNick(), str(corpId), parentGid, str(order));
	}

	public void delGroup(Integer corpId, String gid) {
		call("delGroup", str(corpId), gid);
	}

	/** The server answers the new user's uid. */
	public Integer addUser(OpenUser user, String password, boolean encrypted) {
		return Integer.valueOf(call("addUser", user.getName(), user.getNick(), str(user.getSex()), user.getSpell(), user.getEmail(),
				user.getMobile(), str(user.getPrimaryDid()), user.getPrimaryGid(), password, str(encrypted)).trim());
	}

	public void updateUser(OpenUser user) {
		call("updateUser", str(user.getUid()), user.getNick(), str(user.getSex()), user.getSpell(), user.getEmail(),
				user.getMobile(), str(user.getPrimaryDid()), user.getPrimaryGid());
	}

	public void delUser(String account) {
		call("delUser", account);
	}

	public void updateUserInfo(OpenUserInfo info) {
		call("updateUserInfo", str(info.getUid()), info.getDuty());
	}

	public boolean sendMisMessage(OpenMisMessage message) {
		List<String> receivers = message.getReceivers();
		String[] args = new String[4 + receivers.size()];
		args[0] = str(message.getType());
		args[1] = message.getTitle();
		args[2] = message.getText();
		args[3] = message.getUrl();
		for (int i = 0; i < receivers.size(); i++) {
			args[4 + i] = receivers.get(i);
		}
		return Boolean.parseBoolean(call("sendMisMessage", args).trim());
	}

	private static String str(Object o) {
		return o == null ? null : String.valueOf(o);
	}

	private String call(String method, String... args) {
		try {
			StringBuilder form = new StringBuilder("method=").append(method)
					.append("&interfaceId=").append(URLEncoder.encode(interfaceId, "UTF-8"))
					.append("&interfacePassword=").append(URLEncoder.encode(interfacePassword, "UTF-8"));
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
				throw new IllegalStateException("CoCall server " + address + ": " + c.getResponseCode() + " for " + method);
			}
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				return body.toString("UTF-8");
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("CoCall server " + address, e);
		}
	}
}
