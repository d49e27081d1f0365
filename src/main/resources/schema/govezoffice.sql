-- Document exchange (govezoffice.exchange): the table that only plain SQL reaches, where
-- ExchangeEJBBean keeps the sent-on markers that it takes back (EX_SENDFILELOCAL is mapped).
CREATE TABLE IF NOT EXISTS EX_SENDFILELOCAL_temp (
   ID bigint,
   RECORDID varchar(255)
);
