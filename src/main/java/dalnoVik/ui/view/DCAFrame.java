/*
 * Frame titled "DCA View" whose content comes from getPanel as a new DCAPanel.
 */
package dalnoVik.ui.view;

public final class DCAFrame extends K5KFrame
{
    public DCAFrame() { super( "DCA View" ) ; }
    protected K5KPanel getPanel(){
    	return new DCAPanel() ;
    }
}
