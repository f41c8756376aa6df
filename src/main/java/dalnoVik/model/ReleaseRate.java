/*
 * 128-value series, sent one index at a time as envelope field 0x06; initialize sets every entry
 * to 110, while loadKa1 fills only the first 64.
 */
package dalnoVik.model;

public final class ReleaseRate extends Series {

	static final long serialVersionUID = 1L;

	public ReleaseRate() {
		super(K5KType.releaseRate, 128);
	}

	public void send(int index) {
		sysex.sendHCEnvelope((byte) 0x06, this.source, index, this.data[index]);
	}

	public void initialize() {
		for (int i = 0; i < length; i++) {
			this.data[i] = 110;
		}
	}

}
