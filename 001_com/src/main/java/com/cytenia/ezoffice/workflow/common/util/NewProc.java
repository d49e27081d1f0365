package com.cytenia.ezoffice.workflow.common.util;

/**
 * The flow helper that NameCardAction creates while it lists card orders; that caller only
 * creates it. What it reads of a record's flow for other callers (KwAction's getDocInfo) is
 * theirs to add.
 */
public class NewProc {
}
