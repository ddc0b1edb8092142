/*
 * Formats the time left until a deadline, given in epoch milliseconds, as a zero-padded mm:ss
 * string. A deadline that is now or past gives 00:00, both fields are capped at 59, and if an
 * exception occurs the text built so far is returned.
 */
package com.torsano.visitor.core;

public class CountdownFormatter {

    public static String formatCountdown(long deadline) {
        StringBuilder builder = new StringBuilder();
        try {
            final long countdown = deadline - System.currentTimeMillis();
            if (countdown <= 0L) {
                builder.append("00:00");
            } else {
                long minutes = countdown / 60 / 1000;
                // These are the seconds within the current minute. For example, 125000 ms left
                // gives minutes 2 and 125 - 120 = 5, which prints as 02:05.
                long i = countdown / 1000 - minutes * 60;
                i = i > 59 ? 59 : i;
                // Capping minutes keeps the field at two digits, so anything an hour or more away
                // shows as 59:xx.
                minutes = minutes > 59 ? 59 : minutes;
                if (minutes < 10) {
                    builder.append("0");
                }
                builder.append(minutes).append(":");
                if (i < 10) {
                    builder.append("0");
                }
                builder.append(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


}
