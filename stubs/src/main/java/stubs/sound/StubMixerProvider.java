/*
 * STAND-IN sound device, for machines without a sound card (see README). It is not part of the
 * product: only the tests and the runs shown in the README put it on the class path.
 */
package stubs.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/** Registered in META-INF/services: offers the one stand-in mixer. */
public class StubMixerProvider extends MixerProvider {
  private static final StubMixer MIXER = new StubMixer();

  @Override
  public Mixer.Info[] getMixerInfo() {
    return new Mixer.Info[] {MIXER.getMixerInfo()};
  }

  @Override
  public Mixer getMixer(Mixer.Info info) {
    if (info == null || info.equals(MIXER.getMixerInfo())) {
      return MIXER;
    }
    throw new IllegalArgumentException("not this provider's mixer: " + info);
  }
}
