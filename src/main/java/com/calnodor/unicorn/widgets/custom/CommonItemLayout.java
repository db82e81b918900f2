/*
 * A row view with a label, optional badge and icons on the left, a description or hint, and a
 * right side. An item type read from XML attributes decides whether the right side shows an arrow,
 * a check mark or a switch. init reads the attributes, inflates layout_common_item and sends each
 * value through the same public setters that callers use later. The setDescTextBy* helpers format
 * a value, store it for the matching getters and finish in setDescText, which switches between the
 * description and its hint. Row taps and user switch toggles go to one CommonItemListener.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ClickGuard;
import util.ResourceUtil;
import util.DisplayUtils;
import util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class CommonItemLayout extends RelativeLayout {

    /**
     * 0:⭕️右箭头
     * 1:☑️选择
     * 2:❌左图标右箭头不显示开关
     * 3：👍Switch
     * 4：❌左图标无右UI
     */
    private int itemType;

    /**
     * Values of itemType, used by init and setChecked. Any other value skips the switch in init,
     * so only the arrow flag decides the right side, and setChecked then only stores the flag.
     */
    private static final int TYPE_RIGHT_ARROW = 0;
    private static final int TYPE_RIGHT_SELECT = 1;
    private static final int TYPE_RIGHT_ARROW_L_LEFT_ICON = 2;
    private static final int TYPE_RIGHT_SWITCH = 3;
    private static final int TYPE_LEFT_ICON = 4;

    /**
     * When true, getLabelBeanList returns zeroLabelBeans in place of an empty selection; it stays
     * false until setZeroIsAll is called.
     */
    private boolean zeroIsAll = false;

    public void setZeroIsAll(boolean zeroIsAll) {
        this.zeroIsAll = zeroIsAll;
    }

    /**
     * Kept for the dp conversions done in layoutLabelAndIcons and setVerified, which run later
     * from posted callbacks.
     */
    private Context context;
    private FontSemiBoldTextView labelView;
    private FontMediueTextView descView;
    private FontBoldTextView newView;//new、Badge
    private ImageView iconView;//left
    private ImageView labelIconView;
    private ImageView verifiedIconView;
    private ImageView rightArrowView;//right
    private ImageView checkMarkView;
    private Switch rightSwitch;
    private RelativeLayout itemLayout;
    private boolean checked;
    private FontMediueTextView descHintView;
    private LinearLayout rightLayout;
    private FrameLayout iconLayout;
    private FrameLayout leftLayout;
    private ImageView descIconView;

    /**
     * Caller-owned value that only setIntData and getIntData touch; the view never reads it.
     */
    private int intData;

    /**
     * Filled by setDescTextByValueRange, where maxValue is clamped to the limit passed there.
     */
    private int minValue;
    private int maxValue;

    /**
     * Selection behind the description; each setDescTextByLabel* call clears it and refills it.
     * The getters hand out this live list, not a copy.
     */
    private ArrayList<LabelBean> labelBeans;
    private int itemId;
    /**
     * Created empty in init and returned by getLabelBeanList only when zeroIsAll is set and
     * labelBeans is empty.
     */
    private ArrayList<LabelBean> zeroLabelBeans;
    /**
     * Last text passed to setLabelText, kept even when it was empty and the label view was hidden.
     */
    private String label;

    /**
     * heightValue and heightHp come from setDescTextByHeight, heightMin and heightMax from
     * setDescTextByHeightRange.
     */
    private int heightValue;
    private float heightHp;
    private int heightMin;
    private int heightMax;
    /**
     * Color resource id; 0 means no override. setBgColor applies it, and applyTheme and
     * applyAltTheme apply it again after changing colors.
     */
    private int bgColor;


    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With no attributes itemType stays 0 but isShowRightArrow stays false, so the arrow that the
     * type-0 branch shows is hidden again by setIsShowRightArrow.
     */
    public CommonItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        labelBeans = new ArrayList<>();
        zeroLabelBeans = new ArrayList<>();

        // Defaults used when attrs is null; the typed-array reads below replace them, and an unset
        // string attribute comes back null, which the setters treat like empty.
        String label = "";
        String desc = "";
        String hint = "";
        int labelColor = 0xFF414141;
        int descColor = 0xFF414141;
        boolean checkedAttr = false;
        boolean isShowRightArrow = false;
        Drawable iconDrawable = null;
        Drawable rightArrowDrawable = null;
        Drawable descIconDrawable = null;

        int iconLayoutWidth = -1;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItem);
            if (null != typedArray) {
                // indices into the CommonItem attribute array
                itemType = typedArray.getInteger(11, 0);
                itemId = typedArray.getInteger(7, 0);

                label = typedArray.getString(8);
                desc = typedArray.getString(1);

                hint = typedArray.getString(3);
                labelColor = typedArray.getColor(9, 0xFF081431);
                descColor = typedArray.getColor(2, 0xFFC2C7CD);
                checkedAttr = typedArray.getBoolean(0, false);
                typedArray.getDimensionPixelSize(10, context.getResources().getDimensionPixelSize(R.dimen.dp80));
                iconLayoutWidth = typedArray.getDimensionPixelSize(5, 0);
                // The arrow flag defaults to true when attributes are present, which differs from
                // the false used when there are none.
                isShowRightArrow = typedArray.getBoolean(13, true);
                iconDrawable = typedArray.getDrawable(6);

                rightArrowDrawable = typedArray.getDrawable(12);
                descIconDrawable = typedArray.getDrawable(4);
                // Recycled after the last index is read; no typedArray call may follow.
                typedArray.recycle();
            }
        }
        // Inflation attaches the children to this view, so the findViewById calls below resolve.
        // Any setter called before this point hits its null check and does nothing.
        View.inflate(context, R.layout.layout_common_item, this);
        labelView = findViewById(R.id.tv_label);
        descView = findViewById(R.id.tv_desc);
        newView = findViewById(R.id.tv_new);
        descHintView = findViewById(R.id.tv_desc_hint);
        iconView = findViewById(R.id.iv_icon);
        labelIconView = findViewById(R.id.iv_label_icon);
        verifiedIconView = findViewById(R.id.iv_verified_icon);
        descIconView = findViewById(R.id.iv_desc);
        rightArrowView = findViewById(R.id.iv_right_arrow);
        checkMarkView = findViewById(R.id.iv_right_check_mark);
        rightSwitch = findViewById(R.id.right_switch);
        iconLayout = findViewById(R.id.layout_icon);
        leftLayout = findViewById(R.id.layout_left);
        rightLayout = findViewById(R.id.layout_right);

        // The attribute value gets 20 dp of padding added and then fixes the right container's
        // width. For example, 60 px plus a 40 px result from dipToPixel gives 100 px.
        if (iconLayoutWidth > 0) {
            int layoutWidth = DisplayUtils.dipToPixel(this.context, 20);
            iconLayoutWidth += layoutWidth;
            rightLayout.getLayoutParams().width = iconLayoutWidth;
        }

        // Order matters here. setLabelTextColor only colors a visible label, so it must follow
        // setLabelText. setDescIcon hides the hint, so it follows setDescText and setDescHint and
        // wins over them.
        setLabelText(label);
        setDescText(desc);
        setLabelTextColor(labelColor);
        setDescTextColor(descColor);
        setDescHint(hint);
        setIcon(iconDrawable);
        setDescIcon(descIconDrawable);

        // itemType is already set, so the setChecked calls in these branches take the matching
        // path.
        switch (this.itemType) {
            case TYPE_RIGHT_SWITCH:
                rightArrowView.setVisibility(View.GONE);
                checkMarkView.setVisibility(View.GONE);
                rightSwitch.setVisibility(View.VISIBLE);
                // Only user toggles reach the listener; setChecked raises suppressCheckListener
                // around its own setChecked call on the switch.
                rightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (suppressCheckListener) {
                            return;
                        }
                        if (null != listener) {
                            listener.onItemCheckedChange(CommonItemLayout.this, isChecked);
                        }
                    }
                });
                // The switch and check types force the arrow off whatever the attribute said,
                // because setIsShowRightArrow below applies this flag last.
                isShowRightArrow = false;
                setChecked(checkedAttr);
                break;
            case TYPE_RIGHT_SELECT:
                rightArrowView.setVisibility(View.GONE);
                isShowRightArrow = false;
                checkMarkView.setVisibility(View.VISIBLE);
                rightSwitch.setVisibility(View.GONE);
                setChecked(checkedAttr);
                break;
            case TYPE_RIGHT_ARROW_L_LEFT_ICON:
                rightArrowView.setVisibility(View.GONE);
                checkMarkView.setVisibility(View.GONE);
                rightSwitch.setVisibility(View.GONE);
                isShowRightArrow = false;
                break;
            case TYPE_RIGHT_ARROW:
                rightArrowView.setVisibility(View.VISIBLE);
                checkMarkView.setVisibility(View.GONE);
                rightSwitch.setVisibility(View.GONE);
                break;
            // The arrow shown here can still be hidden by setIsShowRightArrow when the attribute
            // turned it off; the block after that then removes the whole right container.
            case TYPE_LEFT_ICON:
                rightArrowView.setVisibility(View.VISIBLE);
                checkMarkView.setVisibility(View.GONE);
                rightSwitch.setVisibility(View.GONE);
                break;
        }

        setIsShowRightArrow(isShowRightArrow);
        // A non-null drawable makes the arrow visible again, even for the types that forced it off
        // above.
        if (null != rightArrowDrawable) {
            setRightArrow(rightArrowDrawable);
        }

        if (!isShowRightArrow && TYPE_LEFT_ICON == itemType) {
            rightLayout.setVisibility(View.GONE);
        }

        // The backing view for setBgDrawable, setBgColor and the theme methods.
        itemLayout = findViewById(R.id.layout_item);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard.isFastClick() reports true, the tap is dropped before the
                // listener sees it.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                if (null != listener) {
                    listener.onItemClick(CommonItemLayout.this);
                }
            }
        });
    }

    /**
     * A null drawable hides the icon's container as well, so no empty slot is left on the left.
     */
    public void setIcon(Drawable drawable) {
        if (null != iconView) {
            if (null == drawable) {
                iconView.setVisibility(View.GONE);
                iconLayout.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(drawable);
                iconLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any id of 0 or less counts as no icon.
     */
    public void setIcon(int resId) {
        if (null != iconView) {
            if (resId <= 0) {
                iconView.setVisibility(View.GONE);
                iconLayout.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(resId);
                iconLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLabelIcon(int resId) {
        if (null != labelIconView) {
            if (resId <= 0) {
                labelIconView.setVisibility(View.GONE);
            } else {
                labelIconView.setVisibility(View.VISIBLE);
                labelIconView.setImageResource(resId);
                // Posted so it runs after layout, when the widths that layoutLabelAndIcons reads
                // are measured.
                labelIconView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutLabelAndIcons();
                    }
                });
            }
        }
    }

    /**
     * Fits the label and one trailing marker inside leftLayout. The label icon wins over the new
     * badge when both are visible. Exceptions, such as a cast of the layout params failing, are
     * printed and dropped.
     */
    public void layoutLabelAndIcons() {
        try {
            boolean isNewTag = false;
            int labelIconWidth = 0;
            if (labelIconView.getVisibility() == View.VISIBLE ||
                    newView.getVisibility() == View.VISIBLE) {
                if (labelIconView.getVisibility() == View.VISIBLE) {
                    labelIconWidth = labelIconView.getWidth() + DisplayUtils.dipToPixel(context, 15);
                } else if (newView.getVisibility() == View.VISIBLE) {
                    isNewTag = true;
                    labelIconWidth = newView.getWidth() + DisplayUtils.dipToPixel(context, 10);
                }
            }

            // Room left for the label. Take leftLayout at 600 px, a label icon at 40 px, and 15 dp
            // and 10 dp as 30 px and 20 px. That gives 600 - 70 - 20 = 510 px.
            int layoutWidth = leftLayout.getWidth() - labelIconWidth - DisplayUtils.dipToPixel(context, 10);
            int labelWith = labelView.getWidth();
            // A label wider than the room is clamped to it. Otherwise the marker follows the
            // label's own width; with a 300 px label the icon's leftMargin becomes 300 + 20 = 320
            // px.
            if (labelWith >= layoutWidth) {
                labelView.setWidth(layoutWidth);
            } else {
                layoutWidth = labelWith;
            }

            // When neither marker is visible, isNewTag stays false and the label icon's margin is
            // still set.
            if (isNewTag) {
                FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) newView.getLayoutParams();
                iconLayoutParams.leftMargin = layoutWidth + DisplayUtils.dipToPixel(context, 5);
                newView.setLayoutParams(iconLayoutParams);
            } else {
                FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) labelIconView.getLayoutParams();
                iconLayoutParams.leftMargin = layoutWidth + DisplayUtils.dipToPixel(context, 10);
                labelIconView.setLayoutParams(iconLayoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only toggles the arrow; it does not change the right container, which init may have hidden
     * for the left-icon type.
     */
    public void setIsShowRightArrow(boolean isShowRightArrow) {
        if (null != rightArrowView) {
            if (isShowRightArrow) {
                rightArrowView.setVisibility(View.VISIBLE);
            } else {
                rightArrowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any id of 0 or less hides the arrow; a positive id shows it whatever the item type.
     */
    public void setRightArrow(int arrowResId) {
        if (null != rightArrowView) {
            if (arrowResId <= 0) {
                rightArrowView.setVisibility(View.GONE);
            } else {
                rightArrowView.setVisibility(View.VISIBLE);
                rightArrowView.setImageResource(arrowResId);
            }
        }
    }

    public void setRightArrow(Drawable rightDrawable) {
        if (null != rightArrowView) {
            if (null == rightDrawable) {
                rightArrowView.setVisibility(View.GONE);
            } else {
                rightArrowView.setVisibility(View.VISIBLE);
                rightArrowView.setImageDrawable(rightDrawable);
            }
        }
    }

    /**
     * A drawable hides the hint, but a null drawable does not bring the hint back; only
     * setDescText does that.
     */
    public void setDescIcon(Drawable descDrawable) {
        if (null != descIconView) {
            if (null == descDrawable) {
                descIconView.setVisibility(View.GONE);
            } else {
                descIconView.setVisibility(View.VISIBLE);
                descIconView.setImageDrawable(descDrawable);
                descHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * label is updated before the emptiness check, so getLabelText returns exactly what was
     * passed, including null.
     */
    public void setLabelText(String labelText) {
        if (null != labelView) {
            this.label = labelText;
            if (TextUtils.isEmpty(labelText)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(labelText);
            }
        }
    }

    /**
     * Either the description or the hint view is visible, never both. Empty or null text shows the
     * hint instead.
     */
    public void setDescText(String descText) {
        if (null != descView) {
            if (TextUtils.isEmpty(descText)) {
                descView.setVisibility(View.GONE);
                descHintView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(descText);
                descHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setDescText, this leaves the hint view as it was.
     */
    public void setDescTextByHtml(String descText) {
        if (null != descView) {
            if (TextUtils.isEmpty(descText)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(Html.fromHtml(descText));
            }
        }
    }

    /**
     * A max at or above the limit is shown with a plus and stored as the limit. For example, (18,
     * 60, 50) shows "18 ~ 50+" and getMaxValue returns 50, and (18, 50, 50) also shows "50+".
     */
    public void setDescTextByValueRange(int minValue, int maxValue, int maxLimit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        String maxValueStr = this.maxValue + "";
        if (this.maxValue >= maxLimit) {
            maxValueStr = maxLimit + "+";
            this.maxValue = maxLimit;
        }
        setDescText(this.minValue + " ~ " + maxValueStr);
    }

    /**
     * Both inputs are stored, but only one is shown. In feet mode heightValue is formatted by
     * UserSessionStore; otherwise heightHp is converted with UnitConverter.inchesToCmRounded and
     * gets "cm".
     */
    public void setDescTextByHeight(int heightValue, float heightHPValue) {
        this.heightValue = heightValue;
        this.heightHp = heightHPValue;
        String heightStr = "";
        heightStr = UserSessionStore.isHeightUnitFeet() ?
                UserSessionStore.formatHeightFeetInches(heightValue) :
                UnitConverter.inchesToCmRounded(heightHp) + "cm";
        setDescText(heightStr);
    }

    public void setDescTextByHeightRange(int minHeight, int maxHeight) {
        this.heightMin = minHeight;
        this.heightMax = maxHeight;
        String heightStr;
        // Unlike setDescTextByHeight, both units are formatted from the same two ints.
        if (UserSessionStore.isHeightUnitFeet()) {
            String minStr = UserSessionStore.formatHeightFeetInches(minHeight);
            String maxStr = UserSessionStore.formatHeightFeetInches(maxHeight);
            heightStr = minStr + " ~ " + maxStr;
        } else {
            heightStr = UnitConverter.inchesToCmRounded(minHeight) + "cm ~ "
                    + UnitConverter.inchesToCmRounded(maxHeight) + "cm";
        }
        setDescText(heightStr);
    }

    /**
     * A null bean is still stored as the single entry, so getLabelBean returns null and the null
     * description shows the hint.
     */
    public void setDescTextByLabel(LabelBean bean) {
        if (null == labelBeans) {
            labelBeans = new ArrayList<>();
        }
        labelBeans.clear();
        labelBeans.add(bean);
        String desc = null;
        if (null != bean) {
            desc = bean.getLabel();
        }
        setDescText(desc);
    }

    /**
     * Null entries are kept in labelBeans but skipped in the text. Labels are joined with a bare
     * comma, so A and B show as "A,B", and an empty list shows the hint.
     */
    public void setDescTextByLabelList(List<LabelBean> list) {
        if (null == labelBeans) {
            labelBeans = new ArrayList<>();
        }
        labelBeans.clear();
        if (null != list) {
            labelBeans.addAll(list);
        }

        StringBuffer sb = new StringBuffer();
        for (LabelBean labelBean : labelBeans) {
            if (null != labelBean) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(labelBean.getLabel());
            }
        }
        setDescText(sb.toString());
    }

    /**
     * 用来辨识 4>[all] 还是 [只有4个]
     */
    public void setDescTextByLabelList(List<LabelBean> selectShowLabelBeanList1, List<LabelBean> gcBeans) {
        // The selection is stored first and gcBeans is only used to choose the wording.
        if (null == labelBeans) {
            labelBeans = new ArrayList<>();
        }
        labelBeans.clear();
        if (null != selectShowLabelBeanList1) {
            labelBeans.addAll(selectShowLabelBeanList1);
        }

        String strDesc = "";
        // The summary path needs both lists, more than 3 gcBeans and a selection of 0 or more than
        // 3. Any other case joins the labels below.
        if (null != selectShowLabelBeanList1 && null != gcBeans && gcBeans.size() > 3
                && (selectShowLabelBeanList1.size() > 3
                || selectShowLabelBeanList1.size() == 0)) {
            try {
                // An empty selection gets size 0, which is 3 or less, so it always ends with an
                // empty description and the hint shows.
                LabelBean bean = selectShowLabelBeanList1.size() == 0 ? gcBeans.get(0) : selectShowLabelBeanList1.get(0);
                int totalInt = selectShowLabelBeanList1.size();
                if (null == bean || totalInt <= 3) {
                    strDesc = "";
                } else {
                    // With 5 selected beans whose first label is "A", this gives "A and 4+".
                    strDesc = bean.getLabel() + " and " + (totalInt - 1) + "+";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception here, such as the bean's getLabel failing, turns the description
                // into "All".
                strDesc = "All";
            }
        } else {
            StringBuffer sb = new StringBuffer();
            for (LabelBean labelBean : labelBeans) {
                if (null != labelBean) {
                    if (sb.length() > 0) {
                        // This path joins with a comma and a space ("A, B"), unlike the
                        // one-argument overload.
                        sb.append(", ");
                    }
                    sb.append(labelBean.getLabel());
                }
            }
            strDesc = sb.toString();
        }
        setDescText(strDesc);
    }

    /**
     * Returns an internal list, so changes made by the caller also change this view's state.
     */
    public ArrayList<LabelBean> getLabelBeanList() {
        if (zeroIsAll && labelBeans.size() == 0) {
            return zeroLabelBeans;
        }

        return labelBeans;
    }

    /**
     * Returns the first entry or null; a stored null entry also gives null.
     */
    public LabelBean getLabelBean() {
        if (null != labelBeans && labelBeans.size() > 0) {
            return labelBeans.get(0);
        }
        return null;
    }

    public void setLabelTextColor(int color) {
        if (null != labelView) {
            // A color set while the label is hidden is dropped; it is not kept for a later
            // setLabelText.
            if (labelView.getVisibility() == View.VISIBLE) {
                labelView.setTextColor(color);
            }
        }
    }

    public void setDescHint(String hint) {
        if (null != descHintView) {
            // An empty or null hint leaves the previous hint in place.
            if (!TextUtils.isEmpty(hint)) {
                descHintView.setHint(hint);
            }
        }

    }

    /**
     * Shows the verified icon now and moves it once the label has a measured width; the boolean
     * argument is not read.
     */
    public void setVerified(int ivVerifiedIcon, boolean isJustifyUserAll) {
        verifiedIconView.setVisibility(View.VISIBLE);
        verifiedIconView.setImageResource(ivVerifiedIcon);

        verifiedIconView.post(new Runnable() {
            @Override
            public void run() {
                int labelWith = labelView.getWidth();
                RelativeLayout.LayoutParams iconLayoutParams = (LayoutParams) verifiedIconView.getLayoutParams();
                // The icon sits 38 dp past the label's right edge; a 300 px label at a 2x density
                // would give 300 + 76 px.
                iconLayoutParams.leftMargin = labelWith + DisplayUtils.dipToPixel(context, 38);
                verifiedIconView.setLayoutParams(iconLayoutParams);
            }
        });

    }

    public void setTvDescTextColor(int color) {
        if (null != descView) {
            descView.setTextColor(color);
        }
    }

    public float getHeightHPValue() {
        return this.heightHp;
    }

    public int getHeightMinValue() {
        return heightMin;
    }

    public int getHeightMaxValue() {
        return heightMax;
    }


    public int getHeightValue() {
        return this.heightValue;
    }

    public void setDescTextColor(int color) {
        if (null != descView) {
            descView.setTextColor(color);
        }
    }

    public int getIntData() {
        return intData;
    }

    public void setIntData(int intData) {
        this.intData = intData;
    }


    /**
     * Reads the text the view shows, so HTML input comes back as its plain text, and a hidden
     * description still returns its last text.
     */
    public String getDesc() {
        String desc = "";
        if (null != descView) {
            desc = descView.getText().toString();
        }
        return desc;
    }

    /**
     * Null until setCommonItemListener; both callbacks check for null before calling it.
     */
    private CommonItemLayout.CommonItemListener listener;

    /**
     * The same value becomes the label's left margin and the right container's right margin, and
     * the other margins are reset to 0; a negative value changes nothing.
     */
    public void setMargin(int marginStart) {
        if (marginStart >= 0) {
            MarginLayoutParams params = (MarginLayoutParams) labelView.getLayoutParams();
            params.setMargins(marginStart, 0, 0, 0);
            labelView.setLayoutParams(params);

            // LayoutParams here is RelativeLayout.LayoutParams, so this cast needs the right
            // container's parent to be a RelativeLayout.
            params = (LayoutParams) rightLayout.getLayoutParams();
            params.setMargins(0, 0, marginStart, 0);
            rightLayout.setLayoutParams(params);
        }
    }

    public void setCommonItemListener(CommonItemListener listener) {
        this.listener = listener;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Reports itemId, taken from the attributes or from setId. setId below does not call super, so
     * the id that View itself keeps is not changed by it.
     */
    @Override
    public int getId() {
        return itemId;
    }

    @Override
    public void setId(int itemId) {
        this.itemId = itemId;
    }

    public boolean getChecked() {
        return this.checked;
    }

    public String getLabelText() {
        return label;
    }

    /**
     * The checked field is updated for every type, but only the switch and check types change what
     * is drawn.
     */
    public void setChecked(boolean checked) {
        switch (this.itemType) {
            default:
                break;
            case TYPE_RIGHT_SWITCH:
                // The switch fires onCheckedChanged at once, so the flag is raised only for that
                // call and the listener returns early.
                suppressCheckListener = true;
                this.rightSwitch.setChecked(checked);
                suppressCheckListener = false;
                break;
            case TYPE_RIGHT_SELECT:
                if (checked) {
                    checkMarkView.setVisibility(View.VISIBLE);
                    checkMarkView.setImageResource(R.drawable.checkbox_s);
                } else {
                    // The unchecked mark stays visible; only its drawable changes, picked by
                    // UserSessionStore.isAlwaysAllowed().
                    checkMarkView.setVisibility(View.VISIBLE);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        checkMarkView.setImageResource(R.drawable.checkbox_n_dark);
                    } else {
                        checkMarkView.setImageResource(R.drawable.checkbox_n);
                    }
                }
                break;
        }
        this.checked = checked;
    }


    /**
     * Keeps the switch listener quiet while the state is set from code.
     */
    private boolean suppressCheckListener = false;
    private boolean flagS = false;

    /**
     * Reads the margin that setVerified's posted runnable sets; before that runs, it returns the
     * margin from the layout.
     */
    public int getIvVerifiedIconLeftMargin() {
        return ((LayoutParams) verifiedIconView.getLayoutParams()).leftMargin;
    }

    /**
     * Taps on the verified icon go to this listener.
     */
    public void setOnIvVerifiedClick(OnClickListener listener) {
        verifiedIconView.setOnClickListener(listener);
    }

    public interface CommonItemListener {
        void onItemClick(CommonItemLayout commonItemLayout);

        void onItemCheckedChange(CommonItemLayout commonItemLayout, boolean isChecked);
    }

    /**
     * Takes a drawable resource id and applies it to the inner item layout, not to this view.
     */
    public void setBgDrawable(int bgDrawable) {
        this.itemLayout.setBackground(ResourceUtil.getDrawableById(bgDrawable));
    }

    /**
     * Theme 1 uses the white and 999 colors, dims the description icon and uses the _dark switch
     * drawables. Any other theme restores the default colors, full opacity, the plain switch
     * drawables and the arrow_right_g arrow.
     */
    public void applyTheme(int theme) {
        if (theme == 1) {
            setLabelTextColor(ResourceUtil.getColorById(R.color.color_white));
            setDescTextColor(ResourceUtil.getColorById(R.color.font_color_999));
            if (null != this.descIconView) {
                this.descIconView.setAlpha(0.8f);
            }
            rightSwitch.setThumbResource(R.drawable.switch_thumb_dark);
            rightSwitch.setTrackResource(R.drawable.switch_track_dark);
        } else {
            rightSwitch.setThumbResource(R.drawable.switch_thumb);
            rightSwitch.setTrackResource(R.drawable.switch_track);
            setLabelTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            setDescTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            if (null != this.descIconView) {
                this.descIconView.setAlpha(1.0f);
            }
            // Only this branch resets the arrow image, so it replaces a custom arrow set earlier.
            this.rightArrowView.setImageResource(R.drawable.arrow_right_g);
        }

        // Applied after the theme colors, so a color chosen with setBgColor survives a theme
        // change.
        if (bgColor > 0) {
            itemLayout.setBackgroundColor(ResourceUtil.getColorById(bgColor));
        }
    }

    /**
     * Only theme 1 changes anything besides the background; the switch and arrow are left alone.
     */
    public void applyAltTheme(int theme) {
        if (theme == 1) {
            setLabelTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
            setDescTextColor(ResourceUtil.getColorById(R.color.font_color_999));
            if (null != this.descIconView) {
                this.descIconView.setAlpha(0.8f);
            }
        }

        if (bgColor > 0) {
            itemLayout.setBackgroundColor(ResourceUtil.getColorById(bgColor));
        }
    }

    /**
     * The id is stored even when it is 0, but a background is only applied for a positive id.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        if (bgColor > 0) {
            itemLayout.setBackgroundColor(ResourceUtil.getColorById(bgColor));
        }
    }
}
