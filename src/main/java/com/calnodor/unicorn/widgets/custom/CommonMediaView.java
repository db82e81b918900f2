/*
 * Inflates layout_common_media_view into itself and holds its photo view, a CustomVideoView, a
 * progress bar and a default-avatar image, all looked up once in init. Each constructor calls
 * init, so each instance picks its default avatar the same way.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.mediaview.photoview.PhotoView;

import datingorhookup.theunicorn.threesomechat.R;

public class CommonMediaView extends RelativeLayout {


    private Context context;
    private PhotoView avatarView;
    private CustomVideoView videoView;
    private ProgressBar progressBar;
    private ImageView defaultAvatarView;
    private RelativeLayout rootLayout;

    public CommonMediaView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        View.inflate(context, R.layout.layout_common_media_view, this);
        avatarView = (PhotoView) findViewById(R.id.iv_avatar);
        defaultAvatarView = (ImageView) findViewById(R.id.iv_avatar_def);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress);
        rootLayout = findViewById(R.id.layout_root);
        // The default avatar is chosen once, at construction: the _dark drawable when
        // UserSessionStore.isAlwaysAllowed() is true, the plain one otherwise. A later change to
        // that setting does not update a view that already exists.
        if(UserSessionStore.isAlwaysAllowed()){
            defaultAvatarView.setImageResource(R.drawable.avatar_def_r_b_dark);
        }else{
            defaultAvatarView.setImageResource(R.drawable.avatar_def_r_b);
        }
    }

    public CommonMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


}
