/*
 * Runs a genetic search for a 64-value harmonic set and a 128-value formant that together best
 * reproduce the harmonics of a set of input periods, then cleans up the winning result. compute
 * drives a Population through scoring, selection, crossover and mutation, and notifies observers
 * with progress each generation. It stops once the best error has stayed unchanged for a given
 * number of generations. It then flags the harmonics and formant bands that are backed by several
 * periods and rebuilds the other points by linear interpolation. Results sit in static fields
 * shared by the singleton, so the getters mean something only after compute has returned.
 */
package dalnoVik.controler.addExtractor;

import java.util.Observable;

/**
  * AddExtractor is the responsible to make AdditiveHarmonics data
  * using the Additive Synthesis technique.
*/
public final class AddExtractor extends
Observable{

  /** The Chromosome that has greater fitness.
  */
  private static Chromosome solution = null;

  /** The singleton
  */
  private final static AddExtractor extractor = new AddExtractor();

  /** The Period recognized with some filters of periods.
  */
  private static Period[] period = null;

  /** validBand is a flag that indicates if a formant band
  is valid, it is if this band is reached by harmonics present in others periods,
  so that harmonics considered exceptions, with no enough meaning about
  the sound, can be eliminated.*/
  private static boolean[] validBand = new boolean[Chromosome.NFORMANT]; //-- case of the formant band

  /** validHC is a flag that indicates if an harmonic component
  is valid, it is if this component is present in others periods,
  so that harmonics considered exceptions, with no enough meaning about
  the sound, can be eliminated.*/
  private static boolean[] validHc = new boolean[Chromosome.NHARMONICS]; //-- case of the set of harmonics

  /** Indicates the progress of the calculation process to the GUI.*/
  public static int progress = 0;

  /** Do not allows instantiation of this class.*/
  private AddExtractor(){
  }

  /** Return the singleton.*/
  public static AddExtractor getInstance(){
    return extractor;
  }

  /** Creates the initial Random population and executes generations until it reaches the
  corresponding stability, by last, it exports the result of those values of who there is
  more confidence that they represent the input Period relation, this information is
  called the ANSWER.*/
  public void compute(
      int populationSize,
      int maxStableGenerations,
      Period[] period){
    Population population = new Population(populationSize);
    this.period = period;
    // Sets the static mutation width for every Chromosome, so a mutated gene moves roughly 511
    // either way before being clamped to 0..25599.
    Chromosome.randomWidth = 511;
    // Scale for the progress percentage: 64 harmonics times the 25599 maximum times the number of
    // periods, so 3 periods give 4,914,816.
    int mFitness = Chromosome.NHARMONICS*Chromosome.MAX*period.length;
    // aux holds the previous generation's best error, stable counts consecutive generations where
    // it stayed the same, and mStable keeps the longest such run.
    int aux = 0;
    int stable = 0;
    int mStable = 0;

    long st = System.currentTimeMillis();
    while(true){
      // This must run before mutate, because it also stores the periods in Chromosome's static
      // field, and mutate scores against them.
      population.calculateFitness(period);      
      // The best chromosome is the one with the lowest error, since the sort orders chromosomes by
      // ascending fitness.
      solution = population.getBestChromosome();
      int fitness = solution.getFitness();
      double fitnessPercentage = 1.0*fitness*100.0/mFitness;
      // Progress is the error percentage minus the longest stable run; observers read it from the
      // public static field after the notification.
      progress = (int)fitnessPercentage-mStable;
      setChanged();
      notifyObservers();

      // Because aux starts at 0, a first best error of 0 already counts as a stable generation.
      if(aux == fitness){
        if(++stable > mStable)
          mStable = stable;
        if(stable == maxStableGenerations){ //-- fit is stable
          System.out.println((System.currentTimeMillis()-st)/1000.0);
          // The flags must exist before interpolating. Both interpolate calls overwrite the
          // solution's own arrays; the formant stays a cut until getFormant turns it into a level.
          setValidData();
          interpolate(validBand, solution.getFormant(), Chromosome.NFORMANT);
          interpolate(validHc, getHarmonics(), Chromosome.NHARMONICS);
          return;
        }
      }else{
        aux = fitness;
        stable = 0;
      }

      // Selection keeps the better half, crossover refills the rest, and then every chromosome
      // mutates, so the next pass scores a new generation.
      population.selectChromosomes();
      population.generateNext();
      population.mutate();
    }
  }

  /** Retuns the set of Harmonics that represent the input period's harmonics
  relations.*/
  public int[] getHarmonics(){
    return solution.getHarmonics();
  }

  /** Returns the System's Formant.*/
  public int[] getFormant(){
    // Each value v becomes 25599 - v, clamped to 0..25599, so 1000 becomes 24599. The result is
    // written into a copy, so the solution keeps its formant and every call returns the same.
    int[] arrFormant = solution.getFormant().clone();
    for(int i=0;i<Chromosome.NFORMANT;i++){
      int aux = Chromosome.MAX-arrFormant[i];
      if(aux<0)aux = 0;
      if(aux>Chromosome.MAX)aux = Chromosome.MAX;
      arrFormant[i] = aux;
    }
    return arrFormant;
  }

  /** Compute the whole set of harmonic relations between the input periods.
  it compute the relations by way of discard all the bad values that are
  considered exceptions on the whole set of others periods where they are present,
  the discards is made just pointing with a flag the discards.*/
  private void setValidData(){
    // Three passes over the same period and harmonic pairs. The band of harmonic j in a period is
    // its frequency plus the table offset; frequency 10 with harmonic 1 gives band 22, and bands
    // above 127 are ignored.
    int[] aux = new int[Chromosome.NFORMANT];
    int[] aux1 = new int[Chromosome.NHARMONICS];
    for(int i=0;i<Chromosome.NFORMANT;i++)
      validBand[i] = false;
    for(int i=0;i<Chromosome.NHARMONICS;i++)
      validHc[i] = false;
    int l = period.length;

    // aux counts, for each band, how many period and harmonic pairs across all periods land on it.
    for(int i=0;i<l;i++){
      int fr = period[i].frequency;
      for(int j = 0;j<Chromosome.NHARMONICS;j++){
        int index = fr+Period.getHarmonicsToFormant(j);
        if(index<=Chromosome.NFORMANT-1)
          aux[index]++;
      }
    }

    for(int i=0;i<l;i++){
      int fr = period[i].frequency;
      for(int j = 0;j<Chromosome.NHARMONICS;j++){
        int index = fr+Period.getHarmonicsToFormant(j);
        if(index<=Chromosome.NFORMANT-1){
          // aux1[j] counts the periods whose harmonic j lands on a band that was hit more than 3
          // times.
          if(aux[index]>3)
            aux1[j]++;
        }
      }
    }

    for(int i=0;i<l;i++){
      int fr = period[i].frequency;
      for(int j = 0;j<Chromosome.NHARMONICS;j++){
        int index = fr+Period.getHarmonicsToFormant(j);
        if(index<=Chromosome.NFORMANT-1){
          // A harmonic backed in any period is marked valid, together with every band it reaches
          // in every period.
          if(aux1[j]>0){
            validHc[j] = true;
            validBand[index] = true;
          }
        }
      }
    }
  }

  /** Fix the correspondent values at each point of the array using the valid flags.
  using an interpolation having the first breakpoint and the second one, considered good
  values, then it inteporlate the lines between the good breakpoints on the invalid
  points.*/
  private void interpolate(boolean[] validFlag,
      int[] arr,
      int length){

    // Each run of invalid points becomes a straight line from the point before the run to the next
    // valid point. If arr[4] is 100, points 5..7 are invalid and arr[8] is 200, the slope is 25
    // and points 4..8 become 100,125,150,175,200.
    for(int j=0;j<length;j++){ //-- locate the point
      int i0 = 0;
      int i1 = 0;
      int v0 = 0;
      int v1 = 0;
      double x = 0;

      if(!validFlag[j]){ //-- if true, then there is nothing to do
        // A run that starts at index 0 has no point before it, so it stays flat at the next valid
        // value, which is set below.
        if(j!= 0){ //-- search for the first breakpoint
          i0 = j-1;
          v0 = arr[i0];
        }

        for(int k=j+1;k<length;k++){
          if(validFlag[k]){ //- found the second breapoint
            i1 = k;
            v1 = arr[i1];
            if(j == 0) //-- no first breakpoint found
              v0 = v1;
            // Moving j to the breakpoint makes the outer loop resume after it, skipping the run it
            // just filled.
            j = k;
            break;
          }else if(k==length-1){
            i1 = k;
            j = k;
            break;
          }
        }

        int dif = v1-v0;
        double pend = (double)dif/(double)(i1-i0);
        int a = 0;
        for(int k = i0;k<=i1;k++){
          arr[k] = v0+(int)(a*pend);
          a++;
        }
      }
    }
  }

  /**
   * Each flag is repeated twice, so the 128 band flags become 256 entries, with indices 2i and
   * 2i+1 sharing flag i.
   */
  public boolean[] getValidBand(){
    boolean[] brr = new boolean[validBand.length*2];
    for(int i=0;i<validBand.length;i++){
      brr[i*2] = validBand[i];
      brr[i*2+1] = validBand[i];
    }
    return brr;
  }

  /**
   * The 64 harmonic flags are doubled the same way, giving 128 entries.
   */
  public boolean[] getValidHc(){
    boolean[] brr = new boolean[validHc.length*2];
    for(int i=0;i<validHc.length;i++){
      brr[i*2] = validHc[i];
      brr[i*2+1] = validHc[i];
    }
    return brr;
  }
}
