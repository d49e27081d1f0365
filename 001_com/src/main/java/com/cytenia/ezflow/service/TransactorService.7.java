package com.cytenia.ezflow.service;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

public class TransactorService extends ServiceBase {
	
	protected static final Logger LOGGER = Logger
			.getLogger(TransactorService.class.getName());

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(TransactorService.class.getName());

	/**
	 * 自动办理
	 */
	public void dealTransactor_auto(ActivityImpl activity,
			ActivityExecution execution) {
		List<String> assigneeList = new ArrayList();

		ChoosedActivityVO vo = getChoosedActivityVOWithTransactor(activity,
				execution, "auto", null);
		if (vo.getDealTransactorInfoVO() != null) {
			TransactorInfoVO transactorInfovo = vo.getDealTransactorInfoVO();
			List<IdentityVO> userLisst = transactorInfovo.getIdentityVOList();

			if ((transactorInfovo.getType().equals("users")||transactorInfovo.getType().equals("defaultUsers"))
					&& userLisst.size() > 0 && userLisst.size() < 50) {
				for (IdentityVO identityVO : userLisst) {
					assigneeList.add(identityVO.getIdentityCode());
					commandContext.addDealUserInfo((UserInfoVO) identityVO);
				}
			} else {
				if (commandContext.getDealingProperty("auto_defaultDeal_UserAccounts") == null) {
					System.out.println("自动跳转不成功.");
					throw new ActivitiException(
							"can not autoDeal  beacause   user can not in  scope");
				}
				List<String[]> list = (List) commandContext
						.getDealingProperty("auto_defaultDeal_UserAccounts");
				if ((list != null) && (list.size() > 0)) {
					for (String[] userInfo : list) {
						assigneeList.add(userInfo[2]);
						commandContext
								.addDealUserInfo(new UserInfoVO(userInfo[0],
										userInfo[1], userInfo[2]));
					}
				}
			}
		}
		commandContext.dealUserProxy();

		if (commandContext.getCurExecutionEntity() != null) {
			commandContext.getCurExecutionEntity().setVariable(
					activity.getId() + "_assigneeList", assigneeList);
		} else {
			execution.setVariable(activity.getId() + "_assigneeList",
					assigneeList);

		}

	}

	public ChoosedActivityVO getChoosedActivityVOWithTransactor(
			ActivityImpl activity, ActivityExecution execution, String type,
			Map tableInfoMap) {
		ChoosedActivityVO vo = new ChoosedActivityVO();
		vo.setActivityId(activity.getId());
		vo.setActivityName(activity.getProperty("name") + "");
		vo.setNoteRemindType(activity.getProperty("whir_noteRemindType") + "");

		if (execution != null) {
			vo.setProcessInstanceId(execution.getProcessInstanceId());
		}

		logger.debug("getChoosedActivityVOWithTransactor  type:" + type);
		logger.debug("getChoosedActivityVOWithTransactor  activity.getId():"
				+ activity.getId());

		if (!type.equals("onlyRead")) {
			List<Map<String, Object>> taskParticipantTypelist = (List) activity
					.getProperty("whir_taskParticipantType");

			if ((taskParticipantTypelist != null)
					&& (taskParticipantTypelist.size() > 0)) {

				String isSingle = "false";
				logger.debug("getChoosedActivityVOWithTransactor whir_taskSequenceType:"
						+ activity.getProperty("whir_taskSequenceType"));

				if ((activity.getProperty("whir_taskSequenceType") != null)
						&& (activity.getProperty("whir_taskSequenceType")
								.toString().equals("monopolise_single"))) {
					isSingle = "true";
				}
				logger.debug("getChoosedActivityVOWithTransactor isSingle:"
						+ isSingle);

				vo.setDealTransactorInfoVO(getTrnsctorBy_XML_exectution(
						taskParticipantTypelist.get(0), execution,
						"deal", isSingle, tableInfoMap));
			}
		}
		if ((!type.equals("onlyDeal")) && (!type.equals("auto"))) {
			List<Map<String, Object>> taskReadParticipantTypeList = (List) activity
					.getProperty("whir_taskReadParticipantType");
			if ((taskReadParticipantTypeList != null)
					&& (taskReadParticipantTypeList.size() > 0)) {
				vo.setReadTransactorInfoVO(getTrnsctorBy_XML_exectution(
						taskReadParticipantTypeList.get(0), execution,
						type, "false", tableInfoMap));
			}
		}

		return vo;
	}

	/**
	 * 获取发起人转办理人，领导转办理人。
	 */
	private TransactorInfoVO get_initiator(Map<String, Object> taskParticipantTypeMap) {
		String type = taskParticipantTypeMap.get("type") == null ? "": taskParticipantTypeMap.get("type").toString();

		logger.debug("开始 get_initiator  type:" + type);

		UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();

		logger.debug("  getId:" + userVO.getId());
		logger.debug("  getIdentityCode:" + userVO.getIdentityCode());
		logger.debug("  getUserId:" + userVO.getUserId());
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		if (type.equals("Initiator")) {
			transactorInfoVO = new TransactorInfoVO("defaultUsers");

			// 判断账号是否被禁用
			UserInfoService us = new UserInfoService();
			boolean isActiveUser = us.isActiveUser(userVO.getUserId());
			logger.debug("isActiveUser----->" + isActiveUser);
			if (isActiveUser) {
				transactorInfoVO.addIdentityVO(userVO);
			}
		} else if (type.equals("Leader")) {
			List<UserInfoVO> leaders = userVO.getLeaders();
			if ((leaders != null) && (leaders.size() > 0)) {
				for (UserInfoVO vo : leaders)
					transactorInfoVO.addIdentityVO(vo);
			} else {
				return transactorInfoVO;
			}

		} else if (type.equals("DepartLeader")) {
			LOGGER.fine(" \t取部门领导  DepartLeader");
			List<UserInfoVO> departLeaders = userVO.getDepartLeaders();
			if ((departLeaders != null) && (departLeaders.size() > 0)) {
				for (UserInfoVO vo : departLeaders)
					transactorInfoVO.addIdentityVO(vo);
			} else {
				return transactorInfoVO;
			}
		} else if (type.equals("ChargeLeader")) {
			List<UserInfoVO> chargeLeaders = userVO.getChargeLeaders();
			if ((chargeLeaders != null) && (chargeLeaders.size() > 0)) {
				for (UserInfoVO vo : chargeLeaders)
					transactorInfoVO.addIdentityVO(vo);
			} else {
				return transactorInfoVO;
			}
		}

		return transactorInfoVO;
	}

	/**
	 * 审批权限
	 */
	public TransactorInfoVO get_approvalRight(
			Map<String, Object> taskParticipantTypeMap) {
		String type = taskParticipantTypeMap.get("type") == null ? ""
				: taskParticipantTypeMap.get("type").toString();

		logger.debug("开始 get_approvalRight  type:" + type);

		UserInfoVO userVO = Context.getCommandContext().getInitiatorVO();

		logger.debug("userVO.getId():" + userVO.getId());
		logger.debug("userVO.getIdentityCode():" + userVO.getIdentityCode());
		logger.debug("userVO.getUserId():" + userVO.getUserId());

		logger.debug("getOrgVO().getId():" + userVO.getOrgVO().getId());
		logger.debug("getOrgVO().getIdentityId():"
				+ userVO.getOrgVO().getIdentityId());

		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		OrganizationBD organizationBD = new OrganizationBD();
		OrganizationVO vo = organizationBD.getOrgByOrgId(userVO.getOrgVO()
				.getIdentityId());

		String oneLevelUserId = vo.getOneLevelUserId() == null ? "" : vo.getOneLevelUserId();
		String twoLevelUserId = vo.getTwoLevelUserId() == null ? "" : vo.getTwoLevelUserId();
		String threeLevelUserId = vo.getThreeLevelUserId() == null ? "" : vo.getThreeLevelUserId();
		String fourLevelUserId = vo.getFourLevelUserId() == null ? "" : vo.getFourLevelUserId();
		String fiveLevelUserId = vo.getFiveLevelUserId() == null ? "" : vo.getFiveLevelUserId();
		String sixLevelUserId = vo.getSixLevelUserId() == null ? ""	: vo.getSixLevelUserId();

		int inItiatorUserLevel = 100;

		if ((sixLevelUserId != null)
				&& (sixLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 6;
		}
		if ((fiveLevelUserId != null)
				&& (fiveLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 5;
		}
		if ((fourLevelUserId != null)
				&& (fourLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 4;
		}
		if ((threeLevelUserId != null)
				&& (threeLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 3;
		}
		if ((twoLevelUserId != null)
				&& (twoLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 2;
		}
		if ((oneLevelUserId != null)
				&& (oneLevelUserId.indexOf("$" + userVO.getUserId() + "$") >= 0)) {
			inItiatorUserLevel = 1;
		}

		int taskSetLevel = 100;
		String empId = "";
		if (type.equals("oneLevel")) {
			empId = oneLevelUserId;
			taskSetLevel = 1;
		} else if (type.equals("twoLevel")) {
			empId = twoLevelUserId;
			taskSetLevel = 2;
		} else if (type.equals("threeLevel")) {
			empId = threeLevelUserId;
			taskSetLevel = 3;
		} else if (type.equals("fourLevel")) {
			empId = fourLevelUserId;
			taskSetLevel = 4;
		} else if (type.equals("fiveLevel")) {
			empId = fiveLevelUserId;
			taskSetLevel = 5;
		} else if (type.equals("sixLevel")) {
			empId = sixLevelUserId;
			taskSetLevel = 6;
		}

		String empIds = "-1";
		if (empId != null) {
			empIds = EzFlowUtil.dealStrForIn(empId, '$', "");
		}

		String sql = " select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a  where a.userIsDeleted=0 and a.USERISACTIVE=1 and (a.userAccounts is not null and a.userAccounts <> ' ') ";

		sql = sql + " and a.emp_id  in (" + empIds + ")";

		logger.debug("get_prevTransactorLeader sql:" + sql);

		if (!CommonUtils.isEmpty(empId)) {
			UtilService utilService = new UtilService();
			List<Map> searList = utilService.searchBySql(sql);
			for (Map empmap : searList) {
				logger.debug("USERACCOUNTS----->$"
						+ empmap.get("USERACCOUNTS") + "$");
				logger.debug("taskSetLevel----->" + taskSetLevel);
				logger.debug("inItiatorUserLevel----->" + inItiatorUserLevel);
				if (!userVO.getId().equals(
						"$" + empmap.get("USERACCOUNTS") + "$")
						&& (inItiatorUserLevel > taskSetLevel)) {
					transactorInfoVO.addIdentityVO(new UserInfoVO(empmap
							.get("EMP_ID") + "", empmap.get("EMPNAME") + "",
							empmap.get("USERACCOUNTS") + ""));
				}
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}

	/**
	 * 获取上一环节办理人的领导。
	 */
	private TransactorInfoVO get_prevTransactorLeader(
			Map taskParticipantTypeMap) {
		TransactorInfoVO transactorInfoVO = new TransactorInfoVO("users");

		String and = taskParticipantTypeMap.get("dutyLevelOperateAnd") == null ? ""
				: taskParticipantTypeMap.get("dutyLevelOperateAnd").toString();
		String dutyLevelOperate = taskParticipantTypeMap.get("dutyLevelOperate") == null ? ""
				: taskParticipantTypeMap.get("dutyLevelOperate").toString();
		String dutyLevel = taskParticipantTypeMap.get("dutyLevel") == null ? ""
				: taskParticipantTypeMap.get("dutyLevel").toString();

		String curActivityId = commandContext.getCurActivityId();
		logger.debug("curActivityId:" + curActivityId);
		ProcessDefinitionEntity deployedProcessDefinition = Context
				.getProcessEngineConfiguration().getDeploymentCache()
				.findDeployedProcessDefinitionById(commandContext.getCurProcessDefinitionId());
		
		ActivityImpl activityImpl = deployedProcessDefinition.findActivity(curActivityId);
		
		String taskSequenceType = "";
		logger.debug("whir_taskSequenceType:"
				+ activityImpl.getProperty("whir_taskSequenceType"));

		if (activityImpl.getProperty("whir_taskSequenceType") != null) {
			taskSequenceType = activityImpl.getProperty("whir_taskSequenceType").toString();
		}
		logger.debug("开始 taskSequenceType:" + taskSequenceType);
		String allLeadsUserIds = "";
		if (taskSequenceType.equals("monopolise")) {// 独占
			UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
			List<UserInfoVO> leaders = userVO.getLeaders();
			if ((and != null) && (and.equals("yu"))) {
				for (UserInfoVO vo : leaders)
					allLeadsUserIds = allLeadsUserIds + vo.getIdentityId()
							+ ",";
			} else {
				for (UserInfoVO vo : leaders)
					transactorInfoVO.addIdentityVO(vo);
			}
		}

		else {// 非独占
			ActivityService aService = new ActivityService();
			String curProcessInstanceId = commandContext.getCurProcessInstanceId();
			logger.debug("curProcessInstanceId----->" + curProcessInstanceId);
			if (!(EzFlowUtil.judgeNull(curActivityId) && EzFlowUtil.judgeNull((curProcessInstanceId)))) {
				UserInfoVO userVO = Context.getCommandContext().getCurUserInfoVO();
				List<UserInfoVO> leaders = userVO.getLeaders();
				if ((and != null) && (and.equals("yu"))) {
					for (UserInfoVO vo : leaders)
						allLeadsUserIds = allLeadsUserIds + vo.getIdentityId()
								+ ",";
				} else {
					for (UserInfoVO vo : leaders)
						transactorInfoVO.addIdentityVO(vo);
				}
			} else {
				List<IdentityVO> list = aService.getDealedUserInActivity(curActivityId, curProcessInstanceId);

				if ((list != null) && (list.size() > 0)) {

					for (int i = 0; i < list.size(); i++) {

						UserInfoVO userVO = (UserInfoVO) list.get(i);
						logger.debug("userVO.getUserId():" + userVO.getUserId());
						logger.debug("userVO.getUserName():"
								+ userVO.getUserName());
						logger.debug("userVO.getUserAccount():"
								+ userVO.getUserAccount());
						List<UserInfoVO> leaders = userVO.getLeaders();
						if ((and != null) && (and.equals("yu"))) {
							for (UserInfoVO vo : leaders)
								allLeadsUserIds = allLeadsUserIds
										+ vo.getIdentityId() + ",";
						} else {
							for (UserInfoVO vo : leaders)
								transactorInfoVO.addIdentityVO(vo);
						}
					}
				}
			}
		}

		logger.debug("and:" + and);
		logger.debug("allLeadsUserIds:" + allLeadsUserIds);

		if ((and != null) && (and.equals("yu")) && (!allLeadsUserIds.equals(""))) {
			allLeadsUserIds = allLeadsUserIds.substring(0,allLeadsUserIds.length() - 1);

			String sql = "select a.EMP_ID,a.EMPNAME,a.USERACCOUNTS  from org_employee a, oa_duty b   where  a.empduty=b.dutyName and a.userIsDeleted=0 and a.USERISACTIVE=1 and (a.userAccounts is not null and a.userAccounts <> ' ') and b.dutyLevel"
					+ dutyLevelOperate
					+ dutyLevel
					+ " and a.emp_id in(" + allLeadsUserIds + ")";

			logger.debug("get_prevTransactorLeader sql:" + sql);

			UtilService utilService = new UtilService();
			List<Map> searList = utilService.searchBySql(sql);
			for (Map empmap : searList) {
				transactorInfoVO.addIdentityVO(new UserInfoVO(empmap
						.get("EMP_ID") + "", empmap.get("EMPNAME") + "",
						empmap.get("USERACCOUNTS") + ""));
			}
			return transactorInfoVO;
		}
		return transactorInfoVO;
	}

}
