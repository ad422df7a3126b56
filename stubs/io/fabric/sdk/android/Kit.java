// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry serves: the base of the SDK parts that
// Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
