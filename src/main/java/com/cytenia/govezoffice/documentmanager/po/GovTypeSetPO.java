package com.cytenia.govezoffice.documentmanager.po;

/**
 * A document type setting, the record that GovTypeSetEJB adds, loads and updates. No file here reads or sets a property of it.
 */
public class GovTypeSetPO implements java.io.Serializable {
}
