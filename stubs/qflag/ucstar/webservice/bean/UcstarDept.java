/*
 * Stand-in for the UcStar IM client library's department bean (qflag.ucstar), which no registry serves.
 */
package qflag.ucstar.webservice.bean;

public class UcstarDept {

	private String deptid;
	private String pdeptid;
	private String name;
	private String info;
	private String sortId;
	private String type;

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getPdeptid() {
		return pdeptid;
	}

	public void setPdeptid(String pdeptid) {
		this.pdeptid = pdeptid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
