/*
 * Stand-in for the Play800 reporting SDK's login info (the SDK is not rebuilt here).
 */
package com.play800.CommonData;

public class LoginInfo {
	private String uid;
	private String username;
	private String sid;
	private String roleid;
	private String rolename;
	private String level;
	private String gold;
	private String onlinetime;

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public void setUsername(String username) { this.username = username; }
	public String getSid() { return sid; }
	public void setSid(String sid) { this.sid = sid; }
	public String getRoleid() { return roleid; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getLevel() { return level; }
	public void setLevel(String level) { this.level = level; }
	public String getGold() { return gold; }
	public void setGold(String gold) { this.gold = gold; }
	public void setOnlinetime(String onlinetime) { this.onlinetime = onlinetime; }
}
