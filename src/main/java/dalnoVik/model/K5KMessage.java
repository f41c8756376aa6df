/*
 * Builds fixed 14-byte system exclusive messages. The constructor fills the start and end bytes
 * and the fixed header, and the setters fill the channel, five sub fields and a two-byte data
 * value in place.
 */
package dalnoVik.model;

import javax.sound.midi.SysexMessage;

/**
 * System exclusive message for k5000.
 *
 */

public final class K5KMessage extends SysexMessage {
	static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 */
	protected K5KMessage() {
		super(new byte[14]);
		this.length = 14;
		// 0xF0 opens and 0xF7 at index 13 closes a system exclusive message.
		data[0] = (byte)0xF0;
		data[1] = (byte)0x40;
		data[3] = (byte)0x10;
		data[4] = (byte)0x00;
		data[5] = (byte)0x0A;
		data[13] = (byte)0xF7;
	}
	
	protected void setMidiChannel(int value) {
		// Stored zero based: channel 1 becomes byte 0, and getMidiChannel adds the 1 back.
		data[2] = (byte)(value - 1);
	}
	
	public int getMidiChannel() {return data[2] + 1;};

	protected void setSub1(byte value) {
		data[6] = value;
	}
	
	public byte getSub1() {return data[6];};

	protected void setSub2(byte value) {
		data[7] = value;
	}
	
	public byte getSub2() {return data[7];};

	protected void setSub3(byte value) {
		data[8] = value;
	}
	
	public byte getSub3() {return data[8];};

	protected void setSub4(byte value) {
		data[9] = value;
	}
	
	public byte getSub4() {return data[9];};

	protected void setSub5(byte value) {
		data[10] = value;
	}
	
	public byte getSub5() {return data[10];};
	
	protected void setDataHi(byte value) {
		data[11] = value;
	}
	
	public byte getDataHi() {return data[11];};

	protected void setDataLo(byte value) {
		data[12] = value;
	}
	
	public byte getDataLo() {return data[12];};

	public int getStatus() {return 0xF0;};

    /* (non-Javadoc)
     * @see SysexMessage#clone()
     */
    public Object clone() {
    	// A new message already carries the fixed bytes, so only the channel and bytes 6 to 12 are
    	// copied.
    	K5KMessage clone = new K5KMessage();
    	clone.data[2] = this.data[2];
    	for(int i = 6; i < 13; i++)
    		clone.data[i] = this.data[i];
        return clone;
    }
}
