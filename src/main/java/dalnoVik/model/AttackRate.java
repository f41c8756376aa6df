/*
 * Keeps 128 attack rate values and sends any one of them as a harmonic envelope value for the
 * current source.
 */
package dalnoVik.model;

/**
 * AttackRate ListData for Harmonic Kit
 */
public final class AttackRate extends Series {
    static final long serialVersionUID = 1L;

    /*
     *   Constructor
     */
    public AttackRate() {
    	super(K5KType.attackRate, 128);
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
        // Selector 0 is what separates this series from the other envelope series that share
        // sendHCEnvelope; index must be below length.
        sysex.sendHCEnvelope((byte) 0, source, index, data[index]);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	for(int i = 0; i < length; i++) 
    		data[i] = 127;
    }
    
}
