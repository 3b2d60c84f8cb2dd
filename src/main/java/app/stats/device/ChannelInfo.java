/*
 * Contract for reading and replacing a channel's platform and qid pair.
 */
package app.stats.device;

public interface ChannelInfo {
    String getPlatform();

    String getQid();

    void setChannel(String platform, String qid);
}
