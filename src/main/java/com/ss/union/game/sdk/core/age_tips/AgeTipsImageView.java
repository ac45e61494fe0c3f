/*
 * Shows an age-rating badge picked from the shared AgeTipsManager level and reports show and click
 * events for it when it sits on the login page. init reads the level, sets the matching drawable
 * and visibility, reports a show event, and then installs the view's real click handler.
 * setOnClickListener only stores the caller's listener. On each click that handler calls the
 * stored listener first and then reports, so a listener set before or after init works, but none
 * fires unless init ran with a valid level.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

public class AgeTipsImageView extends ImageView {
    /**
     * The caller's listener, read at click time by the handler that init installs; it is never
     * attached to the view directly.
     */
    private OnClickListener clickListener;

    public AgeTipsImageView(Context context) {
        this(context, null);
    }

    public AgeTipsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgeTipsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void init(Context context, final int pageFrom) {
        final AgeTipsManager manager = AgeTipsManager.getInstance(context);
        // Levels other than 8, 12 or 16 leave the view untouched: no image, no visibility change,
        // no event and no click handler.
        if (!manager.isValid()) {
            return;
        }
        AgeTipsEventReporter.setAppName(ConfigManager.AppConfig.appName());
        switch (manager.ageTipsType) {
            case AgeTipsManager.AgeTipsLevel.EIGHT:
                setVisibility(VISIBLE);
                setImageResource(ResourceUtils.getDrawableIdByName("lg_age_8_tips"));
                break;
            case AgeTipsManager.AgeTipsLevel.TWELVE:
                setVisibility(VISIBLE);
                setImageResource(ResourceUtils.getDrawableIdByName("lg_age_12_tips"));
                break;
            case AgeTipsManager.AgeTipsLevel.SIXTEEN:
                setVisibility(VISIBLE);
                setImageResource(ResourceUtils.getDrawableIdByName("lg_age_16_tips"));
                break;
            default:
                setVisibility(GONE);
                break;
        }
        // A show event goes out once per init call and only for the login page; other pageFrom
        // values just display the badge.
        if (pageFrom == PageFrom.LOGIN) {
            switch (manager.ageTipsType) {
                case AgeTipsManager.AgeTipsLevel.EIGHT:
                    AgeTipsEventReporter.reportShow("eight_show");
                    break;
                case AgeTipsManager.AgeTipsLevel.TWELVE:
                    AgeTipsEventReporter.reportShow("twelve_show");
                    break;
                case AgeTipsManager.AgeTipsLevel.SIXTEEN:
                    AgeTipsEventReporter.reportShow("sixteen_show");
                    break;
                default:
            }
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (pageFrom == PageFrom.LOGIN) {
                    switch (manager.ageTipsType) {
                        case AgeTipsManager.AgeTipsLevel.EIGHT:
                            AgeTipsEventReporter.reportClick("eight_click");
                            break;
                        case AgeTipsManager.AgeTipsLevel.TWELVE:
                            AgeTipsEventReporter.reportClick("twelve_click");
                            break;
                        case AgeTipsManager.AgeTipsLevel.SIXTEEN:
                            AgeTipsEventReporter.reportClick("sixteen_click");
                            break;
                        default:
                    }
                }
            }
        });
    }

    public interface PageFrom {
        int LOGIN = 2;
    }
}
