/*
 * Eleven-value LFO block whose init sets length 11 and start 0x4B; indexes 6, 8 and 10 get offset
 * 1 and default to 0x3F in initialize, and all others default to 0 with offset 0.
 */
package dalnoVik.model;

public final class LFO extends SourceParameter {

	static final long serialVersionUID = 1L;

	public LFO() {
		super(K5KType.lfo);
		this.offset[0] = 0;
		this.offset[1] = 0;
		this.offset[2] = 0;
		this.offset[3] = 0;
		this.offset[4] = 0;
		this.offset[5] = 0;
		this.offset[6] = 1;
		this.offset[7] = 0;
		this.offset[8] = 1;
		this.offset[9] = 0;
		this.offset[10] = 1;
	}

	protected void init() {
		this.length = 11;
		this.start = 0x4B;
	}

	public void initialize() {
		this.data[0] = 0;
		this.data[1] = 0;
		this.data[2] = 0;
		this.data[3] = 0;
		this.data[4] = 0;
		this.data[5] = 0;
		this.data[6] = 0x3F;
		this.data[7] = 0;
		this.data[8] = 0x3F;
		this.data[9] = 0;
		this.data[10] = 0x3F;
	}

}
