/*
 * Keeps 64 decay 2 level values and sends any one of them as a harmonic envelope value for the
 * current source.
 */
package dalnoVik.model;

/**
 * Decay2Level ListData for HarmonicKit
 *
 */
public final class Decay2Level extends Series {
    static final long serialVersionUID = 1L;

    /**
     *   Constructor
     */
    public Decay2Level() {
    	super(K5KType.decay2Level, 64);
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
        // Selector 5 is what separates this series from the other envelope series that share
        // sendHCEnvelope; index must be below length.
        sysex.sendHCEnvelope((byte) 5, source, index, data[index]);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	for(int i = 0; i < length; i++) 
    		data[i] = 10;
    }
}
