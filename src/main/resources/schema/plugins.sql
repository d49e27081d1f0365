-- Information whose copy to the outside sites failed (InformationSynBD.insertfailedSyn), retried by
-- plugins.job.InformationSynJob (dealfailedSyn) and removed once a copy succeeds.
CREATE TABLE IF NOT EXISTS OA_INFO_SYNFAILED (
  INFORMATION_ID BIGINT NOT NULL PRIMARY KEY,
  FAILED_NUMTIMES INT,
  FAILED_TIME DATETIME,
  FAILED_EXCEPETION VARCHAR(1000)
);
