<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.beans.*,java.lang.reflect.*,java.util.*,java.security.interfaces.RSAPublicKey,com.opensymphony.xwork2.ActionContext,com.cytenia.component.util.RSAUtils"%><%!
    /* The one shared page: every result, forward or view that names a page comes here. It shows
       what the action prepared: its properties and the request's attributes, lists as tables. */

    static String esc(Object o) {
        String s = String.valueOf(o);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static boolean hasField(Class<?> c, Class<?> stop, String name) {
        for (; c != null && c != stop; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        return false;
    }

    /** Readable properties declared below the framework's base classes. */
    static Map<String, Object> properties(Object bean) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        Class<?> stop = bean.getClass().getSuperclass();
        while (stop != null && !stop.getName().startsWith("com.opensymphony.") && !stop.getName().startsWith("org.apache.struts.")
                && stop != Object.class) {
            stop = stop.getSuperclass();
        }
        try {
            for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), stop).getPropertyDescriptors()) {
                Method r = p.getReadMethod();
                if (r == null || r.getParameterTypes().length > 0 || r.getReturnType().getName().startsWith("javax.servlet.")) {
                    continue;
                }
                // a property has a setter or a field of its name; a getter without either may be
                // an entry method named getXxx that writes the answer itself (getBrotherOrg)
                if (p.getWriteMethod() == null && !hasField(bean.getClass(), stop, p.getName())) {
                    continue;
                }
                try {
                    m.put(p.getName(), r.invoke(bean));
                } catch (Exception e) {
                    m.put(p.getName(), "(" + e.getClass().getSimpleName() + ")");
                }
            }
        } catch (IntrospectionException e) {
            m.put("class", bean.getClass().getName());
        }
        return m;
    }

    static boolean plain(Object o) {
        return o == null || o.getClass().isPrimitive() || o.getClass().getName().startsWith("java.");
    }

    /** One row's cells: an array's items, a map's values or a bean's properties. */
    static List<Object> cells(Object o, List<String> head) {
        List<Object> c = new ArrayList<Object>();
        if (o instanceof Object[]) {
            c.addAll(Arrays.asList((Object[]) o));
        } else if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!head.contains(String.valueOf(e.getKey()))) head.add(String.valueOf(e.getKey()));
                c.add(e.getValue());
            }
        } else if (!plain(o)) {
            for (Map.Entry<String, Object> e : properties(o).entrySet()) {
                if (!head.contains(e.getKey())) head.add(e.getKey());
                c.add(e.getValue());
            }
        } else {
            c.add(o);
        }
        return c;
    }

    static String show(Object v) {
        if (v != null && v.getClass().isArray() && !(v instanceof Object[])) {
            List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(v); i++) l.add(Array.get(v, i));
            v = l;
        }
        if (v instanceof Object[]) v = Arrays.asList((Object[]) v);
        if (v instanceof Collection) {
            List<String> head = new ArrayList<String>();
            StringBuilder rows = new StringBuilder();
            try {
                for (Object o : (Collection<?>) v) {
                    rows.append("<tr>");
                    for (Object c : cells(o, head)) rows.append("<td>").append(c instanceof Collection || c instanceof Map ? show(c) : esc(c)).append("</td>");
                    rows.append("</tr>\n");
                }
            } catch (RuntimeException e) {
                // a mapped set that was not loaded before its session closed
                return "(" + e.getClass().getSimpleName() + ")";
            }
            StringBuilder t = new StringBuilder("<table border=\"1\">");
            if (!head.isEmpty()) {
                t.append("<tr>");
                for (String h : head) t.append("<th>").append(esc(h)).append("</th>");
                t.append("</tr>");
            }
            return t.append(rows).append("</table>").toString();
        }
        if (v instanceof Map) {
            StringBuilder t = new StringBuilder("<table border=\"1\">");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                t.append("<tr><th>").append(esc(e.getKey())).append("</th><td>").append(show(e.getValue())).append("</td></tr>");
            }
            return t.append("</table>").toString();
        }
        if (!plain(v)) return show(Collections.singletonList(v));
        return v == null ? "" : esc(v);
    }
%><%
    Object action = null;
    ActionContext ac = ActionContext.getContext();
    if (ac != null && ac.getActionInvocation() != null) {
        action = ac.getActionInvocation().getAction();
    }
    String name = action != null ? action.getClass().getName() + " : " + ac.getActionInvocation().getProxy().getMethod()
            + " -> " + ac.getActionInvocation().getResultCode() : String.valueOf(request.getAttribute("javax.servlet.forward.request_uri"));
    if (request.getParameter("view") != null) name += " -> " + request.getParameter("view");
    Map<String, Object> shown = new LinkedHashMap<String, Object>();
    if (action != null) shown.putAll(properties(action));
    for (Enumeration<String> e = request.getAttributeNames(); e.hasMoreElements();) {
        String a = e.nextElement();
        if (!a.startsWith("javax.") && !a.startsWith("org.apache.") && !a.startsWith("struts.") && !a.startsWith("__")) {
            shown.put(a, request.getAttribute(a));
        }
    }
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title><%= esc(name) %></title></head>
<body>
<h1 id="action"><%= esc(name) %></h1>
<%-- the public key that the page's script (RSA.js) encrypts passwords with: modulus and exponent, hex --%>
<% RSAPublicKey key = RSAUtils.getDefaultPublicKey(); %>
<input type="hidden" id="modulus" value="<%= key.getModulus().toString(16) %>">
<input type="hidden" id="exponent" value="<%= key.getPublicExponent().toString(16) %>">
<table border="1" id="prepared">
<% for (Map.Entry<String, Object> e : shown.entrySet()) { %>
<tr><th><%= esc(e.getKey()) %></th><td><%= show(e.getValue()) %></td></tr>
<% } %>
</table>
</body></html>
