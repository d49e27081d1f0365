/*
 * Converts between text or bytes and Base64 through JavaMail's MimeUtility streams. Encoding pads
 * the input with zero bytes to a multiple of three, so the output never ends in '='.
 * decodeAsString then trims, which removes those zero characters along with whitespace. Decoded
 * bytes are read as UTF-8, matching the UTF-8 used when encoding text.
 */
package com.cytenia.common.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;

public class Base64UtilForEVO {

	private final static Logger logger = Logger
			.getLogger(Base64UtilForEVO.class);

	public static BufferedReader decode(String b64string) throws Exception {
		return new BufferedReader(new InputStreamReader(MimeUtility
				.decode(new ByteArrayInputStream(b64string.getBytes()),
						"base64"), "UTF-8"));
	}

	public static InputStream decodeToByte(String b64string) throws Exception {
		return MimeUtility.decode(
				new ByteArrayInputStream(b64string.getBytes()), "base64");
	}

	public static String decodeAsString(String b64string) throws Exception {
		String returnString;
		
		if(b64string == null){
			return b64string;
		}
		
		// Only the first line of the decoded text is returned. Trimming removes the zero padding
		// added by encode.
		returnString = decode(b64string).readLine();

		
		if(returnString == null){
			return returnString;
		}
		
		return returnString.trim();
	}

	public static ByteArrayOutputStream encode(String plaintext)
			throws Exception {
		logger.debug("A#############=" + plaintext);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] in = plaintext.getBytes("utf-8");
		ByteArrayOutputStream inStream = new ByteArrayOutputStream();
		inStream.write(in, 0, in.length);
		// Example: "abcd" is 4 bytes and 4 % 3 == 1, so two zeros are added and it encodes as
		// "YWJjZAAA" instead of "YWJjZA==". Whole 3-byte groups also leave no partial group inside
		// the encoder, whose stream is never closed here.
		if (in.length % 3 == 1) {
			inStream.write(0);
			inStream.write(0);
		} else if (in.length % 3 == 2) {
			inStream.write(0);
		}
		inStream.writeTo(MimeUtility.encode(out, "base64"));
		return out;
	}

	public static ByteArrayOutputStream encode(byte[] in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream inStream = new ByteArrayOutputStream();
		inStream.write(in, 0, in.length);
		if (in.length % 3 == 1) {
			inStream.write(0);
			inStream.write(0);
		} else if (in.length % 3 == 2) {
			inStream.write(0);
		}
		inStream.writeTo(MimeUtility.encode(out, "base64"));
		return out;
	}
	
	public static String encodeAsString(String plaintext) throws Exception {
		String encodeStr = encode(plaintext).toString();
        logger.debug("B#############=" + encodeStr);
        // MIME Base64 output is split into lines, so CR and LF are removed to give a single-line
        // string.
        encodeStr = encodeStr.replaceAll("[\r\n]", "");
        logger.debug("C#############=" + encodeStr);
        return encodeStr;
	}
	
	
	/**
	 * Unlike encodeAsString, this keeps the line breaks, and it turns the bytes into a String with
	 * the platform default charset.
	 */
	public static String encodeAsByte(byte[] in) throws Exception {
		return encode(in).toString();
	}

    /**
     * Manual round-trip check: prints encoded and decoded samples, then writes the encoding to a
     * local file.
     */
    public static void main(String[] args) {
        try {
            String b64string ="http://mailtest.example/mail/sampleuser.nsf/0/FBEB0B82A9C246394825789A0018DA48/$File/通过建立邮件过滤规则-示例公司-示例公司.doc";
            String code = encodeAsString(b64string);
            System.out.println(code);
            String ccc = "aHR0cDovLzE3Mi4xNi4xMDAuNDo3MDAxL2RlZmF1bHRyb290L0Rvd25sb2FkU2VydmxldD9tb2RlVHlwZT0xJnBhdGg9aW5mb3JtYXRpb24mbmFtZT12Zmg4M2VybC5qcGcmRmlsZU5hbWU9MjAxMjAxMTMxODA3MjM4Mzg5Mzc1MTc3OC5qcGcma2V5PWRmZmQ1MTJmM2MyNzRlYzExYWY1Mzc1M2ZjODJiNDgz";
            System.out.println(decodeAsString(code));
            System.out.println("ccc=="+decodeAsString(ccc));
            FileOutputStream fos = new FileOutputStream("e:/aaa.txt");
            fos.write(code.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
