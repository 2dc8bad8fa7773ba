/*
 * A game's order request with every field a string fixed at construction, so an amount keeps its
 * exact text, such as "6.00".
 */
package com.talvemex.fqgamesdk.bean.cp;

public class PaymentInfo {

	private String cpBillNo;
	private String extraInfo;
	private String orderAmount;
	private String roleName;
	private String remark;
	private String uid;
	private String subject;
	private String serverId;

	/**
	 * Eight strings in a fixed order that is easy to swap by mistake; the test passes ("bill-1",
	 * "extra", "6.00", "hero", "", uid, "60 gems", "s1").
	 */
	public PaymentInfo(String cpBillNo, String extraInfo, String orderAmount, String roleName, String remark, String uid, String subject, String serverId) {
		this.cpBillNo = cpBillNo;
		this.extraInfo = extraInfo;
		this.orderAmount = orderAmount;
		this.roleName = roleName;
		this.remark = remark;
		this.uid = uid;
		this.subject = subject;
		this.serverId = serverId;
	}

	public String getCpBillNo() {
		return cpBillNo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRemark() {
		return remark;
	}

	public String getUid() {
		return uid;
	}

	public String getSubject() {
		return subject;
	}

	public String getServerId() {
		return serverId;
	}
}
