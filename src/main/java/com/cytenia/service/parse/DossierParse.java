/*
 * Reads seven filter and paging values from the request root and asks DossierService for one page
 * of dossiers. It then builds an XML fragment string from the rows, setting status "1" or "0"
 * through setMessage. Each row costs a second service call for its attachments. Every child
 * element is read without a null check, so all seven must be present.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.dossier.DossierService;
import com.cytenia.service.common.AbstractParse;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 档案
 */
public class DossierParse extends AbstractParse {
	
	public DossierParse(Document doc){
		super(doc);
	}
	
	/**
	 * 归档工作
	 * @return
	 * @throws Exception
	 */
	public String getDossiers() throws Exception {
		String result = "";
		Element root = doc.getRootElement();
		Element domainE = root.getChild("domain");
		String domainId = domainE.getValue();
		Element curPageE=root.getChild("curPage");
		String curpage=curPageE.getValue();
		Element pagesizeE=root.getChild("pagesize");
		String pagesize=pagesizeE.getValue();
		Element titleE=root.getChild("title");
		String title=titleE.getValue();
		Element filenumE=root.getChild("filenum");
		String filenum=filenumE.getValue();
		Element dossierTypeE=root.getChild("dossierType");
		String dossierType=dossierTypeE.getValue();
		Element transOrgE=root.getChild("transOrg");
		String transOrg=transOrgE.getValue();
		DossierService dossierService=new DossierService();
		String [] []accList;
		// All values pass as received strings. A non-null list must end with the record count and
		// the page count, so it needs at least two entries.
		List res=dossierService.getDossiers(curpage,pagesize,title,filenum,dossierType,transOrg,domainId);
		if(res != null){
			setMessage("1","档案归档成功");
			// the last two entries hold the record count and the page count
			result += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
			result += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
			// Rows fill every index before those two. For a list of size 12, indexes 0–9 become
			// list entries, 10 is recordCount and 11 is pageCount.
			for(int i=0;i<res.size()-2;i++){				
				Object[]obj=(Object[])res.get(i);
				result += "<list>";
				result += "<id>"+obj[0]+"</id>";
				result += "<title>"+obj[1]+"</title>";
				result += "<filenum>"+obj[2]+"</filenum>";
				result += "<assofilenum>"+obj[3]+"</assofilenum>";
				result += "<docnum>"+obj[4]+"</docnum>";
				result += "<year>"+obj[5]+"</year>";
				// Column 6 and columns 16 to 19 of each row are never written out.
				result += "<dossierType>"+obj[7]+"</dossierType>";
				result += "<transorg>"+obj[8]+"</transorg>";
				result += "<secretlevel>"+obj[9]+"</secretlevel>";
				result += "<sendDate>"+obj[10]+"</sendDate>";
				result += "<receiveDate>"+obj[11]+"</receiveDate>";
				result += "<assignDate>"+obj[12]+"</assignDate>";
				result += "<duty>"+obj[13]+"</duty>";
				result += "<keepLimit>"+obj[14]+"</keepLimit>";
				result += "<pageNum>"+obj[15]+"</pageNum>";
				// Concatenating with "" turns a null column into the text "null", so only the
				// RecordID test decides. Then "a?RecordID=12&EditType=1&FileType=.doc" becomes
				// "12" plus ".doc", giving "12.doc". Both later markers must be present.
				String zwUrl=obj[20]+"";
				if(zwUrl!=null&&zwUrl.indexOf("RecordID=")>0){
					String zwUrl1=zwUrl.substring(zwUrl.indexOf("RecordID=")+9,zwUrl.indexOf("&EditType="));
					String zwUrl2=zwUrl.substring(zwUrl.indexOf("&FileType=")+10,zwUrl.length());
					zwUrl=zwUrl1+zwUrl2;
				}
				result += "<zwUrl>"+zwUrl+"</zwUrl>";
				result += "<CategoryName>"+obj[21]+"</CategoryName>";
				// A null array leaves out the attachments element entirely, while an empty array
				// writes an empty one.
				accList=dossierService.getDossierAccessoryByDossierId(obj[0]+"");
				if(accList!=null){
					result += "<attachments>";
					for(int j=0;j<accList.length;j++){
						result += "<file>";
						result += "<name>"+accList[j][0]+"</name>";
						result += "<savename>"+accList[j][1]+"</savename>";
						result += "</file>";
					}
					result += "</attachments>";
				}
				result += "</list>";
			}
		}else{
			setMessage("0","档案归档失败");
		}
	    return result;
	}
}
