/*
 * Holds the 10 DCO values of one source at start address 0x1E. Entry 0 has offset 40, entries 1,
 * 4, 6, 8 and 9 have offset 1, and the rest have 0.
 */
package dalnoVik.model;

/**
 * DCO parameter.
 *
 */
public final class DCO extends SourceParameter {
	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
    public DCO() {
    	super(K5KType.dco);
    	offset[0x00] = 40;
    	offset[0x01] = 1;
    	offset[0x02] = 0;
    	offset[0x03] = 0;
    	offset[0x04] = 1;
    	offset[0x05] = 0;
    	offset[0x06] = 1;
    	offset[0x07] = 0;
    	offset[0x08] = 1;
    	offset[0x09] = 1;
    }
    
	/* (non-Javadoc)
	 * Initialize the length and Address start of this parameter.
	 * @see SourceParameter#init()
	 */
	protected void init() {
		length = 10;
		start = 0x1E;
	}

	/**
	 * Initialize the object to the default values.
	 */
	public void initialize() {
		// Sets all 10 entries explicitly, so a reset never keeps an earlier value.
		data[0x00] = 24;
    	data[0x01] = 63;
    	data[0x02] = 0;
    	data[0x03] = 0;
    	data[0x04] = 63;
    	data[0x05] = 0;
    	data[0x06] = 63;
    	data[0x07] = 0;
    	data[0x08] = 63;
    	data[0x09] = 63;
	}
}
