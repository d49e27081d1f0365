/*
 * The class is looked up by name and instantiated on every call, so nothing is cached, and the
 * class needs a public no-argument constructor and a public method taking only an
 * HttpServletRequest.
 */
package com.cytenia.ezoffice.workflow.common.util;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Runs a module's flow form class (com.cytenia.ezoffice.form.Xxx) the way a process names it: a new
 * instance of the class, and its method of that name taking the request (save, update, complete,
 * back, cancel, ...). The method's answer is handed back; its failure is thrown on unchecked.
 */
public class FormReflection {
	private static Logger logger = Logger.getLogger(FormReflection.class.getName());

	public Object execute(String className, String methodName, HttpServletRequest request) {
		logger.debug("execute " + className + "." + methodName);
		try {
			Class formClass = Class.forName(className);
			return formClass.getMethod(methodName, new Class[] { HttpServletRequest.class }).invoke(formClass.newInstance(),
					new Object[] { request });
		} catch (InvocationTargetException e) {
			// The exception the form method itself threw is unwrapped from the reflection wrapper;
			// checked ones are wrapped once.
			Throwable cause = e.getTargetException();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// Lookup failures such as an unknown class, no such method or no access carry the
			// class and method name in the message.
			throw new RuntimeException(className + "." + methodName + ": " + e, e);
		}
	}
}
