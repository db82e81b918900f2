/*
 * Lays out adapter items as one horizontal row of children, each with its top at 0, and scrolls
 * that row by hand. It can optionally wrap, so the item after the last is position 0 and the item
 * before position 0 is the last. onLayoutChildren fills the first screen starting from position 0.
 * Each scroll goes through fillSide, which attaches at most one child at the edge being exposed or
 * shrinks dx at a non-looping end; all children are then shifted by the consumed amount, and
 * recycleOffscreenViews drops children that left the parent and re-tilts the rest. Tilting depends
 * on tags written during layout, where tag 0 keeps the first laid-out child flat.
 */
package com.calnodor.unicorn.common.vp;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.AppApplication;

import util.DisplayUtils;

public class LooperLayoutManager2 extends RecyclerView.LayoutManager {
    /**
     * When true, scrolling past either end brings in the item from the opposite end instead of
     * stopping.
     */
    private boolean loop;
    private boolean needsInitialScroll;
    private boolean scrolledRight;
    private boolean rotateEnabled;
    /**
     * Degrees applied in full to a child whose centre is one parent width from the parent's
     * centre; smaller offsets get a proportional share, see updateRotation.
     */
    private float rotationAngle;

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Triggers onLayoutChildren, which lays the row out again from position 0 with the new
        // setting.
        requestLayout();
    }

    /**
     * Tilts each child by rotationAngle times its distance from the centre over the parent width.
     */
    public void setRotateEnabled(boolean rotateEnabled, float rotationAngle) {
        this.rotateEnabled = rotateEnabled;
        this.rotationAngle = rotationAngle;
        requestLayout();
    }

    /**
     * With rotation on, each full layout first scrolls the row 110 dp to the right.
     */
    public void setNeedsInitialScroll(boolean needsInitialScroll) {
        this.needsInitialScroll = needsInitialScroll;
        requestLayout();
    }

    /**
     * 填充方向
     *
     * @param dx       >0,左滑
     *                 <0,右滑
     * @return 实际消耗的距离
     */
    private int fillSide(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View newChild = null;
        try {


            // Positive dx moves content left and exposes the right side; zero and negative dx
            // share the else branch, which exposes the left side.
            if (dx > 0) {
                View lastView = getChildAt(getChildCount() - 1);
                if (lastView == null) {
                    return 0;
                }
                // Children stay in left-to-right order because new ones are added at the end or at
                // index 0, so the last child holds the right-most position. The test below asks
                // whether the last child's right edge would fall inside the parent after the
                // shift: right 1100, dx 50 and width 1080 give 1050 < 1080, so a gap would open.
                int lastPos = getPosition(lastView);


                // 左滑
                if (lastView.getRight() - dx < getWidth()) {

                    // Without loop, dx is clamped so the last item's right edge stops at the
                    // parent's right edge.
                    if (lastPos == getItemCount() - 1) {
                        //滑到底部
                        if (loop) {
                            //获取第一个数据源
                            newChild = recycler.getViewForPosition(0);
                        } else {
                            // With right 1100 and width 1080 this clamps dx to 20; if the last
                            // child already ends at or inside the right edge, dx becomes 0 and
                            // scrollHorizontallyBy moves nothing.
                            dx = Math.max(0, lastView.getRight() - getWidth());
                        }
                    } else {
                        //复用ViewHolder
                        newChild = recycler.getViewForPosition(lastPos + 1);
                    }

                    // A child is added only when a position was chosen; otherwise dx has already
                    // been clamped.
                    if (newChild != null) {
                        // Appended so it becomes the last child; only one child is added per call,
                        // placed flush against the old last child's right edge.
                        addView(newChild);
                        measureChildWithMargins(newChild, 0, 0);

                        int width = getDecoratedMeasuredWidth(newChild);
                        int height = getDecoratedMeasuredHeight(newChild);
                        layoutDecorated(newChild, lastView.getRight(), 0, lastView.getRight() + width, height);
                    }
                }
            } else {
                //往右滑
                View firstView = getChildAt(0);
                if (firstView == null) {
                    return 0;
                }

                // Mirror of the right side: left -30 with dx -50 gives 20 >= 0, so a gap would
                // open at the left edge; without loop and with position 0 first, the clamp gives
                // dx = min(0, -30) = -30, moving content exactly 30 px right.
                int firstPos = getPosition(firstView);


                // 右滑
                if (firstView.getLeft() - dx >= 0) {

                    if (firstPos == 0) {
                        // 滑到头了
                        if (loop) {
                            // 从最后拿数据
                            newChild = recycler.getViewForPosition(getItemCount() - 1);
                        } else {
                            // 默认：不允许滑到头
                            dx = Math.min(0, firstView.getLeft());
                        }
                    } else {
                        // 复用ViewHolder,指向前一个
                        newChild = recycler.getViewForPosition(firstPos - 1);
                    }

                    // Without loop, dx is clamped so the first item's left edge stops at the
                    // parent's left edge.
                    if (newChild == null) {
                        // Reached only when position 0 is first and loop is off, returning the
                        // clamped dx.
                        return dx;
                    }
                    // Index 0 keeps the new child first, so getChildAt(0) stays the left-most
                    // child for the next call.
                    addView(newChild, 0);
                    measureChildWithMargins(newChild, 0, 0);

                    int width = getDecoratedMeasuredWidth(newChild);
                    int height = getDecoratedMeasuredHeight(newChild);
                    layoutDecorated(newChild, firstView.getLeft() - width, 0, firstView.getLeft(), height);

                }
            }
        } catch (Exception e) {
            // Any failure while fetching or laying out a view reports 0, which
            // scrollHorizontallyBy treats as no scroll.
            e.printStackTrace();
            return 0;
        }
        // Either no gap would open or one child was added, so the whole requested dx is consumed.
        return dx;
    }

    /**
     * 回收控件
     *
     * @param dx 滑动方向
     */
    private void recycleOffscreenViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {


            // Runs after the children were shifted, so rotation uses their new positions; with
            // rotation on, every child visited is re-tilted on each scroll.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                // 更新角度
                if (rotateEnabled) {
                    updateRotation(child);
                }
                // Only the side the content moved away from is checked: a child is recycled once
                // it lies wholly outside the parent, with its right edge below 0 after a left
                // scroll or its left edge past the width after a right scroll.
                if (dx > 0) {

                    if (child.getRight() < 0) {
                        removeAndRecycleView(child, recycler);

                        Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                } else {
                    if (child.getLeft() > getWidth()) {
                        removeAndRecycleView(child, recycler);

                        Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, leaving children not yet visited as they were.
            e.printStackTrace();

        }
    }

    /**
     * 根据滚动距离更新每个view的角度
     *
     * @param view 需要更新角度的view
     */
    private void updateRotation(View view) {
        if (view == null) {
            return;
        }

        try {
            float rotation = 0;
            float center, d;
            int width;
            boolean isFirst = false;
            // The tag written in onLayoutChildren decides whether this child is the flat first
            // one.
            Object tag = view.getTag();


            if (tag == null) {
                Log.d("XXX", "view tag is null!!!");
            } else {
                int value = 0;
                try {
                    // A non-integer tag makes the cast throw and is treated as 1, so that view
                    // rotates normally; a missing tag also leaves isFirst false.
                    value = (int) view.getTag();

                } catch (Exception e) {
                    e.printStackTrace();
                    value = 1;
                }

                Log.d("XXX", "view tag=" + value);

                isFirst = value == 0;


            }


            width = getWidth();
            // d is the child's centre offset from the parent's centre, and rotation is that offset
            // as a fraction of the parent width. For example, width 1000, left 600 and child width
            // 200 give centre 700, d 200 and ratio 0.2, so rotationAngle 10 yields 2 degrees,
            // positive right of centre and negative left of it.
            center = view.getWidth() / 2.0f + view.getLeft();
            // 屏幕中间
            d = center - width / 2.0f;

            // 比率
            rotation = d / width;

            if (isFirst) {
                // 标记为第一个的view不旋转
                view.setRotation(0);

            } else {
                // Both signs use the same formula; only children whose centre is within 2 px of
                // the parent's centre are set to 0.
                if (d > 0 && Math.abs(d) > 2) {
                    view.setRotation(rotationAngle * rotation);
                } else if (d < 0 && Math.abs(d) > 2) {
                    view.setRotation(rotationAngle * rotation);
                } else {
                    view.setRotation(0);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化时调用,实现添加 View的具体逻辑
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {


            // An empty adapter returns before attached views are scrapped, so existing children
            // stay on screen.
            if (getItemCount() <= 0) {
                return;
            }

            Log.d("LooperLayoutManager", "onLayoutChildren=" + getChildCount());

            //跳过preLayout，preLayout主要用于支持动画
            if (state.isPreLayout()) {
                return;
            }

            //在填充view之前对已经依附的view进行分离和缓存
            detachAndScrapAttachedViews(recycler);
            //定义水平方向的偏移量
            int offsetX = 0;
            // Every full layout restarts at position 0 against the left edge, so an earlier scroll
            // offset is not kept.
            for (int i = 0; i < getItemCount(); i++) {

                //从缓存中获取item的view
                View view = recycler.getViewForPosition(i);
                //添加子view
                addView(view);
                //测量子view的大小，看adapter中是否为每个view设定了大小
                measureChildWithMargins(view, 0, 0);
                //获取测量后的宽高
                int width = getDecoratedMeasuredWidth(view);
                int height = getDecoratedMeasuredHeight(view);
                //布局子view
                layoutDecorated(view, offsetX, 0, offsetX + width, height);
                //不断的进行偏移，为下一个view计算坐标
                offsetX += width;

                // Tags are only written while rotation is on; position 0 gets tag 0 and stays
                // flat, while later children get tag 1 and are tilted at once.
                if (rotateEnabled) {
                    if (i > 0) {
                        view.setTag(1);
                        updateRotation(view);
                    } else {
                        view.setTag(0);
                    }
                }


                // Stops once the row overflows the parent: with width 1080 and 400 px children,
                // three children are laid out (offsetX 1200).
                if (offsetX > getWidth()) {
                    // 第一屏View平铺完成
                    break;
                }
            }

            if (!scrolledRight && rotateEnabled && needsInitialScroll) {
                // A negative dx reaches the left-side branch of fillSide with the first child at
                // left 0. With loop, the last item is added before it and the row moves right;
                // without loop, the clamp gives min(0, 0) = 0 and nothing moves.
                scrollHorizontallyBy(-DisplayUtils.dipToPixel(AppApplication.getInstance(), 110f), recycler, state);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * 水平滚动时调用
     *
     * @param dx 滚动距离
     * @return 实际消耗的距离
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        //1.通过判断滑动方向来填充
        int consume = fillSide(dx, recycler, state);

        // Nothing is consumed at a non-looping end or after an error, so no child is shifted or
        // recycled.
        if (consume == 0) {
            return 0;
        }

        // Children are shifted by the consumed amount, not the requested one, so a clamped scroll
        // lands the end child exactly on the edge. The original dx only picks which side
        // recycleOffscreenViews checks, and it has the same sign whenever consume is non-zero.
        try {
            Log.d("LooperLayoutManager", "滚动: dx=" + (-consume));

            //2.对坐标系中的item进行位移,dx>0,左滑,dx<0,右滑(滑动的距离应该和消耗的距离一致)
            offsetChildrenHorizontal(-consume);

            //3.移除屏幕之外的Item(回收)
            recycleOffscreenViews(dx, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Can be smaller in magnitude than dx at a non-looping end.
        return consume;

    }

    /**
     * 是否允许水平滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        //允许水平滚动
        return true;
    }

    /**
     * 是否允许竖直滚动
     */
    @Override
    public boolean canScrollVertically() {
        //不允许竖直滚动
        return false;
    }

    /**
     * 生成默认的布局参数
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children without their own layout params get wrap-content width and height, which
        // measureChildWithMargins then resolves.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


}
