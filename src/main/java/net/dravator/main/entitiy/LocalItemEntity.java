/*
 * Holds one area and its stations, as Gson parses them; LocalActivity's adapter shows the area and
 * its appList under it.
 */
package net.dravator.main.entitiy;

import java.util.List;

/** One area of local stations. */
public class LocalItemEntity {
	private String areaName;
	private List<LocalAppEntity> appList;

	public String getAreaName() {
		return areaName;
	}

	public List<LocalAppEntity> getAppList() {
		return appList;
	}
}
