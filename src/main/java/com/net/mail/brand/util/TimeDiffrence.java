package com.net.mail.brand.util;

public class TimeDiffrence {

	/**
	 * later - earlier as "HH:mm", or "alert" when later is before earlier.
	 */
	public static String timeDiffrence(String later, String earlier) {
		int diff = minutesOfDay(later) - minutesOfDay(earlier);
		if (diff < 0) {
			return "alert";
		}
		return String.format("%02d:%02d", diff / 60, diff % 60);
	}

	/**
	 * newTime - oldTime as signed "h:m", e.g. "1:30", "0:-15" or "-2:-5", each part an int.
	 */
	public static String timeDiffrenceforincreseanddecrese(String newTime, String oldTime) {
		int diff = minutesOfDay(newTime) - minutesOfDay(oldTime);
		return (diff / 60) + ":" + (diff % 60);
	}

	/**
	 * Takes "HH:mm" or "hh:mm AM". Callers also pass a 24-hour time with a suffix, such as
	 * "13:05 PM", so PM adds 12 hours only to an hour below 12.
	 */
	private static int minutesOfDay(String time) {
		String[] parts = time.trim().split("[: ]+");
		int hours = Integer.parseInt(parts[0]);
		int minutes = Integer.parseInt(parts[1]);
		if (parts.length > 2 && parts[2].equalsIgnoreCase("PM") && hours < 12) {
			hours += 12;
		} else if (parts.length > 2 && parts[2].equalsIgnoreCase("AM") && hours == 12) {
			hours = 0;
		}
		return hours * 60 + minutes;
	}
}
