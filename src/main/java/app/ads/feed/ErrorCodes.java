/*
 * Integer SDK error codes 180000 through 180037, each constant named after its own value and
 * declared in two groups.
 */
package app.ads.feed;

/**
 * SDK 错误码
 */
public interface ErrorCodes {

    /**
     * From this group, DefaultAdLoadHandler reports 180034 from reportAd04Error and 180035 from
     * reportAd05Error.
     */
    int
            ERROR_CODE_180026 = 180026,
            ERROR_CODE_180027 = 180027,
            ERROR_CODE_180028 = 180028,
            ERROR_CODE_180029 = 180029,
            ERROR_CODE_180030 = 180030,
            ERROR_CODE_180031 = 180031,
            ERROR_CODE_180032 = 180032,
            ERROR_CODE_180033 = 180033,
            ERROR_CODE_180034 = 180034,
            ERROR_CODE_180035 = 180035,
            ERROR_CODE_180036 = 180036,
            ERROR_CODE_180037 = 180037;

    /**
     * From this group, DefaultAdLoadHandler reports 180003 from reportAd02Error, 180004 from
     * reportAd03Error, 180005 from reportAd07Error, and 180006 once retryLoad has used up its
     * retry limit.
     */
    int ERROR_CODE_180000 = 180000,
            ERROR_CODE_180001 = 180001,
            ERROR_CODE_180002 = 180002,
            ERROR_CODE_180003 = 180003,
            ERROR_CODE_180004 = 180004,
            ERROR_CODE_180005 = 180005,
            ERROR_CODE_180006 = 180006,
            ERROR_CODE_180007 = 180007,
            ERROR_CODE_180008 = 180008,
            ERROR_CODE_180009 = 180009,
            ERROR_CODE_180010 = 180010,
            ERROR_CODE_180011 = 180011,
            ERROR_CODE_180012 = 180012,
            ERROR_CODE_180013 = 180013,
            ERROR_CODE_180014 = 180014,
            ERROR_CODE_180015 = 180015,
            ERROR_CODE_180016 = 180016,
            ERROR_CODE_180017 = 180017,
            ERROR_CODE_180018 = 180018,
            ERROR_CODE_180019 = 180019,
            ERROR_CODE_180020 = 180020,
            ERROR_CODE_180021 = 180021,
            ERROR_CODE_180022 = 180022,
            ERROR_CODE_180023 = 180023,
            ERROR_CODE_180024 = 180024,
            ERROR_CODE_180025 = 180025;

}
