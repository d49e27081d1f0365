/*
 * Turns XML request documents into calls on SystemService and writes the replies as XML fragments.
 * The requests cover login tokens and single sign-on URLs, pending counts, part-time organization
 * lists, user and organization create, update, delete and status changes, and system settings.
 * Each public method reads child elements of the root of the inherited doc and rejects a few
 * required empty values. It then packs the rest into a Map or value object, calls one
 * SystemService method, records a status code and text through setMessage, and returns the reply
 * elements as a string. The methods share only the request document and the status they set. Each
 * one builds its own SystemService and never calls the others. JDOM getChild returns null for an
 * absent element, so every element read without a null guard must be present in the request.
 */
package com.cytenia.service.parse.transcenter;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.api.transcenter.SystemService;
import com.cytenia.service.common.AbstractParse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Every public method is a separate operation on the one request document given at construction. A
 * method reports its outcome twice: the returned string carries the payload, and setMessage
 * carries code "1" for success or "0" for failure.
 */
public class SystemParse extends AbstractParse {
    /**
     * Only addOrgTrans and updateOrgTrans use this logger, to write the sort, order code and
     * sibling serial at debug level before the service call.
     */
    private static Logger logger = Logger.getLogger(SystemParse.class.getName());

    /**
     * The parsed request is passed up to AbstractParse, and every method below then reads it
     * through the inherited doc field.
     */
    public SystemParse(Document doc) {
        super(doc);
    }
    
    //-------------------登陆接口--------------------start
    /**
     * 根据用户id获取token
     * @return
     */
    public String getToken(){
    	// userId, userAccount and identityNo must all be present, or getValue is called on null
    	// and a NullPointerException is thrown. Their text goes to the service under map keys of
    	// the same names.
    	Element rootElement = doc.getRootElement();
        Element userIdElement= rootElement.getChild("userId");
        Element userAccountElement= rootElement.getChild("userAccount");
        Element identityNoElement= rootElement.getChild("identityNo");
        String userId = userIdElement.getValue();
        String userAccount = userAccountElement.getValue();
        String identityNo = identityNoElement.getValue();
        
    	SystemService ss=new SystemService();
        Map parasMap=new HashMap();
        parasMap.put("userId", userId);
        parasMap.put("userAccount", userAccount);
        parasMap.put("identityNo", identityNo);
        // The status is set to "1" whatever the service returns. The token is appended without
        // CDATA or escaping, and a null token becomes the text "null" through string
        // concatenation.
        String token=ss.getToken(parasMap);
        String result="";
        setMessage("1","正常");
        result += "<token>" + token + "</token>";
        
		return result;
    }
    
    /**
     * 根据用户名和token获取单点登录地址
     * @return
     */
    public String getSSOUrl(){
    	Element rootElement = doc.getRootElement();
        Element userNameElement= rootElement.getChild("userName");
        Element tokenElement= rootElement.getChild("token");
        String userName = userNameElement.getValue();
        String token = tokenElement.getValue();
        
    	SystemService ss=new SystemService();
        // The URL is wrapped in CDATA, so characters such as & in a query string need no XML
        // escaping in the reply.
        String ssoUrl=ss.getSSOUrl(userName, token);
        String result="";
        setMessage("1","正常");
        result += "<ssoUrl><![CDATA[" + ssoUrl + "]]></ssoUrl>";
        
		return result;
    }
    //-------------------登陆接口--------------------end
    //-------------------系统接口--------------------start
    public String getTransMailNum(){
    	Element rootElement = doc.getRootElement();
        Element identityNoElement= rootElement.getChild("identityNo");
        Element typeElement= rootElement.getChild("type");
        String identityNo = identityNoElement.getValue();
        typeElement.getValue();
        
    	SystemService ss=new SystemService();
        // Only identityNo reaches the service, so the returned count depends on that value alone.
        // The count is written as plain text inside num.
        String num=ss.getTransMailNum(identityNo);
        String result="";
        setMessage("1","正常");
        result += "<num>" + num + "</num>";
        
		return result;
    }
    
    public String getTransWaitFileNum(){
    	Element rootElement = doc.getRootElement();
        Element identityNoElement= rootElement.getChild("identityNo");
        Element typeElement= rootElement.getChild("type");
        String identityNo = identityNoElement.getValue();
        typeElement.getValue();
        
    	SystemService ss=new SystemService();
        // Same flow as getTransMailNum, but it asks the service for the count of waiting files
        // instead of mail.
        String num=ss.getTransWaitFileNum(identityNo);
        String result="";
        setMessage("1","正常");
        result += "<num>" + num + "</num>";
        
		return result;
    }
    
    public String getTransSidelineOrgList(){
    	Element rootElement = doc.getRootElement();
        Element identityNoElement= rootElement.getChild("identityNo");
        Element orgserialElement= rootElement.getChild("orgserial");
        String identityNo = identityNoElement.getValue();
        String orgserial = orgserialElement.getValue();
    	SystemService ss=new SystemService();
    	Map map=new HashMap();
    	map.put("identityNo", identityNo);
    	map.put("orgserial", orgserial);
        // Each list entry is cast to String[] and must hold at least four values in this order:
        // organization name, serial, server URL, WSDL address.
        List list = ss.getTransSidelineOrgList(map);
        String result="";
        if(list!=null&&list.size()>0){
	        setMessage("1","正常");
	        // Each row becomes one list element, and the rows are concatenated with no wrapper
	        // around them. For example, two rows give "<list>…</list><list>…</list>".
	        for(int i=0;i<list.size();i++){
	        	String[] info = (String[]) list.get(i);
	        	result += "<list>";
	        	result += "<orgname><![CDATA[" + info[0] + "]]></orgname>";
	        	result += "<orgserial><![CDATA[" + info[1] + "]]></orgserial>";
	        	// The ssoUrl is a fixed relative path that is the same for every row. It does not
	        	// come from the service data.
	        	result += "<ssoUrl><![CDATA[platform/system/transcenter/loginCheckClient.jsp?module=desktop&reurl=/defaultroot/desktop.jsp]]></ssoUrl>";
	        	result += "<serverurl><![CDATA[" + info[2] + "]]></serverurl>";
	        	result += "<wsdl><![CDATA[" + info[3] + "]]></wsdl>";
	        	result += "</list>";
	        }
        }else{
	        // A null list and an empty list both give code "0" and an empty return string.
	        setMessage("0","未找到相关信息");
        }
        
		return result;
    }
    
    //-------------------系统接口--------------------end
    //-------------------人员--------------------start
    public String addUserTrans(){
        Element rootElement = doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        // Checks run in a fixed order: domain, identityNo, accounts, then password. The first
        // empty one sets its own message and returns "", and nothing is sent to the service.
        if(domainId==null||"".equals(domainId)){
        	setMessage("0","域ID不能为空");
        	return "";
        }
        Element nameElement = rootElement.getChild("name");
        Element englishnameElement = rootElement.getChild("englishname");
        Element usersimplenameElement = rootElement.getChild("usersimplename");
        Element accountsElement = rootElement.getChild("accounts");
        Element passwordElement = rootElement.getChild("password");
        Element sexElement = rootElement.getChild("sex");
        Element empnumberElement = rootElement.getChild("empnumber");
        Element birthdateElement = rootElement.getChild("birthdate");
        Element emailElement = rootElement.getChild("email");
        Element mobilephoneElement = rootElement.getChild("mobilephone");
        Element orgserialElement = rootElement.getChild("orgserial");
        Element identityNoElement = rootElement.getChild("identityNo");
        // The element and map key are spelled tansType, and the request and the service must use
        // this exact spelling.
        Element tansTypeElement=rootElement.getChild("tansType");
        Element sidelineOrgElement=rootElement.getChild("sidelineOrg");
        Element chargeLeaderIdsElement=rootElement.getChild("chargeLeaderIds");
        Element deptLeaderIdsElement=rootElement.getChild("deptLeaderIds");
        Element empLeaderIdElement=rootElement.getChild("empLeaderId");
        
        String name = nameElement.getValue();
        String englishname= englishnameElement.getValue();
        String usersimplename = usersimplenameElement.getValue();
        String accounts = accountsElement.getValue();
        String identityNo = identityNoElement.getValue();
        String tansType= tansTypeElement.getValue();
        //判断身份证号码是否为空
        if(CommonUtils.isEmpty(identityNo)){
        	setMessage("0","身份证号不能为空");
        	return "";
        }
        
        //判断帐号是否为空
        if(CommonUtils.isEmpty(accounts)){
        	setMessage("0","帐号不能为空");
        	return "";
        }
        //判断密码是否为空
        String password = passwordElement.getValue();
        if(CommonUtils.isEmpty(password)){
        	setMessage("0","密码不能为空");
        	return "";
        }
        String sidelineOrg="";
        String chargeLeaderIds="";
        String deptLeaderIds="";
        String empLeaderId="";
        // The part-time organization and leader values are passed on as raw strings. Any list
        // format inside them is left to the service to interpret.
        sidelineOrg =sidelineOrgElement.getValue();
        chargeLeaderIds=chargeLeaderIdsElement.getValue();
        deptLeaderIds=deptLeaderIdsElement.getValue();
        empLeaderId=empLeaderIdElement.getValue();
        
        
        String sex = sexElement.getValue();
        String empnumber = empnumberElement.getValue();
        String birthdate = birthdateElement.getValue();
        String email = emailElement.getValue();
        String mobilephone = mobilephoneElement.getValue();
        String orgserial = orgserialElement.getValue();
        
        EmployeeVO user=new EmployeeVO();
        user.setEmpName(name);
        user.setEmpEnglishName(englishname);
        user.setUserSimpleName(usersimplename);
        user.setUserAccounts(accounts);
        user.setUserPassword(password);
        // Only the exact text "0" gives sex 0. Any other value, including "" or "2", gives 1.
        user.setEmpSex( "0".equals(sex) ? (byte)0 : (byte)1);
        user.setEmpNumber(empnumber);
        // Hyphens are turned into slashes before the string goes to the Date(String) constructor.
        // For example, "1990-05-12" becomes "1990/05/12", which that constructor parses. An empty
        // birthdate stores null, and text it cannot parse throws IllegalArgumentException.
        user.setEmpBirth(!"".equals(birthdate) ? new Date(birthdate.replaceAll("-","/")) : null);
        user.setEmpEmail(email);
        user.setEmpMobilePhone(mobilephone);
        // Fields the request does not carry get fixed defaults: not deleted, not super, normal
        // status, order code 10000, skin "2012/blue", duty level 1000, and the mail and mobile
        // flags set to "0".
        user.setUserIsDeleted((byte)0);//默认0是未删除
        // The active flag is 1 whenever the account text is not the empty string, and 0 otherwise.
        if(!"".equals(accounts)){
        	user.setUserIsActive((byte)1);
        }else{
        	user.setUserIsActive((byte)0);
        }
        user.setEmpIsMarriage((byte)0);
        user.setEmpHeight((short)0);
        user.setEmpWeight((short)0);
        user.setEmpStatus((byte)0);// 人员角色类型 默认普通用户
        user.setUserIsSuper((byte)0);
        user.setUserOrderCode("10000");
        user.setCreatedOrg(0L);
        user.setKeyValidate("0");
        user.setDomainId(domainId);
        user.setSkin("2012/blue");
        user.setEmpDutyLevel("1000");//默认责任大小
        user.setCanSendMail("0");
        user.setIsAdCheck("0");
        user.setUserIsSleep("0");
        user.setIsMobilePush("0");
        user.setIsMobileReceive("0");
        user.setEmpIdCard(identityNo);
        
        SystemService ss=new SystemService();
        Map map=new HashMap();
        map.put("user", user);
        map.put("orgserial", orgserial);
        map.put("identityNo", identityNo);
        map.put("tansType", tansType);
        map.put("sidelineOrg", sidelineOrg);
        map.put("chargeLeaderIds", chargeLeaderIds);
        map.put("deptLeaderIds", deptLeaderIds);
        map.put("empLeaderId", empLeaderId);
        // res starts at "0" so that an exception from the service, which is only printed, leads to
        // the failure branch below.
        String res="0";
        try{
        	res=ss.addUserTrans(map);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        String result="";
        // The service result must be numeric text. A positive value is taken as the new user id
        // and returned in userId. Zero or a negative value means failure, and nothing is returned.
        if(Integer.parseInt(res)>0){
	        setMessage("1","新增用户成功");
	        result += "<userId>" + res + "</userId>";
        }else{
            setMessage("0","新增用户失败");
        }
        
		return result;
    }
    
    public String updateUserTrans(){
        Element rootElement = doc.getRootElement();
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        if(domainId==null||"".equals(domainId)){
        	setMessage("0","域ID不能为空");
        	return "";
        }
        Element nameElement = rootElement.getChild("name");
        Element englishnameElement = rootElement.getChild("englishname");
        Element usersimplenameElement = rootElement.getChild("usersimplename");
        Element accountsElement = rootElement.getChild("accounts");
        Element passwordElement = rootElement.getChild("password");
        Element sexElement = rootElement.getChild("sex");
        Element empnumberElement = rootElement.getChild("empnumber");
        Element birthdateElement = rootElement.getChild("birthdate");
        Element emailElement = rootElement.getChild("email");
        Element mobilephoneElement = rootElement.getChild("mobilephone");
        Element orgserialElement = rootElement.getChild("orgserial");
        Element identityNoElement = rootElement.getChild("identityNo");
        Element tansTypeElement=rootElement.getChild("tansType");
        Element sidelineOrgElement=rootElement.getChild("sidelineOrg");
        Element chargeLeaderIdsElement=rootElement.getChild("chargeLeaderIds");
        Element deptLeaderIdsElement=rootElement.getChild("deptLeaderIds");
        Element empLeaderIdElement=rootElement.getChild("empLeaderId");
        
        String name = nameElement.getValue();
        String englishname= englishnameElement.getValue();
        String usersimplename = usersimplenameElement.getValue();
        String accounts = accountsElement.getValue();
        String identityNo = identityNoElement.getValue();
        String tansType= tansTypeElement.getValue();
        SystemService ss=new SystemService();
        //判断身份证号码是否为空
        if(CommonUtils.isEmpty(identityNo)){
        	setMessage("0","身份证号不能为空");
        	return "";
        }
        
        //判断帐号是否为空
        if(CommonUtils.isEmpty(accounts)){
        	setMessage("0","帐号不能为空");
        	return "";
        }
        
        String sidelineOrg="";
        String chargeLeaderIds="";
        String deptLeaderIds="";
        String empLeaderId="";
        sidelineOrg =sidelineOrgElement.getValue();
        chargeLeaderIds=chargeLeaderIdsElement.getValue();
        deptLeaderIds=deptLeaderIdsElement.getValue();
        empLeaderId=empLeaderIdElement.getValue();
        
        String password ="";
        // The password is the only optional user field here. It stays "" when the element is
        // absent, while every other element must be present.
        if(passwordElement!=null)
        	password=passwordElement.getValue();
        String sex = sexElement.getValue();
        String empnumber = empnumberElement.getValue();
        String birthdate = birthdateElement.getValue();
        String email = emailElement.getValue();
        String mobilephone = mobilephoneElement.getValue();
        String orgserial = orgserialElement.getValue();
        
        // Only the fields taken from the request are set on the value object. None of the defaults
        // that addUserTrans applies, such as skin or flags, are set on update.
        EmployeeVO user=new EmployeeVO();
        user.setEmpName(name);
        user.setEmpEnglishName(englishname);
        user.setUserSimpleName(usersimplename);
        user.setUserAccounts(accounts);
        user.setUserPassword(password);
        user.setEmpSex( "0".equals(sex) ? (byte)0 : (byte)1);
        user.setEmpNumber(empnumber);
        user.setEmpBirth(!"".equals(birthdate) ? new Date(birthdate.replaceAll("-","/")) : null);
        user.setEmpEmail(email);
        user.setEmpMobilePhone(mobilephone);
        user.setEmpIdCard(identityNo);
        
        Map map=new HashMap();
        map.put("user", user);
        map.put("orgserial", orgserial);
        map.put("identityNo", identityNo);
        map.put("tansType", tansType);
        map.put("sidelineOrg", sidelineOrg);
        map.put("chargeLeaderIds", chargeLeaderIds);
        map.put("deptLeaderIds", deptLeaderIds);
        map.put("empLeaderId", empLeaderId);
        // res starts at "-1" so that an exception from the service falls through to the generic
        // failure message rather than matching a known code.
        String res="-1";
        try{
        	res=ss.updateUserTrans(map);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        String result="";
        // The service codes map as follows: "0" is success, "1" is a duplicate account and "4" is
        // a duplicate simple code. Every other value, including "-1", is a general failure. The
        // return string is always empty.
        if("0".equals(res)){
	        setMessage("1","修改用户成功");
        }else if("1".equals(res)){
            setMessage("0","用户帐号重复");
        }else if("4".equals(res)){
            setMessage("0","用户简码重复");
        }else{
            setMessage("0","修改用户失败");
        }
        
		return result;
    }
    
    /**
     * The five user status operations share this pattern. identityNo is the only input, the
     * service result "1" alone means success, and the return string is always empty, so setMessage
     * is the only way the outcome is reported.
     */
    public String deleteUserTrans(){
        Element rootElement = doc.getRootElement();
        Element identityNoElement = rootElement.getChild("identityNo");
        String identityNo = identityNoElement.getValue();
        Map map=new HashMap();
        map.put("identityNo", identityNo);
        SystemService us=new SystemService();
        String res=us.deleteUserTrans(map);
        String result="";
        if("1".equals(res)){
	        setMessage("1","删除用户成功");
        }else{
	        setMessage("0","删除用户失败");
        }
        
		return result;
    }
    
    /**
     * Disabling follows the deleteUserTrans pattern, with the result "1" meaning the user was
     * disabled.
     */
    public String disableUserTrans(){
        Element rootElement = doc.getRootElement();
        Element identityNoElement = rootElement.getChild("identityNo");
        String identityNo = identityNoElement.getValue();
        Map map=new HashMap();
        map.put("identityNo", identityNo);
        SystemService us=new SystemService();
        String res=us.disableUserTrans(map);
        String result="";
        if("1".equals(res)){
	        setMessage("1","禁用用户成功");
        }else{
	        setMessage("0","禁用用户失败");
        }
        
		return result;
    }
    
    /**
     * Putting a user to sleep follows the same identityNo-only pattern. The result "1" is the only
     * success value.
     */
    public String sleepUserTrans(){
        Element rootElement = doc.getRootElement();
        Element identityNoElement = rootElement.getChild("identityNo");
        String identityNo = identityNoElement.getValue();
        Map map=new HashMap();
        map.put("identityNo", identityNo);
        SystemService us=new SystemService();
        String res=us.sleepUserTrans(map);
        String result="";
        if("1".equals(res)){
	        setMessage("1","休眠用户成功");
        }else{
	        setMessage("0","休眠用户失败");
        }
        
		return result;
    }
    
    /**
     * Re-enabling a disabled user follows the same pattern. Any result other than "1" is reported
     * as failure.
     */
    public String enableUserTrans(){
        Element rootElement = doc.getRootElement();
        Element identityNoElement = rootElement.getChild("identityNo");
        String identityNo = identityNoElement.getValue();
        Map map=new HashMap();
        map.put("identityNo", identityNo);
        SystemService us=new SystemService();
        String res=us.enableUserTrans(map);
        String result="";
        if("1".equals(res)){
	        setMessage("1","恢复禁用用户成功");
        }else{
	        setMessage("0","恢复禁用用户失败");
        }
        
		return result;
    }
    
    /**
     * Waking a sleeping user follows the same pattern, calling the service's enableSleepUserTrans.
     */
    public String enableSleepUserTrans(){
        Element rootElement = doc.getRootElement();
        Element identityNoElement = rootElement.getChild("identityNo");
        String identityNo = identityNoElement.getValue();
        Map map=new HashMap();
        map.put("identityNo", identityNo);
        SystemService us=new SystemService();
        String res=us.enableSleepUserTrans(map);
        String result="";
        if("1".equals(res)){
	        setMessage("1","恢复休眠用户成功");
        }else{
	        setMessage("0","恢复休眠用户失败");
        }
        
		return result;
    }
    
    //-------------------人员--------------------end
    //-------------------机构--------------------start
    public String addOrgTrans(){
        Element rootElement = doc.getRootElement();
        
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        if(domainId==null||"".equals(domainId)){
        	setMessage("0","域ID不能为空");
        	return "";
        }
        Element nameEl = rootElement.getChild("name");
        Element simplenameEl = rootElement.getChild("orgsimplename");
        Element orgenglishnameEl = rootElement.getChild("orgenglishname");
        Element orgserialEl = rootElement.getChild("orgserial");
        Element descriptionEl = rootElement.getChild("description");
        Element parentorgserialEl = rootElement.getChild("parentorgserial");
        Element orgordercodeEl = rootElement.getChild("orgordercode");
        Element orgtypeEl = rootElement.getChild("orgtype");
        Element tansTypeEl=rootElement.getChild("tansType");
        Element sortEl=rootElement.getChild("sort");
        Element prevOrgserialEl = rootElement.getChild("brotherOrgserial");
        Element webserviceUrlEl = rootElement.getChild("webserviceUrl");
        Element orgLeaderNoEl = rootElement.getChild("orgLeaderNo");
        Element orgChargerNoEl = rootElement.getChild("orgChargerNo");
        // orgLeaderNo, orgChargerNo and webserviceUrl are the only optional elements and default
        // to "" when absent. Every other element read below must be present.
        String orgLeaderNo = "";
        if(orgLeaderNoEl!=null){
        	orgLeaderNo = orgLeaderNoEl.getValue();
        }
        String orgChargerNo = "";
        if(orgChargerNoEl!=null){
        	orgChargerNo = orgChargerNoEl.getValue();
        }
        String webserviceUrl = "";
        if(webserviceUrlEl!=null){
        	webserviceUrl = webserviceUrlEl.getValue();
        }
        // Name, simple name and serial are checked in that order. The first empty one sets its
        // message and stops before any service call.
        String name = nameEl.getValue();
        if(CommonUtils.isEmpty(name)){
        	setMessage("0","组织名称不能为空");
        	return "";
        }
        String orgsimplename = simplenameEl.getValue();
        if(CommonUtils.isEmpty(orgsimplename)){
        	setMessage("0","组织简称不能为空");
        	return "";
        }
        String orgserial = orgserialEl.getValue();
        if(CommonUtils.isEmpty(orgserial)){
        	setMessage("0","组织编码不能为空");
        	return "";
        }
        String orgenglishname = orgenglishnameEl.getValue();
        String description = descriptionEl.getValue();
        String parentorgserial = parentorgserialEl.getValue();
        String orgordercode = orgordercodeEl.getValue();
        String orgtype = orgtypeEl.getValue();
        String tansType= tansTypeEl.getValue();
        String sort=sortEl.getValue();
        String prevOrgserial = prevOrgserialEl.getValue();
        
        SystemService ss=new SystemService();
        // parentorgid "0" stands for no parent. When a parent serial is given, the service
        // supplies both the parent id and its id string, and the id string goes into the map as
        // parentIdString.
        String parentIdString = "";
        String parentorgid="0";
        if(!CommonUtils.isEmpty(parentorgserial)){
        	parentIdString = ss.getOrgIdStringByOrgSerial(parentorgserial);
        	parentorgid= ss.getOrgIdByOrgSerial(parentorgserial);
        }
        
        OrganizationVO vo = new OrganizationVO();
        vo.setDomainId(domainId);
        vo.setOrgName(name);
        vo.setOrgSimpleName(orgsimplename);
        vo.setOrgEnglishName(orgenglishname);
        vo.setOrgSerial(orgserial);
        vo.setOrgDescripte(description);
        // parentorgid and orgordercode must be integer text. For example, an empty orgordercode
        // makes Integer.parseInt throw NumberFormatException before the service is called.
        vo.setOrgParentOrgId(Long.parseLong(parentorgid));
        vo.setOrgOrderCode(Integer.parseInt(orgordercode));
        vo.setOrgType(orgtype);
        vo.setOrgHasChannel(0);
        vo.setOrgStatus(0);
        // The web service URL is stored only when parentorgid is still "0", meaning the new
        // organization has no parent. For a child organization the value read above is dropped.
        if("0".equals(parentorgid)){
        	vo.setWebserviceUrl(webserviceUrl);
        }
        Map map=new HashMap();
        map.put("vo", vo);
        map.put("parentIdString", parentIdString);
        // sort must be integer text. For example, "3" becomes Integer 3, while an empty sort
        // throws NumberFormatException.
        map.put("sort", new Integer(sort));
        // The map keys are camel case (orgSerial) even though the request uses orgserial. The
        // service reads these keys, so renaming one breaks the handoff.
        map.put("orgSerial", orgserial);
        map.put("tansType", tansType);
        map.put("brotherOrgserial", prevOrgserial);
        map.put("orgLeaderNo", orgLeaderNo);
        map.put("orgChargerNo", orgChargerNo);
        
        
        
        logger.debug("sort:"+sort);
        logger.debug("orgordercode:"+orgordercode);
        logger.debug("brotherOrgserial:"+prevOrgserial);
        
        // A positive numeric result is the new organization id, which is returned in orgId. Any
        // other number is failure. The result must parse as an int.
        String res=ss.addOrgTrans(map);
        String result="";
        if(Integer.parseInt(res)>0){
	        setMessage("1","新增组织成功");
	        result += "<orgId>" + res + "</orgId>";
        }else{
            setMessage("0","新增组织失败");
        }
        
		return result;
    }
    
    public String updateOrgTrans(){
         Element rootElement = doc.getRootElement();
        
         Element domainElement = rootElement.getChild("domain");
         String domainId = domainElement.getValue();
         // Unlike addOrgTrans, the domain check here uses CommonUtils.isEmpty. The validation
         // order of name, simple name and serial is the same.
         if(CommonUtils.isEmpty(domainId)){
         	setMessage("0","域ID不能为空");
         	return "";
         }
         Element nameEl = rootElement.getChild("name");
         Element simplenameEl = rootElement.getChild("orgsimplename");
         Element orgenglishnameEl = rootElement.getChild("orgenglishname");
         Element orgserialEl = rootElement.getChild("orgserial");
         Element descriptionEl = rootElement.getChild("description");
         Element parentorgserialEl = rootElement.getChild("parentorgserial");
         Element orgordercodeEl = rootElement.getChild("orgordercode");
         Element orgtypeEl = rootElement.getChild("orgtype");
         Element hasChangedEl=rootElement.getChild("hasChanged");
         Element tansTypeEl=rootElement.getChild("tansType");
         Element sortEl=rootElement.getChild("sort");
         Element prevOrgserialEl = rootElement.getChild("brotherOrgserial");
         Element orgLeaderNoEl = rootElement.getChild("orgLeaderNo");
         Element orgChargerNoEl = rootElement.getChild("orgChargerNo");
         
         String orgLeaderNo = "";
         if(orgLeaderNoEl!=null){
         	orgLeaderNo = orgLeaderNoEl.getValue();
         }
         String orgChargerNo = "";
         if(orgChargerNoEl!=null){
         	orgChargerNo = orgChargerNoEl.getValue();
         }
         
         String name = nameEl.getValue();
         if(CommonUtils.isEmpty(name)){
         	setMessage("0","组织名称不能为空");
         	return "";
         }
         String orgsimplename = simplenameEl.getValue();
         if(CommonUtils.isEmpty(orgsimplename)){
         	setMessage("0","组织简称不能为空");
         	return "";
         }
         String orgserial = orgserialEl.getValue();
         if(CommonUtils.isEmpty(orgserial)){
         	setMessage("0","组织编码不能为空");
         	return "";
         }
         String orgenglishname = orgenglishnameEl.getValue();
         String description = descriptionEl.getValue();
         String parentorgserial = parentorgserialEl.getValue();
         String orgordercode = orgordercodeEl.getValue();
         String orgtype = orgtypeEl.getValue();
         String hasChanged = hasChangedEl.getValue();
         String tansType= tansTypeEl.getValue();
         String sort=sortEl.getValue();
         String prevOrgserial = prevOrgserialEl.getValue();
         
         SystemService ss=new SystemService();
         String orgId="";
         String parentIdString = "";
         String parentorgid="0";
         // The organization is identified by its serial. An empty id from the lookup stops the
         // update with a message that quotes the serial.
         if(!CommonUtils.isEmpty(orgserial)){
         	orgId= ss.getOrgIdByOrgSerial(orgserial);
         }
         if(CommonUtils.isEmpty(orgId)){
         	setMessage("0","该组织编码【"+orgserial+"】不存在。");
         	return "";
         }
         
         if(!CommonUtils.isEmpty(parentorgserial)){
         	parentIdString = ss.getOrgIdStringByOrgSerial(parentorgserial);
         	parentorgid= ss.getOrgIdByOrgSerial(parentorgserial);
         }
         
         OrganizationVO vo = new OrganizationVO();
         // orgId must be numeric text, or new Long throws NumberFormatException.
         vo.setOrgId(new Long(orgId));
         vo.setDomainId(domainId);
         vo.setOrgName(name);
         vo.setOrgSimpleName(orgsimplename);
         vo.setOrgEnglishName(orgenglishname);
         vo.setOrgSerial(orgserial);
         vo.setOrgDescripte(description);
         vo.setOrgParentOrgId(Long.parseLong(parentorgid));
         vo.setOrgOrderCode(Integer.parseInt(orgordercode));
         vo.setOrgType(orgtype);
         vo.setOrgHasChannel(0);
         vo.setOrgStatus(0);
         
         Map map=new HashMap();
         map.put("vo", vo);
         map.put("parentIdString", parentIdString);
         map.put("sort", new Integer(sort));
         map.put("orgSerial", orgserial);
         // hasChanged is passed through as raw text, and the service decides what it means.
         map.put("hasChanged", hasChanged);
         map.put("tansType", tansType);
         // The order code goes both parsed into the value object and as raw text under
         // orgordercode in the map.
         map.put("orgordercode", orgordercode);
         map.put("brotherOrgserial", prevOrgserial);
         map.put("orgLeaderNo", orgLeaderNo);
         map.put("orgChargerNo", orgChargerNo);
         
         
         logger.debug("sort:"+sort);
         logger.debug("orgordercode:"+orgordercode);
         logger.debug("brotherOrgserial:"+prevOrgserial);
         
         String res=ss.updateOrgTrans(map);
         String result="";
         // Only the result "1" counts as success. The return string is always empty.
         if("1".equals(res)){
 	        setMessage("1","修改组织成功");
         }else{
             setMessage("0","修改组织失败");
         }
         
 		return result;
     }
    
    public String deleteOrgTrans(){
        Element rootElement = doc.getRootElement();
        Element orgserialElement = rootElement.getChild("orgserial");
        String orgserial = orgserialElement.getValue();
        SystemService ss=new SystemService();
    	Map map=new HashMap();
    	// The serial goes to the service under the key orgSerial. The result "1" alone means
    	// success.
    	map.put("orgSerial", orgserial);
        String res=ss.deleteOrgTrans(map);
        String result="";
        if("1".equals(res)){
	        setMessage("1","删除组织成功");
        }else{
	        setMessage("0","删除组织失败");
        }
        
		return result;
    }
    //-------------------机构--------------------end
    //-------------------附加属性-------------------------------start
    /**
     * 获取相关附加属性
     * @return
     */
    public String getSysInfo(){
    	doc.getRootElement();
        SystemService ss=new SystemService();
    	Map map=new HashMap();
        // An empty map is sent, so the reply does not depend on the request content. The returned
        // map must not be null, and a missing key is written as the text "null".
        Map res=ss.getSysInfo(map);
        String result="";
		setMessage("1","正常");
        result += "<fileServer><![CDATA[" + res.get("fileServer") + "]]></fileServer>";
        result += "<smartInUse>" + res.get("smartInUse") + "</smartInUse>";
        
		return result;
    }
    /**
     * 获取文件夹层级
     * @return
     */
    public String getSubFolder(){
    	
        Element rootElement = doc.getRootElement();
        Element fileNameElement = rootElement.getChild("fileName");
		String fileName = fileNameElement.getValue();
        SystemService ss=new SystemService();
        // The fileName element must be present. The service's answer is returned in CDATA under
        // subFolder with status "1" whatever it contains.
        String res=ss.getSubFolder(fileName);
        String result="";
		setMessage("1","正常");
        result += "<subFolder><![CDATA[" + res + "]]></subFolder>";
        
		return result;
    }
    
    //-------------------附加属性-------------------------------end
    //-------------------获取用户信息接口--------------------start
    /**
     * 根据身份证号获取人员信息
     * @return
     */
    public String getUserInfoByIdentityNo(){
    	Element rootElement = doc.getRootElement();
        Element identityNoElement = rootElement.getChild("identityNo");
        String identityNo = identityNoElement.getValue();
        
        SystemService ss=new SystemService();
        // The array is read by position: id, name, org id, org name, org id string, domain id,
        // simple name, original org id string. It needs at least eight entries.
        String[] userArr=ss.getUserInfoByIdentityNo(identityNo);
        
        String result="";
        // A null or empty array gives code "0" and an empty return string. An array with fewer
        // than eight entries throws ArrayIndexOutOfBoundsException in the writes below.
        if(userArr!=null && userArr.length>0){
        	setMessage("1","正常");
        	result += "<id>" + userArr[0] + "</id>";
        	result += "<name><![CDATA[" + userArr[1] + "]]></name>";
        	result += "<orgid>" + userArr[2] + "</orgid>";
        	result += "<orgname><![CDATA[" + userArr[3] + "]]></orgname>";
        	result += "<orgidstring><![CDATA[" + userArr[4] + "]]></orgidstring>";
        	result += "<domainid>" + userArr[5] + "</domainid>";
        	result += "<usersimplename><![CDATA[" + userArr[6] + "]]></usersimplename>";
        	result += "<orgidstring_original><![CDATA[" + userArr[7] + "]]></orgidstring_original>";
        }else{
        	setMessage("0","没有找到对应的数据");
        }
        
		return result;
    }
    
    
    //-------------------获取用户信息接口--------------------end
}
