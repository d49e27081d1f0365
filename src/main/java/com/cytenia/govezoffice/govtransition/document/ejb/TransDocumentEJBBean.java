/*
 * Session bean behind the remote and local document interfaces: it stores DocumenFilePO and
 * DocumenSetUpPO records and looks up organizations and users through Hibernate. Every business
 * method has one shape. begin() from HibernateBase prepares the inherited session, the query or
 * write runs, exceptions are printed and rethrown, and finally closes the session and clears
 * session and transaction. Because those fields are instance state shared by all methods, each
 * call must start with begin() and must not overlap another call on the same instance.
 */
package com.cytenia.govezoffice.govtransition.document.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO;
import com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class TransDocumentEJBBean extends HibernateBase implements
        SessionBean {
    SessionContext sessionContext;

    public void ejbCreate() throws CreateException {

    }

    public void ejbRemove() {

    }

    public void ejbActivate() {

    }

    public void ejbPassivate() {

    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * 保存一个文档路径
     *
     * @param po
     * @return
     * @throws Exception
     */
    public DocumenFilePO saveDocumenFile(DocumenFilePO po) throws Exception {
        Long lon_id = null;
        try {
            try {
                begin();
                // save returns the generated identifier, cast here to Long, but the caller gets
                // back the po object itself rather than this value.
                lon_id = (Long) session.save(po);
                // Flushing writes the insert before the session is closed in finally.
                session.flush();
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        } finally {
            // After close, session and transaction are cleared, so a later method that skips
            // begin() meets null fields instead of a closed session.
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * 查找文档路径
     *
     * @param whereSQL
     * @return
     * @throws Exception
     */
    public List getDocumenFiles(String whereSQL) throws Exception {
        List list = new ArrayList();
        try {
            try {
                begin();
                // whereSQL is appended after the alias po, so it must begin with a clause such as
                // where or order by that uses that alias. A null or empty value skips the query
                // and returns an empty list.
                if (whereSQL != null && !"".equals(whereSQL))
                    list = session
                            .find(
                                    "from com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO po "
                                            + whereSQL
                            );
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
     * 根据条件清除上传记录
     */
    public void deleteDocumenFile(String whereSQL) throws Exception {
        try {
            begin();
            // Without a condition nothing is deleted, so an empty string cannot remove every
            // DocumenFilePO row.
            if (whereSQL != null && !"".equals(whereSQL)) {
                session
                        .delete(
                                "from com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO po "
                                        + whereSQL
                        );
                session.flush();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
    }


    /**
     * 保存标识
     *
     * @param doctype 文档类别(发文,收文)
     * @param po
     * @return
     * @throws Exception
     */
    public DocumenSetUpPO saveDocumenSetUp(String doctype, DocumenSetUpPO po) throws Exception {
        try {
            try {
                begin();
                //查询,判断是否已存在
                List list = session.createQuery(
                        "from com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO po where po.docType=?"
                ).setString(0, doctype).list();
                // docType acts as the key. The first matching row gets the four fields copied from
                // po and is updated. Otherwise po is inserted as given and keeps whatever docType
                // it already carries, since doctype is used only for the lookup.
                if (list.size() > 0) {
                    DocumenSetUpPO s_po = (DocumenSetUpPO) list.get(0);
                    s_po.setHasceb(po.getHasceb());
                    s_po.setSecretLevel(po.getSecretLevel());
                    s_po.setTransactLevel(po.getTransactLevel());
                    s_po.setDocumentType(po.getDocumentType());
                    session.update(s_po);
                } else {
                    session.save(po);
                }
                // One flush covers both the update branch and the insert branch.
                session.flush();
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        // In the update case the returned object is the caller's po, not the stored row s_po.
        return po;
    }

    /**
     * 查找标识
     *
     * @param doctype
     * @return
     * @throws Exception
     */
    public DocumenSetUpPO getDocumenSetUp(String doctype) throws Exception {

        // A blank DocumenSetUpPO is returned when no row matches, so callers never get null and
        // must check its fields instead.
        DocumenSetUpPO po = new DocumenSetUpPO();
        try {
            try {
                begin();

                List list = session.createQuery(
                        "from com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO po where po.docType=?"
                ).setString(0, doctype).list();
                if (list.size() > 0) {
                    po = (DocumenSetUpPO) list.get(0);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }


    /**
     * 取发文单位
     *
     * @param orgSerial
     * @return
     * @throws Exception
     */
    public OrganizationVO govOrganization(String orgSerial) throws Exception {

        OrganizationVO po = new OrganizationVO();
        try {
            try {
                begin();

                // orgSerial is bound as a parameter and only rows with orgStatus 0 are considered.
                // When several match, the first in query order is returned, and when none match an
                // empty OrganizationVO comes back.
                String sqlWhere = "from com.cytenia.org.vo.organizationmanager.OrganizationVO po where po.orgSerial=";
                sqlWhere += "?";
                sqlWhere += " AND po.orgStatus=0 ";
                List list = session.createQuery(sqlWhere).setString(0, orgSerial).list();
                if (list.size() > 0) {
                    po = (OrganizationVO) list.get(0);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }


    /**
     * 查询当前起草人
     *
     * @param userAccounts
     * @return
     * @throws Exception
     */
    public UserPO getUser(String userAccounts) throws Exception {

        // As in govOrganization, a missing account, or one that fails any condition below, yields
        // an empty UserPO rather than null.
        UserPO po = new UserPO();
        try {
            try {
                begin();


                String sqlWhere = "from com.cytenia.org.vo.usermanager.UserPO po where po.userAccounts=";
                sqlWhere += "?";
                sqlWhere += " AND po.userIsActive=1 ";//在线
                sqlWhere += " AND po.userIsDeleted=0 ";//未删除
                sqlWhere += " AND po.userIsFormalUser=1 ";//正式用户
                sqlWhere += " AND po.userIsSleep='0' ";//启用

                List list = session.createQuery(sqlWhere).setString(0, userAccounts).list();
                if (list.size() > 0) {
                    po = (UserPO) list.get(0);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                throw exception;
            }
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

}
