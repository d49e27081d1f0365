// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowProcessDraftQueryImpl.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl;

import java.util.Date;
import java.util.List;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowRecords;

/** The drafts: by record, form, maker, title (a like pattern) and time of making; one page, and its count. */
public class WhirEzFlowProcessDraftQueryImpl {

    private String business_key;
    private String whir_formkey;
    private String create_useraccount;
    private String whir_remindtitle;
    private Date start_create_time;
    private Date end_create_time;

    public WhirEzFlowRecords.Where where() {
        return new WhirEzFlowRecords.Where().and("BUSINESS_KEY_=?", business_key).and("WHIR_FORMKEY=?", whir_formkey)
                .and("CREATE_USERACCOUNT_=?", create_useraccount).and("WHIR_REMINDTITLE like ?", whir_remindtitle)
                .and("CREATE_TIME_>=?", start_create_time).and("CREATE_TIME_<=?", end_create_time);
    }

    public List<WhirEzFlowProcessDraftEntity> executeList(CommandContext commandContext, Page page) {
        return WhirEzFlowProcessDraftManager.list(where(), page);
    }

    public long executeCount(CommandContext commandContext) {
        return where().count("EZ_FLOW_RU_PROCDRAFT");
    }

    public void setBusiness_key(String business_key) { this.business_key = business_key; }
    public void setWhir_formkey(String whir_formkey) { this.whir_formkey = whir_formkey; }
    public void setCreate_useraccount(String create_useraccount) { this.create_useraccount = create_useraccount; }
    public void setWhir_remindtitle(String whir_remindtitle) { this.whir_remindtitle = whir_remindtitle; }
    public void setStart_create_time(Date start_create_time) { this.start_create_time = start_create_time; }
    public void setEnd_create_time(Date end_create_time) { this.end_create_time = end_create_time; }
}
