// Stand-in for the Klevin ad SDK: common part of the ad requests (placement id and ad count).
package com.tencent.klevin.ads.ad;

public abstract class AdRequest {
    private final long posId;
    private final int adCount;

    AdRequest(Builder<?> b) {
        this.posId = b.posId;
        this.adCount = Math.max(1, b.adCount);
    }

    public long getPosId() {
        return posId;
    }

    public int getAdCount() {
        return adCount;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        long posId;
        int adCount = 1;

        public B setPosId(long posId) {
            this.posId = posId;
            return (B) this;
        }

        public B setAdCount(int adCount) {
            this.adCount = adCount;
            return (B) this;
        }
    }

    /** Error code for a load refused by the stand-in, or null when the request can be served. */
    String check() {
        if (!com.tencent.klevin.KlevinManager.isInitialized()) return "SDK未初始化";
        if (posId <= 0) return "广告位ID错误";
        return null;
    }

    String title(int i) {
        return "游可赢广告 " + posId + "-" + (i + 1);
    }

    String desc(int i) {
        return "广告位 " + posId + " 的第 " + (i + 1) + " 条广告";
    }
}
