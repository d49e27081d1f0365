package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.EJBObject;

/**
 * <p>Title: 固定资产——库存信息</p>
 * The remote interface that StockEJBHome creates; no file calls a member of it (the stock screens
 * go through StockBD).
 */
public interface StockEJB extends EJBObject {
}
