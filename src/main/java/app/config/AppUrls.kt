/*
 * Holds only compile-time string constants: base hosts for backend services, plus page URLs for
 * policy, help and cash pages, and four type names. The hosts mostly come in pairs, where the test
 * entry uses plain http and the production entry uses https. Nothing here chooses between test and
 * production, so that choice rests with whoever reads these values. Since each value is a const
 * val, it is inlined where it is used, so changing one takes effect only after the code that uses
 * it is rebuilt.
 */
package app.config

object AppUrls {
    // 测试
    const val testAdvSdkReportHost = "http://test-advsdkreport.service.example"

    // 正式
    const val advSdkReportHost = "https://advsdkreport.service.example"

    // 测试
    const val testUserPortraitHost = "http://test-userportrait.portal.example"

    // 正式
    const val userPortraitHost = "https://userportrait.portal.example"

    // 测试
    const val testAdCtrlBscHost = "http://test-adctrlbsc.service.example"

    // 正式
    const val adCtrlBscHost = "https://adctrlbsc.service.example"

    // 测试
    const val testAdvAppListHost = "http://test-advapplist.portal.example"

    // 正式
    const val advAppListHost = "https://advapplist.portal.example"

    // 测试
    const val testExterLogHost = "http://test-exterlog.service.example"

    // 正式
    const val exterLogHost = "https://exterlog.service.example"

    // 测试
    const val testAdCtrlExtHost = "http://test-adctrlext.service.example"

    // 正式
    const val adCtrlExtHost = "https://adctrlext.service.example"

    // 测试
    const val testApiHost = "http://test-api.backend.example"

    // 测试
    const val testPollingHost = "http://test-polling.service.example"

    // 测试
    const val testVrmapApiHost = "http://vrmap-api-test.backend.example"

    // 正式
    const val vrmapApiHost = "https://api-vrmap.service.example"

    // 正式
    const val pollingHost = "https://polling.service.example"

    /**
     * Backup for the vrmap API host; it holds the same string as vrmapApiHost, so using it reaches
     * the same host.
     */
    const val vrmapApiHostBackup = "https://api-vrmap.service.example"

    /**
     * These are plain type tags with no link in this object to the hosts above.
     */
    const val domainType = "domain"
    const val nativeType = "native"
    const val controlType = "control"
    const val mapType = "map"

    /**
     * 隐私政策
     * 用户协议
     */
    const val privacyPolicyUrl = "https://rule.service.example/app/privacyPolicy.html"
    /**
     * The policy and agreement pages share one host and differ only in file name.
     */
    const val userAgreementUrl = "https://rule.service.example/app/userAgreement.html"
    const val childInfoUrl = "https://rule.service.example/app/childinfo.html"
    const val logoutAgreementUrl = "https://rule.service.example/app/logoutAgreement.html"
    const val logoutAgreementBackupUrl = "https://rule.service.example/app/logoutAgreement.html"

    /**
     * 常见问题
     */
    const val qaPageUrl = "https://h5.service.example/QA/index.html"

    /**
     * 测试提现页面
     * 线上提现页面
     */
    const val testCashPageUrl = "https://h5.service.example/h5/exchange/test/cash.html"
    /**
     * Same path as testCashPageUrl, with prod in place of test.
     */
    const val cashPageUrl = "https://h5.service.example/h5/exchange/prod/cash.html"

    // 测试
    const val testUrecHost = "http://test-urec.service.example"
    // 正式
    const val urecHost = "https://urec.service.example"

    // 测试
    const val testAdCtrlPreHost = "http://test-adctrlpre.service.example"
    // 正式
    const val adCtrlPreHost = "https://adctrlpre.service.example"

    // 测试
    const val testHisposHost = "http://test-hispos.service.example"
    /**
     * Production counterpart of testHisposHost, using https like the other production hosts.
     */
    const val hisposHost = "https://hispos.service.example"

    // 测试
    const val testNativeSdkHost = "http://test-nativesdk.portal.example"
    // 正式
    const val nativeSdkHost = "https://nativesdk.portal.example"
}
