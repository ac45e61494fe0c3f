package com.beltaren.buyout.chapterad;

/**
 * 激励广告请求参数
 */
public class RewardAdParams {
    private final int rewardType;
    private final String rewardName;
    private final int rewardAmount;
    private final int adType;
    private final String adTip;

    public RewardAdParams(int rewardType, String rewardName, int rewardAmount, int adType, String adTip) {
        this.rewardType = rewardType;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.adType = adType;
        this.adTip = adTip;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdTip() {
        return adTip;
    }
}
