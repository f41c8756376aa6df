/*
 * Keeps 64 attack level values and sends any one of them as a harmonic envelope value for the
 * current source.
 */
package dalnoVik.model;

/**
 * AttackLevel ListData for Harmonic Kit
 */
public final class AttackLevel extends Series {
    static final long serialVersionUID = 1L;

    /*
     *   Constructor
     */
    public AttackLevel() {
    	super(K5KType.attackLevel, 64);
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
        // Selector 1 is what separates this series from the other envelope series that share
        // sendHCEnvelope; index must be below length.
        sysex.sendHCEnvelope((byte) 1, source, index, data[index]);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	for(int i = 0; i < length; i++) 
    		data[i] = 63;
    }
    
}
