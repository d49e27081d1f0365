package com.cytenia.ezoffice.resource.ejb;

import javax.ejb.EJBLocalObject;

/**
 * <p>Title: 固定资产——库存信息</p>
 * The local interface that StockEJBLocalHome creates; no file calls a member of it.
 */
public interface StockEJBLocal extends EJBLocalObject {
}
