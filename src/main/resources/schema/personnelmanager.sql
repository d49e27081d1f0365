-- HR back end (module personnelmanager): the tables only plain SQL reaches.

-- residence-permit reminders already sent (EmpInhabitancyEJBBean): type 0 apply, 1 renew
CREATE TABLE IF NOT EXISTS OA_INHABITANCY_REMIND (
   id bigint not null auto_increment,
   emp_id bigint not null,
   remind_type integer not null,
   send_date datetime not null,
   primary key (id)
);
