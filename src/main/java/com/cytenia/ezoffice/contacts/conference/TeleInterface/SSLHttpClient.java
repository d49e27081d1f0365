/*
 * Builds an Apache HttpClient in which the given scheme name is served by an SSL socket factory on
 * the given port.
 */
package com.cytenia.ezoffice.contacts.conference.TeleInterface;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 电话会议平台的 https 客户端: 按设置的端口注册 https 协议。
 */
public class SSLHttpClient {

	/** host 仅作记录; 以 protocol (如 TLS) 的 SSL 上下文在 port 上注册 scheme */
	public DefaultHttpClient registerSSL(String host, String protocol, int port, String scheme) throws KeyManagementException,
			NoSuchAlgorithmException {
		SSLContext ctx = SSLContext.getInstance(protocol);
		// Null key managers, trust managers and random source make the context fall back to the
		// JVM defaults, so the server certificate is checked against the default trust store.
		ctx.init(null, null, null);
		DefaultHttpClient client = new DefaultHttpClient();
		// The scheme is registered in this new client's own registry, so other clients are
		// unaffected. A second registration under the same name in that registry replaces the
		// first.
		client.getConnectionManager().getSchemeRegistry().register(new Scheme(scheme, port, new SSLSocketFactory(ctx)));
		return client;
	}
}
