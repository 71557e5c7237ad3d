/*
 * Holds the app's custom permission name strings as constants, so code can refer to them without
 * retyping.
 */
package com.bellanix.www.jetwingmobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bellanix.www.jetwingmobile.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.bellanix.www.jetwingmobile.permission.MAPS_RECEIVE";
    }
}
