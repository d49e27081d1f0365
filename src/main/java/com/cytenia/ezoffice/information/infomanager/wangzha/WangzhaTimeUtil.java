/*
 * Starts the periodic WangzhaMonitor job once per class loader. The first getInstance call builds
 * the singleton, reads the period from the WangZha config attribute, and schedules the monitor to
 * run at once and then every period milliseconds. Later calls reuse that instance without creating
 * new timers.
 */
package com.cytenia.ezoffice.information.infomanager.wangzha;

import com.cytenia.component.config.ConfigXMLReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Timer;

public class WangzhaTimeUtil {
  private static long period ;

  private static WangzhaTimeUtil instance;

  /**
   * 取得WangzhaTimeUtil的实例
   * @return WangzhaTimeUtil
   */
  public static synchronized WangzhaTimeUtil getInstance() {
      if (instance == null) {
          instance = new WangzhaTimeUtil();
      }
      return instance;
  }

  private WangzhaTimeUtil() {
      ConfigXMLReader reader = new ConfigXMLReader();
      String periodxml = reader.getAttribute("WangZha", "period");
      // A non-numeric attribute throws NumberFormatException, and a period of 0 or less makes
      // schedule throw, so in either case no instance is stored.
      period = new Long(periodxml).longValue();

      Timer timer = new Timer();
      timer.schedule(new WangzhaMonitor(), 0, period);
  }

  private void getProperties() {
      String filePath = System.getProperty("user.dir");
      filePath += "/config/wangzha.properties";
      try{
 Properties pro = new Properties();
        pro.load(new FileInputStream(filePath));

          period= new Long(pro.getProperty("period")).longValue();
      } catch (IOException ex) {
          System.out.println("属性文件没有配置属性！");
      }
  }
}
