/*
 * Builds an object of a given class from request parameters named "prefix.property". Each call
 * sets up its own converters and then walks the class's bean properties. A property that has a
 * setter and a matching parameter gets the parameter text, converted to the property's type.
 */
package com.cytenia.component.util;

import java.beans.PropertyDescriptor;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.DateConverter;

/**
 * 用页面提交的参数填充PO
 */
public class BeanUtil {

	/**
	 * 新建clazz的实例，每个可写属性取参数"prefix.属性名"的值；没有该参数的属性不变，
	 * 空串给包装类型的属性为null，日期读"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"或"yyyy-MM-dd"
	 * @param clazz PO类
	 * @param prefix 参数前缀，如"voitureApplyPO"
	 * @param request 请求
	 * @return 填好的实例
	 */
	public static Object fillBean(Class clazz, String prefix, HttpServletRequest request) {
		ConvertUtilsBean convert = new ConvertUtilsBean();
		// Converters registered this way fall back to a default instead of throwing on text they
		// cannot convert, so bad input does not abort the fill.
		convert.register(false, true, 0);
		// A null default means date text that matches none of the patterns sets the property to
		// null.
		DateConverter dateConverter = new DateConverter(null);
		dateConverter.setPatterns(new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" });
		convert.register(dateConverter, Date.class);
		try {
			// The class needs a public no-argument constructor. Otherwise the catch below
			// rethrows.
			Object bean = clazz.newInstance();
			PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(clazz);
			for (int i = 0; i < descriptors.length; i++) {
				String value = request.getParameter(prefix + "." + descriptors[i].getName());
				// Read-only properties, such as "class" from getClass, are skipped even when a
				// parameter with that name is sent.
				if (value != null && descriptors[i].getWriteMethod() != null) {
					descriptors[i].getWriteMethod().invoke(bean, convert.convert(value, descriptors[i].getPropertyType()));
				}
			}
			return bean;
		} catch (Exception e) {
			// Any failure, from creating the instance to a setter throwing, is rethrown unchecked
			// with the class name. No partly filled bean is returned.
			throw new IllegalArgumentException("fillBean " + clazz.getName() + ": " + e.getMessage(), e);
		}
	}
}
