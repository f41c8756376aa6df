/*
 * Stand-in for the synthesizer, which these machines lack: a MIDI device provider, registered by
 * its service file, that offers one device named "K5K stand-in". The device takes every message
 * sent to it and prints it as one line of hex bytes on standard output. It is on the test class
 * path only.
 */
package standin;

import java.util.Collections;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

public final class StandInMidiDeviceProvider extends MidiDeviceProvider {

	private static final MidiDevice.Info INFO = new MidiDevice.Info("K5K stand-in", "DalnoVik",
			"Prints the sysex it receives", "1.0") {};

	private static final Device DEVICE = new Device();

	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { INFO };
	}

	public MidiDevice getDevice(MidiDevice.Info info) {
		if (!INFO.equals(info))
			throw new IllegalArgumentException("Unknown device " + info);
		return DEVICE;
	}

	private static final class Device implements MidiDevice {

		private boolean open = false;

		public Info getDeviceInfo() { return INFO; }

		public void open() { open = true; }

		public void close() { open = false; }

		public boolean isOpen() { return open; }

		public long getMicrosecondPosition() { return -1; }

		public int getMaxReceivers() { return -1; }

		public int getMaxTransmitters() { return 0; }

		public Receiver getReceiver() {
			return new Receiver() {
				public void send(MidiMessage message, long timeStamp) {
					StringBuilder line = new StringBuilder();
					for (byte b : message.getMessage())
						line.append(line.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
					System.out.println(line);
				}

				public void close() {}
			};
		}

		public List<Receiver> getReceivers() { return Collections.emptyList(); }

		public Transmitter getTransmitter() throws MidiUnavailableException {
			throw new MidiUnavailableException("The stand-in has no transmitter");
		}

		public List<Transmitter> getTransmitters() { return Collections.emptyList(); }
	}
}
