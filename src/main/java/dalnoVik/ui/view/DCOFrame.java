/*
 * Frame titled "DCO View" whose content comes from getPanel as a new DCOPanel.
 */
package dalnoVik.ui.view;

public final class DCOFrame extends K5KFrame
{
    public DCOFrame() { super( "DCO View" ) ; }
    protected K5KPanel getPanel(){
    	return new DCOPanel() ;
    }
}
