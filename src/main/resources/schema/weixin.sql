-- WeChat openId bound to an OA account (com.cytenia.integration.realtimemessage.weixin.WeixinUtils)
CREATE TABLE IF NOT EXISTS org_employee_weixin (
  useraccount VARCHAR(100) NOT NULL PRIMARY KEY,
  openid VARCHAR(100) NOT NULL,
  UNIQUE KEY idx_org_employee_weixin_openid (openid)
);
