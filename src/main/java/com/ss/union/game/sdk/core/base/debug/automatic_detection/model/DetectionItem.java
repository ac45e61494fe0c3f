/*
 * Models one check: its key, its name, its state and its error messages, kept unique. Errors are
 * gathered with addError, then applyResult sets the state from whether any errors remain. fromJson
 * and toJson convert to and from the report JSON, storing the state as a numeric code.
 * DetectionReport uses the package-private constructor and fromJson when it parses a report.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测项数据类
 */
public class DetectionItem {
    private static final String KEY_FIELD = "key";
    private static final String NAME_FIELD = "name";
    private static final String SUCCESSFUL_FIELD = "successful";
    private static final String ERRORS_FIELD = "errors";

    /**
     * 检测项key
     */
    public String key;

    /**
     * 检测项名称
     */
    public String name;

    /**
     * 是否已处理过检测结果
     */
    public boolean checked;

    /**
     * 该检测项是否有检测未通过的地方
     */
    public boolean hasErrors;

    /**
     * 检测未通过信息
     */
    private List<String> errors;

    /**
     * 检测结果，默认为未检测
     */
    private LGDetectionConstant.DetectionState state = LGDetectionConstant.DetectionState.UN_DETECTION;


    /**
     * Package-private; used together with fromJson when parsing.
     */
    DetectionItem() {
    }

    public DetectionItem(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * 未检测、通过、未通过 枚举
     */
    public LGDetectionConstant.DetectionState getState() {
        return state;
    }

    /**
     * 添加具体报错的信息，每次添加前检查errors列表中是否已有跟传递过来项相同的，如果有跳过保持errors里面唯一
     */
    public void addError(String errorMsg) {
        // The list stays null until the first error; getErrorText and toJson treat null as having
        // no errors.
        if (errors == null) {
            errors = new ArrayList<>();
        }
        // contains compares with equals, so an exact duplicate is skipped while near-duplicates
        // are kept.
        if (!errors.contains(errorMsg)) {
            errors.add(errorMsg);
        }
    }

    /**
     * 处理检测结果
     *
     * @param delErrorMsg 检测通过情况下 需要先删除errors中包含此字符串的项
     * @param result      检测结果
     */
    public void applyResult(String delErrorMsg, LGDetectionConstant.DetectionState result) {
        checked = true;
        // On PASS, only the first error containing delErrorMsg is removed, and the loop breaks
        // straight after. For example, errors ["A fail","B fail"] passed with "A" become ["B
        // fail"], so the state still ends as FAIL.
        if (result == LGDetectionConstant.DetectionState.PASS && errors != null) {
            for (String str : errors) {
                if (str.contains(delErrorMsg)) {
                    errors.remove(str);
                    break;
                }
            }
        }
        if (errors == null || errors.size() == 0) {
            hasErrors = false;
        } else {
            hasErrors = true;
        }
        // The state comes only from the errors that remain, not from result: a FAIL result with no
        // errors ends as PASS.
        state = hasErrors ? LGDetectionConstant.DetectionState.FAIL : LGDetectionConstant.DetectionState.PASS;
    }

    /**
     * 展示用未通过信息
     */
    public String getErrorText() {
        if (errors == null) {
            return "";
        }
        // Numbers errors as "1、x\n2、y", with no trailing newline.
        int index = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (String error : errors) {
            index++;
            stringBuilder.append(index).append("、").append(error);
            if (errors.size() != index) {
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将JSONString转成Item对象
     * @param result  json
     */
    void fromJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            key = jsonObject.optString(KEY_FIELD);
            name = jsonObject.optString(NAME_FIELD);
            // A missing "successful" field reads as 0, which maps to UN_DETECTION.
            state = LGDetectionConstant.DetectionState.intToEnum(jsonObject.optInt(SUCCESSFUL_FIELD));
            JSONArray errorArray = jsonObject.optJSONArray(ERRORS_FIELD);
            if (errorArray != null && errorArray.length() != 0) {
                this.errors = new ArrayList<>();
                for (int j = 0; j < errorArray.length(); j++) {
                    String errorString = errorArray.optString(j);
                    this.errors.add(errorString);
                }
                // hasErrors is set only when the errors array is non-empty; checked is never set
                // by parsing.
                hasErrors = state == LGDetectionConstant.DetectionState.FAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item对象转成jsonObj
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(KEY_FIELD, this.key);
            jsonObject.putOpt(NAME_FIELD, this.name);
            jsonObject.putOpt(SUCCESSFUL_FIELD, this.getState().getValue());
            // The errors key is left out when there are no errors.
            if (errors != null && errors.size() != 0) {
                JSONArray errorArray = new JSONArray();
                for (String error : errors) {
                    errorArray.put(error);
                }
                jsonObject.putOpt(ERRORS_FIELD, errorArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
