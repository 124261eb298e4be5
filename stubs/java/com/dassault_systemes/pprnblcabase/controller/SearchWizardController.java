// Stand-in for the ENOVIA LCA host: a dialog that searches the server's objects of a type by name
// (_queryName, * or % as wildcards), lists them in _resultsTable, and runs its command with the picked ones on OK.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVDataServer;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommandIF;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Arrays;
import java.util.Vector;

public abstract class SearchWizardController extends LCABaseDialogController
{
	public CATDialogBox _dialogBox;
	public CATFrame _mainFrame;
	public CATTextField _queryName;
	public CATTable _resultsTable;

	protected PPRCommandIF _lcaCmdObject;
	protected CATDialog _ui;
	protected int _currFrame;
	protected ENOVIDataObject _dataObj;
	protected String _searchType;

	protected void showFrame(int frame)
	{
		_currFrame = frame;
		internalSetDialogBoxButtons(frame);
	}

	protected void updateTitle()
	{
		_dialogBox.setTitle(getStringValue("Title", _dialogBox.getTitle()));
	}

	protected void initObjectContext()
	{
		_dataObj = LCAJDialogUtils.getDataObject(_session, (String) getParameter("UUID"));
	}

	protected void doTypeSelected(String type)
	{
		_searchType = type;
		initCriteria();
	}

	protected void initCriteria()
	{
		_queryName.setText("");
		_resultsTable.setKeyModel(new ENOVDataPPRTableModel(_resultsTable, _searchType, new ENOVIDataObject[0], getLogonToken()));
	}

	protected void internalSetDialogBoxButtons(int frame)
	{
		_dialogBox.setOKTitle(getStringValue("OKButton.Title", "OK"));
	}

	protected boolean canMultiSelectResults()
	{
		return true;
	}

	/** The types that the search lists. */
	protected String[] getSearchTypes()
	{
		return new String[] { _searchType };
	}

	public void onSearch(CATDialog dialog, CATNotification notification, Object data)
	{
		Vector objects = getLogonToken().getServer()._objects;
		Vector found = new Vector();
		for (int i = 0; i < objects.size(); i++)
		{
			ENOVIDataObject obj = (ENOVIDataObject) objects.elementAt(i);
			if (ENOVDataServer.matches(_queryName.getText(), obj.getObjectName())
					&& !java.util.Collections.disjoint(Arrays.asList(getSearchTypes()), Arrays.asList(obj.getWebType().getAncList())))
				found.addElement(obj);
		}
		_resultsTable.setMultipleSelection(canMultiSelectResults());
		_resultsTable.setSelectedKeys(null);
		_resultsTable.setKeyModel(new ENOVDataPPRTableModel(_resultsTable, _searchType,
				(ENOVIDataObject[]) found.toArray(new ENOVIDataObject[found.size()]), getLogonToken()));
	}

	public void onOK(CATDialog dialog, CATNotification notification, Object data)
	{
		processFrame();
	}

	/** Runs the command with the picked results; false where none is picked. */
	protected boolean processFrame()
	{
		String[] keys = _resultsTable.getSelectedKeys();
		if (keys.length == 0)
		{
			showNoSelectionMessage(false);
			return false;
		}
		ENOVIDataObject[] results = new ENOVIDataObject[keys.length];
		for (int i = 0; i < keys.length; i++)
			results[i] = LCAJPortalUtils.getUIDObject(_session, keys[i]);
		runCommand(results);
		return true;
	}

	protected abstract void runCommand(ENOVIDataObject[] results);

	protected CATDialog getSearchWizardDialog()
	{
		return _dialog;
	}
}
