/*
 * Stand-in for the WX channel platform's pay request (billing is not rebuilt here).
 */
package com.wx.platform.model;

public class WXPayInfo {
	private String orderId;
	private int exchangeRatio;
	private String roleId;
	private String roleName;
	private String desc;
	private String amount;
	private String serverId;
	private String extraInfo;
	private String notifyUrl;
	private int goodsCount;
	private String productName;
	private String productDesc;

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public void setExchangeRatio(int exchangeRatio) { this.exchangeRatio = exchangeRatio; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setDesc(String desc) { this.desc = desc; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getExtraInfo() { return extraInfo; }
	public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
	public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
	public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
}
