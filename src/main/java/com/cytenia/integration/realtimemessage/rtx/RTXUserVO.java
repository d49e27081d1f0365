/*
 * Holds one user's profile as twenty string fields, each with a plain getter and setter, to be
 * filled and then read when the user is saved to RTX. Every value stays a String, age and birthday
 * included, so nothing here parses, range-checks or defaults it: null stays null, and callers own
 * the formats.
 */
package com.cytenia.integration.realtimemessage.rtx;

/**
 * RTX用户：同步到RTX服务器的用户资料（RTXSvrApi.saveUser），nick为OA帐号
 */
public class RTXUserVO {

	/**
	 * Per the class comment this holds the OA account name, the value that identifies the user.
	 */
	private String nick;
	/**
	 * Stored exactly as given; this class neither hashes nor checks it.
	 */
	private String password;
	/**
	 * A single string; nothing here links it to an RTXDeptVO or checks that such a department
	 * exists.
	 */
	private String dept;
	private String name;
	/**
	 * A free string; no set of allowed values is enforced here.
	 */
	private String sex;
	/**
	 * Text like every other field, so an age such as 35 is kept as "35" and never validated.
	 */
	private String age;
	private String birthday;
	private String bloodType;
	private String country;
	private String province;
	private String city;
	private String address;
	private String postcode;
	private String homePage;
	private String email;
	private String phone;
	private String mobile;
	private String fax;
	private String memo;
	private String position;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
