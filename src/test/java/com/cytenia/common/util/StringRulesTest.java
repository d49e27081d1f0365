/*
 * Calls the string helpers with fixed inputs, and each expected value pins a stored format that
 * other code parses.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Scope strings, org id strings, MD5 passwords and Base64 as the code stores them. */
public class StringRulesTest {

	@Test
	public void scopeStringSplitsIntoKinds() {
		// $..$ wraps user ids, *..* org ids, @..@ group ids and #..# post ids. The getters return
		// either the wrapped form or the bare comma-joined ids.
		ConversionString cs = new ConversionString("$12$$15$*3*@7@#3-8#");
		assertEquals("$12$$15$", cs.getUserString());
		assertEquals("12,15", cs.getUserIdString());
		assertEquals("*3*", cs.getOrgString());
		assertEquals("3", cs.getOrgIdString());
		assertEquals("7", cs.getGroupIdString());
		assertEquals("#3-8#", cs.getPostString());
		assertEquals("3-8", cs.getPostIdString());
		assertEquals("", new ConversionString(null).getOrgIdString());
		// splitWith keeps the segments opened by the second argument and drops those opened by any
		// character of the third.
		assertEquals("$1$$4$", StringSplit.splitWith("$1$*2*@3@$4$", "$", "*@"));
		assertEquals("*2*", StringSplit.splitWith("$1$*2*@3@$4$", "*", "$@"));
		assertEquals("|zs|ls|", new ConversionUserSimpleName("zs<张三>,ls").getUserSimpleString());
	}

	@Test
	public void orgIdStringLosesItsOrderCodes() {
		// Each "_" order code before an org's $id$ is removed, and input without codes passes
		// through unchanged.
		assertEquals("$1$$5$$12$", StringSplit.splitOrgIdString("_500000$1$_500010$5$_500011$12$", "$", "_"));
		assertEquals("$1$$5$", StringSplit.splitOrgIdString("$1$$5$", "$", "_"));
		assertEquals("", StringSplit.splitOrgIdString(null, "$", "_"));
	}

	@Test
	public void md5HexAndBase64() {
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", new MD5().toMD5("123456"));
		assertEquals(new MD5().toMD5("密码"), new MD5().getMD5ofStr("密码"));
		BASE64 b = new BASE64();
		assertEquals("5Lit5paH", b.BASE64EncoderUTF8("中文"));
		assertEquals("中文 text", b.BASE64DecoderUTF8(b.BASE64EncoderUTF8("中文 text")));
		assertEquals("中文 text", b.BASE64Decoder(b.BASE64Encoder("中文 text")));
		assertEquals("1tA=", b.BASE64Encoder("中"));
		// Line breaks inside the Base64 text are ignored when decoding.
		assertEquals("中文", b.BASE64DecoderUTF8("5Lit\r\n5paH"));
	}
}
