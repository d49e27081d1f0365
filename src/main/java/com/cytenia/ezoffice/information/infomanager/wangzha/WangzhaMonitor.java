/*
 * Each timer tick builds a fresh WangzhaTools and runs dealReceive, then dealSMSReceive.
 */
package com.cytenia.ezoffice.information.infomanager.wangzha;

import java.util.TimerTask;

public class WangzhaMonitor extends TimerTask{
  public WangzhaMonitor() {
  }

  public void run() {
    WangzhaTools tools = new WangzhaTools();
    tools.dealReceive();
    tools.dealSMSReceive();
  }
}
