/*
 * Callbacks for game events; gameOver also passes a flag and points.
 */
package com.milavia.banzaibeetle;

public interface GameListener {
	public void win();
	public void gameOver(int flag,int points);
	public void death();
	public void atrapat();
	public void intro();
}
