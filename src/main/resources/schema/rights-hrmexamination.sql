-- (Named to run after org.sql, which creates ORG_RIGHT.)
-- Online exams (ezoffice.examination): the marks of each question of an answer sheet
-- (hr_exam_answer, ExaminationAnswerPO), which ExaminationManageBD.grade totals into its score.
CREATE TABLE IF NOT EXISTS hr_exam_answer_item (
   id bigint not null auto_increment,
   answer_id bigint not null,
   question_id bigint not null,
   score float,
   primary key (id)
);

-- The exams' right (ExaminationTypeAction, ExaminationManageAction: 07*40*02), which nobody holds
-- until a role grants it.
INSERT INTO ORG_RIGHT (rightname, righttype, rightclass, righthasscope, rightselectrange, rightdescription, rightcode, domain_id)
  SELECT '考试管理', '人事管理', '01', 1, '10000', '考试类型、试题库、试卷与答卷的维护', '07*40*02', '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM ORG_RIGHT WHERE rightcode = '07*40*02');
