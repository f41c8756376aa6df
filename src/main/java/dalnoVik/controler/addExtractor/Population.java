/*
 * Keeps a fixed set of chromosomes and advances them one generation at a time. calculateFitness
 * scores them all, selectChromosomes sorts by error and keeps the better half, generateNext
 * rebuilds the other half by crossing those, and mutate changes each one. The calls must come in
 * that order: generateNext reads the selection, and mutate relies on scoring having stored the
 * periods.
 */
package dalnoVik.controler.addExtractor;

import java.util.Arrays;

/**
  * A Population is an entity that process Chromossomes,
  * to make a kind of evolutions, this kind of process is based
  * on the "Organic Evolution Biology" mechanism.
*/
final class Population{

  /** The size of this population.*/
  private int size = 0;

  /** The size of the half population.*/
  private int halfSize = 0;

  /** The fit-ness of this population.*/
  private int fitness = 0;

  /** The Chromosomes that this population is made of.*/
  private Chromosome[] chromosome = null;

  /** The selected array contains references of the Chromossomes
  which possess the best fit value.*/
  private Chromosome[] selectedChromo = null;

  /** The selection rate.*/
  private static double selectionRate = 0.96;

  /** Disable this constructor, using it, to prevent bad usages.*/
  private Population(){
  }

  /** Constructs a new Population object with a number of Chromosomes
  given.*/
  public Population(int size){
    this.size = size;
    // size/2 is integer division before ceil, so halfSize is size halved and rounded down. For a
    // size of 11 it is 5, and the last chromosome is never replaced by generateNext.
    halfSize = (int)Math.ceil(size/2);
    chromosome = new Chromosome[size];
    selectedChromo = new Chromosome[halfSize];
    for(int i=0;i<size;i++)
      chromosome[i] = new Chromosome();
  }

  /** Iterate the chromosomes then mutate each one.*/
  public void mutate(){
    for(int i=0;i< size;i++){
      chromosome[i].mutate();
    }
  }

  /** This function makes recalculation of the fitness of the population.*/
  public void calculateFitness(Period[] period){
    fitness = 0;
    // Sums the errors of all chromosomes; each call also refreshes every chromosome's cached
    // fitness.
    for(int i=0;i< size;i++)
      fitness += chromosome[i].getFitness(period);
  }

  /** Get the fitness value of this whole Population, it is calculated
  by the addition of the values of all the fitness of the chromossomes
  living on this population.
  This method does not makes the recalculation of this value.*/
  public int getFitness(){
    return fitness;
  }

  /** Selects the first half of the chromossomes, those having the lowest
  fitness value (the best fit).*/
  public void selectChromosomes(){
    // The ascending sort puts the lowest errors first, so the first halfSize entries are the best.
    Arrays.sort(chromosome);
    for(int i=0;i<halfSize;i++){
      selectedChromo[i] = chromosome[i];
    }
  }

  /** Sets the selection rate.*/
  public void setSelectionRate(double selectionRatio){
    this.selectionRate = selectionRatio;
  }

  /** Form the new individuals Genes, crossing randomly chosen
  selected chromossomes.*/
  public void generateNext(){
    for(int i=0;i<halfSize;i++){
      // (int)(random*halfSize) gives a parent index in 0..halfSize-1, and the same parent may
      // be picked twice.
      Chromosome c1 = selectedChromo[(int)
          (Math.random()*halfSize)];
      Chromosome c2 = selectedChromo[(int)
          (Math.random()*halfSize)];
      // Keeps the selected parents in the first half and overwrites the second half's existing
      // objects in place, so no new chromosomes are created.
      chromosome[i] = selectedChromo[i];
      chromosome[i+halfSize].madeOf(c1, c2);
    }
  }

  /** Returns the Chromossome having the lowest fitness value (the best fit).*/
  public Chromosome getBestChromosome(){
    // Sorting puts the lowest error at index 0.
    Arrays.sort(chromosome);
    return chromosome[0];
  }
}
