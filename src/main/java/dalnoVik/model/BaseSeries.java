/*
 * Plain series of any length that sends nothing itself, copies the frequency field when copied
 * from another BaseSeries, and shows its type's text through toString.
 */
package dalnoVik.model;

/**
 * Generic series data of arbitrary length.
 */
public final class BaseSeries extends Series {
    static final long serialVersionUID = 1L;

    public int frequency = 0;

    /*
     *   Constructor
     */
    public BaseSeries() {
    	super(K5KType.base, 25600);
    }

    public BaseSeries(K5KType type, int length) {
    	// The superclass gets 25600, then length and data are replaced with the requested size, so
    	// new BaseSeries(t, 10) holds a 10-entry array.
    	super(type, 25600);
    	this.length = length;
    	data = new int[length];
    }
    
    public BaseSeries(String name, int length) {
    	super(new K5KType(name), 25600);
    	this.length = length;
    	data = new int[length];
    }

    /* (non-Javadoc)
     * @see K5KObject#send(int)
     */
    public void send(int index) {
    }

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
    	// A fresh zeroed array replaces the old one instead of clearing it, so code still holding
    	// the old array keeps the old values.
    	data = new int[length];
    }
    
    public void initialize(K5KObject obj) throws Exception {
    	super.initialize(obj);
    	if(obj instanceof BaseSeries)
    		this.frequency = ((BaseSeries)obj).frequency;
    }
    
    public String toString() {
    	return type.toString();
    }
}
