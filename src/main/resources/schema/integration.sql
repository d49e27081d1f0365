-- Documents and templates edited online (com.cytenia.integration.whirweboffice.ExecuteUtil,
-- goldgrid.OfficeServer2015): the file body by RecordID, with the kept earlier version (FileBody2).
CREATE TABLE IF NOT EXISTS Document_File (
  FileID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  RecordID VARCHAR(100),
  FileName VARCHAR(255),
  FileType VARCHAR(20),
  FileSize INT,
  FileDate DATETIME,
  FileBody LONGBLOB,
  FilePath VARCHAR(255),
  UserName VARCHAR(100),
  Descript VARCHAR(255),
  FileBody2 LONGBLOB,
  FileSize2 INT,
  FILE_IS_HAVE_TWO INT DEFAULT 0,
  KEY idx_document_file_recordid (RecordID)
);
CREATE TABLE IF NOT EXISTS Template_File (
  TemplateID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  RecordID VARCHAR(100),
  FileName VARCHAR(255),
  FileType VARCHAR(20),
  FileSize INT,
  FileDate DATETIME,
  FileBody LONGBLOB,
  FilePath VARCHAR(255),
  UserName VARCHAR(100),
  Descript VARCHAR(255),
  createEmp VARCHAR(50),
  createOrg VARCHAR(50),
  moduleType VARCHAR(50),
  KEY idx_template_file_recordid (RecordID)
);
