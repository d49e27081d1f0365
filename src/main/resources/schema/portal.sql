-- 门户: PortalLayoutBD 以 SQL 读取布局的 header_id、footer_id, 映射中没有这两列
CREATE TABLE IF NOT EXISTS oa_portal_layout (
  layout_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  header_id BIGINT,
  footer_id BIGINT
);
