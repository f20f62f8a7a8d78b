/* Stand-in for ironSource mediation's Placement: a rewarded-video placement with its reward. */
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String mPlacementName;
    private final String mRewardName;
    private final double mRewardAmount;

    public Placement(String placementName, String rewardName, double rewardAmount) {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    public String getRewardName() {
        return mRewardName;
    }

    /** A double, as the callers hand it straight to a Double amount. */
    public double getRewardAmount() {
        return mRewardAmount;
    }

    @Override
    public String toString() {
        return "placement name: " + mPlacementName + ", reward name: " + mRewardName
                + ", reward amount: " + mRewardAmount;
    }
}
