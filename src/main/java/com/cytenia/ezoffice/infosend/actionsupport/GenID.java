/*
 * Builds an ID string from the current epoch time in milliseconds followed by sixteen random
 * letters.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import java.util.Calendar;

import org.apache.commons.lang.RandomStringUtils;

public class GenID {
	
 public   GenID() {
		super();
	}
 public String getID() {

	  Calendar cal = Calendar.getInstance();
	  String s = RandomStringUtils.randomAlphabetic(16);
	  Long current = cal.getTimeInMillis();
	  return current+s;
 }
	

}
