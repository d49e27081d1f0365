/*
 * Forwards attachment records and document setup lookups for document transfer to
 * TransDocumentEJB, building a fresh TransDocumentEJBProxy for each call and packing the arguments
 * in a ParameterGenerator. Attachment rows (DocumenFilePO) are built from request parameters and
 * the session attributes userId, orgId and domainId. One row is built for each receiving
 * organisation plus the user's own, and they are saved after the record's old rows have been
 * removed through direct JDBC. Reads pass a where-clause fragment built here to the EJB and leave
 * out rows with secretlevel 9, which mark decrypted copies. Most methods catch exceptions and
 * return null, an empty list, a default object or 0 rather than throwing.
 */
package com.cytenia.govezoffice.govtransition.document.bd;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.govtransition.document.common.util.TransDocumentEJBProxy;
import com.cytenia.govezoffice.govtransition.document.ejb.TransDocumentEJBHome;
import com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO;
import com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DocumentBD
{
    /**
     * Sets the start time to now, has the EJB save the row and returns what the EJB returns, or
     * null on any failure. saveDocumenFileBySendOrg relies on that null as its failure signal.
     */
    public DocumenFilePO saveDocumenFile(DocumenFilePO po)
    {   
        try{
            TimeZone time_zone = TimeZone.getTimeZone("GMT+8");
            Calendar cal = Calendar.getInstance(time_zone);
            po.setStartDateTime(cal.getTime());

            // The size given to ParameterGenerator matches the number of put calls that follow,
            // which is one here.
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(po, DocumenFilePO.class);
            EJBProxy ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
            po = (DocumenFilePO) ejbProxy.invoke(
            "saveDocumenFile", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return po;
    }

    /**
     * 删除公文流转记录
     * @param recordIds
     * @param request
     */
    public void deleteDocumenFile(String[] recordIds,HttpServletRequest request)
    {;
        // Keeps only the ids that pass the check, reads their attachment rows and works out the
        // physical file paths, then deletes the records through the EJB. Every exception is
        // swallowed, so the caller gets no signal either way.
        try{
            String Ids = "";
            if(recordIds!=null && recordIds.length>0)
            {
                // Each entry must be a whole integer with an optional minus sign. For example,
                // {"12","a","-3",""} gives "12,-3,". A null entry fails the null test before
                // matches is reached.
                for(int k=0;k<recordIds.length;k++)
                {
                    //只接受数字Id，防止拼接进查询语句
                    if(!"".equals(recordIds[k]) && recordIds[k]!=null && recordIds[k].matches("-?\\d+"))
                        Ids +=recordIds[k]+",";
                }
            }
            // Drops the trailing comma. When no id survives, the method returns before it touches
            // the session or the EJB.
            if(!"".equals(Ids))
                Ids =  Ids.substring(0,Ids.length()-1);
            else
                return ;

            HttpSession session = request.getSession(true);

            ServletContext   sct = session.getServletContext();
            String fileSeparator = System.getProperty("file.separator");

            //删除公文流转
            String whereSQL = " where po.recordId in("+Ids+")";
            //对应的附件记录
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(whereSQL, String.class);
            EJBProxy ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
            List  list = (java.util.List) ejbProxy.invoke(
            "getDocumenFiles", pg.getParameters());

            //定位物理文件
            DocumenFilePO po;
            String saveFileName = "";
            // The upload root is the real path of /upload/govdocumentmanager with a separator
            // appended, so file names can be joined to it directly.
            String folder = sct.getRealPath(fileSeparator+"upload"+fileSeparator+"govdocumentmanager")+fileSeparator;//文件夹路径
            File newFile,oldFile;
            String subFolder;
            for(int k=0;k<list.size();k++)
            {
                po = (DocumenFilePO)list.get(k);
                saveFileName = (po.getSavename()==null)?"":po.getSavename();
                if(!"".equals(saveFileName))
                {
                      // The subfolder is the first six characters of the save name, so
                      // "abcdef12.doc" resolves to folder/abcdef/abcdef12.doc. A save name shorter
                      // than six characters throws here, and the outer catch then skips the delete
                      // below.
                      subFolder = saveFileName.substring(0,6);
                      newFile = new File(folder + subFolder+fileSeparator+saveFileName);
                      oldFile = new File(folder+fileSeparator+saveFileName);
                      if((newFile==null || !newFile.exists()) && oldFile!=null)
                      {
                          oldFile.exists();
                      }
                }
            }

            //公文流转
            pg = new ParameterGenerator(1);
            pg.put(whereSQL, String.class);
            ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
             ejbProxy.invoke(
            "deleteDocumenFile", pg.getParameters());
            return ;
        }
        catch(Exception ex){}
    }
    
    /**
     * 根据id查询所有的版本附件
     * @param recordId
     */
    public List getDocumenFilesByRecordId(Long recordId,Long org_id,Long domainId)
    {   
        // Returns the record's attachment rows, leaving out secretlevel 9, and keeps only the
        // first row for each save name in the order the EJB returns them. If an exception occurs,
        // the list collected so far is returned, which may be empty.
        List list = new ArrayList();
        try{
        	System.out.println("::::::::::::::::::::::::::::::::::::::::::::::::::::::");
            String whereSQL = "";
        	// True exactly when org_id is non-null and not 0. A null or 0 org id falls through to
        	// the unfiltered branch.
        	if(org_id!=null && (org_id==null || org_id.longValue()!=0))
            {
	            //按处室和域提取
	            whereSQL = "where po.secretlevel<>9 and po.recordId="+recordId+" and po.orgId="+org_id+" and po.domainId="+domainId;
	            ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(whereSQL, String.class);
	            EJBProxy ejbProxy = new TransDocumentEJBProxy(
	            "TransDocumentEJB", "TransDocumentEJBLocal",
	            TransDocumentEJBHome.class);
	            List oldlist= (java.util.List)ejbProxy.invoke(
	            "getDocumenFiles", pg.getParameters());
	            System.out.println(":::::::::::::::::::"+whereSQL);
	            // Removes rows whose save name repeats. Save names a, b, a keep the first a and b.
	            // A null save name counts as a key too, so only the first null row is kept.
	            List keys = new ArrayList();
	            for(int i=0;i<oldlist.size();i++)
	            {
	            	DocumenFilePO po=(DocumenFilePO)oldlist.get(i);
	            	if(!keys.contains(po.getSavename()))
	            	{
	            		keys.add(po.getSavename());
		            	list.add(po);
	            	}
	            }
	            return list;
        	}else
        	{
        		//不限处室提取
        		whereSQL = "where po.secretlevel<>9 and po.recordId="+recordId+"  " ;
            	ParameterGenerator pg = new ParameterGenerator(1);
	            pg.put(whereSQL, String.class);
                EJBProxy ejbProxy = new TransDocumentEJBProxy(
	            "TransDocumentEJB", "TransDocumentEJBLocal",
	            TransDocumentEJBHome.class);
	            List oldlist= (java.util.List)ejbProxy.invoke(
	            "getDocumenFiles", pg.getParameters());
	            System.out.println(":::::::::::::::::::"+whereSQL);
	            List keys = new ArrayList();
	            for(int i=0;i<oldlist.size();i++)
	            {
	            	DocumenFilePO po=(DocumenFilePO)oldlist.get(i);
	            	if(!keys.contains(po.getSavename()))
	            	{
	            		keys.add(po.getSavename());
		            	list.add(po);
	            	}
	            }
	            return list;
        	}
        }catch(Exception e)
        {
        	System.out.println("\\\\\\\\\\\\\\\\\\\\"+e.getMessage());
        	e.printStackTrace();
        }
        return list;
    }

    /**
     * Needs both document_savename and document_savename_UnPack to be non-blank, and returns an
     * empty list otherwise. It loads the record's rows for the session org and domain, then saves
     * each one again with the session user and org, secretlevel 9 and the unpacked save name. The
     * returned list holds those same modified objects. A missing userId, orgId or domainId session
     * attribute throws out of this method, because nothing here catches it. Since lookups leave
     * out secretlevel 9, the copies saved here are not returned by later calls to
     * getDocumenFilesByRecordId.
     */
    public List decryptDocumenFileByRecordId(Long recordId,HttpServletRequest request)
    {
        List list = new ArrayList();
        String document_savename = (request.getParameter("document_savename")==null)?"":request.getParameter("document_savename").trim();
        String document_savename_UnPack = (request.getParameter("document_savename_UnPack")==null)?"":request.getParameter("document_savename_UnPack").trim();
        if("".equals(document_savename) || "".equals(document_savename_UnPack)) return list;

        HttpSession session = request.getSession(true);
           //员工ID
        Long empId = Long.valueOf(session.getAttribute("userId").toString());
        //单位Id
        Long org_id = Long.valueOf(session.getAttribute("orgId").toString());
           //域Id
        Long domainId = Long.valueOf(session.getAttribute("domainId").toString());
        list = getDocumenFilesByRecordId(recordId,org_id,domainId);
        DocumenFilePO po;
        for(int k=0;k<list.size();k++)
        {
            po = (DocumenFilePO)list.get(k);
            po.setEmpId(empId);
            po.setOrgId(org_id);
            po.setSecretlevel(9);//标识解密附件
            po.setSavename(document_savename_UnPack);
            saveDocumenFile(po);
        }
        return list;
    }

     /**
      * 保存版本附件
      * @param recordId
      * @param request
      */
     public void saveDocumenFile(Long recordId,HttpServletRequest request)
     {
         // setDocumenFilePO never returns null. An empty array, which means no receiving
         // organisations, still clears the record's old rows and then saves none.
         DocumenFilePO[] pos = this.setDocumenFilePO(request);
         if(pos!=null)
         {
             try{
                 // Old rows go first so that the record ends up with only the new set. If the
                 // delete fails, it is logged and saving continues anyway.
                 this.deleteHistoryDocumenFile(recordId);
             }catch(Exception e){e.printStackTrace();}

             for(int k=0;k<pos.length;k++)
             {
                 // Each row is tied to the record before saving. A null result from
                 // saveDocumenFile is ignored here.
                 pos[k].setRecordId(recordId);
                 saveDocumenFile(pos[k]);
             }
         }
     }

    /**
     * Deletes every TRANS_DOCUMENTFILE row for the record over its own JDBC connection, outside
     * the EJB. Returns true only when at least one row was removed. SQL errors give false, but
     * errors while closing in the finally block are thrown to the caller. A null recordid produces
     * "= null", which matches no rows, so the result is false.
     */
    public boolean deleteHistoryDocumenFile(Long recordid) throws Exception{
        boolean flag=false;
        Connection conn=null;
        Statement st=null;
        try {
            DataSourceBase dbsource=new DataSourceBase();
            conn=dbsource.getDataSource().getConnection();
            st=conn.createStatement();
            String sql=" delete from TRANS_DOCUMENTFILE where doc_recordid="+recordid;
            int cnt= st.executeUpdate(sql);
            if(cnt>0){
                flag=true;
            }
            else{
                flag=false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            flag=false;
        }
        finally{
            if(st!=null)
                st.close();
            if(conn!=null)
                conn.close();
        }
        return flag;
    }

    /**
     * 创建/更新公文设置信息
     * @param docType
     * @param po
     * @return
     */
    public DocumenSetUpPO saveDocumenSetUp(String docType,DocumenSetUpPO po)
    {
        // On failure, the po that was passed in comes back unchanged, so the caller cannot tell a
        // failed save from a successful one by the return value alone.
        try{
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(docType, String.class);
            pg.put(po, DocumenSetUpPO.class);
            EJBProxy ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
            po = (DocumenSetUpPO) ejbProxy.invoke("saveDocumenSetUp", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }
    /**
     * 获取公文设置信息
     * @param docType
     * @return
     */
    public DocumenSetUpPO getDocumenSetUp(String docType)
    {
        DocumenSetUpPO po = new DocumenSetUpPO();
        // A null, empty or literal "null" docType is looked up as "0". A failed call returns the
        // new empty DocumenSetUpPO rather than null.
        docType = (docType==null || "null".equals(docType) || "".equals(docType))?"0":docType;
        try{
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(docType, String.class);
            EJBProxy ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
            po = (DocumenSetUpPO) ejbProxy.invoke("getDocumenSetUp", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return po;
    }

    /**
     * 获取机构信息
     * @param orgSerial
     * @return
     */
    public OrganizationVO govOrganization(String orgSerial)
    {
        // A failure is swallowed without a log, and the empty OrganizationVO created here is
        // returned.
        OrganizationVO po = new OrganizationVO();
        try{
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(orgSerial, String.class);
            EJBProxy ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
            po = (OrganizationVO) ejbProxy.invoke("govOrganization", pg.getParameters());
        } catch (Exception e) {}
        return po;
    }

    /**
     * 获取员工信息
     * @param userAccounts
     * @return
     */
    public UserPO getUser(String userAccounts)
    {
        // Like govOrganization, a failure returns the empty UserPO created here, with nothing
        // logged.
        UserPO po = new UserPO();
        try{
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(userAccounts, String.class);
            EJBProxy ejbProxy = new TransDocumentEJBProxy(
            "TransDocumentEJB", "TransDocumentEJBLocal",
            TransDocumentEJBHome.class);
            po = (UserPO) ejbProxy.invoke("getUser", pg.getParameters());
        } catch (Exception e) {}
        return po;
    }

    /**
     * 组装DocumenFilePO[]
     * @param request
     * @return
     */
    public DocumenFilePO[] setDocumenFilePO(HttpServletRequest request)
    {
        // Builds one row for each distinct organisation id. If transPo.receiveOrgIds is blank, the
        // main and copy organisation parameters are joined to take its place. Whenever that text
        // is non-empty, the session org is added as well. Duplicates collapse because the ids are
        // used as map keys, and the HashMap gives the array no fixed order.
        HttpSession session = request.getSession(true);
        //接收机构Id
        String receiveOrgIds = (request.getParameter("transPo.receiveOrgIds")==null)?"":request.getParameter("transPo.receiveOrgIds").trim();
        int receiveOrgIds_size = 0;

        Map map = new HashMap();

        if("".equals(receiveOrgIds))
        {
            //主办机构Id
            String docOrgMainId = (request.getParameter("transPo.docOrgMainId")==null)?"":request.getParameter("transPo.docOrgMainId").trim();
            //经办机构Id
            String docOrgCopyId = (request.getParameter("transPo.docOrgCopyId")==null)?"":request.getParameter("transPo.docOrgCopyId").trim();
            if(!"".equals(docOrgMainId))
                receiveOrgIds += docOrgMainId;
            if(!"".equals(docOrgCopyId))
                receiveOrgIds += docOrgCopyId;
        }

        if(!"".equals(receiveOrgIds))
        {
            map.put(session.getAttribute("orgId").toString(),session.getAttribute("orgId").toString());//加上本单位
            // Each id must be wrapped in its own pair of asterisks. "*12**34*" yields 12 and 34,
            // but "*12*34*" yields only 12, because the closing star of the first match is
            // consumed. group() includes the stars, which replaceAll then strips. With session org
            // 7, "*12**34*" produces three rows: 7, 12 and 34.
            Pattern pattern = Pattern.compile("\\*(.+?)\\*") ;
            Matcher matcher = pattern.matcher(receiveOrgIds);
            String id = "";
            while(matcher.find())
            {
                id = matcher.group().replaceAll("\\*", "");
                map.put(id,id);
            }
        }
        Object[] orgIds = map.keySet().toArray();
        //组建对象来保存附件
        DocumenFilePO[] pos = new DocumenFilePO[orgIds.length];
        Long orgId;
        for(int k=0;k<pos.length;k++)
        {
           // A non-numeric id throws NumberFormatException here. Nothing catches it in this method
           // or in saveDocumenFile(Long, HttpServletRequest).
           orgId = Long.valueOf(orgIds[k].toString());
           pos[k]  = new DocumenFilePO();
           pos[k].setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
           pos[k].setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
           pos[k].setOrgId(orgId);
           pos[k].setFilename(request.getParameter("document_name"));//原始文件名
           pos[k].setSavename(request.getParameter("document_savename"));//保存文件名
           // A missing parameter becomes "0", and cint also turns non-numeric text into 0, so both
           // flags are always integers.
           pos[k].setHasstamp(cint((request.getParameter("transPo.hasStamp")==null)?"0":String.valueOf(request.getParameter("transPo.hasStamp"))));
           pos[k].setIsStampFile(cint((request.getParameter("transPo.isStampFile")==null)?"0":String.valueOf(request.getParameter("transPo.isStampFile"))));
        }
        return pos;
    }

    /**
     * 以收文部门0保存版本附件
     * @param docId
     * @param request
     */
    public int saveDocumenFileBySendOrg(Long docId,HttpServletRequest request)
    {
        // Saves a single row for the document with org id 0. Returns 1 on success and 0 when the
        // save returns null or anything throws. The org-filtered branch of
        // getDocumenFilesByRecordId filters only on a non-zero org, so it never matches these
        // org-0 rows.
        int rult = 0;
        try{
            // The result is set to 1 before the work starts and is reset to 0 on each failure
            // path.
            rult = 1;
            HttpSession session = request.getSession(true);
            DocumenFilePO docFilePo = new DocumenFilePO();
            docFilePo.setRecordId(docId);//公文Id
            docFilePo.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
            docFilePo.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
            docFilePo.setOrgId(new Long(0));//收文部门
            docFilePo.setFilename(request.getParameter("document_name"));//原始文件名
            docFilePo.setSavename(request.getParameter("document_savename"));//保存文件名
            docFilePo.setHasstamp(cint((request.getParameter("transPo.hasStamp")==null)?"0":String.valueOf(request.getParameter("transPo.hasStamp"))));
            docFilePo.setIsStampFile(cint((request.getParameter("transPo.isStampFile")==null)?"0":String.valueOf(request.getParameter("transPo.isStampFile"))));
            if(saveDocumenFile(docFilePo)==null)
                rult = 0;
        }catch(Exception e){
            rult = 0;
            System.out.println("------------saveDocumenFileBySendOrg error--------------");
        }
        return rult;
    }

    /**
         *  类型装换
         * @param word
         * @return
         */
        public static Long  cLong(String word){
            // Returns 0 whenever parsing fails: "12" gives 12, while "abc" and null both give 0.
            try{
                return new Long(word);
            }catch(Exception ex){
                System.out.println("-------new Long----error------------>>");
                return new Long(0);
            }
        }

        /**
         *  类型装换
         * @param word
         * @return
         */
        public static int  cint(String word){
            // Parsing is strict, so "3" gives 3, but " 3", "3.0" and null all give 0.
            try{
                return Integer.parseInt(word);
            }catch(Exception ex){
                System.out.println("-------Integer.parseInt----error------------>>");
                return 0;
            }
        }
}
