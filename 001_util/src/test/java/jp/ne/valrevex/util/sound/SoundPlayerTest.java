package jp.ne.valrevex.util.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * SoundPlayer loads its clips from a list and plays, loops and stops them by name. (On JDK 17
 * an AudioClip itself plays nothing: JDK-8279673. These tests check the player's own decisions.)
 */
public class SoundPlayerTest {

  @Test
  public void effectsFromAListPlayLoopAndStop() {
    SoundPlayer player = new SoundPlayer();
    assertTrue(player.loadFromList("sound/effects.txt", "sound/"));
    assertTrue(player.hasName("beep"));
    assertTrue(player.isPlayable());
    player.preload();
    player.play("beep");
    player.play("beep", true);
    player.stop("beep");
    player.play("beep", true);
    player.stopAll();
    player.setPlayable(false);
    assertFalse(player.isPlayable());
    player.play("beep");
  }

  @Test
  public void aFailedLoadKeepsTheEarlierClip() {
    SoundPlayer player = new SoundPlayer();
    assertTrue(player.load("beep", "sound/beep.wav"));
    assertFalse(player.load("beep", "sound/missing.wav"));
    assertTrue(player.hasName("beep"));
    assertFalse(player.loadFromList("sound/missing.txt", "sound/"));
    player.play("nothing");
    player.stop("nothing");
  }
}
