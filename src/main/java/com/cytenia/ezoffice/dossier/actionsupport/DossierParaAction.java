/*
 * Admin actions for the dossier parameter settings and the pigeonhole settings. Every method first
 * calls judgeCallRight with the same right code and returns "noright" on failure, and all data is
 * scoped to the domainId held in the session. paraset and pigeonholeSet load the current settings
 * for their pages. save and pigeonholeSetAddOrUpdate write the posted values, report the outcome
 * through printResult, and return null so no view result follows.
 */
package com.cytenia.ezoffice.dossier.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO;
import com.cytenia.ezoffice.dossier.bd.DossierBD;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.ezoffice.dossier.vo.DossierParaVO;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 档案参数设置Action
 */
public class DossierParaAction extends BaseActionSupport {
	/**
	 * LOG对象
	 */
	private static Logger logger = Logger.getLogger(DossierParaAction.class.getName());
	
	/**
	 *参数对象
	*/
	private DossierParaPO dossierParaPo;

	/**
	 * 获取参数对象
	 * @return
	*/
	public DossierParaPO getDossierParaPo() {
		return dossierParaPo;
	}
	
	/**
	 * 设置参数对象
	 * @param dossierParaPo
	*/
	public void setDossierParaPo(DossierParaPO dossierParaPo) {
		this.dossierParaPo= dossierParaPo;
	}
	
	/**
	*档案参数设置页面
	*@return
	 * @throws Exception 
	*/
	public String paraset() throws Exception {		
	  // judgeCallRight is called with an empty first argument and the module's right code; a false
	  // result stops the request.
	  if(!judgeCallRight("","07*99*01") ) {
	        return "noright";
	    }
	  DossierBD dossierBD = new DossierBD();
	  //获取session中的单位ID
		HttpSession session = request.getSession(true);
		// This path calls toString on the domainId attribute, so it needs domainId in the session,
		// whereas save and pigeonholeSet fall back to 0 when it is absent.
		DossierParaPO dossierParaPo =  dossierBD.loadDossierPara(session.getAttribute("domainId").toString());
		setDossierParaPo(dossierParaPo);
		return "paraset";
	}

	/**
	*保存档案参数设置
	*@return
	 * @throws Exception 
	*/
	public String save() throws Exception {	
	  if(!judgeCallRight("","07*99*01") ) {
	        return "noright";
	    }
	  DossierBD dossierBD = new DossierBD();
	  //获取session中的单位ID
		HttpSession session = request.getSession(true);
		DossierParaVO dossierParaVO = new DossierParaVO();
		// A missing domainId becomes 0.
		Long domainId = session.getAttribute("domainId")==null? new Long(0):new Long(session.getAttribute("domainId").toString());
		// dossierParaPo must already be filled from the request, and only paraClass,
		// retentionPeriod and secretLevel are copied into the VO.
		dossierParaVO.setParaClass(dossierParaPo.getParaClass());
		dossierParaVO.setRetentionPeriod(dossierParaPo.getRetentionPeriod());
		dossierParaVO.setSecretLevel(dossierParaPo.getSecretLevel());
		dossierParaVO.setDomainId(domainId);
		Boolean result =  dossierBD.saveDossierPara(dossierParaVO);
		// printResult runs only when the returned reference is Boolean.TRUE; otherwise nothing is
		// written and the method still returns null.
		if(result == Boolean.TRUE){
			this.printResult("success");
		}
		return null;
	}
	
	/**
    *档案归档设置页面
    *@return
     * @throws Exception 
    */
	@SuppressWarnings("unchecked")
	public String pigeonholeSet() throws Exception {		
		  if(!judgeCallRight("","07*99*01") ) {
		        return "noright";
		    }
		  DossierBD dossierBD = new DossierBD();
		  //获取session中的单位ID
			HttpSession session = request.getSession(true);
			Long domainId = session.getAttribute("domainId")==null? new Long(0):new Long(session.getAttribute("domainId").toString());
			List list = dossierBD.selectArchivesPigeonholeSet(String.valueOf(domainId));
			// An empty result puts the page in "add" mode, while any existing rows switch it to
			// "update" mode and expose the list.
			if(list.size()==0){
				request.setAttribute("type", "add");
			}else{
				request.setAttribute("type", "update");
				request.setAttribute("ArchivesPigeonholeSetList", list);
			}
			return "pigeonholeSet";
		}
	
	/**
    *档案归档设置页面添加或者修改
    *@return
     * @throws Exception 
    */
	public String pigeonholeSetAddOrUpdate() throws Exception {		
		  if(!judgeCallRight("","07*99*01") ) {
		        return "noright";
		    }
		  // Only "add" takes the insert path; any other value, including a missing one, takes the
		  // update path.
		  String type=request.getParameter("AddOrUpdate");
		  DossierBD dossierBD = new DossierBD();
		  boolean result=false;
		  //获取session
			HttpSession session = request.getSession(true);
			ArchivesPigeonholeSetPO archivesPigeonholeSetPO=new ArchivesPigeonholeSetPO();
			//获取归档设置模式
			String pigeonholeSetType=request.getParameter("hiddenMode");
			archivesPigeonholeSetPO.setPigeonholeSetType(pigeonholeSetType);
			//是否提醒
			String isSendMessage="0";
			if(request.getParameter("message")!=null){
				isSendMessage=request.getParameter("message");
			}
			archivesPigeonholeSetPO.setIsSendMessage(Integer.valueOf(isSendMessage));
			archivesPigeonholeSetPO.setDomainId(session.getAttribute("domainId").toString());
			if("add".equals(type)){
				    //获取归档资料存放地点
					String pigeonholeSetPlace =request.getParameter("hiddenPlace");
					// On add, a blank place is stored as "" and a missing hold flag is stored as
					// 1.
					if(pigeonholeSetPlace!= null&&!"".equals(pigeonholeSetPlace)){
						archivesPigeonholeSetPO.setPigeonholeSetPlace(pigeonholeSetPlace);
					}else{
						archivesPigeonholeSetPO.setPigeonholeSetPlace("");
					}
					//档案归档设置后档案处于锁定状态
					String isHold =request.getParameter("hold");  
					if(isHold!= null&&!"".equals(isHold)){
						archivesPigeonholeSetPO.setIsHold(Integer.valueOf(isHold));
					}else{
						archivesPigeonholeSetPO.setIsHold(new Integer(1));
					}
					result = dossierBD.addArchivesPigeonholeSet(archivesPigeonholeSetPO);
			}else{
				//获取主键ID
				Long pigeonholeSetId=Long.valueOf(request.getParameter("hiddenPigeonholeSetId"));
				archivesPigeonholeSetPO.setPigeonholeSetId(pigeonholeSetId);
				
				 // indexOf returns 0 only when the mode starts with "ZSGL,": "ZSGL,XX" gives 0 and
				 // takes this branch, while "XX,ZSGL," gives 3 and goes to the else branch.
				 int zsglNumber=pigeonholeSetType.indexOf("ZSGL,");//用于判断当前设置模式是否以电子档案开头
				 if(zsglNumber==0){//存在电子档案，这是需要记录其他的信息
					//获取纸质档案存放地点
					String pigeonholeSetPlace =request.getParameter("hiddenPlace");
					// Here a blank place or hold leaves the field unset, unlike the add path,
					// which fills in defaults.
					if(pigeonholeSetPlace!= null&&!"".equals(pigeonholeSetPlace)){
						archivesPigeonholeSetPO.setPigeonholeSetPlace(pigeonholeSetPlace);
					}
					//档案归档设置后档案处于锁定状态
					String isHold =request.getParameter("hold");  
					if(isHold!= null&&!"".equals(isHold)){
						archivesPigeonholeSetPO.setIsHold(Integer.valueOf(isHold));
					}
				}else{
					// Modes that do not start with "ZSGL," always store an empty place and a hold
					// of 1.
					archivesPigeonholeSetPO.setPigeonholeSetPlace("");
					archivesPigeonholeSetPO.setIsHold(new Integer(1));
				}
				 // Even in update mode, a domain with no existing setting gets an insert, so the
				 // record is created on its first save.
				 if(dossierBD.havePigeholeSetInDomain(session.getAttribute("domainId").toString())>0){
					result = dossierBD.updateArchivesPigeonholeSet(archivesPigeonholeSetPO); 
				 }else{
					 result = dossierBD.addArchivesPigeonholeSet(archivesPigeonholeSetPO);  
				 }
			}
			// Both outcomes write a message and return null, because the response has already been
			// written.
			if(!result){
				this.printResult("归档设置失败！");
				return null;
			}else{
				this.printResult("归档设置成功！");	
				return null;
			}
	}
}
