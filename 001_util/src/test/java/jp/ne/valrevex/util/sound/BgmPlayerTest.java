/*
 * Tests BgmPlayer with a list file in sound/ that names the MIDI "tune" and the MP3 "tone". State
 * is read by reflection from the player's private fields: the sequencer held for each MIDI name
 * and the play thread for each MP3 name. Sound output is measured through StubSourceDataLine's
 * byte total, which grows only while audio is written. Checks rely on sleeps of a few hundred
 * milliseconds for starting and settling. midiPlaying and sequencer are public so the applet tests
 * can use them too.
 */
package jp.ne.valrevex.util.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import javax.sound.midi.Sequencer;

import org.junit.After;
import org.junit.Test;

import stubs.sound.StubSourceDataLine;

/** BgmPlayer with MIDI and MP3 entries, played into the stand-in sound device. */
public class BgmPlayerTest {
  /**
   * JUnit makes a new instance for each test, so each test gets its own player.
   */
  private BgmPlayer player = new BgmPlayer();

  @After
  public void tearDown() {
    // Runs after failed tests as well, so one test's music can't add bytes to the next test's
    // count.
    player.stopAll();
    player.finalize();
  }

  /** The javax.sound.midi sequencer behind a loaded MIDI name, or null before its first play. */
  public static Sequencer sequencer(BgmPlayer bgm, String name) throws Exception {
    // Follows midiPlayer_, then the name in sequencerMap_, then that entry's sequencer_; renaming
    // any of these private fields breaks the helpers with NoSuchFieldException.
    Object midi = field(bgm, "midiPlayer_");
    Object sequencer = ((Map<?, ?>) field(midi, "sequencerMap_")).get(name);
    return sequencer == null ? null : (Sequencer) field(sequencer, "sequencer_");
  }

  /**
   * getDeclaredField looks only at the runtime class, so a field declared in a superclass is not
   * found.
   */
  private static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * A name with no sequencer yet counts as not playing.
   */
  public static boolean midiPlaying(BgmPlayer bgm, String name) throws Exception {
    Sequencer sequencer = sequencer(bgm, name);
    return sequencer != null && sequencer.isRunning();
  }

  /**
   * Assumes the name already has a play thread; with none, the map gives null and the call throws.
   */
  private static boolean mp3Playing(BgmPlayer bgm, String name) throws Exception {
    Object mp3 = field(bgm, "mp3Player_");
    Mp3PlayThread thread = (Mp3PlayThread) ((Map<?, ?>) field(mp3, "threadMap_")).get(name);
    // Playing means started and not paused.
    return thread.isPlaying() && !thread.isPausing();
  }

  /**
   * The bytes written to the output line during the sleep; 0 means silence for that span.
   */
  private static long bytesOver(long millis) throws InterruptedException {
    long before = StubSourceDataLine.getTotalBytes();
    Thread.sleep(millis);
    return StubSourceDataLine.getTotalBytes() - before;
  }

  @Test
  public void listOfMidiAndMp3PlaysIntoTheDevice() throws Exception {
    assertTrue(player.loadFromList("sound/list.txt", "sound/"));
    assertTrue(player.hasName("tune"));
    assertTrue(player.hasName("tone"));

    player.play("tone");
    // 800 ms gives the MP3 time to decode and reach the line.
    assertTrue(bytesOver(800) > 0);
    assertTrue(mp3Playing(player, "tone"));
    player.stop("tone");
    assertFalse(mp3Playing(player, "tone"));

    player.play("tune", true);
    // The sequencer needs a moment before it reports running.
    Thread.sleep(300);
    assertTrue(sequencer(player, "tune").isRunning());
    // MIDI output reaches the same data line, so the byte count grows for it too.
    assertTrue(bytesOver(500) > 0);
  }

  @Test
  public void midiPauseKeepsThePositionAndStopRewinds() throws Exception {
    player.loadFromList("sound/list.txt", "sound/");
    player.play("tune");
    Thread.sleep(800);
    // With no name, pause acts on the last BGM played.
    player.pause();
    Sequencer sequencer = sequencer(player, "tune");
    assertFalse(sequencer.isRunning());
    long paused = sequencer.getTickPosition();
    assertTrue(paused > 0);

    player.play(); // resumes the last BGM where it stood
    assertTrue(sequencer.isRunning());
    // The position can only have advanced, hence >= and not ==.
    assertTrue(sequencer.getTickPosition() >= paused);

    player.stop(false);
    assertFalse(sequencer.isRunning());
    // Stopping rewinds to tick 0, where pause kept the position.
    assertEquals(0, sequencer.getTickPosition());
  }

  @Test
  public void mp3PauseHoldsTheStreamAndPlayResumesIt() throws Exception {
    player.loadFromList("sound/list.txt", "sound/");
    player.play("tone");
    Thread.sleep(500);
    player.pause();
    // The wait lets writes already under way finish before silence is measured.
    Thread.sleep(300);
    assertEquals(0, bytesOver(500));
    assertFalse(mp3Playing(player, "tone"));

    // play() with no name resumes the paused MP3.
    player.play();
    assertTrue(bytesOver(500) > 0);
    player.stop();
    Thread.sleep(300);
    assertEquals(0, bytesOver(300));

    player.play("tone");
    player.pause();
    player.stop(); // stopped while paused, it starts again from the top
    player.play("tone");
    assertTrue(bytesOver(500) > 0);
    assertTrue(mp3Playing(player, "tone"));
  }

  @Test
  public void singleKeepsAPlayingTuneAndStopPreviousRestartsIt() throws Exception {
    player.loadFromList("sound/list.txt", "sound/");
    player.play("tune");
    Thread.sleep(800);
    Sequencer sequencer = sequencer(player, "tune");
    long before = sequencer.getTickPosition();
    // SINGLE leaves a running tune alone, so its position does not go back.
    player.play("tune", false, PlayMode.SINGLE);
    assertTrue(sequencer.getTickPosition() >= before);
    // STOP_PREVIOUS restarts the tune: its position drops below the earlier reading and it keeps
    // running.
    player.play("tune", false, PlayMode.STOP_PREVIOUS);
    assertTrue(sequencer.getTickPosition() < before);
    assertTrue(sequencer.isRunning());
  }

  @Test
  public void resetForgetsTheLastBgm() throws Exception {
    player.loadFromList("sound/list.txt", "sound/");
    player.play("tune");
    player.stop(); // stop with reset
    // After the reset there is no last BGM, so play() starts nothing.
    player.play();
    assertFalse(midiPlaying(player, "tune"));

    // false turns off the memory of the last BGM.
    BgmPlayer noMemory = new BgmPlayer(false);
    noMemory.loadFromList("sound/list.txt", "sound/");
    noMemory.play("tune");
    noMemory.pause(); // no last BGM is kept: nothing to pause
    // The pause found nothing to act on, so the tune still runs.
    assertTrue(sequencer(noMemory, "tune").isRunning());
    // This player is local, so the teardown doesn't reach it and it is released here.
    noMemory.stopAll();
    noMemory.finalize();
  }

  @Test
  public void playableOffKeepsMusicSilentUntilTurnedOn() throws Exception {
    player.loadFromList("sound/list.txt", "sound/");
    player.setPlayable(false);
    assertFalse(player.isPlayable());
    player.play("tune");
    player.play("tone");
    Thread.sleep(300);
    assertFalse(midiPlaying(player, "tune"));
    assertFalse(mp3Playing(player, "tone"));

    player.setPlayable(true);
    // Once turned back on, playing by name starts the tune.
    player.play("tune");
    player.play(); // the last BGM is the MIDI tune
    assertTrue(midiPlaying(player, "tune"));
  }

  @Test
  public void extensionChoosesThePlayer() throws Exception {
    // .mid goes to the MIDI player and .mp3 to the MP3 player.
    assertTrue(player.load("midi", "sound/tune.mid"));
    assertTrue(player.load("mp3", "sound/tone.mp3"));
    player.play("midi");
    player.play("mp3");
    assertTrue(bytesOver(300) > 0);
    // A .txt file fits neither, so it is refused and left unregistered.
    assertFalse(player.load("text", "sound/list.txt"));
    assertFalse(player.hasName("text"));
    // A missing file is refused too and leaves no entry.
    assertFalse(player.load("none", "sound/missing.mid"));
    assertFalse(player.hasName("none"));
  }

  @Test
  public void listErrorsReturnFalseAndUnknownNamesDoNothing() throws Exception {
    assertFalse(player.loadFromList("sound/missing.txt", "sound/"));
    // broken.txt fails as a whole, yet "tune" is registered, so entries that loaded before the
    // failure are kept.
    assertFalse(player.loadFromList("sound/broken.txt", "sound/"));
    assertTrue(player.hasName("tune"));
    assertFalse(player.hasName("lost"));
    // Each call on an unknown name returns without throwing.
    player.play("lost");
    player.pause("lost");
    player.stop("lost");
    player.play(); // nothing was played yet
    player.preload("lost");
  }
}
