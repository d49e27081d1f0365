/*
 * Moves official documents between units through Hibernate. It reads a send-side document or a
 * received document into an ExchangeReceiveFilePO, saves an outgoing file with one
 * ExchangeReceiveFileUserPO row per receiving unit, keeps local copies, lists records and changes
 * receive status. Every public method has the same shape: begin() prepares the inherited session
 * field, the work runs inside try, and errors are printed and rethrown. The finally block always
 * closes the session and sets it to null, so each call depends on its own begin() and only the
 * database carries data between calls. withdraw and deleteExchangeStatus skip the mapped classes
 * and use JDBC on the session's connection, copying rows into _temp tables before deleting them.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.TransformObject;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileLocalPO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserPO;
import com.cytenia.govezoffice.exchange.po.ExchangeSendFileLocalPO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;

/**
 * Bean implementation class for Enterprise Bean: Exchange
 */
public class ExchangeEJBBean extends HibernateBase implements SessionBean 
{
	/**
	 * Container context, stored by setSessionContext.
	 */
	SessionContext sessionContext;

	/**
	 * ejbCreate
	 */
	public void ejbCreate() throws CreateException 
	{
	}

	/**
	 * ejbRemove
	 */
	public void ejbRemove() 
	{
	}

	/**
	 * ejbActivate
	 */
	public void ejbActivate() 
	{
	}

	/**
	 * ejbPassivate
	 */
	public void ejbPassivate() 
	{
	}

	/**
	 * setSessionContext
	 */
	public void setSessionContext(SessionContext ctx) 
	{
		sessionContext = ctx;
	}
	
	  /**
	   * 获取发文处理的相应信息
	   * @param id
	 * @return 
	 * @throws Exception 
	   */
	  public ExchangeReceiveFilePO getExchangeSendFilePOByLocal(String id) throws Exception
	  {
		  // Returned even when no row matches; in that case every field keeps its default and the
		  // caller gets an empty object rather than null.
		  ExchangeReceiveFilePO po = new ExchangeReceiveFilePO(); 
	    // begin() has to come before any use of session, because the finally block closes the
	    // session and clears the field.
	    begin();
	    Iterator iter = null;
	     	    
	    try
	    {
	      StringBuffer hql = new StringBuffer();
	      //本地模式
	      hql.append("select po.id,po.documentSendFileByteNumber,po.documentSendFileWriteOrg,po.documentSendFileTitle" +
	      		",po.accessoryName,po.accessorySaveName,po.documentSendFileTitle,po.sendFileText" +
	      		",po.documentSendFilePrintNumber,po.documentSendFileSecurityGrade,po.sendFileGrade"); 
	      // Reads the document manager's GovDocumentSendFilePO rather than an exchange table, so
	      // the result is an exchange record prepared from a send file.
	      hql.append(" from com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO po where po.id= ?");
	      
	      // Binds id as a string parameter; because several columns are selected, each row comes
	      // back as an Object[] in select order.
	      iter = session.iterate(hql.toString(),id,Hibernate.STRING);    
	     
	     if(iter.hasNext()) {
	      Object obs[] = (Object[])iter.next();
	      // The send-file id is kept in recordId, while the exchange id is left untouched.
	      po.setRecordId(obs[0].toString());
	      po.setFileNumber(obs[1]==null?"":obs[1].toString());
	      po.setComefileUnit(obs[2]==null?"":obs[2].toString());
	      // The receive date is always the time of this call, since the send file supplies none.
	      po.setReceiveDate(new Date());
	      po.setTitle(obs[3]==null?"":obs[3].toString());
	      po.setAccessoryName(obs[4]==null?"":obs[4].toString());
	      po.setAccessorySaveName(obs[5]==null?"":obs[5].toString());
	      // Index 6 repeats the title, so the text name is the title plus .doc; for example, the
	      // title Notice gives Notice.doc. Both text names are blank when sendFileText (index 7)
	      // is null or the literal string null.
	      po.setTextName(obs[7]==null||"null".equals(obs[7].toString())?"":obs[6].toString()+".doc");
	      // The saved text name is the stored text value plus .doc, under the same null test as
	      // the line above.
	      po.setTextSaveName(obs[7]==null||"null".equals(obs[7].toString())?"":obs[7].toString()+".doc");
	      po.setQuantity(obs[8]==null?"":obs[8].toString());
	      po.setSecretGrade(obs[9]==null?"":obs[9].toString());
	      po.setEmergeGrade(obs[10]==null?"":obs[10].toString());
	     }     
	    }
	    catch(Exception ex)
	    {
	      System.out.println("---------------------------------------------");
	      ex.printStackTrace();
	      System.out.println("---------------------------------------------");
	      // Rethrowing after printing hands the original exception, with its type, back to the
	      // caller.
	      throw ex;
	    }
	    finally
	    {
	      // Closing here also runs when the query throws, so no session stays open after a failed
	      // call.
	      session.close();
	      session = null;
	    }
	    return po;
	  }
	  
	  /**
	   * 获取收文信息
	   * @param id
	 * @return 
	 * @throws Exception 
	   */
	  public ExchangeReceiveFilePO getExchangeReceiveFilePOByRemote(String id) throws Exception
	  {
		  ExchangeReceiveFilePO po = new ExchangeReceiveFilePO(); 
	    begin();
	    Iterator iter = null;
	     	    
	    try
	    {
	      StringBuffer hql = new StringBuffer();
	      //远程模式
	      hql.append("select po.id,po.fileNumber,po.comefileUnit,po.title" +
	      		",po.accessoryName,po.accessorySaveName,po.textName,po.textSaveName" +
	      		",po.quantity,po.secretGrade,po.emergeGrade,po.status,po.receiveDate"); 
	      // Remote mode reads the exchange table ExchangeReceiveFilePO;
	      // getExchangeReceiveFilePOByLocal uses the same column list and mapping against
	      // ExchangeReceiveFileLocalPO.
	      hql.append(" from com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po where po.id= ? ");
	      
	      iter = session.iterate(hql.toString(),id,Hibernate.STRING);    
	     
	     if(iter.hasNext()) {
	      Object obs[] = (Object[])iter.next();

	      // The id column is parsed into a Long, so a null value throws NullPointerException and a
	      // non-numeric one throws NumberFormatException; either is rethrown.
	      po.setId(new Long(obs[0].toString()));
	      po.setFileNumber(obs[1]==null?"":obs[1].toString());
	      po.setComefileUnit(obs[2]==null?"":obs[2].toString());
	      // A missing receive date falls back to now; a present one is cast straight to Date.
	      po.setReceiveDate((obs[12]==null?new Date():(Date)obs[12]));
	      po.setTitle(obs[3]==null?"":obs[3].toString());
	      po.setAccessoryName(obs[4]==null?"":obs[4].toString());
	      po.setAccessorySaveName(obs[5]==null?"":obs[5].toString());
	      po.setTextName(obs[6]==null?"":obs[6].toString());
	      po.setTextSaveName(obs[7]==null?"":obs[7].toString());
	      po.setQuantity(obs[8]==null?"":obs[8].toString());
	      po.setSecretGrade(obs[9]==null?"":obs[9].toString());
	      po.setEmergeGrade(obs[10]==null?"":obs[10].toString());
	      po.setStatus(obs[11]==null?"":obs[11].toString());     
	    }  
	    
	    }
	    catch(Exception ex)
	    {
	      System.out.println("---------------------------------------------");
	      ex.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw ex;
	    }
	    finally
	    {
	      session.close();
	      session = null;
	    }
	    return po;
	  }
	  
	  /**
	   * 获取收文信息
	   * @param id
	 * @return 
	 * @throws Exception 
	   */
	  public ExchangeReceiveFilePO getExchangeReceiveFilePOByLocal(String id) throws Exception
	  {
		  ExchangeReceiveFilePO po = new ExchangeReceiveFilePO(); 
	    begin();
	    Iterator iter = null;
	     	    
	    try
	    {
	      StringBuffer hql = new StringBuffer();
	      //本地模式
	      hql.append("select po.id,po.fileNumber,po.comefileUnit,po.title" +
	      		",po.accessoryName,po.accessorySaveName,po.textName,po.textSaveName" +
	      		",po.quantity,po.secretGrade,po.emergeGrade,po.status,po.receiveDate"); 
	      // Same query and mapping as the remote variant, but against the local copies written by
	      // saveExchangeFileLocal.
	      hql.append(" from com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileLocalPO po where po.id= ?");
	      
	      iter = session.iterate(hql.toString(),id,Hibernate.STRING);    
	     
	     if(iter.hasNext()) {
	      Object obs[] = (Object[])iter.next();

	      po.setId(new Long(obs[0].toString()));
	      po.setFileNumber(obs[1]==null?"":obs[1].toString());
	      po.setComefileUnit(obs[2]==null?"":obs[2].toString());
	      po.setReceiveDate((obs[12]==null?new Date():(Date)obs[12]));
	      po.setTitle(obs[3]==null?"":obs[3].toString());
	      po.setAccessoryName(obs[4]==null?"":obs[4].toString());
	      po.setAccessorySaveName(obs[5]==null?"":obs[5].toString());
	      po.setTextName(obs[6]==null?"":obs[6].toString());
	      po.setTextSaveName(obs[7]==null?"":obs[7].toString());
	      po.setQuantity(obs[8]==null?"":obs[8].toString());
	      po.setSecretGrade(obs[9]==null?"":obs[9].toString());
	      po.setEmergeGrade(obs[10]==null?"":obs[10].toString());
	      po.setStatus(obs[11]==null?"":obs[11].toString());     
	    }  
	    
	    }
	    catch(Exception ex)
	    {
	      System.out.println("---------------------------------------------");
	      ex.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw ex;
	    }
	    finally
	    {
	      session.close();
	      session = null;
	    }
	    return po;
	  }

	  /**
	   * 发送交换公文
	   * @param po
	   * @param receiveUnitId
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean sendExchangeFile(ExchangeReceiveFilePO po,String receiveUnitId) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	      // The single receiving unit is stored on the file row itself, unlike
	      // sendExchangeFileForUnit, which blanks this field and writes one row per unit.
	      po.setReceiveUnitId(receiveUnitId);
	      session.save(po);      
	      // flush forces the insert to run before the session is closed in finally.
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("---------------------------------------------");
	      e.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }
	    return new Boolean(true);
	  }
	  
	  /**
	   * 发送交换公文并生成各接收单位的记录
	   * @param po
	   * @param unitInfo 以@分隔的单位信息，每项以;分隔
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean sendExchangeFileForUnit(ExchangeReceiveFilePO po,String unitInfo) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	      // Receivers are recorded as separate rows below, so the file row carries an empty
	      // receiveUnitId.
	      po.setReceiveUnitId("");
	      // save returns the generated identifier. The cast assumes a Long key, and that key links
	      // every receiver row to this file through exFileId.
	      Long result =(Long) session.save(po);      
	      System.out.println("ExchangeEJBBean----result----"+result);
	      String[] unitArr = unitInfo.split("@");
	      for(int i=0;i<unitArr.length;i++)
	      {
	    	  System.out.println("unitArr[i]---------"+unitArr[i]);
	    	  String[] postrArr = unitArr[i].toString().split(";");
	    	  System.out.println("postrArr[0]---------"+postrArr[0]);
	    	  // An entry whose first field is group lists member unit ids in field 2 and their
	    	  // display names in field 4; any other entry describes one unit directly.
	    	  if(postrArr[0].equals("group"))//群组
	    	  {
	    		  String allpostrArr2 =postrArr[2];//群组内所有单位ID
	    		  // Field 2 becomes a comma list: the first and last characters are dropped, $
	    		  // becomes a comma, and doubled commas collapse. Trace: (12$$13) gives 12$$13,
	    		  // then 12,,13, then 12,13, which splits into 12 and 13.
	    		  allpostrArr2 = allpostrArr2.substring(1,allpostrArr2.length()-1);
	    		  allpostrArr2 = allpostrArr2.replace('$',',');
	    		  allpostrArr2 = allpostrArr2.replaceAll(",,", ",");
	    		  String[] group2uArr = allpostrArr2.split(",");
	    		  
	    		  // Names are matched to ids by position, so the k-th name in field 4 must belong
	    		  // to the k-th piece of the cleaned id list.
	    		  String[] groupNArr = postrArr[4].split(",");//单位名称
	    		  
	    		  //查询群组内所有单位
	    		  String postPOSQL = " where  po.id  in (:unitIds)";
	    		  List unitIdList = new ArrayList();
	    		  for(int u=0;u<group2uArr.length;u++)
	    		  {
	    			  String unitIdStr = group2uArr[u].trim();
	    			  // Blank pieces, left when commas were not fully collapsed, are skipped
	    			  // before parsing; any other non-numeric piece throws NumberFormatException.
	    			  if(unitIdStr.length()>0)
	    			  {
	    				  unitIdList.add(new Long(unitIdStr));
	    			  }
	    		  }
				  // Loads id, name, account, receiver user id, id string and receiver user name
				  // for every listed unit, binding the collected Long ids to :unitIds; each row is
				  // an Object[] in that order.
				  List postlist = session.createQuery("select  po.id,po.unitName,po.unitAccounts,po.unitReceiveUserId,po.unitIdString,po.unitReceiveUserName  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po  "+postPOSQL).setParameterList("unitIds", unitIdList).list();
				  if(postlist!=null && postlist.size()>0)
				  {
					  for(int k=0;k<postlist.size();k++)
					  { 
						  Object[] postobc = (Object[])postlist.get(k);
						  
						  ExchangeReceiveFileUserPO userPO = new ExchangeReceiveFileUserPO();
						  userPO.setExFileId(result);
						  userPO.setExUnitId(new Long(postobc[0].toString()));
						  // Finds the unit's position among the pieces to pick its display name.
						  // The comparison uses the untrimmed piece, and if nothing matches the
						  // name stays unset.
						  for(int q=0;q<group2uArr.length;q++)
						  {
						   if(postobc[0].toString().equals(group2uArr[q]))
						   {
							   userPO.setExUnitName(groupNArr[q]);
							  break; 
					  	   }
					   	  }
						  userPO.setReceiveDate(new Date());
						  // Every new receiver row starts in status 0; setExchangeFileStatus_new
						  // and setExchangeFileStatusAndUser change it later.
						  userPO.setReceiveStatus("0");
						  // Account and id string are dereferenced directly, so a unit with null
						  // in either column makes the whole send throw; user id and name fall
						  // back to blank.
						  userPO.setReceiveUnitAccount(postobc[2].toString());
						  userPO.setReceiveUnitIdString(postobc[4].toString());
						  userPO.setReceiveUserIdString((postobc[3]==null?"":postobc[3].toString()));
						  userPO.setReceiveUserNameString((postobc[5]==null?"":postobc[5].toString()));
						  session.save(userPO);
					  } 
				
			      }
	    	    }else{
	    	    	System.out.println("不是群组---------");
	    	    	ExchangeReceiveFileUserPO userPO = new ExchangeReceiveFileUserPO();
			    	userPO.setExFileId(result);
			    	// A plain entry is read by position: 0 numeric unit id, 1 name, 2 account, 3
			    	// receiver user id, 4 id string, and an optional 5 receiver user name, e.g.
			    	// 15;Office;acc15;u7;s15. Fewer than five fields throws
			    	// ArrayIndexOutOfBoundsException, which is rethrown.
			    	userPO.setExUnitId(new Long(postrArr[0].toString()));
			    	userPO.setExUnitName(postrArr[1].toString());
			    	userPO.setReceiveDate(new Date());
			    	userPO.setReceiveStatus("0");
			    	userPO.setReceiveUnitAccount(postrArr[2].toString());
			    	userPO.setReceiveUnitIdString(postrArr[4].toString());
			    	userPO.setReceiveUserIdString((postrArr[3]==null?"":postrArr[3].toString()));
			    	// The sixth field is optional and becomes blank when absent.
			    	userPO.setReceiveUserNameString((postrArr.length>5?(postrArr[5]==null?"":postrArr[5].toString()):""));
			    	session.save(userPO);
	    	    }
	      }
	     
	      // One flush writes the file row and all receiver rows together; any exception before it
	      // is printed and rethrown, and the session is closed either way.
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("---------------------------------------------");
	      e.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }
	    System.out.println("b1--------结果："+true);
	    return new Boolean(true);
	  }
	  
	  /**
	   * 保存接收本地公文上报的公文
	   * @param po
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean saveExchangeFileLocal(ExchangeReceiveFilePO po) throws Exception
	  {
	    int num = 0;
	    begin();
	    ExchangeReceiveFileLocalPO localPO = null;
	    try
	    {
	      localPO = new ExchangeReceiveFileLocalPO();
	      // The new local object is filled from po through TransformObject before it is saved;
	      // getExchangeReceiveFilePOByLocal reads such rows back.
	      TransformObject.getInstance().transformValue(po,localPO);
	      session.save(localPO);      
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("---------------------------------------------");
	      e.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }
	    return new Boolean(true);
	  }
	  
	  /**
	   * 更新接收本地公文上报的公文
	   * @param po
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean updateExchangeFileLocal(ExchangeReceiveFilePO po) throws Exception
	  {
	    int num = 0;
	    begin();
	    ExchangeReceiveFileLocalPO localPO = null;
	    try
	    {
	      localPO = new ExchangeReceiveFileLocalPO();
	      TransformObject.getInstance().transformValue(po,localPO);
	      // update treats the freshly built object as an already stored row, so po's id must name
	      // an existing local record.
	      session.update(localPO);      
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("---------------------------------------------");
	      e.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }
	    return new Boolean(true);
	  }
	  
	  /**
	   * 
	   * @return
	 * @throws Exception 
	   */
	  public List getExchangeFileAll(String whereSQL) throws Exception
	  {
	    List returnList = new ArrayList();
	    begin();
	    try
	    {
	     // whereSQL is placed verbatim between the FROM clause and order by po.id desc, so it must
	     // be empty or start with where. Rows are Object[] of id, file number, sending unit,
	     // receive date and title, highest id first.
	     returnList = session.createQuery("select po.id,po.fileNumber,po.comefileUnit,po.receiveDate,po.title from com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po "+whereSQL+" order by po.id desc").list();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      throw e;
	    }
	    finally
	    {
	     session.close();
	     session = null;
	    }
	    return returnList;
	  }
	  
	  /**
	   * 
	   * @return
	 * @throws Exception 
	   */
	  public List getRemoteList(String whereSQL) throws Exception
	  {
	    List returnList = new ArrayList();
	    begin();
	    try
	    {
	    	System.out.println("ExchangeEJBBean------"+whereSQL);
	    	// Runs the caller's HQL as given and returns whatever it selects.
	    	returnList = session.createQuery(whereSQL).list();
	    	System.out.println("ExchangeEJBBean------"+returnList.size());
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      throw e;
	    }
	    finally
	    {
	     session.close();
	     session = null;
	    }
	    return returnList;
	  }

	  /**
	   * 设置接收公文状态
	   * @param id
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean setExchangeFileStatus(String id,String status) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	      // load fetches the receive file by its numeric id. Changing the loaded object and then
	      // flushing writes the new status without an explicit update call; a non-numeric id
	      // throws NumberFormatException.
	      ExchangeReceiveFilePO po = (ExchangeReceiveFilePO)session.load(ExchangeReceiveFilePO.class,new Long(id));
	      po.setStatus(status);
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("----------------------------------------------");
	      e.printStackTrace();
	      System.out.println("----------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }    
	    return new Boolean(true);
	  }
	  
	  /**
	   * 设置接收公文状态
	   * @param id
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean setExchangeFileStatus_new(String id,String status) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	      // Works on one receiver row instead of the file, so each unit's status is tracked
	      // separately; the receive date is reset to now along with the status.
	      ExchangeReceiveFileUserPO po = (ExchangeReceiveFileUserPO)session.load(ExchangeReceiveFileUserPO.class,new Long(id));
	      po.setReceiveStatus(status);
	      po.setReceiveDate(new Date());
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("----------------------------------------------");
	      e.printStackTrace();
	      System.out.println("----------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }    
	    return new Boolean(true);
	  }
	  
	  /**
	   * 设置接收公文状态
	   * @param id
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean setExchangeFileStatusAndUser(String id,String status,String userId,String userName) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	      ExchangeReceiveFileUserPO po = (ExchangeReceiveFileUserPO)session.load(ExchangeReceiveFileUserPO.class,new Long(id));
	      po.setReceiveStatus(status);
	      po.setReceiveDate(new Date());
	      // Also records which user handled the receipt at this unit, beside the status and date.
	      po.setCurrReceiveUserId(userId);
	      po.setCurrReceiveUserName(userName);
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("----------------------------------------------");
	      e.printStackTrace();
	      System.out.println("----------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }    
	    return new Boolean(true);
	  }

	  /**
	   * 设置发送公文状态
	   * @param recordId
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean setSendFileStatus(String recordId) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	      // Inserts a row holding only recordId; deleteExchangeStatus later copies such rows to a
	      // temp table and removes them.
	      ExchangeSendFileLocalPO po = new ExchangeSendFileLocalPO();
	      po.setRecordId(recordId);
	      session.save(po);
	      session.flush();
	    } catch (Exception e)
	    {
	      System.out.println("---------------------------------------------");
	      e.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw e;
	    } finally
	    {
	      session.close();
	      session = null;
	    }    
	    return new Boolean(true);
	  }

	  /**
	   * deleteExchangeStatus
	   * @param recordId
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean deleteExchangeStatus(String recordId) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	         // Copies the matching rows into EX_SENDFILELOCAL_temp before the delete below, so the
	         // removed rows remain in the copy table; both statements go straight to JDBC on the
	         // session's connection.
	         PreparedStatement sta = session.connection().prepareStatement("insert into EX_SENDFILELOCAL_temp(ID,RECORDID)select ID,RECORDID from EX_SENDFILELOCAL WHERE RECORDID = ?");
	         sta.setString(1, recordId);
	         sta.execute();
	         // Removes every EX_SENDFILELOCAL row for this recordId, so repeated setSendFileStatus
	         // calls leave nothing behind.
	         sta = session.connection().prepareStatement("DELETE from EX_SENDFILELOCAL WHERE RECORDID = ?");
	         sta.setString(1, recordId);
	         sta.execute();
	    } 
	    catch (Exception e)
	    {
	      System.out.println("---------------------------------------------");
	      e.printStackTrace();
	      System.out.println("---------------------------------------------");
	      throw e;
	    } 
	    finally
	    {
	      session.close();
	      session = null;
	    }    
	    return new Boolean(true);
	  }
	  
	  /**
	   * withdraw
	   * @param recordId
	 * @return 
	 * @throws Exception 
	   */
	  public Boolean withdraw(String recordId) throws Exception
	  {
	    int num = 0;
	    begin();
	    try
	    {
	    	try{
		    	Statement sta = session.connection().createStatement();
		    	// Finds the exchange file row for this recordId; if several match, only the first
		    	// row's ID is used.
		    	PreparedStatement query = session.connection().prepareStatement("SELECT ID,UNITACCOUNTS FROM EX_RECEIVEFILE WHERE RECORDID=?");
		    	query.setString(1, recordId);
		    	ResultSet rs = query.executeQuery();
		    	// fileId starts at 0, so when no row matches the guard below still passes and the
		    	// copy and delete statements run against ID 0.
		    	String fileId = "0";
		    	String unitId = "";
		    	if(rs.next())
		    	{
		    		fileId = rs.getString(1);
		    		unitId = rs.getString(2);
		    	}
		    	rs.close();
		    	if(!"".equals(fileId))
		    	{
		    		// The file row and its receiver rows are copied into the _temp tables before
		    		// anything is deleted, so the withdrawn data is kept there.
		    		sta.execute("insert into EX_RECEIVEFILE_temp(ID,recordId,title,comefileUnit,fileNumber,secretGrade,quantity,emergeGrade,receiveDate,textName,textSaveName,accessoryName,accessorySaveName,receiveUnitId,unitAccounts,status) select ID,recordId,title,comefileUnit,fileNumber,secretGrade,quantity,emergeGrade,receiveDate,textName,textSaveName,accessoryName,accessorySaveName,receiveUnitId,unitAccounts,status from EX_RECEIVEFILE WHERE ID ="+fileId);
			         sta.execute("insert into EX_RECEIVEUSER_temp(ID,receiveDate,exFileId,exUnitId,exUnitName,receiveStatus,receiveUserIdString,receiveUnitAccount,receiveUnitIdString,receiveUserNameString,currReceiveUserId,currReceiveUserName)select ID,receiveDate,exFileId,exUnitId,exUnitName,receiveStatus,receiveUserIdString,receiveUnitAccount,receiveUnitIdString,receiveUserNameString,currReceiveUserId,currReceiveUserName from EX_RECEIVEUSER WHERE EXFILEID ="+fileId);
			         // Receiver rows are deleted first because they refer to the file through
			         // EXFILEID; the file row goes last.
			         sta.execute("DELETE from EX_RECEIVEUSER WHERE EXFILEID ="+fileId);
			         sta.execute("DELETE from EX_RECEIVEFILE WHERE ID ="+fileId);
		    	}
	    	}
		    catch (Exception e)
		    {
		      System.out.println("---------------------------------------------");
		      e.printStackTrace();
		      System.out.println("---------------------------------------------");
		      throw e;
		    } 
		    
	    } 
	    finally
	    {
	      session.close();
	      session = null;
	    }    
	    return new Boolean(true);
	  }
}
