/*
 * Base for fixed-size parameter blocks whose length and starting parameter number come from the
 * subclass's init. A per-index offset array relates stored values to the values sent.
 */
package dalnoVik.model;

public abstract class SingleToneParameter extends K5KObject {

    static final long serialVersionUID = 2L;
    
    protected int start;
    
    protected int[] offset = null;

    /**
     * Le constructeur initialise le parametre
     * grace a la methode init
     */    
    public SingleToneParameter(K5KType t) {
        super(t);
        // init must come first, because both arrays are sized from the length it sets. It runs
        // before any subclass field initializer.
        init();
        offset = new int[length];
        data = new int[length];
    }

    /**
     * Duplique l'objet
     */
    public Object clone() {
        Object s = null;
        try {
            s = super.clone();
            ((SingleToneParameter)s).data = data.clone();
        }catch(CloneNotSupportedException cns) {}
        return s;
    }        
	
    /**
     * Initialise la longueur et le debut du SingleToneParameter
     * La methode init doit etre appelee dans le constructeur
     */
    protected abstract void init();
    
    /**
	 * Initialise le parametre avec l'objet passe en parametre
	 */
    public final void initialize(K5KObject obj) throws Exception {
    	SingleToneParameter stp = (SingleToneParameter)obj;
    	// obj must be a SingleToneParameter holding at least length entries.
    	for(int i = 0; i < length; i++)
    		data[i] = stp.data[i];
    }
    	
   	/**
   	 * Modifie la valeur a la place donnee 
   	 * @param i
   	 * @param data
   	 */
   	public final void setData(int i, int data) {
   		// The value is stored with no range check.
   		this.data[i] = data;
   	}
	
    /**
     * Ne fait absoluement rien
     */
    public final void add(K5KObject obj) {}

    /**
     * Ne fait absoluement rien
     * Cette methode n'existe pas pour les parametres a source unique
     */
    public final K5KObject get(K5KType t) {
        return null;
    }
	
    /**
     * La methode setData avec ajout de l'offset
     * @param i
     * @param data
     */
    public final void setDataWithOffset(int i, int data){
    	// Reverses the offset added when sending; 64 at an index with offset 33 is stored as 31.
    	this.data[i] = data - offset[i];
    }
    
    public final void setData(int[] data) {}
	
}
