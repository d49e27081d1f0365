/*
 * Tests AddressBD and AddressClassBD directly. The test creates a class owned by a random id `me`,
 * then three addresses in it: one private to me, and two owned by me + 1 that are shared to me. An
 * update must keep the class. A batch delete removes me's own address but only marks the shared
 * one with "*me*" in shareDelUserId; deleteAddressShare marks a single shared address the same
 * way. cleanUp deletes every tag-prefixed address, then the class.
 */
package com.cytenia.ezoffice.personalwork.netaddress.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO;
import com.cytenia.start.WebApp;

import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Favourite web addresses through the BDs that AddressAction calls. */
@RunWith(WebApp.Runner.class)
public class AddressBDTest {

	private final AddressBD bd = new AddressBD();

	/**
	 * For example, nanoTime % 100000000 = 123 gives me = 860000123 and tag "pw860000123".
	 */
	private final long me = 860000000L + System.nanoTime() % 100000000L;

	private final String tag = "pw" + me;

	private AddressClassPO addressClass;

	/**
	 * Saves one address shared to "$me$" and returns its generated id, found again by its unique
	 * tagged name.
	 */
	private Long add(String name, long owner, Byte isShare) {
		AddressPO po = new AddressPO();
		po.setNetAddressName(tag + name);
		po.setNetAddressUrl("http://localhost/" + name);
		po.setAddressClass(addressClass);
		po.setCreatedEmpId(new Long(owner));
		po.setIsShare(isShare);
		po.setShareToEmp("$" + me + "$");
		po.setDomainId("0");
		assertEquals("true", bd.saveAddress(po));
		return (Long) find("select po.id from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po where po.netAddressName='" + tag + name + "'").get(0);
	}

	/**
	 * Wraps checked exceptions in a RuntimeException so that the helpers can be used in methods
	 * that declare no throws.
	 */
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
	public void cleanUp() {
		// The prefix match also finds the address renamed to "mine2".
		List ids = find("select po.id from com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po where po.netAddressName like '" + tag + "%'");
		for (int i = 0; i < ids.size(); i++) {
			bd.deleteAddress((Long) ids.get(i));
		}
		new AddressClassBD().deleteAddressClass(new Long(addressClass.getId()));
	}

	@Test
	public void myAddressesAreDeletedAndSharedOnesOnlyLeaveMyList() {
		AddressClassPO c = new AddressClassPO();
		c.setClassName(tag);
		c.setEmpId(me);
		c.setDomainId("0");
		assertEquals("true", new AddressClassBD().saveAddressClass(c));
		// The class's id is read back by its tagged name, and the loaded object is used by add and
		// cleanUp.
		addressClass = new AddressClassBD().loadAddressClass((Long) find(
				"select po.id from com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO po where po.className='" + tag + "'").get(0));

		Long mine = add("mine", me, new Byte("0"));
		Long shared = add("shared", me + 1, new Byte("1"));
		Long other = add("other", me + 1, new Byte("1"));

		AddressPO po = bd.loadAddress(mine);
		po.setNetAddressName(tag + "mine2");
		assertEquals("true", bd.updateAddress(po));
		assertEquals(tag + "mine2", bd.loadAddress(mine).getNetAddressName());
		// The update keeps the address in its class.
		assertEquals(tag, bd.loadAddress(mine).getAddressClass().getClassName());

		// Ids come as a comma-terminated list, along with the acting user's id as a string.
		bd.delBatch(mine + "," + shared + ",", me + "");
		assertNull(bd.loadAddress(mine));
		// The shared address is kept and only records me as "*860000123*" for me = 860000123.
		assertEquals("*" + me + "*", bd.loadAddress(shared).getShareDelUserId());
		// The third address was not in the batch, so it stays unmarked.
		assertNull(bd.loadAddress(other).getShareDelUserId());

		assertEquals("true", bd.deleteAddressShare(other, new Long(me)));
		// Removing a single share marks the address the same way as the batch delete.
		assertEquals("*" + me + "*", bd.loadAddress(other).getShareDelUserId());
	}
}
