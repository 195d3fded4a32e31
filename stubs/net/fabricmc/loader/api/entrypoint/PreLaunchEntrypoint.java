// Stand-in for Fabric Loader: the pre-launch entrypoint that this mod implements.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {

    void onPreLaunch();
}
