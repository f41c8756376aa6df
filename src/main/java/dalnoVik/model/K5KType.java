/*
 * Names the parts of a tone and serves as lookup keys, as in tone.get(K5KType.dco) or
 * source.get(K5KType.loud). Each key wraps one string: equality ignores case, compareTo uses
 * case-sensitive string order, and the hash sums the character codes. The constants are static, so
 * marking them transient has no effect, and a serialized key carries only its string.
 */
package dalnoVik.model;

import java.io.Serializable;

public final class K5KType implements Comparable, Serializable {

	private final String type;
	static final long serialVersionUID = 1L;

	private K5KType() {
		type = null;
	}

	protected K5KType(String type) {
		this.type = type;
	}

	/**
	 * Throws ClassCastException for an argument that is not a K5KType.
	 */
	public int compareTo(Object obj) {
		K5KType parameterType = (K5KType) obj;
		return this.type.compareTo(parameterType.type);
	}

	public String toString() {
		return this.type;
	}

	public final boolean equals(Object other) {
		if (!(other instanceof K5KType))
			return false;
		K5KType otherType = (K5KType) other;
		if (!this.type.equalsIgnoreCase(otherType.type))
			return false;
		return true;
	}

	/**
	 * Adds up the character codes, so EQ gives 69 + 81 = 150, and names made of the same letters
	 * in another order share a hash.
	 */
	public final int hashCode() {
		int h = 0;
		int len = this.type.length();
		for (int i = 0; i < len; i++)
			h += this.type.charAt(i);
		return h;
	}

	public static final transient K5KType attackRate = new K5KType(
			"AttackRate");
	public static final transient K5KType attackLevel = new K5KType(
			"AttackLevel");
	public static final transient K5KType decay1Level = new K5KType(
			"Decay1Level");
	public static final transient K5KType decay2Level = new K5KType(
			"Decay2Level");
	public static final transient K5KType decay1Rate = new K5KType(
			"Decay1Rate");
	public static final transient K5KType decay2Rate = new K5KType(
			"Decay2Rate");
	public static final transient K5KType effectAlgorithm = new K5KType(
			"EffectAlgorithm");
	public static final transient K5KType eq = new K5KType("EQ");
	public static final transient K5KType formantBands = new K5KType(
			"FormantBands");
	public static final transient K5KType formantParameter = new K5KType(
			"FormantParameter");
	public static final transient K5KType harmonicCommon = new K5KType(
			"HarmonicCommon");
	public static final transient K5KType loop = new K5KType("Loop");
	public static final transient K5KType loud = new K5KType("Loud");
	public static final transient K5KType soft = new K5KType("Soft");
	public static final transient K5KType releaseLevel = new K5KType(
			"ReleaseLevel");
	public static final transient K5KType releaseRate = new K5KType(
			"ReleaseRate");
	public static final transient K5KType sourceControl = new K5KType(
			"SourceControl");

	public static final transient K5KType envelope = new K5KType("Envelope");
	public static final transient K5KType harmonic = new K5KType("Harmonic");
	public static final transient K5KType formantFilter = new K5KType(
			"FormantFilter");
	public static final transient K5KType base = new K5KType("Base");
	public static final transient K5KType baseHarmonic = new K5KType(
			"BaseHarmonic");
	public static final transient K5KType baseFormant = new K5KType(
			"BaseFormant");

	public static final transient K5KType dca = new K5KType("DCA");

	public static final transient K5KType dco = new K5KType("DCO");

	public static final transient K5KType dcf = new K5KType("DCF");

	public static final transient K5KType lfo = new K5KType("LFO");

	public static final transient K5KType common = new K5KType("Common");

	public static final transient K5KType tone = new K5KType("Tone");

	/**
	 * Slot 0 stays null; only indexes 1 to 5 hold Effect 1 to Effect 5, matching the loop in
	 * K5KSystem.loadKa1.
	 */
	public static final transient K5KType[] effect = new K5KType[6];

	static {
		for (int i = 1; i < 6; i++)
			effect[i] = new K5KType("Effect " + i);
	}

	/**
	 * All six slots are filled, Source 0 to Source 5, the range loadKa1 can index with its source
	 * count.
	 */
	public static final transient K5KType[] source = new K5KType[6];

	static {
		for (int i = 0; i < 6; i++)
			source[i] = new K5KType("Source " + i);
	}

}
