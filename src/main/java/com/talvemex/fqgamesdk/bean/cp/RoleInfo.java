/*
 * A game role's uid, name, level and server id, set once by the constructor; the level is text,
 * such as "12".
 */
package com.talvemex.fqgamesdk.bean.cp;

public class RoleInfo {

	private String uid;
	private String roleName;
	private String roleLev;
	private String gameServerId;

	public RoleInfo(String uid, String roleName, String roleLev, String gameServerId) {
		this.uid = uid;
		this.roleName = roleName;
		this.roleLev = roleLev;
		this.gameServerId = gameServerId;
	}

	public String getUid() {
		return uid;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLev() {
		return roleLev;
	}

	public String getGameServerId() {
		return gameServerId;
	}
}
