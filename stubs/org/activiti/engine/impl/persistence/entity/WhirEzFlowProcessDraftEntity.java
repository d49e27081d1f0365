// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowProcessDraftEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/**
 * A flow saved as a draft before it is sent (row of EZ_FLOW_RU_PROCDRAFT): the record, the process,
 * its title, who made it and when, its due date; where the draft is started by a timed job
 * (EZ_BPMPOOL_JOB_START), the job's start time comes with it.
 */
public class WhirEzFlowProcessDraftEntity {

    static final String TABLE = "EZ_FLOW_RU_PROCDRAFT";

    private String id;
    private Integer rev;
    private String business_key;
    private String proc_def_id;
    private String proc_def_key;
    private String proc_def_name;
    private String whir_formkey;
    private String whir_remindtitle;
    private String create_userid;
    private String create_username;
    private String create_useraccount;
    private String create_orgid;
    private String create_orgname;
    private Date create_time;
    private Date due_date;
    private Date jobStartTime;

    public void insert() {
        id = WhirEzFlowRecords.nextId();
        WhirEzFlowRecords.insert(TABLE, "ID_", id, "REV_", rev, "BUSINESS_KEY_", business_key, "PROC_DEF_ID_", proc_def_id,
                "PROC_DEF_KEY_", proc_def_key, "PROC_DEF_NAME_", proc_def_name, "WHIR_FORMKEY", whir_formkey,
                "WHIR_REMINDTITLE", whir_remindtitle, "CREATE_USERID_", create_userid, "CREATE_USERNAME_", create_username,
                "CREATE_USERACCOUNT_", create_useraccount, "CREATE_ORGID_", create_orgid, "CREATE_ORGNAME_", create_orgname,
                "CREATE_TIME_", create_time, "DUE_DATE_", due_date);
    }

    public static WhirEzFlowProcessDraftEntity fromRow(Map<String, Object> row) {
        WhirEzFlowProcessDraftEntity e = new WhirEzFlowProcessDraftEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID_"));
        e.rev = WhirEzFlowRecords.integer(row.get("REV_"));
        e.business_key = WhirEzFlowRecords.str(row.get("BUSINESS_KEY_"));
        e.proc_def_id = WhirEzFlowRecords.str(row.get("PROC_DEF_ID_"));
        e.proc_def_key = WhirEzFlowRecords.str(row.get("PROC_DEF_KEY_"));
        e.proc_def_name = WhirEzFlowRecords.str(row.get("PROC_DEF_NAME_"));
        e.whir_formkey = WhirEzFlowRecords.str(row.get("WHIR_FORMKEY"));
        e.whir_remindtitle = WhirEzFlowRecords.str(row.get("WHIR_REMINDTITLE"));
        e.create_userid = WhirEzFlowRecords.str(row.get("CREATE_USERID_"));
        e.create_username = WhirEzFlowRecords.str(row.get("CREATE_USERNAME_"));
        e.create_useraccount = WhirEzFlowRecords.str(row.get("CREATE_USERACCOUNT_"));
        e.create_orgid = WhirEzFlowRecords.str(row.get("CREATE_ORGID_"));
        e.create_orgname = WhirEzFlowRecords.str(row.get("CREATE_ORGNAME_"));
        e.create_time = WhirEzFlowRecords.date(row.get("CREATE_TIME_"));
        e.due_date = WhirEzFlowRecords.date(row.get("DUE_DATE_"));
        e.jobStartTime = WhirEzFlowRecords.date(row.get("JOBSTARTTIME"));
        return e;
    }

    public String getId() { return id; }
    public void setRev(Integer rev) { this.rev = rev; }
    public String getBusiness_key() { return business_key; }
    public void setBusiness_key(String business_key) { this.business_key = business_key; }
    public String getProc_def_id() { return proc_def_id; }
    public void setProc_def_id(String proc_def_id) { this.proc_def_id = proc_def_id; }
    public void setProc_def_key(String proc_def_key) { this.proc_def_key = proc_def_key; }
    public String getProc_def_name() { return proc_def_name; }
    public void setProc_def_name(String proc_def_name) { this.proc_def_name = proc_def_name; }
    public void setWhir_formkey(String whir_formkey) { this.whir_formkey = whir_formkey; }
    public String getWhir_remindtitle() { return whir_remindtitle; }
    public void setWhir_remindtitle(String whir_remindtitle) { this.whir_remindtitle = whir_remindtitle; }
    public void setCreate_userid(String create_userid) { this.create_userid = create_userid; }
    public void setCreate_username(String create_username) { this.create_username = create_username; }
    public void setCreate_useraccount(String create_useraccount) { this.create_useraccount = create_useraccount; }
    public void setCreate_orgid(String create_orgid) { this.create_orgid = create_orgid; }
    public String getCreate_orgname() { return create_orgname; }
    public void setCreate_orgname(String create_orgname) { this.create_orgname = create_orgname; }
    public Date getCreate_time() { return create_time; }
    public void setCreate_time(Date create_time) { this.create_time = create_time; }
    public Date getDue_date() { return due_date; }
    public void setDue_date(Date due_date) { this.due_date = due_date; }
    public Date getJobStartTime() { return jobStartTime; }
}
