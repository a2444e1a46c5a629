/*
 * Builds a horizontal row of toggle tabs, one per content view passed to setValue, and shows the
 * checked tab's content in one shared PopupWindow below the row. Each tab's index is stored in its
 * tag and also serves as the index into containers. A click on a tab stores it in selectedButton
 * and selectedIndex, and togglePopup then opens or closes the popup. showPopup and resetButton
 * switch the tab between its highlighted and plain looks, and they call onShow or onHide on
 * content views that implement ExpandableChild. The popup is created on the first click, so
 * dismissPopup and onDismiss rely on a click having happened first.
 */
package com.zx.wzdsb.view.expandtabview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.zx.wzdsb.R;
import com.zx.wzdsb.tools.DensityUtil;
import com.zx.wzdsb.tools.Logger;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * The button at index i belongs to the container at index i.
     */
    private ArrayList<ToggleButton> toggleButtons = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Containers that wrap each tab's content view and are shown in the popup.
     */
    private ArrayList<RelativeLayout> containers = new ArrayList<>();

    /**
     * Null until the first tab click. resetButton and showPopup dereference it, so they need a
     * click to have happened first.
     */
    public ToggleButton selectedButton;
    private int selectedIndex;

    private int screenHeight;
    private int screenWidth;

    private Context context;
    private final int offset = 0;

    public PopupWindow popupWindow;

    private OnButtonClickListener buttonClickListener;

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The context is cast to Activity, so this view can only be created with an Activity
        // context. Screen size is read once here and later sets the container height and the popup
        // size.
        screenWidth = ((Activity) this.context).getWindowManager()
                .getDefaultDisplay().getWidth();
        screenHeight = ((Activity) this.context).getWindowManager()
                .getDefaultDisplay().getHeight();
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void setTitle(String title, int position) {
        // Positions at or beyond the number of tabs are ignored.
        if (position < toggleButtons.size()) {
            toggleButtons.get(position).setText(title);
        }
    }

    public String getTitle(int position) {
        String dateText = "";
        // Returns an empty string for a position with no tab or for a tab whose text is null.
        if ((position < toggleButtons.size())
                && (toggleButtons.get(position).getText() != null)) {
            dateText = toggleButtons.get(position).getText().toString();
        }
        return dateText;
    }

    /**
     * Adds one tab button per view; each view is shown in the popup when its tab is checked.
     */
    public void setValue(ArrayList<String> myTitles, ArrayList<View> views) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // myTitles must have at least as many entries as views, because titles are read by the
        // same index.
        for (int i = 0; i < views.size(); i++) {

            RelativeLayout r = new RelativeLayout(context);
            r.setBackgroundColor(getResources().getColor(R.color.gray_dark_trans));
            
            // The content takes 60% of the screen height; a 1920px screen gives 1152px. The rest
            // of the full-screen popup shows the container's dim background.
            int h = (int)(screenHeight * 0.6);

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, h);
            r.addView(views.get(i),rl);
            r.setTag(0);
            containers.add(r);

            ToggleButton tButton = (ToggleButton) inflater.inflate(
                    R.layout.toggle_button, this, false);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_down_gray);

            drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10));
            tButton.setCompoundDrawables(null, null, drawable, null);
            this.addView(tButton);
            View v = new View(context);
            v.setBackgroundColor(getResources().getColor(R.color.bgColor));
            // Divider between tabs, not after the last one
            if(i < views.size() -1){
                LayoutParams lp = new LayoutParams(DensityUtil.dp2px(getContext(), 1), LayoutParams.MATCH_PARENT);
                lp.setMargins(0, DensityUtil.dp2px(getContext(), 8), 0, DensityUtil.dp2px(getContext(), 8));
                this.addView(v, lp);
            }

            // The tag holds the tab index because dividers are also children of this layout. With
            // three tabs the children are button, divider, button, divider, button, so tab 1 is
            // child 2.
            tButton.setTag(i);
            tButton.setText(myTitles.get(i));

            toggleButtons.add(tButton);

            // Tapping the container's dim area outside the content view closes the popup.
            r.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });

            tButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToggleButton tButton = (ToggleButton) v;

                    // The previous tab is reset before selectedButton and selectedIndex move to
                    // the new tab, so resetButton acts on the old tab and on its content.
                    if (selectedButton != null && selectedButton != tButton) {

                        selectedButton.setChecked(false);
                        resetButton();
                    }

                    selectedButton = (ToggleButton) v;
                    selectedIndex = (Integer) selectedButton.getTag();
                    togglePopup();

                    // ToggleButton flips its checked state before onClick runs, so isChecked is
                    // the new state, and the listener is notified only when a tab is opened.
                    if (buttonClickListener != null && tButton.isChecked()) {
                        buttonClickListener.onSelected(selectedIndex);
                    }

                }
            });
        }


    }

    private void togglePopup() {
        // Created once, at full screen size, with the first clicked tab's container; showPopup
        // swaps in other containers later.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(containers.get(selectedIndex),
                    screenWidth, screenHeight);
            popupWindow
                    .setAnimationStyle(R.style.PopupWindowAnimation);
            // Not focusable, so the popup does not take key focus from the window below it.
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }

        // When the tab is checked, the popup opens if hidden; if it is already showing, only the
        // tab's look is reset. When the tab is unchecked, the popup is closed and the look is
        // reset.
        if (selectedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                Logger.error("zkxmen","2");
                showPopup(selectedIndex);
            } else {
                Logger.error("zkxmen","3");
                resetButton();

            }
        } else {
            Logger.error("zkxmen","4");

            Logger.error("isShowing", popupWindow.isShowing() ? "yes":"no");
            Logger.error("zkxmen","5");
            popupWindow.dismiss();
            resetButton();
        }

    }

    private void showPopup(int index) {
        selectedButton.setTextColor(getResources().getColor(R.color.themeRed));

        Drawable drawable = getResources().getDrawable(R.drawable.icon_up_red);

        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
        // 10dp square first.
        drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10));
        selectedButton.setCompoundDrawables(null, null, drawable, null);
        View child = containers.get(selectedIndex).getChildAt(0);

        if(child instanceof ExpandableChild){
            ((ExpandableChild) child).onShow();
        }

        // The content is replaced only when another tab's container is current, which avoids
        // resetting a view that is already in place.
        if(popupWindow.getContentView() != containers.get(index)){
            popupWindow.setContentView(containers.get(index));
        }

        // From API 24 on, place the popup right below this view explicitly
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(this, 0, 0);
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // The popup's top edge is placed at this view's screen y plus its height, at the left
            // screen edge.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, y + this.getHeight());
        }

    }

    /**
     * Returns true only when it actually closed a showing popup; it also unchecks the selected
     * tab, so its next click opens the popup again.
     */
    public boolean dismissPopup() {
        boolean result = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            resetButton();
            result = true;
            if (selectedButton != null) {
                selectedButton.setChecked(false);
            }
        }
        return result;
    }

    /**
     * Restores the selected tab's unchecked look.
     */
    public void resetButton() {
        Logger.error("ZKXMEN", "dismiss");
        selectedButton.setTextColor(getResources().getColor(R.color.black));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_down_gray);

        drawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 10));
        selectedButton.setCompoundDrawables(null, null, drawable, null);
        // The onHide call goes to the content of the tab at selectedIndex, so callers must update
        // selectedIndex only after calling this for the old tab.
        View child = containers.get(selectedIndex).getChildAt(0);

        if(child instanceof ExpandableChild){
            ((ExpandableChild) child).onHide();
        }
    }


    private interface OnButtonClickListener{
        public void onSelected(int index);
    }

    @Override
    public void onDismiss() {
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(null);
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        this.buttonClickListener = l;
    }
}
