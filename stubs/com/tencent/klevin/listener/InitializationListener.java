// Stand-in for the Klevin ad SDK: init listener. a = error(code, msg), b = identifier(ok, id), c = success.
package com.tencent.klevin.listener;

public interface InitializationListener {
    void a(int code, String msg);

    void b(boolean success, String msg);

    void c();
}
