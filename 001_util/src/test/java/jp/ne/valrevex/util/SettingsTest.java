/*
 * Checks Settings as an application uses it, pointed at a file in a temporary folder. Values that
 * are set and saved come back in a fresh instance, and a hand-written file shows how lines are
 * parsed and how defaults apply.
 */
package jp.ne.valrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Settings in an application: named values in a settings file. */
public class SettingsTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Each call builds a new instance and loads the file, so the second Settings in a test reads
   * only what the first one saved.
   */
  private Settings settings(File file) {
    Settings settings = new Settings("test");
    settings.setFilename(file.getPath());
    settings.load();
    return settings;
  }

  @Test
  public void setSaveAndLoadAgain() throws Exception {
    File file = new File(folder.getRoot(), "settings.properties");
    Settings settings = settings(file);
    assertTrue(settings.isAvailable());
    assertEquals("none", settings.get("name", "none"));
    settings.set("name", "tank");
    settings.set("count", 3);
    settings.set("sound", true);
    settings.set("gone", "x");
    // A key that is set and then removed before save is absent after reloading.
    settings.remove("gone");
    settings.save();

    Settings again = settings(file);
    assertEquals("tank", again.get("name"));
    assertEquals(3, again.getInt("count", 0));
    assertTrue(again.getBoolean("sound", false));
    assertNull(again.get("gone"));
  }

  @Test
  public void fileParsingSkipsCommentsAndKeepsEquals() throws Exception {
    File file = new File(folder.getRoot(), "settings.properties");
    Files.write(file.toPath(), Arrays.asList("# comment", "", "url=a=b=c", "empty=", "flag=yes",
        "n=7"));
    Settings settings = settings(file);
    assertEquals("a=b=c", settings.get("url"));
    // An empty value reads as null, and only the first '=' splits a line. "yes" does not count as
    // true for getBoolean. A missing file loads without error and holds nothing.
    assertNull(settings.get("empty"));
    assertNull(settings.get("# comment"));
    assertFalse(settings.getBoolean("flag", true));
    assertEquals(7, settings.getInt("n", 0));
    assertEquals(5, settings.getInt("missing", 5));

    Settings none = settings(new File(folder.getRoot(), "missing.properties"));
    assertNull(none.get("url"));
  }
}
