/*
 * Holds one random uppercase UUID, fixed when the object is made and returned by toString.
 */
package com.cytenia.component.util;

import java.util.UUID;

/**
 * 随机GUID，如"3F2504E0-4F89-11D3-9A0C-0305E82C3301"
 */
public class RandomGUID {

	private String guid = UUID.randomUUID().toString().toUpperCase();

	public String toString() {
		return guid;
	}
}
