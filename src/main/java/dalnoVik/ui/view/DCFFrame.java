/*
 * Frame titled "DCF View" whose content comes from getPanel as a new DCFPanel.
 */
package dalnoVik.ui.view;

public final class DCFFrame extends K5KFrame
{
    public DCFFrame() { super( "DCF View" ) ; }
    protected K5KPanel getPanel(){
    	return new DCFPanel() ;
    }
}
