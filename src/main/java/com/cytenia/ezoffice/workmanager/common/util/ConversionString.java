/*
 * Subclass adding nothing: its only constructor hands the scope string straight to the common
 * splitter.
 */
package com.cytenia.ezoffice.workmanager.common.util;

/**
 * Work management's name for the scope-string splitter: the same as
 * {@link com.cytenia.common.util.ConversionString}.
 */
public class ConversionString extends com.cytenia.common.util.ConversionString {

	public ConversionString(String scope) {
		super(scope);
	}
}
