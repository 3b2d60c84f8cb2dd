// Stand-in for the partner ad SDK (partner.ads.sdk): listener of an app-download ad's download; the
// stand-in ads have no downloads, so no event is sent.
package partner.ads.sdk.download;

public interface AppDownloadListener {
}
