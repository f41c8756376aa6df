/*
 * Builds a complete sound from an ordered list of components: ten general blocks, then six source
 * composites. Each source holds DCA, DCO, DCF, LFO and SourceControl blocks, a harmonic composite
 * with its envelope, and a formant composite. A vector keeps insertion order for sending, and a
 * map from type to vector index serves lookup. The constructor numbers the sources and initializes
 * every component. send transmits the general blocks, waits, then sends only the active sources
 * and notifies observers before each one.
 */
package dalnoVik.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import dalnoVik.ui.ObserverMessage;

/**
 * C'est la classe principal de la representation du son.
 * Celle-ci contient tous les parametres permettant la creation complete et
 * totale d'un son.
 */
public final class Tone extends K5KObject {
    
    static final long serialVersionUID = 1L;
    /**
     * Table des type de K5KObject componant le Tone
     */
    private Vector components = new Vector();
    /**
     * Maps each type to its position in components. Both send and the fixed count of ten general
     * blocks depend on this insertion order.
     */
    private HashMap componentsMap = new HashMap();
    
    /**
     * Les series des harmoniques et des formants 
     * sont partagees entre tous les sources
     */
    private static transient BaseSeries baseHarmonics = new BaseSeries(K5KType.baseHarmonic, 64);
    /**
     * Both base series are static, so every Tone adds the same two objects and shares their data.
     */
    private static transient BaseSeries baseFormant = new BaseSeries(K5KType.baseFormant, 128);
    
    
    public Tone(K5KType type) {
    	super(type);
    	
        /**
         * Ajout des components generaux
         */
        add(new Common());
        add(baseHarmonics);
        add(baseFormant);
        add(new EQParameter());
        add(new EffectAlgorithm());
        // EffectParameter 1 to 5 fill positions 5 to 9, completing the ten general components that
        // send expects.
        for(int i = 1; i < 6; i++)
            add(new EffectParameter(i));
        
        for(int i = 0; i < 6; i++) {
        	
            /**
             * Ajout des envelops
             */
            K5KComposite envelope = new K5KComposite(K5KType.envelope);
                envelope.add(new AttackLevel());
                envelope.add(new AttackRate());
                envelope.add(new Decay1Level());
                envelope.add(new Decay1Rate());
                envelope.add(new Decay2Level());
                envelope.add(new Decay2Rate());
                envelope.add(new ReleaseLevel());
                envelope.add(new ReleaseRate());
                envelope.add(new Loop());
                
            /**
             * Ajout des series
             */
            K5KComposite harmonic = new K5KComposite(K5KType.harmonic);
                harmonic.add(new HarmonicCommon());
                harmonic.add(new Soft());
                harmonic.add(new Loud());
                harmonic.add(envelope);
            
            /**
             * Ajout des filtres formants
             */
            K5KComposite formant = new K5KComposite(K5KType.formantFilter);
                formant.add(new FormantBands());
                formant.add(new FormantParameter());
                
            /**
             * Ajout de la source
             */
            K5KComposite source = new K5KComposite(K5KType.source[i]);
                source.add(new DCA());
                source.add(new DCO());
                source.add(new DCF());
                source.add(new LFO());
                source.add(new SourceControl());
                source.add(harmonic);
                source.add(formant);
            add(K5KType.source[i], source);		
        }
        // Source numbers are set only after every add, because add gives each object this Tone's
        // own source value.
        for(int i = 0; i < 6; i++)
            ((K5KComposite)get(K5KType.source[i])).setSource(i);
        initialize();
    }
    
    /**
     * Ne fais absoluement rien
     */
    public void setSource(int s) {
    }
    
    /**
     * Le Tone n'est pas duplique, retourne toujours null
     */
    public Object clone() {
        return null;
    }
    
    /**
     * Envoie les parametres generaux au synthetiseur
     * puis lance la fonction send sur chaque source active du Tone
     */
    public void send() {
        Common common = (Common)get(K5KType.common);
        
        /**
         * Envoie des parametres generaux
         */
        for(int i = 0; i < 10; i++)
            ((K5KObject)components.elementAt(i)).send();
            
        /**
         * Petit temps d'attente
         */
        long endTimer = System.currentTimeMillis() + 50;
        // Busy-waits 50 ms between the general blocks and the sources.
        while(endTimer > System.currentTimeMillis()) {}
            
        int cpt = 0;
        for(int i = 10; i < components.size(); i++) {
            K5KObject tmp = (K5KObject)components.elementAt(i);
            // Only components numbered below common.data[11] are sent; a value of 2 sends sources
            // 0 and 1 and skips the other four.
            if(tmp.getSource() < common.data[11]){
				
            	cpt++;
            	
                // cpt counts sent sources, so observers get a zero-based index and a one-based
                // label.
                ObserverMessage message = new ObserverMessage(cpt - 1, tmp.getType() + " " + cpt);
                setChanged();
                notifyObservers(message);
                
                tmp.send();
            }
        }
    }

    public void send(int i) {
    }
    
    /**
     * Ajoute l'objet obj passe en parametre au Tone
     * @param obj
     */
    public void add(K5KObject obj) {
    	add(obj.getType(), obj);
    }
    
    /**
     * Ajoute l'objet obj associe au type t passe en parametre au Tone
     * @param obj
     */
    public void add(K5KType t, K5KObject obj) {
    	obj.setSource(source);
        Integer i = (Integer)componentsMap.get(t);
        // A new type is appended at the end, and its position is recorded in the map.
        if(i == null) {			
            componentsMap.put(t, new Integer(components.size()));
            components.insertElementAt(obj, components.size());
        }
    }
    
    /**
     * Retourne l'objet associe au type t, sinon le premier objet
     * trouve dans la table, null si inexistant
     * @param t
     * @return K5KObject
     */
    public K5KObject get(K5KType t) {
        // A type not in the map falls back to the first component reached in HashMap iteration
        // order, which is unrelated to t. null is returned only when no component is found.
        Integer i = (Integer)componentsMap.get(t);
        if(i != null)
            return (K5KObject)components.elementAt(i.intValue());
        else {
            Iterator it = componentsMap.keySet().iterator();
            K5KObject obj = null;
            while(it.hasNext()) {
                try {
                    K5KType typ = (K5KType)it.next();
                    i = (Integer)componentsMap.get(typ);
                    obj = (K5KObject)components.elementAt(i.intValue());
                }catch(Exception e) {
                    continue;
                }
                if(obj != null) return obj;
            }
        }
        return null;
    }
    
    /**
     * Ne fais absoluement rien
     */
    public void setData(int i, int data) {    	
    }
    
    /**
     * Initialise le Tone
     */
    public void initialize() {
    	// Runs each component's own defaults in insertion order.
    	for(int i = 0; i < components.size(); i++)
    		((K5KObject)components.elementAt(i)).initialize();
    }
    
    /**
     * Ne fais absoluement rien
     */
     public void setData(int[] data) {}
    public void initialize(K5KObject obj) throws Exception {}
}
