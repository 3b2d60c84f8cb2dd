/*
 * Read-only description of an app offered for download, giving its display details, package
 * identity, publish time, file size and permission list.
 */
package app.download.dialog;

import java.util.List;

public interface AppInfo {

	String getIconUrl();

	String getAppName();

	String getAuthorName();

	String getPackageName();

	String getVersionName();

	long getPublishTime();

	long getFileSize();

	List<String> getPermissions();
}
