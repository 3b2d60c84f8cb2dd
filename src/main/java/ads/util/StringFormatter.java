/*
 * Declares conversions between numbers, times and strings, plus value encoding and a session id.
 */
package ads.util;

public interface StringFormatter {

    String formatCount(int intVal);

    String formatTime(long time, boolean sendTime);

    String appendNumber(String original, long val);

    long parseNumber(String val);

    String formatTimestamp(long sendTime);

    String encodeValue(String convertedData);

    String getSessionId();
}
