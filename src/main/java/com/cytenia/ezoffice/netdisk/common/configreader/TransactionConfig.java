/*
 * Reads a transaction provider name from the element's name attribute and a JNDI name from the
 * value of its JndiName child; only the JNDI name has a getter.
 */
package com.cytenia.ezoffice.netdisk.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/***********************************************************************
 *该类的主要功能是读取配置文件中关于JTS(事务管理)的信息
 **********************************************************************/
public class TransactionConfig implements ConfigParser , Serializable {
  
  /**
   *事务服务商名称
   */
  String jtsProvider;
  
  /**
   *事务JNDI的名称
   */
  String transactionJndiName;
  
  /**
   *该方法的主要功能是解析JDom对象
   *@param element
   */
  public void parser(Element element) {
    jtsProvider = element.getAttribute("name").getValue();
    // Needs a JndiName child with a value attribute; if this line fails, jtsProvider has already
    // been set.
    transactionJndiName = element.getChild("JndiName").getAttribute("value").getValue();
  }
  
  public String getTransactionJndiName(){
    return transactionJndiName;
  }
}
