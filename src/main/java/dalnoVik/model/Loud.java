/*
 * 128-value series sent through sendHC with sub2 0x42, source in sub3 and index in sub4;
 * initialize sets index 0 to 127 and the rest to 0.
 */
package dalnoVik.model;

public final class Loud extends Series {

	static final long serialVersionUID = 1L;

	public Loud() {
		super(K5KType.loud, 128);
	}

	public void send(int index) {
		sysex.sendHC((byte) 0x42, this.source, index, this.data[index]);
	}

	public void initialize() {
		this.data[0] = 127;
		for (int i = 1; i < length; i++) {
			this.data[i] = 0;
		}
	}

}
