/*
 * Shows a placeholder avatar: one character over a colored background, with the colors picked from
 * parallel resource tables by avatar type and a position index. The constructors inflate a child
 * layout and keep its root frame and its text view. setEmptyData picks a text color plus either a
 * background drawable or a background color, applies them with an optional text size and bottom
 * margin, and then stores its arguments. refresh replays the stored arguments, so it is only
 * meaningful after one setEmptyData call has finished without an exception. Each call checks
 * UserSessionStore.isAlwaysAllowed() to decide whether the dark tables or the normal ones are
 * read.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

public class EmptyAvatarView extends FrameLayout {

    /**
     * Text color ids for type 1 in the normal set. Each table is read at the same index as its
     * matching bg, drawable and dark tables, so all tables of one type must keep the same length
     * and order (nine entries here).
     */
    private static int[] womanColors = new int[]{
            R.color.empty_color_woman_1,
            R.color.empty_color_woman_2,
            R.color.empty_color_woman_3,
            R.color.empty_color_woman_4,
            R.color.empty_color_woman_5,
            R.color.empty_color_woman_6,
            R.color.empty_color_woman_7,
            R.color.empty_color_woman_8,
            R.color.empty_color_woman_9
    };
    private static int[] manColors = new int[]{
            R.color.empty_color_man_1,
            R.color.empty_color_man_2,
            R.color.empty_color_man_3,
            R.color.empty_color_man_4,
            R.color.empty_color_man_5,
            R.color.empty_color_man_6,
            R.color.empty_color_man_7,
            R.color.empty_color_man_8,
            R.color.empty_color_man_9
    };
    /**
     * The type 4 tables hold eight entries, one fewer than types 1 and 2. Index 8 is valid for
     * those types but falls back to the defaults here.
     */
    private static int[] nonBinaryColors = new int[]{
            R.color.empty_color_non_binary_1,
            R.color.empty_color_non_binary_2,
            R.color.empty_color_non_binary_3,
            R.color.empty_color_non_binary_4,
            R.color.empty_color_non_binary_5,
            R.color.empty_color_non_binary_6,
            R.color.empty_color_non_binary_7,
            R.color.empty_color_non_binary_8
    };
    /**
     * Background color ids used when useDrawable is false; entry i pairs with womanColors[i].
     */
    private static int[] womanBgColors = new int[]{
            R.color.empty_color_woman_1_bg,
            R.color.empty_color_woman_2_bg,
            R.color.empty_color_woman_3_bg,
            R.color.empty_color_woman_4_bg,
            R.color.empty_color_woman_5_bg,
            R.color.empty_color_woman_6_bg,
            R.color.empty_color_woman_7_bg,
            R.color.empty_color_woman_8_bg,
            R.color.empty_color_woman_9_bg
    };
    private static int[] manBgColors = new int[]{
            R.color.empty_color_man_1_bg,
            R.color.empty_color_man_2_bg,
            R.color.empty_color_man_3_bg,
            R.color.empty_color_man_4_bg,
            R.color.empty_color_man_5_bg,
            R.color.empty_color_man_6_bg,
            R.color.empty_color_man_7_bg,
            R.color.empty_color_man_8_bg,
            R.color.empty_color_man_9_bg
    };
    private static int[] nonBinaryBgColors = new int[]{
            R.color.empty_color_non_binary_1_bg,
            R.color.empty_color_non_binary_2_bg,
            R.color.empty_color_non_binary_3_bg,
            R.color.empty_color_non_binary_4_bg,
            R.color.empty_color_non_binary_5_bg,
            R.color.empty_color_non_binary_6_bg,
            R.color.empty_color_non_binary_7_bg,
            R.color.empty_color_non_binary_8_bg
    };

    /**
     * Background drawables used in place of the bg colors when useDrawable is true.
     */
    private static int[] womanDrawables = new int[]{
            R.drawable.bg_empty_circle_avatar_woman_1,
            R.drawable.bg_empty_circle_avatar_woman_2,
            R.drawable.bg_empty_circle_avatar_woman_3,
            R.drawable.bg_empty_circle_avatar_woman_4,
            R.drawable.bg_empty_circle_avatar_woman_5,
            R.drawable.bg_empty_circle_avatar_woman_6,
            R.drawable.bg_empty_circle_avatar_woman_7,
            R.drawable.bg_empty_circle_avatar_woman_8,
            R.drawable.bg_empty_circle_avatar_woman_9
    };

    private static int[] manDrawables = new int[]{
            R.drawable.bg_empty_circle_avatar_man_1,
            R.drawable.bg_empty_circle_avatar_man_2,
            R.drawable.bg_empty_circle_avatar_man_3,
            R.drawable.bg_empty_circle_avatar_man_4,
            R.drawable.bg_empty_circle_avatar_man_5,
            R.drawable.bg_empty_circle_avatar_man_6,
            R.drawable.bg_empty_circle_avatar_man_7,
            R.drawable.bg_empty_circle_avatar_man_8,
            R.drawable.bg_empty_circle_avatar_man_9
    };

    private static int[] nonBinaryDrawables = new int[]{
            R.drawable.bg_empty_circle_avatar_non_binary_1,
            R.drawable.bg_empty_circle_avatar_non_binary_2,
            R.drawable.bg_empty_circle_avatar_non_binary_3,
            R.drawable.bg_empty_circle_avatar_non_binary_4,
            R.drawable.bg_empty_circle_avatar_non_binary_5,
            R.drawable.bg_empty_circle_avatar_non_binary_6,
            R.drawable.bg_empty_circle_avatar_non_binary_7,
            R.drawable.bg_empty_circle_avatar_non_binary_8
    };


    /**
     * Dark counterparts of the tables above, read instead of them when
     * UserSessionStore.isAlwaysAllowed() returns true. They have the same lengths as the normal
     * tables.
     */
    private static int[] womanDarkColors = new int[]{
            R.color.empty_color_woman_1_dark,
            R.color.empty_color_woman_2_dark,
            R.color.empty_color_woman_3_dark,
            R.color.empty_color_woman_4_dark,
            R.color.empty_color_woman_5_dark,
            R.color.empty_color_woman_6_dark,
            R.color.empty_color_woman_7_dark,
            R.color.empty_color_woman_8_dark,
            R.color.empty_color_woman_9_dark
    };
    private static int[] manDarkColors = new int[]{
            R.color.empty_color_man_1_dark,
            R.color.empty_color_man_2_dark,
            R.color.empty_color_man_3_dark,
            R.color.empty_color_man_4_dark,
            R.color.empty_color_man_5_dark,
            R.color.empty_color_man_6_dark,
            R.color.empty_color_man_7_dark,
            R.color.empty_color_man_8_dark,
            R.color.empty_color_man_9_dark
    };
    private static int[] nonBinaryDarkColors = new int[]{
            R.color.empty_color_non_binary_1_dark,
            R.color.empty_color_non_binary_2_dark,
            R.color.empty_color_non_binary_3_dark,
            R.color.empty_color_non_binary_4_dark,
            R.color.empty_color_non_binary_5_dark,
            R.color.empty_color_non_binary_6_dark,
            R.color.empty_color_non_binary_7_dark,
            R.color.empty_color_non_binary_8_dark
    };
    private static int[] womanDarkBgColors = new int[]{
            R.color.empty_color_woman_1_bg_dark,
            R.color.empty_color_woman_2_bg_dark,
            R.color.empty_color_woman_3_bg_dark,
            R.color.empty_color_woman_4_bg_dark,
            R.color.empty_color_woman_5_bg_dark,
            R.color.empty_color_woman_6_bg_dark,
            R.color.empty_color_woman_7_bg_dark,
            R.color.empty_color_woman_8_bg_dark,
            R.color.empty_color_woman_9_bg_dark
    };
    private static int[] manDarkBgColors = new int[]{
            R.color.empty_color_man_1_bg_dark,
            R.color.empty_color_man_2_bg_dark,
            R.color.empty_color_man_3_bg_dark,
            R.color.empty_color_man_4_bg_dark,
            R.color.empty_color_man_5_bg_dark,
            R.color.empty_color_man_6_bg_dark,
            R.color.empty_color_man_7_bg_dark,
            R.color.empty_color_man_8_bg_dark,
            R.color.empty_color_man_9_bg_dark
    };
    private static int[] nonBinaryDarkBgColors = new int[]{
            R.color.empty_color_non_binary_1_bg_dark,
            R.color.empty_color_non_binary_2_bg_dark,
            R.color.empty_color_non_binary_3_bg_dark,
            R.color.empty_color_non_binary_4_bg_dark,
            R.color.empty_color_non_binary_5_bg_dark,
            R.color.empty_color_non_binary_6_bg_dark,
            R.color.empty_color_non_binary_7_bg_dark,
            R.color.empty_color_non_binary_8_bg_dark
    };

    private static int[] womanDarkDrawables = new int[]{
            R.drawable.bg_empty_circle_avatar_woman_1_dark,
            R.drawable.bg_empty_circle_avatar_woman_2_dark,
            R.drawable.bg_empty_circle_avatar_woman_3_dark,
            R.drawable.bg_empty_circle_avatar_woman_4_dark,
            R.drawable.bg_empty_circle_avatar_woman_5_dark,
            R.drawable.bg_empty_circle_avatar_woman_6_dark,
            R.drawable.bg_empty_circle_avatar_woman_7_dark,
            R.drawable.bg_empty_circle_avatar_woman_8_dark,
            R.drawable.bg_empty_circle_avatar_woman_9_dark
    };

    private static int[] manDarkDrawables = new int[]{
            R.drawable.bg_empty_circle_avatar_man_1_dark,
            R.drawable.bg_empty_circle_avatar_man_2_dark,
            R.drawable.bg_empty_circle_avatar_man_3_dark,
            R.drawable.bg_empty_circle_avatar_man_4_dark,
            R.drawable.bg_empty_circle_avatar_man_5_dark,
            R.drawable.bg_empty_circle_avatar_man_6_dark,
            R.drawable.bg_empty_circle_avatar_man_7_dark,
            R.drawable.bg_empty_circle_avatar_man_8_dark,
            R.drawable.bg_empty_circle_avatar_man_9_dark
    };

    private static int[] nonBinaryDarkDrawables = new int[]{
            R.drawable.bg_empty_circle_avatar_non_binary_1_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_2_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_3_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_4_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_5_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_6_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_7_dark,
            R.drawable.bg_empty_circle_avatar_non_binary_8_dark
    };

    /**
     * Root frame of the inflated layout; it receives the background drawable or color.
     */
    private FrameLayout rootLayout;
    private FontRegularTextView textView;
    private Context context;

    /**
     * Last arguments that went through setEmptyData without an exception; refresh replays them.
     * Until then they hold the Java defaults (0, null, false).
     */
    private int avatarType;
    private int index;
    private int textSize;

    private String character;

    private int bottomMargin;
    private boolean useDrawable;
    /**
     * Background color resource id chosen by the last successful setEmptyData. When useDrawable
     * was true it stays the empty_color_woman_1_bg id, since only the drawable is chosen in that
     * case.
     */
    private int colorBg;

    public EmptyAvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout under this frame and returns this view, so
     * the lookups below search the inflated children. Both ids must exist in layout_empty_avatar
     * with these view types, or the casts fail during construction.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        View view = inflate(context, R.layout.layout_empty_avatar, this);
        rootLayout = (FrameLayout) view.findViewById(R.id.layout_empty_root);
        textView = (FontRegularTextView) view.findViewById(R.id.tv_empty_character);
    }

    /**
     * Chooses resources first and touches the views only afterwards. Any exception inside is
     * caught and printed, so the caller gets no signal of failure.
     */
    public void setEmptyData(int avatarType, int index, String character, boolean useDrawable, int textSize,
                             int bottomMargin) {
        // Defaults used when avatarType is not 1, 2 or 4, or when index is not below the table
        // length; for example, type 4 with index 8 gets woman_1 colors.
        int colorText = R.color.empty_color_woman_1;
        int colorBg = R.color.empty_color_woman_1_bg;
        int drawable = R.drawable.bg_empty_circle_avatar_woman_1;
        try {
            // Checked on every call, so refresh picks up a change in this flag.
            if (UserSessionStore.isAlwaysAllowed()) {
                switch (avatarType) {
                    case 1:
                        // Only the upper bound is checked. A negative index throws
                        // ArrayIndexOutOfBoundsException before any view is changed; the catch
                        // below prints it and leaves the view and the stored fields as they were.
                        if (index < womanDarkColors.length) {
                            colorText = womanDarkColors[index];
                            if (useDrawable) {
                                drawable = womanDarkDrawables[index];
                            } else {
                                colorBg = womanDarkBgColors[index];
                            }
                        }
                        break;
                    case 2:
                        if (index < manDarkColors.length) {
                            colorText = manDarkColors[index];
                            if (useDrawable) {
                                drawable = manDarkDrawables[index];
                            } else {
                                colorBg = manDarkBgColors[index];
                            }
                        }
                        break;
                    case 4:
                        if (index < nonBinaryDarkColors.length) {
                            colorText = nonBinaryDarkColors[index];
                            if (useDrawable) {
                                drawable = nonBinaryDarkDrawables[index];
                            } else {

                                colorBg = nonBinaryDarkBgColors[index];
                            }
                        }
                        break;
                }
            } else {

                switch (avatarType) {
                    case 1:
                        // Example: type 1, index 3, useDrawable false gives text
                        // empty_color_woman_4 and background empty_color_woman_4_bg.
                        if (index < womanColors.length) {
                            colorText = womanColors[index];
                            if (useDrawable) {
                                drawable = womanDrawables[index];
                            } else {
                                colorBg = womanBgColors[index];
                            }
                        }
                        break;
                    case 2:
                        if (index < manColors.length) {
                            colorText = manColors[index];
                            if (useDrawable) {
                                drawable = manDrawables[index];
                            } else {
                                colorBg = manBgColors[index];
                            }
                        }
                        break;
                    case 4:
                        if (index < nonBinaryColors.length) {
                            colorText = nonBinaryColors[index];
                            if (useDrawable) {
                                drawable = nonBinaryDrawables[index];
                            } else {
                                colorBg = nonBinaryBgColors[index];
                            }
                        }
                        break;
                }

            }


            // Only one of drawable and colorBg was updated above, and it matches this branch.
            if (useDrawable) {
                rootLayout.setBackgroundResource(drawable);
            } else {
                // ResourceUtil.getColorById turns the resource id into the color int that
                // setBackgroundColor expects.
                rootLayout.setBackgroundColor(ResourceUtil.getColorById(colorBg));
            }

            textView.setTextColor(ResourceUtil.getColorById(colorText));
            textView.setText(character);

            // The size is taken in pixels. Zero or a negative value leaves the text view's current
            // size.
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // Zero or a negative value leaves the current margin as it is, so a margin set by an
            // earlier call is not cleared by passing 0.
            if (bottomMargin > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
                params.bottomMargin = bottomMargin;
                textView.setLayoutParams(params);
            }

            // These are stored only after the view has been updated, so an exception above keeps
            // the previous values for refresh.
            this.avatarType = avatarType;
            this.index = index;
            this.character = character;
            this.useDrawable = useDrawable;
            this.bottomMargin = bottomMargin;
            this.textSize = textSize;
            this.colorBg = colorBg;

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the stored arguments, for example after the dark-table flag has changed. Before
     * any successful setEmptyData it runs with type 0 and index 0, which gives the defaults and a
     * null character.
     */
    public void refresh() {
        setEmptyData(avatarType, index, character, useDrawable, textSize, bottomMargin);
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    public int getColorBg() {
        return colorBg;
    }
}
