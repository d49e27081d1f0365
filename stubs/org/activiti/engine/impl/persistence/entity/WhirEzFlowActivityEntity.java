// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowActivityEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ActivitiException;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The activities of the saved processes (rows of EZ_FLOW_RE_ACTIVITY: process, activity id and
 * name), taken from the user tasks of the designer's XML each time a process is saved.
 */
public class WhirEzFlowActivityEntity {

    static final String TABLE = "EZ_FLOW_RE_ACTIVITY";

    /** Replaces the process's activities with the user tasks of its XML. */
    public void insertActivity(String designerId, String processName, String processId, String designerXml) {
        deleteAllActivity(designerId, processId);
        if (designerXml == null || designerXml.trim().length() == 0 || "null".equals(designerXml)) {
            return;
        }
        try {
            insertTasks(new SAXReader().read(new StringReader(designerXml)).getRootElement(), designerId, processName, processId);
        } catch (DocumentException e) {
            throw new ActivitiException("the process " + processId + " has no readable XML", e);
        }
    }

    private void insertTasks(Element element, String designerId, String processName, String processId) {
        for (Element child : element.elements()) {
            if ("userTask".equals(child.getName())) {
                WhirEzFlowRecords.insert(TABLE, "ID_", WhirEzFlowRecords.nextId(), "DESIGNERID_", designerId,
                        "PROCESSNAME_", processName, "PROCESSID_", processId, "ACTIVITYID_", child.attributeValue("id"),
                        "ACTIVITYNAME_", child.attributeValue("name"));
            }
            insertTasks(child, designerId, processName, processId);
        }
    }

    /** Deletes the activities of the process (of the designer's row too, where given). */
    public void deleteAllActivity(String designerId, String processId) {
        WhirEzFlowRecords.Where where = new WhirEzFlowRecords.Where().must("PROCESSID_=?", processId);
        if (designerId != null && designerId.length() > 0) {
            where.must("DESIGNERID_=?", designerId);
        }
        where.delete(TABLE);
    }

    /** Takes the activities of every saved process afresh. */
    public void initActivitys() {
        for (Map<String, Object> row : WhirEzFlowRecords.rows("select ID, PROCESSNAME, PROCESSID, DESIGNERXML from "
                + WhirEzFlowDesignerEntity.TABLE, new java.util.ArrayList<Object>())) {
            insertActivity(WhirEzFlowRecords.str(row.get("ID")), WhirEzFlowRecords.str(row.get("PROCESSNAME")),
                    WhirEzFlowRecords.str(row.get("PROCESSID")), WhirEzFlowRecords.str(row.get("DESIGNERXML")));
        }
    }
}
