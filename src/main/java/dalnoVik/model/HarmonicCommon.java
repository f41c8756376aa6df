/*
 * Holds the 19 common harmonic kit values at start address 0, where only entries 1 and 3 carry an
 * offset of 1.
 */
package dalnoVik.model;

/**
 * Common parameters for Harmonic Kit
 *
 */
public final class HarmonicCommon extends HCKitParameter {
	static final long serialVersionUID = 2L;

	/**
	 * Constructor
	 */
	public HarmonicCommon() {
		super(K5KType.harmonicCommon);
		for(int i = 0; i < length; i++)
			offset[i] = 0;
		// So a stored 63 at entry 3 goes out as 64 to address 3.
		offset[1] = 1;
		offset[3] = 1;
	}
	
	/* (non-Javadoc)
	 * Initialize the length and Address start of this parameter.
	 * @see SingleToneParameter#init()
	 */
	protected void init() {
		length = 19;
		start = 0x00;
	}
	
    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
        // All 19 entries are zeroed first, so afterwards only entries 1, 3 and 4 are nonzero.
        for(int i = 0; i < length; i++) 
        	data[i] = 0;
        data[1] = 50;
        data[2] = 0;
        data[3] = 63;
        data[4] = 10;
        data[5] = 0;
    }
    
}
