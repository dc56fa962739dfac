/*
 * STAND-IN sound device, for machines without a sound card (see README). It is not part of the
 * product: only the tests and the runs shown in the README put it on the class path.
 */
package stubs.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Takes the bytes written to it at the pace a sound card would play them, and counts them.
 * With the system property stubs.sound.log set, it prints its format and count when it closes.
 */
public class StubSourceDataLine implements SourceDataLine {
  /** Bytes taken by every line of this JVM, for tests that check that audio went out. */
  private static long sTotalBytes;

  private final StubMixer mixer;
  private final List<LineListener> listeners = new ArrayList<LineListener>();
  private AudioFormat format;
  private int bufferSize;
  private boolean open;
  private boolean running;
  private long written;
  /** Bytes played before the last start, and the time of that start. */
  private long playedBeforeStart;
  private long startNanos;

  StubSourceDataLine(StubMixer mixer, AudioFormat format) {
    this.mixer = mixer;
    this.format = format;
  }

  public static synchronized long getTotalBytes() {
    return sTotalBytes;
  }

  private static synchronized void addTotal(long bytes) {
    sTotalBytes += bytes;
  }

  /**
   * A real line plays the bytes. This one plays nothing and only works out how many a sound card
   * would have played from the time since start. When the format leaves the frame rate or frame
   * size unspecified, it assumes 44100 frames of 4 bytes, that is, 176400 bytes a second.
   */
  private double bytesPerSecond() {
    float rate = format.getFrameRate() > 0 ? format.getFrameRate() : 44100;
    int size = format.getFrameSize() > 0 ? format.getFrameSize() : 4;
    return rate * size;
  }

  /** Bytes that a sound card would have played by now. */
  private synchronized long played() {
    long played = playedBeforeStart;
    if (running) {
      played += (long) ((System.nanoTime() - startNanos) / 1e9 * bytesPerSecond());
    }
    return Math.min(played, written);
  }

  @Override
  public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
    synchronized (this) {
      if (open) {
        return;
      }
      this.format = format;
      int frame = format.getFrameSize() > 0 ? format.getFrameSize() : 1;
      int size = bufferSize > 0 ? bufferSize : (int) (bytesPerSecond() / 2);
      this.bufferSize = Math.max(frame, size - size % frame);
      written = playedBeforeStart = 0;
      open = true;
    }
    event(LineEvent.Type.OPEN);
  }

  @Override
  public void open(AudioFormat format) throws LineUnavailableException {
    open(format, -1);
  }

  @Override
  public void open() throws LineUnavailableException {
    if (format == null) {
      throw new LineUnavailableException("no format given");
    }
    open(format);
  }

  @Override
  public int write(byte[] b, int off, int len) {
    if (format.getFrameSize() > 0 && len % format.getFrameSize() != 0) {
      throw new IllegalArgumentException("not a whole number of frames: " + len);
    }
    int done = 0;
    while (done < len) {
      synchronized (this) {
        if (!open) {
          break;
        }
        int room = (int) Math.min(len - done, bufferSize - (written - played()));
        if (room > 0) {
          written += room;
          done += room;
          addTotal(room);
          continue;
        }
      }
      sleep();
    }
    return done;
  }

  @Override
  public void drain() {
    while (true) {
      synchronized (this) {
        if (!open || !running || played() >= written) {
          return;
        }
      }
      sleep();
    }
  }

  @Override
  public synchronized void flush() {
    playedBeforeStart = written;
    startNanos = System.nanoTime();
  }

  @Override
  public void start() {
    synchronized (this) {
      if (running) {
        return;
      }
      startNanos = System.nanoTime();
      running = true;
    }
    event(LineEvent.Type.START);
  }

  @Override
  public void stop() {
    synchronized (this) {
      if (!running) {
        return;
      }
      playedBeforeStart = played();
      running = false;
    }
    event(LineEvent.Type.STOP);
  }

  @Override
  public void close() {
    synchronized (this) {
      if (!open) {
        return;
      }
      if (running) {
        playedBeforeStart = played();
        running = false;
      }
      open = false;
    }
    mixer.closed(this);
    if (System.getProperty("stubs.sound.log") != null) {
      System.err.println("stub sound line closed: " + format + ", " + written + " bytes");
    }
    event(LineEvent.Type.CLOSE);
  }

  @Override
  public synchronized boolean isOpen() {
    return open;
  }

  @Override
  public synchronized boolean isRunning() {
    return running;
  }

  @Override
  public synchronized boolean isActive() {
    return running && played() < written;
  }

  @Override
  public AudioFormat getFormat() {
    return format;
  }

  @Override
  public int getBufferSize() {
    return bufferSize;
  }

  @Override
  public synchronized int available() {
    return (int) (bufferSize - (written - played()));
  }

  @Override
  public int getFramePosition() {
    return (int) getLongFramePosition();
  }

  @Override
  public long getLongFramePosition() {
    return played() / Math.max(1, format.getFrameSize());
  }

  @Override
  public long getMicrosecondPosition() {
    return (long) (played() / bytesPerSecond() * 1e6);
  }

  @Override
  public float getLevel() {
    return -1;
  }

  @Override
  public Line.Info getLineInfo() {
    return new DataLine.Info(SourceDataLine.class, format);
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

  @Override
  public void addLineListener(LineListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  @Override
  public void removeLineListener(LineListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  private void event(LineEvent.Type type) {
    List<LineListener> copy;
    synchronized (listeners) {
      copy = new ArrayList<LineListener>(listeners);
    }
    for (LineListener listener : copy) {
      listener.update(new LineEvent(this, type, getLongFramePosition()));
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(5);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
