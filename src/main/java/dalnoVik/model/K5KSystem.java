/*
 * Owns the MIDI output and the saved settings through one shared instance, and turns files into
 * model objects. Construction lists every MIDI device that yields a receiver, loads
 * dalnovik.properties from the working directory, opens the saved device or else the first listed
 * one, and reads the channel. K5KSysex reads the static receiver, device and channel directly, so
 * opening a device here changes where every later message goes. setReceiver and setChannel rewrite
 * the properties file on each change. load picks a reader by file extension: WAV analysis, a text
 * spectrum, a .ka1 binary tone, or filtered Java deserialization.
 */
package dalnoVik.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Properties;
import java.util.Vector;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import dalnoVik.util.K5KMath;

public final class K5KSystem {

	protected static Receiver receiver = null;
	protected static int channel = 0;
	/**
	 * Captured once when the class loads; deviceNo holds indexes into this array, so devices
	 * attached later are not listed.
	 */
	private static final MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
	private String[] deviceList = null;
	protected static MidiDevice device = null;
	private int[] deviceNo = null;
	public static final String userDir = System.getProperty("user.dir");
	private static final String propFile = userDir + "/dalnovik.properties";
	private static final Properties properties = new Properties();

	private static K5KSystem system = null;

	/**
	 * Makes two passes over info, first counting and then filling, so deviceList and deviceNo come
	 * out exactly sized and aligned: deviceList[j] names the device at info[deviceNo[j]].
	 * isReceiver opens each device in both passes.
	 */
	private K5KSystem() throws Exception {
		int count = 0;
		for (int i = 0; i < info.length; i++) {
			if (isReceiver(info[i])) {
				count += 1;
			}
		}
		this.deviceList = new String[count];
		this.deviceNo = new int[count];
		for (int i = 0, j = 0; i < info.length; i++) {
			if (isReceiver(info[i])) {
				this.deviceList[j] = info[i].getName();
				this.deviceNo[j] = i;
				j += 1;
			}
		}
		
		// The properties file must exist; otherwise the exception leaves the constructor, system
		// stays null, and the next getInstance tries again.
		try (FileInputStream in = new FileInputStream(propFile)) {
			properties.load(in);
		}
		this.setReceiver(properties.getProperty("device"));
		// A saved name that matches no listed device leaves receiver null, so the first listed
		// device is opened and its name saved in its place.
		if (receiver == null)
			this.setReceiver(this.getDeviceList()[0]);
			
		// The channel entry must hold an integer, or construction fails.
		channel = Integer.valueOf(properties.getProperty("channel"));
	}

	/**
	 * Created on first call; a failed construction is not cached, so each call retries until one
	 * succeeds.
	 */
	public static K5KSystem getInstance() throws Exception {
		if (system == null) {
			system = new K5KSystem();
		}
		return system;
	}

	public String getDevice() {
		return device.getDeviceInfo().getName();
	}

	public String[] getDeviceList() {
		return deviceList;
	}

	/**
	 * Matches case-insensitively against the receiver list and acts only on the first match: it
	 * opens that device, closing the previous one, then records and saves the name. An unknown
	 * name changes nothing.
	 */
	public void setReceiver(String name) throws Exception {
		for (int i = 0; i < this.deviceList.length; i++) {
			if (name.equalsIgnoreCase(this.deviceList[i])) {
				this.setReceiver(deviceNo[i]);
				properties.setProperty("device", name);
				try (FileOutputStream out = new FileOutputStream(propFile)) {
					properties.store(out, null);
				}
				break;
			}
		}
	}

	/**
	 * K5KSysex reads channel on every send, so the new value applies to its next message; the
	 * value is also written to the properties file.
	 */
	public void setChannel(int no) throws Exception {
		channel = no;
		properties.setProperty("channel", String.valueOf(channel));
		try (FileOutputStream out = new FileOutputStream(propFile)) {
			properties.store(out, null);
		}
	}

	public int getChannel() {
		return channel;
	}

	/**
	 * Writes data with standard Java serialization, the form load reads back for files without one
	 * of the three recognised extensions.
	 */
	public void save(K5KObject data, File file) throws Exception {
		FileOutputStream fos = new FileOutputStream(file);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(data);
		oos.close();
	}

	public K5KObject load(File file) throws Exception {

		// Dispatch by file extension, otherwise deserialize a K5KObject

		if (file.getName().toLowerCase().endsWith(".wav"))
			return loadWave(file);

		if (file.getName().toLowerCase().endsWith(".spect"))
			return loadSpect(file);

		if (file.getName().toLowerCase().endsWith(".ka1"))
			return loadKa1(file);
		
		// Only names accepted by isPatchClass are resolved, so a stream naming any other class
		// fails with InvalidClassException instead of loading it.
		try (FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis) {
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						if (!isPatchClass(desc.getName()))
							throw new InvalidClassException(desc.getName(),
									"Unexpected class in patch file");
						return super.resolveClass(desc);
					}
				}) {
			K5KObject obj = (K5KObject) ois.readObject();
			return obj;
		}

	}

	/**
	 * Reads the whole stream into one byte array sized as frame count times frame size; for
	 * example, 1000 frames of 16-bit stereo give 4000 bytes. Samples are decoded to ints and
	 * passed to K5KMath.HCExtractor with 64. The result is scaled against the series maximum into
	 * a new BaseSeries.
	 */
	public K5KObject loadWave(File file) throws Exception {

		AudioInputStream audioIS = AudioSystem.getAudioInputStream(file);
		AudioFormat audioFormat = audioIS.getFormat();
		int frames = (int) (audioIS.getFrameLength() * audioFormat
				.getFrameSize());
		byte[] pcm = new byte[frames];
		int[] data = null;
		BaseSeries hc = new BaseSeries();

		audioIS.read(pcm);
		audioIS.close();

		if (audioFormat.getSampleSizeInBits() == 16) {

			// 16 Bits PCM
			int nlengthInSamples = pcm.length / 2;
			// Every two bytes form one sample whatever the channel count, so stereo channels stay
			// interleaved in data.
			data = new int[nlengthInSamples];

			if (audioFormat.isBigEndian()) {

				// PCM with Big Endian
				for (int i = 0; i < nlengthInSamples; i++) {
					int MSB = pcm[2 * i];
					int LSB = pcm[2 * i + 1];
					// MSB keeps its sign through the shift while LSB is masked to 0 to 255; bytes
					// 0xFF then 0x38 give -256 | 56 = -200.
					data[i] = MSB << 8 | (255 & LSB);
				}
			}

			else {

				// PCM with Little Endian
				for (int i = 0; i < nlengthInSamples; i++) {
					int LSB = pcm[2 * i];
					int MSB = pcm[2 * i + 1];
					data[i] = MSB << 8 | (255 & LSB);
				}

			}
		}

		else if (audioFormat.getSampleSizeInBits() == 8) {

			// 8 Bits PCM
			data = new int[pcm.length];

			// The encoding name is matched by prefix, so PCM_SIGNED takes this branch and any
			// other 8-bit encoding is read as unsigned.
			if (audioFormat.getEncoding().toString().startsWith("PCM_SIGN")) {

				// Signed, 8 Bits PCM, read each byte as it is
				for (int i = 0; i < pcm.length; i++) {
					data[i] = pcm[i];
				}

			}

			else {

				// Unsigned, 8 Bits PCM, read each byte unsigned
				for (int i = 0; i < pcm.length; i++) {
					data[i] = pcm[i] & 0xFF;
				}

			}

		}

		double[] harms = K5KMath.HCExtractor(data, 64);

		hc.setData(K5KMath.scaleHC(hc.getMax(), harms));
		return hc;

	}

	/**
	 * Keeps the first token of each line that parses as a double; a line with none adds nothing.
	 * Splitting on single whitespace characters yields empty tokens for runs of spaces, and those
	 * fail to parse and are passed over.
	 */
	public K5KObject loadSpect(File file) throws Exception {

		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		Vector values = new Vector();

		// Take the first numeric token of each line
		while ((line = br.readLine()) != null) {
			String[] tokens = line.split("\\s");
			for (int i = 0; i < tokens.length; i++)
				try {
					values.add(Double.valueOf(tokens[i]));
					break;
				} catch (Exception ex) {
				}
		}
		br.close();

		values.trimToSize();
		double[] harm = new double[values.size()];
		for (int i = 0; i < harm.length; i++)
			harm[i] = (Double) values.get(i);

		BaseSeries data = new BaseSeries();
		int[] hc = new int[harm.length];
		for (int i = 0; i < harm.length; i++) {
			// Each value maps linearly, with the fraction truncated: 0 gives 25599 and -10 gives
			// 25599 - 1500 = 24099.
			hc[i] = (int) (25599.0 + (harm[i] * 150.0));
		}

		data.setData(hc);
		return data;
	}

	/**
	 * Reads a fixed byte layout strictly in order, so changing any block length or skip shifts
	 * every field after it. The header holds the algorithm, five six-byte effect blocks, seven EQ
	 * bytes and 42 common bytes, whose first eight form the name. For each source come a 28-byte
	 * skip, two type bytes, then DCO, DCF, DCA and LFO blocks of 10, 20, 15 and 11 bytes. Harmonic
	 * blocks follow only for sources marked on.
	 */
	public K5KObject loadKa1(File file) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		Tone tone = new Tone(K5KType.tone);
		byte[] b;

		// Load Multi-FX + Algorithm
		fis.skip(1);
		tone.get(K5KType.effectAlgorithm).setData(0, fis.read());
		// K5KType.effect fills only slots 1 to 5, so the loop starts at 1.
		for (int i = 1; i < 6; i++) {
			K5KObject fx = tone.get(K5KType.effect[i]);
			b = new byte[6];
			fis.read(b);
			for (int j = 0; j < b.length; j++)
				fx.setData(j, b[j]);
		}

		// Load EQ
		K5KObject eq = tone.get(K5KType.eq);
		b = new byte[7];
		fis.read(b);
		for (int i = 0; i < b.length; i++)
			eq.setData(i, b[i]);

		// Load Common Parameters
		fis.skip(1);
		K5KObject common = tone.get(K5KType.common);
		b = new byte[42];
		fis.read(b);
		for (int i = 0; i < b.length; i++)
			((Common) common).setDataWithOffset(i, b[i]);
		((Common) common).setName(new String(b, 0, 8));
		// The source count comes from the common data just filled and indexes K5KType.source,
		// which has six slots.
		int SourceCount = common.data[11];

		boolean noHarm[] = new boolean[6];
		for(int i = 0; i < 6; i++)
			noHarm[i] = false;
		
		// Load Parameter for each Source
		K5KObject modSource = null;
		for (int i = 0; i < SourceCount; i++) {
		
			fis.skip(28);
			int src = fis.read();
			int dcoType = fis.read();
			// Only src 0x04 with dcoType 0x00 turns a source on; every other pair turns it off and
			// marks it, so the second loop reads no harmonic data for it.
			if (src == 0x04 && dcoType == 0x00){
				((Common) common).setOnOff(i, true);
			}
			else{
				((Common) common).setOnOff(i, false);
				noHarm[i] = true;
			}
			
			// Load DCO
			K5KObject source = tone.get(K5KType.source[i]);
			K5KObject dco = source.get(K5KType.dco);
			b = new byte[10];
			fis.read(b);
			for (int j = 0; j < b.length; j++)
				((SingleToneParameter) dco).setDataWithOffset(j, b[j]);

			// Load DCF
			K5KObject dcf = source.get(K5KType.dcf);
			b = new byte[20];
			fis.read(b);
			for (int j = 0; j < b.length; j++)
				((SingleToneParameter) dcf).setDataWithOffset(j, b[j]);

			// Load DCA
			K5KObject dca = source.get(K5KType.dca);
			b = new byte[15];
			fis.read(b);
			for (int j = 0; j < b.length; j++)
				((SingleToneParameter) dca).setDataWithOffset(j, b[j]);

			// Load LFO
			K5KObject lfo = source.get(K5KType.lfo);
			b = new byte[11];
			fis.read(b);
			for (int j = 0; j < b.length; j++)
				((SingleToneParameter) lfo).setDataWithOffset(j, b[j]);
				
		}
		
		// Harmonic data comes after all source blocks: one group per source marked on, in source
		// order.
		for(int i = 0; i < SourceCount; i++){
			if(noHarm[i])
				continue;
			
			fis.skip(1);
			
			// Load Harmonic Common
			K5KObject source = tone.get(K5KType.source[i]);
			K5KObject harm = source.get(K5KType.harmonicCommon);
			b = new byte[19];
			fis.read(b);
			for(int j = 0; j < b.length; j++) ((SingleToneParameter) harm).setDataWithOffset(j, b[j]);
			
			// Load Formant Parameter
			K5KObject formant = source.get(K5KType.formantParameter);
			b = new byte[17];
			fis.read(b);
			for(int j = 0; j < b.length; j++) ((SingleToneParameter) formant).setDataWithOffset(j, b[j]);
			
			// Load Soft
			K5KObject soft = source.get(K5KType.soft);
			b = new byte[64];
			fis.read(b);
			for(int j = 0; j < b.length; j++) soft.setData(j, b[j]);
			
			// Load Loud
			K5KObject loud = source.get(K5KType.loud);
			b = new byte[64];
			fis.read(b);
			for(int j = 0; j < b.length; j++) loud.setData(j, b[j]);
					
			// Load Formant Bands
			K5KObject formantBands = source.get(K5KType.formantBands);
			b = new byte[128];
			fis.read(b);
			for(int j = 0; j < b.length; j++) formantBands.setData(j, b[j]);
			
			// Load Envelope
			for(int j = 0; j < 64; j++){
				source.get(K5KType.attackRate).setData(j, fis.read());
				source.get(K5KType.attackLevel).setData(j, fis.read());
				source.get(K5KType.decay1Rate).setData(j, fis.read());
				
				K5KObject e = source.get(K5KType.decay1Level);
				int l = fis.read();
				// Level bytes above 63 drop 64, so 70 is stored as 6 while 63 stays 63.
				if(l > 63) l -= 64;
				e.setData(j, l);
					
				source.get(K5KType.decay2Rate).setData(j, fis.read());
				
				K5KObject e2 = source.get(K5KType.decay2Level);
				l = fis.read();
				if(l > 63) l -= 64;
				e2.setData(j, l);
		
				source.get(K5KType.releaseRate).setData(j, fis.read());
				source.get(K5KType.releaseLevel).setData(j, fis.read());
					
			}
				
			fis.skip(1);
				
		}
		fis.close();
		
		return tone;
		
	}

	private static boolean isPatchClass(String name) {
		String n = name;
		while (n.startsWith("["))
			n = n.substring(1);
		if (n.length() == 1)
			return true;
		if (n.startsWith("L") && n.endsWith(";"))
			n = n.substring(1, n.length() - 1);
		return n.startsWith("dalnoVik.") || n.startsWith("java.");
	}

	/**
	 * Closes the current device before opening the one at info[id], so only the device opened last
	 * here stays open; the id comes from deviceNo.
	 */
	private void setReceiver(int id) throws Exception {
		if (device != null) {
			device.close();
		}
		device = MidiSystem.getMidiDevice(info[id]);
		device.open();
		receiver = device.getReceiver();
	}

	/**
	 * Opens the device to see whether it yields a receiver, then closes both. Any exception counts
	 * as not a receiver and closes the device if it was obtained.
	 */
	public static boolean isReceiver(MidiDevice.Info info) {
		MidiDevice device = null;
		Receiver receiver = null;
		boolean isReceiver = false;
		try {
			device = MidiSystem.getMidiDevice(info);
			device.open();
			receiver = device.getReceiver();
			if (receiver != null)
				isReceiver = true;
			receiver.close();
			device.close();
		} catch (Exception ex) {
			if (device != null)
				device.close();
		}
		return isReceiver;
	}

	/**
	 * Asks every known device to close and ignores each failure, so one failing device does not
	 * stop the rest.
	 */
	public void closeAllDevices() {
		for (int i = 0; i < info.length; i++) {
			try {
				MidiSystem.getMidiDevice(info[i]).close();
			} catch (Exception e) {
			}
		}
	}

}
