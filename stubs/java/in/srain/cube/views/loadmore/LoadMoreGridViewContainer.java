// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): load more at the end of a GridViewWithHeaderAndFooter (its first child).
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GridViewWithHeaderAndFooter gridView() {
        return (GridViewWithHeaderAndFooter) getChildAt(0);
    }

    @Override
    protected void addFooterView(View view) {
        gridView().addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        gridView().removeFooterView(view);
    }

    @Override
    protected LoadmoreSupport getLoadmoreSupport() {
        return new LoadmoreSupport() {
            @Override
            public void init(LoadmoreTrigger trigger) {
                gridView().setOnScrollListener(createScrollListener(trigger));
            }
        };
    }
}
