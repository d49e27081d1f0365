/*
 * Runs a session-bean method in the same process by reflection. The bean class is resolved once
 * per proxy from the home interface or the JNDI names. A fresh instance is built and initialised
 * for every call, and the method is chosen by name and by the argument types that
 * ParameterGenerator recorded. unwrap makes callers see the bean's own exception instead of the
 * reflection wrapper.
 */
package com.cytenia.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Carries every BD-to-bean call. There is no EJB container: the session bean is called in the
 * same process. {@link #invoke(String, Object[][])} finds the bean class {@code XxxEJBBean}
 * beside the home interface {@code XxxEJBHome} that the caller hands in (or, failing that, the
 * class named by the JNDI name in the home's package), creates a new instance for the call,
 * calls its {@code ejbCreate()} where it has one, picks the method by name and by the types that
 * {@link ParameterGenerator} recorded, and returns its result. An exception the bean throws
 * reaches the caller as it was thrown.
 *
 * <p>Transactions: the beans open their own Hibernate session or JDBC connection inside each
 * method, flush and close it, and only a handful commit. This class does not reach those
 * connections, so it opens no transaction: the work of a bean call is committed by the
 * datasource's autocommit, which the datasource bound under the names the beans look up
 * ({@code hibernate}, {@code jdbc-ezoffice}) must keep on. The few beans that begin and commit a
 * Hibernate transaction themselves still do so.
 *
 * <p>The module key is kept for the subclasses' {@link #checkArchitecture()}, which this class
 * does not call: it reads {@code config.xml} and only chose between remote and local lookup.
 */
public class EJBProxy {

	private final String moduleKey;
	private final String remoteJndiName;
	private final String localJndiName;
	private final Class remoteHomeInterface;
	private Class beanClass;

	public EJBProxy(String moduleKey, String remoteJndiName, String localJndiName, Class remoteHomeInterface)
			throws Exception {
		this.moduleKey = moduleKey;
		this.remoteJndiName = remoteJndiName;
		this.localJndiName = localJndiName;
		this.remoteHomeInterface = remoteHomeInterface;
	}

	public EJBProxy(String moduleKey, String remoteJndiName, Class remoteHomeInterface) throws Exception {
		this(moduleKey, remoteJndiName, null, remoteHomeInterface);
	}

	/**
	 * Whether the module is deployed as a cluster (remote lookup). The subclasses answer from
	 * their module's ArchitectureConfig; in-process calls are always local.
	 */
	protected boolean checkArchitecture() {
		return false;
	}

	/**
	 * Calls the bean method {@code methodName} with the arguments of
	 * {@link ParameterGenerator#getParameters()}; null or an empty array calls the method without
	 * arguments.
	 */
	public Object invoke(String methodName, Object[][] parameters) throws Exception {
		// Each row is [value, type]. A missing type falls back to the value's runtime class, or
		// stays null for a null value, which makes findMethod skip the exact lookup.
		int n = parameters == null ? 0 : parameters.length;
		Object[] values = new Object[n];
		Class[] types = new Class[n];
		for (int i = 0; i < n; i++) {
			Object[] row = parameters[i];
			values[i] = row == null || row.length < 1 ? null : row[0];
			types[i] = row == null || row.length < 2 || row[1] == null
					? (values[i] == null ? null : values[i].getClass()) : (Class) row[1];
		}
		Class bean = getBeanClass();
		// The method is resolved before the instance is created, so a wrong name or wrong types
		// fail without running the bean's constructor or ejbCreate.
		Method method = findMethod(bean, methodName, types, values);
		Object instance = create(bean);
		try {
			return method.invoke(instance, values);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	/** The bean class, looked up once per proxy. */
	private synchronized Class getBeanClass() throws Exception {
		// The lock makes concurrent first calls share one lookup. A failed lookup leaves the field
		// null, so the next call tries again.
		if (beanClass == null) {
			beanClass = findBeanClass(remoteHomeInterface, remoteJndiName, localJndiName);
		}
		return beanClass;
	}

	static Class findBeanClass(Class home, String remoteJndiName, String localJndiName) throws ClassNotFoundException {
		StringBuilder tried = new StringBuilder();
		// The home's loader is used so the bean is found beside it. A null home, or one with no
		// loader of its own, falls back to the thread's context loader.
		ClassLoader loader = home != null && home.getClassLoader() != null ? home.getClassLoader()
				: Thread.currentThread().getContextClassLoader();
		if (home != null) {
			String name = home.getName();
			// LocalHome is tested before Home because it also ends in Home. Both
			// com.x.FooEJBLocalHome and com.x.FooEJBHome give com.x.FooEJBBean.
			String base = name.endsWith("LocalHome") ? name.substring(0, name.length() - "LocalHome".length())
					: name.endsWith("Home") ? name.substring(0, name.length() - "Home".length()) : name;
			Class c = load(base + "Bean", loader, tried);
			if (c != null) {
				return c;
			}
		}
		String pkg = home != null && home.getName().lastIndexOf('.') > 0
				? home.getName().substring(0, home.getName().lastIndexOf('.') + 1) : "";
		for (String jndi : new String[] { remoteJndiName, localJndiName }) {
			if (jndi == null || jndi.trim().length() == 0) {
				continue;
			}
			// Only the last path segment is used, and a trailing Local is dropped. With home
			// package com.x., "ejb/FooEJBLocal" tries com.x.FooEJBBean, while a segment that
			// contains a dot is taken as already qualified.
			String base = jndi.trim().substring(jndi.trim().lastIndexOf('/') + 1);
			if (base.endsWith("Local")) {
				base = base.substring(0, base.length() - "Local".length());
			}
			Class c = load((base.indexOf('.') >= 0 ? "" : pkg) + base + "Bean", loader, tried);
			if (c != null) {
				return c;
			}
		}
		throw new ClassNotFoundException("No session bean for home " + (home == null ? null : home.getName())
				+ " / JNDI name " + remoteJndiName + "; tried " + tried);
	}

	private static Class load(String name, ClassLoader loader, StringBuilder tried) {
		tried.append(tried.length() == 0 ? "" : ", ").append(name);
		try {
			// The class is initialised on load, so the bean's static initialisers run here. An
			// error they raise propagates instead of counting as not found.
			return Class.forName(name, true, loader);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** A new bean instance, with ejbCreate() called when the bean declares one. */
	private static Object create(Class bean) throws Exception {
		Object instance;
		try {
			java.lang.reflect.Constructor ctor = bean.getDeclaredConstructor();
			// setAccessible lets a non-public no-argument constructor be used. A bean without one
			// fails with NoSuchMethodException.
			ctor.setAccessible(true);
			instance = ctor.newInstance();
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
		Method ejbCreate;
		try {
			// getMethod finds only a public, parameterless ejbCreate, inherited ones included.
			ejbCreate = bean.getMethod("ejbCreate");
		} catch (NoSuchMethodException e) {
			return instance;
		}
		try {
			ejbCreate.invoke(instance);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
		return instance;
	}

	/**
	 * The public method named {@code name} whose parameters take the recorded types: first the
	 * method with exactly those types, otherwise the one of the same arity that accepts every
	 * argument (a recorded wrapper type fits its primitive and back, a recorded type fits its
	 * supertypes, and a value fits its runtime class), preferring the closest match.
	 */
	static Method findMethod(Class bean, String name, Class[] types, Object[] values) throws NoSuchMethodException {
		boolean complete = true;
		for (Class t : types) {
			complete &= t != null;
		}
		if (complete) {
			try {
				// getMethod needs identical types, so a recorded Long misses a long parameter
				// here; the scoring below still matches it.
				return bean.getMethod(name, types);
			} catch (NoSuchMethodException e) {
				// fall through to the looser match
			}
		}
		Method best = null;
		int bestScore = -1;
		boolean ambiguous = false;
		for (Method m : bean.getMethods()) {
			if (!m.getName().equals(name) || m.getParameterTypes().length != types.length) {
				continue;
			}
			int score = score(m.getParameterTypes(), types, values);
			if (score < 0) {
				continue;
			}
			// A higher score replaces the best and clears the ambiguity. An equal score with
			// different parameter types marks a tie, while the same parameter types reported twice
			// do not.
			if (score > bestScore) {
				best = m;
				bestScore = score;
				ambiguous = false;
			} else if (score == bestScore && !sameSignature(best, m)) {
				ambiguous = true;
			}
		}
		// A tie at the top score is an error rather than an arbitrary pick. The message shows
		// unknown types as null.
		if (best == null || ambiguous) {
			StringBuilder sig = new StringBuilder();
			for (int i = 0; i < types.length; i++) {
				sig.append(i == 0 ? "" : ", ").append(types[i] == null ? "null" : types[i].getName());
			}
			throw new NoSuchMethodException((ambiguous ? "Ambiguous call " : "No method ") + bean.getName() + "."
					+ name + "(" + sig + ")");
		}
		return best;
	}

	/** How closely the parameters accept the arguments, summed; -1 when one does not fit. */
	private static int score(Class[] params, Class[] types, Object[] values) {
		// Each parameter scores from 4 (same type) down to 0 (null into a reference). With
		// recorded types (Long, null) and values (5L, null), (long, String) scores 3 + 0 = 3 and
		// (Long, Object) scores 4 + 0 = 4, so the second wins.
		int total = 0;
		for (int i = 0; i < params.length; i++) {
			Class p = params[i];
			Class t = types[i];
			Object v = values[i];
			int s;
			if (t != null && p == t) {
				s = 4;
			} else if (t != null && wrap(p) == wrap(t) && (v != null || !p.isPrimitive())) {
				s = 3;
			} else if (t != null && !p.isPrimitive() && p.isAssignableFrom(wrap(t))) {
				s = 2;
			} else if (v != null && wrap(p).isInstance(v)) {
				s = 1;
			} else if (v == null && !p.isPrimitive()) {
				s = 0;
			} else {
				return -1;
			}
			total += s;
		}
		return total;
	}

	private static boolean sameSignature(Method a, Method b) {
		return a != null && java.util.Arrays.equals(a.getParameterTypes(), b.getParameterTypes());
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

	/** The bean's own exception; an Error is rethrown as it is. */
	private static Exception unwrap(InvocationTargetException e) {
		// A wrapper with no cause is treated as the exception itself. A Throwable that is neither
		// an Error nor an Exception is wrapped in a plain Exception.
		Throwable cause = e.getCause() != null ? e.getCause() : e;
		if (cause instanceof Error) {
			throw (Error) cause;
		}
		if (cause instanceof Exception) {
			return (Exception) cause;
		}
		return new Exception(cause);
	}
}
