package com.dorlarix.em.webservice.verifyservice.bean;

/**
 * VerifyIdentityTicketResult 中的 Userinfo（身份票据网关返回的部分，无调用方读取其内容）。
 */
public class Userinfo {
}
