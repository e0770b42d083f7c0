/*
 * Stand-in for the Play800 reporting SDK's pay info (the SDK is not rebuilt here).
 */
package com.play800.CommonData;

public class PayInfo {
	private String income_pid;
	private String order_id;
	private String income_channel;
	private String income_currency;
	private String income_gold;
	private String income_money;
	private String free_gold;

	public String getIncome_pid() { return income_pid; }
	public void setIncome_pid(String income_pid) { this.income_pid = income_pid; }
	public String getOrder_id() { return order_id; }
	public void setOrder_id(String order_id) { this.order_id = order_id; }
	public void setIncome_channel(String income_channel) { this.income_channel = income_channel; }
	public void setIncome_currency(String income_currency) { this.income_currency = income_currency; }
	public String getIncome_gold() { return income_gold; }
	public void setIncome_gold(String income_gold) { this.income_gold = income_gold; }
	public String getIncome_money() { return income_money; }
	public void setIncome_money(String income_money) { this.income_money = income_money; }
	public String getFree_gold() { return free_gold; }
	public void setFree_gold(String free_gold) { this.free_gold = free_gold; }
}
