// Stand-in for the ad service, which is not rebuilt here: no ad network is reached.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
