// Stand-in for the ENOVIA LCA host: a context (project, organization, role) of the server's directory.
package com.ds.lcajappbase.lcajpnoservices;

public class Context
{
	protected String _project;
	protected String _organization;
	protected String _role;

	public Context(String project, String organization, String role)
	{
		_project = project;
		_organization = organization;
		_role = role;
	}

	public String getProject()
	{
		return _project;
	}

	public String getOrganization()
	{
		return _organization;
	}

	public String getRole()
	{
		return _role;
	}

	public boolean equals(Object other)
	{
		return other instanceof Context && other.toString().equals(toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	public String toString()
	{
		return _project + "." + _organization + "." + _role;
	}
}
