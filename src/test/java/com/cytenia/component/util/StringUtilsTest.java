/*
 * Fixes what StringUtils answers for emptiness, number checks and text helpers on small inputs.
 */
package com.cytenia.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The string rules callers test values with. */
public class StringUtilsTest {

	@Test
	public void emptinessOfObjects() {
		assertTrue(StringUtils.isEmpty((Long) null));
		// Zero is a value, not emptiness, while an empty buffer counts as empty.
		assertFalse(StringUtils.isEmpty(Long.valueOf(0)));
		assertTrue(StringUtils.isEmpty(new StringBuffer()));
	}

	@Test
	public void numbersAndIntegers() {
		assertTrue(StringUtils.isNumber("-1.5"));
		// A trailing dot is not a number, and neither is empty text.
		assertFalse(StringUtils.isNumber("1."));
		assertFalse(StringUtils.isNumber(""));
		assertTrue(StringUtils.isInteger("+15"));
		assertFalse(StringUtils.isInteger("1.5"));
		// Each char becomes its decimal code, and the codes are concatenated: a is 97 and b is 98.
		assertEquals("9798", StringUtils.stringToASCII("ab"));
	}

	@Test
	public void textAndFileNames() {
		assertEquals("ab c", StringUtils.HtmlToText("<p>a<script>x()</script>b <b>c</b></p>"));
		assertEquals("a<br>b<br>c", StringUtils.AddBr("a\r\nb\nc"));
		assertEquals("upload/2024/p1_small.jpg", StringUtils.getFilePathOrNameSmall("upload/2024/p1.jpg"));
		// The suffix goes before the extension of the file name only, so a dot in a folder name is
		// not taken as one.
		assertEquals("upload.d/p1_small", StringUtils.getFilePathOrNameSmall("upload.d/p1"));
	}
}
