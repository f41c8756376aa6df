/*
 * Holds the 15 DCA values of one source at start address 0x3C, with a per-entry offset table:
 * entries 7 to 10 and 12 to 14 have offset 1, the rest 0.
 */
package dalnoVik.model;

/**
 * DCA Parameters
 */
public final class DCA extends SourceParameter {
	static final long serialVersionUID = 1L;

	/*
	 * Constructor
	 */
    public DCA() {
    	super(K5KType.dca);
    	// Every one of the 15 offsets is set here, so the table matches the length that init
    	// gives.
    	offset[0x00] = 0;
    	offset[0x01] = 0;
    	offset[0x02] = 0;
    	offset[0x03] = 0;
    	offset[0x04] = 0;
    	offset[0x05] = 0;
    	offset[0x06] = 0;
    	offset[0x07] = 1;
    	offset[0x08] = 1;
    	offset[0x09] = 1;
    	offset[0x0A] = 1;
    	offset[0x0B] = 0;
    	offset[0x0C] = 1;
    	offset[0x0D] = 1;
    	offset[0x0E] = 1;
    	
    }

	/* (non-Javadoc)
	 * Initialize the length and Address start of this parameter.
	 * @see SourceParameter#init()
	 */
	protected final void init() {
		length = 15;
		start = 0x3C;
	}

	/**
	 * Initialize the object to the default values.
	 */
	public void initialize() {
		// Sets all 15 entries explicitly, so a reset never keeps an earlier value.
		data[0x00] = 4;
    	data[0x01] = 2;
    	data[0x02] = 127;
    	data[0x03] = 0;
    	data[0x04] = 0;
    	data[0x05] = 0;
    	data[0x06] = 30;
    	data[0x07] = 63;
    	data[0x08] = 63;
    	data[0x09] = 63;
    	data[0x0A] = 63;
    	data[0x0B] = 0;
    	data[0x0C] = 63;
    	data[0x0D] = 63;
    	data[0x0E] = 63;
	}
}
