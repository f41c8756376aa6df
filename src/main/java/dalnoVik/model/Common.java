/*
 * Holds the 42 common values of one patch: the name in entries 0 to 7, bit masks of the enabled
 * sources and AM sources, and other settings. Every value is sent with its offset added, after one
 * sendADD call. The boolean arrays mirror the two masks and are copied on clone, so a clone's
 * masks change independently.
 */
package dalnoVik.model;

/**
 * Common parameters for k5000
 *
 */
public final class Common extends SingleToneParameter {
	static final long serialVersionUID = 1L;

	private String name = null;
	private boolean[] activeSource  = new boolean[6];
	private boolean[] activeAM      = new boolean[3];

	/**
	 * Constructor
	 */
	public Common() {
		super(K5KType.common);
		for(int i = 0; i < length; i++)
			offset[i] = 0;
		// With these offsets, a stored 0x1F goes out as 0x1F + 0x21 = 0x40.
		offset[0x10] = 0x21;
		offset[0x13] = 0x21;
		for(int i = 0x1E; i < 0x26; i++)
			offset[i] = 0x21;
		
		// Runs after the offsets are set, and through setName and setOnOff it also fills the name
		// field and the source flags.
		initialize();
	}
	
	/* (non-Javadoc)
	 * Initialize the length and Address start of this parameter.
	 * @see SingleToneParameter#init()
	 */
	protected void init() {
		length = 42;
		start = 0x00;
	}

	/* (non-Javadoc)
	 * @see K5KObject#clone()
	 */
	public Object clone() {
		Common o = (Common)super.clone();
		o.activeSource = activeSource.clone();
		o.activeAM     = activeAM.clone();
		return o;
	}
	
    /* (non-Javadoc)
     * @see K5KObject#send()
     */
    public void send() {
		sysex.sendADD();
        // start is 0, so this sends entries 0 to 41 in order, each with its offset added.
        for (int i = start; i < length; i++) {
            send(i);
        }
    }

	/* (non-Javadoc)
	 * @see K5KObject#send(int)
	 */
	public void send(int index) {
        sysex.sendCommonParameter((byte)(index+start), data[index] + offset[index]);
	}

    /* (non-Javadoc)
     * @see K5KObject#initialize()
     */
    public void initialize() {
        for(int i = 0; i < length; i++) 
        	data[i] = 0;
        data[0x10] = 0x1F;
        data[0x13] = 0x1F;
        for(int i = 0x1E; i < 0x26; i++)
        	data[i] = 0x1F;
        setName("IntPatch");
        data[0x08] = 120;
        data[0x09] = 0;
        data[0x0B] = 2;
        for(int i = 0; i < 2; i++)
        	setOnOff(i, true);
        for(int i = 2; i < 6; i++)
        	setOnOff(i, false);
    }

	/**
	 * Set Program name.
	 * 
	 * @param name Program name
	 */
	public void setName(String name) {
		// Pads with spaces or cuts to eight characters: "Bass" fills entries 0 to 3 with its
		// characters and 4 to 7 with spaces. name must not be null, since its length is read.
		this.name = name;
    	int len = 8;
    	if(name.length() < len)
    		len = name.length();
    	for(int i = 0; i < len; i++)
    		data[i] = name.charAt(i);
    	for(int i = len; i < 8; i++)
    		data[i] = ' ';
	}
	
	/**
	 * Get Program name.
	 * 
	 * @return Program name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Turn Source On/Off
	 * 
	 * @param i Source to turn ON/OFF (0-5)
	 * @param b Set true for ON, false for OFF.
	 */
	public void setOnOff(int i, boolean b) {
		activeSource[i] = b;
		// Rebuilds the whole mask from all six flags, so sources 0 and 1 on give 1 + 2 = 3 in
		// entry 0x0C.
		int sum = 0;
		for(int j = 0; j < 6; j++) {
			if(activeSource[j])
				sum += (int)Math.pow(2, j);
		}
		data[0x0C] = sum;
	}
	
	/**
	 * Get currently enabled Source
	 * 
	 * @param i Source to be On/Off
	 * @return true if the Source is On, false otherwise.
	 */
	public boolean isOn(int i) {
		return activeSource[i];
	}

	/**
	 * Set AM On/Off for a Source.
	 * 
	 * @param i Bit for the source to be On/Off    bit 0: Source1, bit 1: Source2, bit 2: Source3
	 * @param b Set true for On, false for Off.
	 */
	public void setAMOnOff(int i, boolean b) {
		activeAM[i] = b;
		// Same rebuild for the three AM flags into entry 0x0D; flags 0 and 2 on give 1 + 4 = 5.
		int sum = 0;
		for(int j = 0; j < 3; j++) {
			if(activeAM[j])
				sum += (int)Math.pow(2, j);
		}
		data[0x0D] = sum;
		
	}
}
