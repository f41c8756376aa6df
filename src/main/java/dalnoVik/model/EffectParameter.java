/*
 * Holds six values for one effect slot chosen by the constructor's type index. That index picks
 * the K5KType and is sent with every value, so the values reach that slot.
 */
package dalnoVik.model;

/**
 * Effect parameters.
 *
 */
public final class EffectParameter extends K5KObject {
    static final long serialVersionUID = 1L;

    private int type;

    /*
     *   Constructor
     */
    public EffectParameter(int type) {
    	// type must be a valid index into K5KType.effect, or the array access throws.
    	super(K5KType.effect[type]);
    	this.type = type;
    	length = 6;
		data = new int[length];
	}

    /* (non-Javadoc)
     * @see K5KObject#clone()
     */
    public Object clone() {
        Object o = null;
        try {
            // data is cloned so the clone owns its six values.
            o = super.clone();
            ((EffectParameter)o).data = data.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void initialize(K5KObject copy) throws Exception {
        // copy must be an EffectParameter; its six values are copied, but its type index is not.
        EffectParameter effect = (EffectParameter)copy;
        for(int i = 0; i < length; i++) {
        	data[i] = effect.data[i];
        }
    }

    /* (non-Javadoc)
     * @see K5KObject#send()
     */
    public void send() {
        for (int i = 0; i < length; i++) {
            send(i);
        }
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
    	sysex.sendEffectParameter(type, index, data[index]);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
        for (int i = 0; i < length; i++) {
            data[i] = 0;
        }
        // Type 1 keeps 0 in entry 0, and every other type starts entry 0 at 11.
        if(type != 1)
        	data[0] = 11;
    }

	/* (non-Javadoc)
	 * @see K5KObject#setData(int, int)
	 */
	public void setData(int index, int data) {
		this.data[index] = data;
	}

	public void add(K5KObject obj) {}

	public K5KObject get(K5KType type) {return null;};

	/* (non-Javadoc)
	 * @see K5KObject#setData(int[])
	 */
	public void setData(int[] data) {
	}
}
