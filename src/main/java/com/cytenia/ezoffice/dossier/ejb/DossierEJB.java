/*
 * Declares the remote business contract for dossier data: parameters, categories and
 * sub-categories, dossiers, borrow records, filing settings and pigeonhole settings. Clients get
 * an instance from DossierEJBHome.create() and call through it. Because it extends EJBObject, each
 * call may cross a process boundary, so arguments and results are serialized copies. Edits to a
 * returned object reach storage only when it is passed back to a save or modify method.
 */
package com.cytenia.ezoffice.dossier.ejb;

import com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO;
import com.cytenia.ezoffice.dossier.po.DossierBorrowPO;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.po.DossierGdSet;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.ezoffice.dossier.vo.DossierCategoryVO;
import com.cytenia.ezoffice.dossier.vo.DossierParaVO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * 
 * 文件名：DossierEJB.java
 * 概要：文档柜EJB接口<be>
 * 描述：文档柜EJB接口<be>
 */
public interface DossierEJB extends EJBObject {

    public DossierParaPO loadDossierPara(String paraName) throws HibernateException, RemoteException;
    
    public Boolean saveDossierPara(DossierParaVO dossierParaVO) throws HibernateException, RemoteException;
    
    /**
     * Declares the broad checked Exception, so callers must catch Exception and not only
     * RemoteException. All four arguments are Strings, so swapped arguments still compile.
     */
    public Boolean setDossierStatus(String dossierId, String state, String userId, String type) throws Exception, RemoteException;
    
    public Boolean deleteDossierCategory(Long categoryId) throws HibernateException, RemoteException;
    
    public DossierCategoryPO loadDossierCategory(Long categoryId) throws HibernateException, RemoteException;
    
    public Boolean saveDossierCategory(DossierCategoryVO vo) throws HibernateException, RemoteException;
    
    public Boolean modifyDossierCategory(DossierCategoryVO vo) throws HibernateException, RemoteException;
    
    /**
     * domainId and domainId2 are both Long, as are companyId and parentId, so the compiler cannot
     * catch a swap; pass them in the declared order.
     */
    public List getDossierCategoryList(Long companyId,Long parentId,Long domainId,Integer citeType,Long domainId2,String userName) throws HibernateException, RemoteException;
    
    public Boolean saveDossierCategorySub(DossierCategoryVO vo) throws HibernateException, RemoteException;
    
    public Boolean modifyDossierCategorySub(DossierCategoryVO vo) throws HibernateException, RemoteException;
    
    public Boolean checkDossierCategory(Long parentId,String name,Long domainId) throws HibernateException, RemoteException;
    
    /**
     * Unlike checkDossierCategory, this takes an extra categoryId between name and domainId.
     */
    public Boolean checkDossierCategorySub(Long parentId,String name,Long categoryId,Long domainId) throws HibernateException, RemoteException;
    
    /**
     * Dates and the department and user ids travel as Strings, while the type and year filters are
     * Integer or Long. The result is a raw Map, so callers must cast its entries.
     */
    public Map dossierStatisticList(String beginDate,String endDate,String depid,String userid,Integer selectType,Long dossierType,Integer searchType,Integer dossierYear) throws HibernateException, RemoteException;
    
    public Boolean deleteDossier(Long dossierId) throws HibernateException, RemoteException;
    
    public List getDossierCategoryList2(String dossierType,String year,String keepLimit,Long userId,Long domainId,String where) throws HibernateException, RemoteException;
    
    public Boolean saveDossier(DossierPO dvo) throws HibernateException, RemoteException;
    
    public DossierPO loadDossier(Long dossierId) throws HibernateException, RemoteException;
    
    /**
     * Takes both ids as Strings, unlike loadDossier, which takes a Long.
     */
    public DossierBorrowPO loadBorrowByDossierID(String borrowId,String domainId) throws Exception, RemoteException;
    
    public Boolean modifyDossier(DossierPO dvo) throws HibernateException, RemoteException;
    
    public Boolean modifyDossierALL(Map dvo) throws HibernateException, RemoteException;
    
    public Boolean isDossierAdmin(Long categoryID,Long userID) throws HibernateException, RemoteException;
    
    public Long saveBorrowPO(DossierBorrowPO dbpo) throws Exception, RemoteException;
    
    public Long updateBorrowPO(DossierBorrowPO dbpo) throws Exception, RemoteException;
    
    public String setBorrowStatus(String status,String borrowID) throws Exception, RemoteException;
    
    public String deleteBorrow(String id) throws Exception, RemoteException;
    
    public DossierBorrowPO loadBorrowPO(String id) throws Exception, RemoteException;
    
    public List findDossierBorrow(Long companyId,Long parentId,Long status) throws HibernateException, RemoteException;
    
    public Boolean isReferencedCategory(Long categoryID,Long userID,Long domainID) throws HibernateException, RemoteException;
    
    /**
     * Takes 21 parameters, all Strings except the two String[] arrays fileNames and saveFileNames,
     * so any two String arguments swapped in a call still compile. Callers must follow the
     * declared order exactly.
     */
    public Boolean gdDossier(String fromId,String fromFileType,String title,String fileNum,String docNum,String assoFileNum,String transOrg,
    		String year,String keyword,String secretLevel,String duty,String keepLimit,String createEmp,String createOrg,
    		String sendDate,String domainId,String fromType,String fromFileName,String[] fileNames,String[] saveFileNames,String zwurl) throws HibernateException, RemoteException;
    
    public List getLM(String domainId,String userId) throws HibernateException, RemoteException;
    
    public List getUserGroups(String str) throws Exception, RemoteException;

    public List getDossierGdSetAll() throws Exception, RemoteException;
    
    /**
     * Takes the settings as an array and returns a primitive boolean, unlike most methods here,
     * which return Boolean objects.
     */
    public boolean saveOrUpdateDossierGdSet(DossierGdSet[] dossierGdSets) throws Exception, RemoteException;
    
    public Boolean getDossierGdSetByModuleId(String moduleID) throws Exception, RemoteException;
    
    public String getBorrowUserName(String str) throws Exception, RemoteException;
    
    public List selectArchivesPigeonholeSet(String domainid) throws Exception, RemoteException;
    
    public Integer havePigeholeSetInDomain(String domainid) throws Exception, RemoteException;
    
    /**
     * The settings object is passed by value, so over a remote call any change the server makes to
     * this argument is not seen in the caller's copy.
     */
    public boolean updateArchivesPigeonholeSet(ArchivesPigeonholeSetPO archivesPigeonholeSetPO)throws Exception, RemoteException;

    public boolean addArchivesPigeonholeSet(ArchivesPigeonholeSetPO archivesPigeonholeSetPO)throws Exception, RemoteException;
    
}
