/*
 * Scratch program that MIME-decodes a Base64 string and prints it as text. It also shows a regex
 * pulling the UID value out of a slash-separated subject string.
 */
package com.dorlarix.em.webservice.verifyservice;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.Base64;

public class Test {
	public static void main(String[] args) {

		String s ="L1VJRD0zNDIxMjIxOTgxMDkxNzA0MjYvQ0495YiY6Z2S6Z2SL09VPeS6s+W3nuW4guWnlOe7hOe7h+mDqC9PPeecgeebtOWPiumpu+iCpeWNleS9jSznnIHlp5Tnu4Tnu4fpg6gvQz3kuK3ljY7kurrmsJHlhbHlkozlm70=";

		byte[] decodebytes = null;
		try {
			// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
			// instead of rejecting them.
			Base64.Decoder decoder = Base64.getMimeDecoder();
			decodebytes = decoder.decode(s);	          
			new String(decodebytes);
			// The group captures letters and digits after "UID=" up to the next slash; for the
			// sample below it prints 10000019900101000x11.
			Pattern p = Pattern.compile("UID=([a-zA-Z0-9]+)/");
			Matcher m = p.matcher("/UID=10000019900101000x11/CN=张三/OU=示例市委部门/O=示例单位,示例部门/C=中华人民共和国");
			if (m.find()) {
				System.out.println(m.group(1));
			}
			// new String without a charset decodes with the platform default charset.
			System.out.println(new String(decodebytes));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	
	    
	}
}
