/*
 * Build-specific constants for the free variant: the flavor type, the database name, point values
 * in ENABLE_POINTS and the ad unit identifiers.
 */
package com.veltara.reviewme;

public class ProductFlavor {
    public static enum TYPE {
        FREE,
        PAID
    }

    public static final TYPE type = TYPE.FREE;

    public static final String DATABASE_NAME = "ReviewMeGrade7Free";
    public static class ENABLE_POINTS {
        /**
         * Nine entries read by index, starting with two zeros and then rising by one from the
         * third.
         */
        public static final int DRILL[] = new int[] {0, 0, 1, 2, 3, 4, 5, 6, 7};
        public static final int COMPREHENSIVE = 3;
    }
    public static final String REWARD_APP_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String INTER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String REWARD_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
