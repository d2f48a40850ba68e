// STAND-IN for a sound card's driver (no sound card on the build machines):
// AudioSystem finds it as a service and gets from it one StubMixer.
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class StubMixerProvider extends MixerProvider {
	Mixer.Info info = new Mixer.Info("Stub", "RODA", "prints instead of playing", "1") { };
	Mixer mixer = new StubMixer();

	public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] { info }; }
	public Mixer getMixer(Mixer.Info i) { return mixer; }
}
