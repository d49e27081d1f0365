/*
 * Client-side wrappers for book borrowing: loading and listing borrow applications, submitting,
 * approving and user-editing them with or without a borrow-time check, returns and batch returns,
 * batch audit and tips, cancellation, and lookups of organisation, book name, employee number and
 * rights. Every method builds a new booksmanagerEJBProxy for BooksSetupEJB, fills a
 * ParameterGenerator with its arguments in a fixed order, and calls invoke with a method name
 * equal to its own. Methods that return a value start from a default and keep it when anything is
 * thrown, printing the stack trace instead of rethrowing. No state is shared between calls, so
 * they need no particular order.
 */
package com.cytenia.ezoffice.booksmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.booksmanager.common.util.booksmanagerEJBProxy;
import com.cytenia.ezoffice.booksmanager.ejb.BooksSetupEJBHome;
import com.cytenia.ezoffice.booksmanager.po.BorrowApplyPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps no instance fields; each call builds its own proxy and parameter list.
 */
public class BorrowApplyBD {

	private static Logger logger = Logger.getLogger(BorrowApplyBD.class
			.getName());

	public BorrowApplyPO loadBorrowApplyPO(Long id) {
		// The capacity given to ParameterGenerator matches the number of put calls that follow,
		// here one.
		ParameterGenerator pg = new ParameterGenerator(1);
		BorrowApplyPO po = null;
		try {
			try {
				// The proxy is built inside the try, so a failure while constructing it is caught
				// the same way as a failure in the call.
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				// The id is tagged with Long.class, while later methods tag plain arguments with
				// type-name strings such as "String".
				pg.put(id, Long.class);
				// If the result is not a BorrowApplyPO, the ClassCastException is caught below and
				// po stays null.
				po = (BorrowApplyPO) ejbProxy.invoke("loadBorrowApplyPO", pg
						.getParameters());
			} catch (Exception e) {
				 // On any exception po is still null, so a null result covers both a failed call
				 // and a null answer from the bean.
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return po;
	}
	/**
	 * 用于检查借阅时间是否合理
	 * @param po
	 * @param code
	 * @return
	 */
	public String borrowApplyAdd(BorrowApplyPO po, String code) {
		// Two slots: the order of the puts (po, then code) is the argument order passed to the
		// remote method.
		ParameterGenerator pg = new ParameterGenerator(2);
		String info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(po, BorrowApplyPO.class);
				pg.put(code, "String");
				// Returns the bean's String reply unchanged; the result is null when the call
				// fails.
				info = (String) ejbProxy.invoke("borrowApplyAdd", pg
						.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return info;
	}
	/**
	 * 不检查借阅时间是否合理
	 * @param po
	 * @param code
	 * @return
	 */
	public String borrowApplyAdd2(BorrowApplyPO po, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		String info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(po, BorrowApplyPO.class);
				pg.put(code, "String");
				// Same arguments and shape as borrowApplyAdd; only the remote method name differs.
				info = (String) ejbProxy.invoke("borrowApplyAdd2", pg
						.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return info;
	}	
	/**
	 * 根据借阅申请id取得借阅申请表
	 * @param borrowApplyId
	 * @return
	 */
	public List borrowApplyList(String borrowApplyId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		// Starts as an empty list so a failure returns an empty list, but if invoke itself returns
		// null the assignment replaces it with null.
		List list = new ArrayList();
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(borrowApplyId, "String");
				list = (List) ejbProxy.invoke("borrowApplyList",
						pg.getParameters());
			} catch (Exception e) {
				 // Prints the exception message to standard output before the stack trace.
				 System.out.println(e.getMessage());
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return list;
	}
	/**
	 * 图书申请   验证借阅时间与最长借阅时间
	 * @param paraPO
	 * @param code
	 * @param userId
	 * @param domainId
	 * @return
	 */
	public Integer borrowApplyRegister(BorrowApplyPO paraPO, String code,String userId, String domainId) {
		ParameterGenerator pg = new ParameterGenerator(4);
		// A failed call returns 0, the same value the bean might return, so callers cannot tell
		// the two apart from the result alone.
		Integer registerInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				// The four arguments go in this order: the PO, code, userId, domainId.
				pg.put(paraPO, BorrowApplyPO.class);
				pg.put(code, "String");
				pg.put(userId, "String");
				pg.put(domainId, "String");
				// A non-Integer reply throws ClassCastException, which is caught and leaves the
				// result at 0.
				registerInfo = (Integer) ejbProxy.invoke("borrowApplyRegister",
						pg.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return registerInfo;
	}
	/**
	 * 图书申请  不验证借阅时间与最长借阅时间   
	 * @param paraPO
	 * @param code
	 * @param userId
	 * @param domainId
	 * @return
	 */
	public Integer borrowApplyRegister2(BorrowApplyPO paraPO, String code,String userId, String domainId) {
		ParameterGenerator pg = new ParameterGenerator(4);
		Integer registerInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, BorrowApplyPO.class);
				pg.put(code, "String");
				pg.put(userId, "String");
				pg.put(domainId, "String");
				// Same four arguments as borrowApplyRegister, sent to the remote method
				// borrowApplyRegister2.
				registerInfo = (Integer) ejbProxy.invoke("borrowApplyRegister2",
						pg.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return registerInfo;
	}	
	/**
	 * 审批借阅的操作  验证借阅时间与最长借阅时间
	 * 
	 * @param paraPO
	 *            ,code
	 * @return
	 */
	public Integer borrowApplyAdminModify(BorrowApplyPO paraPO, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		// Defaults to 0 and keeps that value if the call fails.
		Integer updateInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, BorrowApplyPO.class);
				pg.put(code, "String");
				// Sends the PO and code in that order and returns the bean's Integer unchanged.
				updateInfo = (Integer) ejbProxy.invoke("borrowApplyAdminModify",
						pg.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return updateInfo;
	}
	/**
	 * 审批借阅的操作  不验证借阅时间与最长借阅时间
	 * @param paraPO
	 * @param code
	 * @return
	 */
	public Integer borrowApplyAdminModify2(BorrowApplyPO paraPO, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		Integer updateInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, BorrowApplyPO.class);
				pg.put(code, "String");
				// Same two arguments as borrowApplyAdminModify, sent to the remote method
				// borrowApplyAdminModify2.
				updateInfo = (Integer) ejbProxy.invoke("borrowApplyAdminModify2",
						pg.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return updateInfo;
	}	
	/**
	 * 由"申请状态"=0操作此函数操作加入借阅申请表
	 * 
	 * @param paraPO
	 *            ,code
	 * @return Integer
	 */
	public Integer borrowApplyUserModify(BorrowApplyPO paraPO, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		// Defaults to 0; a failure and a zero reply give the same result.
		Integer updateInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, BorrowApplyPO.class);
				pg.put(code, "String");
				updateInfo = (Integer) ejbProxy.invoke(
						"borrowApplyUserModify", pg.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return updateInfo;
	}
	/**
	 * 由"申请状态"=0操作此函数操作加入借阅申请表  不验证借阅时间与最长借阅时间
	 * @param paraPO
	 * @param code
	 * @return
	 */
	public Integer borrowApplyUserModify2(BorrowApplyPO paraPO, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		Integer updateInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, BorrowApplyPO.class);
				pg.put(code, "String");
				// Only the remote method name separates this from borrowApplyUserModify.
				updateInfo = (Integer) ejbProxy.invoke(
						"borrowApplyUserModify2", pg.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return updateInfo;
	}	
	/**
	 * 归还提交操作
	 */
	public Integer borrowApplyBack(BorrowApplyPO paraPO) {
		ParameterGenerator pg = new ParameterGenerator(1);
		// Defaults to 0 when the return call fails.
		Integer backInfo = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(paraPO, BorrowApplyPO.class);
				// Only the PO is sent; the bean reads whatever it needs from it.
				backInfo = (Integer) ejbProxy.invoke("borrowApplyBack", pg
						.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return backInfo;
	}
	/**
	 * Returns nothing, and it has a single try that catches Exception only, so an Error reaches
	 * the caller here, unlike in the value-returning methods.
	 */
	public void borrowApplyBack0(BorrowApplyPO paraPO) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
		    EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB", "BooksSetupEJBLocal",
                    BooksSetupEJBHome.class);
			pg.put(paraPO, BorrowApplyPO.class);
			// Whatever invoke returns is discarded.
			ejbProxy.invoke("borrowApplyBack0", pg.getParameters());
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	/**
	 * 管理员未审批的  验证借阅时间与最长借阅时间
	 * @param po
	 * @param code
	 * @return
	 */
	public String borrowApplyAdminAdd(BorrowApplyPO po, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		// Null unless the bean answers with a String.
		String info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(po, BorrowApplyPO.class);
				pg.put(code, "String");
				// Sends the PO and code to borrowApplyAdminAdd and returns its String reply.
				info = (String) ejbProxy.invoke("borrowApplyAdminAdd", pg
						.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return info;
	}
	/**
	 * 管理员未审批的  不验证借阅时间与最长借阅时间
	 * @param po
	 * @param code
	 * @return
	 */
	public String borrowApplyAdminAdd2(BorrowApplyPO po, String code) {
		ParameterGenerator pg = new ParameterGenerator(2);
		String info = null;
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(po, BorrowApplyPO.class);
				pg.put(code, "String");
				// Same as borrowApplyAdminAdd apart from the remote method name.
				info = (String) ejbProxy.invoke("borrowApplyAdminAdd2", pg
						.getParameters());
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return info;
	}	
	/**
	 * 批量归还操作
	 * @param ids
	 */
	public void backBatch(String ids) {
		// All ids travel as one String; how it is split is left to the bean.
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
            EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB", "BooksSetupEJBLocal",
                    BooksSetupEJBHome.class);
			pg.put(ids, "String");
			// Single catch of Exception: errors propagate, and the result of invoke is discarded.
			ejbProxy.invoke("backBatch", pg.getParameters());
		} catch (Exception e) {
			 System.out.println(e.getMessage());
			 e.printStackTrace();
		}
	}
	public Integer auditingBatch(String ids) {
		// Unlike the other Integer methods the default is -1, so a failed call yields -1 rather
		// than 0.
		Integer batchRegisterInfo = new Integer(-1);
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(ids, "String");
				// Sends the ids string to auditingBatch and returns its Integer.
				batchRegisterInfo = (Integer) ejbProxy.invoke("auditingBatch",
						pg.getParameters());
			} catch (Exception e) {
				 System.out.println(e.getMessage());
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return batchRegisterInfo;
	}
	public List tipBatch(String ids) {
		// Starts as null, so a failure returns null rather than an empty list.
		List itr = null;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(ids, "String");
				// The bean's List is returned as is.
				itr = (List) ejbProxy.invoke("tipBatch", pg.getParameters());
			} catch (Exception e) {
				 System.out.println(e.getMessage());
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return itr;
	}	
	/**
	 * Void, with one catch of Exception, so Errors are not swallowed.
	 */
	public void userCancel(String borrowApplyId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
			pg.put(borrowApplyId, "String");
			// Sends only the application id; there is no result to report success or failure.
			ejbProxy.invoke("userCancel", pg.getParameters());
		} catch (Exception e) {
			 System.out.println(e.getMessage());
			 e.printStackTrace();
		}
	}
	public List userBooksTypelist(String userTypeWhere ,String domainId) {
	  
		ParameterGenerator pg = new ParameterGenerator(2);
		// Defaults to an empty list, though a null reply from invoke overwrites it with null.
		List list = new ArrayList();
		try {
			try {
			  EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB", "BooksSetupEJBLocal",
                      BooksSetupEJBHome.class);
				// The condition string goes first and domainId second, in that order.
				pg.put(userTypeWhere, "String");
                pg.put(domainId, "String");
				list = (List) ejbProxy.invoke("userBooksTypelist", pg	.getParameters());
			} catch (Exception e) {
				 System.out.println(e.getMessage());
				 e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return list;
	}
    
    public String getORGID(String userId) {
        ParameterGenerator pg = new ParameterGenerator(1);
        // Null if the lookup throws or the bean returns null.
        String info = null;
        try {
            try {
                EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
                        "BooksSetupEJBLocal", BooksSetupEJBHome.class);
                pg.put(userId, "String");
                info = (String) ejbProxy.invoke("getORGID", pg
                        .getParameters());
            } catch (Exception e) {
                 e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return info;
    }
    public String getBookName(String code) {
        ParameterGenerator pg = new ParameterGenerator(1);
        // Starts as an empty string rather than null, so a failed call still returns a non-null
        // value.
        String info = "";
        try {
            try {
                EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
                        "BooksSetupEJBLocal", BooksSetupEJBHome.class);
                
                pg.put(code, "String");
                // Sends only the code and casts the reply to String.
                info = (String) ejbProxy.invoke("getBookName",pg.getParameters());
            } catch (Exception e) {
                 e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return info;
    }
    
    /**
	 * 得到认证编号
	 * @param empId
	 * @return
	 */
	public String getEmpNumber(Long empId){
		ParameterGenerator pg=new ParameterGenerator(1);
		// A failed call returns an empty string.
		String info="";
		try {
			try {
				EJBProxy ejbProxy=new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
				
				// empId is tagged with the string "Long", whereas loadBorrowApplyPO tags its Long
				// id with Long.class.
				pg.put(empId, "Long");
				info=(String)ejbProxy.invoke("getEmpNumber",pg.getParameters());
			}catch (Exception e) {
				 e.printStackTrace();
			}
		}catch (Throwable e){
			
		}
		return info;
	}
    
    /**
     * 根据用户id取得组织名称
     * @param userID
     * @return
     */
    public String[] getOrgNameString(String userID){
        ParameterGenerator pg=new ParameterGenerator(1);
        // Null on failure, so callers must check for null before indexing the array.
        String[] info=null;
        try {
            try {
                EJBProxy ejbProxy=new booksmanagerEJBProxy("BooksSetupEJB","BooksSetupEJBLocal",BooksSetupEJBHome.class);
                
                pg.put(userID, "String");
                // A reply that is not a String[] is caught as ClassCastException and leaves info
                // null.
                info=(String[])ejbProxy.invoke("getOrgNameString",pg.getParameters());
            }catch (Exception e) {
                 e.printStackTrace();
            }
        }catch (Throwable e){
            
        }
        return info;
    }


	public Integer haveright(String where) {
		ParameterGenerator pg = new ParameterGenerator(1);
		// Defaults to 0 when the call fails, so failure reads the same as a zero reply.
		Integer haveright = new Integer(0);
		try {
			try {
				EJBProxy ejbProxy = new booksmanagerEJBProxy("BooksSetupEJB",
						"BooksSetupEJBLocal", BooksSetupEJBHome.class);
				pg.put(where, "String");
				// The where string is passed through unchanged to the bean's haveright method.
				haveright = (Integer) ejbProxy.invoke("haveright",
						pg.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return haveright;
	}
    
}
