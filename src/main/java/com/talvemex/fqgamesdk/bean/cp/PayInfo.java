package com.talvemex.fqgamesdk.bean.cp;

// The account server's signed order, handed on to the channel's pay call
public class PayInfo {

	private String notifyUrl;
	private String amount;
	private String orderId;
	private String accountId;
	private String signType;
	private String sign;

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getAmount() {
		return amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getSignType() {
		return signType;
	}

	public String getSign() {
		return sign;
	}
}
