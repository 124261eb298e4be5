// Stand-in for the ENOVIA LCA host: the example that plays the web server's part for one user's session on a
// data file (see ENOVDataServer), step by step:
//   select=<uuid>[,<uuid>]   selects objects, and shows which of their commands' rules say yes
//   run=<command>[;k=v...]   runs the selection's command (command.<command>.<WebType> of the module, else the
//                            base's Generic) with those parameters, refused where its rule says no
//   open=<dialog>[;k=v...]   opens a dialog for the first selected object (UUID), as the host's generic commands do
//   <widget>=<value>         sets a widget of the dialog on top (text, combo selection, check box, table keys
//                            comma-separated, tab page), then calls back its listeners
//   <Button>                 presses a button of the dialog on top: OK calls onOK, Search onSearch, ...
// After each step it prints the dialog on top and the status message; at the end, the objects, the clipboard
// and the server's log.
package com.dassault_systemes.enovwebsrvr;

import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVDataServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;

import java.io.FileReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LCAWebServer
{
	public ENOVDataServer _server;
	public CATSession _session;
	protected ENOVIDataObject[] _selection = new ENOVIDataObject[0];
	protected PrintStream _out;

	public LCAWebServer(ENOVDataServer server, PrintStream out)
	{
		_server = server;
		_session = new CATSession(server._token);
		_out = out;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length == 0)
		{
			System.err.println("usage: LCAWebServer <data file> [step ...]");
			System.exit(2);
		}
		LCAWebServer host = new LCAWebServer(new ENOVDataServer(new FileReader(args[0])), System.out);
		for (int i = 1; i < args.length; i++)
			host.step(args[i]);
		host.printData();
	}

	/** The dialog on top, or null. */
	public CATDialogBox getTop()
	{
		Vector windows = CATDocumentManager.getWindows(_session);
		return windows.isEmpty() ? null : (CATDialogBox) windows.lastElement();
	}

	/** Runs one step and prints what it shows; a step that cannot apply is reported. */
	public void step(String step)
	{
		_out.println("> " + step);
		try
		{
			int equals = step.indexOf('=');
			String name = equals < 0 ? step : step.substring(0, equals);
			String value = equals < 0 ? null : step.substring(equals + 1);
			if (name.equals("select"))
				select(value);
			else if (name.equals("run"))
				run(value);
			else if (name.equals("open"))
			{
				_session.setVolatileProperty("LCACurrentCommand", new String[0]);
				CATSessionManager.getSessionManager(_session).newCommandWindow(null, true).stack(before(value), "UUID=" + _selection[0].getObjectUUID() + ";" + after(value));
			}
			else if (getTop() == null)
				_out.println("! no dialog is open");
			else if (value == null)
				CATDialog.callBack(getTop()._controller, "on" + name, getTop(), new CATNotification(), null);
			else
				setWidget(name, value);
		}
		catch (RuntimeException e)
		{
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			_out.println("! " + e.getMessage() + (cause != e ? ": " + cause : ""));
		}
		StringBuffer top = new StringBuffer();
		if (getTop() != null)
			getTop().print(top, "  ");
		_out.print(top.length() == 0 ? "  (no dialog open)\n" : top.toString());
		_out.println("  status: " + MessageStack.getStack(_session)._status);
	}

	protected static String before(String value)
	{
		return value.indexOf(';') < 0 ? value : value.substring(0, value.indexOf(';'));
	}

	protected static String after(String value)
	{
		return value.indexOf(';') < 0 ? "" : value.substring(value.indexOf(';') + 1);
	}

	protected void select(String uuids)
	{
		StringTokenizer tokens = new StringTokenizer(uuids, ",");
		ENOVIDataObject[] selection = new ENOVIDataObject[tokens.countTokens()];
		for (int i = 0; i < selection.length; i++)
		{
			String uuid = tokens.nextToken();
			selection[i] = _server.getObject(uuid);
			if (selection[i] == null)
				throw new IllegalArgumentException("no object " + uuid);
		}
		_selection = selection;
		for (int i = 0; i < selection.length; i++)
		{
			Hashtable rules = selection[i].getWebType().getRules();
			for (Enumeration commands = rules.keys(); commands.hasMoreElements();)
			{
				String command = (String) commands.nextElement();
				_out.println("  " + selection[i] + " " + command + ": "
						+ (evaluate((String) rules.get(command), selection[i]) ? "enabled" : "disabled"));
			}
		}
	}

	protected boolean evaluate(String ruleClass, ENOVIDataObject obj)
	{
		try
		{
			LCACommandRulePredicate rule = (LCACommandRulePredicate) Class.forName(ruleClass).getDeclaredConstructor().newInstance();
			return rule.evaluate(obj, new PPRRuleContext(), new PPRObjectContext());
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("cannot create the rule " + ruleClass, e);
		}
	}

	/** Runs the command for the selection, after its rule. */
	protected void run(String value)
	{
		String command = before(value);
		if (_selection.length == 0)
			throw new IllegalArgumentException("nothing is selected");
		Hashtable parameters = new Hashtable();
		StringTokenizer tokens = new StringTokenizer(after(value), ";");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			parameters.put(token.substring(0, token.indexOf('=')), token.substring(token.indexOf('=') + 1));
		}
		String webType = _selection[0].getObjectType();
		for (int i = 0; i < _selection.length; i++)
		{
			String rule = (String) _selection[i].getWebType().getRules().get(command);
			if (rule != null && !evaluate(rule, _selection[i]))
				throw new IllegalArgumentException(command + " is refused for " + _selection[i] + " by its rule");
		}
		Class commandClass;
		try
		{
			commandClass = Class.forName("com.ds.lcajchgmgmt.lcajchgmgmtcmds.command." + command + "." + webType);
		}
		catch (ClassNotFoundException e)
		{
			try
			{
				commandClass = Class.forName("com.ds.lcajappbase.lcajappcmds.command." + command + ".Generic");
			}
			catch (ClassNotFoundException e2)
			{
				throw new IllegalArgumentException("no command " + command + " for " + webType);
			}
		}
		try
		{
			_session.setVolatileProperty("LCACurrentCommand", new String[] { webType, command });
			((LCABaseCommand) commandClass.getDeclaredConstructor().newInstance()).run(_session, _selection, parameters);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("cannot create the command " + commandClass.getName(), e);
		}
	}

	protected void setWidget(String name, String value)
	{
		CATDialog widget = getTop().findChild(name);
		if (widget == null)
			throw new IllegalArgumentException("no widget " + name + " in " + getTop().getName());
		if (widget instanceof CATTextField)
			((CATTextField) widget).setText(value);
		else if (widget instanceof CATComboBox && java.util.Arrays.asList(((CATComboBox) widget).getItemList()).contains(value))
			((CATComboBox) widget).setSelection(value);
		else if (widget instanceof CATCheckBox)
			((CATCheckBox) widget).setState(Boolean.valueOf(value).booleanValue());
		else if (widget instanceof CATTable)
			((CATTable) widget).setSelectedKeys(value.length() == 0 ? new String[0] : value.split(","));
		else if (widget instanceof CATTabPage)
			((CATTabPage) widget).setSelection(value);
		else
			throw new IllegalArgumentException(name + " takes no value " + value);
		widget.notifyCallbacks();
	}

	/** The objects as they now stand, the clipboard and the server's log. */
	public void printData()
	{
		_out.println("== objects");
		for (int i = 0; i < _server._objects.size(); i++)
		{
			ENOVBaseDataObject obj = (ENOVBaseDataObject) _server._objects.elementAt(i);
			_out.println("  " + obj.getObjectUUID() + " " + obj.getObjectType() + " " + ENOVDataServer.format(obj._attributes));
			for (int j = 0; j < _server._relations.size(); j++)
			{
				String[] r = (String[]) _server._relations.elementAt(j);
				if (r[0].equals(obj.getObjectUUID()))
					_out.println("    " + r[1] + " -> " + r[2] + (r[3] == null ? "" : " [" + r[3] + "]")
							+ (r[4] == null ? "" : " EffectivityID=" + r[4]));
			}
		}
		_out.println("== clipboard");
		Vector entries = LCAClipboardUtils.getClipboardContents(_session);
		for (int i = 0; i < entries.size(); i++)
			_out.println("  " + entries.elementAt(i));
		_out.println("== server log");
		for (int i = 0; i < _server._log.size(); i++)
			_out.println("  " + _server._log.elementAt(i));
	}
}
