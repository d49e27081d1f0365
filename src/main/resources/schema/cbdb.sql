-- Supervised tasks (module cbdb): the tables and columns only plain SQL reaches. The mappings of
-- the cbdb POs add the rest of CBDB_TASK at start.

-- a task's state columns that only SQL writes: sent back (reason, by whom), exported, the received
-- document it came from
CREATE TABLE IF NOT EXISTS CBDB_TASK (
   id bigint not null auto_increment,
   backreason text,
   backfromuser varchar(100),
   taskdczt varchar(10),
   receivefile_id bigint,
   primary key (id)
);
-- the participants of a task
CREATE TABLE IF NOT EXISTS CBDB_TASKGLCYR (
   id bigint not null auto_increment,
   rwid bigint,
   cyrid varchar(100),
   cyrname varchar(200),
   primary key (id)
);
-- the feedbacks that concern a user and whether he has seen them
CREATE TABLE IF NOT EXISTS CDBD_YWYGGLFKJI (
   id bigint not null auto_increment,
   taskfkjlid bigint,
   glrid bigint,
   sfck varchar(10) default '0',
   primary key (id)
);
-- the records of overdue tasks (jllx 1) and of feedback not given in time (jllx 2, with the
-- users who gave none in wfkr), written by RdCbdbBD for the reminder jobs and deadline extensions
CREATE TABLE IF NOT EXISTS CBDB_YQJL (
   id bigint not null auto_increment,
   jllx varchar(10),
   rwmc varchar(500),
   qtcs varchar(500),
   qtr varchar(500),
   blqx varchar(30),
   ksrq varchar(30),
   owner varchar(100),
   org varchar(100),
   wfkr text,
   jlrq datetime,
   primary key (id)
);
