/*
 * Holds one local station's name and page url, filled by Gson from the server answer, since it has
 * no setters.
 */
package net.dravator.main.entitiy;

/** One local station: its name and the page it opens. */
public class LocalAppEntity {
	private String appName;
	private String appUrl;

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
