/*
 * Hooks a CoordinatorLayout's AppBarLayout children so a callback hears when the bar is fully
 * expanded or fully collapsed, and hides the controller's title bar while doing so. Views of other
 * types are left alone, and any throwable is printed, not rethrown.
 */
package app.ui.appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import controller.CoordinatorController;

import callback.AppBarOffsetCallback;

public class AppBarHelper {
    /**
     * 绑定AppBar显示隐藏监听
     */
    public static  void bindAppBarListener(View view, CoordinatorController coOrController, AppBarOffsetCallback listener){
        try {
            if (view instanceof CoordinatorLayout) {//父容器为CoordinatorLayout
                coOrController.getTitleBar().setVisible(false);
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                // Children are scanned from last to first and every AppBarLayout found gets a
                // listener; calling again adds further listeners rather than replacing them.
                for (int i = childCount - 1; i >= 0; i--) {
                    View childView = group.getChildAt(i);
                    if (childView instanceof AppBarLayout){
                        ((AppBarLayout)childView).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            // With a scroll range of 300, offset 0 gives (true, false), -300 gives
                            // (false, true), and -120 gives (false, false).
                            @Override
                            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                                // 第一个参数：完全展开；第二个参数：完全折叠
                                listener.onAppBarStateChanged(verticalOffset >= 0, layout.getTotalScrollRange() + verticalOffset <= 0);
                            }
                        });
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
