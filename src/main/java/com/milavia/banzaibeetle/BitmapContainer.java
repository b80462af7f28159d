/*
 * Keeps the game's shared images in static fields so any class can read them without passing
 * references; each image has only a plain static getter and setter. No image is loaded here, and
 * each field stays null until its setter runs. A caller such as BotoHit.adjustSize, which calls
 * getButton().getWidth(), needs the button image set beforehand or it fails with a
 * NullPointerException. Because the fields are static, a later set replaces the image for every
 * reader in the process.
 */
package com.milavia.banzaibeetle;

import android.graphics.Bitmap;

public class BitmapContainer {
	
	private static Bitmap punys2;
	private static Bitmap hit;
	private static Bitmap enemic;
	private static Bitmap baby;
	private static Bitmap ouch;
	private static Bitmap paf;
	/**
	 * BotoHit takes its button size from this image and draws it as the press target.
	 */
	private static Bitmap button;
	/**
	 * BotoHit draws this image three times around the button and uses its size to place the
	 * copies.
	 */
	private static Bitmap finger;
	private static Bitmap pedra;
	private static Bitmap enemic2;
	private static Bitmap finger2;
	private static Bitmap enemic_auxiliar;
	private static Bitmap enemic_auxiliar2;
	private static Bitmap potion;

	public static Bitmap getPunys2() {
		return punys2;
	}
	
	public static void setPunys2(Bitmap img) {
		BitmapContainer.punys2 = img;
	}

	public static Bitmap getHit() {
		return hit;
	}
	public static void setHit(Bitmap img) {
		BitmapContainer.hit = img;
	}
	public static Bitmap getEnemic() {
		return enemic;
	}
	public static void setEnemic(Bitmap img) {
		BitmapContainer.enemic = img;
	}

	public static Bitmap getBaby() {
		return baby;
	}
	public static void setBaby(Bitmap img) {
		BitmapContainer.baby = img;
	}

	public static Bitmap getOuch() {
		return ouch;
	}

	public static void setOuch(Bitmap img) {
		BitmapContainer.ouch = img;
	}

	public static Bitmap getPaf() {
		return paf;
	}

	public static void setPaf(Bitmap img) {
		BitmapContainer.paf = img;
	}

	public static Bitmap getButton() {
		return button;
	}

	public static void setButton(Bitmap img) {
		BitmapContainer.button = img;
	}

	public static Bitmap getFinger() {
		return finger;
	}

	public static void setFinger(Bitmap img) {
		BitmapContainer.finger = img;
	}

	public static Bitmap getPedra() {
		return pedra;
	}

	public static void setPedra(Bitmap img) {
		BitmapContainer.pedra = img;
	}

	public static Bitmap getEnemic2() {
		return enemic2;
	}

	public static void setEnemic2(Bitmap img) {
		BitmapContainer.enemic2 = img;
	}

	public static Bitmap getFinger2() {
		return finger2;
	}

	public static void setFinger2(Bitmap img) {
		BitmapContainer.finger2 = img;
	}

	public static Bitmap getEnemic_auxiliar() {
		return enemic_auxiliar;
	}

	public static void setEnemic_auxiliar(Bitmap img) {
		BitmapContainer.enemic_auxiliar = img;
	}

	public static Bitmap getEnemic_auxiliar2() {
		return enemic_auxiliar2;
	}

	public static void setEnemic_auxiliar2(Bitmap img) {
		BitmapContainer.enemic_auxiliar2 = img;
	}

	public static Bitmap getPotion() {
		return potion;
	}

	public static void setPotion(Bitmap img) {
		BitmapContainer.potion = img;
	}
}
