// Stand-in for the ENOVIA LCA host: a frame that lays out its children and builds the panels that the code instanciates.
package com.dassault_systemes.catjdialog;

import java.util.Hashtable;

public class CATFrame extends CATDialog
{
	protected Hashtable _constraints = new Hashtable();

	public CATFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}

	/** Builds the panel "dialogName" in this frame, binding its widgets to the controller's public fields. */
	public CATDialog instanciate(String dialogName, String name, Object controller)
	{
		CATWebPartFrame panel = new CATWebPartFrame(this, name);
		CATDocumentManager.bindWidgets(panel, controller, CATDocumentManager.loadDefinition(dialogName));
		return panel;
	}

	public void setConstraints(CATDialog child, GC gc)
	{
		_constraints.put(child.getName(), gc);
	}

	public GC getConstraints(String name)
	{
		return (GC) _constraints.get(name);
	}
}
