/*
 * A LinearLayout that inflates a layout holding a text view, an image view and a divider line into
 * itself in the constructor, then keeps the three children so callers set label, icon, text colour
 * and line visibility through the setters.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class FilterContentLayout extends LinearLayout
{

    private TextView textView;
    private ImageView imageView;
    private View      lineView;

    public FilterContentLayout(Context context)
    {
        super(context);
        // With attachToRoot true the inflated views are added to this layout and the returned view
        // is this layout, so the lookups below search its own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.text_img_layout, this, true);
        textView = (TextView) contentView.findViewById(R.id.text);
        imageView = (ImageView) contentView.findViewById(R.id.img);
        lineView = contentView.findViewById(R.id.line);
    }

    public void setImageResource(@NonNull int resource)
    {
        imageView.setImageResource(resource);
    }

    public void setText(@NonNull String text)
    {
        textView.setText(text);
    }

    public void setTextColor(@NonNull int color)
    {
        // The argument is a colour resource id, not a colour value; it is resolved through the
        // resources before being applied.
        textView.setTextColor(getResources().getColor(color));
    }

    public void setLineVisible(int visible)
    {
        lineView.setVisibility(visible);
    }
}
