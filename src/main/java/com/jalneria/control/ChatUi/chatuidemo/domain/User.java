/*
 * Plain holder for one contact's username, nickname and header letter: the three columns UserDao
 * writes to the users table.
 */
package com.jalneria.control.ChatUi.chatuidemo.domain;

/**
 * A chat contact: user name, nickname and the index letter it is listed under.
 */
public class User {
	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public String toString() {
		// Lists backed by these objects show the nickname when one is set and fall back to the
		// username when it is null.
		return nick == null ? username : nick;
	}
}
