/*
 * Handles the workflow events of a book purchase application through BooksDetailBD. setPO builds a
 * BooksDetailPO from the request and the session's domainId, and save passes it, with an optional
 * orgId, to BuyApplyAdd. update rebuilds the PO under the booksDetailId parameter for
 * BuyApplyUpdate, and complete passes only that id to BuyTransCompelete. Both of those BD calls
 * signal failure with the string "-1", which this class maps to a returned id of -1.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.booksmanager.bd.BooksDetailBD;
import com.cytenia.ezoffice.booksmanager.po.BooksDetailPO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BookWorkFlow {

	public Long save(HttpServletRequest httpServletRequest){
		BooksDetailBD bd = new BooksDetailBD();
		String org_id = null;
		if(httpServletRequest.getParameter("orgId")!=null)
			org_id = httpServletRequest.getParameter("orgId").toString();
		Long Id = null;
		
	    // org_id stays null when orgId is absent, and the id returned by BuyApplyAdd is passed
	    // back unchanged.
	    Id = bd.BuyApplyAdd(setPO(httpServletRequest),org_id);
		return Id;
	}
	
	public Long update(HttpServletRequest httpServletRequest){
		
		BooksDetailBD bd = new BooksDetailBD();
		// Throws NumberFormatException when booksDetailId is missing or non-numeric, before
		// anything is saved.
		Long bookDetailId = Long.valueOf(httpServletRequest.getParameter("booksDetailId"));		
		BooksDetailPO po = new BooksDetailPO();
		po = setPO(httpServletRequest);
		po.setId(bookDetailId);
		String org_id = null;
		if(httpServletRequest.getParameter("orgId")!=null)
			org_id = httpServletRequest.getParameter("orgId").toString();
		
		String info ="-1";
		info = bd.BuyApplyUpdate(po,org_id);
		// Only the exact string "-1" counts as failure; any other return, null included, keeps the
		// real id.
		if ("-1".equals(info)) {
			bookDetailId = new Long(-1);
		}	
		return bookDetailId;
		
	}
	
	public Long complete(HttpServletRequest httpServletRequest){
		BooksDetailBD bd = new BooksDetailBD();
		Long bookDetailId = Long.valueOf(httpServletRequest.getParameter("booksDetailId"));		
		
		String info ="-1";
		info = bd.BuyTransCompelete(bookDetailId);
		if ("-1".equals(info)) {
			bookDetailId = new Long(-1);
		}	
		return bookDetailId;
		
	}
	
	//为BooksDetailPO设值
	private BooksDetailPO setPO(HttpServletRequest request){
		String domainId = null;
		HttpSession session = request.getSession(true);
		// A session without domainId is stored as domain 0.
		domainId = (session.getAttribute("domainId")==null)? "0":session.getAttribute("domainId").toString();
		
		BooksDetailPO po = new BooksDetailPO();
		po.setDomainId(Long.valueOf(domainId));
		// "#.00" keeps two decimals and drops a leading zero, so "12.5" becomes "12.50" and "0.5"
		// becomes ".50", which Double.valueOf still reads as 0.5.
		DecimalFormat pricefmt = new DecimalFormat("#.00");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// String.valueOf turns a missing parameter into the text "null", and that text is what
		// gets stored.
		po.setBookConcern((new StringBuilder(String.valueOf(request.getParameter("bookConcern")))).toString());
		po.setBookConcernTimes((new StringBuilder(String.valueOf(request.getParameter("bookConcernTimes")))).toString());
	    po.setBookName((new StringBuilder(String.valueOf(request.getParameter("bookName")))).toString());
	    String tmpPrice = "0.00";
	    // An absent, empty or literal "null" price is stored as 0.00.
	    if(request.getParameter("price")!=null&&!"null".equals(request.getParameter("price")) 
	    		&&!"".equals(request.getParameter("price"))){
	    	tmpPrice = pricefmt.format(Double.valueOf((new StringBuilder(String.valueOf(request.getParameter("price")))).toString()));
	    }
	    po.setPrice(Double.valueOf(tmpPrice));
	    // proposerId is set only when a usable value is present; otherwise the PO keeps its own
	    // default.
	    if(request.getParameter("proposerId")!=null&&!"null".equals(request.getParameter("proposerId"))
	    		&&!"".equals(request.getParameter("proposerId")))
	    po.setProposerId(Long.valueOf((new StringBuilder(String.valueOf(request.getParameter("proposerId")))).toString()));
		po.setProposerName((new StringBuilder(String.valueOf(request.getParameter("proposerName")))).toString());
		try {
			// A missing proposeTime arrives as "null", parse fails, the exception is printed, and
			// proposeTime is left unset.
			po.setProposeTime(formatter.parse((new StringBuilder(String.valueOf(request.getParameter("proposeTime")))).toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// Every PO built here starts at status 0.
		po.setStatus(new Integer(0));
		return po;
	}

}
