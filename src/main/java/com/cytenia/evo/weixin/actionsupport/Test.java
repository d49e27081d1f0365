/*
 * Splits an empty string on a colon and prints a reference comparison.
 */
package com.cytenia.evo.weixin.actionsupport;

public class Test {
	public static void main(String[] args){
		String aaa = "";
		String[] strArr = aaa.split(":");
		System.out.println(strArr[0]=="");
	}


}
