/*
 * Returns 1, 2, … 65535 from one static counter, then wraps back to 1.
 */
package app.process;

public class SequenceCounter {
    private static int counter;

    public static int next() {
        counter++;
        if ((counter & ~0xFFFF) != 0) {
            counter = 1;
        }
        return counter;
    }

}
