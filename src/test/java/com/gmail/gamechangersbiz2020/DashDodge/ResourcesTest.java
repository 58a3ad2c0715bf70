/*
 * Robolectric tests that the app's manifest label, name string, launcher icon and network security
 * config resolve, then reflect over every nested type of both R classes, checking that each id
 * maps back to its own name and that the resource loads. load picks a loader by the nested class
 * name, and rootTag reads the first element of any compiled XML resource.
 */
package com.gmail.gamechangersbiz2020.DashDodge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources resources = app.getResources();

	@Test
	public void applicationResourcesLoadFromTheManifest() throws Exception
	{
		assertEquals("DashDodge", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
		assertEquals("DashDodge", app.getString(R.string.app_name));
		assertNotNull(resources.getDrawable(R.mipmap.ic_launcher, null));
		assertEquals("network-security-config", rootTag(R.xml.network_security_config));
	}

	@Test
	public void everyIdOfBothRClassesNamesItsResource() throws Exception
	{
		// Ids from the plugin's R class are also expected to resolve under this app's package,
		// because the expected name below always uses R.class's package.
		for (Class<?> r : new Class<?>[] { R.class, plugin.startapp.R.class })
		{
			for (Class<?> type : r.getClasses())
			{
				for (Field field : type.getFields())
				{
					// R fields are static, so no instance is passed to read the id.
					int id = field.getInt(null);
					String where = r.getName() + "." + type.getSimpleName() + "." + field.getName();
					// The expected name has the form package:type/entry, e.g. the app_name field
					// of R.string gives "<package>:string/app_name".
					assertEquals(where, R.class.getPackage().getName() + ":" + type.getSimpleName() + "/" + field.getName(), resources.getResourceName(id));
					load(type.getSimpleName(), id, where);
				}
			}
		}
	}

	private void load(String type, int id, String where) throws Exception
	{
		switch (type)
		{
			case "drawable":
			case "mipmap":
				assertNotNull(where, resources.getDrawable(id, null));
				break;
			case "raw":
				try (InputStream in = resources.openRawResource(id))
				{
					assertNotNull(where, in);
				}
				break;
			case "string":
				assertNotNull(where, resources.getString(id));
				break;
			// Any other type, such as xml, is read as compiled XML through rootTag.
			default:
				assertNotNull(where, rootTag(id));
		}
	}

	private String rootTag(int id) throws Exception
	{
		XmlResourceParser parser = resources.getXml(id);
		// Skips the start-of-document event and anything else until the first element, whose name
		// is returned.
		while (parser.next() != XmlPullParser.START_TAG)
		{
		}
		return parser.getName();
	}
}
