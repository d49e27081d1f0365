/*
 * Collects ordered [value, type] rows for one EJBProxy.invoke call. Type names are resolved at
 * once, so an unknown name fails at the put rather than at method lookup. Rows are appended as put
 * is called, and getParameters returns them as a new array each time it is called.
 */
package com.cytenia.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The argument list of one bean call made through {@link EJBProxy}: each {@code put} records a
 * value together with the type of the bean method's parameter at that position, in order.
 *
 * <p>The type is given either as a Class ({@code pg.put(id, Long.class)}) or as the name the
 * callers use: a simple name of {@code java.lang} ("String", "Long", "Integer", "Double", ...),
 * "Date" for {@code java.util.Date}, another {@code java.util} collection name ("List", "Map",
 * ...), "BigDecimal", a primitive name ("int", "long", ...), a fully qualified class name
 * ("java.util.Map"), each optionally followed by "[]" for an array ("String[]").
 *
 * <p>The number given to the constructor is the expected count of puts; the list grows past it
 * and {@link #getParameters()} returns exactly the values that were put.
 */
public class ParameterGenerator {

	private final List<Object[]> parameters;

	public ParameterGenerator(int size) {
		// A negative size is clamped to zero because ArrayList rejects a negative initial
		// capacity.
		parameters = new ArrayList<Object[]>(Math.max(size, 0));
	}

	/** Records the next argument with its declared type; a null type takes the value's class. */
	public void put(Object value, Class type) {
		if (type == null) {
			// A null value with no type is recorded as Object. EJBProxy's exact lookup then looks
			// for an Object parameter, and its scoring still lets the null fit any reference
			// parameter.
			type = value == null ? Object.class : value.getClass();
		}
		parameters.add(new Object[] { value, type });
	}

	/** Records the next argument with its type given by name, e.g. "String", "Long", "Date". */
	public void put(Object value, String typeName) {
		put(value, typeForName(typeName));
	}

	/**
	 * The recorded arguments, one row per put in order: {@code [i][0]} is the value and
	 * {@code [i][1]} its Class. Empty when nothing was put.
	 */
	public Object[][] getParameters() {
		return parameters.toArray(new Object[parameters.size()][]);
	}

	/** Resolves a type name as the callers write it; an unknown name is an error at put time. */
	static Class typeForName(String typeName) {
		if (typeName == null || typeName.trim().length() == 0) {
			throw new IllegalArgumentException("ParameterGenerator: no type name given");
		}
		String name = typeName.trim();
		// Array names recurse on the component name, so "String[][]" gives a two-dimensional
		// String array class. The empty instance exists only to obtain that class.
		if (name.endsWith("[]")) {
			Class component = typeForName(name.substring(0, name.length() - 2));
			return java.lang.reflect.Array.newInstance(component, 0).getClass();
		}
		// Primitives are checked first because they cannot be loaded by name.
		Class primitive = primitive(name);
		if (primitive != null) {
			return primitive;
		}
		String[] candidates = name.indexOf('.') >= 0 ? new String[] { name }
				: new String[] { "java.lang." + name, "java.util." + name, "java.math." + name, "java.sql." + name };
		for (String candidate : candidates) {
			try {
				// The class is loaded without initialisation, so its static initialisers do not
				// run here.
				return Class.forName(candidate, false, classLoader());
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		throw new IllegalArgumentException("ParameterGenerator: unknown type name \"" + typeName + "\"");
	}

	private static Class primitive(String name) {
		if ("int".equals(name)) return int.class;
		if ("long".equals(name)) return long.class;
		if ("double".equals(name)) return double.class;
		if ("float".equals(name)) return float.class;
		if ("boolean".equals(name)) return boolean.class;
		if ("short".equals(name)) return short.class;
		if ("byte".equals(name)) return byte.class;
		if ("char".equals(name)) return char.class;
		return null;
	}

	private static ClassLoader classLoader() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// The context loader is preferred so that fully named application classes are found. This
		// class's own loader covers threads that have no context loader.
		return cl != null ? cl : ParameterGenerator.class.getClassLoader();
	}
}
