/*
 * Carries one information article between callers as plain bean properties: article and channel
 * ids, title, subtitle, keywords, summary and body text, photo and accessory file arrays each with
 * a single directory path, a validity window, issuer and domain data, and target site and channel
 * ids. Every accessor only reads or assigns its field, with no checks or conversions, so object
 * fields read back as null and int fields as 0 until they are set.
 */
package com.cytenia.ezoffice.information.infomanager.wangzha;

import java.util.Date;

public class WangzhaInfoVO {

  /**
   * oaArticleId and oaChannelId are boxed Longs that stay null until set, so unboxing them without
   * a check throws NullPointerException.
   */
  private Long oaArticleId;
  private Long oaChannelId ;
  private String informationType;
  private String informationTitle;
  private String informationSubTitle;
  private String informationKey;
  private String informationSummary;
  private String informationContent;

  /**
   * The photo file name, save name and size are three separate arrays, and nothing here ties their
   * lengths or index order together.
   */
  private String[] oaArticlePhotoFileName;
  private String[] oaArticlePhotoSaveName;
  private String[] oaArticlePhotoSize;
  /**
   * One path string serves all photos, unlike the per-file arrays above.
   */
  private String oaArticlePhotoPath;



  private String[] oaArticleAccessoryFileName;//文件名
  private String[] oaArticleAccessorySaveName;//文件名
  /**
   * Sizes are kept as strings, so no numeric parsing happens in this class.
   */
  private String[] oaArticleAccessorySize;//文件大小
  private String oaArticleAccessoryPath;


  /**
   * The start and end of the validity window are independent Date fields, and no check keeps the
   * begin time before the end time.
   */
  private Date validBeginTime;
  private Date validEndTime;
  private String informationAuthor;//发布人
  private String informationIssuerId;
  private String informationIssueOrgId;
  private Date informationIssueTime;
  /**
   * This is a boxed Long, so it is null rather than 0 when not set.
   */
  private Long domainId;//单位id
  /**
   * This is a primitive int, so an unset value reads as 0 rather than null, and callers cannot
   * tell an unset value from an explicit 0.
   */
  private int transmitToEzsite;//送审状态
  /**
   * This also defaults to 0 when it is never set.
   */
  private int informationVaildType;

  /**
   * Returns the stored array itself, not a copy, so a caller that edits an element changes this
   * object's data.
   */
  public String[] getOaArticlePhotoFileName() {
    return oaArticlePhotoFileName;
  }

  public String getInformationContent() {
    return informationContent;
  }

  public String[] getOaArticlePhotoSaveName() {
    return oaArticlePhotoSaveName;
  }

  public String getInformationIssueOrgId() {
    return informationIssueOrgId;
  }

  public Date getValidEndTime() {
    return validEndTime;
  }

  public String getInformationIssuerId() {
    return informationIssuerId;
  }

  public Date getValidBeginTime() {
    return validBeginTime;
  }

  public String[] getOaArticleAccessorySize() {
    return oaArticleAccessorySize;
  }

  public String getOaArticlePhotoPath() {
    return oaArticlePhotoPath;
  }

  public String getInformationTitle() {
    return informationTitle;
  }

  public String getInformationSummary() {
    return informationSummary;
  }

  public String getInformationKey() {
    return informationKey;
  }

  public String getInformationSubTitle() {
    return informationSubTitle;
  }

  public String getOaArticleAccessoryPath() {
    return oaArticleAccessoryPath;
  }

  public String[] getOaArticleAccessorySaveName() {
    return oaArticleAccessorySaveName;
  }

  public String[] getOaArticlePhotoSize() {
    return oaArticlePhotoSize;
  }

  public Long getOaArticleId() {
    return oaArticleId;
  }

  public String[] getOaArticleAccessoryFileName() {
    return oaArticleAccessoryFileName;
  }

  /**
   * This may return null, so callers that unbox it to long must check first.
   */
  public Long getDomainId() {
    return domainId;
  }

  public String getInformationAuthor() {
    return informationAuthor;
  }

  public Date getInformationIssueTime() {
    return informationIssueTime;
  }

  public void setOaChannelId(Long oaChannelId) {
    this.oaChannelId = oaChannelId;
  }

  /**
   * Keeps the caller's array reference, so later changes to that array show through the matching
   * getter here.
   */
  public void setOaArticlePhotoFileName(String[] oaArticlePhotoFileName) {
    this.oaArticlePhotoFileName = oaArticlePhotoFileName;
  }

  public void setInformationContent(String informationContent) {
    this.informationContent = informationContent;
  }

  public void setOaArticlePhotoSaveName(String[] oaArticlePhotoSaveName) {
    this.oaArticlePhotoSaveName = oaArticlePhotoSaveName;
  }

  public void setInformationIssueOrgId(String informationIssueOrgId) {
    this.informationIssueOrgId = informationIssueOrgId;
  }

  public void setValidEndTime(Date validEndTime) {
    this.validEndTime = validEndTime;
  }

  public void setInformationIssuerId(String informationIssuerId) {
    this.informationIssuerId = informationIssuerId;
  }

  public void setValidBeginTime(Date validBeginTime) {
    this.validBeginTime = validBeginTime;
  }

  public void setOaArticleAccessorySize(String[] oaArticleAccessorySize) {
    this.oaArticleAccessorySize = oaArticleAccessorySize;
  }

  public void setOaArticlePhotoPath(String oaArticlePhotoPath) {
    this.oaArticlePhotoPath = oaArticlePhotoPath;
  }

  public void setInformationTitle(String informationTitle) {
    this.informationTitle = informationTitle;
  }

  public void setInformationSummary(String informationSummary) {
    this.informationSummary = informationSummary;
  }

  public void setInformationKey(String informationKey) {
    this.informationKey = informationKey;
  }

  public void setInformationSubTitle(String informationSubTitle) {
    this.informationSubTitle = informationSubTitle;
  }

  public void setOaArticleAccessoryPath(String oaArticleAccessoryPath) {
    this.oaArticleAccessoryPath = oaArticleAccessoryPath;
  }

  public void setOaArticleAccessorySaveName(String[] oaArticleAccessorySaveName) {
    this.oaArticleAccessorySaveName = oaArticleAccessorySaveName;
  }

  public void setOaArticlePhotoSize(String[] oaArticlePhotoSize) {
    this.oaArticlePhotoSize = oaArticlePhotoSize;
  }

  public void setOaArticleId(Long oaArticleId) {
    this.oaArticleId = oaArticleId;
  }

  public void setOaArticleAccessoryFileName(String[] oaArticleAccessoryFileName) {
    this.oaArticleAccessoryFileName = oaArticleAccessoryFileName;
  }

  public void setDomainId(Long domainId) {
    this.domainId = domainId;
  }

  public void setInformationAuthor(String informationAuthor) {
    this.informationAuthor = informationAuthor;
  }

  public void setInformationIssueTime(Date informationIssueTime) {
    this.informationIssueTime = informationIssueTime;
  }

  public void setTransmitToEzsite(int transmitToEzsite) {
    this.transmitToEzsite = transmitToEzsite;
  }

  public void setInformationVaildType(int informationVaildType) {
    this.informationVaildType = informationVaildType;
  }

  public void setInformationType(String informationType) {
    this.informationType = informationType;
  }

  /**
   * siteChannelId and siteId are strings, unlike the Long oaChannelId and oaArticleId, so no
   * numeric conversion happens between them here.
   */
  public void setSiteChannelId(String siteChannelId) {
    this.siteChannelId = siteChannelId;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  public void setComefrom(String comefrom) {
    this.comefrom = comefrom;
  }
  /**
   * These three fields are declared below the setters that use them, which Java allows because
   * field access inside a class does not depend on declaration order.
   */
  private String comefrom;
  private String siteId;
  private String siteChannelId;
  public Long getOaChannelId() {

    return oaChannelId;
  }

  public int getTransmitToEzsite() {
    return transmitToEzsite;
  }

  public int getInformationVaildType() {
    return informationVaildType;
  }

  public String getInformationType() {
    return informationType;
  }

  public String getSiteChannelId() {
    return siteChannelId;
  }

  public String getSiteId() {
    return siteId;
  }

  public String getComefrom() {
    return comefrom;
  }
}
