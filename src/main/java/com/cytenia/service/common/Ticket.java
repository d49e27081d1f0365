/*
 * Mutable holder for a sign-on ticket: its id, the user's id, account and identity number, and
 * lastTime, which TicketUtil.getTicket compares against System.currentTimeMillis(), so it is read
 * as milliseconds.
 */
package com.cytenia.service.common;

public class Ticket
{
  private String ticketId;
  private String userId;
  private String userAccount;
  private String identityNo;
  private long lastTime;

  public long getLastTime()
  {
    return this.lastTime;
  }

  public String getTicketId()
  {
    return this.ticketId;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setIdentityNo(String identityNo) {
    this.identityNo = identityNo;
  }

  public void setLastTime(long lastTime)
  {
    this.lastTime = lastTime;
  }

  public void setTicketId(String ticketId)
  {
    this.ticketId = ticketId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public String getIdentityNo() {
    return this.identityNo;
  }

  public String getUserAccount() {
    return this.userAccount;
  }

  public void setUserAccount(String userAccount) {
    this.userAccount = userAccount;
  }
}
