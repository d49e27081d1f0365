package com.cytenia.ezoffice.namecard.ejb;

import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldLengthPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderContentPO;
import com.cytenia.ezoffice.namecard.po.CardOrderInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

public interface NameCardEJBLocal extends javax.ejb.EJBLocalObject
{

   /**
    * PART I: 名片订单
    */

    /**
    * 保存订单
    * @param orderPO CardOrderPO
    * @return Long
    */
    public Long saveCardOrder(CardOrderPO orderPO)
    throws Exception;  

    
    /**
    * 读取订单
    * @param orderId 订单Id
    * @return CardOrderPO
    */
    public CardOrderPO loadCardOrder( String orderId)
    throws Exception;
    
    /**
    * 修改订单
    * @param orderPO CardOrderPO 
    * @return Long
    */
  
    public Long modiCardOrder (CardOrderPO orderPO) 
    throws Exception;
    
    /**
    * 删除订单
    * @param orderId 订单Id
    * @return boolean true/false true:删除成功/false:删除失败
    */
    
    public boolean delCardOrder( String orderId)
    throws Exception;
 
    /**
     * PART II: 名片样式 -- 名片订单内容明细
     */
    
    /** 保存名片订单内容
     * @param orderContentPO CardOrderContentPO
     * @return Long
     * @throws Exception
     */
    public Long saveCardOrderContent(CardOrderContentPO orderContentPO)
    throws Exception;
    
    /** 列出订单名片内容
     * @param orderId 订单Id
     * @return List
     * @throws Exception
     */        
    
    public List listCardOrderContent( String orderId)
    throws Exception;
    
    /**
    * 修改订单内容
    * @param orderContentPO CardOrderContentPO 
    * @return Long
    */
  
    public Long modiCardOrderContent (CardOrderContentPO orderContentPO) 
    throws Exception;    
    
    /**
    * 删除名片订单内容
    * @param cardOcId
    * @return boolean true/false true:删除成功/false:删除失败
    */
    
    public boolean delCardOrderContent( String cardOcId)
    throws Exception;
    
    /**
    * 读取一份名片的内容
    * @param cardOcId 名片内容Id
    * @return CardOrderContentPO 
    */
    
    public CardOrderContentPO loadCardOrderContent( String cardOcId)
    throws Exception;
    
    /**
     * 设置名片样式订购数量
     * @param cardId
     * @param number
     * @return true/false
     * @throws Exception
     */
    public boolean setCardOrderContentNumber( String cardId, String number)
    throws Exception;    
    
  
   /**
    * PART III: 名片信息
    */

    /**
    * 保存名片信息
    * @param empinfoPO CardEmpInfoPO
    * @return Long
    * @throws Exception
    */
    public Long saveCardEmpInfo(EmployeeVO zwPO,
    								String[] elements,
    								CardEmpInfoPO empinfoPO,
    								String[] negatives,
    								String[] leaders,
    								String[] judges,
    								String photo,
    								String[] license)
    throws Exception;  
    
    /**
    * 更新名片信息 
    * @param empinfoPO CardEmpInfoPO 
    * @return Long
    * @throws Exception
    */        
    
    public Long updateCardEmpInfo (EmployeeVO zwPO,
    								String[] elements,
    								CardEmpInfoPO empinfoPO,
    								String[] negatives,
    								String[] leaders,
    								String[] judges,
    								String photo,
    								String[] license) 
    throws Exception;
  
    
    /**
    * 读取名片信息
    * @param cardId 名片信息ID
    * @return CardEmpInfoPO
    * @throws Exception
    */
        
    public CardEmpInfoPO loadCardEmpInfoPO(String cardId)
    throws Exception;
    
  /**
    * 更新名片信息
    * @param empPO CardEmpInfoPO
    * @return Long
    * @throws Exception
    */
     public Long updateECardEmpInfo (CardEmpInfoPO empPO) 
     throws Exception;  
    
     
    /**
    * 根据用户Id得到该员工的各项信息
    * @param userID 用户Id
    * @return List
    * @throws Exception
    */
      
     public List getUserInfo(Long userID)
     throws Exception;
    
    /**
    * PART IV: 名片字段 
    */
    
    /**
    * 名片字段 --- 更新员工个人信息字段
    * @param empinfoFieldPO CardEmpInfoFieldPO 
    * @return Long
    * @throws Exception
    */
     public Long updateCardEmpInfoFieldPO (CardEmpInfoFieldPO empinfoFieldPO) 
    throws Exception;
    
    /**
    * 名片字段--- 读取员工个人信息字段
    * @param giveId 字段Id
    * @return CardEmpInfoFieldPO
    * @throws Exception
    */
    public CardEmpInfoFieldPO loadCardEmpInfoFieldPO(String giveId)
     throws Exception;
    
    
    /**
    * PART V: 名片订单信息 
    */
    
    /**
    * 名片订单信息--- 更新名片订单信息
    * @param orderInfoPO CardOrderInfoPO 
    * @return Long
    * @throws Exception
    */
    public Long updateCardOrderInfoPO (CardOrderInfoPO orderInfoPO) 
    throws Exception;
    
    /**
    * 名片订单信息---删除名片订单信息
    * @param fieldId
    * @return String
    * @throws Exception
    */
    public String delteCardOrderInfo(String fieldId)
     throws Exception;
    
    /**
    * 名片订单信息---通过用户ID获得名片信息
    * @param userId
    * @return List
    * @throws Exception
    */
    public List loadCardEmpInfoPOByUserId(String userId)
     throws Exception;
    
    /**
    * 设置名片订单信息订购数量
    * @param infoId
    * @param number
    * @return true/false
    * @throws Exception
    */
     public boolean setCardOrderInfoNumber(String infoId, String number)
    throws Exception;    
    
    /**
    * 名片订单信息---通过订单ID获得名片信息
    * @param orderId
    * @return List
    * @throws Exception
    */
    public List listCardOrderInfo( String orderId)
    throws Exception;
        
    /**
    * 删除名片信息
    * @param infoId
    * @return String
    * @throws Exception
    */
    public String delteCardEmpInfo(String infoId)
    throws Exception;
    
 	/**
	* 根据条件搜索出名片订单信息
    * @param deptId
    * @param orderName
    * @param orderStatus
    * @return List
    * @throws Exception
    */
    public List getNameCardOrderList(String deptId,
									String orderName,
									String orderStatus)
    throws Exception;    
    
    /**
    * 设置名片订单状态
    * @param orderId
    * @param orderStatus
    * @return Long
    * @throws Exception
    */
    public Long setCardOrderStatus( String orderId, String orderStatus)
	throws Exception;	
 	
 	
 	/**
    * PART VI: CardEmpInfoFieldLengthPO
    */

   /**
    * 保存 CardEmpInfoFieldLengthPO
    * @param fieldLengthPO CardEmpInfoFieldLengthPO
    * @return Long
    * @throws Exception
    */
    public Long saveCardEmpFiledLength(CardEmpInfoFieldLengthPO fieldLengthPO) 
 	throws Exception;

   
    /**
    * 删除 CardEmpInfoFieldLengthPO
    * @param filedCodeName
    * @param fieldLength
    * @return true/false
    * @throws Exception
    */
    public boolean delCardEmpFiledLength(String filedCodeName, String fieldLength)
    throws Exception;
   
    
    /**
    * 读取 CardEmpInfoFieldLengthPO
    * @param fieldLength
    * @return List
    * @throws Exception
    */
     public List loadFieldLength(String fieldLength)
    throws Exception;   
   
    
    /**
    * 修改名片订单状态
    * @param orderId
    * @param orderStatus
    * @return String
    * @throws Exception
    */
	public String chnageOrderStatus( String orderId, String orderStatus)
    throws Exception;
 
}
