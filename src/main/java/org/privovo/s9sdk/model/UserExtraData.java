/*
 * Holds the role and server details reported for one game event. The dataType string names the
 * event, and the class declares six DATATYPE_ constants for it without checking the value. Every
 * field is a plain value behind a getter and setter with no validation, so unset strings stay null
 * and unset numbers stay 0.
 */
package org.privovo.s9sdk.model;

public class UserExtraData {
	/**
	 * 进入服务器
	 */
	public static final String DATATYPE_SERVER_LOGIN = "loginServer";
	/**
	 * 提交上一次登录服务器的游戏信息
	 */
	public static final String DATATYPE_SERVER_LASTLOGIN = "loginServerBefore";
	/**
	 * 创建角色
	 */
	public static final String DATATYPE_ROLE_CREATED = "creatRoleInfo";
	/**
	 * 选择角色登录游戏
	 */
	public static final String DATATYPE_ROLE_LOGIN = "postRoleInfo";
	/**
	 * 角色升级
	 */
	public static final String DATATYPE_ROLE_LEVELUP = "postRoleLevel";
	
	/**
	 * 游戏开始(玩家进入游戏)
	 */
	public static final String DATATYPE_GAME_PLAY = "entryGameView";
	
	private String dataType; 		// 接口调用类型 
	private String roleID;          // 角色ID 
	private String roleName;    	// 角色 名 
	private long roleCTime;    		// 创建时间
	/**
	 * roleLevel and vipLevel are kept as strings, while roleCTime and moneyNum are longs, so
	 * numeric levels must be converted by the caller.
	 */
	private String roleLevel;   	// 角色当前等级 
	private String vipLevel;      	// VIP 等级
	private String guild;           // 公会名 
	private String serverID;        // 区服ID 
	private String serverName;    	// 区服名
	private long moneyNum;        	// 用户现有游戏币 
   	/**
   	 * rolecategory is read and written through getRolecategory and setRolecategory, spelled with a
   	 * lowercase c like the field.
   	 */
   	private String rolecategory;          // 用户的角色类型 
	
   	public String getRolecategory() {
		return rolecategory;
	}

	public void setRolecategory(String rolecategory) {
		this.rolecategory = rolecategory;
	}

	/**
	 * vipLevel has no accessor with its own name; getVip and setVip are the only way to reach it.
	 */
	public String getVip() {
		return vipLevel;
	}

	public void setVip(String vip) {
		this.vipLevel = vip;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getGuild() {
		return guild;
	}

	public void setGuild(String guild) {
		this.guild = guild;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public long getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(long moneyNum) {
		this.moneyNum = moneyNum;
	}
}
