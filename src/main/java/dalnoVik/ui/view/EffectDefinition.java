/*
 * Describes an effect by its display name and up to five parameters, each with a name and low and
 * high bounds. Slot 0 is always set to Dry/Wet from 0 to 100, and toString returns the name.
 */
package dalnoVik.ui.view;

public final class EffectDefinition
{
	private String name = null ;
	public final String[] paramName = new String[5] ;
	public final int[] paramHi = new int[5] ;
	public final int[] paramLo = new int[5] ;
	
	public EffectDefinition( final String name )
	{
		super() ;
		this.name = name ;
		this.paramName[0] = "Dry/Wet" ;
		this.paramLo[0] = 0 ;
		this.paramHi[0] = 100 ;
	}

	public String toString()
	{
		return this.name ;
	}
	
}
