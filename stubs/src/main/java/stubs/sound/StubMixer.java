/*
 * STAND-IN sound device, for machines without a sound card (see README). It is not part of the
 * product: only the tests and the runs shown in the README put it on the class path.
 */
package stubs.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/** A mixer that hands out {@link StubSourceDataLine}s for any PCM format. */
public class StubMixer implements Mixer {
  private static final Mixer.Info INFO =
      new Mixer.Info("Stand-in mixer", "stubs", "Takes PCM bytes at real-time pace", "1.0") {};

  /** What a source line of this mixer offers: PCM of any rate and channel count. */
  static final DataLine.Info OFFERED = new DataLine.Info(SourceDataLine.class, formats(),
      AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

  private final List<Line> lines = new ArrayList<Line>();

  StubMixer() {
    // A sound card's lines close when the program ends: so do these, each reporting its bytes.
    Runtime.getRuntime().addShutdownHook(new Thread() {
      @Override
      public void run() {
        for (Line line : getSourceLines()) {
          line.close();
        }
      }
    });
  }

  private static AudioFormat[] formats() {
    List<AudioFormat> list = new ArrayList<AudioFormat>();
    int n = AudioSystem.NOT_SPECIFIED;
    for (int bits : new int[] {8, 16, 24, 32}) {
      for (boolean bigEndian : new boolean[] {false, true}) {
        list.add(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, n, bits, n, n, n, bigEndian));
        list.add(new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, n, bits, n, n, n, bigEndian));
      }
    }
    list.add(new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, n, 32, n, n, n, false));
    list.add(new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, n, 32, n, n, n, true));
    return list.toArray(new AudioFormat[0]);
  }

  @Override
  public Mixer.Info getMixerInfo() {
    return INFO;
  }

  @Override
  public Line.Info[] getSourceLineInfo() {
    return new Line.Info[] {OFFERED};
  }

  @Override
  public Line.Info[] getTargetLineInfo() {
    return new Line.Info[0];
  }

  @Override
  public Line.Info[] getSourceLineInfo(Line.Info info) {
    return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
  }

  @Override
  public Line.Info[] getTargetLineInfo(Line.Info info) {
    return new Line.Info[0];
  }

  @Override
  public boolean isLineSupported(Line.Info info) {
    return info.matches(OFFERED);
  }

  @Override
  public Line getLine(Line.Info info) throws LineUnavailableException {
    if (!isLineSupported(info)) {
      throw new IllegalArgumentException("not supported: " + info);
    }
    AudioFormat format = null;
    if (info instanceof DataLine.Info && ((DataLine.Info) info).getFormats().length > 0) {
      format = ((DataLine.Info) info).getFormats()[0];
    }
    StubSourceDataLine line = new StubSourceDataLine(this, format);
    synchronized (lines) {
      lines.add(line);
    }
    return line;
  }

  void closed(Line line) {
    synchronized (lines) {
      lines.remove(line);
    }
  }

  @Override
  public int getMaxLines(Line.Info info) {
    return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
  }

  @Override
  public Line[] getSourceLines() {
    synchronized (lines) {
      return lines.toArray(new Line[0]);
    }
  }

  @Override
  public Line[] getTargetLines() {
    return new Line[0];
  }

  @Override
  public void synchronize(Line[] lines, boolean maintainSync) {
    throw new IllegalArgumentException("no synchronization");
  }

  @Override
  public void unsynchronize(Line[] lines) {
    throw new IllegalArgumentException("no synchronization");
  }

  @Override
  public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
    return false;
  }

  @Override
  public Line.Info getLineInfo() {
    return new Line.Info(Mixer.class);
  }

  /**
   * open and close do nothing and isOpen is always true, unlike a real mixer, which reports closed
   * until it is opened and after it is closed.
   */
  @Override
  public void open() {
  }

  @Override
  public void close() {
  }

  @Override
  public boolean isOpen() {
    return true;
  }

  @Override
  public Control[] getControls() {
    return new Control[0];
  }

  @Override
  public boolean isControlSupported(Control.Type control) {
    return false;
  }

  @Override
  public Control getControl(Control.Type control) {
    throw new IllegalArgumentException("no controls");
  }

  /**
   * Listeners are ignored, so this mixer sends no OPEN or CLOSE events, whereas a real Line
   * notifies its registered listeners.
   */
  @Override
  public void addLineListener(LineListener listener) {
  }

  @Override
  public void removeLineListener(LineListener listener) {
  }
}
