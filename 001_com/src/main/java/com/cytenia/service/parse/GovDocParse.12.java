package com.cytenia.service.parse;
import com.cytenia.common.page.Page;
import com.cytenia.govezoffice.documentmanager.bd.ReceivedocumentBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO;
import com.cytenia.govezoffice.documentmanager.po.ReceiveFileSeqPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentNumPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentSeqPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentWordPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.jdom.Element;

/**
 * Builds XML responses for issuing units, topical areas, document numbers
 * and receive sequences.
 */
public class GovDocParse extends AbstractParse{
	/**
	 * 取得GovIssueUnit:发文单位
	 */  
	public String getGovIssueUnitList() {
		String result = "";
		StringBuffer data = new StringBuffer();
		doc.getRootElement();
		int code = 1;
		String message = "正常";
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		List issueUnitList = senddocumentBD.getGovIssueUnitList("");
		for(int j=0;j<issueUnitList.size();j++){
			GovIssueUnitPO govIssueUnitPO = (GovIssueUnitPO)issueUnitList.get(j);
			data.append("<GovIssueUnit>");
			data.append("<UnitId>").append(govIssueUnitPO.getUnitId()).append("</UnitId>");
			data.append("<UnitName>").append(govIssueUnitPO.getUnitName()).append("</UnitName>");
			data.append("</GovIssueUnit>");
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	
	/**
	 * 取得行文类型、分类主题
	 */
	public String getAreaTypeAndSortTopicalList(){
		SenddocumentBD senddocumentBD = new SenddocumentBD();
		Object[] baseObj = senddocumentBD.getSenddocumentBaseInfo();
		String[] areaType = new String[0];
		String[] sortTopical = new String[0];
		if(baseObj!=null){
			if(baseObj[8]!=null){
				String topicalAreaClass =baseObj[8].toString();
				if(topicalAreaClass != null && !topicalAreaClass.trim().equals(""))
					areaType=  topicalAreaClass.split(";");
			}
			if(baseObj[9]!=null){
				String baseSorttopical =baseObj[9].toString();
				if(baseSorttopical != null && !baseSorttopical.trim().equals(""))
					sortTopical=  baseSorttopical.split(";");
			}
		}
		
		String result = "";
		StringBuffer data = new StringBuffer();
		doc.getRootElement();
		int code = 1;
		String message = "正常";
		data.append("<AreaTypeList>");
		for(int j=0;j<areaType.length;j++){
			String[] at = areaType[j].split("\\|");
			// Stored lists are ";"-separated "text|id" pairs. An entry without "|" is skipped.
			if(at.length>1){
				data.append("<AreaType>");
				data.append("<text>").append(at[0]).append("</text>");
				data.append("<id>").append(at[1]).append("</id>");
				data.append("</AreaType>");
			}
		}
		data.append("</AreaTypeList>");
		data.append("<SortTopicalList>");
		for(int j=0;j<sortTopical.length;j++){
			String[] at = sortTopical[j].split("\\|");
			if(at.length>1){
				data.append("<SortTopical>");
				data.append("<text>").append(at[0]).append("</text>");
				data.append("<id>").append(at[1]).append("</id>");
				data.append("</SortTopical>");
			}
		}
		data.append("</SortTopicalList>");
		
		
		data.append("<TopicalList>");
		String fromwhere = "com.cytenia.govezoffice.documentmanager.po.SenddocumentTopicalPO po ";
		Page page = new Page("po.id, po.tableType,po.areaType,po.sortTopical,po.attributeTopical", fromwhere,
				" where 1=1 order by po.id desc ");
		// Reads a single page of 10000 rows, newest id first, so topics beyond that count are not
		// listed.
		page.setPageSize(10000);
		page.setcurrentPage(1);
		List list = page.getResultList();
		if(list!=null){
			for(int i =0;i<list.size();i++){
				data.append("<Topical>");
				  Object[] obj = (Object[])list.get(i);
				  // Stored values are "text|id" and only the id is sent. A value without "|"
				  // throws ArrayIndexOutOfBoundsException.
				  data.append("<AreaTypeId>").append(obj[2]==null?"":obj[2].toString().split("\\|")[1]).append("</AreaTypeId>");
				  data.append("<SortTopicalId>").append(obj[3]==null?"":obj[3].toString().split("\\|")[1]).append("</SortTopicalId>");
				  data.append("<TopicalWord>").append(obj[4]==null?"":obj[4].toString()).append("</TopicalWord>");
				data.append("</Topical>");
			}
		}
		data.append("</TopicalList>");
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	
	/**
	 * 取得编号
	 */
	public String getNumber(){
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element wordIdElement = rootElement.getChild("wordId");
		Element userIdElement = rootElement.getChild("userId");
		// wordId must be non-empty digits. userId must be present but may be blank; otherwise it
		// must be digits only.
		if(null==wordIdElement || null==userIdElement || "".equals(wordIdElement.getValue()) ){
			code = -1;
			message = "必须参数为空";
		} else if (!(wordIdElement.getValue().matches("\\d*") && 
				("".equals(userIdElement.getValue().trim()) || userIdElement.getValue().matches("\\d*")) ) ) {
			code = -1;
			message = "参数不正确";
		}
		if (code != 1) {
			setMessage(code + "", message);
			return result;
		}
		String wordId = wordIdElement.getValue();
		SenddocumentBD bd = new SenddocumentBD();
		SendDocumentWordPO po = bd.loadSendDocumentWordPO(wordId);
		if (po == null) {
			setMessage("-1", "参数不正确");
			return result;
		}
		SendDocumentNumPO numpo = null;
		SendDocumentSeqPO seqpo = null;
		String sendWord = po.getWordName() == null ? "" : po.getWordName();
		Long senddocumentId = po.getSendDocumentNumId();
		Long sendseqId = po.getSendDocumentSeqId();
		if (senddocumentId != null) {
			numpo = bd.loadSendDocumentNumPO(senddocumentId.toString());
		}
		// A sequence id of zero or less means no sequence is attached. A number id is loaded
		// whenever present.
		if (sendseqId != null && sendseqId.intValue() > 0) {
			seqpo = bd.loadSendDocumentSeqPO(sendseqId.toString());
		}
		// This year, taken in the JVM default zone, is written into the text. The reset checks use
		// nowYear_int, taken in GMT+8.
		int nowYear = new Date().getYear() + 1900;
		String numId = "";
		String num_f1 = "";
		String num_f2 = "";
		String num_f3 = "";
		String seqId = "";
		String seqstr = "";
		String lastseqfig = "";
		int zeroNum = 0;
		int numweishu = 0;
		String sendWordPrefix = "";	 	//机关代字前缀
		String sendWordSuffix = "";	 	//机关代字后缀
		String yearPreFix = "";		 	//年度前缀
		String yearSuffix = "";		 	//年度后缀
		String seqPrefix = "";			 //序号前缀
		String seqSuffix = "";		 	//序号后缀
		
		String sendWord_new = sendWord;
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		int nowYear_int = cal.get(Calendar.YEAR);
		//获得sd号和字的model和值
		Map wordmap = new HashMap();
			// Without a number config, every num_* field stays empty and the reply still reports
			// success.
			if (numpo != null) {
				int bitNum = numpo.getBitNum();
				String keyValue = numpo.getKeyValue();
				Integer isYe = numpo.getNumIsYear();
				Integer numfig = numpo.getNumfig();
				String isWord = numpo.getNumIsWord() + "";
				int oldYear = numpo.getOldYear();
				int initValue = numpo.getInitValue();
				numweishu = bitNum;
				// The shown number is the stored counter plus one. Apart from a year reset,
				// nothing here writes it back, so repeated calls show the same number.
				int numfigint = numfig.intValue() + 1;
				//新的年度需要重置时，从初始值重新开始
				if(keyValue.equals("1")&&nowYear_int>oldYear){
					numfigint = initValue;
					String[] para ={numpo.getId()+"",(initValue-1)+""};
					bd.updateNumByPara(para);
				}
				// For the model "[机关代字]〔[年度]〕[序号]号" with both flags on, sendWordSuffix and
				// yearPreFix are "〔", yearSuffix and seqPrefix are "〕", and seqSuffix is "号".
				// num_f1 ends as word + "〔" + year + "〕", and num_f3 is "号".
				String model = numpo.getNumMode();
				//获得年度前缀和后缀
				if (isYe != null && isYe.toString().equals("1")&& model.indexOf("[年度]")!=-1) {
					if(model.lastIndexOf("[机关代字]")!=-1){
						// Prefixes and suffixes are cut between tokens, so the model must keep the
						// order agency word, year, sequence. If a later token comes first,
						// substring gets end < begin and throws StringIndexOutOfBoundsException.
						yearPreFix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[年度]"));
					}else{
						yearPreFix = model.substring(0, model.indexOf("[年度]"));
					}
					if(model.lastIndexOf("[序号]")!=-1){
						yearSuffix = model.substring(model.lastIndexOf("[年度]")+"[年度]".length(), model.indexOf("[序号]"));
					}else{
						yearSuffix = model.substring(model.lastIndexOf("[年度]")+"[年度]".length(), model.length());
					}
				}
				
				//获得机关代字前缀和后缀
				if (isWord != null && isWord.toString().equals("3") && model.lastIndexOf("[机关代字]")!=-1) {
					sendWordPrefix = model.substring(0, model.indexOf("[机关代字]"));
					if(model.lastIndexOf("[年度]")!=-1){
						sendWordSuffix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[年度]"));
					}else if(model.lastIndexOf("[序号]")!=-1){
						sendWordSuffix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[序号]"));
					}else{
						sendWordSuffix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.length());
					}
				}
				
				//获得序号前缀和后缀
				if(model.lastIndexOf("[序号]")!=-1){
					if(model.lastIndexOf("[年度]")!=-1){
						seqPrefix = model.substring(model.lastIndexOf("[年度]")+"[年度]".length(), model.indexOf("[序号]"));
					}else if(model.lastIndexOf("[机关代字]")!=-1){
						seqPrefix = model.substring(model.lastIndexOf("[机关代字]")+"[机关代字]".length(), model.indexOf("[序号]"));
					}else{
						seqPrefix = model.substring(0, model.indexOf("[序号]"));
					}
					
					seqSuffix = model.substring(model.lastIndexOf("[序号]")+"[序号]".length(), model.length());
				}
				
				if (isYe != null && isYe.toString().equals("1")) {
					int nh = model.indexOf("[年度]");
					if (nh != -1) {
						// 4 是 "[年度]" 的长度
						model = model.substring(0, nh) + nowYear
								+ model.substring(nh + 4);
						// The client is offered the current year and the previous year.
						List yearList = new ArrayList();
						yearList.add(nowYear+"");
						yearList.add(nowYear-1+"");
						wordmap.put("yearList", yearList);
					}
				}
				if (isWord != null && isWord.toString().equals("3")) {
					int nh = model.indexOf("[机关代字]");
					if (nh != -1) {
						// 6 是 "[机关代字]" 的长度
						model = model.substring(0, nh) + sendWord
								+ model.substring(nh + 6);
					}
				} else {
					// With the agency word off, showPreFix falls back to the year prefix.
					sendWord_new = "";
				}
				// The text before and after the 4-character "[序号]" token becomes num_f1 and
				// num_f3, so the client can place the number between them.
				int xh = model.indexOf("[序号]");
				if (xh != -1) {
					numId = (numpo.getId() + "");// 序号id
					num_f1 = model.substring(0, xh); // 序号前文字
					num_f2 = numfigint + ""; // 序号
					num_f3 = model.substring(xh + 4);// 序号之后
				}
			}
		if (seqpo != null && seqpo.getId() != null) {
			seqId = (seqpo.getId() + ""); // 分类号id
			Integer isyear = seqpo.getSeqIsYear();
			Integer seqfig = seqpo.getSeqfig();
			String keyValue = seqpo.getKeyValue(); //是否重置
			int oldYear = seqpo.getOldYear();
			int seqfigint = seqfig.intValue() + 1;
			//年度变化且需要重置时，从初始值重新开始
			if(keyValue.equals("1")&&oldYear!=nowYear_int){
				seqfig = seqpo.getSeqInitValue();
				seqfigint = seqfig;
				seqpo.setOldYear(nowYear_int);
				
				seqpo.setSeqfig(new Integer(seqfig-1));
				bd.updateSeqPO(seqId,seqpo);
			}
			
			String sendSeqfig = (seqfigint + "");
			lastseqfig = sendSeqfig; 
			String seqmodel = seqpo.getSeqMode();
			int seqbitNum = seqpo.getSeqBitNum();
			if (isyear.toString().equals("1")) {
				int nh = seqmodel.indexOf("[年度]");
				if (nh != -1) {
					seqmodel = seqmodel.substring(0, nh) + nowYear
							+ seqmodel.substring(nh + 4);
				}
			}
			int xh = seqmodel.indexOf("[顺序号]");
			if (xh != -1) {
				int dd = sendSeqfig.length();
				// 不足位数时左侧补零
				if (seqbitNum > dd) {
					String ling = "";
					for (int jj = 0; jj < seqbitNum - dd; jj++) {
						ling += "0";
						zeroNum++;
					}
					sendSeqfig = ling + sendSeqfig;
				}
				// 5 is the length of "[顺序号]". With seqBitNum 4 and counter 7, the token becomes
				// "0007". A counter with more digits than seqBitNum is kept whole.
				seqmodel = seqmodel.substring(0, xh)+ sendSeqfig+ seqmodel.substring(xh + 5);
			}
			seqstr += seqmodel;
		}
		String showPreFix = "".equals(sendWord_new)?yearPreFix:sendWordPrefix +sendWord_new+sendWordSuffix;
		List yearList = (List)wordmap.get("yearList");
		data.append("<numId>");data.append(numId);data.append("</numId>");
		data.append("<seqstr>");data.append(seqstr);data.append("</seqstr>");
		data.append("<seqId>");data.append(seqId);data.append("</seqId>");
		data.append("<num_f1>");data.append(num_f1);data.append("</num_f1>");
		data.append("<showPreFix>");data.append(showPreFix);data.append("</showPreFix>");
		data.append("<yearList>");
		if (yearList != null) {
			for(int i=0;i<yearList.size();i++){
				data.append("<year>");data.append(yearList.get(i));data.append("</year>");
			}
		}
		data.append("</yearList>");
		data.append("<num_f2>");data.append(num_f2);data.append("</num_f2>");
		data.append("<num_f3>");data.append(num_f3);data.append("</num_f3>");
		result = data.toString();
		setMessage("1", "正常");
		return result;
	}
	
	/**
	 * Builds the next receive sequence text for po and leaves po holding the incremented counter.
	 * On a new year with reset "1", it first saves init-1 and the new year.
	 */
	private String getSeqStr(ReceiveFileSeqPO po) {
		int zeroNum = 0;
		String sendSeqfig = "";
		int seqfig = po.getSeqfigR().intValue();
		int nowYear = new Date().getYear() + 1900;
		int oldYear = po.getOldYear();
		String keyValue = po.getKeyValue();
		ReceivedocumentBD bd = new ReceivedocumentBD();
		seqfig = seqfig + 1;
		if(keyValue.equals("1")&&oldYear!=nowYear){
			seqfig = po.getSeqInitValueR().intValue();
			po.setOldYear(nowYear);
			po.setSeqfigR(new Long(seqfig-1));
			bd.updateRecSeqPO(po);
		}
		po.setSeqfigR(new Long(seqfig));
		String seqmodel = po.getSeqModeR();
		String seqName = po.getSeqNameR();
		String seqIsYear = po.getSeqIsYearR() + "";
		String seqIsName = po.getSeqIsName() + "";
		int seqbitNum = po.getSeqBitNumR().intValue();
		if (seqIsYear != null && seqIsYear.equals("1")) {
			int nh = seqmodel.indexOf("[年度]");
			if (nh != -1) {
				seqmodel = seqmodel.substring(0, nh) + nowYear
						+ seqmodel.substring(nh + 4);
			}
		}
		if (seqIsName != null && seqIsName.equals("3")) {
			int naH = seqmodel.indexOf("[流水号名称]");
			if (naH != -1) {
				// 7 is the length of "[流水号名称]". Only the first occurrence of each token is
				// replaced here.
				seqmodel = seqmodel.substring(0, naH) + seqName
						+ seqmodel.substring(naH + 7);
			}
		}
		int xh = seqmodel.indexOf("[顺序号]");
		if (xh != -1) {
			sendSeqfig = seqfig + "";
			int dd = sendSeqfig.length();
			if (seqbitNum > dd) {
				String ling = "";
				for (int jj = 0; jj < seqbitNum - dd; jj++) {
					ling += "0";
					zeroNum++;
				}
				sendSeqfig = ling + sendSeqfig;
			}
			seqmodel = seqmodel.substring(0, xh) + sendSeqfig
					+ seqmodel.substring(xh + 5);

		}
		return seqmodel;
	}

	/**
	 * Returns the model with year and name filled in and "[顺序号]" removed. Returns an empty string
	 * when neither year nor name was substituted. For example, "[流水号名称][年度][顺序号]号" gives name +
	 * year + "号".
	 */
	private String getSeqFormatStr(ReceiveFileSeqPO po) {
		String result = "";
		boolean has = false;
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		int nowYear = cal.get(Calendar.YEAR);
		String seqmodel = po.getSeqModeR();
		String seqIsYear = po.getSeqIsYearR().toString();
		// Both flags are dereferenced with toString, so here they must be non-null, unlike in
		// getSeqStr.
		String seqIsName = po.getSeqIsName().toString();
		if (seqIsYear != null && seqIsYear.equals("1") && seqmodel.indexOf("[年度]") != -1) {
			seqmodel = seqmodel.replaceAll("\\[年度\\]", nowYear + "");
			has = true;
		}
		if (seqIsName != null && seqIsName.equals("3") && seqmodel.indexOf("[流水号名称]") != -1) {
			seqmodel = seqmodel.replaceAll("\\[流水号名称\\]",po.getSeqNameR());
			has = true;
		}
		if (has) {
			result = seqmodel.trim().replaceAll(
					"\\[顺序号\\]", "");
		}
		return result;
	}
	/**
	 * 取得流水号列表
	 */
	public String getReceiveSeq() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		Element processIdElement = rootElement.getChild("processId");
		Element userIdElement = rootElement.getChild("userId");
		Element orgIdStringElement = rootElement.getChild("orgIdString");
		if(null==processIdElement || null==userIdElement || "".equals(processIdElement.getValue()) ){
			code = -1;
			message = "必须参数为空";
		} else if (!(processIdElement.getValue().matches("\\d*") && 
				("".equals(userIdElement.getValue().trim()) || userIdElement.getValue().matches("\\d*")) ) ) {
			code = -1;
			message = "参数不正确";
		}
		if (code != 1) {
			setMessage(code + "", message);
			return result;
		}
		String userId = userIdElement.getValue();
		// orgIdString is optional and defaults to empty.
		String orgIdString = orgIdStringElement == null ? "": orgIdStringElement.getValue();
		String processId = processIdElement.getValue();
		GovDocService service = new GovDocService();

		List list = service.getRecSeqList(userId, orgIdString, processId);
		data.append("<seqList>");
	
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ReceiveFileSeqPO po = (ReceiveFileSeqPO) list.get(i);
				Long o_SeqfigR = po.getSeqfigR();
				if (po == null || po.getId() == null)
					continue;
				data.append("<seq>");
						// Run for its effect on po, including any year reset it persists.
						getSeqStr(po);
						String id = po.getId().toString();
						String seqName = po.getSeqNameR();
						String formatStr = getSeqFormatStr(po);
						// 恢复原序号后再取分类号
						po.setSeqfigR(o_SeqfigR);
						String figStr = getFigStr(po);
						String[] obj = new String[] { id, seqName,formatStr,figStr };
						data.append("<id>").append(id).append("</id>");
						data.append("<seqName>").append(seqName).append("</seqName>");
						data.append("<formatStr>").append(formatStr).append("</formatStr>");
						data.append("<figStr>").append(figStr).append("</figStr>");
				data.append("</seq>");
			}
		}
		setMessage("1", "正常");
		data.append("</seqList>");
		return data.toString();
	}
	}
