/*
 * Turns mobile-client request documents into stock-ledger reads and writes, and reports each
 * result as an XML fragment plus a status message. The four readers take domain and workId from
 * the request root and ask ResourceService for a map. That map holds one master row as a
 * positional list and a list of Object[] detail rows, which are serialised as a fieldList element
 * and an optional subTableList. The two save methods copy root elements and repeated
 * childTableList elements into a PO and parallel string arrays, then hand both to IntoOutStockBD.
 * Every method reports its outcome through the inherited setMessage, and the returned string
 * carries only the payload body.
 */
package com.cytenia.service.parse;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.po.PtMasterPO;
import com.cytenia.ezoffice.resource.po.SsMasterPO;
import com.cytenia.service.api.resource.ResourceService;
import com.cytenia.service.common.AbstractParse;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Parse Resource interface for mobile integration application
 * 
 */
public class ResourceParse extends AbstractParse {
    /**
     * All methods below read the request through the inherited doc field, which this constructor
     * passes up to AbstractParse.
     */
    public ResourceParse(Document doc) {
        super(doc);
    }
    /**
     * 获取采购进货/物品退货信息
     * 
     * @return
     */
    public String getIntoResourceResult() {
		// Stays empty when no master row comes back, so the caller can receive an empty body
		// together with a success message.
		String responseXml = "";		
		Element root = doc.getRootElement();
		// domain and workId are required here: jdom's getChild returns null for a missing element,
		// and the getValue call then throws NullPointerException.
		String domain = root.getChild("domain").getValue();
		String workId = root.getChild("workId").getValue();
		
		ResourceService resourceService = new ResourceService();
		// 返回map: {ptMasterList,ptDetailList}
		Map resultMap = new HashMap();
		// The service result replaces the HashMap created above; only a null map is reported as
		// failure, while a missing or empty ptMasterList still counts as success.
		resultMap = resourceService.getIntoResourceResult(workId,domain);
		if(resultMap != null){
			setMessage("1", "获取采购进货/物品退货信息成功");
			List ptMasterList = new ArrayList();
			List ptDetailList = new ArrayList();
			// The two ArrayList instances are overwritten at once by whatever the map holds, which
			// may be null.
			ptMasterList = (List) resultMap.get("ptMasterList");
			ptDetailList = (List) resultMap.get("ptDetailList");
			// ptMasterList is one row laid out by position, not a list of rows: index 0 is the
			// serial through index 12 the mode, so fewer than 13 entries makes get throw
			// IndexOutOfBoundsException.
			if(ptMasterList!=null && ptMasterList.size()>0){
				responseXml += "<fieldList>";
				// String.valueOf turns a null column into the text "null", which is then sent as
				// is; escapeXml10 replaces characters such as < and & with entities so a value
				// cannot break the fragment's markup.
				responseXml += "<serial>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(0))) + "</serial>";
				responseXml += "<stockId>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(1))) + "</stockId>";
				responseXml += "<stockName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(2))) + "</stockName>";
				responseXml += "<orgId>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(3))) + "</orgId>";
				responseXml += "<orgName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(4))) + "</orgName>";
				responseXml += "<typeId>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(5))) + "</typeId>";
				responseXml += "<typeName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(6))) + "</typeName>";
				responseXml += "<suppName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(7))) + "</suppName>";
				responseXml += "<ptDate>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(8))) + "</ptDate>";
				responseXml += "<handleName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(9))) + "</handleName>";

				responseXml += "<invoiceNo>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(10))) + "</invoiceNo>";
				responseXml += "<remark>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(11))) + "</remark>";
				responseXml += "<ptMode>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(12))) + "</ptMode>";
				responseXml += "</fieldList>";

				// Details are emitted only when a master row exists; each entry must be an
				// Object[] of at least seven columns, one subFieldList per entry in list order.
				if(ptDetailList!=null && ptDetailList.size()>0){
					responseXml += "<subTableList>";
					for (int i = 0; i < ptDetailList.size(); i++) {
						responseXml += "<subFieldList>";
						Object[] detail = (Object[]) ptDetailList.get(i);
						responseXml += "<goodsId>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[0])) + "</goodsId>";
						responseXml += "<goodsName>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[1])) + "</goodsName>";
						responseXml += "<goodsSpecs>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[2])) + "</goodsSpecs>";
						responseXml += "<goodsUnit>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[3])) + "</goodsUnit>";
						// Amount, price and money are concatenated directly, so each object's
						// toString is written and a null appears as the text null.
						responseXml += "<amount>" + detail[4] + "</amount>";
						responseXml += "<price>" + detail[5] + "</price>";
						responseXml += "<money>" + detail[6] + "</money>";
						responseXml += "</subFieldList>";
					}
					responseXml += "</subTableList>";
				}
			}
		}else{
			// On failure the body stays empty and only the message carries the outcome.
			setMessage("0", "获取采购进货/物品退货信息失败");
		}
		return responseXml;
    }

    /**
     * 获取领用出库/领用退库信息
     * 
     * @return
     */
    public String getOutResourceResult() {
		String responseXml = "";
		Element root = doc.getRootElement();
		String domain = root.getChild("domain").getValue();
		String workId = root.getChild("workId").getValue();
		
		ResourceService resourceService = new ResourceService();
		
		Map resultMap = new HashMap();
		// Same contract as the inbound reader, except the map keys are ssMasterList and
		// ssDetailList.
		resultMap = resourceService.getOutResourceResult(workId,domain);
		
		if(resultMap != null){
			setMessage("1", "获取领用出库/领用退库信息成功");
			List ssMasterList = new ArrayList();
			List ssDetailList = new ArrayList();
			ssMasterList = (List) resultMap.get("ssMasterList");
			ssDetailList = (List) resultMap.get("ssDetailList");
			// This outbound master row holds 15 positional columns, index 0 the serial through
			// index 14 the mode.
			if(ssMasterList!=null && ssMasterList.size()>0){
				responseXml += "<fieldList>";
				responseXml += "<serial>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(0))) + "</serial>";
				responseXml += "<stockId>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(1))) + "</stockId>";
				responseXml += "<stockName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(2))) + "</stockName>";
				responseXml += "<orgId>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(3))) + "</orgId>";
				responseXml += "<orgName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(4))) + "</orgName>";
				responseXml += "<ssUseManId>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(5))) + "</ssUseManId>";
				responseXml += "<ssUseMan>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(6))) + "</ssUseMan>";
				responseXml += "<ssDate>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(7))) + "</ssDate>";
				responseXml += "<ssTypeId>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(8))) + "</ssTypeId>";
				responseXml += "<ssTypeName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(9))) + "</ssTypeName>";
				responseXml += "<lyDeptId>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(10))) + "</lyDeptId>";
				responseXml += "<lyDeptName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(11))) + "</lyDeptName>";
				responseXml += "<uses>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(12))) + "</uses>";
				responseXml += "<remark>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(13))) + "</remark>";
				responseXml += "<ssMode>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(14))) + "</ssMode>";
				responseXml += "</fieldList>";
				if(ssDetailList!=null && ssDetailList.size()>0){
					responseXml += "<subTableList>";
					for(int i = 0 ;i < ssDetailList.size() ;i++){
						responseXml += "<subFieldList>";
						// Outbound detail rows carry an eighth column, index 7, emitted as
						// userMan, so each Object[] needs at least eight entries.
						Object[] detail = (Object[]) ssDetailList.get(i);
						responseXml += "<goodsId>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[0])) + "</goodsId>";
						responseXml += "<goodsName>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[1])) + "</goodsName>";
						responseXml += "<goodsSpecs>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[2])) + "</goodsSpecs>";
						responseXml += "<goodsUnit>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[3])) + "</goodsUnit>";
						responseXml += "<amount>" + detail[4] + "</amount>";
						responseXml += "<price>" + detail[5] + "</price>";
						responseXml += "<money>" + detail[6] + "</money>";
						responseXml += "<userMan>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[7])) + "</userMan>";
						responseXml += "</subFieldList>";
					}
					responseXml += "</subTableList>";
				}
			}
		}else{
			setMessage("0", "获取领用出库/领用退库信息失败");
		}
		return responseXml;
    }
    /**
     * 获取采购进货/物品退货信息
     * 
     * @return
     */
    public String getIntoStockResult() {
		String responseXml = "";		
		Element root = doc.getRootElement();
		String domain = root.getChild("domain").getValue();
		String workId = root.getChild("workId").getValue();
		
		ResourceService resourceService = new ResourceService();
		// 返回map: {ptMasterList,ptDetailList}
		Map resultMap = new HashMap();
		// Uses the getIntoStockResult query but expects the same ptMasterList and ptDetailList
		// keys and column layout as getIntoResourceResult.
		resultMap = resourceService.getIntoStockResult(workId,domain);
		// As in the other readers, any non-null map counts as success even when no master row is
		// present.
		if(resultMap != null){
			setMessage("1", "获取采购进货/物品退货信息成功");
			List ptMasterList = new ArrayList();
			List ptDetailList = new ArrayList();
			ptMasterList = (List) resultMap.get("ptMasterList");
			ptDetailList = (List) resultMap.get("ptDetailList");
			if(ptMasterList!=null && ptMasterList.size()>0){
				responseXml += "<fieldList>";
				responseXml += "<serial>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(0))) + "</serial>";
				// The id columns, the date at index 8 and the mode at index 12 are concatenated
				// directly, so the output is each object's toString; a Long 12 is written as 12.
				responseXml += "<stockId>" + ptMasterList.get(1) + "</stockId>";
				responseXml += "<stockName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(2))) + "</stockName>";
				responseXml += "<orgId>" + ptMasterList.get(3) + "</orgId>";
				responseXml += "<orgName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(4))) + "</orgName>";
				responseXml += "<typeId>" + ptMasterList.get(5) + "</typeId>";
				responseXml += "<typeName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(6))) + "</typeName>";
				responseXml += "<suppName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(7))) + "</suppName>";
				responseXml += "<ptDate>" + ptMasterList.get(8) + "</ptDate>";
				responseXml += "<handleName>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(9))) + "</handleName>";

				responseXml += "<invoiceNo>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(10))) + "</invoiceNo>";
				responseXml += "<remark>" + StringEscapeUtils.escapeXml10(String.valueOf(ptMasterList.get(11))) + "</remark>";
				responseXml += "<ptMode>" + ptMasterList.get(12) + "</ptMode>";
				responseXml += "</fieldList>";

				if(ptDetailList!=null && ptDetailList.size()>0){
					responseXml += "<subTableList>";
					for (int i = 0; i < ptDetailList.size(); i++) {
						responseXml += "<subFieldList>";
						Object[] detail = (Object[]) ptDetailList.get(i);
						// goodsId is likewise written from its toString, while the name, spec and
						// unit columns are escaped.
						responseXml += "<goodsId>" + detail[0] + "</goodsId>";
						responseXml += "<goodsName>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[1])) + "</goodsName>";
						responseXml += "<goodsSpecs>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[2])) + "</goodsSpecs>";
						responseXml += "<goodsUnit>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[3])) + "</goodsUnit>";
						responseXml += "<amount>" + detail[4] + "</amount>";
						responseXml += "<price>" + detail[5] + "</price>";
						responseXml += "<money>" + detail[6] + "</money>";
						responseXml += "</subFieldList>";
					}
					responseXml += "</subTableList>";
				}
			}
		}else{
			setMessage("0", "获取采购进货/物品退货信息失败");
		}
		return responseXml;
    }

    /**
     * 获取领用出库/领用退库信息
     * 
     * @return
     */
    public String getOutStockResult() {
		String responseXml = "";
		Element root = doc.getRootElement();
		String domain = root.getChild("domain").getValue();
		String workId = root.getChild("workId").getValue();
		
		ResourceService resourceService = new ResourceService();
		
		Map resultMap = new HashMap();
		// Reads through getOutStockResult, whose master row is longer than the one
		// getOutResourceResult returns.
		resultMap = resourceService.getOutStockResult(workId,domain);
		
		if(resultMap != null){
			setMessage("1", "获取领用出库/领用退库信息成功");
			List ssMasterList = new ArrayList();
			List ssDetailList = new ArrayList();
			ssMasterList = (List) resultMap.get("ssMasterList");
			ssDetailList = (List) resultMap.get("ssDetailList");
			// This master row needs 17 columns: indexes 14 and 15 add ssStoreMan and ssPicker,
			// which moves ssMode to index 16.
			if(ssMasterList!=null && ssMasterList.size()>0){
				responseXml += "<fieldList>";
				responseXml += "<serial>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(0))) + "</serial>";
				responseXml += "<stockId>" + ssMasterList.get(1) + "</stockId>";
				responseXml += "<stockName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(2))) + "</stockName>";
				responseXml += "<orgId>" + ssMasterList.get(3) + "</orgId>";
				responseXml += "<orgName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(4))) + "</orgName>";
				responseXml += "<ssUseManId>" + ssMasterList.get(5) + "</ssUseManId>";
				responseXml += "<ssUseMan>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(6))) + "</ssUseMan>";
				responseXml += "<ssDate>" + ssMasterList.get(7) + "</ssDate>";
				responseXml += "<ssTypeId>" + ssMasterList.get(8) + "</ssTypeId>";
				responseXml += "<ssTypeName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(9))) + "</ssTypeName>";
				responseXml += "<lyDeptId>" + ssMasterList.get(10) + "</lyDeptId>";
				responseXml += "<lyDeptName>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(11))) + "</lyDeptName>";
				responseXml += "<uses>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(12))) + "</uses>";
				responseXml += "<remark>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(13))) + "</remark>";
				responseXml += "<ssStoreMan>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(14))) + "</ssStoreMan>";
				responseXml += "<ssPicker>" + StringEscapeUtils.escapeXml10(String.valueOf(ssMasterList.get(15))) + "</ssPicker>";				
				responseXml += "<ssMode>" + ssMasterList.get(16) + "</ssMode>";
				responseXml += "</fieldList>";
				if(ssDetailList!=null && ssDetailList.size()>0){
					responseXml += "<subTableList>";
					for(int i = 0 ;i < ssDetailList.size() ;i++){
						responseXml += "<subFieldList>";
						// Each detail row needs eight columns, the last written as userMan.
						Object[] detail = (Object[]) ssDetailList.get(i);
						responseXml += "<goodsId>" + detail[0] + "</goodsId>";
						responseXml += "<goodsName>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[1])) + "</goodsName>";
						responseXml += "<goodsSpecs>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[2])) + "</goodsSpecs>";
						responseXml += "<goodsUnit>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[3])) + "</goodsUnit>";
						responseXml += "<amount>" + detail[4] + "</amount>";
						responseXml += "<price>" + detail[5] + "</price>";
						responseXml += "<money>" + detail[6] + "</money>";
						responseXml += "<userMan>" + StringEscapeUtils.escapeXml10(String.valueOf(detail[7])) + "</userMan>";
						responseXml += "</subFieldList>";
					}
					responseXml += "</subTableList>";
				}
			}
		}else{
			setMessage("0", "获取领用出库/领用退库信息失败");
		}
		return responseXml;
    }
    

    
	/**
	 * 保存领用出库/领用退库信息 
	 * @return
	 */
    @SuppressWarnings("unchecked")
	public String saveOutStock() {
		// Each header element is optional here and defaults to an empty string, but the numeric
		// conversions below still require userId, domain and stockId to hold digits, or new Long
		// and Integer.parseInt throw NumberFormatException.
		Element root = doc.getRootElement();
		String userId = root.getChild("userId") == null ? "" : root
		.getChild("userId").getValue();
		String userName = root.getChild("userName") == null ? "" : root
		.getChild("userName").getValue();
		String domain = root.getChild("domain") == null ? "" : root
		.getChild("domain").getValue();
		String serial = root.getChild("serial") == null ? "" : root
		.getChild("serial").getValue();
		String stockId = root.getChild("stockId") == null ? "" : root
		.getChild("stockId").getValue();
		String orgId = root.getChild("orgId") == null ? "" : root
		.getChild("orgId").getValue();		
		String orgName = root.getChild("orgName") == null ? "" : root
		.getChild("orgName").getValue();
		String ssUseManId = root.getChild("ssUseManId") == null ? "" : root
		.getChild("ssUseManId").getValue();
		String ssUseMan = root.getChild("ssUseMan") == null ? "" : root
		.getChild("ssUseMan").getValue();
		String ssDate = root.getChild("ssDate") == null ? "" : root
		.getChild("ssDate").getValue();
		String ssTypeId = root.getChild("ssTypeId") == null ? "" : root
		.getChild("ssTypeId").getValue();
		String lyDeptId = root.getChild("lyDeptId") == null ? "" : root
		.getChild("lyDeptId").getValue();
		String uses = root.getChild("uses") == null ? "" : root
		.getChild("uses").getValue();
		String remark = root.getChild("remark") == null ? "" : root
		.getChild("remark").getValue();
		String ssStoreMan = root.getChild("ssStoreMan") == null ? "" : root
		.getChild("ssStoreMan").getValue();
		String ssPicker = root.getChild("ssPicker") == null ? "" : root
		.getChild("ssPicker").getValue();
		
		// subTableList
		List childTableList = root.getChildren("childTableList");
		String[] goodsIds		= null;
		String[] amounts		= null;
		String[] prices			= null;
		String[] moneys			= null;
		String[] goodsNames		= null;
		String[] goodsUnits		= null;
		String[] goodsSpecs		= null;
		String[] useMans	= null;

		// With no detail elements all eight arrays stay null and are passed to the BD as null.
		if (childTableList != null && childTableList.size() > 0) {
			goodsIds		= new String[childTableList.size()];
			amounts			= new String[childTableList.size()];
			prices			= new String[childTableList.size()];
			moneys			= new String[childTableList.size()];
			goodsNames		= new String[childTableList.size()];
			goodsUnits		= new String[childTableList.size()];
			goodsSpecs		= new String[childTableList.size()];
			useMans			= new String[childTableList.size()];

			for (int i = 0; i < childTableList.size(); i++) {
				// Inside a detail element all eight children are required; a missing one makes
				// getChild return null and the read throws NullPointerException.
				Element child = (Element) childTableList.get(i);
				goodsIds[i]			= child.getChild("goodsId").getValue();
				amounts[i]			= child.getChild("amount").getValue();
				prices[i]			= child.getChild("price").getValue();
				moneys[i]			= child.getChild("money").getValue();
				goodsNames[i]		= child.getChild("goodsName").getValue();
				goodsUnits[i]		= child.getChild("goodsUnit").getValue();
				goodsSpecs[i]		= child.getChild("goodsSpecs").getValue();
				useMans[i]			= child.getChild("useMan").getValue();
			}
		}
		
		// An absent mode becomes an empty string; only the value returnStock changes what is
		// saved.
		String mode = root.getChild("mode") == null ? "" : root.getChild("mode").getValue();

		// The order is saved already signed off: creator and signer are both userId, both
		// timestamps are the current time, no workflow is attached and the stock-statistics flag
		// starts at 0.
		SsMasterPO po = new SsMasterPO();
		// create SsMasterPO
		// 制单人
		po.setMakeMan(new Long(userId));
		// 制单日期
		po.setMakeDate(new Date());
		// 签字标志
		po.setCheckFlag("Y");
		// 签字人ID
		po.setCheckMan(new Long(userId));
		//签字人姓名
		po.setCheckManName(userName);
		// 签字日期
		po.setCheckDate(new Date());
		// 是否挂流程
		po.setSsHaveWorkFlow(new Long(0));
		// 是否已经进入库存统计
		po.setSsOutFlag("0");
		// A missing or non-numeric domain throws NumberFormatException here, ending the save
		// before anything reaches the BD.
		po.setDomainid(Integer.parseInt(domain));
		// 领用单编号
		po.setSerial(serial);
		// 领用人
		po.setSsUseMan(ssUseMan);
		// 库房ID
		po.setSsStock(new Long(stockId));
		// 领用部门
		po.setSsOrg(orgId);
		// 领用部门名称
		po.setSsOrgName(orgName);
		// 领用人ID
		po.setSsUseManID(ssUseManId);
		
		po.setSsUseMan(ssUseMan);

		// 领用日期
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// ssDate must match yyyy-MM-dd HH:mm:ss; if parsing fails the stack trace is printed, the
		// date stays unset and the save still goes ahead.
		try {
			po.setSsDate(simpleDateFormat.parse(ssDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 事由、事项，所用、用途
		po.setUses(uses);
		// 备注 
		po.setRemark(remark);
		// 保管人
		po.setSsStoreMan(ssStoreMan);
		// 领用人
		po.setSsPicker(ssPicker);
		// 领用类型
		if(ssTypeId!=null && !"".equals(ssTypeId)){
			// The type setter is called only when a non-empty id was sent.
			po.setSsTypeDefine(ssTypeId);
		}
		
		if(!CommonUtils.isEmpty(lyDeptId)){
			// lyDept is set only when CommonUtils.isEmpty reports a value, and that value must
			// parse as a Long.
			po.setLyDept(new Long(lyDeptId));
		}
		// 领用模式
		po.setSsMode("2");
		//if 领用退库
		if(mode.equals("returnStock")){
			// Return mode switches ssMode from 2 to 3 and negates the header total and each line's
			// amount and money by prefixing a minus sign; a line with amount 5 and money 12.50
			// then holds -5 and -12.50, while price keeps its sign. The loop needs at least one
			// detail element, since the arrays are null otherwise.
			po.setSsMode("3");
			po.setSsMoney(new BigDecimal("-" + po.getSsMoney().abs()));// 总金额
			for(int i = 0 ; i < amounts.length ; i++){
				amounts[i] = "-" + amounts[i];//数量
				moneys[i] = "-" + moneys[i];//总金额
			}
		}
		// 办公用品子表数据
		Object[] ssDetailArgs = new Object[] { goodsIds, amounts, prices, moneys,
					goodsNames, goodsUnits, goodsSpecs, useMans};

		// saveDirectOutStock receives the PO and the eight arrays in this fixed column order; a
		// non-null id is taken as stored, null as failure.
		Long ptId = new IntoOutStockBD().saveDirectOutStock(po, ssDetailArgs);

		// The initial text is always replaced by one of the two branches below.
		String datas = "正常";
		int success = 0;
		if (ptId != null) {
			success = 1;
			datas = "保存领用出库/领用退库信息成功";
		}else{
			datas = "保存领用出库/领用退库信息失败";
		}
		setMessage(success + "", datas);
		// Saving returns no body; the caller reads the outcome from the message.
		return "";
	}    
	
    
    
    
    /**
     * 保存采购进货/物品退货信息
     * 
     * @return
     */
    public String saveIntoStock() {
        Element root = doc.getRootElement();
        // userId and domain default to an empty string when absent, but both must be numeric for
        // the conversions below.
        String userId = root.getChild("userId") == null ? "" : root.getChild("userId").getValue();
        String domain = root.getChild("domain") == null ? "" : root.getChild("domain").getValue();
        String ptTypeDefine = root.getChild("ptTypeDefine") == null ? "" : root.getChild("ptTypeDefine").getValue();
        String mode = root.getChild("mode") == null ? "" : root.getChild("mode").getValue();
        List childTableList = root.getChildren("childTableList");
        // Unlike the outbound save, this header is created unsigned with check flag N, in mode 1
        // and without a workflow.
        PtMasterPO po = new PtMasterPO();
        // 制单人
        po.setMakeMan(new Long(userId));
        // 制单时间
        po.setMakeDate(new Date());
        // 签字
        po.setCheckFlag("N");
        // 域ID
        po.setDomainid(Integer.parseInt(domain));
        // 采购模式
        po.setPtMode("1");
        //是否挂流程
        po.setPtHaveWorkFlow("0");
        // The type definition is stored only when a non-empty value was sent.
        if (!"".equals(ptTypeDefine) ) {// 分类定义
        	po.setPtTypeDefine(ptTypeDefine);
        }

        String[] goodsIds	= null;
		String[] amounts	= null;
		String[] prices		= null;
		String[] moneys		= null;
		String[] goodsNames	= null;
		String[] goodsUnits	= null;
		String[] goodsSpecs	= null;
        // Seven parallel arrays are filled, with no per-line user column; each detail element must
        // contain all seven children.
        if (childTableList != null && childTableList.size() > 0) {
    		goodsIds	= new String[childTableList.size()];
    		amounts		= new String[childTableList.size()];
    		prices		= new String[childTableList.size()];
    		moneys		= new String[childTableList.size()];
    		goodsNames	= new String[childTableList.size()];
    		goodsUnits	= new String[childTableList.size()];
    		goodsSpecs	= new String[childTableList.size()];
        	
            for (int i = 0; i < childTableList.size(); i++) {
                Element child = (Element) childTableList.get(i);
        		goodsIds[i]			= child.getChild("goodsId").getValue();
    			amounts[i]			= child.getChild("amount").getValue();
    			prices[i]			= child.getChild("price").getValue();
    			moneys[i]			= child.getChild("money").getValue();
    			goodsNames[i]		= child.getChild("goodsName").getValue();
    			goodsUnits[i]		= child.getChild("goodsUnit").getValue();
    			goodsSpecs[i]		= child.getChild("goodsSpecs").getValue();
            }
        }
        //销售退货
        if(mode.equals("salesreturn")){
        	// salesreturn switches ptMode from 1 to 4 and negates the header total and each line's
        	// amount and money by prefixing a minus sign, so amount 3 becomes -3 while price stays
        	// positive. It needs at least one detail element, as amounts is null otherwise.
        	po.setPtMode("4");
        	po.setPtMoney(new BigDecimal("-"+po.getPtMoney().abs()));
        	for(int i = 0 ; i < amounts.length ; i++){
        		amounts[i] = "-" + amounts[i];
        		moneys[i] = "-" + moneys[i];
        	}
        }
        
        // 采购子表数据
        Object[] ptDetailArgs = new Object[] { goodsIds, amounts, prices,
                moneys, goodsNames, goodsUnits, goodsSpecs};
        Map map = new HashMap();
        IntoOutStockBD bd = new IntoOutStockBD();
        // save returns a map whose success entry must be a Boolean; if the entry is missing,
        // unboxing it throws NullPointerException.
        map = bd.save(po, ptDetailArgs);
        boolean success = (Boolean) map.get("success");
        String dataStr = "正常";
        int isSuccess = 0;
        if (success) {
            isSuccess = 1;
            dataStr = "保存采购进货/物品退货信息成功";
        }else{
        	dataStr = "保存采购进货/物品退货信息失败";
        }
        setMessage(isSuccess + "", dataStr);
        // Returns null rather than an empty string; the outcome travels only through setMessage.
        return null;
    }
}
