// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: CommandContext.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cytenia.ezflow.service.UserInfoInterface;
import com.cytenia.ezflow.service.UserInfoService;
import com.cytenia.ezflow.vo.UserInfoVO;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.HistoricProcessInstanceManager;
import org.activiti.engine.impl.persistence.entity.HistoricTaskInstanceManager;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.TaskManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerFormManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowOftenProcessManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageDefManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProxyLinkProcessManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyManager;

/**
 * One command of the engine: its database session and the managers it hands out (one of each
 * kind per command, made on first use). {@link #execute} runs a piece of work with this context
 * as {@link Context#getCommandContext()}, and closes the session afterwards.
 */
public class CommandContext {

    private final Map<Class<?>, Object> sessions = new HashMap<Class<?>, Object>();

    // what the running command works on: set by the engine's commands, read by the handlers
    private UserInfoVO curUserInfoVO;
    private UserInfoVO initiatorVO;
    private ExecutionEntity curExecutionEntity;
    private String curActivityId;
    private final Map<String, Object> dealingProperties = new HashMap<String, Object>();
    private final List<UserInfoVO> dealUserInfos = new ArrayList<UserInfoVO>();

    /** Runs the work in the command context of this thread, or in a new one when there is none. */
    public static <T> T run(Command<T> command) {
        CommandContext current = Context.getCommandContext();
        return current != null ? command.execute(current) : new CommandContext().execute(command);
    }

    /** Runs the work with this context current; the database session is closed when it ends. */
    public <T> T execute(Command<T> command) {
        Context.setCommandContext(this);
        try {
            return command.execute(this);
        } finally {
            Context.removeCommandContext();
            close();
        }
    }

    /** The session (database session or manager) of the given class, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getSession(Class<T> type) {
        Object session = sessions.get(type);
        if (session == null) {
            try {
                // Any class with a no-argument constructor is made here. Activiti's CommandContext
                // opens the session through the session factory configured for that class, and
                // throws when no factory is configured.
                session = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ActivitiException("cannot make " + type.getName(), e);
            }
            sessions.put(type, session);
        }
        return (T) session;
    }

    public DbSqlSession getDbSqlSession() {
        return getSession(DbSqlSession.class);
    }

    public void close() {
        // Only the database session is closed here, and nothing is flushed or committed.
        // Activiti's close flushes every session, commits the transaction and then closes them
        // all, rolling back when a step fails.
        DbSqlSession dbSqlSession = (DbSqlSession) sessions.remove(DbSqlSession.class);
        if (dbSqlSession != null) {
            dbSqlSession.close();
        }
    }

    public UserInfoVO getCurUserInfoVO() {
        return curUserInfoVO;
    }

    public void setCurUserInfoVO(UserInfoVO curUserInfoVO) {
        this.curUserInfoVO = curUserInfoVO;
    }

    /** The user who started the current process instance. */
    public UserInfoVO getInitiatorVO() {
        return initiatorVO;
    }

    public void setInitiatorVO(UserInfoVO initiatorVO) {
        this.initiatorVO = initiatorVO;
    }

    public Object getInitiatorOrgId() {
        return initiatorVO == null || initiatorVO.getOrgVO() == null ? null : initiatorVO.getOrgVO().getOrgId();
    }

    public ExecutionEntity getCurExecutionEntity() {
        return curExecutionEntity;
    }

    /** The instance the command works on, at the activity being handled. */
    public void setCurExecutionEntity(ExecutionEntity curExecutionEntity) {
        this.curExecutionEntity = curExecutionEntity;
        this.curActivityId = curExecutionEntity.getActivity() == null ? null : curExecutionEntity.getActivity().getId();
    }

    public String getCurProcessInstanceId() {
        return curExecutionEntity == null ? null : curExecutionEntity.getProcessInstanceId();
    }

    public String getCurProcessDefinitionId() {
        return curExecutionEntity == null ? null : curExecutionEntity.getProcessDefinitionId();
    }

    public ProcessDefinitionEntity getCurProcessDefinition() {
        return curExecutionEntity == null ? null : curExecutionEntity.getProcessDefinition();
    }

    public String getCurActivityId() {
        return curActivityId;
    }

    public void addDealingProperty(String name, Object value) {
        dealingProperties.put(name, value);
    }

    public Object getDealingProperty(String name) {
        return dealingProperties.get(name);
    }

    /** Users that an automatic step chose to handle the activity. */
    public void addDealUserInfo(UserInfoVO userInfoVO) {
        dealUserInfos.add(userInfoVO);
    }

    /** Sets on each chosen user the work proxy in force for the current process, if any. */
    public void dealUserProxy() {
        for (UserInfoVO user : dealUserInfos) {
            org.activiti.engine.impl.FlowSupport.proxy(this, curExecutionEntity, user);
        }
    }

    public UserInfoInterface getUserInfoInterface() {
        return getSession(UserInfoService.class);
    }

    public TaskManager getTaskManager() { return getSession(TaskManager.class); }
    public HistoricTaskInstanceManager getHistoricTaskInstanceManager() { return getSession(HistoricTaskInstanceManager.class); }
    public HistoricProcessInstanceManager getHistoricProcessInstanceManager() { return getSession(HistoricProcessInstanceManager.class); }

    // the managers of the engine's records
    public WhirEzFlowButtonManager getWhirEzFlowButtonManager() { return getSession(WhirEzFlowButtonManager.class); }
    public WhirEzFlowCommentManager getWhirEzFlowCommentManager() { return getSession(WhirEzFlowCommentManager.class); }
    public WhirEzFlowDesignerFormManager getWhirEzFlowDesignerFormManager() { return getSession(WhirEzFlowDesignerFormManager.class); }
    public WhirEzFlowDesignerManager getWhirEzFlowDesignerManager() { return getSession(WhirEzFlowDesignerManager.class); }
    public WhirEzFlowOftenProcessManager getWhirEzFlowOftenProcessManager() { return getSession(WhirEzFlowOftenProcessManager.class); }
    public WhirEzFlowPackageDefManager getWhirEzFlowPackageDefManager() { return getSession(WhirEzFlowPackageDefManager.class); }
    public WhirEzFlowPackageManager getWhirEzFlowPackageManager() { return getSession(WhirEzFlowPackageManager.class); }
    public WhirEzFlowProcessDraftManager getWhirEzFlowProcessDraftManager() { return getSession(WhirEzFlowProcessDraftManager.class); }
    public WhirEzFlowProxyLinkProcessManager getWhirEzFlowProxyLinkProcessManager() { return getSession(WhirEzFlowProxyLinkProcessManager.class); }
    public WhirEzFlowWorkProxyManager getWhirEzFlowWorkProxyManager() { return getSession(WhirEzFlowWorkProxyManager.class); }
    // (records' managers added below this line)
    public org.activiti.engine.impl.persistence.entity.WhirEzFlowActionLogInstanceManager getWhirEzFlowActionLogInstanceManager() { return getSession(org.activiti.engine.impl.persistence.entity.WhirEzFlowActionLogInstanceManager.class); }
    public org.activiti.engine.impl.persistence.entity.WhirEzFlowAutoTranManager getWhirEzFlowAutoTranManager() { return getSession(org.activiti.engine.impl.persistence.entity.WhirEzFlowAutoTranManager.class); }
}
