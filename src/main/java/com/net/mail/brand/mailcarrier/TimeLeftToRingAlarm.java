/*
 * Holds a Timer field; leftTime computes a twenty-second delay in milliseconds and returns zero.
 */
package com.net.mail.brand.mailcarrier;

import java.util.Timer;

public class TimeLeftToRingAlarm {

	private Timer timer;

	public int leftTime() {
        
		long delay=0;
		
		try {
			delay = Integer.parseInt("20")*1000;
			
		} catch (Exception e) {
		}
		
		return 0;
	}
}
