/*
 * Wraps one int as a Smack extension element: toXML writes it as the text of a type element in the
 * jabber:client namespace, and the nested Provider parses that text back into a new instance.
 */
package com.chat.xmpp2;

import java.io.IOException;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TypeExtension implements ExtensionElement
{
	public static final String ELEMENT_NAME = "type";
	public static final String NAMESPACE = "jabber:client";
	private int type;
	
	public TypeExtension(int type)
	{
		super();
		this.type = type;
	}
	
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public String getElementName()
	{
		return ELEMENT_NAME;
	}

	@Override
	public String getNamespace()
	{
		return NAMESPACE;
	}

	@Override
	public String toXML(String enclosingNamespace)
	{
		StringBuilder buf = new StringBuilder();
		// For type 3 this yields <type xmlns='jabber:client'>3</type>; the enclosingNamespace
		// argument is not used.
		buf.append("<").append(ELEMENT_NAME).append(" xmlns='");
		buf.append(NAMESPACE).append("'>").append(type);
		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	public static class Provider extends ExtensionElementProvider<TypeExtension>
	{
		@Override
		public TypeExtension parse(XmlPullParser parser, int initialDepth)
		{
			// If reading the text fails, the error is printed and this default makes the result
			// type 1.
			String xml = "1";
			try
			{
				xml = parser.nextText();
			}
			catch (XmlPullParserException e)
			{
				
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Integer.valueOf throws NumberFormatException for empty or non-numeric text such as
			// "abc".
			return new TypeExtension(Integer.valueOf(xml));
		}
		
	}	
}
