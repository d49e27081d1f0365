/*
 * Declares the local business interface of the dossier bean, covering parameters, categories and
 * subcategories, dossiers, borrow records, filing settings and archive pigeonhole settings. It
 * extends EJBLocalObject, so the container supplies the implementation and callers reach it in the
 * same JVM. Its methods mirror DossierEJB, so changes belong in both.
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

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * 文件名：DossierEJBLocal.java 概要：文档柜EJB接口<br>
 * 描述：文档柜EJB接口<br>
 */
public interface DossierEJBLocal extends EJBLocalObject {

    /**
     * Local view with the same methods as DossierEJB but without RemoteException. Calls stay in
     * the same JVM and pass arguments by reference, so changes a callee makes to a passed object
     * are visible to the caller. Keep the signatures in step with DossierEJB.
     */
    public DossierParaPO loadDossierPara(String paraName)
            throws HibernateException;

    /**
     * Boolean wrapper results may be null; calling booleanValue() on a null result throws
     * NullPointerException.
     */
    public Boolean saveDossierPara(DossierParaVO dossierParaVO)
            throws HibernateException;

    /**
     * Declares Exception rather than HibernateException, as the borrow, user-group and pigeonhole
     * methods below also do. Callers must catch Exception for these.
     */
    public Boolean setDossierStatus(String dossierId, String state,
            String userId, String type) throws Exception;

    public Boolean deleteDossierCategory(Long categoryId)
            throws HibernateException;

    public DossierCategoryPO loadDossierCategory(Long categoryId)
            throws HibernateException;

    public Boolean saveDossierCategory(DossierCategoryVO vo)
            throws HibernateException;

    public Boolean modifyDossierCategory(DossierCategoryVO vo)
            throws HibernateException;

    /**
     * domainId and domainId2 are adjacent Long arguments, so swapping them still compiles.
     */
    public List getDossierCategoryList(Long companyId, Long parentId,
            Long domainId, Integer citeType, Long domainId2, String userName)
            throws HibernateException;

    public Boolean saveDossierCategorySub(DossierCategoryVO vo)
            throws HibernateException;

    public Boolean modifyDossierCategorySub(DossierCategoryVO vo)
            throws HibernateException;

    public Boolean checkDossierCategory(Long parentId, String name, Long domainId)
            throws HibernateException;

    /**
     * Unlike checkDossierCategory, this adds categoryId between name and domainId; both are Long
     * and swappable without a compile error.
     */
    public Boolean checkDossierCategorySub(Long parentId, String name, Long categoryId,
            Long domainId) throws HibernateException;

    /**
     * Dates are passed as Strings, so their format is not checked by the compiler; the year here
     * is an Integer.
     */
    public Map dossierStatisticList(String beginDate, String endDate,
            String depid, String userid, Integer selectType, Long dossierType,
            Integer searchType, Integer dossierYear) throws HibernateException;

    public Boolean deleteDossier(Long dossierId) throws HibernateException;

    /**
     * Here year and keepLimit are Strings, unlike the Integer year of dossierStatisticList.
     */
    public List getDossierCategoryList2(String dossierType, String year, String keepLimit,
            Long userId, Long domainId, String where)
            throws HibernateException;

    public Boolean saveDossier(DossierPO dvo) throws HibernateException;

    public DossierPO loadDossier(Long dossierId) throws HibernateException;

    /**
     * Both ids are Strings here, while loadDossier takes a Long id.
     */
    public DossierBorrowPO loadBorrowByDossierID(String borrowId, String domainId)
            throws Exception;

    public Boolean modifyDossier(DossierPO dvo) throws HibernateException;

    /**
     * The raw Map gives no compile-time check of keys or value types.
     */
    public Boolean modifyDossierALL(Map dvo) throws HibernateException;

    public Boolean isDossierAdmin(Long categoryID, Long userID)
            throws HibernateException;

    /**
     * Returns a Long rather than the Boolean returned by saveDossier.
     */
    public Long saveBorrowPO(DossierBorrowPO dbpo) throws Exception;

    public Long updateBorrowPO(DossierBorrowPO dbpo) throws Exception;

    /**
     * Status comes before the id here, the reverse of setDossierStatus, and both are Strings, so a
     * swapped call still compiles.
     */
    public String setBorrowStatus(String status, String borrowID) throws Exception;

    public String deleteBorrow(String id) throws Exception;

    public DossierBorrowPO loadBorrowPO(String id) throws Exception;

    /**
     * The status filter is a Long, while setBorrowStatus takes the status as a String.
     */
    public List findDossierBorrow(Long companyId, Long parentId, Long status)
            throws HibernateException;

    /**
     * Three adjacent Long arguments can be swapped without a compile error.
     */
    public Boolean isReferencedCategory(Long categoryID, Long userID,
            Long domainID) throws HibernateException;

    /**
     * Same 21 positional arguments as the remote gdDossier, with the 19th and 20th as arrays. A
     * misordered String argument still compiles.
     */
    public Boolean gdDossier(String fromId, String fromFileType, String title, String fileNum,
            String docNum, String assoFileNum, String transOrg, String year, String keyword,
            String secretLevel, String duty, String keepLimit, String createEmp, String createOrg,
            String sendDate, String domainId, String fromType, String fromFileName, String[] fileNames,
            String[] saveFileNames, String zwurl) throws HibernateException;

    /**
     * Ids are Strings here, unlike the Long domain ids of the category methods.
     */
    public List getLM(String domainId, String userId) throws HibernateException;

    public List getUserGroups(String str) throws Exception;

    public List getDossierGdSetAll() throws Exception;

    /**
     * Primitive boolean result, so it can never be null, unlike the Boolean results elsewhere.
     */
    public boolean saveOrUpdateDossierGdSet(DossierGdSet[] dossierGdSets)
            throws Exception;

    /**
     * Returns a Boolean, not a settings object.
     */
    public Boolean getDossierGdSetByModuleId(String moduleID) throws Exception;

    public String getBorrowUserName(String str) throws Exception;

    public List selectArchivesPigeonholeSet(String domainid) throws Exception;

    /**
     * Returns an Integer rather than a Boolean.
     */
    public Integer havePigeholeSetInDomain(String domainid) throws Exception;

    /**
     * Update and add return primitive boolean, so the result is never null.
     */
    public boolean updateArchivesPigeonholeSet(
            ArchivesPigeonholeSetPO archivesPigeonholeSetPO) throws Exception;

    public boolean addArchivesPigeonholeSet(
            ArchivesPigeonholeSetPO archivesPigeonholeSetPO) throws Exception;

}
