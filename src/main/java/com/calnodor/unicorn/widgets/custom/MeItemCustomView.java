/*
 * Builds a settings row from item_me_setting_layout. The row holds two left icons, a title, a
 * value text, a "to add" hint, a sigh icon, a right icon and a switch. Attributes from the
 * MeCustomItem styleable, read by index, decide which children show and what they contain. The
 * setters fill the value from a height, from one label or from a list of labels, and keep the
 * labels for later reads; whenever a value is shown, the hint is hidden. Switch state and
 * listeners pass through to the switch and its container.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;
import util.LogUtil;
import util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class MeItemCustomView extends LinearLayout {

    private Context context;
    private ImageView iconView, secondIconView, sighView, rightIconView;
    private FontSemiBoldTextView titleView, valueView, descView;
    /**
     * Created on first use. Each setDescTextByLabel or setDescTextByLabelList call replaces its
     * contents.
     */
    private ArrayList<LabelBean> labelBeans;
    private int heightValue;
    private float heightHp;
    private Switch switchView;
    private View seatView;
    private LinearLayout switchLayout;
    private LinearLayout itemLayout;

    public MeItemCustomView(Context context) {
        super(context);
        initView(context, null);
    }

    public MeItemCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void initView(Context mContext, AttributeSet attributeSet) {
        this.context = mContext;
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(mContext).inflate(R.layout.item_me_setting_layout, this);
        iconView = findViewById(R.id.iv_icon);
        seatView = findViewById(R.id.view_seat);
        secondIconView = findViewById(R.id.iv_second_icon);
        titleView = findViewById(R.id.tv_title);
        valueView = findViewById(R.id.tv_value);
        descView = findViewById(R.id.tv_to_add);
        sighView = findViewById(R.id.iv_sigh);
        rightIconView = findViewById(R.id.iv_right);
        switchView = findViewById(R.id.item_switch);

        itemLayout = (LinearLayout) findViewById(R.id.item_layout);
        switchLayout = (LinearLayout) findViewById(R.id.item_switch_layout);

        // Without attributes, as in the one-argument constructor, every child keeps its layout
        // defaults.
        if (attributeSet != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.MeCustomItem);
            // The indices refer to positions in the R.styleable.MeCustomItem array. -1 marks a
            // resource or colour that was not given.
            int iconRes = typedArray.getResourceId(1, -1);
            int secondIconRes = typedArray.getResourceId(2, -1);
            String title = typedArray.getString(8);
            Boolean descShow = typedArray.getBoolean(7, false);
            String descStr = typedArray.getString(10);
            Boolean sighShow = typedArray.getBoolean(5, false);
            Boolean rightIconShow = typedArray.getBoolean(4, false);
            Boolean switchShow = typedArray.getBoolean(6, false);
            int bg = typedArray.getResourceId(0, -1);
            int titleColor = typedArray.getColor(9, -1);
            int descColor = typedArray.getColor(11, -1);
            int rightIcon = typedArray.getResourceId(3, -1);

            if(iconRes!=-1){
                iconView.setImageResource(iconRes);
            }else{
                iconView.setVisibility(GONE);
            }


            if(secondIconRes!=-1){
                secondIconView.setImageResource(secondIconRes);
            }else{
                secondIconView.setVisibility(GONE);
            }

            if(title!=null&&!title.isEmpty()){
                titleView.setText(title);
            }else{
                titleView.setVisibility(GONE);
            }

            if(descStr!=null&&!descStr.isEmpty()){
                valueView.setText(descStr);
            }else{
                valueView.setVisibility(GONE);
            }

            descView.setVisibility(descShow ? VISIBLE : GONE);
            sighView.setVisibility(sighShow ? VISIBLE : GONE);
            rightIconView.setVisibility(rightIconShow ? VISIBLE : GONE);

            if(rightIcon!=-1){
                rightIconView.setImageResource(rightIcon);
            }
            switchView.setVisibility(switchShow ? VISIBLE : GONE);

            if (bg!=-1) {
                itemLayout.setBackgroundResource(bg);
            } else {
                itemLayout.setBackgroundResource(ResourceUtil.getColorById(R.color.color_transparent));
            }
            if (titleColor!=-1) {
                titleView.setTextColor(titleColor);

            }
            if (descColor!=-1) {
                valueView.setTextColor(descColor);

            }
            // The seat view shows only when both the right icon and the switch are hidden.
            if (rightIconShow || switchShow ){
                seatView.setVisibility(View.GONE);
            } else {
                seatView.setVisibility(View.VISIBLE);
            }
        }
    }

    public LabelBean getLabelBean() {
        if (labelBeans != null && labelBeans.size() > 0) {
            // Returns the first stored label. After setDescTextByLabel(null), this slot holds
            // null.
            return labelBeans.get(0);
        }
        return null;
    }

    public ArrayList<LabelBean> getLabelBeanList() {
        if (labelBeans != null) {
            // Returns the stored list itself, so changes the caller makes alter this view's state.
            // When nothing is stored, the caller gets a fresh empty list that is not kept.
            return labelBeans;
        }
        return new ArrayList<LabelBean>();
    }

    public String getValueText() {
        return valueView.getText().toString().isEmpty() ? "" : valueView.getText().toString();
    }

    public void setBackgroundBg(int bgRes) {
        itemLayout.setBackground(ResourceUtil.getDrawableById(bgRes));
    }

    public void setDescTextByHeight(int height,float heightHP) {
        this.heightValue = height;
        this.heightHp = heightHP;
        LogUtil.logDebug("okhttp","mHeight="+heightValue);
        LogUtil.logDebug("okhttp","mHeightHP="+heightHp);
        String heightShowStr = "";
        // Feet mode formats the first argument. Otherwise heightHP is converted with
        // UnitConverter.inchesToCmRounded, and a result of 0 or less leaves the string empty,
        // which shows the hint. For example, a conversion result of 180 shows "180cm".
        if (UserSessionStore.isHeightUnitFeet()) {
            heightShowStr = UserSessionStore.formatHeightFeetInches(height);
        } else {
            int cm = UnitConverter.inchesToCmRounded(heightHP);
            if (cm > 0) {
                heightShowStr = cm + "cm";
            }
        }
        if (heightShowStr != null && !heightShowStr.isEmpty()) {
            descView.setVisibility(View.GONE);
            setValueText(heightShowStr);
        } else {
            // When the hint is shown, the value view keeps whatever text it already had.
            descView.setVisibility(View.VISIBLE);
        }
    }

    public void setDescTextByLabel(LabelBean label) {
        if (labelBeans == null) {
            labelBeans = new ArrayList<>();
        }
        // The list ends up holding exactly this one entry, even when it is null.
        labelBeans.clear();
        labelBeans.add(label);
        String showStr = "";
        if (label != null) {
            showStr = label.getLabel();
        }
        if (showStr != null && !showStr.isEmpty()) {
            descView.setVisibility(View.GONE);
            setValueText(showStr);
        } else {
            descView.setVisibility(View.VISIBLE);
        }
    }

    public void setDescTextByLabelList(List<LabelBean> labels, List<LabelBean> parentLabel) {
        String valueShowText;
        if (labelBeans == null) {
            labelBeans = new ArrayList<LabelBean>();
        }

        labelBeans.clear();
        if (labels != null) {
            // The incoming labels are copied into the stored list, so later changes to the
            // caller's list do not reach it.
            labelBeans.addAll(labels);
        }

        // Summary mode applies when the parent list has more than 3 entries and the selection is
        // either empty or larger than 3. Every other case joins the labels below.
        if (labels != null && parentLabel != null && parentLabel.size() > 3 && (labels.size() > 3 || labels.size() == 0)) {
            try {
                LabelBean labelBean = null;
                // With an empty selection, the parent's first label is picked, but selectedCount
                // is 0, so the text stays empty and the tap-to-add string is used.
                if (labels.size() == 0) {
                    labelBean = parentLabel.get(0);
                } else {
                    labelBean = labels.get(0);
                }
                int selectedCount = labels.size();
                if (labelBean != null && selectedCount > 3) {
                    // For example, five selected labels starting with "A" give "A and 4+".
                    valueShowText = labelBean.getLabel() + " and " + (selectedCount - 1) + "+";
                } else {
                    valueShowText = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building the summary falls back to the text "All".
                valueShowText = "All";
            }
        } else {
            StringBuffer valueText = new StringBuffer();
            // Null entries are skipped. For example, labels "A", null and "B" give "A, B".
            for (LabelBean bean : labelBeans) {
                if (bean != null) {
                    if (valueText.length() > 0) {
                        valueText.append(", ");
                    }
                    valueText.append(bean.getLabel());
                }
            }
            valueShowText = valueText.toString();
        }
        if (valueShowText.isEmpty()) {
            valueShowText = ResourceUtil.getStringById(R.string.me_tap_to_add);
        }
        // The result goes to the title view, not the value view. The hint's visibility is left
        // unchanged.
        setTitleStr(valueShowText);
    }

    public int getHeightValue() {
        return heightValue;
    }

    public boolean getSwitchCheck() {
        return switchView.isChecked();
    }

    public void setLeftIcon(int leftIconRes) {
        iconView.setImageResource(leftIconRes);

    }

    public void setMOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public void setMOnCheckedClickable(boolean clickable) {
        switchView.setClickable(clickable);
    }

    public void setMOnCheckedOnClickListener(OnClickListener mOnCheckedClickListener) {
        switchLayout.setOnClickListener(mOnCheckedClickListener);
    }

    public void setShowSigh(boolean showSigh) {
        sighView.setVisibility(showSigh ? VISIBLE : GONE);
    }

    public void setSwitchCheck(boolean swithCheck) {
        switchView.setChecked(swithCheck);
    }

    public void setTitleStr(String title) {
        titleView.setText(title);
    }

    public void setTitleStrAndColor(String title,int titleColor) {
        // An empty title keeps the old text, but the colour is still applied. titleColor is a
        // colour resource id that ResourceUtil resolves.
        if(!title.isEmpty()){
            titleView.setText(title);
        }
        titleView.setTextColor(ResourceUtil.getColorById(titleColor));
    }

    public void setValueText(String text){
        // Empty text changes nothing: the earlier text and visibility stay.
        if(!text.isEmpty()){
            valueView.setVisibility(VISIBLE);
            valueView.setText(text);
        }
    }
    public void setValueTextAndColor(String text,int valueColor){
        if(!text.isEmpty()){
            valueView.setText(text);
        }
        // valueColor is a colour resource id. The view's visibility is not changed here.
        valueView.setTextColor(ResourceUtil.getColorById(valueColor));
    }
}
