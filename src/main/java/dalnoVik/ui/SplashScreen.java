/*
 * Shows an undecorated window centred on the screen with an image loaded from the classpath and,
 * beneath it, a strip holding a status message and a 0 to 100 progress bar. Callers update both
 * through showProgress while loading.
 */
package dalnoVik.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.EtchedBorder;

public class SplashScreen extends JWindow
{
	protected ProgressBar _progressBar = new ProgressBar(); 
	protected final ClassLoader classLoader = this.getClass().getClassLoader();

	public SplashScreen(String fname)
	{
		super();

		// The name is looked up through this class's class loader, so it is a resource path, not a
		// file-system path.
		ImageIcon icon = new ImageIcon(classLoader.getResource(fname));
		JLabel label = new JLabel("");

		if(icon != null) {
			int w = icon.getIconWidth();
			int h = icon.getIconHeight();
			Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
			
			// Centring example: a 1920 by 1080 screen and a 400 by 300 image put the top-left
			// corner at (760, 390).
			setLocation((ssize.width/2)-(w/2), (ssize.height/2)-(h/2));
			label.setIcon(icon);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(_progressBar, BorderLayout.SOUTH);
		
		// Sizes the window to fit the image plus the progress strip.
		pack();
	}

	public void showProgress(String msg, int val)
	{
		_progressBar.showStatus(msg);
		_progressBar.showProgress(val);
	}

	public void setVisible(boolean vis)
	{
		super.setVisible(vis);
	}

	protected class ProgressBar extends JPanel 
	{
		protected JLabel _msg = new JLabel();
		protected JProgressBar _progress = new JProgressBar();
		
		public ProgressBar()
		{
			// Values passed to showProgress are read as percentages in this 0 to 100 range.
			_progress.setMinimum(0);
			_progress.setMaximum(100);
			_progress.setMinimumSize(new Dimension(100, 20));
			_progress.setSize(new Dimension(100, 20));
			
			_msg.setMinimumSize(new Dimension(326, 20));
			_msg.setSize(new Dimension(326, 20));
			_msg.setFont(new Font("Dialog", Font.PLAIN, 10));
			_msg.setForeground(Color.black);
			
			setLayout(new BorderLayout());
			setBorder(new EtchedBorder(EtchedBorder.LOWERED));
			
			add(_msg, BorderLayout.CENTER);
			add(_progress, BorderLayout.EAST);
		}
		
		public void showStatus(String msg)
		{
			_msg.setText(msg);
			// Paints at once instead of queuing a repaint, so the message shows even while the
			// event thread is busy.
			paintImmediately(0, 0, getWidth(), getHeight());
		}
		
		public void showProgress(int val)
		{
			_progress.setValue(val);
		}
	}
}
