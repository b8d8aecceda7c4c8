// Stand-in for the Pangle ad SDK's mediation manager of a loaded ad: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation;

public interface MediationManager {
    boolean isExpress();

    void destroy();
}
