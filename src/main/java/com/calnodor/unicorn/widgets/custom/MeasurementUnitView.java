/*
 * A two-option unit toggle. setData accepts exactly two labels, puts their text into the two views
 * and picks the highlighted one by comparing checkBean's value with the second label's value. A
 * tap anywhere on the item layout flips the selection, restyles both views and reports the newly
 * selected label to the listener. updateSelection alone sets the colours and backgrounds that mark
 * the choice.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MeasurementUnitView extends RelativeLayout {
    private LinearLayout itemLayout;
    private FontSemiBoldTextView unitOneView;
    private FontSemiBoldTextView unitTwoView;
    private Context context;
    /**
     * The index carries over between setData calls: when checkBean is null or its value is empty,
     * the previous index stays.
     */
    private int selectedIndex = 0; // 0: unitOne选中, 1: unitTwo选中
    private List<LabelBean> labelBeans;
    private OnUnitClickListener unitClickListener;

    public MeasurementUnitView(Context context) {
        super(context);
        initView(context, null);
    }

    public MeasurementUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MeasurementUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        this.context = context;
        View.inflate(context, R.layout.layout_measurement_unit_view, this);
        itemLayout = (LinearLayout) findViewById(R.id.layout_item);
        unitOneView = (FontSemiBoldTextView) findViewById(R.id.tv_unit_1);
        unitTwoView = (FontSemiBoldTextView) findViewById(R.id.tv_unit_2);

        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // While no listener is set, a tap does nothing and the selection does not
                    // flip.
                    if (unitClickListener != null) {
                        // 切换选中的单位
                        if (selectedIndex == 0) {
                            selectedIndex = 1; // 选择unit two
                        } else {
                            selectedIndex = 0; // 选择unit one
                        }

                        // The index flips before the label is fetched, so the listener receives
                        // the newly selected label. Exceptions here, for example from a list not
                        // yet set, are printed and swallowed by the catch below.
                        LabelBean labelBean = labelBeans.get(selectedIndex);
                        // 更新视图状态
                        updateSelection(selectedIndex);
                        // 通知监听器
                        unitClickListener.onUnitSelected(labelBean);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface OnUnitClickListener {
        void onUnitSelected(LabelBean bean);
    }

    // 更新选择状态和视图
    private void updateSelection(int index) {
        // Only 0 and 1 are valid, matching the two unit views.
        if (index < 0 || index >= 2) {
            return;
        }

        if (index == 0) {
            unitOneView.setTextColor(ResourceUtil.getColorById(R.color.font_color_2a7));
            unitTwoView.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
            unitOneView.setBackgroundResource(R.drawable.bg_measurement_btn);
            unitTwoView.setBackgroundResource(R.drawable.bg_measurement_btn_normal);
        } else {
            unitOneView.setTextColor(ResourceUtil.getColorById(R.color.font_color_e6));
            unitTwoView.setTextColor(ResourceUtil.getColorById(R.color.font_color_2a7));
            unitOneView.setBackgroundResource(R.drawable.bg_measurement_btn_normal);
            unitTwoView.setBackgroundResource(R.drawable.bg_measurement_btn);
        }
    }

    public void setData(List<LabelBean> data, LabelBean checkBean) {
        if (data == null) {
            return;
        }
        try {
            // Lists of any other size are only logged. The views keep their previous labels and
            // styling.
            if (data.size() == 2) {
                if (labelBeans == null) {
                    labelBeans = new ArrayList<>();
                } else {
                    labelBeans.clear();
                }
                labelBeans.addAll(data);
                LabelBean labelBeanFirst = labelBeans.get(0);
                LabelBean labelBeanSecond = labelBeans.get(1);
                if (labelBeanFirst != null) {
                    String unitOneTxt = labelBeanFirst.getLabel();
                    unitOneView.setText(unitOneTxt);
                }
                if (labelBeanSecond != null) {
                    String unitTwoTxt = labelBeanSecond.getLabel();
                    unitTwoView.setText(unitTwoTxt);
                }
                // Example: if checkBean's value equals the second label's value, index 1 is
                // selected. Any other value, or a null second label, selects index 0.
                if (checkBean != null) {
                    String checkValue = checkBean.getValue();
                    if(!TextUtils.isEmpty(checkValue)){
                        if(labelBeanSecond!=null){
                            String labelSecondValue = labelBeanSecond.getValue();
                            if(checkValue.equals(labelSecondValue)){
                                selectedIndex = 1;
                            }else{
                                selectedIndex = 0;
                            }
                        }else{
                            selectedIndex = 0;
                        }
                    }
                }
                // This runs even without a checkBean, so the styling always matches the current
                // index after valid data.
                updateSelection(selectedIndex);
            } else {
                LogUtil.logTag("数据不合法~~~~~~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnMeasurementUnitViewClickListener(OnUnitClickListener listener) {
        this.unitClickListener = listener;
    }
}
