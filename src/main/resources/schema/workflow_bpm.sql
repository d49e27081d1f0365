-- The BPM process pool (com.cytenia.ezoffice.bpm). Its processes (EZ_BPMPOOL_PROCESS, with their
-- packages and starters) and instances (EZ_BPMPOOL_PROCINST, workflow.sql) are mapped
-- (BPMProcessPO, BPMProcessInstancePO): the instance key comes as the mapping's native generator
-- takes it.
ALTER TABLE EZOFFICE.EZ_BPMPOOL_PROCINST MODIFY POOL_INSTANCE_ID bigint not null auto_increment;
-- a user's frequently used processes (BPMCommonProcessBD) and a workflow channel's processes
-- (BPMChannelProcessBD)
CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_BPMPOOL_COMMONPROCESS (
   POOL_PROCESS_ID bigint,
   USERID bigint
);
CREATE TABLE IF NOT EXISTS EZOFFICE.EZ_BPMPOOL_CHANNELPROCESS (
   POOL_PROCESS_ID bigint,
   CHANNEL_ID bigint
);
