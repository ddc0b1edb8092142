// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): watches a list's scrolling for a container.
package in.srain.cube.views.loadmore;

public interface LoadmoreSupport {
    void init(LoadmoreTrigger trigger);
}
