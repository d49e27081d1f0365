-- The XML API (service.parse): a sent document as ExtEvoParse reads it for the EVO and SG clients
-- (getReceiveDocumentForEvo, getReceiveDocumentForSG): its body's record in the office-editing
-- server, the body's word type and its attachments' names, beside the columns govezoffice.sql makes.
ALTER TABLE GOV_DOCUMENTSENDFILE ADD COLUMN IF NOT EXISTS SENDFILE_GOLDGRIDID varchar(100);
ALTER TABLE GOV_DOCUMENTSENDFILE ADD COLUMN IF NOT EXISTS DOCUMENTSENDFILE_WORDTYPE varchar(20);
ALTER TABLE GOV_DOCUMENTSENDFILE ADD COLUMN IF NOT EXISTS ACCESSORYNAME text;
ALTER TABLE GOV_DOCUMENTSENDFILE ADD COLUMN IF NOT EXISTS ACCESSORYSAVENAME text;
