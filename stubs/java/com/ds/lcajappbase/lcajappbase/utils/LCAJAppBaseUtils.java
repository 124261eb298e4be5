// Stand-in for the ENOVIA LCA host: helpers of the application base (controller fields, string lists).
package com.ds.lcajappbase.lcajappbase.utils;

import com.dassault_systemes.catjsystem.CATSession;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

public class LCAJAppBaseUtils
{
	/** The value of the controller's field of that name where it is of that class, else null. */
	public static Object getDialogAttribute(Object controller, String field, Class fieldClass)
	{
		for (Class c = controller.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				Object value = f.get(controller);
				return fieldClass.isInstance(value) ? value : null;
			}
			catch (NoSuchFieldException e)
			{
				// look in the super class
			}
			catch (IllegalAccessException e)
			{
				return null;
			}
		}
		return null;
	}

	/** The value of the controller's get<name>(), or null where it has none. */
	public static Object getControllerProperty(Object controller, String name)
	{
		try
		{
			return controller.getClass().getMethod("get" + name).invoke(controller);
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}

	public static String[] excludeStringList(String[] list, String[] excluded)
	{
		Vector kept = new Vector();
		for (int i = 0; list != null && i < list.length; i++)
			if (!Arrays.asList(excluded).contains(list[i]))
				kept.addElement(list[i]);
		return (String[]) kept.toArray(new String[kept.size()]);
	}

	/** The wanted item where the list holds it, else the list's first item (null for an empty list). */
	public static String initFromList(String[] list, String wanted)
	{
		if (list == null || list.length == 0)
			return null;
		return wanted != null && Arrays.asList(list).contains(wanted) ? wanted : list[0];
	}

	public static Vector appendItems(Vector vector, String[] items)
	{
		if (vector == null)
			vector = new Vector();
		if (items != null)
			vector.addAll(Arrays.asList(items));
		return vector;
	}

	/** True where the vector holds one of the items. */
	public static boolean containsItems(Vector vector, String[] items)
	{
		return vector != null && !java.util.Collections.disjoint(vector, Arrays.asList(items));
	}

	/** The UUIDs without their "adapter/environment/type/" prefix. */
	public static String[] unpackUUIDs(CATSession session, String[] uuids)
	{
		String[] unpacked = new String[uuids.length];
		for (int i = 0; i < uuids.length; i++)
			unpacked[i] = uuids[i].substring(uuids[i].lastIndexOf('/') + 1);
		return unpacked;
	}
}
