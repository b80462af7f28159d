package com.milavia.banzaibeetle;

/**
 * Un punt del tall de la katana (TallKatana): on és i quants updates li queden.
 */
public class PuntTall {

	private int x;
	private int y;
	private int duracio;

	public PuntTall(int x, int y, int duracio) {
		this.x = x;
		this.y = y;
		this.duracio = duracio;
	}

	public int getDuracio() {
		return duracio;
	}

	public void setDuracio(int duracio) {
		this.duracio = duracio;
	}
}
