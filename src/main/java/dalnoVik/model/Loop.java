/*
 * Three-value series, sent one index at a time as envelope field 0x08; initialize replaces data
 * with a new all-zero array.
 */
package dalnoVik.model;

public final class Loop extends Series {

	static final long serialVersionUID = 1L;

	public Loop() {
		super(K5KType.loop, 3);
	}

	public void send(int index) {
		sysex.sendHCEnvelope((byte) 0x08, this.source, index, this.data[index]);
	}

	public void initialize() {
		this.data = new int[length];
	}

}
