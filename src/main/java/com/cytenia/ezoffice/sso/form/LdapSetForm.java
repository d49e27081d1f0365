package com.cytenia.ezoffice.sso.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class LdapSetForm extends ActionForm
{
    /*
     * 外部记录Id
     */
    private String ldapsetid ;
    /*
     * 外部名称
     */
    private String ldapsetname;
    /*
     * 外部系统链接地址默认：http://
     */
    private String ldapseturl="http://";
    /*
     * 外部系统状态，1，启用，0停用
     */
    private String state="1";
    
    /*
     * Domino账户
     */
    private String domainuserAccount;
    
    /*
     * Domino密码
     */
    private String domainuserpwd;
    /*
     * Domino域名;
     */
    private String dominoth;
	/**
	 * 外部系统链接地址   打开方式 0 ：弹窗 1：跳转
	 */
	private String method="1";
	/**
	 * 是否在新窗口打开
	 */
	private String winopen = "1";
	/**
	 * 外部系统链接 范围类型(指定外部角色人员 0   所有成员 1)
	 */
	private String urltype="1";
	/**
	 * 外部系统  角色人员 的显示名称
	 */
	private String scopeName;
	/**
	 * 外部系统  角色人员 的人员ID
	 */
	private String scopeIds;
	public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        this.ldapsetid=null;
        this.ldapsetname=null;
        this.ldapseturl=null;
    }
    
    /**
     * @return ldapsetid
     */
    public String getLdapsetid()
    {
        return ldapsetid;
    }
    /**
     * @param ldapsetid 要设置的 ldapsetid
     */
    public void setLdapsetid(String ldapsetid)
    {
        this.ldapsetid = ldapsetid;
    }
    /**
     * @return ldapsetname
     */
    public String getLdapsetname()
    {
        return ldapsetname;
    }
    /**
     * @param ldapsetname 要设置的 ldapsetname
     */
    public void setLdapsetname(String ldapsetname)
    {
        this.ldapsetname = ldapsetname;
    }
    /**
     * @return ldapseturl
     */
    public String getLdapseturl()
    {
        return ldapseturl;
    }
    /**
     * @param ldapseturl 要设置的 ldapseturl
     */
    public void setLdapseturl(String ldapseturl)
    {
        this.ldapseturl = ldapseturl;
    }
    /**
     * Defaults to "1" (enabled), and reset does not touch it.
     */
    public String getState()
    {
        return state;
    }
    /**
     * @param state 要设置的 state
     */
    public void setState(String state)
    {
        this.state = state;
    }

    
    /**
     * @return domainuserAccount
     */
    public String getDomainuserAccount()
    {
        return domainuserAccount;
    }

    
    /**
     * @param domainuserAccount 要设置的 domainuserAccount
     */
    public void setDomainuserAccount(String domainuserAccount)
    {
        this.domainuserAccount = domainuserAccount;
    }

    
    /**
     * @return domainuserpwd
     */
    public String getDomainuserpwd()
    {
        return domainuserpwd;
    }

    
    /**
     * @param domainuserpwd 要设置的 domainuserpwd
     */
    public void setDomainuserpwd(String domainuserpwd)
    {
        this.domainuserpwd = domainuserpwd;
    }

    
    /**
     * @return dominoth
     */
    public String getDominoth()
    {
        return dominoth;
    }

    
    /**
     * @param dominoth 要设置的 dominoth
     */
    public void setDominoth(String dominoth)
    {
        this.dominoth = dominoth;
    }

    /**
     * Starts at "1", and reset leaves it alone, so on a reused form it keeps the last submitted
     * value.
     */
    public String getMethod() {
		return method;
	}


	public void setMethod(String method) {
		this.method = method;
	}


	/**
	 * Defaults to "1" and, like method, survives reset.
	 */
	public String getWinopen() {
		return winopen;
	}


	public void setWinopen(String winopen) {
		this.winopen = winopen;
	}
	/**
	 * Defaults to "1"; the scope name and id fields describe the people chosen for the "0" case.
	 */
	public String getUrltype() {
			return urltype;
		}

	/**
	 * The person ids arrive and leave as one string; this form does not split or check them.
	 */
	public String getScopeIds() {
		return scopeIds;
	}


	public String getScopeName() {
		return scopeName;
	}


	public void setUrltype(String urltype) {
		this.urltype = urltype;
	}


	public void setScopeIds(String scopeIds) {
		this.scopeIds = scopeIds;
	}


	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}
}
