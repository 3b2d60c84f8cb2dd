/*
 * Supplies the ad SDK's HTTP endpoint addresses through EndpointProvider. Each method picks either
 * a test-server or a production address based on the one private companion flag. That flag is a
 * constant set to false, so every method that branches on it returns its production address, and
 * moving to the test server means editing that single value. Test addresses use plain http and
 * production addresses use https, so the switch also changes the scheme.
 */
package ad.endpoints

import android.content.Context
import adlink.config.EndpointProvider

/**
 * 广告 HTTP 端点配置。
 *
 * useTestServer = true  → 测试服端点
 * useTestServer = false → 正式线端点
 */
class AdUrlConfig : EndpointProvider {

    companion object {
        /**
         * Private and immutable, so no caller can switch environments at runtime; editing it
         * changes every branching URL method below at once.
         */
        private val useTestServer: Boolean = false
        /**
         * Read-only view of the flag, so other code can check which environment the endpoints
         * point at without being able to change it.
         */
        val isTestServer: Boolean get() = useTestServer
    }

    /**
     * Returns an empty string under either setting, because it is the one method here that does
     * not branch on the flag.
     */
    override fun geoLocationUrl(context: Context?): String = ""

    /**
     * Every method from here on checks the flag on each call instead of caching a result. Nothing
     * changes between calls because the flag is constant; with it false, this returns the https
     * data address.
     */
    override fun adDataUrl(context: Context?): String =
        if (useTestServer) "http://test-adctrlbsc-happy.adhost.example/advertisement-cloud-api/data/adv.data"
        else "https://adctrlbsc-happy.adhost.example/advertisement-cloud-api/data/adv.data"

    /**
     * The trigger, final-play, report, new-request, click, return and show events all share one
     * reporting host per environment and differ only in the last path segment.
     */
    override fun triggerUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdktrigger"
        else "https://advsdkreport-happy.adhost.example/apppubliclogs/sdktrigger"

    override fun finalPlayUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdkfinalplay"
        else "https://advsdkreport-happy.adhost.example/apppubliclogs/sdkfinalplay"

    override fun reportUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdkreport"
        else "https://advsdkreport-happy.adhost.example//apppubliclogs/sdkreport"

    /**
     * Unlike the other reporting endpoints, this one uses a different host in both environments,
     * so changing the shared reporting host does not update it.
     */
    override fun timeUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-def.adservice.example/apppubliclogs/sdkgettime"
        else "https://advsdkreport-def.adservice.example/apppubliclogs/sdkgettime"

    override fun newRequestUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdknewrequest"
        else "https://advsdkreport-happy.adhost.example/apppubliclogs/sdknewrequest"

    override fun exterlogUrl(context: Context?): String =
        if (useTestServer) "http://test-exterlog-happy.adhost.example/apppubliclogs/exterlog"
        else "https://exterlog-happy.adhost.example/apppubliclogs/exterlog"

    override fun hbaseUrl(context: Context?): String =
        if (useTestServer) "http://test-userportrait-happy.adservice.example/infonative/hbaselink"
        else "https://userportrait-happy.adservice.example/infonative/hbaselink"

    override fun bindingUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-dtdb.adlogs.example/apppubliclogs/sdkbigding"
        else "https://advsdkreport-dtdb.adlogs.example/apppubliclogs/sdkbigding"

    override fun userSphereUrl(context: Context?): String =
        if (useTestServer) "http://test-hispos-happy.adhost.example/zt_userinfo/query/getUserSphereOfActivity"
        else "https://hispos-happy.adhost.example/zt_userinfo/query/getUserSphereOfActivity"

    /**
     * Shares its host and path prefix with areaCodeUrl, so moving that service means editing both
     * methods.
     */
    override fun fixAdUrl(context: Context?): String =
        if (useTestServer) "http://test-adctrlpre-happy.adhost.example/app-fix/adv/advFix.data"
        else "https://adctrlpre-happy.adhost.example/app-fix/adv/advFix.data"

    override fun userDataUrl(context: Context?): String =
        if (useTestServer) "http://test-urec-happy.adhost.example/querydata/query/getUserData"
        else "https://urec-happy.adhost.example/querydata/query/getUserData"

    override fun clickUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdkclick"
        else "https://advsdkreport-happy.adhost.example/apppubliclogs/sdkclick"

    override fun materialUrl(context: Context?): String =
        if (useTestServer) "http://test-nativesdk-happy.adservice.example/sdknative/appmaterial"
        else "https://nativesdk-happy.adservice.example/sdknative/appmaterial"

    override fun configUrl(context: Context?): String =
        if (useTestServer) "http://test-adctrlext-happy.adhost.example/external-adv-cloud-api/config/adv.config"
        else "https://adctrlext-happy.adhost.example/external-adv-cloud-api/config/adv.config"

    override fun applistUrl(context: Context?): String =
        if (useTestServer) "http://test-advapplist-happy.adservice.example/applist/applist.report"
        else "https://advapplist-happy.adservice.example/applist/applist.report"

    override fun returnUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdkreturn"
        else "https://advsdkreport-happy.adhost.example/apppubliclogs/sdkreturn"

    override fun areaCodeUrl(context: Context?): String =
        if (useTestServer) "http://test-adctrlpre-happy.adhost.example/app-fix/adv/areaCode.data"
        else "https://adctrlpre-happy.adhost.example/app-fix/adv/areaCode.data"

    /**
     * A new endpoint needs the matching EndpointProvider override written with the same two-branch
     * pattern, so that it follows the flag.
     */
    override fun showUrl(context: Context?): String =
        if (useTestServer) "http://test-advsdkreport-happy.adhost.example/apppubliclogs/sdkshow"
        else "https://advsdkreport-happy.adhost.example/apppubliclogs/sdkshow"
}
