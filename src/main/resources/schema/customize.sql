-- Custom menus (ezoffice.customize): the mobile client's (EVO) logo and start image for each screen size, as
-- MobileCustMenuAction shows, replaces and resets them; the pictures are the ones resetEvoUploadLogo puts back.
CREATE TABLE IF NOT EXISTS OA_EVO_INFO (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  imgDefaultName VARCHAR(200),
  imgUploadShowName VARCHAR(200),
  imgUploadSaveName VARCHAR(200),
  domainId BIGINT,
  createdEmp BIGINT,
  createdOrg BIGINT,
  uploadType VARCHAR(50)
);
INSERT INTO OA_EVO_INFO (imgDefaultName, imgUploadShowName, imgUploadSaveName, domainId, uploadType)
  SELECT '201610801920.png', 'logo.png', '201610801920.png', 0, '1080*1920' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM OA_EVO_INFO WHERE uploadType = '1080*1920');
INSERT INTO OA_EVO_INFO (imgDefaultName, imgUploadShowName, imgUploadSaveName, domainId, uploadType)
  SELECT '20167201280.png', 'logo.png', '20167201280.png', 0, '720*1280' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM OA_EVO_INFO WHERE uploadType = '720*1280');
INSERT INTO OA_EVO_INFO (imgDefaultName, imgUploadShowName, imgUploadSaveName, domainId, uploadType)
  SELECT '2016480854.png', 'logo.png', '2016480854.png', 0, '480*845' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM OA_EVO_INFO WHERE uploadType = '480*845');
INSERT INTO OA_EVO_INFO (imgDefaultName, imgUploadShowName, imgUploadSaveName, domainId, uploadType)
  SELECT '20167501334.png', 'logo.png', '20167501334.png', 0, '750*1334' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM OA_EVO_INFO WHERE uploadType = '750*1334');
INSERT INTO OA_EVO_INFO (imgDefaultName, imgUploadShowName, imgUploadSaveName, domainId, uploadType)
  SELECT '201612422208.png', 'logo.png', '201612422208.png', 0, '1242*2208' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM OA_EVO_INFO WHERE uploadType = '1242*2208');

-- The customer centre: who answers for a customer record (CustomerCenterModEJBBean.saveConInfo; type 1 the
-- record's creator), read by the records' scope queries.
CREATE TABLE IF NOT EXISTS CUSTOMER_CON (
  TAB_NAME VARCHAR(100),
  TABINDEX_VALUE BIGINT,
  ORGEMP_ID BIGINT,
  TYPE VARCHAR(10)
);
