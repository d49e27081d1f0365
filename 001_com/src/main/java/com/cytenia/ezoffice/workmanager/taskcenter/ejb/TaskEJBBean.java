package com.cytenia.ezoffice.workmanager.taskcenter.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 任务中心 EJB
 */
public class TaskEJBBean extends HibernateBase implements SessionBean {

    private static final long serialVersionUID = 1L;

    SessionContext sessionContext;

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * 我负责的全部任务（任一状态），可按标题关键字与任务分类过滤，按结束时间排列
     */
    public List selectAllPrincipalTask(Long userId, Long domainId, String keyValue, String taskType)
            throws HibernateException {
        StringBuffer hql = new StringBuffer("select po from com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po");
        hql.append(" where (po.taskPrincipal=:userId or po.taskPrincipals like :principal) and po.taskDomainId=:domainId");
        boolean byKey = keyValue != null && !"".equals(keyValue);
        boolean byType = taskType != null && !"".equals(taskType);
        if (byKey) {
            hql.append(" and po.taskTitle like :keyValue");
        }
        if (byType) {
            hql.append(" and po.taskType=:taskType");
        }
        hql.append(" order by po.taskEndTime, po.taskId");
        try {
            begin();
            Query query = session.createQuery(hql.toString());
            query.setLong("userId", userId.longValue());
            query.setString("principal", "%$" + userId + "$%");
            query.setLong("domainId", domainId.longValue());
            if (byKey) {
                query.setString("keyValue", "%" + keyValue + "%");
            }
            if (byType) {
                query.setString("taskType", taskType);
            }
            return query.list();
        } finally {
            session.close();
        }
    }
}
