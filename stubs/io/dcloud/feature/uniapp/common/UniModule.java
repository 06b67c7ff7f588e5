// Stand-in for the SDK's base class of a JS module (the SDK is not served).
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {
}
