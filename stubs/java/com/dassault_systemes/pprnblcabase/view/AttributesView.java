// Stand-in for the ENOVIA LCA host: the fields of a type's create attributes (its web type's "attributes", some "required").
package com.dassault_systemes.pprnblcabase.view;

import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVLogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Vector;

public class AttributesView
{
	protected ENOVWebType _type;
	protected Vector _fields = new Vector();

	public AttributesView(ENOVIType type, ENOVLogonToken token)
	{
		_type = (ENOVWebType) type;
	}

	public void renderInFrame(CATFrame frame)
	{
		String[] attributes = _type.getAttributes();
		for (int i = 0; i < attributes.length; i++)
			_fields.addElement(new CATTextField(frame, attributes[i]));
	}

	public void updateDataObject(ENOVIDataObject obj, ENOVIType type)
	{
		for (int i = 0; i < _fields.size(); i++)
		{
			CATTextField field = (CATTextField) _fields.elementAt(i);
			((ENOVBaseDataObject) obj).setAttrString(field.getName(), field.getText());
		}
	}

	/** False, with a message for each, where a required field is empty. */
	public boolean defaultDataEntryValidation()
	{
		boolean ok = true;
		for (int i = 0; i < _fields.size(); i++)
		{
			CATTextField field = (CATTextField) _fields.elementAt(i);
			if (_type.isRequired(field.getName()) && field.getText().trim().length() == 0)
			{
				MessageStack.pushErrorMessage("LCACommandStatus", "Message.RequiredAttribute",
						new String[] { field.getName() }, field.getSession(), false);
				ok = false;
			}
		}
		return ok;
	}
}
