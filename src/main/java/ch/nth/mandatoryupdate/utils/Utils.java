package ch.nth.mandatoryupdate.utils;

public class Utils {

	/**
	 * Compares two version strings
	 * @param str1 a string of ordinal numbers separated by decimal points
	 * @param str2 a string of ordinal numbers separated by decimal points
	 * @return 0 if the two versions are equal,
	 *         1 if str1 is greater then str2,
	 *        -1 if str2 is greater then str1
	 */
	public static int versionCompare(String str1, String str2) {
		// split takes a regex, so the dot is escaped.
		String[] vals1 = str1.split("\\.");
		String[] vals2 = str2.split("\\.");
		int i = 0;
		// Skip through the loop until the two strings are not equal
		while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i]))
			i++;
		// Compare if the strings are still within the bounds of comparison
		if (i < vals1.length && i < vals2.length) {
			// Only the first differing part is parsed as a number, so "1.10" against "1.9" gives
			// 1.
			int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
			return Integer.signum(diff);
		} else {
			// When all shared parts match, the longer version wins: "1.2.0" against "1.2" gives 1.
			return Integer.signum(vals1.length - vals2.length);
		}
	}

}
