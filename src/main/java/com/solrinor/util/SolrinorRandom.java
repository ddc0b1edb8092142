/*
 * Builds a string of the given length in which each character is a lowercase letter or a digit
 * with equal odds; a zero or negative length returns an empty string.
 */
package com.solrinor.util;

import java.util.Random;

public class SolrinorRandom {

	public static String getCharAndNumr(int length) {
		String val = "";
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equalsIgnoreCase(charOrNum)) {
				// 97 is 'a', so the offset 0 to 25 spans a to z.
				int choice = 97;
				val += (char) (choice + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(charOrNum))
				val += String.valueOf(random.nextInt(10));
		}
		return val;
	}
}
