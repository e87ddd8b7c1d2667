/*
 * Process-wide holder of the logged-in user. LoginActivity sets it, logout clears it to null, and
 * screens read it.
 */
package com.melvomex.app;

import com.melvomex.app.domain.User;

/**
 * 内存中的当前用户
 */
public class MyCache {
	private static MyCache instance = new MyCache();
	private User currUser;

	public static MyCache getInstance() {
		return instance;
	}

	public User getCurrUser() {
		return currUser;
	}

	public void setCurrUser(User currUser) {
		this.currUser = currUser;
	}
}
