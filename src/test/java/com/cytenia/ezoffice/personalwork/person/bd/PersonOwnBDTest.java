package com.cytenia.ezoffice.personalwork.person.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Personal contacts through the BDs that PersonOwnAction and PersonClassAction call (the contacts
 * list is the action's HQL with PersonOwnBD's basic condition).
 */
@RunWith(WebApp.Runner.class)
public class PersonOwnBDTest {

	private static final Long DOMAIN = new Long(0);

	private final PersonOwnBD bd = new PersonOwnBD();

	private final long me = 880000000L + System.nanoTime() % 100000000L;

	private final String tag = "pw" + me;

	private Long classId(String type) {
		PersonClassPO pc = new PersonClassPO();
		pc.setClassName(tag + type);
		pc.setClassParentId(new Long(0));
		pc.setClassType(new Byte(type));
		pc.setEmpId(new Long(me));
		pc.setCreatedOrg(new Long(1));
		pc.setDomainId("0");
		assertEquals("true", new PersonClassBD().savePersonClass(pc, "-1", "1"));
		return (Long) find("select po.id from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.className='" + tag + type + "'").get(0);
	}

	private Long person(Long classId, String name, Long creator, String viewScope, String createUserIds) {
		PersonPO po = new PersonPO();
		po.setLinkManClass(new PersonClassBD().loadPersonClass(classId));
		po.setLinkManName(tag + name);
		po.setMobilePhone("1390000" + name.length());
		po.setDomainId("0");
		po.setCreatedEmpId(creator);
		po.setCreatedOrg(new Long(1));
		po.setViewScope(viewScope);
		po.setCreateUserIds(createUserIds);
		String result = bd.savePerson(po);
		assertTrue(result, result.startsWith("true_"));
		return new Long(result.substring(result.indexOf("_") + 1));
	}

	/** The contacts list of PersonOwnAction.list: names the user sees in a class type. */
	private List seen(String classType, long userId) throws Exception {
		return find("select po.linkManName from com.cytenia.ezoffice.personalwork.person.po.PersonPO po , po.linkManClass poo"
				+ " where 1=1 and po.domainId=0 " + bd.createPersonClassBasicQueryHql(classType, DOMAIN, new Long(userId), new Long(1), "$1$")
				+ " and po.linkManName like '" + tag + "%' order by po.linkManName");
	}

	private static List find(String hql) {
		try {
			Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
			try {
				return s.find(hql);
			} finally {
				s.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@After
	public void cleanUp() throws Exception {
		List ids = find("select po.id from com.cytenia.ezoffice.personalwork.person.po.PersonPO po where po.linkManName like '" + tag + "%'");
		for (int i = 0; i < ids.size(); i++) {
			bd.deletePerson((Long) ids.get(i));
		}
		List classes = find("select po.id from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.className like '" + tag + "%'");
		for (int i = 0; i < classes.size(); i++) {
			new PersonClassBD().deletePersonClass((Long) classes.get(i));
		}
	}

	@Test
	public void myContactsAreAddedEditedListedAndDeleted() throws Exception {
		Long cls = classId("0");
		Long a = person(cls, "a", new Long(me), null, null);
		Long b = person(cls, "b", new Long(me), null, null);
		assertEquals(Arrays.asList(tag + "a", tag + "b"), seen("private", me));
		assertEquals(0, seen("private", me + 1).size());

		PersonPO po = bd.loadPerson(a);
		po.setMobilePhone("13911112222");
		assertEquals("true", bd.updatePerson(po));
		assertEquals("13911112222", bd.load(a + "").getMobilePhone());
		assertEquals(cls, bd.loadPerson(a).getLinkManClass().getId());
		assertEquals(2, bd.getPersonOwnList(a + ",," + b).size());

		assertEquals("true", bd.batchDeletePerson(a + "," + b));
		assertNull(bd.loadPerson(a));
		assertEquals(0, seen("private", me).size());
	}

	/** A private class of mine, as PersonClassAction saves it, with the given id, parent and id string. */
	private void classRow(long id, long parentId, String classIdString, int level) throws Exception {
		TestDb.sql("insert into oa_linkmanclass (class_id, classname, classtype, classparentid, classordercode, classlevel, classidstring, emp_id,"
				+ " createdorg, domain_id) values (" + id + ", '" + tag + id + "', 0, " + parentId + ", 700000, " + level + ", '" + classIdString
				+ "', " + me + ", 1, '0')");
	}

	@Test
	public void aClassMovedToTheRootTakesItsSubclassesAndNoOtherClassAlong() throws Exception {
		long parent = 10000 + me % 40000, moved = parent + 1, child = parent + 2, other = moved * 10;	// other's id holds moved's digits
		classRow(parent, 0, "_700000$" + parent + "$", 0);
		classRow(moved, parent, "_700000$" + parent + "$_700000$" + moved + "$", 1);
		classRow(child, moved, "_700000$" + parent + "$_700000$" + moved + "$_700000$" + child + "$", 2);
		classRow(other, 0, "_700000$" + other + "$", 0);
		PersonClassPO po = new PersonClassBD().loadPersonClass(new Long(moved));
		po.setClassParentId(new Long(0));
		assertEquals(new Integer(0), new PersonClassBD().update(me + "", "0", moved + "", "update", po, "-1", "0"));
		assertEquals("_700000$" + moved + "$ 0", TestDb.sql("select concat(classidstring, ' ', classlevel) from oa_linkmanclass where class_id=" + moved));
		assertEquals("_700000$" + moved + "$_700000$" + child + "$ 1",
				TestDb.sql("select concat(classidstring, ' ', classlevel) from oa_linkmanclass where class_id=" + child));
		assertEquals("_700000$" + other + "$ 0", TestDb.sql("select concat(classidstring, ' ', classlevel) from oa_linkmanclass where class_id=" + other));
	}

	@Test
	public void publicContactsAreSeenByTheirViewScope() throws Exception {
		Long cls = classId("1");
		long other = me + 1;
		person(cls, "all", new Long(other), "0", null);
		person(cls, "mine", new Long(me), "$" + (me + 5) + "$-x", null);
		person(cls, "user", new Long(other), "$" + me + "$-x", null);
		person(cls, "org", new Long(other), "*1*-x", null);
		person(cls, "nobody", new Long(other), "$" + (me + 5) + "$-x", null);
		person(cls, "creators", new Long(other), "-1", "$" + me + "$");
		assertEquals(Arrays.asList(tag + "all", tag + "creators", tag + "mine", tag + "org", tag + "user"), seen("public", me));
		assertEquals(0, seen("other", me).size());
	}

	@Test
	public void publicContactsAreManagedWithinTheRightsScope() {
		assertEquals("1", bd.checkUserRightOfPublicPersonManager("0", "", "7", "1", "8", "2"));
		assertEquals("1", bd.checkUserRightOfPublicPersonManager("1", "", "7", "1", "7", "2"));
		assertEquals("0", bd.checkUserRightOfPublicPersonManager("1", "", "7", "1", "8", "1"));
		assertEquals("1", bd.checkUserRightOfPublicPersonManager("3", "", "7", "1", "8", "1"));
		assertEquals("0", bd.checkUserRightOfPublicPersonManager("3", "", "7", "1", "8", "2"));
		assertEquals("1", bd.checkUserRightOfPublicPersonManager("4", "*2**3*", "7", "1", "8", "3"));
		assertEquals("0", bd.checkUserRightOfPublicPersonManager("4", "*2**3*", "7", "1", "8", "4"));
		assertEquals("0", bd.checkUserRightOfPublicPersonManager("", "", "7", "1", "8", "1"));
	}

	@Test
	public void statesAndCitiesFollowTheCountry() {
		assertTrue(bd.getPersonCountryList().contains("中国"));
		assertTrue(bd.getStateListByCountryName("中国").contains("江苏"));
		assertEquals("[\"南京\",\"苏州\"]", bd.getCityListByCountryStateNameJson("中国", "江苏"));
		assertEquals("[]", bd.getStateListByCountryNameJson("nowhere"));
	}
}
