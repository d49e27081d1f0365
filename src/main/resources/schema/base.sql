-- Run at start (com.cytenia.start.SchemaListener), before the SessionFactory is built, on the
-- datasource jdbc-ezoffice. Each module adds schema/<module>.sql: the tables that only plain SQL
-- reaches (CREATE TABLE IF NOT EXISTS) and its seed rows. Statements end with ";" at the end of
-- a line; DELIMITER changes that, as in the mysql client. Files run in name order: this one first.

-- The key counter of HibernateBase.getTableId (SeqPO) and DataSourceBase.getTableId on mysql.
CREATE TABLE IF NOT EXISTS EZOFFICE.oa_seq (
  id BIGINT NOT NULL PRIMARY KEY,
  seq_seq BIGINT
);
-- its one row, at the value before the first key that getTableId gives on an empty table (1000), so
-- that the code which reads the counter without taking a key (the customer centre's records) finds it
INSERT IGNORE INTO EZOFFICE.oa_seq (id, seq_seq) VALUES (1, 999);

-- The functions the code's SQL calls as EZOFFICE.FN_xxx.
-- A date written as text: 'S' takes the day of 'yyyy-MM-dd[ ...]', else 'yyyy-MM-dd[ HH:mm:ss]'.
CREATE OR REPLACE FUNCTION EZOFFICE.FN_STRTODATE(str VARCHAR(64), fmt VARCHAR(8)) RETURNS DATETIME DETERMINISTIC
  RETURN CASE WHEN UPPER(fmt) = 'S' THEN CAST(SUBSTRING_INDEX(TRIM(str), ' ', 1) AS DATE) ELSE CAST(TRIM(str) AS DATETIME) END;

-- Two texts joined, a null counting as empty (Oracle's ||).
CREATE OR REPLACE FUNCTION EZOFFICE.FN_LINKCHAR(a VARCHAR(4000), b VARCHAR(4000)) RETURNS VARCHAR(8000) DETERMINISTIC
  RETURN CONCAT(IFNULL(a, ''), IFNULL(b, ''));

-- A number as text.
CREATE OR REPLACE FUNCTION EZOFFICE.FN_INTTOSTR(n DECIMAL(30, 0)) RETURNS VARCHAR(40) DETERMINISTIC
  RETURN CAST(n AS CHAR);

-- The pinyin initials of a text: each Chinese character (GB2312 level 1) gives the upper-case
-- first letter of its reading, any other character stays, letters in upper case.
DELIMITER //
CREATE OR REPLACE FUNCTION EZOFFICE.FN_GETPY(str VARCHAR(255)) RETURNS VARCHAR(255) DETERMINISTIC
BEGIN
  DECLARE result VARCHAR(255) DEFAULT '';
  DECLARE i INT DEFAULT 1;
  DECLARE c VARCHAR(1);
  DECLARE code INT;
  WHILE i <= CHAR_LENGTH(str) DO
    SET c = SUBSTRING(str, i, 1);
    SET code = CONV(HEX(CONVERT(c USING gbk)), 16, 10);
    SET result = CONCAT(result, CASE WHEN code BETWEEN 45217 AND 55289
      THEN ELT(INTERVAL(code, 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
                        50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481),
               'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z')
      ELSE UPPER(c) END);
    SET i = i + 1;
  END WHILE;
  RETURN result;
END //
DELIMITER ;
