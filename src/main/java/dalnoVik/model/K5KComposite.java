/*
 * Groups K5KObjects in a map keyed by K5KType and passes each operation on to them: setting the
 * source, defaults, copying and sending all visit every component. Components may be composites
 * themselves, so get searches the whole tree. Before each component is sent, observers learn its
 * position and type name, which lets a view show progress. HashMap iteration decides the send
 * order, and that order is not fixed.
 */
package dalnoVik.model;

import java.util.HashMap;
import java.util.Iterator;

import dalnoVik.ui.ObserverMessage;

/**
 * This Class is a Composite of K5KObject
 */
public final class K5KComposite extends K5KObject {
    static final long serialVersionUID = 1L;

    /**
     * Map that maps K5KType to K5KObject.
     */
    private HashMap components = new HashMap();

    public K5KComposite(K5KType type) {
    	super(type);
    }

    public void setSource(int src) {
    	// The composite keeps the source too, so components added later receive it through add.
    	this.source = src;
        Iterator ite = components.keySet().iterator();
        while (ite.hasNext()) {
            K5KType type = (K5KType)ite.next();
            K5KObject o = (K5KObject)components.get(type);
            o.setSource(src);
        }
    }

    // Copy handling

    /** Deep copy: each component is cloned as well. */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            ((K5KComposite)o).components = (HashMap)components.clone();
            Iterator ite = components.keySet().iterator();
            while (ite.hasNext()) {
                K5KType type = (K5KType)ite.next();
                K5KObject comp = (K5KObject)components.get(type);
                ((K5KComposite)o).components.put(type, comp.clone());
            }
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    
    /**
     * @throws Exception
     * @see K5KObject#initialize(K5KObject)
     */
    public void initialize(K5KObject copy) throws Exception {
    	// Only keys this composite holds are visited. copy must be a K5KComposite, and a key
    	// missing from copy passes null to that component.
    	K5KComposite composite = (K5KComposite)copy;
        Iterator ite = components.keySet().iterator();
        while (ite.hasNext()) {
            K5KType type = (K5KType)ite.next();
            K5KObject o = (K5KObject)components.get(type);
            o.initialize((K5KObject)composite.components.get(type));
        }
    }

    // functions for parameter

    /**
     * @see K5KObject#send()
     */
    public void send() {
    	int count = 0;
        Iterator ite = components.keySet().iterator();
        while (ite.hasNext()) {
            K5KType type = (K5KType)ite.next();
            K5KObject o = (K5KObject)components.get(type);
            // setChanged is needed on every pass, because notifyObservers clears the changed flag
            // and would otherwise notify only once.
            setChanged();
            notifyObservers(new ObserverMessage(count, type.toString()));
            o.send();
            count++;
        }
    }
    
    /**
     * @see K5KObject#send(int)
     */
    public void send(int index) {
    }
    
    public void add(K5KObject o) {
        // The component takes this composite's source, and a later object with the same type
        // replaces the earlier one.
        o.setSource(this.source);
        components.put(o.getType(), o);
    }
    
    public void add(K5KType type, K5KObject o) {
        o.setSource(this.source);
        components.put(type, o);
    }
    
    public void setData(int index, int data) {
    }
    
    /**
     * @see K5KObject#setData(int[])
     */
	public void setData(int[] data) {
		
	}

	/**
	 * Looks up the component directly, then searches nested composites.
	 */
	public K5KObject get(K5KType type) {
		K5KObject comp = (K5KObject)components.get(type);
		if(comp != null)
			return comp;
		Iterator ite = components.keySet().iterator();
		while (ite.hasNext()) {

			try {
				K5KType key = (K5KType)ite.next();
				// A component that is not a composite throws on the cast; the exception is
				// swallowed and the search moves on. The first match in iteration order wins.
				comp = ((K5KComposite)components.get(key)).get(type);
			} catch (Exception e) {}
			if(comp != null)
				return comp;
		}
		return null;
	}

    public void initialize() {
		Iterator ite = components.keySet().iterator();
		while (ite.hasNext()) {
			K5KType type = (K5KType)ite.next();
			K5KObject o = (K5KObject)components.get(type);
			o.initialize();
		}
    }
}
