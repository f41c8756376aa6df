/*
 * Holds a fixed series of 64 integers bounded by a per-subclass maximum, and provides bulk edits
 * on it: lines, shifts, scaling, offsets on chosen indices, inversion, normalization and noise.
 * Almost every edit clamps its results into 0 to max-1, so the data stays in range after any
 * operation. adaptSeries rescales another series' values to this maximum. send passes every index
 * to the subclass's send(int).
 */
package dalnoVik.model;

/**
 * Une serie est un groupe de parametres contenant
 * les memes informations (harmoniques, formants, etc)
 */
public abstract class Series extends K5KObject {

    static final long serialVersionUID = 2L;
    /**
     * La valeur maximum que peux prendre les donnees de la serie
     */
    private int max;

    /**
     * Initialise un serie de parametre avec les attribut suivant
     * 
     * @param t le type
     * @param m le maximum
     */
    protected Series(K5KType t, int m) {
        super(t);
        max = m;
        length = 64;
        data = new int[length];
    }
    
    /**
     * Duplique l'objet
     */
    public final Object clone() {
        Object s = null;        
        try {
            // If super.clone throws, null is returned. Otherwise the data array is replaced by a
            // copy, so edits to the clone never reach the original.
            s = super.clone();
            ((Series)s).data = data.clone();
        }catch(CloneNotSupportedException cns) {
        }
        return s;		
    }

    /**
     * Retourne la valeur maximum de la serie
     */
    public final int getMax() {
        return max;
    }

    /**
     * Met la valeur passee en parametre dans la case 
     * de la serie passee en parametre.
     * @param i
     * @param d
     */
    public final void setData(int i, int d) {
    	// Indices at or above length are ignored. Values are clamped, e.g. with max 128, 200
    	// becomes 127 and -5 becomes 0.
    	if(i >= length) return;
    	if(d > max-1) d = max - 1;
    	if(d < 0) d = 0;    	
        data[i] = d;
    }
    
    /**
     * Met les valeurs du tableau passee en parametre
     * dans les cases de la serie.
     * @param d
     */
    public final void setData(int[] d) {
    	int n = 0;
    	if(d.length > length)
    		n = length;
    	else n = d.length;

    	data = new int[length];
    	for(int i = 0; i < n; i++) {
    		// The array was just reallocated; a value that reaches max is clamped to max-1. Input
    		// shorter than length leaves a tail of 0.
    		if(d[i] >= max) data[i] = max - 1;
    		else data[i] = d[i];
    	}
    }

    /**
     * Initialise la serie de parametre avec l'objet passee
     * en parametre. Cette methode s'occupe de creer une serie
     * compatible avec la serie passee en parametre.
     */
    public void initialize(K5KObject obj) throws Exception {
    	adaptSeries(this, (Series) obj);
    }

    /**
     * Lit les valeurs de la deuxieme serie de parametres et les adapte
     * aux nouvelles valeurs de la premiere serie.
     */
    public final static void adaptSeries(Series s1, Series s2) throws Exception {
    	if(s1.length != s2.length)
    		throw new Exception("Datas are not compatibles");

    	// Values are scaled by the ratio of the maxima and truncated. For example, copying from
    	// max 64 into max 128 turns 63 into 126.
    	double ratio = (double)s1.max / (double)s2.max;
    	for(int i = 0; i < s1.length; i++)
    		s1.data[i] = (int)(s2.data[i] * ratio);
    }

    /**
     * Envoie tous les objets de la serie
     */
    public final void send() {
        for(int i = 0; i < length; i++)
            send(i);
    }

    /**
     * Trace une ligne droite de la division "a" avec la valeur "v1"
     * jusqu'a la division "l" (exclue) ou la valeur atteindrait "v2".
     */
    public final void setLine(int a, int l, int v1, int v2) {
        if(v1 >= max || v2 >= max) return;
        
        int distance = l - a;
        int mx = 0;
        // The step is (v2-v1)/(l-a), and values are truncated. For example, a=0, l=4, v1=0, v2=10
        // writes 0, 2, 5, 7. When a equals l, nothing is written.
        double ratio = ((double)v2-(double)v1) / (double)distance;
        for(int i = a; i < l; i++)
            data[i] = (int)((double)v1+((double)mx++*ratio));
    }

    /**
     * Adds s to one entry and clamps the sum into 0 to max-1. Every relative edit below uses it.
     */
    private final void setOffset(int i, int s) {
        int v = s + data[i];
        if(v >= 0 && v < max)
            data[i] = v;
        if(v < 0) data[i] = 0;
        if(v >= max) data[i] = max - 1;
    }
    
    public final void setOctave(int s) {
        // With length 64, the shifted indices are 0, 1, 3, 7, 15 and 31.
        for(int i = 1; i < length; i *= 2)
            setOffset(i-1, s);
    }
    
    public final void set5th(int s) {
        // The shifted indices are 2, 5, 11, 23 and 47.
        for(int i = 3; i < length; i *= 2)
            setOffset(i-1, s);
    }
    
    /**
     * Ajoute la valeur passee en parametre
     * a tous les nombres impair.
     */
    public final void setOdd(int s) {
        for(int i = 0; i < length; i+=2)
            setOffset(i, s);
    }
    
    /**
     * Ajoute la valeur passee en parametre
     * a tous les nombres pair.
     */
    public final void setEven(int s) {
        for(int i = 1; i < length; i+=2)
            setOffset(i, s);
    }
    
    public final void setBright(int s) {
        // The local max is half the length. The upper half gets a rising offset; with s = 32,
        // index 32 gets 0 and index 63 gets 31.
        int max = length / 2;
        for(int i = 0; i < max; i++)
            setOffset(i+max, i * s / max);
    }
    
    public final void setDark(int s) {
        // Only the lower half changes; with s = 32, index 0 gets 32 and index 31 gets 1.
        int max = length / 2;
        for(int i = 0; i < max; i++)
            setOffset(i, s - i * s / max);
    }
    
    public final void setAll(int s) {
        for(int i = 0; i < length; i++)
            setOffset(i, s);
    }
        
    /**
     * Inverse les donnees de la serie
     */
    public final void invert() {        
        // Mirrors each value within 0 to max-1; with max 128, 0 becomes 127.
        for(int i = 0; i < length; i++)
            data[i] = max - data[i] - 1;
    }

    /**
     * Change l'ordre des donnes dans la serie
     */
    public final void reverse() {
        for(int i = 0; i < length/2; i++) {
            int tmp = data[i];
            data[i] = data[length - i - 1];
            data[length - i - 1] = tmp;
        }
    }
    
    /**
     * Deplace les donnees de la serie la
     * quantite passee en parametre
     */
    public final void moveRight(int s) {
        if(s < 0) {
            moveLeft(Math.abs(s));
            return;
        }
        
        if(s >= length) return;
        
        for(int i = length-1; i >= s; i--)
            data[i] = data[i-s];
        // The vacated front repeats data[s], which now holds the old first value. For example,
        // shifting 0,1,2,3 by 2 gives 0,0,0,1.
        for(int i = 0; i < s; i++)
            data[i] = data[s];
    }
    
    
    public final void moveLeft(int s) {
        if(s < 0) {
            moveRight(Math.abs(s));
            return;
        }
        
        if(s >= length) return;
        
        int max = length - s;
        // The vacated tail repeats the last moved value, so a left shift by 2 ends with
        // 62,63,63,63.
        for(int i = 0; i < max; i++)
            data[i] = data[i+s];
        for(int i = max; i < length; i++)
            data[i] = data[max-1];
    }
    
    /**
     * Multiplie tous les members de la serie par
     * la quantite passee en parametre.
     */
    public final void multiply(int v) {
        // The factor's sign is dropped and products are clamped; with max 128, 50 times 3 becomes
        // 127.
        v = Math.abs(v);
        int value = 0;
        for(int i = 0; i < length; i++) {
            value = data[i] * v;
            if(value >= 0 && value < max)
                data[i] = value;
            else if(value < 0) data[i] = 0;
            else if(value >= max) data[i] = max - 1;
        }
    }

    /**
     * Divise tous les members de la serie par
     * la quantite passee en parametre.
     */
    public final void divide(int v) {
        if(v == 0) return;
        v = Math.abs(v);
        int value = 0;
        for(int i = 0; i < length; i++) {
            value = data[i] / v;
            if(value >= 0 && value < max)
                data[i] = value;
            else if(value < 0) data[i] = 0;
            else if(value >= max) data[i] = max - 1;
        }
    }
    
    /**
     * Normalise les donnees de la serie de parametres
     * a la plus grande amplitude possible.
     * Cette methode ne fait que des multiplications.
     */
    public final void normalizeMul() {
        int max = 0;
        for(int i = 0; i < length; i++) {
            if(data[i] > max) max = data[i];
        }
        
        // The peak is scaled to the field max, and setData clamps it to max-1. For example, peak
        // 64 with max 128 turns 10 into 20. An all-zero series gives NaN products, which cast to
        // 0.
        double ratio = (double)this.max / (double)max;

        for(int i = 0; i < length; i++) {
            setData(i, (int)((double)data[i] * ratio));
        }
    }
    
    /**
     * Normalise les donnees de la serie de parametres
     * a la plus grande amplitude possible.
     * Cette methode ne fait que des additions.
     */
    public final void normalizeAdd() {
        int max = 0;
        for(int i = 0; i < length; i++) {
            if(data[i] > max) max = data[i];
        }
        
        // The series is raised by the gap to the field max. For example, peak 100 with max 128
        // adds 28, so 40 becomes 68.
        int distance = this.max - max;
        for(int i = 0; i < length; i++)
            setData(i, data[i] + distance);        
    }

    /**
     * Ajoute du bruit a la serie de parametre;
     */
    public final void addNoise(int v) {
        int value = 0;
        for(int i = 0; i < length; i++) {
            // Math.random is below 1, so the added term lies between 0 and 2v and the result stays
            // within v of the old value before clamping.
            value = data[i] - v + (int)Math.ceil(Math.random() * v * 2);
            if(value >= 0 && value < max)
                data[i] = value;
            else if(value < 0) data[i] = 0;
            else if(value >= max) data[i] = max - 1;
        }            
    }

    /**
     * Ne fais absoluement rien.
     */
    public final void add(K5KObject obj) {

    }
    
    /**
     * Ne fais absoluement rien.
     */
    public final K5KObject get(K5KType t) {
       return null;
    }
}
