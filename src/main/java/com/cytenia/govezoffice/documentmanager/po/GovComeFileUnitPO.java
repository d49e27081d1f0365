package com.cytenia.govezoffice.documentmanager.po;

/**
 * A coming-file unit (来文单位), the record that GovComeFileUnitEJB adds and loads. No file here reads or sets a property of it.
 */
public class GovComeFileUnitPO implements java.io.Serializable {
}
