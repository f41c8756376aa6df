/*
 * Holds one effect algorithm number and sends it as a single message. With no per-index values,
 * send(int) does nothing and setData ignores the index.
 */
package dalnoVik.model;

/**
 * Effect Algorithm.
 */
public final class EffectAlgorithm extends K5KObject {
    static final long serialVersionUID = 2L;

    /** Index for the selected Effect Algorithm. */
    private int algo;

    /**
     * Constructor
     */
    public EffectAlgorithm() {
    	super(K5KType.effectAlgorithm);
    }

    /* (non-Javadoc)
     * @see K5KObject#clone()
     */
    public Object clone() {
    	Object o = null;
        try {
            // A plain field copy is enough, since the only state is an int.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize(K5KObject)
     */
    public void initialize(K5KObject copy) throws Exception {
        // copy must be an EffectAlgorithm; only its algorithm number is taken.
        algo = ((EffectAlgorithm)copy).algo;
    }
    
    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
	public void send(int index) {}

    /* (non-Javadoc)
     * @see K5KObject#send()
     */
    public void send() {
        sysex.sendEffectAlgorithm(algo);
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	algo = 0;
    }

	/* (non-Javadoc)
	 * @see K5KObject#setData(int, int)
	 */
	public void setData(int index, int data) {
		// Any index writes the same field, so setData(5, 2) selects algorithm 2.
		algo = data;
	}
	
	public void add(K5KObject obj) {};
	
	public K5KObject get(K5KType type) {return null;};

	public void setData(int[] data) {
		
	}

}
