// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: ExecutionQuery.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.runtime;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;

/** The running instances (one execution each): those not ended, of the instance id set. */
public class ExecutionQuery {

    private String processInstanceId;

    public ExecutionQuery processInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
        return this;
    }

    public List<Execution> list() {
        return CommandContext.run(cc -> {
            List<Execution> list = new ArrayList<Execution>();
            if (!cc.getDbSqlSession().selectRows("select ID_ from EZ_FLOW_HI_PROCINST where ID_=? and END_TIME_ is null",
                    processInstanceId).isEmpty()) {
                list.add(new ExecutionEntity(processInstanceId, null, null));
            }
            return list;
        });
    }
}
