/*
 * A 28-entry source parameter block starting at parameter 0. It holds defaults and the offsets
 * that sending adds to each stored value.
 */
package dalnoVik.model;

/**
 * Represente un buffer contenant 28 valeurs
 * utilisees pour controller certaines valeurs 
 * du synthetiseur.
 */
public final class SourceControl extends SourceParameter {

    static final long serialVersionUID = 1L;
    
    public SourceControl() {
        super(K5KType.sourceControl);
        
        /**
         * Offsets ajoutes aux donnees lors de l'envoi
         * (par exemple 31 + 33 = 64 a l'indice 8).
         */
        offset[0] = 0;
        offset[1] = 0;
        offset[2] = 0;
        offset[3] = 0;
        offset[4] = 0;
        offset[5] = 0;
        offset[6] = 0;
        offset[7] = 0;
        offset[8] = 33;
        offset[9] = 0;
        offset[10] = 33;
        offset[11] = 0;
        offset[12] = 33;
        offset[13] = 0;
        offset[14] = 33;
        offset[15] = 0;
        offset[16] = 33;
        offset[17] = 0;
        offset[18] = 33;
        offset[19] = 0;
        offset[20] = 0;
        offset[21] = 33;
        offset[22] = 0;
        offset[23] = 0;
        offset[24] = 33;
        offset[25] = 0;
        offset[26] = 0;
        // Offset 1 turns the default 63 at this index into 64 when sent.
        offset[27] = 1;
    }

    protected void init() {
         // Called from the SingleToneParameter constructor before this constructor's body runs, so
         // the offset array already has 28 entries when the assignments above execute.
         length = 28;
         start = 0x00;
    }

    /**
     * Defaults are stored without their offsets.
     */
    public void initialize() {
    	data[0] = 0;
        data[1] = 126;
        data[2] = 0;
        data[3] = 0;
        data[4] = 120;
        data[5] = 2;
    	data[6] = 0;
    	data[7] = 0;
    	data[8] = 31;
    	data[9] = 0;
    	data[10] = 31;
    	data[11] = 0;
    	data[12] = 31;
    	data[13] = 0;
    	data[14] = 31;
    	data[15] = 0;
    	data[16] = 31;
    	data[17] = 0;
    	data[18] = 31;
        data[19] = 0;
    	data[20] = 0;
        data[21] = 31;
    	data[22] = 0;
        data[23] = 0;
        data[24] = 31;
        data[25] = 0;
    	data[26] = 0;
        data[27] = 63;
    }
}
