package me.nereo.multi_image_selector.util;

import android.graphics.Point;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity;

public class f_2 {
    public static Point a(RentHuoseInfoActivity rentHuoseInfoActivity) {
        return null;
    }
}
