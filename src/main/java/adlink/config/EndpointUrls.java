/*
 * Supplies fixed HTTPS addresses for every endpoint the provider interface declares. Each method
 * ignores its Context and returns a constant, so results never vary by device or runtime state.
 * Moving a service to another host means editing the literal in each method that uses that host.
 */
package adlink.config;

import android.content.Context;

public class EndpointUrls implements EndpointProvider {

	@Override
	public String adDataUrl(Context ctx) {
		return "https://adctrlbsc-def.adsdk.example/advertisement-cloud-api/data/adv.data";
	}

	@Override
	public String triggerUrl(Context ctx) {
		// This endpoint shares one host and path prefix with the final play, report, get time, new
		// request, binding, click, return and show endpoints, which differ only in the last path
		// segment, so a host change must be applied to all of them.
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdktrigger";
	}

	@Override
	public String finalPlayUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkfinalplay";
	}

	@Override
	public String reportUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkreport";
	}

	@Override
	public String geoLocationUrl(Context ctx) {
		return "https://geoapi-inside.adsdk.example/geo-api/city-info/location";
	}

	@Override
	public String timeUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkgettime";
	}

	@Override
	public String newRequestUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdknewrequest";
	}

	@Override
	public String exterlogUrl(Context ctx) {
		return "https://exterlog-inside.adsdk.example/apppubliclogs/exterlog";
	}

	@Override
	public String hbaseUrl(Context ctx) {
		return "https://sdkexporthbasejson-def.adsdk.example/infonative/hbaselink";
	}

	@Override
	public String bindingUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkbigding";
	}

	@Override
	public String userSphereUrl(Context ctx) {
		// Uses the same host as the event endpoints but a query path rather than the event-log
		// prefix.
		return "https://advsdkreport-def.adsdk.example/zt_userinfo/query/getUserSphereOfActivity";
	}

	@Override
	public String fixAdUrl(Context ctx) {
		// The fix-ad and area-code lookups share this host and path prefix, which is separate from
		// the ad-data host.
		return "https://adctrlpre-def.adsdk.example/app-fix/adv/advFix.data";
	}

	@Override
	public String userDataUrl(Context ctx) {
		return "https://urec-def.adsdk.example/querydata/query/getUserData";
	}

	@Override
	public String clickUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkclick";
	}

	@Override
	public String materialUrl(Context ctx) {
		return "https://sdkexport.adsdk.example/sdknative/appmaterial";
	}

	@Override
	public String configUrl(Context ctx) {
		// Configuration is fetched from its own external-API host rather than from the ad-data
		// host.
		return "https://adctrlext-inside.adsdk.example/external-adv-cloud-api/config/adv.config";
	}

	@Override
	public String applistUrl(Context ctx) {
		return "https://sdkexportapplist-def.adsdk.example/applist/applist.report";
	}

	@Override
	public String returnUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkreturn";
	}

	@Override
	public String areaCodeUrl(Context ctx) {
		return "https://adctrlpre-def.adsdk.example/app-fix/adv/areaCode.data";
	}

	@Override
	public String showUrl(Context ctx) {
		return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkshow";
	}
}
