package com.cytenia.ezoffice.boardroom.actionsupport;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.bd.MatrixToImageWriter;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	private String action;
	private NewBoardRoomTypePO newBoardRoomTypePO;
	private ConferenceTagPO conferenceTagPO;
	private VideoBoardroomClassifyPO videoBoardroomClassifyPO;
	private BoardRoomPO boardRoomPO;
	private VideoBoardRoomPO videoBoardRoomPO;
	private VideoBoardroomApplyPO videoBoardroomApplyPO;
	private String boardroomId;
	private String principal;
	private String principalName;
	private String userScopeId;
	private String principalMiddle;
	private String principalMiddleName;
	private String principalLow;
	private String principalLowName;
	private String type;
	private String startURL;
	private String searchStartDate;
	private String searchEndDate;

	/**
	 * generate qr code for the meeting apply id
	 */
	public String qrCode() {
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		String content = boardroomApplyId;
		String jsonStr = "{\"flag\":\"生成二维码失败！\"}";
		try {
			String path = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + "boardroom" + File.separator + "";
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 200, 200, hints);
			File file1 = new File(path, boardroomApplyId + ".jpg");
			if (!isInsideFolder(new File(path), file1)) {
				throw new IOException("invalid file name: " + boardroomApplyId);
			}
			MatrixToImageWriter.writeToFile(bitMatrix, "jpg", file1);
			EncryptUtil encryptUtili = new EncryptUtil();
			String urldlcode = encryptUtili.getSysEncoderKeyVlaue("FileName", boardroomApplyId + ".jpg", "dir");
			jsonStr = "{\"flag\":\"" + boardroomApplyId + ".jpg\", \"dlcode\":\"" + urldlcode + "\",\"boardroomApplyId\":" + boardroomApplyId + "}";
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.setAttribute("qcCode", jsonStr);
		return "qrCode";
	}

	/**
	 * get signer list of one meeting
	 */
	public String meetingSignerList() {
		String boardroomApplyId = request.getParameter("boardroomApplyId");
		int iPageSize = CommonUtils.getUserPageSize(request);
		int iCurrentPage = 1;
		if (request.getParameter("startPage") != null) {
			iCurrentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String beanName = " po.signerName,po.signerUnit,po.signerDuty,po.signDate ";
		String fromPart = " com.cytenia.ezoffice.boardroom.po.BoardRoomMeetingSign po ";
		String wherePart = " where po.meetingId= :meetingId";
		String orderPart = "  order by po.signDate desc";
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("meetingId", boardroomApplyId);
		Page page = PageFactory.getHibernatePage(beanName,
				fromPart,
				wherePart,
				orderPart);
		page.setPageSize(iPageSize);
		page.setCurrentPage(iCurrentPage);
		page.setVarMap(varMap);
		JacksonUtil jsonUtil = new JacksonUtil();
		String[] columns = {"signerName", "signerUnit",  "signerDuty", "signDate"};
		List<Object[]> list = page.getResultList();
		System.out.println("list.size()---->" + list.size());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		String strOrg = jsonUtil.writeArrayJSON(columns, list, "id", "NewBoardRoomAction");
		strOrg = "{pager:" + "{pageCount:" + pageCount + "," + "recordCount:" + recordCount + "}," + "data:" + strOrg + "}";
		printResult("success", strOrg);
		return null;
	}


	/**
	 * query meeting sign info by meeting id
	 */
	public String querySignInfo() {
		String boardroomApplyId = request.getParameter("boardroomApplyId");

		String content = boardroomApplyId;
		String jsonStr = "{\"flag\":\"生成二维码失败！\"}";
		try {
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			Map map = boardRoomBD.getMeetingNoticeApplyById(Long.valueOf(boardroomApplyId));
			BoardroomMeetingNoticePO po = (BoardroomMeetingNoticePO) map.get("noticePo");

			BoardroomMeetingNoticeTimePO timePO = boardRoomBD.getNoticeTimePO(Long.valueOf(boardroomApplyId));
			String path = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + "boardroom" + File.separator + "";
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 200, 200, hints);
			File file1 = new File(path, boardroomApplyId + ".jpg");
			if (!isInsideFolder(new File(path), file1)) {
				throw new IOException("invalid file name: " + boardroomApplyId);
			}
			MatrixToImageWriter.writeToFile(bitMatrix, "jpg", file1);

			EncryptUtil encryptUtili = new EncryptUtil();
			encryptUtili.getSysEncoderKeyVlaue("FileName", boardroomApplyId + ".jpg", "dir");

			String picPath = "upload" + File.separator + "boardroom" + File.separator + "";

			picPath += boardroomApplyId + ".jpg";
			System.out.println("picPath------>" + picPath);

			request.setAttribute("picPath", picPath);
			String motif = po.getMeetingMotif();
			request.setAttribute("motif", motif);
			String address = po.getMeetingAddress();
			request.setAttribute("address", address);

			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
			String startDate = sdf3.format(timePO.getMeetingDate());
			// 开始、结束时间以秒数保存，转换为 时:分
			String startTime = timePO.getStartTime();
			String startMinute = ((Integer.parseInt(startTime) % 3600) / 60) + "";
			startMinute = startMinute.length() == 1 ? "0" + startMinute : startMinute;
			startTime = Integer.parseInt(startTime) / 3600 + ":" + startMinute;
			String endTime = timePO.getEndTime();
			String endMinute = ((Integer.parseInt(endTime) % 3600) / 60) + "";
			endMinute = endMinute.length() == 1 ? "0" + endMinute : endMinute;
			endTime = Integer.parseInt(endTime) / 3600 + ":" + endMinute;
			request.setAttribute("time", startDate + " " + startTime + "-" + endTime);
			request.setAttribute("boardroomApplyId", boardroomApplyId);
			request.setAttribute("imgName", boardroomApplyId + ".jpg");
			// 获取应签到的人员总数
			String needSignNum = boardRoomBD.getSumPersonById(Long.parseLong(boardroomApplyId));
			String remainSignNum = "";
			String alreadySignNum = "0";
			if (needSignNum.indexOf("未设定") != -1) {//获得的总人数不为固定值
				remainSignNum = "";
			} else {//获得的总人数为固定值
				alreadySignNum = boardRoomBD.getAlreadySignedNumber(Long.parseLong(boardroomApplyId));

				//计算出还需签到的人员数量
				remainSignNum = Integer.valueOf(needSignNum).intValue()
						- Integer.valueOf(alreadySignNum).intValue() + "";
			}
			request.setAttribute("alreadySignNum", alreadySignNum.equals("null") || alreadySignNum.equals("") ? "0" : alreadySignNum);
			request.setAttribute("remainSignNum", remainSignNum.equals("null") || remainSignNum.equals("") ? "0" : remainSignNum);

		} catch (Exception e) {
			e.printStackTrace();
		}


		return "qrCodeView";
	}

	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}


	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public NewBoardRoomTypePO getNewBoardRoomTypePO() {
		return newBoardRoomTypePO;
	}

	public void setNewBoardRoomTypePO(NewBoardRoomTypePO newBoardRoomTypePO) {
		this.newBoardRoomTypePO = newBoardRoomTypePO;
	}

	public BoardRoomPO getBoardRoomPO() {
		return boardRoomPO;
	}

	public void setBoardRoomPO(BoardRoomPO boardRoomPO) {
		this.boardRoomPO = boardRoomPO;
	}

	public String getBoardroomId() {
		return boardroomId;
	}

	public void setBoardroomId(String boardroomId) {
		this.boardroomId = boardroomId;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public VideoBoardRoomPO getVideoBoardRoomPO() {
		return videoBoardRoomPO;
	}

	public void setVideoBoardRoomPO(VideoBoardRoomPO videoBoardRoomPO) {
		this.videoBoardRoomPO = videoBoardRoomPO;
	}

	public VideoBoardroomApplyPO getVideoBoardroomApplyPO() {
		return videoBoardroomApplyPO;
	}

	public void setVideoBoardroomApplyPO(VideoBoardroomApplyPO videoBoardroomApplyPO) {
		this.videoBoardroomApplyPO = videoBoardroomApplyPO;
	}

	public String getStartURL() {
		return startURL;
	}

	public void setStartURL(String startURL) {
		this.startURL = startURL;
	}

	public String getSearchStartDate() {
		return searchStartDate;
	}

	public void setSearchStartDate(String searchStartDate) {
		this.searchStartDate = searchStartDate;
	}

	public String getSearchEndDate() {
		return searchEndDate;
	}

	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}

	public ConferenceTagPO getConferenceTagPO() {
		return conferenceTagPO;
	}

	public void setConferenceTagPO(ConferenceTagPO conferenceTagPO) {
		this.conferenceTagPO = conferenceTagPO;
	}

	public VideoBoardroomClassifyPO getVideoBoardroomClassifyPO() {
		return videoBoardroomClassifyPO;
	}

	public void setVideoBoardroomClassifyPO(VideoBoardroomClassifyPO videoBoardroomClassifyPO) {
		this.videoBoardroomClassifyPO = videoBoardroomClassifyPO;
	}

	public String getPrincipalMiddle() {
		return principalMiddle;
	}

	public void setPrincipalMiddle(String principalMiddle) {
		this.principalMiddle = principalMiddle;
	}

	public String getPrincipalMiddleName() {
		return principalMiddleName;
	}

	public void setPrincipalMiddleName(String principalMiddleName) {
		this.principalMiddleName = principalMiddleName;
	}

	public String getPrincipalLow() {
		return principalLow;
	}

	public void setPrincipalLow(String principalLow) {
		this.principalLow = principalLow;
	}

	public String getPrincipalLowName() {
		return principalLowName;
	}

	public void setPrincipalLowName(String principalLowName) {
		this.principalLowName = principalLowName;
	}

	public String getUserScopeId() {
		return userScopeId;
	}

	public void setUserScopeId(String userScopeId) {
		this.userScopeId = userScopeId;
	}
}
