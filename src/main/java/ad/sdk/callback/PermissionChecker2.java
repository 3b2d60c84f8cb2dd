package ad.sdk.callback;

/**
 * Answers whether a named permission is granted and whether checking is available.
 */
public interface PermissionChecker2 {
    boolean hasPermission(final String permission);

    boolean isAvailable();
}
