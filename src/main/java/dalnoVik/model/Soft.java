/*
 * A 64-value series with maximum 128, sent one value at a time; its default is 127 first and 0
 * everywhere else.
 */
package dalnoVik.model;

/**
 * Represente un buffer contenant 64 valeurs
 */
public final class Soft extends Series {

    static final long serialVersionUID = 1L;
    
    public Soft() {
        super(K5KType.soft, 128);
    }

    public void send(int i) {
        sysex.sendHC((byte)0x41, this.source, i, data[i]);		
    }

    public void initialize() {
        data[0] = 127;
     	for(int i = 1; i < length; i++)
            data[i] = 0;		
    }
}
