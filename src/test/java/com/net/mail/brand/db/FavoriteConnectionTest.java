/*
 * Checks the on-device favourite-route store end to end. Routes go in through insertDataRoute and
 * their scan-point lines through insertData, keyed by route id, and selectData and
 * selectFavoriteDetails must read them back route by route.
 */
package com.net.mail.brand.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.net.mail.brand.bean.Addroute;
import com.net.mail.brand.bean.SearchListData;
import com.net.mail.brand.stub.AppRunner;

/** Job: keep favourite routes on the device, as HomeActivity restores them. */
@RunWith(AppRunner.class)
public class FavoriteConnectionTest {

	/**
	 * Builds a favourite route in which only the id, the creation stamp and the scheduled time
	 * vary.
	 */
	private static SearchListData route(String id, String created, String time) {
		SearchListData r = new SearchListData();
		r.setRouteId(id);
		r.setZipcode("12345");
		r.setRouteType("C");
		r.setRouteNumber("C" + id);
		r.setUserId("7");
		r.setCreated(created);
		r.setSheduledTime(time);
		r.setFirstName("Ann");
		r.setLastName("Lee");
		r.setFavorite(1);
		return r;
	}

	/**
	 * Builds one line per address, with every other field fixed and the interval never set.
	 */
	private static ArrayList<Addroute> lines(String... addresses) {
		ArrayList<Addroute> list = new ArrayList<Addroute>();
		for (String a : addresses) {
			Addroute line = new Addroute();
			line.setType("Scan point");
			line.setAddress(a);
			line.setLocation("box");
			line.setSheduledTime("08:00 AM");
			list.add(line);
		}
		return list;
	}

	@Test
	public void storesRoutesWithTheirOwnLinesNewestFirst() {
		FavoriteConnection con = new FavoriteConnection(RuntimeEnvironment.getApplication());
		ArrayList<SearchListData> routes = new ArrayList<SearchListData>();
		routes.add(route("1", "2026-01-01 08:00:00", "08:00"));
		routes.add(route("2", "2026-02-01 08:00:00", "07:00"));
		assertTrue(con.insertDataRoute(routes));
		assertTrue(con.insertData(lines("1 Oak St", "2 Oak St"), 1));
		assertTrue(con.insertData(lines("9 Elm St"), 2));

		ArrayList<String> listed = con.selectData();
		// Route 2 has the later creation stamp and is expected to come first.
		assertEquals(2, listed.size());
		// The listed text is route number, first name, created, scheduled time, route id,
		// favourite flag and user id, joined by commas; the last name is left out.
		assertEquals("C2,Ann,2026-02-01 08:00:00,07:00,2,1,7", listed.get(0));
		assertTrue(listed.get(1).startsWith("C1,"));

		ArrayList<Addroute> first = con.selectFavoriteDetails("1");
		assertEquals(2, first.size());
		assertEquals("1 Oak St", first.get(0).getAddress());
		// An interval that was never set reads back as the empty string.
		assertEquals("", first.get(0).getInterval());
		ArrayList<Addroute> second = con.selectFavoriteDetails("2");
		assertEquals(1, second.size());
		assertEquals("9 Elm St", second.get(0).getAddress());
	}
}
