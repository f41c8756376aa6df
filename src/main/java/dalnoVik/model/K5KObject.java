/*
 * Base for every editor value object. Each one holds an int array of parameter values, its length,
 * a type and a source number, and talks to the instrument through one shared K5KSysex. Subclasses
 * decide how values are defaulted, copied, combined and sent. Extending Observable lets views
 * watch objects, and because clone is shallow, subclasses that own arrays must clone them.
 */
package dalnoVik.model;

import java.io.Serializable;
import java.util.Observable;

/**
 * Superclass for all the data of K5000.
 *
 */

public abstract class K5KObject extends Observable implements Serializable, Cloneable {
	static final long serialVersionUID = 2L;

	protected static final transient int RELATIVEVALUE = 63;
	
	/**
	 * Shared by all objects and transient, so it is never serialized and is fetched from
	 * getInstance when the class loads.
	 */
	protected static transient K5KSysex sysex = K5KSysex.getInstance();
	
    /**
     * Source number
     */
    protected int source = 0;

    /**
     * This is the key K5KComposite.add(K5KObject) files the object under.
     */
    protected K5KType type;

    /** The number of the parameters */
    protected int length;

    /* parameter list */      
    protected int[] data = null;

    private K5KObject() {
    	type = null;
    }
    
    /**
     * Constructor
     */
    protected K5KObject(K5KType type) {
    	super();
    	this.type = type;
    }
    
    /**
     * Set Source number to the specified value.
     * 
     * @param source Source number to set.
     */
    public void setSource(int source) {
    	this.source = source;
    }
    
    /**
     * Set the value for the specified index of the parameter.
     */
	public abstract void setData(int index, int data);
	
	public abstract void setData(int[] data);

	/**
	 * Return the Source number this object was associated to.
	 * 
	 * @return The Source number
	 */
	public final int getSource() {
		return source;
	}

	/**
	 * Return the value for the specified index of the parameter.
	 * 
	 * @param index The index of the desired value.
	 * @return The value for the index.
	 */
	public final int getData(int index) {
		// data must be allocated and index must be below its size, or the array access throws.
		return data[index];
	}
	
	/**
	 * Return all the values of this object.
	 * 
	 * @return The array of values.
	 */
	public final int[] getData() {
		// Returns the live array, not a copy, so writes through it change this object directly.
		return data;
	}

	/**
	 * Return the K5KType
	 * 
	 * @return The K5KType
	 */
	public final K5KType getType() {
		return type;
	}
	
	/* -------------------------------- Functions ------------------------------- */

	/**
	 * Clones this object.
	 *  
	 * @return Clone of this object
	 * @throws CloneNotSupportedException
	 */
    public Object clone() throws CloneNotSupportedException {
        // Shallow, so the copy shares data with this object until a subclass replaces it with
        // data.clone().
        return super.clone();
    }
    
    /**
     * Initialize this object with the given data.
     * 
     * @param obj K5KObject to be used to initialize this object.
     */
    public abstract void initialize(K5KObject obj) throws Exception;

	/**
	 * Send this object to the Synth.
	 */
	public abstract void send();
	
	/**
	 * Send the parameter at the specified index to the Synth.
	 */
	public abstract void send(int index);

	/**
	 * Concatenate with the specified K5KObject.
	 * 
	 * @param obj K5KObject to be concatenated
	 */
	public abstract void add(K5KObject obj);
	
	/**
	 * Get K5KObject with the specified K5KType.
	 * 
	 * @param type K5KType of the desired K5KObject.
	 * @return K5KObject of the desired K5KType.
	 */
	public abstract K5KObject get(K5KType type);
	
    /**
     * Restore to the default state.
     */
    public abstract void initialize();


}
