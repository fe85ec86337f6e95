// Stand-in for the IronSource SDK (not served by any registry here): told when IronSource.init completes.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
