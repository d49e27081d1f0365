/*
 * Copies beans through java.beans introspection. transformValue pairs every writable property of
 * the target with a same-named readable property of the source, passes the value through convert,
 * and invokes the setter. convert first maps primitives to their wrappers, then routes text,
 * numbers and dates through number, date, parse and format. It answers the SKIP marker when a pair
 * of types has no rule, and transformValue then leaves that property alone. Each call builds its
 * own SimpleDateFormat, and the class keeps no per-call fields.
 */
package com.cytenia.common.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the properties of one bean into another of a different class (a PO into its local
 * copy, a VO into its PO, a form into its PO): every property that the target can set and the
 * source can read under the same name. A value of another type is converted where the two
 * sides are text, numbers or dates (form fields are text, PO fields numbers and dates); an empty
 * text becomes null, and a null never overwrites a primitive. Properties whose types cannot be
 * converted (an association on one side, text on the other) are left alone.
 */
public class TransformObject {

	private static final TransformObject INSTANCE = new TransformObject();

	/**
	 * Marker returned by convert for "no conversion"; it is compared by identity, so it cannot be
	 * confused with a real null or value.
	 */
	private static final Object SKIP = new Object();

	public static TransformObject getInstance() {
		return INSTANCE;
	}

	/** Copies the properties of {@code source} into {@code target}; a null side copies nothing. */
	public void transformValue(Object source, Object target) {
		if (source == null || target == null) {
			return;
		}
		Map<String, Method> getters = readers(source.getClass());
		for (PropertyDescriptor pd : descriptors(target.getClass())) {
			Method setter = pd.getWriteMethod();
			Method getter = getters.get(pd.getName());
			if (setter == null || getter == null) {
				continue;
			}
			// The setter's declared type, possibly primitive, decides the conversion; wrap makes
			// int look like Integer to convert.
			Class type = setter.getParameterTypes()[0];
			Object value;
			try {
				value = getter.invoke(source);
			} catch (IllegalAccessException e) {
				continue;
			} catch (InvocationTargetException e) {
				throw new IllegalStateException("reading " + pd.getName() + " of " + source.getClass().getName(), e.getCause());
			}
			Object converted;
			try {
				converted = convert(value, type);
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException("property " + pd.getName() + ": " + e.getMessage(), e);
			}
			// A null passed to a primitive setter would fail on invoke, so the target keeps its
			// current value; e.g. an empty form text for an int field leaves the field as it was.
			if (converted == SKIP || converted == null && type.isPrimitive()) {
				continue;
			}
			try {
				setter.invoke(target, converted);
			} catch (IllegalAccessException e) {
				continue;
			} catch (InvocationTargetException e) {
				throw new IllegalStateException("setting " + pd.getName() + " of " + target.getClass().getName(), e.getCause());
			}
		}
	}

	/** A new {@code targetClass} filled from {@code source}; an empty one when source is null. */
	public Object transformObject(Object source, Class targetClass) {
		Object target;
		try {
			// Needs a no-argument constructor that can be called from here; a missing or
			// inaccessible one, or an abstract class, fails as IllegalArgumentException.
			target = targetClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create " + targetClass.getName(), e);
		}
		transformValue(source, target);
		return target;
	}

	/** The value as {@code type}, or SKIP when the two types do not convert. */
	static Object convert(Object value, Class type) {
		Class target = wrap(type);
		// Null and already matching values pass through unchanged, so a Timestamp given to a Date
		// setter stays a Timestamp and is shared with the source.
		if (value == null || target.isInstance(value)) {
			return value;
		}
		// Text targets accept dates, numbers, booleans and characters; any other object, such as
		// an associated bean, is skipped rather than turned into its toString.
		if (target == String.class) {
			if (value instanceof Date) {
				return format((Date) value);
			}
			if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
				return value.toString();
			}
			return SKIP;
		}
		if (value instanceof String) {
			// Text is trimmed before any parsing, so " 12 " becomes 12 and whitespace-only text
			// becomes null.
			String s = ((String) value).trim();
			if (s.length() == 0) {
				return null;
			}
			if (Number.class.isAssignableFrom(target)) {
				// Parsing through BigDecimal accepts forms like "1e3" (1000). A text like "abc"
				// throws NumberFormatException, an IllegalArgumentException, so transformValue
				// adds the property name to it.
				return number(new BigDecimal(s), target);
			}
			if (target == Boolean.class) {
				// Only "1" and "true" in any case give true; "yes" or "0" give false.
				return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s));
			}
			if (target == Character.class) {
				// Only the first character is kept, so "abc" becomes 'a'.
				return Character.valueOf(s.charAt(0));
			}
			if (Date.class.isAssignableFrom(target)) {
				return date(parse(s), target);
			}
			return SKIP;
		}
		// Number to number goes through the decimal text, so a Double 3.0 fits an Integer as 3 but
		// 3.5 throws.
		if (value instanceof Number && Number.class.isAssignableFrom(target)) {
			return number(new BigDecimal(value.toString()), target);
		}
		if (value instanceof Date && Date.class.isAssignableFrom(target)) {
			return date((Date) value, target);
		}
		return SKIP;
	}

	private static Object number(BigDecimal n, Class target) {
		try {
			// The exact conversions throw ArithmeticException on a fraction or an out-of-range
			// value, e.g. 300 for Byte; Double and Float round instead.
			if (target == Long.class) return Long.valueOf(n.longValueExact());
			if (target == Integer.class) return Integer.valueOf(n.intValueExact());
			if (target == Short.class) return Short.valueOf(n.shortValueExact());
			if (target == Byte.class) return Byte.valueOf(n.byteValueExact());
			if (target == Double.class) return Double.valueOf(n.doubleValue());
			if (target == Float.class) return Float.valueOf(n.floatValue());
			if (target == BigInteger.class) return n.toBigIntegerExact();
			if (target == BigDecimal.class) return n;
			return SKIP;
		} catch (ArithmeticException e) {
			throw new IllegalArgumentException(n + " does not fit " + target.getSimpleName());
		}
	}

	private static Object date(Date d, Class target) {
		// Builds a new instance of exactly the target class from the millisecond value; any
		// sub-millisecond part of a Timestamp is lost.
		if (target == java.sql.Date.class) return new java.sql.Date(d.getTime());
		if (target == java.sql.Timestamp.class) return new java.sql.Timestamp(d.getTime());
		if (target == Date.class) return new Date(d.getTime());
		return SKIP;
	}

	private static String format(Date d) {
		// A java.sql.Date prints its day only; other dates get second precision, dropping
		// milliseconds.
		if (d instanceof java.sql.Date) {
			return d.toString();
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	private static Date parse(String s) {
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };
		for (String p : patterns) {
			// A pattern is tried only when the text has exactly its length, so a 10-character text
			// meets only the two day patterns, and a month written with one digit fits none.
			if (s.length() != p.length()) {
				continue;
			}
			SimpleDateFormat f = new SimpleDateFormat(p);
			// Strict parsing rejects impossible values such as month 13 instead of rolling them
			// into the next year.
			f.setLenient(false);
			try {
				return f.parse(s);
			} catch (ParseException e) {
				// next pattern
			}
		}
		throw new IllegalArgumentException("not a date: " + s);
	}

	private static Class wrap(Class c) {
		if (!c.isPrimitive()) return c;
		if (c == int.class) return Integer.class;
		if (c == long.class) return Long.class;
		if (c == double.class) return Double.class;
		if (c == float.class) return Float.class;
		if (c == boolean.class) return Boolean.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		if (c == char.class) return Character.class;
		return c;
	}

	private static PropertyDescriptor[] descriptors(Class c) {
		try {
			// Stopping at Object keeps the class property out, so getClass is never paired with a
			// target property.
			BeanInfo info = Introspector.getBeanInfo(c, Object.class);
			return info.getPropertyDescriptors();
		} catch (java.beans.IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Map<String, Method> readers(Class c) {
		Map<String, Method> m = new HashMap<String, Method>();
		for (PropertyDescriptor pd : descriptors(c)) {
			if (pd.getReadMethod() != null) {
				// Properties without a getter are left out, so a write-only source property never
				// feeds a target.
				m.put(pd.getName(), pd.getReadMethod());
			}
		}
		return m;
	}
}
