/*
 * Client for a data-exchange web service: the constructor reads the TransCenter settings from
 * configuration, and the other methods build XML requests, send them through XFire and parse the
 * replies with JDOM. getInput and getServiceToken wrap a command in an <input> envelope that
 * carries the auth key. invoke adds a TransCenter element to that envelope and calls the OAManager
 * operation, and it refuses to run unless the exchange is enabled. checkValidConnect probes the
 * server URL over HTTP. Each instance holds its own copy of the settings, read once when it is
 * constructed.
 */
package com.cytenia.service.client;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.component.config.ConfigXMLReader;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.codehaus.xfire.client.Client;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class GeneralClient {
	public static final String TRANS_SERVER="server";
	public static final String TRANS_CLIENT="client";
	
	/**
	 * This path is appended straight to serverurl, so the configured server URL must end with a
	 * slash.
	 */
	private static final String TEST_WEB_PAGE_URL="transcenter/t.html";
	
	private String serverurl="";
	private String wsdl_address = "http://localhost:7001/defaultroot/xfservices/GeneralWeb?wsdl";
	private String authKey = "AUTH_KEY_PLACEHOLDER";
	
	private boolean useTransCenter=false;		//是否使用数据交换服务
	private String tansType="";					//数据交换服务模式[server:中央节点 or client:子单位]
	
	private boolean isDebug=false;
	
	private String localwebservice = "";		//本地webservice地址

	public GeneralClient(){
		// Every setting is read again from configuration for each new instance, and the values
		// read replace the field defaults.
		ConfigXMLReader oConfigXMLReader = new ConfigXMLReader();
		if("1".equals(oConfigXMLReader.getAttribute("TransCenter", "use"))){
			useTransCenter=true;
		}
		tansType=oConfigXMLReader.getAttribute("TransCenter", "tansType");
		serverurl=oConfigXMLReader.getAttribute("TransCenter", "serverurl");
		wsdl_address= oConfigXMLReader.getAttribute("TransCenter", "webservice");
		authKey = oConfigXMLReader.getAttribute("TransCenter", "authKey");
		localwebservice = oConfigXMLReader.getAttribute("TransCenter", "localwebservice");
		if("1".equals(oConfigXMLReader.getAttribute("TransCenter", "debug"))){
			isDebug=true;
		}
		// An empty key falls back to the default, a key containing the marker sequence is kept as
		// configured, and any other key is replaced by its MD5 hash.
		if(CommonUtils.isEmpty(authKey)){
			authKey="AUTH_KEY_PLACEHOLDER";
		} else if(authKey.indexOf("#!#@!@")<=-1){
			authKey=new MD5().toMD5(authKey);
		}
	}
	
	/**
	 * invokeService方法功能说明：使用XFires调用客户端
	 * @param: 传递参数
	 * @return String
	 * @throws Exception 
	 */	
	public String invoke(String sParameters) throws Exception  {
		return invoke(sParameters, getWsdlAddress());
	}
	
	/**
	 * invokeService方法功能说明：使用XFires调用客户端
	 * @param: 传递参数，WSDL地址
	 * @return String
	 * @throws Exception 
	 */
	public String invoke(String sParameters, String wsdlAddress) throws Exception  {
		Object[] results = null;
		if(!useTransCenter){
			throw new Exception("未开启数据交换服务。");
		}
		// Cutting the last 8 characters removes a trailing "</input>", so sParameters must end
		// with it. For example, "<input><cmd>x</cmd></input>" becomes
		// "<input><cmd>x</cmd><TransCenter>TransCenter</TransCenter></input>". Input shorter than
		// 8 characters throws StringIndexOutOfBoundsException.
		String prefix = sParameters.substring(0, sParameters.length()-8);
		String suffix="<TransCenter>TransCenter</TransCenter>";
		sParameters=prefix+suffix+"</input>";
		if(isDebug){
			System.out.println("[WSDL]:\n"+wsdlAddress);
			// The auth key is masked in debug output.
			System.out.println("[INPUT]:\n"+sParameters.replace(authKey, "***"));
		}
		
		String webResponse="";
		try {
			// 使用XFires调用客户端
			Client oClient = new Client(new URL(wsdlAddress));
			// The whole request XML is passed as the single argument of the OAManager operation,
			// and the first returned value is taken as the response text.
			results = oClient.invoke("OAManager",	new Object[] {sParameters});
			webResponse=(String) results[0];
			if(isDebug){
				System.out.println("[OUTPUT]:\n"+webResponse);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures in the call return null instead of throwing; only a disabled exchange
			// throws.
			return null;
		}
		return webResponse;
	}

	/**
	 * 将指定的XML文本转化为org.jdom.Element
	 * @param XML文本
	 * @return 根元素
	 */
	public Element getRootElement(String oXMLText) {
		Element oRootElement = null;
	
		try {
			StringReader oReader = new StringReader(oXMLText);
			InputSource oInputSource = new InputSource(oReader);
			SAXBuilder oSAXBuilder = new SAXBuilder();
			// 禁止解析外部实体和外部DTD
			oSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			oSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			oSAXBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document oDocument=oSAXBuilder.build(oInputSource);
			oRootElement=oDocument.getRootElement();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return oRootElement;
		
	}
	
	/**
	 * sCmd and sContents are inserted without escaping, so sContents must already be well-formed
	 * XML elements.
	 */
	public String getInput(String sCmd, String sContents){
		return "<input>" +
				"<key>"+getAuthKey()+"</key>" +
				"<cmd>"+sCmd+"</cmd>" +
				sContents+"</input>";
	}
	
	/*		SET GET 		*/
	public String getAuthKey() {
		return authKey;
	}

	public String getServerurl() {
		return serverurl;
	}

	public String getTansType() {
		return tansType;
	}
	
	public String getLocalwebservice() {
		return localwebservice;
	}

	public boolean isUseTransCenter() {
		return useTransCenter;
	}

	public String getWsdlAddress() {
		return wsdl_address;
	}

	public void setWsdlAddress(String wsdlAddress) {
		this.wsdl_address = wsdlAddress;
	}
	
	public boolean isTransServer(){
		return TRANS_SERVER.equals(this.getTansType());
	}
	
	public boolean isTransClient(){
		return TRANS_CLIENT.equals(this.getTansType());
	}

	/**
	 * 验证当前服务中用的ServerUrl是否有效
	 * @return
	 */
	public boolean checkValidConnect(){
		return checkValidConnect(getServerurl()+TEST_WEB_PAGE_URL);
	}
	
	/**
	 * 尝试连接指定的URL，连接出错时最多尝试3次，返回码为200时视为有效
	 * @return
	 */
	public boolean checkValidConnect(String oUrl) {
		boolean isConnect = false;
		HttpURLConnection oHttpURLConn = null;
		int iResponseCode = -1;
		int i = 0;
		if (oUrl != null && oUrl.length() > 0) {
			// The loop tries again only when an exception is thrown, up to 3 attempts in total.
			for (i = 0; i < 3; i++) {
				try {
					URL oURL = new URL(oUrl);
					oHttpURLConn = (HttpURLConnection) oURL.openConnection();
					iResponseCode = oHttpURLConn.getResponseCode();

					if (iResponseCode == HttpURLConnection.HTTP_OK) {
						isConnect = true;
					}
					// Any HTTP response ends the loop, so a status other than 200 returns false at
					// once without another attempt.
					break;
				} catch (Exception e) {
					// 连接出错时重试
				} finally {
					// The connection is closed after every attempt, whether it succeeded or
					// failed.
					if (oHttpURLConn != null) {
						oHttpURLConn.disconnect();
					}
				}
			}// end for
		}	//end if(oUrl ...)
		return isConnect;
	}
	
	public String getServiceToken()  {
		ConfigXMLReader readerConf = new ConfigXMLReader();
		MD5 md5=new MD5();
		//默认为ez系统的服务编码，0为默认域。
		String domain="0";
		String serviceKey=readerConf.getAttribute("TransCenter", "serviceKey");
		String userKey="admin";
		String userKeyType="0";
		long time= System.currentTimeMillis();
		
		String verificationType="0";
		// 取数需要密钥验证
		String fixedStr=readerConf.getAttribute("TransCenter", "fixedStr");
		// The md5key covers these values joined in this order; for example, serviceKey "S", time
		// 1000 and fixedStr "F" give "S0admin01000F" before hashing. The time in the request must
		// be the same value used here.
		String str = serviceKey+verificationType+userKey+userKeyType+time
				+fixedStr;

		String md5key = md5.toMD5(str);

		StringBuffer oSBInput = new StringBuffer();
		oSBInput.append("<input>");
		oSBInput.append("<key>").append(getAuthKey()).append("</key>");
		oSBInput.append("<cmd>").append("getServiceToken").append("</cmd>");
		oSBInput.append("<domain>").append(domain).append("</domain>");
		oSBInput.append("<serviceKey>").append(serviceKey).append("</serviceKey>");
		oSBInput.append("<userKey>").append(userKey).append("</userKey>"); 
		oSBInput.append("<userKeyType>").append(userKeyType).append("</userKeyType>"); 
		oSBInput.append("<time>").append(time).append("</time>");
		oSBInput.append("<verificationType>").append(verificationType).append("</verificationType>");
		oSBInput.append("<md5key>").append(md5key).append("</md5key>");
		oSBInput.append("</input>");
		String sInput=oSBInput.toString();
		
		if(isDebug){
			System.out.println("getServiceToken[INPUT]:\n"+sInput.replace(getAuthKey(), "***"));
		}
		String result="";
		try {
			// If the exchange is disabled, invoke throws and this method returns ""; if the call
			// itself fails, invoke returns null and so does this method.
			result = this.invoke(sInput, wsdl_address);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
