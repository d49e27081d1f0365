/*
 * Checks how task rights of one activity module are saved, listed, updated and deleted through the
 * task-right delegate, and how the name-repeat check behaves. Every right is built by `right`
 * under the same MODULE, so list queries see only this test's rows and the @After Hibernate delete
 * removes them all.
 */
package com.cytenia.ezoffice.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.bpm.bd.BPMTaskRightBD;
import com.cytenia.ezoffice.bpm.po.BPMTaskRightPO;
import com.cytenia.start.WebApp;

/**
 * Activity task rights as EzFlowTaskRightAction keeps them (behind the logon: its BD): save,
 * list by activity, refuse a repeated name, rename, delete.
 */
@RunWith(WebApp.Runner.class)
public class BPMTaskRightBDTest {

    /**
     * The module value every right gets, which both the list query and the cleanup select by.
     */
    private static final String MODULE = "bpmTest14Activity";

    private final BPMTaskRightBD bd = new BPMTaskRightBD();

    /**
     * Builds an unsaved right with the given name and button scope used for both ids and names,
     * user 1 and not deleted. Callers set an id only for updates.
     */
    private BPMTaskRightPO right(String name, String buttons) {
        BPMTaskRightPO po = new BPMTaskRightPO();
        po.setTaskRightName(name);
        po.setTaskRightModule(MODULE);
        po.setTaskRightButtonScopeIds(buttons);
        po.setTaskRightButtonScopeNames(buttons);
        po.setTaskRightUserId(Long.valueOf(1));
        po.setTaskRightIsDel(Long.valueOf(0));
        return po;
    }

    @After
    public void clean() throws Exception {
        Session session = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
        // Flush sends the delete to the database before the session closes.
        session.delete("from com.cytenia.ezoffice.bpm.po.BPMTaskRightPO po where po.taskRightModule = '" + MODULE + "'");
        session.flush();
        session.close();
    }

    @Test
    public void rightsOfAnActivityAreKeptListedRenamedAndDeleted() {
        Long first = bd.saveBPMTaskRight(right("bpmTest14 send only", "Send"));
        Long second = bd.saveBPMTaskRight(right("bpmTest14 send and back", "Send,Back"));
        assertTrue(first > 0 && second > 0);

        List list = bd.getBPMTaskRightList(MODULE);
        assertEquals(2, list.size());
        // The list puts the later-saved right first. Slot 0 holds its id, slot 1 its name and slot
        // 2 its button scope.
        assertEquals(second, ((Object[]) list.get(0))[0]);
        assertEquals("Send,Back", ((Object[]) list.get(0))[2]);

        BPMTaskRightPO renamed = right("bpmTest14 renamed", "Send,Print");
        // Reusing the first right's id makes `updateBPMTaskRight` overwrite that row instead of
        // adding one.
        renamed.setTaskRightId(first);
        assertTrue(bd.updateBPMTaskRight(renamed));
        // The updated first right stays second in the list, after the other.
        assertEquals("Send,Print", ((Object[]) bd.getBPMTaskRightList(MODULE).get(1))[2]);

        assertTrue(bd.deleteTaskright(second));
        list = bd.getBPMTaskRightList(MODULE);
        assertEquals(1, list.size());
        assertEquals("bpmTest14 renamed", ((Object[]) list.get(0))[1]);
    }

    @Test
    public void aNameIsTakenOnceEvenAfterItsRightIsDeleted() {
        Long id = bd.saveBPMTaskRight(right("bpmTest14 unique", "Send"));
        // True means the name is taken. Passing the right's own id excludes it, and an unused name
        // answers false.
        assertTrue(bd.checkTaskrightNameRepeat("bpmTest14 unique", null));
        assertFalse(bd.checkTaskrightNameRepeat("bpmTest14 unique", id));
        assertFalse(bd.checkTaskrightNameRepeat("bpmTest14 other", null));
        bd.deleteTaskright(id);
        // The name still counts as taken after `deleteTaskright`, so the check also sees deleted
        // rights.
        assertTrue(bd.checkTaskrightNameRepeat("bpmTest14 unique", null));
    }
}
