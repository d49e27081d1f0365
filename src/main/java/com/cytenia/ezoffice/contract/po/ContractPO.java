/*
 * Holds one contract's header data in mutable fields, each read and written through a plain getter
 * and setter pair, with no validation and no checks between fields. Identity, parties, executing
 * person and department, class, total amount, date range, text content, remarks, status, domain
 * and creator sit beside six collections of related records. The Received, Gived, Perform,
 * Convention and Change classes in this package each carry their own contractId, the same kind of
 * key as this object's contractId. Calls can come in any order: every field starts as null and
 * stays null until its setter runs.
 */
package com.cytenia.ezoffice.contract.po;

import java.io.Serializable;
import java.util.Set;

/**
 * 合同基本信息的po，
 */
public class ContractPO implements Serializable
{

    /**
     * 合同信息的Id
     */
    private java.lang.Long contractId;
    /**
     * 合同的编码
     */
    private java.lang.String contractCode;
    /**
     * 合同的名字
     */
    private java.lang.String contractName;
    /**
     * 合同关联的项目的Id
     */
    private java.lang.Long projectId;
    /**
     * 合同关联的类型的Id
     */
    private java.lang.Long contractTypeId;
    /**
     * 甲方
     */
    private java.lang.String contractPersonA;
    /**
     * 乙方
     */
    private java.lang.String contractPersonB;
    /**
     * 丙方
     */
    private java.lang.String contractPersonC;
    /**
     * 丁方
     */
    private java.lang.String contractPersonD;
    /**
     * 关联项目的执行人
     */
    private java.lang.String contractActPer;
    /**
     * 关联项目的执行部门
     */
    private java.lang.String contractActDep;
    /**
     * 关联项目的执行部门的名字
     */
    private java.lang.String contractActDepName;
    /**
     * 合同的性质
     */
    private java.lang.String contractClass;
    /**
     * 合同的总金额
     */
    private java.lang.Double contractCountMoney;
    /**
     * 合同的开始时间
     */
    private java.util.Date contractBeginDate;
    /**
     * 合同的结束时间
     */
    private java.util.Date contractEndDate;
    /**
     * 合同的服务内容
     */
    private java.lang.String contractSerContent;
    /**
     * 合同的内容
     */
    private java.lang.String contractContent;
    /**
     * 附件的id
     */
    private java.lang.Long accessory;
    /**
     * 合同的备注
     */
    private java.lang.String remark;
    /**
     * 约定的备注
     */
    private java.lang.String conventionRemark;
    /**
     * 收入的备注
     */
    private java.lang.String receivedRemark;
    /**
     * 履行的备注
     */
    private java.lang.String performRemark;
    /**
     * 合同状态
     */
    private java.lang.String appstatus;

    /**
     * 域的值
     */
    private java.lang.Long domainId;

    /**
     * 合同中的收入信息
     */
    private Set contractReceivedPO;
    /**
     * 合同中的支出信息
     */
    private Set contractGivedPO;
    /**
     * 合同中的履行信息
     */
    private Set contractPerformPO;
    /**
     * 合同中的约定信息
     */
    private Set contractConventionPO;
    /**
     * 合同中的变更信息
     */
    private Set contractChangePO;

    /**
     * 合同中的附件信息
     */
    private Set contractAccessoryPO;

    /**
     * 创建人
     */
    private Long createEmp;
    /**
     * 创建部门
     */
    private Long createOrg;


    /**
     * 获取合同的id
     * @return  contractId
     */
    public java.lang.Long getContractId()
    {
        // Returns the wrapper Long, so it is null before setContractId runs; unboxing it into a
        // primitive long at that point throws NullPointerException.
        return contractId;
    }

    /**
     * 添加合同的id
     * @param  contractId
     */
    public void setContractId(java.lang.Long contractId)
    {
        // Accepts any value, including null, with no uniqueness check; related records keep
        // whatever contractId they were given and are not updated when this changes.
        this.contractId = contractId;
    }

    /**
     * 获取合同的编码的值
     * @return  contractCode
     */
    public java.lang.String getContractCode()
    {
        return contractCode;
    }

    /**
     * 添加合同的编码的值
     * @param  contractCode 需要添加的关于合同编码的string
     */
    public void setContractCode(java.lang.String contractCode)
    {
        // Stored as given; nothing here ties the code to contractId or rejects duplicate, empty or
        // null strings.
        this.contractCode = contractCode;
    }


    /**
     * 获取到合同的名字的值
     * @return  contractName
     */
    public java.lang.String getContractName()
    {
        return contractName;
    }

    /**
     * 添加合同名字的值
     * @param  contractName 合同名字
     */
    public void setContractName(java.lang.String contractName)
    {
        this.contractName = contractName;
    }

    /**
     * 获取合同的项目的值
     * @return  projectId
     */
    public java.lang.Long getProjectId()
    {
        return projectId;
    }

    /**
     * 添加合同的项目的值
     * @param  projectId 合同项目的值
     */
    public void setProjectId(java.lang.Long projectId)
    {
        // Only the Long key is kept; no project is loaded or checked for existence here.
        this.projectId = projectId;
    }

    /**
     * 获取关联合同的类型的值
     * @return  contractTypeId
     */
    public java.lang.Long getContractTypeId()
    {
        return contractTypeId;
    }

    /**
     * 添加关联合同的类型的值
     * @param  contractTypeId 需要关联的合同的类型的key
     */
    public void setContractTypeId(java.lang.Long contractTypeId)
    {
        this.contractTypeId = contractTypeId;
    }


    /**
     * 获取甲方的值
     * @return  contractPersonA
     */
    public java.lang.String getContractPersonA()
    {
        return contractPersonA;
    }

    /**
     * 添加甲方的值
     * @param  contractPersonA 甲方
     */
    public void setContractPersonA(java.lang.String contractPersonA)
    {
        // The four party fields A to D are independent strings; any of them may stay null, and
        // setting one never touches the others.
        this.contractPersonA = contractPersonA;
    }

    /**
     * 获取乙方的值
     * @return  contractPersonB
     */
    public java.lang.String getContractPersonB()
    {
        return contractPersonB;
    }

    /**
     * 添加乙方的值
     * @param  contractPersonB 乙方
     */
    public void setContractPersonB(java.lang.String contractPersonB)
    {
        this.contractPersonB = contractPersonB;
    }

    /**
     * 获取丙方的值
     * @return  contractPersonC
     */
    public java.lang.String getContractPersonC()
    {
        return contractPersonC;
    }

    /**
     * 添加丙方的值
     * @param  contractPersonC 丙方
     */
    public void setContractPersonC(java.lang.String contractPersonC)
    {
        this.contractPersonC = contractPersonC;
    }

    /**
     * 获取丁方的值
     * @return  contractPersonD
     */
    public java.lang.String getContractPersonD()
    {
        return contractPersonD;
    }

    /**
     * 添加丁方的值
     * @param  contractPersonD 丁方
     */
    public void setContractPersonD(java.lang.String contractPersonD)
    {
        this.contractPersonD = contractPersonD;
    }

    /**
     * 获取执行人关联的值
     * @return  contractActPer
     */
    public java.lang.String getContractActPer()
    {
        return contractActPer;
    }

    /**
     * 添加执行人关联的值
     * @param  contractActPer 执行人
     */
    public void setContractActPer(java.lang.String contractActPer)
    {
        // contractActPer and contractActDep are Strings while createEmp and createOrg are Longs,
        // so the executing and the creating person or department are stored in different forms.
        this.contractActPer = contractActPer;
    }

    /**
     * 获取执行部门的值
     * @return  contractActDep
     */
    public java.lang.String getContractActDep()
    {
        return contractActDep;
    }

    /**
     * 添加执行部门的值
     * @param  contractActDep 部门
     */
    public void setContractActDep(java.lang.String contractActDep)
    {
        this.contractActDep = contractActDep;
    }

    /**
     * 获取执行部门的名字
     * @return  contractActDepName
     */
    public java.lang.String getContractActDepName()
    {
        return contractActDepName;
    }

    /**
     * 添加执行部门的名字
     * @param  contractActDepName 部门的名字
     */
    public void setContractActDepName(java.lang.String contractActDepName)
    {
        // The name is not derived from contractActDep, so a caller who changes the department must
        // also set this name or the two drift apart.
        this.contractActDepName = contractActDepName;
    }

    /**
     * 获取合同的性质的值
     * @return  contractClass
     */
    public java.lang.String getContractClass()
    {
        return contractClass;
    }

    /**
     * 添加合同性质的值
     * @param  contractClass 合同的性质
     */
    public void setContractClass(java.lang.String contractClass)
    {
        this.contractClass = contractClass;
    }

    /**
     * 获取合同的总的金额的值
     * @return  contractCountMoney
     */
    public java.lang.Double getContractCountMoney()
    {
        return contractCountMoney;
    }

    /**
     * 添加合同在总的金额的值
     * @param  contractCountMoney 合同总的金额
     */
    public void setContractCountMoney(java.lang.Double contractCountMoney)
    {
        // The total is not compared with the received, paid or invoiced amounts in the related
        // records; being a Double it also accepts null, negatives and NaN.
        this.contractCountMoney = contractCountMoney;
    }

    /**
     * 获取合同的开始时间的值
     * @return  contractBeginDate
     */
    public java.util.Date getContractBeginDate()
    {
        // Returns the stored Date object itself, not a copy, so a caller calling setTime on the
        // result changes this contract's start date too.
        return contractBeginDate;
    }

    /**
     * 添加合同的开始时间的值
     * @param  contractBeginDate 开始时间的值
     */
    public void setContractBeginDate(java.util.Date contractBeginDate)
    {
        this.contractBeginDate = contractBeginDate;
    }

    /**
     * 获取到合同定的结束时间的值
     * @return  contractEndDate
     */
    public java.util.Date getContractEndDate()
    {
        return contractEndDate;
    }

    /**
     * 添加合同的结束时间的值
     * @param  contractEndDate 合同的结束时间
     */
    public void setContractEndDate(java.util.Date contractEndDate)
    {
        // There is no check that the end date falls after contractBeginDate, so a reversed range
        // is accepted as is.
        this.contractEndDate = contractEndDate;
    }

    /**
     * 获取到合同服务内容的值
     * @return  contractSerContent
     */
    public java.lang.String getContractSerContent()
    {
        return contractSerContent;
    }

    /**
     * 添加合同服务内容的值
     * @param  contractSerContent 服务内容
     */
    public void setContractSerContent(java.lang.String contractSerContent)
    {
        this.contractSerContent = contractSerContent;
    }

    /**
     * 获取合同的内容的值
     * @return  contractContent
     */
    public java.lang.String getContractContent()
    {
        return contractContent;
    }

    /**
     * 添加合同的内容的值
     * @param  contractContent 合同的内容
     */
    public void setContractContent(java.lang.String contractContent)
    {
        this.contractContent = contractContent;
    }

    /**
     * 获取合同的附件的id
     * @return  accessory
     */
    public java.lang.Long getAccessory()
    {
        return accessory;
    }

    /**
     * 添加合同的附件的id
     * @param  accessory 附件
     */
    public void setAccessory(java.lang.Long accessory)
    {
        // This single Long is kept apart from the contractAccessoryPO set; updating one leaves the
        // other unchanged.
        this.accessory = accessory;
    }

    /**
     * 获取关联到合同的备注的值
     * @return  remark
     */
    public java.lang.String getRemark()
    {
        return remark;
    }

    /**
     * 添加合同的备注的值
     * @param  remark 合同备注
     */
    public void setRemark(java.lang.String remark)
    {
        this.remark = remark;
    }

    /**
     * 获取合同约定的备注的值
     */
    public java.lang.String getConventionRemark()
    {
        return conventionRemark;
    }

    /**
     * The convention, received and perform remarks match the convention, received and perform
     * record sets by name, but they are plain text stored apart from those sets.
     */
    public void setConventionRemark(java.lang.String conventionRemark)
    {
        this.conventionRemark = conventionRemark;
    }

    public java.lang.String getReceivedRemark()
    {
        return receivedRemark;
    }

    public void setReceivedRemark(java.lang.String receivedRemark)
    {
        this.receivedRemark = receivedRemark;
    }

    public java.lang.String getPerformRemark()
    {
        return performRemark;
    }

    public void setPerformRemark(java.lang.String performRemark)
    {
        this.performRemark = performRemark;
    }

    /**
     * The property is spelled appstatus with a lowercase s, unlike appStatus in ContractChangePO,
     * so anything that maps fields by getter name sees different property names in the two
     * classes.
     */
    public java.lang.String getAppstatus()
    {
        return appstatus;
    }

    public void setAppstatus(java.lang.String appstatus)
    {
        this.appstatus = appstatus;
    }

    /**
     * The Received, Gived, Perform, Convention and Change classes each hold their own domainId;
     * nothing here keeps theirs equal to this one.
     */
    public java.lang.Long getDomainId()
    {
        return domainId;
    }

    public void setDomainId(java.lang.Long domainId)
    {
        this.domainId = domainId;
    }

    /**
     * Returns the raw Set reference held by this object, so elements come back as Object and must
     * be cast; adding to or removing from the returned set changes this contract's collection
     * directly.
     */
    public Set getContractReceivedPO()
    {
        return contractReceivedPO;
    }

    /**
     * Stores the caller's Set without copying, so the caller's later changes to that set show up
     * here; null is accepted and makes the getter return null.
     */
    public void setContractReceivedPO(Set contractReceivedPO)
    {
        this.contractReceivedPO = contractReceivedPO;
    }

    /**
     * ContractGivedPO and its sibling record classes define no equals or hashCode, so objects of
     * those classes placed in this set are told apart by identity; two records with the same
     * givedId are both kept.
     */
    public Set getContractGivedPO()
    {
        return contractGivedPO;
    }

    public void setContractGivedPO(Set contractGivedPO)
    {
        this.contractGivedPO = contractGivedPO;
    }

    public Set getContractPerformPO()
    {
        return contractPerformPO;
    }

    public void setContractPerformPO(Set contractPerformPO)
    {
        this.contractPerformPO = contractPerformPO;
    }

    public Set getContractConventionPO()
    {
        return contractConventionPO;
    }

    public void setContractConventionPO(Set contractConventionPO)
    {
        this.contractConventionPO = contractConventionPO;
    }

    public Set getContractChangePO()
    {
        return contractChangePO;
    }

    /**
     * Changes in this set carry talkMoneyAdd amounts, but nothing here adds them to
     * contractCountMoney or alters any other field when the set is replaced.
     */
    public void setContractChangePO(Set contractChangePO)
    {
        this.contractChangePO = contractChangePO;
    }

    public Set getContractAccessoryPO()
    {
        return contractAccessoryPO;
    }

    public void setContractAccessoryPO(Set contractAccessoryPO)
    {
        this.contractAccessoryPO = contractAccessoryPO;
    }

    /**
     * createEmp and createOrg are never filled in automatically and stay null unless a caller sets
     * them.
     */
    public Long getCreateEmp()
    {
        return createEmp;
    }

    public void setCreateEmp(Long createEmp)
    {
        this.createEmp = createEmp;
    }

    public Long getCreateOrg()
    {
        return createOrg;
    }

    public void setCreateOrg(Long createOrg)
    {
        this.createOrg = createOrg;
    }
}
