// Stand-in for the ENOVIA LCA host: the user's setting repositories, one properties file a repository
// in the folder named by the environment value CATUserSettingPath (default target/CATSettings).
package com.dassault_systemes.catjsystem;

import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;
import com.dassault_systemes.catjsystem.catjsysetting.CATSettingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class CATSetting
{
	protected File _folder;
	protected Hashtable _repos = new Hashtable();

	public CATSetting(CATEnvironment env, boolean readOnly)
	{
		_folder = new File(env.getValue("CATUserSettingPath", "target/CATSettings"));
	}

	protected Properties getRepo(String repo) throws CATSettingException
	{
		Properties props = (Properties) _repos.get(repo);
		if (props == null)
		{
			props = new Properties();
			File file = new File(_folder, repo + ".CATSettings");
			if (file.exists())
			{
				try (InputStream in = new FileInputStream(file))
				{
					props.load(in);
				}
				catch (IOException e)
				{
					throw new CATSettingException("cannot read " + file, e);
				}
			}
			_repos.put(repo, props);
		}
		return props;
	}

	public String getString(String repo, String key, String defaultValue) throws CATSettingException
	{
		return getRepo(repo).getProperty(key, defaultValue);
	}

	public void setString(String repo, String key, String value, int level) throws CATSettingException
	{
		getRepo(repo).setProperty(key, value);
	}

	public void saveRepo(String repo) throws CATSettingException
	{
		File file = new File(_folder, repo + ".CATSettings");
		_folder.mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			getRepo(repo).store(out, repo);
		}
		catch (IOException e)
		{
			throw new CATSettingException("cannot save " + file, e);
		}
	}
}
