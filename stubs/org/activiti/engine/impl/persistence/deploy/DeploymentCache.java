// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: DeploymentCache.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.deploy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.activiti.engine.impl.bpmn.parser.DesignerXmlParser;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;

/**
 * The deployed processes. A process is deployed from what the designer saved: each row of
 * EZ_FLOW_DE_DESIGNER with its XML gets a row of EZ_FLOW_RE_PROCDEF (id "key:1:designer id",
 * the key, version and deployment that the callers cut it into, kept up to
 * date with the designer's row), and the activity graph is read from that XML, kept here until
 * the XML changes.
 */
public class DeploymentCache {

    private static final Map<String, Object[]> graphs = new ConcurrentHashMap<String, Object[]>();

    /**
     * A process definition id that matches no row, even after the designer's rows are deployed and
     * the key's other rows are tried, gives null here, where Activiti's cache throws when no
     * deployed definition has the id; Activiti also never falls back to another id of the same
     * key.
     */
    public ProcessDefinitionEntity findDeployedProcessDefinitionById(final String processDefinitionId) {
        return CommandContext.run(cc -> {
            List<Map<String, Object>> rows = cc.getDbSqlSession().selectRows(
                    "select * from EZ_FLOW_RE_PROCDEF where ID_=?", processDefinitionId);
            if (rows.isEmpty()) {
                deploy(cc, processDefinitionId.split(":")[0]);
                rows = cc.getDbSqlSession().selectRows("select * from EZ_FLOW_RE_PROCDEF where ID_=?", processDefinitionId);
            }
            if (rows.isEmpty()) {
                // an id of another deployment of the key (e.g. "key:1"): the key's deployed process
                rows = cc.getDbSqlSession().selectRows("select * from EZ_FLOW_RE_PROCDEF where KEY_=? order by VERSION_ desc",
                        processDefinitionId.split(":")[0]);
            }
            return rows.isEmpty() ? null : load(cc, rows.get(0));
        });
    }

    public ProcessDefinitionEntity findDeployedLatestProcessDefinitionByKey_whir(final String key) {
        return CommandContext.run(cc -> {
            deploy(cc, key);
            List<Map<String, Object>> rows = cc.getDbSqlSession().selectRows(
                    "select * from EZ_FLOW_RE_PROCDEF where KEY_=? order by VERSION_ desc", key);
            return rows.isEmpty() ? null : load(cc, rows.get(0));
        });
    }

    /** The deployed processes, their rows first brought up to date with the designer's. */
    public List<ProcessDefinitionEntity> findDeployed(final String key) {
        return CommandContext.run(cc -> {
            deploy(cc, key);
            List<Map<String, Object>> rows = key == null
                    ? cc.getDbSqlSession().selectRows("select * from EZ_FLOW_RE_PROCDEF order by ID_")
                    : cc.getDbSqlSession().selectRows("select * from EZ_FLOW_RE_PROCDEF where KEY_=? order by ID_", key);
            List<ProcessDefinitionEntity> list = new ArrayList<ProcessDefinitionEntity>();
            for (Map<String, Object> row : rows) {
                ProcessDefinitionEntity entity = load(cc, row);
                if (entity != null) {
                    list.add(entity);
                }
            }
            return list;
        });
    }

    /** Writes the EZ_FLOW_RE_PROCDEF rows of the designer's processes (of one key, or all). */
    static void deploy(CommandContext cc, String key) {
        DbSqlSession db = cc.getDbSqlSession();
        List<Map<String, Object>> designs = key == null
                ? db.selectRows("select * from EZ_FLOW_DE_DESIGNER")
                : db.selectRows("select * from EZ_FLOW_DE_DESIGNER where PROCESSID=?", key);
        for (Map<String, Object> design : designs) {
            String xml = (String) design.get("DESIGNERXML");
            String processKey = (String) design.get("PROCESSID");
            if (xml == null || processKey == null) {
                continue;
            }
            ProcessDefinitionEntity graph;
            try {
                graph = graph(String.valueOf(design.get("ID")), xml, processKey);
            } catch (RuntimeException e) {
                continue; // a process the designer has not finished cannot be deployed
            }
            String users = "", orgs = "", groups = "";
            String scope = (String) graph.getProperty("whir_processUserScope");
            for (String[] token : tokens(scope)) {
                if ("$".equals(token[0])) users += token[1];
                else if ("*".equals(token[0])) orgs += token[1];
                else groups += token[1];
            }
            // the package: the one the XML names, else the first the designer linked the process to
            Object packageId = graph.getProperty("whir_processPackage");
            Object packageName = graph.getProperty("whir_processPackageName");
            if (packageId == null || "".equals(packageId)) {
                List<Map<String, Object>> packages = db.selectRows("select d.PACKAGEID_, p.PACKAGENAME from EZ_FLOW_RE_PACK_PDE d"
                        + " left join EZ_FLOW_RE_PACKAGE p on p.PACKAGEID=d.PACKAGEID_ where d.PROCESSID_=? order by d.PACKAGEID_", processKey);
                packageId = packages.isEmpty() ? "" : packages.get(0).get("PACKAGEID_");
                packageName = packages.isEmpty() ? "" : packages.get(0).get("PACKAGENAME");
            }
            // Unlike Activiti, which keeps every deployed definition of a key and counts their
            // versions up, this stub keeps one row per key: the id always carries version 1, the
            // key's other rows are deleted, and VERSION_ and REV_ are written as a fixed 1.
            String id = processKey + ":1:" + design.get("ID");
            db.execute("delete from EZ_FLOW_RE_PROCDEF where KEY_=? and ID_<>?", processKey, id);
            db.execute("replace into EZ_FLOW_RE_PROCDEF (ID_, REV_, KEY_, NAME_, VERSION_, DEPLOYMENT_ID_, DESCRIPTION_,"
                    + " PROCESSID_, PACKAGEID_, WHIR_PROCESSDESIGNERID, WHIR_FORMKEY, WHIR_FORMTYPE, WHIR_SORT,"
                    + " WHIR_PROCESSPACKAGE, WHIR_PROCESSPACKAGENAME, WHIR_PROCESSSCOPEUSERS, WHIR_PROCESSSCOPEORGS,"
                    + " WHIR_PROCESSSCOPEGROUPS, WHIR_DESIGNERUSERID, WHIR_DESIGNERORGID, WHIR_DESIGNERCREATETIME)"
                    + " values (?,1,?,?,1,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    id, processKey, first(graph.getName(), design.get("PROCESSNAME")), String.valueOf(design.get("ID")),
                    graph.getProperty("documentation"), processKey, packageId,
                    String.valueOf(design.get("ID")), first(graph.getProperty("whir_formKey"), design.get("FORMCODE")),
                    first(graph.getProperty("whir_formType"), design.get("FORMTYPE")),
                    design.get("SORT") instanceof Number ? design.get("SORT") : 0,
                    packageId, packageName,
                    users, orgs, groups, design.get("CREATEUSERID"), design.get("CREATEORGID"), design.get("CREATETIME"));
        }
    }

    private static Object first(Object a, Object b) {
        return a != null && !"".equals(a) ? a : b == null ? null : b.toString();
    }

    /** "$a$$b$*o*@g@" as (mark, "$a$") pieces: $ users, * organisations, else groups. */
    private static List<String[]> tokens(String scope) {
        List<String[]> list = new ArrayList<String[]>();
        int i = 0;
        while (scope != null && i < scope.length()) {
            char mark = scope.charAt(i);
            int end = scope.indexOf(mark, i + 1);
            if (end < 0) {
                break;
            }
            list.add(new String[] { String.valueOf(mark), scope.substring(i, end + 1) });
            i = end + 1;
        }
        return list;
    }

    private static ProcessDefinitionEntity graph(String designerId, String xml, String key) {
        Object[] cached = graphs.get(designerId);
        if (cached != null && cached[0].equals(xml)) {
            return (ProcessDefinitionEntity) cached[1];
        }
        ProcessDefinitionEntity entity = new ProcessDefinitionEntity(key + ":1:" + designerId);
        DesignerXmlParser.parse(xml, entity);
        graphs.put(designerId, new Object[] { xml, entity });
        return entity;
    }

    private static ProcessDefinitionEntity load(CommandContext cc, Map<String, Object> row) {
        List<Map<String, Object>> designs = cc.getDbSqlSession().selectRows(
                "select * from EZ_FLOW_DE_DESIGNER where ID=?", row.get("WHIR_PROCESSDESIGNERID"));
        if (designs.isEmpty() || designs.get(0).get("DESIGNERXML") == null) {
            return null;
        }
        ProcessDefinitionEntity entity = graph(String.valueOf(designs.get(0).get("ID")),
                (String) designs.get(0).get("DESIGNERXML"), (String) row.get("KEY_"));
        entity.setRow(row);
        return entity;
    }
}
