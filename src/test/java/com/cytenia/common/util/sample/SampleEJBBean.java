/*
 * Holds overloads that differ only by boxed versus primitive long, Map versus List, or an array
 * argument. Each one returns a string naming the overload that ran, and wasCreated reports whether
 * ejbCreate was called beforehand.
 */
package com.cytenia.common.util.sample;

import java.util.List;
import java.util.Map;

/** Test data: a session bean with overloads of the kinds the real beans have. */
public class SampleEJBBean {

	/**
	 * Stays no until ejbCreate sets it to yes, so a caller can check that the creation call
	 * happened first.
	 */
	private String created = "no";

	public void ejbCreate() {
		created = "yes";
	}

	public String wasCreated() {
		return created;
	}

	public String find(String name, Long id) {
		return "Long " + name + id;
	}

	public String find(String name, long id) {
		return "long " + name + id;
	}

	public String count(int n) {
		return "int " + n;
	}

	public String describe(Map map) {
		return "map " + map.size();
	}

	public String describe(List list) {
		return "list " + list.size();
	}

	public String save(Object po, String[] ids) {
		return po + ":" + ids.length;
	}

	public void fail(String why) throws SampleException {
		throw new SampleException(why);
	}

	/** The bean's own checked exception. */
	public static class SampleException extends Exception {
		public SampleException(String message) {
			super(message);
		}
	}
}
