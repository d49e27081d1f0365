package com.cytenia.ezflow.util;

/**
 * 工作流常量类
 */
public class EzFlowFinals {

	/************************************************ 分隔控制 ********************************************************************/
	
	/**
	 * 功能分割-待处理阶段  这个阶段可以执行的动作有： 正常处理  退回  终止  转办
	 */


	
	//正在处理中的待处理阶段存在 有加签时  主办事项需要看做已处理的
	public static final String DEALTYPE_XAND="XAND";
	public static final String DEALTYPE_XOR="XOR";
	public static final String DEALTYPE_XX="XX";
	/**
	 * The constant names spell MULWATI while the stored values spell MULWAIT, so refer to the
	 * constant rather than retyping the literal.
	 */
	public static final String DEALTYPE_MULWATI_TRAN="MULWAIT_TRAN";//并签转办的记录，保存DETA_TYPE=`MULWAIT_TRAN`
	public static final String DEALTYPE_TRAN_BACKTRACK_SEND = "TRAN_BACKTRACK_SEND"; //转办后的回溯处理数据
	public static final String DEALTYPE_GATEWAIT ="GATEWAIT";//主办事项处于等待节点状态
	public static final String DEALTYPE_MULWATI = "MULWAIT";//并签人数据保存时  WHIR_MULWAITEN_MAIN=1表示主办数据  如果为0则是并签数据
	public static final String DEALTYPE_BACKTRACK_ACT_SEND = "BACKTRACK_ACT_SEND";//记录转办数据
	public static final String DEALTYPE_BACKTOBACK_SEND = "BACKTOBACK_SEND"; 
	
	/**
	 * 功能分割-完成阶段  这个阶段可以执行的动作有： 退回（需要追回  或者 不能退回）  终止  转办
	 */
	public static final String DEALTYPE_READED = "READED";//阅读记录需要保存在系统数据表里
	public static final String DEALTYPE_VIEW = "VIEW";//查看记录
	public static final String DEALTYPE_SEND = "SEND";//已传输记录
	//发送设置接收人为空的情况下  同样是发送，不同的是还要加“已办” （排除加签和普通发送路线的情况）  或者主办变成已处理后执行的发送
	public static final String DEALTYPE_SEND_WITHNULLUSER = "SEND_WITHNULLUSER";
	public static final String DEALTYPE_END = "END";//已办结事项  包括所有动作在】内
	public static final String DEALTYPE_COMPLETE = "COMPLETE";//已办
	public static final String DEALTYPE_BACK="BACK";//取回/撤回功能
	public static final String DEALTYPE_ADD="ADD";//加签功能
	public static final String DEALTYPE_CANCEL = "CANCEL";//终止记录
	public static final String DEALTYPE_ABANDON = "ABANDON";//作废记录
	public static final String DEALTYPE_COERCE = "COERCE";//强制办结记录
	public static final String DEALTYPE_COMPLETE_SEND_READ = "COMPLETE_SEND_READ";//已办送阅
	public static final String DEALTYPE_TRAN = "TRAN";//转办记录
	
	/**增加按钮撤回   SEND-》 RECALL**/
	public static final String DEALTYPE_RECALL = "RECALL"; //撤回  多用于移动OA上
	public static final String DEALTYPE_DRAWBACK = "DRAWBACK"; //收回  多用于移动OA上
	/**增加按钮发送阅知/自动办理   SEND-》 sendRead/autoDeal 这两个按钮不会记录到whir_Processactinstanace表中**/
	public static final String DEALTYPE_SENDREAD = "sendRead";
	/**
	 * Unlike the other deal types, these two values are camelCase. String comparison is
	 * case-sensitive, so "SENDREAD" would not match.
	 */
	public static final String DEALTYPE_AUTODEAL = "autoDeal"; 


	//项目里面可能用多的常量
	public static final String METHOD_CODE = "method_code";//执行事件code
	/**
	 * These are lookup keys: renaming a constant leaves lookups unchanged, but changing its string
	 * does not.
	 */
	public static final String CLASS_NAME = "className";//执行事件java类名
	public static final String METHOD_NAME_FINDPROCESSINFO_BYID = "findProcessInfoById";//通过id查找单个工作流信息的方法名
	public static final String PROPERTYNAME_TIMER_DECLARATION = "whir_timerDeclarations";//当前任务设置的代办人
	
	
	//定义路线代办人的tranactorType
	//取系统默认
	public static final String TRANSACTORTYPE_SYSTEM_ROLE ="systemRole";		
	//返回发起人
	public static final String TRANSACTORTYPE_INITIATOR ="initiator";			
	//返回当前节点选择的用户
	public static final String TRANSACTORTYPE_APPROVALRIGHT ="approvalRight";			
	//返回上一节点处理人的上级领导
	public static final String TRANSACTORTYPE_PREVTRANSACTOR_LEADER ="prevTransactorLeader";	
	//返回上一节点处理人同级机构负责人	
	public static final String TRANSACTORTYPE_PREVTRANSACTOR_ORG ="prevTransactorOrg";	
	//返回上一节点处理人
	public static final String TRANSACTORTYPE_PREVTRANSACTORS ="prevTransactors";		
	//返回已选择的办理人
	public static final String TRANSACTORTYPE_ACTIVITY_TRANSACTOR ="activityTransactor";		
	//返回已选择的办理人的直接上级领导
	public static final String TRANSACTORTYPE_ACTIVITY_TRANSACTOR_LEADER ="activityTransactorLeader";		
	//返回已选择的组织负责人
	public static final String TRANSACTORTYPE_CHOOSE_ORG ="chooseOrgLeader";			
	//返回发起人的机构的负责人
	public static final String TRANSACTORTYPE_INITIATOR_LEADER_ORG ="initiatorLeaderOrg";		
	//所有用户
	public static final String TRANSACTORTYPE_ALLUSER ="allUser";					
	//某些组
	public static final String TRANSACTORTYPE_SOMEGOROUPS ="someGroups";					
	//某些组织
	public static final String TRANSACTORTYPE_ORG_SONORGS ="orgAndsonOrgs";					
	//某些用户
	public static final String TRANSACTORTYPE_SOMEUSERS ="someUsers";						
	//某些范围
	public static final String TRANSACTORTYPE_SOMESCOPE ="someScope";	
	//某些表单字段的值
	public static final String TRANSACTORTYPE_SOMEFIELD ="someField";
	//由指定接口决定任务节点处理人	
	public static final String TRANSACTORTYPE_SET_ALLTRANSACTORS ="setAllTransactors";		
	//由指定接口决定任一任务节点的处理人	
	public static final String TRANSACTORTYPE_SET_BYINTERFACE ="setByInterface";		
				
		
	
	
	
	//定义流程实例的变量名称
	
	public static final String PROCESSINSTNANCE_INITIATOR ="initiator";//流程实例里存储发起人的变量名称
	
		
	//定义流程实例中保存变量的变量名
	

	//下一节点的默认选定人员
	public static final String TRANSACTOY_INFO_DEFAULT_USERS = "defaultUsers";
	//处理组织信息
	public static final String TRANSACTOY_INFO_ORGS = "orgs";
	//处理组信息
	public static final String TRANSACTOY_INFO_GROUPS = "groups";
	//处理用户信息
	public static final String TRANSACTOY_INFO_USERS = "users";
	//处理范围信息
	public static final String TRANSACTOY_INFO_SCOPE = "scopes";
	//遍历当前组织的下属组织
	public static final String TRANSACTOY_INFO_TREE_SCOPE = "tree_scopes";
	//当前用户所在部门负责人
	public static final String TRANSACTOY_INFO_ORG_CHARGE = "orgCharge";
	//当前用户所在部门下的用户
	public static final String TRANSACTOY_INFO_ORG_DEPART = "orgDepart";
	//用户拥有的人员身份
	@Deprecated
	public static final String TRANSACTOY_INFO_IDENTITY = "allIdentitys";		//已完结  但是,多级加签时需要，暂时保留


	
	//定义打开工单的类型
	
	public static final String OPENTYPE_WATING_DEAL = "waitingDeal";//待办
	/**
	 * These values repeat those in EzFlowOpenTypeFinals (waitingDeal, waitingRead, dealed, readed,
	 * myTask, mailView); change both classes together or the two sets stop matching.
	 */
	public static final String OPENTYPE_WATING_READ = "waitingRead";//待阅 
	public static final String OPENTYPE_DEALED = "dealed";//已办
	public static final String OPENTYPE_READED = "readed";//已阅
	public static final String OPENTYPE_MYTASK = "myTask";//我的工作
	public static final String OPENTYPE_IBACKED = "ibacked";//已完结事项中退回的工单 点击查看先查看正在处理阶段 后查看已完结阶段
	public static final String OPENTYPE_MYUNDER_WAITING_DEAL = "myUnderWaitingDeal";//下属待办
	
	public static final String OPENTYPE_TRAN = "tran";//转办
	public static final String OPENTYPE_RELATION = "relation";//关联
	public static final String OPENTYPE_STANDFOR = "standfor";//代填  
	
	public static final String OPENTYPE_OTHER = "other";//其它（获取任务信息）
	public static final String OPENTYPE_MAIL = "mailView";//邮箱查看
	
	
	
	/**
	 * PROCESS_STATUS_DEALING = 1; //正在处理中
	 * PROCESS_STATUS_END  =   100; //正常结束
	 * PROCESS_STATUS_BACK  =   -1; //已退回
	 * PROCESS_STATUS_CANCEL  =   -2; //已终止
	 * PROCESS_STATUS_ABANDON =  -3; //已作废
	 * PROCESS_STATUS_COERCE =   100; //强制办结
	 **/
	//定义流程状态 数字
	public static final Integer PROCESS_STATUS_DEALING = 1; //正在处理中
	/**
	 * These are Integer objects, so compare with equals, since a status obtained elsewhere need
	 * not be the same object.
	 */
	public static final Integer PROCESS_STATUS_END  =   100; //正常结束
	/**
	 * Every state that is neither running nor finished has a negative value.
	 */
	public static final Integer PROCESS_STATUS_BACK  =   -1; //已退回
	public static final Integer PROCESS_STATUS_CANCEL  =   -2; //已终止
	public static final Integer PROCESS_STATUS_ABANDON =  -3; //已作废   已弃用
	/**
	 * Shares 100 with PROCESS_STATUS_END, so a status value alone cannot tell a forced completion
	 * from a normal end.
	 */
	public static final Integer PROCESS_STATUS_COERCE =   100; //强制办结
	
	
	/**
	 * PROCESS_PRIORITY_TETI = 50; //特提
	 * PROCESS_PRIORITY_TEJI  =   40; //特急
	 * PROCESS_PRIORITY_JIJIAN  =   30; //急件
	 * PROCESS_PRIORITY_JIAJI  =   20; //加急
	 * PROCESS_PRIORITY_YIBAN =  10; //一般
	 * 
	 **/
	//定义详单紧急程度
	public static final int PROCESS_PRIORITY_TETI = 50; //特提
	/**
	 * A higher number means more urgent, in steps of 10, so sorting by value descending orders by
	 * urgency.
	 */
	public static final int PROCESS_PRIORITY_TEJI  =   40; //特急
	public static final int PROCESS_PRIORITY_JIJIAN  =   30; //急件
	public static final int PROCESS_PRIORITY_JIAJI  =   20; //加急
	public static final int PROCESS_PRIORITY_YIBAN =  10; //一般
	
	/**
	 * processinstance表单中 WHIR_CURRENTHANDEL 当前任务名称待发 下面为一些通用的标信息
	 * 获取用户主管部门、所在部门等  上级机构
	 .
	 */
	public static final String SYSTEM_ORGINFO_INIORG = "-1"; //获得发起人自己所属机构
	/**
	 * These codes are strings and must be compared with equals; "-1" here is unrelated to the
	 * integer PROCESS_STATUS_BACK.
	 */
	public static final String SYSTEM_ORGINFO_INI_UPORG = "-2"; //获得发起人自己所属机构的上级机构
	public static final String SYSTEM_ORGINFO_INI_DOWNORG = "-3"; //获得发起人自己所属机构的下级机构
	public static final String SYSTEM_ORGINFO_INI_SAMEPOSITION = "-4"; //获得发起人自己所属机构上平级机构
	public static final String SYSTEM_ORGINFO_NOW_UPORG = "-5"; //获得当前操作人自己所属机构的上级机构
	public static final String SYSTEM_ORGINFO_NOW_DOWNORG = "-6"; //获得当前操作人自己所属机构的下级机构
	
	/*******************************
	 * 开发人员可直接使用的分级角色机构条件串
	 *********************************************************/
	public static final String CONDI_INITIATOR_DUTY = "condi_initiatorDuty";					//发起人职务
	public static final String CONDI_INITIATOR_DUTYLEVEL= "condi_initiatorDutyLevel";				//发起人职务级别	
	public static final String CONDI_INITIATOR_ORGNAME="condi_initiatorOrgName";							//发起人机构名称
	public static final String CONDI_INITIATOR_LEADERDUTYLEVEL = "condi_initiatorLeaderDutyLevel";				//发起人的上级职务级别
																												//同步发起人与审批人的职务（建议使用该条件串）
	public static final String CONDI_PRETRANSACTOR_DUTYLEVEL="condi_preTransactorDutyLevel";			//上一步处理人职务级别
	public static final String CONDI_PRETRANSACTOR_LEADERDUTYLEVEL = "condi_preTransactorLeaderDutyLevel";	//上一步处理人的上级职务级别
																												//仅适用于已完成
																												//并且职务级别为5的用户
																												//否则该角色、机构下用户均为可操作人员
	public static final String CONDI_INITIATOR_LEADER_ACCOUNT="condi_initiatorLeaderUserAccount";			
																			//发起人的机构上级领导，按照职务级别取人 3，4 --3级就是正职；
																			//4代表副职，如果在 3级中找不到人,再到4级去找
	public static final String CONDI_INITIATOR_DEPART_LEADER_ACCOUNT="condi_initiatorDepartLeaderUserAccount";			
																			//发起人的部门上级领导，按照职务级别取人 3，4--3级就是正职；
																			////4代表副职，如果在3级中找不到人,再到4级去找
	public static final String CONDI_INITIATOR_CHARGE_LEADER_ACCOUNT="condi_initiatorChargeLeaderUserAccount";			
																			//发起人的部门分管领导，按照职务级别取人 3，4，5 --3级就是正职；
																			//4代表副职，如果在 3级中找不到人,再到4级去找;
																			//5代表 部门分管领导@这里提供了审批权级别的验证@;以上三个只是：部门正职，部门副职，部门分管领导;
																			//在条件串中，就默认为部门正职，即现在已在部门办理事务的部门领导;如发起人自己为该部门正职，或副职，也会将发起人查询出来
																			//此条件串取人,已经确定了 用户--新闻--工作流模块--而且不带部门，即仅仅事务性工具选人的--选人人员查询
	public static final String CONDI_INITIATOR_APPROVALLEVEL="condi_initiatorApprovalLevel";					//发起人审批权中的审批级别
	/**
	 * Each constant goes one level further up from the initiator's organisation; none exists
	 * beyond the sixth.
	 */
	public static final String CONDI_INITIATOR_ONELEVEL="condi_initiatorOneLevel";					//发起人上级机构
	public static final String CONDI_INITIATOR_TWOLEVEL="condi_initiatorTwoLevel";					//发起人上上级机构
	public static final String CONDI_INITIATOR_THREELEVEL="condi_initiatorThreeLevel";				//发起人上上上级机构
	public static final String CONDI_INITIATOR_FOURLEVEL="condi_initiatorFourLevel";					//发起人上上上上级机构
	public static final String CONDI_INITIATOR_FIVELEVEL="condi_initiatorFiveLevel";					//发起人上上上上上级机构
	public static final String CONDI_INITIATOR_SIXLEVEL="condi_initiatorSixLevel";					//发起人上上上上上上级机构
	
	
	/**
	 * Primitive and String constants with literal values are inlined into the classes that use
	 * them, so changing one here requires those classes to be recompiled too.
	 */
	public static final boolean ENABLE_COMPLETE_BACK = true; //已完结页面默认设置允许已完结界面查看退回的正在办理的事广 开关
	public static final boolean ENABLE_BAOHAN_NOWATING = false;//已完成打开功能  是否允许有待办的工单打开查看 默认不兼容打开 已完成界面查看退回的在办理工单
	
	
	
}
