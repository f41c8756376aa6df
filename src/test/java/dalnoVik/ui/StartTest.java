package dalnoVik.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import dalnoVik.App;
import dalnoVik.ui.view.K5KFrame;

class StartTest {

	@Test
	void mainOpensTheWindowWithItsEightButtonsOnTheStandIn() throws Exception {
		App.start();
		assertTrue(App.window().isShowing());
		for (int i = 0; i < 8; i++) {
			JButton button = App.find(App.window().getContentPane(), JButton.class, b -> true, i);
			assertEquals(new Rectangle(56 * (i % 4), 22 + 46 * (i / 4), 56, 46), button.getBounds());
		}
		assertEquals("K5K stand-in", DalnoVik.getSystem().getDevice());

		K5KFrame frame = App.open(3);
		assertTrue(frame.isShowing());
		App.edt(() -> frame.setVisible(false));
	}
}
