-- Document exchange (govezoffice.exchange): the table that only plain SQL reaches, where
-- ExchangeEJBBean keeps the sent-on markers that it takes back (EX_SENDFILELOCAL is mapped).
CREATE TABLE IF NOT EXISTS EX_SENDFILELOCAL_temp (
   ID bigint,
   RECORDID varchar(255)
);
-- Document transmission's SMS queue (HnsltSMTool), which HnsltSMJob scans, and the SMS gateway's
-- submit table (massubmit, reached through hnslt_sms.properties) that it hands each message on to.
CREATE TABLE IF NOT EXISTS HNSLT_SMS_MT (
   DOCID varchar(100),
   REGDELIVER integer,
   MOBILES longtext,
   CONTENT text,
   SENDTIME varchar(30)
);
CREATE TABLE IF NOT EXISTS massubmit (
   id bigint not null auto_increment,
   regDeliver integer,
   longNum varchar(30),
   mobiles text,
   content text,
   sendTime varchar(30),
   primary key (id)
);
-- Documents to send (govezoffice.documentmanager), mapped as GovDocumentSendFilePO and
-- GovSendFileUserPO (schema update adds their other columns) and reached by plain SQL: the sent document
-- and its receivers (isreaded 0 unread, 1 read, 2 handled, 3 not to handle; sendtype 1 sent to
-- read), which the read statistics count and SendFileBD marks; and the processes offered for fast
-- document handling (GovDocumentSettingAction.saveFastDocSet).
CREATE TABLE IF NOT EXISTS GOV_DOCUMENTSENDFILE (
   DOCUMENTSENDFILE_ID bigint not null auto_increment,
   DOCUMENTSENDFILE_TITLE varchar(500),
   DOCUMENTSENDFILE_BYTENUMBER varchar(200),
   DOCUMENTSENDFILE_WRITEORG varchar(500),
   DOCUMENTSENDFILE_TOPICWORD varchar(500),
   SENDFILE_DRAFT varchar(200),
   CREATEDTIME datetime,
   CREATEDEMP bigint,
   CREATEDORG bigint,
   HANDOUTTIME datetime,
   SENDFILE_INFOSTATUS varchar(10),
   DOMAIN_ID bigint default 0,
   primary key (DOCUMENTSENDFILE_ID)
);
CREATE TABLE IF NOT EXISTS GOV_SENDFILE_USER (
   SENDFILE_USER_ID bigint not null auto_increment,
   SENDFILE_ID bigint,
   EMP_ID bigint,
   ORG_ID bigint,
   ISREADED integer default 0,
   SENDTYPE integer,
   ISDELETE integer default 0,
   RECIVEDDATE datetime,
   READDATE datetime,
   primary key (SENDFILE_USER_ID)
);
-- Received documents (GovReceiveFilePO; schema update adds its mapped columns), with the
-- supervision record a document was put under (CbdbAction, plain SQL).
CREATE TABLE IF NOT EXISTS GOV_RECEIVEFILE (
   RECEIVEFILE_ID bigint not null auto_increment,
   CBDB_ID bigint,
   primary key (RECEIVEFILE_ID)
);
CREATE TABLE IF NOT EXISTS GOV_FASTDOCSET (
   PROCESSID bigint
);
-- The custom document forms' field controls (GovCustomEJBBean: name, display name, comment flag,
-- field type, length and show value of each field on a form), and the bookmarks of the documents'
-- body templates that the forms' fields give (BookMarks, which GovCustomGloridAction also fills).
CREATE TABLE IF NOT EXISTS GOV_CUSTOM_CONTROL (
   GOVFORMID bigint,
   FIELDNAME varchar(100),
   DISPLAYNAME varchar(200),
   ISCOMMENT varchar(10),
   TYPEID varchar(20),
   FIELDLEN varchar(20),
   SHOWVALUE varchar(20)
);
CREATE TABLE IF NOT EXISTS BookMarks (
   BookMarkID bigint not null auto_increment,
   BookMarkName varchar(200),
   BookMarkDesc varchar(200),
   BookMarkText varchar(200),
   moduleType varchar(50),
   domain_id varchar(20),
   primary key (BookMarkID)
);
