-- Legacy workflow (module ezoffice.workflow): the tables only plain SQL reaches, in EZOFFICE as
-- the code names them, and the workflow modules that it reads by id (1: the workflow's own
-- processes). The Hibernate mappings add the rest at start.

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_NEEDFLOWMODULE (
   wf_module_id integer not null,
   module_name varchar(100),
   module_formType integer default 0,
   module_singlePackage integer default 0,
   module_singleProc integer default 0,
   module_changeProcType integer default 0,
   module_procType integer default 0,
   module_chanTranType integer default 0,
   module_tranType integer default 0,
   module_chanRemind integer default 0,
   module_remind varchar(100),
   module_chanActiType integer default 0,
   module_actiType integer default 0,
   module_packRight integer default 0,
   module_packRightType varchar(100),
   module_procRight integer default 0,
   module_procRightType varchar(100),
   module_chanNoWrite integer default 0,
   module_noWrite varchar(100),
   module_actiCommType integer default 0,
   module_chanActiClass integer default 0,
   module_actiClass integer default 0,
   formClassName varchar(200),
   newFormMethod varchar(100),
   activityFormMethod varchar(100),
   completeMethod varchar(100),
   EZFLOW_CLASS_NAME varchar(200),
   EZFLOW_SAVE_METHOD varchar(100),
   EZFLOW_UPDATE_METHOD varchar(100),
   EZFLOW_COMPLETER_METHOD varchar(100),
   primary key (wf_module_id)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_IMMOBILITYFORM (
   wf_immoForm_id bigint not null,
   wf_module_id integer,
   immoForm_displayName varchar(200),
   immoForm_realName varchar(200),
   formcode varchar(100),
   primary key (wf_immoForm_id)
);

INSERT IGNORE INTO EZOFFICE.WF_NEEDFLOWMODULE (wf_module_id, module_name, module_formType, module_packRight, module_packRightType, module_procRight, module_procRightType)
  VALUES (1, '工作流程', 1, 1, '02*02*02', 1, '02*02*02');

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_TRANSITION (
   wf_transition_id bigint not null,
   transitionFrom bigint,
   transitionTo bigint,
   transitionName varchar(200),
   transitionDescription varchar(500),
   EXPRESSION varchar(2000),
   defaultActivity integer default 0,
   primary key (wf_transition_id)
);
ALTER TABLE EZOFFICE.WF_TRANSITION ADD COLUMN IF NOT EXISTS transitionDescription varchar(500);
ALTER TABLE EZOFFICE.WF_TRANSITION ADD COLUMN IF NOT EXISTS EXPRESSION varchar(2000);
ALTER TABLE EZOFFICE.WF_TRANSITION ADD COLUMN IF NOT EXISTS defaultActivity integer default 0;

-- a transition's condition: a form field compared with a value, or an expression
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_TRANSITIONRESTRICTION (
   wf_transitionrestriction_id bigint not null,
   wf_transition_id bigint,
   conditionField bigint,
   relation varchar(20),
   compareValue varchar(500),
   conditionalExpression varchar(2000),
   conditionalExpressionDisplay varchar(2000),
   DOMAIN_ID varchar(50) default '0',
   primary key (wf_transitionrestriction_id)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_DEALWITH (
   wf_dealwith_id bigint not null,
   databasetable_id bigint,
   databaserecord_id bigint,
   activityName varchar(200),
   activity_id bigint,
   nextActivityName varchar(200),
   nextActivityId bigint,
   curActivityStatus integer default 0,
   curStepCount integer,
   activityClass integer,
   subProcWorkId bigint default 0,
   primary key (wf_dealwith_id)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_DEALWITHCOMMENT (
   wf_dealwithcomment_id bigint not null,
   dealwithemployee_id bigint,
   dealwithemployeecomment text,
   dealwithtime datetime,
   wf_dealwith_id bigint,
   standForUserId bigint default 0,
   standForUserName varchar(100),
   isStandForComm integer default 0,
   commentField varchar(100),
   primary key (wf_dealwithcomment_id)
);
-- commtype 1: the comment with which a work was sent back (getDealWithCommentNotBack leaves those out).
ALTER TABLE EZOFFICE.WF_DEALWITHCOMMENT ADD COLUMN IF NOT EXISTS commtype integer;
-- the comment's content type and the split-flow branch of the step, as the comment lists read them
-- (WorkFlowEJBBean.getDealWithCommentNotBack)
ALTER TABLE EZOFFICE.WF_DEALWITHCOMMENT ADD COLUMN IF NOT EXISTS CONTENTTYPE varchar(20);
ALTER TABLE EZOFFICE.WF_DEALWITH ADD COLUMN IF NOT EXISTS deal_isForkTask integer default 0;
ALTER TABLE EZOFFICE.WF_DEALWITH ADD COLUMN IF NOT EXISTS deal_forkStepCount integer default 0;
ALTER TABLE EZOFFICE.WF_DEALWITH ADD COLUMN IF NOT EXISTS deal_forkId bigint default 0;

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_IMMOBILITYFIELD (
   wf_immoField_id bigint not null,
   wf_immoForm_id bigint,
   immoField_displayName varchar(200),
   immoField_realName varchar(200),
   immoField_canRemind integer default 0,
   immoField_poField varchar(200),
   immoField_canModify integer default 0,
   immoField_canIdea varchar(10),
   primary key (wf_immoField_id)
);

-- a fixed form's key column (the workflow reads a field's value from its table by it) and the range
-- of people it is offered to (empty: everyone)
ALTER TABLE EZOFFICE.WF_IMMOBILITYFORM ADD COLUMN IF NOT EXISTS immoForm_primaryKey varchar(100), ADD COLUMN IF NOT EXISTS rangUserIds text,
  ADD COLUMN IF NOT EXISTS rangOrgIds text, ADD COLUMN IF NOT EXISTS rangGroupIds text, ADD COLUMN IF NOT EXISTS start_url varchar(500);
-- the office-supplies module's (13) fixed flow forms, which the warehouse list and the subsidiary menu
-- read (the latest first): the stock-in (采购进货, 领用退库, 物品退货 flows: GJ_PTMASTER) and the
-- stock-out (领用出库: GJ_SSMASTER), keyed by ID, with their mapped columns as fields
INSERT IGNORE INTO EZOFFICE.WF_IMMOBILITYFORM (wf_immoForm_id, wf_module_id, immoForm_displayName, immoForm_realName, immoForm_primaryKey)
  VALUES (1301, 13, '入库单', 'GJ_PTMASTER', 'ID'), (1302, 13, '出库单', 'GJ_SSMASTER', 'ID');
INSERT IGNORE INTO EZOFFICE.WF_IMMOBILITYFIELD (wf_immoField_id, wf_immoForm_id, immoField_displayName, immoField_realName, immoField_poField)
  VALUES (130101, 1301, '仓库', 'PTSTOCK', 'ptStock'), (130102, 1301, '审核标志', 'CHECKFLAG', 'checkFlag'),
  (130201, 1302, '仓库', 'SSSTOCK', 'ssStock'), (130202, 1302, '审核标志', 'CHECKFLAG', 'checkFlag');

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_WORKFLOWWRITECONTROL (
   wf_workflowprocess_id bigint not null,
   writeControlField bigint not null,
   primary key (wf_workflowprocess_id, writeControlField)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDACTIVITY (
   WF_ProceedActivity_Id bigint not null,
   wf_activity_id bigint,
   activityName text,
   activityDescription text,
   activityType integer,
   allowStandFor integer,
   allowCancel integer,
   allowTransition integer,
   participantType integer,
   participantUser text,
   participantGroup text,
   participantUserName text,
   participantUserField text,
   pressType text,
   deadLineTime text,
   pressMotionTime integer,
   activityDocumentation text,
   activityIcon text,
   activityBeginEnd integer,
   dealWithSign text,
   wf_workflowprocess_id bigint,
   employee_id bigint,
   ttable_id bigint,
   trecord_id bigint,
   transactType text,
   actiCommField text,
   needPassRound text,
   passRoundUserType integer,
   passRoundUser text,
   passRoundUserGroup text,
   passRoundUserName text,
   passRoundUserField text,
   passRoundCommField text,
   participantRole text,
   passRoundRole text,
   activityClass integer,
   activitySubProc text,
   subProcType integer,
   PARTICIPANTGIVENORG text,
   PASSROUNDGIVENORG text,
   commentRange text,
   DOMAIN_ID text,
   operbutton text,
   form_id text,
   actiCommFieldType text,
   passRoundCommFieldType text,
   allowSmsRemind text,
   tranType text,
   tranCustomExtent text,
   tranCustomExtentId text,
   pressDealType text,
   tranReadType text,
   tranReadCustomExtent text,
   tranReadCustomExtentId text,
   participantClassName text,
   participantMethodName text,
   passRoundUserClassName text,
   passRoundUserMethodName text,
   participantInPaNames text,
   participantInPavalues text,
   passRoundInpaNames text,
   passRoundInpaValues text,
   pressMotionTimeType text,
   participantUserFieldType text,
   addSignType text,
   addSignCustomExtent text,
   addSignCustomExtentId text,
   dispenseType text,
   dispenseCustomExtent text,
   dispenseCustomExtentId text,
   joinApproveNum integer,
   primary key (WF_ProceedActivity_Id)
);

-- the form fields an activity lets its handler write (controlType 1), protects (2) and hides (3);
-- WFActivityPO's sets hold the field, the type is the table's
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_READWRITECONTROL (
   wf_activity_id bigint not null,
   controlField varchar(100) not null,
   controlType integer default 1
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROTECTCONTROL (
   wf_activity_id bigint not null,
   controlField varchar(100) not null,
   controlType integer default 2
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_HIDECONTROL (
   wf_activity_id bigint not null,
   controlField varchar(100) not null,
   controlType integer default 3
);

-- who is handling a record now (a lock per work), freed when the user leaves it or logs off
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_ONLINEUSER (
   tableId varchar(50),
   recordId varchar(50),
   processId varchar(50),
   workId varchar(50),
   userAccount varchar(100),
   userName varchar(100),
   pageKey varchar(50),
   lockTime datetime
);

-- the administrator's rights on the workflow pages: process setup (02*02*02, the rights that
-- WF_NEEDFLOWMODULE names for module 1) and the workflow statistics (gzlc*01*01), scope all
INSERT IGNORE INTO EZOFFICE.ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (1302, '流程设置', '02', '02', 1, '10000', '全部', '02*02*02', '0');
INSERT IGNORE INTO EZOFFICE.ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (1303, '流程统计', 'gzlc', '01', 1, '10000', '全部', 'gzlc*01*01', '0');
INSERT IGNORE INTO EZOFFICE.ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id)
  VALUES (1302, 0, '', '0', 0, 1302);
INSERT IGNORE INTO EZOFFICE.ORG_RIGHTSCOPE (rightscope_id, rightscopetype, rightscopescope, domain_id, emp_id, right_id)
  VALUES (1303, 0, '', '0', 0, 1303);

-- when a work was handled: the statistics of overdue handlers and handling times read it beside
-- WFWorkPO's columns (which Hibernate adds to this table at start)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_WORK (
   wf_work_id bigint not null,
   dealwithtime datetime,
   primary key (wf_work_id)
);
ALTER TABLE EZOFFICE.WF_WORK ADD COLUMN IF NOT EXISTS dealwithtime datetime;
-- the engine's own inserts leave these out: a work it makes is a legacy one (isezflow 0), not
-- deleted (workdelete 0), as the to-do lists and the statistics read it
ALTER TABLE EZOFFICE.WF_WORK ADD COLUMN IF NOT EXISTS isezflow integer default 0;
ALTER TABLE EZOFFICE.WF_WORK ADD COLUMN IF NOT EXISTS workdelete integer default 0;
ALTER TABLE EZOFFICE.WF_WORK ALTER COLUMN isezflow SET DEFAULT 0;
ALTER TABLE EZOFFICE.WF_WORK ALTER COLUMN workdelete SET DEFAULT 0;

-- a work put aside to be reminded of later (wFButtonEvent!noTreatmentWork, wf_work.notreatment 1):
-- when and how to remind (REMINDTYPE as BPMJobStartBD.sendRemind reads it), whether BPMJob has (REMINDED 1)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_NOTREATMENT_REMIND (
   WF_WORK_ID bigint not null,
   REMINDTIME datetime,
   REMINDTYPE integer,
   REMINDED integer default 0
);

-- the process instances of the BPM pool, as the department submission statistics read them
-- (WFAnalysisOrgSubmitFlowAction): who submitted which process, from which department, when
CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_BPMPOOL_PROCINST (
   POOL_INSTANCE_ID bigint not null,
   POOL_PROCESS_ID varchar(100),
   POOL_PROCESS_NAME varchar(200),
   POOL_MODOULE_ID integer,
   POOL_RECORD_ID bigint,
   POOL_SUBMITUSERID bigint,
   POOL_SUBORGNAME varchar(200),
   POOL_SUBMITTIME datetime,
   primary key (POOL_INSTANCE_ID)
);

-- the rights that the workflow search (WFDealSearchBD: whose works one finds) and the workflow channels
-- (WFChannelAction: whose channels one sees) check by code; granted through the rights screens
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '流程查询', '02', 1, '02*03*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '02*03*01');
INSERT INTO ORG_RIGHT (rightname, righttype, righthasscope, rightcode, domain_id)
  SELECT '流程频道查看', '02', 1, '2011*0511*01', '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '2011*0511*01');
-- where an instance stands, as the modules' lists read it (NewProc.getDocInfo, BPMRelationBD):
-- the steps it is at, its work status, and whether it is deleted
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST ADD COLUMN IF NOT EXISTS POOL_NOWACTIVITYNAMES varchar(500);
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST ADD COLUMN IF NOT EXISTS POOL_WORKSTATUS integer;
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST ADD COLUMN IF NOT EXISTS POOL_ISDELETE integer default 0;
-- the instance ids are the database's own, as BPMProcessInstancePO's mapping takes them
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST MODIFY POOL_INSTANCE_ID bigint not null auto_increment;

-- the handling log of a legacy flow's record (WorkFlowButtonBD.setDealWithLog, getAllDealWithLog;
-- WorkFlowServiceBD counts the works a user sent back from it)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_DEALWITHLOG (
   wf_dealwithlog_id bigint not null auto_increment,
   processId varchar(50),
   tableId varchar(50),
   recordId varchar(50),
   sendUserId varchar(50),
   sendUserName varchar(100),
   sendAction varchar(200),
   receiveUserName varchar(2000),
   sendTime datetime,
   domainId varchar(20),
   primary key (wf_dealwithlog_id)
);

-- the attachments added while a legacy flow's record is handled (WFBaseAction.saveAccessory,
-- WorkFlowButtonBD.getWorkAccessory)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_WORKACCESSORY (
   wf_workaccessory_id bigint not null auto_increment,
   processId varchar(50),
   tableId varchar(50),
   recordId varchar(50),
   accName varchar(500),
   accSaveName varchar(500),
   userId varchar(50),
   userName varchar(100),
   orgId varchar(50),
   orgName varchar(200),
   uploadTime datetime,
   primary key (wf_workaccessory_id)
);

-- a handler's draft comment on a work, kept by "save draft" and read back when he opens it again
-- (WFBaseAction.saveDraftComment / deleteDraftComment, the open page's getDraftComment)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_DEALWITHCOMMENT_DRAFT (
   WORKID bigint not null,
   EMPID bigint not null,
   CONTENT text,
   COMMENTTYPE varchar(20),
   primary key (WORKID, EMPID)
);

-- a process's form settings that its start and open pages read (ProcessBD.getHiddenFieldList,
-- getAttributeRealteList, getFiledRealteList_forForm; WFProcessAction keeps them): the fields hidden from
-- its first step, its attribute relations (when relateField takes relateValue, beRelateField takes
-- beRelateStatus) and its field relations (WFWorkFlowFieldRelatePO)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_WORKFLOWHIDECONTROL (
   wf_workflowprocess_id bigint not null,
   hideControlField bigint not null,
   primary key (wf_workflowprocess_id, hideControlField)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_WORKFLOWATTRIBUTERELATE (
   relate_id bigint not null auto_increment primary key,
   wf_workflowprocess_id bigint not null,
   relateField varchar(100),
   relateValue varchar(500),
   beRelateField varchar(100),
   beRelateStatus varchar(20)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_WORKFLOWFIELDRELATE (
   relate_id bigint not null auto_increment primary key,
   wf_workflowprocess_id bigint not null,
   relateField varchar(100),
   relateSelect varchar(1000),
   relateTable varchar(1000),
   relateTerm varchar(1000),
   relateWhere varchar(2000)
);

-- the flows a legacy flow's record is related to (WFOperateAction addRelationWork, delRelationWork:
-- WorkFlowButtonBD.saveRelationProcess, delRelationProcess)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_RELATIONPROCESS (
   relationid bigint not null auto_increment,
   processid varchar(50),
   tableid varchar(50),
   recordid varchar(50),
   r_processid varchar(50),
   r_tableid varchar(50),
   r_recordid varchar(50),
   primary key (relationid)
);
-- who holds a legacy flow's record now and the form table it runs on, as the handling actions bring
-- the pool's copy of the instance up to its works (BPMInstanceBD.updateNowInfo_workFlow)
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST ADD COLUMN IF NOT EXISTS POOL_NOWDEALWITHUSERS varchar(2000);
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST ADD COLUMN IF NOT EXISTS POOL_OLD_TABLEID bigint;
-- a legacy flow's record keeps its own copy of its process beside WF_PROCEEDACTIVITY
-- (WorkFlowEJBBean.copyProcInfo at the start; the send, open and end pages read it): the
-- transitions with their conditions, the activities' protected, hidden and writable fields, the
-- reminders, and the text fields a step changed
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDTRANSITION (
   wf_proceedtransition_id bigint not null,
   transitionFrom bigint,
   transitionName varchar(200),
   transitionTo bigint,
   transitionDescription varchar(500),
   wf_proceedactivity_id bigint,
   DOMAIN_ID bigint default 0,
   EXPRESSION text,
   defaultActivity bigint default 0,
   primary key (wf_proceedtransition_id)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDTR (
   wf_proceedtr_id bigint not null,
   conditionField varchar(100),
   compareValue varchar(500),
   relation varchar(50),
   wf_proceedtransition_id bigint,
   DOMAIN_ID bigint default 0,
   conditionalExpression text,
   primary key (wf_proceedtr_id)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDPROTECTCONTROL (
   wf_proceedprotectcontrol_id bigint not null,
   controlType integer,
   controlField bigint,
   wf_activity_id bigint,
   wf_proceedactivity_id bigint,
   DOMAIN_ID bigint default 0,
   primary key (wf_proceedprotectcontrol_id)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDHIDECONTROL (
   wf_proceedhidecontrol_id bigint not null,
   controlType integer,
   controlField bigint,
   wf_activity_id bigint,
   wf_proceedactivity_id bigint,
   DOMAIN_ID bigint default 0,
   primary key (wf_proceedhidecontrol_id)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDREADWRITECONTROL (
   wf_proceedreadwritecontrol_id bigint not null,
   controlType integer,
   controlField bigint,
   wf_activity_id bigint,
   wf_proceedactivity_id bigint,
   DOMAIN_ID bigint default 0,
   primary key (wf_proceedreadwritecontrol_id)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDPRESS (
   wf_press_id bigint not null,
   conditionField varchar(100),
   pressrelation varchar(50),
   compareValue varchar(500),
   pressMotionTime integer,
   motionTime integer,
   wf_activity_id bigint,
   wf_proceedactivity_id bigint,
   DOMAIN_ID bigint default 0,
   primary key (wf_press_id)
);
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PROCEEDFLOW (
   wf_proceedflow_id bigint not null,
   wf_workflowprocess_id bigint,
   table_id bigint,
   record_id bigint,
   curFieldStr text,
   DOMAIN_ID bigint default 0,
   primary key (wf_proceedflow_id)
);

-- a process's start (WorkFlowEJBBean.copyProcInfo) copies each activity with these, and its press
-- conditions (the activity's reminders by form field, WF_PRESS) into WF_PROCEEDPRESS
-- (WF_ACTIVITY is mapped, WFActivityPO: on a new database it is made here first, and Hibernate adds
-- its mapped columns at start)
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_ACTIVITY (
   wf_activity_id bigint not null,
   primary key (wf_activity_id)
);
ALTER TABLE EZOFFICE.WF_ACTIVITY ADD COLUMN IF NOT EXISTS activityDocumentation varchar(500);
ALTER TABLE EZOFFICE.WF_ACTIVITY ADD COLUMN IF NOT EXISTS activityIcon varchar(200);
ALTER TABLE EZOFFICE.WF_ACTIVITY ADD COLUMN IF NOT EXISTS domain_id bigint default 0;
CREATE TABLE IF NOT EXISTS EZOFFICE.WF_PRESS (
   wf_activity_id bigint not null,
   conditionField varchar(100),
   pressrelation varchar(50),
   compareValue varchar(500),
   pressMotionTime integer,
   motionTime integer
);
-- whom a work was sent or transferred on to ($id$...), set by the send and transfer (WorkFlowEJBBean)
ALTER TABLE EZOFFICE.WF_WORK ADD COLUMN IF NOT EXISTS workUser text;
