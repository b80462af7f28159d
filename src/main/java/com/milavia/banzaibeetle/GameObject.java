package com.milavia.banzaibeetle;

/**
 * All fields are static, so every instance reads and writes one shared mailbox, and a new
 * notification replaces any unread one. Game codes set here: 1 protaDiguesFrase, 2
 * jaNoHiHaMonstre, 3 jaNoHiHaMalediccio, 4 jaNoHiHaTresor, 5 monstreDiguesFrase, 50 efecteTirat
 * (with num_carta), 98 introFeta, 99 carregaHabitacio (with num_habitacio).
 */
public class GameObject {

	static int notificacio_game; //Notificacions a l'object principal del joc
	static int notificacio_gui; //Notificacions a la classe GUI
	static int num_carta;	  //info d'efectes dels ítems
	static int num_habitacio; //info habitació inicial
	static int num_pu;		  //info del powerup en mostrar
	static String message;
	
	/**
	 * Notificacions cap a la Gui
	 * @param noti codi de la notificació
	 */
	public void setNotificacio(int noti){ 
		this.notificacio_gui = noti;
	}
	
	public int getNotificacio (){
		return this.notificacio_gui;
	}
	
	/**
	 * Notificacions al Game
	 * @param noti codi de la notificació
	 */
	public void setNotificacioToGame(int noti){ 
		this.notificacio_game = noti;
	}
	
	public int getNotificacioToGame (){
		return this.notificacio_game;
	}
	
	
	
	public void setMessageToGame(String noti){ 
		this.message = noti;
	}
	
	public String getMessageToGame (){
		return this.message;
	}
	
	/////////////
	//
	// Missatges cap al Game
	/////////////
	
	//L'has eliminat
	public void jaNoHiHaMonstre(){
		notificacio_game=2;
		message="";
	}
	//Ja no hi ha tresor
	public void jaNoHiHaTresor(){
		notificacio_game=4;
		message="";
	}
	//Ja no hi ha Malediccio
	public void jaNoHiHaMalediccio(String missatge){
		notificacio_game=3;
		message="";
		if (missatge!=""){
			message = missatge;
		}
	}

	//Digues frase
	public void protaDiguesFrase(String missatge){
		notificacio_game=1;
		message = missatge;
	}
	//Digues frase monstre
	public void monstreDiguesFrase(String missatge){
		notificacio_game=5;
		message = missatge;
	}
	
	public void efecteTirat(int num){
		notificacio_game=50;
		num_carta=num;
	}

	/**
	 * Missatges del món GAME
	 * @param numhab número d'habitació a carregar
	 */
	public void carregaHabitacio(int numhab) {
		notificacio_game=99;
		num_habitacio=numhab;
		
	}

	public void introFeta() {
		notificacio_game=98;
		
	}
}
