// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): load more at the end of an ExpandableListView (its first child).
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class LoadExpendListContainer extends LoadMoreContainerBase {

    public LoadExpendListContainer(Context context) {
        super(context);
    }

    public LoadExpendListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ExpandableListView listView() {
        return (ExpandableListView) getChildAt(0);
    }

    @Override
    protected void addFooterView(View view) {
        listView().addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        listView().removeFooterView(view);
    }

    @Override
    protected LoadmoreSupport getLoadmoreSupport() {
        return new LoadmoreSupport() {
            @Override
            public void init(LoadmoreTrigger trigger) {
                listView().setOnScrollListener(createScrollListener(trigger));
            }
        };
    }
}
