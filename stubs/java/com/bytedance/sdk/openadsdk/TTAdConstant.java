// Stands in for Pangle's TTAdConstant (com.bytedance.sdk.openadsdk), with the SDK's values.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes { CUSTOMIZE_SCENES }
}
