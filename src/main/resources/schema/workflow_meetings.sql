-- The fixed flow forms of the meetings (15), asset purchases (110) and car requests (444) modules, which
-- their flows read by module (AssetApplyAction: the purchase form's id; BPMProcessBD.getFormInfo: the
-- form, its table and key column), with their mapped columns as fields. Runs after workflow.sql, which
-- makes the tables; the key column and the offer range are added here too when they are not there yet.
ALTER TABLE EZOFFICE.WF_IMMOBILITYFORM ADD COLUMN IF NOT EXISTS immoForm_primaryKey varchar(100), ADD COLUMN IF NOT EXISTS rangUserIds text,
  ADD COLUMN IF NOT EXISTS rangOrgIds text, ADD COLUMN IF NOT EXISTS rangGroupIds text, ADD COLUMN IF NOT EXISTS start_url varchar(500);
INSERT IGNORE INTO EZOFFICE.WF_IMMOBILITYFORM (wf_immoForm_id, wf_module_id, immoForm_displayName, immoForm_realName, immoForm_primaryKey)
  VALUES (1501, 15, '会议室申请', 'OA_BOARDROOMAPPLY', 'BOARDROOMAPPLYID'), (11001, 110, '资产采购申请', 'OA_ASSET_APPLY', 'APPLY_ID'),
  (44401, 444, '用车申请', 'OA_VEHICLE_CARAPPLY', 'ID');
INSERT IGNORE INTO EZOFFICE.WF_IMMOBILITYFIELD (wf_immoField_id, wf_immoForm_id, immoField_displayName, immoField_realName, immoField_poField)
  VALUES (150101, 1501, '会议主题', 'MOTIF', 'motif'), (150102, 1501, '申请人', 'APPLYEMPNAME', 'applyEmpName'),
  (150103, 1501, '申请部门', 'APPLYORGNAME', 'applyOrgName'), (150104, 1501, '与会人员', 'ATTENDEE', 'attendee'),
  (150105, 1501, '参会人数', 'PERSONNUM', 'personNum'),
  (1100101, 11001, '资产名称', 'ASSET_NAME', 'assetName'), (1100102, 11001, '申请人', 'PURCHASE_APPLY_USER_NAME', 'purchaseApplyUserName'),
  (1100103, 11001, '申请部门', 'PURCHASE_ORG_NAME', 'purchaseOrgName'), (1100104, 11001, '采购数量', 'PURCHASE_AMOUNT', 'purchaseAmount'),
  (1100105, 11001, '采购预算', 'PURCHASE_BUDGET', 'purchaseBudget'),
  (4440101, 44401, '申请人', 'APPLYUSERNAME', 'applyUserName'), (4440102, 44401, '申请部门', 'APPLYORGNAME', 'applyOrgName'),
  (4440103, 44401, '目的地点', 'ENDADDRESS', 'endAddress'), (4440104, 44401, '乘坐人数', 'PASSENGERSNUM', 'passengersNum'),
  (4440105, 44401, '事由', 'REASON', 'reason');
