// Stand-in for the maker's patched workflow engine (org.activiti), which no registry serves: WhirEzFlowPackageEntity.
// Only the members that the program's own files call, written from those callers.
package org.activiti.engine.impl.persistence.entity;

import java.util.Date;
import java.util.Map;

/** A process package (row of EZ_FLOW_RE_PACKAGE): its code (packageId), name, description and sort number. */
public class WhirEzFlowPackageEntity {

    static final String TABLE = "EZ_FLOW_RE_PACKAGE";

    private String id;
    private String packageId;
    private String packageName;
    private String packageDescription;
    private Integer sort;
    private Long createId;
    private Long createOrg;
    private Date createTime;
    private Integer domainId;

    public void insert() {
        if (id == null) {
            id = WhirEzFlowRecords.nextId();
        }
        WhirEzFlowRecords.insert(TABLE, "ID", id, "PACKAGEID", packageId, "PACKAGENAME", packageName,
                "PACKAGEDESCRIPTION", packageDescription, "SORT", sort, "CREATEID", createId, "CREATEORG", createOrg,
                "CREATETIME", createTime, "DOMAINID", domainId);
    }

    void update() {
        WhirEzFlowRecords.update(TABLE, "ID", id, "PACKAGEID", packageId, "PACKAGENAME", packageName,
                "PACKAGEDESCRIPTION", packageDescription, "SORT", sort, "CREATEID", createId, "CREATEORG", createOrg,
                "CREATETIME", createTime, "DOMAINID", domainId);
    }

    public static WhirEzFlowPackageEntity fromRow(Map<String, Object> row) {
        WhirEzFlowPackageEntity e = new WhirEzFlowPackageEntity();
        e.id = WhirEzFlowRecords.str(row.get("ID"));
        e.packageId = WhirEzFlowRecords.str(row.get("PACKAGEID"));
        e.packageName = WhirEzFlowRecords.str(row.get("PACKAGENAME"));
        e.packageDescription = WhirEzFlowRecords.str(row.get("PACKAGEDESCRIPTION"));
        e.sort = WhirEzFlowRecords.integer(row.get("SORT"));
        e.createId = WhirEzFlowRecords.lng(row.get("CREATEID"));
        e.createOrg = WhirEzFlowRecords.lng(row.get("CREATEORG"));
        e.createTime = WhirEzFlowRecords.date(row.get("CREATETIME"));
        e.domainId = WhirEzFlowRecords.integer(row.get("DOMAINID"));
        return e;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getPackageDescription() { return packageDescription; }
    public void setPackageDescription(String packageDescription) { this.packageDescription = packageDescription; }
    public Integer getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public Long getCreateId() { return createId; }
    public void setCreateId(Long createId) { this.createId = createId; }
    public Long getCreateOrg() { return createOrg; }
    public void setCreateOrg(Long createOrg) { this.createOrg = createOrg; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public Integer getDomainId() { return domainId; }
    public void setDomainId(int domainId) { this.domainId = domainId; }
}
