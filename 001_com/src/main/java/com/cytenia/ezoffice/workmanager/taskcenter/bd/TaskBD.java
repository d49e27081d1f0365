package com.cytenia.ezoffice.workmanager.taskcenter.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.taskcenter.ejb.TaskEJBHome;

import java.util.ArrayList;
import java.util.List;

/**
 * Business delegate for the task centre: calls the "TaskEJB" bean through WorkManagerEJBProxy.
 */
public class TaskBD {

    /**
     * 我负责的全部任务（TaskPO）；失败时为空表
     */
    public List selectAllPrincipalTask(Long userId, Long domainId, String keyValue, String taskType) {
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            pg.put(userId, Long.class);
            pg.put(domainId, Long.class);
            pg.put(keyValue, String.class);
            pg.put(taskType, String.class);
            EJBProxy ejbProxy = new WorkManagerEJBProxy("TaskEJB", "TaskEJBLocal", TaskEJBHome.class);
            return (List) ejbProxy.invoke("selectAllPrincipalTask", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }
}
