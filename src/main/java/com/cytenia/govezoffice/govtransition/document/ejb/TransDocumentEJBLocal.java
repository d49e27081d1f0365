/*
 * Local view of the document bean, with the same seven operations as the remote TransDocumentEJB
 * but without RemoteException, for callers in the same container. Methods taking whereSQL append
 * it to a query on DocumenFilePO, and the lookup methods return empty objects instead of null when
 * nothing matches, as the methods in TransDocumentEJBBean behave.
 */
package com.cytenia.govezoffice.govtransition.document.ejb;

import com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO;
import com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * <p>Description: local接口</p>
 */
public interface TransDocumentEJBLocal extends EJBLocalObject {

    public DocumenFilePO saveDocumenFile(DocumenFilePO po) throws Exception;

    /**
     * A null or empty whereSQL returns an empty list.
     */
    public List getDocumenFiles(String whereSQL) throws Exception;

    /**
     * 清理临时文件
     */
    public void deleteDocumenFile(String whereSQL) throws Exception;

    /**
     * 保存标识
     * */
    public DocumenSetUpPO saveDocumenSetUp(String docType, DocumenSetUpPO po) throws Exception;

    /**
     * 根据条件来取得标识
     * */
    public DocumenSetUpPO getDocumenSetUp(String docType) throws Exception;

    /**
     * 查询发文单位
     *
     * @return
     * @throws Exception
     */
    public OrganizationVO govOrganization(String OrgId) throws Exception;

    /**
     * 根据帐号查询用户
     *
     * @return
     * @throws Exception
     */
    public UserPO getUser(String userAccounts) throws Exception;

}
