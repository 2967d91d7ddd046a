/*
 * Stand-in for the RubberLoader library's loading view, which no registry serves: a plain solid
 * dot that startLoading sets moving from side to side until the view is hidden.
 */
package com.greenfrvr.rubberloader;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class RubberLoaderView extends View {

    public RubberLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(0xFF7B5535);
        setBackground(dot);
    }

    public void startLoading() {
        TranslateAnimation move = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.3f,
                Animation.RELATIVE_TO_PARENT, 0.3f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        move.setDuration(600);
        move.setRepeatMode(Animation.REVERSE);
        move.setRepeatCount(Animation.INFINITE);
        startAnimation(move);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != VISIBLE) {
            clearAnimation();
        }
        super.setVisibility(visibility);
    }
}
