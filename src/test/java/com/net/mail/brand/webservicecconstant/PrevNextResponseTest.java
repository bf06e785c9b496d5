/*
 * Feeds PrevNextResponse a hand-built getHours reply and checks the parsed GetHours: null rates
 * fall back to 1.00, 1.50 and 3.00, the earnings text passes through, dates turn into MM/dd/yyyy,
 * and each day carries running totals of itself and the days before.
 */
package com.net.mail.brand.webservicecconstant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.net.mail.brand.bean.GetHours;
import com.net.mail.brand.bean.Hour;
import com.net.mail.brand.stub.AppRunner;

/** PrevNextResponse reading a getHours reply: running totals and default rates. */
@RunWith(AppRunner.class)
public class PrevNextResponseTest {

	/**
	 * Builds one element of the hours array with a fixed id and userId; only the date and the
	 * three times vary.
	 */
	private static String day(String date, String rt, String ot, String dot) {
		return "{\"Hour\":{\"id\":\"1\",\"date\":\"" + date + "\",\"regular_time\":\"" + rt
				+ "\",\"over_time\":\"" + ot + "\",\"double_over_time\":\"" + dot
				+ "\",\"userId\":\"7\"}}";
	}

	@Test
	public void runningTotalsAndDefaultRates() {
		String reply = "{\"response\":\"1\",\"regEng\":null,\"ovtEng\":null,\"miscEng\":null,\"totalEng\":\"120.5\",\"hours\":["
				+ day("2026-12-05", "08:30", "01:15", "00:00") + ","
				+ day("2026-12-06", "07:45", "00:50", "00:30") + "]}";
		GetHours hours = new PrevNextResponse().prevNext(reply);

		assertEquals("1.00", hours.getRtRate());
		assertEquals("1.50", hours.getOtRate());
		assertEquals("3.00", hours.getMiscRate());
		assertEquals("120.5", hours.getCombined_payperiod_earning());
		assertEquals(2, hours.getHours().size());
		Hour first = hours.getHours().get(0).getHour();
		assertEquals("12/05/2026", first.getDate());
		assertEquals("8:30", first.getTotal_rtime());
		Hour last = hours.getHours().get(1).getHour();
		// Totals add up day by day: 08:30 + 07:45 = 16:15 regular, 01:15 + 00:50 = 2:05 overtime,
		// 00:00 + 00:30 = 0:30 double overtime, with no leading zero on the hours.
		assertEquals("16:15", last.getTotal_rtime());
		assertEquals("2:05", last.getTotal_otime());
		assertEquals("0:30", last.getTotal_dotime());
	}
}
