/*
 * Turns nullable fields of a list IAP response into plain values. A null response or a null field
 * gives 0 for the two counts and false for the two flags. Each getter assigns the field inside the
 * condition, so the field is read once and checked before unboxing. For example, a response whose
 * max reward is null yields 0 rather than a NullPointerException.
 */
package com.norravo.common.ads.adapter.remote.dto;

public final class ListIapResponseKt {
    public static final int getMaxReward(ListIapResponse listIapResponse) {
        Integer value;
        if (listIapResponse == null || (value = listIapResponse.get_maxReward()) == null) {
            return 0;
        }
        return value.intValue();
    }

    public static final int getRewardCount(ListIapResponse listIapResponse) {
        Integer value;
        if (listIapResponse == null || (value = listIapResponse.get_rewardCount()) == null) {
            return 0;
        }
        return value.intValue();
    }

    public static final boolean getStatus(ListIapResponse listIapResponse) {
        Boolean value;
        if (listIapResponse == null || (value = listIapResponse.get_status()) == null) {
            return false;
        }
        return value.booleanValue();
    }

    public static final boolean isNotification(ListIapResponse listIapResponse) {
        Boolean value;
        if (listIapResponse == null || (value = listIapResponse.get_isNotification()) == null) {
            return false;
        }
        return value.booleanValue();
    }
}
