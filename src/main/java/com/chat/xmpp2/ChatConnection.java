/*
 * Declares the operations a chat connection offers: login with account and password, connection
 * state checks, reconnect and disconnect, contact and nickname changes, creating, joining and
 * leaving rooms, and sending messages. Methods declared with ChatCauseException report failure as
 * a checked exception; sendMessage declares none and takes a callback instead.
 */
package com.chat.xmpp2;

import com.chat.error.ChatCauseException;
import com.chat.service.XXService;

public interface ChatConnection {

	boolean login(String acount, String password) throws ChatCauseException;

	void disconnect();

	boolean isAuthenticated();

	boolean isConnected();

	void reconnect();

	void updateNickname(String nickname, String group) throws ChatCauseException;

	void saveAccount(String account, String password);


	void addContact(String contact, String nickname, String group) throws ChatCauseException;

	void removeContact(String contact) throws ChatCauseException;

	String resolveJid(String account);


	void createRoom(String roomJid, String nickname) throws ChatCauseException;

	void joinRoom(String roomJid);

	void leaveRoom(String roomJid);
	
	void sendMessage(String to, String text, int type, String pathName, long pathSize, boolean isGroup, int timeDiff, XXService.MessageSendCallback callback);
}
