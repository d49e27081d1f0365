/*
 * Runs the business side of a workflow event by reflection. dealFlow reads the work status from
 * the request and picks a handler object from p_wf_classname. It then calls the handler's public
 * method named by type, passing the request and the status, plus the starter for batchSave.
 * Subclasses such as EzFormFlow supply those methods, and EzFlow itself is the fallback handler
 * whose batchSave and synProcessStatus they inherit or override. Every path returns a Map whose
 * "infoId" holds the record id, with "-1" marking a failed call.
 */
package com.cytenia.ezoffice.formhandler;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>自由流业务接口基类：流程事件时调用流程定义所指的业务类（p_wf_classname）写回业务数据</p>
 */
public class EzFlow {
	private static Logger logger = Logger.getLogger(EzFlow.class.getName());

	/**
	 * 按类型（save、update、batchSave 等）调用业务类的同名方法
	 * @param type 方法名
	 * @param request 表单提交的信息
	 * @param userId batchSave 时的发起人
	 * @return Map infoId 为业务记录id，失败时为 -1（方法执行了而没有返回 Map 时为空 Map）
	 */
	public Map dealFlow(String type, HttpServletRequest request, String userId) {
		// Status stays 0 when p_wf_workStatus is absent or is not an optional minus sign followed
		// by digits, e.g. "abc" or "1.5".
		Integer status = 0;
		String workStatus = request.getParameter("p_wf_workStatus");
		if (workStatus != null && workStatus.matches("-?\\d+")) {
			status = Integer.valueOf(workStatus);
		}
		Object result = null;
		try {
			Object handler = handler(request.getParameter("p_wf_classname"));
			if (type.equals("batchSave")) {
				// getMethod finds public methods, inherited ones included, by these exact
				// parameter types, so a handler must offer batchSave(HttpServletRequest, String,
				// Integer). When it does not, NoSuchMethodException lands in the catch below.
				result = handler.getClass().getMethod(type, HttpServletRequest.class, String.class, Integer.class)
						.invoke(handler, request, userId, status);
			} else {
				result = handler.getClass().getMethod(type, HttpServletRequest.class, Integer.class)
						.invoke(handler, request, status);
			}
		} catch (Exception e) {
			// Exceptions thrown inside the handler method arrive wrapped in
			// InvocationTargetException and end here too, so callers only ever see infoId "-1".
			logger.error("dealFlow " + type + " 出错", e);
			Map resultMap = new HashMap();
			resultMap.put("infoId", "-1");
			return resultMap;
		}
		// A handler method that returns null or a non-Map object yields an empty Map, which has no
		// infoId key at all.
		return result instanceof Map ? (Map) result : new HashMap();
	}

	/**
	 * 调用业务类的状态同步方法（参数为一个 Map）
	 * @param className 业务类全名
	 * @param methodName
	 * @param invMap
	 * @return Object 出错时为 null
	 */
	public Object executeStatusMethod(String className, String methodName, Map invMap) {
		try {
			// The class name is used as given, with no package prefix unlike handler(), and the
			// class needs a public no-argument constructor. The method must be declared with
			// exactly a Map parameter.
			Object handler = Class.forName(className).getConstructor().newInstance();
			Method meth = handler.getClass().getMethod(methodName, Map.class);
			return meth.invoke(handler, invMap);
		} catch (Exception e) {
			logger.error("executeStatusMethod " + className + "." + methodName + " 出错", e);
			return null;
		}
	}

	/**
	 * 批量发起：逐个发起人保存一条业务记录
	 */
	public Map batchSave(HttpServletRequest request, String userId, Integer status) {
		// Re-enters dealFlow with "save", which builds a new handler from p_wf_classname and reads
		// the status from the request again. With no class name the handler is EzFlow itself,
		// which has no save method, so the result is infoId "-1".
		return dealFlow("save", request, userId);
	}

	/**
	 * 流程状态变化时同步业务记录；没有业务状态的表单不做处理
	 */
	public Map synProcessStatus(Map inVarMap) {
		return new HashMap();
	}

	private Object handler(String className) throws Exception {
		if (className == null || className.equals("") || className.equals("null")) {
			// With no class named, the current object handles the call, so type must name one of
			// its own public methods.
			return this;
		}
		// A bare name gets this package: "EzFormFlow" becomes
		// com.cytenia.ezoffice.formhandler.EzFormFlow. A name containing "com." anywhere is used
		// unchanged.
		if (className.indexOf("com.") < 0) {
			className = "com.cytenia.ezoffice.formhandler." + className;
		}
		return Class.forName(className).getConstructor().newInstance();
	}
}
