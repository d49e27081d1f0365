/*
 * Copies same-named properties between a Struts form and its PO in either direction by delegating
 * to the shared TransformObject instance, which creates the target object. The two methods run the
 * same code and differ only in the role the caller gives each side.
 */
package com.cytenia.common.util;

/**
 * Fills a Struts form from its PO and a PO from its form: a new object of the wanted class with
 * every property of the same name copied over, text and numbers or dates converted as
 * {@link TransformObject} does. A null source gives an empty object (a form for a new record).
 */
public class FillBean {

	/** A new {@code targetClass} (a form) filled from the object {@code source} (a PO). */
	public static Object transformOTO(Object source, Class targetClass) {
		return TransformObject.getInstance().transformObject(source, targetClass);
	}

	/** A new {@code targetClass} (a PO) filled one to one from {@code source} (a form). */
	public static Object transformOneToOne(Object source, Class targetClass) {
		return TransformObject.getInstance().transformObject(source, targetClass);
	}
}
