// Stand-in for the Baidu Mobads SDK reflection helper: creates plugin objects and calls their methods
// by class name through the plugin class loader; failures are reported and give null.
package ad.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static Object newInstance(String className, ClassLoader loader, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> c = Class.forName(className, true, loader).getConstructor(types);
            return c.newInstance(args);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    public static Object invokeMethod(String className, Object target, ClassLoader loader, String name,
                                      Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(className, true, loader).getMethod(name, types);
            return m.invoke(target, args);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }
}
