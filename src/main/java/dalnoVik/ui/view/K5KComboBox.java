/*
 * A combo box that also carries a public integer id and an optional type string; the type stays
 * null when the one-argument constructor is used.
 */
package dalnoVik.ui.view;

import javax.swing.JComboBox;

/**
 * ComboBox with an id and a type
 */
final public class K5KComboBox extends JComboBox {
    
    private String type = null;
    public int id;
    
    /**
     * Constructor
     */
    public K5KComboBox(Object[] obj, String type) {
        super(obj);
        this.type = type;
    }
    
    /**
     * Constructor
     */
    public K5KComboBox(Object[] obj) {
        super(obj);
    }
    
    /**
     * Type
     */
    public String getType() {
        return type;
    }
}
