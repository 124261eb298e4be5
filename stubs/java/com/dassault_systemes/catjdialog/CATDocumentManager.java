// Stand-in for the ENOVIA LCA host: opens a dialog by name on top of the session's windows.
// A dialog's definition is the resource dialogs/<name>.properties: "controller" (its class), "title",
// "root" (for a panel: the controller field that gets the panel's frame), "<field>=<callback>" (the
// controller method that the widget's change calls) and "<field>.pages=A;B" (the pages of a tab page).
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class CATDocumentManager
{
	protected CATSession _session;

	protected CATDocumentManager(CATSession session)
	{
		_session = session;
	}

	public static CATDocumentManager getDocumentManager(CATDialog dialog)
	{
		return new CATDocumentManager(dialog.getSession());
	}

	/** The session's open windows, the top one last. */
	public static Vector getWindows(CATSession session)
	{
		return (Vector) session.getService("CATWindows", Vector.class);
	}

	/** The window that holds a widget. */
	public static CATDialogBox getWindow(CATDialog dialog)
	{
		while (dialog.getParent() != null)
			dialog = dialog.getParent();
		return (CATDialogBox) dialog;
	}

	public void activate(String dialogName, String parameters)
	{
		stack(dialogName, parameters);
	}

	/** Opens the dialog: controller created, widgets bound, parameters passed, onCreate then onDocumentChanged. */
	public CATDialogBox stack(String dialogName, String parameters)
	{
		Properties definition = loadDefinition(dialogName);
		CATDialogBox window = new CATDialogBox(_session, dialogName, parseParameters(parameters), parameters);
		window.setTitle(definition.getProperty("title", dialogName));
		getWindows(_session).addElement(window);
		String controllerClass = definition.getProperty("controller");
		if (controllerClass != null)
		{
			try
			{
				window._controller = Class.forName(controllerClass).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw new IllegalStateException("cannot create the controller of " + dialogName, e);
			}
			bindWidgets(window, window._controller, definition);
			CATDialog.callBack(window._controller, "onCreate", window, new CATNotification(), null);
			if (getWindows(_session).contains(window))
				CATDialog.callBack(window._controller, "onDocumentChanged", window, new CATNotification(), null);
		}
		return window;
	}

	public void unstack(CATDialogBox window)
	{
		getWindows(_session).removeElement(window);
	}

	/** key=value pairs; a bare key names a session volatile property or a pushed document parameter table. */
	protected Hashtable parseParameters(String parameters)
	{
		Hashtable result = new Hashtable();
		Hashtable documents = (Hashtable) _session.getService("LCADocumentParms", Hashtable.class);
		StringTokenizer tokens = new StringTokenizer(parameters == null ? "" : parameters, ";");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			int equals = token.indexOf('=');
			if (equals > 0)
				result.put(token.substring(0, equals), token.substring(equals + 1));
			else if (documents.get(token) != null)
				result.putAll((Hashtable) documents.get(token));
			else if (_session.getVolatileProperty(token) != null)
				result.put(token, _session.getVolatileProperty(token));
		}
		return result;
	}

	public static Properties loadDefinition(String dialogName)
	{
		Properties definition = new Properties();
		try (InputStream in = CATDocumentManager.class.getResourceAsStream("/dialogs/" + dialogName + ".properties"))
		{
			if (in != null)
				definition.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		return definition;
	}

	/** Binds a widget under "parent" to each public widget field of the controller that has none, then its callbacks. */
	static void bindWidgets(CATDialog parent, Object controller, Properties definition)
	{
		try
		{
			Field[] fields = controller.getClass().getFields();
			for (int i = 0; i < fields.length; i++)
			{
				Class type = fields[i].getType();
				if (!CATDialog.class.isAssignableFrom(type) || fields[i].get(controller) != null)
					continue;
				CATDialog widget;
				if (fields[i].getName().equals(definition.getProperty("root")))
					widget = parent;
				else if (type.isAssignableFrom(CATDialogBox.class))
					widget = getWindow(parent);
				else
					widget = (CATDialog) type.getConstructor(CATDialog.class, String.class).newInstance(parent, fields[i].getName());
				fields[i].set(controller, widget);
				StringTokenizer pages = new StringTokenizer(definition.getProperty(fields[i].getName() + ".pages", ""), ";");
				while (pages.hasMoreTokens())
					new CATFrame(widget, pages.nextToken());
			}
			for (Enumeration keys = definition.keys(); keys.hasMoreElements();)
			{
				String key = (String) keys.nextElement();
				if (key.startsWith("_") && key.indexOf('.') < 0)
				{
					CATDialog widget = (CATDialog) controller.getClass().getField(key).get(controller);
					CATNotification notification = widget instanceof CATComboBox
							? ((CATComboBox) widget).getComboActivatedNotification() : new CATNotification();
					widget.addCallback(notification, controller, definition.getProperty(key), null);
				}
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException("cannot bind the widgets of " + controller.getClass().getName(), e);
		}
	}
}
