/*
 * Converts dp sizes to physical pixels using the screen density read once at construction.
 */
package pl.evrodor;

import android.content.Context;

public class ResolutionConverter {
	float dens;
	Context ctx;
	
	  public ResolutionConverter(Context appContext){
          this.ctx = appContext;
          dens=ctx.getResources().getDisplayMetrics().density;
      }

	public int dpToPx(int p){
		// Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.
		return Math.round(p * dens);
	}
}
