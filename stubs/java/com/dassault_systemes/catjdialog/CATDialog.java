// Stand-in for the ENOVIA LCA host: base of the dialog widgets; a widget holds its state and its children,
// and calls back the listeners registered on it when the user changes it.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.lang.reflect.Method;
import java.util.Vector;

public class CATDialog
{
	protected CATDialog _parent;
	protected String _name;
	protected String _title;
	protected boolean _visible = true;
	protected Vector _children = new Vector();
	protected Vector _callbacks = new Vector();

	public CATDialog(CATDialog parent, String name)
	{
		_parent = parent;
		_name = name;
		if (parent != null)
			parent._children.addElement(this);
	}

	public CATSession getSession()
	{
		return _parent == null ? null : _parent.getSession();
	}

	public CATDialog getParent()
	{
		return _parent;
	}

	public String getName()
	{
		return _name;
	}

	public void setVisibility(boolean visible)
	{
		_visible = visible;
	}

	public boolean getVisibility()
	{
		return _visible;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getTitle()
	{
		return _title;
	}

	public void addCallback(CATNotification notification, Object listener, String methodName, Object data)
	{
		_callbacks.addElement(new Object[] { notification, listener, methodName, data });
	}

	/** The user changed this widget: calls back each listener registered on it. */
	public void notifyCallbacks()
	{
		for (int i = 0; i < _callbacks.size(); i++)
		{
			Object[] callback = (Object[]) _callbacks.elementAt(i);
			callBack(callback[1], (String) callback[2], this, (CATNotification) callback[0], callback[3]);
		}
	}

	public void removeAllChildren()
	{
		_children.clear();
	}

	/** The first widget of that name in this one's tree, or null. */
	public CATDialog findChild(String name)
	{
		for (int i = 0; i < _children.size(); i++)
		{
			CATDialog child = (CATDialog) _children.elementAt(i);
			CATDialog found = name.equals(child._name) ? child : child.findChild(name);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The widget and its children as lines, indented by their depth. */
	public void print(StringBuffer out, String indent)
	{
		out.append(indent).append(_name).append(" [").append(getClass().getSimpleName())
				.append(_visible ? "" : ", hidden").append("]");
		if (_title != null)
			out.append(" title=\"").append(_title).append("\"");
		String state = toString();
		if (state.length() > 0)
			out.append(" ").append(state);
		out.append("\n");
		for (int i = 0; i < _children.size(); i++)
			((CATDialog) _children.elementAt(i)).print(out, indent + "  ");
	}

	public String toString()
	{
		return "";
	}

	/** Calls listener.methodName(source, notification, data), whatever its visibility. */
	public static void callBack(Object listener, String methodName, CATDialog source, CATNotification notification, Object data)
	{
		try
		{
			for (Class c = listener.getClass(); c != null; c = c.getSuperclass())
			{
				try
				{
					Method method = c.getDeclaredMethod(methodName, CATDialog.class, CATNotification.class, Object.class);
					method.setAccessible(true);
					method.invoke(listener, source, notification, data);
					return;
				}
				catch (NoSuchMethodException e)
				{
					// look in the super class
				}
			}
			throw new IllegalStateException(listener.getClass().getName() + " has no callback " + methodName);
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			throw new IllegalStateException(methodName + " failed", e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
