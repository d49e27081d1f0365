/*
 * Loads an extension class by name and invokes one of its methods by reflection, returning "1"
 * when the call completes and "0" otherwise. The type code picks the interface the instance must
 * implement: 0 login, 1 user, 2 org, 3 group; any other code does nothing.
 */
package com.cytenia.plugins.sys;

import java.lang.reflect.Method;

public class InterfaceUtils {

	/**
	 * 用反射去动态调用扩展的接口
	 * 
	 * @param interfaceInfo
	 * @param paramsType
	 * @param paramsValue
	 * @param type
	 */
	public String execute(String[] interfaceInfo, Class paramsType[],
			Object[] paramsValue, String type) {
		String result = "0";
		if (interfaceInfo == null) {
			return result;
		}
		String className = interfaceInfo[0];
		String methodName = interfaceInfo[1];
		// A non-numeric type throws NumberFormatException here, outside every catch, so it reaches
		// the caller.
		int i_type = Integer.parseInt(type);
		switch (i_type) {
		case 0:
			try { 
				Class clazz = Class.forName(className);
				// newInstance needs a public no-argument constructor; a class that does not
				// implement the interface fails this cast, which is caught below and leaves "0".
				LoginInterface loginI = (LoginInterface) clazz.newInstance(); 
				// paramsType must match the declared parameter types exactly, for example
				// String.class and HttpServletRequest.class for addUser; the invoked method's own
				// return value is discarded.
				Method method = clazz.getMethod(methodName, paramsType); 
				if (method != null) { 
					method.invoke(loginI, paramsValue);
					result = "1";
				} 
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
			break;
		case 1:
			try { 
				Class clazz = Class.forName(className);
				UserInterface userI = (UserInterface) clazz.newInstance(); 
				Method method = clazz.getMethod(methodName, paramsType); 
				if (method != null) { 
					method.invoke(userI, paramsValue);
					result = "1";
				} 
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
			break;
		case 2:
			try { 
				Class clazz = Class.forName(className);
				OrgInterface orgI = (OrgInterface) clazz.newInstance(); 
				Method method = clazz.getMethod(methodName, paramsType); 
				if (method != null) { 
					method.invoke(orgI, paramsValue);
					result = "1";
				} 
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
			break;
		case 3:
			try { 
				Class clazz = Class.forName(className);
				GroupInterface groupI = (GroupInterface) clazz.newInstance(); 
				Method method = clazz.getMethod(methodName, paramsType); 
				if (method != null) { 
					method.invoke(groupI, paramsValue);
					result = "1";
				} 
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
			break;
		default:
			break;
		}
		return result;
	}
}
