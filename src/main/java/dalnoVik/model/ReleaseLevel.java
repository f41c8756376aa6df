/*
 * 64-value series, sent one index at a time as envelope field 0x07 for its source; initialize sets
 * every entry to 10.
 */
package dalnoVik.model;

public final class ReleaseLevel extends Series {

	static final long serialVersionUID = 1L;

	public ReleaseLevel() {
		super(K5KType.releaseLevel, 64);
	}

	public void send(int index) {
		sysex.sendHCEnvelope((byte) 0x07, this.source, index, this.data[index]);
	}

	public void initialize() {
		for (int i = 0; i < length; i++) {
			this.data[i] = 10;
		}
	}

}
