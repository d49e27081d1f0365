/*
 * Stand-in for the eLink IM server's web service client (net.extsoft.webservice), which no registry
 * serves. The IM server is not rebuilt: each call is posted as a form (method=name, arg=value, ...)
 * to the server's address, and the server's answer is the response body.
 */
package net.extsoft.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;

public class GenericImpl {

	private final URL address;

	public GenericImpl(URL address) {
		this.address = address;
	}

	public void addDomain(String domain) throws RemoteException {
		call("addDomain", domain);
	}

	public void addDepartment(String domain, String id, String name, String parentId, String code) throws RemoteException {
		call("addDepartment", domain, id, name, parentId, code);
	}

	public void editDepartment(String domain, String id, String parentId, String name, String code) throws RemoteException {
		call("editDepartment", domain, id, parentId, name, code);
	}

	public void delDepartment(String domain, String id) throws RemoteException {
		call("delDepartment", domain, id);
	}

	public void addEmployeeEx(String domain, String account, String name, String sex, String password, String duty,
			String mobile, String email, String departId, String dutyLevel) throws RemoteException {
		call("addEmployeeEx", domain, account, name, sex, password, duty, mobile, email, departId, dutyLevel);
	}

	public void editEmployee(String domain, String account, String name, String sex, String password, String duty,
			String mobile, String email, String departId, String dutyLevel) throws RemoteException {
		call("editEmployee", domain, account, name, sex, password, duty, mobile, email, departId, dutyLevel);
	}

	public void delEmployee(String domain, String account) throws RemoteException {
		call("delEmployee", domain, account);
	}

	public boolean existEmployee(String domain, String account) throws RemoteException {
		return Boolean.parseBoolean(call("existEmployee", domain, account).trim());
	}

	public boolean disableEmployee(String domain, String account, boolean disable) throws RemoteException {
		return Boolean.parseBoolean(call("disableEmployee", domain, account, String.valueOf(disable)).trim());
	}

	public boolean isLogin(String domain, String account) throws RemoteException {
		return Boolean.parseBoolean(call("isLogin", domain, account).trim());
	}

	/** The accounts logged in, one a line. */
	public String[] getAllLoginUser() throws RemoteException {
		String body = call("getAllLoginUser").trim();
		return body.length() == 0 ? new String[0] : body.split("\\s*\n\\s*");
	}

	public void sendSystemMessage(String domain, String account, String title, String text, String type, String level)
			throws RemoteException {
		call("sendSystemMessage", domain, account, title, text, type, level);
	}

	private String call(String method, String... args) throws RemoteException {
		try {
			StringBuilder form = new StringBuilder("method=").append(method);
			for (String a : args) {
				form.append("&arg=").append(a == null ? "" : URLEncoder.encode(a, "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) address.openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			if (c.getResponseCode() != 200) {
				throw new RemoteException("eLink server " + address + ": " + c.getResponseCode() + " for " + method);
			}
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				return body.toString("UTF-8");
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("eLink server " + address, e);
		}
	}
}
