/*
 * Builds one EJBProxy over SampleEJBHome and calls bean methods with argument arrays from
 * ParameterGenerator, each row a value and its recorded type. call() turns alternating value and
 * type arguments into such an array. It picks put's Class or String overload by the runtime class
 * of the type argument.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

import com.cytenia.common.util.sample.SampleEJBBean;
import com.cytenia.common.util.sample.SampleEJBHome;

/** The bean call as the BDs make it: method chosen by the recorded types, bean's own exception. */
public class EJBProxyTest {

	private final EJBProxy proxy;

	public EJBProxyTest() throws Exception {
		proxy = new EJBProxy("test.module", "SampleEJB", "SampleEJBLocal", SampleEJBHome.class);
	}

	@Test
	public void typesByClassAndByName() {
		// The capacity of 9 exceeds the six puts, yet getParameters returns six rows, so only
		// filled rows come back.
		ParameterGenerator pg = new ParameterGenerator(9);
		pg.put("a", String.class);
		pg.put(7L, "Long");
		// A null value still keeps its recorded type, here resolved from a fully qualified name.
		pg.put(null, "java.util.Map");
		pg.put(new String[0], "String[]");
		pg.put(new Date(0), "Date");
		pg.put(3, int.class);
		Object[][] p = pg.getParameters();
		assertEquals(6, p.length);
		assertEquals(String.class, p[0][1]);
		assertEquals(Long.class, p[1][1]);
		assertEquals(java.util.Map.class, p[2][1]);
		assertEquals(String[].class, p[3][1]);
		assertEquals(Date.class, p[4][1]);
		assertEquals(int.class, p[5][1]);
		assertEquals("a", p[0][0]);
		try {
			pg.put("x", "NoSuchType");
			fail("an unknown type name is refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void methodChosenByRecordedTypes() throws Exception {
		// A null argument array calls a method that takes no parameters.
		assertEquals("yes", proxy.invoke("wasCreated", null));
		assertEquals("Long x5", call("find", "x", String.class, 5L, Long.class));
		// Long and long are recorded apart and reach different find overloads, as the two answers
		// show.
		assertEquals("long x5", call("find", "x", String.class, 5L, long.class));
		// a recorded wrapper fits the primitive parameter
		assertEquals("int 4", call("count", 4, "Integer"));
		// a recorded interface picks its own overload; a recorded class its supertype's
		assertEquals("map 0", call("describe", new HashMap(), "Map"));
		// ArrayList has no overload of its own, so its supertype's List overload answers "list 0".
		assertEquals("list 0", call("describe", new ArrayList(), "ArrayList"));
		ParameterGenerator pg = new ParameterGenerator(2);
		pg.put("po", Object.class);
		pg.put(new String[] { "1", "2" }, String[].class);
		assertEquals("po:2", proxy.invoke("save", pg.getParameters()));
	}

	@Test
	public void beanExceptionReachesCallerUnwrapped() throws Exception {
		try {
			call("fail", "broken", "String");
			fail();
		} catch (SampleEJBBean.SampleException e) {
			assertEquals("broken", e.getMessage());
		}
		try {
			// A value recorded as String finds no count(String) and fails with
			// NoSuchMethodException, with no conversion to a number.
			call("count", "4", "String");
			fail();
		} catch (NoSuchMethodException e) {
			// no count(String)
		}
		try {
			new EJBProxy("test.module", "NoneEJB", String.class).invoke("x", null);
			fail();
		} catch (ClassNotFoundException e) {
			// no bean beside the home
		}
	}

	private Object call(String method, Object... valueTypePairs) throws Exception {
		// Each parameter takes two slots, so the parameter count is half the array length.
		ParameterGenerator pg = new ParameterGenerator(valueTypePairs.length / 2);
		for (int i = 0; i < valueTypePairs.length; i += 2) {
			Object type = valueTypePairs[i + 1];
			if (type instanceof Class) {
				pg.put(valueTypePairs[i], (Class) type);
			} else {
				pg.put(valueTypePairs[i], (String) type);
			}
		}
		return proxy.invoke(method, pg.getParameters());
	}
}
