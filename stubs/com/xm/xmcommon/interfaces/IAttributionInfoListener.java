// Stand-in for the XM common SDK's attribution listener: called with the channel-package
// attribution (srcqid) and its raw info once the attribution is known.
package com.xm.xmcommon.interfaces;

public interface IAttributionInfoListener {
    void callback(String srcQid, String info);
}
