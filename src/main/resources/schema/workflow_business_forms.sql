-- The fixed flow forms whose id the business modules read as the flow table of their records'
-- to-do rows (WF_WORK.worktable_id) when they delete records: card orders (module 35,
-- NameCardEJBBean.delCardOrder), dossier borrowings (37, DossierEJBBean), contracts (92) and
-- contract changes (93, ContractEJBBean.delWorkFlow). After workflow.sql, which makes the table.
INSERT IGNORE INTO EZOFFICE.WF_IMMOBILITYFORM (wf_immoForm_id, wf_module_id, immoForm_displayName, immoForm_realName)
  VALUES (3501, 35, '名片订购', 'OA_CARDORDER'), (3701, 37, '档案借阅', 'OA_DOSSIER_BORROW'),
  (9201, 92, '合同审批', 'OA_CONTRACT'), (9301, 93, '合同变更', 'OA_CONTRACT_CHANGE');
