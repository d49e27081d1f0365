/*
 * Reads, writes and deletes workflow comment records for callers that pass all input in a loosely
 * typed parameter map. Each data method turns map values into filters on a
 * WhirEzFlowCommentQueryImpl, runs it through the comment manager taken from the commandContext
 * field inherited from ServiceBase, and puts any result back into the same map, which it returns.
 * The two judge methods decide whether a comment may be saved, based on the
 * whir_processNoSaveNullComment property of a process definition. The data methods depend on
 * commandContext being set before they are called.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.util.EzFlowUtil;

import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.WhirEzFlowCommentQueryImpl;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentManager;
import org.apache.log4j.Logger;

public class CommentService extends ServiceBase {

	private static Logger logger = Logger.getLogger(CommentService.class
			.getName());

	/**
	 * Marks only the single newest matching comment by setting its status to 0; older matches stay
	 * unchanged. With no usable filters the query has no conditions, so the newest comment of all
	 * matches. The map comes back unchanged.
	 */
	public Map<?, ?> updateStatusByCriteria(Map<?, ?> methodParams) {
		WhirEzFlowCommentQueryImpl query = new WhirEzFlowCommentQueryImpl();
		// A missing or null value becomes "" and means "no filter"; any other object goes through
		// toString, so an Integer revision of 3 filters on "3".
		String recordId = methodParams.get("recordId") != null ? methodParams
				.get("recordId").toString() : "";
		String processInstanceId = methodParams.get("processInstanceId") != null ? methodParams
				.get("processInstanceId").toString() : "";

		String revision = methodParams.get("revision") != null ? methodParams
				.get("revision").toString() : "";

		String activityId = methodParams.get("activityId") != null ? methodParams
				.get("activityId").toString() : "";

		String dealUserId = methodParams.get("dealUserId") != null ? methodParams
				.get("dealUserId").toString() : "";

		String commentStatus = methodParams.get("commentStatus") != null ? methodParams
				.get("commentStatus").toString()
				: "";
		if (!recordId.equals("")) {
			query.setRecordId(recordId);
		}
		if (!processInstanceId.equals("")) {
			query.setProcessInstanceId(processInstanceId);
		}
		if (!revision.equals("")) {
			query.setRevision(revision);
		}
		if (!activityId.equals("")) {
			query.setActivityId(activityId);
		}
		if (!dealUserId.equals("")) {
			query.setDealUserId(dealUserId);
		}
		if (!commentStatus.equals("")) {
			query.setCommentStatus(commentStatus);
		}
		// Descending dealtime order is what makes get(0) below the newest match.
		query.setOrderBy(" order by  dealtime desc  ");

		WhirEzFlowCommentManager whirEzFlowCommentManager = commandContext
				.getWhirEzFlowCommentManager();
		List<WhirEzFlowCommentEntity> commlist = whirEzFlowCommentManager
				.findCommentsByQueryCriteria(query);
		if (commlist != null && commlist.size() > 0) {
			WhirEzFlowCommentEntity comment = commlist.get(0);
			comment.setCommentStatus(0);
			whirEzFlowCommentManager.update(comment);
		}
		return methodParams;

	}

	/**
	 * Updates an existing comment or inserts a new one, using the entity passed under
	 * "whirEzFlowCommentEntity". The filter values only decide which branch runs. They are not
	 * copied into the entity.
	 */
	public Map<String, Object> insert(Map<String, Object> methodParams) {
		WhirEzFlowCommentQueryImpl query = new WhirEzFlowCommentQueryImpl();
		String recordId = methodParams.get("recordId") != null ? methodParams
				.get("recordId").toString() : "";
		String processInstanceId = methodParams.get("processInstanceId") != null ? methodParams
				.get("processInstanceId").toString() : "";

		String revision = methodParams.get("revision") != null ? methodParams
				.get("revision").toString() : "";

		String activityId = methodParams.get("activityId") != null ? methodParams
				.get("activityId").toString() : "";

		String dealUserId = methodParams.get("dealUserId") != null ? methodParams
				.get("dealUserId").toString() : "";

		String commentStatus = methodParams.get("commentStatus") != null ? methodParams
				.get("commentStatus").toString()
				: "";
		if (!recordId.equals("")) {
			query.setRecordId(recordId);
		}
		if (!processInstanceId.equals("")) {
			query.setProcessInstanceId(processInstanceId);
		}
		if (!revision.equals("")) {
			query.setRevision(revision);
		}
		if (!activityId.equals("")) {
			query.setActivityId(activityId);
		}
		if (!dealUserId.equals("")) {
			query.setDealUserId(dealUserId);
		}
		if (!commentStatus.equals("")) {
			query.setCommentStatus(commentStatus);
		}
		WhirEzFlowCommentManager whirEzFlowCommentManager = this.commandContext
				.getWhirEzFlowCommentManager();
		// The entity must be present; if it is null, setId or insert below throws a
		// NullPointerException.
		WhirEzFlowCommentEntity comment = (WhirEzFlowCommentEntity) methodParams
				.get("whirEzFlowCommentEntity");

		// No order is set here, so when several comments match, the one that get(0) picks depends
		// on the manager's default ordering.
		List<WhirEzFlowCommentEntity> commlist = whirEzFlowCommentManager
				.findCommentsByQueryCriteria(query);
		// Both conditions are needed for an update: with commentStatus "1" and matches found, a
		// new row is still inserted.
		if (commlist != null && commlist.size() > 0
				&& commentStatus.equals("0")) {
			WhirEzFlowCommentEntity oldcomment = commlist
					.get(0);
			// Taking the old id makes update overwrite that stored row with the caller's entity
			// instead of adding a row.
			comment.setId(oldcomment.getId());
			whirEzFlowCommentManager.update(comment);
		} else {
			String dealWithTime = methodParams.get("whir_setUpDealWithTime") == null ? ""
					: methodParams.get("whir_setUpDealWithTime").toString();
			System.out
					.println(" comentservice  whir_setUpDealWithTime: "
							+ dealWithTime);
			// The string "null" is rejected as well as "", because a value that was stored as that
			// text passes the earlier null check.
			if (dealWithTime != null && !dealWithTime.equals("null")
					&& !dealWithTime.equals("")) {
				// The time is recorded on the command context that is current for this thread, not
				// on the entity, and only when a new comment is inserted.
				CommandContext cc = Context.getCommandContext();
				cc.addDealingProperty("whir_setUpDealWithTime",
						dealWithTime);
			}
			comment.insert();
		}

		// Puts the entity back so the caller sees the id it ended up with: the reused id after an
		// update, or whatever insert assigned.
		methodParams.put("whirEzFlowCommentEntity", comment);

		return methodParams;

	}

	/**
	 * The id must be a String; any other type throws ClassCastException. The lookup result is
	 * stored as is, even when nothing is found.
	 */
	public Map get(Map methodParams) {
		String id = (String) methodParams.get("id");
		WhirEzFlowCommentManager whirEzFlowCommentManager = commandContext
				.getWhirEzFlowCommentManager();
		WhirEzFlowCommentEntity comment = whirEzFlowCommentManager
				.findCommentById(id);
		methodParams.put("whirEzFlowCommentEntity", comment);

		return methodParams;

	}

	/**
	 * Deletes by id only. The map is returned unchanged.
	 */
	public Map<?, ?> delete(Map<?, ?> methodParams) {
		String id = (String) methodParams.get("id");
		WhirEzFlowCommentManager whirEzFlowCommentManager = commandContext
				.getWhirEzFlowCommentManager();
		whirEzFlowCommentManager.delete(id);

		return methodParams;

	}

	/**
	 * Uses the same six filters as updateStatusByCriteria and passes them straight to
	 * deleteByCriteria. When all six values are missing or empty, the query carries no filter at
	 * all.
	 */
	public Map<?, ?> deleteByCriteria(Map<?, ?> methodParams) {
		WhirEzFlowCommentQueryImpl query = new WhirEzFlowCommentQueryImpl();
		String recordId = methodParams.get("recordId") != null ? methodParams
				.get("recordId").toString() : "";
		String processInstanceId = methodParams.get("processInstanceId") != null ? methodParams
				.get("processInstanceId").toString() : "";
		String revision = methodParams.get("revision") != null ? methodParams
				.get("revision").toString() : "";
		String activityId = methodParams.get("activityId") != null ? methodParams
				.get("activityId").toString() : "";
		String dealUserId = methodParams.get("dealUserId") != null ? methodParams
				.get("dealUserId").toString() : "";
		String commentStatus = methodParams.get("commentStatus") != null ? methodParams
				.get("commentStatus").toString()
				: "";
		if (!recordId.equals("")) {
			query.setRecordId(recordId);
		}
		if (!processInstanceId.equals("")) {
			query.setProcessInstanceId(processInstanceId);
		}
		if (!revision.equals("")) {
			query.setRevision(revision);
		}
		if (!activityId.equals("")) {
			query.setActivityId(activityId);
		}
		if (!dealUserId.equals("")) {
			query.setDealUserId(dealUserId);
		}
		if (!commentStatus.equals("")) {
			query.setCommentStatus(commentStatus);
		}

		WhirEzFlowCommentManager whirEzFlowCommentManager = commandContext
				.getWhirEzFlowCommentManager();
		whirEzFlowCommentManager.deleteByCriteria(query);

		return methodParams;

	}

	/**
	 * The widest query: besides the shared filters it takes the current user, lists of users,
	 * organizations and groups, a comment field and two sort keys. The results are stored under
	 * "list".
	 */
	public Map list(Map methodParams) {
		WhirEzFlowCommentQueryImpl query = new WhirEzFlowCommentQueryImpl();
		String recordId = methodParams.get("recordId") != null ? methodParams
				.get("recordId").toString() : "";
		String processInstanceId = methodParams.get("processInstanceId") != null ? methodParams
				.get("processInstanceId").toString() : "";

		String revision = methodParams.get("revision") != null ? methodParams
				.get("revision").toString() : "";

		String activityId = methodParams.get("activityId") != null ? methodParams
				.get("activityId").toString() : "";

		String dealUserId = methodParams.get("dealUserId") != null ? methodParams
				.get("dealUserId").toString() : "";

		String commentStatus = methodParams.get("commentStatus") != null ? methodParams
				.get("commentStatus").toString()
				: "";
		String commentField = methodParams.get("commentField") != null ? methodParams
				.get("commentField").toString()
				: "";
		String nowUserId = methodParams.get("nowUserId") != null ? methodParams
				.get("nowUserId").toString() : "";

		String orderBy = methodParams.get("orderBy") != null ? methodParams
				.get("orderBy").toString() : "";
		String orgorderBy = methodParams.get("orgorderBy") != null ? methodParams
				.get("orgorderBy").toString() : "";

		if (!recordId.equals("")) {
			query.setRecordId(recordId);
		}

		// nowUserId is set only when EzFlowUtil.judgeNull accepts it, not just when it is
		// non-empty.
		if (EzFlowUtil.judgeNull(nowUserId))
			query.setNowUserId(nowUserId);
		// The cast is unchecked; a list holding non-String elements fails only later, when the
		// query reads it. Empty lists are skipped, so they add no filter.
		@SuppressWarnings("unchecked")
		List<String> rangUsers = methodParams.get("rangUsers") == null ? null
				: (List<String>) methodParams.get("rangUsers");
		if (rangUsers != null && rangUsers.size() > 0) {
			query.setRangUsers(rangUsers);
		}
		@SuppressWarnings("unchecked")
		List<String> rangOrgs = methodParams.get("rangOrgs") == null ? null
				: (List<String>) methodParams.get("rangOrgs");
		if (rangOrgs != null && rangOrgs.size() > 0) {
			query.setRangOrgs(rangOrgs);
		}
		@SuppressWarnings("unchecked")
		List<String> rangGroups = methodParams.get("rangGroups") == null ? null
				: (List<String>) methodParams.get("rangGroups");
		if (rangGroups != null && rangGroups.size() > 0) {
			query.setRangGroups(rangGroups);
		}
		if (!processInstanceId.equals("")) {
			query.setProcessInstanceId(processInstanceId);
		}
		if (!revision.equals("")) {
			query.setRevision(revision);
		}
		if (!activityId.equals("")) {
			query.setActivityId(activityId);
		}
		if (!dealUserId.equals("")) {
			query.setDealUserId(dealUserId);
		}
		if (!commentStatus.equals("")) {
			query.setCommentStatus(commentStatus);
		}
		if (commentField != null && !commentField.equals("")
				&& !commentField.equals("null"))
			query.setCommentField(commentField);

		// The organization sort becomes a prefix placed before the time or duty sort. For example,
		// orgorderBy "org_desc" with orderBy "dute_asc" gives " order by   o.orgidstring desc ,
		// DEALUSER_DUTYLEVEL  , DEALTIME  desc ".
		String morderByString = "";
		if (orgorderBy.equals("org_asc")) {
			morderByString += " o.orgidstring , ";
			query.setS_orgOrderBy(orgorderBy);
		} else if (orgorderBy.equals("org_desc")) {
			morderByString += " o.orgidstring desc , ";
			query.setS_orgOrderBy(orgorderBy);
		}
		// The four known keys are turned into ORDER BY clauses. Any other non-empty orderBy value
		// is passed to the query unchanged, without the organization prefix, although
		// setS_orgOrderBy was still called.
		if (orderBy.equals("time_asc")) {
			orderBy = " order by " + morderByString + " DEALTIME ";

		} else if (orderBy.equals("time_desc")) {
			orderBy = " order by " + morderByString + " DEALTIME  desc ";
		} else if (orderBy.equals("dute_asc")) {
			orderBy = " order by  " + morderByString
					+ " DEALUSER_DUTYLEVEL  , DEALTIME  desc ";
		} else if (orderBy.equals("dute_desc")) {
			orderBy = " order by  " + morderByString
					+ " DEALUSER_DUTYLEVEL  desc  , DEALTIME  desc ";
		}

		if (!orderBy.equals(""))
			query.setOrderBy(orderBy);
		List<?> commlist = query.getList(commandContext);

		methodParams.put("list", commlist);

		return methodParams;

	}

	/**
	 * Returns false only when three things hold: the current process definition's property is
	 * "true", dealContent fails EzFlowUtil.judgeNull, and the attitude type is null, "", "null" or
	 * "0". In every other case the result is true.
	 */
	public boolean judgeCanSaveCommonWhenIsNull(String dealContent,
			String commentAttitudeType) {
		logger.debug("judgeCanSaveCommonWhenIsNull dealContent:" + dealContent);
		boolean saveOk = true;// 默认可以保存意见。
		try {
			CommandContext cc = Context.getCommandContext();
			// String.valueOf turns a missing property into "null", which is not "true", so saving
			// stays allowed.
			String processNoSaveNullComment = String.valueOf((Object) cc
					.getCurProcessDefinition().getProperty(
							"whir_processNoSaveNullComment"));
			logger.debug("processNoSaveNullComment:"
					+ processNoSaveNullComment);
			if (processNoSaveNullComment.equals("true")) {
				// 如果该配置属性为禁止当态度内容为空时，还提交的话。
				if (!EzFlowUtil.judgeNull(dealContent)) {
					if (commentAttitudeType == null
							|| commentAttitudeType.equals("")
							|| commentAttitudeType.equals("null")
							|| commentAttitudeType.equals("0")) {// 0代表无态度。
						saveOk = false;
					}

				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing command context or process definition, is only
			// printed, and the method still returns true.
			e.printStackTrace();
		}
		logger.debug("judgeCanSaveCommonWhenIsNull result:" + saveOk);
		return saveOk;
	}

	/**
	 * Same rule as judgeCanSaveCommonWhenIsNull, but the process definition is looked up by id in
	 * the engine's deployment cache instead of being taken from the current command context. This
	 * lets it run when no definition is attached to the current command. An unknown id leads to an
	 * exception, which is printed, and the result is true.
	 */
	public boolean judgeCanSaveCommonWhenIsNullWithProcessDefId(
			String dealContent, String commentAttitudeType, String prcessDefId) {
		logger.debug("judgeCanSaveCommonWhenIsNull2 dealContent:" + dealContent);
		boolean saveOk = true;// 默认可以保存意见。
		try {
			String processNoSaveNullComment = String.valueOf((Object) Context
					.getProcessEngineConfiguration().getDeploymentCache()
					.findDeployedProcessDefinitionById(prcessDefId)
					.getProperty("whir_processNoSaveNullComment"));
			logger.debug("processNoSaveNullComment:"
					+ processNoSaveNullComment);
			if (processNoSaveNullComment.equals("true")) {
				// 如果该配置属性为禁止当态度内容为空时，还提交的话。
				if (!EzFlowUtil.judgeNull(dealContent)) {
					if (commentAttitudeType == null
							|| commentAttitudeType.equals("")
							|| commentAttitudeType.equals("null")
							|| commentAttitudeType.equals("0")) {// 0代表无态度。
						saveOk = false;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("judgeCanSaveCommonWhenIsNull result:" + saveOk);
		return saveOk;
	}
}
