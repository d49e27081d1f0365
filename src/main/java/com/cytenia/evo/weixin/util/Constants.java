/*
 * Holds the enterprise account settings as mutable statics shared by the whole program. A class
 * initializer reads the enable flag and server URL from the Weixin config section, and the corp
 * id, secret, AES key and token from the stored corp record. updateCorpParam later overwrites
 * those same four fields, and readers see whatever the last write left.
 */
package com.cytenia.evo.weixin.util;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.org.bd.MoveOAmanager.MoveOAmanagerBD;
import com.cytenia.org.vo.MoveOAmanager.CorpSetPO;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Class Name: Constants Function: 企业号常量获得
 */
public class Constants {
	
	/**
	 * Maps each application to its config key through getValue; only WORKLOG_APPID overrides
	 * isRest to return true.
	 */
	public enum AppIdName {
		ADDRESS_APPID("address_appid"),
		INFORMATION_APPID("information_appid"),
		WORKFLOW_APPID("workflow_appid"),
		MAIL_APPID("mail_appid"),
		GOVDOCUMENT_APPID("govdocument_appid"),
		FORUM_APPID("forum_appid"),
		MEET_APPID("meet_appid"),
		NAIRE_APPID("questionnaire_appid"),
		ATTENDANCE_APPID("weixinKQ_appid"),
		WORKLOG_APPID("workdaily_appid"){
			@Override
			public boolean isRest() {
				return true;
			}
		};
			
		private String value;
		AppIdName(String value){
			this.value=value;
		}
		public String getValue() {
			return value;
		}
		public boolean isRest(){
			return false;
		}
	}
	
	private static final Logger LOGGER = Logger.getLogger(Constants.class);
	public static String corpid="";
	public static String corpsecret="";
	public static String token="";
	public static String encodingAESKey="";

	public static String oaserverurl="";
	public static int displayMessageCount = 5;
    public static String SUITE_ID = "YOUR_SUITE_ID";
    public static String SUITE_SECRET = "YOUR_SUITE_SECRET";
    public static String SUITE_TOKEN = "YOUR_SUITE_TOKEN";
    public static String SUITE_ENCODINGAESKEY = "YOUR_SUITE_ENCODING_AES_KEY";

	public static boolean use =false;
	private static MoveOAmanagerBD managerBD = new MoveOAmanagerBD();
	static {
		// use is true only when the qyuse attribute is exactly "1"; any other value, or a missing
		// one, leaves it false.
		use = "1".equals(ConfigReader.getReader()
	                .getAttribute("Weixin", "qyuse"));
		oaserverurl = ConfigReader.getReader()
                .getAttribute("Weixin", "oaserverurl");
		// On a HibernateException only an error is logged, so the four corp fields keep their
		// initial values.
		try {
			CorpSetPO po=managerBD.getCorpSetPO();
			corpid =po.getCorpid();
			corpsecret =po.getCorpsecret();
			encodingAESKey=po.getEncodingAESKey();
			token=po.getToken();
		} catch (HibernateException e) {
			LOGGER.error("--------查询企业号数据异常--------");
		}
	}
	
	/**
	 * Synchronized on the class, so two concurrent updates cannot interleave their four
	 * assignments.
	 */
	public static synchronized void updateCorpParam(CorpSetPO po){
		corpid =po.getCorpid();
		corpsecret =po.getCorpsecret();
		encodingAESKey=po.getEncodingAESKey();
		token=po.getToken();
	 }

}
