/*
 * Adds, renames and deletes a mail folder through InnerMailFolderBD, with a mail filed in that
 * folder by Hibernate in between. A fresh session then checks that deleting the folder put the
 * recipient row back in box 0 with status 2 and removed the folder. Each phase opens its own
 * session from the JNDI name "hibernate" and closes it in finally, flushing first so the BD's own
 * sessions see the rows. The test deletes its own mail rows at the end.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.start.WebApp;

import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Mail folders through the BD that InnerMailAction calls, on the internal mail's mapped tables: a
 * deleted folder's mail goes back to the inbox.
 */
@RunWith(WebApp.Runner.class)
public class InnerMailFolderBDTest {

	/**
	 * Employee id 0 owns the folder and is both poster and recipient of the mail.
	 */
	private static final Long ADMIN = new Long(0);

	private final InnerMailFolderBD bd = new InnerMailFolderBD();

	private final String tag = "pw" + System.nanoTime();

	/**
	 * Opens a new session on every call; the caller must close it.
	 */
	private static Session open() throws Exception {
		return ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
	}

	/**
	 * Builds an unsaved folder named with the nanoTime tag, so that a name from an earlier run
	 * never triggers "exist".
	 */
	private InnerMailFolderPO folder(String name) {
		InnerMailFolderPO po = new InnerMailFolderPO();
		po.setEmpId(ADMIN);
		po.setBoxName(tag + name);
		po.setDomainId(new Long(0));
		return po;
	}

	@Test
	public void aDeletedFoldersMailGoesBackToTheInbox() throws Exception {
		assertEquals("success", bd.add(folder("a")));
		// A second folder with the same owner and name is refused with "exist".
		assertEquals("exist", bd.add(folder("a")));
		Session s = open();
		Long boxId;
		Long mailUserId;
		try {
			// The BD does not return the generated id, so it is read back by the folder's unique
			// name.
			boxId = (Long) s.find("select po.boxId from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO po where po.boxName='"
					+ tag + "a'").get(0);
			InnerMailinteriorPO mail = new InnerMailinteriorPO();
			mail.setMailsubject(tag);
			mail.setMailcontent("hello");
			mail.setMailposterid(ADMIN);
			mail.setMailposttime(new Date());
			mail.setDomainId(new Long(0));
			s.save(mail);
			InnerMailUserPO user = new InnerMailUserPO();
			user.setMailInterior(mail);
			// load returns the existing employee 0, so no employee row is created.
			user.setEmployee((EmployeeVO) s.load(EmployeeVO.class, ADMIN));
			user.setMailstatus(new Integer(1));
			user.setMailboxId(boxId);
			user.setNotRead(new Long(1));
			user.setDomainId(new Long(0));
			// save returns the generated recipient-row id, which the later session uses to reload
			// the row.
			mailUserId = (Long) s.save(user);
			// Flushing before close writes the rows so that the BD's update and delete, running on
			// other sessions, can find them.
			s.flush();
		} finally {
			s.close();
		}

		// A fresh folder with only the id set: the update renames the folder by id to the tag plus
		// "b".
		InnerMailFolderPO a = folder("b");
		a.setBoxId(boxId);
		assertEquals("success", bd.update(a));
		assertEquals("success", bd.delete(a));

		s = open();
		try {
			InnerMailUserPO user = (InnerMailUserPO) s.load(InnerMailUserPO.class, mailUserId);
			// Deleting the folder moved the mail to box 0 and set its status to 2.
			assertEquals(0, user.getMailboxId().longValue());
			assertEquals(2, user.getMailstatus().intValue());
			assertEquals(tag, user.getMailInterior().getMailsubject());
			List boxes = s.find("from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO po where po.boxId=" + boxId);
			assertEquals(0, boxes.size());
			// The test has no @After method, so the mail and its recipient row are removed here;
			// the folder is already gone.
			s.delete(user);
			s.delete(user.getMailInterior());
			s.flush();
		} finally {
			s.close();
		}
	}
}
