// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): load more at the end of an ExpandableListView (its first child; a ListView, so the list container's footer and scroll handling serve it).
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;

public class LoadExpendListContainer extends LoadMoreListViewContainer {

    public LoadExpendListContainer(Context context) {
        super(context);
    }

    public LoadExpendListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
