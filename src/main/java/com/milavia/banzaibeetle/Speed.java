package com.milavia.banzaibeetle;

/**
 * Velocitat d'un sprite: el mòdul de cada eix (xv, yv) i la seva direcció (-1, 0 o 1).
 * Comença cap a la dreta i cap avall.
 */
public class Speed {

	private float xv;
	private float yv;
	private int xDirection = 1;
	private int yDirection = 1;

	public Speed(float xv, float yv) {
		this.xv = xv;
		this.yv = yv;
	}

	public float getXv() {
		return xv;
	}

	public void setXv(float xv) {
		this.xv = xv;
	}

	public float getYv() {
		return yv;
	}

	public void setYv(float yv) {
		this.yv = yv;
	}

	public int getxDirection() {
		return xDirection;
	}

	public void setxDirection(int xDirection) {
		this.xDirection = xDirection;
	}

	public int getyDirection() {
		return yDirection;
	}

	public void setyDirection(int yDirection) {
		this.yDirection = yDirection;
	}
}
