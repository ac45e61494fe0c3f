/*
 * ListView adapter that shows each DetectionIdSet as a row with its id and its first id value, and
 * passes taps on a row to an optional ParamClickListener. Inflated rows are reused through a
 * holder kept in the view's tag. The listener field is read when a tap happens, so setting it
 * after the list is shown still takes effect.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.AntiShakeClickListener;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionIdSet;

import java.util.List;

public class ParamsAdapter extends BaseAdapter {
    private List<DetectionIdSet> items;
    private ParamClickListener listener;

    public ParamsAdapter(List<DetectionIdSet> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ParamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParameterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutIdByName("lg_automatic_detection_parameter_item"), parent, false);
            holder = new ParameterHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParameterHolder) convertView.getTag();
        }
        // Final so the click handler below reports the item bound at this time, not whatever a
        // recycled view shows later.
        final DetectionIdSet item = items.get(position);
        holder.nameText.setText(item.id);
        holder.valueText.setText(item.getFirstId());
        // The last row hides its divider: with 4 items, only position 3 does.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The inner handler is passed through AntiShakeClickListener. A new listener is set on
        // each bind, so a recycled row never reports its previous item.
        holder.layout.setOnClickListener(new AntiShakeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        }));
        return convertView;
    }

    public interface ParamClickListener {
        void onItemClick(DetectionIdSet item);
    }

    private static class ParameterHolder {
        View root;
        LinearLayout layout;
        TextView nameText;
        TextView valueText;
        View divider;

        ParameterHolder(View view) {
            this.root = view;
            this.layout = findView("lg_detection_parameter_item_layout");
            this.nameText = findView("lg_detection_parameter_tv_name");
            this.valueText = findView("lg_detection_parameter_tv");
            this.divider = findView("lg_detection_parameter_divider_view");
        }

        <T extends View> T findView(String viewName) {
            return (T) root.findViewById(ResourceUtils.getIdByName(viewName));
        }

    }
}
