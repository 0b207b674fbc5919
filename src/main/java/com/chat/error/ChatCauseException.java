/*
 * Checked exception carrying a message and optionally a cause, so callers must declare or catch
 * it.
 */
package com.chat.error;

public class ChatCauseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ChatCauseException(String message)
	{
		super(message);
	}
	
	public ChatCauseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
