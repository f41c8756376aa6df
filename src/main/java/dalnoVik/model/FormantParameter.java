/*
 * Holds the 17 formant values of the harmonic kit at start address 0x13. HCKitParameter sends each
 * one to address index plus 0x13, with its offset added.
 */
package dalnoVik.model;

/**
 * Formant parameters for Harmonic Kit
 */
public final class FormantParameter extends HCKitParameter {
    static final long serialVersionUID = 1L;

    /*
     *   Constructor
     */
    public FormantParameter() {
    	super(K5KType.formantParameter);
		// Offset 1 at entries 0, 2, 4, 6, 8, 10, 12 and 13, and 0 elsewhere; one entry per index
		// up to 0x10, matching length 17.
		offset[0x00] = 0x01;
		offset[0x01] = 0x00;
		offset[0x02] = 0x01;
		offset[0x03] = 0x00;
		offset[0x04] = 0x01;
		offset[0x05] = 0x00;
		offset[0x06] = 0x01;
		offset[0x07] = 0x00;
		offset[0x08] = 0x01;
		offset[0x09] = 0x00;
		offset[0x0A] = 0x01;
		offset[0x0B] = 0x00;
		offset[0x0C] = 0x01;
		offset[0x0D] = 0x01;
		offset[0x0E] = 0x00;
		offset[0x0F] = 0x00;
		offset[0x10] = 0x00;
    }

	/* (non-Javadoc)
	 * Initialize the length and Address start of this parameter.
	 * @see SingleToneParameter#init()
	 */
	protected final void init() {
		length = 17;
		start = 0x13;
	}

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public final void initialize() {
		// For example, the 63 at entry 0x00 goes out as 64 to address 0x13.
		data[0x00] = 63;
		data[0x01] = 0;
		data[0x02] = 63;
		data[0x03] = 0;
		data[0x04] = 63;
		data[0x05] = 0;
		data[0x06] = 63;
		data[0x07] = 0;
		data[0x08] = 63;
		data[0x09] = 0;
		data[0x0A] = 63;
		data[0x0B] = 0;
		data[0x0C] = 63;
		data[0x0D] = 63;
		data[0x0E] = 0;
		data[0x0F] = 0;
		data[0x10] = 0;
    }

}
