/*
 * Builds one parameter message per call and sends it, through one shared instance, to the MIDI
 * receiver that K5KSystem holds. Each public method replaces the message field with a fresh
 * K5KMessage, fills its five sub bytes and two data bytes, then calls send. send sets the channel,
 * sends the message and pauses about a millisecond. The first sub byte groups the methods: 0x01
 * for common and source parameters, 0x02 for harmonic, formant and envelope data, 0x03 for effects
 * and EQ. K5KSystem must be obtainable by the first send, since send throws IllegalStateException
 * otherwise.
 */
package dalnoVik.model;

import javax.sound.midi.Receiver;

public final class K5KSysex {

	/**
	 * Copied from K5KSystem.receiver on every send, so a device switched through
	 * K5KSystem.setReceiver is used from the next message on.
	 */
	private static Receiver receiver = null;
	/**
	 * Read by send rather than passed to it, so a build and its send must not be interleaved with
	 * another call on this instance.
	 */
	private K5KMessage message = new K5KMessage();
	private K5KSystem system = null;

	/**
	 * Created when the class loads, so the constructor's first attempt to get K5KSystem happens at
	 * that point.
	 */
	private static final K5KSysex sysex = new K5KSysex();

	/**
	 * A failure here is swallowed so the class still loads; system stays null and send tries
	 * again.
	 */
	private K5KSysex() {
		try {
			this.system = K5KSystem.getInstance();
		} catch (Exception ex) {

		}
	}

	public static K5KSysex getInstance() {
		return sysex;
	}

	/**
	 * Every public method ends here, so each message costs at least about one millisecond of
	 * spinning on the calling thread, stamped with the open device's microsecond position.
	 */
	private void send() {
		// A system that could not be had when this class loaded is asked for again, and its
		// failure is thrown here.
		try {
			if (this.system == null)
				this.system = K5KSystem.getInstance();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		receiver = K5KSystem.receiver;
		// The channel is read fresh on each send, so K5KSystem.setChannel takes effect from the
		// next message.
		message.setMidiChannel((byte) (this.system.getChannel()));

		// Send a K5K Parameter Message
		receiver.send(message, K5KSystem.device.getMicrosecondPosition());
		
		// Busy-wait about one millisecond between messages
		for(long i = System.currentTimeMillis()+1; i > System.currentTimeMillis();){}
	}

	/**
	 * Only paramId varies in the address, in sub5; data is cast to a byte, so only its low eight
	 * bits are sent, with the high data byte fixed at zero.
	 */
	public void sendCommonParameter(byte paramId, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x01);
		message.setSub2((byte) 0x00);
		message.setSub3((byte) 0x00);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) paramId);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * The caller picks sub2 directly, which lets Loud use 0x42 with its source in sub3 and the
	 * series index in sub4.
	 */
	public void sendHC(byte sub2, int sub3, int sub4, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x02);
		message.setSub2((byte) sub2);
		message.setSub3((byte) sub3);
		message.setSub4((byte) sub4);
		message.setSub5((byte) 0x00);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * Envelope data fixes sub2 at 0x44 and uses sub5 to pick the field: ReleaseRate passes 0x06,
	 * ReleaseLevel 0x07 and Loop 0x08.
	 */
	public void sendHCEnvelope(byte sub5, int sub3, int sub4, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x02);
		message.setSub2((byte) 0x44);
		message.setSub3((byte) sub3);
		message.setSub4((byte) sub4);
		message.setSub5((byte) sub5);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * Formant bands use sub2 0x43, with sub5 fixed at zero.
	 */
	public void sendFormantBand(int sub3, int sub4, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x02);
		message.setSub2((byte) 0x43);
		message.setSub3((byte) sub3);
		message.setSub4((byte) sub4);
		message.setSub5((byte) 0x00);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * Kit parameters use sub2 0x40 and leave sub4 at zero, so only sub3 and sub5 address the
	 * value.
	 */
	public void sendHCKitParameter(byte sub5, int sub3, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x02);
		message.setSub2((byte) 0x40);
		message.setSub3((byte) sub3);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) sub5);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * Shares sub1 0x01 with the common parameters but sets sub2 to 0x01 and puts the source number
	 * in sub3.
	 */
	public void sendSourceParameter(byte sub5, int sub3, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x01);
		message.setSub2((byte) 0x01);
		message.setSub3((byte) sub3);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) sub5);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * The effect algorithm is the 0x03 address with every other sub byte zero.
	 */
	public void sendEffectAlgorithm(int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x03);
		message.setSub2((byte) 0x00);
		message.setSub3((byte) 0x00);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) 0x00);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * Shares the 0x03 group with the algorithm and differs by sub3 and sub5; with both zero the
	 * message matches sendEffectAlgorithm's.
	 */
	public void sendEffectParameter(int sub3, int sub5, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x03);
		message.setSub2((byte) 0x00);
		message.setSub3((byte) sub3);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) sub5);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * EQ parameters set sub2 to 0x01 within the 0x03 group.
	 */
	public void sendEQParameter(int sub5, int data) {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x03);
		message.setSub2((byte) 0x01);
		message.setSub3((byte) 0x00);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) sub5);
		message.setDataHi((byte) 0x00); // MSB Data
		message.setDataLo((byte) data); // LSB Data
		this.send();
	}

	/**
	 * Sends six messages, one per source number 0 to 5 in sub3, each addressed to source parameter
	 * 0x1C with data bytes 0x07 and 0x7F. The same message object is changed and resent, so the
	 * loop costs about six milliseconds.
	 */
	public void sendADD() {
		this.message = new K5KMessage();
		message.setSub1((byte) 0x01);
		message.setSub2((byte) 0x01);
		message.setSub4((byte) 0x00);
		message.setSub5((byte) 0x1C); // ADD param
		for (int i = 0; i < 6; i++) {
			message.setSub3((byte) i);
			message.setDataHi((byte) 0x07); // MSB Data
			message.setDataLo((byte) 0x7F); // LSB Data
			this.send();
		}
	}
	
}
