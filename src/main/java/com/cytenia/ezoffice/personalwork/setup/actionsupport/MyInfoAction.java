/*
 * Backs the logged-in user's personal settings pages: profile, password, avatar, paging and
 * workflow-transfer preferences, skin, and the passwords of the built-in admin, sys, security and
 * webservice accounts. Request values reach the private fields through their setters. Each public
 * method reads the user and domain ids from the session via CommonUtils and hands persistence to
 * MyInfoBD, UserBD and the other BD or service classes. Update methods write a short text with
 * printResult and return null; query methods fill fields or request attributes and return a view
 * name. Avatar cropping goes through cutImageHTTP for local storage or cutImageFTP for file-server
 * storage, and both regenerate the _middle and _small copies.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.util.ImageUtils;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.RSAUtils;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.sys.bd.SysInterfaceBD;
import com.cytenia.plugins.sys.InterfaceUtils;
import com.cytenia.plugins.sys.impl.UserImpl;
import com.cytenia.quarkmail.EditUser;
import com.cytenia.service.api.ezflowservice.EzFlowAutoTranService;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowAutoTranEntity;
import org.apache.log4j.Logger;
import org.jdom.JDOMException;

public class MyInfoAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(MyInfoAction.class.getName());
    /**
     * Bound from the posted form in updateMyInfo, and replaced by the freshly loaded record in
     * modiMyInfo for the view to render.
     */
    private MyInfoPO myInfo; // 个人信息表
    private String formPhotoRealName; // 个人头像参数
    /**
     * Stored avatar file name. modiMyPhoto fills it from the profile and updateMyPhoto reads it; a
     * value containing ".." is refused for cropping.
     */
    private String formPhotoSaveName; // 个人头像参数
    /**
     * Arrives RSA-encrypted and is decrypted with RSAUtils.decryptStringByJs before use in
     * updateMyPassword and updateSuperPassword.
     */
    private String oldMyPassword; // 老密码
    /**
     * Encrypted like oldMyPassword, except in checkPasswordIsRepeat, which MD5-hashes the raw
     * value and writes the hash back into this field.
     */
    private String newMyPassword; // 新密码
    /**
     * Loaded only when the instant-messaging integration reports it is in use; posted back to
     * updateOtherSetup.
     */
    private String syncLoginRtxFlag; // 是否同步登录RTX即时通
    /**
     * Kept as text. It is parsed to an int only after the database update succeeds, and it falls
     * back to "15" when nothing is stored.
     */
    private String myPageSize; // 每页记录数
    /**
     * Filled from the second element of UserBD.getUserMobilePush when the domain has mobile push
     * enabled.
     */
    private String receiveMobileInfoPushFlag; // 是否接受移动推送信息
    /**
     * Together with wfTransToUserName, sent to EzFlowAutoTranService on every settings save, even
     * when empty.
     */
    private String wfTransToUserAcc; // 流程转办给的人员account
    private String wfTransToUserName; // 流程转办给的人员姓名
    /**
     * Mirrors the session attribute "skin"; the session copy changes only after a successful
     * database update.
     */
    private String mySkin; // 皮肤

    public MyInfoPO getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(MyInfoPO myInfo) {
        this.myInfo = myInfo;
    }

    public String getFormPhotoRealName() {
        return formPhotoRealName;
    }

    public void setFormPhotoRealName(String formPhotoRealName) {
        this.formPhotoRealName = formPhotoRealName;
    }

    public String getFormPhotoSaveName() {
        return formPhotoSaveName;
    }

    public void setFormPhotoSaveName(String formPhotoSaveName) {
        this.formPhotoSaveName = formPhotoSaveName;
    }

    public String getOldMyPassword() {
        return oldMyPassword;
    }

    public void setOldMyPassword(String oldMyPassword) {
        this.oldMyPassword = oldMyPassword;
    }

    public String getNewMyPassword() {
        return newMyPassword;
    }

    public void setNewMyPassword(String newMyPassword) {
        this.newMyPassword = newMyPassword;
    }

    public String getSyncLoginRtxFlag() {
        return syncLoginRtxFlag;
    }

    public void setSyncLoginRtxFlag(String syncLoginRtxFlag) {
        this.syncLoginRtxFlag = syncLoginRtxFlag;
    }

    public String getMyPageSize() {
        return myPageSize;
    }

    public void setMyPageSize(String myPageSize) {
        this.myPageSize = myPageSize;
    }

    public String getReceiveMobileInfoPushFlag() {
        return receiveMobileInfoPushFlag;
    }

    public void setReceiveMobileInfoPushFlag(String receiveMobileInfoPushFlag) {
        this.receiveMobileInfoPushFlag = receiveMobileInfoPushFlag;
    }

    public String getWfTransToUserAcc() {
        return wfTransToUserAcc;
    }

    public void setWfTransToUserAcc(String wfTransToUserAcc) {
        this.wfTransToUserAcc = wfTransToUserAcc;
    }

    public String getWfTransToUserName() {
        return wfTransToUserName;
    }

    public void setWfTransToUserName(String wfTransToUserName) {
        this.wfTransToUserName = wfTransToUserName;
    }

    public String getMySkin() {
        return mySkin;
    }

    public void setMySkin(String mySkin) {
        this.mySkin = mySkin;
    }

    /*
     * 更新 个人信息
     */
    public String updateMyInfo() {
        Long userId = CommonUtils.getSessionUserId(request);
        Long domainId = CommonUtils.getSessionDomainId(request);
        // Refuses any posted id that differs from the session user, so a user can update only
        // their own record.
        if(userId.longValue() != myInfo.getId()) {
            this.printResult("获取的个人信息ID异常！");
            return null;
        }
        MyInfoBD bd = new MyInfoBD();
        // The current time is stored in the record before the update.
        long timeStamp = System.currentTimeMillis();// 取系统时间
        myInfo.setTime_stamp(timeStamp);
        String resultStr = bd.updateMyInfo(myInfo);
        // The BD answers "<flag>_<reason>". Only answers with at least two parts are examined:
        // "true_x" succeeds, "false_MyInfoIdIsEmpty" gets its own message, and anything else,
        // including a bare "true", falls through to the unknown-error message.
        String[] resultArr = resultStr.split("_");
        if(resultArr.length > 1) {
            if("true".equals(resultArr[0])) {
                // 调用相关接口
                try {
                    SysInterfaceBD sibd = new SysInterfaceBD();
                    // Looks up the configured plugin for UserImpl.updateUser in this domain and,
                    // if one exists, calls it with the user id as a string and the request. A
                    // failure here is printed and does not change the "success" response.
                    String[] interfaceInfos = sibd.getInterfaceInfo("com.cytenia.plugins.sys.impl.UserImpl", "updateUser", "1", domainId.toString());
                    if(interfaceInfos != null) {
                        Class[] paramsType = {String.class, HttpServletRequest.class};
                        Object[] paramsValue = {userId + "", request};
                        new InterfaceUtils().execute(interfaceInfos, paramsType, paramsValue, "1");
                    }
                }
                catch(Exception e) {
                    System.out.println("--调用用户接口出错--");
                    e.printStackTrace();
                }
                this.printResult("success");
                return null;
            } else if("MyInfoIdIsEmpty".equals(resultArr[1])) {
                this.printResult("获取的个人信息ID为空。");
                return null;
            }
        }
        this.printResult("抱歉，存在未知错误。");
        return null;
    }

    /*
     * 更新 个人密码
     */
    public String updateMyPassword() {
        // Only updatePass can change this from "false". A result other than "true" or "false"
        // prints nothing.
        String resultStr = "false";
        Long userId = CommonUtils.getSessionUserId(request);
        String newMyPasswordTemp = RSAUtils.decryptStringByJs(this.newMyPassword, true);// 新密码带RSA解密;
        String oldMyPasswordTemp = RSAUtils.decryptStringByJs(this.oldMyPassword, true);// 原始码带RSA解密;
        LogonBD logonBD = new LogonBD();

        // The decrypted new password is checked against the password rules first. Result "1" means
        // it passes; any other result prints errorMsg, and missing map entries read as empty
        // strings.
        Map checkResultMap = logonBD.checkPasswordRule(newMyPasswordTemp, null);
        String checkResult = checkResultMap.get("result") == null ? "" : checkResultMap.get("result") + "";
        String errorMsg = checkResultMap.get("errorMsg") == null ? "" : checkResultMap.get("errorMsg") + "";

        if("1".equals(checkResult)) {

            if(oldMyPasswordTemp != null && !"".equals(oldMyPasswordTemp) && newMyPasswordTemp != null && !"".equals(newMyPasswordTemp) && userId != null && !"".equals(userId)) {

                MyInfoBD bd = new MyInfoBD();
                // updatePass receives the plain old and new passwords and the id as a string; the
                // old password is passed along with the new one.
                resultStr = bd.updatePass(oldMyPasswordTemp, newMyPasswordTemp, userId + "");
                // 修改密码后，同步IM
                String userAccount = CommonUtils.getSessionUserAccount(request);
                Realtimemessage util = new Realtimemessage();
                // The instant-messaging account is updated only when the change succeeded and the
                // integration is in use.
                if("true".equals(resultStr) && util.getUsed()) {
                    util.modifyPassword(userAccount, newMyPasswordTemp, "");
                }

                // 修改快邮用户密码
                String userEnName = request.getSession().getAttribute("empEnglishName") == null ? "" : request.getSession().getAttribute("empEnglishName").toString();
                // The mail account is keyed by the session's empEnglishName and is skipped when
                // that attribute is absent.
                if("true".equals(resultStr) && !"".equals(userEnName)) {
                    this.quickmail(2, userEnName, newMyPasswordTemp);
                }
            }

            if("true".equals(resultStr)) {
                // 添加 日志信息
                Long domainId = CommonUtils.getSessionDomainId(request);
                String userName = CommonUtils.getSessionUserName(request);
                String orgName = CommonUtils.getSessionOrgName(request);
                String userIp = request.getRemoteAddr();
                LogBD logBD = new LogBD();
                Date date = new Date();
                // Start and end times are the same moment. The entry records the session user,
                // their org and client IP under the personal-settings module code.
                logBD.log(userId.toString(), userName, orgName, "oa_personwork_setup", "个人办公-个人设置", date, date, "2", "修改密码", userIp, domainId.toString());
                this.printResult("success");
            } else if("false".equals(resultStr)) {
                String key = "personalset.passwordremind3";
                String locale = LocaleUtils.getLocale(request);
                String bundle = "personalwork";
                // Localized message "personalset.passwordremind3" from the personalwork bundle,
                // for the request's locale.
                String content = Resource.getValue(locale, bundle, key);
                this.printResult(content);
            }
        } else {
            printResult(errorMsg);
            return null;
        }

        return null;
    }

    /**
     * 当修改用户密码时，在快邮上对其修改
     * 
     * @param type
     * @param userAccount
     * @param pwd
     */
    private void quickmail(int type, String userAccount, String pwd) {
        // Does nothing while the mail system is disabled. Type 1 adds, 2 modifies and 3 deletes
        // the user; any other type is ignored, and this class only passes 2.
        if(EditUser.getEnableMailSystem()) {
            EditUser eu = EditUser.getInstance();
            switch(type) {
                case 1:
                    eu.addUser(userAccount, pwd);
                    break;
                case 2:
                    // 1. 用户帐号 密码 是否修改
                    eu.modiUser(userAccount, pwd);
                    break;
                case 3:
                    eu.delUser(userAccount);
                    break;
            }
        }
    }

    /*
     * 查询 个人信息
     */
    public String modiMyInfo() throws Exception {
        logger.debug("查询 个人信息 开始");
        // This local shadows the field; setMyInfo then stores it, leaving the field null when the
        // session has no user id.
        MyInfoPO myInfo = null;

        Long userId = CommonUtils.getSessionUserId(request);
        if(userId != null && !"".equals(userId)) {
            MyInfoBD bd = new MyInfoBD();
            myInfo = bd.load(userId + "");
        }

        this.setMyInfo(myInfo);
        logger.debug("查询 个人信息 结束");
        return "modiMyInfo";
    }

    /*
     * 查询 个人头像
     */
    public String modiMyPhoto() throws Exception {
        logger.debug("查询 个人头像 开始");
        MyInfoPO myInfo = null;

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(userId != null && !"".equals(userId)) {
            MyInfoBD bd = new MyInfoBD();
            myInfo = bd.load(userId + "");
            // Seeds the field that updateMyPhoto later reads for the stored file name.
            formPhotoSaveName = myInfo.getEmpLivingPhoto();

            // 获取图片正确路径
            String empLivingImgUrl = ajustLivingImgUrl(domainId, myInfo.getEmpLivingPhoto());
            // The variants are built by inserting a suffix before the last dot. For example
            // "/root/upload/peopleinfo/abc.jpg" becomes ".../abc_middle.jpg" and
            // ".../abc_small.jpg"; the placeholder image gives noliving_middle.gif and
            // noliving_small.gif.
            String empLivingImgUrl_middle = empLivingImgUrl.substring(0, empLivingImgUrl.lastIndexOf(".")) + "_middle" + empLivingImgUrl.substring(empLivingImgUrl.lastIndexOf("."));
            String empLivingImgUrl_small = empLivingImgUrl.substring(0, empLivingImgUrl.lastIndexOf(".")) + "_small" + empLivingImgUrl.substring(empLivingImgUrl.lastIndexOf("."));
            request.setAttribute("empLivingImgUrl", empLivingImgUrl);
            request.setAttribute("empLivingImgUrl_middle", empLivingImgUrl_middle);
            request.setAttribute("empLivingImgUrl_small", empLivingImgUrl_small);
        }

        logger.debug("查询  个人头像 结束");
        return "modiMyPhoto";
    }

    /**
     * 获取头像文件真实路径
     * 
     * @param domainId
     * @param fileName
     * @return
     */
    private String ajustLivingImgUrl(Long domainId, String fileName) {
        String rootPath = PropertiesUtil.getInstance().getRootPath();
        String preUrl = rootPath;
        boolean isFtpUpload_ = false;
        // 查询附件存放设置
        Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId.toString());
        // The domain setting "附件上传" equal to "0" selects file-server storage. The prefix then
        // becomes the file server chosen for the client's address, and the file's existence is not
        // checked.
        if(sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")) {// 代表是Ftp上传
            String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
            preUrl = fileServer; // 得到Ftp地址
            isFtpUpload_ = true;
        }
        // Placeholder returned whenever no file name is stored or, for local storage, no matching
        // file is found.
        String imgUrl = "/images/noliving.gif";
        if(isFtpUpload_) {
            if(fileName != null && !"".equals(fileName)) {
                imgUrl = "/upload/peopleinfo/" + fileName;
            }
        } else {
            if(fileName != null && !"".equals(fileName)) {
                ServletContext application = request.getSession().getServletContext();
                // Local storage checks the web app's real path, first directly under
                // upload/peopleinfo and then under a subfolder named by the first six characters
                // of the file name. The returned URL still uses the configured root path as its
                // prefix.
                File file = new File(application.getRealPath("/") + "/upload/peopleinfo/" + fileName);
                if(file.exists()) {
                    imgUrl = "/upload/peopleinfo/" + fileName;
                } else {
                    String date = fileName.substring(0, 6);
                    file = new File(application.getRealPath("/") + "/upload/peopleinfo/" + date + "/" + fileName);
                    if(file.exists()) {
                        imgUrl = "/upload/peopleinfo/" + date + "/" + fileName;
                    }
                }
            }
        }

        return preUrl + imgUrl;
    }

    /*
     * 更新 个人头像
     */
    public String updateMyPhoto() {
        String result = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
            // "modi" only records the already uploaded file name; "cut" crops the stored image;
            // any other value leaves result "false".
            String updateType = request.getParameter("updateType") == null ? "" : request.getParameter("updateType").toString();
            if("modi".equals(updateType)) {
                MyInfoPO myInfo = new MyInfoPO();
                MyInfoBD bd = new MyInfoBD();
                myInfo.setEmpLivingPhoto(this.formPhotoSaveName);
                result = bd.updatePhoto(myInfo, userId + "", "");
            } else if("cut".equals(updateType)) {
                String cutImageWidth = request.getParameter("cutImageWidth") == null ? "" : request.getParameter("cutImageWidth").toString();
                String cutImageHeight = request.getParameter("cutImageHeight") == null ? "" : request.getParameter("cutImageHeight").toString();
                String cutImageX = request.getParameter("cutImageX") == null ? "" : request.getParameter("cutImageX").toString();
                String cutImageY = request.getParameter("cutImageY") == null ? "" : request.getParameter("cutImageY").toString();

                // All four crop values must be present, and the stored name must not contain "..",
                // so the built path stays inside upload/peopleinfo.
                if(!"".equals(cutImageWidth) && !"".equals(cutImageHeight) && !"".equals(cutImageX) && !"".equals(cutImageY) && this.formPhotoSaveName != null && !this.formPhotoSaveName.contains("..")) {

                    String fileServer = ConfigReader.getFileServer(request.getRemoteAddr().toString());

                    // 判断系统设置（附件上传），0：Ftp上传，1：服务器上传
                    Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId.toString());
                    // When the domain has no "附件上传" setting, this defaults to "0", the file-server
                    // branch.
                    String smartInUse = "0";
                    if(sysMap != null && sysMap.get("附件上传") != null) {
                        smartInUse = sysMap.get("附件上传").toString();
                    }
                    String rootPath = PropertiesUtil.getInstance().getRootPath();

                    String path = "1".equals(smartInUse) ? rootPath : fileServer;// 最后取Ftp上传的值或服务的上传的值
                    String imageURL = "";// 修改前图片路径
                    String localPath = request.getSession().getServletContext().getRealPath("/");
                    logger.debug("~~~~~~~~~~~smartInUse=" + smartInUse);
                    if("1".equals(smartInUse)) {// 服务器上传，//imageURL直接写即可
                        imageURL = localPath + "/upload/peopleinfo/" + this.formPhotoSaveName;
                        // Coordinates may arrive as decimals and are truncated at the dot, so
                        // "120.6" becomes 120.
                        result = cutImageHTTP(imageURL, Integer.parseInt(cutImageWidth.split("\\.")[0]), Integer.parseInt(cutImageHeight.split("\\.")[0]), Integer.parseInt(cutImageX.split("\\.")[0]),
                                Integer.parseInt(cutImageY.split("\\.")[0]), this.formPhotoSaveName);
                    } else if("0".equals(smartInUse)) {
                        logger.debug("~~~~~~~~~~~in FTP");
                        String tmpImageURL = localPath + "/upload/peopleinfo/" + formPhotoSaveName;// 修改后图片在本地保存的路径
                        // Connection details for the upload come from ConfigReader, keyed by the
                        // client address and the session domainId.
                        Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
                        // The source is read over HTTP from the file server, while the cropped
                        // result is first written under the web app's local upload folder before
                        // being uploaded.
                        imageURL = path + "/upload/peopleinfo/" + this.formPhotoSaveName;
                        result = cutImageFTP(imageURL, tmpImageURL, Integer.parseInt(cutImageWidth.split("\\.")[0]), Integer.parseInt(cutImageHeight.split("\\.")[0]),
                                Integer.parseInt(cutImageX.split("\\.")[0]), Integer.parseInt(cutImageY.split("\\.")[0]), this.formPhotoSaveName, ftpMap);
                    }
                }
            }
        }
        // On success the user record is pushed to the sync endpoint through UserImpl; on failure
        // nothing is printed, so the caller sees an empty response.
        if("true".equals(result)) {
            UserImpl userImpl = new UserImpl();
            userImpl.webappAddOrUpdateUser("/syncOrgUser/addOrUpdEmp.controller", userId.toString(), "1");
            this.printResult("success");
        }

        return null;
    }

    public String modiMyPassword() {
        Long userId = CommonUtils.getSessionUserId(request);
        // Stays "0" when the session has no user; the view uses it to decide whether password
        // rules apply.
        String isPasswordRule = "0";
        if(userId != null && !"".equals(userId)) {
            UserBD userBD = new UserBD();
            isPasswordRule = userBD.getUserIsPasswordRule(userId + "");
        }
        request.setAttribute("isPasswordRule", isPasswordRule);
        return "modiMyPassword";
    }

    public String checkPasswordIsRepeat() {
        String resultStr = "0";
        Long userId = CommonUtils.getSessionUserId(request);
        if(this.newMyPassword != null && !"".equals(this.newMyPassword) && userId != null && !"".equals(userId)) {
            MD5 md5 = new MD5();
            // Hashes the raw posted value with MD5 and asks UserBD whether it matches an earlier
            // password. The BD's answer is printed as is, or "0" when input is missing.
            this.newMyPassword = md5.getMD5ofStr(this.newMyPassword);
            UserBD userBD = new UserBD();
            resultStr = userBD.getPasswordIsRepeat(userId + "", this.newMyPassword);
        }
        this.printResult(resultStr);
        return null;
    }

    /*
     * 更新 个人设置
     */
    public String updateMyOtherSetup() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
            MyInfoBD bd = new MyInfoBD();
            // 返回服务是否正常
            boolean res1 = true;
            boolean res2 = true;
            boolean res3 = true;
            // 修改每页记录数
            if(myPageSize != null && !"".equals(myPageSize)) {
                // The session page size is updated only after the database accepts the new value;
                // a non-numeric value would fail in Integer.parseInt.
                res1 = bd.updateUserPageSize(userId + "", myPageSize);
                if(res1)
                    CommonUtils.setSessionUserPageSize(Integer.parseInt(myPageSize), request);
            }
            // 修改流程转办设置
            String userAccount = CommonUtils.getSessionUserAccount(request);
            Map map = new HashMap();
            map.put("curUserAccount", userAccount);
            map.put("tranUserAccount", wfTransToUserAcc);
            map.put("tranUserName", wfTransToUserName);
            map.put("domainId", domainId);

            EzFlowAutoTranService service = new EzFlowAutoTranService();
            // The service returns the saved record id; a null or empty id marks the transfer
            // update as failed.
            String id = service.update(map);
            if(id == null || "".equals(id))
                res2 = false;

            // 修改同步登录设置
            if((syncLoginRtxFlag != null && !"".equals(syncLoginRtxFlag)) || (receiveMobileInfoPushFlag != null && !"".equals(receiveMobileInfoPushFlag))) {

                res3 = bd.updateOtherSetup(userId + "", syncLoginRtxFlag, receiveMobileInfoPushFlag);
            }

            // "success" is printed only when all three parts succeeded; otherwise the response is
            // empty.
            if(res1 && res2 && res3) {
                this.printResult("success");
            }
        }
        return null;
    }

    /*
     * 查询个人设置
     */
    public String modiMyOtherSetup() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(userId != null && !"".equals(userId)) {
            MyInfoBD bd = new MyInfoBD();

            /* 查询是否同步登录RTX即时通 */
            Realtimemessage util = new Realtimemessage();
            // showSyncLoginRtxFlag tells the page whether to offer the option; the stored value is
            // read only when the integration is in use.
            boolean used = util.getUsed();
            // 获取即时通状态值 --- 在页面展示判断
            String showSyncLoginRtxFlag = "0";
            if(used) {
                this.syncLoginRtxFlag = bd.loadRTXLogin(userId + "");
                showSyncLoginRtxFlag = "1";
            }
            this.request.setAttribute("showSyncLoginRtxFlag", showSyncLoginRtxFlag);

            /* 查询每页记录数 */
            this.myPageSize = bd.loadUserPageSize(userId + "");
            if(myPageSize == null || "".equals(myPageSize))
                myPageSize = "15";

            /* 查询系统每页记录数配置 */
            String[] sysPageSizeArr = CommonUtils.getSysPageSizeArray(request);
            request.setAttribute("sysPageSizeArr", sysPageSizeArr);

            /* 查询是否接收移动平台推送 */
            String showMobileInfoPushFlag = "0";
            SysSetupReader sysReader = SysSetupReader.getInstance();
            // Push settings are read only for domains with mobile push. Element 0 "1" shows the
            // option and element 1 is the user's own choice.
            boolean isMobilePush = sysReader.isMobilePush(domainId.toString());
            if(isMobilePush) {
                UserBD userBD = new UserBD();
                String[] mobilePushAry = userBD.getUserMobilePush(userId + "");
                if("1".equals(mobilePushAry[0]))
                    showMobileInfoPushFlag = "1";
                this.receiveMobileInfoPushFlag = mobilePushAry[1];
            }
            this.request.setAttribute("showMobileInfoPushFlag", showMobileInfoPushFlag);

            /* 查询 流程转办设置 */
            String userAccount = CommonUtils.getSessionUserAccount(request);
            Map map = new HashMap();
            map.put("curUserAccount", userAccount);
            EzFlowAutoTranService service = new EzFlowAutoTranService();
            WhirEzFlowAutoTranEntity entity = service.get(map);
            // No stored transfer rule yields empty strings, and a null transfer name also becomes
            // empty.
            this.wfTransToUserAcc = (entity == null ? "" : entity.getTranUserAccount());
            this.wfTransToUserName = (entity == null ? "" : entity.getTranUserName() == null ? "" : entity.getTranUserName());
        }

        return "modiMyOtherSetup";
    }

    /*
     * 查询 皮肤
     */
    public String modiMySkin() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
            // Reads the current skin from the session; without both session ids the method returns
            // null and renders no view.
            this.mySkin = request.getSession().getAttribute("skin").toString();
        }
        else {
            return null;
        }
        String fromDesktop = request.getParameter("fromDesktop") == null ? "" : request.getParameter("fromDesktop").toString();
        // fromDesktop=1 selects the alternate view "modiMySkinSC".
        if("1".equals(fromDesktop)) {
            return "modiMySkinSC";
        }
        return "modiMySkin";
    }

    /*
     * 修改用户皮肤
     */
    public String updateMySkin() {
        String result = "false";
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if(domainId != null && !"".equals(domainId)) {
            if(userId != null && !"".equals(userId) && this.mySkin != null && !"".equals(this.mySkin)) {
                MyInfoBD bd = new MyInfoBD();
                result = bd.updateMySkin(userId, this.mySkin);
            }
        }
        if("true".equals(result)) {
            // The session is updated only after the database confirms, so the session and the
            // stored skin stay the same.
            request.getSession().setAttribute("skin", mySkin);
            this.printResult("success");
        }
        return null;
    }

    /**
     * 如果服务器保存附件,直接调研该方法
     * 
     * @param imageURL 待裁剪的图片路径
     * @param w 图片的宽度
     * @param h 图片的高度
     * @param x 切割图片左上角的x坐标
     * @param y 切割图片左上角的y坐标
     * @param imageName 图片名
     * @return result 是否成功 true成功 false失败
     */
    public static String cutImageHTTP(String imageURL, int w, int h, int x, int y, String imageName) {
        String result = "false";
        // Splits at the last dot, so "/a/abc.png" gives path "/a/abc" and type ".png"; these names
        // the _middle and _small copies.
        String imagePath = imageURL.substring(0, imageURL.lastIndexOf('.'));
        String imageType = imageURL.substring(imageURL.lastIndexOf('.'), imageURL.length());
        try {
            if(imageURL == null || w == 0 || h == 0) {
                new Exception("程序出错！！！");
            }
            InputStream inputStream = null;

            inputStream = new FileInputStream(imageURL);
            // 这里使用ImageIO来读取待处理的图片
            BufferedImage bufferedImage = ImageIO.read(inputStream);
            inputStream.close();
            int srcW = bufferedImage.getWidth();
            int srcH = bufferedImage.getHeight();

            // srcW and srcH are reused as the crop's bottom-right corner. For example x=10, y=20,
            // w=100, h=80 copies source (10,20)-(110,100) onto a 100x80 image at 1:1 scale.
            srcW = x + w;
            srcH = y + h;

            // 这里选择BufferedImage的TYPE_INT_RGB类型，也许会有其他选择
            BufferedImage bigImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

            // 这里的getGraphics相当于在内存中画图
            bigImg.getGraphics().drawImage(bufferedImage, 0, 0, w, h, x, y, srcW, srcH, null);

            // 将在内存中画好的图写入到文件中
            ImageIO.write(bigImg, "jpg", new File(imageURL));
            // 重新生成中、小图附件
            ImageUtils.scaleImage(imageURL, imagePath + "_middle" + imageType, 100, 100); // 中图
            ImageUtils.scaleImage(imageURL, imagePath + "_small" + imageType, 50, 50); // 小图

            result = "true";
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 如果FTP上传附件,直接调研该方法
     * 
     * @param imageURL 待处理图片的url
     * @param tmpImageURL 待处理图片本地保存的地址
     * @param w 裁剪短的宽度，int
     * @param h 裁剪短的高度，int
     * @param x 裁剪点x坐标，int
     * @param y 裁剪点y坐标，int
     * @param imageName 待处理图片名称
     * @param ftpMap 上传到FTP所需要的相关信息 map形式
     * @return result 是否成功 true成功 false失败
     */
    public static String cutImageFTP(String imageURL, String tmpImageURL, int w, int h, int x, int y, String imageName, Map ftpMap) {
        logger.debug("!!!!!!!!!!" + imageURL + "  " + tmpImageURL + "  " + w + "  " + h + "  " + x + "  " + y + "  " + imageName);
        String result = "false";
        URL url = null;

        // For example imageName "abc.jpg" gives tmpImageName "abc", which names the remote _middle
        // and _small files; the extension comes from the local temp path.
        String tmpImagePath = tmpImageURL.substring(0, tmpImageURL.lastIndexOf('.'));
        String tmpImageType = tmpImageURL.substring(tmpImageURL.lastIndexOf('.'), tmpImageURL.length());
        String tmpImageName = imageName.substring(0, imageName.lastIndexOf('.'));
        try {
            // The image is fetched from the file-server URL and not from the local copy; the
            // headers set below apply to the connection uc.
            url = new URL(imageURL);
            HttpURLConnection uc = (HttpURLConnection)url.openConnection();

            uc.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, " + "image/pjpeg, application/vnd.ms-excel, " + "application/vnd.ms-powerpoint, application/msword, "
                    + "application/x-shockwave-flash, application/x-quickviewplus, */*");
            uc.setRequestProperty("Accept-Language", "zh-cn");
            uc.setRequestProperty("Content-type", "multipart/form-data; boundary=" + "---------------------------7d318fd100112");
            uc.setRequestProperty("Accept-Encoding", "gzip,   deflate");
            uc.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
            uc.setDoOutput(false);
            uc.setUseCaches(false);

            if(imageURL == null || w == 0 || h == 0) {
                new Exception("程序出错！！！");
            }
            InputStream inputStream = null;
            // 由于是从FTP获取，这一步先得到URL，然后通过IO取流

            inputStream = new BufferedInputStream(url.openStream());
            uc.disconnect();
            // 得到内存中锁定图片
            BufferedImage bufferedImage = ImageIO.read(inputStream);
            BufferedImage distin = null;
            // As in cutImageHTTP, srcW and srcH end up as x+w and y+h, so the source rectangle is
            // the w-by-h crop.
            int srcW = bufferedImage.getWidth();
            int srcH = bufferedImage.getHeight();

            srcW = x + w;
            srcH = y + h;
            // 这里选择BufferedImage的TYPE_INT_RGB类型，也许会有其他选择
            distin = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

            // 这里的getGraphics相当于在内存中画图, 重新画出新的大小的图
            Graphics g = distin.getGraphics();
            g.drawImage(bufferedImage, 0, 0, w, h, x, y, srcW, srcH, null);

            // 将在内存中画好的图写入到文件中
            ImageIO.write(distin, "jpg", new File(tmpImageURL));

            // 重新生成中、小图附件
            ImageUtils.scaleImage(tmpImageURL, tmpImagePath + "_middle" + tmpImageType, 100, 100);// 中图
            ImageUtils.scaleImage(tmpImageURL, tmpImagePath + "_small" + tmpImageType, 50, 50);// 小图

            // 新图生成之后， 调用方法重新写到Ftp中
            logger.debug("#######" + ftpMap.get("server").toString() + "  " + ftpMap.get("user").toString() + "  " + tmpImagePath + "  " + tmpImageName + "  "
                    + tmpImageType);
            // All three uploads target the "peopleinfo" directory. The password argument is the
            // map's oriPass value with a fixed suffix appended. An upload failure returns "false"
            // but leaves any earlier uploads in place.
            NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), ftpMap.get("oriPass") + "whir?!", tmpImageURL,
                    imageName, "peopleinfo");
            ftpClient.upload();
            NewFtpClient ftpClient_m = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), ftpMap.get("oriPass") + "whir?!", tmpImagePath
                    + "_middle" + tmpImageType, tmpImageName + "_middle" + tmpImageType, "peopleinfo");
            ftpClient_m.upload();
            NewFtpClient ftpClient_s = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap.get("user").toString(), ftpMap.get("oriPass") + "whir?!", tmpImagePath
                    + "_small" + tmpImageType, tmpImageName + "_small" + tmpImageType, "peopleinfo");
            ftpClient_s.upload();
            result = "true";
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 修改超级用户的密码
     * 
     * @return
     */
    public String modiSuperAccountPassword() {
        // The session user id is read and discarded; isPasswordRule is always "0" for this view.
        CommonUtils.getSessionUserId(request);
        String isPasswordRule = "0";
        request.setAttribute("isPasswordRule", isPasswordRule);
        return "modiSuperAccountPassword";
    }

    /**
     * 修改超级用户的密码
     * 
     * @return
     */
    public String modiSuperPassword() {
        // Same as modiSuperAccountPassword, but it returns the "modiSuperPassword" view.
        CommonUtils.getSessionUserId(request);
        String isPasswordRule = "0";
        request.setAttribute("isPasswordRule", isPasswordRule);
        return "modiSuperPassword";
    }

    /**
     * 保存超级用户的密码
     * 
     * @return
     * @throws JDOMException
     * @throws IOException
     */
    public String updateSuperUserPassword() throws IOException, JDOMException {
        // These passwords are read as plain request parameters, with no RSA decryption. Each
        // non-empty one is applied independently of the others.
        String adminPassword = request.getParameter("adminPassword"); // admin密码
        String sysPassword = request.getParameter("sysPassword"); // sys密码
        String securityPassword = request.getParameter("securityPassword"); // security密码
        String webservicePassword = request.getParameter("webservicePassword");// webservice密码
        MyInfoBD bd = new MyInfoBD();
        String adminflag = "0";
        String sysflag = "0";
        String securityflag = "0";
        boolean flag = true;
        String message = "";
        String errName = "";
        if(adminPassword != null && !"".equals(adminPassword)) {
            adminflag = bd.updateSuperUserPassword(adminPassword, "admin");
            // The BD returns "0" on failure; the account name is then added to errName with a "、"
            // separator.
            if("0".equals(adminflag)) {
                message = "admin账户密码更改失败！";
                errName += "admin、";
                flag = false;
            }
            else {
                message = "admin账户密码更改成功！";
            }
            logger.debug(message);
        }
        if(sysPassword != null && !"".equals(sysPassword)) {
            sysflag = bd.updateSuperUserPassword(sysPassword, "sys");
            if("0".equals(sysflag)) {
                message = "sys账户密码更改失败！";
                errName += "sys、";
                flag = false;
            }
            else {
                message = "sys账户密码更改成功！";
            }
            logger.debug(message);
        }
        if(securityPassword != null && !"".equals(securityPassword)) {
            securityflag = bd.updateSuperUserPassword(securityPassword, "security");
            if("0".equals(securityflag)) {
                message = "security账户密码更改失败！";
                errName += "security、";
                flag = false;
            }
            else {
                message = "security账户密码更改成功！";
            }
            logger.debug(message);
        }
        if(webservicePassword != null && !"".equals(webservicePassword)) { // webservice的修改
            String domainId = CommonUtils.getSessionDomainId(request) + "";
            SysSetupReader sysRed = SysSetupReader.getInstance();
            sysRed.setRequest(request);
            // The stored value is updated first and the config file second. A failed file save
            // changes only the logged message and does not clear flag.
            boolean f = sysRed.updateOA_vkey(domainId, webservicePassword);
            if(f) {
                boolean f1 = sysRed.saveVkey(domainId, webservicePassword);
                if(f1) {
                    message = "webservice密码更改成功！";
                }
                else {
                    message = "webservice配置文件vkey密码更改失败！";
                }
            }
            else {
                message = "webservice账户密码更改失败！";
                errName += "webservice、";
                flag = false;
            }
            logger.debug(message);
        }
        if(!"".equals(errName)) {
            // Trims the trailing separator, so "admin、sys、" becomes "admin、sys".
            errName = errName.substring(0, errName.length() - 1);
        }
        if(flag == false) {
            // On failure, "false" is printed with the failed account names; the success or failure
            // messages are only logged.
            printResult("false", "{'errName':'" + errName + "'}");
        }
        else {
            printResult("true");
        }
        return null;

    }

    /**
     * 修改超级用户的密码
     * 
     * @return
     */
    public String updateSuperPassword() {
        String resultStr = "false";
        Long userId2 = CommonUtils.getSessionUserId(request);
        String account = request.getParameter("account");// 那个账户哪个密码
        String newMyPasswordTemp = RSAUtils.decryptStringByJs(this.newMyPassword, true);// 新密码带RSA解密;
        String oldMyPasswordTemp = RSAUtils.decryptStringByJs(this.oldMyPassword, true);// 原始码带RSA解密;
        // The account parameter selects the target. admin, sys and security go through the normal
        // password update, looked up by employee id; any other value except "webservice" leaves
        // resultStr "false".
        if("admin".equals(account) || "sys".equals(account) || "security".equals(account)) { // 这三个账户
            UserBD ubd = new UserBD();
            String userId = "";
            try {
                // If the lookup throws, userId stays empty and no update is attempted.
                userId = ubd.getEmpIdByUserAccounts(account);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            if(oldMyPasswordTemp != null && !"".equals(oldMyPasswordTemp) && newMyPasswordTemp != null && !"".equals(newMyPasswordTemp) && userId != null && !"".equals(userId)) {
                MyInfoBD bd = new MyInfoBD();
                resultStr = bd.updatePass(oldMyPasswordTemp, newMyPasswordTemp, userId);
            }
        }
        else if("webservice".equals(account)) {// 为webservice这账户
            String message = "";
            String domainId = CommonUtils.getSessionDomainId(request) + "";
            SysSetupReader sysRed = SysSetupReader.getInstance();
            sysRed.setRequest(request);
            String vkey = sysRed.getOa_vkey(domainId);
            // For webservice the old password must equal the current vkey for the domain.
            if(oldMyPasswordTemp != null && !"".equals(oldMyPasswordTemp) && newMyPasswordTemp != null && !"".equals(newMyPasswordTemp) && vkey != null && oldMyPasswordTemp.equals(vkey)) {
                boolean f = sysRed.updateOA_vkey(domainId, newMyPasswordTemp);
                if(f) {
                    boolean f1 = false;
                    try {
                        f1 = sysRed.saveVkey(domainId, newMyPasswordTemp);
                    }
                    catch(JDOMException e) {
                        e.printStackTrace();
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                    if(f1) {
                        message = "webservice密码更改成功！";
                    }
                    else {
                        message = "webservice配置文件vkey密码更改失败！";
                    }
                    // Counts as success once the stored vkey is updated, even if saving the config
                    // file failed.
                    resultStr = "true";
                }
                else {
                    message = "webservice账户密码更改失败！";
                }
                logger.debug(message);
            }
        }
        if("true".equals(resultStr)) {
            // 添加 日志信息
            Long domainId = CommonUtils.getSessionDomainId(request);
            String userName = CommonUtils.getSessionUserName(request);
            String orgName = CommonUtils.getSessionOrgName(request);
            String userIp = request.getRemoteAddr();
            LogBD logBD = new LogBD();
            Date date = new Date();
            // The log entry records the session user and not the account whose password changed,
            // under the system-management module label.
            logBD.log(userId2.toString(), userName, orgName, "oa_personwork_setup", "系统管理-密码设置", date, date, "2", "修改密码", userIp, domainId.toString());
            this.printResult("success");
        }
        else if("false".equals(resultStr)) {
            String key = "personalset.passwordremind3";
            String locale = LocaleUtils.getLocale(request);
            String bundle = "personalwork";
            String content = Resource.getValue(locale, bundle, key);
            this.printResult(content);
        }
        return null;
    }

}
