package com.cytenia.govezoffice.documentmanager.po;

/**
 * A telegraph check (电报审核), the record that GovTelgraphCheckEJB adds and updates and its comments (GovTelgraphCheckCommentPO) belong to. No file here reads or sets a property of it.
 */
public class GovTelgraphCheckPO implements java.io.Serializable {
}
