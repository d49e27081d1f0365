-- Uploaded attachments (com.cytenia.common.util.UploadFile and the upload code of the modules):
-- size in bytes, encrypt = '1' when stored encrypted, sub_folder = the yyyyMM folder it lies in.
CREATE TABLE IF NOT EXISTS oa_allattach (
  filename VARCHAR(255) NOT NULL,
  filesize BIGINT,
  encrypt VARCHAR(10),
  sub_folder VARCHAR(50),
  KEY idx_oa_allattach_filename (filename)
);
