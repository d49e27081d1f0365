-- Teleconferences (contacts.conference): the settings row of the first organisation, which
-- teleConference!updateSet changes and list reads (TeleConferenceBD.getTeleConferenceSetPO).
CREATE TABLE IF NOT EXISTS OA_TELECONFERENCE_SET (
   id bigint not null auto_increment,
   appId varchar(500),
   account varchar(500),
   token varchar(500),
   url varchar(500),
   HTTP_SSL_IP varchar(500),
   HTTP_SSL_PORT varchar(500),
   maxduration varchar(500),
   domainId varchar(500),
   primary key (id)
);
INSERT INTO OA_TELECONFERENCE_SET (domainId)
  SELECT '0' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM OA_TELECONFERENCE_SET WHERE domainId = '0');
