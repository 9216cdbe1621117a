/*
 * Gson holder for the JSON value under "1h"; it stays 0.0 when that key is absent.
 */
package com.alretra.launcherios.weather.model;

import com.google.gson.annotations.SerializedName;

public class Rain {

	@SerializedName ("1h")
	private double oneHour;


	public double get1h () {
		return oneHour;
	}


	public void set1h (double oneHour) {
		this.oneHour = oneHour;
	}


}
