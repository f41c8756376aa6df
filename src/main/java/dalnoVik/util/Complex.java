/*
 * A complex number for K5KMath's Fourier transform. mul and plus change this number itself.
 */
package dalnoVik.util;

public final class Complex {

	private double re;
	private double im;

	public Complex(double re, double im) {
		this.re = re;
		this.im = im;
	}

	public double real() {
		return re;
	}

	public double imag() {
		return im;
	}

	public void mul(Complex c) {
		double r = re * c.re - im * c.im;
		im = re * c.im + im * c.re;
		re = r;
	}

	public void plus(Complex c) {
		re += c.re;
		im += c.im;
	}

	/**
	 * The modulus of c.
	 */
	public static double abs(Complex c) {
		return Math.hypot(c.re, c.im);
	}
}
