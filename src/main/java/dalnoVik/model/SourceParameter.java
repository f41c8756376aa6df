/*
 * Sends each entry as parameter number start plus its index, with the value raised by that index's
 * offset.
 */
package dalnoVik.model;

public abstract class SourceParameter extends SingleToneParameter {
    
    static final long serialVersionUID = 1L;
    
    public SourceParameter(K5KType t) {
        super(t);
    }

    public final void send() {
    	for(int i = 0; i < length; i++)
    	    send(i);
    }
    
    public final void send(int i) {
    	sysex.sendSourceParameter((byte)(i + start), source, data[i] + offset[i]);
	}
}
