/*
 * Mutable bean carrying one electronic document's descriptive record as thirty-five text fields,
 * each with a matching getter and setter and no other logic. A caller fills it through setters in
 * any order and reads fields back through getters; nothing is computed, checked or converted in
 * between. It neither implements Serializable nor overrides equals or hashCode, so two instances
 * compare by reference even when every field matches.
 */
package com.cytenia.govezoffice.exchange.po;

public class ElecDocPO {
    /**
     * Fields start as null and stay null until their setter runs, since no constructor fills
     * defaults.
     */
    private String accDescript;
    private String accFiles;
    private String alterTitle;
    private String annotation;
    private String archivesCode;
    private String attribute;
    private String carrierNum;
    private String copySend;
    private String copyright;
    /**
     * Kept as text rather than a date type, so whatever format the caller sets comes back as is,
     * and no ordering or validity check applies.
     */
    private String date;
    private String dirCode;
    private String dutyPerson;
    /**
     * The size is text too, so arithmetic or comparison on it needs parsing by the caller, and a
     * non-numeric value is accepted here.
     */
    private String elecFileSize;
    /**
     * Like fileModiTime, a time held as a string; comparing the two as strings only orders them
     * correctly if both use the same fixed-width format.
     */
    private String fileAddTime;
    private String fileCode;
    private String fileKind;
    private String fileModiTime;
    private String fileType;
    private String folder;
    private String folderName;
    private String keepTime;
    private String keyWords;
    private String mainSend;
    private String manuscript;
    private String packageCode;
    private String pieceCode;
    private String rollCode;
    /**
     * secretKeepTime and secretOpenTime are plain strings, and this class enforces no link between
     * them or to secretLevel.
     */
    private String secretKeepTime;
    /**
     * Stored as given, with no set of allowed levels enforced here.
     */
    private String secretLevel;
    private String secretOpenTime;
    private String textFile;
    private String title;
    private String topicWords;
    /**
     * type and typeCode are independent fields, and setting one never updates the other.
     */
    private String type;
    private String typeCode;

    /**
     * Getters return the stored reference directly; strings are immutable, so callers cannot alter
     * the bean through them.
     */
    public String getAccDescript() {
        return accDescript;
    }

    public String getAccFiles() {
        return accFiles;
    }

    public String getAlterTitle() {
        return alterTitle;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getArchivesCode() {
        return archivesCode;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getCarrierNum() {
        return carrierNum;
    }

    public String getCopySend() {
        return copySend;
    }

    public String getCopyright() {
        return copyright;
    }

    /**
     * Returns the text exactly as set, including null or an empty string.
     */
    public String getDate() {
        return date;
    }

    public String getDirCode() {
        return dirCode;
    }

    public String getDutyPerson() {
        return dutyPerson;
    }

    public String getElecFileSize() {
        return elecFileSize;
    }

    public String getFileAddTime() {
        return fileAddTime;
    }

    public String getFileCode() {
        return fileCode;
    }

    public String getFileKind() {
        return fileKind;
    }

    public String getFileModiTime() {
        return fileModiTime;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFolder() {
        return folder;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getKeepTime() {
        return keepTime;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getMainSend() {
        return mainSend;
    }

    public String getManuscript() {
        return manuscript;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPieceCode() {
        return pieceCode;
    }

    public String getRollCode() {
        return rollCode;
    }

    public String getSecretKeepTime() {
        return secretKeepTime;
    }

    public String getSecretLevel() {
        return secretLevel;
    }

    public String getSecretOpenTime() {
        return secretOpenTime;
    }

    public String getTextFile() {
        return textFile;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicWords() {
        return topicWords;
    }

    public String getType() {
        return type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Setters assign without trimming or null checks, so an empty string and null stay distinct
     * values.
     */
    public void setAccDescript(String accDescript) {
        this.accDescript = accDescript;
    }

    public void setAccFiles(String accFiles) {
        this.accFiles = accFiles;
    }

    public void setAlterTitle(String alterTitle) {
        this.alterTitle = alterTitle;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setArchivesCode(String archivesCode) {
        this.archivesCode = archivesCode;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setCarrierNum(String carrierNum) {
        this.carrierNum = carrierNum;
    }

    public void setCopySend(String copySend) {
        this.copySend = copySend;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    /**
     * Repeated calls simply overwrite, and the last value set wins.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDirCode(String dirCode) {
        this.dirCode = dirCode;
    }

    public void setDutyPerson(String dutyPerson) {
        this.dutyPerson = dutyPerson;
    }

    /**
     * Accepts any text, for example "12KB" or "abc", since no parse happens.
     */
    public void setElecFileSize(String elecFileSize) {
        this.elecFileSize = elecFileSize;
    }

    public void setFileAddTime(String fileAddTime) {
        this.fileAddTime = fileAddTime;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileKind(String fileKind) {
        this.fileKind = fileKind;
    }

    public void setFileModiTime(String fileModiTime) {
        this.fileModiTime = fileModiTime;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setKeepTime(String keepTime) {
        this.keepTime = keepTime;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setMainSend(String mainSend) {
        this.mainSend = mainSend;
    }

    public void setManuscript(String manuscript) {
        this.manuscript = manuscript;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPieceCode(String pieceCode) {
        this.pieceCode = pieceCode;
    }

    public void setRollCode(String rollCode) {
        this.rollCode = rollCode;
    }

    public void setSecretKeepTime(String secretKeepTime) {
        this.secretKeepTime = secretKeepTime;
    }

    /**
     * Any string is accepted, including one outside whatever levels the caller uses.
     */
    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }

    public void setSecretOpenTime(String secretOpenTime) {
        this.secretOpenTime = secretOpenTime;
    }

    public void setTextFile(String textFile) {
        this.textFile = textFile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicWords(String topicWords) {
        this.topicWords = topicWords;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Like the other setters it only assigns, so a typeCode that disagrees with type is stored
     * unchanged.
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }   
}
