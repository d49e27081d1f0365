/*
 * Serves the presentation layer with boardroom, video boardroom, meeting notice and receipt
 * operations. This object keeps no state of its own beyond the static logger. Two call shapes
 * recur throughout. One packs the arguments into a ParameterGenerator in the callee's parameter
 * order and passes the bean method's name to BoardRoomEJBProxy.invoke. The other constructs a
 * BoardRoomEJBBean and calls it directly. Most methods absorb failures and hand back a preset
 * value, such as false, null, "", -1, 1, "0" or an empty collection, so callers must test for that
 * value. The three mail senders, getViewUsers, getUnviewUsers and getPercentage chain several of
 * these calls, build id strings and query fragments, and write their results into the request.
 */
package com.cytenia.ezoffice.boardroom.bd;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.boardroom.common.util.BoardRoomEJBProxy;
import com.cytenia.ezoffice.boardroom.ejb.BoardRoomEJBBean;
import com.cytenia.ezoffice.boardroom.ejb.BoardRoomEJBHome;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomApplyTypePO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomQSWorkflowPO;
import com.cytenia.ezoffice.boardroom.po.BoardRoomZPWorkflowPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeSonPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingNoticeTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingReceiptPO;
import com.cytenia.ezoffice.boardroom.po.BoardroomMeetingTimePO;
import com.cytenia.ezoffice.boardroom.po.BoardroomPersons;
import com.cytenia.ezoffice.boardroom.po.ConferenceTagPO;
import com.cytenia.ezoffice.boardroom.po.NewBoardRoomTypePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomClassifyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimeSetPO;
import com.cytenia.ezoffice.formhandler.MeetingNoticeWorkFlow;
import com.cytenia.ezoffice.information.common.util.MathUtil;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.i18n.Resource;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/*
 * 供表示层获得业务数据
 */
public class BoardRoomBD {
	/**
	 * Presentation-side facade over the boardroom business calls. Most methods either invoke
	 * BoardRoomEJB through the proxy by method name or call a new BoardRoomEJBBean directly.
	 * Failures are logged and a preset default is returned.
	 */
	private static Logger logger = Logger.getLogger(BoardRoomBD.class
			.getName());
	  /**
	   * Invokes "getBoardroomApplyIdByZfId" with zfId as its single String argument and returns
	   * the String it gives. Because the preset is "", an empty answer cannot be told apart from a
	   * failure. A failure only prints a stack trace and is not sent to the logger.
	   */
	  public String getBoardroomApplyIdByZfId(String zfId){
		  String result = "";
		  // The size given to ParameterGenerator matches the number of put calls that follow, here
		  // one. Most later methods size it the same way for their own argument count.
		  ParameterGenerator pg = new ParameterGenerator(1);
              try {
                  // invoke looks up the method by this name string. The put calls must match that
                  // method's parameters in order and type.
                  EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                          "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                  pg.put(zfId, String.class);
                  result = (String) ejbProxy.invoke("getBoardroomApplyIdByZfId", pg
                          .getParameters());
              } catch (Exception e) {
              	e.printStackTrace();
              }
		  return result;
	  }
	  
	  /**
	   * The argument is handed to the bean's getBoardroomApplyIdByQsId exactly as received. No
	   * trimming or null check happens here.
	   */
	  public String getBoardroomApplyIdByQsId(String zfId){
		  String result = "";
		  // Calls a newly constructed bean directly instead of going through the proxy lookup. On
		  // failure the stack trace is printed and "" is returned.
		  BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
              try {				 
            	  result = ejbBean.getBoardroomApplyIdByQsId(zfId);
              } catch (Exception e) {
              	e.printStackTrace();
              }
		  return result;
	  }
	    /**
	     * Loads the apply through the proxy call "selectBoardroomApply" and reads the
	     * BoardRoomApplyPO stored under the key "boardroomApplyPO". It then reports whether userId
	     * is one of the ids in that PO's swPersonId string. getUnviewUsers and getPercentage read
	     * the same map key.
	     */
	    public boolean isSwPersonId(String recordId,String userId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                pg.put(recordId, Long.class);
                Map map = (Map) ejbProxy.invoke("selectBoardroomApply", pg
                        .getParameters());
                BoardRoomApplyPO po =(BoardRoomApplyPO)map.get("boardroomApplyPO");
                // A failed lookup, a null map or a null PO all end in the catch below, so any
                // failure reads as false.
                if(!StringUtils.isEmpty(po.getSwPersonId())){
                	// swPersonId holds ids each wrapped in "$", for example "$12$$34$". Searching
                	// for "$"+userId+"$" means user 1 does not match inside "$12$".
                	if(po.getSwPersonId().indexOf("$"+userId+"$")!=-1){
                		result = true;
                	}
                }
            } catch (Exception ex) {
                logger
                        .error("selectBoardroomApply BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            // A return inside finally discards any Throwable that escapes the catch, such as an
            // Error, so the caller only ever sees the boolean.
            return result;
        }
    }

    /**
     * Invokes "getBoardRoomListInfo" with boardroomId and then searchDate, both as String, and
     * returns the String result. A failure logs the message, prints the trace and returns "".
     */
    public String getBoardRoomListInfo(String boardroomId, String searchDate) {
		String result = "";
		try {			
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(boardroomId, String.class);
			pg.put(searchDate, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
			"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			result = (String) ejbProxy.invoke("getBoardRoomListInfo", pg
			.getParameters());

		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return result;
	}
    /**
     * Invokes "canceledBoardroomApply" with the apply id as Long and one meeting time id as
     * String. A failure is logged with the text "deleteBoardroomApply BD Exception", which matters
     * when searching the logs for this method.
     */
    public boolean canceledBoardroomApply(Long boardroomApplyId,String meetingTimeId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                pg.put(boardroomApplyId, Long.class);
                pg.put(meetingTimeId,String.class);
                ejbProxy.invoke("canceledBoardroomApply", pg.getParameters());
                result = true;
            } catch (Exception ex) {
                logger
                        .error("deleteBoardroomApply BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            // true means only that the remote call completed without an exception.
            return result;
        }
    }
    
    /**
     * Calls backBoardroomApply on a new bean and returns its boolean. false therefore covers both
     * a refusal from the bean and a caught exception, and the exception is also printed.
     */
    public boolean backBoardroomApply(Long boardroomApplyId,String meetingTimeId) {
        boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {            	
                result = ejbBean.backBoardroomApply(boardroomApplyId, meetingTimeId);                
            } catch (Exception ex) {
                logger.error("backBoardroomApply BD Exception:"+ ex.getMessage());
                ex.printStackTrace();
            }
        } finally {
            return result;
        }
    }
    
    
	/**
	 * Invokes "deleteBoardroomApplyAccordingToMeetingTime" with the apply id as Long and the
	 * meeting time id as String. true only means that invoke returned without throwing. The bean's
	 * reply is not read.
	 */
	public boolean deleteBoardroomApplyAccordingToMeetingTime( Long boardroomApplyId,String boardroomMeetingTimeId){
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                pg.put(boardroomApplyId, Long.class);
                pg.put(boardroomMeetingTimeId,String.class);
                ejbProxy.invoke("deleteBoardroomApplyAccordingToMeetingTime", pg.getParameters());
                result = true;
            } catch (Exception ex) {
                logger.error("deleteBoardroomApplyAccordingToMeetingTime BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}

	/**
	 * Returns the PO that "loadBoardRoomZPWorkflowPO" gives, or null when invoke throws. The id is
	 * declared with the type name string "Long" rather than Long.class, and this class uses both
	 * forms for Long arguments.
	 */
	public BoardRoomZPWorkflowPO loadBoardRoomZPWorkflowPO(Long id){
		BoardRoomZPWorkflowPO po = null;
		ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(id, "Long");
            po = (BoardRoomZPWorkflowPO) ejbProxy.invoke("loadBoardRoomZPWorkflowPO", pg.getParameters());

        } catch (Exception e) {
        	e.printStackTrace();
        } 
		return po;
	}
	
		/**
		 * Goes through invoke and reports true once the call returns.
		 * modiBoardRoomQSWorkflowStatus below instead returns the bean's own boolean.
		 */
		public boolean modiBoardRoomZPWorkflowStatus(Long id,String status){
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(2);
        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                pg.put(id, "Long");
                pg.put(status,String.class);
                ejbProxy.invoke("modiBoardRoomZPWorkflowStatus", pg.getParameters());
               result = true;
            } catch (Exception ex) {
                logger.error("modiBoardRoomZPWorkflowStatus BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
		
	}
		/**
		 * Calls the bean directly with id and status. A caught exception is logged and leaves
		 * false, the same value a refusal from the bean would give.
		 */
		public boolean modiBoardRoomQSWorkflowStatus(Long id,String status){
		    boolean result = false;
		    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
            try {
                try {
                    result = ejbBean.modiBoardRoomQSWorkflowStatus(id, status);                    
                } catch (Exception ex) {
                    logger.error("modiBoardRoomQSWorkflowStatus BD Exception:"
                                    + ex.getMessage());
                }
            } finally {
                return result;
            }
			
		}

	    /**
	     * Three outcomes are possible: the id cast from invoke's result, -1 after an exception, or
	     * null if invoke returns null without throwing, since result starts as null.
	     */
	    public Long addBoardRoomZPWorkflowPO(BoardRoomZPWorkflowPO po) {
		    Long result = null;
		    ParameterGenerator pg = new ParameterGenerator(1);

	        try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                 pg.put(po,BoardRoomZPWorkflowPO.class);
	                 result = (Long) ejbProxy.invoke("addBoardRoomZPWorkflowPO", pg.getParameters()); 
	                  	           
	            } catch (Exception ex) {
	            	// -1 marks a failed call. A real id is returned only when invoke succeeds.
	            	result = new Long("-1");
	                logger.error("addBoardRoomZPWorkflowPO BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	  	}
	   /**
	    * Direct bean call with the same three outcomes as addBoardRoomZPWorkflowPO: the bean's id,
	    * -1 after an exception, or null if the bean itself returns null.
	    */
	   public Long addBoardRoomQSWorkflowPO(BoardRoomQSWorkflowPO po) {
		    Long result = null;
		    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();       
	        try {
	            try {	            	
			         result = ejbBean.addBoardRoomQSWorkflowPO(po); 	           
	            } catch (Exception ex) {
	            	// -1 marks a failed call, as in addBoardRoomZPWorkflowPO.
	            	result = new Long("-1");
	                logger.error("addBoardRoomQSWorkflowPO BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	  	}
        /**
         * Invokes "deleteBoardroomEvent" with the apply id and the event id, the same argument
         * pair that setEvent further down sends to its own bean method. A failure is logged under
         * the "deleteBoardroomApply" label.
         */
        public boolean deleteBoardroomEvent(Long boardroomApplyId, String eventId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(2);
        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                pg.put(boardroomApplyId, Long.class);
                pg.put(eventId,String.class);
                ejbProxy.invoke("deleteBoardroomEvent", pg.getParameters());
                result = true;
            } catch (Exception ex) {
                logger
                        .error("deleteBoardroomApply BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
    }
    /**
     * Sends the apply id, status and userId in that order. The bean must expect exactly this
     * order, and true means only that invoke did not throw.
     */
    public boolean updateSignBoardroomInfo(Long boardroomApplyId, String status, String userId) {
    	boolean result = false;
    	    ParameterGenerator pg = new ParameterGenerator(3);
    	    try {
    	      try {
		        EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	            pg.put(boardroomApplyId, Long.class);
	            pg.put(status,String.class);
	            pg.put(userId,String.class);
	            ejbProxy.invoke("updateSignBoardroomInfo", pg.getParameters());
	            result = true;
             } catch (Exception ex) {
            	logger.error("updateSignBoardroomInfo BD Exception:" + ex.getMessage());
             }
        } finally {
            return result;
        }
    }
    /**
     * para travels as a single Object[] argument, so the bean receives the whole array rather than
     * its elements. Its contents are not checked here.
     */
    public Integer addBoardroom(BoardRoomPO boardroomPO, Object[] para) {
	    // 1 is preset and is also what a failed call returns, so 1 alone does not show whether the
	    // call ran.
	    Integer result = new Integer(1);
	    ParameterGenerator pg = new ParameterGenerator(2);    
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
		             pg.put(boardroomPO, BoardRoomPO.class);
	                 pg.put(para, Object[].class);	             
	                 result = (Integer) ejbProxy.invoke("addBoardroom", pg.getParameters());
	            	             
	            } catch (Exception ex) {
	                logger.error("addBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * Invokes "deleteBoardroom" with the id. Any exception is logged and reported as false, and
     * true says nothing about whether a row existed.
     */
    public boolean deleteBoardroom(Long boardroomId) {
	    boolean result = false;
	    ParameterGenerator pg = new ParameterGenerator(1);
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                pg.put(boardroomId, Long.class);
	                ejbProxy.invoke("deleteBoardroom", pg.getParameters());
	                result = true;
	            } catch (Exception ex) {
	                logger.error("deleteBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * boardroomIds is passed as one String. How it is split into separate ids is left to the bean.
     */
    public boolean deleteBatchBoardroom(String boardroomIds){
		boolean result = false;
	    ParameterGenerator pg = new ParameterGenerator(1);
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                pg.put(boardroomIds, String.class);
	                ejbProxy.invoke("deleteBatchBoardroom", pg.getParameters());
	                result = true;
	            } catch (Exception ex) {
	                logger.error("deleteBatchBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * Returns the BoardRoomPO from invoke, or null when the call throws, so callers must check for
     * null before reading fields.
     */
    public BoardRoomPO selectBoardroom(Long boardroomId) {
	    BoardRoomPO boardroomPO = null;
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                pg.put(boardroomId, Long.class);	
	                boardroomPO = (BoardRoomPO) ejbProxy.invoke("selectBoardroom", pg.getParameters());
	            } catch (Exception ex) {
	                logger.error("selectBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return boardroomPO;
	        }
	}
    /**
     * Sends the whole BoardRoomPO and returns the String the bean gives back. Only a thrown
     * exception leaves the "0" preset.
     */
    public String modiDoorNumber(BoardRoomPO boardroomPO) {
	    // "0" is returned when the call fails.
	    String result = "0";	     
	    ParameterGenerator pg = new ParameterGenerator(1);
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomPO, BoardRoomPO.class);
                    result = (String) ejbProxy.invoke("modiDoorNumber", pg.getParameters());
                  
	            } catch (Exception ex) {
	                logger.error("modiDoorNumber BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * Same argument shape as addBoardroom, the PO followed by the Object[] para, sent to
     * "modiBoardroom".
     */
    public Integer modiBoardroom(BoardRoomPO boardroomPO, Object[] para) {
	    // 1 is preset and is also returned when the call fails.
	    Integer result = new Integer(1);
	    ParameterGenerator pg = new ParameterGenerator(2);
	     
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomPO, BoardRoomPO.class);
                    pg.put(para, Object[].class);
                    result = (Integer) ejbProxy.invoke("modiBoardroom", pg.getParameters());
                  
	            } catch (Exception ex) {
	                logger.error("modiBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    
    /**
     * Besides the new id and -1, null is returned if invoke returns null without throwing, because
     * result starts as null.
     */
    public Long addBoardroomApply(BoardRoomApplyPO boardroomApplyPO, Long boardroomId, Long boardroomApplyTypeId,String sql) {
        Long result = null;
        ParameterGenerator pg = new ParameterGenerator(4);

        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                 pg.put(boardroomApplyPO,BoardRoomApplyPO.class);
                 pg.put(boardroomId,"Long");
                 pg.put(boardroomApplyTypeId,"Long");
                 pg.put(sql,String.class);    
                 result = (Long) ejbProxy.invoke("addBoardroomApply", pg.getParameters());
            } catch (Exception ex) {
            	// -1 marks a failed call. Parameters go in the order apply, boardroom id, type id,
            	// sql.
            	result = new Long("-1");
                logger.error("addBoardroomApply BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
  	}
    	
        /**
         * Returns the Map from "selectBoardroomApply", or null after a failure. Callers in this
         * class take the BoardRoomApplyPO from it under the key "boardroomApplyPO".
         */
        public Map selectBoardroomApply(Long boardroomApplyId) {
	    Map boardroomApply = null;
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                pg.put(boardroomApplyId, Long.class);	
	                boardroomApply = (Map) ejbProxy.invoke("selectBoardroomApply", pg.getParameters());
	            } catch (Exception ex) {
	                logger.error("selectBoardroomApply BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return boardroomApply;
	        }
	}
    
    
    /**
     * Direct bean call. The preset is an empty ArrayList, so a failure reads as an apply with no
     * meeting times. The exception is both printed and logged.
     */
    public List getMeetingTimeIdByApplyId(Long boardroomApplyId) {
        List result = new ArrayList();
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();

        try {
            try {
                result = ejbBean.getMeetingTimeIdByApplyId(boardroomApplyId);
            } catch (Exception ex) {
              ex.printStackTrace();
                logger.error("getMeetingTimeIdByApplyId BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
}
        
            
    public boolean modiBoardroomApply(BoardRoomApplyPO boardroomApplyPO, Long boardroomApplyTypeId, Long boardroomId, Long boardroomApplyType ,String sql) {
	    boolean result = false;
	    // Five parameters in this order: apply PO, apply type id, boardroom id, apply type, sql.
	    ParameterGenerator pg = new ParameterGenerator(5);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                pg.put(boardroomApplyPO, BoardRoomApplyPO.class);
	                pg.put(boardroomApplyTypeId, "Long");
	                pg.put(boardroomId, Long.class);
	                pg.put(boardroomApplyType, Long.class);
	                pg.put(sql, String.class);
                    // The return value of invoke is ignored. true below only records that no
                    // exception occurred.
                    ejbProxy.invoke("modiBoardroomApply", pg.getParameters());
                    result = true;
	            } catch (Exception ex) {
	                logger.error("modiBoardroomApply BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * Invokes "deleteBoardroomApply" with the id and reports whether that call completed without
     * an exception.
     */
    public boolean deleteBoardroomApply(Long boardroomApplyId) {
	    boolean result = false;
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomApplyId, Long.class);
                    ejbProxy.invoke("deleteBoardroomApply", pg.getParameters());
                    result = true;
	            } catch (Exception ex) {
	                logger.error("deleteBoardroomApply BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    
    
    /**
     * Calls the separate bean method "deleteEraseBoardroomApply" with the same single Long
     * argument as deleteBoardroomApply. true has the same limited meaning.
     */
    public boolean deleteEraseBoardroomApply(Long boardroomApplyId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
                try {
                    EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                            "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomApplyId, Long.class);
                    ejbProxy.invoke("deleteEraseBoardroomApply", pg.getParameters());
                    result = true;
                } catch (Exception ex) {
                    logger.error("deleteEraseBoardroomApply BD Exception:"
                                    + ex.getMessage());
                }
            } finally {
                return result;
            }
    }
   
    
    /**
     * Returns the List from "lookStateBoardroomApply", or the preset empty list after a failure.
     */
    public List lookStateBoardroomApply(Long boardroomId) {
	    List result = new ArrayList();
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                pg.put(boardroomId, Long.class);	
	                result = (List) ejbProxy.invoke("lookStateBoardroomApply", pg.getParameters());
	            } catch (Exception ex) {
	                logger.error("lookStateBoardroomApplyBD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * Returns the String that "isImpropriateTime" gives for the apply PO and boardroom id. A
     * failure returns "", which callers see the same as an empty answer from the bean.
     */
    public String isImpropriateTime(BoardRoomApplyPO boardroomApplyPO, Long boardroomId){
    	String isImpropriateTime="";
	    ParameterGenerator pg = new ParameterGenerator(2);
	     
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomApplyPO, BoardRoomApplyPO.class);
                    pg.put(boardroomId, "Long");
                    isImpropriateTime = (String) ejbProxy.invoke("isImpropriateTime", pg.getParameters());
                  
	            } catch (Exception ex) {
	                logger.error("isImpropriateTimeBD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return isImpropriateTime;
	        }

    }
    
    /**
     * Invokes "approveBoardroomApply" with the apply id. true means only that the call completed
     * without throwing.
     */
    public boolean approveBoardroomApply(Long boardroomApplyId) {
	    boolean result = false;
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomApplyId, Long.class);
                    ejbProxy.invoke("approveBoardroomApply", pg.getParameters());
                    result = true;
	            } catch (Exception ex) {
	                logger.error("approveBoardroomApply BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * Mirror of approveBoardroomApply that invokes "dissentBoardroomApply" with the same single
     * Long argument.
     */
    public boolean dissentBoardroomApply(Long boardroomApplyId) {
	    boolean result = false;
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(boardroomApplyId, Long.class);
                    ejbProxy.invoke("dissentBoardroomApply", pg.getParameters());
                    result = true;
	            } catch (Exception ex) {
	                logger.error("dissentBoardroomApply BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
    /**
     * scopeWhere is passed through as one String and the bean's String result is returned, or ""
     * after a failure.
     */
    public String maintenanceBoardRoom(String scopeWhere) {
	    String maintenanceBoardRoomIds = "";
	    ParameterGenerator pg = new ParameterGenerator(1);
	    try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(scopeWhere, String.class);
                    maintenanceBoardRoomIds =  (String)ejbProxy.invoke("maintenanceBoardRoom", pg.getParameters());
                  
	            } catch (Exception ex) {
	                logger.error("maintenanceBoardRoom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return maintenanceBoardRoomIds;
	        }
	}
    
    /**
     * Video counterpart of maintenanceBoardRoom, made on a direct bean instance with the same ""
     * preset.
     */
    public String maintenanceVideoBoardRoom(String scopeWhere) {
    	String maintenanceBoardRoomIds = "";
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
            	maintenanceBoardRoomIds = ejbBean.maintenanceVideoBoardRoom(scopeWhere);
            } catch (Exception ex) {
                logger.error("maintenanceVideoBoardRoom BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return maintenanceBoardRoomIds;
        }
    }
    
    
    /**
     * Returns the Boolean from "addBoardroomAppType" as a primitive. If invoke returned null, the
     * unboxing in the cast would throw NullPointerException inside the try, and that case also
     * ends as false.
     */
    public boolean addBoardroomAppType(BoardRoomApplyTypePO boardRoomAppTypePO) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
                try {
                    EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                            "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                 pg.put(boardRoomAppTypePO,BoardRoomApplyTypePO.class);  
                 // The remote result is unboxed into a boolean. A failed call leaves false.
                 result = (Boolean) ejbProxy.invoke("addBoardroomAppType", pg.getParameters());
                } catch (Exception ex) {
                    logger.error("addBoardroomAppType BD Exception:"
                                    + ex.getMessage());
                }
            } finally {
                return result;
            }
    }
    /**
     * Invokes "deleteBoardroomAppType" with one id. true only means that no exception was thrown.
     */
    public boolean deleteBoardroomAppType(Long bdroomAppTypeId) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                 pg.put(bdroomAppTypeId, Long.class);
	                 ejbProxy.invoke("deleteBoardroomAppType", pg.getParameters());
	                 result = true;
	            } catch (Exception ex) {
	                logger.error("deleteBoardroomAppType BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }  
    }
    /**
     * The ids travel as one String to "deleteBatchBoardroomAppType". Any splitting of that string
     * is done by the bean.
     */
    public boolean deleteBatchBoardroomAppType(String bdroomAppTypeIds){
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                 pg.put(bdroomAppTypeIds, String.class);
	                 ejbProxy.invoke("deleteBatchBoardroomAppType", pg.getParameters());
	                 result = true;
	            } catch (Exception ex) {
	                logger.error("deleteBatchBoardroomAppType BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }  
    }
    /**
     * Returns the type PO for the id, or null after a failure.
     */
    public BoardRoomApplyTypePO selectBoardroomAppType(Long bdroomAppTypeId){
        BoardRoomApplyTypePO boardRoomAppTypePO = null;
        ParameterGenerator pg = new ParameterGenerator(1);
		try {
	            try {
	                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	                 pg.put(bdroomAppTypeId, Long.class);
	                 boardRoomAppTypePO = (BoardRoomApplyTypePO) ejbProxy.invoke("selectBoardroomAppType", pg.getParameters());
	            } catch (Exception ex) {
	                logger.error("selectBoardroomAppType BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return boardRoomAppTypePO;
	        }  
    }
    /**
     * Sends the whole type PO. A null Boolean reply would end as false in the same way as in
     * addBoardroomAppType.
     */
    public boolean modiBoardroomAppType(BoardRoomApplyTypePO boardRoomAppTypePO){
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
                try {
                    EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                            "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                 pg.put(boardRoomAppTypePO,BoardRoomApplyTypePO.class);  
                 // Unboxed as in addBoardroomAppType. A failed call leaves false.
                 result = (Boolean) ejbProxy.invoke("modiBoardroomAppType", pg.getParameters());
                } catch (Exception ex) {
                    logger.error("modiBoardroomAppType BD Exception:"
                                    + ex.getMessage());
                }
            } finally {
                return result;
            }
    }
    /**
     * Returns the List for domainId from "selectBoardroomApplyType", or the preset empty list
     * after a failure.
     */
    public List selectBoardroomApplyType(String domainId){
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
                try {
                	pg.put(domainId, String.class);
                    EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                            "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                 result = (List) ejbProxy.invoke("selectBoardroomApplyType", pg.getParameters());
                 
                } catch (Exception ex) {        
                    logger.error("selectBoardroomApplyType BD Exception:"
                                    + ex.getMessage());
                }
            } finally {
                return result;
            }
    }
    
    /**
     * Passes userId, the Calendar nowDate, domainId and orgId in that order and returns the Map
     * from "getWeekMeeting". A failure leaves an empty HashMap and only prints the trace.
     */
    public Map getWeekMeeting(Long userId, Calendar nowDate, String domainId,
            String orgId) {
        Map weekMeeting = new HashMap();
        try {
            ParameterGenerator pg = new ParameterGenerator(4);
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userId, Long.class);
            pg.put(nowDate, Calendar.class);
            pg.put(domainId, String.class);
            pg.put(orgId, String.class);
            weekMeeting = (Map) ejbProxy.invoke("getWeekMeeting", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekMeeting;
    }
    
    
    /**
     * Returns the List for userId from "getTodayMeeting", or an empty list after a failure that is
     * only printed.
     */
    public List getTodayMeeting(Long userId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userId, Long.class);
            result = (List) ejbProxy.invoke("getTodayMeeting", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Same shape as getTodayMeeting, invoking "getNewMeeting" instead.
     */
    public List getNewMeeting(Long userId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userId, Long.class);
            result = (List) ejbProxy.invoke("getNewMeeting", pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    
    public String[] getBoardRoomInfo(String voitureId, String searchDate) {
		// 288 entries are kept when the call fails. On success the array is whatever the bean
		// returns.
		String[] boardRoomPlace = new String[24 * 12];
		try {			
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(voitureId, String.class);
			pg.put(searchDate, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
			"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			boardRoomPlace = (String[]) ejbProxy.invoke("getBoardRoomInfo", pg
			.getParameters());

		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return boardRoomPlace;
	}
    
    
    public String[] getEquipmentInfo(String voitureId, String searchDate) {
		// Same 288-entry fallback as getBoardRoomInfo.
		String[] boardRoomPlace = new String[24 * 12];
		try {			
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(voitureId, String.class);
			pg.put(searchDate, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
			"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			boardRoomPlace = (String[]) ejbProxy.invoke("getEquipmentInfo", pg
			.getParameters());

		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return boardRoomPlace;
	}
    
    /**
     * Declares SQLException and Exception, yet every Exception from the lookup is caught inside,
     * so callers get a map instead.
     */
    public Map getNewBoardNotyfyCount(String userID,String domainId) throws SQLException,Exception {
        // retInt starts as "0" but is put into the map only after invoke succeeds, so the "0"
        // preset never reaches the caller.
        String retInt = "0";
        Map resultMap = new HashMap();
        ParameterGenerator pg = new ParameterGenerator(7);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userID, String.class);
            pg.put(domainId, String.class);
            retInt = (String) ejbProxy.invoke("getNewBoardNotyfyCount",
                    pg.getParameters());
            // The count is returned under the key "meeting". A failed call returns an empty map.
            resultMap.put("meeting", retInt);
          
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return resultMap;
    }
    
    /**
     * Sends seven String filters in the order userId, personNum, boardtime, startTime, endTime,
     * equipment, domainId. The bean receives them in exactly that order, so callers must not swap
     * them. An empty list comes back after a failure.
     */
    public List selectBoardroomByConditions(String userId, String personNum,
            String boardtime, String startTime, String endTime,
            String equipment, String domainId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(7);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userId, String.class);
            pg.put(personNum, String.class);
            pg.put(boardtime, String.class);
            pg.put(startTime, String.class);
            pg.put(endTime, String.class);
            pg.put(equipment, String.class);
            pg.put(domainId, String.class);
            result = (List) ejbProxy.invoke("selectBoardroomByConditions",
                    pg.getParameters());
          
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return result;
    }
    
    /**
     * Takes the same seven arguments as selectBoardroomByConditions and sends them to the separate
     * bean method "selectBoardroomByConditionsNew".
     */
    public List selectBoardroomByConditionsNew(String userId, String personNum,
            String boardtime, String startTime, String endTime,
            String equipment, String domainId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(7);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userId, String.class);
            pg.put(personNum, String.class);
            pg.put(boardtime, String.class);
            pg.put(startTime, String.class);
            pg.put(endTime, String.class);
            pg.put(equipment, String.class);
            pg.put(domainId, String.class);
            result = (List) ejbProxy.invoke("selectBoardroomByConditionsNew",
                    pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return result;
    }
    
    /**
     * Takes the same seven arguments again and sends them to "selectBoardroomByConditionsForEvo".
     */
    public List selectBoardroomByConditionsForEvo(String userId, String personNum,
            String boardtime, String startTime, String endTime,
            String equipment, String domainId) {
        List result = new ArrayList();
        ParameterGenerator pg = new ParameterGenerator(7);
        try {
            EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                    "BoardRoomEJBLocal", BoardRoomEJBHome.class);
            pg.put(userId, String.class);
            pg.put(personNum, String.class);
            pg.put(boardtime, String.class);
            pg.put(startTime, String.class);
            pg.put(endTime, String.class);
            pg.put(equipment, String.class);
            pg.put(domainId, String.class);
            result = (List) ejbProxy.invoke("selectBoardroomByConditionsForEvo",
                    pg.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return result;
    }

    /**
     * Sends one BoardroomPersons PO to "addBoardroomPersons". true means only that no exception
     * was thrown.
     */
    public boolean addBoardroomPersons(BoardroomPersons po) {
        boolean result = false;
        ParameterGenerator pg = new ParameterGenerator(1);
        try {
                try {
                    EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                            "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                    pg.put(po, BoardroomPersons.class);
                    ejbProxy.invoke("addBoardroomPersons", pg.getParameters());
                 	result = true;
                } catch (Exception ex) {
                    logger.error("addBoardroomPersons BD Exception:"
                                    + ex.getMessage());
                }
            } finally {
                return result;
            }
    }
	/**
	 * The order is meetingTimeId, boardRoomApplyId, then endTime as an Integer. Both ids travel as
	 * Strings here, while other methods pass apply ids as Long.
	 */
	public boolean modifyBoardroomMeetingTimePO(String meetingTimeId,String boardRoomApplyId, Integer endTime){	
		boolean result = false;
		ParameterGenerator pg = new ParameterGenerator(3);
        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                pg.put(meetingTimeId, String.class);
                pg.put(boardRoomApplyId,String.class);
                pg.put(endTime,Integer.class);
                ejbProxy.invoke("modifyBoardroomMeetingTimePO", pg.getParameters());
               result = true;
            } catch (Exception ex) {
                logger.error("modifyBoardroomMeetingTimePO BD Exception:"+ ex.getMessage());
            }
        } finally {
            return result;
        }		
	}

	public String[][] getBoardRoomInfo2(String voitureId, String searchDate, Integer type) {
		// null is returned when the call fails.
		String[][] boardRoomPlace = null;
		try {			
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(voitureId, String.class);
			pg.put(searchDate, String.class);
			pg.put(type, Integer.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
			"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			boardRoomPlace = (String[][]) ejbProxy.invoke("getBoardRoomInfo2", pg.getParameters());

		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return boardRoomPlace;
	}

	/**
	 * Returns the String from "getOrgIdsByUserId", or null after a failure, so callers must handle
	 * null.
	 */
	public String getOrgIdsByUserId(String userId) {
		String ret = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(userId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			ret = (String) ejbProxy.invoke("getOrgIdsByUserId", pg.getParameters());

		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return ret;
	}
	
	/**
	 * Returns the String from "getGroupIdsByUserId", or null. getGroupIdByUserId further down
	 * calls a differently named bean method and splits its result into an array.
	 */
	public String getGroupIdsByUserId(String userId){
		String ret = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(userId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			ret = (String) ejbProxy.invoke("getGroupIdsByUserId", pg.getParameters());

		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return ret;
	}
	
	/**
	 * Passes applyId and meetingId as Longs. null, not an empty list, comes back after a failure.
	 */
	public List getExecuteStatusList(Long applyId,Long meetingId){
		List ret = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(applyId, Long.class);
			pg.put(meetingId, Long.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			ret = (List) ejbProxy.invoke("getExecuteStatusList", pg.getParameters());

		} catch (Exception e) {
			logger.error("error to getExecuteStatusList information :" + e.getMessage());
			e.printStackTrace();
		} 
		return ret;
	}
	
	/**
	 * Five arguments in the order applyId, meetingId, list, description, bespoIds. The List
	 * travels whole, and the bean's String reply is returned, or null after a failure.
	 */
	public String saveExecuteStatus(Long applyId,Long meetingId,List list,String description,String bespoIds){
		String ret = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(applyId, Long.class);
			pg.put(meetingId, Long.class);
			pg.put(list, List.class);
			pg.put(description, String.class);
			pg.put(bespoIds, String.class);
			
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			ret = (String) ejbProxy.invoke("saveExecuteStatus", pg.getParameters());

		} catch (Exception e) {
			logger.error("error to saveExecuteStatus information :" + e.getMessage());
			e.printStackTrace();
		} 
		return ret;
	}

	/**
	 * Passes tableId and recordId as Strings and returns the bean's reason text, or null after a
	 * failure.
	 */
	public String getCancelReason(String tableId, String recordId){
	    String res = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(tableId, String.class);
			pg.put(recordId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			res = (String) ejbProxy.invoke("getCancelReason", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return res;		
	}

		
	/**
	 * Returns the String array that sendMail reads as res1, or null after a failure. In that case
	 * sendMail leaves its mail fields empty.
	 */
	public String[] getReceiveMailUser(String boardroomApplyId){
	    String[] res = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(boardroomApplyId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			res = (String[]) ejbProxy.invoke("getReceiveMailUser", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return res;		
	}
	

	/**
	 * Returns the String array that sendMail reads as res2: a date string and two whole-second
	 * values. null comes back after a failure.
	 */
	public String[] getBoardroomMeetingTimeByAppId(String boardroomApplyId){
	    String[] res = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(boardroomApplyId, String.class);
			EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
					"BoardRoomEJBLocal", BoardRoomEJBHome.class);
			res = (String []) ejbProxy.invoke("getBoardroomMeetingTimeByAppId", pg.getParameters());
		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return res;		
	}
	
	
	/**
	 * Direct bean call that returns the res1 array for sendMailForVideoBdroom. A null here after a
	 * failure makes that method throw.
	 */
	public  String[] getReceiveMailUserForVideoBdroom(String applyId) {
    	 String[] res = null;
    	 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
    	 try {
    		 res = ejbBean.getReceiveMailUserForVideoBdroom(applyId);
    	 } catch(Exception e) {
    		 logger.error("error to load information :" + e.getMessage());
    		 e.printStackTrace();
    	 }
		 return res;	
	}
	
	/**
	 * Direct bean call that returns the res1 array for sendMailForMeetingNotice, or null after a
	 * failure.
	 */
	public  String[] getReceiveMailUserForMeetingNotice(String applyId) {
   	 String[] res = null;
   	 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
   	 try {
   		 res = ejbBean.getReceiveMailUserForMeetingNotice(applyId);
   	 } catch(Exception e) {
   		 logger.error("error to load information :" + e.getMessage());
   		 e.printStackTrace();
   	 }
		 return res;	
	}
	
	/**
	 * Looks up by meeting time id, not by apply id. The array becomes res2 in
	 * sendMailForVideoBdroom.
	 */
	public  String[] getVideoBoardroomMeetingTimeByAppId(String meetingId) {
	    String[] res = null;
	    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	    try {
	    	res = ejbBean.getVideoBoardroomMeetingTimeByAppId(meetingId);
	    } catch(Exception e) {
	    	 logger.error("error to load information :" + e.getMessage());
	    	 e.printStackTrace();
		}
		return res;
	}
	
	  /**
	   * Calls the bean's getMeetingNoticeApplyTimeById, the same call that
	   * getMeetingNoticeApplyTimeById further down makes. This one logs with a generic message and
	   * also prints the trace.
	   */
	  public List getNoticeMeetingTimeById(String noticeId) {
	    	List res = new ArrayList();
	    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	    	try {
	    		res = ejbBean.getMeetingNoticeApplyTimeById(noticeId);
	    	}
	    	catch(Exception e) {
	    		logger.error("error to load information :" + e.getMessage());
	   	    	 e.printStackTrace();
	    	}
			return res;
	    }
	
	/**
	 * Sends the meeting mail for a boardroom apply from the system sender. res1 holds 15 fields in
	 * a fixed order and res2 holds the date, start seconds and end seconds.
	 */
	public void sendMail(String boardroomApplyId, String domainId, HttpServletRequest httpServletRequest) throws Exception{
		// All five mail fields start empty, and only the res1 branch below fills them before the
		// send at the end.
		String mailsubject = ""; 
		String mailcontent = "";
		String mailtoId = "";
		String mailtoName = "";
		String posterName = "";
		
		// Both lookups run before any check, and each is null after its own failure.
		String[] res1 = getReceiveMailUser(boardroomApplyId);		
		String[] res2 = getBoardroomMeetingTimeByAppId(boardroomApplyId);
	   // Only a non-null res1 fills the mail. Otherwise the subject, content and recipients stay
	   // empty and sendInnerMail is still called.
	   if(res1!=null){	    	
		    // Each res1 field becomes "" when StringUtils.isEmpty reports it empty, so the
		    // concatenations below use "" in place of a missing value. The index order is fixed by
		    // what getReceiveMailUser returns.
		    String motif = StringUtils.isEmpty(res1[0])? "":res1[0]; 
			String attendee =  StringUtils.isEmpty(res1[1])? "":res1[1];
			String attendeeEmpId =  StringUtils.isEmpty(res1[2])? "":res1[2];
			String nonvoting =  StringUtils.isEmpty(res1[3])? "":res1[3];
			String nonvotingEmpId =  StringUtils.isEmpty(res1[4])? "":res1[4];
			String attendeeLeader =  StringUtils.isEmpty(res1[5])? "":res1[5];
			String attendeeLeaderId =  StringUtils.isEmpty(res1[6])? "":res1[6];
			String personNum =  StringUtils.isEmpty(res1[7])? "":res1[7];
			String name =  StringUtils.isEmpty(res1[8])? "":res1[8];
			String notePerson = StringUtils.isEmpty(res1[9])? "":res1[9];
			String notePersonName = StringUtils.isEmpty(res1[10])? "":res1[10];
			String emcee = StringUtils.isEmpty(res1[11])? "":res1[11];
			String emceename = StringUtils.isEmpty(res1[12])? "":res1[12];
			String swperson = StringUtils.isEmpty(res1[13])? "":res1[13];
			String swpersonid = StringUtils.isEmpty(res1[14])? "":res1[14];
		    // res2[0] must parse as "yyyy-MM-dd", and res2[1] and res2[2] must be whole numbers of
		    // seconds, or Long.parseLong throws.
		    String meetingtime = res2[0]; 
		    long starttime = Long.parseLong(res2[1]);
		    long endtime = Long.parseLong(res2[2]);		    
		    
		    // sdf reads the stored "yyyy-MM-dd" date, and sdf1 writes it back with 年, 月 and 日
		    // after the year, month and day.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
		    Date date1 = null;
		    // A parse failure is absorbed and leaves date1 null. sdf1.format(date1) in the subject
		    // line then throws NullPointerException, which leaves this method.
		    try {
				date1 = sdf.parse(meetingtime);
			} catch (ParseException e) {
				
			}		    
		    		    
		    // getSession(true) creates a session when none exists. A new session holds no locale
		    // attribute, so the toString below would throw on it.
		    HttpSession session = httpServletRequest.getSession(true);
			// The session must hold the Struts locale attribute, or toString throws. Each mail
			// label is read from the "mail" resource in that locale.
			String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
			String meetingChanel = Resource.getValue(local,"mail","mail.meetingChanel");//会议频道
			String time = Resource.getValue(local,"mail","mail.time");//时间
			String address = Resource.getValue(local,"mail","mail.address");//地址
			String boardroomName = Resource.getValue(local,"mail","mail.boardroomName");//会议室
			String meetingName = Resource.getValue(local,"mail","mail.meetingName");//会议名称
			// posterName is the localized system sender label and becomes the sender name of the
			// mail.
			posterName = Resource.getValue(local,"mail","mail.sysSender");
			
			//格式化时间
			String start_time = starttime%3600/60+"";
			// starttime and endtime are seconds into the day. For 30600, 30600 % 3600 / 60 gives
			// 30 minutes here and 30600 / 3600 gives 8 hours below, shown as "08:30". A zero
			// minute becomes "00", and one-digit values get a leading "0".
			String end_time = endtime%3600/60+"";
			// The zero case is set to "00" here. For any other single digit, the length check that
			// follows adds the leading zero.
			if((starttime%3600/60)==0){start_time = "00";}
			if((endtime%3600/60)==0){end_time = "00";}
			if(start_time.length()==1){start_time = "0"+start_time;}
			if(end_time.length()==1){end_time = "0"+end_time;}
			
			// Hours are zero-padded only from one digit to two. Example: 32400 seconds gives "09".
			String start = starttime/3600+"";
			if(start.length()==1){start = "0"+start;}
			String end = endtime/3600+"";
			if(end.length()==1){end = "0"+end;}
			    
			// The subject starts with the channel label, the time label, the Chinese date, then
			// HH:mm-HH:mm with no space after the date, then the room label and name. Example:
			// start 30600 and end 36000 put "08:30-10:00" right after the date.
			mailsubject = meetingChanel+" "+time+":"+sdf1.format(date1)+start+":"+start_time+"-"+end+":"+end_time+" "+boardroomName+":"+name ;
		    // The head count is shown as "(N人)" only when it is neither empty nor "0".
		    if( !"".equals(personNum) && !"0".equals(personNum)){
			    mailsubject+="("+personNum+"人)";
			    }
			    // The topic follows two spaces and the meeting-name label, after the optional head
			    // count.
			    mailsubject += "  "+meetingName+":"+motif;
			 
			  // The body is the same text as the subject.
			  mailcontent = mailsubject;
			  // Id and name fields are concatenated as they are, so each must already carry its
			  // own separators.
			  mailtoId = attendeeEmpId+nonvotingEmpId+attendeeLeaderId+notePerson+emcee+swpersonid;
			  mailtoName = attendee+nonvoting+attendeeLeader+notePersonName+emceename+swperson;
			 
		 }
	
	 	InnerMailBD innermailBD = new InnerMailBD();
	 	// The arguments are subject, content, sender name, a sender id of 0, recipient ids,
	 	// recipient names and the domain. The domainId parameter is used only here.
	 	innermailBD.sendInnerMail(mailsubject
	 			, mailcontent
	 			, posterName
	 			, new Long("0")
	 			, mailtoId
	 			, mailtoName
	 			, domainId);
	 }
	
	/**
	 * Sends a delete or cancel notice for a video meeting. The sender is the current user taken
	 * from the session, not the system sender.
	 */
	public void sendMailForVideoBdroom(String applyId, String meetingTimeId, String domainId, HttpServletRequest httpServletRequest, String flag) throws Exception {
			String mailsubject = ""; 
			String mailcontent = "";
			String mailtoId = "";
			String mailtoName = "";
			String posterName = "";
			// res1 comes from the video apply id and res2 from meetingTimeId, so each mail
			// describes one time slot of the apply.
			String[] res1 = getReceiveMailUserForVideoBdroom(applyId);		
			String[] res2 = getVideoBoardroomMeetingTimeByAppId(meetingTimeId);
			
		   // Both lookups must succeed. Otherwise the method throws instead of sending.
		   if(res1!=null&&res2!=null){	    	
			    // res1 here has eight fields, read in order into motif, applyemp, applyempname,
			    // attendeeLeader, attendeeLeaderId, mainvenue, administrator and
			    // administratorName.
			    String motif = StringUtils.isEmpty(res1[0])? "":res1[0]; 
				String applyemp =  StringUtils.isEmpty(res1[1])? "":res1[1];
				String applyempname =  StringUtils.isEmpty(res1[2])? "":res1[2];
				String attendeeLeader =  StringUtils.isEmpty(res1[3])? "":res1[3];
				String attendeeLeaderId =  StringUtils.isEmpty(res1[4])? "":res1[4];
				String mainvenue =  StringUtils.isEmpty(res1[5])? "":res1[5];
				String administrator = StringUtils.isEmpty(res1[6])? "":res1[6];
				String administratorName = StringUtils.isEmpty(res1[7])? "":res1[7];
				
			    // res2 has the same three-part layout as in sendMail: date, start seconds and end
			    // seconds. Seconds that are not numeric make Long.parseLong throw out of this
			    // method.
			    String meetingtime = res2[0]; 
			    long starttime = Long.parseLong(res2[1]);
			    long endtime = Long.parseLong(res2[2]);	    
			    
			    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
			    Date date1 = null;
			    // As in sendMail, a date that does not parse leaves date1 null, and the format
			    // call that builds times then throws.
			    try {
					date1 = sdf.parse(meetingtime);
				} catch (ParseException e) {
					
				}		    
			    		    
			    HttpSession session = httpServletRequest.getSession(true);
			    // The session must hold userName, userId and domainId. userId must parse as a Long
			    // for the sender id below.
			    String userName = session.getAttribute("userName").toString();
			    String userId = session.getAttribute("userId").toString();
				String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
				posterName = Resource.getValue(local,"mail","mail.sysSender");
				
				//格式化时间
				String start_time = starttime%3600/60+"";
				// Same seconds-into-the-day formatting as in sendMail. Example: 45000 seconds
				// gives "12:30".
				String end_time = endtime%3600/60+"";
				if((starttime%3600/60)==0){start_time = "00";}
				if((endtime%3600/60)==0){end_time = "00";}
				if(start_time.length()==1){start_time = "0"+start_time;}
				if(end_time.length()==1){end_time = "0"+end_time;}
				
				String start = starttime/3600+"";
				if(start.length()==1){start = "0"+start;}
				String end = endtime/3600+"";
				if(end.length()==1){end = "0"+end;}
				    
			    // Unlike sendMail, a space separates the date from the times. Example: start 30600
			    // and end 36000 give the Chinese date, a space, then "08:30-10:00".
			    String times = sdf1.format(date1)+" "+start+":"+start_time+"-"+end+":"+end_time;
				
				  // flag "delete" picks the deleted wording, and any other value picks the
				  // cancelled wording. flag must not be null.
				  if(flag .equals("delete")) {			
					  mailsubject = applyempname +"申请的"+ times +"主题为："+ motif +"的会议已被"+userName+"删除，主会场："+mainvenue+"。";
				  }else{
					  mailsubject = applyempname +"申请的"+ times +"主题为："+ motif + "的会议已被"+userName+"取消，主会场："+mainvenue+"。";
				  }
				  // The body repeats the subject.
				  mailcontent = mailsubject;
				  mailtoId = applyemp+attendeeLeaderId+administrator;
				  // A comma separates the applicant's name from the rest, while the ids are joined
				  // with no separator.
				  mailtoName = applyempname+","+attendeeLeader+administratorName;
				  // The current user's account and password come from the session helpers. They
				  // are passed to the mail call together with the sender's name and id.
				  String mail_account = CommonUtils.getSessionUserAccount(httpServletRequest);	
				  String mail_pass =  CommonUtils.getSessionUserPassword(httpServletRequest);
				 
				InnerMailBD innermailBD = new InnerMailBD();
				// This overload also takes the sender's account and password from the session,
				// with a final true argument.
				innermailBD.sendInnerMail(mailsubject, mailcontent, "0", userName, new Long(userId), mailtoId, mailtoName, session.getAttribute("domainId").toString(),mail_account,mail_pass,true);									
		 }else{
			 throw new Exception("sendMailForVideoBdroom参数出错");
		 }
		}
		
		/**
		 * Builds and sends the cancellation mail for a meeting notice. Recipients are the notice
		 * creator plus the attendees, with any org ids first converted into user ids.
		 */
		public void sendMailForMeetingNotice(String applyId, String meetingTimeId, String domainId, HttpServletRequest httpServletRequest) throws Exception {
			String mailsubject = ""; 
			String mailcontent = "";
			String mailtoId = "";
			String mailtoName = "";
			String posterName = "";
			
			// res1 holds six fields, read below into the topic, creator id and name, attendee ids
			// and names, and the address.
			String[] res1 = getReceiveMailUserForMeetingNotice(applyId);	
			// The time rows are looked up by applyId. A null list leaves oldtimes empty, and the
			// mail is still sent.
			List res2 = getNoticeMeetingTimeById(applyId);
			
		   // When res1 is null every field stays empty, and sendInnerMail below is still called
		   // with those empty values.
		   if(res1!=null){	    	
			    String meetingmotif = StringUtils.isEmpty(res1[0])? "":res1[0]; 
				String meetingcreateid =  StringUtils.isEmpty(res1[1])? "":res1[1];
				String meetingcreatename =  StringUtils.isEmpty(res1[2])? "":res1[2];
				String meetingattenderid =  StringUtils.isEmpty(res1[3])? "":res1[3];
				String meetingattendername =  StringUtils.isEmpty(res1[4])? "":res1[4];
				String meetingaddress =  StringUtils.isEmpty(res1[5])? "":res1[5];				
				
				// oldtimes gathers every time slot of the notice into one line for the subject.
				String oldtimes = "";
				if(res2!=null){	
					// The first loop turns each row into a normalised date string and four
					// two-digit time parts, kept in parallel arrays. The second loop joins them.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String[] olddestineDate = new String[res2.size()];
					String[] oldstartHour = new String[res2.size()];
					String[] oldstartMinutes= new String[res2.size()];
					String[] oldendHour= new String[res2.size()];
					String[] oldendMinutes= new String[res2.size()];
					for (int i = 0; i < res2.size(); i++) {
						String[] obj = (String[]) res2.get(i);
						try {
							// A row whose date does not parse leaves its olddestineDate slot null.
							// olddestineDate[i].toString() in the second loop then throws
							// NullPointerException.
							Date dates = format.parse(obj[0]);
							olddestineDate[i] = new SimpleDateFormat("yyyy-MM-dd").format(dates);
						} catch (java.text.ParseException e) {
							e.printStackTrace();
						}
						// Each time row is String[]{date "yyyy-MM-dd", start seconds, end
						// seconds}. Example: start 30600 and end 36000 give "08:30" to "10:00".
						long start_time = Long.valueOf(obj[1].toString());
						long end_time = Long.valueOf(obj[2].toString());
						String dateBeginHH = start_time / 3600 + "";
						if (dateBeginHH.length() < 2)
							dateBeginHH = "0" + dateBeginHH;
						String dateBeginMM = start_time % 3600 / 60 + "";
						if (dateBeginMM.length() < 2)
							dateBeginMM = "0" + dateBeginMM;
						String dateEndHH = end_time / 3600 + "";
						if (dateEndHH.length() < 2)
							dateEndHH = "0" + dateEndHH;
						String dateEndMM = end_time % 3600 / 60 + "";
						if (dateEndMM.length() < 2)
							dateEndMM = "0" + dateEndMM;
						oldstartHour[i] = dateBeginHH;
						oldstartMinutes[i] = dateBeginMM;
						oldendHour[i] = dateEndHH;
						oldendMinutes[i] = dateEndMM;
					}

					// A single Calendar is reset from each slot's date, so nothing carries over
					// between rows.
					Calendar now = Calendar.getInstance();
					SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
					SimpleDateFormat fomatter2 = new SimpleDateFormat("yyyy-MM-dd");
					int j=0;
					for(int i=0;i<olddestineDate.length;i++){
						try {
							now.setTime(fomatter2.parse(olddestineDate[i].toString()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Each slot is a Chinese date followed by "HH:mm-HH:mm" and a space. The
						// space left after the last slot is removed below.
						oldtimes+=fomatter.format(now.getTime())+getTime(oldstartHour[i].toString())+":"+getTime(oldstartMinutes[i].toString())+"-"+getTime(oldendHour[i].toString())+":"+getTime(oldendMinutes[i].toString())+" ";			
						j++;
					}
					// Trims the trailing space. An empty string, meaning no time rows, is left as
					// it is.
					if(!oldtimes.equals("")&&!oldtimes.equals("null")){
						oldtimes = oldtimes.substring( 0,oldtimes.length()-1);
					}
				}
																	    
			    // The session must hold userName and the Struts locale. A missing attribute makes
			    // toString throw NullPointerException.
			    HttpSession session = httpServletRequest.getSession(true);
			    String user_name = session.getAttribute("userName").toString();
				String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
				posterName = Resource.getValue(local,"mail","mail.sysSender");
				
				// The subject lists the original times, topic and place, and says the meeting is
				// cancelled.
				mailsubject = "原"+oldtimes+" 主题为："+meetingmotif+"（"+meetingaddress+"）的会议因故取消！";
				mailcontent = mailsubject;
				
				// flow supplies isEmpty for the attendee check and getActUsers for converting the
				// cleaned id list.
				MeetingNoticeWorkFlow flow = new MeetingNoticeWorkFlow();
				//如果为其它人，要转换
				if(!flow.isEmpty(meetingattenderid))
				{
					// meetingattenderid can mix users and orgs. ConversionString splits it so each
					// kind is handled on its own.
					ConversionString con = new ConversionString(meetingattenderid);
					String userIdStr = con.getUserIdString();
					//本部门书写员和人事秘书获取
					String swyId = "";
					// getOrgIdString gives the org part of the attendee string. It is checked
					// against null, "" and the text "null" before use.
					String orgids = con.getOrgIdString();
					if(orgids != null && !orgids.equals("") && !orgids.equals("null"))
					{
						// Org ids in the attendee string are not mailed directly. They are swapped
						// for the ids that getSWYIdByOrgId returns for those orgs, and those ids
						// are appended after the user ids.
						swyId = this.getSWYIdByOrgId(orgids);
					}
	
					// The same three-way check guards the user part, so only a real value is
					// rewritten into the "$id$" form.
					if(userIdStr != null && !userIdStr.equals("") && !userIdStr.equals("null"))
					{
						// Rewrites the comma list from ConversionString as "$"-wrapped ids.
						// Example: "1,2" becomes "$1$$2$". The "\\$" in the replacement is needed
						// because a bare "$" in replaceAll's replacement text refers to a group.
						userIdStr = "$" + userIdStr.replaceAll(",", "\\$\\$") + "$";
					}
					userIdStr = userIdStr + swyId;
						
					//因为上面追过去的有可能是$$$,所以要换成$$,防止重复
					String temp = userIdStr.replaceAll("\\$\\$", "\\$");
					// Collapses the joined id string to one "$$" between ids. Example: "$1$$$2$"
					// becomes "$1$$2$" after the first replace, "$$1$$$$2$$" after this one, and
					// "$$1$$2$$" after the next. Running the three replaces in this order is what
					// turns a stray "$$$" left by appending swyId into an ordinary separator, so
					// no empty id is produced.
					temp = temp.replaceAll("\\$", "\\$\\$");
					temp = temp.replaceAll("\\$\\$\\$", "\\$");
						
					// Turns "$$" into commas and strips the outer pair. Example: "$$1$$2$$"
					// becomes ",1,2," and then "1,2", the comma list that getActUsers receives. An
					// empty string skips this block and stays empty.
					if (!"".equals(temp) && temp != null) {
						temp = temp.replaceAll("\\$\\$", ",");
						//去掉两边的,再拼装$,
						temp = temp.substring(1,temp.length() - 1);
						// Wraps the comma list from getActUsers back into the "$id$" form.
						// Example: "1,2" becomes "$1$$2$", so meetingattenderid ends up in the
						// same shape as the creator id placed before it.
						temp = "$" + flow.getActUsers(temp) + "$";
						temp = temp.replaceAll(",", "\\$\\$");
					}
						
					// After this, meetingattenderid holds the converted "$id$$id$" string, or ""
					// when temp was empty.
					meetingattenderid = temp;
				}
					
			    // The creator id is wrapped in "$" to match the converted attendee ids that follow
			    // it.
			    mailtoId ="$"+meetingcreateid+"$"+meetingattenderid;
	    		// The names are joined with one comma between the creator and the attendees. The
	    		// attendee names are used as stored.
	    		mailtoName = meetingcreatename + ","+meetingattendername ;
		 }	
		 // The sender is the system label with sender id 0, matching the call in sendMail.
		 InnerMailBD innermailBD = new InnerMailBD();
		 innermailBD.sendInnerMail(mailsubject
				, mailcontent
				, posterName
				, new Long("0")
				, mailtoId
				, mailtoName
				, domainId);
		}
		
		/**
		 * Adds a leading "0" only to a one-character value. Example: "8" becomes "08", and longer
		 * strings are returned unchanged.
		 */
		private String getTime(String str){
			
			str = str.length()==1? "0"+str:str;
			return str;
		}
		
		
	/**
	 * Returns the String from "getOrgIdStringByOrgId" for one org id, or null after a failure.
	 */
	public String getOrgIdStringByOrgId(String orgId){
		String res = null;
	    try {
	    	ParameterGenerator pg = new ParameterGenerator(1);
	        pg.put(orgId, String.class);

	        EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	        res = (String) ejbProxy.invoke("getOrgIdStringByOrgId", pg.getParameters());
	
		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return res;
	}
	
	
	public String[] getGroupIdByUserId (String userId){
		String[] res = null;
		String result = "";
	    try {
	    	ParameterGenerator pg = new ParameterGenerator(1);
	        pg.put(userId, String.class);

	        EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
	                "BoardRoomEJBLocal", BoardRoomEJBHome.class);
	       	result = (String) ejbProxy.invoke("getGroupIdByUserId", pg.getParameters());
	       	// Splits a comma list into ids. An empty or null result, or a failure, returns null
	       	// rather than an empty array.
	       	if(result!=null&& result.length()>0){
	       		// Example: "3,7" gives {"3", "7"}. A trailing comma adds no empty last element,
	       		// because split drops trailing empty strings.
	       		res = result.split(",");
	       	}
		} catch (Exception e) {
			logger.error("error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return res;
		
		
	}	
	
	/**
	 * 转发人员
	 * */
	public String toSendUser(String applyId,String ids,String names) {
		// Three Strings in the order applyId, ids, names. The bean's String reply is returned, or
		// null after a failure.
		String result = null;
		ParameterGenerator pg = new ParameterGenerator(3);
		try {
			try {
				EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
						"BoardRoomEJBLocal", BoardRoomEJBHome.class);
				pg.put(applyId, String.class);
				pg.put(ids, String.class); 
				pg.put(names, String.class); 
				result = (String) ejbProxy.invoke("toSendUser",
						pg.getParameters());
			} catch (Exception ex) {
				logger.error("toSendUser BD Exception:"
						+ ex.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
    /**
     * view, from and where are passed as query fragments and joined by the bean. Any value inside
     * where goes into the query text as written.
     */
    public List export2Excel(String view,String from,String where){
	   // The empty list is only a preset and is replaced by whatever invoke returns. Callers in
	   // this class still check the result for null before iterating.
	   List list = new ArrayList();
	   ParameterGenerator pg = new ParameterGenerator(3);
	   try {
			try {
				EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
						"BoardRoomEJBLocal", BoardRoomEJBHome.class);
				pg.put(view, String.class);
				pg.put(from, String.class); 
				pg.put(where, String.class); 
				list = (List) ejbProxy.invoke("export2Excel", pg.getParameters());
			} catch (Exception ex) {
				logger.error("export2Excel BD Exception:"
						+ ex.getMessage());
			}
		} finally {
			return list;
		}
    }
    
    /**
     * Like export2Excel, but map supplies values for the ":name" placeholders in where.
     */
    public List export2ExcelSafe(String view,String from,String where,Map map){
 	   // Result handling is the same as in export2Excel. map travels as the fourth argument, after
 	   // the three query fragments.
 	   List list = new ArrayList();
 	   ParameterGenerator pg = new ParameterGenerator(4);
 	   try {
 			try {
 				EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
 						"BoardRoomEJBLocal", BoardRoomEJBHome.class);
 				pg.put(view, String.class);
 				pg.put(from, String.class); 
 				pg.put(where, String.class); 
 				pg.put(map, Map.class); 
 				list = (List) ejbProxy.invoke("export2ExcelSafe", pg.getParameters());
 			} catch (Exception ex) {
 				logger.error("export2ExcelSafe BD Exception:"
 						+ ex.getMessage());
 			}
 		} finally {
 			return list;
 		}
     }
	
	
	/**
	 * Failures are only logged. The caller is never told.
	 */
	public void setEvent(Long boardRoomAplyId,String eventId){
		// Sends boardRoomAplyId and eventId, in that order, to the proxy call "setEvent".
		ParameterGenerator pg = new ParameterGenerator(2);
      try {
              EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                      "BoardRoomEJBLocal", BoardRoomEJBHome.class);
              pg.put(boardRoomAplyId, Long.class);
              pg.put(eventId,String.class);
              ejbProxy.invoke("setEvent", pg.getParameters());
         } catch (Exception ex) {
             logger.error("setEvent BD Exception:" + ex.getMessage());
         }
	}
	
	public void setEventForNotice(Long noticeId,String eventId){
		// Notice version of setEvent, made on a direct bean. Its failures are logged with the
		// "setEvent" label.
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
                ejbBean.setEventForNotice(noticeId, eventId);
           } catch (Exception ex) {
               logger.error("setEvent BD Exception:" + ex.getMessage());
           }
	}	
	
	
	
	
	/**查询出参会人员*/ 
	public List getViewUsers(String searchuserName,String searchOrg,String searchtype,HttpServletRequest request){//参数部分从方法中传过来
		// The apply id comes from the request parameter "id", not from the method arguments. A
		// null id skips the digit check.
		String boardroomApplyId = request.getParameter("id");
		String reg="^[0-9]*$";
		// The digit check matters because the id is concatenated into the query text below. The
		// pattern also accepts an empty string.
		if(boardroomApplyId != null && !boardroomApplyId.matches(reg)){
			throw new IllegalArgumentException("参数id不正确："+boardroomApplyId);
		}

		// searchuserName and searchOrg become the name and org filters below.
		String empName = searchuserName;
		String searchOrgName = searchOrg;

		String yhlx =  searchtype;
	    String viewSQL = " po.empId,po.empName,orgPO.orgId,orgPO.orgName,po.replyDate,empPO.userAccounts,empPO.empSex,empPO.imId ";//查询部分
	    // Joining empPO.organizations yields one row per person per org they belong to. A person
	    // in two orgs therefore appears under both.
	    String fromSQL = " com.cytenia.ezoffice.boardroom.po.BoardroomPersons po,"
	    	       + "com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO ";//from 部分
	   
	    // Only BoardroomPersons rows with status '100000' for this apply are listed.
	    String whereSQL =" where po.empId=empPO.empId "
	    		       + "and po.apply.boardroomApplyId="+boardroomApplyId+" and po.status='100000' ";//where 部分
	
	    // Name and org filters go in as named parameters with "%" on both sides. Each map key
	    // matches a ":name" placeholder in whereSQL.
	    Map safeMap = new HashMap();
	   
	    // A filter is added only when its text is not empty by StringUtils.isEmpty. The value goes
	    // into safeMap, not into the query text.
	    if (!StringUtils.isEmpty(empName)) {
	      whereSQL += " and po.empName like :empName ";//根据姓名查询全部参会人员
	      safeMap.put("empName", "%" + empName + "%");
	    }
	 
	   if (!StringUtils.isEmpty(searchOrgName)) {
	      whereSQL +=" and orgPO.orgName like :searchOrgName ";//根据机构查询全部参会人员
	      safeMap.put("searchOrgName", "%" + searchOrgName + "%");
	   }
	   		   
	   // Rows come back sorted by name, and the grouping loop below keeps that order inside each
	   // org.
	   whereSQL +=" order by po.empName";
	   
	    // Columns follow viewSQL: 0 empId, 1 empName, 2 orgId, 3 orgName, 4 replyDate, 5
	    // userAccounts, 6 empSex, 7 imId.
	    List list = export2ExcelSafe(viewSQL, fromSQL, whereSQL, safeMap);
	    
	    // Starts the IN list with -1 so it stays well formed when no one has replied. Each row's
	    // org id is appended, and repeats do no harm in an IN list.
	    String havingSQL =" po.orgId in (-1";
  	    // Example: two rows with org ids 4 and 9 give " po.orgId in (-1,4,9) ".
  	    if(list!=null&&list.size()>0){   		
      		for(int i=0;i<list.size();i++){
      			Object[] obj = (Object[]) list.get(i);
      			havingSQL += ","+obj[2].toString();
      		}
  	    }
    	havingSQL += ") ";
    	
	   // Looks up the name string of every org that holds a reader, ordered by orgIdString, to
	   // build the per-org groups.
	   List list_2 = export2Excel(" po.orgId,po.orgNameString "
		    		,  " com.cytenia.org.vo.organizationmanager.OrganizationVO po "
		    		, " where "+havingSQL+" order by po.orgIdString");
	   
	   // The raw rows and the org rows are also handed to the page as "list" and "list2".
	   request.setAttribute("list", list);
	   request.setAttribute("list2", list_2);
		
	   List listAll = new ArrayList();
	   // Formats each replyDate as "yyyy-MM-dd HH:mm:ss". A null replyDate becomes "".
	   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   // Gives one map per org with keys orgid, orgname and userlist. An org with no matching rows
	   // still appears, with an empty userlist.
	   if (list_2 != null && list_2.size() > 0) {
		// For each org every row of list is scanned, so the work grows with the number of orgs
		// times the number of rows.
		for (int i = 0; i < list_2.size(); i++) {
				Object[] obj0 = (Object[]) list_2.get(i);
				String orgid = obj0[0] != null ? obj0[0].toString() : "";
				
				Map map = new HashMap();
				map.put("orgid", orgid);
				// orgname is read with toString, so every org row needs a non-null name.
				map.put("orgname", obj0[1].toString());
				
				List list1 = new ArrayList();
				if (list != null && list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						Object[] obj1 = (Object[]) list.get(j);
						// Rows with a null org id never match and are left out of the grouped
						// result.
						if (obj1[2]!=null&&obj1[2].toString().equals(orgid)) {// 部门相同
							String date = obj1[4] != null ? sdf.format((Date)obj1[4]) : "";
					        // Every row here is a reader, so the flag is always "0". The layout
					        // matches the rows built in getUnviewUsers.
					        Object[] obj = {obj0[0],obj1[0],obj1[1],obj1[6],obj1[5],obj1[7],"0",date};
					        list1.add(obj);
						}
					}
				}
				map.put("userlist", list1);
				listAll.add(map);
		   	}
	      // Both returns hand back the same listAll, which is empty when no org rows came back.
	      return listAll;
       } 
		return listAll;
	}
	
	
	
	/**查询出未读人员*/ 
	public List getUnviewUsers(String searchuserName,String searchOrg,String searchtype,HttpServletRequest request){//参数部分从方法中传过来
		
		String boardroomApplyId = request.getParameter("id");
		String reg="^[0-9]*$";
		// id must be present and all digits. A null id throws NullPointerException here, and an
		// empty id passes the check but fails in new Long below.
		if(!boardroomApplyId.matches(reg)){
			throw new IllegalArgumentException("参数id不正确："+boardroomApplyId);
		}
		
        String empName = searchuserName;
	    String searchOrgName = searchOrg;
	       
	    // yhlx is compared with "wd" and "qb" further down. Any other value gives the full list
	    // without the qbcount attribute.
	    String yhlx =  searchtype;
    	// 该会议全部与会人员姓名，会议发起人
    	Map map = selectBoardroomApply(new Long(boardroomApplyId));
    	// If selectBoardroomApply fails it returns null, and this line throws
    	// NullPointerException.
    	BoardRoomApplyPO po = (BoardRoomApplyPO)map.get("boardroomApplyPO");
    	// These fields are read from the PO as stored. Each non-empty one is appended to idStr
    	// below.
    	String emcee = po.getEmcee();//主持人
    	String attendeeLeader = po.getAttendeeLeaderId();//列席领导
    	String notePerson = po.getNotePerson();//记录人
    	String attendee = po.getAttendeeEmpId();//信息接收人
    	String nonvoting = po.getNonvotingEmpId();//旁听人 
    	Long applyEmp = po.getApplyEmp();//申请人
    	String swEmp = po.getSwPersonId();//书写员id
    	
    	/**组合*/
	    String idStr = "";
	    // Each person field is appended as stored, in the "$id$" form that the split below
	    // expects. Only applyEmp is a Long, so it is wrapped here.
	    if(!StringUtils.isEmpty(emcee)){idStr += emcee;}
	    if(!StringUtils.isEmpty(attendeeLeader)){idStr += attendeeLeader;}
	    if(!StringUtils.isEmpty(attendee)){idStr += attendee;}
	    if(!StringUtils.isEmpty(nonvoting)){idStr += nonvoting;}
	    if(!StringUtils.isEmpty(applyEmp)){idStr += "$"+applyEmp+"$";}
	    if(!StringUtils.isEmpty(swEmp)){idStr += swEmp;}
	    
	    String notePersonId = null;
	  	// notePerson holds a name, not an id. The first employee whose name matches exactly
	  	// supplies the id, and no match adds nothing.
	  	if(!StringUtils.isEmpty(notePerson)){	    		
	  		Map noteMap = new HashMap();
	  		noteMap.put("notePerson", notePerson);
	    	List list_1 = export2ExcelSafe(" po.empId,po.empName "
	    		       , " com.cytenia.org.vo.usermanager.EmployeeVO po "//记录人id
	    		       ,  " where po.empName = :notePerson ", noteMap);
	    		if(list_1!=null&&list_1.size()>0){
	    			Object[] obj = (Object[])list_1.get(0);
	    			notePersonId = obj[0]+"";
	    		}
	    	
	    	}
	    if (!StringUtils.isEmpty(notePersonId)) {
		 idStr += "$" + notePersonId + "$";
		 }  
	 
	    // Reply times of the people found below are formatted as "yyyy-MM-dd HH:mm:ss" for
	    // display.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    
	    // 已读人员id、读会时间,通过表查询出全部已读人员id和发送人员相交，剩余就是未读人员
	    String viewSQL_2 = " po.empId,po.empName,po.replyDate "; // 查询部分
	    String fromSQL_2 = " com.cytenia.ezoffice.boardroom.po.BoardroomPersons po "; // from 部分
	    String whereSQL_2 = " where po.apply.boardroomApplyId="
			+ boardroomApplyId + " and po.status='100000'";// where 部分
	    
	    String  groupBy_2 = " where po.apply.boardroomApplyId="
		+ boardroomApplyId;
	    
	    // Rows here are the people with status '100000' on this apply: column 0 is empId, 1 is
	    // empName, 2 is replyDate. Their count becomes ydcount.
	    List list_2 = export2Excel(viewSQL_2, fromSQL_2, whereSQL_2);
	    
	    int ydcount = 0;//已读个数
	    if(list_2 != null && list_2.size() > 0){
	    	ydcount = list_2.size();
	    }
	    // ydcount and the raw rows are published as "ydcount" and "list_2" before any filtering by
	    // mode.
	    request.setAttribute("ydcount", ydcount+"");
	    request.setAttribute("list_2", list_2);
	    String ydIds = "";
	    // timeMap maps each empId string from these rows to its formatted reply time. The row
	    // builder below reads it when a person is marked with flag "0".
	    Map timeMap = new HashMap();
	    if (list_2 != null && list_2.size() > 0) {
		for (int i = 0; i < list_2.size(); i++) {
				Object[] obj = (Object[]) list_2.get(i);
				// obj[0] must be non-null, since toString is called on it.
				String id = obj[0].toString();
		    	// ydIds collects the read ids with a trailing comma, for example "12,3,", for the
		    	// lookup made when each row is built.
		    	ydIds +=  obj[0]+",";
		    	String date = obj[2] != null ? sdf.format((Date)obj[2]) : "";
				timeMap.put(id, date);
		    	// With searchtype "wd", every id that has already replied is removed from idStr,
		    	// so only unread people stay. Other types keep the full list. searchtype must not
		    	// be null.
		    	if(yhlx.equals("wd")){
		    		if(idStr.indexOf("$" + obj[0] + "$")!=-1){//选择未读，之外所有人员
		    			// replaceAll removes every occurrence, so a person listed twice is removed
		    			// from both places. Example: idStr "$5$$7$$5$" with id 5 gives "$7$".
		    			idStr = idStr.replaceAll("\\$" + obj[0] + "\\$","");
		    			}
		    		}
		   	}
    	}   
    	
		String empIds = "";
		logger.debug("getUnviewUsers++++idStr:"+idStr);
		if (!StringUtils.isEmpty(idStr)) {
			// idStr is a run of "$id$" pieces. Wrapping it once more and splitting on "$$" gives
			// the bare ids. Example: "$1$$2$" becomes "$$1$$2$$", which splits to ["", "1", "2"].
			// The leading empty piece is skipped below and trailing empty pieces are dropped by
			// split.
			idStr = "$" + idStr + "$";
			String[] ids = idStr.split("\\$\\$");
			// Each IN list holds at most 500 ids after a leading -1, which keeps the list
			// non-empty. Up to 500 ids give one list with no "_" separator.
			if(ids.length<=500){
				empIds = "-1";
				for (int i = 0; i < ids.length; i++) {
					// Empty pieces from the split are skipped, so the list holds only real ids.
					// Example: ["", "1", "2"] gives "-1,1,2".
					if (!StringUtils.isEmpty(ids[i])) {
						empIds += "," + ids[i];
					}
				}
			}else{
				// Above 500 ids, the lists are joined with "_" and each later becomes its own IN
				// clause. Example: 1200 ids give chunks of 500, 500 and 200, so three "po.empId in
				// (...)" clauses are joined with or.
				int n = ids.length / 500;
				// Chunk i covers indexes i*500 through i*500+499. The loop stops once i*500
				// reaches the array length, so the last chunk may be shorter.
				for(int i=0;i*500<ids.length;i++){
					String str = "-1";
					for(int j=0;j<500&&i*500+j<ids.length;j++){
						if(!StringUtils.isEmpty(ids[i*500+j])){
							str += ","+ids[i*500+j];
						}
					}
					if(!"".equals(str)&&str.length()>0){
							empIds += str+"_";
						}
				}
			}
		}
		logger.debug("getUnviewUsers++++empIds:"+empIds);
		
		//inSql
		 String inSql = "";
	     // Removes the trailing "_" before splitting. Each chunk becomes "po.empId in (...)", and
	     // every chunk except the last is followed by "or".
	     if(empIds!=null&&!empIds.equals("")&&!empIds.equals("null")&&empIds.length()>0){
	    	 if(empIds.endsWith("_")){
	    		 empIds = empIds.substring(0, empIds.length()-1);
	    	 }
	    	 // Splitting on "_" turns each chunk back into its own comma list for one IN clause.
	    	 String[] empIdsArr = empIds.split("_");
	    	 logger.debug("getUnviewUsers++++empIdsArr:"+empIdsArr);
	    	 if(empIdsArr!=null&&empIdsArr.length>0){
	    		 for(int i=0;i<empIdsArr.length;i++){
	    			 if(i<empIdsArr.length-1){
	    			 inSql += " po.empId in (" + empIdsArr[i] + ") or  ";
	    			 }else{
	    			 inSql += " po.empId in (" + empIdsArr[i] + ")  ";
	    			 }
	    		 }
	    	 }
	     }
		logger.debug("getUnviewUsers++++inSql:"+inSql);		

		//unvid sql
	    String viewSQL = " po.empId,po.empName,poo.orgId,poo.orgName,po.empId,po.userAccounts,po.empSex,po.imId ";//全部按照部门查询部分
	    String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations poo ";//全部按照部门from 部分
	     
	    // inSql is wrapped in parentheses so its or-joined chunks bind together before the
	    // and-filters added below.
	    String whereSQL = " where (" + inSql + ")";// where 部分
		
	    Map safeMap = new HashMap();
		    
	    // Unlike getViewUsers, this tests only for null. An empty name still adds the clause, and
	    // "%%" matches every name.
	    if(empName!=null){
	      whereSQL += " and po.empName like :empName ";//按照姓名查询查询出的未读人员with
	      safeMap.put("empName", "%"+empName+"%");
	    }
	   
	   if (searchOrgName!=null){
	      whereSQL += " and poo.orgName like :searchOrgName ";//按照机构查询查询出的未读人员with部分
	      safeMap.put("searchOrgName", "%"+searchOrgName+"%");
	   }
	   
	   whereSQL += " order by po.empName " ;
		    
	   // Columns follow viewSQL: 0 empId, 1 empName, 2 orgId, 3 orgName, 4 empId, 5 userAccounts,
	   // 6 empSex, 7 imId. Index 2 drives the org grouping below.
	   List list = export2ExcelSafe(viewSQL, fromSQL, whereSQL,safeMap);
	   // The rows for this mode are handed to the page as "list".
	   request.setAttribute("list", list);
		   	  
	   //total人数不分方式,得到总人数,判断全部和已读的区别，区分显示为统计比例
	   String inSqls = "";
	   // empIds has already lost its trailing "_" above, so this block rebuilds the same text as
	   // inSql.
	   if(empIds!=null&&!empIds.equals("")&&!empIds.equals("null")&&empIds.length()>0){
	    	 if(empIds.endsWith("_")){
	    		 empIds = empIds.substring(0, empIds.length()-1);
	    	 }
	    	 String[] empIdsArr = empIds.split("_");
	    	 logger.debug("getUnviewUsers++++empIdsArr:"+empIdsArr);
	    	 if(empIdsArr!=null&&empIdsArr.length>0){
	    		 for(int i=0;i<empIdsArr.length;i++){
	    			 if(i<empIdsArr.length-1){
	    			 inSqls += " po.empId in (" + empIdsArr[i] + ") or  ";
	    			 }else{
	    			 inSqls += " po.empId in (" + empIdsArr[i] + ")  ";
	    			 }
	    		 }
	    	 }
	     }
	    
	    String totalView = " po.empId ";//全部按照部门查询部分
	    String totalFrom = " com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations poo ";//全部按照部门from 部分
	    // No name or org filter is added here, so the total covers everyone in idStr.
	    String totalWhere = " where  "+inSqls+"  order by po.empName";
	    // The total is counted over the same id chunks without the name and org filters. It is
	    // published as qbcount only for searchtype "qb".
	    List totalList = export2Excel(totalView, totalFrom, totalWhere);
	    
	    // yhlx must not be null, since equals is called on it.
	    if(yhlx.equals("qb")){
	    	int qbcount = 0;//全部个数
		    if(totalList != null && totalList.size() > 0){
		    	qbcount = totalList.size();
		    }
		    request.setAttribute("qbcount", qbcount+"");
	    }
	    
	    
	    //orgIds 组装未读对应部门
	    String havingSQL = "";
	    String orgIds = "";
	    // The org ids of the unread rows are chunked the same way, at most 500 per IN list after
	    // -1, and joined with "_".
	    if(list!=null&&list.size()>0){
	    	// Each row's org id is added, so one org can appear several times in a list. An IN
	    	// list accepts the repeats.
	    	if(list.size()<=500){
	    		orgIds = "-1";
	      		for(int i=0;i<list.size();i++){
		      			Object[] obj = (Object[]) list.get(i);
		      			// obj[2] must be non-null, since toString is called on it.
		      			orgIds += ","+obj[2].toString();
		      		}
	    	}else{
	    		int n = list.size() / 500;
	    		for(int i=0;i*500<list.size();i++){
	    			String str = "-1";
	    			for(int j=0;j<500&&i*500+j<list.size();j++){
	    				Object[] obj = (Object[]) list.get(i*500+j);
		      			str += ","+obj[2].toString();
	    			}
	    			if(!"".equals(str)&&str.length()>0){
    					orgIds += str+"_";
    				}
	    		}
	    	}
  	    }
	    if(orgIds!=null&&!orgIds.equals("")&&!orgIds.equals("null")&&orgIds.length()>0){
	    	 if(orgIds.endsWith("_")){
	    		 orgIds = orgIds.substring(0, orgIds.length()-1);
	    	 }	    	 
	    	 String[] orgIdsArr = orgIds.split("_");
	    	 logger.debug("getUnviewUsers++++orgIdsArr:"+orgIdsArr);
		    	for(int i=0;i<orgIdsArr.length;i++){	    		 
		    		 if(orgIdsArr!=null&&orgIdsArr.length>0){
			    		 if(i<orgIdsArr.length-1){
		    			 havingSQL += " po.orgId in (" + orgIdsArr[i] + ") or  ";
			    		 }else{
			    		havingSQL += " po.orgId in (" + orgIdsArr[i] + ")  ";   
			    		 }
			    	 }
	    	 }
	     }
	    // With no unread rows the clause falls back to "in(-1)". The grouped query still stays
	    // valid and returns only orgs with that id.
	    if(havingSQL!=null&&!havingSQL.equals("")&&!havingSQL.equals("null")){
	    	// The or-joined chunks follow "having", so only groups whose org id is in one of the
	    	// lists are kept.
	    	havingSQL = " having " +havingSQL ;
	    }else{
	    	havingSQL = " having po.orgId in(-1) ";	    	
	    }
		
	    // Prints the final having clause to standard output on every call.
	    System.out.println("--------------------------havingSQL------------------------"+havingSQL);
	    // Groups on the org columns so each org appears once. havingSQL limits the result to orgs
	    // that hold at least one listed person, ordered by orgIdString.
	    List list_3 = export2Excel(" po.orgId,po.orgNameString,po.orgIdString "
	    		, " com.cytenia.org.vo.usermanager.EmployeeVO poo join poo.organizations po "
	    		, " group by po.orgId,po.orgNameString,po.orgIdString "+havingSQL+" order by po.orgIdString");
	    
	    // The grouped org rows are handed to the page as "list2".
	    request.setAttribute("list2", list_3);
		  
	    //全部按照部门罗列
		List listAll = new ArrayList();
	    
		if (list_3 != null && list_3.size() > 0) {
			for (int i = 0; i < list_3.size(); i++) {
				Object[] obj0 = (Object[]) list_3.get(i);
				String orgid = obj0[0] != null ? obj0[0].toString() : "";
				
				Map map1 = new HashMap();
				map1.put("orgid", orgid);
				// obj0[1].toString() requires a non-null org name in every grouped row.
				map1.put("orgname", obj0[1].toString());
				
				List list1 = new ArrayList();
				if (list != null && list.size() > 0) {//未读人员
					for (int j = 0; j < list.size(); j++) {
						Object[] obj1 = (Object[]) list.get(j);
						// A row is placed under an org only when its org id string equals orgid.
						// Rows with a null org id are skipped.
						if (obj1[2]!=null&&obj1[2].toString().equals(orgid)) {
							String flag = "1";
							String date = "";
							// Puts a comma in front so a whole id must match. Example: ydIds
							// "12,3," gives ",12,3,", which contains ",3," but not ",1,". A match
							// marks the row read with flag "0" and its reply time; otherwise the
							// flag stays "1".
							if(("," + ydIds).indexOf("," + obj1[0].toString() + ",")>-1){
								 flag= "0";
								 // timeMap is filled from the same rows as ydIds, using the same
								 // id text, so a match here always finds an entry.
								 date = (String) timeMap.get(obj1[0].toString());
							}
							// The row layout is orgId, empId, empName, empSex, userAccounts, imId,
							// flag, reply time. getViewUsers builds the same layout, so both feed
							// the same view.
							Object[] obj = { obj0[0], obj1[0], obj1[1],obj1[6], obj1[5], obj1[7], flag,date};
							// 部门相同
							list1.add(obj);
						}
					}
				}
				map1.put("userlist", list1);
				listAll.add(map1);
			}
			// Returns one map per org in orgIdString order, or an empty list when no org rows came
			// back.
			return listAll;
		}
		
		return listAll;
	}

	
	/**查询出百分比*/ 
	public String getPercentage(HttpServletRequest request){
		// Stays "0.0%" when no invited person is found, which also keeps getPercent_int from being
		// called with a zero total.
		String pt = "0.0%";
		
		// Reads the apply id from the request parameter "id". A null id passes the digit check and
		// then makes new Long throw NumberFormatException.
		String boardroomApplyId = request.getParameter("id");
		String reg="^[0-9]*$";
		// Same digit rule as getViewUsers, since the id goes into the query text below. An empty
		// id fails in new Long on the next step.
		if(boardroomApplyId != null && !boardroomApplyId.matches(reg)){
			throw new IllegalArgumentException("参数id不正确："+boardroomApplyId);
		}

		// 该会议全部与会人员姓名，会议发起人
		Map map = selectBoardroomApply(new Long(boardroomApplyId));
		BoardRoomApplyPO po = (BoardRoomApplyPO) map.get("boardroomApplyPO");
		String emcee = po.getEmcee();// 主持人
		String attendeeLeader = po.getAttendeeLeaderId();// 列席领导
		String notePerson = po.getNotePerson();// 记录人
		String attendee = po.getAttendeeEmpId();// 信息接收人
		String nonvoting = po.getNonvotingEmpId();// 旁听人
		Long applyEmp = po.getApplyEmp();// 申请人
		String swEmp = po.getSwPersonId();// 书写员

		/** 组合 */
		String idStr = "";
		// Builds idStr in the same way as getUnviewUsers. Nothing is removed afterwards, so it
		// always covers every invited person.
		if (!StringUtils.isEmpty(emcee))
			idStr += emcee;
		if (!StringUtils.isEmpty(attendeeLeader))
			idStr += attendeeLeader;
		if (!StringUtils.isEmpty(attendee))
			idStr += attendee;
		if (!StringUtils.isEmpty(nonvoting))
			idStr += nonvoting;
		if (!StringUtils.isEmpty(applyEmp))
			idStr += "$" + applyEmp + "$";
		if (!StringUtils.isEmpty(swEmp))
			idStr += swEmp;

		// The note taker's id is found by exact name, and the first match is taken, as in
		// getUnviewUsers.
		String notePersonId = null;
		if (!StringUtils.isEmpty(notePerson)) {
			Map noteMap = new HashMap();
			noteMap.put("notePerson", notePerson);
			List list_1 = export2ExcelSafe(
					" po.empId,po.empName ",
					" com.cytenia.org.vo.usermanager.EmployeeVO po "// 记录人id
					, " where po.empName = :notePerson ", noteMap);
			if (list_1 != null && list_1.size() > 0) {
				Object[] obj = (Object[]) list_1.get(0);
				notePersonId = obj[0] + "";
			}

		}
		if (!StringUtils.isEmpty(notePersonId)) {
			idStr += "$" + notePersonId + "$";
		}

		// 已读人员id、读会时间,通过表查询出全部已读人员id和发送人员相交，剩余就是未读人员
		String viewSQL_2 = " po.empId,po.empName "; // 查询部分
		String fromSQL_2 = " com.cytenia.ezoffice.boardroom.po.BoardroomPersons po "; // from
																					// 部分
		String whereSQL_2 = " where po.apply.boardroomApplyId="
				+ boardroomApplyId + " and po.status='100000'";// where 部分

		String groupBy_2 = " where po.apply.boardroomApplyId="
				+ boardroomApplyId;

		// The read count is the number of status '100000' rows for this apply. It is the numerator
		// of the percentage.
		List list_2 = export2Excel(viewSQL_2, fromSQL_2, whereSQL_2);

		// ydcount counts every row with status '100000' for the apply, whether or not that person
		// is in idStr.
		int ydcount = 0;// 已读个数
		if (list_2 != null && list_2.size() > 0) {
			ydcount = list_2.size();
		}

		String empIds = "";
		logger.debug("getPercentage++++idStr:" + idStr);
		// Builds the same "-1,id,..." chunks of at most 500, joined by "_", as getUnviewUsers.
		if (!StringUtils.isEmpty(idStr)) {
			idStr = "$" + idStr + "$";
			String[] ids = idStr.split("\\$\\$");
			if (ids.length <= 500) {
				empIds = "-1";
				for (int i = 0; i < ids.length; i++) {
					if (!StringUtils.isEmpty(ids[i])) {
						empIds += "," + ids[i];
					}
				}
			} else {
				int n = ids.length / 500;
				for (int i = 0; i * 500 < ids.length; i++) {
					String str = "-1";
					for (int j = 0; j < 500 && i * 500 + j < ids.length; j++) {
						if (!StringUtils.isEmpty(ids[i * 500 + j])) {
							str += "," + ids[i * 500 + j];
						}
					}
					if (!"".equals(str) && str.length() > 0) {
						empIds += str + "_";
					}
				}
			}
		}
		logger.debug("getPercentage++++empIds:" + empIds);

		// inSql
		String inSql = "";
		if (empIds != null && !empIds.equals("") && !empIds.equals("null")
				&& empIds.length() > 0) {
			if (empIds.endsWith("_")) {
				empIds = empIds.substring(0, empIds.length() - 1);
			}
			String[] empIdsArr = empIds.split("_");
			logger.debug("getPercentage++++empIdsArr:" + empIdsArr);
			if (empIdsArr != null && empIdsArr.length > 0) {
				for (int i = 0; i < empIdsArr.length; i++) {
					if (i < empIdsArr.length - 1) {
						inSql += " po.empId in (" + empIdsArr[i] + ") or ";
					} else {
						inSql += " po.empId in (" + empIdsArr[i] + ")  ";
					}
				}
			}
		}

		String totalView = " po.empId ";// 全部按照部门查询部分
		String totalFrom = " com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations poo ";// 全部按照部门from
																									// 部分
		String totalWhere = " where " + inSql + "  order by po.empName";
		// The total counts employee rows joined with their orgs over every invited id. It is the
		// denominator of the percentage.
		List totalList = export2Excel(totalView, totalFrom, totalWhere);

		// qbcount is the number of rows the total query returns. Because organizations are joined,
		// there is one row per org membership.
		int qbcount = 0;// 全部个数
		if (totalList != null && totalList.size() > 0) {
			qbcount = totalList.size();
		}
		
		MathUtil mu = new MathUtil();
		// Divides only when the total is positive.
		if(qbcount>0){
			pt = mu.getPercent_int(ydcount, qbcount);
		}
		return pt;
		
	}	
	
	/**
	 * 转发修改会议室申请信息
	 * */
	public boolean modiBoardRoomApplyByNotice(BoardRoomApplyPO po,Long boardroomId){
		// Direct bean call. The bean's boolean is returned, and a caught exception is logged and
		// gives false.
		boolean result = false;
		BoardRoomEJBBean bean = new BoardRoomEJBBean();
		 try {
	            try {
	                result = bean.modiBoardRoomApplyByNotice(po,boardroomId);
	            } catch (Exception ex) {
	                logger.error("modiBoardRoomApplyByNotice BD Exception:" + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
		
	}
	
	/**通过二维码扫描  修改会议信息*/
	public boolean modiBoardRoomApplyData(Long id, Long meetingAttendance, Long attendancetype, String qrCode) throws HibernateException{
		// No catch here, so a HibernateException from the bean reaches the caller.
		boolean result = false;
		BoardRoomEJBBean bean = new BoardRoomEJBBean();
		result = bean.modiBoardRoomApplyData(id, meetingAttendance,attendancetype,qrCode);
		return result;		
	}
	
	/**判断是否重复签到*/
	public int modiBoardroomExecuteStatus(Long applyId,Long meetingId,Long empId,String empName,Long orgId,String orgName) throws Exception{
		// Exceptions reach the caller. The bean's int result is returned unchanged.
		int result = 0;
		BoardRoomEJBBean bean = new BoardRoomEJBBean();
		// The seventh argument passed to the bean is always a Long of 0.
		result = bean.modiBoardroomExecuteStatus(applyId,meetingId,empId,empName,orgId,orgName,new Long("0"));
		return result;

	}

	
	// 新会议室申请类型
	public boolean addNewBoardroomAppType(
			NewBoardRoomTypePO po) {
		// Returns the bean's boolean. false also covers an exception that was logged.
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.addNewBoardroomAppType(po);
            } catch (Exception ex) {
                logger.error("addNewBoardroomAppType BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	public boolean modiNewBoardroomAppType(
			NewBoardRoomTypePO po) {
		// Same result rules as addNewBoardroomAppType, calling the bean's modiNewBoardroomAppType.
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.modiNewBoardroomAppType(po);
            } catch (Exception ex) {
                logger.error("modiNewBoardroomAppType BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	/**
	 * Returns the type PO for the id, or null after a failure.
	 */
	public NewBoardRoomTypePO selectNewBoardroomAppType(Long id) {
		NewBoardRoomTypePO newBoardRoomTypePO = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                newBoardRoomTypePO = ejbBean.selectNewBoardroomAppType(id);
            } catch (Exception ex) {
                logger.error("selectNewBoardroomAppType BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return newBoardRoomTypePO;
        }
	}
	
	public boolean deleteBatchNewBoardroomAppType(String ids) {
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                // The bean call has no result, so true means only that it did not throw.
                ejbBean.deleteBatchNewBoardroomAppType(ids);
                result = true;
            } catch (Exception ex) {
                logger.error("deleteBatchNewBoardroomAppType BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	
	//会议标签
	public Long addConferenceTag(ConferenceTagPO po) {
		// Returns the bean's new id. null comes back after a failure, or when the bean itself
		// returns null.
		Long result = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.addConferenceTag(po);
            } catch (Exception ex) {
                logger.error("addConferenceTag BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	/**
	 * Returns the bean's boolean, or false after a logged exception.
	 */
	public boolean modiConferenceTag(ConferenceTagPO po) {
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.modiConferenceTag(po);
            } catch (Exception ex) {
                logger.error("modiConferenceTag BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	/**
	 * The bean call returns nothing, so true only means it did not throw. ids is passed as one
	 * String.
	 */
	public boolean deleteConferenceTag(String ids) {
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                ejbBean.deleteConferenceTag(ids);
                result = true;
            } catch (Exception ex) {
                logger.error("deleteConferenceTag BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	/**
	 * Returns the tag for tagId, or null after a failure.
	 */
	public ConferenceTagPO loadConferenceTag(Long tagId) {
		ConferenceTagPO po = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                po = ejbBean.loadConferenceTag(tagId);
            } catch (Exception ex) {
                logger.error("loadConferenceTag BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return po;
        }
	}
	
	/**
	 * Looks the tag up by name on the bean and returns null after a failure.
	 */
	public ConferenceTagPO loadConferenceTagByName(String tagName) {
		ConferenceTagPO po = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                po = ejbBean.loadConferenceTagByName(tagName);
            } catch (Exception ex) {
                logger.error("loadConferenceTagByName BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return po;
        }
	}
	
	/**
	 * Returns the bean's list for domainId, or the preset empty list after a failure.
	 */
	public List getConferenceTag(String domainId) {
		List result = new ArrayList();
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.getConferenceTag(domainId);
            } catch (Exception ex) {
                logger.error("getConferenceTag BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	
	//视频会议
	public boolean saveVideoBoardroomClassify(VideoBoardroomClassifyPO po){
		// Returns the bean's boolean for saving the classify PO, or false after a logged
		// exception.
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.saveVideoBoardroomClassify(po);
                
            } catch (Exception ex) {
                logger.error("saveVideoBoardroomClassify BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	public boolean modiVideoBoardroomClassify(VideoBoardroomClassifyPO po){
		// Same result rules as saveVideoBoardroomClassify, calling the bean's
		// modiVideoBoardroomClassify.
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.modiVideoBoardroomClassify(po);
            } catch (Exception ex) {
                logger.error("modiVideoBoardroomClassify BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
		
	}
	
	public VideoBoardroomClassifyPO loadVideoBoardroomClassify(Long tagId){
		// Returns the classify PO for the id, or null after a failure.
		VideoBoardroomClassifyPO po = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                po = ejbBean.loadVideoBoardroomClassify(tagId);
            } catch (Exception ex) {
                logger.error("loadVideoBoardroomClassify BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return po;
        }
	}
	
	
	public List getVideoBoardroomClassify(String domainId){
		// Returns null, not an empty list, when the call fails.
		List result = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.getVideoBoardroomClassify(domainId);
            } catch (Exception ex) {
                logger.error("getVideoBoardroomClassify BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	public boolean deleteVideoBoardroomClassify(String ids){
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                ejbBean.deleteVideoBoardroomClassify(ids);
                result = true;
            } catch (Exception ex) {
                // The bean call has no result, so true means only that it did not throw.
                logger.error("deleteVideoBoardroomClassify BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
		
	}
	
	
	public boolean timeSet(VideoBoardroomTimeSetPO po){
		// Returns the bean's boolean. A failure is both printed and logged.
		boolean result = false;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.timeSet(po);
            } catch (Exception ex) {
            	ex.printStackTrace();
                logger.error("timeSet BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }	
	}
	
	public List getTimeSet(){
		// Returns null, not an empty list, after a failure.
		List result = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.getTimeSet();
            } catch (Exception ex) {
            	ex.printStackTrace();
                logger.error("getTimeSet BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	
	//获取会议室类别(dq)
	public List selectNewBoardroomType(String domainId){		
        // Returns the bean's list for domainId, or an empty list after a failure.
        List result = new ArrayList();
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.selectNewBoardroomType(domainId);
            } catch (Exception ex) {
                logger.error("selectNewBoardroomType BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	
	//获取视频会议室列表
	public List getAllVideoBoardroom(String domainId, String userId, String openType){
		// Passes domainId, userId and openType in that order. An empty list comes back after a
		// failure.
		List result = new ArrayList();
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
                result = ejbBean.getAllVideoBoardroom(domainId, userId, openType);
            } catch (Exception ex) {
                logger.error("getAllVideoBoardroom BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
	}
	
	//通过id获取视频会议室
	public VideoBoardRoomPO getVideoBoardroomById(Long id){
		// The local variable has the same name as its type, so inside this method the name
		// VideoBoardRoomPO in an expression refers to the variable.
		VideoBoardRoomPO VideoBoardRoomPO = null;
        BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
            	VideoBoardRoomPO = ejbBean.getVideoBoardroomById(id);
            } catch (Exception ex) {
                logger.error("getVideoBoardroomById BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return VideoBoardRoomPO;
        }
		
	}
	
	 public Integer addVideoBoardroom(VideoBoardRoomPO boardroomPO) {
		    // 1 is preset and is also returned after a failure, as in addBoardroom.
		    Integer result = new Integer(1);	
		    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	          	  result = ejbBean.addVideoBoardroom(boardroomPO);
	            } catch (Exception ex) {
	            	
	                logger.error("addVideoBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
		}

	 public Integer modiVideoBoardroom(VideoBoardRoomPO boardroomPO) {
		    // Same preset of 1 as addVideoBoardroom, so 1 alone does not show whether the call
		    // ran.
		    Integer result = new Integer(1);	
		    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	result = ejbBean.modiVideoBoardroom(boardroomPO);
	            } catch (Exception ex) {
	            	
	                logger.error("modiVideoBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	 }
	 
	 public List getVideoBoardroomApplyById(String boardroomId) {
		    // Takes a String boardroom id and returns a List. The Long overload further down
		    // returns a Map.
		    List result = new ArrayList();
		    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	result = ejbBean.getVideoBoardroomApplyById(boardroomId);
	            } catch (Exception ex) {
	            	
	                logger.error("getVideoBoardroomApplyById BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	 }
	 
	 public boolean deleteVideoBoardroom(String boardroomId){
		    // Returns the bean's boolean, or false after a logged exception.
		    boolean result = false;
		    BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	result = ejbBean.deleteVideoBoardroom(boardroomId);
	            } catch (Exception ex) {
	            	
	                logger.error("deleteVideoBoardroom BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	 }
	 
	 
	public String[][] getVideoBoardRoomInfo2(String voitureId, String searchDate, Integer type) {
		// null comes back when the bean call throws, unlike getVideoBoardRoomInfo, which keeps a
		// preset array.
		String[][] boardRoomPlace = null;

    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();

		try {			
			boardRoomPlace = ejbBean.getVideoBoardRoomInfo2(voitureId, searchDate, type);
		} catch (Exception e) {
			logger.error("getVideoBoardRoomInfo2 error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return boardRoomPlace;
	}
	
	public String[] getVideoBoardRoomInfo(String voitureId, String searchDate) {
		// Same 288-entry fallback as getBoardRoomInfo.
		String[] boardRoomPlace = new String[24 * 12];
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();

		try {			
			boardRoomPlace = ejbBean.getVideoBoardRoomInfo(voitureId, searchDate);
		} catch (Exception e) {
			logger.error("getVideoBoardRoomInfo error to load information :" + e.getMessage());
			e.printStackTrace();
		} 
		return boardRoomPlace;
	}
	
	public long saveMeetingTimePO(BoardroomMeetingTimePO po){
		 // The method returns a primitive long, so result is unboxed at the return inside finally.
		 // -1 is kept after a failure, and a null from the bean would make that unboxing throw
		 // NullPointerException.
		 Long result = new Long("-1");
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	result = ejbBean.saveMeetingTimePO(po);
	            } catch (Exception ex) {
	                logger.error("saveMeetingTimePO BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }
	}
	 
	public boolean modifyMeetingTimePO(Long meetingId, BoardroomMeetingTimePO timePO){
		// Returns the bean's boolean for the meeting id and time PO, or false after a logged
		// exception.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	result = ejbBean.modifyMeetingTimePO(meetingId, timePO);
	            } catch (Exception ex) {
	                logger.error("modifyMeetingTimePO BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }			
	}
	
	 public long addVideoBoardroomApply(VideoBoardroomApplyPO po){
		 // Same long return and -1 preset as saveMeetingTimePO, so the same unboxing rule applies.
		 Long result = new Long("-1");
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	result = ejbBean.addVideoBoardroomApply(po);
	            } catch (Exception ex) {
	                logger.error("addVideoBoardroomApply BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return result;
	        }			
	 }
	 
	public Map getVideoBoardroomApplyById(Long id){
				// Map overload taking a Long id. null comes back after a failure.
				Map map = null;
				
				 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		        try {
		            try {
		            	map = ejbBean.getVideoBoardroomApplyById(id);
		            } catch (Exception ex) {
		                logger.error("getVideoBoardroomApplyById BD Exception:"
		                                + ex.getMessage());
		            }
		        } finally {
		            return map;
		        }			
	}
		
	public BoardroomMeetingTimePO getBoardroomMeetingTimeById(Long id){
			// Returns the meeting time PO for the id, or null after a failure.
			BoardroomMeetingTimePO po = null;
			
			 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
	        try {
	            try {
	            	po = ejbBean.getBoardroomMeetingTimeById(id);
	            } catch (Exception ex) {
	                logger.error("getBoardroomMeetingTimeById BD Exception:"
	                                + ex.getMessage());
	            }
	        } finally {
	            return po;
	        }					
	}
	
	public VideoBoardroomTimePO getBoardroomVideoTimeById(Long id){
		// Returns the video time PO for the id, or null after a failure.
		VideoBoardroomTimePO po = null;
		
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
            	po = ejbBean.getBoardroomVideoTimeById(id);
            } catch (Exception ex) {
                logger.error("getBoardroomVideoTimeById BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return po;
        }					
}
	
	public boolean modiVideoBoardroomApply(VideoBoardroomApplyPO po,Long videoApplyId){
		boolean result = false;
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
            	// result becomes true once this bean call returns without an exception.
            	ejbBean.getBoardroomMeetingTimeById(po,videoApplyId);
            	result = true;
            } catch (Exception ex) {
                logger.error("modiVideoBoardroomApply BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }				
}
	public boolean addVideoRemark(Long videoApplyId, String remark, String satisfaction){
		
		// Returns the bean's boolean for the remark and satisfaction values, or false after a
		// logged exception.
		boolean result  = false;
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
            	result = ejbBean.addVideoRemark(videoApplyId, remark, satisfaction);
            } catch (Exception ex) {
                logger.error("addVideoRemark BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }	
	}
	
	public List checkApplyDate(Date applyDate,String applyStartTime,String applyEndTime){
		// Returns null, not an empty list, after a failure.
		List result = null;
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
        try {
            try {
            	result = ejbBean.checkApplyDate(applyDate, applyStartTime, applyEndTime);
            } catch (Exception ex) {
                logger.error("checkApplyDate BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }	
	}
	public List checkApplyDateByDay1(Date startDate, Date endDate,String applyStartTime,String applyEndTime){
		// Failures are logged under the "checkApplyDate" label, as in the two sibling methods.
		List result = null;
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
       try {
           try {
           	result = ejbBean.checkApplyDateByDay1(startDate, endDate, applyStartTime, applyEndTime);
           } catch (Exception ex) {
               logger.error("checkApplyDate BD Exception:"
                               + ex.getMessage());
           }
       } finally {
           return result;
       }	
	}
	public List checkApplyDateByDay2(List dateList,String applyStartTime,String applyEndTime){
		// Takes a list of dates instead of a start and end date. Failure handling is the same as
		// in checkApplyDate.
		List result = null;
		 BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
      try {
          try {
          	result = ejbBean.checkApplyDateByDay2(dateList, applyStartTime, applyEndTime);
          } catch (Exception ex) {
              logger.error("checkApplyDate BD Exception:"
                              + ex.getMessage());
          }
      } finally {
          return result;
      }	
	}
	
	public List getDqData(){
		// Returns the bean's list, or null after a failure.
		List result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getDqData();
			} catch (Exception e) {
				logger.error("getDqData BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public String getBoardroomIdByMeetingId(String meetingId){
		// The preset is "", so an empty id and a failure look the same to the caller.
		String result = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getBoardroomIdByMeetingId(meetingId);
			} catch (Exception e) {
				logger.error("getBoardroomIdByMeetingId BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}

	}
	
	public boolean deleteVideoBoardroomApply(String applyId, String meetingTimeId){
		// The bean call returns nothing, so true only means it did not throw.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.deleteVideoBoardroomApply(applyId, meetingTimeId);
				result = true;
			} catch (Exception e) {
				logger.error("deleteVideoBoardroomApply BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public boolean cancleVideoBoardroomApply(Long applyId,String meetingId){
		
		// Returns the bean's boolean, or false after a logged exception.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.cancleVideoBoardroomApply(applyId, meetingId);
			} catch (Exception e) {
				logger.error("cancleVideoBoardroomApply BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	
	public long addMeetingNoticeApply(BoardroomMeetingNoticePO po, Long boardroomId){		
		// Returns a primitive long with a -1 preset. The unboxing rule of saveMeetingTimePO
		// applies here too.
		Long result = new Long("-1");
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.addMeetingNoticeApply(po, boardroomId);
			} catch (Exception e) {
				logger.error("addMeetingNoticeApply BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public long addBoardroomApplyByMeetingNotice(BoardRoomApplyPO po, Long boardroomId){		
		// Same long return and -1 preset as addMeetingNoticeApply, calling
		// addBoardroomApplyByMeetingNotice.
		Long result = new Long("-1");
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.addBoardroomApplyByMeetingNotice(po, boardroomId);
			} catch (Exception e) {
				logger.error("addBoardroomApplyByMeetingNotice BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public long addMeetingNoticeSonApply(BoardroomMeetingNoticeSonPO po){		
		// Same long return and -1 preset, with a single PO argument.
		Long result = new Long("-1");
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.addMeetingNoticeSonApply(po);
			} catch (Exception e) {
				logger.error("addMeetingNoticeSonApply BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public Map getMeetingNoticeApplyById(Long id){
		// Returns the bean's Map for the notice id, or null after a failure.
		Map result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getMeetingNoticeApplyById(id);
			} catch (Exception e) {
				logger.error("getMeetingNoticeApplyById BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public List getMeetingNoticeApplyTimeById(String id){
        // Makes the same bean call as getNoticeMeetingTimeById, which sendMailForMeetingNotice
        // uses. An empty list comes back after a failure.
        List res = new ArrayList();
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
    	try {
    		try {
    			res = ejbBean.getMeetingNoticeApplyTimeById(id);
    		}
    		catch(Exception e) {
    			logger.error("getMeetingNoticeApplyTimeById BD Exception:"
                    + e.getMessage());
    		}
    	} finally {
    		return res;
    	}
	}
	
	public List getMeetingNoticeApplyByUserId(String id, String orgIdString){
        // Passes id and orgIdString in that order. An empty list comes back after a failure.
        List res = new ArrayList();
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
    	try {
    		try {
    			res = ejbBean.getMeetingNoticeApplyByUserId(id, orgIdString);
    		}
    		catch(Exception e) {
    			logger.error("getMeetingNoticeApplyByUserId BD Exception:"
                    + e.getMessage());
    		}
    	} finally {
    		return res;
    	}
	}
	// 获取处理流程(已处理)
	public List getDealMeetingNoticeApplyByUserId(String id,
			String orgIdString) {
		// Same arguments and empty-list preset as getMeetingNoticeApplyByUserId, calling the
		// bean's getDealMeetingNoticeApplyByUserId.
		List res = new ArrayList();
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				res = ejbBean.getDealMeetingNoticeApplyByUserId(id, orgIdString);
			} catch (Exception e) {
				logger.error("getDealMeetingNoticeApplyByUserId BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return res;
		}
	}
	
	/** 多次签收，会议纪要已阅，修改会议信息 */
	public boolean modiMeetingNoticeApply(BoardroomMeetingNoticePO po,
			Long noticeId,Long boardroomId) {
		// The bean call returns nothing, so true means only that it did not throw.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.modiMeetingNoticeApply(po, noticeId,boardroomId);
				result = true;
			} catch (Exception e) {
				logger.error("modiMeetingNoticeApply BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public boolean uploadSummary(BoardroomMeetingNoticePO po, Long noticeId, String userId, String userName){
		// Passes the PO, noticeId, userId and userName in that order. true means only that no
		// exception occurred.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.uploadSummary(po, noticeId, userId, userName);
				result = true;
			} catch (Exception e) {
				logger.error("uploadSummary BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	/** 多次签收，会议纪要转他部，修改会议信息 */
	public boolean sendToOtherDeal(BoardroomMeetingNoticePO po,
			Long noticeId) {
		// The bean call returns nothing, so true means only that it did not throw.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.sendToOtherDeal(po, noticeId);
				result = true;
			} catch (Exception e) {
				logger.error("sendToOtherDeal BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return result;
		}
	}

	/** 多次签收流程,送办结束 */
	public boolean updateSendToEnd(Long noticeId, String userId) {
		// A failure is logged under the "modiMeetingNoticeApply" label.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.updateSendToEnd(noticeId, userId);
				result = true;
			} catch (Exception e) {
				logger.error("modiMeetingNoticeApply BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return result;
		}
	}

	/** 多次签收流程修改会议信息 */
	public boolean updateMeetingNoticeApply(BoardroomMeetingNoticePO po,
			Long noticeId,Long boardroomId) {
			// The bean call returns nothing, so true means only that it did not throw.
			boolean result = false;
			BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
			try {
				try {
					ejbBean.updateMeetingNoticeApply(po, noticeId,boardroomId);
					result = true;
				} catch (Exception e) {
					logger.error("updateMeetingNoticeApply BD Exception:"
							+ e.getMessage());
				}
			} finally {
				return result;
			}
	}		
	
	/**
	 * 多次签收流程:保存会议通知接受者的信息
	 * 
	 * @param noticeId
	 * @param attendId
	 * @return
	 */
	public boolean saveMeetingNoticeForReceipt(Long noticeId, String attendId) {
		// Passes the notice id and one attendId String. true means only that no exception
		// occurred.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.saveMeetingNoticeForReceipt(noticeId, attendId);
				result = true;
			} catch (Exception e) {
				logger.error("saveMeetingNoticeForReceipt BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	/**
	 * 多次签收流程:删除会议通知接受者的信息
	 * 
	 * @param noticeId
	 * @param attendId
	 * @return
	 */
	public boolean deleteMeetingNoticeForReceipt(Long noticeId, String attendId) {
		// Same arguments as saveMeetingNoticeForReceipt. A failure is both logged and printed.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.deleteMeetingNoticeForReceipt(noticeId, attendId);
				result = true;
			} catch (Exception e) {
				logger.error("deleteMeetingNoticeForReceipt BD Exception:"
						+ e.getMessage());
				e.printStackTrace();
			}
		} finally {
			return result;
		}
	}
	
	//删除会议通知
	public boolean deleteMeetingNoticeApply(Long meetingNoticeId){
		// The overload taking only the notice id. true means only that the bean call did not
		// throw.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				ejbBean.deleteMeetingNoticeApply(meetingNoticeId);
				result = true;
			} catch (Exception e) {
				logger.error("deleteMeetingNoticeApply BD Exception:"
						+ e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	//取消会议通知
	public boolean cancleMeetingNoticeApply(Long applyId,String meetingId){
		
		// Returns the bean's boolean, or false after a logged exception.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.cancleMeetingNoticeApply(applyId, meetingId);
			} catch (Exception e) {
				logger.error("cancleMeetingNoticeApply BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	/**
	 * Overload of deleteMeetingNoticeApply(Long). This one passes a meeting id and returns the
	 * bean's own boolean.
	 */
	public boolean deleteMeetingNoticeApply(Long applyId, String meetingId){
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.deleteMeetingNoticeApply(applyId, meetingId);
			} catch (Exception e) {
				logger.error("deleteMeetingNoticeApply BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	public boolean updateStatusById(Long noticeId){
		// The bean call returns nothing, so true means only that it did not throw.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();

        try {
        	try {
        		ejbBean.updateStatusById(noticeId);
        		result = true;
        	} catch (Exception e) {
        		logger.error("updateStatusById BD Exception:"
                    + e.getMessage());
        	}
        } finally {
        	return result;
        }
	}
	
	public String getMeetingNoticeDocById(Long noticeId){
        // The preset is "", so an empty document and a failure look the same.
        String result = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getMeetingNoticeDocById(noticeId);
			} catch (Exception e) {
				logger.error("getMeetingNoticeDocById BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	
	public boolean updateStatusByIdForVideo(Long videoId){
		// Video counterpart of updateStatusById, with the same meaning of true.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();

        try {
        	try {
        		ejbBean.updateStatusByIdForVideo(videoId);
        		result = true;
        	} catch (Exception e) {
        		logger.error("updateStatusByIdForVideo BD Exception:"
                    + e.getMessage());
        	}
        } finally {
        	return result;
        }
	}
	
	public boolean releaseTimeForVideo(Long videoId) {
		// Returns the bean's boolean, or false after a logged exception.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();

        try {
        	try {
        		result = ejbBean.releaseTimeForVideo(videoId);
        	} catch (Exception e) {
        		logger.error("releaseTimeForVideo BD Exception:"
                    + e.getMessage());
        	}
        } finally {
        	return result;
        }
	}
	
	public List getReceiptById(Long id){		 
		// Returns the bean's list, or null after a failure.
		List result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getReceiptById(id);
			} catch (Exception e) {
				logger.error("getReceiptById BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	public List getReceiptLookById(Long id){		 
		// A failure is logged under the "getReceiptById" label.
		List result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getReceiptLookById(id);
			} catch (Exception e) {
				logger.error("getReceiptById BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public List getReceiptAttendById(Long id){		 
		// Returns the bean's list, or null after a failure.
		List result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getReceiptAttendById(id);
			} catch (Exception e) {
				logger.error("getReceiptAttendById BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	public List getOtherAttendById(Long id){		 
		// Returns the bean's list, or null after a failure.
		List result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getOtherAttendById(id);
			} catch (Exception e) {
				logger.error("getOtherAttendById BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public String getReceiptByIdAndUserId(String noticeId, String userId){
		// Returns the bean's String, or "" after a failure.
		String result = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getReceiptByIdAndUserId(noticeId, userId);
			} catch (Exception e) {
				logger.error("getReceiptByIdAndUserId BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	public String getReceiptByIdAndUserId2(String noticeId, String userId){
		// A failure is logged under the "getReceiptByIdAndUserId" label.
		String result = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getReceiptByIdAndUserId2(noticeId, userId);
			} catch (Exception e) {
				logger.error("getReceiptByIdAndUserId BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId(String noticeId, String userId){
		// Returns the receipt PO, or null after a failure that is both logged and printed.
		BoardroomMeetingReceiptPO po = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				po = ejbBean.getReceiptPOByIdAndUserId(noticeId, userId);
			} catch (Exception e) {
				
				logger.error("getReceiptPOByIdAndUserId BD Exception:"
	                    +e.getMessage());
				e.printStackTrace();
			}
		} finally {
			return po;
		}
		
		
	}
	
	public BoardroomMeetingReceiptPO getTurnToOtherByIdAndUserId(String noticeId, String userId){
		// Same result handling as getReceiptPOByIdAndUserId, calling the bean's
		// getTurnToOtherByIdAndUserId.
		BoardroomMeetingReceiptPO po = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				po = ejbBean.getTurnToOtherByIdAndUserId(noticeId, userId);
			} catch (Exception e) {
				
				logger.error("getTurnToOtherByIdAndUserId BD Exception:"
	                    +e.getMessage());
				e.printStackTrace();
			}
		} finally {
			return po;
		}
		
		
	}
	
	
	
	public BoardroomMeetingReceiptPO getReceiptPOByIdAndUserId2(String noticeId, String userId){
		// A failure is logged under the "getReceiptPOByIdAndUserId" label and printed.
		BoardroomMeetingReceiptPO po = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				po = ejbBean.getReceiptPOByIdAndUserId2(noticeId, userId);
			} catch (Exception e) {
				
				logger.error("getReceiptPOByIdAndUserId BD Exception:"
	                    +e.getMessage());
				e.printStackTrace();
			}
		} finally {
			return po;
		}
		
	}
	
	public BoardroomMeetingReceiptPO getHaveReceiptDataByIdAndUserId(String noticeId, String userId){
		// Returns the receipt PO, or null after a failure.
		BoardroomMeetingReceiptPO po = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				po = ejbBean.getHaveReceiptDataByIdAndUserId(noticeId, userId);
			} catch (Exception e) {
				logger.error("getHaveReceiptDataByIdAndUserId BD Exception:"
	                    +e.getMessage());
			}
		} finally {
			return po;
		}
		
	}
	
	
	
	public Long saveMeetingReceipt(BoardroomMeetingReceiptPO po){
		// Returns the bean's new id, or null after a failure, which is logged under the
		// "getReceiptByIdAndUserId" label.
		Long result = null;
			BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
			try {
				try {
					 result = ejbBean.saveMeetingReceipt(po);
				} catch (Exception e) {
					logger.error("getReceiptByIdAndUserId BD Exception:"
		                    + e.getMessage());
				}
			} finally {
				return result;
			}

	}
	
	
	public String updateMeetingReceipt(BoardroomMeetingReceiptPO po){
		// "0" is preset and is also returned when the call fails.
		String result = "0";
			// A failure is logged under the "getReceiptByIdAndUserId" label and printed.
			BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
			try {
				try {
					 result = ejbBean.updateMeetingReceipt(po);
				} catch (Exception e) {
					logger.error("getReceiptByIdAndUserId BD Exception:"
		                    + e.getMessage());
					e.printStackTrace();
				}
			} finally {
				return result;
			}
		
	}
	
	public boolean getMeetingReceiptDataByUserId(Long noticeId, String userId){
		// Preset to true, so a failed call reads as true.
		boolean result = true;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getMeetingReceiptDataByUserId(noticeId, userId);
			} catch (Exception e) {
				logger.error("getMeetingReceiptDataByUserId BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public List getMeetingReceiptListByNoticeId(Long noticeId){
		// Returns the bean's list, or null after a failure.
		List result = null;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getMeetingReceiptListByNoticeId(noticeId);
			} catch (Exception e) {
				logger.error("getMeetingReceiptListByNoticeId BD Exception:"
	                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	
	
	
	
	public  String meetingTimeIsUsedForNotice(String noticeId,
   		 Date destineDate, String beginTime, String endTime) {
		// Returns the bean's String, or "" after a failure, the same convention as
		// isImpropriateTime.
		String isImpropriateTime="";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				isImpropriateTime = ejbBean.meetingTimeIsUsedForNotice(noticeId, destineDate, beginTime, endTime);
			} catch (Exception e) {
				logger.error("meetingTimeIsUsedForNotice Exception:" + e.getMessage());
			}
		} finally {
			return isImpropriateTime;
		}
	}
	
	
	public String generalMeetingTimeIsUsed(String boardroomId , Date destineDate, String beginTime, String endTime) {
		// A failure is logged under the "meetingTimeIsUsedForNotice" label.
		String isImpropriateTime="";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				isImpropriateTime = ejbBean.generalMeetingTimeIsUsed(boardroomId, destineDate, beginTime, endTime);
			} catch (Exception e) {
				logger.error("meetingTimeIsUsedForNotice Exception:" + e.getMessage());
			}
		} finally {
			return isImpropriateTime;
		}
	}  
	
	
	
	/**
	 * 根据部门id获取书写员、人事秘书id串
	 *
	 * @param orgIds
	 * @return
	 */
	public String getSWYIdByOrgId(String orgIds) {
		// Returns "" after a failure. sendMailForMeetingNotice appends this result directly after
		// the user ids.
		String swyId = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				swyId = ejbBean.getSWYIdByOrgId(orgIds);
			} catch (Exception e) {
				logger.error("getSWYIdByOrgId Exception:"
		                    + e.getMessage());
			}
		} finally {
			return swyId;
		}
	}
	
	public String getSWYOrgNameByUserId(String userId){
		// Returns the bean's String, or "" after a failure.
		String swyId = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				swyId = ejbBean.getSWYOrgNameByUserId(userId);
			} catch (Exception e) {
				logger.error("getSWYOrgNameByUserId Exception:"
		                    + e.getMessage());
			}
		} finally {
			return swyId;
		}
	}
	

	public String  getMSIdByLeaderId(String userId){
	  // Returns the bean's String, or "" after a failure.
	  String msId = "";
	  BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				msId = ejbBean.getMSIdByLeaderId(userId);
			} catch (Exception e) {
				logger.error("getMSIdByLeaderId Exception:"
		                    + e.getMessage());
			}
		} finally {
			return msId;
		}
	}
	
	
	
    public String getLeaderIdsAndUserIds(String ids, String names){
        // Passes ids and names in that order. A failure is logged under the "getMSIdByLeaderId"
        // label.
        String result = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getLeaderIdsAndUserIds(ids, names);
			} catch (Exception e) {
				logger.error("getMSIdByLeaderId Exception:"
		                    + e.getMessage());
			}
		} finally {
			return result;
		}
    }
	
	public boolean deleteZFData(Long receiptId){
		// Returns the bean's boolean. A failure is logged under the "deleteZBData" label.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.deleteZFData(receiptId);
			} catch (Exception e) {
				logger.error("deleteZBData BD Exception:"
		                    + e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	// 获取人数
	public String getSumPersonById(long id) {
		// Returns the bean's String, or "" after a failure that is both printed and logged.
		String result = "";
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.getSumPersonById(id);
			} catch(Exception e) {
				e.printStackTrace();
				logger.error("getSumPersonById BD Exception:"+ e.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	/**
	 * No catch here, so unchecked exceptions from the bean reach the caller.
	 */
	public String getAlreadySignedNumber(long id){
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		return ejbBean.getAlreadySignedNumber(id);
	}
	
	public VideoBoardroomTimePO getVideoBoardroomTimePO (long id) {
		// Only HibernateException is caught and turned into null. Other exceptions propagate.
		try {
			BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
			return ejbBean.getBoardroomVideoTimeById(id);
		} catch (HibernateException e) {
			e.printStackTrace();
			return null;
		}
	}
	// 更新视频会议申请信息
	public boolean saveVideoMeetingApplyInfo(VideoBoardroomApplyPO po) {
		// Only HibernateException is caught and becomes false. Other exceptions propagate.
		try {
			BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
			return ejbBean.saveVideoMeetingApplyInfo(po);
		} catch (HibernateException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	// 更新视频会议时间
	public boolean saveVideoMeetingTimePO(VideoBoardroomTimePO po) {
		// A failure is logged under the "saveMeetingTimePO" label.
		boolean result = false;
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			try {
				result = ejbBean.saveVideoMeetingTimePO(po);
			} catch (Exception ex) {
				logger.error("saveMeetingTimePO BD Exception:" + ex.getMessage());
			}
		} finally {
			return result;
		}
	}
	
	public BoardroomMeetingNoticeTimePO getNoticeTimePO(long noticeId) {
		// Only HibernateException is caught and becomes null. Other exceptions propagate.
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {		
			return ejbBean.getNoticeTimePO(noticeId);
		} catch (HibernateException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 获取会议室信息
	public BoardRoomPO getNormalBoardRoom(Long boardroomId) {
		// Only HibernateException is caught and becomes null. Other exceptions propagate.
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
		try {
			return ejbBean.getNormalBoardRoom(boardroomId);
		} catch (HibernateException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取新的会议室类别列表
	 * @return
	 * @throws HibernateException
	 */
	public List getNewBoardRoomList() throws HibernateException {
		// HibernateException reaches the caller.
		BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();		
		List list = ejbBean.getNewBoardRoomTypeList();
		return list;		
	}
	    
    /**
     * Five parameters in this order: apply PO, boardroom id, apply type id, new apply type, sql.
     * -1 marks a failed call.
     */
    public  Long addBoardroomApply2(BoardRoomApplyPO boardroomApplyPO, Long boardroomId, Long boardroomApplyTypeId, Long newBoardroomApplyType,String sql) {
    	// Prints a banner line to standard output on every call.
    	System.out.println("==================addBoardroomApply2=================");
        Long result = null;
        ParameterGenerator pg = new ParameterGenerator(5);

        try {
            try {
                EJBProxy ejbProxy = new BoardRoomEJBProxy("BoardRoomEJB",
                        "BoardRoomEJBLocal", BoardRoomEJBHome.class);
                 pg.put(boardroomApplyPO,BoardRoomApplyPO.class);
                 pg.put(boardroomId,"Long");
                 pg.put(boardroomApplyTypeId,"Long");
                 pg.put(newBoardroomApplyType,"Long");
                 pg.put(sql,String.class);    
                 // Besides the new id and -1, null is returned if invoke returns null without
                 // throwing.
                 result = (Long) ejbProxy.invoke("addBoardroomApply2", pg.getParameters());
            } catch (Exception ex) {
            	result = new Long("-1");
                logger.error("addBoardroomApply BD Exception:"
                                + ex.getMessage());
            }
        } finally {
            return result;
        }
  	}
    /**
     * 获取视频申请id
     * @param bdId
     * @return
     * @throws HibernateException 
     */
    public List getVideoApplyIdByBoardRoomId(String bdId) throws HibernateException {
    	// Although the method declares HibernateException, every exception is caught inside and
    	// null is returned.
    	List list = null;
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
    	try {
    		try {
    			list = ejbBean.getVideoApplyIdByBoardRoomId(bdId);
    		} catch(Exception ex) {
    			logger.error("getVideoApplyIdByBoardRoomId BD Exception:" + ex.getMessage());
    			ex.printStackTrace();
    		}
    	} finally {
    		return list;
    	}
    }
    
    
    public VideoBoardroomTimePO getMeetingTimeByvideoIdAndTime(List videoId,
			Date date, String sTime, String nowsTime)
			throws HibernateException {
		// null is returned when the call fails.
		VideoBoardroomTimePO po = null;
    	// Passes the video id list, the date and the two time strings to the bean in that order.
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
    	try {
    		try {
    			po = ejbBean.getMeetingTimeByvideoIdAndTime(videoId, date, sTime, nowsTime);
    		} catch(Exception ex) {
    			logger.error("getMeetingTimeByvideoIdAndTime BD Exception:" + ex.getMessage());
    			ex.printStackTrace();
    		}
    	} finally {
    		return po;
    	}
	}

	public List getApplyIdByVideoIdAndDate(List videoId, Date date,
			String sTime, String eTime) throws HibernateException {
		// null is returned when the call fails.
		List list = null;
    	// videoId is a List and is handed to the bean whole, followed by the date and the two time
    	// strings.
    	BoardRoomEJBBean ejbBean = new BoardRoomEJBBean();
    	try {
    		try {
    			list = ejbBean.getApplyIdByVideoIdAndDate(videoId, date, sTime, eTime);
    		} catch(Exception ex) {
    			logger.error("getApplyIdByVideoIdAndDate BD Exception:" + ex.getMessage());
    			ex.printStackTrace();
    		}
    	} finally {
    		return list;
    	}
	}

}
