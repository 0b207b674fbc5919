/*
 * Checked exception with a message only; it cannot wrap a cause.
 */
package com.chat.error;

public class ChatException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChatException(String message)
	{
		super(message);
	}
	
}
