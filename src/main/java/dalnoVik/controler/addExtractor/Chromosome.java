/*
 * Holds one candidate answer, 64 harmonic values and 128 formant values each in 0..25599, and
 * scores it against the input periods. The score is a total absolute error, so lower is better.
 * compareTo orders chromosomes by that score, so a sort puts the best one first.
 * getFitness(Period[]) must be called before mutate, because it stores the periods in a static
 * field that mutate uses for its own scoring.
 */
package dalnoVik.controler.addExtractor;

/**
  * The Chromosome is a data container enriched with logic,
  * it uses the data to make operations and returns the values.
*/
final class Chromosome implements
Comparable{

  /** Contains the value used for the mutation.*/
  public static int randomWidth = 512;

  /** The fitness of this chromosome.*/
  private int fitness = 0;

  /** Defines the amount of elements in an array of Digital Harmonics.*/
  public static final int NHARMONICS = 64;

  /** Defines the amount of elements in an array of Digital Formant.*/
  public static final int NFORMANT = 128;

  /** Defines the maximum value possible on any harmonic component
  of the Harmonics or Formant.*/
  protected final static int MAX = 25599;

  /** The Harmonics of this period.*/
  private int harmonics[] = new int[NHARMONICS];

  /** The Formant equivalent to the harmonics of this period.*/
  private int formant[] = new int[NFORMANT];

  /** The Set of Periods to compare its harmonics with the chrmosomes
  harmonics until to see the grade of fit between the Formant and the
  Periods, having also the Chromosomes present the most convergent
  Harmonics values for this purpose.*/
  private static Period[] periods = null;

  /** Initializes an Chromosome with random numbers in the range
  from 0 to MAX.*/
  public Chromosome(){
    // Math.ceil of a random fraction times MAX gives values from 0 up to 25599.
    for(int i=0;i<NHARMONICS;i++)
      harmonics[i] = (int)Math.ceil(Math.random()*MAX);
    for(int i=0;i<NFORMANT;i++)
      formant[i] = (int)Math.ceil(Math.random()*MAX);
  }

  /** Returns a set of Harmonics that represent the given Periods
  Harmonics Model.*/
  public int[] getHarmonics(){
    return harmonics;
  }

  /** Returns the Formant that the chromossome is made of.*/
  public int[] getFormant(){
    return formant;
  }

  /** Mutate one gene in a Chromossome choosing
  randomly.*/
  public void mutate(){
    // Picks one harmonic index in 0..63 and one formant index in 0..127.
    int rn = (int)(Math.random()*NHARMONICS);
    int old = harmonics[rn];

    int rnF = (int)(Math.random()*NFORMANT);
    int oldF = formant[rnF];
    harmonics[rn] = mutate(old);
    // A gene change is kept only if the new error does not exceed the cached fitness, which then
    // takes the new error; otherwise the old value is restored. The harmonic change is scored
    // before the formant change is tried.
    int n = calculateFitness(periods, harmonics, formant);
    if(n > fitness)
      harmonics[rn] = old;
    else fitness = n;

    formant[rnF] = mutate(oldF);
    n = calculateFitness(periods, harmonics, formant);
    if(n > fitness)
      formant[rnF] = oldF;
    else fitness = n;
  }

  /** Returns the fitness value of this chromossome set by its values.
  This operation is useful because it is saving the recalculation
  of the fitness by later comparisons.*/
  public int getFitness(){
    return fitness;
  }

  /** Calculates the fit-ness of the genes.
  the fit-ness is very important to decide the succession of the
  generations of genes, it is if it converges the formant of the
  chromossome to the given Period*/
  public int getFitness(Period[] period){
    // Stores the periods for later mutate calls and caches the score, which compareTo and
    // getFitness() then read.
    periods = period;
    fitness = calculateFitness(periods, harmonics, formant);
    return fitness;
  }

  /** Merge the genes in a single chromossome.*/
  public void madeOf(Chromosome c1, Chromosome c2){
    // Uniform crossover: each gene comes from c1 or c2 with equal chance, and the values are
    // copied, so neither parent changes.
    for(int i=0;i<NHARMONICS;i++)
      if(Math.random()<0.5)
        harmonics[i] = c1.harmonics[i];
      else harmonics[i] = c2.harmonics[i];
    for(int i=0;i<NFORMANT;i++)
      if(Math.random()<0.5)
        formant[i] = c1.formant[i];
      else formant[i] = c2.formant[i];
  }

  /** Uses this method to compare the chromossomes, it is the reason why
  the chromossomes are implements the Comparable interface.*/
  public int compareTo(Object o){
    int fitness2 = ((Chromosome)o).fitness;
    if(fitness>fitness2)return 1;
    else if(fitness<fitness2)return -1;
    return 0;
  }

  /** @param valueToMutate The value to be mutated.
  @return the mutated value.*/
  private static int mutate(int valueToMutate){
    // Adds an offset of ceil(random*(2w+1)) - w, so before clamping the result lies in v-w..v+w+1;
    // with w at 511 and v at 1000 that is 489..1512.
    int rand = valueToMutate-randomWidth+
        (int)Math.ceil(Math.random()*(randomWidth*2+1));
    if(rand < 0)return 0;
    else if(rand > MAX)return MAX;
    return rand;
  }

  /** @return the fitness value of the Chromossome in the actual
  harmonics and period values.
  @param period the set of reference Periods.
  @param harmonicsSet the set of harmonics to compare to the reference periods.
  @param f the formant applied to the harmonics.*/
  private static int calculateFitness(final Period[] period,
      final int[] harmonicsSet,
      final int[] f){
    // For each period and harmonic j, the band is frequency plus the table offset, and bands past
    // 127 are skipped. The modeled level is the gene minus the formant at that band, floored at 0,
    // and its absolute difference from the period's value is added. A gene of 3000, a formant of
    // 1000 and a period value of 1500 give level 2000 and error 500.
    int fit = 0;
    for(int i=0,n=period.length;i<n;i++){
      int fr = period[i].frequency;
      for(int j = 0;j<NHARMONICS;j++){
        int index = fr+Period.getHarmonicsToFormant(j);
        if(index<=NFORMANT-1){
          int dif = harmonicsSet[j]-f[index];
          if(dif<0)
            dif = 0;
          int err = dif-period[i].harmonics[j];
          if(err<0)
            err = period[i].harmonics[j]-dif;
          fit += err;
        }
      }
    }
    return fit;
  }
}
