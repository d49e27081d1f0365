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
-- The 2015 office-editing server (goldgrid.OfficeServer2015, GoldGridUtil): a document's record by
-- RecordID, a template's bookmarks, and the seals (Signature) a user, organisation or group may use.
CREATE TABLE IF NOT EXISTS Document (
  DocumentID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  RecordID VARCHAR(100),
  Template VARCHAR(100),
  Subject VARCHAR(255),
  Author VARCHAR(100),
  FileDate DATETIME,
  FileType VARCHAR(20),
  HtmlPath VARCHAR(255),
  Status VARCHAR(20),
  UpdateSign VARCHAR(20),
  KEY idx_document_recordid (RecordID)
);
CREATE TABLE IF NOT EXISTS Template_BookMarks (
  BookMarkId INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  RecordId VARCHAR(100),
  BookMarkName VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Signature (
  SignatureID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MarkName VARCHAR(100),
  PassWord VARCHAR(100),
  MarkType VARCHAR(20),
  MarkBody LONGBLOB,
  useUserId VARCHAR(4000),
  useOrgId VARCHAR(4000),
  useGroupId VARCHAR(4000),
  domain_id INT DEFAULT 0
);
