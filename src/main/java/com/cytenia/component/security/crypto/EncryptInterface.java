package com.cytenia.component.security.crypto;

import javax.servlet.http.HttpServletRequest;

/**
 * 定义加密接口，加密方式多样性，如系统默认加密、证书加密、国密加密等
 * @ClassName: EncryptInterface <br>
 */
public interface EncryptInterface {
	/**
	 * 加密，对具体字段的value进行加密，并返回加密后的字符串
	 * @param sourceId
	 * @param sourceValue
	 * @return
	 */
	String encoder(String sourceId,String sourceValue,String code,String userKey);

	/**
	 * 根据totalCrypto解密request，调用judege验证request中该字段加密后是否与totalCrypto相同，如相同则返回ture
	 * @param totalCrypto
	 * @param request
	 * @param code
	 * @return
	 */
	boolean judege(String totalCrypto,HttpServletRequest request,String code,String userKey);
	/**
	 * 验证sourceValue加密后是否与totalCrypto相同，如相同则返回ture
	 * @param totalCrypto
	 * @param sourceValue
	 * @param code
	 * @param userKey
	 * @return
	 */
	boolean judege(String totalCrypto,String sourceValue,String code,String userKey);
}
