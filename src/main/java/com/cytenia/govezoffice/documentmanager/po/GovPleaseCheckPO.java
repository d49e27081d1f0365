package com.cytenia.govezoffice.documentmanager.po;

/**
 * A please-check document (请示审核), the record that GovPleaseCheckEJB adds and updates. No file here reads or sets a property of it.
 */
public class GovPleaseCheckPO implements java.io.Serializable {
}
