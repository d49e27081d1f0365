/*
 * Builds and checks a verification token for one request field. encoder takes ten characters of an
 * MD5 digest over the Base64 key, the Base64 value, the field id and the user key, then appends
 * the field id and the type "00". judege re-derives the digest using the id embedded in the token
 * and compares only the first ten characters.
 */
package com.cytenia.component.security.crypto;

import com.cytenia.component.util.BASE64;
import com.cytenia.component.util.MD5;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

public class EncryptImpl implements EncryptInterface{
	
	public static final String TYPE = "00";//系统默认加密类型说明，含义：系统默认加密
	public static final int digit = 10;//校验码位数
	public static final String encode = "UTF-8" ;
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * @param sourceId:序号
	 * @param sourceValue:序号对应的值
	 * @param code:BASE64编码的密钥
	 * @param userKey:用户密钥
	 * @return
	 */
	public String encoder(String sourceId,String sourceValue,String code,String userKey){
		String codeBASE64 = "";
		String sourceValueBASE64 = "";
		BASE64 base = new BASE64();
		MD5 md = new MD5();
		codeBASE64 = BASE64.BASE64Encoder(code,encode);//进行BASE64加密，加密code
		sourceValueBASE64 = BASE64.BASE64Encoder(sourceValue,encode);//进行BASE64加密，加密value
		//对codeBASE64、sourceValueBASE64、sourceId、userKey基础上，再进行MD5加密
		String randomEncoderStr = md.toMD5(codeBASE64+sourceValueBASE64+sourceId+userKey);
		String random_encoder_verify = "";
		// A digest shorter than ten characters gives a prefix of ten "A"s, so the token always
		// starts with exactly digit characters.
		if(randomEncoderStr.length()< digit){
			for(int i=0; i<digit; i++){
				random_encoder_verify += "A";
			}
		}else{
			random_encoder_verify = randomEncoderStr.substring(0, digit);
		}
		// For sourceId "rid" the token is ten digest characters, then "rid", then "00": fifteen
		// characters in all.
		return random_encoder_verify+sourceId+TYPE;
	}

	public boolean judege(String totalCrypto,HttpServletRequest request,String code,String userKey){
		new BASE64();
		// The parameter name is the text between the ten-character prefix and the two-character
		// type, such as "rid" for the token built in main. That parameter's value is then checked
		// by the overload below.
		return judege(totalCrypto,request.getParameter(totalCrypto.substring(digit, totalCrypto.length()-2)),code,userKey);
	}
	
	/**
	 * @param totalCrypto
	 * @param sourceValue
	 * @param code
	 * @param userKey
	 * @return
	 */
	public boolean judege(String totalCrypto,String sourceValue,String code,String userKey){
		boolean _result = false;
		BASE64 base = new BASE64();
		MD5 md = new MD5();
		String source_random_encoder_verify = totalCrypto.substring(0, digit);
		// Both substrings need totalCrypto to be at least twelve characters long. Shorter input
		// throws StringIndexOutOfBoundsException.
		String sourceId = totalCrypto.substring(digit, totalCrypto.length()-2);
		String codeBASE64 = BASE64.BASE64Encoder(code,encode);//进行BASE64加密，把code进行BASE64加密
		String sourceValueBASE64 = BASE64.BASE64Encoder(sourceValue,encode);//进行BASE64加密
		String randomEncoderStr = md.toMD5(codeBASE64+sourceValueBASE64+sourceId+userKey);
		String random_encoder_verify = "";
		if(randomEncoderStr.length()<digit){
			for(int i=0; i<digit; i++){
				random_encoder_verify += "A";
			}
		}else{
			random_encoder_verify = randomEncoderStr.substring(0, digit);
		}
		
		// The digest must be built exactly as in encoder, with the same key, user key and UTF-8
		// encoding, or genuine tokens fail here.
		if(random_encoder_verify.equals(source_random_encoder_verify)){//前10位相等
			_result = true;
		}
		return _result;
	}
	
	public static void main(String[] args){
		EncryptImpl e = new EncryptImpl();
		String sourceId = "rid";
		String sourceValue = "1111111111222";
		String code = "informaiton";
		String userKey = "222";
		String totalCrypto = e.encoder(sourceId, sourceValue, code, userKey);
		System.out.println("totalCrypto:"+totalCrypto);
		System.out.println(e.judege(totalCrypto, sourceValue, code, userKey));
	}
}
