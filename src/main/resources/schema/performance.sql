-- Performance appraisal (module performanceManager): the tables and columns only plain SQL reaches
-- (the mappings add the rest).

-- appraisal models: whether a model's scores may still be adjusted (read as tt.isupdate with the year list)
CREATE TABLE IF NOT EXISTS perf_emp_assess_model_set (
   model_id bigint not null auto_increment,
   isupdate varchar(10),
   primary key (model_id)
);

-- business form tables taking part in the appraisal: which fields count and which are reported
CREATE TABLE IF NOT EXISTS perf_table_set (
   table_name varchar(100) not null,
   count_field varchar(1000),
   report_field varchar(2000),
   valid_flag integer default 0,
   primary key (table_name)
);

-- field values of a quarter self-summary form, copied for the quarter reports
CREATE TABLE IF NOT EXISTS perf_emp_quarter_field (
   field_id bigint not null,
   assess_id bigint,
   field_code varchar(100),
   field_name varchar(200),
   field_value varchar(2000),
   order_code varchar(20),
   report_type varchar(50),
   result_type varchar(20),
   primary key (field_id)
);

-- the right that the employee appraisal plan lists are scoped by (granted through the rights screens)
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (12001, '员工绩效维护', 'ygjx', '01', 1, '10000', '全部', 'ygjx*01*02', '0');
-- and the one the department appraisal plan lists are scoped by
INSERT IGNORE INTO ORG_RIGHT (right_id, rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  VALUES (12002, '部门绩效维护', 'bmjx', '01', 1, '10000', '全部', 'bmjx*01*02', '0');
