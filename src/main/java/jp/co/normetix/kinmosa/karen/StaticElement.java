/*
 * Static final flags and an integer interval shared across the app.
 */
package jp.co.normetix.kinmosa.karen;

public class StaticElement {
	
	public static final boolean ItemPay	 	  = false;
	public static final boolean DEBUG			= false;	
	public static final int snooze_interval = 5;
	
}
