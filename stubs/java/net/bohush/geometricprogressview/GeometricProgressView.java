// Stand-in for the GeometricProgressView library (net.bohush.geometricprogressview), which no registry here serves.
package net.bohush.geometricprogressview;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

/** The busy indicator over a loading thumbnail: one plain filled circle. */
public class GeometricProgressView extends View {
    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // A still circle in one fixed color; the library animates geometric shapes styled by
        // attributes.
        circle.getPaint().setColor(0xFFE91E63);
        setBackground(circle);
    }
}
