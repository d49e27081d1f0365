/*
 * Dispatches a form event by method name to every handler class listed in runtime.properties. The
 * class list is read once, when the class is initialised. For each call, every listed class is
 * instantiated anew and the named four-argument method is run on it. If one handler fails, the
 * error is printed and the loop goes on to the next. The caller gets the return value of the last
 * handler that completed.
 */
package com.cytenia.ezoffice.formhandler.runtime;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

 /**
    * @desc    运行时执行流程处理工厂类
    */
public final class RuntimeProcessFactory {

	/**
	 * Resolved through the thread context class loader as a classpath resource.
	 */
	private static String runtime_properties = "com/cytenia/ezoffice/formhandler/runtime/runtime.properties";

	/**
	 * Fully qualified class names, in file order; the list stays empty if loading fails.
	 */
	private static List RUNTIME_PROCESS_LIST = null;

	private static RuntimeProcessFactory factory = null;

	static {
		if (RUNTIME_PROCESS_LIST == null) {
			RUNTIME_PROCESS_LIST = new ArrayList();

			try {

				// If the resource is missing, propsUrl is null and the NullPointerException is
				// caught below, so the list simply stays empty.
				URL propsUrl = Thread.currentThread().getContextClassLoader().getResource(runtime_properties);
				BufferedReader bread = new BufferedReader(new InputStreamReader(propsUrl.openStream()));

				String runtimeProcess = null;
				while ((runtimeProcess = bread.readLine()) != null) {
					runtimeProcess = runtimeProcess.trim();
					// Blank lines and lines starting with # after trimming are skipped.
					if (runtimeProcess.equals("") || runtimeProcess.startsWith("#"))
						continue;

					RUNTIME_PROCESS_LIST.add(runtimeProcess);
				}

				bread.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 针对运行时对流程的方法进行调用
	 */
	public String invokeRuntimeProcess(String runtimeProcessMethodName, String infoId, String formId, HttpServletRequest request, Integer status) {
		String ret = "";

		if (RUNTIME_PROCESS_LIST != null) {
			for (int i = 0; i < RUNTIME_PROCESS_LIST.size(); i++) {
				String runtimeProcessClassName = (String) RUNTIME_PROCESS_LIST.get(i);
				if (null == runtimeProcessClassName || "".equals(runtimeProcessClassName))
					continue;
				try {
					// A fresh instance is created on every call, so handlers keep no state between
					// events.
					IRuntimeProcess irp = (IRuntimeProcess) Class.forName(runtimeProcessClassName).newInstance();

					Class clazz = irp.getClass();
					Class[] params = { String.class, String.class, HttpServletRequest.class, Integer.class };
					Object[] params_value = { infoId, formId, request, status };
					// Looks up the public method with the exact (String, String,
					// HttpServletRequest, Integer) signature; a name without that signature raises
					// NoSuchMethodException for that class only.
					Method runtimeProcessMethod = clazz.getMethod(runtimeProcessMethodName, params);
					// Overwrites ret each time, so with handlers A then B the result is B's; if B
					// throws, A's value stays.
					ret = (String) runtimeProcessMethod.invoke(irp, params_value);
				}
	
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					// Exceptions thrown inside a handler arrive wrapped here, so they never reach
					// the caller.
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	private RuntimeProcessFactory() {
	}

	public static RuntimeProcessFactory getInstance() {
		if (factory == null) {
			factory = new RuntimeProcessFactory();
		}
		return factory;
	}

}
