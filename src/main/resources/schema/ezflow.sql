-- Workflow engine stand-in (stubs/org/activiti): the engine's records, in the tables and columns
-- that the project's own SQL names.

-- == records ==

-- == instances, tasks, history ==

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_RE_PROCDEF (
   ID_ varchar(64) not null primary key,
   REV_ integer default 1,
   KEY_ varchar(255),
   NAME_ varchar(255),
   VERSION_ integer,
   DEPLOYMENT_ID_ varchar(64),
   DESCRIPTION_ varchar(4000),
   PROCESSID_ varchar(255),
   PACKAGEID_ varchar(255),
   WHIR_PROCESSDESIGNERID varchar(64),
   WHIR_FORMKEY varchar(255),
   WHIR_FORMTYPE varchar(20),
   WHIR_SORT integer,
   WHIR_PROCESSPACKAGE varchar(255),
   WHIR_PROCESSPACKAGENAME varchar(255),
   WHIR_PROCESSSCOPEUSERS text,
   WHIR_PROCESSSCOPEORGS text,
   WHIR_PROCESSSCOPEGROUPS text,
   WHIR_PROCESSADMINUSERS text,
   WHIR_PROCESSADMINORGS text,
   WHIR_PROCESSADMINGROUPS text,
   WHIR_PROCESSCANREADUSERS text,
   WHIR_PROCESSCANREADORGS text,
   WHIR_PROCESSCANREADGROUPS text,
   WHIR_PROCESSCANMODIFYUSERS text,
   WHIR_PROCESSCANMODIFYORGS text,
   WHIR_PROCESSCANMODIFYGROUPS text,
   WHIR_DESIGNERUSERID varchar(64),
   WHIR_DESIGNERORGID varchar(64),
   WHIR_DESIGNERCREATETIME datetime
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_HI_PROCINST (
   ID_ varchar(64) not null primary key,
   PROC_INST_ID_ varchar(64),
   BUSINESS_KEY_ varchar(255),
   PROC_DEF_ID_ varchar(64),
   START_TIME_ datetime,
   END_TIME_ datetime,
   DURATION_ bigint,
   START_USER_ID_ varchar(255),
   START_ACT_ID_ varchar(255),
   END_ACT_ID_ varchar(255),
   SUPER_PROCESS_INSTANCE_ID_ varchar(64),
   DELETE_REASON_ varchar(4000),
   WHIR_REMINDTITLE varchar(2000),
   WHIR_STATUS integer default 1,
   WHIR_DEALING_ACTIVITY varchar(2000),
   WHIR_DEALING_USERS text,
   WHIR_DEALEDACTINFO text,
   WHIR_STARTUSERID varchar(64),
   WHIR_STARTUSERNAME varchar(255),
   WHIR_STARTORGID varchar(64),
   WHIR_STARTORGNAME varchar(255),
   WHIR_FORMKEY varchar(255),
   WHIR_UPDATE_URL varchar(2000),
   WHIR_ISDELETED integer default 0,
   WHIR_PROCESSDESIGNERID varchar(64),
   WHIR_PROCESSDESIGNERNAME varchar(255),
   WHIR_DEADLINEDATE datetime,
   WHIR_FROMTASKID varchar(64),
   POOL_ISDELETE integer default 0,
   POOL_MODOULE_ID varchar(64),
   POOL_NOWACTIVITYNAMES varchar(2000),
   POOL_NOWDEALWITHUSERS text,
   POOL_RECORD_ID varchar(64),
   POOL_SUBMITTIME datetime,
   POOL_SUBMITUSERNAME varchar(255),
   POOL_SUBORGNAME varchar(255),
   POOL_TITLE varchar(2000),
   POOL_WORKSTATUS integer
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_RU_TASK (
   ID_ varchar(64) not null primary key,
   REV_ integer default 1,
   PROC_INST_ID_ varchar(64),
   PROC_DEF_ID_ varchar(64),
   NAME_ varchar(255),
   TASK_DEF_KEY_ varchar(255),
   ASSIGNEE_ varchar(255),
   PRIORITY_ integer default 10,
   CREATE_TIME_ datetime,
   DUE_DATE_ datetime,
   WHIR_ASSIGNEEID varchar(64),
   WHIR_ASSIGNEENAME varchar(255),
   WHIR_ISFORREAD integer default 0,
   WHIR_ISPROXY integer default 0,
   WHIR_PROXYASSIGNEE varchar(255),
   WHIR_PROXYASSIGNEENAME varchar(255),
   WHIR_PROXYTASKID varchar(64),
   WHIR_ISTRANSFER integer default 0,
   WHIR_TRANSFERFROMID varchar(64),
   WHIR_TYPE varchar(50),
   WHIR_ACTIVITY_FREQUENCY integer default 1,
   WHIR_BACKFROMTASKID varchar(64),
   WHIR_BACKTRACKFROMTASKID varchar(64),
   WHIR_ISBACKTRACKACT varchar(10),
   WHIR_ISNEEDSENDTOBACK varchar(10),
   WHIR_DEALTIPS varchar(2000),
   WHIR_FROMTASKID varchar(64),
   WHIR_REMINDTITLE varchar(2000)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_HI_TASKINST (
   ID_ varchar(64) not null primary key,
   PROC_INST_ID_ varchar(64),
   PROC_DEF_ID_ varchar(64),
   NAME_ varchar(255),
   TASK_DEF_KEY_ varchar(255),
   ASSIGNEE_ varchar(255),
   PRIORITY_ integer default 10,
   START_TIME_ datetime,
   END_TIME_ datetime,
   DURATION_ bigint,
   DUE_DATE_ datetime,
   DELETE_REASON_ varchar(4000),
   WHIR_ASSIGNEEID varchar(64),
   WHIR_ASSIGNEENAME varchar(255),
   WHIR_ISFORREAD integer default 0,
   WHIR_ISPROXY integer default 0,
   WHIR_PROXYASSIGNEE varchar(255),
   WHIR_PROXYASSIGNEENAME varchar(255),
   WHIR_PROXYTASKID varchar(64),
   WHIR_ISTRANSFER integer default 0,
   WHIR_TRANSFERFROMID varchar(64),
   WHIR_TYPE varchar(50),
   WHIR_ACTIVITY_FREQUENCY integer default 1,
   WHIR_BACKFROMTASKID varchar(64),
   WHIR_BACKTRACKFROMTASKID varchar(64),
   WHIR_ISBACKTRACKACT varchar(10),
   WHIR_ISNEEDSENDTOBACK varchar(10),
   WHIR_DEALTIPS varchar(2000),
   WHIR_FROMTASKID varchar(64),
   WHIR_REMINDTITLE varchar(2000),
   WHIR_ISDELETED integer default 0
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_HI_ACTINST (
   ID_ varchar(64) not null primary key,
   PROC_DEF_ID_ varchar(64),
   PROC_INST_ID_ varchar(64),
   ACT_ID_ varchar(255),
   ACT_NAME_ varchar(255),
   ACT_TYPE_ varchar(255),
   START_TIME_ datetime,
   END_TIME_ datetime,
   DURATION_ bigint
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_RU_VARIABLE (
   PROC_INST_ID_ varchar(64) not null,
   NAME_ varchar(255) not null,
   TEXT_ text,
   primary key (PROC_INST_ID_, NAME_)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_RU_PRORELATION (
   PROCESSINSTANCEID varchar(64),
   R_PROCESSINSTANCEID varchar(64)
);

CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_FLOW_GE_PROPERTY (
   NAME_ varchar(64) not null primary key,
   VALUE_ varchar(300),
   REV_ integer
);
