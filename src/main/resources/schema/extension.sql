-- Extension fields (ezoffice.extension): the value types and the ways to show a field that
-- OA_EXT_FIELD names by id, as ExtensionBD codes them (types 1000000 whole number, 1000001
-- decimal, 1000002 text line, 1000003 long text; shows 101 text box, 102 details, 103 radio,
-- 104 check box, 105 select, 107 date, 110 text area, 115 upload).
CREATE TABLE IF NOT EXISTS oa_ext_type (
  ext_type_id INT NOT NULL PRIMARY KEY,
  ext_type_name VARCHAR(255),
  ext_type_desc VARCHAR(255),
  ext_type_sort INT
);
INSERT IGNORE INTO oa_ext_type (ext_type_id, ext_type_name, ext_type_sort) VALUES
  (1000000, '数字', 1),
  (1000001, '浮点型', 2),
  (1000002, '字符型', 3),
  (1000003, '文本域', 4);
CREATE TABLE IF NOT EXISTS oa_ext_show (
  ext_show_id INT NOT NULL PRIMARY KEY,
  ext_show_name VARCHAR(255),
  ext_show_desc VARCHAR(255),
  ext_show_sort INT
);
INSERT IGNORE INTO oa_ext_show (ext_show_id, ext_show_name, ext_show_sort) VALUES
  (101, '文本框', 1),
  (102, '详细资料', 2),
  (103, '单选', 3),
  (104, '复选', 4),
  (105, '下拉', 5),
  (107, '日期', 7),
  (110, '文本域', 10),
  (115, '上传', 15);
