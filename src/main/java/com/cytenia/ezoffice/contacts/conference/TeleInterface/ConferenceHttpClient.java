/*
 * Builds Apache HttpClient instances for the conference interface. The constructor loads one
 * domain's settings through TeleConferenceBD and keeps its SSL address and port.
 * getDefaultHttpClient either registers an HTTPS scheme on those values through SSLHttpClient or
 * returns a plain client.
 */
package com.cytenia.ezoffice.contacts.conference.TeleInterface;

import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceSetPO;

import common.Logger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class ConferenceHttpClient {
	/**
	 * These defaults last only until the constructor overwrites both fields from the stored
	 * settings.
	 */
	private String sslIP="0";
	private int sslPort = 443;
	private static Logger logger = Logger.getLogger(ConferenceHttpClient.class);
	public String getSslIP() {
		return sslIP;
	}

	public void setSslIP(String sslIP) {
		this.sslIP = sslIP;
	}

	public int getSslPort() {
		return sslPort;
	}

	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	public ConferenceHttpClient(String domainId) {
		TeleConferenceBD teleconferencebd = new TeleConferenceBD();
		TeleConferenceSetPO alSet = teleconferencebd.getTeleConferenceSetPO(domainId.toString());
		this.sslIP = alSet.getHTTP_SSL_IP();
		// The port is stored as text, so a non-numeric value makes the constructor throw
		// NumberFormatException.
		this.sslPort = Integer.parseInt(alSet.getHTTP_SSL_PORT());
		logger.debug("=========SslIP:" + sslIP);
	}

	public DefaultHttpClient getDefaultHttpClient(boolean isHttps) {
		SSLHttpClient chc = null;
		DefaultHttpClient httpclient = null;
		// If registerSSL throws either caught exception, the error is only logged and null is
		// returned, so callers must be ready for a null client.
		if (isHttps) {
			try {
				chc = new SSLHttpClient();
				// 按配置的地址和端口注册https协议
				httpclient = chc.registerSSL(sslIP, "TLS", sslPort,"https");
				// 设置安全socket层参数
				HttpParams hParams = new BasicHttpParams();
				hParams.setParameter("https.protocols","SSLv3,SSLv2Hello");
				httpclient.setParams(hParams);
				System.out.println("SSLHttpClient");
			} catch (KeyManagementException e) {
				logger.error(e);
			} catch (NoSuchAlgorithmException e) {
				logger.error(e);
			}
		} else {
			httpclient = new DefaultHttpClient();
			System.out.println("httpclient");
		}
		return httpclient;
	}

}
