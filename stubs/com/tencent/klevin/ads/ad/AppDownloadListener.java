// Stand-in for the Klevin ad SDK: app download states, as the project reads them: a = paused, b = progress,
// c = finished, d = failed, e = idle, f = installed.
package com.tencent.klevin.ads.ad;

public interface AppDownloadListener {
    void a(long total, long currentLength, String filename, String path);

    void b(long total, long currentLength, String filename, String path);

    void c(long total, String filename, String path);

    void d(long total, long currentLength, String filename, String path);

    void e();

    void f(String name, String path);
}
