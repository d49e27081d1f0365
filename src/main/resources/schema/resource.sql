-- Which warehouse a goods class belongs to, as the goods screens' plain SQL joins GJ_GOODSTYPE to
-- GJ_STOCK (GoodsTypeBD keeps a row per class).
CREATE TABLE IF NOT EXISTS GJ_STOCK_GOODSTYPE (
  STOCK_ID BIGINT NOT NULL,
  GOODSTYPE_ID BIGINT NOT NULL,
  PRIMARY KEY (STOCK_ID, GOODSTYPE_ID)
);
