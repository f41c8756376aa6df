/*
 * Holds one analyzed period of the input: its harmonic levels, frequency and amplitude. A shared
 * table maps each of 64 harmonic numbers to a formant band offset. Other classes add the frequency
 * to that offset to find which of the 128 formant bands a harmonic falls in. They read harmonics
 * by index 0..63, so the stored array needs at least 64 entries.
 */
package dalnoVik.controler.addExtractor;

import java.io.Serializable;

/** The Period is the minimun element that summing it together reconstructs
  the digital forms of audio.
  It maintains the information and makes the operations referred to the period
  treatment.
  To the periods of the INPUT it is necessary to translate the harmonics
  by way of a conversion table, that indicates how the translation between the
  relations of the input harmonics should go and her representation in the Formant.*/
public final class Period
implements Serializable{

  /** Contains the harmonic components of the period using the
  Harmonics Matrix Model.*/
  public int[] harmonics = null;

  /** The Frequency of the Period*/
  public int frequency = 0;

  /** The Amplitude value of the Period.*/
  public int amplitude = 0;

  /** Serial Version ID.*/
  static final long serialVersionUID = 100L;

  /** The Index of Formant used to select the correct harmonic band
  for each harmonic component of the Modeled Harmonics.*/
  private static final int[] FormantIndex = {
    0,12,19,24,28,31,34,
    36,38,40,42,43,44,46,47,48, //7->15
    49,50,51,52,53,54,54,55,56,56, //16->25
    57,58,58,59,59,60,61,61,62,62,
    63,63,63,64,64,65,65,66,66,66,
    67,67,67,68,68,68,69,69,69,70,
    70,70,71,71,71,71,72,72
  };

  /** Projects the Harmonics into its equivalent Formant index.*/
  public static int getHarmonicsToFormant(int index){
    // The table rises from 0 to 72. An index outside 0..63 throws ArrayIndexOutOfBoundsException.
    return FormantIndex[index];
  }

  /** Initialize the Period with its attributed values.
  @param harmonics The Harmonics Matrix of the Period.
  @param frequency The Frequency of the Period.
  @param amplitude The Amplitude of the Period.*/
  public Period(int[] harmonics,
      int frequency,
      int amplitude){
    // Stores the caller's array itself, so later changes to that array show up in this period.
    this.harmonics = harmonics;
    this.frequency = frequency;
    this.amplitude = amplitude;
  }
}
