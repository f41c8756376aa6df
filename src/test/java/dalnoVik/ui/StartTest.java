/*
 * Starts the application and checks what it sets up: the window and its button layout, the MIDI
 * device and channel, the look and feel and its panel colour, and that all six source rows fit in
 * their panel. A second test checks that the splash screen repaints its progress message within
 * the call that sets it.
 */
package dalnoVik.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;

import org.junit.jupiter.api.Test;

import com.welroro.slaf.SlafLookAndFeel;

import dalnoVik.App;
import dalnoVik.ui.view.K5KFrame;

class StartTest {

	@Test
	void mainOpensTheWindowWithItsEightButtonsOnTheStandIn() throws Exception {
		App.start();
		assertTrue(App.window().isShowing());
		for (int i = 0; i < 8; i++) {
			JButton button = App.find(App.window().getContentPane(), JButton.class, b -> true, i);
			// The eight buttons form a grid of four columns 56 wide and two rows 46 high, below a
			// 22-pixel offset; button 5, for example, lies at (56, 68).
			assertEquals(new Rectangle(56 * (i % 4), 22 + 46 * (i / 4), 56, 46), button.getBounds());
		}
		assertEquals("K5K stand-in", DalnoVik.getSystem().getDevice());
		assertEquals(1, DalnoVik.getSystem().getChannel());
		assertTrue(UIManager.getLookAndFeel() instanceof SlafLookAndFeel);
		assertEquals(new Color(0xE3E4ED), UIManager.getColor("Panel.background"));
		for (int i = 0; i < 6; i++)
			for (Class<? extends JComponent> type : List.of(SourceSelector.EnableButton.class, SourceSelector.SelectButton.class)) {
				JComponent b = App.find(App.window().getContentPane(), type, x -> true, i);
				assertTrue(b.getY() + b.getHeight() <= b.getParent().getHeight(), "source " + (i + 1) + " is shown");
			}

		K5KFrame frame = App.open(3);
		assertTrue(frame.isShowing());
		App.edt(() -> frame.setVisible(false));
	}

	@Test
	void theSplashPaintsItsMessageAtOnce() throws Exception {
		App.start();
		SplashScreen screen = new SplashScreen("dalnoVik/img/Splash.png");
		boolean[] painted = { false, false };
		App.edt(() -> {
			screen.setVisible(true);
			// The label's UI is swapped for one that flags each paint, and the flag is cleared
			// after the screen is shown, so only a paint caused by showProgress counts.
			screen._progressBar._msg.setUI(new BasicLabelUI() {
				public void paint(Graphics g, JComponent c) { painted[0] = true; super.paint(g, c); }
			});
			painted[0] = false;
			screen.showProgress("Loading icons...", 20);
			// The flag is copied before dispose and read outside the lambda, which is why both
			// flags live in an array rather than in local booleans.
			painted[1] = painted[0];
			screen.dispose();
		});
		assertTrue(painted[1]);
	}
}
