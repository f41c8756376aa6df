/*
 * Turns one cycle of a wave into harmonic magnitudes with a mixed-radix Fourier transform, then
 * maps them onto a logarithmic integer scale. HCExtractor fills two static buffers and calls FFT,
 * whose passes each run FFTStep from one buffer into the other, with inFirst recording which holds
 * the latest result. All working state is static and reset per HCExtractor call.
 */
package dalnoVik.util;

// CLASSE POUR PRETRAITER LES ONDES ANALOGIQUES

public class K5KMath {
	
	private static Complex arg = new Complex(1,0);
	private static Complex value = new Complex(1,0);
	
	private static Complex[] firstBuffer = null;
	private static Complex[] secondBuffer = null;
	
	private static Integer inFirst;
	
	private static int hcNumber = 0;
	private static double[] hc = null;
	
	
	private K5KMath() {}

	
	// EXTRACTION DES COMPOSANTES HARMONIQUES
	
	public final static double[] HCExtractor(int[] wave, int number) {
		
		// Bins 1 to number are kept and bin 0 is skipped, so number must stay below wave.length.
		hcNumber = number+1;
		hc = new double[number];
		inFirst = new Integer(1);
		
		int n = wave.length;
		
		firstBuffer = new Complex[n];
		secondBuffer = new Complex[n];

		for (int i=0; i<n; ++i) {
			firstBuffer[i] = new Complex(wave[i], 0.0);
			secondBuffer[i] = new Complex(0.0, 0.0);
		}
		
		FFT(n);	

		if (inFirst.intValue() == 1) {
			for (int i=1; i<hcNumber; ++i) hc[i-1] = Complex.abs(firstBuffer[i]);
		} else {
			for (int i=1; i<hcNumber; ++i) hc[i-1] = Complex.abs(secondBuffer[i]);
		}

		return hc;
	}
	
	// FFT GENERALISEE (Fast Fourier Transform)
	
	private static void FFT(int n) {
		
		int[] factors = {2,3,5,7,11,13,17,19,23,29,31,37};
		
		int factorsNb = factors.length;
		
		int j = 1;
		int m = 1;
		
		boolean notFinished = true;
		
		while (notFinished == true) {

			while (n/Math.pow(factors[j-1],2) < n) {
				if (++j > factorsNb) {
					notFinished = false;
					break;
				}
			}
			
			int q;
			if (notFinished) {
				q = factors[j-1];
				n /= factors[j-1];
			} else {
				// Plus de facteur dans la table : le reste de n est traite en une seule etape
				q = n;
				n = 1;
			}

			if (inFirst.intValue() == 1) {
				FFTStep(firstBuffer, m, q, n, secondBuffer);
			} else {
				FFTStep(secondBuffer, m, q, n, firstBuffer);
			}

			// Flips 1 to 2 and 2 to 1, following the buffer just written.
			inFirst = new Integer(3 - inFirst.intValue());	

			m *= q;		
		}
	}
	
	
	private static void FFTStep(Complex[] x, int m, int q, int p, Complex[] y) {
		int j,r,s;
		
		double os = (2*Math.PI)/(q*m);
		
		Complex step = new Complex(Math.cos(os), -Math.sin(os));
		
		// Offsets that make the 1-based loops 0-based: input x1-down is (s-1)+(j-1)m+(q-1)pm and
		// output is (s-1)+(r-1)m+(j-1)qm.
		int down = m*(p+1)+1;
		int up = m*(q+1)+1;
		
		for (r=1; r<=q; ++r) {
			for (s=1; s<=m; ++s) {
				for (j=1; j<=p; ++j) {
					int x1 = s+(j+q*p)*m;

					value = new Complex(x[x1-down].real(), x[x1-down].imag());
			
					// Horner's rule: multiply by arg, then add the next lower term.
					for (int i=q-1; i>=1; --i) {
						int x2 = s+(j+i*p)*m;
						value.mul(arg);
						value.plus(x[x2-down]);
					}
			
					y[s+(r+j*q)*m-up] = value;
				}
				
				arg.mul(step);
			}
		}
	}	

	// NORMALISATION DES TABLEAUX
	
	public final static int scale(int scale, double wave) {
		
		// scale/16 is integer division: scale 64, wave 0.5 gives 63+4*(-1)=59; wave 1 gives 63.
		// Zero gives negative infinity, cast to int and clamped to 0.
		double result = scale-1+ scale/16 *Math.log(Math.abs(wave))/Math.log(2);
		int s = (int) Math.ceil(result);
		return (s > 0) ? s : 0;
	}
	
	
	public final static int[] scaleHC(int sc, double[] table) {
		
		int n = table.length;
		int[] scaled = new int[n]; 
		double max = 0;
		
		// Detecte la valeur maximale du tableau de cycles
		for (int i=0; i<n; ++i) {
			if (table[i] > max) max = table[i];
		}

		// Recherche de l'echelle 
		for (int i=0; i<n; ++i) scaled[i] = scale(sc,table[i]/max);
		
		return scaled;
	}
}
