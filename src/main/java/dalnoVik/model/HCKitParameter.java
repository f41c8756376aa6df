/*
 * Base for harmonic kit parameters whose values all go out through sendHCKitParameter. send and
 * send(int) are final, so subclasses cannot change how values are sent.
 */
package dalnoVik.model;

/**
 * Base class for Harmonic Kit parameters.
 * 
 * @see K5KObject
 *
 */
public abstract class HCKitParameter extends SingleToneParameter {
	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 *
	 */
	public HCKitParameter(K5KType type) {
		super(type);
	}

    /* (non-Javadoc)
     * @see K5KObject#send()
     */
   public final void send() {
        for (int i = 0; i < length; i++) {
            send(i);
        }
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public final void send(int index) {
        // The address is index plus start, and the value is stored value plus offset: with start
        // 0x13 and index 2, the address is 0x15.
        sysex.sendHCKitParameter((byte)(index+start), source, data[index]+offset[index]);
    }

}
