package com.net.mail.brand.bean;

/**
 * Created and discarded by PayPeriodActivity, which parses getPayPeriods itself; no member is read.
 */
public class GetPayPeriod {
}
