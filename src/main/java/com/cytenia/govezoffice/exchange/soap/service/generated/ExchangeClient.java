/*
 * Wraps the exchange service's SOAP stub so callers get plain Java results instead of checked
 * exceptions. The constructor copies SSL trust-store and key-store settings from the GovExchange
 * configuration section into JVM system properties, so it has to run before any SSL connection
 * that should use them is opened. Every wrapper method then asks the shared locator for a fresh
 * ExchangeService stub, stores it in the client field and forwards its arguments unchanged. Most
 * Object[] replies are copied into an ArrayList, and primitive int and long replies are boxed.
 * ServiceException and RemoteException are printed and swallowed, so a failure shows up only as a
 * fallback value: false, an empty list, an empty PO, Integer 0 or null.
 */
package com.cytenia.govezoffice.exchange.soap.service.generated;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

/**
 * Each new instance rereads the configuration and sets the SSL system properties again; these
 * properties are process-wide, so the most recent non-empty values win for every user of SSL in
 * the JVM.
 */
public class ExchangeClient {
    /**
     * Field initialisers run before the constructor body, so this locator exists before the SSL
     * properties are set; stubs are requested from it only later, inside the wrapper methods.
     */
    ExchangeServiceService service = new com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeServiceServiceLocator();
    /**
     * Reassigned by every wrapper method with a newly fetched stub and read only within that same
     * method; it stays null until the first call, and if one instance is shared across threads,
     * concurrent calls all write this one field.
     */
    ExchangeService client = null;

    public ExchangeClient() {
        // Both null and empty attribute values leave the matching system property untouched in the
        // checks below.
        ConfigXMLReader configXMLReader = new ConfigXMLReader();
        String trustStore = configXMLReader.getAttribute("GovExchange", "javax.net.ssl.trustStore");
        String trustStorePassword = configXMLReader.getAttribute("GovExchange", "javax.net.ssl.trustStorePassword");
        // Only non-empty values are written, so a blank config entry keeps whatever trust store
        // the JVM was started with, for example one given by a -Djavax.net.ssl.trustStore flag,
        // instead of clearing it.
        if(trustStore!=null&&!"".equals(trustStore))
            System.setProperty("javax.net.ssl.trustStore",trustStore);
        if(trustStorePassword!=null&&!"".equals(trustStorePassword))
            System.setProperty("javax.net.ssl.trustStorePassword",trustStorePassword);
        //客户端身份验证
        String keyStore = configXMLReader.getAttribute("GovExchange", "javax.net.ssl.keyStore");
        String keyStorePassword = configXMLReader.getAttribute("GovExchange", "javax.net.ssl.keyStorePassword");
        // The key store supplies this process's own certificate when the server asks for one
        // during the TLS handshake; the default SSL context reads these properties when it is
        // first created, so values set after that point do not change it.
        if(keyStore!=null&&!"".equals(keyStore))
            System.setProperty("javax.net.ssl.keyStore",keyStore);
        if(keyStorePassword!=null&&!"".equals(keyStorePassword))
            System.setProperty("javax.net.ssl.keyStorePassword",keyStorePassword);
    }

    /**
     * Returns the service's boolean verdict, or false when the stub cannot be obtained or the
     * remote call fails, so a false result does not tell those cases apart.
     */
    public boolean sendExchangeFile(ExchangeReceiveFilePO po, String unitNum) {
        boolean result = false;
        try {
            // A new stub is requested on every call rather than cached; a ServiceException from
            // the locator and a RemoteException from the call both end up in the catches below.
            client = service.getExchangeService();
            result = client.sendExchangeFile(po, unitNum);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same shape as sendExchangeFile, but invokes the service's ForUnit operation; unitNum is
     * passed through unchanged.
     */
    public boolean sendExchangeFileForUnit(ExchangeReceiveFilePO po,
                                           String unitNum) {
        boolean result = false;
        try {
            client = service.getExchangeService();
            result = client.sendExchangeFileForUnit(po, unitNum);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    public ExchangeReceiveFilePO receiveExchangeFile(String id) {
        // Starts from an empty PO, so a failed call returns an object with no fields populated
        // rather than null; if the service itself replies null, that null is what the caller gets.
        ExchangeReceiveFilePO po= new ExchangeReceiveFilePO();
        try {
            client = service.getExchangeService();
            po = client.receiveExchangeFile(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return po;
    }


    /**
     * Element types in the returned list are whatever the SOAP layer deserialised, so callers must
     * cast. The loop expects a non-null array; a null reply would throw NullPointerException at
     * the length check, which the catches here do not cover.
     */
    public List getExchangeFileAll(String unitid) {
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeFileAll(unitid);
            // Example: a reply of three records yields a list of size 3 in the same order; on
            // failure the list stays empty because the exception is thrown before the loop starts.
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Page number and size are forwarded as given; this method does not interpret or check them.
     */
    public List getExchangeFilePage(String unitid, int intPageNo,
                                    int intPageSize) {
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeFilePage(unitid, intPageNo,
                    intPageSize);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 设置收文状态
     *
     * @param ID
     */
    public boolean setExchangeFileStatus(String ID,String status) {
        // status is forwarded as a string as-is; false means either that the service refused or
        // that the call never completed.
        boolean result = false;
        try {
            client = service.getExchangeService();
            result = client.setExchangeFileStatus(ID,status);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same array-to-list copy and empty-list fallback as getExchangeFileAll, applied to the
     * getRemoteList reply for unitid.
     */
    public List getRemoteList(String unitid) {
        List list = new ArrayList();
        Object[] obj = null;
        try {
            client = service.getExchangeService();
            obj = client.getRemoteList(unitid);
            for (int i = 0; i < obj.length; i++) {
                list.add(obj[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * curunitid is passed positionally into the interface parameter named showContent; keyword is
     * sent as-is, so its keys and values are interpreted only by the service.
     */
    public List getRemotePage(String unitid, String status, String curunitid,
                              int intPageNo, int intPageSize, Map keyword) {
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getRemotePage(unitid, status, curunitid,
                    intPageNo, intPageSize, keyword);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * This overload calls the five-argument remote operation instead of passing an empty or null
     * map to the six-argument one.
     */
    public List getRemotePage(String unitid, String status, String curunitid,
                              int pageNo, int pageSize) {
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getRemotePage(unitid, status, curunitid,
                     pageNo, pageSize);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 设置收文状态
     */
    public boolean setExchangeFileStatus_new(String xmlstr,String status) {
        // xmlstr goes into the interface parameter named id; the string is not parsed or checked
        // here.
        boolean result = false;
        try {
            client = service.getExchangeService();
            result = client.setExchangeFileStatus_new(xmlstr,status);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 设置收文状态
     */
    public boolean setExchangeFileStatusAndUser(String xmlstr,String status,String empId,String empName) {
        // Extends the _new variant with the acting employee's id and name, which arrive at the
        // service as userid and username.
        boolean result = false;
        try {
            client = service.getExchangeService();
            result = client.setExchangeFileStatusAndUser(xmlstr,status,empId,empName);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }


	/**********  ExchangeUnit  Methods **********/
	/**
	 * 获取所有交换单位信息列表
	 */
    public List getExchangeUnits() {
        // No arguments are sent; the whole unit list comes back as one array and is copied into
        // the list.
        Object[] ObjectList = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            ObjectList = client.getExchangeUnits();
            for (int i = 0; i < ObjectList.length; i++) {
                list.add(ObjectList[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 根据参数获取交换单位列表
	 */
    public List getExchangeUnitsByParameter(String unitName,
                                            String unitSystem, String isenable) {
        // unitSystem and isenable are passed positionally into the parameters the interface names
        // unitnumber and unitgroupid.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitsByParameter(unitName,
                    unitSystem, isenable);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Same as the three-argument form plus the keyword map, which selects the four-argument remote
     * operation.
     */
    public List getExchangeUnitsByParameter(String unitName,
                                            String unitSystem, String isenable,Map keyword) {
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitsByParameter(unitName,
                    unitSystem, isenable,keyword);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 根据参数获取交换单位总数
	 */
    public Integer getExchangeUnitsByParameterAll(String unitName,
                                                  String unitSystem, String isenable) {
        Object[] arrayObject = null;
        // Falls back to 0 when the call fails, so a failure reads the same as a count of zero.
        Integer resultint = new Integer(0);
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitsByParameterAll(unitName,
                    unitSystem, isenable);
            // Only the first array element is used and it must be an Integer: an empty array
            // throws ArrayIndexOutOfBoundsException and any other element type throws
            // ClassCastException, neither caught here. Example: a reply of {42} returns 42.
            resultint = (Integer) arrayObject[0];

        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return resultint;
    }

	/**
	 * 根据参数获取交换单位List对象
	 */
    public List getExchangeUnitsByParameterListAll(String unitName,
                                                   String unitSystem, String isenable) {
        // Same filter arguments as getExchangeUnitsByParameterAll, but every reply element is
        // copied into the list instead of reading a single Integer from the first slot.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitsByParameterListAll(unitName,
                    unitSystem, isenable);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 根据选中单位获取管理员单位
	 */
    public List getExchangeUnitsByStr(String notdepts) {
        // notdepts is sent as the interface parameter named pID; its format is not checked here.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitsByStr(notdepts);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 获取最大级别值
	 */
    public Integer getMaxLevelByStr(String pID) {
        // Starts as null, so a failed call returns null and a caller that unboxes the result to
        // int gets a NullPointerException; on success the remote int is boxed, e.g. 3 becomes
        // Integer 3.
        Integer level = null;
        try {
            client = service.getExchangeService();
            level = new Integer(client.getMaxLevelByStr(pID));
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return level;
    }

	/**
	 * 向数据表中添加交换单位
	 */
    public Long saveExchangeUnit(ExchangeUnitPO exchangeUnitPO) {
        // The remote long is boxed; null instead of a number signals that the stub could not be
        // obtained or the call failed.
        Long resultlst = null;
        try {
            client = service.getExchangeService();
            resultlst = new Long(client.saveExchangeUnit(exchangeUnitPO));
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return resultlst;
    }

	/**
	 * 向数据表中添加交换单位的同时设置左、右结点值
	 */
    public Long saveExchangeUnitAndSort(ExchangeUnitPO exchangeUnitPO,
                                        String list, String lastsql) {
    	// list and lastsql fill the interface parameters named leftstr and rightstr, in that
    	// order; null again means failure.
    	Long reslt = null;
        try {
            client = service.getExchangeService();
            reslt = new Long(client.saveExchangeUnitAndSort(exchangeUnitPO,
                    list, lastsql));
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return reslt;
    }

	/**
	 * 批量删除交换单位
	 */
    public boolean delBatchExchangeUnit(String delID) {
        // delID is one string passed through unchanged; it is not split or validated here.
        boolean result = false;
        try {
            client = service.getExchangeService();
            result = client.delBatchExchangeUnit(delID);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    public ExchangeUnitPO loadExchangeUnit(String unitID){
    	// As in receiveExchangeFile, a failure yields an empty ExchangeUnitPO, while a null reply
    	// from the service is returned as null.
    	ExchangeUnitPO  unitpo = new ExchangeUnitPO();
        try {
            client = service.getExchangeService();
            unitpo = client.loadExchangeUnit(unitID);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    	return unitpo;
    }

	/************ ExchangeUnitAction Methods ***********/

	/**
	 * 更新交换单位对象
	 */
    public Long updateExchangeUnit(ExchangeUnitPO aExchangeUnitPO) {
    	 // Returns the service's long boxed, or null on failure.
    	 Long result = null;
         try {
             client = service.getExchangeService();
             result = new Long(client.updateExchangeUnit(aExchangeUnitPO));
         } catch (ServiceException e) {
             e.printStackTrace();
         } catch (RemoteException e) {
             e.printStackTrace();
         }
         return result;
    }

	/**
	 * 更新交换单位的同时更新指定表的值
	 */
    public Long updateExchangeUnitAndSort(ExchangeUnitPO exchangeUnitPO,
                                          String list, String gID) {
    	// list and gID land in the interface parameters named leftstr and swaptable.
    	Long result = null;
        try {
            client = service.getExchangeService();
            result = new Long(client.updateExchangeUnitAndSort(exchangeUnitPO,
                    list, gID));
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * 分页查询交换单位
	 */
    public List getExchangeUnitPage(int intPageNo, int intPageSize) {
        // Unfiltered paging; intPageNo and intPageSize are forwarded as given.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitPage(intPageNo, intPageSize);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 分页按条件查询
	 */
    public List getExchangeUnitPageByParameter(int intPageNo, int intPageSize,
                                               String unitName, String unitSystem, String isenable) {
        // unitName, unitSystem and isenable map positionally to the interface's unitname,
        // unitnumber and unitgroupid.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitPageByParameter(intPageNo,
                    intPageSize, unitName, unitSystem, isenable);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Six-argument variant that adds the keyword map, here named keywrod, and calls the service's
     * ...All paging operation.
     */
    public List getExchangeUnitPageByParameterAll(int intPageNo, int intPageSize,
            String unitName, String unitSystem, String isenable, Map keywrod) {
    	Object[] arrayObject = null;
    	List list = new ArrayList();
    	try {
    		client = service.getExchangeService();
    		arrayObject = client.getExchangeUnitPageByParameterAll(intPageNo,
    				intPageSize, unitName, unitSystem, isenable, keywrod);
    		for (int i = 0; i < arrayObject.length; i++) {
    			list.add(arrayObject[i]);
    		}
    	} catch (ServiceException e) {
    		e.printStackTrace();
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return list;
    }

	/**
	 * 查询获取所有上级单位的String值
	 */
    public List getSortUnit(String Str) {
        // Str is forwarded as the interface's unitgroupid; the returned elements are copied into
        // the list unchanged.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getSortUnit(Str);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 获取所有交换单位组信息列表
	 */
    public List getExchangeUnitGroup(String unitID) {
        // unitID is forwarded into the parameter the interface calls UnitType.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitGroup(unitID);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 新增或更新通讯组
	 */
    public Long saveOrUpdateUnitGroup(ExchangeUnitGroupPO groupPO,
                                      String unitIDs) {
        // unitIDs travels as one string next to the group PO; a null result means failure.
        Long result = null;
        try {
            client = service.getExchangeService();
            result = new Long(client.saveOrUpdateUnitGroup(groupPO, unitIDs));
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * 获取通讯组po
	 */
    public ExchangeUnitGroupPO loadExchangeUnitGroupPO(String groupid) {
    	// Returns an empty group PO on failure and the service's own reply, which may be null, on
    	// success.
    	ExchangeUnitGroupPO groupPO=new ExchangeUnitGroupPO();
        try {
            client = service.getExchangeService();
            groupPO = client.loadExchangeUnitGroupPO(groupid);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    	return groupPO;
    }

	/**
	 * 分页按条件查询通讯组对象
	 */
    public List getExchangeUnitGroupPageByParameter(int intPageNo,
                                                    int intPageSize, String groupName, String isenable) {
        // groupName and isenable map positionally to the interface parameters unitname and
        // unitnumber.
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.getExchangeUnitGroupPageByParameter(intPageNo,
                    intPageSize, groupName, isenable);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

	/**
	 * 删除通讯组
	 */
    public boolean delUnitGroupList(String delID) {
        // false covers both a refused delete and a failed call.
        boolean resultvalue = false;
        try {
            client = service.getExchangeService();
            resultvalue = client.delUnitGroupList(delID);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return resultvalue;
    }

	/*********************** 2 公文核验 部分 请求 ********************************************/

	/**
	 * 保存公文核验信息 并进行数据表的远程交换
	 */
  	public boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO po, String unitNum){
        // Document-verification counterpart of sendExchangeFileForUnit, with the same
        // false-on-failure rule.
        boolean result = false;
        try {
            client = service.getExchangeService();
            result = client.sendExchangeGovCheckFileForUnit(po, unitNum);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
  	}

  	/**
  	 * 根据ID获取公文核查信息
  	 * */
  	public ExchangeGovCheckFilePO receiveExchangeGovCheckFile(String id){
  		// Falls back to an empty ExchangeGovCheckFilePO on failure, as receiveExchangeFile does
  		// for files.
  		ExchangeGovCheckFilePO po= new ExchangeGovCheckFilePO();
        try {
            client = service.getExchangeService();
            po = client.receiveExchangeGovCheckFile(id);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return po;
  	}

  	/**
  	 * 设置公文核验状态
  	 * */
  	public boolean setExchangeGovCheckFileStatus(String ID, String status){
  		 // ID and status fill the interface parameters named entity and result.
  		 boolean result = false;
           try {
               client = service.getExchangeService();
               result = client.setExchangeGovCheckFileStatus(ID, status);
           } catch (ServiceException e) {
               e.printStackTrace();
           } catch (RemoteException e) {
               e.printStackTrace();
           }
           return result;
  	}

	public boolean setExchangeGovCheckFileStatus_new(String CommXMLEntity,
                                                     String result) {
        // The answer is held in re because the name result is already taken by the parameter;
        // CommXMLEntity and result reach the service as its id and status.
        boolean re = false;
        try {
            client = service.getExchangeService();
            re = client.setExchangeGovCheckFileStatus_new(CommXMLEntity,
                    result);
        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return re;
    }

  	public boolean setExchangeGovCheckFileStatusAndUser(String CommXMLEntity,
  			String result,String empid,String empname) {
  		// Adds the acting employee's id and name to the _new call.
  		boolean re = false;
  		try {
  			client = service.getExchangeService();
  			re = client.setExchangeGovCheckFileStatusAndUser(CommXMLEntity,
  					result,empid,empname);
  		} catch (ServiceException e) {
  			e.printStackTrace();
  		} catch (RemoteException e) {
  			e.printStackTrace();
  		}
  		return re;
  	}

    public boolean withdraw(String CommXMLEntity) {
		// Passes the XML entity string unchanged; false covers both refusal and failure.
		boolean re = false;
		try {
			client = service.getExchangeService();
			re = client.withdraw(CommXMLEntity);
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return re;
	}
    public boolean withdrawForGovCheck(String CommXMLEntity) {
		// Same as withdraw, but calls the document-verification withdraw operation.
		boolean re = false;
		try {
			client = service.getExchangeService();
			re = client.withdrawForGovCheck(CommXMLEntity);
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return re;
	}
    /**
     * Returns the reply array as a list, using the same copy loop and empty-list fallback as the
     * other list methods.
     */
    public List sendSystemMessage(String unitid) {
        Object[] arrayObject = null;
        List list = new ArrayList();
        try {
            client = service.getExchangeService();
            arrayObject = client.sendSystemMessage(unitid);
            for (int i = 0; i < arrayObject.length; i++) {
                list.add(arrayObject[i]);
            }

        } catch (ServiceException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

}
