/*
 * Resolves every external entity, such as a DTD, to empty input, so a parser using this resolver
 * never fetches or reads it.
 */
package com.cytenia.i18n;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 不取外部实体（如DTD）：读配置文件时不联网、不校验
 */
public class NoOpEntityResolver implements EntityResolver {

	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}
}
