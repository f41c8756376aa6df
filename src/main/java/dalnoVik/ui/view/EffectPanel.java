/*
 * Builds effect definitions in its constructor. Each definition gets names and bounds for
 * parameters 1 to 3, and slot 4 is set to null, on top of the Dry/Wet slot the definition sets
 * itself. The delegate's updatePanel does nothing, so model refreshes leave this panel unchanged.
 */
package dalnoVik.ui.view;

import dalnoVik.controler.K5KListener;

public final class EffectPanel extends K5KPanel
{
	public EffectPanel() 
	{
		super() ;
		// 36 slots are allocated; only indices 0 to 3 are created here, and the rest stay null.
		EffectDefinition[] effect = new EffectDefinition[36] ;
		effect[0] = new EffectDefinition( "Early Ref. 1" ) ;
		effect[1] = new EffectDefinition( "Early Ref. 2" ) ;
		
		// Gives both early-reflection entries the same Slope, PreDly Time and FeedBack parameters.
		for ( int i=0; i<2; i ++ ){
			effect[i].paramName[1] = "Slope" ;
			effect[i].paramLo[1] = 1 ;
			effect[i].paramHi[1] = 100 ;
			effect[i].paramName[2] = "PreDly Time (ms)" ;
			effect[i].paramLo[2] = 0 ;
			effect[i].paramHi[2] = 100 ;
			effect[i].paramName[3] = "FeedBack" ;
			effect[i].paramLo[3] = 1 ;
			effect[i].paramHi[3] = 100 ;
			effect[i].paramName[4] = null ;
		}

		effect[2] = new EffectDefinition( "Tap delay 1" ) ;
		effect[3] = new EffectDefinition( "Tap delay 2" ) ;
		
		for ( int i=2; i<4; i ++ ){
			effect[i].paramName[1] = "Delay Time 1" ;
			effect[i].paramLo[1] = 1 ;
			effect[i].paramHi[1] = 100 ;
			effect[i].paramName[2] = "PreDly Time (ms)" ;
			effect[i].paramLo[2] = 0 ;
			effect[i].paramHi[2] = 100 ;
			effect[i].paramName[3] = "FeedBack" ;
			effect[i].paramLo[3] = 1 ;
			effect[i].paramHi[3] = 100 ;
			effect[i].paramName[4] = null ;
		}
		
		
		this.delegate = this.new Delegate() ;
	}
	
	private final class Delegate extends K5KListener
	{
		public void updatePanel() 
		{
		}

	} 
}
