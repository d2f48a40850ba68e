import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

// plays the sound clips of a location of the sound map, from the right-hand tray

public class SoundApplication extends JPanel {
	String soundFolder = "Sound/"; // clips are named by location id: 101a.wav, 101b.wav ...
	String prompt = "Select a clip";
	SoundDisplayPanel parent;
	JComboBox formats = new JComboBox();
	JButton play = new JButton("Play");
	JButton stop = new JButton("Stop");
	Clip clip;

	public SoundApplication(SoundDisplayPanel parent) {
		super();
		this.parent = parent;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(LEFT_ALIGNMENT);
		// The prompt is always item 0, so index 0 means no clip is chosen.
		setNullDropDownBox();
		ActionListener playChosen = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Adding and removing items also fires this listener. The index test keeps the
				// prompt from being played.
				if (formats.getSelectedIndex() > 0)
					playMe((String) formats.getSelectedItem());
			}
		};
		formats.addActionListener(playChosen); // choosing a clip plays it
		play.addActionListener(playChosen);
		stop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopMe();
			}
		});
		Box buttonBox = new Box(BoxLayout.X_AXIS);
		buttonBox.add(play);
		buttonBox.add(stop);
		add(formats);
		add(buttonBox);
		// The panel adds itself to the parent's right tray.
		parent.right.add(this);
	}
	// no clips: only the prompt
	public void setNullDropDownBox() {
		formats.removeAllItems();
		formats.addItem(prompt);
	}
	// the prompt, then the clips of location id
	public void setDropDownBox(int id) {
		setNullDropDownBox();
		// Sorted so the clips of a location are listed a, b, c ...
		String[] names = new File(soundFolder).list();
		Arrays.sort(names);
		for (String n : names)
			if (n.matches(id + "[a-z]\\.wav"))
				formats.addItem(n);
	}
	public void playMe(String name) {
		// Closes any clip playing, so only one plays at a time.
		stopMe();
		// The stream is closed as the block ends. The clip has read its data by then.
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(soundFolder + name))) { // the clip holds the data once open
			clip = AudioSystem.getClip();
			clip.open(in);
			clip.start();
		} catch (Exception e) {
			stopMe(); // a clip that failed to open
			parent.right.text.setText(" Cannot play " + name + "\n " + e.getMessage());
		}
	}
	public void stopMe() {
		if (clip != null)
			clip.close();
	}
}
