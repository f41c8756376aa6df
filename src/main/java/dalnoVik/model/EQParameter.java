/*
 * Holds seven EQ values, each stored relative to 64 and sent with 64 added; copying and cloning
 * give every object its own array.
 */
package dalnoVik.model;

/**
 * EQ Parameters
 *
 */
public final class EQParameter extends K5KObject {
    static final long serialVersionUID = 1L;

    private int type;

    /*
     *   Constructor
     */
    public EQParameter() {
    	super(K5KType.eq);
    	length = 7;
    	data = new int[length];
    }

    /* (non-Javadoc)
     * @see K5KObject#clone()
     */
    public Object clone() {
        Object o = null;
        try {
            // data is cloned so the clone's edits do not reach this object.
            o = super.clone();
            ((EQParameter)o).data = data.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize(K5KObject)
     */
    public void initialize(K5KObject copy) throws Exception  {
    	// copy must be an EQParameter with at least seven values, or the cast or the array read
    	// throws.
    	EQParameter eq = (EQParameter)copy;
        for(int i = 0; i < length; i++) {
        	data[i] = eq.data[i];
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
    	// The index is the EQ slot, and a stored 6 goes out as 70.
    	sysex.sendEQParameter(index, data[index] + 64);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
        // Every slot starts at 6, which is sent as 70.
        for(int i = 0; i < length; i++) 
        	data[i] = 6;
    }

	/* (non-Javadoc)
	 * @see K5KObject#setData(int, int)
	 */
	public void setData(int index, int data) {
		// No range check; the value is stored as given and shifted by 64 only when sent.
		this.data[index] = data;
	}
	
	public void add(K5KObject obj) {};
	
	public K5KObject get(K5KType type) {return null;};

	public void setData(int[] data) {
		
	}
}
