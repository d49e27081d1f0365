// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: HistoricProcessInstanceQuery.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.history;

import java.util.Date;
import java.util.List;
import java.util.Set;

/** Process instances, running or ended, by the filters set, in the order set. */
public interface HistoricProcessInstanceQuery {

    HistoricProcessInstanceQuery processDefinitionKey(String key);

    HistoricProcessInstanceQuery processInstanceBusinessKey(String businessKey);

    /** Instances started by the user of that account. */
    HistoricProcessInstanceQuery startedBy(String userAccount);

    HistoricProcessInstanceQuery whir_status(Integer status);

    HistoricProcessInstanceQuery whir_isdeleted(Integer isDeleted);

    HistoricProcessInstanceQuery whir_remindTitle(String remindTitle);

    HistoricProcessInstanceQuery whir_startUserName(String startUserName);

    HistoricProcessInstanceQuery whir_processdesignIds(Set<String> designerIds);

    /** Instances in which this user had a task, or (with s_dealType) did that deed. */
    HistoricProcessInstanceQuery s_dealUserAccount(String userAccount);

    /** The deed (EZ_FLOW_ACTION_LOG.DEALTYPE, e.g. BACK) that s_dealUserAccount's user did. */
    HistoricProcessInstanceQuery s_dealType(String dealType);

    HistoricProcessInstanceQuery s_startTime_search(String search);

    HistoricProcessInstanceQuery s_startTimeSBegin(Date begin);

    HistoricProcessInstanceQuery s_startTimeSEnd(Date end);

    HistoricProcessInstanceQuery orderByProcessInstanceStartTime();

    HistoricProcessInstanceQuery asc();

    HistoricProcessInstanceQuery desc();

    List<HistoricProcessInstance> list();

    List<HistoricProcessInstance> listPage(int firstResult, int maxResults);

    long count_whir();
}
