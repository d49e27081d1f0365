/*
 * Exercises the portal's business delegates directly inside the running web app (WebApp.Runner),
 * writing through PortalBD, PortalStyleBD and PortletBD and seeding rows with plain SQL through
 * the container's jdbc-ezoffice data source. Every row lives under DOMAIN or under the SETTING id,
 * so clean() can delete them after each test whether it passed or not; the forum rows reuse
 * SETTING as their board id. The assertions pin the delegates' conventions: save answers a
 * positive id, or -2 for a duplicate name, and missing config entries read as empty strings rather
 * than null.
 */
package com.cytenia.ezoffice.portal.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;
import com.cytenia.ezoffice.portal.po.PortalStylePO;
import com.cytenia.ezoffice.portal.po.PortalThemePO;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Portal themes, headers and footers, styles and portlet settings through the BDs that the portal's actions call. */
@RunWith(WebApp.Runner.class)
public class PortalBDTest {

	/**
	 * Domain of every theme, header, footer and style here, so the teardown can delete by domain.
	 */
	private static final Long DOMAIN = new Long(99023);

	private static final long SETTING = 9902301;

	/**
	 * Looks up the data source by JNDI on every call, which only works inside the container the
	 * runner starts. The connection and statement close after the single update.
	 */
	private static void run(String sql) throws Exception {
		try (Connection c = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection(); Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	@After
	public void clean() throws Exception {
		run("delete from OA_PORTAL_THEME where domain_id=" + DOMAIN);
		run("delete from OA_PORTAL_HEADER_FOOTER where domain_id=" + DOMAIN);
		run("delete from OA_PORTAL_STYLE where domain_id=" + DOMAIN);
		run("delete from oa_portal_portlet_setting where portlet_setting_id=" + SETTING);
		run("delete from oa_forum where class_id=" + SETTING);
		run("delete from oa_forumclass where class_id=" + SETTING);
	}

	/**
	 * Builds an unsaved header or footer in DOMAIN. Type "0" is used for the header and "1" for
	 * the footer, and the content wraps the name so each one is distinct.
	 */
	private static PortalHeaderFooterPO headerFooter(String name, String type) {
		PortalHeaderFooterPO po = new PortalHeaderFooterPO();
		po.setName(name);
		po.setType_(type);
		po.setContent("<div>" + name + "</div>");
		po.setDelFlag("0");
		po.setSortNo(new Integer(1));
		po.setDomainId(DOMAIN);
		po.setCreateDate(new Date());
		return po;
	}

	/** PortalThemeAction: a theme joins a header and a footer; each is found from the other. */
	@Test
	public void themeJoinsItsHeaderAndFooter() throws Exception {
		PortalBD bd = new PortalBD();
		Long header = bd.save(headerFooter("t23 top", "0"));
		Long footer = bd.save(headerFooter("t23 bottom", "1"));
		assertTrue(header.longValue() > 0 && footer.longValue() > 0);
		// Saving the same name and type again in the domain answers -2 instead of an id. The next
		// line saves the same name with the other type and gets an id, so uniqueness is per name
		// and type.
		assertEquals(-2L, bd.save(headerFooter("t23 top", "0")).longValue());
		assertTrue(bd.save(headerFooter("t23 top", "1")).longValue() > 0);

		PortalThemePO theme = new PortalThemePO();
		theme.setThemeName("t23 theme");
		theme.setStatus("1");
		theme.setSkinDir("t23skin");
		theme.setDomainId(DOMAIN);
		// The theme holds loaded header and footer objects, not their ids.
		theme.setHeaderPO(bd.load(header));
		theme.setFooterPO(bd.load(footer));
		assertTrue(bd.saveTheme(theme));
		// With an empty id, the saved theme counts and the call answers true; passing the theme's
		// own id excludes it and the call answers false. So true means another theme already uses
		// the name.
		assertTrue(bd.judgeThemeName("t23 theme", ""));
		assertFalse(bd.judgeThemeName("t23 theme", theme.getThemeId().toString()));
		// The two ids come back as one comma-joined string, header first.
		assertEquals(header + "," + footer, bd.getHeaderFooterByThemeId(theme.getThemeId().toString()));
		// The footer id with kind "1" finds the theme, but the header id with the same kind finds
		// none and answers an empty string. The kind argument therefore picks which side the id is
		// matched against.
		assertEquals("t23 theme", bd.getThemeByHFId(footer.toString(), "1"));
		assertEquals("", bd.getThemeByHFId(header.toString(), "1"));
		assertEquals(theme.getThemeId().toString(), bd.getThemeIdBySkin("t23skin"));
	}

	/** PortalStyleAction: names are unique in a domain. */
	@Test
	public void styleNamesAreUniqueInADomain() throws Exception {
		PortalStyleBD bd = new PortalStyleBD();
		PortalStylePO po = new PortalStylePO();
		po.setName("t23 style");
		po.setContent(".t23{}");
		po.setDomainId(DOMAIN);
		po.setSortNo(new Integer(1));
		Long id = bd.save(po);
		assertTrue(id.longValue() > 0);
		PortalStylePO again = new PortalStylePO();
		again.setName("t23 style");
		again.setDomainId(DOMAIN);
		// The second style has no content or sort number, yet the duplicate name alone gives -2,
		// and the first style's content stays as saved.
		assertEquals(-2L, bd.save(again).longValue());
		assertEquals(".t23{}", bd.load(id).getContent());
	}

	/** PortalServlet and the portlets read a setting's XML (limitNum defaults to 5) and its inner template. */
	@Test
	public void portletSettingsAndInnerTemplate() throws Exception {
		// The XML has an empty limitNum and a classId of 7; innercontent holds the template that
		// is returned for the "inner" kind.
		run("insert into oa_portal_portlet_setting(portlet_setting_id,settingsxml,innercontent) values(" + SETTING
				+ ",'<conf><limitNum></limitNum><classId>7</classId></conf>','<ul>${title}</ul>')");
		PortletBD bd = new PortletBD();
		ConfMap conf = bd.getConfMap(SETTING + "");
		// An empty limitNum reads as the default 5, and a tag absent from the XML reads as an
		// empty string.
		assertEquals("5", conf.get("limitNum"));
		assertEquals("7", conf.get("classId"));
		assertEquals("", conf.get("imgNum"));
		assertEquals("<ul>${title}</ul>", bd.getPortletTemp(SETTING + "", "inner"));
		// For an unknown setting the raw XML is null. getConfMap still answers a map, but its
		// limitNum reads as empty, so the default of 5 applies only when a setting exists.
		assertNull(bd.getPortletSettingsXml("9902399"));
		assertEquals("", bd.getConfMap("9902399").get("limitNum"));
		// dateToWeek turns a yyyy-MM-dd string into the Chinese weekday name.
		assertEquals("星期二", bd.dateToWeek("2026-12-15"));
	}

	/** ForumPortlet: a board's topics (not replies), pinned first, then newest, at most the number asked for; the board's name. */
	@Test
	public void forumPortletTopics() throws Exception {
		run("insert into oa_forumclass(class_id,classname,fullday,domain_id) values(" + SETTING + ",'t23 board','1',0)");
		// Four rows on one board: two plain topics, one reply whose forumtopicid points at the
		// first topic, and one pinned topic with forumtoporder 1, all inserted by a single
		// statement.
		run("insert into oa_forum(forum_id,class_id,forumtopicid,forumtitle,forumtoporder,forumissuetime,domain_id) values(9902311," + SETTING
				+ ",0,'t23 old',0,now(),0),(9902312," + SETTING + ",0,'t23 new',0,now(),0),(9902313," + SETTING + ",9902311,'t23 reply',0,now(),0),(9902314,"
				+ SETTING + ",0,'t23 pinned',1,now(),0)");
		PortletBD bd = new PortletBD();
		assertEquals("t23 board", bd.getForumClassName(SETTING + ""));
		// The first argument is a query condition on classPO and po and the second caps the list.
		// The "forum" entry of the answer holds the rows, so a cap of 2 keeps two of the three
		// topics.
		java.util.List topics = (java.util.List) bd.listMyForum(" classPO.id=" + SETTING + " and po.domainId=0", 2).get("forum");
		assertEquals(2, topics.size());
		// Each row is an Object array with the title at index 1 and the board name at index 4. The
		// pinned topic leads, then "t23 new" ahead of "t23 old".
		assertEquals("t23 pinned", ((Object[]) topics.get(0))[1]);
		assertEquals("t23 new", ((Object[]) topics.get(1))[1]);
		assertEquals("t23 board", ((Object[]) topics.get(1))[4]);
		// With a cap of 20 and no domain condition, the reply is still left out, which leaves the
		// three topics.
		assertEquals(3, ((java.util.List) bd.listMyForum(" classPO.id=" + SETTING, 20).get("forum")).size());
	}
}
