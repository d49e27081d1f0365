-- Salary (hrm.salary): the pay-method setting, read and updated by plain SQL only (FffsAction,
-- GzjlAction): one row. (The module's rights ship in records-hrm.sql, after org.sql.)
CREATE TABLE IF NOT EXISTS hr_s_fffs_setting (
   fffs int
);
INSERT INTO hr_s_fffs_setting (fffs) SELECT 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM hr_s_fffs_setting);
-- the salary items GZ1..GZ100 (GzxmPO, mapped): the columns of GZJL_MX that a record fills; they are
-- named, typed and switched on through hrmgzxm (there is no add); GZ10 and GZ30 are the totals
CREATE TABLE IF NOT EXISTS hr_s_gzxm (
   id bigint not null auto_increment,
   item_field varchar(255), item_name varchar(255), item_type varchar(255), is_input varchar(255),
   is_modify varchar(255), sort_no integer, calc_formula text, calc_type varchar(255),
   status varchar(255), del_flag varchar(255), domain_id bigint,
   primary key (id)
);
INSERT INTO hr_s_gzxm (item_field, item_name, item_type, is_input, is_modify, sort_no, calc_type, status, del_flag, domain_id)
  WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 100)
  SELECT CONCAT('GZ', i), CASE i WHEN 10 THEN '应发工资合计' WHEN 30 THEN '实发工资合计' ELSE CONCAT('工资项', i) END,
         'A', '1', '1', i, 'N', CASE WHEN i IN (10, 30) THEN '1' ELSE '0' END, '0', 0
  FROM n WHERE NOT EXISTS (SELECT 1 FROM hr_s_gzxm);
