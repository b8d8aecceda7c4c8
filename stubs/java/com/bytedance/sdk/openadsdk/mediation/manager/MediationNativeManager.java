// Stand-in for the Pangle ad SDK's mediation manager of a loaded feed ad: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    boolean isExpress();
}
