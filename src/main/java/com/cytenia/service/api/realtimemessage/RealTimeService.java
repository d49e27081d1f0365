/*
 * Thin wrapper over Realtimemessage that turns its boolean results into the strings "1" for
 * success and "0" for failure; each method creates its own Realtimemessage, so nothing is shared
 * between calls.
 */
package com.cytenia.service.api.realtimemessage;

import com.cytenia.integration.realtimemessage.Realtimemessage;

public class RealTimeService {

    /**
     * 获取实时消息类型
     * @return
     */
    public String getRealTimeMessageType() {
        Realtimemessage realTimeUtil = new Realtimemessage();
        return realTimeUtil.getRealTimeMessageType();
    }
    
    /**
     * 实时修改用户密码
     * @param account
     * @param password
     * @param md5Pwd
     * @param oldpassword
     * @return
     */
    public String modifyPasswordRealTime(String account, String password, String md5Pwd,String oldpassword) {
        Realtimemessage realTimeUtil = new Realtimemessage();
        boolean result = realTimeUtil.modifyPassword(account,password,md5Pwd);
        // Both password updates always run, in this order, and the reply depends only on this
        // second call, so "1" means modifyUcStarPassword returned true.
        result = realTimeUtil.modifyUcStarPassword(account,password,oldpassword);
        if(result){
            return "1";
        }
        return "0";
    }
    
    /**
     * 实时发送通知信息
     * @param receiverAccounts
     * @param title
     * @param text
     * @return
     */
    public String sendNotifyRealTime(String receiverAccounts, String title, String text) {
        
        Realtimemessage realTimeUtil = new Realtimemessage();
        
        boolean result = realTimeUtil.sendNotify(receiverAccounts, title, text);
        if(result){
            return "1";
        }
        return "0";
    }
}
