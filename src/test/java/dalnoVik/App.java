/*
 * Starts the editor once for every test, the way a user does (DalnoVik.main, with the stand-in as
 * the MIDI device), in a temporary working folder holding a copy of dalnovik.properties. Records
 * the sysex lines that the stand-in prints, and drives the widgets, dialogs and file choosers.
 */
package dalnoVik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dalnoVik.controler.K5KListener;
import dalnoVik.model.K5KComposite;
import dalnoVik.model.K5KObject;
import dalnoVik.model.Tone;
import dalnoVik.ui.DalnoVik;
import dalnoVik.ui.view.K5KFrame;

public final class App {

	public static final String[] TITLES = { "DCO View", "DCA View", "DCF View", "LFO View",
			"Additive Editor", "Formant Filter", "Source Control", "Additive Tools" };

	public static File dir;
	private static final List<String> sent = new ArrayList<>();
	private static DalnoVik window;

	/** Reaches the listeners' shared state. */
	public static final class Probe extends K5KListener {
		public static Tone tone() { return tone; }
		public static K5KComposite source() { return source; }
		public static void setCopy(K5KObject o) { copy = o; }
		public static JFileChooser chooser() { return fileChooser; }
	}

	public interface Step { void run() throws Exception; }

	public static synchronized void start() throws Exception {
		if (window != null)
			return;
		dir = Files.createTempDirectory("dalnovik").toFile();
		Files.copy(Path.of("dalnovik.properties"), new File(dir, "dalnovik.properties").toPath());
		System.setProperty("user.dir", dir.getAbsolutePath());
		PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();
			public void write(int b) {
				out.write(b);
				if (b != '\n') { line.write(b); return; }
				String s = line.toString().trim();
				line.reset();
				if (s.startsWith("F0 "))
					synchronized (sent) { sent.add(s); }
			}
		}, true));
		DalnoVik.main(new String[0]);
		edt(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof DalnoVik && f.isVisible()) window = (DalnoVik) f;
		});
	}

	public static DalnoVik window() { return window; }

	/** Forgets the sysex recorded so far. */
	public static void mark() throws Exception {
		edt(() -> {});
		synchronized (sent) { sent.clear(); }
	}

	/** The sysex lines recorded since mark. */
	public static List<String> sent() throws Exception {
		edt(() -> {});
		synchronized (sent) { return new ArrayList<>(sent); }
	}

	/** The line for one parameter message on channel 1. */
	public static String sysex(int sub1, int sub2, int sub3, int sub4, int sub5, int data) {
		return String.format("F0 40 00 10 00 0A %02X %02X %02X %02X %02X 00 %02X F7",
				sub1, sub2, sub3, sub4, sub5, data & 0xFF);
	}

	public static void edt(Step step) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { step.run(); } catch (Exception e) { failure[0] = e; }
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/** Runs a step that opens a modal dialog, without waiting for it. */
	public static void later(Step step) {
		SwingUtilities.invokeLater(() -> {
			try { step.run(); } catch (Exception e) { throw new RuntimeException(e); }
		});
	}

	/** Clicks the editor button i and returns the frame it shows. */
	public static K5KFrame open(int i) throws Exception {
		JButton button = find(window.getContentPane(), JButton.class, b -> true, i);
		edt(button::doClick);
		return (K5KFrame) frame(TITLES[i]);
	}

	/** Starts on a new tone with the first source selected, then opens the editor frame i. */
	public static K5KFrame fresh(int i) throws Exception {
		start();
		edt(() -> K5KListener.selectSource(0));
		edt(item("New tone")::doClick);
		return open(i);
	}

	public static Frame frame(String title) {
		for (Frame f : Frame.getFrames())
			if (title.equals(f.getTitle()) && f.isVisible()) return f;
		return null;
	}

	/** Waits for the visible dialog with this title. */
	public static Dialog dialog(String title) throws Exception {
		return dialog(d -> title.equals(d.getTitle()));
	}

	public static Dialog dialog(Predicate<Dialog> which) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && which.test((Dialog) w)) return (Dialog) w;
		throw new AssertionError("no dialog");
	}

	/** The message of an option pane dialog, which is then closed. */
	public static Object answer(Dialog d) throws Exception {
		Object message = find(d, JOptionPane.class, p -> true, 0).getMessage();
		edt(d::dispose);
		return message;
	}

	/** Waits for the open file chooser. */
	public static JFileChooser chooser() throws Exception {
		Dialog d = dialog(w -> find(w, JFileChooser.class, c -> true, -1) != null);
		return find(d, JFileChooser.class, c -> true, 0);
	}

	/** Answers the open file chooser with these files. */
	public static void choose(File... files) throws Exception {
		JFileChooser c = chooser();
		edt(() -> {
			if (c.isMultiSelectionEnabled()) c.setSelectedFiles(files);
			else c.setSelectedFile(files[0]);
			c.approveSelection();
		});
		edt(() -> {});
	}

	/** The main window's menu item with this text. */
	public static javax.swing.JMenuItem item(String text) {
		return find(window.getContentPane(), javax.swing.JMenuItem.class, i -> text.equals(i.getText()), 0);
	}

	/** Dispatches a mouse event on the component; BUTTON3 is a popup trigger. */
	public static void mouse(Component c, int id, int x, int y, int button) throws Exception {
		edt(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1,
				button == java.awt.event.MouseEvent.BUTTON3, button)));
	}

	/** A left click on the component. */
	public static void click(Component c, int x, int y) throws Exception {
		mouse(c, java.awt.event.MouseEvent.MOUSE_CLICKED, x, y, java.awt.event.MouseEvent.BUTTON1);
	}

	/** Clicks the menu item or button with this text in the container. */
	public static void click(Container in, String text) throws Exception {
		AbstractButton b = find(in, AbstractButton.class, x -> text.equals(x.getText()), 0);
		edt(b::doClick);
	}

	/**
	 * The n-th component of this class that passes the test, searched depth first through menus
	 * too; n = -1 returns the first one or null.
	 */
	public static <T> T find(Container in, Class<T> type, Predicate<T> test, int n) {
		List<T> found = new ArrayList<>();
		collect(in, type, test, found);
		if (n < 0) return found.isEmpty() ? null : found.get(0);
		return found.get(n);
	}

	private static <T> void collect(Component c, Class<T> type, Predicate<T> test, List<T> found) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			found.add(type.cast(c));
		Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children)
			collect(child, type, test, found);
	}

	/**
	 * Writes a mono WAV of one cycle of the sum of sines, amplitude[h-1] for harmonic h, in 8 or 16
	 * bits (Java writes 8 bits unsigned).
	 */
	public static File wav(String name, int bits, double... amplitude) throws Exception {
		int n = 512;
		byte[] pcm = new byte[n * bits / 8];
		for (int i = 0; i < n; i++) {
			double v = 0;
			for (int h = 1; h <= amplitude.length; h++)
				v += amplitude[h - 1] * Math.sin(2 * Math.PI * h * i / n);
			if (bits == 8) {
				pcm[i] = (byte) (128 + Math.round(v * 80));
			} else {
				int s = (int) Math.round(v * 20000);
				pcm[2 * i] = (byte) s;
				pcm[2 * i + 1] = (byte) (s >> 8);
			}
		}
		AudioFormat format = new AudioFormat(44100, bits, 1, bits == 16, false);
		File file = new File(dir, name);
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm), format, n),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}
}
