// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): the footer text: loading, click to load more, no more, or the error.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {
    private final TextView textView;
    private boolean showLoadMoreHint = true;
    private String loadMoreHint = "Click to load more";

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onWaitToLoadMore(null);
    }

    public void setShowLoadMoreHint(boolean show) {
        showLoadMoreHint = show;
    }

    public void setLoadMoreHint(String hint) {
        loadMoreHint = hint;
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        textView.setText("Loading...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {
            setVisibility(VISIBLE);
            textView.setText(empty ? "No data" : "No more");
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        textView.setText(showLoadMoreHint ? loadMoreHint : "");
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        textView.setText(errorMessage);
    }
}
