/*
 * Declares only an empty main method, so running it does nothing.
 */
package com.cytenia.evo.weixin.util;

public class UserOrgImpl {
	public static void main(String[] args) {
	}
}
