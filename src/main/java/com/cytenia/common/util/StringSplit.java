/*
 * Static, stateless helpers that read the organisation tables' id strings. Each gives an empty
 * result for null input.
 */
package com.cytenia.common.util;

/** Takes one kind of item out of the id strings that the organisation tables keep. */
public class StringSplit {

	/** The ids of a comma list ("3, 5,,8") as Longs, blanks left out; none for null. */
	public static java.util.List longIds(String commaIds) {
		java.util.List ids = new java.util.ArrayList();
		String[] parts = commaIds == null ? new String[0] : commaIds.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				// A part that is not a number throws NumberFormatException; only blank parts are
				// skipped.
				ids.add(Long.valueOf(parts[i].trim()));
			}
		}
		return ids;
	}

	/**
	 * Drops the order codes from an ORG_ORGANIZATION.ORGIDSTRING value. That column holds the
	 * organisation's path from the top, each level as {@code _orderCode$orgId$}, e.g.
	 * {@code "_500000$1$_500010$5$"}; with {@code keep = "$"} and {@code drop = "_"} this gives
	 * {@code "$1$$5$"}, the form the session keeps as orgIdString. Every run that starts with
	 * {@code drop} and reaches up to the next {@code keep} is left out. Null gives "".
	 */
	public static String splitOrgIdString(String orgIdString, String keep, String drop) {
		if (orgIdString == null) {
			return "";
		}
		// Without both marks there is nothing to scan for, so the input comes back unchanged.
		if (drop == null || drop.length() == 0 || keep == null || keep.length() == 0) {
			return orgIdString;
		}
		StringBuilder sb = new StringBuilder(orgIdString.length());
		int i = 0;
		while (i < orgIdString.length()) {
			if (orgIdString.startsWith(drop, i)) {
				// The scan jumps to the next keep, and the else branch then copies it. For
				// "_500000$1$" it skips "_500000" and copies "$1$".
				int next = orgIdString.indexOf(keep, i + drop.length());
				if (next < 0) {
					// A drop run with no keep after it ends the scan, so a trailing "_500020"
					// leaves nothing behind.
					break;
				}
				i = next;
			} else {
				sb.append(orgIdString.charAt(i));
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * The items of one kind in a mixed scope string, still wrapped in their mark: with
	 * {@code mark = "$"} and {@code others = "*@"}, {@code "$1$*2*@3@$4$"} gives
	 * {@code "$1$$4$"}. Items wrapped in one of {@code others} are skipped whole, so their ids
	 * never leak into the result. Null gives "".
	 */
	public static String splitWith(String scope, String mark, String others) {
		if (scope == null || mark == null || mark.length() == 0) {
			return "";
		}
		char want = mark.charAt(0);
		String skip = others == null ? "" : others;
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < scope.length()) {
			char c = scope.charAt(i);
			// An item runs from its opening character to the next identical one. In "$1$*2*@3@$4$"
			// the scan takes $1$, skips *2* and @3@, and takes $4$.
			if (c == want || skip.indexOf(c) >= 0) {
				int end = scope.indexOf(c, i + 1);
				if (end < 0) {
					// An opening character with no closing one stops the scan, leaving out that
					// item and everything after it.
					break;
				}
				// An empty item such as "$$" is skipped, not copied.
				if (c == want && end > i + 1) {
					sb.append(scope, i, end + 1);
				}
				i = end + 1;
			} else {
				i++;
			}
		}
		return sb.toString();
	}
}
