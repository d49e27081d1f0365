package com.dorlarix.em.webservice.verifyservice;

import com.dorlarix.em.webservice.verifyservice.bean.VerifyIdentityTicketResult;

/**
 * VerifyIdentityTicket 的返回值（verifyServiceSoap），即 VerifyIdentityTicketResult。
 */
public class VerifyIdTRet extends VerifyIdentityTicketResult {
}
