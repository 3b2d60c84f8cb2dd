/*
 * Exposes today's ad count by delegating straight to AdCounter.
 */
package ads.util;

public class AdCounterFacade {

    public static int getTodayCount(){
        return AdCounter.getTodayCount();
    }

}
