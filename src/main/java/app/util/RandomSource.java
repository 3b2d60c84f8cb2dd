/*
 * Returns a pseudo-random int from 0 inclusive to value exclusive using a lazily created static
 * Random; value must be positive or nextInt throws IllegalArgumentException.
 */
package app.util;

import java.util.Random;

import ads.util.ValueTransformer;

public class RandomSource implements ValueTransformer {
    private static Random random;

    @Override
    public int transform(int value) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(value);
    }
}
