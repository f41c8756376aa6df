/*
 * What a sending object tells its observers before each part goes out: the part's position and a
 * text naming it, shown on the progress bar by K5KObserver.
 */
package dalnoVik.ui;

public final class ObserverMessage {

	private final int value;
	private final String text;

	public ObserverMessage(int value, String text) {
		this.value = value;
		this.text = text;
	}

	public int getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
