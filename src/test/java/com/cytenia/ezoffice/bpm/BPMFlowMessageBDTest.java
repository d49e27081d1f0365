package com.cytenia.ezoffice.bpm;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.bpm.bd.BPMFlowMessageBD;
import com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO;
import com.cytenia.start.WebApp;

/**
 * Flow messages (comments on a record in a flow) as BPMFlowMessageAction keeps them (behind the
 * logon: its BD): save, list by record, edit the text, delete.
 */
@RunWith(WebApp.Runner.class)
public class BPMFlowMessageBDTest {

    private static final String RECORD = "99014001";

    private final BPMFlowMessageBD bd = new BPMFlowMessageBD();

    private Long save(String content, long orgId) {
        BPMFlowMessagePO po = new BPMFlowMessagePO();
        po.setMessageTitle("bpmTest14");
        po.setMessageContent(content);
        po.setMessageDate(new Date());
        po.setMessageUserId(Long.valueOf(1));
        po.setMessageOrgId(Long.valueOf(orgId));
        po.setMessageRecordId(RECORD);
        po.setMessageProcinstId("-1");
        po.setMessageTaskId("start");
        po.setMessageType("0");
        return bd.saveFlowMessage(po);
    }

    @After
    public void clean() throws Exception {
        Session session = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
        session.delete("from com.cytenia.ezoffice.bpm.po.BPMFlowMessagePO po where po.messageRecordId = '" + RECORD + "'");
        session.flush();
        session.close();
    }

    @Test
    public void messagesOfARecordAreKeptEditedAndDeleted() {
        Long first = save("first", 1);
        Long second = save("second", 2);
        assertTrue(first > 0 && second > 0);

        List list = bd.getFlowMessageListSG(RECORD);
        assertEquals(2, list.size());
        // grouped by organisation, the higher first
        assertEquals(second, ((Object[]) list.get(0))[0]);

        bd.updateMessageContentByMessageId(first.toString(), "first, edited");
        assertEquals("first, edited", ((Object[]) bd.getFlowMessageListSG(RECORD).get(1))[2]);

        assertTrue(bd.deleteMessagePO(second + ","));
        list = bd.getFlowMessageListSG(RECORD);
        assertEquals(1, list.size());
        assertEquals(first, ((Object[]) list.get(0))[0]);
    }

    @Test
    public void aMessageIsEditedThroughItsUrlByItsAuthorOnly() throws Exception {
        Long others = save("first", 1);
        Long mine = save("second", 2);
        sql("update EZ_BPMPOOL_FLOWMESSAGE set MESSAGE_USERID=0 where MESSAGE_ID=" + mine);
        WebApp.Client admin = WebApp.login("admin", "admin");
        for (Long id : new Long[] { others, mine }) {
            admin.post("/bPMFlowMessage!updateMessage.action", "messageId", id.toString(), "message_Content", "edited");
        }
        assertEquals("first", bd.getBPMFlowMessagePO(others).getMessageContent());
        assertEquals("edited", bd.getBPMFlowMessagePO(mine).getMessageContent());
    }

    @Test
    public void messagesAreDeletedThroughTheirUrlByTheirAuthorOnly() throws Exception {
        Long others = save("first", 1);
        Long mine = save("second", 2);
        sql("update EZ_BPMPOOL_FLOWMESSAGE set MESSAGE_USERID=0 where MESSAGE_ID=" + mine);
        WebApp.login("admin", "admin").post("/bPMFlowMessage!delMessage.action", "messageId", others + "," + mine + ",");
        List list = bd.getFlowMessageListSG(RECORD);
        assertEquals(1, list.size());
        assertEquals(others, ((Object[]) list.get(0))[0]);
    }
}
