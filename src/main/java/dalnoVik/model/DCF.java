/*
 * Holds the 20 DCF values of one source at start address 0x28, with an offset table of 1 at
 * entries 6 to 8, 11, 13 and 15 to 19, and 0 elsewhere. The class is not final, but init is, so a
 * subclass cannot change its length or address.
 */
package dalnoVik.model;

/**
 * DCF parameter
 *
 */
public class DCF extends SourceParameter {
	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
    public DCF() {
    	super(K5KType.dcf);
    	// One offset per entry, 0x00 to 0x13, which matches length 20.
    	offset[0x00] = 0;
    	offset[0x01] = 0;
    	offset[0x02] = 0;
    	offset[0x03] = 0;
    	offset[0x04] = 0;
    	offset[0x05] = 0;
    	offset[0x06] = 1;
    	offset[0x07] = 1;
    	offset[0x08] = 1;
    	offset[0x09] = 0;
    	offset[0x0A] = 0;
    	offset[0x0B] = 1;
    	offset[0x0C] = 0;
    	offset[0x0D] = 1;
    	offset[0x0E] = 0;
    	offset[0x0F] = 1;
    	offset[0x10] = 1;
    	offset[0x11] = 1;
    	offset[0x12] = 1;
    	offset[0x13] = 1;
}

	/* (non-Javadoc)
	 * Initialize the length and Address start of this parameter.
	 * @see SourceParameter#init()
	 */
	protected final void init() {
		length = 20;
    	start = 0x28;
	}
	
	/**
	 * Initialize the object to the default values.
	 */
    public void initialize() {
    	// Sets all 20 entries explicitly, so a reset never keeps an earlier value.
    	data[0x00] = 1;
    	data[0x01] = 0;
    	data[0x02] = 4;
    	data[0x03] = 0;
    	data[0x04] = 0;
    	data[0x05] = 126;
    	data[0x06] = 63;
    	data[0x07] = 63;
    	data[0x08] = 63;
    	data[0x09] = 0;
    	data[0x0A] = 30;
    	data[0x0B] = 63;
    	data[0x0C] = 50;
    	data[0x0D] = 63;
    	data[0x0E] = 20;
    	data[0x0F] = 63;
    	data[0x10] = 63;
    	data[0x11] = 63;
    	data[0x12] = 63;
    	data[0x13] = 63;
    }
    
}
