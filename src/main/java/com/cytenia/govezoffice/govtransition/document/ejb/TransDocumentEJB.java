package com.cytenia.govezoffice.govtransition.document.ejb;

import com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO;
import com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * <p>Description: 与文档传输相关的EJB</p>
 */

public interface TransDocumentEJB extends EJBObject {

    /**
     * 保存文档
     *
     * @param po
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public DocumenFilePO saveDocumenFile(DocumenFilePO po) throws Exception, RemoteException;

    /**
     * 根据条件来取得文档对象
     * */
    public List getDocumenFiles(String whereSQL) throws Exception, RemoteException;

    /**
     * 清理临时文件
     */
    public void deleteDocumenFile(String whereSQL) throws Exception, RemoteException;


    /**
     * 保存标识
     * */
    public DocumenSetUpPO saveDocumenSetUp(String docType, DocumenSetUpPO po) throws Exception, RemoteException;

    /**
     * 根据条件来取得标识
     * */
    public DocumenSetUpPO getDocumenSetUp(String docType) throws Exception, RemoteException;

    /**
     * 查询发文单位
     *
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public OrganizationVO govOrganization(String OrgId) throws Exception, RemoteException;

    /**
     * 根据帐号查询用户
     *
     * @return
     * @throws Exception
     * @throws RemoteException
     */
    public UserPO getUser(String userAccounts) throws Exception, RemoteException;


}
