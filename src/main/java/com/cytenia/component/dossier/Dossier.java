package com.cytenia.component.dossier;

import com.cytenia.ezoffice.dossier.bd.DossierBD;

public class Dossier {
	
	/**
	 *
	 * @param fromid 可以为空
	 * @param fromFileType 为空传入 0;1为附件形式
	 * @param title
	 * @param dangshanum
	 * @param sernum
	 * @param relatcode
	 * @param unitfrom
	 * @param year
	 * @param keywords //不支持多个
	 * @param dangshaclass 密级 0 非密1秘密 2机密3绝密 
	 * @param classfycode //保密分类
	 * @param storagelife //保存年限
	 * @param writer //创建人
	 * @param creategroup //创建单位
	 * @param filingdate  //归档时间
	 * @param fromtype 在 {'zk'} | {'exchange'} 与收文配合使用
	 * @param url //来文文号
	 * @param filenames //原文件名
	 * @param saveFileNames //存放路径
	 * @param domainId	单位id
	 * @param zwurl   正文
	 * @return true 归档成功 ，false 归档失败
	 */
	public boolean gdInnerDossier(String fromId,String fromFileType,String title,String dangshanum,
			String sernum,String relatcode,String unitfrom,String year,
			String keywords,String dangshaclass,String classfycode,String storagelife,
			String writer,String creategroup,String filingdate,String domainId,
			String fromtype,String url,
			String[] filenames,String[] saveFileNames,String zwurl){
		// Every argument goes unchanged to DossierBD.gdDossier, and this class adds no checks of
		// its own.
		DossierBD dbd = new DossierBD();
		Boolean res=dbd.gdDossier(fromId, fromFileType, title, dangshanum, sernum, 
				relatcode, unitfrom, year, keywords, dangshaclass, classfycode, 
				storagelife, writer, creategroup, filingdate, domainId, fromtype, url, filenames, saveFileNames,zwurl);
		// The Boolean result is unboxed here, so a null from gdDossier surfaces as a
		// NullPointerException.
		return res;
	}

}
