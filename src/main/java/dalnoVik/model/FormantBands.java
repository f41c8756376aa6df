/*
 * Holds 128 formant band values for the current source and sends one band per message.
 */
package dalnoVik.model;

/**
 * formantBands
 *
 */
public final class FormantBands extends Series {
    static final long serialVersionUID = 1L;

    /*
     *   Constructor
     */
    public FormantBands() {
    	super(K5KType.formantBands, 128);
    	// A fresh 128-entry array replaces whatever array the superclass made.
    	length = 128;
    	data = new int[length];
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
    	sysex.sendFormantBand(source, index, data[index]);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	for(int i = 0; i < length; i++) 
    		data[i] = 127;
    }
}
