// Stand-in for the ENOVIA LCA host: a person of the server's directory, equal by id.
package com.ds.lcajappbase.lcajpnoservices;

public class Person
{
	protected String _id;
	protected String _firstName;
	protected String _lastName;

	public Person(String id, String firstName, String lastName)
	{
		_id = id;
		_firstName = firstName;
		_lastName = lastName;
	}

	public String getId()
	{
		return _id;
	}

	public String getFirstName()
	{
		return _firstName;
	}

	public String getLastName()
	{
		return _lastName;
	}

	public boolean equals(Object other)
	{
		return other instanceof Person && ((Person) other)._id.equals(_id);
	}

	public int hashCode()
	{
		return _id.hashCode();
	}

	public String toString()
	{
		return _id + " " + _firstName + " " + _lastName;
	}
}
