// Stand-in for the SmallBang library (xyz.hanks.library.bang): a small working view, not the
// library's code. A FrameLayout whose selected state (isSelected/setSelected) reaches its children,
// so a selector drawable inside shows it; likeAnimation() runs a short shrink-and-bounce scale.
package xyz.hanks.library.bang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {
    public SmallBangView(Context context) {
        super(context);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // View.setSelected already passes the state to every child (dispatchSetSelected).

    public void likeAnimation() {
        animate().cancel();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(new OvershootInterpolator(3f)).start();
    }
}
