/*
 * Declares date helpers for today checks, formatting and validation.
 */
package ads.util;

import java.util.Date;

public interface DateHelper {
    boolean isToday(long startTime);

    String getDefaultFormat();

    String formatDate(Date date);

    boolean isValidDate(String value);
}
