/*
 * Covers common phrases and mail options for a per-instance user through their BDs. Phrases are
 * added relative to a reference phrase and read back in the action's order. A duplicate is
 * answered with "repeat", and the cleanup deletes the phrases and any option rows.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO;
import com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO;
import com.cytenia.start.WebApp;

import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Common phrases and mail options through the BDs that OfficalDictionAction and InnerMailAction call. */
@RunWith(WebApp.Runner.class)
public class OfficalDictionBDTest {

	private final OfficalDictionBD bd = new OfficalDictionBD();

	private final long me = 850000000L + System.nanoTime() % 100000000L;

	/**
	 * An empty referId appends the phrase at the end. Otherwise sortCode "0" puts it before the
	 * reference and "1" after, as the first test traces.
	 */
	private String add(String content, String referId, String sortCode) {
		OfficalDictionPO po = new OfficalDictionPO();
		po.setDictionContent(content);
		po.setDomainId("0");
		return bd.add(po, new Long(me), "me", referId, sortCode);
	}

	/** The phrases in the order the action lists them: {id, content}. */
	private List mine() {
		// The id and content of this user's phrases, in the order the BD lists them.
		return bd.getOfficalDictionInfoList("po.id, po.dictionContent", "", " and po.empId=" + me, "");
	}

	private String contents() {
		StringBuffer sb = new StringBuffer();
		List list = mine();
		for (int i = 0; i < list.size(); i++) {
			sb.append(((Object[]) list.get(i))[1]).append(" ");
		}
		return sb.toString().trim();
	}

	/**
	 * Each call queries again, so an index always refers to the current order.
	 */
	private String id(int i) {
		return ((Object[]) mine().get(i))[0] + "";
	}

	@After
	public void cleanUp() throws Exception {
		List list = mine();
		for (int i = 0; i < list.size(); i++) {
			bd.deleteOfficalDiction((Long) ((Object[]) list.get(i))[0]);
		}
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			// The option rows come from the mail-options test, and the flush makes the session's
			// deletes reach the database before it closes.
			s.delete("from com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO po where po.empId=" + me);
			s.flush();
		} finally {
			s.close();
		}
	}

	@Test
	public void phrasesAreOrderedAroundTheReferenceAndNotRepeated() {
		assertEquals("save", add("a", "", "1"));
		assertEquals("save", add("c", "", "1"));
		// id(1) is "c", so "b" goes before it, giving "a b c"; "d" then goes after "c" and "first"
		// before "a".
		assertEquals("save", add("b", id(1), "0"));
		assertEquals("save", add("d", id(2), "1"));
		assertEquals("save", add("first", id(0), "0"));
		assertEquals("first a b c d", contents());
		assertEquals("repeat", add("b", "", "1"));

		// id(1) is "a". Renaming it to the existing "c" is refused, while "a2" after id(4), which
		// is "d", gives "first b c d a2".
		OfficalDictionPO po = bd.load(new Long(id(1)));
		po.setDictionContent("c");
		assertEquals("repeat", bd.updateOfficalDiction(po, "", "1"));
		po.setDictionContent("a2");
		assertEquals("true", bd.updateOfficalDiction(po, id(4), "1"));
		assertEquals("first b c d a2", contents());

		// id(0) is "first" and id(4) is "a2", leaving "b c d".
		assertEquals("true", bd.batchDeleteOfficalDiction(id(0) + "," + id(4)));
		assertEquals("b c d", contents());
	}

	@Test
	public void mailOptionsStartOffAndKeepWhatIsSet() {
		OptionSetBD options = new OptionSetBD();
		// A user with no stored options loads with alwaysRevert "0".
		assertEquals("0", options.load(me + "").getAlwaysRevert());
		OptionSetPO po = new OptionSetPO();
		po.setAlwaysRevert("1");
		po.setAlwaysSign("0");
		assertEquals("true", options.update(po, me + ""));
		po.setAlwaysSign("1");
		assertEquals("true", options.update(po, me + ""));
		assertEquals("1", options.load(me + "").getAlwaysRevert());
		assertEquals("1", options.load(me + "").getAlwaysSign());
	}
}
