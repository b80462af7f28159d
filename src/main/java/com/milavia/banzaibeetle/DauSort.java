/*
 * Random rolls for game checks: tiradaDau returns a uniform whole number from min to max
 * inclusive, and each check compares a d20 or d100 roll, shifted by the bonus, against a fixed
 * threshold.
 */
package com.milavia.banzaibeetle;

public class DauSort {
	
	
	public static boolean posoTresor(int sortBonus){
		return tiradaDau(20,  1) + sortBonus > 15;
	}
	
	public static boolean posoMonstre(int sortBonus){
		return tiradaDau(100,  1) - sortBonus >= 50 ;
	}

	public static boolean posoMalediccio(int sortBonus){
		return tiradaDau(100,  1) - sortBonus >= 85 ;
	}


	public static int tiradaDau(int max, int min){
		return (int)Math.floor(Math.random()*(max-min+1)+min);
	}

	public static double tiradaDauDouble(double max,double min) {
		return Math.floor(Math.random()*(max-min+1)+min);
	}

}
