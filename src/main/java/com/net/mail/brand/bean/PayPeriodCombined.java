/*
 * Wraps one PayPeriod; the adapter reads every row's data through getPayPeriod.
 */
package com.net.mail.brand.bean;

public class PayPeriodCombined {
	private PayPeriod PayPeriod;

	public PayPeriod getPayPeriod() {
		return PayPeriod;
	}

	public void setPayPeriod(PayPeriod PayPeriod) {
		this.PayPeriod = PayPeriod;
	}
}
