// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): told by a LoadmoreSupport when scrolling stops, and whether the list is at its end.
package in.srain.cube.views.loadmore;

public interface LoadmoreTrigger {
    void onScrollIdle(boolean atBottom);
}
