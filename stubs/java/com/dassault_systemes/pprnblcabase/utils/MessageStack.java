// Stand-in for the ENOVIA LCA host: the session's stacked messages (texts from their NLS files, the key where
// none) and the status message that shows them.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;

import java.text.MessageFormat;
import java.util.Vector;

public class MessageStack
{
	protected Vector _messages = new Vector();
	public Message _status;

	public static MessageStack getStack(CATSession session)
	{
		return (MessageStack) session.getService("MessageStack", MessageStack.class);
	}

	public static void pushMessage(String file, String key, Vector params, int type, CATSession session, boolean clear)
	{
		String text = JdgResourceManager.getStringValue(session, file, key, key);
		getStack(session)._messages.addElement(new Message(params == null ? text : MessageFormat.format(text, params.toArray()), type));
	}

	public static void pushInfoMessage(String file, String key, String[] params, CATSession session)
	{
		pushInfoMessage(file, key, params, session, false);
	}

	public static void pushInfoMessage(String file, String key, String[] params, CATSession session, boolean clear)
	{
		pushMessage(file, key, params == null ? null : new Vector(java.util.Arrays.asList(params)), 3, session, clear);
	}

	public static void pushErrorMessage(String file, String key, CATSession session)
	{
		pushErrorMessage(file, key, null, session, false);
	}

	public static void pushErrorMessage(String file, String key, String[] params, CATSession session, boolean clear)
	{
		pushMessage(file, key, params == null ? null : new Vector(java.util.Arrays.asList(params)), 4, session, clear);
	}

	public static void pushErrorMessage(CATDialog dialog, String key, CATSession session)
	{
		pushErrorMessage(CATDocumentManager.getWindow(dialog).getName(), key, session);
	}

	public static void pushErrorMessage(CATDialog dialog, String key, CATSession session, boolean clear)
	{
		pushErrorMessage(dialog, key, session);
	}

	public static void pushMessages(ENOVIClientCommand cmd, CATSession session)
	{
		pushMessages(cmd, session, false);
	}

	public static void pushMessages(ENOVIClientCommand cmd, CATSession session, boolean clear)
	{
		for (int i = 0; i < cmd.getMessages().size(); i++)
		{
			String[] message = (String[]) cmd.getMessages().elementAt(i);
			getStack(session)._messages.addElement(new Message(message[0], message[1].equals("E") ? 4 : 3));
		}
	}

	public static void clearStack(CATSession session)
	{
		getStack(session)._messages.clear();
	}

	/** The status of a command: its outcome followed by the stacked messages, which it takes off the stack. */
	public static Message getStatusMessage(CATSession session, boolean ok)
	{
		String text = ok ? JdgResourceManager.getStringValue(session, "LCACommandStatus", "Message.CommandSuccessful", "Command completed successfully.")
				: JdgResourceManager.getStringValue(session, "LCACommandStatus", "Message.CommandFailed", "Command failed.");
		Vector messages = getStack(session)._messages;
		for (int i = 0; i < messages.size(); i++)
			text += " | " + ((Message) messages.elementAt(i)).getText();
		messages.clear();
		return new Message(text, ok ? 3 : 4);
	}
}
