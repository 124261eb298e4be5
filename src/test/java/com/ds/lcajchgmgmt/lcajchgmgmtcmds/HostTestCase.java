package com.ds.lcajchgmgmt.lcajchgmgmtcmds;

import static org.junit.Assert.assertFalse;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.enovwebsrvr.LCAWebServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVDataServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the example host on the sample data, as a user does, and reads back what the jobs did. */
public abstract class HostTestCase
{
	protected LCAWebServer _host;
	protected ByteArrayOutputStream _out;

	@Rule
	public TemporaryFolder _settings = new TemporaryFolder();

	@Before
	public void startHost() throws Exception
	{
		// Each test gets a new settings folder, but startHost(moreData) keeps it, so what one
		// session saves there is seen by the next session in the same test.
		System.setProperty("CATUserSettingPath", _settings.getRoot().getPath());
		startHost("");
	}

	/** A new session on the sample data, with some lines of data added. */
	protected void startHost(String moreData) throws Exception
	{
		// The sample file is read relative to the working directory; the extra lines come after
		// all the sample lines.
		String data = new String(Files.readAllBytes(Paths.get("stubs/sample.data")), "UTF-8") + moreData;
		_out = new ByteArrayOutputStream();
		// The stream flushes on each println, so _out holds what the host printed by the time step
		// returns.
		_host = new LCAWebServer(new ENOVDataServer(new StringReader(data)), new PrintStream(_out, true));
	}

	/** Runs the steps; none of them may be refused by the host. */
	protected void steps(String... steps)
	{
		for (int i = 0; i < steps.length; i++)
		{
			// Cleared before each step, so the check below and any later read of _out see only the
			// last step's output.
			_out.reset();
			_host.step(steps[i]);
			// A line starting with "! " means the host refused the step; the whole output is the
			// failure message.
			assertFalse(_out.toString(), _out.toString().contains("\n! "));
		}
	}

	protected boolean related(String uuid, String relationship, String relatedUuid)
	{
		// Matches by UUID, such as "part3", not by the displayed name, such as "PART-003".
		ENOVIDataObject[] related = _host._server.getRelatedObjects(uuid, relationship);
		for (int i = 0; i < related.length; i++)
			if (related[i].getObjectUUID().equals(relatedUuid))
				return true;
		return false;
	}

	protected String attr(String uuid, String name)
	{
		return _host._server.getObject(uuid).getAttrString(name);
	}

	protected String status()
	{
		// String.valueOf turns a missing status into "null", so callers can use startsWith without
		// a null check.
		return String.valueOf(MessageStack.getStack(_host._session)._status);
	}

	protected void clearStatus()
	{
		// Clearing lets a test check only the status set by the steps that follow.
		MessageStack.getStack(_host._session)._status = null;
	}

	protected String top()
	{
		CATDialogBox top = _host.getTop();
		// Null when no dialog is open; the tests use this to check that a command closed its
		// dialog.
		return top == null ? null : top.getName();
	}

	/** The widget of the dialog on top, as the host shows it. */
	protected String widget(String name)
	{
		StringBuffer out = new StringBuffer();
		// Throws NullPointerException if no dialog is open or no widget has this name.
		CATDialog widget = _host.getTop().findChild(name);
		widget.print(out, "");
		return out.toString();
	}

	protected String log()
	{
		// The server's command log as one string, in the order the commands ran.
		return Arrays.toString(_host._server._log.toArray());
	}
}
