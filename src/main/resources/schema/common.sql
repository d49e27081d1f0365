-- Uploaded attachments (com.cytenia.common.util.UploadFile and the upload code of the modules):
-- size in bytes, encrypt = '1' when stored encrypted, sub_folder = the yyyyMM folder it lies in.
CREATE TABLE IF NOT EXISTS oa_allattach (
  filename VARCHAR(255) NOT NULL,
  filesize BIGINT,
  encrypt VARCHAR(10),
  sub_folder VARCHAR(50),
  KEY idx_oa_allattach_filename (filename)
);

-- internal mail history settings (backup on, days kept, hour it runs), first row only, read by
-- SysSettings (defaults without a row) and the HMailMoveData job
CREATE TABLE IF NOT EXISTS oa_mail_h_set (
   mailset_use varchar(10),
   mailset_day varchar(10),
   mailset_time varchar(10)
);

-- the domain's mail reminder settings (id 1 a domain), read by SysSettings and SysUtils; no row: none
CREATE TABLE IF NOT EXISTS oa_sys_mailremind (
   id bigint not null,
   mailremind_type varchar(50),
   smtp_addr varchar(200),
   smtp_port varchar(20),
   mail_addr varchar(200),
   mail_account varchar(200),
   mail_pass varchar(200),
   domain_id varchar(100),
   primary key (id, domain_id)
);
