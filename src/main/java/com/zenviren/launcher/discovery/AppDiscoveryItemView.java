package com.zenviren.launcher.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenviren.launcher.R;
import com.zenviren.launcher.accessibility.LauncherAccessibilityDelegate;

/**
 * List row for one discovered app; only the image child is kept after inflation.
 */
public class AppDiscoveryItemView extends RelativeLayout {
    private ImageView mImage;

    public AppDiscoveryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDiscoveryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.mImage = findViewById(R.id.image);
        TextView mText = findViewById(R.id.text);
        TextView mPackageNameText = findViewById(R.id.package_name);
        RatingView mRatingView = findViewById(R.id.rating_view);
        TextView mRatingNumberText = findViewById(R.id.rating_number_text);
        TextView mActionText = findViewById(R.id.action_text);
    }

    /**
     * The same click listener goes on the row and its image so a tap on either acts alike; the
     * long-click listener goes on the row. Must run after inflation, since mImage is set in
     * onFinishInflate.
     */
    public final void init(View.OnClickListener onClickListener, LauncherAccessibilityDelegate accessibilityDelegate, View.OnLongClickListener onLongClickListener) {
        setOnClickListener(onClickListener);
        setOnLongClickListener(onLongClickListener);
        this.mImage.setOnClickListener(onClickListener);
        setAccessibilityDelegate(accessibilityDelegate);
    }

    public final void apply() {
        // Clears tags left on the row and its image.
        setTag(null);
        this.mImage.setTag(null);
        throw null;
    }

}
