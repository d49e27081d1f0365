-- Custom forms (ezoffice.customForm). TPAGE, TAREA and TELT come from their mappings; the print
-- form's id, which only plain SQL reads and writes, stands in TPAGE.print_page_id.
CREATE TABLE IF NOT EXISTS tpage (
  page_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  print_page_id BIGINT
);
