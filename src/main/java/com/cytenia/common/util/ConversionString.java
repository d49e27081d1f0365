package com.cytenia.common.util;

/**
 * Splits a chosen-scope string into its kinds. The selectors write each chosen item wrapped in
 * the mark of its kind, one after another: {@code $id$} a user, {@code *id*} an organisation,
 * {@code @id@} a group and {@code #orgId-postId#} a post, e.g. {@code "$12$$15$*3*@7@"}.
 *
 * <p>{@code getXxxString()} gives the items of one kind still wrapped ({@code "$12$$15$"}), as
 * the scope columns store them and {@code like '%$id$%'} finds them; {@code getXxxIdString()}
 * gives the bare ids joined by commas ({@code "12,15"}). A kind with no item gives "". Null,
 * "null" and text outside the marks give nothing; an item without its closing mark is dropped.
 */
public class ConversionString {

	private final StringBuilder users = new StringBuilder();
	private final StringBuilder orgs = new StringBuilder();
	private final StringBuilder groups = new StringBuilder();
	private final StringBuilder posts = new StringBuilder();

	public ConversionString(String scope) {
		if (scope == null || "null".equals(scope)) {
			return;
		}
		int i = 0;
		while (i < scope.length()) {
			char mark = scope.charAt(i);
			StringBuilder kind = mark == '$' ? users : mark == '*' ? orgs : mark == '@' ? groups : mark == '#' ? posts : null;
			if (kind == null) {
				i++;
				continue;
			}
			int end = scope.indexOf(mark, i + 1);
			if (end < 0) {
				break;
			}
			String id = scope.substring(i + 1, end).trim();
			if (id.length() > 0) {
				kind.append(mark).append(id).append(mark);
			}
			i = end + 1;
		}
	}

	public String getUserString() {
		return users.toString();
	}

	public String getOrgString() {
		return orgs.toString();
	}

	public String getGroupString() {
		return groups.toString();
	}

	public String getPostString() {
		return posts.toString();
	}

	public String getUserIdString() {
		return ids(users);
	}

	public String getOrgIdString() {
		return ids(orgs);
	}

	public String getGroupIdString() {
		return ids(groups);
	}

	/** Post ids as written, {@code orgId-postId}, joined by commas. */
	public String getPostIdString() {
		return ids(posts);
	}

	/** "$1$$2$" to "1,2": every item keeps its text, the marks become commas. */
	private static String ids(StringBuilder wrapped) {
		if (wrapped.length() == 0) {
			return "";
		}
		char mark = wrapped.charAt(0);
		String s = wrapped.substring(1, wrapped.length() - 1);
		return s.replace(new String(new char[] { mark, mark }), ",");
	}
}
