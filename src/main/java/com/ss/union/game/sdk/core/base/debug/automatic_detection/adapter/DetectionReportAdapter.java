/*
 * ListView adapter that shows one DetectionReport as a header row of report details followed by
 * one row per detection item. Row 0 always uses the basic-info layout, and rows 1 to n map to
 * detectItems at index position-1, so getCount, getItemViewType and getDetectionView must agree on
 * that offset. Each row's child views are found once and cached in a holder stored as the view's
 * tag. Tapping a failed item's title toggles its error text, and the open state is stored on the
 * item so it is restored when the row is bound again.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;

public class DetectionReportAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_BASIC = 0;
    private static final int VIEW_TYPE_DETECTION = 1;

    private DetectionReport data;

    public DetectionReportAdapter(DetectionReport data) {
        this.data = data;
    }

    public void setData(DetectionReport data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null report gives no rows, and a report with null detectItems still shows its header.
        // Otherwise the count is the items plus one, so 3 items give 4 rows.
        if (data == null) {
            return 0;
        }
        if (data.detectItems == null) {
            return 1;
        }
        return data.detectItems.size() + 1;
    }

    /**
     * Returns null for every row; nothing in this adapter reads rows through getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_BASIC;
        } else {
            return VIEW_TYPE_DETECTION;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type constants so ListView keeps separate recycle pools and never
        // passes a basic-info view to getDetectionView, whose tag cast expects a
        // DetectionItemHolder.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_BASIC) {
            return getBasicInfoView(position, convertView, parent);
        } else {
            return getDetectionView(position, convertView, parent);
        }
    }

    private View getBasicInfoView(int position, View convertView, ViewGroup parent) {
        BasicInfoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutIdByName("lg_automatic_detection_basic_info_item"), parent, false);
            holder = new BasicInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view of the same type, so its tag is the BasicInfoHolder set when it was
            // inflated.
            holder = (BasicInfoHolder) convertView.getTag();
        }
        bindBasicInfo(holder);
        return convertView;
    }

    private void bindBasicInfo(BasicInfoHolder holder) {
        // The header reads data without a null check; getCount returns 0 rows when data is null,
        // so this is reached only with a report present.
        holder.idText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_id_format"), data.reportId));
        // The count line is only written when detectItems exists.
        if (data.detectItems != null) {
            holder.numberText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_number_format"), data.detectItems.size()));
        }
        holder.createTimeText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_created_time_format"), data.getCreatedTime()));
        holder.finishTimeText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_finished_time_format"), data.getFinishedTime()));
    }

    private View getDetectionView(int position, View convertView, ViewGroup parent) {
        DetectionItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutIdByName("lg_automatic_detection_detection_item"), parent, false);
            holder = new DetectionItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetectionItemHolder) convertView.getTag();
        }
        // Rows are shifted by one for the header: position 1 binds detectItems.get(0), and
        // position 3 binds get(2).
        bindDetection(holder, position, data.detectItems.get(position - 1));
        return convertView;
    }

    private void bindDetection(DetectionItemHolder holder, int position, DetectionItem item) {
        holder.nameText.setText(item.name);
        // Any state other than PASS and FAIL falls to the unhandled icon and text.
        switch (item.getState()) {
            case PASS:
                holder.stateIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_pass"));
                holder.stateText.setText(ResourceUtils.getString("lg_automatic_detection_state_pass"));
                break;
            case FAIL:
                holder.stateIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_fail"));
                holder.stateText.setText(ResourceUtils.getString("lg_automatic_detection_state_fail"));
                break;
            default:
                holder.stateIcon.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_un_handle"));
                holder.stateText.setText(ResourceUtils.getString("lg_automatic_detection_state_un_handle"));
                break;
        }
        // hasErrors serves as the expanded flag here. When it is true the arrow is turned 180
        // degrees and the error text is shown.
        if (item.hasErrors) {
            holder.expandIcon.setRotation(180);
            holder.errorText.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setRotation(0);
            holder.errorText.setVisibility(View.GONE);
        }
        // The error text is set even while hidden, so a toggle only has to change visibility.
        holder.errorText.setText(item.getErrorText());
        // Only FAIL items show the expand arrow and get a click handler on the title.
        final boolean extendEnable = item.getState() == LGDetectionConstant.DetectionState.FAIL;
        holder.expandIcon.setVisibility(extendEnable ? View.VISIBLE : View.GONE);
        // The last row hides its divider: with 3 items getCount is 4, so only position 3 has none.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        if (extendEnable) {
            // A new listener is set on every bind, replacing the one left by the view's previous
            // item. It captures this item and holder, so a tap flips item.hasErrors and updates
            // the row directly without notifyDataSetChanged.
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.hasErrors) {
                        item.hasErrors = false;
                        holder.errorText.setVisibility(View.GONE);
                        holder.expandIcon.setRotation(0);
                    } else {
                        item.hasErrors = true;
                        holder.errorText.setVisibility(View.VISIBLE);
                        holder.expandIcon.setRotation(180);
                    }
                }
            });
        } else {
            // Clears any listener a recycled view still has from an earlier FAIL item, so taps on
            // other rows do nothing.
            holder.titleLayout.setOnClickListener(null);
        }
    }

    /**
     * Base holder that looks up child views by resource name through ResourceUtils, once per
     * inflated view.
     */
    private static class ViewHolder {
        private View view;

        ViewHolder(View view) {
            this.view = view;
        }

        <T extends View> T findView(String viewName) {
            // Unchecked cast: T is taken from the field it is assigned to, so a view of a
            // different class fails with ClassCastException at that assignment.
            return (T) view.findViewById(ResourceUtils.getIdByName(viewName));
        }
    }

    private static class BasicInfoHolder extends ViewHolder {
        TextView idText;
        TextView numberText;
        TextView createTimeText;
        TextView finishTimeText;

        BasicInfoHolder(View view) {
            super(view);
            idText = findView("lg_automatic_detection_basic_info_id");
            numberText = findView("lg_automatic_detection_basic_info_number");
            createTimeText = findView("lg_automatic_detection_basic_info_create_time");
            finishTimeText = findView("lg_automatic_detection_basic_info_finish_time");
        }
    }

    private static class DetectionItemHolder extends ViewHolder {
        TextView nameText;
        ImageView stateIcon;
        TextView stateText;
        ImageView expandIcon;
        TextView errorText;
        LinearLayout titleLayout;
        View divider;

        DetectionItemHolder(View view) {
            super(view);
            nameText = findView("lg_automatic_detection_item_name");
            stateIcon = findView("lg_automatic_detection_item_iv_state");
            stateText = findView("lg_automatic_detection_item_tv_state");
            expandIcon = findView("lg_automatic_detection_item_iv_expand");
            errorText = findView("lg_automatic_detection_item_tv_error_reason");
            titleLayout = findView("lg_automatic_detection_item_title_layout");
            divider = findView("lg_automatic_detection_item_divider_view");
        }

    }
}
