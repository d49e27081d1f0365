// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowDesignerFormManager.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The forms of the processes: by process, and whether any process uses given forms. */
public class WhirEzFlowDesignerFormManager {

    private static final Pattern QUOTED = Pattern.compile("'((?:[^']|'')*)'");

    public List<WhirEzFlowDesignerFormEntity> findDesignerFormByProcessId(String processId) {
        List<WhirEzFlowDesignerFormEntity> list = new ArrayList<WhirEzFlowDesignerFormEntity>();
        for (Map<String, Object> row : new WhirEzFlowRecords.Where().must("PROCESSID_=?", processId)
                .select("select * from " + WhirEzFlowDesignerFormEntity.TABLE, "order by ID_", null)) {
            list.add(WhirEzFlowDesignerFormEntity.fromRow(row));
        }
        return list;
    }

    /** Whether a process uses one of the form codes, given as the caller's quoted list ('a','b'). */
    public boolean findDesignerFormByFormCode_(String formCodes) {
        List<String> codes = new ArrayList<String>();
        Matcher m = QUOTED.matcher(formCodes == null ? "" : formCodes);
        while (m.find()) {
            codes.add(m.group(1).replace("''", "'"));
        }
        return new WhirEzFlowRecords.Where().in("FORMCODE_", codes).count(WhirEzFlowDesignerFormEntity.TABLE) > 0;
    }

    public void delete(String id) {
        new WhirEzFlowRecords.Where().must("ID_=?", id).delete(WhirEzFlowDesignerFormEntity.TABLE);
    }

    public void deleteByProcessId(String processId) {
        new WhirEzFlowRecords.Where().must("PROCESSID_=?", processId).delete(WhirEzFlowDesignerFormEntity.TABLE);
    }
}
