-- Record links (ezoffice.relation): each row links a record (module_type, module_sub_id, info_id)
-- with a record of another kind (relation_object_type: information, project, flow, forum,
-- contract, person, task) by its id, its name and its link.
CREATE TABLE IF NOT EXISTS oa_relationdata (
  data_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  module_type VARCHAR(100),
  module_sub_id VARCHAR(100),
  info_id VARCHAR(100),
  relation_object_type VARCHAR(50),
  relation_id VARCHAR(100),
  relation_name VARCHAR(500),
  relation_href VARCHAR(1000),
  domain_id BIGINT,
  KEY idx_oa_relationdata_info (module_type, info_id)
);
