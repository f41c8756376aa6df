/*
 * Keeps 128 decay 1 rate values and sends any one of them as a harmonic envelope value for the
 * current source.
 */
package dalnoVik.model;

/**
 * Decay1Rate ListData for Harmonic Kit
 *
 */
public final class Decay1Rate extends Series {
    static final long serialVersionUID = 1L;

    /**
     *   Constructor
     */
    public Decay1Rate() {
    	super(K5KType.decay1Rate, 128);
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
        // Selector 2 is what separates this series from the other envelope series that share
        // sendHCEnvelope; index must be below length.
        sysex.sendHCEnvelope((byte) 2, source, index, data[index]);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	for(int i = 0; i < length; i++) 
    		data[i] = 80;
    }
}
