/*
 * Drives SourceSelector's shared progress bar during a send: the constructor sets its maximum, and
 * each update shows the message's value and text and repaints at once.
 */
package dalnoVik.ui;

import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

public final class K5KObserver implements Observer {

	public K5KObserver(int nb) {
  	SourceSelector.progressBar.setMaximum(nb);
	}
	
  public void update(Observable o, Object arg) {
    ObserverMessage msg=(ObserverMessage) arg;
    SourceSelector.progressBar.setValue(msg.getValue());
    SourceSelector.progressBar.setString(msg.getText());
    Rectangle bounds = SourceSelector.progressBar.getBounds();
    // paintImmediately takes the bar's own coordinates, so the offset from its parent is cleared
    // to 0,0.
    bounds.x=0;
    bounds.y=0;
    SourceSelector.progressBar.paintImmediately(bounds);
  }
  
}
