/*
 * Wraps RoundedImageView and turns on its oval mode, so images are clipped to an oval. A square
 * view gives a circle.
 */
package com.calberia.juxian.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image shown in a circle (avatars).
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
