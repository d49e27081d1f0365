/*
 * Acts as a client-side delegate for dossier, category, borrowing and archiving-setting
 * operations. Most public methods pack their arguments into a ParameterGenerator, build a new
 * DossierEJBProxy and invoke the operation of the same name, then cast the result. Any exception
 * is caught and turned into a fallback value such as null, -1, "-1", false, "" or an empty list.
 * gdDossierEzFlow calls a DossierEJBBean it creates itself. getCategoryIds and getCategoryAllIds
 * query through DbOpt with bound parameters, and getBorrowList, getUserGroupsByUserId,
 * getDossierNameList and updateStatus run SQL text through CommonBD, with ids first normalised by
 * toIdLiteral or toIdListLiteral. The only shared state is the static logger, so calls do not
 * depend on each other's order.
 */
package com.cytenia.ezoffice.dossier.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.dossier.common.util.DossierEJBProxy;
import com.cytenia.ezoffice.dossier.ejb.DossierEJBBean;
import com.cytenia.ezoffice.dossier.ejb.DossierEJBHome;
import com.cytenia.ezoffice.dossier.po.DossierBorrowPO;
import com.cytenia.ezoffice.dossier.po.DossierCategoryPO;
import com.cytenia.ezoffice.dossier.po.DossierGdSet;
import com.cytenia.ezoffice.dossier.po.DossierPO;
import com.cytenia.ezoffice.dossier.po.DossierParaPO;
import com.cytenia.ezoffice.dossier.vo.DossierCategoryVO;
import com.cytenia.ezoffice.dossier.vo.DossierParaVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Has no instance fields, so a method's result never depends on earlier calls made on the same
 * instance.
 */
public class DossierBD {

    /**
     * Shared by every instance. Most catch blocks log here. The three archiving-setting write and
     * count methods print to standard output instead, and the CommonBD-based methods log nothing.
     */
    private static Logger logger = Logger.getLogger(DossierBD.class.getName()); // LOG4J日志;

    public DossierBD() {
    }

    /**
     * The fallback for this method is null, so a null return covers both a failed remote call and
     * any null the operation itself hands back.
     */
    public DossierParaPO loadDossierPara(String domainId) {
        DossierParaPO dossierParaPO = null;
        // The capacity given to ParameterGenerator equals the number of put calls that follow.
        // Each value is put with its declared class, in the order the named operation takes them,
        // and the same pattern repeats in every proxy-based method below.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(domainId, String.class);
            // A fresh proxy is built on every call. Dispatch is by the operation-name string, so a
            // misspelt name only shows up at run time as an exception caught below.
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            // If the operation returns another type, the ClassCastException lands in the same
            // catch and the method still returns null.
            dossierParaPO = (DossierParaPO) ejbProxy.invoke("loadDossierPara",
                    pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to loadDossierPara information :"
                    + e.getMessage());
        }
        return dossierParaPO;
    }

    /**
     * Returns a Boolean wrapper, so there are three outcomes: TRUE or FALSE from the operation, or
     * null when the call throws. Unboxing it directly would throw NullPointerException on that
     * null.
     */
    public Boolean saveDossierPara(DossierParaVO dossierParaVO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierParaVO, DossierParaVO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("saveDossierPara", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to saveDossierPara information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * ids travels as one unparsed string, and the user id and name are forwarded as strings
     * alongside the status. Nothing is split or checked here.
     */
    public Boolean setDossierStatus(String ids, String status, String userId,
            String userName) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            pg.put(ids, String.class);
            pg.put(status, String.class);
            pg.put(userId, String.class);
            pg.put(userName, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("setDossierStatus", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to setDossierStatus information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * delete one category
     */
    public Boolean deleteDossierCategory(Long categoryId) {
        // Same fallback as saveDossierPara: null after any exception during the put, the proxy
        // creation or the invoke.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(categoryId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("deleteDossierCategory", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to deleteDossierCategory information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the persistent object as produced by the operation, or null on failure.
     */
    public DossierCategoryPO loadDossierCategory(Long categoryId) {
        DossierCategoryPO dossierCategoryPO = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(categoryId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            dossierCategoryPO = (DossierCategoryPO) ejbProxy.invoke(
                    "loadDossierCategory", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to loadDossierCategory information :"
                    + e.getMessage());
        }
        return dossierCategoryPO;
    }

    /**
     * Takes the VO type, while saveDossier further down takes the PO type directly. The class
     * passed to put must follow each operation's own signature.
     */
    public Boolean saveDossierCategory(DossierCategoryVO dossierCategoryVO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierCategoryVO, DossierCategoryVO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("saveDossierCategory", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to saveDossierCategory information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Identical packing to saveDossierCategory; only the operation name differs, so the remote
     * side alone decides insert versus update behaviour.
     */
    public Boolean modifyDossierCategory(DossierCategoryVO dossierCategoryVO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierCategoryVO, DossierCategoryVO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("modifyDossierCategory", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to modifyDossierCategory information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * On failure the result is null rather than an empty list, unlike getLM and getUserGroups,
     * which start from an empty ArrayList. The where string is forwarded untouched.
     */
    public List getDossierCategoryList(Long userId, Long orgId, Long domainId,
            Integer level, Long baseId, String where) {
        List result = null;
        // Six values in a fixed order: user, org, domain, level, base id, then the where text.
        ParameterGenerator pg = new ParameterGenerator(6);
        try {
            pg.put(userId, Long.class);
            pg.put(orgId, Long.class);
            pg.put(domainId, Long.class);
            pg.put(level, Integer.class);
            pg.put(baseId, Long.class);
            pg.put(where, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (List) ejbProxy.invoke("getDossierCategoryList", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getDossierCategoryList information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Routes to a separate operation from saveDossierCategory even though the argument type is the
     * same.
     */
    public Boolean saveDossierCategorySub(DossierCategoryVO dossierCategoryVO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierCategoryVO, DossierCategoryVO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("saveDossierCategorySub", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to saveDossierCategorySub information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Mirrors modifyDossierCategory but targets the sub-category operation.
     */
    public Boolean modifyDossierCategorySub(DossierCategoryVO dossierCategoryVO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierCategoryVO, DossierCategoryVO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("modifyDossierCategorySub", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to modifyDossierCategorySub information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * check for same category
     */
    public Boolean checkDossierCategory(Long categoryId, String categoryName,
            Long domainId) {
        // A null here means the check itself failed; it says nothing about whether a same-named
        // category exists.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            pg.put(categoryId, Long.class);
            pg.put(categoryName, String.class);
            pg.put(domainId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("checkDossierCategory", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to checkDossierCategory information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * check for same category in same level
     */
    public Boolean checkDossierCategorySub(Long categoryId,
            String categoryName, Long parentId, Long domainId) {
        // Adds parentId between the name and the domain, so the order of puts differs from
        // checkDossierCategory.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(4);
        try {
            pg.put(categoryId, Long.class);
            pg.put(categoryName, String.class);
            pg.put(parentId, Long.class);
            pg.put(domainId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("checkDossierCategorySub", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to checkDossierCategorySub information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * return information of dossier count and page
     */
    public Map dossierStatisticList(String year, String keepLimit,
            String transOrg, String baseId, Integer statisticType,
            Long domainId, Integer pageNo, Integer pageSize) {
        // Returns a Map whose keys are set by the remote operation. The fallback on failure is
        // null.
        Map result = null;
        ParameterGenerator pg = new ParameterGenerator(8);
        try {
            pg.put(year, String.class);
            pg.put(keepLimit, String.class);
            pg.put(transOrg, String.class);
            // baseId is put as a String here but as a Long in getDossierCategoryList. Each put
            // uses the class of the target operation's parameter, not a common convention.
            pg.put(baseId, String.class);
            pg.put(statisticType, Integer.class);
            pg.put(domainId, Long.class);
            // pageNo and pageSize are forwarded as given; no default or range check is applied
            // here, so null or zero reach the operation unchanged.
            pg.put(pageNo, Integer.class);
            pg.put(pageSize, Integer.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Map) ejbProxy.invoke("dossierStatisticList", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to dossierStatisticList information :"
                    + e.getMessage());
        }
        return result;
    }

    public Boolean deleteDossier(Long dossierId) {
        // Same null-on-failure contract as the other Boolean methods.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("deleteDossier", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to deleteDossier information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Filters by dossier type, year and keep limit instead of org, level and base id. The where
     * string is again forwarded as is.
     */
    public List getDossierCategoryList2(String dossierType, String year,
            String keepLimit, Long userId, Long domainId, String where) {
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(6);
        try {
            pg.put(dossierType, String.class);
            pg.put(year, String.class);
            pg.put(keepLimit, String.class);
            pg.put(userId, Long.class);
            pg.put(domainId, Long.class);
            pg.put(where, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (List) ejbProxy.invoke("getDossierCategoryList2", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getDossierCategoryList2 information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * Receives the PO itself, so whatever state the caller has set on it is what the operation
     * sees.
     */
    public Boolean saveDossier(DossierPO dossierPO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierPO, DossierPO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("saveDossier", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to saveDossier information :" + e.getMessage());
        }
        return result;
    }

    /**
     * Returns null both when the call fails and when the operation returns null for the id.
     */
    public DossierPO loadDossier(Long dossierId) {
        DossierPO dossierPO = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            dossierPO = (DossierPO) ejbProxy.invoke("loadDossier", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to loadDossier information :" + e.getMessage());
        }
        return dossierPO;
    }

    /**
     * Same packing as saveDossier with a different operation name.
     */
    public Boolean modifyDossier(DossierPO dossierPO) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierPO, DossierPO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("modifyDossier", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to modifyDossier information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * The map is passed whole with Map.class; its keys and values are not inspected or validated
     * here.
     */
    public Boolean modifyDossierALL(Map dossiers) {
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossiers, Map.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("modifyDossierALL", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to modifyDossierALL information :"
                    + e.getMessage());
        }
        return result;
    }

    public Boolean isDossierAdmin(Long userId, Long domainId) {
        // A null result is possible on failure, so treating it as a primitive boolean without a
        // null check throws NullPointerException.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            pg.put(userId, Long.class);
            pg.put(domainId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("isDossierAdmin", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to isDossierAdmin information :"
                    + e.getMessage());
        }
        return result;
    }

    // save borrow information

    public Long saveBorrowPO(DossierBorrowPO po) {
        // Starts at -1 so a failed call yields -1 instead of null. If the operation itself returns
        // null, that null replaces the -1. This catch logs without printing the stack trace.
        Long result = new Long(-1);
        try {
            // The generator is created inside the try here, unlike the earlier methods; behaviour
            // is the same because construction is followed directly by the puts.
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(po, DossierBorrowPO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Long) ejbProxy.invoke("saveBorrowPO", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to save information :" + e.getMessage());
        }
        return result;
    }

    public Long updateBorrowPO(DossierBorrowPO po) {
        // Same -1 fallback as saveBorrowPO, applied to the update operation.
        Long result = new Long(-1);
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(po, DossierBorrowPO.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Long) ejbProxy.invoke("updateBorrowPO", pg
                    .getParameters());
        } catch (Exception e) {
            logger.error("error to updateBorrowPO :" + e.getMessage());
        }
        return result;
    }

    public String setBorrowStatus(String id, String status) {
        // After any exception the method returns "-1". Otherwise it returns whatever string the
        // operation gives back, which may be null.
        String result = "0";
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(id, String.class);
            pg.put(status, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (String) ejbProxy.invoke("setBorrowStatus", pg
                    .getParameters());
        } catch (Exception e) {
            result = "-1";
            logger.error("error to setBorrowStatus :" + e.getMessage());
        }
        return result;
    }

    public String deleteBorrow(String ids) {
        // Same "-1" on failure. The id list is one unparsed string passed straight to the
        // operation.
        String result = "0";
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(ids, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (String) ejbProxy.invoke("deleteBorrow", pg
                    .getParameters());
        } catch (Exception e) {
            result = "-1";
            logger.error("error to deleteBorrow :" + e.getMessage());
        }
        return result;
    }

    public DossierBorrowPO loadBorrowPO(String id) {
        // Takes the borrow id as a String, whereas loadDossier takes a Long. The put class follows
        // that, and null comes back on failure.
        DossierBorrowPO po = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(id, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            po = (DossierBorrowPO) ejbProxy.invoke("loadBorrowPO", pg
                    .getParameters());
        } catch (Exception e) {
            logger.error("error to loadBorrowPO :" + e.getMessage());
        }
        return po;
    }

    public DossierBorrowPO loadBorrowByDossierID(String DossierID,
            String domainId) {
        // Both the dossier id and the domain id are forwarded as strings; null is returned on
        // failure.
        DossierBorrowPO po = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(DossierID, String.class);
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            po = (DossierBorrowPO) ejbProxy.invoke("loadBorrowByDossierID", pg
                    .getParameters());
        } catch (Exception e) {
            logger.error("error to loadBorrowByDossierID :" + e.getMessage());
        }
        return po;
    }

    public List findDossierBorrow(Long dossierId, Long userId, Long domainId) {
        // Returns null on failure, not an empty list.
        List result = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            pg.put(dossierId, Long.class);
            pg.put(userId, Long.class);
            pg.put(domainId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (List) ejbProxy.invoke("findDossierBorrow", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to findDossierBorrow information :"
                    + e.getMessage());
        }
        return result;
    }

    public Boolean isReferencedCategory(Long categoryId, Long userId,
            Long domainId) {
        // Null signals a failed call, distinct from TRUE or FALSE returned by the operation.
        Boolean result = null;
        ParameterGenerator pg = new ParameterGenerator(3);
        try {
            pg.put(categoryId, Long.class);
            pg.put(userId, Long.class);
            pg.put(domainId, Long.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (Boolean) ejbProxy.invoke("isReferencedCategory", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to isReferencedCategory information :"
                    + e.getMessage());
        }
        return result;
    }

    /**
     * dossier information from other module
     */

    public Boolean gdDossier(String fromId, String fromFileType,
            String title, String fileNum, String docNum, String assoFileNum,
            String transOrg, String year, String keyword, String secretLevel,
            String duty, String keepLimit, String createEmp, String createOrg,
            String sendDate, String domainId, String fromType,
            String fromFileName, String[] fileNames, String[] saveFileNames,
            String zwurl) {
        // Starts as FALSE, so an unaccepted fromFileType, a disabled setting or a failed call all
        // return FALSE. A null returned by the operation itself replaces it.
        Boolean result = new Boolean(false);
        // Three source types are accepted only when their archiving setting is on; the other four
        // listed types are always accepted. Short-circuiting limits lookups: fromFileType "FWGL"
        // makes exactly one call, with "00*00*fw", and none for the other modules. A null
        // fromFileType matches nothing and returns FALSE without an exception.
        if (("SWGL".equals(fromFileType) && getDossierGdSetByModuleId("00*00*sw"))
                || ("FWGL".equals(fromFileType) && getDossierGdSetByModuleId("00*00*fw"))
                || ("SSQGL".equals(fromFileType) && getDossierGdSetByModuleId("00*00*ssq"))
                || "GZLC".equals(fromFileType) || "EZFLOW".equals(fromFileType)
                || "ZSGL".equals(fromFileType) || "WDGL".equals(fromFileType)) {
            // Twenty-one values; the put order below is the operation's parameter order, so a new
            // argument must be added at the same position on both sides.
            ParameterGenerator pg = new ParameterGenerator(21);
            try {
                pg.put(fromId, String.class);
                pg.put(fromFileType, String.class);
                pg.put(title, String.class);
                pg.put(fileNum, String.class);
                pg.put(docNum, String.class);
                pg.put(assoFileNum, String.class);
                pg.put(transOrg, String.class);
                pg.put(year, String.class);
                pg.put(keyword, String.class);
                pg.put(secretLevel, String.class);
                pg.put(duty, String.class);
                pg.put(keepLimit, String.class);
                pg.put(createEmp, String.class);
                pg.put(createOrg, String.class);
                pg.put(sendDate, String.class);
                pg.put(domainId, String.class);
                pg.put(fromType, String.class);
                pg.put(fromFileName, String.class);
                // The two name arrays are put with String[].class, matching how the operation
                // declares them.
                pg.put(fileNames, String[].class);
                pg.put(saveFileNames, String[].class);
                pg.put(zwurl, String.class);
                EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                        "DossierEJBLocal", DossierEJBHome.class);
                result = (Boolean) ejbProxy.invoke("gdDossier", pg
                        .getParameters());
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("error to gdDossier information :"
                        + e.getMessage());
            }
        }
        return result;
    }

    /**
     * dossier information from ezflow module
     */
    public Boolean gdDossierEzFlow(String fromId, String fromFileType,
            String title, String fileNum, String docNum, String assoFileNum,
            String transOrg, String year, String keyword, String secretLevel,
            String duty, String keepLimit, String createEmp, String createOrg,
            String sendDate, String domainId, String fromType,
            String fromFileName, String[] fileNames, String[] saveFileNames,
            String zwurl, String categoryId, String lookUserId, String lookUser)
            throws HibernateException {
        // Uses the same FALSE default and the same type gate as gdDossier, so the two methods
        // accept exactly the same source types.
        Boolean result = new Boolean(false);
        if (("SWGL".equals(fromFileType) && getDossierGdSetByModuleId("00*00*sw"))
                || ("FWGL".equals(fromFileType) && getDossierGdSetByModuleId("00*00*fw"))
                || ("SSQGL".equals(fromFileType) && getDossierGdSetByModuleId("00*00*ssq"))
                || "GZLC".equals(fromFileType) || "EZFLOW".equals(fromFileType)
                || "ZSGL".equals(fromFileType) || "WDGL".equals(fromFileType)) {

            // Creates the bean with new instead of going through the proxy, and nothing here
            // catches. Any exception from the bean, including the declared HibernateException,
            // reaches the caller.
            DossierEJBBean bean = new DossierEJBBean();
            result = bean.gdDossierEzFlow(fromId, fromFileType, title, fileNum,
                    docNum, assoFileNum, transOrg, year, keyword, secretLevel,
                    duty, keepLimit, createEmp, createOrg, sendDate, domainId,
                    fromType, fromFileName, fileNames, saveFileNames, zwurl,
                    categoryId, lookUserId, lookUser);

        }
        return result;
    }

    public List getLM(String domainId, String userId) {
        // Starts from an empty list, so a failure returns an empty list. If the operation returns
        // null, that null replaces it.
        List ls = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            pg.put(domainId, String.class);
            pg.put(userId, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            ls = (List) ejbProxy.invoke("getLM", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getLM information :" + e.getMessage());
        }
        return ls;
    }

    /**
     * get groups by userId
     */
    public List getUserGroups(String userId) {
        // Same empty-list fallback as getLM. getUserGroupsByUserId further down reads groups
        // directly from the database instead.
        List ls = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(userId, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            ls = (List) ejbProxy.invoke("getUserGroups", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getUserGroups information :"
                    + e.getMessage());
        }
        return ls;
    }
    /**
     * 获取所有电子文件归档设置
     */
    public List getDossierGdSetAll() {
        List ls = new ArrayList();
        // Created with capacity zero and no puts, so the operation is invoked with an empty
        // parameter list.
        ParameterGenerator pg = new ParameterGenerator(0);
        try {
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                            "DossierEJBLocal", DossierEJBHome.class);
            ls = (List) ejbProxy.invoke("getDossierGdSetAll", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getDossierGdSetAll information :"
                    + e.getMessage());
        }
        return ls;
    }
    
    /**
     * 电子文件归档设置保存
     */
    public boolean saveOrUpdateDossierGdSet(DossierGdSet[] dossierGdSetArr) {
        // Returns a primitive. A null result makes booleanValue throw NullPointerException, which
        // the catch turns into false, as it does for any other failure.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(dossierGdSetArr, DossierGdSet[].class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                        "DossierEJBLocal", DossierEJBHome.class);
            return ((Boolean) ejbProxy.invoke("saveOrUpdateDossierGdSet", pg.getParameters())).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to saveOrUpdateDossierGdSet information :" + e.getMessage());
            return false;
        }
    }
    
    /**
     * 根据类型获取电子文件归档设置
     */
    public boolean getDossierGdSetByModuleId(String moduleId) {
        // Any failure returns false. gdDossier and gdDossierEzFlow then reject the three types
        // that depend on this setting.
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(moduleId, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                        "DossierEJBLocal", DossierEJBHome.class);
            return ((Boolean) ejbProxy.invoke("getDossierGdSetByModuleId", pg.getParameters())).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getDossierGdSetByModuleId information :"
                    + e.getMessage());
        }
        return false;
    }
    
    /**
     * 获得借阅用户名字字符串
     */
    public String getBorrowUserName(String borrowId) {
        // Returns "" after a failure, but null if the operation itself returns null.
        String result = "";
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(borrowId, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            result = (String) ejbProxy.invoke("getBorrowUserName", pg
                    .getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to getBorrowUserName information :"
                    + e.getMessage());
        }
        return result;
    }
    /**
     * 获得分类目录集合
     */
    public String[] getCategoryIds(String categoryId,String userId,String orgId,String orgIdString) {
        // Builds a visibility filter on lookUserId from three sources: the user id wrapped in "$",
        // each org id wrapped in "*" and each group id wrapped in "@". The combined query returns
        // ids of categories matching categoryId in category_idstr at any level except 1. Any
        // exception, including a non-numeric userId, leaves the result null.
        String[] result = null;
        DbOpt dbopt = null;
        try {
             dbopt  = new DbOpt();
           
            // Group ids come from a separate query first, because each group adds its own LIKE
            // clause. userId is passed through toIdLiteral before being placed in this SQL text.
            String[] res11 = dbopt.executeQueryToStrArr1("select group_id from org_user_group where emp_id="+ toIdLiteral(userId));
            List params = new ArrayList();
            // The first bound value fills the category_idstr placeholder; each later value fills
            // the next lookUserId placeholder, so params and "?" stay in the same order and count.
            params.add("%$" + categoryId + "$%");

            String whereSQL = " and (category_level <> 1 " + "and (lookUserId like ? ";
            params.add("%$" + userId + "$%");

            // Expects orgIdString in the form "$a$$b$". For example, "$12$$34$" becomes "12$$34$$"
            // and splits into "12" and "34", because split drops trailing empty strings. An empty
            // or null orgIdString throws inside the try and the method returns null.
            String[] orgIdStrings = (orgIdString.substring(1, orgIdString.length()) + "$").split("\\$\\$");

            for (int i = 0; i < orgIdStrings.length; i++) {
                whereSQL = whereSQL + " or lookUserId like ? ";
                params.add("%*" + orgIdStrings[i] + "*%");
            }

            String tempSQL1 = " ";
            if (res11 != null) {
                for (int i = 0; i < res11.length; i++) {

                    tempSQL1 = tempSQL1 + " or lookUserId like ? ";
                    params.add("%@" + res11[i] + "@%");
                }
            }

            // With userId 5, orgs 12 and 34 and group 7, the SQL ends with five LIKE placeholders
            // inside "(category_level <> 1 and (...))". The bound values are "%$cat$%", "%$5$%",
            // "%*12*%", "%*34*%" and "%@7@%".
            whereSQL = whereSQL + tempSQL1 + "))";

            Object[] obj = params.toArray();
            String Sql = "select category_id from oa_dossier_category where category_idstr like ? " + whereSQL;

            result = dbopt.executeQueryToStrArr1(Sql,obj);
            dbopt.close();

        } catch (Exception e) {
            logger.error("DossierBD error on getCategoryIds:"
                    + e.getMessage());
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e1) {
            }
        }
        return result;
    }

    /**
     * Turns an id into SQL text made only of an optional minus sign and digits. For example, " 042
     * " becomes "42". Null becomes the word null, and non-numeric text throws
     * NumberFormatException, which every caller catches.
     */
    private static String toIdLiteral(String value) {
        if (value == null) {
            return "null";
        }
        return String.valueOf(Long.parseLong(value.trim()));
    }

    /**
     * Normalises a comma-separated id list. For example, " 3, ,07,12" becomes "3,7,12": blank
     * entries are skipped and each remaining entry is parsed as a long. Input with no entries
     * gives an empty string, null gives null, and a non-numeric entry throws
     * NumberFormatException.
     */
    private static String toIdListLiteral(String values) {
        if (values == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(Long.parseLong(part));
        }
        return sb.toString();
    }
    /**
     * 获得分类目录集合
     */
    public String[] getCategoryAllIds(String categoryId) {
        String[] result = null;
        DbOpt dbopt = null;
        try {
             dbopt  = new DbOpt();
             // Unlike getCategoryIds, applies no lookUserId filter. It only excludes level 1 and
             // matches categoryId inside category_idstr through the single bound value.
             String whereSQL = " and (category_level <> 1 ) ";
             Object[] obj = { "%$" + categoryId + "$%" };
             String Sql = "select category_id from oa_dossier_category where category_idstr like ? " + whereSQL;

             result = dbopt.executeQueryToStrArr1(Sql,obj);
             dbopt.close();

        } catch (Exception e) {
            logger.error("DossierBD error on getCategoryIds:"
                    + e.getMessage());
        } finally {
            try {
                dbopt.close();
            } catch (SQLException e1) {
            }
        }
        return result;
    }
    //获取档案借阅设置
    public List selectArchivesPigeonholeSet(String domainId) {
        // Returns an empty list on failure; a null from the operation replaces it.
        List ls = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            pg.put(domainId, String.class);
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            ls = (List) ejbProxy.invoke("selectArchivesPigeonholeSet",
                    pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("error to selectArchivesPigeonholeSet information :"
                    + e.getMessage());
        }
        return ls;
    }
    /**
     * 判断单位有无设置档案借阅设置
     */
    public int havePigeholeSetInDomain(String domainId) {
        // The Integer from the operation is unboxed into an int. A null result throws
        // NullPointerException, which the catch absorbs, leaving 0, the same value a failure
        // gives.
        int result = 0;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            pg.put(domainId, String.class);
            result = (Integer) ejbProxy.invoke(
                    "havePigeholeSetInDomain", pg
                            .getParameters());
        } catch (Exception ex) {
            System.out.println("havePigeholeSetInDomain Exception:"
                    + ex.getMessage());
        }
        return result;

    }
    // 保存档案借阅设置
    public boolean updateArchivesPigeonholeSet(
            ArchivesPigeonholeSetPO archivesPigeonholeSetPO) {
        // The operation's return value is ignored. true only means that no exception was thrown.
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            pg.put(archivesPigeonholeSetPO, ArchivesPigeonholeSetPO.class);
            ejbProxy.invoke(
                    "updateArchivesPigeonholeSet", pg
                            .getParameters());
            result = true;
        } catch (Exception ex) {
            System.out.println("updateArchivesPigeonholeSetBD Exception:"
                    + ex.getMessage());
        }
        return result;
    }
    // 保存档案借阅设置
    public boolean addArchivesPigeonholeSet(
            ArchivesPigeonholeSetPO archivesPigeonholeSetPO) {
        // Same as updateArchivesPigeonholeSet: success is inferred purely from the absence of an
        // exception.
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new DossierEJBProxy("DossierEJB",
                    "DossierEJBLocal", DossierEJBHome.class);
            pg.put(archivesPigeonholeSetPO, ArchivesPigeonholeSetPO.class);
            ejbProxy.invoke(
                    "addArchivesPigeonholeSet", pg
                            .getParameters());
            result = true;
        } catch (Exception ex) {
            System.out.println("addArchivesPigeonholeSetBD Exception:"
                    + ex.getMessage());
        }
        return result;
    }
    
    /**
     * 查看档案是否在借阅中
     */
    public List getBorrowList(String dossier_id,String domainId){
        com.cytenia.ezoffice.commonBD.CommonBD bd = new com.cytenia.ezoffice.commonBD.CommonBD();
        try{
            // Normalising means "007" is matched as "7". Under the four conditions below, id 7
            // matches DOSSIER_IDS "7", "7,12", "3,7" and "3,7,12" but not "17" or "70,8". A
            // non-numeric id throws here, and the method returns null.
            String dossierIdValue = toIdLiteral(dossier_id);
            // DOSSIER_IDS holds a comma-separated list. The four conditions test the id as the
            // whole value, as the first entry, as the last entry, and as a middle entry.
            String sql="select DOSSIER_BORROW_USERNAME,STATUS_FLAG,DOSSIER_BORROW_USERID from OA_DOSSIER_BORROW where STATUS_FLAG in (2,3) and "  +
                    "(DOSSIER_IDS='"+dossierIdValue+"' OR DOSSIER_IDS LIKE '"+dossierIdValue+",%' OR DOSSIER_IDS LIKE '%,"+dossierIdValue+"' OR DOSSIER_IDS LIKE '%,"+dossierIdValue+",%')" +
                    " and DOMAIN_ID="+toIdLiteral(domainId);//查看档案是否在借阅中
            // Only borrow records with status 2 or 3 in the given domain are returned; the row
            // layout is whatever CommonBD.getListBySQL produces.
            List list=bd.getListBySQL(sql);
            return list ;
        }catch(Exception e){
            return null;
        }
    }
    /**
     * 验证借阅权限
     */
    public List getUserGroupsByUserId(String userId){
        com.cytenia.ezoffice.commonBD.CommonBD bd = new com.cytenia.ezoffice.commonBD.CommonBD();
        try{
            // Reads every column of the user's group rows; a non-numeric userId or a query error
            // returns null.
            String sql="select * from org_user_group where emp_id ="+toIdLiteral(userId);//验证借阅权限
            List list=bd.getListBySQL(sql);
            return list ;
        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * 查看档案借阅记录查看
     * 根据id查询title
     */
    public List getDossierNameList(String dossier_ids){
        com.cytenia.ezoffice.commonBD.CommonBD bd = new com.cytenia.ezoffice.commonBD.CommonBD();
        try{
            // For example, "4, 9" produces "in (4,9)". Any parse or query error returns null
            // instead of a list.
            String sql = "select DOSSIER_TITLE from OA_DOSSIER where DOSSIER_ID in ("+toIdListLiteral(dossier_ids)+") ";
            List list=bd.getListBySQL(sql);
            return list ;
        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * 档案借阅更新借阅文件的借阅状态
     */
    public void updateStatus(){
        // Picks SQL text by database type. Strings containing "mysql" or "sqlserver", in any case,
        // switch dialect, and every other type keeps the sysdate and || forms.
        String databaseType=SystemCommon.getDatabaseType();
        // Marks every borrow record with status 2 or 3 whose end date has passed as status 1.
        String sql="update OA_DOSSIER_BORROW set STATUS_FLAG=1 where STATUS_FLAG in (2,3) and sysdate > DOSSIER_BORROW_EDATE ";
        // Sets a dossier to status 1 when some borrow with status 1 lists it and no borrow with
        // status 2 or 3 does. Wrapping both sides in commas makes dossier 7 match ",3,7," but not
        // ",17,".
        String sql2="update oa_dossier set STATUS_FLAG=1 where DOSSIER_ID in ( select d.DOSSIER_ID from oa_dossier d,OA_DOSSIER_BORROW b where ','||b.DOSSIER_IDS||',' like '%,'||d.DOSSIER_ID||',%' and b.STATUS_FLAG=1 ) and DOSSIER_ID not in ( select d.DOSSIER_ID from oa_dossier d,OA_DOSSIER_BORROW b where ','||b.DOSSIER_IDS||',' like '%,'||d.DOSSIER_ID||',%' and b.STATUS_FLAG in (2,3) ) ";
        if(databaseType.toLowerCase().indexOf("mysql")>-1){
            sql="update OA_DOSSIER_BORROW set STATUS_FLAG=1 where STATUS_FLAG in (2,3) and now() > DOSSIER_BORROW_EDATE ";
            // Same two statements using now() and concat() for the MySQL syntax.
            sql2="update oa_dossier set STATUS_FLAG=1 where DOSSIER_ID in ( select d.DOSSIER_ID from oa_dossier d,OA_DOSSIER_BORROW b where concat(',',b.DOSSIER_IDS,',') like concat('%,',d.DOSSIER_ID,',%') and b.STATUS_FLAG=1 ) and DOSSIER_ID not in ( select d.DOSSIER_ID from oa_dossier d,OA_DOSSIER_BORROW b where concat(',',b.DOSSIER_IDS,',') like concat('%,',d.DOSSIER_ID,',%') and b.STATUS_FLAG in (2,3) ) ";
        }else if(databaseType.toLowerCase().indexOf("sqlserver")>-1){
            sql="update OA_DOSSIER_BORROW set STATUS_FLAG=1 where STATUS_FLAG in (2,3) and getdate() > DOSSIER_BORROW_EDATE ";
            // Same logic using getdate() and + concatenation. The dossier id goes through a
            // database function before it is joined into the pattern.
            sql2="update oa_dossier set STATUS_FLAG=1 where DOSSIER_ID in ( select d.DOSSIER_ID from oa_dossier d,OA_DOSSIER_BORROW b where ','+b.DOSSIER_IDS+',' like '%,'+EZOFFICE.FN_LINKCHAR('',d.DOSSIER_ID)+',%' and b.STATUS_FLAG=1 ) and DOSSIER_ID not in ( select d.DOSSIER_ID from oa_dossier d,OA_DOSSIER_BORROW b where ','+b.DOSSIER_IDS+',' like '%,'+EZOFFICE.FN_LINKCHAR('',d.DOSSIER_ID)+',%' and b.STATUS_FLAG in (2,3) ) ";
        }
        com.cytenia.ezoffice.commonBD.CommonBD bd = new com.cytenia.ezoffice.commonBD.CommonBD();
        try{
            // The order matters: the first statement must expire overdue borrows so the second
            // sees them as status 1. A borrow "3,7" past its end date thus frees dossiers 3 and 7
            // unless another active borrow lists them. If the first statement throws, the second
            // is skipped and the exception is swallowed.
            bd.excuteUpdateBySQL(sql);
            bd.excuteUpdateBySQL(sql2);
        }catch(Exception e){
            
        }
    }
}
