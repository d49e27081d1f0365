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
