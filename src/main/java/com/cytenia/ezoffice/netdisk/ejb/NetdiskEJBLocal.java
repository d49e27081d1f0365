/*
 * Local EJB view of the net disk: folder creation, deletion, copy or cut, sharing and unsharing,
 * renaming, upload saving, document saves, and lookups of folders, paths, file owners and sizes.
 * Each method declares throws Exception, so callers must catch or pass on any failure.
 */
package com.cytenia.ezoffice.netdisk.ejb;

import com.cytenia.ezoffice.netdisk.po.NetDiskPO;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface NetdiskEJBLocal extends EJBLocalObject {
//添加目录
  public boolean addfolder(String type,String lianmeng,String id,String name1,String name2,String remark,String memberid)throws Exception;
  //删除自己网络硬盘中的信息
  public boolean deletemydisk(String iduser,String type,String id)throws Exception;
  //彻底删除网络硬盘中的信息
  public boolean delmydisk(String id)throws Exception;
  //复制或者剪切文件操作信息
  public boolean copyorcut(String id,String userid,String remark,String type,String inputflag)throws Exception;
  //网络硬盘操作
  public boolean shared(String type,String id,String remark,String starttime,String endtime,String name,String memberid)throws Exception;
  //重命名
  public boolean rename(String id,String name)throws Exception;
  //彻底删除文件夹
  public boolean deleteall(String type,String lianmeng,String ids)throws Exception;
  public String checksharetype(String type)throws Exception;
  public boolean copyorcutshare(String id,String userid,String remark,String type,String inputflag,String share,String sharename)throws Exception;
  public String getInfoReader(String type,String id,String lianmeng,String dapartmentid)throws Exception;
  public String getupuse(String type)throws Exception;
  /**
   * The list is raw, so its element type is set only by the bean.
   */
  public boolean saveupload(java.util.List list)throws Exception;
  public boolean unshared(String id)throws Exception;;
  public List getinfodetail(String id)throws Exception;

/**
   *根据userId获取该用户根目录下文件夹名称列表
   */
 public Map getFolderMapByUserId(String userId)throws Exception;
  public String saveNewDocument(NetDiskPO netDiskPO)throws Exception;
  
  public String updateNewDocument(NetDiskPO netDiskPO)throws Exception;
  
  public String getFolderPathByFolderId(String folderId)throws Exception;
  
  public long getAllFileSizeByUser(String userId)throws Exception;
  
  public long getPraseFileSize(String str)throws Exception;
  
  /**
   * Takes and returns a boxed Long, unlike the long-typed size methods above, so null can pass
   * either way.
   */
  public Long getFileOwnId(Long fileId)throws Exception;
  
  public String getFileNameStrByFileid(String fileId)throws Exception;
  
  public Map getAllDIRMap(String userId)throws Exception;
  public boolean backFile(String id)throws Exception;
}
